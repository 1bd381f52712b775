/*
 * Gson type token for ArrayList<ResSortEntity>, used by SortListParser.
 */
package com.eldero.pertool.model.login;

import com.eldero.pertool.model.entity.ResSortEntity;

import java.util.ArrayList;

class SortListTypeToken extends
		com.google.gson.reflect.TypeToken<ArrayList<ResSortEntity>> {
}
