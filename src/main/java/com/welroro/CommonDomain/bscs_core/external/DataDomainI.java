/*
 * Adds no methods to AbstractDomainObjectI, so any domain object type can implement it without
 * further members.
 */
package com.welroro.CommonDomain.bscs_core.external;

import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

public interface DataDomainI extends AbstractDomainObjectI {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/external/DataDomainI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

}
