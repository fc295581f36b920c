/*
 * Read contract for a general ledger account, giving its code, active state, entry date as a long
 * and description. All four getters are declared to throw ComponentException or
 * ValidationException, and the contract builds on AbstractDomainObjectI.
 */
package com.welroro.Accounting.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

public interface GeneralLedgerAccountI extends AbstractDomainObjectI
{
	public static final String		WHAT_ID	= "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/bscs_core/external/GeneralLedgerAccountI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	String getCodeI() throws ComponentException, ValidationException;
	boolean isActiveI() throws ComponentException, ValidationException;
	long getEntryDateI() throws ComponentException, ValidationException;
	String getDescriptionI() throws ComponentException, ValidationException;

	
//	 End interface GeneralLedgerAccountI.
}
