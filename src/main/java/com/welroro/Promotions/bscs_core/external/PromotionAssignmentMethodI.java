/*
 * Exposes an assignment method as a code and a description; PromotionPackageI returns one through
 * getAssignedMethodI, and no setters are declared, so callers of this contract can only read it.
 */
package com.welroro.Promotions.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

public interface PromotionAssignmentMethodI extends AbstractDomainObjectI{
	static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Promotions/bscs_core/external/PromotionAssignmentMethodI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	public String getMethodCodeI() throws ComponentException, ValidationException;
	public String getDescriptionI() throws ComponentException, ValidationException;
}
