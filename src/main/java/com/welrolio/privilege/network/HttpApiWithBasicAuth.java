/*
 * Runs requests through the inherited client and accepts only status 200. doHttpRequest streams a
 * successful body into a parser, and doHttpPost returns it as a UTF-8 string. Any other status
 * drains the body and throws HttpResponseException with the status code and reason phrase.
 */
package com.welrolio.privilege.network;

import com.welrolio.privilege.parsers.Parser;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * 执行请求并处理结果：200时把响应体交给解析器，其它状态码抛出异常
 */
public class HttpApiWithBasicAuth extends AbstractHttpApi {

	public HttpApiWithBasicAuth(DefaultHttpClient httpClient) {
		super(httpClient);
	}

	/**
	 * 200时把原始的响应流交给parser (解析器自己按UTF-8解码并关闭流)，原样返回它的结果
	 */
	@Override
	public Object doHttpRequest(HttpRequestBase requestBase, Parser parser) throws Exception {
		HttpResponse response = executeHttpRequest(requestBase);
		int statusCode = response.getStatusLine().getStatusCode();
		if (statusCode == HttpStatus.SC_OK) {
			// Exceptions thrown by the parser propagate unchanged to the caller.
			return parser.parse(response.getEntity().getContent());
		}
		// 读完响应体，释放连接
		EntityUtils.consume(response.getEntity());
		// Callers can read the failing status from HttpResponseException.getStatusCode.
		throw new HttpResponseException(statusCode, response.getStatusLine().getReasonPhrase());
	}

	/**
	 * POST表单，返回响应体字符串
	 */
	@Override
	public String doHttpPost(String url, NameValuePair... params) throws Exception {
		HttpPost httpPost = createHttpPost(url, params);
		HttpResponse response = executeHttpRequest(httpPost);
		HttpEntity entity = response.getEntity();
		int statusCode = response.getStatusLine().getStatusCode();
		if (statusCode == HttpStatus.SC_OK) {
			// toString reads the whole body and closes its stream, which also frees the
			// connection.
			return EntityUtils.toString(entity, HTTP.UTF_8);
		}
		// Same drain-then-throw as doHttpRequest, so a failed POST does not hold on to its
		// connection.
		EntityUtils.consume(entity);
		throw new HttpResponseException(statusCode, response.getStatusLine().getReasonPhrase());
	}
}
