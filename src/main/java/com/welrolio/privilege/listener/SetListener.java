/*
 * Click handlers for the settings screen, each a public OnClickListener field that the SetActivity
 * passed to the constructor attaches to its views. Most handlers open another activity with that
 * SetActivity as context. The upgrade handler calls the static MainActivity instance. The
 * image-clearing and download handlers confirm in a dialog before acting, and the download handler
 * reads its link from the clicked view's tag.
 */
package com.welrolio.privilege.listener;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

import com.welrolio.privilege.activity.AboutUsActivity;
import com.welrolio.privilege.activity.ChangeCityActivity;
import com.welrolio.privilege.activity.FeedBackActivity;
import com.welrolio.privilege.activity.MainActivity;
import com.welrolio.privilege.activity.SetActivity;
import com.welrolio.privilege.asynctask.SetForEmptyAsyncTask;

/**
 * 设置
 */
public class SetListener {
	public SetActivity setActivity;
	private ProgressDialog prog_dialog_;
	private String urlAddress;
	private boolean isClick;
	private String err_;
	private String err_3;
	private SharedPreferences pref_2;
	private String strMessage;

	public SetListener(SetActivity setActivity) {
		this.setActivity = setActivity;
	}

	/**
	 * 关于我们
	 * */

	public OnClickListener layout_about_usClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			setActivity.startActivity(new Intent(setActivity, AboutUsActivity.class));
		}
	};
	/**
	 * 问题反馈
	 * */
	public OnClickListener layout_feedbackClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			setActivity.startActivity(new Intent(setActivity, FeedBackActivity.class));
		}
	};
	/**
	 * 切换城市
	 * */
	public OnClickListener layout_cityClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			setActivity.startActivity(new Intent(setActivity, ChangeCityActivity.class));
		}
	};
	/**
	 * 升级
	 * */
	public OnClickListener layout_versionClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Goes through the static MainActivity.instance, so a MainActivity must already be
			// stored there when this row is clicked, otherwise this throws NullPointerException.
			MainActivity.instance.update();
		}
	};
	/**
	 * 清空本地图片
	 * */
	public OnClickListener btn_emptyClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Nothing is deleted until the positive button is chosen; the negative button's empty
			// handler only lets the dialog close.
			new AlertDialog.Builder(setActivity).setTitle("提示:").setMessage("删除本地拉手惠图片会导致所有图片会重新下载消耗流量，是否确定删除?")
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
						}
					}).setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					new SetForEmptyAsyncTask(setActivity).loadAsyncTask();
				}

			}).show();

		}
	};
	/**
	 * 更多应用
	 * */
	public OnClickListener more_softListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			String title = null;
			// The tag must be a non-null String holding one of SetActivity's download URLs; a null
			// tag throws on the first equals call.
			final String url = (String) v.getTag();
			if (url.equals(setActivity.URL_GroupPurchase)) {
				title = "是否下载拉手团购?";
			} else if (url.equals(setActivity.URL_WelroLioBlog)) {
				title = "是否下载拉手微博群发?";
			} else if (url.equals(setActivity.URL_WelroLioConvert)) {
				title = "是否下载拉手万能转换?";
			} else if (url.equals(setActivity.URL_WelroLioHotel)) {
				title = "是否下载拉手酒店预订?";
			} else if (url.equals(setActivity.URL_WelroLioHotelSpike)) {
				title = "是否下载拉手今晚团酒店?";
			} else if (url.equals(setActivity.URL_WelroLioMap)) {
				title = "是否下载拉手离线地图?";
			} else if (url.equals(setActivity.URL_WelroLioSpartans)) {
				title = "是否下载活动达人?";
			} else if (url.equals(setActivity.URL_LSSubscription)) {
				title = "是否下载知惠乐?";
			}
			// If the URL matched none of the constants, title stays null and the dialog shows no
			// message, but the positive button still opens that URL.
			new AlertDialog.Builder(setActivity).setMessage(title).setPositiveButton("确定", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					new Thread() {
						public void run() {
							// ACTION_VIEW with the URL as data lets whichever app handles that
							// scheme open the link; the launch happens on a new thread started
							// from the dialog click.
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse(url));
							setActivity.startActivity(intent);
						};
					}.start();

				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {

				}
			}).show();
		}
	};
}
