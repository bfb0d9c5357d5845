/*
 * Contract for the HTTP layer: build GET or POST requests from a URL and name-value parameters,
 * post and get a String back, or run a request through a Parser that yields the result object.
 */
package com.welrolio.privilege.network;

import com.welrolio.privilege.parsers.Parser;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;

public interface HttpApi {

	Object doHttpRequest(HttpRequestBase requestBase, Parser parser) throws Exception;

	HttpGet createHttpGet(String url, NameValuePair... params) throws Exception;

	String doHttpPost(String url, NameValuePair... params) throws Exception;

	HttpPost createHttpPost(String url, NameValuePair... params) throws Exception;
}
