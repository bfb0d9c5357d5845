/*
 * Holds only a city id string; it is neither Serializable nor a DiscountEntity.
 */
package com.welrolio.privilege.entity;

public class ZoneEntity {
    public String City_id;
    public String getCity_id() {
		return City_id;
	}
	public void setCity_id(String city_id) {
		City_id = city_id;
	}

    
}
