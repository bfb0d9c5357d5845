/*
 * Base for the HTTP layer. It builds GET and POST requests from name-value pairs and runs them
 * through the one client passed in at construction, leaving status handling and parsing to
 * subclasses.
 */
package com.welrolio.privilege.network;

import com.welrolio.privilege.utils.UpdateVersion;

import java.util.Arrays;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;

/**
 * HttpApi的公共部分：创建线程安全的HttpClient，创建GET/POST请求，执行请求
 */
public abstract class AbstractHttpApi implements HttpApi {

	private final DefaultHttpClient mHttpClient;

	public AbstractHttpApi(DefaultHttpClient httpClient) {
		mHttpClient = httpClient;
	}

	/**
	 * 线程安全的HttpClient实例 (与版本检查用同一个做法)
	 */
	public static DefaultHttpClient createHttpClient() {
		// Same client setup as the version check; AddressTask also uses it for its own one-off
		// requests.
		return UpdateVersion.createHttpClient();
	}

	/**
	 * 参数拼接到URL后面作为查询串
	 */
	@Override
	public HttpGet createHttpGet(String url, NameValuePair... params) throws Exception {
		// With no params the URL is used as it is, so no trailing "?" is added.
		if (params.length == 0) {
			return new HttpGet(url);
		}
		// Pairs are URL-encoded as UTF-8 and joined with "&", for example (q, "a b") and (p, "1")
		// give q=a+b&p=1; url must not already contain a query string.
		String query = URLEncodedUtils.format(Arrays.asList(params), HTTP.UTF_8);
		return new HttpGet(url + "?" + query);
	}

	/**
	 * 参数以UTF-8编码放进表单
	 */
	@Override
	public HttpPost createHttpPost(String url, NameValuePair... params) throws Exception {
		HttpPost httpPost = new HttpPost(url);
		// Unlike GET, an empty params list still sets an empty form body.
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
