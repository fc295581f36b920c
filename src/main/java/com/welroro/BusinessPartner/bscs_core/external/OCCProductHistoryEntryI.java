package com.welroro.BusinessPartner.bscs_core.external;

import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 *
 * Instances of this class are part of the communication between the CMS and 3rd party applications regarding the history
 * of products at OCCs. 
 *
 */
public interface OCCProductHistoryEntryI  extends AbstractDomainObjectI
{
	/** @fragment <fs-id name="CMS"/>
	* The what ID 
	*/
	static final String WHAT_ID =
		"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/external/OCCProductHistoryEntryI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

}
