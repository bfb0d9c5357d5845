/*
 * Collects a feedback text and an optional contact string and posts them as a UTF-8 form to a
 * fixed endpoint. Clicking submit checks that the feedback text is filled in and that a network is
 * up, shows a progress dialog, then runs connect() on a new thread. connect() records any failure
 * in err_ and signals the handler, which runs on the UI thread, dismisses that dialog and shows a
 * success or failure alert. The dialog must exist before the thread starts, because the handler
 * dismisses it unconditionally.
 */
package com.welrolio.privilege.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.welrolio.privilege.R;
import com.welrolio.privilege.utils.CheckNetWorkUtil;
import com.welrolio.statistic.Statistic;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class FeedBackActivity extends Activity implements OnClickListener{

	private EditText edtFeedBack, edtContact;
	private Button btnSubmit;
	/**
	 * In seconds; createHttpParams multiplies it by 1000, giving 10000 ms for both the connect
	 * timeout and the read timeout.
	 */
	private static final int TIMEOUT = 10;
	public CheckNetWorkUtil checkNetWorkUtil;
	/**
	 * Written only on the worker thread inside connect(); null at the end of connect() means the
	 * post succeeded.
	 */
	private String err_;
	private ProgressDialog prog_dialog_;

	/**
	 * Created during construction on the main thread, so handleMessage runs on the UI thread; what
	 * == -1 means connect() failed, any other value means success.
	 */
	private final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			prog_dialog_.dismiss();
			if(msg.what == -1) {
				new AlertDialog.Builder(FeedBackActivity.this).setTitle("提示").setMessage("网络繁忙，请稍后再试！").setPositiveButton("确定", null).show();
			} else {
				new AlertDialog.Builder(FeedBackActivity.this).setTitle("提示").setMessage("提交成功，谢谢您对示例团的支持！").setPositiveButton("确认", null).show();
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Keeps the soft keyboard closed when the screen opens, until the user taps a field.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.feedback_activity);
		
		edtFeedBack = (EditText) findViewById(R.id.edtFeedBack);
		edtContact = (EditText) findViewById(R.id.edtContact);
		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		
		btnSubmit.setOnClickListener(this);
		
		checkNetWorkUtil = new CheckNetWorkUtil(this);
	}

	public void onClick(View v) {
		int id = v.getId();
		switch(id) {
		case R.id.btnSubmit:
			// Only the feedback text is required; the contact may be empty, and text made only of
			// spaces passes this check.
			if(edtFeedBack.getText().toString().equals("")) {
				new AlertDialog.Builder(FeedBackActivity.this).setTitle("提示").setMessage("您的意见很重要，请仔细填写！").setPositiveButton("确定", null).show();
			} else {
				// Checked before the progress dialog is created, so nothing needs dismissing when
				// offline.
				if(checkNetWorkUtil.isNetworkAvailable()) {
					prog_dialog_ = ProgressDialog.show(this, "提示", "正在更新，请稍后！");
					// 网络请求不能在UI线程，结果由handler回到UI线程
					new Thread() {
						public void run() {
							connect();
						}
					}.start();
				} else {
					new AlertDialog.Builder(FeedBackActivity.this).setTitle("提示").setMessage("网络已断开，请检查网络！").setPositiveButton("确定", null).show();
				}
			}
			break;
		}
	}
	
	/**
	 * Builds four form fields from the edit texts and fixed values, then posts them with a fresh
	 * client. Only HTTP 200 counts as success; any other status stores its status line, and any
	 * exception stores its message.
	 */
	private void connect() {
		err_ = null;
		try {
			String strUrl = "http://go.client.example/index.php/feedback/";
			// Counts the API call for statistics before the request is sent.
			Statistic.callApiCount(strUrl, "意见反馈接口");
			HttpPost httpPost = new HttpPost(strUrl);
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("feedback", edtFeedBack.getText().toString()));
			list.add(new BasicNameValuePair("source", "示例团android版"));
			list.add(new BasicNameValuePair("version", "android-1.0"));
			list.add(new BasicNameValuePair("contact", edtContact.getText().toString()));
			// UTF-8 form encoding keeps non-ASCII feedback text intact.
			httpPost.setEntity(new UrlEncodedFormEntity(list, HTTP.UTF_8));
			HttpResponse response = createHttpClient().execute(httpPost);
			if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// The body is read and dropped; only the status code decides the outcome.
				EntityUtils.toString(response.getEntity());
			} else {
				err_ = response.getStatusLine().toString();
			}
		} catch (Exception e) {
			err_ = e.getMessage();
		}
		// Maps the outcome onto the handler's message code: -1 on error, 0 on success.
		handler.sendEmptyMessage(err_ != null ? -1 : 0);
	}
	
	/**
	 * Registers plain sockets on port 80 and TLS on port 443. With redirects turned off, a 3xx
	 * reply reaches connect() as a non-200 status and is reported as a failure.
	 */
	public static final DefaultHttpClient createHttpClient() {
		SchemeRegistry supportedSchemes = new SchemeRegistry();
		SocketFactory sf = PlainSocketFactory.getSocketFactory();
		supportedSchemes.register(new Scheme("http", sf, 80));
		sf = SSLSocketFactory.getSocketFactory();
		supportedSchemes.register(new Scheme("https", sf, 443));

		HttpParams httpParams = createHttpParams();
		HttpClientParams.setRedirecting(httpParams, false);
		ClientConnectionManager ccm = new ThreadSafeClientConnManager(
				httpParams, supportedSchemes);

		return new DefaultHttpClient(ccm, httpParams);
	}

	/**
	 * Turns off stale-connection checking, sets both timeouts to TIMEOUT seconds in milliseconds,
	 * and sets an 8192-byte socket buffer.
	 */
	private static final HttpParams createHttpParams() {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setStaleCheckingEnabled(params, false);
		HttpConnectionParams.setConnectionTimeout(params, TIMEOUT * 1000);
		HttpConnectionParams.setSoTimeout(params, TIMEOUT * 1000);
		HttpConnectionParams.setSocketBufferSize(params, 8192);
		return params;
	}
	
	/**
	 * Pairs with onPause so the statistics library records how long this page is visible.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Statistic.callPage(getClass().getName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		Statistic.pageEnd();
	}

}
