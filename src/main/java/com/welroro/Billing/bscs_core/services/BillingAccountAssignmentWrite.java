/*
 * Handles the write command for a contract's billing account assignments: it checks the input
 * fields, then deletes the contract's assignments, updates the valid-to date of a matching
 * assignment, or creates a new one. execute drives the flow. It loads the contract, the billing
 * account and the contract holder's applicable accounts through the billing administrator, then
 * scans the current explicit assignments for a template rule whose usage type, profile, service
 * and charge type equal the request's. New assignments come from createBaAssignment, which calls
 * assignTemplate to build a fresh template, version and single rule, with getComplexCondDummy
 * supplying the rule's condition ID by query. Each constructed instance registers itself as the
 * command handler, and getInstance keeps one lazily created shared instance.
 */
package com.welroro.Billing.bscs_core.services;

import com.welroro.Billing.bscs_core.BillingAccount;
import com.welroro.Billing.bscs_core.BillingAccountAssignment;
import com.welroro.Billing.bscs_core.external.BillingAdministratorI;
import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Pricing.bscs_core.external.PreDefinedChargeTypeI;
import com.welroro.Product.bscs_core.Service;
import com.welroro.UsageData.bscs_core.UsageType;
import com.welroro.ccb.common.soi.SVLDateTime;
import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cms.AdministratorFactory;
import com.welroro.cms.billing.domain.BillingAccountAssignmentTemplate;
import com.welroro.cms.billing.domain.BillingAccountAssignmentTemplateRule;
import com.welroro.cms.billing.domain.BillingAccountAssignmentTemplateVersion;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.queries.ValueReadQuery;

/**
 * getCustomerContractClone, getClonedAbstractDomainObjectIByID and registerCommandImplementation
 * are not declared here and come from the supertypes.
 */
public class BillingAccountAssignmentWrite extends CMSManagementService
        implements DomainServiceAdapter {
    private final static String TEMPL_BAA = "TEMPL_BAA ";
	/**
	 * Prefix of the description given to each generated template, followed by the billing account
	 * ID, for example "TEMPLATE FOR BILLING ACCOUNT 42".
	 */
	private final static String TEMPLATE_FOR_BILLING_ACCOUNT = "TEMPLATE FOR BILLING ACCOUNT ";
	/**
   * DEFINITIONS.
   */
    public static final String WHAT_ID = "@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/Billing/bscs_core/services/BillingAccountAssignmentWrite.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \"";
    /**
     *  Singleton instance
     */
    protected static volatile BillingAccountAssignmentWrite _instance;

    /* *********** *
     * CONSTANTS   *
     * *********** *
     */

    /**
     * Name of the service command
     */
    protected static final String COMMAND_NAME
            = "BILLING_ACCOUNT_ASSIGNMENT.WRITE";

    /* *************************** *
     * COMMAND DATAFIELD CONSTANTS *
     * *************************** *
     */

    /**
     * The profile ID to be assigned
     */
    protected static final String CDF_PROFILE_ID
            = "PROFILE_ID";

    /**
     * Charge type ID
     */
    protected static final String CDF_CHARGE_TYPE_ID
            = "CHARGE_TYPE_ID";

    /**
     * The billing account assignment sequence number
     */
    protected static final String CDF_ASSIGNMENT_SEQNO
            = "ASSIGNMENT_SEQNO";

    /**
     * ID of the service the billing account is assigned to
     */
    protected static final String CDF_SERVICE_ID
            = "SNCODE";

    /**
     * ID of the billing account to be assigned
     */
    protected static final String CDF_BILLING_ACCOUNT_ID
            = "BILLING_ACCOUNT_ID";

    /**
     * Date/time the billing account assignment is valid to
     */
    protected static final String CDF_VALID_TO
            = "VALID_TO";

    /**
     * Billing account code of the billing account to be assigned
     */
    protected static final String CDF_BILLING_ACCOUNT_CODE
            = "BILLING_ACCOUNT_CODE";

    /**
     * Flag to delete the billing account assignment
     */
    protected static final String CDF_DELETE
            = "DELETE";

    /**
     * the Usage Type
     */
    protected static final String CDF_USAGE_TYPE_ID
            = "USAGE_TYPE_ID";

    /**
     * Short name of the Usage Type
     */
    protected static final String CDF_USAGE_TYPE_SHNAME
            = "USAGE_TYPE_SHNAME";

    /**
     * Default Constructor. Using this constructor is discouraged. The method getInstance
     * will return an already existing instance of the class or create a new instance if
     * necessary.
     *
     * @see #getInstance()
     */
    public BillingAccountAssignmentWrite() {
     // Registration happens on every construction, so each new instance registers itself as
     // handler of the command; getInstance reuses one instance instead.
     initialize();
    }

    /**
     * Executes the service
     *
     * @param pContext        service context
     * @param pCommandName    name of the command to be executed
     * @param pCommandVersion version of the command to be executed
     * @param pInput          input parameters for the service
     * @param pOutput         output parameters for the service
     * @throws com.welroro.ccb.func.ect.ComponentException
     *          in case the service has not been executed
     *          successfully
     */
    @Override
    @SuppressWarnings("boxing")
    public void execute(ServiceContext pContext,
                        String pCommandName, String pCommandVersion,
                        SVLObject pInput, SVLObject pOutput)
            throws CommandVersionNotSupportedException,
            ComponentException {

        // All assignment keys are read up front; unset numeric fields carry the null value tested
        // with SVLNullConversion.isNull in the checks below.
        long lProfileId = pInput.getLongValue(CDF_PROFILE_ID);
        long lChargeTypeId = pInput.getLongValue(CDF_CHARGE_TYPE_ID);
        long lUsageTypeId = pInput.getLongValue(CDF_USAGE_TYPE_ID);
        String lUsageTypeShortName =
                 pInput.getStringValue(CDF_USAGE_TYPE_SHNAME);
        long lServiceId = pInput.getLongValue(CDF_SERVICE_ID);
        SVLDateTime lValidTo = pInput.getDateTimeValue(CDF_VALID_TO);
        boolean lbMustBeDeleted = pInput.getBooleanValue(CDF_DELETE);

        // At least one of the two keys for current Billing Account
        // must be set
        if (!lbMustBeDeleted
                && !pInput.isAttributeSet(CDF_BILLING_ACCOUNT_ID)
                && !pInput.isAttributeSet(CDF_BILLING_ACCOUNT_CODE)) {
            // The billing account keys are only required when not deleting, because the delete
            // path returns before any billing account is read.
            throw new ComponentException("CMS.BillingAccount.NoKeysSpecified");
        }
        // Check, if user has correctly specified the assignment data

        if (!SVLNullConversion.isNull(lChargeTypeId)) {
            // A charge type is accepted when it lies in the inclusive range from the subscription
            // fee constant to the access fee constant, or equals the advance access fee constant;
            // otherwise the error names the field and the rejected value.
            if ((lChargeTypeId < PreDefinedChargeTypeI._subscription_fee || lChargeTypeId > PreDefinedChargeTypeI._access_fee)
                    && (lChargeTypeId != PreDefinedChargeTypeI._advance_access_fee)) {
                throw new ComponentException("CMS.RC2014",
                                             new Object[]{CDF_CHARGE_TYPE_ID,
                                                          lChargeTypeId});
            }

            // A charge type is only accepted together with a service.
            if (SVLNullConversion.isNull(lServiceId)) {
                throw new ComponentException("CMS.BillingAccount.AssignmentDataSpecification");
            }
        }

        // The contract is resolved from the input by the inherited helper; its ID feeds the checks
        // below and the lookup of existing assignments.
        Contract loContract = (Contract) getCustomerContractClone(pContext, pInput);
        long lContractId = loContract.getIDI();

        // нужно указать услугу, для которой создается назначение
        if (!SVLNullConversion.isNull(lServiceId) &&
            SVLNullConversion.isNull(lProfileId)) {
            // Together with the check above this forms a chain: a charge type needs a service, and
            // a service needs a profile.
            throw new ComponentException("CMS.BillingAccount.AssignmentDataSpecification");
        }
        
        if (!SVLNullConversion.isNull(lProfileId) && SVLNullConversion.isNull(lContractId)) {
            throw new ComponentException("CMS.BillingAccount.AssignmentDataSpecification");
        }

        // Every request, delete included, must resolve to a contract ID.
        if(SVLNullConversion.isNull(lContractId)) {
            throw new ComponentException("CMS.BillingAccount.AssignmentDataSpecification");
        }

        // One instant is taken and reused as the reference for the past-date check, the lookup
        // time for current assignments, the valid-from of new assignments and the closing time of
        // replaced ones.
        Timestamp loNow = ServerTime.getCurrentTime();
        if (!SVLNullConversion.isNull(lValidTo)
                && lValidTo.getDateTime().before(loNow)) {
            // Valid-to may be unset, meaning open-ended, but must not lie before now.
            throw new ComponentException("CMS.BillingAccount.TimestampNullOrFuture",new Object[]{CDF_VALID_TO});
        }

        if (!SVLNullConversion.isNull(lProfileId)) {
            // Profile-specific assignments are refused for contracts that have a current BOP
            // package version.
            if (loContract.getCurrentBOPPackageVersion() != null) {
               throw new ComponentException("CMS.BillingAccount.BOPContract");
            }
        }
        // If billing account assignment must be deleted, call the
        // dedicated function and terminate service execution

        if (lbMustBeDeleted) {
            // Deletion runs only after the contract, valid-to and profile checks above, so those
            // also apply to delete requests.
            deleteBillingAccountAssignment(loContract);
            return;
        }

        // Get the Billing Account ID and the related Billing Account
        // object instance

        long lBillingAccountId = pInput.getLongValue(CDF_BILLING_ACCOUNT_ID);
        String lBillingAccountCode = pInput.getStringValue(CDF_BILLING_ACCOUNT_CODE);
        BillingAccount loBillingAccount
              = BillingAccount.getClonedObjectFromKeyI(lBillingAccountCode, lBillingAccountId);
        // The ID is taken from the loaded account so that a request giving only the code still has
        // an ID for the membership check and for createBaAssignment.
        lBillingAccountId = loBillingAccount.getIDI();
        // Billing account must belong to current
        // business unit

        OrgNodeI loOwner = loBillingAccount.getOwnerI();
        // The owner of the billing account must be in the current user's business unit; otherwise
        // WrongAccess reports the owner ID and the user's unit.
        long lBusinessUnitId = CMSUser.getCMSUser().checkCurrentBusinessUnit();
        if (loOwner.getBusinessUnitId() != lBusinessUnitId )
        {
          // business unit don't correspond
          throw new ComponentException("CMS.CommonDomain.WrongAccess",
                                        new Object[] { "Customer",
                                                       "id",
                                                       loOwner.getIDI(),
                                                       lBusinessUnitId});
        } // business unit don't correspond

        boolean lbOnlyOwned = false;
        boolean lbOnlyActive = true;
        BillingAdministratorI loBillAdminInstance =
                            AdministratorFactory.getInstance().getBillingAdministrator();
        // Candidates are the contract holder's accounts, not limited to ones the holder owns
        // (lbOnlyOwned false) but limited to active ones.
        Vector<BillingAccount> loApplicableBAColl =  loBillAdminInstance.getApplicableBillingAccounts(
                                              loContract.getContractHolderI(),
                                              lbOnlyOwned,
                                              lbOnlyActive);

        if (loApplicableBAColl.isEmpty()) {
            throw new ComponentException("CMS.BillingAccount.NoAssignableBillingAccounts");
        }

        boolean lbOk=false;
        // Linear scan by ID: the requested account must be among the applicable ones, else
        // BillingAccountNotAssignable.
        if (!SVLNullConversion.isNull(lBillingAccountId)) {
            Iterator<BillingAccount> loBACollIterator  = loApplicableBAColl.iterator();
            while (loBACollIterator.hasNext()) {
                BillingAccount loAssignableBillingAccount = loBACollIterator.next();
                if (loAssignableBillingAccount.getIDI() == lBillingAccountId) {
                    lbOk=true;
                    break;
                }
            }

            if (!lbOk) {
                throw new ComponentException("CMS.BillingAccount.BillingAccountNotAssignable");
            }
        }

        // Gather all billing account assignments for this contract
        // valid for current time
        BillingAccountAssignment loBillingAccountAssignment=null;
        // Only explicit assignments valid at loNow are considered; if there are none, control
        // falls through to the creation at the end of the method.
        Vector<BillingAccountAssignment> loBaAssignToContract = loBillAdminInstance.getExplicitBillAccAssignments(
                                              lContractId ,
                                              loNow) ;
        if (!loBaAssignToContract.isEmpty()) {
          lbOk=false;
          Iterator<BillingAccountAssignment> loBaAssCollIterator= loBaAssignToContract.iterator();
          while (loBaAssCollIterator.hasNext()) {
              loBillingAccountAssignment= loBaAssCollIterator.next();
              // Assignments without a template version have no rules and can never match.
              if (loBillingAccountAssignment.getBillingAccAssignTemplateVersion() != null) {
                  List<BillingAccountAssignmentTemplateRule> rules = loBillingAccountAssignment.getBillingAccAssignTemplateVersion()
                  	.getBillingAccountAssignmentTemplateRules();

                  for(BillingAccountAssignmentTemplateRule rule : rules) {
                  	// A rule without usage type compares as Long.MIN_VALUE, like its unset
                  	// profile, service and charge type.
                  	long existUsageTypeId = Long.MIN_VALUE;
                  	if (rule.getUsageType() != null) {
                  		existUsageTypeId = rule.getUsageType().getIDI();
                    }
                  	// An unset profile, service or charge type of the rule compares as Long.MIN_VALUE
                  	// as well, the value of the request's unset ones.
                  	long existProfileId = rule.getProfileId() == null ? Long.MIN_VALUE : rule.getProfileId();
                  	long existServiceId = rule.getService() == null ? Long.MIN_VALUE : rule.getService().getIDI();
                  	long existChargeTypeId = rule.getChargeTypeId() == null ? Long.MIN_VALUE : rule.getChargeTypeId();
                    // A rule matches when usage type and profile are equal and then either both
                    // services are unset, or the services are equal and both charge types are
                    // unset or equal. Example: a request with service 10 and no charge type
                    // matches a rule with service 10 and no charge type, but not one with service
                    // 10 and a charge type.
                    if (lUsageTypeId == existUsageTypeId &&
              		  	lProfileId == existProfileId) {
                    	if (SVLNullConversion.isNull(lServiceId) &&
                    			existServiceId == Long.MIN_VALUE) {
                    		lbOk = true;
                    		break;
                    	}

                    	if (lServiceId == existServiceId) {

                    		if (SVLNullConversion.isNull(lChargeTypeId) &&
                    				existChargeTypeId == Long.MIN_VALUE) {
                    			lbOk = true;
                    			break;
                    		}

                    		if (lChargeTypeId == existChargeTypeId) {
                    			lbOk = true;
                    			break;
                    		}
                    	}
                    }
                  }

                  // Leaves the outer loop as well, keeping the matching assignment in
                  // loBillingAccountAssignment.
                  if (lbOk) {
                  	break;
                  }
              }
            }

            // The vector is not empty, so the variable is set; without a match it holds the last
            // assignment visited.
            assert loBillingAccountAssignment != null;
            // The update instance replaces the read one, so the setters below act on it.
            loBillingAccountAssignment
                    = (BillingAccountAssignment) loBillingAccountAssignment.getInstanceForUpdate();
            if (lbOk) {
            	// Same rule keys but a different billing account: the old assignment is closed at
            	// loNow and lbOk is reset so that a new assignment for the requested account is
            	// created below.
            	if (!(loBillingAccountAssignment.getBillingAccountI().equals(loBillingAccount))) {
            		lbOk = false;
            		loBillingAccountAssignment.setValidToDateI(loNow);
            	}	 
            }

            if (!lbOk) {
            	// Reached when no rule matched or when the matched assignment was closed above.
            	createBaAssignment(loContract,
            						lProfileId,
		                            lServiceId,
		                            lChargeTypeId,
		                            lUsageTypeId,
		                            lUsageTypeShortName,
		                            lBillingAccountId,
		                            lValidTo,
		                            loNow, pInput);
            }
            else {
	            // Check, if we have to close the assignment now
	            if (lValidTo == null) {
	              // The same account is already assigned, so only valid-to is rewritten; an unset
	              // valid-to writes the null timestamp, making the assignment open-ended again.
	              loBillingAccountAssignment.setValidToDateI(NullConversion.TIMESTAMP_NULL_VALUE);
	            }
	            else {
	              loBillingAccountAssignment.setValidToDateI(new Timestamp(lValidTo.getTime()));
	            }
          }
          // Returning here means the creation below runs only when the contract had no current
          // explicit assignments.
          return;
        }

        // No current explicit assignment exists for the contract, so a new one is created
        // directly.
        createBaAssignment(loContract,
        				   lProfileId,
                           lServiceId,
                           lChargeTypeId,
                           lUsageTypeId,
                           lUsageTypeShortName,
                           lBillingAccountId,
                           lValidTo,
                           loNow, pInput);

    }

    /**
     * function deleteBillingAccountAssignment
     *
     * @param loContract
     */
    protected void deleteBillingAccountAssignment(Contract loContract)
    {
      // Gather all open-ended assignments for given Contract

      BillingAdministratorI loBillAdminInstance =
                          AdministratorFactory.getInstance().getBillingAdministrator();
      // Check the contract status; in all other cases,
      // assignment cannot be changed anymore.
      if (loContract.getCurrentStatusI().getStateI() != ContractStatusI.Onhold) {
        // Assignments may only be deleted while the contract is on hold; any other state is
        // rejected and reported in the error.
        throw new ComponentException("CMS.BillingAccount.InvalidConditions.ContractStatus",
                                              new Object[] {loContract.getCurrentStatusI().getStateI()});
      }
      // The lookup receives the null timestamp instead of a point in time; each returned
      // assignment is fetched for update and deleted, and an empty result deletes nothing.
      Vector<BillingAccountAssignment> loBaAssignToContract = loBillAdminInstance.getExplicitBillAccAssignments(
          loContract.getIDI() ,
          NullConversion.TIMESTAMP_NULL_VALUE) ;
      if (!loBaAssignToContract.isEmpty()) {
        Iterator<BillingAccountAssignment> loBaAssCollIterator= loBaAssignToContract.iterator();
        while (loBaAssCollIterator.hasNext()) {
          BillingAccountAssignment loBillingAccountAssignment= loBaAssCollIterator.next();
          loBillingAccountAssignment
                  =
            (BillingAccountAssignment) loBillingAccountAssignment.getInstanceForUpdate();
          loBillingAccountAssignment.delete();
        }
      }
    }
    /**
     * Registers the service for later use
     */
    public void initialize()
    {
        // Binds this instance as handler of COMMAND_NAME for command version CMD_1_0.
        registerCommandImplementation(
                COMMAND_NAME,
                "CMD_1_0",
                this);
    }

    /**
     * Returns the only instance of this class
     *
     * @return the only instance of this class
     */
    public static BillingAccountAssignmentWrite getInstance()
    {
        // The first call creates the instance, whose constructor also registers it; later calls
        // return the same object.
        if (_instance == null)
        {
            _instance = new BillingAccountAssignmentWrite();

        } // if instance doesn't already exist

        return _instance;

    } // getInstance()

    /**
     * function createBaAssignment
     *
     * @param poContract
     * @param plProfileId
     * @param plServiceId
     * @param plChargeTypeId
     * @param plUsageTypeId
     * @param plUsageTypeShortName
     * @param plBillingAccountId
     * @param poValidTo
     * @param loNow
     * @param pInput
     */
    protected void createBaAssignment(ContractI poContract,
    								  long plProfileId,
                                      long plServiceId,
                                      long plChargeTypeId,
                                      long plUsageTypeId,
                                      String plUsageTypeShortName,
                                      long plBillingAccountId,
                                      SVLDateTime poValidTo,
                                      Timestamp loNow,
                                      SVLObject pInput) throws ComponentException
    {
      // A billing account ID is required; execute passes the ID read from the loaded account.
      if (SVLNullConversion.isNull(plBillingAccountId)) {

        throw new ComponentException("CMS.BillingAccount.AssignmentDataSpecification");
      }

      BillingAccountAssignment loBillingAccountAssignment
               = (BillingAccountAssignment)AbstractFactory.createObject(BillingAccountAssignment.class);

      BillingAccount loBillingAccount =
        getClonedAbstractDomainObjectIByID(
          BillingAccount.class, plBillingAccountId, "CMS.RC9001-003");

      loBillingAccountAssignment.setContractI(poContract);
      loBillingAccountAssignment.setBillingAccountI(loBillingAccount);
      // Both sides of the link are set: the assignment points to the account and the account's
      // collection gains the assignment.
      loBillingAccount.addAssignment(loBillingAccountAssignment);
      // Valid-from is the request's shared instant; valid-to is only set when given, otherwise it
      // stays as the factory left it.
      loBillingAccountAssignment.setValidFromDateI(loNow);

      if (!SVLNullConversion.isNull(poValidTo)) {
        loBillingAccountAssignment.setValidToDateI(new Timestamp(poValidTo.getTime()));
      }

      // create and assign template for billing account assignment
     BillingAccountAssignmentTemplateVersion version = assignTemplate(plBillingAccountId, plProfileId, plServiceId, plChargeTypeId, plUsageTypeId,
    		  plUsageTypeShortName, pInput);
     // The version, with its template and rule, becomes the assignment's rule set that later
     // requests match against in execute.
     if (version != null) {
    	 loBillingAccountAssignment.setBillingAccAssignTemplateVersion(version);
     }
    }

    /**
     * Builds a new template on every call, never reusing an existing one: template, then version 1
     * valid from today, then one rule with priority 1 holding the request's keys. Returns that
     * version for the caller to attach.
     */
    private BillingAccountAssignmentTemplateVersion assignTemplate(long plBillingAccountId, long pPlProfileId,
    		long pPlServiceId, long pPlChargeTypeId, long pPlUsageTypeId, String pPlUsageTypeShortName, SVLObject pInput) {
    	// BillingAccountAssignmentTemplate
    	BillingAccountAssignmentTemplate ado = (BillingAccountAssignmentTemplate) AbstractFactory
                .createObject(BillingAccountAssignmentTemplate.class);

    	// Gives the new template its own ID before the version and rule refer to it.
    	ado.createUniqueId();
    	ado.setStatus(BillingAccountAssignmentTemplate.STATUS_ACTIVE);
   		ado.setDescription(TEMPLATE_FOR_BILLING_ACCOUNT + plBillingAccountId);

    	// BillingAccountAssignmentTemplateVersion
    	BillingAccountAssignmentTemplateVersion version = (BillingAccountAssignmentTemplateVersion) AbstractFactory
    			.createObject(BillingAccountAssignmentTemplateVersion.class);
    	// Template and version are linked in both directions.
    	version.setBillingAccountAssignmentTemplate(ado);
    	version.setVersion(1L);
    	version.setValidFrom(ServerTime.getCurrentDate());
    	ado.addBillingAccountAssignmentTemplateVersion(version);

    	// BillingAccountAssignmentTemplateRule
    	BillingAccountAssignmentTemplateRule rule = (BillingAccountAssignmentTemplateRule) AbstractFactory
    			.createObject(BillingAccountAssignmentTemplateRule.class);

    	rule.setBillingAccountAssignmentTemplateVersion(version);
    	rule.setPriority(1L);
    	// Long.MIN_VALUE is treated as unset; leaving profile and charge type null makes them
    	// compare as Long.MIN_VALUE again in execute's matching, so the stored rule matches a
    	// later request with the same unset keys.
    	if (pPlProfileId != Long.MIN_VALUE) {
    		rule.setProfileId(pPlProfileId);
    	}

    	if (pPlChargeTypeId != Long.MIN_VALUE) {
    		rule.setChargeTypeId(pPlChargeTypeId);
    	}

    	// Every generated rule gets the lowest existing complex condition ID.
    	rule.setComplexConditionId(getComplexCondDummy());

    	// Service and usage type are loaded by ID and set on the rule whatever the IDs are;
    	// execute reads them back through getIDI when matching.
    	Service service = (Service) AbstractFactory.getObjectFromID(Service.class, new Serializable[] { pPlServiceId });
    	rule.setService(service);

    	UsageType usageType = (UsageType) AbstractFactory.getObjectFromID(UsageType.class,
    			new Serializable[] { pPlUsageTypeId });
    	rule.setUsageType(usageType);
    	// The version's rule list holds only this single rule.
    	Vector<BillingAccountAssignmentTemplateRule> lRules = new Vector<BillingAccountAssignmentTemplateRule>();
    	lRules.add(rule);
    	version.setRules(lRules);

    	return version;
    }

    /**
     * Returns the first complex condition ID, used as condition for the created rule.
     */
    private Long getComplexCondDummy() {
		// Plain SQL returning the smallest complex_cond_id in udc_complex_cond.
		StringBuilder lSQLQueryString =
				new StringBuilder("select min(complex_cond_id) from udc_complex_cond");
		ValueReadQuery lQuery = new ValueReadQuery();
		lQuery.setSQLString(lSQLQueryString.toString());
		// Runs through the unit of work of the current transaction context; the single value comes
		// back as a Number and is returned as a Long.
		Number lResult = (Number) TransactionContext.getCurrent().getUnitOfWork().
				executeQuery(lQuery);
		return lResult.longValue();
    }
} // class BillingAccountAssignmentWrite
