package com.welroro.CommonDomain.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.BusinessUnit;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.CMSUserI;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Vector;

/**
 * Gets a List of Business Unit.
 * 
 * @version "@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/services/BusinessUnitRead.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \""
 */

public class BusinessUnitRead extends DomainService implements DomainServiceAdapter {
	/**
	 * What string
	 */
	public static final String WHAT_ID = "@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/services/BusinessUnitRead.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \"";
	/** Singleton instance */
	protected volatile static BusinessUnitRead _instance;

	/** Command name */
	public static final String COMMAND_NAME = "BUSINESS_UNIT.READ";

	/** Command version */
	public static final String COMMAND_VERSION = "CMD_1_0";

	/** Common data field */
	protected static final String CDF_READ_ALL = "READ_ALL";

	/** Common data field */
	protected static final String CDF_BU_ID = "BU_ID";

	/** Common data field */
	protected static final String CDF_BU_ID_PUB = "BU_ID_PUB";

	/** Common data field */
	protected static final String CDF_BU_SHDES = "BU_SHDES";

	/** Common data field */
	protected static final String CDF_DES = "DES";

	/** Common data field */
	protected static final String CDF_DEFAULT = "DEFAULT";

	/** Common data field */
	protected static final String CDF_FIRST_DEDICATED = "FIRST_DEDICATED";

	/** Common data field */
	protected static final String CDF_BUSINESS_UNITS = "business_units";

	/** Common data field */
	protected static final String CDF_PRICING_TYPE = "PRICING_TYPE";

	/**
	 * Error raised when more than one business unit is flagged first-dedicated. At most one unit
	 * may carry the flag.
	 */
	protected static final String RC_SEVERAL_FIRST_DEDICATED_BUSINESS_UNITS = "CMA.CommonDomain.SeveralFirstDedicatedBusinessUnits";

	public BusinessUnitRead() {
		// Register the command name with command implementation
		initialize();
	}

	/**
	 * Executes the dataflow between the service components <br/>
	 * C-Level service layer
	 * 
	 * @param pContext
	 *            {@link ServiceContext}
	 * @param pCommandName
	 *            Command name
	 * @param pServiceLayerVersion
	 *            Service layer version
	 * @param pInput
	 *            {@link SVLObject} to read the input parameters.
	 * @param pOutput
	 *            {@link SVLObject} to write the output parameters.
	 * @throws CommandVersionNotSupportedException If the version is not supported
	 * @throws ComponentException When there is an exception
	 * @see com.welroro.ccb.sfw.application.DomainServiceAdapter#execute(com.welroro.ccb.sfw.application.ServiceContext, java.lang.String, java.lang.String, SVLObject, SVLObject)
	 */
	@Override
	public void execute(ServiceContext pContext, String pCommandName, String pServiceLayerVersion, SVLObject pInput, SVLObject pOutput)
			throws CommandVersionNotSupportedException, ComponentException {
		// Used by both branches. A second unit flagged first-dedicated aborts the whole read.
		boolean foundFirstDedicated = false;
		Vector<BusinessUnit> businessUnits = AbstractFactory.readAllObjects(BusinessUnit.class);
		int lSize = businessUnits.size();
		// READ_ALL lists every business unit regardless of the user's assignments, including the
		// default unit.
		if (pInput.getBooleanValue(CDF_READ_ALL)) {
			// With no business units, return without a CDF_BUSINESS_UNITS entry.
			if (businessUnits.isEmpty()) {
				return;
			}
			SVLObjectList lBusinessUnitOut = xfactory.createSVLObjectList();
			for (int i = 0; i < lSize; i++) {
				BusinessUnit businessUnit = businessUnits.get(i);
				if (businessUnit.isFirstDedicated()) {
					if (foundFirstDedicated) {
						// Thrown before the list is put into the output, so a failed read leaves
						// CDF_BUSINESS_UNITS unset.
						throw new ComponentException(RC_SEVERAL_FIRST_DEDICATED_BUSINESS_UNITS);
					}
					foundFirstDedicated = true;
				}
				SVLObject lBusinessUnitOutEntry = getSvlObject(businessUnit);
				lBusinessUnitOut.add(lBusinessUnitOutEntry);
			}
			pOutput.setValue(CDF_BUSINESS_UNITS, lBusinessUnitOut);
		} else {
			CMSUserI cmsUser = CMSUser.getCMSUser();
			SVLObjectList lBusinessUnitOut = xfactory.createSVLObjectList();
			// The returned id is only tested for the null sentinel. Null means a multi-company
			// deployment; any other value means single-company.
			long buId = cmsUser.singleCompanyDeployment();
			boolean single = true;
			if (NullConversion.isNull(buId)) {
				single = false;
			}
			for (int i = 0; i < lSize; i++) {
				BusinessUnit businessUnit = businessUnits.get(i);
				// The first-dedicated check covers all units, not only those assigned to the user.
				// A duplicate flag therefore fails the read even when the user is assigned to
				// neither unit.
				if (businessUnit.isFirstDedicated()) {
					if (foundFirstDedicated) {
						throw new ComponentException(RC_SEVERAL_FIRST_DEDICATED_BUSINESS_UNITS);
					}
					foundFirstDedicated = true;
				}
				if (cmsUser.isAssignedToBusinessUnit(businessUnit.getId())) {
					if (businessUnit.isDefault()) {
						// The default business unit is only listed in a single company deployment
						if (single) {
							SVLObject lBusinessUnitOutEntry = getSvlObject(businessUnit);
							lBusinessUnitOut.add(lBusinessUnitOutEntry);
						}
					} else {
						SVLObject lBusinessUnitOutEntry = getSvlObject(businessUnit);
						lBusinessUnitOut.add(lBusinessUnitOutEntry);
					}
				}
			}
			// An empty result also leaves the key unset. This happens when no units exist, or when
			// none are assigned to the user or only the default unit is assigned in a
			// multi-company deployment.
			if (!lBusinessUnitOut.isEmpty()) {
				pOutput.setValue(CDF_BUSINESS_UNITS, lBusinessUnitOut);
			}
		}
	}

	/**
	 * Prepares service layer object from {@link BusinessUnit}.
	 * 
	 * @param businessUnit {@link BusinessUnit}
	 * @return {@link SVLObject}
	 */
	protected SVLObject getSvlObject(BusinessUnit businessUnit) {
		SVLObject lBusinessUnitOutEntry = xfactory.createSVLObject();
		lBusinessUnitOutEntry.setValue(CDF_BU_ID, businessUnit.getId());
		// BU_ID_PUB and BU_SHDES both carry the short description.
		lBusinessUnitOutEntry.setValue(CDF_BU_ID_PUB, businessUnit.getShortDescription());
		lBusinessUnitOutEntry.setValue(CDF_DES, businessUnit.getDescription());
		lBusinessUnitOutEntry.setValue(CDF_BU_SHDES, businessUnit.getShortDescription());
		lBusinessUnitOutEntry.setValue(CDF_DEFAULT, businessUnit.isDefault());
		lBusinessUnitOutEntry.setValue(CDF_FIRST_DEDICATED, businessUnit.isFirstDedicated());
		// PRICING_TYPE is added only under the multi-currency license. Without it the field is
		// absent from every entry.
		if (LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_MULTI_CURRENCY.getName())) {
			lBusinessUnitOutEntry.setValue(CDF_PRICING_TYPE, businessUnit.getPricingType());
		}
		return lBusinessUnitOutEntry;
	}

	/**
	 * Returns the singleton instance of the {@link BusinessUnitRead}.
	 * 
	 * @return the singleton instance of the {@link BusinessUnitRead}
	 */
	public static BusinessUnitRead getInstance() {
		// Created lazily. Creating the instance also registers it for its command, through the
		// constructor.
		if (_instance == null) {
			_instance = new BusinessUnitRead();
		}
		return _instance;
	}

	/**
	 * Registers this class for the command.
	 */
	public void initialize() {
		// Only CMD_1_0 is registered for this command.
		registerCommandImplementation(COMMAND_NAME, COMMAND_VERSION, this);
	}
}
