package com.welrolio.privilege.network;

import java.util.Arrays;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

/**
 * HttpApi的公共部分：创建线程安全的HttpClient，创建GET/POST请求，执行请求
 */
public abstract class AbstractHttpApi implements HttpApi {

	private static final int TIMEOUT = 20;

	private final DefaultHttpClient mHttpClient;

	public AbstractHttpApi(DefaultHttpClient httpClient) {
		mHttpClient = httpClient;
	}

	/**
	 * 线程安全的HttpClient实例 (与UpdateVersion.createHttpClient的做法相同)
	 */
	public static DefaultHttpClient createHttpClient() {
		// 注册http与https两种Scheme
		SchemeRegistry supportedSchemes = new SchemeRegistry();
		SocketFactory sf = PlainSocketFactory.getSocketFactory();
		supportedSchemes.register(new Scheme("http", sf, 80));
		SSLSocketFactory sslSocketFactory = SSLSocketFactory.getSocketFactory();
		supportedSchemes.register(new Scheme("https", sslSocketFactory, 443));

		HttpParams httpParams = createHttpParams();
		HttpClientParams.setRedirecting(httpParams, false);

		ClientConnectionManager ccm = new ThreadSafeClientConnManager(httpParams, supportedSchemes);
		return new DefaultHttpClient(ccm, httpParams);
	}

	/**
	 * 设置连接的相关参数：超时20秒
	 */
	private static HttpParams createHttpParams() {
		final HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setStaleCheckingEnabled(params, false);
		HttpConnectionParams.setConnectionTimeout(params, TIMEOUT * 1000);
		HttpConnectionParams.setSoTimeout(params, TIMEOUT * 1000);
		HttpConnectionParams.setSocketBufferSize(params, 8192);
		return params;
	}

	/**
	 * 参数拼接到URL后面作为查询串
	 */
	@Override
	public HttpGet createHttpGet(String url, NameValuePair... params) throws Exception {
		if (params.length == 0) {
			return new HttpGet(url);
		}
		String query = URLEncodedUtils.format(Arrays.asList(params), HTTP.UTF_8);
		return new HttpGet(url + "?" + query);
	}

	/**
	 * 参数以UTF-8编码放进表单
	 */
	@Override
	public HttpPost createHttpPost(String url, NameValuePair... params) throws Exception {
		HttpPost httpPost = new HttpPost(url);
		httpPost.setEntity(new UrlEncodedFormEntity(Arrays.asList(params), HTTP.UTF_8));
		return httpPost;
	}

	/**
	 * 执行请求，返回响应 (状态码由调用者判断)
	 */
	protected HttpResponse executeHttpRequest(HttpRequestBase httpRequest) throws Exception {
		return mHttpClient.execute(httpRequest);
	}
}
