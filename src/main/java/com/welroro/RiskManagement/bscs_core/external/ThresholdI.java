/*
 * ThresholdI is the external view of a threshold. It exposes the type code, the text and the
 * default flag, and adds the public identifier from PublicIdentifierI; Threshold implements it.
 */
package com.welroro.RiskManagement.bscs_core.external;

import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.domain.PublicIdentifierI;

public interface ThresholdI extends AbstractDomainObjectI, PublicIdentifierI
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/RiskManagement/bscs_core/external/ThresholdI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public String getTypeI();

	public String getTextI();

	public boolean isDefaultI();

}
