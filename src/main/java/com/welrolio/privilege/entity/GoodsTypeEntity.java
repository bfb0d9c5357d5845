/*
 * Serializable id-and-name pair for one goods category, exposed both as public fields and through
 * getters and setters.
 */
package com.welrolio.privilege.entity;

import java.io.Serializable;

/**
 * 商品类型 (getcats.php 的 types 中的一项)
 */
public class GoodsTypeEntity implements DiscountEntity, Serializable {

	private static final long serialVersionUID = 1L;
	public String id; // 类型id
	public String name; // 类型名称

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
