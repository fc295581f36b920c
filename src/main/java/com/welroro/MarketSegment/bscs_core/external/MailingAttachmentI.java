/*
 * Exposes a predefined mailing attachment whose only own read is its description; MailingItemI
 * lists these, and CustomerMailingAttachmentI links one to a customer's mailing item.
 */
package com.welroro.MarketSegment.bscs_core.external;

import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

public interface MailingAttachmentI extends AbstractDomainObjectI
{

	public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/MarketSegment/bscs_core/external/MailingAttachmentI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


	/**
	 * Read description of predefined mailing attachment.
	 */
	public String getDescriptionI();

}
