/*
 * Updates the settings screen's city label from the static city_name whenever its receiver gets a
 * broadcast; it fetches and stores nothing.
 */
package com.welrolio.privilege.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrolio.privilege.activity.SetActivity;
import com.welrolio.privilege.application.DiscountApplication;

public class SetBroadcast {

    public SetActivity setActivity;

    public SetBroadcast(SetActivity setActivity) {
        this.setActivity = setActivity;
    }

    //ChangeCityActivity广播到SetActivity更新
    public BroadcastReceiver braodcast_From_ChangeCityActivity_To_SetActivity_For_Area = new BroadcastReceiver(){

        @Override
        public void onReceive(Context context, Intent intent) {

            // Reads the shared static value instead of the intent, so it shows whatever city_name
            // holds when the broadcast arrives.
            setActivity.tv_city_name.setText(DiscountApplication.city_name);
        }
    };
}
