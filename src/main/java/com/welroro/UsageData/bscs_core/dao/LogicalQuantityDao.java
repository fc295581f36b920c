package com.welroro.UsageData.bscs_core.dao;

import com.welroro.UsageData.bscs_core.LogicalQuantity;

/**
 * Interface for the Logical Quantity DAO.
 *
 */
public interface LogicalQuantityDao
{
	/**
	 * Returns the logical quantity with the given external key.
	 *
	 * @param pExternalKey the external key of the logical quantity.
	 * @return the logical quantity.
	 */
	LogicalQuantity getLogicalQuantityFromExternalKey(Integer pExternalKey);

	/**
	 * Returns the logical quantity for money/monetary values.
	 *
	 * @return the monetary logical quantity.
	 */
	LogicalQuantity getMonetaryLogicalQuantity();
}
