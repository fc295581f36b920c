/*
 * Serves market-segment reference data as lists of SVLObjects and writes customer info-field
 * values onto an organization node. Each public read method takes (version, input, output), loads
 * domain objects, converts each one through an overloaded getSvlObject, and stores the result
 * under a fixed key in p_out. Those objects are either all rows of one class, the rows matching a
 * market code, or the field definitions from MarketSegmentAdministrator. writeCustomerInfo uses
 * the CDF_*_ARGS name tables to copy input attributes into combo, text and check value holders,
 * creating and attaching any holder the node lacks. The shared instance comes from a lazily
 * initialised getInstance.
 */
package com.welroro.MarketSegment.bscs_core;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.CommonDomain.bscs_core.SystemConfiguration;
import com.welroro.Contract.bscs_core.GenericField;
import com.welroro.Contract.bscs_core.GenericSelectionValue;
import com.welroro.Contract.bscs_core.external.GenericFieldI;
import com.welroro.Contract.bscs_core.external.GenericFieldStringI;
import com.welroro.Contract.bscs_core.external.GenericSelectionValueI;
import com.welroro.MarketSegment.bscs_core.external.InfoComboValueI;
import com.welroro.MarketSegment.bscs_core.external.InfoFieldCheckI;
import com.welroro.MarketSegment.bscs_core.external.InfoFieldComboI;
import com.welroro.MarketSegment.bscs_core.external.InfoFieldTextI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

public class MarketSegmentService extends CMSManagementService implements Singleton {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/MarketSegment/bscs_core/MarketSegmentService.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Maps a text-field number to its input attribute name, for example index 5 gives "TEXT05" and
	 * index 17 gives "TEXT17". With 31 entries, writeCustomerInfo can index 1 to 30 directly by
	 * field number.
	 */
	protected static final String[] CDF_TEXT_ARGS;
	static {
		CDF_TEXT_ARGS = new String[31];
		for (int i = 0; i < CDF_TEXT_ARGS.length; i++) {
			// Numbers below 10 are zero-padded so every name has two digits, matching names like
			// "TEXT05" rather than "TEXT5".
			if (i < 10) {
				CDF_TEXT_ARGS[i] = "TEXT0" + i;
			} else {
				CDF_TEXT_ARGS[i] = "TEXT" + i;
			}
		}
	}

	/**
	 * Check-field attribute names "CHECK00" to "CHECK20"; writeCustomerInfo reads indices 1 to 20.
	 */
	protected static final String[] CDF_CHECK_ARGS;
	static {
		CDF_CHECK_ARGS = new String[21];
		for (int i = 0; i < CDF_CHECK_ARGS.length; i++) {
			if (i < 10) {
				CDF_CHECK_ARGS[i] = "CHECK0" + i;
			} else {
				CDF_CHECK_ARGS[i] = "CHECK" + i;
			}
		}
	}

	/**
	 * Combo-field attribute names "COMBO00" to "COMBO20"; writeCustomerInfo reads indices 1 to 20.
	 */
	protected static final String[] CDF_COMBO_ARGS;
	static {
		CDF_COMBO_ARGS = new String[21];
		for (int i = 0; i < CDF_COMBO_ARGS.length; i++) {
			if (i < 10) {
				CDF_COMBO_ARGS[i] = "COMBO0" + i;
			} else {
				CDF_COMBO_ARGS[i] = "COMBO" + i;
			}
		}
	}

	public void readInfoChannel(String p_version, SVLObject p_in,
			SVLObject p_out) throws ComponentException {
	}

	public void readInfoComboValues(String p_version, SVLObject p_in,
			SVLObject p_out) throws ComponentException {
		// Reads every InfoComboValue with no market filter. When none exist, "infocombo" is never
		// set, so callers must treat a missing key as an empty list.
		Vector<InfoComboValue> infoComboList =
			AbstractFactory.readAllObjects(InfoComboValue.class);
		if (!infoComboList.isEmpty()) {
			SVLObjectList infoComboOutList = xfactory.createSVLObjectList();
			for (InfoComboValue lInfoComboValue : infoComboList) {
				infoComboOutList.add(getSvlObject(lInfoComboValue));
			}
			p_out.setValue("infocombo", infoComboOutList);
		}
	}

	/**
	 * Uses the same IFC_NAME/IFC_NO/IFC_VALUE keys as the GenericSelectionValueI overload, so
	 * global and market-specific combo rows have one shape.
	 */
	protected SVLObject getSvlObject(InfoComboValueI infoCombo) {
		SVLObject comboObj = xfactory.createSVLObject();
		comboObj.setValue("IFC_NAME", infoCombo.getInfoFieldNameI());
		comboObj.setValue("IFC_NO", infoCombo.getSeqNumberI());
		comboObj.setValue("IFC_VALUE", infoCombo.getValueI());
		return comboObj;
	}

	public void readInfoComboValuesContr(String p_version, SVLObject p_in,
			SVLObject p_out) throws ComponentException {
		// A negative code is rejected with CMS.RC2002-001 naming SCCODE; zero passes the check.
		long pMarketCode = getMandatoryLongValue("SCCODE", p_in);
		if (pMarketCode < 0) {
			throw new ComponentException("CMS.RC2002-001", new Object[] { "SCCODE" });
		}
		//Read GenericSelectionValues for given market
		ExpressionBuilder eb = new ExpressionBuilder();
		// Filters on the _market attribute, so only selection values defined for this market code
		// are returned.
		Expression expression = eb.get("_market").equal(pMarketCode);
		Vector<GenericSelectionValue> genericList =
			AbstractFactory.readQueryObjects(GenericSelectionValue.class, expression);
		if (!genericList.isEmpty()) {
			SVLObjectList outInfoFieldList = xfactory.createSVLObjectList();
			p_out.setValue("infocombocontr", outInfoFieldList);
			for (GenericSelectionValue lGenericSelectionValue : genericList) {
				outInfoFieldList.add(getSvlObject(lGenericSelectionValue));
			}
			p_out.setValue("infocombocontr", outInfoFieldList);
		}
	}

	protected SVLObject getSvlObject(GenericSelectionValueI gf) {
		SVLObject comboField = xfactory.createSVLObject();
		comboField.setValue("IFC_NAME", gf.getSelectionFieldNameI());
		comboField.setValue("IFC_NO", gf.getSeqNumberI());
		comboField.setValue("IFC_VALUE", gf.getValueI());
		return comboField;
	}

	public void readInfoFields(String p_version, SVLObject p_in,
			SVLObject p_out) throws ComponentException {
		// Merges text, then combo, then check definitions into one list, with DOMAIN_TYPE telling
		// them apart. Unlike the other read methods, "infofields" is set even when all three lists
		// are empty.
		MarketSegmentAdministrator admin = MarketSegmentAdministrator.getInstance();
		SVLObjectList outInfoFieldList = xfactory.createSVLObjectList();
		// Text
		Vector<InfoFieldTextI> infoTextList = admin.getTextFieldsI();
		if (!infoTextList.isEmpty()) {
			Iterator<InfoFieldTextI> textIterator = infoTextList.iterator();
			while (textIterator.hasNext()) {
				outInfoFieldList.add(getSvlObject(textIterator.next()));
			}
		}
		// Combo
		Vector<InfoFieldComboI> infoComboList = admin.getComboFieldsI();
		if (!infoComboList.isEmpty()) {
			Iterator<InfoFieldComboI> comboIterator = infoComboList.iterator();
			while (comboIterator.hasNext()) {
				outInfoFieldList.add(getSvlObject(comboIterator.next()));
			}
		}
		// Check
		Vector<InfoFieldCheckI> infoCheckList = admin.getCheckFieldsI();
		if (!infoCheckList.isEmpty()) {
			Iterator<InfoFieldCheckI> checkIterator = infoCheckList.iterator();
			while (checkIterator.hasNext()) {
				outInfoFieldList.add(getSvlObject(checkIterator.next()));
			}
		}
		p_out.setValue("infofields", outInfoFieldList);
	}

	/**
	 * Check and combo rows carry only name and label; only the text overload adds picture and
	 * type.
	 */
	protected SVLObject getSvlObject(InfoFieldCheckI infoCheck) {
		SVLObject infoField = xfactory.createSVLObject();
		infoField.setValue("DOMAIN_TYPE", "CHECK");
		infoField.setValue("IF_NAME", infoCheck.getInfoFieldNameI());
		infoField.setValue("IF_LABEL", infoCheck.getLabelI());
		return infoField;
	}

	protected SVLObject getSvlObject(InfoFieldComboI infoCombo) {
		SVLObject infoField = xfactory.createSVLObject();
		infoField.setValue("DOMAIN_TYPE", "COMBO");
		infoField.setValue("IF_NAME", infoCombo.getInfoFieldNameI());
		infoField.setValue("IF_LABEL", infoCombo.getLabelI());
		return infoField;
	}

	/**
	 * Text rows also carry IF_PIC and IF_TYPE, the picture and type reported by the field
	 * definition.
	 */
	protected SVLObject getSvlObject(InfoFieldTextI infoText) {
		SVLObject infoField = xfactory.createSVLObject();
		infoField.setValue("DOMAIN_TYPE", "TEXT");
		infoField.setValue("IF_NAME", infoText.getInfoFieldNameI());
		infoField.setValue("IF_LABEL", infoText.getLabelI());
		infoField.setValue("IF_PIC", infoText.getPictureI());
		infoField.setValue("IF_TYPE", infoText.getTypeI());
		return infoField;
	}

	public void readInfoFieldsContr(String p_version, SVLObject p_in,
			SVLObject p_out) throws ComponentException {
		// Same SCCODE validation as readInfoComboValuesContr: a negative code throws
		// CMS.RC2002-001, and zero is accepted.
		long pMarketCode = getMandatoryLongValue("SCCODE", p_in);
		if (pMarketCode < 0) {
			throw new ComponentException("CMS.RC2002-001", new Object[] { "SCCODE" });
		}
		//Read GenericFields for given market
		ExpressionBuilder eb = new ExpressionBuilder();
		Expression expression = eb.get("_market").equal(pMarketCode);
		Vector<GenericField> genericList =
			AbstractFactory.readQueryObjects(GenericField.class, expression);
		if (!genericList.isEmpty()) {
			SVLObjectList outInfoFieldList = xfactory.createSVLObjectList();
			for (GenericField lGenericField : genericList) {
				outInfoFieldList.add(getSvlObject(lGenericField));
			}
			// "infofieldscontr" is only set when the market has at least one generic field.
			p_out.setValue("infofieldscontr", outInfoFieldList);
		}
	}

	/**
	 * Unlike the info-field overloads, no DOMAIN_TYPE is written. IF_PIC and IF_TYPE appear only
	 * for string-typed generic fields; other generic fields yield just name and label.
	 */
	protected SVLObject getSvlObject(GenericFieldI gf) {
		SVLObject infoField = xfactory.createSVLObject();
		infoField.setValue("IF_NAME", gf.getGenericFieldNameI());
		infoField.setValue("IF_LABEL", gf.getLabelI());
		if (gf instanceof GenericFieldStringI) {
			GenericFieldStringI gfs = (GenericFieldStringI) gf;
			infoField.setValue("IF_PIC", gfs.getPictureI());
			infoField.setValue("IF_TYPE", gfs.getTypeI());
		}
		return infoField;
	}

	public void readJobTitles(String p_version, SVLObject p_in,
			SVLObject p_out) throws ComponentException {
	}

	public void readNumberOfEmployees(String p_version, SVLObject p_in,
			SVLObject p_out) throws ComponentException {
	}

	public void readPhoneType(String p_version, SVLObject p_in,
			SVLObject p_out) throws ComponentException {
	}

	public void readPhoneUsage(String p_version, SVLObject p_in,
			SVLObject p_out) throws ComponentException {
	}

	public void readWelcomeProcs(String p_version, SVLObject p_in,
			SVLObject p_out) throws ComponentException {
		// Reads all welcome procedures; "welcomeprocs" is only set when at least one exists.
		Vector<WelcomeProcedure> welProcList =
			AbstractFactory.readAllObjects(WelcomeProcedure.class);
		if (!welProcList.isEmpty()) {
			SVLObjectList welProcOutList = xfactory.createSVLObjectList();
			for (WelcomeProcedure lWelcomeProcedure : welProcList) {
				welProcOutList.add(getSvlObject(lWelcomeProcedure));
			}
			p_out.setValue("welcomeprocs", welProcOutList);
		}
	}

	protected SVLObject getSvlObject(WelcomeProcedure welProc) {
		SVLObject wpObj = xfactory.createSVLObject();
		// WP_CODE carries the numeric identifier and WP_DES the description.
		wpObj.setValue("WP_CODE", welProc.getIDI());
		wpObj.setValue("WP_DES", welProc.getDescriptionI());
		return wpObj;
	}

	/**
	 * Works on the node returned by getCustomerClone for the current service context and writes
	 * nothing to p_out. Only attributes present in the input are copied, so fields absent from the
	 * request keep their existing values.
	 */
	public void writeCustomerInfo(String p_version, SVLObject pInput, SVLObject p_out)
			throws ComponentException {
		//getting OrgNodeInfo
		OrgNode orgNode =
			(OrgNode) getCustomerClone(ServiceContext.getCurrent(), pInput);

		//filling CustomerInfoField[Combo/Text/Check]Item
		CustomerComboFieldValues custInfoFieldCombo =
			orgNode.getCustomerInfoFieldCombo();
		CustomerCheckFieldValues custInfoFieldCheck =
			orgNode.getCustomerInfoFieldCheck();
		CustomerTextFieldValues custInfoFieldText =
			orgNode.getCustomerInfoFieldText();

		// Combo
		if (custInfoFieldCombo == null) {
			// A new holder is linked in both directions, holder to node and node to holder, before
			// any values are set on it.
			custInfoFieldCombo = (CustomerComboFieldValues) AbstractFactory.createObject(CustomerComboFieldValues.class);
			custInfoFieldCombo.setOrgNodeI(orgNode);
			orgNode.setCustomerInfoFieldCombo(custInfoFieldCombo);
		}

		// Field numbers run 1 to 20 inclusive, matching the 21-entry name table, so
		// CDF_COMBO_ARGS[20] ("COMBO20") is in range.
		for (int i = 1; i <= 20; i++) {
			if (pInput.isAttributeSet(CDF_COMBO_ARGS[i]))
				custInfoFieldCombo.setComboFieldValueI(i, pInput.getStringValue(CDF_COMBO_ARGS[i]));
		}

		// Text
		if (custInfoFieldText == null) {
			custInfoFieldText = (CustomerTextFieldValues) AbstractFactory.createObject(CustomerTextFieldValues.class);
			custInfoFieldText.setOrgNodeI(orgNode);
			orgNode.setCustomerInfoFieldText(custInfoFieldText);
		}
		// If the configured number is outside 1 to 30, the override inside the loop never fires.
		int networkGroupTextNumberPostfix = SystemConfiguration.getNetworkGroupTextNumber();
		for (int i = 1; i <= 30; i++) {
			if (pInput.isAttributeSet(CDF_TEXT_ARGS[i]))
				custInfoFieldText.setTextFieldValueI(i, pInput.getStringValue(CDF_TEXT_ARGS[i]));
			// The index test comes first, so the license is checked only on the matching
			// iteration. When both hold, field i is overwritten with the holder's _text17 as it
			// stands at that iteration, after any input value for i. For example, with the number
			// 5, TEXT05 from the input is replaced.
			if (i == networkGroupTextNumberPostfix && LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_INVOICE_REFERENCE_NUMBER.getName())) {
				custInfoFieldText.setTextFieldValueI(i, custInfoFieldText._text17);
			}
		}

		// Check
		if (custInfoFieldCheck == null) {
			custInfoFieldCheck =
				(CustomerCheckFieldValues) AbstractFactory.createObject(CustomerCheckFieldValues.class);
			custInfoFieldCheck.setOrgNodeI(orgNode);
			orgNode.setCustomerInfoFieldCheck(custInfoFieldCheck);
		}

		// Check values are read as booleans, unlike the string values used for combo and text
		// fields.
		for (int i = 1; i <= 20; i++) {
			if (pInput.isAttributeSet(CDF_CHECK_ARGS[i]))
				custInfoFieldCheck.setCheckFieldValueI(i, pInput.getBooleanValue(CDF_CHECK_ARGS[i]));
		}
	}

    /**
     * The volatile field lets the unsynchronised first null test in getInstance see a fully
     * constructed instance.
     */
    private static volatile MarketSegmentService _instance;
    public static MarketSegmentService getInstance() {
        if (_instance == null) {
            // The second null test under the class lock ensures that concurrent first callers
            // create only one instance.
            synchronized (MarketSegmentService.class) {
                if (_instance == null) {
                    _instance = new MarketSegmentService();
                }
            }
        }
        return _instance;
    }

}
