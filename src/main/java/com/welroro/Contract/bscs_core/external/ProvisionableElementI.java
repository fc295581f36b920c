/*
 * Declares an element that can be provisioned. It holds one task, readable and settable, and
 * returns its provisionable children as a Vector of the same type, so a caller can walk down
 * nested elements by calling the method again on each child.
 */
package com.welroro.Contract.bscs_core.external;

import com.welroro.TaskManagement.bscs_core.external.TaskI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.util.Vector;

public interface ProvisionableElementI extends AbstractDomainObjectI
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/external/ProvisionableElementI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public TaskI getTaskI() throws ComponentException, ValidationException;

	public void setTaskI( TaskI iTaskI) throws ComponentException, ValidationException;

	public Vector<ProvisionableElementI> getProvisionableChildrenI() throws ComponentException, ValidationException; 
}
