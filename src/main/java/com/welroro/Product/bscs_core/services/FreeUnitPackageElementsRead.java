package com.welroro.Product.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.Product.bscs_core.FreeUnitElementDefinition;
import com.welroro.Product.bscs_core.FreeUnitPackageHandle;
import com.welroro.Product.bscs_core.FreeUnitPackageTemplate;
import com.welroro.Product.bscs_core.external.ChargePlanI;
import com.welroro.Product.bscs_core.external.FreeUnitElementDefinitionI;
import com.welroro.Product.bscs_core.external.FreeUnitElementI;
import com.welroro.Product.bscs_core.external.FreeUnitPackageI;
import com.welroro.Product.bscs_core.external.ProductAdministratorI;
import com.welroro.UsageData.bscs_core.external.UnitOfMeasureI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cms.AdministratorFactory;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * This domain service retrieves free unit package elements and element
 * definitions. The service may be executed by providing a free unit package ID
 * or without such an ID. With an ID it returns data for this free unit package,
 * without it returns data for all current free unit packages.
 */
public class FreeUnitPackageElementsRead extends DomainService implements
		DomainServiceAdapter {

	// revision tag
	public static final String WHAT_ID = "@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/services/FreeUnitPackageElementsRead.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \"";

	/**
	 * Stores the singleton instance.
	 * 
	 */
	protected static volatile FreeUnitPackageElementsRead _instance;

	/**
	 * The command name of this operation.
	 * 
	 */
	protected static final String COMMAND_NAME = "FREE_UNIT_PACKAGE_ELEMENTS.READ";

	/**
	 * Return code used when the free unit package is not found.
	 * 
	 */
	protected static final String RC_FREE_UNIT_PACKAGE_NOT_FOUND = "CMS.RC6746";
	/**
	 * Key passed to getThresholdAmountI; the value it returns is read as a percentage by
	 * determineAllowedPercentage.
	 */
	protected static final short FREE_UNIT_THRESHOLD_FUNCTION_ID = 8;

	/**
	 * Constructor for FreeUnitPackageElementsRead.
	 * 
	 */
	public FreeUnitPackageElementsRead() {
		super();
		// Registering here means a single construction makes this instance the handler for both
		// command versions.
		this.initialize();
	}

	/**
	 * Executes the command.
	 * 
	 * @param pContext
	 * @param pCommandName
	 * @param pCommandVersion
	 * @param pInput
	 * @param pOutput
	 * @throws ComponentException
	 */
	public void execute(ServiceContext pContext, String pCommandName,
			String pCommandVersion, SVLObject pInput, SVLObject pOutput)
			throws ComponentException {

		// This value is tested with NullConversion.isNull to choose between one package and all
		// current packages.
		long vFUPID = getLongValue("FU_PACK_ID", pInput);

		List<FreeUnitPackageI> vPackages = getListOfFreeUnitPackagesForReturn(vFUPID);
		// With no packages the call returns before FUP_LIST is set, so the output has no list at
		// all rather than an empty one.
		if (vPackages.isEmpty()) {
			return;
		}
		// Read once per call and used for every element definition of every package.
		double percentageAllowed = determineAllowedPercentage();

		SVLObjectList vFreeUnitPackagesList = xfactory.createSVLObjectList();
		pOutput.setValue("FUP_LIST", vFreeUnitPackagesList);
		// go through list of packages
		Iterator<FreeUnitPackageI> vIterP = vPackages.iterator();
		while (vIterP.hasNext()) {
			FreeUnitPackageI vFreeUnitPackage = vIterP.next();
			FreeUnitPackageTemplate vFreeUnitPackageTemplate = (FreeUnitPackageTemplate) vFreeUnitPackage
					.getFreeUnitPackageTemplateI();
			// only return the packages that belongs to the related business
			// units...
			if (vFreeUnitPackageTemplate.isAssignedToBusinessUnit()) {

				SVLObject vFUPackage = getSvlObject(vFreeUnitPackage,
						percentageAllowed);
				vFreeUnitPackagesList.add(vFUPackage);

			}
		}

	}

	/**
	 * Determines the configured threshold as a fraction (0.0 if not set).
	 * 
	 * @return the allowed fraction of free units
	 */
	protected double determineAllowedPercentage() {
		// get configuration value for allowed percentage
		double percentageAllowed = AdministratorFactory.getInstance()
				.getCommonDomainAdministrator().getThresholdAmountI(
						FREE_UNIT_THRESHOLD_FUNCTION_ID);
		// An unset threshold gives 0.0, which makes every MAX_FREEUNITS zero.
		if (NullConversion.isNull(percentageAllowed)) {
			percentageAllowed = 0.0;
		} else {
			// The configured value is a percentage, so 80 becomes 0.8.
			percentageAllowed = percentageAllowed / 100.0;
		}
		return percentageAllowed;
	}

	/**
	 * @param vFUPID
	 *            the free unit package ID, may be null
	 * @return the requested package, or all current packages if no ID is given
	 */
	protected List<FreeUnitPackageI> getListOfFreeUnitPackagesForReturn(
			long vFUPID) {
		List<FreeUnitPackageI> vPackages;
		// With an ID, a package outside the current business unit fails the call with WrongAccess
		// instead of being left out.
		if (!NullConversion.isNull(vFUPID)) {
			// a free package id is specified
			FreeUnitPackageI vFreeUnitPackage = getFreeUnitPackage(vFUPID);
			FreeUnitPackageTemplate vFreeUnitPackageTemplate = (FreeUnitPackageTemplate) vFreeUnitPackage
					.getFreeUnitPackageTemplateI();
			if (!vFreeUnitPackageTemplate.isAssignedToBusinessUnit()) {
				throw new ComponentException("CMS.CommonDomain.WrongAccess",
						new Object[] {
								"FreeUnitPackage", "package ID",
								Long.valueOf(vFUPID),
								Long.valueOf(CMSUser.getCMSUser()
										.checkCurrentBusinessUnit()) });
			}
			// The list has exactly one entry and cannot be changed.
			vPackages = Collections.singletonList(vFreeUnitPackage);
		} else {
			// no package id, get all valid packages
			ProductAdministratorI vProductAdministrator = AdministratorFactory
					.getInstance().getProductAdministrator();

			vPackages = vProductAdministrator.getCurrentFreeUnitPackagesI();
		}
		return vPackages;
	}

	/**
	 * @param vFreeUnitPackage
	 * @param percentageAllowed
	 * @return the output object for the free unit package
	 */
	protected SVLObject getSvlObject(FreeUnitPackageI vFreeUnitPackage,
			double percentageAllowed) {
		// one free unit package

		SVLObject vFUPackage = xfactory.createSVLObject();

		vFUPackage.setValue("FU_PACK_ID", vFreeUnitPackage.getIDI());
		vFUPackage.setValue("FU_PACK_ID_PUB", vFreeUnitPackage
				.getFreeUnitPackageTemplateI().getShortDescriptionI());
		vFUPackage.setValue("FUP_VERSION", vFreeUnitPackage.getVersionCodeI());

		SVLObjectList vFreeUnitPackageElementsList = xfactory
				.createSVLObjectList();
		// The list is attached before it is filled, so a package without elements still has an
		// empty ELEM_LIST.
		vFUPackage.setValue("ELEM_LIST", vFreeUnitPackageElementsList);

		// loop all free unit elements
		Vector<FreeUnitElementI> vElements = vFreeUnitPackage
				.getFreeUnitElementsI();
		Iterator<FreeUnitElementI> vIterElem = vElements.iterator();
		while (vIterElem.hasNext()) {
			FreeUnitElementI vFreeUnitElementI = vIterElem.next();

			SVLObject vFUPElement = getSvlObject(vFreeUnitElementI,
					percentageAllowed);
			vFreeUnitPackageElementsList.add(vFUPElement);

		}
		return vFUPackage;
	}

	/**
	 * @param vFreeUnitElementI
	 * @param percentageAllowed
	 * @return the output object for the free unit element
	 */
	protected SVLObject getSvlObject(FreeUnitElementI vFreeUnitElementI,
			double percentageAllowed) {
		SVLObject vFUPElement = xfactory.createSVLObject();

		vFUPElement.setValue("ELEM_SEQNUM", vFreeUnitElementI.getIDI());

		SVLObjectList vFreeUnitPackageElementDefList = xfactory
				.createSVLObjectList();
		vFUPElement
				.setValue("ELEMDEF_LIST", vFreeUnitPackageElementDefList);

		FreeUnitElementDefinitionI vFreeUnitElementDefI = vFreeUnitElementI
				.getValidElementDefinitionI();

		
		// An element with no valid definition is still returned, with an empty ELEMDEF_LIST;
		// otherwise the list holds exactly one entry.
		if (vFreeUnitElementDefI == null) {
			return vFUPElement;
		}
			
		SVLObject vFUPElementDef = getSvlObject(vFreeUnitElementDefI, percentageAllowed);
		vFreeUnitPackageElementDefList.add(vFUPElementDef);
		return vFUPElement;
	}

	/**
	 * @param vFreeUnitElementDefI
	 * @param percentageAllowed
	 * @return the output object for the element definition
	 */
	protected SVLObject getSvlObject(
			FreeUnitElementDefinitionI vFreeUnitElementDefI,
			double percentageAllowed) {
		SVLObject vFUPElementDef = xfactory.createSVLObject();

		vFUPElementDef.setValue("ELEM_VERSION", vFreeUnitElementDefI
				.getVersionCodeI());

		FreeUnitElementDefinition freeUnitElementDef = 
			(FreeUnitElementDefinition)vFreeUnitElementDefI;
		
		// Only the output volume is converted for display; the maximum below is calculated from
		// the unconverted count.
		double fuNum = freeUnitElementDef.getValueForDisplay(freeUnitElementDef.getNumberOfFreeUnitsI());

		vFUPElementDef.setValue("ELEM_FREEUNITSVOLUME",
				 fuNum);

		setCAASDateValue("VALID_FROM", vFUPElementDef, vFreeUnitElementDefI
				.getValidFromI());

		// Fraction times the raw count, e.g. 0.8 * 1000 = 800, before any rounding or display
		// conversion.
		double maximumFreeUnitsAllowed = percentageAllowed
				* vFreeUnitElementDefI.getNumberOfFreeUnitsI();
		
		int evaluationQuantity = vFreeUnitElementDefI.getEvaluationQuantity();
		
		vFUPElementDef.setValue("EVAL_QUANTITY",evaluationQuantity);
		//for money we need to return a currency code
		if (evaluationQuantity == 1) {
			CurrencyI vCurr = vFreeUnitElementDefI.getCurrencyI();
			if (vCurr != null) {
				vFUPElementDef.setValue("FC_CODE", vCurr.getLetterCodeI());
				 maximumFreeUnitsAllowed = 
					vCurr.roundToCurrentPrecisionI(maximumFreeUnitsAllowed);
			}
			vFUPElementDef.setValue("MAX_FREEUNITS", maximumFreeUnitsAllowed);
		} else {
			vFUPElementDef.setValue("MAX_FREEUNITS", freeUnitElementDef.getValueForDisplay(maximumFreeUnitsAllowed));
		}
		
		UnitOfMeasureI vUoM = freeUnitElementDef.getUnitOfMeasureForDisplay();
		if (vUoM != null) {
			vFUPElementDef.setValue("UOM_CODE", vUoM.getIDI());
			vFUPElementDef.setValue("UOM_SHDES", vUoM.getShortDescriptionI());
			// UOM_SHDES and UOM_CODE_PUB carry the same short description.
			vFUPElementDef.setValue("UOM_CODE_PUB", vUoM.getShortDescriptionI());
		}
		
		// application option and charge plan
		vFUPElementDef.setValue("APPLICATION_OPTION",vFreeUnitElementDefI.getApplicationOption());
		ChargePlanI chargePlan = vFreeUnitElementDefI.getChargePlan();
		if (chargePlan != null) {
			vFUPElementDef.setValue("CHARGE_PLAN_ID", chargePlan.getIDI());
			vFUPElementDef.setValue("CHARGE_PLAN_ID_PUB", chargePlan
					.getPublicKey());
		}
		return vFUPElementDef;
	}

	/**
	 * Registers the available operations (that means the operations that can be
	 * called on this class) with the command table.
	 * 
	 */
	public void initialize() {
		// Both versions are served by the same execute, which does not read pCommandVersion.
		registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);
		registerCommandImplementation(COMMAND_NAME, "CMD_2_0", this);
	}

	/**
	 * This method creates the singleton instance of this class if it doesn't
	 * exist yet and returns it in either case.
	 * 
	 * @return FreeUnitPackageElementsRead
	 */
	public static FreeUnitPackageElementsRead getInstance() {
		// The instance is created the first time it is requested.
		if (_instance == null){
			_instance = new FreeUnitPackageElementsRead();
		}
		return _instance;
	}

	/**
	 * Retrieves the currently released free unit package with the passed
	 * identification number.
	 * <ul>
	 * <li>RC_FREE_UNIT_PACKAGE_NOT_FOUND is thrown if the free unit package is
	 * not found or has no released version
	 * </ul>
	 * 
	 * @param pFUPCode -
	 *            The identification number of the free unit package.
	 * @return the FreeUnitPackage.
	 * @exception ComponentException
	 *                Thrown if the free unit package cannot be retrieved.
	 */
	public FreeUnitPackageI getFreeUnitPackage(long pFUPCode)
			throws ComponentException {
		// get handle from id
		FreeUnitPackageHandle vFUPHandle = getAbstractDomainObjectIByID(
				FreeUnitPackageHandle.class, pFUPCode,
				RC_FREE_UNIT_PACKAGE_NOT_FOUND);
		// get free unit package
		FreeUnitPackageI vFUP = vFUPHandle.getCurrentReleasedI();
		// A package with no released version fails with the same return code as an unknown ID.
		if (vFUP == null) {
			// throw error message because no package was retrieved
			throw new ComponentException(RC_FREE_UNIT_PACKAGE_NOT_FOUND,
					new Object[] { Long.valueOf(pFUPCode) });
		}
		return vFUP;
	}
}
