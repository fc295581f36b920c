/*
 * Node holding a parameter's value, linked to its ParameterI, its siblings, its predecessor nodes
 * and a TaskI. It also reports whether a request is pending or provisioning is required, and
 * returns a ParameterValueNodeInfoI holder and a valid-from date.
 */
package com.welroro.CommonDomain.Parameter.bscs_core.external;

import com.welroro.TaskManagement.bscs_core.external.TaskI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.util.List;
import java.util.Vector;

public interface ParameterValueNodeI extends AbstractDomainObjectI
{
	final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/external/ParameterValueNodeI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	/**
	 * Returns a List, while getSiblingsI returns a Vector.
	 */
	public List<ParameterValueNodeI> getPredecessorsI()
	throws ComponentException, 
         ValidationException;
	public boolean isRequestPendingI()
	throws ComponentException, 
         ValidationException;
	public boolean isProvisioningRequiredI()
	throws ComponentException, 
         ValidationException;
	public ParameterI getParameterI()
	throws ComponentException, 
         ValidationException;
	public Vector<ParameterValueNodeI> getSiblingsI()
	throws ComponentException, 
         ValidationException;
	public ParameterValueNodeInfoI getParameterValueNodeInfoI()
	throws ComponentException, 
         ValidationException;
	/**
	 * Returned as a long, whereas the factory and set methods in this package take
	 * java.sql.Timestamp values.
	 */
	public long getValidFromDateI()
	throws ComponentException, 
         ValidationException;
	public TaskI getTaskI()
	throws ComponentException, 
         ValidationException;
}
