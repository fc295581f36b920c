package com.welroro.Product.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.util.Vector;

/**
 * Container for a collection of anchors in system entities calling
 * anonymization functions.
 */

public interface AnonymizationPackageTemplateI extends AbstractDomainObjectI {

	/**
	 * Identification string only. Per the descriptions below, isAllowedForInvisibleNumberI matters
	 * only when the global number visibility config hides an object's number. Anchors return their
	 * templates and templates return their anchors, so the link can be followed from either side.
	 */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/external/AnonymizationPackageTemplateI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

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
	 * Indicates whether the classification is allowed for an object if its
	 * number is invisible according to the global number visibility config.
	 * 
	 * @return <code>true</code> if yes, <code>false</code> otherwise.
	 */
	public boolean isAllowedForInvisibleNumberI()
			throws ComponentException, ValidationException;

	/**
	 * Indicates whether the classification is allowed for an object or not.
	 * 
	 * @return <code>true</code> if yes, <code>false</code> otherwise.
	 */
	public boolean isAllowedForContractI()
			throws ComponentException, ValidationException;

	/**
	 * Returns the anonymization anchors for which the package templates are
	 * valid.
	 * 
	 * @return A Vector with instances of {@link AnonymizationAnchorI}.
	 */
	public Vector<AnonymizationAnchorI> getAnonymizationAnchorsI()
			throws ComponentException, ValidationException;

}
