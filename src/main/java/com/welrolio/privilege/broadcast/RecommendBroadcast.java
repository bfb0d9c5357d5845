/*
 * Reacts to a city change by resolving the chosen city's id, storing it, and reloading the
 * recommendation list from its first page.
 */
package com.welrolio.privilege.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.welrolio.privilege.Discount;
import com.welrolio.privilege.activity.RecommendActivity;
import com.welrolio.privilege.application.DiscountApplication;
import com.welrolio.privilege.asynctask.RecommendAsyncTask;
import com.welrolio.privilege.entity.CityEntity;
import com.welrolio.privilege.entity.Group;

public class RecommendBroadcast {

    public RecommendActivity recommendActivity;

    public RecommendBroadcast(RecommendActivity recommendActivity) {
        this.recommendActivity = recommendActivity;
    }

    //ChangeCityActivity广播到RecommendActivity更新
    public BroadcastReceiver braodcast_From_ChangeCityActivity_To_RecommendActivity_For_Area = new BroadcastReceiver(){

        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs on the main thread and calls getAllCity directly. Any exception is printed and
            // swallowed, and whatever follows the failing step in this block is skipped.
            try {
                Discount discount;
                DiscountApplication discountApplication = (DiscountApplication) recommendActivity.getApplication();
                discount = discountApplication.getDiscount();

                Group<CityEntity> cityEntities = discount.getAllCity();
                // Matches the static city_name against each city's name. On a match, the id is
                // written to the static city_id and to default shared preferences under key
                // cityId. With no match, city_id keeps its old value.
                for(int i=0;i<cityEntities.size();i++){
                    if(DiscountApplication.city_name.equals(cityEntities.get(i).getCity_name())){
                        DiscountApplication.city_id = cityEntities.get(i).getCity_id();

                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(recommendActivity);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("cityId", cityEntities.get(i).getCity_id());
                        editor.commit();
                    }
                }

                // Shows the name even if no city id matched it.
                recommendActivity.tv_city_name.setText(DiscountApplication.city_name);

                //清除RecommendActivity上一次位置的数据
                DiscountApplication.recommendDiscountEntities.clear();
                //重置Recommend列表的分页及分页指针
                DiscountApplication.recommend_curpag = "1";
                DiscountApplication.recommend_index = 1;

                //重新加载数据
                RecommendAsyncTask recommendAsyncTask = new RecommendAsyncTask(recommendActivity);
                // Runs after the clear and the page reset, so the new task starts from a cleared
                // list with the page set to 1.
                recommendAsyncTask.loadAsyncTask();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
