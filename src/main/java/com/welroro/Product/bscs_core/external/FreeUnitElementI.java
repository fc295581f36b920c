package com.welroro.Product.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.util.Vector;

/**
 * This interface represents a free unit element of a composite product
 */
public interface FreeUnitElementI extends AbstractDomainObjectI {
	/** Unique ID of this component */
	public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/external/FreeUnitElementI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Method getValidElementDefinitionI - returns the valid element definition of this free element
	 * 
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	public FreeUnitElementDefinitionI getValidElementDefinitionI() throws ComponentException, ValidationException;

	/**
	 * Method getElementDefinitionsI - returns elements of this free element
	 * 
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	public Vector<FreeUnitElementDefinitionI> getElementDefinitionsI() throws ComponentException, ValidationException;
}
