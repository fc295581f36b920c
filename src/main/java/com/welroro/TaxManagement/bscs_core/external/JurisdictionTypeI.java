/*
 * Jurisdiction type contract that adds a description; TaxManagementService publishes its id
 * alongside each tax code.
 */
package com.welroro.TaxManagement.bscs_core.external;

import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

public interface JurisdictionTypeI extends AbstractDomainObjectI {
	public String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaxManagement/bscs_core/external/JurisdictionTypeI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public String getDescriptionI();
}
