/*
 * Carries the coupon side of a nearby listing: distance, id, source, title, rules and a begin and
 * end time, all as Strings in public fields with matching accessors, and is nested inside
 * AroundDiscountEntity.
 */
package com.welrolio.privilege.entity;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java computes one from the class shape, so adding or removing
 * a field makes earlier serialized copies unreadable.
 */
public class AroundDiscountForCouponEntity implements DiscountEntity, Serializable{
	public String distance;
	public String coupon_id;
    public String coupon_source;
    public String coupon_title;
    public String coupon_rules;
    public String begintime;
    public String endtime;
    
    
        
	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getCoupon_id() {
		return coupon_id;
	}

	public void setCoupon_id(String coupon_id) {
		this.coupon_id = coupon_id;
	}

	public String getCoupon_source() {
		return coupon_source;
	}

	public void setCoupon_source(String coupon_source) {
		this.coupon_source = coupon_source;
	}

	public String getCoupon_title() {
		return coupon_title;
	}

	public void setCoupon_title(String coupon_title) {
		this.coupon_title = coupon_title;
	}

	public String getCoupon_rules() {
		return coupon_rules;
	}

	public void setCoupon_rules(String coupon_rules) {
		this.coupon_rules = coupon_rules;
	}

	public String getBegintime() {
		return begintime;
	}

	public void setBegintime(String begintime) {
		this.begintime = begintime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
    
	
}
