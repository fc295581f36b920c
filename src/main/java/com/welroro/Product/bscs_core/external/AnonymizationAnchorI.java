package com.welroro.Product.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.util.Vector;

/**
 * Defines an anchor in a BSCS network element which refers to an anonymization
 * attribute
 */

public interface AnonymizationAnchorI extends AbstractDomainObjectI {

	/**
	 * Identification string only. Anchors and package templates reference each other: an anchor
	 * lists its templates here, and AnonymizationPackageTemplateI lists its anchors through
	 * getAnonymizationAnchorsI.
	 */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/external/AnonymizationAnchorI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * 
	 * Returns the given description.
	 * 
	 * @return the given description.
	 */
	public String getDescriptionI() throws ComponentException,
			ValidationException;

	/**
	 * 
	 * Returns the given short description.
	 * 
	 * @return the given short description.
	 */
	public String getShortDescriptionI() throws ComponentException,
			ValidationException;

	/**
	 * Returns the anonymization package templates for which the anchor is valid.
	 * See {@link AnonymizationPackageTemplateI}.
	 * 
	 * @return A Vector with instances of {@link AnonymizationPackageTemplateI}.
	 */
	public Vector<AnonymizationPackageTemplateI> getAnonymizationPackageTemplatesI()
			throws ComponentException, ValidationException;

}
