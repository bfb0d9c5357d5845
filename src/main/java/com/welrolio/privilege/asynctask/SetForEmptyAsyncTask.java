/*
 * Runs DiscountApplication's executeSD_for_single on a background thread behind a progress dialog,
 * then shows a one-button confirmation dialog on SetActivity when it completed.
 */
package com.welrolio.privilege.asynctask;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.welrolio.privilege.R;
import com.welrolio.privilege.activity.SetActivity;
import com.welrolio.privilege.application.DiscountApplication;
import com.welrolio.privilege.utils.ProgressUtil;

public class SetForEmptyAsyncTask {
	public SetActivity setActivity;
	public ProgressUtil progressUtil;

	public SetForEmptyAsyncTask(SetActivity setActivity) {
		this.setActivity = setActivity;
	}

	public void loadAsyncTask() {
		LoadSetForEmptyAsyncTask loadSetForEmptyAsyncTask = new LoadSetForEmptyAsyncTask();
		loadSetForEmptyAsyncTask.execute();

	}

	public class LoadSetForEmptyAsyncTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressUtil = new ProgressUtil(setActivity, setActivity
					.getResources().getString(R.string.load));
			progressUtil.showProgressDialog();
		}

		protected Boolean doInBackground(Void... params) {
			boolean isOk = false;
			try {
				DiscountApplication.instance.executeSD_for_single();
				// Success only means the call returned without throwing. No result value is
				// checked.
				isOk = true;
			} catch (Exception e) {
				e.printStackTrace();
				isOk = false;
			}
			return isOk;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// On failure no message is shown; only the progress dialog is closed.
			if (result) {
				new AlertDialog.Builder(setActivity).setMessage("已经清空完毕!")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									// The button's listener is empty, so tapping it only closes
									// the dialog.
									public void onClick(DialogInterface dialog,
											int which) {
									}
								}).show();

			}
			progressUtil.dismissProgressDialog();
		}
	}
}
