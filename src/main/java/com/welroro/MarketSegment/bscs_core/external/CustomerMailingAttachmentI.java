package com.welroro.MarketSegment.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * Links a customer mailing item to a predefined mailing attachment. Customer id and sequence
 * number have setters but no getters here, so they can be written but not read back through this
 * interface.
 */
public interface CustomerMailingAttachmentI extends AbstractDomainObjectI
{

	/**
	 * Identification string with the @(#) marker.
	 */
	public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/MarketSegment/bscs_core/external/CustomerMailingAttachmentI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


	/**
	 * Modify customerId, who own customer mailing attachment.
	 */
	public void setCustomerIdI(long customerId);

	/**
	 * Modify sequence number.
	 */
	public void setSequenceNoI(long sequenceNo);

	/**
	 * Read mailing item.
	 *
	 * @return mailing item
	 * @throws ComponentException Occurs when exception occured.
	 * @throws ValidationException Occurs when validation exception occurs.
	 */
	public CustomerMailingItemI getCustomerMailingItemI()
		throws ComponentException, ValidationException;

	/**
	 * Read mailing attachment.
	 *
	 * @return mailing attachment
	 * @throws ComponentException Occurs when exception occured.
	 * @throws ValidationException Occurs when validation exception occurs.
	 */
	public MailingAttachmentI getMailingAttachmentI()
		throws ComponentException, ValidationException;

}
