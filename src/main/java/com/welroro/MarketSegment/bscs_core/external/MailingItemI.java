package com.welroro.MarketSegment.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.util.Vector;

/**
 * Predefined mailing item. Only reading the attachment list declares the checked exceptions;
 * description and entry date do not.
 */
public interface MailingItemI extends AbstractDomainObjectI
{

	public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/MarketSegment/bscs_core/external/MailingItemI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


	/**
	 * Read description of predefined mailing
	 */
	public String getDescriptionI();

	/**
	 * Read entry date of predefined mailing
	 */
	public long getEntryDateI();

	/**
	 * Read attached mailing attachments
	 * 
	 * @return all attached mailing attachments belonging to this object
	 */
	public Vector<MailingAttachmentI> getMailingAttachmentsI()
		throws ComponentException, ValidationException;

}
