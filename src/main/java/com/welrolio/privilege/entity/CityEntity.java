/*
 * Plain serializable holder for one city record, with public fields plus getters and setters; the
 * city's districts are kept as a single string.
 */
package com.welrolio.privilege.entity;

import java.io.Serializable;

/**
 * 城市 (getallcities.php 的 cities 中的一项)
 */
public class CityEntity implements DiscountEntity, Serializable {

	/**
	 * Fixed so that serialized instances stay readable while the set of fields stays compatible.
	 */
	private static final long serialVersionUID = 1L;
	public String first_letter; // 首字母 A-Z
	public String city_id; // 城市id
	public String city_name; // 城市名称
	public String districts; // 城区, 原样保存的字符串

	public String getFirst_letter() {
		return first_letter;
	}
	public void setFirst_letter(String first_letter) {
		this.first_letter = first_letter;
	}
	public String getCity_id() {
		return city_id;
	}
	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}
	public String getCity_name() {
		return city_name;
	}
	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}
	public void setDistricts(String districts) {
		this.districts = districts;
	}
}
