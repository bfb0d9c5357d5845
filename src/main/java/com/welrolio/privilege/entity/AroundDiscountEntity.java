/*
 * Holds one place listed with its discounts, as a serializable DiscountEntity that can sit in a
 * Group, such as the nearby list in MerchantAddressEntity. Every value, the coordinates and
 * coupons_count included, is kept as a String, so callers parse numbers themselves and must handle
 * null or non-numeric text. Each field is public and also has a getter and setter, so it can be
 * filled either way. A single nested AroundDiscountForCouponEntity carries the coupon part.
 */
package com.welrolio.privilege.entity;

import java.io.Serializable;

public class AroundDiscountEntity implements DiscountEntity, Serializable{

    /**
     * Fixed at 1L rather than computed from the fields, so serialized copies stay readable after
     * field changes that stay compatible.
     */
    private static final long serialVersionUID = 1L;
    public String big_image_url; //（展示图片url）
    public String small_image_url; //（展示图片url）
    public String sp_lat;
    public String sp_lng;
    public String seq_id;
    public String sp_name;
    public String sp_id;
    public String sp_address;
    public String district_name;
    public String area_name;
    /**
     * Held as text, not a number, so any count comparison needs parsing first.
     */
    public String coupons_count;
    /**
     * One coupon object rather than a list, and it is null until set, so readers check it before
     * use.
     */
    public AroundDiscountForCouponEntity aroundDiscountForCouponEntity;
    
    
    public AroundDiscountForCouponEntity getAroundDiscountForCouponEntity() {
		return aroundDiscountForCouponEntity;
	}

	public void setAroundDiscountForCouponEntity(AroundDiscountForCouponEntity aroundDiscountForCouponEntity) {
		this.aroundDiscountForCouponEntity = aroundDiscountForCouponEntity;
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

	public String getSp_lat() {
		return sp_lat;
	}

	public void setSp_lat(String sp_lat) {
		this.sp_lat = sp_lat;
	}

	public String getSp_lng() {
		return sp_lng;
	}

	public void setSp_lng(String sp_lng) {
		this.sp_lng = sp_lng;
	}

	public String getSeq_id() {
		return seq_id;
	}

	public void setSeq_id(String seq_id) {
		this.seq_id = seq_id;
	}

	public String getSp_name() {
		return sp_name;
	}

	public void setSp_name(String sp_name) {
		this.sp_name = sp_name;
	}

	public String getSp_id() {
		return sp_id;
	}

	public void setSp_id(String sp_id) {
		this.sp_id = sp_id;
	}

	public String getSp_address() {
		return sp_address;
	}

	public void setSp_address(String sp_address) {
		this.sp_address = sp_address;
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

	public String getCoupons_count() {
		return coupons_count;
	}

	public void setCoupons_count(String coupons_count) {
		this.coupons_count = coupons_count;
	}
    
}
