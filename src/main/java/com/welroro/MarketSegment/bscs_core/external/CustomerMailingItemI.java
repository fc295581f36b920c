package com.welroro.MarketSegment.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.util.Vector;

/**
 * Customer-specific mailing item. Customer id, sequence number and number of copies can be read
 * and modified. Processed date can only be read, while modification date and last user can only be
 * modified. Number of copies is a long here but an int on MailingI, so moving a value from here to
 * MailingI needs an explicit cast.
 */
public interface CustomerMailingItemI extends AbstractDomainObjectI
{

	/**
	 * Identification string with the @(#) marker.
	 */
	public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/MarketSegment/bscs_core/external/CustomerMailingItemI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


	/**
	 * Read customerId, who own customer mailing item.
	 */
	public long getCustomerIdI();

	/**
	 * Modify customerId, who own customer mailing item.
	 */
	public void setCustomerIdI(long customerId);

	/**
	 * Read timestamp, when the mail will be sent to customer.
	 */
	public long getProcessedDateI();

	/**
	 * Read sequence number.
	 */
	public long getSequenceNoI();

	/**
	 * Modify sequence number.
	 */
	public void setSequenceNoI(long sequenceNo);

	/**
	 * Read number of copies.
	 */
	public long getNumberOfCopiesI();

	/**
	 * Modify number of copies.
	 */
	public void setNumberOfCopiesI(long numberOfCopies);

	/**
	 * Modify timestamp of last modification.
	 */
	public void setModificationDateI(long modificationDate);

	/**
	 * Modify user who performed the last modification.
	 */
	public void setLastUserModifiedI(String userName);

	/**
	 * Read mailing item.
	 *
	 * @return mailing item
	 * @throws ComponentException Occurs when exception occured.
	 * @throws ValidationException Occurs when validation exception occurs.
	 */
	public MailingItemI getMailingItemI()
		throws ComponentException, ValidationException;

	/**
	 * Read attached mailing contents.
	 *
	 * @return all attached mailing contents belonging to this object
	 * @throws ComponentException Occurs when exception occured.
	 * @throws ValidationException Occurs when validation exception occurs.
	 */
	public Vector<CustomerMailingAttachmentI> getCustomerMailingAttachmentsI()
		throws ComponentException, ValidationException;

}
