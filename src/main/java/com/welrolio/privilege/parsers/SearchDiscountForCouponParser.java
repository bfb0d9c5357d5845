package com.welrolio.privilege.parsers;

import com.welrolio.privilege.entity.SearchDiscountForCouponEntity;

import org.json.JSONObject;

public class SearchDiscountForCouponParser {
	
	public SearchDiscountForCouponEntity searchDiscountForCouponEntity;
	
	public JSONObject obj;
	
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
			
			try {
				searchDiscountForCouponEntity.setSmall_image_url(obj.getString("small_image_url"));
				searchDiscountForCouponEntity.setBig_image_url(obj.getString("big_image_url"));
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
