/*
 * Loads the zone list for the current city off the main thread and fills the activity's list view
 * with the trade areas of the district held in the activity's district_id. onPreExecute shows a
 * progress dialog, doInBackground fetches and filters the data, and onPostExecute binds a
 * Zone2Adapter when loading succeeded and then dismisses the dialog. The results go into static
 * arrays, so every instance shares them and each run overwrites them. Index 0 of each array holds
 * the district itself, and indexes from 1 hold its areas.
 */
package com.welrolio.privilege.asynctask;

import android.os.AsyncTask;

import com.welrolio.privilege.Discount;
import com.welrolio.privilege.R;
import com.welrolio.privilege.activity.Zone2Activity;
import com.welrolio.privilege.adapter.Zone2Adapter;
import com.welrolio.privilege.application.DiscountApplication;
import com.welrolio.privilege.entity.CityZoneEntity;
import com.welrolio.privilege.entity.Group;
import com.welrolio.privilege.utils.ProgressUtil;

import java.util.ArrayList;
import java.util.List;

public class Zone2AsyncTask {
    public Zone2Activity zone2Activity;
    public ProgressUtil progressUtil;

    /**
     * Area ids and names of the matching entities, appended in step so that the same index refers
     * to the same entity.
     */
    public List<String> lists_tradearea_id;
    public List<String> lists_tradearea_name;

    public static Group<CityZoneEntity> cityZoneEntities;
    public static String[] tradearea_ids;
    public static String[] tradearea_names;


    public Zone2AsyncTask(Zone2Activity zone2Activity) {
        this.zone2Activity = zone2Activity;
        this.lists_tradearea_id  = new ArrayList<String>();
        this.lists_tradearea_name  = new ArrayList<String>();
    }

    /**
     * Each call builds a new task because an AsyncTask instance can be executed only once.
     */
    public void loadAsyncTask(){
        LoadZoneAsyncTask loadZoneAsyncTask = new LoadZoneAsyncTask();
        loadZoneAsyncTask.execute();
    }

    public class LoadZoneAsyncTask extends AsyncTask<Void, Void, Boolean>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Created on the UI thread before the background work starts; onPostExecute relies on
            // this field being set.
            progressUtil = new ProgressUtil(zone2Activity,
                    zone2Activity.getResources().getString(R.string.load));
            progressUtil.showProgressDialog();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            Boolean success = true;
            Discount discount;
            try {

                DiscountApplication discountApplication = (DiscountApplication) zone2Activity.getApplication();
                discount = discountApplication.getDiscount();
                cityZoneEntities = discount.getAllZoneInfo(DiscountApplication.city_id);

                // Keeps each entity whose district id equals the activity's. For example, entities
                // with districts A, B, A yield two areas when district_id is A.
                for(int i=0;i<cityZoneEntities.size();i++){
                    if(zone2Activity.district_id.equals(cityZoneEntities.get(i).getDistrict_id())){
                        lists_tradearea_id.add(cityZoneEntities.get(i).getArea_id());
                        lists_tradearea_name.add(cityZoneEntities.get(i).getArea_name());
                    }
                }
                // One extra slot for the district header, so two matching areas give arrays of
                // length 3.
                tradearea_ids = new String[lists_tradearea_id.size()+1];
                tradearea_names = new String[lists_tradearea_name.size()+1];

                // first entry is the district itself
                for(int i=0;i<cityZoneEntities.size();i++){
                    // Every match writes the same district into index 0, so the last match wins;
                    // if nothing matches, index 0 stays null.
                    if(zone2Activity.district_id.equals(cityZoneEntities.get(i).getDistrict_id())){
                        tradearea_ids[0] = cityZoneEntities.get(i).getDistrict_id();
                        tradearea_names[0] = cityZoneEntities.get(i).getDistrct_name();
                    }
                }
                // Shifts the areas by one so they follow the header at index 0.
                for(int i=0;i<lists_tradearea_id.size();i++){
                    tradearea_ids[i+1] = lists_tradearea_id.get(i);
                }

                for(int i=0;i<lists_tradearea_name.size();i++){
                    tradearea_names[i+1] = lists_tradearea_name.get(i);
                }

                if (cityZoneEntities != null) {
                    success = true;
                } else {
                    success = false;
                }

            } catch (Exception e){
                e.printStackTrace();
                success = false;
            }

            return success;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            Zone2Adapter zone2Adapter;
            // The adapter is replaced only on success; on failure the list keeps whatever adapter
            // it already had.
            if (result){
                zone2Adapter = new Zone2Adapter(zone2Activity,
                        tradearea_ids, tradearea_names);
                zone2Activity.listView.setAdapter(zone2Adapter);

            }
            // 成功失败都关闭进度框
            progressUtil.dismissProgressDialog();
        }
    }
}
