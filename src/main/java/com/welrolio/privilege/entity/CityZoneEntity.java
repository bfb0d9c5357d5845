/*
 * Plain serializable record that ties a trade area to its city and its district, by both id and
 * name, through public fields and mostly paired getters and setters.
 */
package com.welrolio.privilege.entity;

import java.io.Serializable;

/**
 * 商圈 (gettradeareas.php 的 tradeareas 中的一项)
 */
public class CityZoneEntity implements DiscountEntity, Serializable {

	/**
	 * Fixed so that serialized instances stay readable while the set of fields stays compatible.
	 */
	private static final long serialVersionUID = 1L;
	public String city_id; // 城市id
	public String city_name; // 城市名称
	public String district_id; // 城区id
	public String distrct_name; // 城区名称 (服务器的拼写)
	public String area_id; // 商圈id
	public String area_name; // 商圈名称

	/**
	 * city_id and city_name have setters only, so read them through the public fields.
	 */
	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}
	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}
	public String getDistrict_id() {
		return district_id;
	}
	public void setDistrict_id(String district_id) {
		this.district_id = district_id;
	}
	public String getDistrct_name() {
		return distrct_name;
	}
	public void setDistrct_name(String distrct_name) {
		this.distrct_name = distrct_name;
	}
	public String getArea_id() {
		return area_id;
	}
	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}
	public String getArea_name() {
		return area_name;
	}
	public void setArea_name(String area_name) {
		this.area_name = area_name;
	}
}
