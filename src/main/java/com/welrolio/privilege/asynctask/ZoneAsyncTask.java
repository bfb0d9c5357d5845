/*
 * Loads the zone list for the current city off the main thread and shows one row per distinct
 * district, headed by an entry that stands for all areas. onPreExecute shows a progress dialog,
 * doInBackground fetches the entities and removes duplicate districts, and onPostExecute binds a
 * ZoneAdapter on success and then dismisses the dialog. Results are kept in instance fields. Each
 * district's name is taken from the first entity that carries its id.
 */
package com.welrolio.privilege.asynctask;

import android.os.AsyncTask;

import com.welrolio.privilege.Discount;
import com.welrolio.privilege.R;
import com.welrolio.privilege.activity.ZoneActivity;
import com.welrolio.privilege.adapter.ZoneAdapter;
import com.welrolio.privilege.application.DiscountApplication;
import com.welrolio.privilege.entity.CityZoneEntity;
import com.welrolio.privilege.entity.Group;
import com.welrolio.privilege.utils.ProgressUtil;

import java.util.ArrayList;
import java.util.List;

public class ZoneAsyncTask {
    public ZoneActivity zoneActivity;
    public ProgressUtil progressUtil;

    /**
     * Distinct district ids and names in order of first appearance, kept index-aligned.
     */
    public List<String> lists_district_id;
    public List<String> lists_district_name;

    public Group<CityZoneEntity> cityZoneEntities;
    public String[] district_ids;
    public String[] district_id_names;

    public ZoneAsyncTask(ZoneActivity zoneActivity) {
        this.zoneActivity = zoneActivity;
        this.lists_district_id  = new ArrayList<String>();
        this.lists_district_name  = new ArrayList<String>();
    }

    public void loadAsyncTask(){
        LoadZoneAsyncTask loadZoneAsyncTask = new LoadZoneAsyncTask();
        loadZoneAsyncTask.execute();
    }

    public class LoadZoneAsyncTask extends AsyncTask<Void, Void, Boolean>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressUtil = new ProgressUtil(zoneActivity,
                    zoneActivity.getResources().getString(R.string.load));
            progressUtil.showProgressDialog();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            Boolean success = true;
            Discount discount;
            try {

                DiscountApplication discountApplication = (DiscountApplication) zoneActivity.getApplication();
                discount = discountApplication.getDiscount();
                cityZoneEntities = discount.getAllZoneInfo(DiscountApplication.city_id);

                // collect distinct districts
                int count = 0;
                // For each entity after the first, count tallies the list entries whose id
                // differs; the district is new only when all of them differ. With ids A, B, A: at
                // i=1, B differs from A, count 1 equals size 1, so B is added; at i=2, A matches,
                // count 1 is not size 2, so it is skipped.
                for(int i=0;i<cityZoneEntities.size();i++){
                    System.out.println("id======="+cityZoneEntities.get(i).getDistrict_id());

                    // The list is still empty here, so the first entity is always added without
                    // comparison.
                    if(i==0){
                        lists_district_id.add(cityZoneEntities.get(i).getDistrict_id());
                        lists_district_name.add(cityZoneEntities.get(i).getDistrct_name());
                    }else{
                        for(int j=0;j<lists_district_id.size();j++){
                            if(!lists_district_id.get(j).equals(cityZoneEntities.get(i).getDistrict_id())){
                                count = count+1;
                            }
                        }
                        if(count==lists_district_id.size()){
                            lists_district_id.add(cityZoneEntities.get(i).getDistrict_id());
                            lists_district_name.add(cityZoneEntities.get(i).getDistrct_name());
                        }
                        // Reset so the next entity's tally starts from zero.
                        count = 0;
                    }
                }

                // One extra slot for the all-areas entry at index 0.
                district_ids = new String[lists_district_id.size()+1];
                district_id_names = new String[lists_district_name.size()+1];

                // Index 0 pairs an empty id with the fixed label shown for all areas; real
                // districts start at index 1.
                district_ids[0] = "";
                district_id_names[0] = "全部商圈";
                for(int i=0;i<lists_district_id.size();i++){
                    district_ids[i+1] = lists_district_id.get(i);
                }

                for(int i=0;i<lists_district_name.size();i++){
                    district_id_names[i+1] = lists_district_name.get(i);
                }

                if (cityZoneEntities != null) {
                    success = true;
                } else {
                    success = false;
                }

            } catch (Exception e){
                e.printStackTrace();;
                success = false;
            }

            return success;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            ZoneAdapter zoneAdapter;
            // The adapter is set only on success; the dialog is dismissed in either case.
            if (result){
                zoneAdapter = new ZoneAdapter(zoneActivity,
                        district_ids, district_id_names);
                zoneActivity.listView.setAdapter(zoneAdapter);

            }
            // 成功失败都关闭进度框
            progressUtil.dismissProgressDialog();
        }
    }
}
