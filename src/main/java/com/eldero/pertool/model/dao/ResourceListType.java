package com.eldero.pertool.model.dao;

import com.google.gson.reflect.TypeToken;
import com.eldero.pertool.model.entity.ResEntity;

import java.util.ArrayList;

/**
 * Type token for a list of resource entities.
 */
class ResourceListType extends TypeToken<ArrayList<ResEntity>> {
	
	/** The resource dao. */
	final ResourceDao resourceDao;

	/**
	 * Instantiates a new resource list type.
	 * 
	 * @param resDao
	 *            the res dao
	 */
	ResourceListType(ResourceDao resDao) {
		resourceDao = resDao;
	}
}
