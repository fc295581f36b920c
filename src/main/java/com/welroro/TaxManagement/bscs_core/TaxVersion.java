package com.welroro.TaxManagement.bscs_core;

import com.welroro.TaxManagement.bscs_core.external.TaxCategoryI;
import com.welroro.TaxManagement.bscs_core.external.TaxI;
import com.welroro.TaxManagement.bscs_core.external.TaxTypeI;
import com.welroro.TaxManagement.bscs_core.external.TaxVersionI;
import com.welroro.TaxManagement.bscs_core.persistence.PTaxVersion;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Versions of a tax code.
 *
 */

public class TaxVersion extends AbstractDomainObject implements TaxVersionI, ReferenceDataObject, ReadOnlyObject {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaxManagement/bscs_core/TaxVersion.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	protected ValueHolderInterface _tax = INIT_REF_DATA_VALUE_HOLDER;

	protected long _taxcode = Long.MIN_VALUE;

	protected long _sequenceNumber = Long.MIN_VALUE;

	protected Timestamp _validFrom = NullConversion.TIMESTAMP_NULL_VALUE;

	protected String _default = "";

	protected String _description = "";

	protected String _legalCode = "";

	protected ValueHolderInterface _taxCategory = INIT_REF_DATA_VALUE_HOLDER;

	public static RelationalDescriptor descriptor() throws ComponentException {
		return AbstractDomainObject.lookupDescriptor(PTaxVersion.class);
	}

	/**
	 * Returns the tax code.
	 *
	 * @generated
	 */
	@Override
	public TaxI getTaxI() throws ComponentException, ValidationException {
		return (TaxI) FWValueHolder.getValue(_tax);
	}

	@Override
	public double getTaxRateI() throws ComponentException, ValidationException {
		return getTaxCategoryI().getTaxRateI();
	}

	/**
	 * Returns the date this version gets valid
	 *
	 * @generated
	 */
	@Override
	public long getValidFromI() {
		return CAASTimeConverter.toCAASTime(_validFrom);
	}

	/**
	 * Returns the description (although the description is fix for a tax code, the
	 * description should be stored at the version level to enable and display of
	 * the description in the bill runs).
	 *
	 * @generated
	 */
	@Override
	public String getDescriptionI() {
		return _description;
	}

	/**
	 * Each version of a tax code can be assigned to a legal classification code
	 * (i.e. tax code is domestic). This code is used to report the invoices to the
	 * tax authorities.
	 *
	 * @generated
	 */
	@Override
	public String getLegalCodeI() {
		return _legalCode;
	}

	/**
	 * Each version of a tax code can be assigned to a tax category that defines the
	 * tax percentage and the tax rate can be skipped for a particular customer
	 * distribution.
	 *
	 * @generated
	 */
	@Override
	public TaxCategoryI getTaxCategoryI() throws ComponentException, ValidationException {
		return (TaxCategoryI) FWValueHolder.getValue(_taxCategory);
	}

	/**
	 * Get the tax type.
	 *
	 * @generated
	 */
	@Override
	public TaxTypeI getTaxTypeI() throws ComponentException, ValidationException {
		return getTaxI().getTaxTypeI();
	}

	@Override
	public boolean isDefaultTaxForCategoryI() {
		return "X".equals(_default);
	}

}
