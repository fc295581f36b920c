package com.welroro.Product.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.util.Vector;

/**
 * Container for a collection of attributes to anonymize phone numbers and
 * portions thereof.
 */

public interface AnonymizationPackageI extends AbstractDomainObjectI {

	/**
	 * Identification string only. A package has one template and any number of attributes. The
	 * version code is returned as a long, while the version date is returned as an int.
	 */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/external/AnonymizationPackageI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Returns the anonymization package template of this package.
	 * 
	 * @return the {@link AnonymizationPackageTemplateI} of this package
	 */
	public AnonymizationPackageTemplateI getAnonymizationPackageTemplateI()
			throws ComponentException, ValidationException;

	/**
	 * Returns the unique package code
	 * 
	 * @return the unique package code
	 */
	public long getVersionCodeI() throws ComponentException,
			ValidationException;

	/**
	 * Returns the date of this package version
	 */
	public int getVersionDateI() throws ComponentException,
			ValidationException;

	/**
	 * Returns all attributes referred by this package.
	 * 
	 * @return a Vector with instances of {@link AnonymizationAttributeI}.
	 */
	public Vector<AnonymizationAttributeI> getAnonymizationAttributesI()
			throws ComponentException, ValidationException;

}
