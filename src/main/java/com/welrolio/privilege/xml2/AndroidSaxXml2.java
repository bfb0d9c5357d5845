/*
 * Fetches an XML document from a URL with an HTTP GET and parses the response body with SAX. It
 * returns the list of Book2 objects that the content handler gathered. Any failure during the
 * request or the parsing is printed and turned into a null return. The client's connection manager
 * is shut down on every path.
 */
package com.welrolio.privilege.xml2;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xml.sax.SAXException;

/**
 * 通过 HTTP 获取 xml 数据并用 SAX 解析。
 */
public class AndroidSaxXml2 {
	/**
	 * Callers must check for null, because a failed request or malformed XML inside the try block
	 * returns null instead of throwing.
	 */
	public static List<Book2> readXML(String http) throws Exception,
			SAXException {
		InputStream is = null;

		// 创建一个DefaultHttpClient对象
		DefaultHttpClient httpClient = new DefaultHttpClient();

		// 创建一个HttpGet对象
		HttpGet request = new HttpGet(http);

		try {
			// 执行请求
			HttpResponse response = httpClient.execute(request);

			// 收集响应头
			Header[] header = response.getAllHeaders();
			HashMap<String ,String>hm = new HashMap<String, String>();
			for (int i = 0; i < header.length; i++) {
				hm.put(header[i].getName(), header[i].getValue());
			}
			HttpEntity entity = response.getEntity();
			is = entity.getContent();

			SAXParserFactory saxParseFac = SAXParserFactory.newInstance();
			try {
				// Disabling both external entity features stops the parser from loading entity
				// content from outside the received stream.
				saxParseFac.setFeature("http://xml.org/sax/features/external-general-entities", false);
				saxParseFac.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception ignored) {
				// 解析器不支持这些特性时保持默认设置
			}

			SAXParser saxParser = saxParseFac.newSAXParser();

			// 实例化一个SaxXmlContentHandler2类的对象
			SaxXmlContentHandler2 saxXmlContentHandler = new SaxXmlContentHandler2();

			// 用该处理器解析输入流
			saxParser.parse(is, saxXmlContentHandler);

			is.close();

			// 使用 SaxXmlContentHandler 类的 getBooks() 方法来获得数据，并复制给books
			List<Book2> books = saxXmlContentHandler.getBooks();

			return books;

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// 解析失败时也释放响应流和连接
			httpClient.getConnectionManager().shutdown();
		}
	}
}
