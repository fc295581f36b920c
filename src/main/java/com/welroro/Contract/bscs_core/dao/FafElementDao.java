/*
 * Loads FAF elements either by their id or by an integer external key.
 */
package com.welroro.Contract.bscs_core.dao;

import com.welroro.Contract.bscs_core.FafElement;
import com.welroro.ccb.func.ect.ComponentException;

public interface FafElementDao {

	public FafElement getFafElement(Long  id) throws ComponentException;

	public FafElement getFafElementByExternalKey(Integer externalKey) throws ComponentException;

}
