/*
 * Marks the types a Group may hold; it declares no methods to implement.
 */
package com.welrolio.privilege.entity;

public interface DiscountEntity {
        
}
