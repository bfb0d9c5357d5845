/*
 * Wraps one indeterminate, cancelable progress dialog with a fixed message, created on the first
 * show and reused after that.
 */
package com.welrolio.privilege.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressUtil {

	public Context context;
	public ProgressDialog progressDialog;
	public String string;
	public ProgressUtil(Context context, String string) {
		this.context = context;
		this.string = string;
	}
	public ProgressDialog showProgressDialog(){
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(string);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(true);
        }
        progressDialog.show();
		return progressDialog;
	}
	
	/**
	 * Expects showProgressDialog to have run first, since the dialog field is null until then; an
	 * IllegalArgumentException from dismiss is ignored.
	 */
	public void dismissProgressDialog(){
		try {
			progressDialog.dismiss();
		} catch (java.lang.IllegalArgumentException e) {
		}
	}

}
