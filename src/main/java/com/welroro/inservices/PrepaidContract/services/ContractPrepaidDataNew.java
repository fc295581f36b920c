/*
 * Serves the command that attaches a prepaid profile to a contract. execute checks the contract
 * kind and the mixed-contract setting, loads the requested profile and requires it to have a
 * current version, refuses a contract that already has a contracted profile, and checks
 * eligibility. It then takes the IVR language from the input or the default and chooses an initial
 * lifecycle event name from the contract state and the requested prepaid state. Finally it creates
 * the contracted profile, triggers the lifecycle manager for the chosen event, and returns the
 * identifiers. It is registered for version CMD_1_0 and shared through a lazily created instance.
 */
package com.welroro.inservices.PrepaidContract.services;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.inservices.PrepaidContract.ContractedPrepaidProfile;
import com.welroro.inservices.PrepaidContract.PrepaidContractAdministrator;
import com.welroro.inservices.PrepaidContract.PrepaidContractSettings;
import com.welroro.inservices.ReferenceData.IvrLanguage;
import com.welroro.inservices.ReferenceData.PrepaidProfile;
import com.welroro.inservices.ReferenceData.PrepaidProfileVersion;

public class ContractPrepaidDataNew extends CMSManagementService implements
		DomainServiceAdapter {

	public static final String WHAT_ID = "@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/inservices/PrepaidContract/services/ContractPrepaidDataNew.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \"";

	protected static volatile ContractPrepaidDataNew _instance;

	public ContractPrepaidDataNew() {
		initialize();
	}

	protected static final String COMMAND_NAME = "CONTRACT_PREPAID_DATA.NEW";

	protected static final String CDF_CO_ID_PUB = "CO_ID_PUB";

	protected static final String CDF_PREPAID_PROFILE_ID = "PREPAID_PROFILE_ID";

	protected static final String CDF_IVR_LANG_ID = "IVR_LANG_ID";

	protected static final String CDF_IVR_LANG_ID_PUB = "IVR_LANG_ID_PUB";

	protected static final String CDF_IVR_BARRING_DATE = "IVR_BARRING_DATE";

	protected static final String CDF_PREPAID_STATE = "PREPAID_STATE";

	/**
	 * Return code raised when the requested prepaid profile ID does not exist.
	 */
	protected static final String RC_PREPAID_PROFILE_NOT_FOUND = "IN.id0012";
	
  protected static final String RC_PROFILE_IS_NOT_ALLOWED_FOR_MIXED_CONTRACTS = "IN.id0038";

	/**
	 * Service execute method implementation.
	 */
	@Override
	public void execute(ServiceContext pContext, String pCommandName,
			String pCommandVersion, SVLObject pInput, SVLObject pOutput)
			throws ComponentException {
		ContractI lContractI = getCustomerContractClone(pContext, pInput);
		// The cast assumes the returned ContractI is a Contract; any other implementation fails
		// here with ClassCastException.
		Contract lContract = (Contract) lContractI;
		
		// The mixed-contract restriction applies only to IN contracts that are not charging-system
		// contracts.
		if (!lContract.isChargingSystemContract() && lContract.isINContract()) {
			if (lContract.isMixedContract() && !PrepaidContractSettings.PROFILE_IS_ALLOWED_FOR_MIXED_CONTRACTS) {
				throw new ComponentException(RC_PROFILE_IS_NOT_ALLOWED_FOR_MIXED_CONTRACTS);
			}
		}

		long lPrepaidProfileId = getMandatoryLongValue(
				CDF_PREPAID_PROFILE_ID, pInput);

		PrepaidProfile lPp = getAbstractDomainObjectIByID(PrepaidProfile.class,
				lPrepaidProfileId, RC_PREPAID_PROFILE_NOT_FOUND);

		// the prepaid profile needs a current version
		PrepaidProfileVersion lPpVer = lPp.getCurrentVersion(false);
		// A profile without a current version is rejected with IN.id0025, carrying the profile ID.
		if (lPpVer == null) {
			throw new ComponentException("IN.id0025", 
					new Object[] { Long.valueOf(lPp.getPrepaidProfileId()) });
		}
		

		PrepaidContractAdministrator lPcAdmin = PrepaidContractAdministrator
				.getInstance();
		ContractedPrepaidProfile lCpp = lPcAdmin.getContractedPrepaidProfile(lContract);
		// A contract may hold only one contracted prepaid profile; an existing one raises
		// IN.id0020 with the contract ID and public key.
		if (lCpp != null) {
			throw new ComponentException("IN.id0020", new Object[] {
					Long.valueOf(lContract.getIDI()), lContract.getPublicKey() });
		}
		else {
		  lPcAdmin.checkIsEligibleForLCPP(lContract);
			IvrLanguage lIvrLang = null;
			// An explicitly given IVR language must exist, otherwise IN.id0013 is raised.
			if (pInput.isAttributeSet(CDF_IVR_LANG_ID)) {
				long lIvrLangId = pInput.getLongValue(CDF_IVR_LANG_ID);
				lIvrLang = getAbstractDomainObjectIByID(IvrLanguage.class, lIvrLangId, "IN.id0013");
			}
			else {
				lIvrLang = lPcAdmin.getDefaultIvrLanguage();
			}
			
			int lCoState = lContract.getCurrentStatusI().getStateI();
			String lEvName = "";
			if (lContract.isINContract() || lContract.isChargingSystemContract()) {
				// For an active contract, prepaid state "A" selects ADDA and any other value
				// selects ADDN. For an on-hold contract, a pending status selects INS and no
				// pending status leaves the name empty. Any other state raises IN.id0022.
				if (lCoState == ContractStatusI.Active) {
					String lStateName = String.valueOf(pInput.getCharValue(CDF_PREPAID_STATE));
					if (lStateName.equals("N") || (NullConversion.isNull(lStateName))) {
						lEvName = "ADDN";
					}
					else {
						if (lStateName.equals("A")) {
							lEvName = "ADDA";
						}
						else {
							lEvName = "ADDN";
						}
					}
				
				}
				else if (lCoState == ContractStatusI.Onhold) {
				    if (lContract.getPendingStatusI() != null) {
					    lEvName="INS";		
					}
					else {
						lEvName="";
					}
				}
				else {
					throw new ComponentException("IN.id0022", 
							new Object[]{ Long.valueOf(lContract.getIDI()), lContract.getPublicKey() });
				}
			}
			else {
				// Contracts that are neither IN nor charging-system contracts are rejected with
				// IN.id0016.
				throw new ComponentException("IN.id0016", 
						new Object[] { Long.valueOf(lContract.getIDI()), lContract.getPublicKey() });
			}
			// Creation happens only after every check above has passed, so each of those
			// exceptions is raised before a profile exists.
			lCpp = lPcAdmin.createContractedPrepaidProfile(lContract, lPp, lIvrLang);
			if(!NullConversion.isNull(lEvName)) {
				// The current server time is passed as the time of the lifecycle event.
				long pCrtTime = ServerTime.getCurrentTimeAsLong();
				lPcAdmin.triggerLifecycleManager(lEvName, lCpp, pCrtTime, null, true);
			}

			pOutput.setValue(CDF_PREPAID_PROFILE_ID, lPp.getPrepaidProfileId());
			pOutput.setValue(CDF_IVR_LANG_ID, lIvrLang.getIvrLangId());
			// The public IVR language ID is the ISO code of the language it refers to.
			pOutput.setValue(CDF_IVR_LANG_ID_PUB, lIvrLang.getLanguage().getISOCodeI());
			pOutput.setValue("CO_ID", lContract.getIDI());
			pOutput.setValue(CDF_CO_ID_PUB, lContract.getPublicKey());
		
		}
	}

	/**
	 * Initialization method (invoked from constructors).
	 */
	public void initialize() {

		registerCommandImplementation(COMMAND_NAME, "CMD_1_0",
				this);

	}

	public static ContractPrepaidDataNew getInstance() {
		if (_instance == null) {
			_instance = new ContractPrepaidDataNew();
		}
		return _instance;
	}
}
