/*
 * Builds one SearchDiscountForCouponEntity from a JSON object given as a string, copying its
 * coupon, shop, area and time fields. The fourteen fields read with getString are required: if any
 * is absent, the error is printed and null is returned. The two image URLs are optional and stay
 * null when absent.
 */
package com.welrolio.privilege.parsers;

import com.welrolio.privilege.entity.SearchDiscountForCouponEntity;

import org.json.JSONObject;

public class SearchDiscountForCouponParser {
	
	public SearchDiscountForCouponEntity searchDiscountForCouponEntity;
	
	public JSONObject obj;
	
	/**
	 * SearchDiscountParser calls this with each brand's show_coupon value, and a null return
	 * leaves that brand without a coupon.
	 */
	public SearchDiscountForCouponEntity parse(String string) {
		
		try {
			
			searchDiscountForCouponEntity = new SearchDiscountForCouponEntity();
			
			obj = new JSONObject(new String(string));
			searchDiscountForCouponEntity.setCoupon_id(obj.getString("coupon_id"));
			searchDiscountForCouponEntity.setCoupon_source(obj.getString("coupon_source"));
			searchDiscountForCouponEntity.setSeq_id(obj.getString("seq_id"));
			searchDiscountForCouponEntity.setSp_id(obj.getString("sp_id"));
			searchDiscountForCouponEntity.setSp_name(obj.getString("sp_name"));
			searchDiscountForCouponEntity.setCoupon_title(obj.getString("coupon_title"));
			searchDiscountForCouponEntity.setSp_address(obj.getString("sp_address"));
			searchDiscountForCouponEntity.setSp_longitude(obj.getString("sp_longitude"));
			searchDiscountForCouponEntity.setSp_latitude(obj.getString("sp_latitude"));
			searchDiscountForCouponEntity.setCoupon_rules(obj.getString("coupon_rules"));
			searchDiscountForCouponEntity.setBegintime(obj.getString("begintime"));
			searchDiscountForCouponEntity.setEndtime(obj.getString("endtime"));
			searchDiscountForCouponEntity.setDistrict_name(obj.getString("district_name"));
			searchDiscountForCouponEntity.setArea_name(obj.getString("area_name"));
			
			// This inner catch only prints, so the entity built so far is still returned.
			try {
				// 图片地址可以没有，缺了的一个留空，不影响另一个
				searchDiscountForCouponEntity.setSmall_image_url(obj.optString("small_image_url", null));
				searchDiscountForCouponEntity.setBig_image_url(obj.optString("big_image_url", null));
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return searchDiscountForCouponEntity;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
