/*
 * Value-side counterpart of a composite template node. It holds child value nodes grouped into
 * numbered sets, which callers can read, add, delete and count. Adding and deleting a set each
 * take an Instance, a timestamp and a reason string. isSetDeletedI answers for a single set index,
 * and getCompositeParameterI links the node back to its parameter definition.
 */
package com.welroro.CommonDomain.Parameter.bscs_core.external;

import com.welroro.Topology.bscs_core.Instance;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

import java.sql.Timestamp;
import java.util.Vector;

public interface CompositeParameterValueNodeI extends ParameterValueNodeI 
{
	final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/external/CompositeParameterValueNodeI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	public Vector<ParameterValueNodeI> getChildrenOfSetI(long setIndexI)
	throws ComponentException, 
         ValidationException;
	/**
	 * Takes a validFrom timestamp and returns the value nodes that make up the set it adds.
	 */
	public Vector<ParameterValueNodeI> addSetI(Instance instanceI, 
									 Timestamp validFromI,
									 String reasonI)
		throws ComponentException, 
    		   ValidationException;
	/**
	 * Takes a validTo timestamp, where addSetI takes a validFrom.
	 */
	public void deleteSetI(long setIndexI, Instance instanceI, Timestamp validToI, String reasonI)
		throws ComponentException, 
    		   ValidationException;
	public int getNumberOfSetsI()
		throws ComponentException, 
    		   ValidationException;
	/**
	 * Indexes sets by long, as getChildrenOfSetI and deleteSetI do, while getNumberOfSetsI returns
	 * an int.
	 */
	public boolean isSetDeletedI(long setIndexI)
		throws ComponentException, 
	    	   ValidationException;
	public CompositeParameterI getCompositeParameterI()
		throws ComponentException, 
	    	   ValidationException;
}
