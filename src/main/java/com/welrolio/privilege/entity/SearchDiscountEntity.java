/*
 * Summarizes one brand in a search result, with its coupon and place counts as Strings plus one
 * nested SearchDiscountForCouponEntity; lists of these are held in Merchant2AddressEntity.
 */
package com.welrolio.privilege.entity;

import java.io.Serializable;

public class SearchDiscountEntity implements Serializable,DiscountEntity{

    public String brand_name;
    /**
     * Counts are text, so comparing or summing them needs parsing and handling of null.
     */
    public String coupons_count;
    public String sps_count;
    /**
     * One nested coupon entry, null until set.
     */
    public SearchDiscountForCouponEntity searchDiscountForCouponEntity;
    
    
    public SearchDiscountForCouponEntity getSearchDiscountForCouponEntity() {
		return searchDiscountForCouponEntity;
	}
	public void setSearchDiscountForCouponEntity(
			SearchDiscountForCouponEntity searchDiscountForCouponEntity) {
		this.searchDiscountForCouponEntity = searchDiscountForCouponEntity;
	}
	public String getBrand_name() {
		return brand_name;
	}
	public void setBrand_name(String brand_name) {
		this.brand_name = brand_name;
	}
	public String getCoupons_count() {
		return coupons_count;
	}
	public void setCoupons_count(String coupons_count) {
		this.coupons_count = coupons_count;
	}
	public String getSps_count() {
		return sps_count;
	}
	public void setSps_count(String sps_count) {
		this.sps_count = sps_count;
	}

    
    
    
}
