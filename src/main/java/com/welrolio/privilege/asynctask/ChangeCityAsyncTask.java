/*
 * Fetches every city from the server in the background and, on success, fills three views of
 * ChangeCityActivity: the city list, an autocomplete box for city names and a letter index list.
 * Results go into the static fields cityEntities and strs, so they outlive the task and are
 * replaced by each successful run. Each run creates a new progress dialog in onPreExecute and
 * closes it in onPostExecute, whatever the result.
 */
package com.welrolio.privilege.asynctask;

import android.os.AsyncTask;
import android.widget.ArrayAdapter;

import com.welrolio.privilege.Discount;
import com.welrolio.privilege.R;
import com.welrolio.privilege.activity.ChangeCityActivity;
import com.welrolio.privilege.adapter.ChangeCityAdapter;
import com.welrolio.privilege.adapter.ChangeCityAdapterForLetter;
import com.welrolio.privilege.application.DiscountApplication;
import com.welrolio.privilege.entity.CityEntity;
import com.welrolio.privilege.entity.Group;
import com.welrolio.privilege.utils.ProgressUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 切换城市的异步线程
 * 
 */
public class ChangeCityAsyncTask {
	public ChangeCityActivity changeCityActivity;
	public ProgressUtil progressUtil;
	public static Group<CityEntity> cityEntities;
	public static String[] strs;

	// 获取路径
	private File mStorageDirectory;
	private InputStream is;
	private File mfile;

	public ChangeCityAsyncTask(ChangeCityActivity changeCityActivity) {
		this.changeCityActivity = changeCityActivity;
	}

	public void loadAsyncTask() {
		new LoadChangeCityTask().execute();
	}

	/**
	 * 切换城市异步线程
	 */
	public class LoadChangeCityTask extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressUtil = new ProgressUtil(changeCityActivity,
					changeCityActivity.getResources().getString(R.string.load));
			progressUtil.showProgressDialog();
		}

		/**
		 * A null or empty city list, or any exception, ends as false. A null list fails at size()
		 * and is caught here as well.
		 */
		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				DiscountApplication discountApp = ((DiscountApplication) changeCityActivity
						.getApplication());
				Discount discount = discountApp.getDiscount();
				cityEntities = discount.getAllCity();
				if (cityEntities.size() > 0) {
					System.out.println("执行无异常");
					return true;
				} else {
					System.out.println("执行到异常3");
					System.out.println();
					return false;
				}
			} catch (Exception e) {
				System.out.println("执行到异常");
				e.printStackTrace();
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// On false nothing is bound, so the views keep their previous adapters and only the
			// dialog is closed.
			if (result) {
				ChangeCityAdapter changeCityAdapter = new ChangeCityAdapter(
						changeCityActivity, cityEntities);
				changeCityActivity.listView.setAdapter(changeCityAdapter);
				// strs keeps the order of cityEntities, so suggestion i is the name of city i.
				strs = new String[cityEntities.size()];
				for (int i = 0; i < cityEntities.size(); i++) {
					strs[i] = cityEntities.get(i).getCity_name();
				}
				// 将输入框与数组绑在一起
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						changeCityActivity,
						android.R.layout.simple_dropdown_item_1line, strs);
				changeCityActivity.actv_city_name.setAdapter(adapter);
				// Item clicks in the suggestion box go to the listener object held by the
				// activity.
				changeCityActivity.actv_city_name
						.setOnItemClickListener(changeCityActivity.
								changeCityListener.
								actv_city_nameItemClickListener);
				
				// "#" always heads the index. Each letter follows only if the adapter's list for
				// that letter is non-empty, checked from A to Z, so cities only under B and S give
				// "#", "B", "S". The lists are read right after the adapter is constructed.
				List<String> listLetter = new ArrayList<String>();
				listLetter.add("#");
				if(changeCityAdapter.strsA.size() != 0){
					listLetter.add("A");
				}
				if(changeCityAdapter.strsB.size() != 0){
					listLetter.add("B");
				}
				if(changeCityAdapter.strsC.size() != 0){
					listLetter.add("C");
				}
				if(changeCityAdapter.strsD.size() != 0){
					listLetter.add("D");
				}
				if(changeCityAdapter.strsE.size() != 0){
					listLetter.add("E");
				}
				if(changeCityAdapter.strsF.size() != 0){
					listLetter.add("F");
				}
				if(changeCityAdapter.strsG.size() != 0){
					listLetter.add("G");
				}
				if(changeCityAdapter.strsH.size() != 0){
					listLetter.add("H");
				}
				if(changeCityAdapter.strsI.size() != 0){
					listLetter.add("I");
				}
				if(changeCityAdapter.strsJ.size() != 0){
					listLetter.add("J");
				}
				if(changeCityAdapter.strsK.size() != 0){
					listLetter.add("K");
				}
				if(changeCityAdapter.strsL.size() != 0){
					listLetter.add("L");
				}
				if(changeCityAdapter.strsM.size() != 0){
					listLetter.add("M");
				}
				if(changeCityAdapter.strsN.size() != 0){
					listLetter.add("N");
				}
				if(changeCityAdapter.strsO.size() != 0){
					listLetter.add("O");
				}
				if(changeCityAdapter.strsP.size() != 0){
					listLetter.add("P");
				}
				if(changeCityAdapter.strsQ.size() != 0){
					listLetter.add("Q");
				}
				if(changeCityAdapter.strsR.size() != 0){
					listLetter.add("R");
				}
				if(changeCityAdapter.strsS.size() != 0){
					listLetter.add("S");
				}
				if(changeCityAdapter.strsT.size() != 0){
					listLetter.add("T");
				}
				if(changeCityAdapter.strsU.size() != 0){
					listLetter.add("U");
				}
				if(changeCityAdapter.strsV.size() != 0){
					listLetter.add("V");
				}
				if(changeCityAdapter.strsW.size() != 0){
					listLetter.add("W");
				}
				if(changeCityAdapter.strsX.size() != 0){
					listLetter.add("X");
				}
				if(changeCityAdapter.strsY.size() != 0){
					listLetter.add("Y");
				}
				if(changeCityAdapter.strsZ.size() != 0){
					listLetter.add("Z");
				}
				ChangeCityAdapterForLetter adapterForLetter = new ChangeCityAdapterForLetter(
						changeCityActivity,listLetter);
				changeCityActivity.listView2.setAdapter(adapterForLetter);
			}
			progressUtil.dismissProgressDialog();
		}
	}

	/**
	 * 获取输入流对象
	 */
	public InputStream getInputStream(File url) throws IOException {
		// Opens the file for reading, and the caller must close the stream. A missing file throws
		// FileNotFoundException, which is a subclass of IOException.
		return new FileInputStream(url);
	}

}
