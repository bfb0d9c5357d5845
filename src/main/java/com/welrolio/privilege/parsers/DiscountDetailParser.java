/*
 * Parses a coupon-detail response from a stream and returns one DiscountDetailEntity built from
 * the coupon array. Each element creates a new entity in the shared field, so only the last
 * element is returned; with an empty array the field keeps whatever it held before, null on a new
 * parser.
 */
package com.welrolio.privilege.parsers;

import com.welrolio.privilege.entity.DiscountDetailEntity;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 优惠券详情
 * */

public class DiscountDetailParser implements Parser {

	public DiscountDetailEntity discountDetailEntity;

	public JSONObject obj;

	@Override
	public Object parse(InputStream inputStream) {
		try {
			StringBuffer buffer = new StringBuffer();

			int ch = 0;
			// As in the other parsers, bytes are kept one per char so the ISO-8859-1 encode below
			// recovers them exactly for UTF-8 decoding.
			while ((ch = inputStream.read()) >= 0) {
				buffer.append((char) ch);
			}
			inputStream.close();
			System.out.println("返回xml=" + new String(buffer.toString().getBytes("8859_1"), "UTF-8"));
			obj = new JSONObject(new String(buffer.toString().getBytes("8859_1"), "UTF-8"));

			JSONArray array = obj.getJSONArray("coupon");

			for (int i = 0; i < array.length(); i++) {

				discountDetailEntity = new DiscountDetailEntity();
				obj = array.getJSONObject(i);

				// Every field except small_image_url is required; a missing one throws, skips the
				// rest, and parse returns null.
				discountDetailEntity.setCoupon_id(obj.getString("coupon_id"));
				discountDetailEntity.setCoupon_title(new String(obj.getString("coupon_title").getBytes("UTF-8"), "UTF-8"));
				discountDetailEntity.setCoupon_rules(new String(obj.getString("coupon_rules").getBytes("UTF-8"), "UTF-8"));
				discountDetailEntity.setRules(new String(obj.getString("rules").getBytes("UTF-8"), "UTF-8"));
				discountDetailEntity.setDistrict_name(new String(obj.getString("district_name").getBytes("UTF-8"), "UTF-8"));
				discountDetailEntity.setArea_name(new String(obj.getString("area_name").getBytes("UTF-8"), "UTF-8"));
				discountDetailEntity.setBegintime(obj.getString("begintime"));
				discountDetailEntity.setEndtime(obj.getString("endtime"));
				discountDetailEntity.setSp_id(obj.getString("sp_id"));
				discountDetailEntity.setSp_name(new String(obj.getString("sp_name").getBytes("UTF-8"), "UTF-8"));
				discountDetailEntity.setSp_address(new String(obj.getString("sp_address").getBytes("UTF-8"), "UTF-8"));
				discountDetailEntity.setSp_phone(obj.getString("sp_phone"));
				discountDetailEntity.setSp_latitude(obj.getString("sp_latitude"));
				discountDetailEntity.setSp_longtitude(obj.getString("sp_longtitude"));
				discountDetailEntity.setBig_image_url(new String(obj.getString("big_image_url").getBytes("UTF-8"), "UTF-8"));
				// small_image_url alone is optional: if it is absent the error is printed, the
				// entity is kept without it, and coupon_source is still read.
				try {
					discountDetailEntity.setSmall_image_url(obj.getString("small_image_url"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				discountDetailEntity.setCoupon_source(new String(obj.getString("coupon_source").getBytes("UTF-8"), "UTF-8"));

			}

			// For an array of three coupons, the entities from indexes 0 and 1 are dropped and the
			// one from index 2 is returned.
			return discountDetailEntity;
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
