/*
 * Named template that ties a network service to a tree of parameter template nodes. Callers start
 * from the root nodes, or jump straight to a node by a long index. It also exposes a public key
 * string.
 */
package com.welroro.CommonDomain.Parameter.bscs_core.external;

import com.welroro.Product.bscs_core.external.NetworkServiceI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.util.Vector;

public interface ParameterTemplateI extends AbstractDomainObjectI
{
	final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/external/ParameterTemplateI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	public String getDescriptionI();
	public NetworkServiceI getNetworkServiceI();
	/**
	 * Returns only the top-level nodes; deeper nodes are reached through
	 * CompositeParameterTemplateNodeI.getChildrenOfSetI.
	 */
	public Vector<ParameterTemplateNodeI> getRootParameterTemplateNodesI()
		throws ComponentException, 
	    	   ValidationException;
    public String getPublicKeyI();
    /**
     * Declares ValidationException before ComponentException, which changes nothing for callers
     * since both are checked and must be handled.
     */
    public ParameterTemplateNodeI getParameterTemplateNodeI(long parameterValueNodeIndexI) throws ValidationException, ComponentException;
}
