/*
 * Builds one Book2 per version element from SAX events. The three tag values go through Book2's
 * static setters rather than onto each instance, so a later version element overwrites the values
 * of an earlier one. text is emptied at every start tag and appended to by characters, so
 * endElement sees only the text since the most recent start tag.
 */
package com.welrolio.privilege.xml2;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX解析版本xml：每个version元素一个Book2，标签值写进Book2的静态字段
 */
public class SaxXmlContentHandler2 extends DefaultHandler {

	private List<Book2> books;
	private Book2 book;
	// 当前元素的文本
	private StringBuffer text;

	public List<Book2> getBooks() {
		return books;
	}

	@Override
	public void startDocument() throws SAXException {
		books = new ArrayList<Book2>();
		text = new StringBuffer();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		// Clearing here drops a parent's text once a child starts, so only leaf elements yield
		// usable values.
		text.setLength(0);
		if ("version".equals(getName(localName, qName))) {
			book = new Book2();
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		String name = getName(localName, qName);
		// Tags outside a version element, or after its end tag, are ignored because book is null
		// then, even though the setters themselves do not need book.
		if (book == null) {
			return;
		}
		if ("version".equals(name)) {
			books.add(book);
			book = null;
		} else if ("android_version".equals(name)) {
			Book2.setAndroid_version(text.toString());
		} else if ("android_download_url".equals(name)) {
			Book2.setAndroid_download_url(text.toString());
		} else if ("android_updata_description".equals(name)) {
			Book2.setAndroid_updata_description(text.toString());
		}
	}

	/**
	 * 解析器不开命名空间时localName为空，用qName
	 */
	private static String getName(String localName, String qName) {
		return (localName == null || localName.length() == 0) ? qName : localName;
	}
}
