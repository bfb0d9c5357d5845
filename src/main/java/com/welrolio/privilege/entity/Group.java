/*
 * A typed ArrayList of DiscountEntity items that is itself a DiscountEntity, so groups can nest.
 */
package com.welrolio.privilege.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class Group<T extends DiscountEntity> extends ArrayList<T> implements DiscountEntity, Serializable{

	private static final long serialVersionUID = 1L;
	
}
