/*
 * Node in a parameter template tree. It exposes the parameter it stands for, its depth as a long
 * level, its siblings and its parent, so callers can walk the tree upward or sideways.
 */
package com.welroro.CommonDomain.Parameter.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.util.Vector;

public interface ParameterTemplateNodeI extends AbstractDomainObjectI
{
	final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/external/ParameterTemplateNodeI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	public ParameterI getParameterI()
		throws ComponentException, ValidationException;
	public long getLevelI()
		throws ComponentException, ValidationException;
	/**
	 * Raw Vector, unlike the typed Vector<ParameterValueNodeI> returned by
	 * ParameterValueNodeI.getSiblingsI, so each element needs a cast.
	 */
	public Vector getSiblingsI()
		throws ComponentException, ValidationException;
	public ParameterTemplateNodeI getParentI()
		throws ComponentException, ValidationException;
}
