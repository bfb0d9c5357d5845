/*
 * Reads the city-list response from a stream and builds a Group of CityEntity, one per element of
 * the cities array, keeping the first letter, id, name and the districts value as a string.
 */
package com.welrolio.privilege.parsers;

import com.welrolio.privilege.entity.CityEntity;
import com.welrolio.privilege.entity.Group;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 切换城市
 * */

public class ChangeCityParser implements Parser {
	
	public Group<CityEntity> cityEntities;
	public CityEntity cityEntity;
	
	public JSONObject obj;
	
	@Override
	public Object parse(InputStream inputStream) {
		
		try {
			StringBuffer buffer = new StringBuffer();
			cityEntities = new Group<CityEntity>();

			int ch = 0;
			// Bytes are stored one per char and then re-encoded with ISO-8859-1 and decoded as
			// UTF-8, which turns the raw response into proper text.
			while ((ch = inputStream.read()) >= 0) {
				buffer.append((char) ch);
			}
			inputStream.close();
			
			System.out.println("========================="+new String("传入参数错误".getBytes("UTF-8"), "UTF-8"));
			
			System.out.println("本地解析返回xml=" + new String(buffer.toString().getBytes("8859_1"), "UTF-8"));
			obj = new JSONObject(new String(buffer.toString().getBytes("8859_1"), "UTF-8"));

			JSONArray array = obj.getJSONArray("cities");

			for (int i = 0; i < array.length(); i++) {
				
				cityEntity = new CityEntity();
				obj = array.getJSONObject(i);
				
				cityEntity.setFirst_letter(obj.getString("first_letter"));
				cityEntity.setCity_id(obj.getString("city_id"));
				cityEntity.setCity_name(new String(obj.getString("city_name").getBytes("UTF-8"), "UTF-8"));
				// getString throws on a missing key, so any city lacking one of these four fields
				// ends the loop and parse returns null, discarding the cities already read.
				cityEntity.setDistricts(obj.getString("districts"));
				
				cityEntities.add(cityEntity);
				cityEntity = null;
			}
			
			return cityEntities;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 解析出错时也关闭响应流
			try {
				inputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
