/*
 * Pairs a merchant's coordinates, stored as Strings, with a Group of SearchDiscountEntity results;
 * fields are public and also have accessors.
 */
package com.welrolio.privilege.entity;

import java.io.Serializable;

public class Merchant2AddressEntity implements DiscountEntity, Serializable{

    private static final long serialVersionUID = 1L;
    public String merchant_longtitude;
    public String merchant_latitude;
    /**
     * Null until set; serializing this object also serializes every list element, which works
     * because SearchDiscountEntity is Serializable.
     */
    public Group<SearchDiscountEntity> searchDiscountEntities;
    
    public Group<SearchDiscountEntity> getSearchDiscountEntities() {
		return searchDiscountEntities;
	}
	public void setSearchDiscountEntities(
			Group<SearchDiscountEntity> searchDiscountEntities) {
		this.searchDiscountEntities = searchDiscountEntities;
	}
	public String getMerchant_longtitude() {
		return merchant_longtitude;
	}
	public void setMerchant_longtitude(String merchant_longtitude) {
		this.merchant_longtitude = merchant_longtitude;
	}
	public String getMerchant_latitude() {
		return merchant_latitude;
	}
	public void setMerchant_latitude(String merchant_latitude) {
		this.merchant_latitude = merchant_latitude;
	}
	/**
	 * Returns the fixed 1L constant.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
    
    
}
