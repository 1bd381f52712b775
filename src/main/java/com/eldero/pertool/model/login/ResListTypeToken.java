/*
 * Gson type token for ArrayList<SuGuoEntity>, used by ReclassifyParser; its constructor argument
 * is unused.
 */
package com.eldero.pertool.model.login;

import com.eldero.pertool.model.entity.SuGuoEntity;

import java.util.ArrayList;

class ResListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<SuGuoEntity>> {
	ResListTypeToken(ReclassifyParser reclassifyParser) {
	}
}
