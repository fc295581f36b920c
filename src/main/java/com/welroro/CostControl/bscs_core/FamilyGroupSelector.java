package com.welroro.CostControl.bscs_core;

import com.welroro.ccb.func.ect.ComponentException;

/**
 * Purpose: Interface to be implemented by FamilyGroup selection algorithms.<br/>
 */
public interface FamilyGroupSelector {

	/**
	 * Implementations return a group or throw ComponentException when none fits; the declared
	 * contract has no null result.
	 */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CostControl/bscs_core/FamilyGroupSelector.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


	/**
	 * Returns a FamilyGroup, which will be used for the family selection.
	 * 
	 * @param pPartyTypeShortName
	 * 
	 * @throws ComponentException
	 *             is thrown if no appropriate family group is found.
	 */
	public FamilyGroup getProposedFamilyGroup(String pPartyTypeShortName) throws ComponentException;

}
