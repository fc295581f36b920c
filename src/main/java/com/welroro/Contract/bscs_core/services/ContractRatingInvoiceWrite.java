/*
 * Implements the write command for a contract's rating and invoicing data. execute loads a cloned
 * contract, checks its type against the rating and invoicing section, and then takes one of two
 * paths. With ACTION 'D' it deletes one future history entry and stops. Otherwise it applies each
 * optional input field that is present to the contract's invoice section, in a fixed order of
 * independent blocks. A past VALID_FROM rejects the request before any of these fields is applied.
 * The service is a lazily created singleton that registers itself for two command versions when
 * constructed.
 */
package com.welroro.Contract.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.CommonDomain.bscs_core.CommonDomainService;
import com.welroro.Contract.bscs_core.AggregationPackage;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.InvoiceSection;
import com.welroro.Contract.bscs_core.InvoiceSectionHistory;
import com.welroro.Contract.bscs_core.external.CarrierRoleI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.ccb.common.soi.SVLDate;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.util.Date;

public class ContractRatingInvoiceWrite extends CMSManagementService implements DomainServiceAdapter {

	public static final String WHAT_ID =
	"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/services/ContractRatingInvoiceWrite.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 \"";

	/**
	 * Declared volatile so the double-checked locking in getInstance never publishes a partly
	 * built instance.
	 */
	protected static volatile ContractRatingInvoiceWrite _instance;

	protected static final String COMMAND_NAME = "CONTRACT_RATING_INVOICE.WRITE";

	/**************************************************************************************/
	/** Command Definition Fields **/
	/**************************************************************************************/

	protected static final String CDF_HIGH_VOL_CDR_EXPECTED = "HIGH_VOL_CDR_EXPECTED";

	protected static final String CDF_LEC = "LEC";
	
	protected static final String CDF_REQUESTED_LEC = "REQUESTED_LEC";

	protected static final String CDF_LDC = "LDC";

	protected static final String CDF_REQUESTED_LDCE = "REQUESTED_LDC";

	protected static final String CDF_FOH_AGGREGATION_FLAG = "FOH_AGGREGATION_FLAG";

	/**
	 * Result code passed to the lookup when a carrier contract id cannot be loaded.
	 */
	protected static final String RC_CARRIER_NOT_FOUND = "RC6715";
	protected static final String CDF_TIME_SLICE = "TIME_SLICE";

	/**************************************************************************************/
	/** Command Definition Fields **/
	/**************************************************************************************/

	protected static final String CDF_VALID_FROM = "VALID_FROM";

	protected static final String CDF_AGRMNT_RPCODE_IND = "AGRMNT_RPCODE_IND";

	/**************************************************************************************/
	/** Command Definition Fields **/
	/**************************************************************************************/

	protected static final String CDF_LEC_CO_ID = "LEC_CO_ID";
	
	protected static final String CDF_LEC_CO_ID_PUB = "LEC_CO_ID_PUB";
	
	protected static final String CDF_REQUESTED_LEC_CO_ID = "REQUESTED_LEC_CO_ID";

	protected static final String CDF_REQUESTED_LEC_CO_ID_PUB = "REQUESTED_LEC_CO_ID_PUB";
	
	protected static final String CDF_LDC_CO_ID = "LDC_CO_ID";

	protected static final String CDF_LDC_CO_ID_PUB = "LDC_CO_ID_PUB";

	protected static final String CDF_REQUESTED_LDC_CO_ID = "REQUESTED_LDC_CO_ID";

	protected static final String CDF_REQUESTED_LDC_CO_ID_PUB = "REQUESTED_LDC_CO_ID_PUB";

	protected static final String CDF_AGGREGATION_PACKAGE_ID = "AGGREGATION_PACKAGE_ID";

	protected static final String CDF_AGGREGATION_PACKAGE_ID_PUB = "AGGREGATION_PACKAGE_ID_PUB";

	protected static final String CDF_ACTION  = "ACTION";
	
	protected static final String RC_DATE_NOT_IN_PAST = "RC6297";

	public ContractRatingInvoiceWrite() {
		// Registering in the constructor means creating the singleton is enough to make it
		// reachable for CMD_2_0 and CMD_3_0.
		this.initialize();
	}

	public void execute(ServiceContext context, String pCommandName, String pCommandVersion, SVLObject input,
			SVLObject output) throws CommandVersionNotSupportedException, ComponentException {
		Contract contract = getContractClone(context, input);

		// Called before any input field is read, so the section check on the contract type comes
		// ahead of every change.
		contract.getContractType().checkSectionUsed("Rating and Invoicing Section");

		InvoiceSection invoiceSection = contract.getCompositeContractSection().getInvoiceSection();
		
		if (input.isAttributeSet(CDF_ACTION)) {
			char action = getCharValue(CDF_ACTION, input);
			// Delete path: VALID_FROM is mandatory here and must lie strictly after the server
			// date, so a date equal to now is rejected. The method then returns, and any other
			// input fields are ignored.
			if (action == 'D') {
				Date validFrom = getMandatoryDateValue(CDF_VALID_FROM, input).getDate();
				Date now = ServerTime.getCurrentDate();
				if (!now.before(validFrom))
					throw new ComponentException("CMS.NoFutureDated", new Object[] { CDF_VALID_FROM });
				invoiceSection.deleteHistoryEntry(validFrom);
				return;
			} else if (action != 'M')
				throw new ComponentException("CMS.RC2018",
						new Object[] { CDF_ACTION });
		}
		// Unlike the delete path, a date equal to the current date passes here, because only
		// before() triggers the error.
		if (input.isAttributeSet(CDF_VALID_FROM)) {
			Date validFrom = getDateValue(CDF_VALID_FROM, input).getDate();
			if (validFrom.before(ServerTime.getCurrentDate())) {
				throw new ComponentException(RC_DATE_NOT_IN_PAST, new Object[] { CDF_VALID_FROM, validFrom });
			}
		}
		if (input.isAttributeSet(CDF_HIGH_VOL_CDR_EXPECTED)) {
			boolean lIsTrue = getBooleanValue(CDF_HIGH_VOL_CDR_EXPECTED, input);

			invoiceSection.setHighVolumeOfCDRExpectedI(lIsTrue);
		}
		if (input.isAttributeSet(CDF_LEC_CO_ID)) {
			// The local exchange carrier can only be set while the contract is still new.
			if (!contract.isNew()) {
				throw new ComponentException("CMS.Contract.LEC.ChangingNotAllowed");
			}
			long coID = getLongValue(CDF_LEC_CO_ID, input);

			Contract lCarrier = getClonedAbstractDomainObjectIByID(com.welroro.Contract.bscs_core.Contract.class, coID,
					RC_CARRIER_NOT_FOUND);
			invoiceSection.setCarrier(lCarrier, CarrierRoleI.LocalExchangeCarrier);
			
		}
		if (input.isAttributeSet(CDF_LDC_CO_ID)) {
			
			// The long distance carrier has the opposite rule: the contract must not be new, and
			// no local exchange carrier may be set.
			if ((contract.isNew())
					|| (invoiceSection.getCarrier(CarrierRoleI.LocalExchangeCarrier) != null)) {
				throw new ComponentException("CMS.Contract.LDC.ChangingNotAllowed");
			}

			long coID = getLongValue(CDF_LDC_CO_ID, input);
			ContractI ldc = invoiceSection.getCarrier(CarrierRoleI.LongDistanceCarrier);

			// Long.MIN_VALUE stands for a set field without an id. An id that differs from the
			// current carrier, or any id when there is none, loads and sets that carrier. The same
			// id as the current carrier changes nothing. No id with an existing carrier clears it,
			// and no id with no carrier does nothing.
			if ((coID != Long.MIN_VALUE) && ((ldc == null) || (ldc.getIDI() != coID))) {
				Contract lCarrier = getClonedAbstractDomainObjectIByID(
						com.welroro.Contract.bscs_core.Contract.class, coID, RC_CARRIER_NOT_FOUND);
				invoiceSection.setCarrier(lCarrier, CarrierRoleI.LongDistanceCarrier);
			} else if ((coID == Long.MIN_VALUE) && (ldc != null)) {
				// no carrier id given: remove the long distance carrier
				Contract lCarrier = null;
				invoiceSection.setCarrier(lCarrier, CarrierRoleI.LongDistanceCarrier);
			}
		}
		if (input.isAttributeSet(CDF_FOH_AGGREGATION_FLAG)) {
			boolean lIsTrue = getBooleanValue(CDF_FOH_AGGREGATION_FLAG, input);
			invoiceSection.setFohAggregation(lIsTrue);
		}
		if (input.isAttributeSet(CDF_AGRMNT_RPCODE_IND)) {
			boolean lIsTrue = getBooleanValue(CDF_AGRMNT_RPCODE_IND, input);
			// The agreement indicator needs VALID_FROM as its effective date, so VALID_FROM
			// becomes mandatory whenever this flag is sent.
			SVLDate svlDate = getMandatoryDateValue(CDF_VALID_FROM, input);
			contract.getContractedCompositeProductI().setAgreementTmcode(lIsTrue, svlDate.getDate());
		}
		if (input.isAttributeSet(CDF_AGGREGATION_PACKAGE_ID)) {
			boolean isInterconnectLicenseAvailable = CommonDomainService.isInterconnectLicenseAvailable();
			long agPackID;
			// Without the interconnect license, or for a contract type with short name NOICO, a
			// package id is required. Otherwise an empty id is allowed and leaves agPack null,
			// which removes the package from the history version.
			if (!isInterconnectLicenseAvailable
					|| contract.getContractType().getShortName().equals("NOICO")) {
				agPackID = getMandatoryLongValue(CDF_AGGREGATION_PACKAGE_ID, input);
			} else {
				agPackID = getLongValue(CDF_AGGREGATION_PACKAGE_ID, input);
			}

			AggregationPackage agPack = null;
			if (agPackID != Long.MIN_VALUE) {
				agPack = getAbstractDomainObjectIByID(com.welroro.Contract.bscs_core.AggregationPackage.class, agPackID,
						"CMS.AggregationPackage.NotFound");

				// Only packages whose purpose is 'B' or 'R' may be attached; any other purpose
				// raises an error carrying the package id.
				if ((agPack.getPurpose().charValue() != 'B') && (agPack.getPurpose().charValue() != 'R')) {
					throw new ComponentException("CMS.AggregationPackage.NotBillingOrReconciliationRelevant",
							new Object[] { agPack.getAggregationPackageId() });
				}
			}
			// The package is not set on the section itself but on the history version chosen by
			// VALID_FROM, which is mandatory for this field.
			SVLDate svlDate = getMandatoryDateValue(CDF_VALID_FROM, input);
			InvoiceSectionHistory invoiceSectionHistory = (InvoiceSectionHistory) invoiceSection
					.getVersionByValidFromDate(svlDate.getDate());

			invoiceSectionHistory.setAggregationPackage(agPack);
		}
	}

	public void initialize() {
		registerCommandImplementation("CONTRACT_RATING_INVOICE.WRITE", "CMD_2_0", this);
		registerCommandImplementation("CONTRACT_RATING_INVOICE.WRITE", "CMD_3_0", this);
	}

	/**
	 * Double-checked locking: the unsynchronized test skips the lock once the instance exists, and
	 * the second test inside the lock stops two threads from both creating it.
	 */
	public static ContractRatingInvoiceWrite getInstance() {
		if (_instance == null) {
			synchronized (ContractRatingInvoiceWrite.class) {
				if (_instance == null) {
					_instance = new ContractRatingInvoiceWrite();
				}
			}
		}
		return _instance;
	}

}
