/*
 * Gson type token for ArrayList<DiscountEntity>, used by OrderBundleParser; the constructor
 * argument is ignored.
 */
package com.eldero.pertool.model.login;

import com.eldero.pertool.model.entity.DiscountEntity;

import java.util.ArrayList;

class DiscountListTypeToken extends
		com.google.gson.reflect.TypeToken<ArrayList<DiscountEntity>> {
	DiscountListTypeToken(OrderBundleParser orderBundleParser) {
	}
}
