/*
 * Turns the JSON text of one coupon object into an AroundDiscountForCouponEntity;
 * AroundDiscountParser calls it with each shop's show_coupon value.
 */
package com.welrolio.privilege.parsers;

import com.welrolio.privilege.entity.AroundDiscountForCouponEntity;

import org.json.JSONObject;

/**
 * 周边优惠(包括优惠券)
 * */

public class AroundDiscountForCouponParser {
	
	public AroundDiscountForCouponEntity aroundDiscountForCouponEntity;
	public JSONObject obj;
	/**
	 * Every key is read with getString, so a missing key or invalid JSON throws, is printed and
	 * caught, and the method returns null instead of a partly filled entity.
	 */
	public AroundDiscountForCouponEntity parse(String result) {
	
		try {
			aroundDiscountForCouponEntity = new AroundDiscountForCouponEntity();
			
			obj = new JSONObject(result);
			aroundDiscountForCouponEntity.setDistance(obj.getString("distance"));
			aroundDiscountForCouponEntity.setCoupon_id(obj.getString("coupon_id"));
			aroundDiscountForCouponEntity.setCoupon_source(obj.getString("coupon_source"));
			aroundDiscountForCouponEntity.setCoupon_title(obj.getString("coupon_title"));
			aroundDiscountForCouponEntity.setCoupon_rules(obj.getString("coupon_rules"));
			aroundDiscountForCouponEntity.setBegintime(obj.getString("begintime"));
			aroundDiscountForCouponEntity.setEndtime(obj.getString("endtime"));
			
			return aroundDiscountForCouponEntity;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
