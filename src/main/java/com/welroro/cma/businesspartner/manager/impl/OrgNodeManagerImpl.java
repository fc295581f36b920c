/*
 * Manages org nodes (customer records) for the business-partner layer. It looks up a node with a
 * business-unit access check, builds a new active customer node from a template node, fills the
 * input for installing a subscriber contract, and fetches the next free large-account value
 * through a stored procedure. createOrgNodeFromTemplate first loads the template through
 * getOrgNode and then copies attributes one group at a time, using private copy helpers for
 * taxation, payment arrangements, parties and info fields. It activates the clone only at the end.
 * The only shared state is the injected collaborators, which are all set once by Spring.
 */
package com.welroro.cma.businesspartner.manager.impl;

import com.welroro.Accounting.PaymentConfiguration.bscs_core.DocumentType;
import com.welroro.Billing.bscs_core.BillCycleAssignmentHistory;
import com.welroro.BusinessPartner.bscs_core.BillSpecification;
import com.welroro.BusinessPartner.bscs_core.BusinessPartnerOrgNode;
import com.welroro.BusinessPartner.bscs_core.CustomerAccount;
import com.welroro.BusinessPartner.bscs_core.CustomerOrgNode;
import com.welroro.BusinessPartner.bscs_core.CustomerPaymentArrangement;
import com.welroro.BusinessPartner.bscs_core.IndividualTaxation;
import com.welroro.BusinessPartner.bscs_core.OperatorOrgNode;
import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.BusinessPartner.bscs_core.PartyRole;
import com.welroro.BusinessPartner.bscs_core.PaymentArrangement;
import com.welroro.BusinessPartner.bscs_core.PaymentArrangementAssignment;
import com.welroro.BusinessPartner.bscs_core.external.AddressRoleI;
import com.welroro.BusinessPartner.bscs_core.external.AreaI;
import com.welroro.BusinessPartner.bscs_core.external.BillSpecificationI;
import com.welroro.BusinessPartner.bscs_core.external.BusinessPartnerAdministratorI;
import com.welroro.BusinessPartner.bscs_core.external.CustomerAccountI;
import com.welroro.BusinessPartner.bscs_core.external.CustomerGroupI;
import com.welroro.BusinessPartner.bscs_core.external.DepartmentI;
import com.welroro.BusinessPartner.bscs_core.external.IndividualTaxationI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeStatusI;
import com.welroro.BusinessPartner.bscs_core.external.PartyI;
import com.welroro.BusinessPartner.bscs_core.external.PaymentArrangementI;
import com.welroro.BusinessPartner.bscs_core.external.RiskAnalysisProfileI;
import com.welroro.BusinessPartner.bscs_core.external.TradeI;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.Reason;
import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.CommonDomain.bscs_core.external.ExchangeRateTypeI;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.GeneralContractSection;
import com.welroro.CostControl.bscs_core.CostControlAdministrator;
import com.welroro.CostControl.bscs_core.Family;
import com.welroro.CostControl.bscs_core.FamilyAssignment;
import com.welroro.MarketSegment.bscs_core.CustomerCheckFieldValues;
import com.welroro.MarketSegment.bscs_core.CustomerComboFieldValues;
import com.welroro.MarketSegment.bscs_core.CustomerTextFieldValues;
import com.welroro.MarketSegment.bscs_core.external.WelcomeProcedureI;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Promotions.bscs_core.external.SubscriptionFeeReductionI;
import com.welroro.RiskManagement.bscs_core.external.ThresholdI;
import com.welroro.TaxManagement.bscs_core.external.CustomerCategoryI;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.security.UserI;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cma.businesspartner.dao.OrgNodeDao;
import com.welroro.cma.businesspartner.manager.OrgNodeManager;
import com.welroro.cma.common.dao.GenericDao;
import com.welroro.cma.csadapters.af.service.dto.common.CommonAfDTO;
import com.welroro.cma.csadapters.air.service.dto.common.ServiceOffering;
import com.welroro.cma.orchestration.service.OLAdapterFacade;
import com.welroro.cma.orchestration.service.dto.input.CreateContractInput;
import com.welroro.cma.product.domain.ServiceOfferingMapper;
import com.welroro.cma.util.TypeConversionHelper;
import com.welroro.cms.AdministratorFactory;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * Registered under the bean name orgNodeManager; every collaborator arrives through the annotated
 * setters below, not through a constructor.
 */
@Component("orgNodeManager")
public class OrgNodeManagerImpl implements OrgNodeManager {

	/**
	 * DAO that getOrgNode uses for the raw lookup by id.
	 */
	private OrgNodeDao _orgNodeDao;
	/**
	 * Supplies the service offerings and the account home region used in
	 * fillInputInstallSubscriber.
	 */
	private ServiceOfferingMapper _serviceOfferingMapper;
	/**
	 * Adapter facade that fillInputInstallSubscriber asks for the SDP serving a given MSISDN.
	 */
	private OLAdapterFacade _olAdapterFacade;

    /**
     * Database log; only the FINE trace of the stored-procedure call in
     * getNextFreeValueForLargeAccount writes to it.
     */
    private final static Logger _log = Logger.getLogger("DatabaseLog");
	/**
	 * System log; receives the warning when the stored procedure throws an SQLException.
	 */
	private static final Logger _systemLog = Logger
			.getLogger("SystemLog");

	/**
	 * Injected by the explicit bean name olAdapterFacade rather than by type.
	 */
	@Resource(name = "olAdapterFacade")
	@Mandatory
	public void setOLAdapterFacade(OLAdapterFacade pAdapterFacade) {
		this._olAdapterFacade = pAdapterFacade;
	}
	
	@Resource
	@Mandatory
	public void setOrgNodeDao(OrgNodeDao pOrgNodeDao){
		this._orgNodeDao = pOrgNodeDao;
	}

	@Resource
	@Mandatory
	public void setServiceOfferingMapper(
			ServiceOfferingMapper pServiceOfferingMapper) {
		this._serviceOfferingMapper = pServiceOfferingMapper;
	}

	@Resource
	@Mandatory
	public void setGenericDao(GenericDao pGenericDao) {
		// injection only, the dao is not kept here
	}
	
	@Resource
	@Mandatory
	public void setTypeConversionHelper(TypeConversionHelper pTypeConversionHelper){
		// injection only, the helper is not kept here
	}
	
	@Override
	public OrgNode getOrgNode(Long pOrgNodeId) throws ComponentException {
		OrgNode lOrgNode = null;
		if (!NullConversion.isNull(pOrgNodeId)) {
			lOrgNode = _orgNodeDao.getOrgNode(pOrgNodeId);
		}
		if (lOrgNode == null) {
			throw new ComponentException("CMS.RC6701",
					new Object[] { pOrgNodeId });
		}
		// Operator and business-partner nodes pass whatever their business unit is. Any other node
		// must belong to the current user's business unit, or WrongAccess is raised with the node
		// id and the current unit id.
		if (!(lOrgNode instanceof OperatorOrgNode)
				&& !(lOrgNode instanceof BusinessPartnerOrgNode)
				&& !CMSUser.getCMSUser().compareWithCurrentBusinessUnit(
						lOrgNode.getBusinessUnitId())) {
			throw new ComponentException("CMS.CommonDomain.WrongAccess",
					new Object[] { "Customer", "id", lOrgNode.getIDI(),
							CMSUser.getCMSUser().getCurrentBusinessUnitId() });
		}
		return lOrgNode;
	}

	/**
	 * Unlike getOrgNode, this check applies to every node type, and its error carries the node's
	 * public key as well as its id.
	 */
	public void checkBusinessUnit(OrgNodeI pOrgNode) {
		if (!isValidBusinessUnit(pOrgNode)) {
			throw new ComponentException(
					"CMS.CommonDomain.WrongAccess.Customer", new Object[] {
							pOrgNode.getIDI(), pOrgNode.getPublicKeyI(),
							CMSUser.getCMSUser().getCurrentBusinessUnitId() });
		}
	}

	/**
	 * True only when the node's business unit equals the value returned by
	 * checkCurrentBusinessUnit for the current CMS user.
	 */
	public boolean isValidBusinessUnit(OrgNodeI pOrgNode) {
		long businessUnitId = CMSUser.getCMSUser().checkCurrentBusinessUnit();
		return pOrgNode.getBusinessUnitId() == businessUnitId;
	}
	
	@Override
	public OrgNode createOrgNodeFromTemplate(Long pTemplateId,
			Boolean pDefaultFamily, boolean pProvisioningFlag) {
		OrgNode lTemplate = getOrgNode(pTemplateId);
		if (!lTemplate.isTemplate()) {
			throw new ComponentException("CMA.NotATemplate", new Object[] {
					pTemplateId });
		}
		// The new node is created through the business-partner administrator with type code "C".
		// The cloned account, bill specification and risk profile used further down are read from
		// this new node rather than created here.
		OrgNode lNewOrgNode = (OrgNode) AdministratorFactory.getInstance()
				.getBusinessPartnerAdministrator()
				.createOrgNode("C");
		// For the home operator the template is only registered for update in the current
		// transaction, and the level and payment responsibility are fixed values. For any other
		// template the locked instance replaces lTemplate, and those two values are copied from
		// it.
		if (lTemplate.isHomeOperator()) {
			// we have the home operator
			TransactionContext.getCurrent().getInstanceForUpdate(lTemplate);
			lNewOrgNode.setLevelI(Long.MIN_VALUE);
			lNewOrgNode.setIsPaymentResponsibleI(true);
		} else {
			lTemplate = (OrgNode) lTemplate.getInstanceForUpdate();
			// Copy generic attributes
			lNewOrgNode.setLevelI(lTemplate.getLevelI());
			lNewOrgNode.setIsPaymentResponsibleI(lTemplate
					.isPaymentResponsibleI());
		}
		// The clone starts without a public key and is flagged as anonymous.
		lNewOrgNode.setPublicKey(null);
		// prepare data
		lNewOrgNode.setAnonymousCustomer(true);
		// take care of the roles
		List<PartyRole> partyRoles = lTemplate.getPartyRoles();
		// Only template roles that name a target role through getTemplateFor are carried over, and
		// the target role is what gets added, not the template's own role.
		Iterator<PartyRole> iter = partyRoles.iterator();
		while (iter.hasNext()) {
			PartyRole assignedPartyRole = iter.next();
			PartyRole targetPartyRole = assignedPartyRole.getTemplateFor();
			if (targetPartyRole != null) {
				lNewOrgNode.addPartyRole(targetPartyRole);
			}
		}
		// Parent
		OrgNodeI l_parent = lTemplate.getParentI();
		if (l_parent != null) {
			lNewOrgNode.setParentI(l_parent);
		}
		// Customer group
		CustomerGroupI l_customerGroup = lTemplate.getCustomerGroupI();
		if (l_customerGroup != null) {
			lNewOrgNode.setCustomerGroupI(l_customerGroup);
		}
		// Picks the family. For a customer template with pDefaultFamily explicitly false, the
		// family comes from the template's current family assignment. For a customer template with
		// pDefaultFamily null or true, it is the proposed default for the template's party type.
		// For a non-customer template, it is the proposed default for the new node's party type.
		Family lFamily = null; 
		if (lTemplate.isCustomer()) { 
			if (pDefaultFamily != null && !pDefaultFamily) { 
				// Take family from the template's current family assignment
				FamilyAssignment l_assignment = lTemplate.getCurrentFamilyAssignment(); 
				lFamily = l_assignment.getFamily(); 
			} 
			else { 
				// Take default family for the template's party type from CC Admin
				lFamily = CostControlAdministrator.getInstance().getProposedDefaultFamily( lTemplate.getPartyTypeId(),  null ); 
			} 
		} 
		else { 
			// Take default family for the new node's party type from CC Admin
			lFamily = CostControlAdministrator.getInstance().getProposedDefaultFamily( lNewOrgNode.getPartyTypeId(),  null ); 
		} 
		// Now assign it to the cloned customer 
		if (lFamily != null ) { 
			BusinessPartnerAdministratorI bpAdmin = AdministratorFactory.getInstance().getBusinessPartnerAdministrator(); 
			// assignToFamily takes a vector of nodes, so the single clone is wrapped in a
			// one-element vector; the provisioning flag is passed through unchanged.
			Vector<OrgNodeI> orgNodes = new Vector<>( 1 ); 
			orgNodes.add( lNewOrgNode ); 
			bpAdmin.assignToFamily(orgNodes, lFamily, null, pProvisioningFlag); 
		}

		// OCC product
		CompositeProductI l_OCCProduct = lTemplate.getOCCProductI();
		if (l_OCCProduct != null) {
			lNewOrgNode.setOCCProductI(l_OCCProduct);
		}
		// Trade
		TradeI l_trade = lTemplate.getTradeI();
		if (l_trade != null) {
			lNewOrgNode.setTradeI(l_trade);
		}
		// Area
		AreaI l_area = lTemplate.getAreaI();
		if (l_area != null) {
			lNewOrgNode.setAreaI(l_area);
		}
		// Department
		DepartmentI l_dept = lTemplate.getDepartmentI();
		if (l_dept != null) {
			lNewOrgNode.setDepartmentI(l_dept);
		}
		// Password
		String l_buf = lTemplate.getPasswordI();
		if (!NullConversion.isNull(l_buf)) {
			lNewOrgNode.setPasswordI(l_buf);
		}
		// Welcome procedure
		WelcomeProcedureI l_wp = lTemplate.getWelcomeProcedureI();
		if (l_wp != null) {
			lNewOrgNode.setWelcomeProcedureI(l_wp);
		}
		// Subscription fee reduction
		SubscriptionFeeReductionI l_subFeeReduction = lTemplate
				.getSubscriptionFeeReductionI();
		if (l_subFeeReduction != null) {
			lNewOrgNode.setSubscriptionFeeReductionI(l_subFeeReduction);
		}

		// first remark
		l_buf = lTemplate.getRemarkI((short) 1);
		if (!NullConversion.isNull(l_buf)) {
			lNewOrgNode.setRemarkI((short) 1, l_buf);
		}
		// second remark
		l_buf = lTemplate.getRemarkI((short) 2);
		if (!NullConversion.isNull(l_buf)) {
			lNewOrgNode.setRemarkI((short) 2, l_buf);
		}
		// typed Customer Account
		CustomerAccountI l_account = lTemplate.getCustomerAccountI();
		// From here on, the template's account and bill specification and the clone's account and
		// bill specification are read and written in pairs.
		BillSpecificationI l_billSpec = l_account.getBillSpecificationI();
		CustomerAccountI l_clonedAccount = lNewOrgNode
				.getCustomerAccountI();
		BillSpecificationI l_clonedBillSpec = l_clonedAccount
				.getBillSpecificationI();
		l_buf = l_billSpec.getBillInformationI();
		// Bill information becomes true only when the template's string equals "X"; a null or any
		// other value gives false.
		l_clonedBillSpec.setBillInformationI("X".equals(l_buf));
		CurrencyI l_currency = l_account.getCreditEntryCurrencyI();
		if (l_currency != null) {
			l_clonedAccount.setCreditEntryCurrencyI(l_currency);
		}
		// exchange rate types
		ExchangeRateTypeI l_exchangeRateType = l_account
				.getCreditEntryConvRateTypeI();
		if (l_exchangeRateType != null) {
			l_clonedAccount.setCreditEntryConvRateTypeI(l_exchangeRateType);
		}
		// Refund currency
		l_currency = l_account.getRefundCurrencyI();
		if (l_currency != null) {
			l_clonedAccount.setRefundCurrencyI(l_currency);
		}
		// Refund Convert Rate Type
		l_exchangeRateType = l_account.getRefundConvRateTypeI();
		if (l_exchangeRateType != null) {
			l_clonedAccount.setRefundConvRateTypeI(l_exchangeRateType);
		}
		// Risk Analysis Profile
		RiskAnalysisProfileI l_riskAP = l_account.getRiskAnalysisProfileI();
		RiskAnalysisProfileI l_clonedRiskAP = l_clonedAccount
				.getRiskAnalysisProfileI();
		l_clonedRiskAP.setExternalCheckAgreedI(l_riskAP
				.isExternalCheckAgreedI());
		// Individual taxes
		copyIndividualTaxation(lNewOrgNode, l_account, l_clonedAccount,
				ServerTime.getCurrentDateAsInt());
		// Payment arrangements
		copyPaymentArrangements(l_account, l_clonedAccount);
		// Parties
		copyParties(lTemplate, lNewOrgNode);
		// Info fields
		copyInfoFields(lTemplate, lNewOrgNode);

		// Bill Cycle: set the template's current bill cycle on the clone
		BillCycleAssignmentHistory currentBillCycle = ((BillSpecification) l_billSpec)
				.getCurrentBillCycleAssignment();
		if (currentBillCycle != null) {
			// When the template has a current bill cycle, its reason must be present, since its
			// short description is read. The cycle, that description and the comments are set on
			// the clone.
			l_clonedBillSpec.setBillCycleI(
					currentBillCycle.getBillCycle(),
					currentBillCycle.getBillCycleChangeReason()
							.getShortDescription(), currentBillCycle
							.getComments());
			// revert the bill cycle in the unit of work
			TransactionContext.getCurrent().getUnitOfWork()
					.revertObject(currentBillCycle.getBillCycle());
		}
		// Thresholds 1 - 3
		ThresholdI l_threshold = l_account
				.getThresholdI(1);
		if (l_threshold != null) {
			l_clonedAccount.setThresholdI(l_threshold,
					1);
		}
		l_threshold = l_account
				.getThresholdI(2);
		if (l_threshold != null) {
			l_clonedAccount.setThresholdI(l_threshold,
				2);
		}
		l_threshold = l_account
				.getThresholdI(3);
		if (l_threshold != null) {
			l_clonedAccount.setThresholdI(l_threshold,
				3);	
		}		
		// Currency
		l_currency = l_account.getCurrencyI();
		if (l_currency != null) {
			// The cast to the concrete CustomerAccount reaches setCurrency, which is called
			// instead of an interface setter.
			CustomerAccount l_clonedCustomerObj = (CustomerAccount) l_clonedAccount;
			l_clonedCustomerObj.setCurrency(l_currency);
		}
		// Credit limit
		double l_double = l_riskAP.getCreditLimitI();
		// The credit limit is copied only when NullConversion does not treat the template's double
		// as its null value.
		if (!NullConversion.isNull(l_double)) {
			l_clonedRiskAP.setCreditLimitI(l_double);
		}
		// External check
		l_clonedRiskAP.setExternalCheckAgreedI(l_riskAP
				.isExternalCheckAgreedI());
		// Contract responsibility
		lNewOrgNode.setContractResponsibleI(lTemplate
				.isContractResponsibleI());
		// Payment obligation
		l_clonedRiskAP.setPrepaymentRequiredI(l_riskAP
				.isPrepaymentRequiredI());
		// Cash collector
		UserI l_cashCollector = l_account.getCashCollectorI();
		if (l_cashCollector != null) {
			// The cash collector is set as its instance for update, which requires it to be an
			// AbstractDomainObject.
			l_clonedAccount
					.setCashCollectorI((UserI) ((AbstractDomainObject) l_cashCollector)
							.getInstanceForUpdate());
		}
		// Dealer
		OrgNodeI l_dealer = lTemplate.getDealerI();
		if (l_dealer != null) {
			((CustomerOrgNode) lNewOrgNode)
					.setDealerI((OrgNodeI) l_dealer.getInstanceForUpdate());
		}
		// Now we set the new customer to active
		Vector<Reason> lActivationReason = Reason.readAllReasonsForTargetState('a');
		if (lActivationReason.isEmpty()) {
			Logger.getLogger("SystemLog")
					.warning(
							"No reason codes setup for status 'a'. "
									+ "Please check setup of table REASONSTATUS_ALL.");
			throw new ComponentException("CMA.DatabaseInconsistent");
		}
		lNewOrgNode.changeStatusI(OrgNodeStatusI.Active, lActivationReason.get(0), "");
		if (!pProvisioningFlag) {
			lNewOrgNode.getCustomerTaskHandler().reset();
		}
		return lNewOrgNode;
	}

	/**
	 * Each of the three info-field sets is copied only if the template has one. A fresh value
	 * object is created through AbstractFactory and linked to the new node before its fields are
	 * filled.
	 */
	private void copyInfoFields(OrgNode pTemplate, OrgNode pNewOrgNode) {
		CustomerCheckFieldValues lCustomerInfoFieldCheck = pTemplate
				.getCustomerInfoFieldCheck();
		if (lCustomerInfoFieldCheck != null) {
			CustomerCheckFieldValues lNewInfoCheckFieldValue = (CustomerCheckFieldValues) AbstractFactory
					.createObject(CustomerCheckFieldValues.class);
			lNewInfoCheckFieldValue.setOrgNodeI(pNewOrgNode);
			// Check fields 1 - 20
			for (int i = 1; i < 21; i++) {
				lNewInfoCheckFieldValue.setCheckFieldValueI(i,
						lCustomerInfoFieldCheck.getCheckFieldValueI(i));
			}
		}

		CustomerComboFieldValues lCustomerInfoFieldCombo = pTemplate
				.getCustomerInfoFieldCombo();
		if (lCustomerInfoFieldCombo != null) {
			CustomerComboFieldValues lNewInfoCheckComboValue = (CustomerComboFieldValues) AbstractFactory
					.createObject(CustomerComboFieldValues.class);
			lNewInfoCheckComboValue.setOrgNodeI(pNewOrgNode);
			// Combo fields 1 - 20
			for (int i = 1; i < 21; i++) {
				lNewInfoCheckComboValue.setComboFieldValueI(i,
						lCustomerInfoFieldCombo.getComboFieldValueI(i));
			}
		}

		CustomerTextFieldValues lCustomerInfoFieldText = pTemplate
				.getCustomerInfoFieldText();
		if (lCustomerInfoFieldText != null) {
			CustomerTextFieldValues lNewCustomerInfoFieldText = (CustomerTextFieldValues) AbstractFactory
					.createObject(CustomerTextFieldValues.class);
			lNewCustomerInfoFieldText.setOrgNodeI(pNewOrgNode);
			for (int i = 1; i < 31; i++) {
				lNewCustomerInfoFieldText.setTextFieldValueI(i,
						lCustomerInfoFieldText.getTextFieldValueI(i));
			}
		}
	}

	/**
	 * Copies only the template account's current taxation record; with none, the clone gets no
	 * taxation entry. The new record is created by the cloned account itself and then tied to the
	 * new node.
	 */
	private void copyIndividualTaxation(OrgNode lNewOrgNode,
			CustomerAccountI l_account, CustomerAccountI l_clonedAccount,
			int pValidFromDate) {
		IndividualTaxationI l_indTax = l_account
				.getCurrentIndividualTaxationI();
		if (l_indTax != null) {
			IndividualTaxation l_clonedIndTax = (IndividualTaxation) l_clonedAccount
					.createAndAddIndividualTaxationI();
			l_clonedIndTax.setCustomerOrgNode(lNewOrgNode);
			CustomerCategoryI vCustomerCategory = l_indTax
					.getCustomerCategoryI();
			// A missing customer category is left unset, while jurisdiction and the incorporated
			// flag are always copied.
			if (vCustomerCategory != null) {
				l_clonedIndTax.setCustomerCategoryI(vCustomerCategory);
			}
			l_clonedIndTax.setJurisdictionI(l_indTax.getJurisdictionI());
			l_clonedIndTax.setIsIncorporated(l_indTax.isIncorporatedI());
			l_clonedIndTax.setValidFromDateI(pValidFromDate);
		}
	}

	/**
	 * For each template party, its address roles are read from the old party and passed along with
	 * a copied party into addPartyI. An empty party list copies nothing.
	 */
	private void copyParties(OrgNode lTemplate, OrgNode lNewOrgNode) {
		Vector<PartyI> vParties = lTemplate.getPartiesI();
		int lSize = vParties.size();
		for (int i = 0; i < lSize; i++) {
			PartyI oldParty = vParties.get(i);
			AddressRoleI[] addrRoles = oldParty.getAddressRolesI();
			PartyI newParty = oldParty.copyPartyAttributesI();
			lNewOrgNode.addPartyI(newParty, addrRoles);
		}
	}

	/**
	 * Each template arrangement becomes a new PaymentArrangement built field by field. Both the
	 * list entries and the new object are cast to the concrete class.
	 */
	private void copyPaymentArrangements(CustomerAccountI l_account,
			CustomerAccountI l_clonedAccount) {
		Vector<PaymentArrangementI> vPaymArngList = l_account
				.getPaymentArrangementsI();
		int lSize = vPaymArngList.size();
		for (int i = 0; i < lSize; i++) {
			PaymentArrangement paymArngOrig = (PaymentArrangement) vPaymArngList
					.get(i);
			PaymentArrangement paymArngNew = (PaymentArrangement) AbstractFactory
					.createObject(PaymentArrangement.class);

			paymArngNew.setAccountNoI(paymArngOrig.getAccountNoI());
			paymArngNew.setAccountOwnerI(paymArngOrig.getAccountOwnerI());
			paymArngNew.setBankCityI(paymArngOrig.getBankCityI());
			paymArngNew.setBankCodeI(paymArngOrig.getBankCodeI());
			paymArngNew.setBankControlKeyI(paymArngOrig.getBankControlKeyI());

			// Bank country is copied only when set; every other bank field is copied as is,
			// including null values.
			if (paymArngOrig.getBankCountryI() != null) {
				paymArngNew.setBankCountryI(paymArngOrig.getBankCountryI());
			}
			paymArngNew.setBankCountyI(paymArngOrig.getBankCountyI());
			paymArngNew.setBankNameI(paymArngOrig.getBankNameI());
			paymArngNew.setBankStateI(paymArngOrig.getBankStateI());
			paymArngNew.setBankStreetI(paymArngOrig.getBankStreetI());
			paymArngNew.setBankStreetNoI(paymArngOrig.getBankStreetNoI());
			paymArngNew.setBankZipI(paymArngOrig.getBankZipI());
			paymArngNew.setCeilingAmountI(paymArngOrig.getCeilingAmountI());
			paymArngNew.setCurrencyI(paymArngOrig.getCurrencyI());
			paymArngNew.setFinancialInstitutionI(paymArngOrig
					.getFinancialInstitutionI());
			paymArngNew.setOrderNoI(paymArngOrig.getOrderNoI());
			paymArngNew.setPaymentMethodI(paymArngOrig.getPaymentMethodI());
			paymArngNew.setSubaccountNoI(paymArngOrig.getSubaccountNoI());
			paymArngNew.setSwiftcodeI(paymArngOrig.getSwiftcodeI());
			paymArngNew.setValidThruDateI(paymArngOrig.getValidThruDateI());
			paymArngNew
					.setCustomerOrgNode(l_clonedAccount.getCustomerOrgNodeI());
			// The new arrangement becomes valid from the current system clock time, whereas its
			// assignments take ServerTime's current date.
			paymArngNew.setValidFrom(new Date(System.currentTimeMillis()));
			// The new arrangement is added to the cloned account before its assignments are
			// copied, and each assignment then points at it.
			l_clonedAccount.addPaymentArrangementI(paymArngNew);
			// copy payment arrangement assignment
			copyPaymentArrangementAssignment(paymArngOrig, paymArngNew);
		}
	}

	/**
	 * Every assignment of the old arrangement is rebuilt as a new CustomerPaymentArrangement. Each
	 * one keeps its payment condition, and its document type when one is set, and is linked both
	 * ways to the new arrangement.
	 */
	private void copyPaymentArrangementAssignment(
			PaymentArrangement paymArngOrig, PaymentArrangement paymArngNew) {
		Vector<CustomerPaymentArrangement> lAssignments = paymArngOrig
				.getCustomerPaymentArrangement();
		int lNoAssignments = lAssignments.size();
		for (int j = 0; j < lNoAssignments; j++) {
			PaymentArrangementAssignment lOldAssignment = lAssignments.get(j);
			CustomerPaymentArrangement lNewAssignment = (CustomerPaymentArrangement) AbstractFactory
					.createObject(CustomerPaymentArrangement.class);
			// copy the document type if one is set
			DocumentType lDocumentType = lOldAssignment.getDocumentType();
			if (lDocumentType != null) {
				lNewAssignment.setDocumentType(lDocumentType);
			}
			lNewAssignment.setPaymentCondition(lOldAssignment
					.getPaymentCondition());
			lNewAssignment.setPaymentMethod(paymArngNew);
			lNewAssignment.setValidFrom(ServerTime.getCurrentDate());
			paymArngNew.addPaymentArrangement(lNewAssignment);
		}
	}

	@Override
	public CreateContractInput fillInputInstallSubscriber(String pMsisdn,
			String pPortNumber,
			Boolean pTemporaryBlockingStatus,
			Contract pContractTemplate) {
		CreateContractInput input = new CreateContractInput();

		input.setMsisdn(pMsisdn);
		// The port number argument is stored in the input's IMSI field.
		input.setImsi(pPortNumber);
		
		// The SDP id comes from the adapter facade, looked up by the MSISDN.
		CommonAfDTO sdp = this._olAdapterFacade.getSDPFromAf(pMsisdn);
		input.setSdpId(sdp.getSDPId());

		// get IVR language
		GeneralContractSection generalContractSection = pContractTemplate
				.getCompositeContractSection().getGeneralContractSection();
		// The IVR language id and the service class external key are both narrowed to int, as the
		// input fields expect.
		input.setLanguageIDNew((int) generalContractSection.getIvrLanguageI()
				.getIDI());

		// get service class
		CompositeProductI compositeProductHandle = pContractTemplate
				.getContractedCompositeProduct().getCompositeProductI();
		input.setServiceClassNew((int) compositeProductHandle
				.getServiceClassI().getExternalKey());
		input.setTemporaryBlockedFlag(pTemporaryBlockingStatus);

		// Get list of service offerings of the contracted product
		List<ServiceOffering> serviceOfferings = this._serviceOfferingMapper.getServiceOfferings(pContractTemplate.getContractedCompositeProduct());
		input.setServiceOfferings(serviceOfferings);

		// Get account home region from the rate plan
		Integer accountHomeRegion = _serviceOfferingMapper.getAccountHomeRegionIDFromRateplan(
				pContractTemplate.getContractedCompositeProductI());
		// The account home region is set only when the rate plan yields one; otherwise the input
		// keeps its default.
		if (accountHomeRegion != null) {
			input.setAccountHomeRegion(accountHomeRegion);
		}

		return input;

	}

	/**
	 * Validates the promotion arguments. A plan id needs both a start and an end date, and either
	 * date needs a plan id. With neither dates nor id the method returns early. For example, a
	 * plan id with a start date but no end date raises CMA.PromotionPlanEndDateNeeded.
	 */
	private void validateInstallSubscriberInput(String pMsisdn,
			Long pPromotionPlanId, Date pPromotionStartDate,
			Date pPromotionEndDate) {
		// Validate that if pPromotionPlanId exist then pPromotionStartDate
		// should exist
		if ((pPromotionPlanId != null) && (NullConversion.isNull(pPromotionStartDate))) {
			throw new ValidationException("CMA.PromotionPlanStartDateNeeded");
		}
		// Validate that if pPromotionPlanId exist then pPromotionEndDate
		// should exist
		if ((pPromotionPlanId != null) && (NullConversion.isNull(pPromotionEndDate))) {
			throw new ValidationException("CMA.PromotionPlanEndDateNeeded");
		}
		// Validate that if pPromotionStartDate or pPromotionEndDate exist then
		// pPromotionPlanId must be given
		if (!(NullConversion.isNull(pPromotionStartDate) && NullConversion.isNull(pPromotionEndDate))) {
			if (pPromotionPlanId == null) {
				throw new ValidationException("CMA.PromotionPlanIdNeeded");
			}
		} else {
			// No validation when dates are not given and promotion id not given
			// either
			return;
		}
		// Get current date set hour, minute, second and millisecond to 0
		Calendar now = Calendar.getInstance();
		now.set(Calendar.HOUR_OF_DAY, 0);
		now.set(Calendar.MINUTE, 0);
		now.set(Calendar.SECOND, 0);
		now.set(Calendar.MILLISECOND, 0);

		// Validate that no new start date has been specified in the past
		if ((!NullConversion.isNull(pPromotionStartDate))
				&& pPromotionStartDate.before(now.getTime())) {
			throw new ValidationException(
					"CMA.PromotionPlanNewStartDateCannotBeInThePast",
					new Object[] { pPromotionStartDate });
		}

		if ((!NullConversion.isNull(pPromotionEndDate))
				&& pPromotionEndDate.before(now.getTime())) {
			throw new ValidationException(
					"CMA.PromotionPlanNewEndDateCannotBeInThePast",
					new Object[] { pPromotionEndDate });
		}

		// Validate that end date is not before start date
		if ((!NullConversion.isNull(pPromotionEndDate))
				&& pPromotionEndDate.before(pPromotionStartDate))  {
			throw new ValidationException(
					"PromotionPlanNewEndDateCannotBeBeforeNewStartDate",
					new Object[] { pPromotionEndDate });
		}
	}

	/**
	 * <p>
	 * Used to retrieve next available value for large account
	 * </p>
	 * 
	 * @param pCustomerIdHigh
	 * @param pCustcodeSize
	 * @param pCsLevel
	 * @param pCustcode
	 * @return next free value for large account
	 * @exception ComponentException
	 */
	@Override
	public long getNextFreeValueForLargeAccount(long pCustomerIdHigh,
			int pCustcodeSize, long pCsLevel, String pCustcode)
			throws ComponentException {
		// Try-with-resources closes both the statement and the connection on success and on
		// failure.
		try (Connection myConn = AbstractFactory.getJDBCConnection();
				CallableStatement cstmt = myConn
						.prepareCall("{call CUST.GetNextFreeValueForLA (?, ?, ?, ?, ?)}")) {
			// Parameters 1 to 4 are the inputs in the order the procedure declares them; parameter
			// 5 is registered as an INTEGER output and read back as a long.
			cstmt.setLong(1, pCustomerIdHigh);
			cstmt.setInt(2, pCustcodeSize);
			cstmt.setLong(3, pCsLevel);
			cstmt.setString(4, pCustcode);
			cstmt.registerOutParameter(5, java.sql.Types.INTEGER);
			// The guard keeps the parameter string from being built unless FINE logging is on.
			if (_log.isLoggable(Level.FINE)) {
                _log.fine("SP call. Method: getNextFreeValueForLargeAccount - stored procedure: CUST.GetNextFreeValueForLA - params: " +
                        pCustomerIdHigh + ", " + pCustcodeSize + ", " + pCsLevel + ", " + pCustcode);
            }
			cstmt.execute();
			return cstmt.getLong(5);
		} catch (SQLException e) {
			// The SQL error code and message are logged, then wrapped in a ComponentException that
			// carries the original exception and the customer id high value.
			_systemLog.log(Level.WARNING, "Error retrieving"
					+ " next free customer code: " + e.getErrorCode() + ": "
					+ e.getMessage());
			throw new ComponentException(
					"CMS.CallingStoredProcedure.GetNextFreeValueForLA", e,
					new Object[] { e, pCustomerIdHigh });
		}
	}

}
