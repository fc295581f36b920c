package com.welroro.Product.bscs_core.external;

import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * Categorizes a network element or a number series.
 */

public interface AnonymizationAttributeI extends AbstractDomainObjectI {

	/**
	 * Identification string only. The numbering plan is a ResourceRegulationI from the resource
	 * component, not a type of this package.
	 */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/external/AnonymizationAttributeI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Returns the number plan of this AnonymizationAttribute.
	 * 
	 * @return the referred number plan according to
	 *         {@link com.welroro.Resource.bscs_core.external.ResourceRegulationI}
	 */
	public ResourceRegulationI getNumberingPlanI() throws ComponentException,
			ValidationException;

}
