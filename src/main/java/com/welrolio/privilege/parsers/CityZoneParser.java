/*
 * Builds a Group of CityZoneEntity from the tradeareas array of a stream's JSON response, using
 * the same byte-per-char read and ISO-8859-1 to UTF-8 re-decoding as the other parsers. Ids are
 * copied as read, while the three name fields are copied only when non-empty.
 */
package com.welrolio.privilege.parsers;

import com.welrolio.privilege.entity.CityZoneEntity;
import com.welrolio.privilege.entity.Group;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商区列表
 * */

public class CityZoneParser implements Parser {

	public Group<CityZoneEntity> cityZoneEntities;

	public CityZoneEntity cityZoneEntity;

	public JSONObject obj;

	@Override
	public Object parse(InputStream inputStream) {

		try {

			StringBuffer buffer = new StringBuffer();

			int ch = 0;
			while ((ch = inputStream.read()) >= 0) {
				buffer.append((char) ch);
			}
			inputStream.close();
			System.out.println("返回xml=" + new String(buffer.toString().getBytes("8859_1"), "UTF-8"));
			obj = new JSONObject(new String(buffer.toString().getBytes("8859_1"), "UTF-8"));


			cityZoneEntities = new Group<CityZoneEntity>();
			obj = new JSONObject(new String(buffer.toString().getBytes("8859_1"), "UTF-8"));

			// A missing tradeareas key, or a missing id or name key in any element, throws and
			// makes parse return null rather than a partial list.
			JSONArray array = obj.getJSONArray("tradeareas");

			for (int i = 0; i < array.length(); i++) {

				obj = array.getJSONObject(i);

				cityZoneEntity = new CityZoneEntity();

				cityZoneEntity.setCity_id(obj.getString("city_id"));
				// A string built with new String is never null, so this check only skips empty
				// names: for an empty city_name, setCity_name is not called and the entity keeps
				// its default.
				if (new String(obj.getString("city_name").getBytes("UTF-8"), "UTF-8") != null && !new String(obj.getString("city_name").getBytes("UTF-8"), "UTF-8").equals("")) {
					cityZoneEntity.setCity_name(new String(obj.getString("city_name").getBytes("UTF-8"), "UTF-8"));
				}
				cityZoneEntity.setDistrict_id(obj.getString("district_id"));
				// The key is read as distrct_name, so the response must use that spelling or the
				// whole parse fails.
				if (new String(obj.getString("distrct_name").getBytes("UTF-8"), "UTF-8") != null && !new String(obj.getString("distrct_name").getBytes("UTF-8"), "UTF-8").equals("")) {
					cityZoneEntity.setDistrct_name(new String(obj.getString("distrct_name").getBytes("UTF-8"), "UTF-8"));
				}
				cityZoneEntity.setArea_id(obj.getString("area_id"));
				if (new String(obj.getString("area_name").getBytes("UTF-8"), "UTF-8") != null && !new String(obj.getString("area_name").getBytes("UTF-8"), "UTF-8").equals("")) {
					cityZoneEntity.setArea_name(new String(obj.getString("area_name").getBytes("UTF-8"), "UTF-8"));
				}

				cityZoneEntities.add(cityZoneEntity);
				cityZoneEntity = null;
			}
			return cityZoneEntities;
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
