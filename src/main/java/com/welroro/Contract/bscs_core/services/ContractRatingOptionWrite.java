/*
 * Creates or modifies one contracted rating option version of a contract and returns its option id
 * and version id. The contract must be active or on hold, and any pending status must be active.
 * Without an OPTION_ID, or with 0, a new option is built from the mandatory RPCODE, SPCODE,
 * PRIORITY, VALID_FROM and VALID_TO fields. With an OPTION_ID, that option is modified, and each
 * field left out is passed on as a null marker. Both paths delegate to ContractAdministrator.
 */
package com.welroro.Contract.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractAdministrator;
import com.welroro.Contract.bscs_core.ContractedRatingOptionVersion;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Product.bscs_core.CompositeProductHandle;
import com.welroro.Product.bscs_core.SimpleProductHandle;
import com.welroro.Product.bscs_core.external.SimpleProductI;
import com.welroro.ccb.common.soi.SVLDateTime;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;
import java.util.Date;

public class ContractRatingOptionWrite extends CMSManagementService implements DomainServiceAdapter {

	public static final String WHAT_ID =
			"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/services/ContractRatingOptionWrite.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Not volatile; getInstance is synchronized instead, so every read and write of this field
	 * happens under the class lock.
	 */
	protected static ContractRatingOptionWrite _instance;

	protected static final String COMMAND_NAME = "CONTRACT_RATING_OPTION.WRITE";

	/**************************************************************************************/
	/** Command Definition Fields **/
	/**************************************************************************************/

	protected static final String RPCODE = "RPCODE";

	protected static final String SPCODE = "SPCODE";

	protected static final String PRIORITY = "PRIORITY";

	protected static final String VALID_FROM = "VALID_FROM";

	protected static final String VALID_TO = "VALID_TO";

	protected static final String OPTION_ID = "OPTION_ID";

	protected static final String VERSION_ID = "VERSION_ID";

	/**************************************************************************************/
	/** Exceptions **/
	/**************************************************************************************/

	protected static final String RC_CONTRACTED_RATING_OPTION_VERSION_NOT_FOUND = "CMS.Contract.ContractedRatingOptionNotFound";

	public ContractRatingOptionWrite() {
		this.initialize();
	}

	/**
	 * {@inheritDoc}
	 */
	public void execute(ServiceContext context, String pCommandName, String pCommandVersion, SVLObject input,
			SVLObject output) throws ComponentException {

		Contract contractClone = getContractClone(context, input);
		// only allowed for contracts in state 1 or 2 without a pending status other than 2
		if ((contractClone.getCurrentStatusI().getStateI() != ContractStatusI.Active && contractClone.getCurrentStatusI().getStateI() != ContractStatusI.Onhold)
				|| (contractClone.getPendingStatusI() != null && contractClone.getPendingStatusI().getStateI() != ContractStatusI.Active)) {
			throw new ComponentException("CMS.RC6020-005");
		}

		// 0 selects the create path below; any other id selects modification of that option.
		long optionId = 0;
		if (input.hasValue(OPTION_ID)) {
			optionId = getLongValue(OPTION_ID, input);
		}

		ContractedRatingOptionVersion newVersion = null;
		ContractAdministrator contractAdmin = ContractAdministrator.getInstance();

		if (optionId == 0) {

			long rpCode = getMandatoryLongValue(RPCODE, input);
			CompositeProductHandle compProdHandle = getAbstractDomainObjectIByID(
					CompositeProductHandle.class, rpCode, "CMS.RC6705");
			long spCode = getMandatoryLongValue(SPCODE, input);
			// The simple product is looked up in the composite product's currently released
			// version. An SPCODE not found there raises RC6704-001 with both codes.
			SimpleProductI simpleProd = compProdHandle.getCurrentReleased().getSimpleProductFromIDI(spCode);
			if (simpleProd == null)
				throw new ComponentException("CMS.RC6704-001", new Object[] { Long.valueOf(rpCode), Long.valueOf(spCode) });
			SimpleProductHandle simpleProdHandle = (SimpleProductHandle) simpleProd.getSimpleProductHandleI();

			long priority = getMandatoryLongValue(PRIORITY, input);

			SVLDateTime validFrom = getMandatoryDateTimeValue(VALID_FROM, input);

			SVLDateTime validTo = getMandatoryDateTimeValue(VALID_TO, input);

			// The SVL date-times are converted through their millisecond values into Timestamps
			// for the administrator.
			newVersion = contractAdmin.createContractedRatingOptionVersion(contractClone, priority,
					new Timestamp(validFrom.getTime()), new Timestamp(validTo.getTime()), compProdHandle,
					simpleProdHandle);
		} else {

			// Long.MIN_VALUE marks a priority that was not given.
			long priority = Long.MIN_VALUE;
			if (input.hasValue(PRIORITY)) {
				priority = input.getLongValue(PRIORITY);
			}

			Timestamp validFrom = NullConversion.TIMESTAMP_NULL_VALUE;
			// A date not given, or given as null, stays TIMESTAMP_NULL_VALUE when passed on.
			Date lSVLValidFrom = input.hasValue(VALID_FROM) ? input.getDateTimeValue(VALID_FROM).getDateTime() : null;
			if (lSVLValidFrom != null)
				validFrom = new Timestamp(lSVLValidFrom.getTime());

			Timestamp validTo = NullConversion.TIMESTAMP_NULL_VALUE;
			Date lSVLValidTo = input.hasValue(VALID_TO) ? input.getDateTimeValue(VALID_TO).getDateTime() : null;
			if (lSVLValidTo != null)
				validTo = new Timestamp(lSVLValidTo.getTime());

			// The modify call receives the null markers for any values not given, alongside any
			// new values.
			newVersion = contractAdmin.modifyContractedRatingOptionVersion(optionId, contractClone, priority, validFrom,
					validTo);

		}

		// Both paths return the ids of the version that the administrator returned.
		output.setValue(OPTION_ID, newVersion.getId());
		output.setValue(VERSION_ID, newVersion.getVersionId());

	}

	public void initialize() {

		registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);

	}

	public synchronized static ContractRatingOptionWrite getInstance() {
		if (_instance == null) {
			_instance = new ContractRatingOptionWrite();
		}
		return _instance;
	}

}
