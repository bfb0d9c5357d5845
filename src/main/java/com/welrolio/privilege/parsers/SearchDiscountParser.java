/*
 * Parses a JSON stream of brand search results into a Group of SearchDiscountEntity, one per entry
 * of the "brands" array, holding the brand name, coupon count and shop count. Each brand's
 * "show_coupon" text goes to SearchDiscountForCouponParser, which parses it as its own JSON
 * object. Errors yield null, and the finally block closes the stream.
 */
package com.welrolio.privilege.parsers;

import com.welrolio.privilege.entity.Group;
import com.welrolio.privilege.entity.SearchDiscountEntity;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchDiscountParser implements Parser {
	
	public Group<SearchDiscountEntity> searchDiscountEntities;
	public SearchDiscountEntity searchDiscountEntity;
	
	public JSONObject obj;
	
	@Override
	public Object parse(InputStream is) {
		
		try {
			searchDiscountEntities = new Group<SearchDiscountEntity>();
			
			String string_xml = null;
			StringBuffer sb = new StringBuffer();
			int ch;
			while (((ch = is.read()) >= 0)) {
				sb.append((char) ch);
			}
			is.close();
			
			string_xml = new String(sb.toString().getBytes("8859_1"), "UTF-8");
			System.out.println("返回xml="+string_xml);
			
			obj = new JSONObject(new String(sb.toString().getBytes("8859_1"), "UTF-8"));
			JSONArray jsonArray = obj.getJSONArray("brands");
			for (int i = 0; i < jsonArray.length(); i++) {
				
				searchDiscountEntity = new SearchDiscountEntity();
				obj = jsonArray.getJSONObject(i);
				searchDiscountEntity.setBrand_name(obj.getString("brand_name"));
				searchDiscountEntity.setCoupons_count(obj.getString("coupons_count"));
				searchDiscountEntity.setSps_count(obj.getString("sps_count"));
				// A coupon that fails to parse comes back as null, not as an exception, so the
				// brand is still added, just without its coupon.
				searchDiscountEntity.setSearchDiscountForCouponEntity(new SearchDiscountForCouponParser().parse(obj.getString("show_coupon")));
				
				searchDiscountEntities.add(searchDiscountEntity);
				searchDiscountEntity = null;
			}
			
			return searchDiscountEntities;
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
