/*
 * Simple-parameter contract whose domain values come from a managed pool. It can list all domain
 * values or only the free ones, and names a resource-like type as a string.
 */
package com.welroro.CommonDomain.Parameter.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

import java.util.Vector;

public interface PoolManagedDomainParameterI extends SimpleParameterI
{
	final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/external/PoolManagedDomainParameterI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	public Vector<DomainValueI> getDomainParameterValuesI(	)
		throws ComponentException, 
         ValidationException;
	/**
	 * Separate from getDomainParameterValuesI, so callers wanting only unallocated entries use
	 * this method; both take no arguments.
	 */
	public Vector<DomainValueI> getFreeDomainParameterValuesI(	)
		throws ComponentException, 
			   ValidationException;
	public String getResourceLikeTypeI()
		throws ComponentException, 
         ValidationException;
}
