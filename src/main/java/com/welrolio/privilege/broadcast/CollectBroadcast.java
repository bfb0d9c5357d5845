/*
 * Holds two receivers that both respond to a broadcast by starting a new CollectDiscountAsyncTask
 * for the owning CollectActivity, so its collection list reloads. The receivers behave identically
 * and differ only in the sender each is named for.
 */
package com.welrolio.privilege.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrolio.privilege.activity.CollectActivity;
import com.welrolio.privilege.asynctask.CollectDiscountAsyncTask;

public class CollectBroadcast {

    public CollectActivity collectActivity;

    public CollectBroadcast(CollectActivity collectActivity) {
        this.collectActivity = collectActivity;
    }

    //DiscountDetailActivity广播到CollectActivity更新
    public BroadcastReceiver braodcast_From_DiscountDetailActivity_To_CollectActivity_For_Collect = new BroadcastReceiver(){

        @Override
        public void onReceive(Context context, Intent intent) {
            // A fresh task on each broadcast, since an AsyncTask runs once; the intent and its
            // extras are not read.
            CollectDiscountAsyncTask collectDiscountAsyncTask = new CollectDiscountAsyncTask(collectActivity);
            collectDiscountAsyncTask.loadAsyncTask();
        }
    };


    //DiscountDetailForSearchActivity广播到CollectActivity更新
    public BroadcastReceiver braodcast_From_discountDetailForSearchActivity_To_CollectActivity_For_Collect = new BroadcastReceiver(){

        @Override
        public void onReceive(Context context, Intent intent) {
            CollectDiscountAsyncTask collectDiscountAsyncTask = new CollectDiscountAsyncTask(collectActivity);
            collectDiscountAsyncTask.loadAsyncTask();
        }
    };
}
