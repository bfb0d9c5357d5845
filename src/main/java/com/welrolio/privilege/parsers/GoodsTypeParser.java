/*
 * Reads a JSON response from a stream, decodes it as UTF-8 and turns each entry of its "types"
 * array into a GoodsTypeEntity with id and name, collected in a Group. Any error is printed and
 * yields null, and the stream is closed either way.
 */
package com.welrolio.privilege.parsers;

import com.welrolio.privilege.entity.GoodsTypeEntity;
import com.welrolio.privilege.entity.Group;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoodsTypeParser implements Parser{


	public Group<GoodsTypeEntity> goodsTypeEntities;
	public GoodsTypeEntity goodsTypeEntity;
	
	public JSONObject obj;
	
	@Override
	public Object parse(InputStream is) {
		
		String string_xml = null;
		StringBuffer sb = new StringBuffer();
		int ch;
		try {
			while (((ch = is.read()) >= 0)) {
				sb.append((char) ch);
			}
			is.close();
			// Each byte read (0-255) became one char of equal value, so encoding as ISO-8859-1
			// restores the exact bytes, which are then decoded as UTF-8; a three-byte character
			// turns from three chars into one.
			string_xml = new String(sb.toString().getBytes("8859_1"), "UTF-8");
			System.out.println("返回xml="+string_xml);
			obj = new JSONObject(new String(sb.toString().getBytes("8859_1"), "UTF-8"));
			goodsTypeEntities = new Group<GoodsTypeEntity>();
			
			obj = new JSONObject(new String(sb.toString().getBytes("8859_1"), "UTF-8"));
			// A missing "types" key, or an entry without id or name, throws and the method returns
			// null rather than a partial group.
			JSONArray jsonArray = obj.getJSONArray("types");
			for (int i = 0; i < jsonArray.length(); i++) {
				obj = jsonArray.getJSONObject(i);
				goodsTypeEntity = new GoodsTypeEntity();
				goodsTypeEntity.setId(obj.getString("id"));
				goodsTypeEntity.setName(obj.getString("name"));
				System.out.println(new String(obj.getString("name").getBytes("UTF-8"), "UTF-8"));
				
				goodsTypeEntities.add(goodsTypeEntity);
				goodsTypeEntity = null;
			}
			
			return goodsTypeEntities;
		} catch (Exception e) {
			e.printStackTrace();
			
		} finally {
			// 解析出错时也关闭响应流
			try {
				is.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return null;
	}

}
