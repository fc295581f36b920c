package com.welroro.cma.resource.dao;

import com.welroro.CommonDomain.bscs_core.BusinessUnit;
import com.welroro.Resource.bscs_core.ResourceRegulation;

/**
 * Decides which business unit may edit a directory number. checkForCurrentBusinessUnit returns
 * nothing, so an implementation can report a denial only by throwing.
 */
public interface DirectoryNumberRangeDao {
	/**
	 * Checks if the given business unit is valid for editing the given directory
	 * number.
	 * 
	 * @param pDirNum
	 *            The directory number.
	 * @param pBusinessUnit
	 *            The business unit.
	 * @return TRUE for a valid BU, FALSE otherwise.
	 */
	boolean isValid(String pDirNum, BusinessUnit pBusinessUnit, ResourceRegulation pNumberingPlan);

	/**
	 * Checks if the current business unit is granted for editing the given directory
	 * number and the numbering plan
	 * 
	 * @param pDirNum
	 *            The directory number.
	 * @param pNumberingPlan
	 *            The numbering plan.
	 */
	void checkForCurrentBusinessUnit(String pDirNum, ResourceRegulation pNumberingPlan);

}
