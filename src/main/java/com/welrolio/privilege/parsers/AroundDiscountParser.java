/*
 * Reads a nearby-discount JSON response from a stream into a Group of AroundDiscountEntity, one
 * per element of the sps array. Each element's show_coupon value is handed as text to
 * AroundDiscountForCouponParser, and the result is attached to that shop entity. A failure outside
 * the image block makes parse return null, and the stream is closed on every path.
 */
package com.welrolio.privilege.parsers;

import com.welrolio.privilege.entity.AroundDiscountEntity;
import com.welrolio.privilege.entity.AroundDiscountForCouponEntity;
import com.welrolio.privilege.entity.Group;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 周边优惠
 * */

public class AroundDiscountParser implements Parser {

	public Group<AroundDiscountEntity> aroundDiscountEntities;

	public AroundDiscountEntity aroundDiscountEntity;

	public JSONObject obj;

	@Override
	public Object parse(InputStream inputStream) {

		try {
			aroundDiscountEntities = new Group<AroundDiscountEntity>();

			StringBuffer buffer = new StringBuffer();
			int ch = 0;
			// Each byte is appended as one char of value 0 to 255, so the buffer holds the raw
			// bytes rather than decoded text.
			while ((ch = inputStream.read()) >= 0) {
				buffer.append((char) ch);
			}
			inputStream.close();
			System.out.println("返回xml=" + new String(buffer.toString().getBytes("8859_1"), "UTF-8"));
			// Encoding the buffer back with ISO-8859-1 restores the original bytes one for one,
			// which are then decoded as UTF-8; a three-byte UTF-8 character, for example, is three
			// chars in the buffer and one after this step.
			obj = new JSONObject(new String(buffer.toString().getBytes("8859_1"), "UTF-8"));

			JSONArray arrays = obj.getJSONArray("sps");

			for (int i = 0; i < arrays.length(); i++) {

				aroundDiscountEntity = new AroundDiscountEntity();
				obj = arrays.getJSONObject(i);

				aroundDiscountEntity.setSp_lat(obj.getString("sp_lat"));
				aroundDiscountEntity.setSp_lng(obj.getString("sp_lng"));
				aroundDiscountEntity.setSeq_id(obj.getString("seq_id"));
				aroundDiscountEntity.setSp_name(new String(obj.getString("sp_name").getBytes("UTF-8"), "UTF-8"));
				aroundDiscountEntity.setSp_id(obj.getString("sp_id"));
				aroundDiscountEntity.setSp_address(new String(obj.getString("sp_address").getBytes("UTF-8"), "UTF-8"));
				aroundDiscountEntity.setDistrict_name(new String(obj.getString("district_name").getBytes("UTF-8"), "UTF-8"));
				aroundDiscountEntity.setArea_name(new String(obj.getString("area_name").getBytes("UTF-8"), "UTF-8"));
				aroundDiscountEntity.setCoupons_count(obj.getString("coupons_count"));
				// Image fields are optional: a missing big_image_url or small_image_url is printed
				// and the shop is still added, but when big_image_url is absent the small one is
				// skipped too, since both sit in one try.
				try {
					aroundDiscountEntity.setBig_image_url(new String(obj.getString("big_image_url").getBytes("UTF-8"), "UTF-8"));
					System.out.println("seq_id===" + obj.getString("sp_id"));
					System.out.println("sp_name===" + new String(obj.getString("sp_name").getBytes("UTF-8"), "UTF-8"));
					System.out.println("big_image_url===" + new String(obj.getString("big_image_url").getBytes("UTF-8"), "UTF-8"));
					System.out.println("===============================");
					aroundDiscountEntity.setSmall_image_url(new String(obj.getString("small_image_url").getBytes("UTF-8"), "UTF-8"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				AroundDiscountForCouponParser aroundDiscountForCouponParser = new AroundDiscountForCouponParser();

				// A missing show_coupon key throws and the whole parse returns null; a present but
				// unparsable value makes the coupon parser return null, and the shop is kept
				// without a coupon.
				AroundDiscountForCouponEntity aroundDiscountForCouponEntity = aroundDiscountForCouponParser
 .parse(obj.getString("show_coupon"));
				aroundDiscountEntity.setAroundDiscountForCouponEntity(aroundDiscountForCouponEntity);

				aroundDiscountEntities.add(aroundDiscountEntity);
				aroundDiscountEntity = null;

			}
			return aroundDiscountEntities;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 解析出错时也关闭响应流
			try {
				inputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
