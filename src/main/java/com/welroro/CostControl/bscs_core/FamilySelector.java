/*
 * Contract for choosing one Family from a party type short name and an optional bill cycle id. A
 * failure is reported as a ComponentException.
 */
package com.welroro.CostControl.bscs_core;

import com.welroro.ccb.func.ect.ComponentException;

public interface FamilySelector {

	public static final String WHAT_ID = 
		"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CostControl/bscs_core/FamilySelector.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


	public Family getProposedFamily(String pPartyTypeShortName, String pBillCycleId)
	throws ComponentException;
	
}
