package com.welrolio.privilege.database_dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.welrolio.privilege.entity.DiscountDetailEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DiscountDetailDaoTest {

	@Test
	public void findsOneCouponById() {
		DiscountDetailDao dao = new DiscountDetailDao(RuntimeEnvironment.getApplication());
		for (String id : new String[] { "1", "2" }) {
			DiscountDetailEntity e = new DiscountDetailEntity();
			e.setCoupon_id(id);
			e.setSp_phone("010-" + id);
			dao.addSingleDiscount(e);
		}
		assertEquals("010-2", dao.findSingleDiscount("2").getSp_phone());
		assertNull(dao.findSingleDiscount("9"));
	}
}
