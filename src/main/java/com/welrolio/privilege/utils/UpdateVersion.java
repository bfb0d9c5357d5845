/*
 * Checks a server for a newer Android release. update posts the app name as a form field and, on
 * HTTP 200, hands the body to getBooks, which builds a pull parser with createXmlPullParser and
 * lets VersionParser fill Book2. The HTTP client is a static field built by createHttpClient and
 * replaced by each constructor call. Non-200 replies, errors and responses without a version tag
 * all lead to null.
 */
package com.welrolio.privilege.utils;

import com.welrolio.privilege.parsers.VersionParser;
import com.welrolio.privilege.xml2.Book2;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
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
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 获取更新版本数据
 */
public class UpdateVersion {

    /**
     * Seconds; createHttpParams multiplies by 1000, giving 20000 ms for both the connect and the
     * read timeout.
     */
    private static final int TIMEOUT = 20;
    private static HttpClient client_;

    public UpdateVersion() {
        client_ = createHttpClient();
    }   

    //版本
    public Book2 update() {
    	Book2 book2 =null;
    	
    	try {
    		String url = "https://go.client.example/index.php/version/";
    		HttpPost request = new HttpPost(url);
    		List<NameValuePair> postData = new ArrayList<NameValuePair>();        
    		postData.add(new BasicNameValuePair("softname","示例应用android版"));
    		// The form body is URL-encoded as UTF-8, so the app name reaches the server as UTF-8
    		// percent escapes.
    		request.setEntity(new UrlEncodedFormEntity(postData,HTTP.UTF_8));
    		
    		HttpResponse response = client_.execute(request);
    		if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
    			String content= EntityUtils.toString(response.getEntity());
    			// The body is decoded to a String above, turned back into bytes here with the
    			// platform default charset, and createXmlPullParser then decodes those bytes as
    			// UTF-8.
    			InputStream is = new ByteArrayInputStream(content.getBytes());
    			book2 = getBooks(is);
    			if(book2!= null){
    				System.out.println("返回不为nullll=========");
    			}else{
    				// Prints whatever android_version Book2 holds statically, which may remain
    				// from an earlier parse.
    				System.out.println("version=============="+Book2.getAndroid_version());
    			}
    		}else{
    			System.out.println("返回nullll=========");
    		}
    	} catch (Exception e) {
    		e.printStackTrace();    
    		return null;
    	}
    	return book2;
    }
    
    /**
     * 线程安全的HttpClient实例
     */
    public static final DefaultHttpClient createHttpClient() {
        // 注册http与https两种Scheme
        SchemeRegistry supportedSchemes = new SchemeRegistry();
        SocketFactory sf = PlainSocketFactory.getSocketFactory();
        supportedSchemes.register(new Scheme("http", sf, 80));
        SSLSocketFactory sslSocketFactory = SSLSocketFactory.getSocketFactory();
        supportedSchemes.register(new Scheme("https", sslSocketFactory, 443));
        
        HttpParams httpParams = createHttpParams();
        // Redirects are off, so a 3xx reply is not followed and update treats it like any other
        // non-200 status.
        HttpClientParams.setRedirecting(httpParams, false);
        
        // The thread-safe manager lets the one shared client serve requests from several threads
        // at once.
        ClientConnectionManager ccm = new ThreadSafeClientConnManager(httpParams, supportedSchemes);
        return new DefaultHttpClient(ccm, httpParams);
    }

    /**
     * 设置HttpPost的相关参数
     */
    private static final HttpParams createHttpParams() {
        final HttpParams params = new BasicHttpParams();
        // Stale checking is off, which skips a check of pooled connections before each request;
        // 8192 is the socket buffer size in bytes.
        HttpConnectionParams.setStaleCheckingEnabled(params, false);
        HttpConnectionParams.setConnectionTimeout(params, TIMEOUT * 1000);
        HttpConnectionParams.setSoTimeout(params, TIMEOUT * 1000);
        HttpConnectionParams.setSocketBufferSize(params, 8192);
        return params;
    }
    
    public Book2 getBooks(InputStream inputStream) {
		try {
			XmlPullParser xmlPullParser = createXmlPullParser(inputStream);
			VersionParser p = new VersionParser();
			// parseInner returns either a Book2 or null, so this cast never fails.
			Book2 book2 = (Book2) p.parseInner(xmlPullParser);
			
			inputStream.close();
			return book2;
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
    public XmlPullParser createXmlPullParser(InputStream inputStream) {
		XmlPullParser xmlPullParser = null;
		try {
			XmlPullParserFactory xmlPullParserFactory = XmlPullParserFactory.newInstance();
			xmlPullParser = xmlPullParserFactory.newPullParser();

			String string_xml = null;
			StringBuffer sb = new StringBuffer();
			int ch;

			while (((ch = inputStream.read()) >= 0)) {
				sb.append((char) ch);
			}
			inputStream.close();

			// Each byte became a char of equal value; ISO-8859-1 restores those bytes so they can
			// be decoded as UTF-8.
			string_xml = new String(sb.toString().getBytes("8859_1"), "UTF-8");
			System.out.println("本地解析返回xml哈哈="+string_xml);
			System.out.println("sb.toString=========="+sb.toString());
			xmlPullParser.setInput(new StringReader(string_xml));

		} catch (Exception e) {
			// On failure the parser is returned as is; if the factory failed it is null, and
			// parseInner's catch then returns null.
			e.printStackTrace();
		}
		return xmlPullParser;

	}
}
