/*
 * Contract for a domain object exposing a description and a default flag. Both accessors declare
 * ComponentException and ValidationException, so every caller must handle either checked failure.
 */
package com.welroro.CommonDomain.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

public interface BalanceAdjustmentReasonI extends AbstractDomainObjectI {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/external/BalanceAdjustmentReasonI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	String getDescriptionI() throws ComponentException, ValidationException;

	boolean isDefaultI() throws ComponentException, ValidationException;
}
