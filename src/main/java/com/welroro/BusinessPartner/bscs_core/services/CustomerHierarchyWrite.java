package com.welroro.BusinessPartner.bscs_core.services;

import com.ericsson.securityServer.protectionmode.manager.ProtectionManagerFacade;
import com.welroro.Accounting.BookingRequest.bscs_core.external.BookingRequestAdministratorI;
import com.welroro.Accounting.BookingRequest.bscs_core.external.BookingRequestI;
import com.welroro.Billing.bscs_core.BillCycleAssignmentHistory;
import com.welroro.Billing.bscs_core.BillCycleChangeReason;
import com.welroro.Billing.bscs_core.BillingAccount;
import com.welroro.Billing.bscs_core.external.BillCycleI;
import com.welroro.Billing.bscs_core.external.BillingAdministratorI;
import com.welroro.BusinessPartner.bscs_core.BillSpecification;
import com.welroro.BusinessPartner.bscs_core.BusinessPartnerSettings;
import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.BusinessPartner.bscs_core.CorporateAccountManager;
import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.BusinessPartner.bscs_core.PartyRole;
import com.welroro.BusinessPartner.bscs_core.external.CustomerAccountI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeStatusI;
import com.welroro.BusinessPartner.bscs_core.external.PaymentArrangementI;
import com.welroro.BusinessPartnerEventManagement.bscs_core.TicklerCreationManager;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.Reason;
import com.welroro.CommonDomain.bscs_core.external.ReasonI;
import com.welroro.ccb.common.soi.SVLDateTime;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.config.annotation.DontObfuscate;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.security.UserI;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cms.AdministratorFactory;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.springframework.stereotype.Service;

/**
 * <p>
 * <b>Title: 
 * <br /></b>CustomerHierarchyWrite
 * <br /><b>Description: 
 * <br /> </b>This class represents the command {@code "CUSTOMER_HIERARCHY.WRITE"}.
 * <p>
 *
 * @version: 4.31.37
 */
@Service 
 public class CustomerHierarchyWrite extends CMSManagementService implements DomainServiceAdapter {
	/** version and build */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/services/CustomerHierarchyWrite.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 \"";
	
	/** protected members */
	protected static volatile CustomerHierarchyWrite _instance = null;
	protected static final String COMMAND_NAME = "CUSTOMER_HIERARCHY.WRITE";
	protected static final String CDF_CS_LEVEL_CODE = "CS_LEVEL_CODE";
	protected static final String CDF_CS_ID_HIGH = "CS_ID_HIGH";
    protected static final String CDF_CS_PAYMNT_RESP = "PAYMENT_RESP";
    protected static final String CDF_CS_CONTRESP = "CS_CONTRESP";
    protected static final String CDF_OPERATION_TYPE = "OPERATION_TYPE";
    protected static final String CDF_KEEP_SOURCE_CUSTOMER_ACTIVE = "KEEP_SOURCE_CUSTOMER_ACTIVE";
    protected static final String CDF_USE_LAST_BILL_DATE = "USE_LAST_BILL_DATE";
    protected static final String CDF_EFFECTIVE_DATE = "EFFECTIVE_DATE";
    protected static final String CDF_RS_CODE = "RS_CODE";
    protected static final String RC_NO_CUSTOMER_LEVEL_FOUND = "CMS.RC6741";
    protected static final String RC_INVALID_PARAMETER= "CMS.RC2014";
    protected static final String RC_INCONSISTENT_PARENT_STATE = "CMS.RC6408";
    protected static final String RC_PARAMETER_MISSING = "CMS.RC2013";
    protected static final String RC_NO_ACTIVE_PAYMENT_ARRANGEMENT = "CMS.RC6912";
    protected static final String RC_ATTRIBUTE_CAN_NOT_BE_USED_TOGETHER = "FUNC_FRMWK_SRV.AttributeCanNotBeUsedTogether";
    protected static final String RC_NO_REASON_FOUND = "CMS.RC6738";
    /**
     * CDF key for setting whether the billing account assignments are kept.
     */
    private static final String CDF_KEEP_BILLING_ACCOUNT_ASSIGNMENTS = "KEEP_BILLING_ACCOUNT_ASSIGNMENTS";
    private static final String CDF_CS_PROTECTION_MODE = "CS_PROTECTION_MODE";


	private TicklerCreationManager _ticklerCreationManager;
	/**
	 * @return the ticklerCreationManager instance
	 */
	 public TicklerCreationManager getTicklerCreationManager() {
		 return _ticklerCreationManager;
	 }
	/**
	 * @param pTicklerManager the ticklerCreationManager to set
	 */
	@DontObfuscate
	@Mandatory
	public void setTicklerCreationManager(TicklerCreationManager pTicklerManager){
		this._ticklerCreationManager = pTicklerManager;
	}

	/**
	 * constructor
	 */
	 public CustomerHierarchyWrite() {
		initialize();
	}

	/**
	 * Moves, merges or roots the customer in the customer hierarchy and updates
	 * the payment and contract responsible flags.
	 * @param pContext
	 * @param pInput
	 * @param pOutput
	 * @throws ComponentException
	 */
	@Override
	 public void execute(final ServiceContext pContext, final String pCommand,
                        final String pServiceLayerVersion, final SVLObject pInput, final SVLObject pOutput) throws ComponentException {
		OrgNodeI l_parent = null;
		OrgNodeI p_customer = null;

		p_customer = getCustomerClone(pContext, pInput);
		boolean useLastBillDate = false;
        if (!p_customer.isBusinessPartner()){
            useLastBillDate = getBooleanValue(CDF_USE_LAST_BILL_DATE, pInput);
        }

        // Time stamp which is to be used for last Billing Cycle date of the new Billing Account.
        // By default, NullConversion.TIMESTAMP_NULL_VALUE will be used. It will be reset if an order creation
        // date has been passed.
        java.sql.Timestamp lbcDate = NullConversion.TIMESTAMP_NULL_VALUE;

        // This is only used when USE_LAST_BILL_DATE is true and an effective date is given. For a
        // business partner useLastBillDate stays false, so lbcDate stays the null timestamp.
        if (useLastBillDate && pInput.isAttributeSet(CDF_EFFECTIVE_DATE)) {
            SVLDateTime svlOrderCreationDate = pInput.getDateTimeValue(CDF_EFFECTIVE_DATE);
            java.sql.Timestamp orderCreationDate = CAASTimeConverter.toTimestamp(svlOrderCreationDate.getTime());

            // Now determine the date which shall be used to create the LastBillDate
            java.sql.Timestamp lastBillDate = CAASTimeConverter.toTimestamp(p_customer.getCustomerAccount()
					.getBillSpecificationI().getLastBillCycleDateI());

            // The later of the two dates wins. If the customer was last billed after the effective
            // date, the last bill date is kept; otherwise the effective date becomes the last bill
            // cycle date.
            lbcDate = lastBillDate.after(orderCreationDate) ?
                    lastBillDate : orderCreationDate;
        }

        boolean isMerged = false;
		/*
		Flag that indicates if the Payment Responsible has been changed and therefore the
		Pending Operation Tickler needs to be created/triggered
		 */
		boolean savePaymentRespMergeMoveTicklers = false;
		if (pInput.isAttributeSet(CDF_CS_LEVEL_CODE)){
		}
		checkCustomerIsVisible(p_customer);
        
        // Check the party type of the customer against the current user
		CMSUser.getCMSUser().checkPartyType(((OrgNode) p_customer).getPartyType()); 
		
		
		ReasonI lReason = null;
		
		long lReasonId = pInput.getLongValue(CDF_RS_CODE);
		// The reason code is optional; without it a null reason is passed to the merge.
		if(!NullConversion.isNull(lReasonId)){
			lReason = getAbstractDomainObjectIByID(Reason.class, lReasonId, RC_NO_REASON_FOUND);
		}
		
		// Both keep flags default to false when their attribute is not set.
		boolean keepSourceCustomerActive = false;
		
		if (pInput.isAttributeSet(CDF_KEEP_SOURCE_CUSTOMER_ACTIVE)){
			keepSourceCustomerActive = pInput.getBooleanValue(CDF_KEEP_SOURCE_CUSTOMER_ACTIVE);
		}

        boolean keepBillAccAss = false;
        if (pInput.isAttributeSet(CDF_KEEP_BILLING_ACCOUNT_ASSIGNMENTS)){
            keepBillAccAss = pInput.getBooleanValue(CDF_KEEP_BILLING_ACCOUNT_ASSIGNMENTS);
        }
		
		// A business partner gets the dealer role before its hierarchy position changes.
		if (p_customer.isBusinessPartner() && !p_customer.hasRole("Dealer")) {
			p_customer.addPartyRole(PartyRole.DEALER_ROLE);
		}
		// This stays at Long.MIN_VALUE when CS_ID_HIGH is absent. The isNull check below decides
		// whether the customer becomes a root node.
		long l_parentId = Long.MIN_VALUE;
		
		//check: if new parent Id is set
		if (pInput.isAttributeSet(CDF_CS_ID_HIGH)) {
			l_parentId = getLongValue(CDF_CS_ID_HIGH, pInput);
		}

		//Container for information regarding why a BCA has been created/changed.
		BillCycleChangeReason reason = null;
		//Manager of Customer Hierarchy
		CorporateAccountManager l_corporateAccountManager = CorporateAccountManager.getInstance();
		
		// This is captured before any move or merge, which can change the payment responsible. It
		// is used later to find the old payment responsible's primary billing account.
		OrgNodeI oldPaymentResponsible = p_customer.getPaymentResponsibleI();
		AdministratorFactory lAdministratorFactory = AdministratorFactory.getInstance();
		//check: if new parent exists
		if (NullConversion.isNull(l_parentId)) {
			// This throws if the customer is already on a root level, so rooting twice fails
			// before any bill cycle change.
			this.setOrgNodeRootLevel(p_customer);
			CustomerAccountI l_account = p_customer.getCustomerAccountI();
			//in this case we have to create the standard billing cycle
			BillingAdministratorI billingAdmin = lAdministratorFactory.getBillingAdministrator();
			BillCycleI standardBillCycle =  billingAdmin.getProposedBillCycleI(l_account);
			BillCycleI standardBillCycleI =  (BillCycleI) standardBillCycle.getInstanceForUpdate();
			// The root customer gets the proposed bill cycle as an initial assignment, using the
			// instance for update.
			l_account.getBillSpecificationI().setBillCycleI(standardBillCycleI, "INIT_ASSIGN", null);

			// A null parent moves the customer out of its current hierarchy.
			l_corporateAccountManager.moveNodeI(null, p_customer, useLastBillDate, lbcDate, keepBillAccAss);
			OrgNode custObj = (OrgNode) p_customer;
        	custObj.createTicklerForNewLAFromExistingOrgNodes(); 
			reason =(BillCycleChangeReason) AbstractFactory.getObjectFromPublicKey(BillCycleChangeReason.class, "MOV_BTW_LA");
		}else{
			// A protection mode cannot be given together with a new parent.
			if (pInput.isAttributeSet(CDF_CS_PROTECTION_MODE)) {
				throw new ComponentException(RC_ATTRIBUTE_CAN_NOT_BE_USED_TOGETHER ,
						new Object[] { CDF_CS_PROTECTION_MODE, CDF_CS_ID_HIGH });
			}
			// The parent must exist; otherwise CMS.RC6701 is raised.
			l_parent = getClonedAbstractDomainObjectIByID(OrgNode.class, l_parentId, "CMS.RC6701");
			checkCustomerIsVisible(l_parent);
			long level  = l_parent.getLevelI();
			// A flat subscriber cannot become a parent.
			if( level== BusinessPartnerSettings.FLAT_SUBSCRIBER_LEVEL){
				throw new ComponentException(RC_INVALID_PARAMETER, new Object[] { CDF_CS_ID_HIGH, Long.valueOf(l_parentId) });
			}
			if (!p_customer.isBusinessPartner()) {
				// Ticklers are only flagged for non-partners whose payment responsible differs
				// from the target's.
				savePaymentRespMergeMoveTicklers = arePaymentResponsiblesDifferent(p_customer, l_parent);
			}
			// By default, a parent on the same level as the customer means a merge and any other
			// level means a move. OPERATION_TYPE overrides this: 'M'/'m' forces a merge, 'V'/'v'
			// forces a move, and any other character is rejected as an invalid parameter.
			boolean isMergeOperation = l_parent.getLevelI() == p_customer.getLevelI();
			if (pInput.isAttributeSet(CDF_OPERATION_TYPE)) {
				char lOperationType = pInput.getCharValue(CDF_OPERATION_TYPE);
				// Merge Operation Type
				switch (lOperationType) {
					case 'M':
					case 'm':
					{
						isMergeOperation = true;
						break;
					}
					//Move Operation type
					case 'V':
					case 'v':
					{
						isMergeOperation = false;
						break;
					}
					default:
					{
						// Unknown Operation type
						throw new ComponentException(RC_INVALID_PARAMETER, new Object[]{CDF_OPERATION_TYPE, Character.valueOf(lOperationType)});
					}
				}
			}
			if(isMergeOperation){
				// Business partners can only be moved or rooted, never merged.
				if(p_customer.isBusinessPartner()){
					throw new ComponentException("CMS.BusinessPartner.MergingNotAllowed");
				}
				// A merge that uses the last bill date but got no effective date falls back to the
				// customer's own last bill cycle date. A customer that has never been billed
				// cannot be merged this way.
				if(useLastBillDate && lbcDate == NullConversion.TIMESTAMP_NULL_VALUE){
					lbcDate = CAASTimeConverter.toTimestamp( p_customer.getCustomerAccount().getBillSpecificationI().getLastBillCycleDateI());
					if (lbcDate == NullConversion.TIMESTAMP_NULL_VALUE){
						throw new ComponentException( "CMS.BusinessPartner.NotBilled", new Object[] { Long.valueOf(p_customer.getIDI()), p_customer.getPublicKeyI() });
					}
				}

				// we need to set lastBillDate in all the Billing Accounts owned by the CS,
				// which will be merged
				l_corporateAccountManager.mergeNodesI(p_customer, l_parent, useLastBillDate, lbcDate, lReason, keepSourceCustomerActive, keepBillAccAss);
				reason =(BillCycleChangeReason) AbstractFactory.getObjectFromPublicKey(BillCycleChangeReason.class, "MOV_BTW_LA");
				isMerged = true;
			}else{
				//we move the customer
				if (!p_customer.hasParentI()) {
					l_corporateAccountManager.addNodeI(l_parent, p_customer, useLastBillDate, lbcDate);
					reason = (BillCycleChangeReason)AbstractFactory.getObjectFromPublicKey(BillCycleChangeReason.class, "MOV_TO_LA");
					p_customer.createTicklerForFlatSubsConvert();

				} else if (p_customer.getParentI().getIDI() != l_parent.getIDI()){
					l_corporateAccountManager.moveNodeI(l_parent, p_customer, useLastBillDate, lbcDate, keepBillAccAss);
					reason = (BillCycleChangeReason)AbstractFactory.getObjectFromPublicKey(BillCycleChangeReason.class, "MOV_BTW_LA");
				}
			}
		}
		
		// This is read after the hierarchy change, so it reflects the moved or merged customer.
		CustomerAccountI custAccountI = p_customer.getCustomerAccountI();

		// Payment Arrangement Write on CS.
		
		if (pInput.isAttributeSet(CDF_CS_PAYMNT_RESP) && !p_customer.isBusinessPartner()) {

			boolean lIsPaymentResponsible = pInput.getBooleanValue(CDF_CS_PAYMNT_RESP);
			/*
			 * Transfer fees to new payment responsible if the customer will lose the
			 * payment responsible flag.
			 */
			
			//actual payment responsible
			if (lIsPaymentResponsible != p_customer.isPaymentResponsibleI()) {
				// Becoming payment responsible requires a customer account with at least one
				// payment arrangement that is actually used. An empty arrangement list is rejected
				// like a missing account.
				if (lIsPaymentResponsible) {
					// raise an exception in case of missing Customer Account
					if (custAccountI == null){
						throw new ComponentException(
								RC_NO_ACTIVE_PAYMENT_ARRANGEMENT,
								new Object[] { Long.valueOf(p_customer.getIDI()), p_customer.getPublicKeyI() });
					}
					//check if an active payment arrangement exists
					boolean isActive = false;
					
					Vector<PaymentArrangementI> vPaymArragmts = custAccountI.getPaymentArrangementsI();
					if (!vPaymArragmts.isEmpty()) {
						for (Iterator<PaymentArrangementI> iterI = vPaymArragmts.iterator(); iterI.hasNext();) {
							PaymentArrangementI paymtArrangmntI = iterI.next();
							if (paymtArrangmntI.isActuallyUsedI()) {
								isActive = true;
								break;
							}
						}
						
					}
					if (!isActive) {
						throw new ComponentException(
								RC_NO_ACTIVE_PAYMENT_ARRANGEMENT,
								new Object[] { Long.valueOf(p_customer.getIDI()), p_customer.getPublicKeyI() });
					}
                } else {
                    // When losing the flag, the fees booked on all billing accounts owned by the
                    // customer move to the payment responsible found before the flag is cleared.
                    // This only happens when the setting is on and the customer has a parent.
                    if (BusinessPartnerSettings.isTransferFeesToPaymResp() &&
                            p_customer.hasParentI()) {
                        OrgNode paymentResponsible = (OrgNode) p_customer.getPaymentResponsibleI();

                        // new payment responsible
                        if (paymentResponsible != null) {
                            Vector billingAccountsList = lAdministratorFactory.getBillingAdministrator().getOwnedBillingAccounts(p_customer);

                            BookingRequestAdministratorI lBookingRequestAdministrator = lAdministratorFactory.getBookingRequestAdministrator();
                            List<BookingRequestI> vBookingRequests = lBookingRequestAdministrator.getBookingRequestsFromBillingAccountsI(billingAccountsList);

                            lBookingRequestAdministrator.transferBookingRequestsI(vBookingRequests, paymentResponsible);
                        }
                    }
                }

					// A merged customer in state 4 keeps its payment responsible flag
					if(!isMerged || p_customer.getStatusI().getStateI() != OrgNodeStatusI.Deactive ){
						p_customer.setIsPaymentResponsibleI(lIsPaymentResponsible, useLastBillDate, lbcDate);
					}


                // The default primary billing account is only ensured for a customer in state 2
                // that is now payment responsible. The old payment responsible's primary billing
                // account is looked up through the node captured before the hierarchy change.
                if (p_customer.getStatusI().getStateI() == OrgNodeStatusI.Active &&
                        p_customer.isPaymentResponsibleI()) {
					// The customer became the new payment responsible: ensure a default primary billing account
                    lAdministratorFactory.getBillingAdministrator().checkCreateDefaultPrimaryBillingAccount(p_customer, "");
                    BillingAccount paymRespPrimBillAccount = lAdministratorFactory.getBillingAdministrator().getOwnedPrimaryBillingAccount(oldPaymentResponsible);

					/*
					 * Transfer the booking requests of the customer on the primary billing
					 * account of the old payment responsible back onto the customer.
					 */
					if (BusinessPartnerSettings.isTransferFeesBackOnPaymResp()) {
						List<BookingRequestI> vBookingRequests = lAdministratorFactory.getBookingRequestAdministrator().getBookingRequestsFromCustomerAndBillingAccountI(p_customer, paymRespPrimBillAccount);
						lAdministratorFactory.getBookingRequestAdministrator().transferBookingRequestsI(vBookingRequests, p_customer);
					}
                }
				// Any change of the flag triggers payment responsible ticklers, even when the
				// responsibles did not differ after a move.
				savePaymentRespMergeMoveTicklers = true;
			}
		}
		
		if(savePaymentRespMergeMoveTicklers) {
			// l_parent is still null when the customer was made a root node.
			getTicklerCreationManager().createTicklersForPaymentResponsibleChange(p_customer, l_parent);
		}

		// A business partner is always contract responsible, and CS_CONTRESP is ignored for it.
		if (p_customer.isBusinessPartner()) {
			p_customer.setContractResponsibleI(true);
		}else if (pInput.isAttributeSet(CDF_CS_CONTRESP)){

			p_customer.setContractResponsibleI(pInput.getBooleanValue(CDF_CS_CONTRESP));
		}

		// This is skipped for business partners and when no move, add or merge happened.
		if(reason != null && ! p_customer.isBusinessPartner()) {
			BillSpecification billSpecification = (BillSpecification) custAccountI.getBillSpecificationI();
			BillCycleAssignmentHistory currentBillCycle =
					billSpecification.getCurrentBillCycleAssignment();
			currentBillCycle.setBillCycleChangeReason(reason);
		}
	}
	
	//check if its allowed
	private void checkCustomerIsVisible(OrgNodeI pCustomer) {
		// Visibility is only enforced when the contract protection handling license is present.
		// The error names the current user.
		UserI user = ServiceContext.getCurrent().getUser();
		if (LicenseUtilsFacade.checkLicense(new LicenseInitializer.LicenseFeature[] { LicenseInitializer.LicenseFeature.LHS_BSCS_CUSTOMER_CONTRACT_PROTECTION_HANDLING })
				&& !ProtectionManagerFacade.isVisible(pCustomer, user)) {
			throw new ComponentException("CMS.Protection.AccessNotAllowedDuePrivileges", new Object[] { user.getUsername() });
		}
	}

	//set root level for a new node
	private void setOrgNodeRootLevel( OrgNodeI pCustomer) {
		// A business partner becomes a dealer root and any other customer becomes a standard root.
		// A node already on either root level is rejected.
		if ( pCustomer.getLevelI() == BusinessPartnerSettings.ROOT_LEVEL ||  pCustomer.getLevelI() == BusinessPartnerSettings.DEALER_ROOT_LEVEL) {
			throw new ComponentException("CMS.AlreadyARootNode");
		} else if ( pCustomer.isBusinessPartner()) {
			pCustomer.setLevelI(BusinessPartnerSettings.DEALER_ROOT_LEVEL);
		} else {
			pCustomer.setLevelI(BusinessPartnerSettings.ROOT_LEVEL);
		}
	}



	//register the service in the factory
	public void initialize() {
		// The same implementation serves both command versions.
		registerCommandImplementation(COMMAND_NAME, "CMD_2_0", this);
		registerCommandImplementation(COMMAND_NAME, "CMD_3_0", this);
	}

	public static CustomerHierarchyWrite getInstance() {
		if  (_instance == null)	{
			_instance = new CustomerHierarchyWrite();
		}
		return _instance;
	}

	/**
	 * Will compare If the given customers have different assigned Payment responsible.
	 * Ticklerdesign needed regarding a payment responsible change.
	 *
	 * @param pCustomer - the moved or renamed Customer
	 * @param pTarget - target parent of the rename or move operation
	 * @return true if the both customers has a different payment responsible customer
	 */
	protected boolean arePaymentResponsiblesDifferent(OrgNodeI pCustomer, OrgNodeI pTarget) {
		final OrgNodeI custPmtResp = pCustomer.getPaymentResponsibleI();
		final OrgNodeI targetPmtResp = pTarget.getPaymentResponsibleI();

		// The customer's payment responsible is compared with the target's by equals.
		return !(custPmtResp.equals(targetPmtResp));
	}
}
