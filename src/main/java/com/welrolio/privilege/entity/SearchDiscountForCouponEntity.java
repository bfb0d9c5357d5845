/*
 * Describes one coupon and its place as returned for a search: images, district and area names,
 * validity window, coordinates, place id and name, title, address, rules, coupon id, source and
 * seq_id. It sits inside SearchDiscountEntity and, like the other entities, keeps every value as a
 * String in a public field with a getter and setter. It is Serializable and a DiscountEntity but
 * declares no serialVersionUID.
 */
package com.welrolio.privilege.entity;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID, the JVM derives one from the class members, so adding,
 * removing or retyping a field makes previously serialized instances fail to read back.
 */
public class SearchDiscountForCouponEntity  implements Serializable,DiscountEntity{

    public String big_image_url;
    public String small_image_url;
    public String district_name;
    public String area_name;
    public String begintime;
    public String endtime;
    /**
     * Coordinate names here are sp_latitude and sp_longitude, not the sp_longtitude spelling in
     * DiscountDetailEntity, so copying between the two must map by hand.
     */
    public String sp_latitude;
    public String sp_longitude;
    public String sp_id;
    public String sp_name;
    public String coupon_title;
    public String sp_address;
    public String coupon_rules;
    public String coupon_id;
    public String coupon_source;
    /**
     * Held as text, like seq_id on AroundDiscountEntity.
     */
    public String seq_id;

    
	public String getSp_longitude() {
		return sp_longitude;
	}

	public void setSp_longitude(String sp_longitude) {
		this.sp_longitude = sp_longitude;
	}

	public String getSp_latitude() {
		return sp_latitude;
	}

	public void setSp_latitude(String sp_latitude) {
		this.sp_latitude = sp_latitude;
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

	public String getSeq_id() {
		return seq_id;
	}

	public void setSeq_id(String seq_id) {
		this.seq_id = seq_id;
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

	public String getCoupon_title() {
		return coupon_title;
	}

	public void setCoupon_title(String coupon_title) {
		this.coupon_title = coupon_title;
	}

	public String getSp_address() {
		return sp_address;
	}

	public void setSp_address(String sp_address) {
		this.sp_address = sp_address;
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

	public String getSmall_image_url() {
		return small_image_url;
	}

	public void setSmall_image_url(String small_image_url) {
		this.small_image_url = small_image_url;
	}

	public String getBig_image_url() {
		return big_image_url;
	}

	public void setBig_image_url(String big_image_url) {
		this.big_image_url = big_image_url;
	}

    
    
    
}
