/*
 * Holds one recommended coupon together with the place it belongs to: image, id, title, rules,
 * place id, name, address, coordinates and validity window. All values are Strings in public
 * fields with matching getters and setters. The class is a Serializable DiscountEntity, so it can
 * be listed in a Group.
 */
package com.welrolio.privilege.entity;

import java.io.Serializable;

public class RecommendDiscountEntity implements DiscountEntity, Serializable{

    /**
     * Fixed at 1L, so the serialized form is matched by this number rather than one computed from
     * the fields.
     */
    private static final long serialVersionUID = 1L;
    public String big_image_url; //	text	优惠券logo
    public String coupon_id; //	优惠券id
    public String coupon_title; //	string	优惠券标题
    public String coupon_rules; //	text	优惠券描述
    public String sp_id; //	门店id
    public String sp_name; //	string	门店名称
    public String sp_address; //	string	门店地址
    /**
     * Spelled sp_lattitude here, unlike sp_latitude in other classes, so code reading fields by
     * name must use this exact spelling.
     */
    public String sp_lattitude; //	门店纬度
    public String sp_longtitude; //	门店经度
    /**
     * begintime and endtime are plain text with no parsing or ordering check, so an end before a
     * begin is stored as given.
     */
    public String begintime; //	string	coupon使用时间范围
    public String endtime; //	string	coupon使用时间范围
	
    
    
    
	public String getBig_image_url() {
		return big_image_url;
	}
	public void setBig_image_url(String big_image_url) {
		this.big_image_url = big_image_url;
	}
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
	public String getSp_lattitude() {
		return sp_lattitude;
	}
	public void setSp_lattitude(String sp_lattitude) {
		this.sp_lattitude = sp_lattitude;
	}
	public String getSp_longtitude() {
		return sp_longtitude;
	}
	public void setSp_longtitude(String sp_longtitude) {
		this.sp_longtitude = sp_longtitude;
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
