/*
 * Contract for an action domain object, letting callers read its predefined action type or test it
 * against a given PreDefinedActionI.
 */
package com.welroro.CommonDomain.Parameter.bscs_core.external;

import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

public interface ActionI extends AbstractDomainObjectI 
{
	final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/external/ActionI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	public PreDefinedActionI getPredefinedActionI();
	public boolean isOfPredefinedActionTypeI(PreDefinedActionI typeI);
}
