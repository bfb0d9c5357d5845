/*
 * On a city change, updates the search screen's city label and resolves and stores the new city
 * id. It reloads no list data.
 */
package com.welrolio.privilege.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.welrolio.privilege.Discount;
import com.welrolio.privilege.activity.SearchActivity;
import com.welrolio.privilege.application.DiscountApplication;
import com.welrolio.privilege.entity.CityEntity;
import com.welrolio.privilege.entity.Group;

public class SearchBroadcast {

    public SearchActivity searchActivity;

    public SearchBroadcast(SearchActivity searchActivity) {
        this.searchActivity = searchActivity;
    }

    //ChangeCityActivity广播到SearchActivity更新
    public BroadcastReceiver braodcast_From_ChangeCityActivity_To_SearchActivity_For_Area = new BroadcastReceiver(){

        @Override
        public void onReceive(Context context, Intent intent) {

            // Set before the lookup, so the label updates even if fetching the city list throws.
            searchActivity.tv_city_name.setText(DiscountApplication.city_name);
            try {
                Discount discount;
                DiscountApplication discountApplication = (DiscountApplication) searchActivity.getApplication();
                discount = discountApplication.getDiscount();

                Group<CityEntity> cityEntities = discount.getAllCity();
                // Matches by name; a match updates the static city_id and stores it in default
                // shared preferences under key cityId. With no match, both keep their old values.
                for(int i=0;i<cityEntities.size();i++){
                    if(DiscountApplication.city_name.equals(cityEntities.get(i).getCity_name())){
                        DiscountApplication.city_id = cityEntities.get(i).getCity_id();

                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(searchActivity);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("cityId", cityEntities.get(i).getCity_id());
                        editor.commit();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
