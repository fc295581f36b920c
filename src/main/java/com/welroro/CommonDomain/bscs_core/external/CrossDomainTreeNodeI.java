/*
 * Generic tree-node contract in which the parent type P and the child type C may differ, so a node
 * can sit between two domain types. Children are addressed by int index through getChildAtI and
 * getIndexI, alongside getChildCountI and isLeafI.
 */
package com.welroro.CommonDomain.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

public interface CrossDomainTreeNodeI<P, C> extends AbstractDomainObjectI {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/external/CrossDomainTreeNodeI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	C getChildAtI(int index) throws ComponentException, ValidationException;

	int getChildCountI() throws ComponentException, ValidationException;

	P getParentI() throws ComponentException, ValidationException;

	boolean isLeafI() throws ComponentException, ValidationException;

	int getIndexI(C child) throws ComponentException, ValidationException;
}
