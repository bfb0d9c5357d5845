/*
 * Pairs a merchant's coordinates, kept as Strings, with a Group of AroundDiscountEntity items for
 * discounts near it.
 */
package com.welrolio.privilege.entity;

import java.io.Serializable;

public class MerchantAddressEntity implements  DiscountEntity, Serializable{

	private static final long serialVersionUID = 1L;
    public String merchant_longtitude; //	目标商家位置经度
    public String merchant_latitude; //	目标商家位置纬度
    /**
     * Null until the setter or a direct assignment fills it; the getter hands back this same
     * Group, so changes made through it show up here.
     */
    public Group<AroundDiscountEntity> nearbyDiscountEntities;
    
    
	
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
	public Group<AroundDiscountEntity> getNearbyDiscountEntities() {
		return nearbyDiscountEntities;
	}
	public void setNearbyDiscountEntities(
			Group<AroundDiscountEntity> nearbyDiscountEntities) {
		this.nearbyDiscountEntities = nearbyDiscountEntities;
	}
	
	
	
	
}
