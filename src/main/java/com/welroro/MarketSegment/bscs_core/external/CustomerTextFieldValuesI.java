package com.welroro.MarketSegment.bscs_core.external;

import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * Interface for use case mailing list.
 */
public interface CustomerTextFieldValuesI extends AbstractDomainObjectI
{

	/**
	 * Identification constant with the @(#) marker. As in the check and combo variants, values are
	 * addressed by an int field number and the owning org node is set through setOrgNodeI. Only
	 * the value type, String, differs between the three.
	 */
	public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/MarketSegment/bscs_core/external/CustomerTextFieldValuesI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	// public accessible service methods //


	/**
	 * Get text value.
	 *
	 * @param fieldNo field number
	 * @return text value
	 * @throws ComponentException Occurs when exception occured.
	 * @throws ValidationException Occurs when validation exception occurs.
	 */
	public String getTextFieldValueI(int fieldNo)
		throws ComponentException, ValidationException;

	/**
	 * Modify text value.
	 *
	 * @param fieldNo field number
	 * @param value   new value
	 * @throws ComponentException Occurs when exception occured.
	 * @throws ValidationException Occurs when validation exception occurs.
	 */
	public void setTextFieldValueI(int fieldNo, String value)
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
