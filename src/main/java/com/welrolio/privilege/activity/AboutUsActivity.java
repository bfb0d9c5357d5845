/*
 * Shows a fixed about screen in portrait with no title bar, and reports page visits to Statistic:
 * callPage with the class name on every resume, and pageEnd on every pause.
 */
package com.welrolio.privilege.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;

import com.welrolio.privilege.R;
import com.welrolio.statistic.Statistic;

public class AboutUsActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.about_us_activity);
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        Statistic.callPage(getClass().getName());
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        Statistic.pageEnd();
    }
}
