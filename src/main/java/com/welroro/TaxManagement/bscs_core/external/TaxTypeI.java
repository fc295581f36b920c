/*
 * Tax type contract that adds a description whose getter may throw ComponentException or
 * ValidationException; TaxType implements it and TaxManagementService reads its id and
 * description.
 */
package com.welroro.TaxManagement.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

public interface TaxTypeI extends AbstractDomainObjectI {
	public String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaxManagement/bscs_core/external/TaxTypeI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public String getDescriptionI() throws ComponentException, ValidationException;
}
