/*
 * Gathers the details for one coupon in a single flat object: its id, title, two rule texts,
 * validity window, place fields, phone, coordinates, two image URLs and source. It implements
 * DiscountEntity, so it can be put in a Group, and Serializable. All values are Strings in public
 * fields that also have getters and setters. Nothing is checked or converted on set, so null or
 * malformed values pass straight through to whoever reads them.
 */
package com.welrolio.privilege.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the members and any field change
 * breaks reading older serialized copies.
 */
public class DiscountDetailEntity implements DiscountEntity, Serializable{

    public String coupon_id;
    public String coupon_title; // string
    /**
     * coupon_rules and rules are separate fields with separate accessors; setting one leaves the
     * other unchanged.
     */
    public String coupon_rules; // text
    public String rules; // text
    public String district_name; // string
    public String area_name; // string
    public String begintime; // string coupon使用时间范围
    public String endtime; // string coupon使用时间范围
    public String sp_id; // 门店id
    public String sp_name; // string
    public String sp_address; // string
    public String sp_phone; // string
    /**
     * Coordinates are text named sp_latitude and sp_longtitude here, unlike sp_lat and sp_lng in
     * AroundDiscountEntity or sp_lattitude in RecommendDiscountEntity, so code copying between
     * these classes must map each name by hand.
     */
    public String sp_latitude;
    public String sp_longtitude;
    public String big_image_url;
    public String small_image_url;
    public String coupon_source;
    
    
    public String getCoupon_id() {
		return coupon_id;
	}
	public void setCoupon_id(String coupon_id) {
		this.coupon_id = coupon_id;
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
	public String getRules() {
		return rules;
	}
	public void setRules(String rules) {
		this.rules = rules;
	}
	public String getDistrict_name() {
		return district_name;
	}
	public void setDistrict_name(String district_name) {
		this.district_name = district_name;
	}
	public String getArea_name() {
		return area_name;
	}
	public void setArea_name(String area_name) {
		this.area_name = area_name;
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
	public String getSp_id() {
		return sp_id;
	}
	public void setSp_id(String sp_id) {
		this.sp_id = sp_id;
	}
	public String getSp_name() {
		return sp_name;
	}
	public void setSp_name(String sp_name) {
		this.sp_name = sp_name;
	}
	public String getSp_address() {
		return sp_address;
	}
	public void setSp_address(String sp_address) {
		this.sp_address = sp_address;
	}
	public String getSp_phone() {
		return sp_phone;
	}
	public void setSp_phone(String sp_phone) {
		this.sp_phone = sp_phone;
	}
	public String getSp_latitude() {
		return sp_latitude;
	}
	public void setSp_latitude(String sp_latitude) {
		this.sp_latitude = sp_latitude;
	}
	public String getSp_longtitude() {
		return sp_longtitude;
	}
	public void setSp_longtitude(String sp_longtitude) {
		this.sp_longtitude = sp_longtitude;
	}
	public String getBig_image_url() {
		return big_image_url;
	}
	public void setBig_image_url(String big_image_url) {
		this.big_image_url = big_image_url;
	}
	public String getSmall_image_url() {
		return small_image_url;
	}
	public void setSmall_image_url(String small_image_url) {
		this.small_image_url = small_image_url;
	}
	public String getCoupon_source() {
		return coupon_source;
	}
	public void setCoupon_source(String coupon_source) {
		this.coupon_source = coupon_source;
	}


}
