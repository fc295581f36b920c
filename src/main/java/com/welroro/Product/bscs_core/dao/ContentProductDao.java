/*
 * Declares one lookup of a content product by id that may throw ComponentException.
 */
package com.welroro.Product.bscs_core.dao;

import com.welroro.Product.bscs_core.external.ContentProductI;
import com.welroro.ccb.func.ect.ComponentException;

public interface ContentProductDao {

	public ContentProductI getContentProduct(Long pId)
			throws ComponentException;
}
