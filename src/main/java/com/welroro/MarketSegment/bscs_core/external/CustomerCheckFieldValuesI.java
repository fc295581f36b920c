package com.welroro.MarketSegment.bscs_core.external;

import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * Interface for use case mailing list.
 */
public interface CustomerCheckFieldValuesI extends AbstractDomainObjectI
{

	/**
	 * Identification string starting with the @(#) marker that the what utility scans for. Check
	 * values are booleans addressed by an int field number, and the owning org node is set through
	 * setOrgNodeI; the text and combo variants keep the same shape.
	 */
	public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/MarketSegment/bscs_core/external/CustomerCheckFieldValuesI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	// public accessible service methods //


	/**
	 * Get boolean value.
	 *
	 * @param fieldNo field number
	 * @return boolean value
	 * @throws ComponentException Occurs when exception occured.
	 * @throws ValidationException Occurs when validation exception occurs.
	 */
	public boolean getCheckFieldValueI(int fieldNo)
		throws ComponentException, ValidationException;

	/**
	 * Modify boolean value.
	 *
	 * @param fieldNo field number
	 * @param value   new value
	 * @throws ComponentException Occurs when exception occured.
	 * @throws ValidationException Occurs when validation exception occurs.
	 */
	public void setCheckFieldValueI(int fieldNo, boolean value)
		throws ComponentException, ValidationException;

	/**
	 * Modify org node, this object belongs to.
	 *
	 * @param orgNode org node data object
	 * @throws ComponentException Occurs when exception occured.
	 * @throws ValidationException Occurs when validation exception occurs.
	 */
	public void setOrgNodeI(OrgNodeI orgNode)
		throws ComponentException, ValidationException;

}
