/*
 * Fills an output SVLObject with lists of tax reference data for three read operations: tax types
 * and jurisdiction types come from AbstractFactory.readAllObjects, and tax codes come from the
 * TaxManagementAdministrator singleton. Each operation turns every domain object into an SVLObject
 * record through its own protected helper and adds the records to a list stored on p_out. When the
 * source list is empty the output key is never set, so callers see no key rather than an empty
 * list. Neither p_version nor p_in is read by any of the operations.
 */
package com.welroro.TaxManagement.bscs_core;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.TaxManagement.bscs_core.external.JurisdictionTypeI;
import com.welroro.TaxManagement.bscs_core.external.TaxI;
import com.welroro.TaxManagement.bscs_core.external.TaxTypeI;
import com.welroro.ccb.common.soi.SVLDate;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;

import java.util.List;

public class TaxManagementService extends DomainService {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaxManagement/bscs_core/TaxManagementService.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Keys of the tax code record built by getSvlObject; callers reading DISABLED_FROM or
	 * JURISDICTION_TYPE_ID must allow for them to be absent.
	 */
	protected static final String CDF_TAXCODE = "TAXCODE";

	protected static final String CDF_TAXCODE_NAME = "TAXCODE_NAME";

	protected static final String CDF_DISABLED_FROM = "DISABLED_FROM";

	protected static final String CDF_JURISDICTION_TYPE_ID = "JURISDICTION_TYPE_ID";

	protected static final String CDF_TAXTYPE_ID = "TAXTYPE_ID";

	/**
	 * @descriptionr read tax types
	 * @operationtype read
	 */

	public void readTaxTypes(String p_version, SVLObject p_in, SVLObject p_out) throws ComponentException {

		// Loads every persisted TaxType, with no filter on the input object.
		List<TaxType> taxtypeList = AbstractFactory.readAllObjects(TaxType.class);
		if (!taxtypeList.isEmpty())
		{
			// The list is sized to the number of tax types and stored under the lower-case key
			// "taxtypes", which callers must match exactly.
			SVLObjectList outTaxtypeList = xfactory.createSVLObjectList(taxtypeList.size());
			p_out.setValue("taxtypes", outTaxtypeList);

			for (TaxType lTaxType : taxtypeList) {
				outTaxtypeList.add(setSvlObject(lTaxType));
			}
		}

		return;
	}

	/**
	 * Maps one tax type to a record with TAXTYPE_ID and DESCRIPTION, the same key names the tax
	 * code record uses for its own tax type id.
	 */
	protected SVLObject setSvlObject(TaxTypeI taxtype) {
		SVLObject outTaxtype = xfactory.createSVLObject(4);
		outTaxtype.setValue("TAXTYPE_ID", taxtype.getIDI());
		outTaxtype.setValue("DESCRIPTION", taxtype.getDescriptionI());
		return outTaxtype;
	}

	/*
	 * @descriptionr
	 *
	 * read the tax codes
	 *
	 * @operationtype read
	 */

	public void readTaxCodes(String p_version, SVLObject p_in, SVLObject p_out) throws ComponentException {

		TaxManagementAdministrator vTaxAdmin = TaxManagementAdministrator.getInstance();
		List<TaxI> taxCodeList = vTaxAdmin.getAllTaxesI();
		// An empty result from getAllTaxesI leaves "TaxCodes" unset; note the capitalised key,
		// unlike "taxtypes" and "jurisdictiontypes".
		if (!taxCodeList.isEmpty()) {
			SVLObjectList outTaxCodeList = xfactory.createSVLObjectList(taxCodeList.size());
			p_out.setValue("TaxCodes", outTaxCodeList);

			for (TaxI lTaxI : taxCodeList) {
				outTaxCodeList.add(getSvlObject(lTaxI));
			}
		}

		return;
	}

	/**
	 * Builds a tax code record that always holds TAXCODE, TAXCODE_NAME and TAXTYPE_ID, plus
	 * DISABLED_FROM and JURISDICTION_TYPE_ID only when present.
	 */
	protected SVLObject getSvlObject(TaxI taxCode) {
		SVLObject outTaxCode = xfactory.createSVLObject();
		outTaxCode.setValue(CDF_TAXCODE, taxCode.getTaxCodeI());
		outTaxCode.setValue(CDF_TAXCODE_NAME, taxCode.getTaxNameI());
		long lDisabledFromI = taxCode.getDisabledFromI();
		// A disabled-from value of zero or below counts as not disabled, so no DISABLED_FROM date
		// is written; for example 0 omits the key, while any positive time is converted with
		// createSVLDate.
		if (lDisabledFromI > 0) {
			SVLDate disabledFromDate = xfactory.createSVLDate(lDisabledFromI);
			outTaxCode.setValue(CDF_DISABLED_FROM, disabledFromDate);
		}
		JurisdictionTypeI lJurisdictionTypeI = taxCode.getJurisdictionTypeI();
		// A tax code may have no jurisdiction type, in which case the key is simply left out.
		if (lJurisdictionTypeI != null) {
			outTaxCode.setValue(CDF_JURISDICTION_TYPE_ID, lJurisdictionTypeI.getIDI());
		}
		// Unlike the jurisdiction type, the tax type is read with no null check, so every tax code
		// is expected to have one.
		long taxType = taxCode.getTaxTypeI().getIDI();
		outTaxCode.setValue(CDF_TAXTYPE_ID, taxType);
		return outTaxCode;
	}

	/*
	 * @descriptionr read jurisdiction types
	 *
	 * @operationtype read
	 */

	public void readJursidictionTypes(String p_version, SVLObject p_in, SVLObject p_out) throws ComponentException {
		List<JurisdictionType> jursidictionTypesList = AbstractFactory.readAllObjects(JurisdictionType.class);
		if (!jursidictionTypesList.isEmpty()) {
			SVLObjectList jurisdictiontypesOutList = xfactory.createSVLObjectList();
			p_out.setValue("jurisdictiontypes", jurisdictiontypesOutList);

			for (JurisdictionType lJurisdictionType : jursidictionTypesList) {
				jurisdictiontypesOutList.add(getSvlObjct(lJurisdictionType));
			}

		}

		return;
	}

	/**
	 * Maps a jurisdiction type to JURISDICTION_TYPE_ID and JURISDICTION_TYPE_DESC; the description
	 * key differs from the DESCRIPTION key used for tax types.
	 */
	protected SVLObject getSvlObjct(JurisdictionType pType) {
		SVLObject infoObj = xfactory.createSVLObject(4);
		infoObj.setValue("JURISDICTION_TYPE_ID", pType.getIDI());
		infoObj.setValue("JURISDICTION_TYPE_DESC", pType.getDescriptionI());
		return infoObj;
	}

}
