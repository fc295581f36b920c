/*
 * Factory for parameter value nodes. It builds the first set of nodes for a
 * ReadWriteParameterizableI, or a successor version of an existing node, and both can also be
 * driven by a ParameterTemplateI. Initial creation can also be steered by a target-unit flag or by
 * a list of parameters to clone. isNewVersionI lets callers test a node produced by these calls.
 */
package com.welroro.CommonDomain.Parameter.bscs_core.external;

import com.welroro.Topology.bscs_core.Instance;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.sql.Timestamp;
import java.util.List;
import java.util.Vector;

public interface ParameterValueNodeFactoryI extends AbstractDomainObjectI {

	final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/external/ParameterValueNodeFactoryI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Takes the node to succeed, an owner Instance and a validity start. earliestDueI is a String,
	 * not a Timestamp.
	 */
	public ParameterValueNodeI createNewVersionI(
			ParameterValueNodeI previousVersionParameterValueNodeI,
			Instance ownerI,
			Timestamp validFromI,
			String earliestDueI) throws ComponentException, ValidationException;

	/**
	 * Overloaded with the method below, which takes a List of ParameterI; both return a Vector of
	 * new nodes.
	 */
	public Vector<ParameterValueNodeI> createInitialVersionI(
			ReadWriteParameterizableI parameterizableI,
			boolean isATargetUnitI) 
							throws ComponentException, 
	        			   		   ValidationException;

	public Vector<ParameterValueNodeI> createInitialVersionI(
			ReadWriteParameterizableI parameterizableI,
			List <ParameterI> cloneableParametersI) 
	 								throws ComponentException, 
	        					   		   ValidationException;						   

	public Vector<ParameterValueNodeI> createInitialVersionFromTemplateI(ReadWriteParameterizableI parameterizableI,
            ParameterTemplateI parameterTemplateI)
     			throws ComponentException, 
        				ValidationException; 

	/**
	 * Declares only ComponentException, unlike createInitialVersionFromTemplateI, so callers need
	 * not handle ValidationException here.
	 */
	public Vector<ParameterValueNodeI> createNewVersionFromTemplateI(ReadWriteParameterizableI parameterizableI,
									   ParameterTemplateI parameterTemplateI)
 					 throws ComponentException;

	public boolean isNewVersionI(
					    	  ParameterValueNodeI parameterValueNodeI)
						throws ComponentException, 
						   	   ValidationException;
}
