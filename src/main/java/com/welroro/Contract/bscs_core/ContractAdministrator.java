package com.welroro.Contract.bscs_core;

import com.ericsson.securityServer.protectionmode.Protectable;
import com.ericsson.securityServer.protectionmode.ProtectionClassification;
import com.ericsson.securityServer.protectionmode.manager.ProtectionManagerFacade;
import com.welroro.Accounting.BookingRequest.bscs_core.external.BookingRequestAdministratorI;
import com.welroro.Accounting.BookingRequest.bscs_core.external.BookingRequestForFreeUnitI;
import com.welroro.Accounting.BookingRequest.bscs_core.external.DebitRequestForServiceI;
import com.welroro.Accounting.BookingRequest.bscs_core.external.FeeClassI;
import com.welroro.Accounting.bscs_core.external.GeneralLedgerAccountI;
import com.welroro.Accounting.bscs_core.external.JobCostI;
import com.welroro.Billing.bscs_core.BillingAccount;
import com.welroro.Billing.bscs_core.BillingAccountAssignment;
import com.welroro.Billing.bscs_core.BillingAdministrator;
import com.welroro.Billing.bscs_core.external.BillingAccountI;
import com.welroro.Billing.bscs_core.external.BillingAdministratorI;
import com.welroro.BusinessPartner.bscs_core.CustomerGroup;
import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.BusinessPartner.bscs_core.Party;
import com.welroro.BusinessPartner.bscs_core.PartyRole;
import com.welroro.BusinessPartner.bscs_core.external.AddressRoleI;
import com.welroro.BusinessPartner.bscs_core.external.BillSpecificationI;
import com.welroro.BusinessPartner.bscs_core.external.BusinessCategoryI;
import com.welroro.BusinessPartner.bscs_core.external.BusinessPartnerAdministratorI;
import com.welroro.BusinessPartner.bscs_core.external.CustomerAccountI;
import com.welroro.BusinessPartner.bscs_core.external.CustomerGroupI;
import com.welroro.BusinessPartner.bscs_core.external.CustomerOrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.FaxAddressI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeStatusI;
import com.welroro.BusinessPartner.bscs_core.external.PartyI;
import com.welroro.BusinessPartner.bscs_core.external.VoiceAddressI;
import com.welroro.BusinessPartnerEventManagement.bscs_core.BusinessPartnerEventManagementAdministrator;
import com.welroro.BusinessPartnerEventManagement.bscs_core.external.BusinessPartnerEventManagementAdministratorI;
import com.welroro.BusinessPartnerEventManagement.bscs_core.external.NLSSystemEventMessageDefinitionI;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNode;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNodeFactory;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeFactoryI;
import com.welroro.CommonDomain.bscs_core.BusinessUnit;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.CMSUserI;
import com.welroro.CommonDomain.bscs_core.CurrencyAdministrator;
import com.welroro.CommonDomain.bscs_core.Reason;
import com.welroro.CommonDomain.bscs_core.external.CommonDomainAdministratorI;
import com.welroro.CommonDomain.bscs_core.external.CurrencyAdministratorI;
import com.welroro.CommonDomain.bscs_core.external.GMDActionI;
import com.welroro.CommonDomain.bscs_core.external.KeyValueI;
import com.welroro.CommonDomain.bscs_core.external.ReasonI;
import com.welroro.CommonDomain.bscs_core.external.StatusManagerI;
import com.welroro.Contract.bscs_core.external.ContractAdministratorI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Contract.bscs_core.external.ContractedCompositeProductI;
import com.welroro.Contract.bscs_core.external.ContractedDNPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Contract.bscs_core.external.FUAccountI;
import com.welroro.Contract.bscs_core.external.IndividualMicroCellsI;
import com.welroro.CostControl.bscs_core.Family;
import com.welroro.CostControl.bscs_core.FamilyAssignment;
import com.welroro.Pricing.bscs_core.external.PreDefinedChargeTypeI;
import com.welroro.Pricing.bscs_core.external.PricingElementI;
import com.welroro.Product.bscs_core.CompositeProductHandle;
import com.welroro.Product.bscs_core.CompositeProductTemplate;
import com.welroro.Product.bscs_core.FreeUnitElement;
import com.welroro.Product.bscs_core.FreeUnitElementDefinition;
import com.welroro.Product.bscs_core.FreeUnitPackageTemplate;
import com.welroro.Product.bscs_core.NetworkServiceAdministrator;
import com.welroro.Product.bscs_core.ProductElementTemplate;
import com.welroro.Product.bscs_core.SimpleProduct;
import com.welroro.Product.bscs_core.SimpleProductHandle;
import com.welroro.Product.bscs_core.SimpleProductTemplate;
import com.welroro.Product.bscs_core.external.ChargeableEventI;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Product.bscs_core.external.FreeUnitElementDefinitionI;
import com.welroro.Product.bscs_core.external.FreeUnitElementI;
import com.welroro.Product.bscs_core.external.FreeUnitPackageI;
import com.welroro.Product.bscs_core.external.FreeUnitPackageTemplateI;
import com.welroro.Product.bscs_core.external.NetworkServiceAdministratorI;
import com.welroro.Product.bscs_core.external.NetworkServiceI;
import com.welroro.Product.bscs_core.external.ProductAdministratorI;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.Product.bscs_core.external.ProductElementTemplateI;
import com.welroro.Product.bscs_core.external.ServiceI;
import com.welroro.Product.bscs_core.external.SimpleProductI;
import com.welroro.Product.bscs_core.external.ValueAddedServiceI;
import com.welroro.Resource.bscs_core.ResourceAdministrator;
import com.welroro.Resource.bscs_core.external.DirectoryNumberI;
import com.welroro.Resource.bscs_core.external.QueryModeI;
import com.welroro.Resource.bscs_core.external.ResourceAdministratorI;
import com.welroro.Resource.bscs_core.external.ResourceI;
import com.welroro.Resource.bscs_core.external.ResourceRetentionTypeI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Resource.bscs_core.external.StorageMediumTemplateI;
import com.welroro.Resource.bscs_core.external.VPNNumberI;
import com.welroro.Resource.bscs_core.external.VirtualPrivateNetworkI;
import com.welroro.TaskManagement.bscs_core.PortingRequest;
import com.welroro.TaskManagement.bscs_core.PortingRequestService;
import com.welroro.TaskManagement.bscs_core.ProvisioningRequest;
import com.welroro.TaskManagement.bscs_core.TaskManagementAdministrator;
import com.welroro.TaskManagement.bscs_core.TaskManagementSettings;
import com.welroro.TaskManagement.bscs_core.external.ActionDetailsI;
import com.welroro.TaskManagement.bscs_core.external.ProvisioningRequestI;
import com.welroro.TaskManagement.bscs_core.external.TaskI;
import com.welroro.TaskManagement.bscs_core.external.TaskManagementAdministratorI;
import com.welroro.TaskManagement.bscs_core.external.TaskTypeI;
import com.welroro.Topology.bscs_core.TopologyAdministrator;
import com.welroro.Topology.bscs_core.external.TelecomTechnologyI;
import com.welroro.Topology.bscs_core.external.TopologyAdministratorI;
import com.welroro.UsageData.bscs_core.UnitOfMeasure;
import com.welroro.UsageData.bscs_core.UsageType;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.domain.AttributeList;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.domain.TransientObject;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtils;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.security.UserI;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cms.AdministratorFactory;
import com.welroro.cms.billing.domain.BillingAccountAssignmentTemplate;
import com.welroro.cms.billing.domain.BillingAccountAssignmentTemplateRule;
import com.welroro.cms.billing.domain.BillingAccountAssignmentTemplateVersion;
import com.welroro.inservices.ReferenceData.IvrLanguage;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.queries.DataReadQuery;
import org.eclipse.persistence.queries.DirectReadQuery;
import org.eclipse.persistence.queries.ValueReadQuery;
import org.eclipse.persistence.sessions.DatabaseRecord;

/**
 * Singleton administrator for contract moves, takeovers, free-unit grants, searches and
 * billing-account defaults. Other administrators are cached in static fields on first use.
 */
public class ContractAdministrator extends AbstractDomainObject implements
	ContractAdministratorI, Singleton, TransientObject
{

    // What string for the version control system
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/ContractAdministrator.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Marker that is removed from retention mode values before they are converted
     */
    private static final String NULL_VALUE = "null,";

    private static final String ASSIGN_LEVEL_CONTRACT = "O";

    private static final String ASSIGN_LEVEL_CUSTOMER = "U";

    protected static final String RC_CONTRACT_NOT_ACTIVE_NOR_SUSPENDED = "RC6020-007";

    protected static final String RC_CONTRACTED_RATING_OPTION_VERSION_NOT_FOUND = "CMS.Contract.ContractedRatingOptionNotFound";

    /**
     * Key passed to getThresholdAmountI. The threshold read with it is used as a percentage of an
     * element's free units.
     */
    private static short THOLD_MAX_AMT_OVERWRITE_NUMBER_OF_FREE_UNIT = 8;

    protected static volatile ContractAdministrator _instance;

    private static ProductAdministratorI _productAdministrator;

    private static TaskManagementAdministratorI _taskManagementAdministrator;

    private static TopologyAdministratorI _topologyAdministrator;

    private static ResourceAdministratorI _resourceAdministrator;

    private static BookingRequestAdministratorI _bookingRequestAdministrator;

    private static ParameterValueNodeFactoryI _parameterValueNodeFactory;

    private static BusinessPartnerAdministratorI _businessPartnerAdministrator;

    private static CommonDomainAdministratorI _commonDomainAdministrator;

    private static CurrencyAdministratorI _currencyAdministrator;

    private static NetworkServiceAdministratorI _serviceAdministrator;

    protected static BillingAccountAssignmentTemplateVersion _defaultBillingAccountTemplate;

    protected IvrLanguage _defaultIvrLanguage;

    /**
     * Business unit id to default assignment template name, built once by
     * getConfiguredBillingAccountDefaultMap.
     */
    private static volatile Map<Long, String> _billingAccountTemplateMap;

    private volatile LicenseUtils _licenseUtils;

    /**
     * @see com.welroro.Contract.bscs_core.external.ContractAdministratorI#addExtraordinaryFUI(com.welroro.Contract.bscs_core.external.ContractI,
     *      com.welroro.Product.bscs_core.external.FreeUnitPackageI, java.lang.String,
     *      java.util.Vector, long[], double[], com.welroro.Product.bscs_core.external.ProductElementI,
     *      double, long, int, com.welroro.Accounting.bscs_core.external.GeneralLedgerAccountI,
     *      com.welroro.Accounting.bscs_core.external.GeneralLedgerAccountI,
     *      com.welroro.Accounting.bscs_core.external.GeneralLedgerAccountI,
     *      com.welroro.Accounting.bscs_core.external.JobCostI,
     *      com.welroro.Accounting.bscs_core.external.JobCostI,
     *      com.welroro.Accounting.bscs_core.external.JobCostI,
     *      com.welroro.Billing.bscs_core.external.BillingAccountI)
     */
    @Override
    public void addExtraordinaryFUI(final ContractI pContract,
	    final FreeUnitPackageI pFUPackage, final String pAssignmentLevel,
	    final Vector<FreeUnitElementDefinitionI> pFUElements,
	    final long[] pFreeUnitElementVersions,
	    final double[] vFreeUnitsAmounts,
	    final ProductElementI pVAService,
	    final double vNewEventFee, final long vEffectiveDateTime,
	    final int numberOfPeriods,
	    final GeneralLedgerAccountI glAccount,
	    final GeneralLedgerAccountI glAccountDisc,
	    final GeneralLedgerAccountI glAccountMinCom,
	    final JobCostI jobCost, final JobCostI jobCostDisc,
	    final JobCostI jobCostMinCom,
	    final BillingAccountI p_ba) throws ComponentException,
	ValidationException
    {

	// The checks below run in a fixed order and throw on the first failure. They cover assignment
	// level, contract state, VAS service, customer group, business unit, promotion window and
	// effective date. Nothing is created until they all pass.
	OrgNodeI customerOrgNode = pContract.getContractHolderI();
	int systemDate = ServerTime.getCurrentDateAsInt();
	BookingRequestAdministratorI brAdmin = getBookingRequestAdministrator();
	FreeUnitPackageTemplateI fupt = pFUPackage
		.getFreeUnitPackageTemplateI();

	final String assignmentLevel = fupt.getAssignmentLevelI();

	// The package must be requested at exactly the level its template defines. Only "U" (customer)
	// and "O" (contract) are accepted after that.
	if (assignmentLevel.compareTo(pAssignmentLevel) != 0) {
	    throw new ValidationException("Contract.FUPInvalidAssignmentLevel");
	}

	if (!ASSIGN_LEVEL_CUSTOMER.equals(assignmentLevel)
		&& !ASSIGN_LEVEL_CONTRACT.equals(assignmentLevel)) {
	    throw new ValidationException(
		    "Contract.FUPIncorrectAssignmentLevel");
	}

	// A contract-level package is refused when the contract itself reports isLevelContractI.
	if (ASSIGN_LEVEL_CONTRACT.equals(assignmentLevel)
		&& pContract.isLevelContractI()) {
	    throw new ValidationException(
		    "Contract.FUPIncorrectAssignmentLevel");
	}

	// Check CO status, it has to be active
	// unless suspend to activate extraordinary fups are allowed
	if (pContract.getCurrentStatusI().getStateI() != ContractStatusI.Active
		&& !(pContract.getCurrentStatusI().getStateI() == ContractStatusI.Suspended && "Y"
			.equals(fupt.getSuspIndI()))) {
	    // State 2 always passes. State 3 passes only when the template's suspension indicator is
	    // "Y".
	    throw new ValidationException(
		    "Contract.ContractStatusActiveRequired");
	}

	if (pVAService == null) {
	    throw new ValidationException("Contract.MissingProductElement");
	}

	ProductElementTemplateI vTemplate = pVAService
		.getProductElementTemplateI();

	if (!(vTemplate instanceof ValueAddedServiceI)) {
	    throw new ValidationException(
		    "Contract.ServiceIsNotEventDrivenVASFreeUnitCredit",
		    new Object[] { vTemplate.getIDI(),
			    vTemplate.getShortNameI() });
	}

	ValueAddedServiceI vVAS = (ValueAddedServiceI) vTemplate;

	if (!vVAS.hasFUEventsI()) {
	    throw new ValidationException(
		    "Contract.ServiceIsNotEventDrivenVASFreeUnitCredit",
		    new Object[] { vVAS.getIDI(), vVAS.getShortNameI() });
	}

	ContractedCompositeProductI ccp = pContract
		.getContractedCompositeProductI();
	CompositeProductI cp = ccp.getCompositeProductI();
	if (!cp.hasFUEventVASI()) {
	    throw new ValidationException(
		    "Contract.FUPDoesNotContainEventVasService");
	}

	Vector<CustomerGroupI> customerGroups = fupt.getCustomerGroupsI();
	// An empty customer-group list on the template means no restriction. A non-empty list must
	// contain the holder's group.
	if (!customerGroups.isEmpty()
		&& !customerGroups.contains(customerOrgNode
			.getCustomerGroupI())) {
	    throw new ValidationException(
		    "Contract.FUPNotMatchingCustomerGroup");
	}

	// Requires the concrete FreeUnitPackageTemplate class, because the business unit check is not
	// on the interface.
	if (!((FreeUnitPackageTemplate) fupt).isAssignedToBusinessUnit()) {
	    throw new ValidationException("Contract.WrongBuUnit");
	}
	if (systemDate < fupt.getSalesPromotionDateFromI()) {
	    throw new ValidationException(
		    "Contract.FUPNotAvailableAtCurrentDate");
	}

	// The promotion window is from-inclusive and to-exclusive. A null "to" date leaves the window
	// open-ended.
	final int fupPromotionDateTo = fupt.getSalesPromotionDateToI();
	if (!NullConversion.isNull(fupPromotionDateTo)
		&& systemDate >= fupPromotionDateTo) {
	    throw new ValidationException(
		    "Contract.FUPNotAvailableAtCurrentDate");
	}

	int freeUnitElementIndex = 0;
	final int vEffectiveDate = CAASDateConverter
		.toCAASDate(vEffectiveDateTime);
	final String applicationMethod = fupt.getApplicationMethodI();
	// Methods "R" and "M" refuse effective dates before today. Method "B" may go back in time, but
	// not before the package version date or the last bill date. Any other method has no date
	// check here.
	if (("R".equals(applicationMethod) || "M".equals(applicationMethod))
		&& vEffectiveDate < systemDate) {
	    throw new ValidationException("Contract.InvalidDate");
	}
	else if ("B".equals(applicationMethod)) {

	    // Check FU Package version validity periods
	    if (vEffectiveDate < pFUPackage.getVersionDateI()) {
		throw new ValidationException(
			"Contract.FUPInvalidDateForFUPVersion");
	    }

	    // Check last bill date
	    CustomerAccountI customerAccount = customerOrgNode
		    .getCustomerAccountI();
	    BillSpecificationI billSpecification = customerAccount
		    .getBillSpecificationI();
	    long lastBillDate = billSpecification.getLastBillCycleDateI();

	    // A customer that was never billed has no last bill date. The contract's current status
	    // valid-from date is then the earliest allowed date.
	    if (NullConversion.isNull(lastBillDate)) {
		int validFromDate = CAASDateConverter.toCAASDate(pContract
			.getCurrentStatusI().getValidFromDateI());
		if (vEffectiveDate < validFromDate) {
		    throw new ValidationException("Contract.InvalidDate");
		}
	    }
	    else {
		if (vEffectiveDate < CAASDateConverter
			.toCAASDate(lastBillDate)) {
		    throw new ValidationException("Contract.InvalidDate");
		}
	    }
	}

	PricingElementI pricingElement = pVAService
		.getPricingElementI(PreDefinedChargeTypeI.event_fee);

	// Check extraordinarity and percentage limit allowance
	// for the number of free units assigned

	if (ContractSettings.MAXIMUMFREEUNITSALLOWEDCHECK) {

	    // With an overwritable event fee, the limit covers units already granted to the customer's
	    // contracts plus the new amount. Otherwise only the new amount is checked, against both
	    // the percentage limit and the element's full amount.
	    if (pricingElement != null
		    && pricingElement.isAmountOverwritableI()) {

		if (!pFUElements.isEmpty()) {

		    double percentageAllowed = getCommonDomainAdministrator()
			    .getThresholdAmountI(
				    THOLD_MAX_AMT_OVERWRITE_NUMBER_OF_FREE_UNIT);

		    // Get sum of all FUs assigned by package for all customer
		    // contracts
		    Iterator<FreeUnitElementDefinitionI> _FUElemIterator = pFUElements
			    .iterator();
		    int fueIndex = 0;
		    while (_FUElemIterator.hasNext()) {
			final FreeUnitElementDefinitionI fUEDefinition = _FUElemIterator
				.next();

			double fuAlreadyAssigned = getFUAssigned(pContract,
				customerOrgNode, pFUPackage.getIDI(),
				pFUPackage.getVersionCodeI(),
				fUEDefinition.getIDI(),
				fUEDefinition.getVersionCodeI(),
				vEffectiveDate);

			// The threshold is read as a percentage of the element's defined free units. For
			// example, a threshold of 150 on a 200-unit element allows 300. With 120 already
			// assigned, a grant of 200 fails, because 320 > 300.
			double maximumFreeUnitsAllowed = (percentageAllowed / 100.0)
				* fUEDefinition.getNumberOfFreeUnitsI();

			// vFreeUnitsAmounts is indexed in step with pFUElements, so it needs at least as many
			// entries as there are elements.
			if (fuAlreadyAssigned
				+ vFreeUnitsAmounts[fueIndex] > maximumFreeUnitsAllowed) {
			    throw new ValidationException(
				    "CMS.Contract.FUPExceededFreeUnitsAllowed",
				    new Object[] {
					    new Double(
						    fuAlreadyAssigned
						    + vFreeUnitsAmounts[fueIndex]),
					    new Double(maximumFreeUnitsAllowed) });

			}

			fueIndex++;
		    } // end while

		}

	    }
	    else {
		// in case of an not overwritable fee, the max limitation
		// is number of free units
		if (!pFUElements.isEmpty()) {

		    double percentageAllowed = getCommonDomainAdministrator()
			    .getThresholdAmountI(
				    THOLD_MAX_AMT_OVERWRITE_NUMBER_OF_FREE_UNIT);
		    Iterator<FreeUnitElementDefinitionI> vFUElemIterator = pFUElements
			    .iterator();
		    int fueIndex = 0;
		    while (vFUElemIterator.hasNext()) {
			final FreeUnitElementDefinitionI fUEDefinition = vFUElemIterator
				.next();

			double maximumFreeUnitsAllowed = (percentageAllowed / 100.0)
				* fUEDefinition.getNumberOfFreeUnitsI();

			// Both limits apply here. The percentage limit can be larger or smaller than the
			// element's own amount, so neither check covers the other.
			if (vFreeUnitsAmounts[fueIndex] > maximumFreeUnitsAllowed) {
			    throw new ValidationException(
				    "CMS.Contract.FUPExceededFreeUnitsAllowed",
				    new Object[] {
					    new Double(
						    vFreeUnitsAmounts[fueIndex]),
					    new Double(maximumFreeUnitsAllowed) });
			}

			if (vFreeUnitsAmounts[fueIndex] > fUEDefinition
				.getNumberOfFreeUnitsI()) {
			    throw new ValidationException(
				    "CMS.Contract.AmountExceedsFUPLimit",
				    new Object[] {
					    new Double(
						    vFreeUnitsAmounts[fueIndex]),
					    new Double(
						    fUEDefinition
						    .getNumberOfFreeUnitsI()) });
			}

			fueIndex++;
		    } // end while

		}

	    }

	}

	// Create DebitRequestForServiceI
	ChargeableEventI chargeableEvent = getFUEvent(pVAService);

	DebitRequestForServiceI debitRequest = brAdmin
		.createDebitRequestForServiceI(pVAService, customerOrgNode,
			pContract, numberOfPeriods, chargeableEvent,
			FeeClassI.debit_request_service_user);

	// The tariff amount is used only when a pricing element exists and no fee was passed. Without
	// a pricing element, vNewEventFee is used as given, even if it is the null marker.
	if (pricingElement != null && NullConversion.isNull(vNewEventFee)) {
	    debitRequest.setAmountForDefinedPricingTypeI(pricingElement
		    .getAmountI());
	}
	else {
	    debitRequest.setAmountForDefinedPricingTypeI(vNewEventFee);
	}

	debitRequest.setValidFromDateI(vEffectiveDateTime);

	if (glAccount != null) {
	    debitRequest.setGeneralLedgerAccountI(glAccount);
	}

	if (glAccountDisc != null) {
	    debitRequest.setGeneralLedgerAccountDiscI(glAccountDisc);
	}

	if (glAccountMinCom != null) {
	    debitRequest.setGeneralLedgerAccountMinComI(glAccountMinCom);
	}

	if (jobCost != null) {
	    debitRequest.setJobCostI(jobCost);
	}

	if (jobCostDisc != null) {
	    debitRequest.setJobCostDiscI(jobCostDisc);
	}

	if (jobCostMinCom != null) {
	    debitRequest.setJobCostMinComI(jobCostMinCom);
	}

	if (p_ba != null) {
	    debitRequest.setBillingAccountI(p_ba);
	}

	// free units
	freeUnitElementIndex = 0;
	if (!pFUElements.isEmpty()) {
	    Iterator<FreeUnitElementDefinitionI> lFUElemIterator = pFUElements
		    .iterator();

	    FreeUnitElementDefinition freeUnitElementDefinition = null;
	    UnitOfMeasure displayUnitOfMeasure = null;
	    float value = -Float.MAX_VALUE;

	    while (lFUElemIterator.hasNext()) {
		final FreeUnitElementDefinitionI fUEDef = lFUElemIterator
			.next();

		BookingRequestForFreeUnitI debitRequestForFreeUnit = brAdmin
			.createBookingRequestForFreeUnitI(pVAService,
				customerOrgNode, pContract, numberOfPeriods,
				chargeableEvent, (int) fUEDef.getIDI(),
				(int) pFUPackage.getVersionCodeI(),
				(int) fUEDef.getVersionCodeI(),
				(int) pFUPackage.getIDI());

		// A free-unit booking request may not be created. The FUAccount below is still created for
		// that element.
		if (debitRequestForFreeUnit != null) {

		    freeUnitElementDefinition = (FreeUnitElementDefinition) fUEDef;
		    // Write the amount in the display unit of measure into the remark
		    value = (float) freeUnitElementDefinition
			    .getValueForDisplay(vFreeUnitsAmounts[freeUnitElementIndex]);
		    displayUnitOfMeasure = freeUnitElementDefinition
			    .getUnitOfMeasureForDisplay();

		    debitRequestForFreeUnit.setFeeTypeNonRecurringI();
		    debitRequestForFreeUnit
			    .setAmountForDefinedPricingTypeI(-Double.MAX_VALUE);

		    debitRequestForFreeUnit.setValidFromDateI(vEffectiveDateTime);
		    debitRequestForFreeUnit
			    .setNumberOfFreeUnitsI(vFreeUnitsAmounts[freeUnitElementIndex]);
		    StringBuilder lBuffer = new StringBuilder(
			    "FU Package ");
		    lBuffer.append(pFUPackage.getIDI());
		    lBuffer.append(", FU Package Version ");
		    lBuffer.append(pFUPackage.getVersionCodeI());
		    lBuffer.append(", FU Element ");
		    lBuffer.append(fUEDef.getIDI());
		    lBuffer.append(", FU Element Version ");
		    lBuffer.append(fUEDef.getVersionCodeI());
		    lBuffer.append(", Granted ");
		    lBuffer.append(value);
		    lBuffer.append(" ");
		    lBuffer.append(
			    displayUnitOfMeasure.getDescriptionI());
		    String vRemark = lBuffer.toString();
		    debitRequestForFreeUnit.setRemarkI(vRemark);

		    if (p_ba != null) {
			debitRequestForFreeUnit.setBillingAccountI(p_ba);
		    }

		}

		// Create FUAccount
		FreeUnitElementI lFuElement = (FreeUnitElementI) AbstractFactory
			.getObjectFromID(
				FreeUnitElement.class,
				new Serializable[] {
					pFUPackage.getIDI(),
					pFUPackage.getVersionCodeI(),
					fUEDef.getIDI() });

		FUAccount fuAccount = (FUAccount) AbstractFactory
			.createObject(FUAccount.class);

		fuAccount
		.initialize(pContract, lFuElement,
			fUEDef.getVersionCodeI(), pFUPackage,
			assignmentLevel, numberOfPeriods,
			vEffectiveDateTime,
			vFreeUnitsAmounts[freeUnitElementIndex]);

		// The index advances on every element, created request or not, so amounts stay aligned
		// with pFUElements.
		freeUnitElementIndex++;

	    }

	}

	// register the account change action for the contract
	ContractTaskHandler taskHandler = ((Contract) pContract)
		.getContractTaskHandler();
	long timeStamp = ServerTime.getCurrentTimeAsLong();
	short priority = getCommonDomainAdministrator()
		.getUserPriorityI(GMDActionI.ServiceControl);
	// One provisioning action per call, carrying both the contract and this administrator. It is
	// registered only after all requests and accounts exist.
	taskHandler.registerAction(
		TaskManagementSettings.CONTRACT_ACCOUNT_CHANGE,
		new AbstractDomainObjectI[] { pContract, this }, timeStamp,
		priority, TaskTypeI.Provisioning, null, null);

    }

    /**
     * Looks for the "caseSensitive" criterion, removes it from the criteria
     * and values and evaluates it.
     *
     * @param pCriteria
     * @param pValues
     * @return false if the criterion has the value "F", otherwise true
     */
    public boolean checkForCaseSensitiveSearch(final String[] pCriteria,
	    final Object[] pValues) {
	// The first criterion named "caseSensitive" (any case) is consumed. Its slot in both arrays is
	// set to null, which changes the caller's arrays. Only the exact value "F" turns case
	// sensitivity off. A missing criterion means a case-sensitive search.
	boolean caseSensitive = true;
	for (int i = 0; i < pCriteria.length; i++) {
	    if ("caseSensitive"
		    .equalsIgnoreCase(pCriteria[i])) {
		caseSensitive = !"F"
			.equals(pValues[i]);
		pCriteria[i] = null;
		pValues[i] = null;
		break;
	    }
	}

	return caseSensitive;
    }

    /**
     * @see com.welroro.Contract.bscs_core.external.ContractAdministratorI#checkMove(com.welroro.Contract.bscs_core.external.ContractI,
     *      com.welroro.BusinessPartner.bscs_core.external.OrgNodeI,
     *      com.welroro.Product.bscs_core.external.CompositeProductI,
     *      java.util.Map)
     */
    public void checkMove(ContractI pContract, final OrgNodeI pNewOrgNode,
	    final CompositeProductI pNewCompProduct,
	    final Map<ProductElementI, SimpleProductI> pPEAndSP)
    throws ComponentException, ValidationException {

	// prepaid support
	if (pContract.isPrepaidContractTemplateI()) {
	    throw new ValidationException(
		    "Contract.PrepaidContractTemplateNotAllowed");
	}
	// next check if owner is not changed by move
	if (pContract.getContractHolderI().equals(pNewOrgNode)) {
	    throw new ValidationException(
		    "Contract.ContractMoveWithIdenticalCustomers");
	}

	Contract theContract = (Contract) pContract;

	// the business units are compared as primitive longs
	final long lOrgNodeBuId = ((OrgNode) pNewOrgNode).getBusinessUnitId();
	// The business unit of the contract and that of the target node must be equal.
	if (theContract.getBusinessUnitId() != lOrgNodeBuId) {
	    String publicKeyNewOrgNodeBU = BusinessUnit
		    .getBusinessUnitById(lOrgNodeBuId).getShortDescription();
	    String publicKeyContractBU = BusinessUnit.getBusinessUnitById(
		    theContract.getBusinessUnitId()).getShortDescription();

	    throw new ValidationException(
		    "CMS.Contract.ContractActionNotValidWithBU",
		    new Object[] { "Contract Move",
			    theContract.getBusinessUnitId(),
			    publicKeyContractBU, lOrgNodeBuId,
			    publicKeyNewOrgNodeBU });
	}

	// state of source contract must be on hold aka PreActive
	ContractStatusI status = pContract.getCurrentStatusI();
	final int state = status.getStateI();

	// some variables for saving objects
	OrgNode oldSecondContractHolder, newSecondContractHolder;

	// overtake some variables
	oldSecondContractHolder = (OrgNode) theContract.getContractHolderI();
	newSecondContractHolder = (OrgNode) pNewOrgNode;

	// get the contractType
	ContractType contractType = theContract.getContractType();
	PartyRole oldSecondPartyRole = contractType.getSecondPartyRole();

	// Only state 1 may be moved, unless the contract type allows moving active contracts.
	if (state != ContractStatusI.Onhold
		&& !contractType.canMoveActive()) {
	    throw new ValidationException(
		    "Contract.ContractStatusOnholdRequired");
	}

	// Source and target holders must share party type, and the target must have the contract
	// type's second party role.
	if (oldSecondContractHolder.getPartyTypeId() != newSecondContractHolder
		.getPartyTypeId()) {
	    throw new ComponentException(
		    "CMS.Contract.Move.DifferentPartyTypes", new Object[] {theContract.getPublicKey()});
	}

	if (!newSecondContractHolder.hasRole(oldSecondPartyRole)) {
	    throw new ComponentException(
		    "CMS.Contract.Move.DifferentPartyRoles", new Object[] {theContract.getPublicKey()});
	}

	// check pending contract status
	if (pContract.getPendingStatusI() != null) {
	    Contract cContract = (Contract) pContract;
	    throw new ValidationException(
		    "Contract.PendingContractStatusNotAllowed", new Object[] {
			    String.valueOf(cContract.getIDI()),
			    cContract.getPublicKey() });
	}

	if (pNewOrgNode.getStatusI().getStateI() != OrgNodeStatusI.Active) {
	    throw new ValidationException("Contract.CustomerStateActiveRequired");
	}

	// check if target orgNode allows contracts
	if (!pNewOrgNode.areContractsAllowedI()) {
	    throw new ValidationException(
		    "Contract.OrgNodeNotAllowedToHaveContracts");
	}

	// determine old contracted composite product
	ContractedCompositeProduct oldContrCompProduct = (ContractedCompositeProduct) pContract
		.getContractedCompositeProductI();
	CompositeProductI oldCompProduct = oldContrCompProduct
		.getCompositeProductI();

	OrgNode currOrgNode = (OrgNode) pContract.getContractHolderI();
	FamilyAssignment lCurrentFamilyAssignment = currOrgNode
		.getCurrentFamilyAssignment();
	if (lCurrentFamilyAssignment == null) {
	    throw new ValidationException(
		    "Customer.CustomerShouldHaveAtLeastDefaultFamilyAssignment");
	}

	long currFamilyId = lCurrentFamilyAssignment.getFamilyId();
	// Long.MIN_VALUE stands for "no family" on the target node, so such a node always counts as a
	// family change.
	long newFamilyId = Long.MIN_VALUE;

	FamilyAssignment newFamily = ((OrgNode) pNewOrgNode)
		.getCurrentFamilyAssignment();

	if (newFamily != null) {
	    newFamilyId = newFamily.getFamilyId();
	}

	// Cost-control relations must be resolved when the family changes, and also when the current
	// family is the default one.
	if (currFamilyId != newFamilyId
		|| lCurrentFamilyAssignment.getFamily().isDefaultFamily()) {
	    Vector<ContractedProductElement> lContractedServices = oldContrCompProduct
		    .getContractedProductElements();
	    int lSize = lContractedServices.size();

	    for (int i = 0; i < lSize; i++) {
		ContractedProductElement lConProductElement = lContractedServices
			.get(i);

		if (lConProductElement.getProductElementI()
			.getProductElementTemplateI().isCostControlServiceI()) {
		    // getMonitoringRelevantContract returns a freshly built list, so removing the moved
		    // contract does not touch the holder's own contract list.
		    List<ContractI> notPassedContracts = getMonitoringRelevantContract(currOrgNode);

		    // remove current contract
		    notPassedContracts.remove(pContract);

		    UserI user = ServiceContext.getCurrent().getUser();
		    // Automatic resolving of conflicting relations depends on the caller's permission.
		    // Without it, resolveRelations receives false.
		    boolean resolvedAllowed = user
			    .hasPermission("PermAutomaticRelationshipResolving");

		    lConProductElement.resolveRelations(notPassedContracts,
			    resolvedAllowed);
		}

	    }

	}

	// The product counts as changed only when a different product is passed. Passing the current
	// product behaves like passing null.
	boolean changeCompProduct = (pNewCompProduct != null && !pNewCompProduct
		.equals(oldCompProduct));

	// The chosen product must be valid for the target customer group. When the product changes, it
	// must also be valid for the current network and technology flavour.
	ArrayList<AbstractDomainObjectI> list = new ArrayList<AbstractDomainObjectI>(
		2);
	list.add(pNewOrgNode.getCustomerGroupI());

	if (changeCompProduct) {
	    list.add(oldContrCompProduct.getNetworkI());
	    list.add(oldContrCompProduct.getTechnologyFlavourI());
	}

	CompositeProductI compProduct;
	if (pNewCompProduct != null) {
	    compProduct = pNewCompProduct;
	}
	else {
	    compProduct = oldCompProduct;
	}

	if (!compProduct.isValidForI(list)) {
	    throw new ValidationException(
		    "Contract.CompositeProductInvalid");
	}

	// check the composite product change without applying it
	if (changeCompProduct) {
	    // create visitor
	    ChangeCompositeProductVisitor visitor = VisitorFactory.getInstance()
		    .createChangeCompositeProductVisitor(theContract,
			    oldCompProduct, pNewCompProduct, pPEAndSP, true);

	    // Check-only mode runs the change-product rules against the new holder without replacing
	    // the product.
	    visitor.setCheckOnly(true);
	    visitor.setNewContractHolder(pNewOrgNode);

	    // run the visitor
	    oldContrCompProduct.accept(visitor);
	}

	// contract must not be part of an active POFU set
	Contract vContract = (Contract) pContract;
	if (isContractInActivePOFUSet(vContract)) {
	    throw new ValidationException(
		    "Contract.PartOfPOFUSet");
	}

	CustomerGroup lNewOrgNodecustGroup = (CustomerGroup)pNewOrgNode.getCustomerGroupI();

	// Price-group rules apply only when the target has a customer group that differs from the
	// current one. A service with an empty business-category list is allowed in every group.
	if (lNewOrgNodecustGroup != null
		&& !((Object)lNewOrgNodecustGroup).equals((pContract.getContractHolderI().getCustomerGroupI()))) {
		Vector<ContractedProductElement> vCPEs = oldContrCompProduct.getContractedProductElements();
		int lSize = vCPEs.size();

		if (lSize > 0) {
			for (int lCounterCPEs = 0; lCounterCPEs < lSize; lCounterCPEs++) {
				ContractedProductElement lCPE = vCPEs.get(lCounterCPEs);
				ProductElementTemplateI lPetI = lCPE.getProductElementI().getProductElementTemplateI();
				Vector<BusinessCategoryI> lPriceGroups = lPetI.getBusinessCategoriesI();

				if (!lPriceGroups.isEmpty()) {
					if (!lPriceGroups.contains(lNewOrgNodecustGroup)) {
						throw new ValidationException(
								"CMS.Contract.ServiceNotAllowedForPriceGroup",
								new Object[] {
										new Long(lCPE.getProductElementID()),
										lCPE.getProductElementI().getShortNameI(),
										lNewOrgNodecustGroup.getNameI() });
					}
				}

			}
		}
	}
     }

    /**
     * @see com.welroro.Contract.bscs_core.external.ContractAdministratorI#checkTakeoverI(com.welroro.Contract.bscs_core.external.ContractI,
     *      com.welroro.BusinessPartner.bscs_core.external.CustomerOrgNodeI,
     *      com.welroro.Product.bscs_core.external.CompositeProductI, boolean,
     *      com.welroro.CommonDomain.bscs_core.external.ReasonI, java.util.Map)
     */
    public void checkTakeoverI(ContractI pOldContract,
	    final CustomerOrgNodeI pNewOrgNode,
	    final CompositeProductI pNewCompProduct,
	    final boolean pFlagBillSubscriber, final ReasonI pReason,
	    final Map<ProductElementI, SimpleProductI> pSequenceOfPEAndSPI)
    throws ComponentException, ValidationException {

	// Takeover rules are checked in this order, and the first failure throws. The checks cover:
	// same holder, shared accounts, contract type, party role, business unit, prepaid template,
	// VAS-only, state, trial, pending and unexecuted requests, reason, customer state and
	// protection.
	Contract vOldContract = (Contract) pOldContract;

	if (pOldContract.getContractHolderI().equals(pNewOrgNode)) {
	    throw new ComponentException(
		    "Contract.ContractMoveWithIdenticalCustomers");
	}

	if (!vOldContract.getActiveSharedAccountPackageAssignments().isEmpty()) {
	    throw new ComponentException("CMS.Contract.Takeover.SharedAccount", new Object[]{vOldContract.getIDI(), vOldContract.getPublicKey()});
	}

	OrgNode newSecondContractHolder = (OrgNode) pNewOrgNode;

	// get the contractType
	ContractType contractType = vOldContract.getContractType();

	// perform some prechecks to contract type
	contractType.checkTakeover();

	PartyRole oldSecondPartyRole = contractType.getSecondPartyRole();

	if (!newSecondContractHolder.hasRole(oldSecondPartyRole)) {
	    throw new ComponentException(
		    "CMS.Contract.Move.DifferentPartyTypes", new Object[] {
			    vOldContract.getIDI(),
			    vOldContract.getPublicKey() });
	}

	// check for the Business Unit, compared as primitive longs
	final long lOrgNodeBuId = ((OrgNode) pNewOrgNode).getBusinessUnitId();
	if (vOldContract.getBusinessUnitId() != lOrgNodeBuId) {
	    String publicKeyNewOrgNodeBU = BusinessUnit
		    .getBusinessUnitById(lOrgNodeBuId).getShortDescription();
	    String publicKeyOldContractBU = BusinessUnit.getBusinessUnitById(
		    vOldContract.getBusinessUnitId()).getShortDescription();

	    throw new ValidationException(
		    "CMS.Contract.ContractActionNotValidWithBU",
		    new Object[] { "Contract Takeover",
			    vOldContract.getBusinessUnitId(),
			    publicKeyOldContractBU, lOrgNodeBuId,
			    publicKeyNewOrgNodeBU });
	}

	// prepaid support

	if (pOldContract.isPrepaidContractTemplateI()) {
	    throw new ValidationException(
		    "Contract.PrepaidContractTemplateNotAllowed");
	}

	if (pOldContract.getContractedCompositeProductI().isVASOnlyI()
		&& !((Contract) pOldContract).getContractType()
		.isContractAgreementType()
		&& pOldContract.getCurrentStatusI().getStateI() != ContractStatusI.Onhold) {
	    throw new ValidationException("Contract.VASonlyTakeoverNotAllowed");
	}

	// state of source contract must not be on hold
	if (pOldContract.getCurrentStatusI().getStateI() == ContractStatusI.Onhold) {
	    throw new ValidationException("Contract.ContractInStateOnhold");
	}

	// next check if contract is in trial
	if (pOldContract.isOnTrialI()) {
	    throw new ValidationException("CMS.RC6020-003", new Object[] {
		    pOldContract.getIDI(), vOldContract.getPublicKey() });
	}

	// next check for pending request
	if (vOldContract.hasPendingRequests()) {
	    throw new ValidationException("Contract.PendingRequests",
		    new Object[] { pOldContract.getIDI(),
		    vOldContract.getPublicKey() });
	}

	// next check if old contract has unexecuted requests in the
	// concurrent request handler
	if (vOldContract.getConcurrentRequestHandler()
		.hasUnexecutedRequests()) {
		throw new ComponentException(
			"CMS.ConcurrentRequest.ContractTakeoverFailedBecauseOfUnexecutedRequest",
			new Object[] {
				vOldContract.getIDI(),
				vOldContract.getPublicKeyI() });
	}

	ContractStatusI vOldStatus = pOldContract.getCurrentStatusI();
	int vOldState = vOldStatus.getStateI();

	// Only states 2 and 3 can be taken over.
	if (!(vOldState == ContractStatusI.Active || vOldState == ContractStatusI.Suspended)) {
	    throw new ComponentException(RC_CONTRACT_NOT_ACTIVE_NOR_SUSPENDED);
	}

	// A reason with target state 't' skips the check. Any other reason must be valid for the
	// transition from state 2 to state 4.
	if (pReason.getTargetStateI() != 't') {
	    Vector<ReasonI> vList = vOldStatus.getStatusManagerI()
		    .getReasonsForTransitionI(ContractStatusI.Active, ContractStatusI.Deactive);
	    if (!vList.contains(pReason)) {
		throw new ValidationException(
			"Contract.InvalidReasonForDeactivation");
	    }
	}

	// next check the customer state, it must be active
	if (pNewOrgNode.getStatusI().getStateI() != OrgNodeStatusI.Active) {
	    throw new ValidationException(
		    "Contract.CustomerStateActiveRequired");
	}

	// protection check
	checkProtectionViolation((Contract) pOldContract,
		pNewOrgNode.getProtectionClassification());

	ContractedCompositeProductI vOldContrCompProduct = pOldContract
		.getContractedCompositeProductI();
	CompositeProductI vOldCompProduct = vOldContrCompProduct
		.getCompositeProductI();
	boolean isDifferentCustomerGroup = false;
	CustomerGroupI lNewCustomerGroupI = pNewOrgNode.getCustomerGroupI();

	if (lNewCustomerGroupI != null
		&& !lNewCustomerGroupI.equals((pOldContract
			.getContractHolderI().getCustomerGroupI()))) {
	    isDifferentCustomerGroup = true;
	}

	// A product change is detected by comparing templates, so another product instance with the
	// same template counts as no change.
	if (pNewCompProduct != null
		&& !vOldCompProduct.getCompositeProductTemplateI().equals(
			pNewCompProduct.getCompositeProductTemplateI())) {
	    // composite product about to be changed
	    ArrayList<AbstractDomainObjectI> list = new ArrayList<AbstractDomainObjectI>(
		    3);
	    list.add(vOldContrCompProduct.getNetworkI());
	    list.add(vOldContrCompProduct.getTechnologyFlavourI());
	    list.add(lNewCustomerGroupI);

	    if (!pNewCompProduct.isValidForI(list)) {
		throw new ValidationException(
			"Contract.CompositeProductInvalid");
	    }

	    Vector<ContractedProductElementI> vListPEs = vOldContrCompProduct
		    .getContractedProductElementsI();
	    if (!vListPEs.isEmpty()) {
		Iterator<ContractedProductElementI> vIterPEs = vListPEs
			.iterator();
		while (vIterPEs.hasNext()) {
		    ContractedProductElement lConProductElement = (ContractedProductElement) vIterPEs
			    .next();
		    if (lConProductElement.isFreeUnitType()) {
			if (lConProductElement.getServiceSubtypeI() == NetworkServiceI.FREE_UNIT_TYPE_POFU
				&& // event or duration fu
				lConProductElement.getStateI() != ContractedProductElementI.Deactive) {
			    // more than once "per date"
			    throw new ValidationException(
				    "Contract.FreeUnitPOFUUniqueness");
			}
			// a changed customer group can cause failure of takeover
			// when the price group is not supported
			if (isDifferentCustomerGroup
				&& lConProductElement
				.checkFUPForCustomerGroup()) {
			    throw new ValidationException(
				    "Contract.FUPNotMatchingCustomerGroup");
			}

			if (lConProductElement.isWpofuServiceI()
				&& LicenseUtilsFacade
				.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_WPOFU_SPLIT_BILLING
					.getName())
					&& lConProductElement.getStateI() == 2
					&& lConProductElement
					.getPendingStatusEntryI() == null) {
				throw new ComponentException(
						"CMS.Contract.Wpofu.CannotChangeActiveWpofu",
						new Object[] {
								lConProductElement.getContract()
								.getIDI(),
								lConProductElement.getContract()
								.getPublicKeyI() });
			}
		    }
		    // With a changed customer group, every service not in state 4 must be allowed in the
		    // new group. An empty category list allows all groups.
		    if (isDifferentCustomerGroup
			    && lConProductElement.getStateI() != ContractedProductElementI.Deactive) {
			ProductElementTemplateI lPetI = lConProductElement
				.getProductElementI()
				.getProductElementTemplateI();
			Vector<BusinessCategoryI> lPriceGroups = lPetI
				.getBusinessCategoriesI();
			if (!lPriceGroups.isEmpty()) {
			    if (!lPriceGroups.contains(lNewCustomerGroupI)) {
				throw new ValidationException(
					"CMS.Contract.ServiceNotAllowedForPriceGroup",
					new Object[] { new Long(
						lConProductElement
						.getProductElementID()),
						lConProductElement
						.getProductElementI()
						.getShortNameI(),
						lNewCustomerGroupI
						.getNameI() });
			    }
			}

		    }
		}
	    }
	}
	else {
	    Vector<ContractedProductElementI> vListPEs = vOldContrCompProduct
		    .getContractedProductElementsI();
	    if (!vListPEs.isEmpty()) {
		Iterator<ContractedProductElementI> vIterPEs = vListPEs
			.iterator();
		while (vIterPEs.hasNext()) {
		    ContractedProductElement lConProductElement = (ContractedProductElement) vIterPEs
			    .next();

		    if (isDifferentCustomerGroup
			    && lConProductElement.getStateI() != ContractedProductElementI.Deactive) {

			ProductElementTemplateI lPetI = lConProductElement
				.getProductElementI()
				.getProductElementTemplateI();
			Vector<BusinessCategoryI> lPriceGroups = lPetI
				.getBusinessCategoriesI();

			if (!lPriceGroups.isEmpty()) {
			    if (!lPriceGroups.contains(lNewCustomerGroupI)) {
				throw new ValidationException(
					"CMS.Contract.ServiceNotAllowedForPriceGroup",
					new Object[] { new Long(
						lConProductElement
						.getProductElementID()),
						lConProductElement
						.getProductElementI()
						.getShortNameI(),
						lNewCustomerGroupI
						.getNameI() });
			    }
			}

		    }
		}
	    }
	}

    }

    public List<ContractI> getMonitoringRelevantContract(
	    final OrgNodeI pContractHolder) {
	List<ContractI> lContracts;

	Family family = ((OrgNode) pContractHolder).getCurrentFamilyAssignment()
		.getFamily();

	// For the default family, only the holder's own contracts in states 1, 2 or 3 count. Otherwise
	// those of all active family members count. A new list is always returned.
	if (family.isDefaultFamily()) {
	    // get all Contract's of the current Customer
	    lContracts = pContractHolder.getContractsI();
	    ArrayList<ContractI> result = new ArrayList<ContractI>();
	    for (int k = 0; k < lContracts.size(); k++) {
		Contract contract = (Contract) lContracts.get(k);
		if (contract.getCurrentStatusI().getStateI() == ContractStatusI.Active
			|| contract.getCurrentStatusI().getStateI() == ContractStatusI.Onhold
			|| contract.getCurrentStatusI().getStateI() == ContractStatusI.Suspended) {
		    result.add(contract);
		}
	    }
	    lContracts = result;

	}
	else {
	    // get current family members and collect all contracts
	    Vector<OrgNode> members = family.getCurrentActiveMembers();
	    lContracts = collectContracts(members);
	}

	return lContracts;
    }

    /**
     * The result takes its element type from pArray1, with pArray2's elements after it. For
     * example, {"VPNId"} + {"DealerId"} gives {"VPNId","DealerId"}. An element of pArray2 that
     * does not fit that type raises ArrayStoreException.
     */
    public <T> T[] concat(T[] pArray1, T[] pArray2) {

	@SuppressWarnings("unchecked")
	T[] result = (T[]) Array.newInstance(pArray1.getClass()
		.getComponentType(), pArray1.length + pArray2.length);

	System.arraycopy(pArray1, 0, result, 0, pArray1.length);
	System.arraycopy(pArray2, 0, result, pArray1.length, pArray2.length);
	return result;
    }

    public ResourceRetentionTypeI convertToRetentionType(final String pValue)
    throws ComponentException {

	if (pValue == null) {
	    return null;
	}

	// Anything that is not a valid integer code is rethrown as Contract.InvalidRetentionMode
	// carrying the raw value.
	try {
	    return ResourceRetentionTypeI.from_int(Integer
		    .parseInt(pValue));
	}
	catch (Exception e) {
	    throw new ComponentException("Contract.InvalidRetentionMode", e,
		    new Object[] { pValue });

	}
    }

    public PartyI copyInstallationContact(final PartyI pOldInstallationContact,
	    final OrgNodeI pNewOrgNode) throws ComponentException,
	    ValidationException {

	Party oldInstContact = (Party) pOldInstallationContact;

	// The copy keeps the old contact's installation attributes. Its personal and contact data is
	// then replaced with the new holder's user address.
	PartyI newInstallationContact = oldInstContact
		.copyInstPartyAttributes();

	// now we copy the "User" address of the customer
	PartyI userAddress = pNewOrgNode
		.getPartyI(AddressRoleI.UserAddressRole);
	copyPersonalData(userAddress, newInstallationContact);

	return newInstallationContact;
    }

    public void copyPersonalData(final PartyI pSource, final PartyI pTarget)
    throws ComponentException, ValidationException {
	PartyI newAddress = pTarget;

	// Names and job description are cleared first, then copied from the source below. A missing
	// value on the source therefore never leaves stale old data. The target must already have
	// voice, fax, email and SMS address objects.
	resetNaturalPersonSpecificData(newAddress);

	// name data
	newAddress.setTitleI(pSource.getTitleI());

	newAddress.setNameI(pSource.getNameI());

	// set other attributes
	newAddress.setLanguageI(pSource.getLanguageI());

	// set flag to determine if it is an emergency orgNode or not
	newAddress.setEmergencyOrganisationI(
		pSource.isEmergencyOrganisationI());

	// determine whether the orgNode is sellable or not
	newAddress.setIsAddressSellableI(
		pSource.isAddressSellableI());

	// voice address
	VoiceAddressI voiceAddress = newAddress.getVoiceAddressI();

	VoiceAddressI sourceVoiceAddress = pSource.getVoiceAddressI();

	voiceAddress.setPhoneNo1AreaI(
		sourceVoiceAddress.getPhoneNo1AreaI());

	voiceAddress.setPhoneNo1I(
		sourceVoiceAddress.getPhoneNo1I());

	voiceAddress.setPhoneNo2AreaI(
		sourceVoiceAddress.getPhoneNo2AreaI());

	voiceAddress.setPhoneNo2I(
		sourceVoiceAddress.getPhoneNo2I());

	// fax address
	FaxAddressI faxAddress = newAddress.getFaxAddressI();

	FaxAddressI sourceFaxAddress = pSource.getFaxAddressI();

	faxAddress.setFaxNoAreaI(sourceFaxAddress.getFaxNoAreaI());
	faxAddress.setFaxNoI(sourceFaxAddress.getFaxNoI());

	// email address
	newAddress.getEmailAddressI().setEmailAddressI(
		pSource.getEmailAddressI().getEmailAddressI());

	// SMS address
	newAddress.getSMSAddressI().setSMSNoI(
		pSource.getSMSAddressI().getSMSNoI());

	newAddress.setFirstNameI(pSource.getFirstNameI());
	newAddress.setLastNameI(pSource.getLastNameI());
	newAddress.setMiddleInitialI(pSource.getMiddleInitialI());
	newAddress.setJobdescriptionI(pSource.getJobdescriptionI());

    }

    public void createContractStatusChangedEventMessages(
	    final ContractI pContract, final TaskI taskI)
    throws ComponentException {
	BusinessPartnerEventManagementAdministratorI adm = getBpemAdministrator();
	OrgNodeI coOrgNode = pContract.getContractHolderI();

	StringBuilder buffer = new StringBuilder();

	NLSSystemEventMessageDefinitionI definition = new NLSSystemEventMessageDefinitionI();
	definition.ShortDescription = "CO STATUS CHANGED";
	definition.OrgNode = coOrgNode;
	definition.Status = "NOTE";
	definition.Priority = 4;
	definition.Contract = pContract;

	Contract contract = (Contract) pContract;

	// State
	ContractStatusI currentStatus = contract.getCurrentStatusI();
	ContractStatusI pendingStatus = contract.getPendingStatusI();

	Reason reason = (Reason) contract.getPendingStatusI().getReasonI();

	StatusManagerI statusManager = contract.getContractType()
		.getStatusManager();

	// The number and order of "%s" markers match the NLSKeys entries. Keep the two in step when
	// editing. A pending status must exist, because its state and reason fill the text.
	buffer.append("%s");
	buffer.append(pContract.getPublicKeyI());
	buffer.append("\r\n");

	buffer.append("%s:");
	buffer.append(statusManager.getStateDescriptionI(
		currentStatus.getStateI()));
	buffer.append(" -> ");
	buffer.append(statusManager.getStateDescriptionI(
		pendingStatus.getStateI()));
	buffer.append("\r\n");

	buffer.append("%s:");
	buffer.append(reason.getDescriptionI());
	buffer.append("\r\n");

	buffer.append("%s:");
	buffer.append(taskI.getIDI());

	definition.LongDescription = buffer.toString();

	definition.NLSKeys = new String[] { "nlsContractNumber",
		"nlsStatus",
		"nlsReason",
		"nlsRequest" };

	adm.createNLSSystemEventMessageI(definition);
    }

    public void createALContractTakeoverEventMessages(
	    final ContractI pOldContract,
	    final ContractI pNewContract) throws ComponentException,
	    ValidationException {

	BusinessPartnerEventManagementAdministratorI adm = getBpemAdministrator();

	// An AL contract notifies the main contract's holder once. A main contract notifies the holder
	// of each related contract. Other contracts get no message here.
	if (pNewContract.isALContractI()) {

	    StringBuilder buffer = new StringBuilder();

	    NLSSystemEventMessageDefinitionI definition = new NLSSystemEventMessageDefinitionI();
	    definition.ShortDescription = "MAIN CO TAKEOVER";
	    definition.OrgNode = ((Contract)pNewContract).getCompositeContractSection().
		getGeneralContractSection().getMainContract().getContractHolderI();
	    definition.Status = "NOTE";
	    definition.Priority = 4;
	    definition.Contract = ((Contract)pNewContract).getCompositeContractSection().
		getGeneralContractSection().getMainContract();

	    buffer.append("%s: ");
	    buffer.append(pOldContract.getPublicKeyI());
	    buffer.append(" -->");
	    buffer.append("\r\n");
	    buffer.append("%s: ");
	    buffer.append(pNewContract.getPublicKeyI());

	    definition.LongDescription = buffer.toString();

	    definition.NLSKeys = new String[] {
		    "nlsSubscription",
		    "nlsSubscription" };

	    adm.createNLSSystemEventMessageI(definition);
	}
	else if (pNewContract.isMainContractI()){
	    Vector<ContractI> releatedContracts = ((Contract)pNewContract).
		getCompositeContractSection().getGeneralContractSection().getRelatedContracts();
	    Iterator<ContractI> iter = releatedContracts.iterator();

	    while(iter.hasNext()) {
		ContractI contract = iter.next();

		StringBuilder buffer = new StringBuilder();

		NLSSystemEventMessageDefinitionI definition = new NLSSystemEventMessageDefinitionI();

		definition.ShortDescription = "AL CO TAKEOVER";
		definition.OrgNode = contract.getContractHolderI();
		definition.Status = "NOTE";
		definition.Priority = 4;
		definition.Contract = contract;

		buffer.append("%s: ");
		buffer.append(pOldContract.getPublicKeyI());
		buffer.append(" -->");
		buffer.append("\r\n");
		buffer.append("%s: ");
		buffer.append(pNewContract.getPublicKeyI());

		definition.LongDescription = buffer.toString();

		definition.NLSKeys = new String[] {
			"nlsSubscriber",
			"nlsSubscription" };

		adm.createNLSSystemEventMessageI(definition);
	    }

	}

    }

    public void createContractMoveEventMessages(final ContractI pContract,
	    final OrgNodeI pFromOrgNode) throws ComponentException,
	    ValidationException {
	BusinessPartnerEventManagementAdministratorI adm = getBpemAdministrator();
	OrgNodeI toOrgNode = pContract.getContractHolderI();

	StringBuilder buffer;

	NLSSystemEventMessageDefinitionI definition;

	// from customer
	buffer = new StringBuilder();
	definition = new NLSSystemEventMessageDefinitionI();

	definition.ShortDescription = "CO MOVED TO";
	definition.OrgNode = pFromOrgNode;
	definition.Status = "NOTE";
	definition.Priority = 4;
	definition.Contract = pContract;

	buffer.append("%s: ");
	buffer.append(pContract.getPublicKeyI());
	buffer.append(" --> ");
	buffer.append(toOrgNode.getCustCodeI());

	definition.LongDescription = buffer.toString();

	definition.NLSKeys = new String[] { "nlsSubscription" };

	adm.createNLSSystemEventMessageI(definition);

	// to customer
	buffer = new StringBuilder();
	definition = new NLSSystemEventMessageDefinitionI();

	definition.ShortDescription = "CO MOVED FROM";
	definition.OrgNode = toOrgNode;
	definition.Status = "NOTE";
	definition.Priority = 4;
	definition.Contract = pContract;

	buffer.append(pFromOrgNode.getCustCodeI());
	buffer.append(" --> ");
	buffer.append("%s: ");
	buffer.append(pContract.getPublicKeyI());

	definition.LongDescription = buffer.toString();

	definition.NLSKeys = new String[] { "nlsSubscription" };

	adm.createNLSSystemEventMessageI(definition);
    }

    public void createContractTakeoverEventMessages(
	    final ContractI pOldContract,
	    final ContractI pNewContract) throws ComponentException,
	    ValidationException {

	BusinessPartnerEventManagementAdministratorI adm = getBpemAdministrator();
	OrgNodeI fromOrgNode = pOldContract.getContractHolderI();
	OrgNodeI toOrgNode = pNewContract.getContractHolderI();

	StringBuilder buffer;

	NLSSystemEventMessageDefinitionI definition;

	// from customer
	buffer = new StringBuilder();
	definition = new NLSSystemEventMessageDefinitionI();

	definition.ShortDescription = "CO TAKEOVER FROM";
	definition.OrgNode = fromOrgNode;
	definition.Status = "NOTE";
	definition.Priority = 4;
	definition.Contract = pOldContract;

	buffer.append("%s: ");
	buffer.append(pOldContract.getPublicKeyI());
	buffer.append(" -->");
	buffer.append("\r\n");
	buffer.append("%s: ");
	buffer.append(toOrgNode.getCustCodeI());
	buffer.append("\r\n");
	buffer.append("%s: ");
	buffer.append(pNewContract.getPublicKeyI());

	definition.LongDescription = buffer.toString();

	definition.NLSKeys = new String[] { "nlsSubscription",
		"nlsSubscriber",
		"nlsSubscription" };

	adm.createNLSSystemEventMessageI(definition);

	// to customer
	buffer = new StringBuilder();
	definition = new NLSSystemEventMessageDefinitionI();

	definition.ShortDescription = "CO TAKEOVER TO";
	definition.OrgNode = toOrgNode;
	definition.Status = "NOTE";
	definition.Priority = 4;
	definition.Contract = pNewContract;

	buffer.append("%s: ");
	buffer.append(fromOrgNode.getCustCodeI());
	buffer.append("\r\n");
	buffer.append("%s: ");
	buffer.append(pOldContract.getPublicKeyI());
	buffer.append(" -->");
	buffer.append("\r\n");
	buffer.append("%s: ");
	buffer.append(pNewContract.getPublicKeyI());

	definition.LongDescription = buffer.toString();

	definition.NLSKeys = new String[] { "nlsSubscriber",
		"nlsSubscription",
		"nlsSubscription" };

	adm.createNLSSystemEventMessageI(definition);

	// Non-regular contracts also get the AL or main-contract messages.
	if (!pNewContract.isRegularContractI()) {
	    ContractI oldContract = pOldContract;
	    createALContractTakeoverEventMessages(oldContract, pNewContract);
	}
    }

    public void createContractCreationEventMessage(Contract pContract) {
	BusinessPartnerEventManagementAdministratorI adm = getBpemAdministrator();
	OrgNodeI orgNode = pContract.getContractHolderI();

	StringBuilder buffer = new StringBuilder();

	NLSSystemEventMessageDefinitionI definition = new NLSSystemEventMessageDefinitionI();
	definition.ShortDescription = "CC CO NEW";
	definition.OrgNode = orgNode;
	definition.Status = "NOTE";
	definition.Priority = 4;
	definition.Contract = pContract;

	buffer.append("%s: ");
	buffer.append(orgNode.getCustCodeI());
	buffer.append("\r\n");
	buffer.append("%s: ");
	buffer.append(pContract.getPublicKeyI());
	buffer.append("\r\n");
	buffer.append("%s: ");
	buffer.append(pContract.getContractType().getShortName());

	definition.LongDescription = buffer.toString();

	definition.NLSKeys = new String[] { "nlsSubscriber",
		"nlsSubscription",
		"nlsContractType" };

	adm.createNLSSystemEventMessageI(definition);
    }

    /**
     * @see com.welroro.Contract.bscs_core.external.ContractAdministratorI#deleteContractI(com.welroro.Contract.bscs_core.external.ContractI,
     *      com.welroro.CommonDomain.bscs_core.external.KeyValueI[])
     */
    @Override
    public void deleteContractI(ContractI pContract,
	    KeyValueI[] pKeyValueRack) throws ComponentException, ValidationException {

	ContractFactory.getInstance().deleteContractI(pContract, pKeyValueRack);
    }

    @Override
    public AttributeList findContractsI(String[] pCriteria, Object[] pValues)
	    throws ComponentException, ValidationException {

	// The caseSensitive criterion must be stripped before the dealer restriction is computed. The
	// restriction scans pCriteria for "DealerId" and skips the nulled slot. The same order is
	// repeated in the other search methods.
	boolean caseSensitive = checkForCaseSensitiveSearch(pCriteria, pValues);
	String[] newCriteria = pCriteria;
	Object[] newValues = pValues;
	Object[][] security = getContractSearchSecurityCriteriaAndValues(
		pCriteria, pValues);

	// A null result means the user has no dealer restriction, so the caller's arrays are passed on
	// unchanged.
	if (security != null) {
	    newCriteria = concat(pCriteria, (String[]) security[0]);
	    newValues = concat(pValues, security[1]);
	}

	return ContractSearcher.getInstance().findDistinct(newCriteria,
		newValues, caseSensitive);
    }

    public AttributeList findContractsI(String[] pCriteria, Object[] pValues,
	    String[] pOutput) throws ComponentException, ValidationException {
	final boolean caseSensitive = checkForCaseSensitiveSearch(pCriteria,
		pValues);

	String[] newCriteria = pCriteria;
	Object[] newValues = pValues;
	Object[][] security = getContractSearchSecurityCriteriaAndValues(
		pCriteria, pValues);

	if (security != null) {
	    newCriteria = concat(pCriteria, (String[]) security[0]);
	    newValues = concat(pValues, security[1]);
	}
	return ContractSearcher.getInstance().findDistinct(newCriteria,
		newValues, pOutput, caseSensitive);
    }

    /**
     * @see com.welroro.Contract.bscs_core.external.ContractAdministratorI#findContractsUsingSpecifiedSearcherI(java.lang.String[],
     *      java.lang.Object[], java.lang.String)
     */
    @Override
    public AttributeList findContractsUsingSpecifiedSearcherI(
	    final String[] pCriteria, final Object[] pValues,
	    final String pSearcher) throws ComponentException,
	    ValidationException {
	final boolean caseSensitive = checkForCaseSensitiveSearch(pCriteria,
		pValues);
	String[] newCriteria = pCriteria;
	Object[] newValues = pValues;
	Object[][] security = getContractSearchSecurityCriteriaAndValues(
		pCriteria, pValues);

	if (security != null) {
	    newCriteria = concat(pCriteria, (String[]) security[0]);
	    newValues = concat(pValues, security[1]);
	}

	return ContractSearcher.getInstance(pSearcher).findDistinct(
		newCriteria, newValues, caseSensitive);
    }

    public AttributeList findContractsUsingSpecifiedSearcherI(
	    final String[] pCriteria, final Object[] pValues,
	    final String[] pOutput, final String pSearcher)
    throws ComponentException, ValidationException {

	final boolean caseSensitive = this
		.checkForCaseSensitiveSearch(pCriteria, pValues);

	String[] newCriteria = pCriteria;
	Object[] newValues = pValues;
	Object[][] security = getContractSearchSecurityCriteriaAndValues(
		pCriteria, pValues);
	if (security != null) {
	    newCriteria = concat(pCriteria, (String[]) security[0]);
	    newValues = concat(pValues, security[1]);
	}

	return ContractSearcher.getInstance(pSearcher).findDistinct(
		newCriteria, newValues, pOutput, caseSensitive);
    }

    public AttributeList findContentProviderContract(String[] pCriteria,
	    Object[] pValues, String pFunctionName) throws ComponentException,
	    ValidationException {

	final boolean caseSensitive = checkForCaseSensitiveSearch(pCriteria,
		pValues);
	// No dealer restriction is appended for this search, unlike the findContracts methods.
	return ContractSearcher.getInstance(pFunctionName).findDistinct(
		pCriteria, pValues, caseSensitive);

    }

    /**
     * Exact, case-sensitive match. Null entries are skipped, so slots cleared by
     * checkForCaseSensitiveSearch are safe. Returns -1 when the string is absent.
     */
    public int findStringInArray(String pString, String[] pArray) {
	for (int i = 0; i < pArray.length; i++) {
	    if (pArray[i] != null && pArray[i].equals(pString)) {
		return i;
	    }
	}
	return -1;
    }

    /**
     * @see com.welroro.Contract.bscs_core.external.ContractAdministratorI#getAllFUAccountsI(long)
     */
    @Override
    public Vector<FUAccountI> getAllFUAccountsI(final long pCoId)
    throws ComponentException {

	ExpressionBuilder eb = new ExpressionBuilder();

	Expression expression = eb.get("_coID").equal(pCoId);

	return AbstractFactory.readQueryObjects(FUAccount.class, expression,
		true);
    }

    public BookingRequestAdministratorI getBookingRequestAdministrator()
    throws ComponentException {

	// Lazily cached in a static field on first call. The other administrator getters below follow
	// the same pattern.
	if (_bookingRequestAdministrator == null) {
	    _bookingRequestAdministrator = AdministratorFactory.getInstance()
		    .getBookingRequestAdministrator();
	}

	return _bookingRequestAdministrator;
    }

    public BusinessPartnerEventManagementAdministratorI getBpemAdministrator() {
	return BusinessPartnerEventManagementAdministrator.getInstance();
    }

    public BusinessPartnerAdministratorI getBusinessPartnerAdministrator()
    throws ComponentException {
	if (_businessPartnerAdministrator == null) {
	    _businessPartnerAdministrator = AdministratorFactory.getInstance()
		    .getBusinessPartnerAdministrator();
	}

	return _businessPartnerAdministrator;
    }

    public CommonDomainAdministratorI getCommonDomainAdministrator()
    throws ComponentException {

	if (_commonDomainAdministrator == null) {
	    _commonDomainAdministrator = AdministratorFactory.getInstance()
		    .getCommonDomainAdministrator();
	}
	return _commonDomainAdministrator;
    }

    public Object[][] getContractSearchSecurityCriteriaAndValues(
	    final String[] pCriteria, final Object[] pValues)
    throws ComponentException, ValidationException {
	// Returns {criteria, values} to append, or null. A current dealer restricts to that dealer. No
	// assigned dealers means no restriction. An explicit DealerId must be one of the user's
	// dealers. With several dealers, a current one is required. With exactly one, the search is
	// restricted to it.
	Object[][] result = null;
	CMSUserI lUser = CMSUser.getCMSUser();
	long lDealer = lUser.getCurrentDealer();

	if (!NullConversion.isNull(lDealer)) {
	    // are we set to a single dealer?
	    result = new Object[2][];
	    result[0] = new String[] { "DealerId" };
	    result[1] = new Object[] { Long.toString(lDealer) };
	    return result;
	}

	long[] assignedDealers = lUser.getAssignedDealers();
	if (assignedDealers.length == 0) {
	    // no restrictions for this user
	    return null;
	}

	// The DealerId value at this index is cast to Long. Any other value type raises
	// ClassCastException.
	int idx = findStringInArray("DealerId", pCriteria);
	if (idx != -1) {
	    // search for a dealer
	    if (!lUser.isAssignedToDealer(((Long) pValues[idx]).longValue())) {
		// this dealer is invalid for our assigned dealers
		String userName = lUser.getName();
		throw new ValidationException(
			"CMS.BusinessPartner.Search.InvalidDealer", new Object[] {
				userName, pValues[idx] });
	    }
	    // we're ok -> no need for special handling
	    return null;
	}

	if (assignedDealers.length > 1) {
	    // With several assigned dealers and no current dealer, no criterion is added. The decision
	    // is left to checkHasCurrentDealer.
	    lUser.checkHasCurrentDealer();
	}
	else {
	    result = new Object[2][];
	    result[0] = new String[] { "DealerId" };
	    result[1] = new Object[] { Long.toString(assignedDealers[0]) };

	}
	return result;
    }

    public CurrencyAdministratorI getCurrencyAdministrator()
    throws ComponentException, ValidationException {
	if (_currencyAdministrator == null) {
	    _currencyAdministrator = CurrencyAdministrator.getInstance();
	}

	return _currencyAdministrator;
    }

    public NetworkServiceAdministratorI getNetworkServiceAdministrator()
    throws ComponentException {

	if (_serviceAdministrator == null) {
	    _serviceAdministrator = (NetworkServiceAdministratorI) AbstractFactory
		    .createObject(
			    NetworkServiceAdministrator.class.getName());
	}
	return _serviceAdministrator;
    }

    public ParameterValueNodeFactoryI getParameterValueNodeFactory() {
	if (_parameterValueNodeFactory == null) {
	    _parameterValueNodeFactory = ParameterValueNodeFactory
		    .getInstance();
	}

	return _parameterValueNodeFactory;
    }

    public ProvisioningRequestI getPendingRequestForDN(
	    final DirectoryNumberI pDirectoryNumber)
    throws ComponentException {

	ArrayList<Long> vParam = new ArrayList<Long>(1);
	vParam.add(pDirectoryNumber.getIDI());

	Vector<ProvisioningRequest> vRequests = AbstractFactory
		.readObjectsByQueryI(ProvisioningRequest.class,
			"readPendingRequestForDirectoryNumber", vParam);

	ProvisioningRequestI vPendingRequest = null;
	if (!vRequests.isEmpty()) {
	    // The first pending request is returned when several match. Returns null when there are
	    // none.
	    vPendingRequest = vRequests.get(0);
	}

	return vPendingRequest;
    }

    public ProductAdministratorI getProductAdministrator() {
	if (_productAdministrator == null) {
	    _productAdministrator = AdministratorFactory.getInstance()
		    .getProductAdministrator();
	}
	return _productAdministrator;
    }

    public ResourceRetentionTypeI getProductElementRetentionTypeI(
	    final ResourceTypeI pResourceType, final KeyValueI... pProperties)
    throws ComponentException, ValidationException {
	String vValue;

	switch (pResourceType.value()) {

	case ResourceTypeI._directory_number:
	case ResourceTypeI._vpn_number:
	case ResourceTypeI._vpn_private_number:
	    vValue = KeyValueI
	    .getValue(
		    "PRODUCTELEMENT_DIRECTORYNUMBER_RETENTION_MODE",
		    pProperties);
	    break;
	case ResourceTypeI._port:
	    vValue = KeyValueI.getValue(
		    "PRODUCTELEMENT_PORT_RETENTION_MODE",
		    pProperties);
	    break;
	case ResourceTypeI._dn_block:
	case ResourceTypeI._access_point:
	case ResourceTypeI._pdp_address:
	case ResourceTypeI._trunk_group:
	    vValue = KeyValueI
	    .getValue(
		    "PRODUCTELEMENT_DIRECTORYNUMBER_RETENTION_MODE",
		    pProperties);

	    break;
	case ResourceTypeI._instance_identifier:
	    vValue = KeyValueI
	    .getValue(
		    "PRODUCTELEMENT_INSTANCEIDENTIFIER_RETENTION_MODE",
		    pProperties);
	    break;
	default:
	    throw new ValidationException("Contract.UnknownRetentionType");
	}

	ResourceRetentionTypeI result;
	// A missing property yields null rather than an exception.
	if (vValue != null) {

	    result = convertToRetentionType(vValue);
	}
	else {
	    result = null;
	}
	return result;
    }

    public ResourceRetentionTypeI getProductRetentionTypeI(
	    final ResourceTypeI pResourceType, final KeyValueI[] pProperties)
    throws ComponentException, ValidationException {

	String vValue = null;
	// Storage-medium products try the plural property first and fall back to the single one. An
	// unknown resource type throws Contract.UnknownRetentionType.
	switch (pResourceType.value()) {
	case ResourceTypeI._port:
	    vValue = KeyValueI.getValue(
		    "PRODUCT_PORT_RETENTION_MODE", pProperties);
	    break;
	case ResourceTypeI._storage_medium:
	    vValue = KeyValueI
	    .getValue(
		    "PRODUCT_STORAGEMEDIUMS_RETENTION_MODES", pProperties);
	    if (NullConversion.isNull(vValue)) {
		// when result is null, then try also the single storage medium retention property
		vValue = KeyValueI
		.getValue(
			"PRODUCT_STORAGEMEDIUM_RETENTION_MODE", pProperties);
	    }
	    break;
	default:
	    throw new ValidationException("Contract.UnknownRetentionType");
	}

	ResourceRetentionTypeI result;
	// An empty value gives null. Otherwise "null," markers are removed before parsing. For
	// example, "null,2" becomes "2".
	if (vValue != null && !vValue.equals("")) {
	    vValue = removeNullValueIfContains(vValue);
	    result = convertToRetentionType(vValue);
	}
	else {
	    result = null;
	}

	return result;
    }

    public String removeNullValueIfContains(String pValue){
	// only remove this string if it contains null,
	// when ends with null, then it will not be counted
	if (pValue.contains(NULL_VALUE)){
	    // Every "null," occurrence is removed. For example, "null,null,5" becomes "5". A trailing
	    // "null" without a comma stays.
	    return pValue.replace(NULL_VALUE, "");
	}
	return pValue;
    }

    public ResourceI getProperlyStorageMediumI(final ContractI pContract, final long pTechnologyFlavorId,
	    final HashMap<String, Object> pAttributes) throws ComponentException, ValidationException
    {

	ResourceI properlySM = null;

	// Fills the static field, which is used directly below.
	if (_resourceAdministrator == null) {
	    getResourceAdministrator();
	}

	// the aim of this method is to find the best fitting sm out of all sm candidates
	// so first get all valid sm-templates which are the candidates
	List<StorageMediumTemplateI> validSMTList = getStorageMediumTemplatesI(pContract);

	// A null list (no contract) means no template restriction. An empty list means no storage
	// medium can match.
	if (validSMTList == null) {
	    // if null is returned, then only arguments are used to check the correct storage medium
	    return _resourceAdministrator.getNextResourceI(
		    ResourceTypeI.storage_medium, QueryModeI.qm_normal, pTechnologyFlavorId,
		    pAttributes);
	}
	else if (validSMTList.isEmpty()) {
	    // no valid storage medium can result in exception
	    throw new ValidationException("Contract.NoFoundStorageMedium");
	}

	// now we get all valid id templates
	int validSMTListSize = validSMTList.size();
	long[] allSmtId = new long[validSMTListSize];
	int count = 0;
	Iterator<StorageMediumTemplateI> iterator = validSMTList.iterator();
	StorageMediumTemplateI SMT;
	while (iterator.hasNext()) {
	    SMT = iterator.next();
	    allSmtId[count] = SMT.getIDI();
	    count++;
	}

	if (pAttributes != null) {
	    boolean foundTemplateIdAttribute = false;
	    // next we checking attributes
	    if (pAttributes.containsKey("SerialNumber")) {

		// A serial number selects one medium, and its template must be among the valid ones. This
		// branch always returns or throws.
		properlySM = _resourceAdministrator.getNextResourceI(
			ResourceTypeI.storage_medium, QueryModeI.qm_normal, pTechnologyFlavorId,
			pAttributes);

		if (properlySM == null) {
		    // no available storage medium can result in exception
		    throw new ValidationException("Contract.NoFoundStorageMedium");
		}

		// we check if the passed storage medium is in that list
		long passed_SMC_ID = properlySM.getResourceTemplateI().getIDI();
		for (int v = 0; v < validSMTListSize; v++) {
		    if (passed_SMC_ID == allSmtId[v]) {
			return properlySM;
		    }
		}
		throw new ValidationException(
			"Contract.NoFoundPassed_SMC_ID_InValidStorageMediumTemplates");
	    }
	    else if (pAttributes.containsKey("TemplateId")) {
		foundTemplateIdAttribute = true;
		// An explicit TemplateId must be a Long and one of the valid templates. The result of this
		// lookup may be null and is returned as is.
		if (!isStorageMediumInValidSMTList(validSMTList,
			((Long)pAttributes.get("TemplateId")))) {
		    throw new ValidationException(
			    "Contract.NoFoundPassed_SMC_ID_InValidStorageMediumTemplates");
		}
		properlySM = _resourceAdministrator.getNextResourceI(
			ResourceTypeI.storage_medium, QueryModeI.qm_normal,
			pTechnologyFlavorId, pAttributes);
	    }
	    if (!foundTemplateIdAttribute) {
		// if serial number and template id not in attributes,
		// then add template id from contract manually
		HashMap<String, Object> newAttributes = new HashMap<String, Object>();
		// The caller's map is copied, and TemplateId is replaced with the array of all valid
		// template ids. pAttributes stays unchanged.
		newAttributes.putAll(pAttributes);
		// in both cases, check now which the best medium
		newAttributes.put("TemplateId", allSmtId);
		properlySM = _resourceAdministrator.getNextResourceI(
			ResourceTypeI.storage_medium, QueryModeI.qm_normal,
			pTechnologyFlavorId, newAttributes);
	    }
	}
	else {
	    // if no attributes, then only check against contracts storage media
	    HashMap<String, Object> attributes = new HashMap<String, Object>();
	    // in both cases, check now which the best medium
	    attributes.put("TemplateId", allSmtId);
	    properlySM = _resourceAdministrator.getNextResourceI(
		    ResourceTypeI.storage_medium, QueryModeI.qm_normal,
		    pTechnologyFlavorId, attributes);
	}

	return properlySM;
    }

    public ResourceAdministratorI getResourceAdministrator()
    throws ComponentException {

	if (_resourceAdministrator == null) {
	    _resourceAdministrator = ResourceAdministrator.getInstance();
	}

	return _resourceAdministrator;
    }

    public List<StorageMediumTemplateI> getStorageMediumTemplatesI(final ContractI pContract)
    throws ComponentException, ValidationException {

	if (pContract == null) {
	    // A null return is read by getProperlyStorageMediumI as "no template restriction".
	    return null;
	}

	Contract vContract = (Contract) pContract;
	RetrieveStorageMediumTemplatesVisitor vVisitor = new RetrieveStorageMediumTemplatesVisitor();
	vContract.accept(vVisitor);
	return vVisitor.getStorageMediumTemplates();
    }

    public TaskManagementAdministratorI getTaskManagementAdministrator()
    throws ComponentException {

	if (_taskManagementAdministrator == null) {
	    _taskManagementAdministrator = TaskManagementAdministrator
		    .getInstance();
	}

	return _taskManagementAdministrator;
    }

    public TopologyAdministratorI getTopologyAdministrator()
    throws ComponentException {

	if (_topologyAdministrator == null) {
	    _topologyAdministrator = TopologyAdministrator.getInstance();
	}

	return _topologyAdministrator;
    }

    public ContractI[] getVPNAgreementsI(VirtualPrivateNetworkI pVPN)
    throws ComponentException, ValidationException {
	AttributeList searchResult = findContractsUsingSpecifiedSearcherI(
		new String[] { "VPNId", "Technology" },
		new String[] { String.valueOf(pVPN.getIDI()), "11" },
		"Contract Search");

	// No contract found for the VPN is an error, not an empty array.
	if (searchResult.isEmpty()) {
	    throw new ValidationException(
		    "Contract.NoVPNSubscriberContractFound", new Object[] {
			    pVPN.getIDI(), pVPN.getNameI() });
	}

	Iterator<Map<String, ?>> lIter = searchResult.iterator();
	ContractI[] aContracts = new ContractI[searchResult.size()];
	int i = 0;
	while (lIter.hasNext()) {
	    Object obj = lIter.next();
	    aContracts[i] = (ContractI) AbstractFactory.getObjectFromID(
		    Contract.class,
		    new Serializable[] { (Number) ((Map<?, ?>) obj).get("ContractId") });
	    i++;
	}

	return aContracts;
    }

    @Override
    public ContractI getVPNAgreementI(VirtualPrivateNetworkI pVPN)
    throws ComponentException, ValidationException {

	AttributeList searchResult = findContractsUsingSpecifiedSearcherI(
		new String[] { "VPNId", "Technology" },
		new String[] { String.valueOf(pVPN.getIDI()), "11" },
		"Contract Search");
	if (searchResult.isEmpty()) {
	    throw new ValidationException(
		    "Contract.NoVPNSubscriberContractFound", new Object[] {
			    String.valueOf(pVPN.getIDI()), pVPN.getNameI() });
	}

	Iterator<Map<String, ?>> lIter = searchResult.iterator();
	// Only the first result is returned when several contracts match.
	Map<String, ?> obj = lIter.next();

	return (ContractI) AbstractFactory.getObjectFromID(Contract.class,
		new Serializable[] { (Number) obj.get("ContractId") });

    }

    /**
     * Installation contacts are copied to the new holder (read from the contract, so call after
     * the holder changed). The old contacts are then unlinked from pOldOrgNode and deleted.
     * Nothing happens when the technology has no installation address.
     */
    public void handleInstallationContactsForContractMove(
	    final ContractI pContract, final OrgNodeI pOldOrgNode)
    throws ComponentException, ValidationException {

	ContractedCompositeProduct contractedCompositeProduct = (ContractedCompositeProduct) pContract
		.getContractedCompositeProductI();

	TelecomTechnologyI technology = (TelecomTechnologyI) contractedCompositeProduct
		.getTechnologyI();

	// check if installation address is supported
	if (!technology.isInstallationAddressSupportedI()) {
	    return;
	}

	Vector<PartyI> oldInstallationContacts, newInstallationContacts;

	oldInstallationContacts = contractedCompositeProduct
		.getInstallationContactsI();

	newInstallationContacts = new Vector<PartyI>(oldInstallationContacts
		.size());

	// new OrgNode
	OrgNodeI newOrgNode = pContract.getContractHolderI();

	PartyI installationContact;
	PartyI newInstallationContact;

	Iterator<PartyI> iter = oldInstallationContacts.iterator();

	// copy data
	while (iter.hasNext()) {
	    installationContact = iter.next();

	    newInstallationContact = copyInstallationContact(installationContact, newOrgNode);

	    // save the new installationContact
	    newInstallationContacts.add(newInstallationContact);

	    // add installationContact
	    newOrgNode.addUserInstallationAddressI(
		    newInstallationContact);

	}

	contractedCompositeProduct
	.setInstallationContactsI(newInstallationContacts);

	// and anyway, we want to remove the old contact..
	removeOldInstallationContacts(oldInstallationContacts, pOldOrgNode);
    }

    @Override
    public boolean isDirectoryNumberAssignedToContractl(
	    DirectoryNumberI pDirectoryNumber) throws ComponentException {
	final long dn_id = pDirectoryNumber.getIDI();

	ValueReadQuery lQuery = new ValueReadQuery();
	ArrayList<Long> lValues = new ArrayList<Long>(1); // only one argument
	lValues.add(dn_id);
	lQuery.addArgument("DN_ID");
	// A DN counts as assigned while a capability row for it has no deactivation date and the
	// service's current status is not 'D'.
	lQuery
	.setSQLString("SELECT COUNT(*) FROM PROFILE_SERVICE A, "
		+ "CONTR_SERVICES_CAP B, PR_SERV_STATUS_HIST C WHERE "
		+ "B.DN_ID = #DN_ID AND "
		+ "A.CO_ID = B.CO_ID AND "
		+ "A.SNCODE = B.SNCODE AND "
		+ "A.PROFILE_ID = B.PROFILE_ID AND "
		+ "A.CO_ID = C.CO_ID AND "
		+ "A.PROFILE_ID = C.PROFILE_ID AND "
		+ "A.SNCODE = C.SNCODE AND "
		+ "A.STATUS_HISTNO = C.HISTNO AND "
		+ "C.STATUS != \'D\' AND B.CS_DEACTIV_DATE is null");

	final Number lCount = (Number) TransactionContext.getCurrent()
		.getSessionForQuery().executeQuery(lQuery, lValues);

	return lCount.longValue() > 0L;
    }

    private boolean isStorageMediumInValidSMTList(List<StorageMediumTemplateI> pStorageMediumTemplates, long pId) throws ComponentException
    {
	Iterator<StorageMediumTemplateI> iterator = pStorageMediumTemplates.iterator();
	while (iterator.hasNext()){
	    StorageMediumTemplateI SMT = iterator.next();
	    if (SMT.getIDI() == pId) {
		return true;
	    }
	}
	return false;
    }

    @Override
    public void moveI(final ContractI pContractI, final OrgNodeI pNewOrgNodeI,
	    final CompositeProductI pNewCompProductI,
	    final boolean pFlagBillSubscriber,
	    final Map<ProductElementI, SimpleProductI> ConflictingServiceResolutionMap,
	    final boolean pKeepBillAccAss) throws ComponentException,
	    ValidationException {
	Contract theContract = (Contract) pContractI;

	// All move rules are checked before anything changes, so a failed check leaves the contract
	// untouched.
	checkMove(pContractI, pNewOrgNodeI,
		pNewCompProductI, ConflictingServiceResolutionMap);

	// Unless pKeepBillAccAss is set, every explicit billing account assignment of the contract is
	// deleted. Defaults are rebuilt by createDefaultBillingAccounts at the end.
	if (!pKeepBillAccAss) {
	    // delete former primary assignments
	    BillingAdministrator billAdmin = (BillingAdministrator) AbstractFactory
		    .createSingleton(BillingAdministrator.class.getName(),
			    this.getClass());
	    List<BillingAccountAssignment> baAssignments = billAdmin
		    .getExplicitBillAccAssignments(theContract.getIDI(), null);
	    Iterator<BillingAccountAssignment> baAssignmentsIter = baAssignments
		    .iterator();
	    while (baAssignmentsIter.hasNext()) {
		BillingAccountAssignment baAssignment = baAssignmentsIter.next();
		baAssignment = (BillingAccountAssignment) baAssignment
			.getInstanceForUpdate();
		baAssignment.delete();
	    }
	}

	// determine old contracted composite product
	ContractedCompositeProduct contractedCompositeProduct = (ContractedCompositeProduct) pContractI
		.getContractedCompositeProductI();

	// The old holder is captured before setContractHolder. The installation-contact,
	// booking-request and event-message steps below need both holders.
	OrgNodeI fromOrgNode = pContractI.getContractHolderI();
	theContract.setContractHolder(pNewOrgNodeI);

	IndividualMicroCellAdministrator iMCAdmin = IndividualMicroCellAdministrator
		.getInstance();

	IndividualMicroCellsI newCustIMC = iMCAdmin
		.getCustomerLevelIMCI(pNewOrgNodeI);
	Vector<IndividualMicroCellsI> microCellsList = iMCAdmin
		.getIndividualMicroCellsI(pContractI);
	Iterator<IndividualMicroCellsI> iterator = microCellsList.iterator();

	while (iterator.hasNext()) {
	    IndividualMicroCellsI iMC = iterator.next();
	    // Each micro-cell set gets the new customer id before it is checked for members duplicated
	    // in the new customer's customer-level set.
	    iMC.setCustomerIDI(pNewOrgNodeI.getIDI());
	    iMCAdmin.checkForDuplicatedMembersI(iMC, newCustIMC);
	}

	IndividualMicroCellsI contractIMC = iMCAdmin
		.getContractLevelIMCI(pContractI);

	if (contractIMC != null) {
	    contractIMC.setCustomerIDI(pNewOrgNodeI.getIDI());
	    iMCAdmin.checkForDuplicatedMembersI(contractIMC, newCustIMC);
	}

	// replace the composite product if a new one is given
	boolean productChanged = false;

	if (pNewCompProductI != null) {
	    contractedCompositeProduct.replaceProduct(pNewCompProductI,
		    ConflictingServiceResolutionMap, false);
	    productChanged = true;
	}

	// overtake the installation contacts from parent contract
	handleInstallationContactsForContractMove(theContract, fromOrgNode);

	// move the booking requests to the new customer
	getBookingRequestAdministrator().moveBookingRequests(fromOrgNode,
		pNewOrgNodeI, pContractI, productChanged);

	// create EventMessages
	createContractMoveEventMessages(pContractI, fromOrgNode);

	// create default billing accounts if necessary
	createDefaultBillingAccounts(theContract);
    }

    public void removeOldInstallationContacts(
	    final List<PartyI> pOldInstallationContacts,
	    final OrgNodeI pOldOrgNode) throws ComponentException,
	    ValidationException {

	Iterator<PartyI> iter = pOldInstallationContacts.iterator();

	PartyI address;

	while (iter.hasNext()) {
	    address = iter.next();
	    pOldOrgNode.removeUserInstallationAddressI(address);
	    // Each old contact is unlinked from the old node before it is deleted.
	    address.delete();
	}

    }

    public void resetNaturalPersonSpecificData(final PartyI pNewAddress)
    throws ComponentException, ValidationException {
	// Cleared to empty strings, not null.
	final String nullString = "";
	pNewAddress.setFirstNameI(nullString);
	pNewAddress.setLastNameI(nullString);
	pNewAddress.setMiddleInitialI(nullString);
	pNewAddress.setJobdescriptionI(nullString);

    }

    /**
     * Does a takeover of pOldContractI.
     *
     * @param pOldContractI
     *            the sourceContract
     * @param pNewOrgNodeI
     *            the owner of the new Contract
     * @param pNewCompProductI
     *            the new compositeProduct
     */
    @Override
    public ContractI takeoverI(final ContractI pOldContractI,
	    final CustomerOrgNodeI pNewOrgNodeI,
	    final CompositeProductI pNewCompProductI,
	    final boolean pFlagBillSubscriber, final ReasonI pReason,
	    final Map<ProductElementI, SimpleProductI> pSequenceOfPEAndSPI,
	    final String pNewCoCode) throws ComponentException,
	    ValidationException {

	// call the precondition check
	checkTakeoverI(pOldContractI, pNewOrgNodeI, pNewCompProductI,
		pFlagBillSubscriber, pReason, pSequenceOfPEAndSPI);

	Contract vOldContract = (Contract) pOldContractI;

	// Without a new product, the old contract's current product is carried over.
	CompositeProductI compositeProduct;
	if (pNewCompProductI != null) {
	    // we got a new composite product -> the technology may change also,
	    // save it
	    compositeProduct = pNewCompProductI;

	}
	else {
	    ContractedCompositeProductI pOldContrCompProduct = pOldContractI
		    .getContractedCompositeProductI();

	    compositeProduct = ((ContractedCompositeProduct) pOldContrCompProduct)
		    .getCompositeProductI();
	}

	ContractI vNewContractI = ContractFactory.getInstance()
		.createCustomerContractI();

	Contract vNewContract = (Contract) vNewContractI;

	vNewContract.setPublicKey(pNewCoCode);

	ContractCopyVisitor copyVisitor = VisitorFactory.getInstance()
		.createContractCopyVisitor(1);
	copyVisitor.setNewContract(vNewContract);
	copyVisitor.setNewContractHolder(pNewOrgNodeI);
	copyVisitor.setCompositeProduct(compositeProduct);
	copyVisitor.setConflictingServiceResolutionMap(pSequenceOfPEAndSPI);
	copyVisitor.setReason(pReason);
	copyVisitor.setFlagBillSubscriber(pFlagBillSubscriber);

	// run the visitor
	vOldContract.accept(copyVisitor);

	// run the post processing after the visit has finished
	copyVisitor.postVisit();

	createContractTakeoverEventMessages(pOldContractI, vNewContractI);

	// Create Default Billing Accounts if necessary
	createDefaultBillingAccounts(vNewContract);

	return vNewContractI;

    }

    private double getFUAssigned(final ContractI pContract,
	    final OrgNodeI pCustomer, final long pFupId,
	    final long pFUpVersion, final long pFupSequence,
	    final long pVersion, final int pValidFromDate)
    throws ComponentException, ValidationException {

	BookingRequestAdministratorI brAdmin = getBookingRequestAdministrator();

	final String[] params = { "customerId", "contractId", "fupId",
		"fupVersion", "fupSequence", "version", "validFromDate" };

	final long customerId = pCustomer.getIDI();
	final long contractId = pContract.getIDI();
	final Object[] values = { new Long(customerId),
		new Long(contractId),
		new Long(pFupId),
		new Long(pFUpVersion),
		new Long(pFupSequence),
		new Long(pVersion),
		CAASDateConverter.toDate(pValidFromDate) };

	// params and values are paired by index, so both arrays must stay in the same order.
	return brAdmin.getAllFreeUnitsAssignedI(params, values);
    }

    private ChargeableEventI getFUEvent(final ProductElementI productElement)
    throws ComponentException, ValidationException {
	// The template must be a ServiceI. Returns the first event whose scope is "F" in any case, or
	// null.
	ServiceI service = (ServiceI) productElement
		.getProductElementTemplateI();
	Vector<ChargeableEventI> vEvents = service.getChargeableEventsI();
	Iterator<ChargeableEventI> vIter = vEvents.iterator();
	while (vIter.hasNext()) {
	    ChargeableEventI vChargeableEv = vIter.next();
	    if ("F"
		    .equalsIgnoreCase(vChargeableEv.getScopeI())) {
		return vChargeableEv;
	    }
	}
	return null;
    }

    public List<ProductElementTemplateI> getContractCostControlServices(
	    final long pCoId) throws ComponentException, ValidationException {

	ExpressionBuilder eb = new ExpressionBuilder();

	Expression expression = eb.get("_id").equal(pCoId);
	Contract lContract = (Contract) AbstractFactory.readQueryObject(
		Contract.class, expression);

	if (lContract != null) {
	    ArrayList<ProductElementTemplateI> lCostControlServices = new ArrayList<ProductElementTemplateI>(
		    3);
	    ContractedCompositeProduct lConCompProduct = (ContractedCompositeProduct) lContract
		    .getContractedCompositeProductI();
	    Vector<ContractedProductElement> lConServices = lConCompProduct
		    .getContractedProductElements();
	    Iterator<ContractedProductElement> lIter = lConServices.iterator();

	    while (lIter.hasNext()) {
		ContractedProductElementI lConProductElement = lIter.next();

		if (lConProductElement.getProductElementI()
			.getProductElementTemplateI().isCostControlServiceI()) {
		    lCostControlServices
		    .add(lConProductElement.getProductElementI()
			    .getProductElementTemplateI());
		}
	    }

	    return lCostControlServices;
	}
	else {
	    // An unknown contract id is reported as a validation error, not as an empty list.
	    throw new ValidationException("Contract.MissingContract",
		    new Object[] { new Long(pCoId) });
	}
    }

    protected List<ContractI> collectContracts(final List<OrgNode> pOrgNodes)
    throws ComponentException, ValidationException {
	List<ContractI> result = new ArrayList<ContractI>();
	Iterator<OrgNode> lIter = pOrgNodes.iterator();
	while (lIter.hasNext()) {
	    // Iterate all Elements
	    OrgNodeI orgNode = lIter.next();
	    // collect all contracts for this customer
	    Vector<ContractI> contractsListI = orgNode.getContractsI();
	    Iterator<ContractI> contractsIter = contractsListI.iterator();

	    while (contractsIter.hasNext()) {
		ContractI contractI;
		Object lObject = contractsIter.next();
		contractI = (ContractI) lObject;

		// Only contracts in states 1, 2 or 3 are collected.
		if (contractI.getCurrentStatusI().getStateI() == ContractStatusI.Active
			|| contractI.getCurrentStatusI().getStateI() == ContractStatusI.Onhold
			|| contractI.getCurrentStatusI().getStateI() == ContractStatusI.Suspended) {
		    result.add(contractI);
		}
	    }

	}
	return result;
    }

    protected List<OrgNode> excludeOrgNodes(final List<OrgNode> pOrgNodes,
	    final List pExcludedOrgNodes) {
	ArrayList<OrgNode> result = new ArrayList<OrgNode>();
	// collect the IDs of the excluded org nodes
	Iterator<OrgNode> lEnum = pExcludedOrgNodes.iterator();
	HashMap<Long,Boolean> excludedOrgNodeId = new HashMap<Long,Boolean>();

	while (lEnum.hasNext()) {
	    OrgNode orgNode = lEnum.next();
	    excludedOrgNodeId.put(orgNode.getIDI(), Boolean.TRUE);
	}

	Iterator<OrgNode> lIter = pOrgNodes.iterator();
	while (lIter.hasNext()) {
	    OrgNode orgNode = lIter.next();
	    // Nodes are excluded by id, not by object identity, and the input order is kept.
	    if (excludedOrgNodeId.get(orgNode.getIDI()) == null) {
		result.add(orgNode);
	    }
	}

	return result;
    }

    /**
     * Resolves the cost control relations between the contracts of the passed
     * customers and the contracts of the other active members of their family.
     *
     * @param pListOfOrgNodes
     *            List of customers which have been added or removed from/to a
     *            family
     * @return collection of modified relations
     */
    public Set<ParameterValueNode> resolveCostControlRelations(
	    final List pListOfOrgNodes) throws ComponentException {

	Set<ParameterValueNode> collParamValNodes = new HashSet<ParameterValueNode>();

	if (pListOfOrgNodes == null || pListOfOrgNodes.isEmpty()) {
	    return collParamValNodes;
	}

	// A single node that is new, has no family, or is in the default family has nothing to
	// resolve.
	if (pListOfOrgNodes.size() == 1) {
	    // check if argument is new or default family

	    OrgNode orgNode = (OrgNode) pListOfOrgNodes.get(0);

	    if (orgNode.isNew()) {
		return collParamValNodes;
	    }

	    FamilyAssignment famAssign = orgNode.getCurrentFamilyAssignment();

	    if (famAssign == null || famAssign.getFamily().isDefaultFamily()) {
		return collParamValNodes;
	    }

	}

	List membersPassed = pListOfOrgNodes; // Members
	// passed as parameters

	OrgNode orgNode = (OrgNode) pListOfOrgNodes.get(0);
	// The first node's family is taken as the family of all passed nodes.
	FamilyAssignment familyAssignment = orgNode.getCurrentFamilyAssignment();
	Family family = familyAssignment.getFamily();

	// Get all member's of the family
	Vector<OrgNode> members = family.getCurrentActiveMembers();

	List<OrgNode> membersNotPassed = excludeOrgNodes(members,
		pListOfOrgNodes);

	boolean resolvedAllowed = false;
	UserI user = ServiceContext.getCurrent().getUser();
	if (user.hasPermission("PermAutomaticRelationshipResolving")) {
	    resolvedAllowed = true;
	}

	// Collect all contracts for the list of customers passed as parameter
	List<ContractI> contractsOfPassedMembers = collectContracts(membersPassed);

	// Re-match customer relations
	// Do following actions:
	// - Re-match the current m:n relations that to family members which
	// have been
	// passed, to customers which are not in the family
	if (membersNotPassed != null && membersNotPassed.size() > 0) {
	    List<ContractI> contractsOfNotPassedMembers = collectContracts(membersNotPassed);

	    // - Re-match the current m:n relation all entries which refere to
	    // customers
	    // not passed to customers which are in the family
	    // Re-match those which are referred to passed customers

	    Vector<ContractedProductElement> balances = selectContributingBalances(membersPassed);

	    // Balances of passed members are resolved against contracts of the other members, and the
	    // reverse after that. With no other members, nothing is resolved.
	    for (int i = 0; i < balances.size(); i++) {
		ContractedProductElement balance = balances
			.get(i);

		// Resolution changes the balance, so an update clone is taken when the instance is not one
		// already.
		if (!balance.isCloneForUpdate()) {
		    balance = (ContractedProductElement) balance
			    .getInstanceForUpdate();
		}

		collParamValNodes.addAll(balance.resolveRelations(
			contractsOfNotPassedMembers, resolvedAllowed));
	    }
	    // Re-match those which are referred to not-passed customers
	    balances = selectContributingBalances(membersNotPassed);

	    for (int i = 0; i < balances.size(); i++) {
		ContractedProductElement balance = balances
			.get(i);

		if (!balance.isCloneForUpdate()) {
		    balance = (ContractedProductElement) balance
			    .getInstanceForUpdate();
		}

		collParamValNodes.addAll(balance.resolveRelations(
			contractsOfPassedMembers, resolvedAllowed));
	    }
	}
	return collParamValNodes;
    }

    public Vector<ContractedProductElement> selectContributingBalances(final List<OrgNode> pListOfOrgNodes) throws ComponentException {

	int lSize = pListOfOrgNodes.size();
	long[] lCustomers = new long[lSize];
	for(int i=0;i<lSize;i++) {
	    OrgNode orgNode = pListOfOrgNodes.get(i);
	    lCustomers[i]=orgNode.getIDI();
	}

	// Upper bound on the number of values placed in one SQL IN condition.
	// selectContributingBalances splits larger customer lists into packages of this size.
	int maxINCont = 900; //whole number of elements for IN condition
	ExpressionBuilder lBuilder = new ExpressionBuilder();
	Expression lExpression = null;

	// This subquery limits the result to contracted product elements whose service parameters have
	// purpose 'C'. Both the chunked and the single-query paths apply the same filter.
	Expression lSubExpression = lBuilder.prefixSQL(
		"(select m.sncode from mpulknxv m where m.sscode in " +
		"(select s.svcode from mkt_parameter p, service_parameter s where p.sccode = s.sccode " +
		"and p.parameter_id = s.parameter_id and " +
		" p.purpose ='C'))");
	// Customer ids are queried in chunks of maxINCont so that no single IN list grows past that
	// size. For example, 2000 customers give three reads of 900, 900 and 200 ids, and their
	// results are concatenated. Lists at or below the limit take the single query further down.
	if (lCustomers.length > maxINCont)
	{
		//more elements than allowed in one IN condition, query in packages
		int sizePackIn = maxINCont;
		Vector<ContractedProductElement> result = new  Vector<ContractedProductElement>();
		int stepIn = 0;
		for (; stepIn < lCustomers.length; stepIn += sizePackIn)
		{
			Long aCustomerId[] = null;
			Vector<Long> partlist = new Vector<Long>();
			for (int i=stepIn; i<stepIn + sizePackIn && i<lCustomers.length; i++)
				partlist.addElement(lCustomers[i]);

			aCustomerId = partlist.toArray(new Long[]{});
			lExpression = lBuilder.get("_contract")
			        .getField("CH_STATUS").notEqual("d").and(
			                lBuilder.get("_contract")
				.getField("CUSTOMER_ID").in(aCustomerId));

			lExpression = lExpression.and(lBuilder.get("_productElementId").in(lSubExpression));

			result.addAll(AbstractFactory.readQueryObjects(ContractedProductElement.class, lExpression));
		}
		return result;
	}
        lExpression = lBuilder.get("_contract")
        .getField("CH_STATUS").notEqual("d").and(
                lBuilder.get("_contract")
		.getField("CUSTOMER_ID").in(lCustomers));

	lExpression = lExpression.and(lBuilder.get("_productElementId").in(lSubExpression));

	return AbstractFactory.readQueryObjects(ContractedProductElement.class, lExpression);
    }

    public static ContractAdministrator getInstance()
    throws ComponentException {

	// The first check is unsynchronized. newInstance repeats it under the class lock so that only
	// one instance is stored.
	if (_instance == null) {
	    _instance = newInstance();

	}
	return _instance;
    }

    private static synchronized ContractAdministrator newInstance()
    throws ComponentException {

	if (_instance == null) {
	    _instance = (ContractAdministrator) AbstractFactory
		    .createSingleton(
			    ContractAdministrator.class.getName(),
			    ContractAdministrator.class);
	    // If the factory yields no singleton, a plain instance is constructed instead.
	    if (_instance == null) {
		ContractAdministrator lInstance = new ContractAdministrator();
		_instance = lInstance;
	    }
	}

	return _instance;
    }

    public boolean isContractInActivePOFUSet(final ContractI pContract) {

	// A contract not yet stored cannot be in any set, so no query is run.
	if (pContract.isNew()) {
	    // brand new one.
	    return false;
	}

	DirectReadQuery lQuery = new DirectReadQuery();
	ArrayList<String> lParameters = new ArrayList<String>(1);

	long contractId = pContract.getIDI();

	// The contract id is searched as a parameter value string of active services with subtype 'P'.
	// Only their latest status history entry and latest parameter sequence are used.
	String sqlQuery = "SELECT DISTINCT PRM_VALUE_STRING FROM PARAMETER_VALUE PV, PROFILE_SERVICE PS, PR_SERV_STATUS_HIST PSH "+
	"WHERE PS.SRV_SUBTYPE = 'P' " +
	"AND PS.STATUS_HISTNO = (SELECT MAX(PS2.STATUS_HISTNO) " +
	                        "FROM PROFILE_SERVICE PS2 " +
	                        "WHERE PS2.CO_ID = PS.CO_ID " +
	                        "AND PS2.SNCODE = PS.SNCODE " +
	                        "AND PS2.PROFILE_ID = PS.PROFILE_ID) " +
	"AND PSH.PROFILE_ID = PS.PROFILE_ID " +
	"AND PSH.CO_ID = PS.CO_ID " +
	"AND PSH.SNCODE = PS.SNCODE " +
	"AND PSH.HISTNO = PS.STATUS_HISTNO " +
	"AND PSH.STATUS = 'A' " +
	"AND PV.PRM_VALUE_ID = PS.PRM_VALUE_ID " +
	"AND PV.SIBLING_SEQNO = 1 " +
	"AND PV.COMPLEX_SEQNO = 1 " +
	"AND PV.PARENT_SEQNO = 1 " +
	"AND PV.PRM_NO = 2 " +
	"AND PV.PRM_SEQNO = (SELECT MAX(PV2.PRM_SEQNO) FROM PARAMETER_VALUE PV2 " +
	                    "WHERE PV2.PRM_VALUE_ID = PV.PRM_VALUE_ID " +
	                    "AND PV2.PRM_NO = PV.PRM_NO " +
	                    "AND PV2.PARAMETER_ID = PV.PARAMETER_ID) " +
	"AND PV.PRM_VALUE_STRING = #CO_ID";

	lQuery.setSQLString(sqlQuery);
	lQuery.addArgument("CO_ID");
	// Bound as a String because it is compared with PRM_VALUE_STRING.
	lParameters.add(String.valueOf(contractId));

	@SuppressWarnings("unchecked")
	Vector<String> dbResult = (Vector<String>) TransactionContext
	.getCurrent().getSessionForQuery().executeQuery(lQuery,
		lParameters);

	return !dbResult.isEmpty();
    }

    /**
     * Returns true when the DN is not assigned to a contract yet, or when every
     * contract holding the DN has a pending deactivation.
     */

    public boolean isDirectoryNumberAssignable(
	    final DirectoryNumberI pDirectoryNumber)
    throws ComponentException {

	final boolean lobAlreadyAssinged = isDirectoryNumberAssignedToContractl(pDirectoryNumber);

	if (!lobAlreadyAssinged) {
	    return true;
	}

	// only when DN is already assigned to contract, check the pending
	// status of the contracts holding it
	final long lonDNid = pDirectoryNumber.getIDI();

	ExpressionBuilder lExpBuild = new ExpressionBuilder();
	// Only DN properties without a deactivation date are considered. Every contract holding them
	// must have a pending state 4, otherwise the DN is not assignable.
	Expression lExp = lExpBuild.get("_directoryNumber").get("_id").equal(
		lonDNid);
	lExp = lExp.and(lExpBuild.get("_deactivationDate").isNull());

	Vector<ContractedDNProperties> lContrDNPropList = AbstractFactory
	.readQueryObjects(ContractedDNProperties.class, lExp);

	for (Iterator<ContractedDNProperties> lIter = lContrDNPropList.iterator(); lIter
	.hasNext();) {
	    ContractedDNProperties lCSCRecord = lIter
	    .next();

	    Contract lContract = lCSCRecord.getCustomerContract();
	    if (!lContract.isCloneForUpdate()) {
		// Contracts are fetched for update here, even though this method only reads their pending
		// status.
		lContract = (Contract) lContract.getInstanceForUpdate();
	    }

	    // get pending status
	    final ContractStatusI lPendingStatusI = lContract
		    .getPendingStatusI();

	    if (lPendingStatusI == null) {
		return false;
	    }
	    else {
		final ContractStatus lPendingStatus = (ContractStatus) lPendingStatusI;
		final int lStateI = lPendingStatus.getStateI();
		if (lStateI != ContractStatusI.Deactive) {
		    return false;
		}
	    }
	}

	return true;
    }

    /**
     * @see com.welroro.Contract.bscs_core.external.ContractAdministratorI#getVPNExternalMemberIds
     */
    public List<Long> getVPNExternalMemberIds(final VirtualPrivateNetworkI pVPN,
	    final ContractI pContractI, final long pMaxRows) throws ComponentException {

	// we get all non-admin co ids of the given vpn
	// with rownum < we get the max amount of rows to process
	String query = "SELECT CO_ID FROM " +
	"(SELECT DISTINCT CO_ID FROM CONTR_SERVICES_CAP WHERE CO_ID IN (" +
		// get members
		"SELECT CSC.CO_ID FROM CONTR_SERVICES_CAP CSC, CONTRACT_ALL CCS WHERE  " +
		"CSC.CO_ID = CCS.CO_ID AND " +
		"CSC.CS_DEACTIV_DATE IS NULL AND " +
		"CSC.VPN_ID = #VPN_ID AND CCS.CH_STATUS IN ('a', 'o', 's') AND " +
		"CCS.CO_ID NOT IN (#ADM_CO_ID) " +
		")" +
		") " +
		"WHERE ROWNUM < #MAXROWNUM";


	ArrayList<Long> arguments = new ArrayList<Long>(3);
	arguments.add(Long.valueOf(pVPN.getIDI()));
	arguments.add(Long.valueOf(pContractI.getIDI()));
	// ROWNUM < pMaxRows + 1 keeps at most pMaxRows rows. For example, pMaxRows 100 binds 101 and
	// returns up to 100 contract ids. The three values are bound by position to VPN_ID, ADM_CO_ID
	// and MAXROWNUM, in the order the arguments are added below.
	arguments.add(Long.valueOf(pMaxRows + 1));

	DirectReadQuery dataQuery = new DirectReadQuery(query);
	dataQuery.addArgument("VPN_ID");
	dataQuery.addArgument("ADM_CO_ID");
	dataQuery.addArgument("MAXROWNUM");

	@SuppressWarnings("unchecked")
	final List<Number> vQueryResult = (List<Number>) TransactionContext.getCurrent()
	.getSessionForQuery().executeQuery(dataQuery, arguments);
	int lSize = vQueryResult.size();
	ArrayList<Long> vResult = new ArrayList<Long>(lSize);
	for (int c = 0; c < lSize; c++) {
	    Number dataNumber = vQueryResult.get(c);
	    vResult.add(Long.valueOf(dataNumber.longValue()));
	}

	return vResult;
    }

    /**
     * @see com.welroro.Contract.bscs_core.external.ContractAdministratorI#getVPNInternalMemberIds
     */
    public List<Long> getVPNInternalMemberIds(final VirtualPrivateNetworkI pVPN,
	    final ContractI pContractI, final long pMaxRows) throws ComponentException {

	VPNNumberI vpnNumber = pContractI
	.getVPNOwnershipVPNNumberI(pVPN);

	if (vpnNumber == null) {
	    // Only contracts that own a VPN number for pVPN can list internal members. Any other
	    // contract is rejected before a query is built.
	    throw new IllegalArgumentException("Contract " + pContractI.getIDI() + " is not a VPN owner contract or hasn't a VPN number assigned!");
	}

	String vpnNumberString = vpnNumber.getNumberI();

	// Member contracts are found by matching the owner's VPN number string against parameter
	// values of services whose current history status is A, S or O.
	String query = "SELECT /*+ FIRST_ROWS */ PS.CO_ID " +
	"FROM PROFILE_SERVICE PS, PARAMETER_VALUE PV ,PR_SERV_STATUS_HIST PSSH " +
	"WHERE PV.PRM_VALUE_ID = PS.PRM_VALUE_ID " +
	"AND PS.CO_ID = PSSH.CO_ID " +
	"AND PS.SNCODE = PSSH.SNCODE " +
	"AND PS.PROFILE_ID = PSSH.PROFILE_ID " +
	"AND PS.STATUS_HISTNO = PSSH.HISTNO " +
	"AND PSSH.STATUS in ('A','S','O') " +
	"AND PV.PRM_VALUE_STRING = #VPN_STRING " +
	"AND ROWNUM < #MAXROWNUM";



	ArrayList<Object> arguments = new ArrayList<Object>(2);
	arguments.add(vpnNumberString);
	// Same row cap as getVPNExternalMemberIds: binding pMaxRows + 1 with "ROWNUM <" returns at
	// most pMaxRows ids. The values bind by position to VPN_STRING and MAXROWNUM.
	arguments.add(Long.valueOf(pMaxRows + 1));

	DirectReadQuery dataQuery = new DirectReadQuery();
	dataQuery.setSQLString(query);

	dataQuery.addArgument("VPN_STRING");
	dataQuery.addArgument("MAXROWNUM");

	@SuppressWarnings("unchecked")
	Vector<Number> vQueryResult = (Vector<Number>) TransactionContext.getCurrent()
	.getSessionForQuery().executeQuery(dataQuery, arguments);

	int lSize = vQueryResult.size();
	ArrayList<Long> vResult = new ArrayList<Long>(lSize);
	for (int c = 0; c < lSize; c++) {
	    Number dataNumber = vQueryResult.get(c);
	    vResult.add(Long.valueOf(dataNumber.longValue()));
	}

	return vResult;
    }

    public void createDefaultBillingAccounts(final Contract pContract)
    throws ComponentException, ValidationException {

	OrgNode orgNode = (OrgNode) pContract.getContractHolderI();

	BillingAdministratorI billAdmin = AdministratorFactory.getInstance()
		.getBillingAdministrator();

	ContractType coType = pContract.getContractType();

	BillingAccount newDefaultBillingAccount;

	long lCounter = 0;

	// Numbering continues after the highest existing explicit sequence number. For example, seqnos
	// 1 and 3 give a counter of 4, which the credit memo, reconciliation and primary account steps
	// then share in turn.
	List<BillingAccountAssignment> baAssignments = billAdmin
		.getExplicitBillAccAssignments(pContract.getIDI(), null);
	Iterator<BillingAccountAssignment> baAssignmentsIter = baAssignments
		.iterator();

	while (baAssignmentsIter.hasNext()) {
	    BillingAccountAssignment baAssignment = baAssignmentsIter.next();
	    if (baAssignment.getSeqnoI() > lCounter) {
		lCounter = baAssignment.getSeqnoI();
	    }
	}

	// start behind the last sequence
	lCounter++;

	// Each helper call returns the next free sequence number, so the accounts processed here get
	// consecutive numbers.
	if (coType.needsDefaultCreditMemoAccount()) {
	    newDefaultBillingAccount = billAdmin
		    .checkCreateDefaultSecondaryBillingAccount(orgNode, "",
			    BillingAccountI.IndicatorCreditMemo);
	    lCounter = createDefaultBillingAccountAssignments(pContract,
		    newDefaultBillingAccount, lCounter);
	}

	if (coType.needsDefaultReconciliationAccount()) {
	    newDefaultBillingAccount = billAdmin
		    .checkCreateDefaultSecondaryBillingAccount(orgNode, "",
			    BillingAccountI.IndicatorReconciliation);
	    lCounter = createDefaultBillingAccountAssignments(pContract,
		    newDefaultBillingAccount, lCounter);
	}

	// get the "owned" primary billing account, if there
	// is none, then skip the whole section below.
	BillingAccount primBA = getOwnedPrimaryBillingAccount(orgNode);
	// A contract is only assigned to a primary billing account that the holder owns. Without one,
	// this step is skipped.
	if (primBA != null) {
	    // we are now sure, that the primary billing account is
	    // owned by the customer, then we can assign this contract to
	    createDefaultBillingAccountAssignments(pContract, primBA, lCounter);
	}
    }

    private BillingAccount getOwnedPrimaryBillingAccount(OrgNodeI pOrgNode)
    throws ComponentException, ValidationException {
	BillingAdministratorI billAdmin = AdministratorFactory.getInstance()
		.getBillingAdministrator();
	return billAdmin.getOwnedPrimaryBillingAccount(pOrgNode);
    }

    private long createDefaultBillingAccountAssignments(
	    final Contract pContract, final BillingAccount pBillingAccount,
	    final long pCounter) throws ComponentException {
	long lCounter = pCounter;
	ContractType coType = pContract.getContractType();

	List<UsageType> defaultUsageTypes = coType
		.getDefaultUsageTypes(pBillingAccount.getInvoiceIndicatorI());

	Iterator<UsageType> defaultUsageTypeIter = defaultUsageTypes.iterator();

	List<BillingAccountAssignment> existingAssignments = pBillingAccount
		.getExplicitAssignments();

	HashMap<UsageType, BillingAccountAssignment> usageTypeToAssignment = new HashMap<UsageType, BillingAccountAssignment>();

	// Each default usage type is mapped to an existing assignment of this contract when a template
	// rule matches. A null usage type matches only a null rule usage type. Profile, service and
	// charge type must be set, and the assignment must already be valid now.
	while (defaultUsageTypeIter.hasNext()) {
	    UsageType usageType = defaultUsageTypeIter.next();

	    Iterator<BillingAccountAssignment> existingAssignmentIter = existingAssignments
		    .iterator();

	    Timestamp now = ServerTime.getCurrentTime();

	    while (existingAssignmentIter.hasNext()) {
		BillingAccountAssignment assignment = existingAssignmentIter
			.next();
		if (assignment.getBillingAccAssignTemplateVersion() != null) {
		    List<BillingAccountAssignmentTemplateRule> rules = assignment
			    .getBillingAccAssignTemplateVersion()
			    .getBillingAccountAssignmentTemplateRules();
		    for(BillingAccountAssignmentTemplateRule rule : rules) {
			if (pContract.equals(assignment.getContractI())
				&& ((usageType == null && rule
					.getUsageType() == null) || (usageType != null && usageType
					.equals(rule.getUsageType())))
					&& !NullConversion.isNull(rule.getProfileId())
					&& !NullConversion.isNull(rule.getService())
					&& !NullConversion.isNull(rule.getChargeTypeId())
					&& (now.after(assignment.getValidFromDateI()) || now.equals(assignment.getValidFromDateI()))
					&& (now.after(assignment.getValidFromDateI()) || now.equals(assignment.getValidFromDateI()))) {
			    usageTypeToAssignment.put(usageType, assignment);
			}
		    }
		}
	    }

	}

	defaultUsageTypeIter = defaultUsageTypes.iterator();

	// Usage types with no matching assignment get a new one. Its sequence number and priority both
	// equal the counter. For example, counter 4 and two missing types give 4 and 5, and 6 is
	// returned.
	while (defaultUsageTypeIter.hasNext()) {
	    UsageType usageType = defaultUsageTypeIter.next();

	    // no matching assignment exists yet
	    if (usageTypeToAssignment.get(usageType) == null) {

		// assign the BillingAccount
		BillingAccountAssignment assignment = (BillingAccountAssignment) AbstractFactory
			.createObject(BillingAccountAssignment.class);
		assignment.setBillingAccountI(pBillingAccount);
		assignment.setContractI(pContract);
		assignment.setSeqno(lCounter);
		assignment.setPriority(lCounter);
		assignment.setValidFromDateI(ServerTime.getCurrentTime());
		// Default Billing Account assignment table will be used hereon
		assignment.setBillingAccAssignTemplateVersion((BillingAccountAssignmentTemplateVersion) getDefaultBillingAccountAssignment()
			.getInstanceForUpdate());
		pBillingAccount.addAssignment(assignment);

		lCounter++;

	    }
	}

	return lCounter;
    }

    protected BillingAccountAssignmentTemplateVersion getDefaultBillingAccountAssignment() {

	// With the business-unit license, the template name is looked up for the user's current
	// business unit. If that unit has no configured name, the default business unit's name is
	// used.
	if (LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_APPLY_BUSINESS_UNIT.getName())) {
	    Long businessUnitId = CMSUser.getCMSUser().checkCurrentBusinessUnit();
	    String defaultBillingAccountAssignmentName = getConfiguredBillingAccountDefaultMap().get(businessUnitId);
	    if (NullConversion.isNull(defaultBillingAccountAssignmentName)) {
		businessUnitId = BusinessUnit.getDefaultBusinessUnit().getId();
		defaultBillingAccountAssignmentName = getConfiguredBillingAccountDefaultMap().get(businessUnitId);
	    }
	    return getBillingAccountAssignmentTemplateVersion(defaultBillingAccountAssignmentName);
	}

	// Without the license, the first call reads the single configured name.
	// getBillingAccountAssignmentTemplateVersion then caches the resulting version in the static
	// field for later calls.
	if (_defaultBillingAccountTemplate == null) {
	    ValueReadQuery lQuery = new ValueReadQuery();
	    lQuery.setSQLString("SELECT ULCFF1 FROM USERLBL WHERE ULTAG = 'BAT_DEFAULT'");
	    String defaultBillingAccountAssignmentName = (String)TransactionContext.getCurrent().getSessionForQuery().executeQuery(lQuery);
	    return getBillingAccountAssignmentTemplateVersion(defaultBillingAccountAssignmentName);
	}

	return _defaultBillingAccountTemplate;
    }

    private BillingAccountAssignmentTemplateVersion getBillingAccountAssignmentTemplateVersion(String defaultBillingAccountAssignmentName){
	BillingAccountAssignmentTemplate billingAccountAssignmentTemplate = (BillingAccountAssignmentTemplate) AbstractFactory
	.getObjectFromPublicKey(BillingAccountAssignmentTemplate.class, defaultBillingAccountAssignmentName);
	if (billingAccountAssignmentTemplate == null) {
	    // default billing account assignment template can not be found
	    throw new ComponentException("CMS.DefaulBaaTemplateNotFound",
		    new Object[] { defaultBillingAccountAssignmentName });
	}
	else {
	    // The last version of the template is the one used for new assignments. An unknown name
	    // fails with CMS.DefaulBaaTemplateNotFound.
	    _defaultBillingAccountTemplate = billingAccountAssignmentTemplate
		    .getBillingAccountAssignmentTemplateLastVersion();
	}
	return _defaultBillingAccountTemplate;
    }

    private Map<Long, String> getConfiguredBillingAccountDefaultMap() {
	if (_billingAccountTemplateMap == null){
	    Map<Long, String> lConfiguredBillingAccountDefaultMap = new HashMap<Long, String>();
	    DataReadQuery lQuery = new DataReadQuery();
	    lQuery.setSQLString("SELECT ULCFF1, BUSINESS_UNIT_ID FROM USERLBL WHERE ULTAG = 'BAT_DEFAULT'");
	    List<DatabaseRecord> result = (List<DatabaseRecord>)TransactionContext.getCurrent().getSessionForQuery().executeQuery(lQuery);
	    for (DatabaseRecord record : result){
		Long businessUnitId = ((Number)record.get("BUSINESS_UNIT_ID")).longValue();
		String batDefault = (String)record.get("ULCFF1");
		lConfiguredBillingAccountDefaultMap.put(businessUnitId, batDefault);
	    }
	    // The map is filled in a local variable and published to the volatile field only when
	    // complete, so readers never see a partial map. Concurrent first calls may each build one.
	    _billingAccountTemplateMap = lConfiguredBillingAccountDefaultMap;
	}
	return _billingAccountTemplateMap;
    }

    public IvrLanguage getDefaultIvrLanguage() throws ComponentException {
	// A null lookup result is not cached, so the read repeats on the next call.
	if (_defaultIvrLanguage == null) {
	    ExpressionBuilder lExpressionBuilder = new ExpressionBuilder();
	    Expression lExpression = lExpressionBuilder.get
		    ("_isDefIvrLang").equal(true);
	    _defaultIvrLanguage = AbstractFactory.readQueryObject(
		    IvrLanguage.class, lExpression);
	}

	return _defaultIvrLanguage;
    }

    public ContractedRatingOptionVersion createContractedRatingOptionVersion(
    	final Contract pContract, final long pPriority, final Timestamp pValidFrom,
    	final Timestamp pValidTo, final CompositeProductHandle pCompProdHandle,
    	final SimpleProductHandle pSimpleProdHandle
    ) throws ComponentException {
	ProductSection prodSection = (ProductSection) pContract.getProductSectionI();
	ContractedRatingOptionVersion newVersion = (ContractedRatingOptionVersion) AbstractFactory.createObject(
		ContractedRatingOptionVersion.class);

	newVersion.setContract(pContract);

		SimpleProduct simpleProd = (SimpleProduct) pSimpleProdHandle.getCurrentReleasedI();
	newVersion.setCompositeProductHandle(pCompProdHandle);
	newVersion.setSimpleProductTemplate((SimpleProductTemplate)simpleProd.getSimpleProductTemplateI());

	newVersion.setIsPending(true);

	newVersion.setPriority(pPriority);
	newVersion.setValidFrom(pValidFrom);
	newVersion.setValidTo(pValidTo);

	// New rating option versions start at version id 1 under the next free id and stay pending.
	newVersion.setId(newVersion.getNextFreeId());
	newVersion.setVersionId(1L);

	prodSection.addContractedRatingOptionVersion(newVersion);

	ContractTaskHandler contrTaskHandler = pContract.getContractTaskHandler();
	// All rating option changes of one contract share a single action 69. The first creates it,
	// and later versions are appended to its objects.
	ActionDetailsI actionDetails = contrTaskHandler.getActionDetails(TaskManagementSettings.CONTRACT_RATING_OPTION_CHANGE);

	// Only one gmd action for all services is used
	if (actionDetails == null) {

		short gmdPriority = ContractAdministrator.getInstance().getCommonDomainAdministrator()
		.getUserPriorityI(GMDActionI.ActivateSubscription);
		contrTaskHandler.registerAction(
	    		TaskManagementSettings.CONTRACT_RATING_OPTION_CHANGE,
	    		new AbstractDomainObjectI[] {
	    			pContract,
	    			newVersion
	    		},
	    		ServerTime.getCurrentTimeAsLong(),
			gmdPriority,
	    		TaskTypeI.Provisioning,
	    		null,
	    		null,
	    		0L,
	    		"",
			null,
			NullConversion.TIMESTAMP_NULL_VALUE,
			null);
	} else {
		AbstractDomainObjectI[] adoArr = actionDetails.PKObjects;
		AbstractDomainObjectI[] newAdoArr = new AbstractDomainObjectI[adoArr.length + 1];
		System.arraycopy(adoArr, 0, newAdoArr, 0, adoArr.length);
		newAdoArr[adoArr.length] = newVersion;
		actionDetails.PKObjects = newAdoArr;
	}

	return newVersion;
    }

    public ContractedRatingOptionVersion modifyContractedRatingOptionVersion(
    	final long pOptionId, final Contract pContract,
    	final long pPriority, final Timestamp pValidFrom, final Timestamp pValidTo
    ) throws ComponentException {
	ProductSection prodSection = (ProductSection) pContract.getProductSectionI();

	List<ContractedRatingOptionVersion> contrRatingOptVersions = prodSection.getContractedRatingOptionVersions();

	ContractedRatingOptionVersion version = null;

	// Only versions with a version id above 0 can be selected. The highest version id for
	// pOptionId is used as the base of the successor.
	long maxVersionId = 0;
	for (ContractedRatingOptionVersion curr : contrRatingOptVersions) {
		if (curr.getId() == pOptionId && maxVersionId < curr.getVersionId()) {
			maxVersionId = curr.getVersionId();
			version = curr;
		}
	}

	if (version == null) {
		throw new ComponentException(
			RC_CONTRACTED_RATING_OPTION_VERSION_NOT_FOUND,
			new Object[] {
				Long.valueOf(pOptionId)
			});
	}

	// createSuccessor returns a clone instance
	ContractedRatingOptionVersion newVersion = version.createSuccessor();

	// Only values that are not null markers override the successor. The rest keep the
	// predecessor's values.
	if (!NullConversion.isNull(pPriority)) {
		newVersion.setPriority(pPriority);
	}

	if (!NullConversion.isNull(pValidFrom)) {
		newVersion.setValidFrom(pValidFrom);
	}

	if (!NullConversion.isNull(pValidTo)) {
		newVersion.setValidTo(pValidTo);
	}

	ContractTaskHandler contrTaskHandler = pContract.getContractTaskHandler();
	ActionDetailsI actionDetails = contrTaskHandler.getActionDetails(TaskManagementSettings.CONTRACT_RATING_OPTION_CHANGE);

	// Only one gmd action for all services is used
	if (actionDetails == null) {
		short gmdPriority = ContractAdministrator.getInstance().getCommonDomainAdministrator()
		.getUserPriorityI(GMDActionI.ActivateSubscription);

		pContract.getContractTaskHandler().registerAction(
	    		TaskManagementSettings.CONTRACT_RATING_OPTION_CHANGE,
	    		new AbstractDomainObjectI[] {
	    			pContract,
	    			newVersion
	    		},
	    		ServerTime.getCurrentTimeAsLong(),
			gmdPriority,
	    		TaskTypeI.Provisioning,
	    		null,
	    		null,
	    		0L,
	    		"",
			null,
			NullConversion.TIMESTAMP_NULL_VALUE,
			null);
	} else {
		AbstractDomainObjectI[] adoArr = actionDetails.PKObjects;
		AbstractDomainObjectI[] newAdoArr = new AbstractDomainObjectI[adoArr.length + 1];
		System.arraycopy(adoArr, 0, newAdoArr, 0, adoArr.length);
		newAdoArr[adoArr.length] = newVersion;
		actionDetails.PKObjects = newAdoArr;
	}

	return newVersion;
    }

    public void processPortingRequest(ContractedProductElementI pCPE, ResourceI pDirNumber,
	    long pRequestID) throws ComponentException {

	// A null request id, or an id with no porting request, fails before any linking.
	if (NullConversion.isNull(pRequestID)) {
	    throw new ComponentException("CMS.Contract.PortingRequest.ID.Missing",
			new Object[] {Long.valueOf(pDirNumber.getIDI()), pDirNumber.getDescriptionI()});
	} else {

	    PortingRequest request = PortingRequestService.getInstance().getClonedPortingRequest(pRequestID);

	    if (request == null) {
	    	    throw new ComponentException("CMS.TaskManagement.PortingRequest.NotFound",
	    			new Object[] {Long.valueOf(pRequestID)});
	    } else {
	    	processPortingRequest(pCPE, pDirNumber, request);
	    }
	}
    }

    public void processPortingRequest(ContractedProductElementI pCPE, ResourceI pDirNumber,
	PortingRequest pRequest) throws ComponentException {

	// The request must be an import for this same DN and not yet linked to a contract.
	if (!pRequest.isImportRequest()) {
	    throw new ComponentException("CMS.Contract.PortingRequest.Type.Wrong",
			new Object[] {Long.valueOf(pRequest.getIDI())});
	}

	if (!pDirNumber.equals(pRequest.getDirectoryNumberI())) {
		throw new ComponentException("CMS.Contract.PortingRequest.DirectoryNumber.Wrong",
				new Object[] {Long.valueOf(pRequest.getDirectoryNumberI().getIDI()),
		    	pRequest.getDirectoryNumberI().getNumberI(),
		    	Long.valueOf(pDirNumber.getIDI()),
		    	pDirNumber.getDescriptionI()});
	}

	if (pRequest.getContractI() != null) {
	    throw new ComponentException("CMS.Contract.PortingRequest.AlreadyProcessed",
			new Object[] {pRequest.getIDI()});
	}

	List<ContractedDNPropertiesI> dnList = pCPE.getContractedDNPropertiesI();

	ContractedDNPropertiesI dnProperties = null;
	ResourceI dn;
	Iterator<ContractedDNPropertiesI> iter = dnList.iterator();

	// Only the first DN property holding pDirNumber is linked. Without one, nothing changes and no
	// error is raised.
	while (iter.hasNext()) {
	    dnProperties = iter.next();
	    dn = dnProperties.getDirectoryNumberI();

	    if (pDirNumber.equals(dn)) {
		    // set Porting Request on contracted properties
		    ((ContractedDNProperties)dnProperties).setPortingRequest(pRequest);

		    // set contract on Porting Request
		    pRequest.setContract(pCPE.getContractI());

		    // set Porting Request on contract
		    ((Contract)pCPE.getContractI()).addPortingRequest(pRequest);

		    break;
	    }
	}
    }

    public LicenseUtils getLicenseUtils() {
	if (_licenseUtils == null) {
	    _licenseUtils = LicenseUtilsFacade.getLicenseUtils();
	}
	return _licenseUtils;
    }

    public void checkContractPendingRequests(Contract contract) {
	// A contract with pending requests always causes an exception. It lists pending task ids such
	// as "12,15", or failing that the failed task ids, or else a generic text.
	if (contract.hasPendingRequests()) {
	    TaskManagementAdministrator taskMgmtAdmin = TaskManagementAdministrator.getInstance();
	    List<TaskI> pendingTasksI = taskMgmtAdmin.getTasksI(contract);
	    if (!pendingTasksI.isEmpty()) {
		StringBuilder taskIds = new StringBuilder();
		Iterator<TaskI> iterI = pendingTasksI.iterator();
		while (iterI.hasNext()) {
		    TaskI taskI = iterI.next();
		    taskIds.append(taskI.getIDI());
		    if (iterI.hasNext()) {
			taskIds.append(',');
		    }
		}
		throw new ValidationException("Contract.PendingContractStatusNotAllowedOnSuspDeact", new Object[] {contract.getIDI(), contract.getPublicKey(), taskIds});
	    }
	    List<TaskI> failedTasksI = taskMgmtAdmin.getFailedTasks(contract);
	    if (!failedTasksI.isEmpty()) {
		StringBuilder failedTaskIds = new StringBuilder();
		Iterator<TaskI> iterI = failedTasksI.iterator();
		while (iterI.hasNext()) {
		    TaskI taskI = iterI.next();
		    failedTaskIds.append(taskI.getIDI());
		    if (iterI.hasNext()) {
			failedTaskIds.append(',');
		    }
		}
		throw new ValidationException("Contract.FailedTasksForContractStatusNotAllowedOnSuspDeact", new Object[] {contract.getIDI(), contract.getPublicKey(), failedTaskIds});
	    }
	    throw new ValidationException("Contract.PendingContractStatusNotAllowedOnSuspDeact", new Object[] {contract.getIDI(), contract.getPublicKey(), "no requests generated yet"});
	}
    }

    public ContractedProductElementI getContractedProductElement(ProductElementI pProductElement, ContractI pContractI) {
	List<ContractedProductElementI> vCpeI = pContractI.getContractedCompositeProductI().getContractedProductElementsI();
	// First element whose product element is equal, or null.
	for (ContractedProductElementI cpeI : vCpeI) {
	    if (cpeI.getProductElementI().equals(pProductElement)) {
		return cpeI;
	    }
	}
	return null;
    }

    public void changeStatusOfContractedService(ContractedProductElementI pContractedProductElementI, int pNewState) {
	ContractedProductElement cpe = (ContractedProductElement) pContractedProductElementI;

	// clone is already within this thread, so no need to get clone again
	ContractedProductElement cloneCpe = null;
	if (!cpe.isCloneForUpdate()) {
	    cloneCpe = (ContractedProductElement) cpe.getInstanceForUpdate();
	}
	else {
	    cloneCpe = cpe;
	}

	ProductElementTemplate prodElemTempl = (ProductElementTemplate) cloneCpe.getProductElementI().getProductElementTemplateI();

	Contract contract = cloneCpe.getContract();

	boolean isConcurrentRequestHandling = false;
	int currentState = cloneCpe.getStateI();
	Timestamp effectiveDate = ServerTime.getCurrentTime();

	if (TaskManagementSettings.isConcurrentRequestHandlingEnabled()) {
	    // Choosing the old state: a pending change to the same state uses the current state. No
	    // pending change while already in the target uses the second-to-last history entry.
	    // Otherwise the current state is used.
	    int tmpOldState = currentState;

	    // determine the old state to be used for the concurrent request
	    if (cloneCpe.getPendingStatusEntryI() != null
	            && cloneCpe.getPendingStatusEntryI().getStateI() == pNewState) {

		/*
		 *  Pending the same state, use the current Contracted Product
		 *  against this state as oldState, as it is not available in DB
		 */

		tmpOldState = cloneCpe.getStateI();

	    } else if (cloneCpe.getPendingStatusEntryI() == null
	            && pNewState == currentState) {
	        List<CPEStatusHistory> statusList = cloneCpe.getStatusHistory();
	        if (statusList.size() > 1) {
	            tmpOldState = statusList.get(statusList.size() - 2).getStateI();
	        }
	    }

	    if (contract.getConcurrentRequestHandler().isHandled(contract.getContractType(),
	            tmpOldState, pNewState, prodElemTempl, null)) {
	        isConcurrentRequestHandling = true;
	        int reason = Integer.MIN_VALUE;
	        // Reason 0 marks the change from state 1 to state 2. Every other change uses 1. The
	        // direct path below uses the same rule.
	        if (cloneCpe.getStateI() == ContractedProductElementI.Onhold && pNewState == ContractedProductElementI.Active) {
	            reason = ContractedProductElementI.Reason_InitialActivation;
	        }
	        else {
	            reason = ContractedProductElementI.Reason_Internal;
	        }
	        contract.getConcurrentRequestHandler().createAndProcess(tmpOldState, pNewState, reason, Long.MIN_VALUE, prodElemTempl, cloneCpe.getProfileI(), "NONE", null, NullConversion.TIMESTAMP_NULL_VALUE, null, effectiveDate, null);
	    }
	}

	// if we are in an onhold state, then activation is the right
	// transition
	if (!isConcurrentRequestHandling) {
	    if (cloneCpe.getStateI() == ContractedProductElementI.Onhold && pNewState == ContractedProductElementI.Active) {
	    	cloneCpe.changeStateI(pNewState, Integer.MIN_VALUE, ContractedProductElementI.Reason_InitialActivation, Long.MIN_VALUE, null, effectiveDate, null);
	    }
	    else {
	    	cloneCpe.changeStateI(pNewState, Integer.MIN_VALUE, ContractedProductElementI.Reason_Internal, Long.MIN_VALUE, null, effectiveDate, null);
	    }
	}
    }

    /**
     * Changes the status of the contract, through the concurrent request
     * handler if it handles the transition.
     *
     * @param pContractI
     * @param newState
     * @param pReasonI
     */
    public void changeContractStatus(ContractI pContractI, int newState, ReasonI pReasonI) {

	boolean isConcurrentRequestHandling = false;
	Contract contract = (Contract) pContractI;

	if (!pContractI.isCloneForUpdate()) {
	    // get clone for change in database
	    contract = (Contract) pContractI.getInstanceForUpdate();
	}

	if (TaskManagementSettings.isConcurrentRequestHandlingEnabled()) {

	    // Same old-state rule as changeStatusOfContractedService. pReasonI must be non-null when
	    // the handler takes the change, since its id is passed.
	    int tmpOldState = contract.getState();

	    // determine the old state to be used for the concurrent request
	    if (null != contract.getPendingStatusI()
		    && contract.getPendingStatusI().getStateI() == newState) {

		/*
		 *  Pending the same state, use the current status of contract against this
		 *  state as oldState, as it is not available in DB
		 */
		tmpOldState = contract.getCurrentStatusI().getStateI();

	    } else if (null == contract.getPendingStatusI()
		    && newState == contract.getCurrentStatusI().getStateI()) {

		List<ContractStatus> statusList = contract.getContractStati();
		if (statusList.size() > 1) {

		    tmpOldState = statusList.get(statusList.size() - 2).getStateI();

		}
	    }

	    // if so then register it out of this request
	    if (contract.getConcurrentRequestHandler().isHandled(contract.getContractType(),
			tmpOldState, newState, null, null)) {
		isConcurrentRequestHandling = true;

		contract.getConcurrentRequestHandler().createAndProcess(tmpOldState, newState,
			pReasonI.getIDI(), Long.MIN_VALUE, null, null, "NONE", null, NullConversion.TIMESTAMP_NULL_VALUE, null, NullConversion.TIMESTAMP_NULL_VALUE, "");
	    }
	}

	// otherwise change the status directly
	if (!isConcurrentRequestHandling) {
	    contract.changeStatusI(newState, pReasonI, Long.MIN_VALUE, KeyValueI.EMPTY_ARRAY_KEY_VALUEI, null, ServerTime.getCurrentTime(), null);
	}
    }

    public List<CompositeProductI> getRateplansFilteredBySharedAccounts(List<CompositeProductI> compositeProductList, ContractI pContract){
	CompositeProductI contractProduct = pContract.getContractedCompositeProductI().getCompositeProductI();
	List<SharedAccountPackageAssignment> lSharedAccountPackageAssignments = ((Contract)pContract).getActiveSharedAccountPackageAssignments();
	List<CompositeProductI> composites;

	// Without shared accounts, the given list is returned as is. Otherwise a new list is built
	// that excludes the current product and keeps only products in every shared package's rate
	// plans.
	if (lSharedAccountPackageAssignments.isEmpty()) {
	    /* no shared account assigned current rate plan and other rate plans are selectable */
	    composites = compositeProductList;
	} else {
	    // only product which have same shared account assignment than composite are returning
	    composites = new ArrayList<CompositeProductI>();
	    for (CompositeProductI compositeProduct: compositeProductList) {
		if (!compositeProduct.equals(contractProduct) && hasSharedAccountPackageAssignments(lSharedAccountPackageAssignments, compositeProduct)) {
		    composites.add(compositeProduct);
		}
	    }
	}
	return composites;
    }

    private boolean hasSharedAccountPackageAssignments(List<SharedAccountPackageAssignment> pSharedAccountPackageAssignments, CompositeProductI pCompositeProduct) {

	List<CompositeProductTemplate> sharedAccountRateplans;
	// Every assignment's package must list the template, so an empty assignment list yields true.
	for (SharedAccountPackageAssignment sharedAccountAssignment : pSharedAccountPackageAssignments) {
	    sharedAccountRateplans = sharedAccountAssignment.getSharedAccountPackage().getRateplans();
	    if (!sharedAccountRateplans.contains(pCompositeProduct.getCompositeProductTemplateI())) {
		return false;
	    }
	}
	return true;
    }

    private void checkProtectionViolation(final Protectable pResource,
    	final ProtectionClassification pNewProtectionMode) {

    	final UserI user = ServiceContext.getCurrent().getUser();
    	// Protection is enforced only when the protection license is active.
    	if (LicenseUtilsFacade.checkLicense(new LicenseInitializer.LicenseFeature[]{LicenseInitializer.LicenseFeature.LHS_BSCS_CUSTOMER_CONTRACT_PROTECTION_HANDLING}) &&
    		!ProtectionManagerFacade.isModifiableBy(pResource, pNewProtectionMode, user)) {
    	    throw new ValidationException(
    		    "CMS.Protection.AccessNotAllowedDuePrivileges",
    		    new Object[] {
    			    user.getUsername() });
    	}
    }

}
