package com.welroro.TaxManagement.bscs_core;

import com.welroro.TaxManagement.bscs_core.external.CustomerCategoryI;
import com.welroro.TaxManagement.bscs_core.persistence.PCustomerCategory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * AbstractStandardApplication specific representation of a customer category. * objects implementing the ReferenceData
 * Object
 * 
 * 
 */

public class CustomerCategory extends AbstractDomainObject implements ReferenceDataObject, CustomerCategoryI {

	/** Indicates the revision of this abstract layer. */
	public static final String WHAT_ID =
		"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaxManagement/bscs_core/CustomerCategory.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * The code also serves as the ID, so getCodeI() and getIDI() always return the same value.
	 */
	protected long _code = Long.MIN_VALUE;
	protected String _description = "";
	/**
	 * The initial value is not 'X', so a category counts as non-default until _default holds
	 * exactly 'X'.
	 */
	protected char _default = '\uFFFF';
	protected String _shdes = "";

	// ////////////////////////////////////////////////////////////////////////
	// //////////////////////////// Administration/Registration
	// ////////////////////////////////
	// ////////////////////////////////////////////////////////////////////////

	/**
	 * short Description of method descriptor
	 * 
	 * @return Returns
	 * @throws ComponentException
	 *            Exception
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(PCustomerCategory.class);
	}

	// ////////////////////////////////////////////////////////////////////////
	// //////////////////////// Reference Data Implementation
	// ///////////////////////
	// ////////////////////////////////////////////////////////////////////////

	/**
	 * short Description of method getCodeI
	 * 
	 * @return
	 * @see com.welroro.TaxManagement.bscs_core.external.CustomerCategoryI#getCodeI()
	 */
	@Override
	public long getCodeI() {
		return _code;
	}

	/**
	 * short Description of method getShortDesc
	 * 
	 * @return String
	 */
	public String getShortDesc() {
		return _shdes;
	}

	/**
	 * short Description of method getDescription
	 * 
	 * @return String
	 */
	@Override
	public String getDescriptionI() {
		return _description;
	}

	/**
	 * @return long
	 */
	@Override
	public long getIDI() {
		return _code;
	}

	/**
	 * short Description of method getDefaultI
	 * 
	 * @return boolean
	 */
	@Override
	public boolean isDefaultI() {
		// Only the character 'X' marks the default.
		// TaxManagementAdministrator.getDefaultCustomerCategoryI() queries the same value.
		return ('X' == _default);
	}

	@Override
	public String getPublicKey() {
		// The public key is the short description, not the numeric code.
		return getShortDesc();
	}

}
