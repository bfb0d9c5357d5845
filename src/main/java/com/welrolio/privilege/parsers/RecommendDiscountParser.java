/*
 * Parses a JSON stream of recommended coupons into a Group of RecommendDiscountEntity, one per
 * entry of the "coupons" array. Each entity gets the coupon's id, title, rules, time span and
 * image URL, plus its shop's id, name, address and coordinates. The raw bytes are decoded as UTF-8
 * before parsing. On any error it prints the trace and returns null, and the finally block closes
 * the stream whether or not parsing succeeded.
 */
package com.welrolio.privilege.parsers;

import com.welrolio.privilege.entity.Group;
import com.welrolio.privilege.entity.RecommendDiscountEntity;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendDiscountParser implements Parser {
	
	public Group<RecommendDiscountEntity> discountForRecommendEntities;
	public RecommendDiscountEntity discountForRecommendEntity;
	
	public JSONObject obj;
	
	@Override
	public Object parse(InputStream is) {
		
		try {
			discountForRecommendEntities = new Group<RecommendDiscountEntity>();
			
			String string_xml = null;
			StringBuffer sb = new StringBuffer();
			int ch;
			// Each byte read (0-255) becomes a char of equal value, so the ISO-8859-1 encoding
			// below restores the original bytes for UTF-8 decoding.
			while (((ch = is.read()) >= 0)) {
				sb.append((char) ch);
			}
			is.close();
			
			string_xml = new String(sb.toString().getBytes("8859_1"), "UTF-8");
			System.out.println("返回xml="+string_xml);
			
			obj = new JSONObject(new String(sb.toString().getBytes("8859_1"), "UTF-8"));
			// Every key is read with getString, so one entry lacking any of them throws and the
			// whole result becomes null.
			JSONArray jsonArray = obj.getJSONArray("coupons");
			for (int i = 0; i < jsonArray.length(); i++) {
				
				discountForRecommendEntity = new RecommendDiscountEntity();
				obj = jsonArray.getJSONObject(i);
				discountForRecommendEntity.setCoupon_id(obj.getString("coupon_id"));
				discountForRecommendEntity.setCoupon_title(new String(obj.getString("coupon_title").getBytes("UTF-8"), "UTF-8"));
				discountForRecommendEntity.setCoupon_rules(new String(obj.getString("coupon_rules").getBytes("UTF-8"), "UTF-8"));
				discountForRecommendEntity.setSp_id(obj.getString("sp_id"));
				discountForRecommendEntity.setSp_name(new String(obj.getString("sp_name").getBytes("UTF-8"), "UTF-8"));
				discountForRecommendEntity.setSp_address(new String(obj.getString("sp_address").getBytes("UTF-8"), "UTF-8"));
				discountForRecommendEntity.setSp_lattitude(obj.getString("sp_lattitude"));
				discountForRecommendEntity.setSp_longtitude(obj.getString("sp_longtitude"));
				discountForRecommendEntity.setBegintime(obj.getString("begintime"));
				discountForRecommendEntity.setEndtime(obj.getString("endtime"));
				discountForRecommendEntity.setBig_image_url(new String(obj.getString("big_image_url").getBytes("UTF-8"), "UTF-8"));
				
				
				discountForRecommendEntities.add(discountForRecommendEntity);
				discountForRecommendEntity = null;
			}
			
			return discountForRecommendEntities;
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
