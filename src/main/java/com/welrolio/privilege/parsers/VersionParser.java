/*
 * Walks an XML pull parser for update data. A version tag creates a Book2, and the
 * android_version, android_download_url and android_updata_description tags read after it are
 * stored through Book2's static setters. The returned Book2 object only marks that a version tag
 * was seen, and the values are read back through Book2's static getters.
 */
package com.welrolio.privilege.parsers;

import com.welrolio.privilege.xml2.Book2;

import org.xmlpull.v1.XmlPullParser;

public class VersionParser {
	Book2 book2 = null;
	
	public VersionParser() {
		
	}

	public Object parseInner(XmlPullParser xmlPullParser) {
		try {
			for (int i = xmlPullParser.getEventType(); i != XmlPullParser.END_DOCUMENT; i = xmlPullParser.next()) {
				switch (i) {
				case XmlPullParser.START_DOCUMENT:
					
					break;
				case XmlPullParser.START_TAG:
					if("version".equals(xmlPullParser.getName())){
						System.out.println("第一个version=====================");
						book2 = new Book2();	
					}else if(book2 != null){
						if("android_version".equals(xmlPullParser.getName())){
							Book2.setAndroid_version(xmlPullParser.nextText());
						}else if("android_download_url".equalsIgnoreCase(xmlPullParser.getName())){
							Book2.setAndroid_download_url(xmlPullParser.nextText());
						}else if("android_updata_description".equalsIgnoreCase(xmlPullParser.getName())){
							Book2.setAndroid_updata_description(xmlPullParser.nextText());
						}
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				default:
					break;
				}
			}
			if(book2!= null){
				System.out.println("开始返回book2");
				return book2;
			}else{
				System.out.println("book2为空");
			}
		} catch (Exception e) {
			e.printStackTrace();
			
		} 
		System.out.println("开始返回null");
		return null;
	}

}
