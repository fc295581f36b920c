/*
 * Marker interface that adds nothing to AbstractDomainObjectI beyond its identification constant.
 */
package com.welroro.CommonDomain.Parameter.bscs_core.external;

import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

public interface ParameterValueNodesBaseI extends AbstractDomainObjectI
{
	final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/external/ParameterValueNodesBaseI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
}
