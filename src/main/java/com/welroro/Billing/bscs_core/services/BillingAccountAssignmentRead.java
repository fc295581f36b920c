/*
 * Serves the BILLING_ACCOUNT_ASSIGNMENT.READ command by answering either for one contract or for
 * one billing account with a RESULT_LIST of explicit and implicit billing account assignments.
 * execute checks the input and picks the contract branch or the billing account branch. It fills
 * the list through createResultSvlList for explicit entries and writes implicit entries inline.
 * For a contract it can narrow the explicit assignments to the single most specific rule matching
 * the given profile, service and charge type, or else fall back to the contract holder's effective
 * primary billing account. For a primary billing account it adds implicit entries for the
 * contracts that getImplicitlyAssignedContracts finds by walking the owner's org node tree.
 */
package com.welroro.Billing.bscs_core.services;

import com.welroro.Billing.bscs_core.BillingAccount;
import com.welroro.Billing.bscs_core.BillingAccountAssignment;
import com.welroro.Billing.bscs_core.BillingAccountAssignmentComparator;
import com.welroro.Billing.bscs_core.external.BillingAccountAssignmentI;
import com.welroro.Billing.bscs_core.external.BillingAccountI;
import com.welroro.Billing.bscs_core.external.BillingAdministratorI;
import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cms.AdministratorFactory;
import com.welroro.cms.billing.domain.BillingAccountAssignmentTemplateRule;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class BillingAccountAssignmentRead extends CMSManagementService implements DomainServiceAdapter {

	public static final String WHAT_ID = "@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/Billing/bscs_core/services/BillingAccountAssignmentRead.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \""; //$NON-NLS-1$
	/**
	 * Cached instance handed out by getInstance; null until the first call.
	 */
	protected static volatile BillingAccountAssignmentRead _instance;
	/**
	 * Command key registered in initialize together with version CMD_1_0.
	 */
	protected static final String COMMAND_NAME = "BILLING_ACCOUNT_ASSIGNMENT.READ";
	/**
	 * Keys of the input fields and of each RESULT_LIST entry; CDF_SERVICE_ID maps to the key
	 * SNCODE, and the contract id is read and written under the literal CO_ID.
	 */
	protected static final String CDF_CHARGE_TYPE_ID = "CHARGE_TYPE_ID";
	protected static final String CDF_BILLING_ACCOUNT_CODE = "BILLING_ACCOUNT_CODE";
	protected static final String CDF_PROFILE_ID = "PROFILE_ID";
	protected static final String CDF_SERVICE_ID = "SNCODE";
	protected static final String CDF_BILLING_ACCOUNT_ID = "BILLING_ACCOUNT_ID";
	protected static final String CDF_RESULT_LIST = "RESULT_LIST";
	protected static final String CDF_ASSIGNMENT_TYPE = "ASSIGNMENT_TYPE";
	protected static final String CDF_PROFILE_LIST = "PROFILE_LIST";
	protected static final String CDF_SERVICE_LIST = "SERVICE_LIST";
	protected static final String CDF_CHARGE_TYPE_LIST = "CHARGE_TYPE_LIST";
	protected static final String CDF_VALID_TO = "VALID_TO";
	protected static final String CDF_VALID_FROM = "VALID_FROM";
	protected static final String CDF_ASSIGNMENT_SEQNO = "ASSIGNMENT_SEQNO";
	protected static final String CDF_ALL = "ALL";
	protected static final String CDF_USAGE_TYPE_ID = "USAGE_TYPE_ID";
	protected static final String CDF_USAGE_TYPE_SHNAME = "USAGE_TYPE_SHNAME";

	/**
	 * Every construction calls initialize, so each new instance registers itself as the
	 * implementation of COMMAND_NAME.
	 */
	public BillingAccountAssignmentRead() {
		super();
		this.initialize();
	}

    /**
     * Reads the selection fields from pInput and writes a new RESULT_LIST into pOutput. Exactly
     * one selector must be given, either CO_ID or a billing account by id or code: both together
     * raise BillingAccount.InvalidConditions, and neither raises
     * CMS.BillingAccount.InvalidConditions. ALL returns every explicit assignment instead of the
     * best match, and it is read only in the contract case.
     */
    public void execute(ServiceContext pContext, String pCommandName, String pCommandVersion, SVLObject pInput, SVLObject pOutput) throws ComponentException {

		Vector<BillingAccountAssignment> loTmpColl = null;
		List<BillingAccountAssignment> loExplAssignColl=null;
		List<BillingAccountAssignmentTemplateRule> loExplAssignCollRule=null;
		// loBestMatch and loBestMatchForRule are always set together, so the rule is non-null
		// whenever the assignment is.
		BillingAccountAssignment loBestMatch = null;
		BillingAccountAssignmentTemplateRule loBestMatchForRule = null;
		BillingAccountAssignment loTmpBaAssignment = null;


		// Each value is later tested with SVLNullConversion.isNull to tell given inputs from
		// absent ones.
		long                lChargeTypeId=pInput.getLongValue(BillingAccountAssignmentRead.CDF_CHARGE_TYPE_ID);
		String lBillingAccountCode=pInput.getStringValue(BillingAccountAssignmentRead.CDF_BILLING_ACCOUNT_CODE);
		long lProfileId=pInput.getLongValue(BillingAccountAssignmentRead.CDF_PROFILE_ID);
		long lServiceId=pInput.getLongValue(BillingAccountAssignmentRead.CDF_SERVICE_ID);
		long lContractId=pInput.getLongValue("CO_ID");
		long lBillingAccountId=pInput.getLongValue(BillingAccountAssignmentRead.CDF_BILLING_ACCOUNT_ID);
		boolean lbAll = pInput.getBooleanValue(BillingAccountAssignmentRead.CDF_ALL);
		BillingAccount loBillingAccount = null;		
		

		// If something was specified, get the Billing Account
		if(!SVLNullConversion.isNull(lBillingAccountId) || !SVLNullConversion.isNull(lBillingAccountCode)){
			// The id is taken back from the resolved account, so an account given only by code
			// still counts as specified in the CO_ID conflict check below.
			loBillingAccount=BillingAccount.getObjectFromKeyI(lBillingAccountCode,lBillingAccountId);
			lBillingAccountId=loBillingAccount.getIDI();
		}
		
		// Set today’s date to now
		Timestamp loNow = ServerTime.getCurrentTime();
		
		if(!SVLNullConversion.isNull(lContractId) && !SVLNullConversion.isNull(lBillingAccountId)){
			throw new ComponentException( "BillingAccount.InvalidConditions", new Object[]{Contract.class.getName(),BillingAccount.class.getName()});
		}
		
		SVLObjectList lResultListOut=null;
		SVLObject lResultListOutEntry = null;
		// Set in the ALL case when any explicit assignment has a rule without a profile; the
		// implicit entry for the contract is then left out.
		boolean lbSuppressImplicitBA = false;
		
		// If CO_ID is specified return the explicit BillingAccountAssignments of the contract (all of them or the best matching one) and, if applicable, the “implicit” assignment
		if(!SVLNullConversion.isNull(lContractId)){
			
			// Inputs must narrow from profile to service to charge type: a charge type needs a
			// service, a service needs a profile, and otherwise
			// CMS.BillingAccount.AssignmentDataSpecification is raised.
			if (!SVLNullConversion.isNull(lChargeTypeId) && SVLNullConversion.isNull(lServiceId)) {
				throw new ComponentException( "CMS.BillingAccount.AssignmentDataSpecification");
			}

			if (!SVLNullConversion.isNull(lServiceId) && SVLNullConversion.isNull(lProfileId)) {
				throw new ComponentException( "CMS.BillingAccount.AssignmentDataSpecification");
			}			

			// Supplies the contract holder whose primary billing account serves as the implicit
			// fallback.
			Contract loContract=getCustomerContract(pContext,pInput);

			BillingAdministratorI loBillAdminInstance = AdministratorFactory.getInstance().getBillingAdministrator();

			//get all the explicit BillingAccountAssignments for the contract						
 			loExplAssignColl=loBillAdminInstance.getExplicitBillAccAssignments(lContractId,loNow);

			// Best-match search: every rule of every assignment's template version is tested, and
			// the last rule that survives the skip test becomes the best match. A rule field that
			// is null acts as a wildcard for a given input, but a rule field that is set never
			// matches an input left null.
			if(!lbAll && !loExplAssignColl.isEmpty()) {
				// get the explicit assignment with the highest detail level which is matching
				
				Iterator<BillingAccountAssignment> lExplAssignIter = loExplAssignColl.iterator();
			    while(lExplAssignIter.hasNext()) {
			    		    loTmpBaAssignment = lExplAssignIter.next();
				// Assignments without a template version have no rules and can never become the
				// best match.
				if(loTmpBaAssignment.getBillingAccAssignTemplateVersion() != null){
					List<BillingAccountAssignmentTemplateRule> rules = loTmpBaAssignment.getBillingAccAssignTemplateVersion().getBillingAccountAssignmentTemplateRules();
					// The final skip clause lets a rule replace the current best only when, for at
					// least one of charge type, service and profile, the input is given, the best
					// rule leaves it blank and this rule matches it exactly. Example: input
					// profile 5 and service 10, best rule profile 5 with no service; a rule with
					// profile 5 and service 10 passes the service test and replaces it, and after
					// that a rule with profile 5 and no service is skipped because the best
					// already fills every given level.
					for(BillingAccountAssignmentTemplateRule rule: rules) {
						// skip rules that don't match the given data or are not more specific than the current best match
						if( ( (!SVLNullConversion.isNull(lChargeTypeId)) && ( !NullConversion.isNull(rule.getChargeTypeId())) && (rule.getChargeTypeId().longValue() != lChargeTypeId) )
								||
								(SVLNullConversion.isNull(lChargeTypeId) && (!NullConversion.isNull(rule.getChargeTypeId())))
								||
								( (!SVLNullConversion.isNull(lServiceId)) && ( !NullConversion.isNull(rule.getService().getIDI())) && ((rule.getService().getIDI())!=lServiceId) )
								||
								( SVLNullConversion.isNull(lServiceId) && (!NullConversion.isNull(rule.getService())) )
								||
								( (!SVLNullConversion.isNull(lProfileId)) && ( !NullConversion.isNull(rule.getProfileId())) && (rule.getProfileId().longValue()!=lProfileId) )
								||
								( SVLNullConversion.isNull(lProfileId) && (!NullConversion.isNull(rule.getProfileId())) )
								||
								( loBestMatch != null && (SVLNullConversion.isNull(lChargeTypeId) || (!NullConversion.isNull(loBestMatchForRule.getChargeTypeId())) || (rule.getChargeTypeId().longValue()!=lChargeTypeId))
									&&
									(SVLNullConversion.isNull(lServiceId) || (!NullConversion.isNull(loBestMatchForRule.getService().getIDI())) || (rule.getService().getIDI()!=lServiceId))
									&&
									(SVLNullConversion.isNull(lProfileId) || (!NullConversion.isNull(loBestMatchForRule.getProfileId())) || (rule.getProfileId().longValue()!=lProfileId)) ) )
							continue;
						// Reached only by rules that passed every test; a later rule can still
						// overwrite it.
						loBestMatch=loTmpBaAssignment;
						loBestMatchForRule=rule;
					}
				}
			  }
			}
			

			// The list is attached to pOutput first and filled in place, so an empty RESULT_LIST
			// is returned when nothing is found.
			lResultListOut=xfactory.createSVLObjectList();
			pOutput.setValue(BillingAccountAssignmentRead.CDF_RESULT_LIST,lResultListOut);

			if(lbAll) {
			
				if(!(loExplAssignColl == null || loExplAssignColl.isEmpty())) {
					// All explicit assignments are listed in the order returned by the
					// administrator, each described by the first rule of its template version.
					createResultSvlList(loExplAssignColl,null, lResultListOut);
					
					// search for explicit assignment which has no details specified on the profile level
					Iterator<BillingAccountAssignment> lExplAssignIter = loExplAssignColl.iterator();
				    // One rule without a profile on any assignment is enough to suppress the
				    // implicit entry; the break only ends the current rule loop, and the flag
				    // stays set for the remaining assignments.
				    while(lExplAssignIter.hasNext()) {
				    		    loTmpBaAssignment = lExplAssignIter.next();
						if(loTmpBaAssignment.getBillingAccAssignTemplateVersion() != null){

								List<BillingAccountAssignmentTemplateRule> rules = loTmpBaAssignment.getBillingAccAssignTemplateVersion().getBillingAccountAssignmentTemplateRules();

								
								for(BillingAccountAssignmentTemplateRule rule: rules)					
									if(NullConversion.isNull(rule.getProfileId())){
										
										lbSuppressImplicitBA = true;
										break;
									
								}								

						}
				    }
				
				}
				if(!lbSuppressImplicitBA){
					
					//If no explicit assignment without profile exists take the effective primary billing account of the contract holder and return this as an “implicit” assignment.
					loBillingAccount=loBillAdminInstance.getEffectivePrimaryBillingAccount(loContract.getContractHolderI(),loNow);
					// No entry is written when the contract holder has no effective primary
					// billing account at loNow.
					if(loBillingAccount!=null){
						lResultListOutEntry=xfactory.createSVLObject();
						lResultListOut.add(lResultListOutEntry);
						// Implicit entries carry only the type, CO_ID and the account id and code;
						// they have no sequence number, rule fields or validity dates.
						lResultListOutEntry.setValue(BillingAccountAssignmentRead.CDF_ASSIGNMENT_TYPE, BillingAccountAssignmentI.Implicit);
						lResultListOutEntry.setValue( "CO_ID",lContractId );
						lResultListOutEntry.setValue(BillingAccountAssignmentRead.CDF_BILLING_ACCOUNT_ID,loBillingAccount.getIDI());
						lResultListOutEntry.setValue(BillingAccountAssignmentRead.CDF_BILLING_ACCOUNT_CODE,loBillingAccount.getPublicKeyI());
					}
				}
			
			}else if(lbAll == false){
					
				// The best assignment is passed with its own matching rule, so the entry reports
				// that rule's profile, service, charge type and usage type rather than the
				// template's first rule.
				if(loBestMatch!=null){
					loExplAssignColl = new ArrayList<BillingAccountAssignment>(1);
					loExplAssignColl.add(loBestMatch);
					loExplAssignCollRule = new ArrayList<BillingAccountAssignmentTemplateRule>(1);
					loExplAssignCollRule.add(loBestMatchForRule);
					createResultSvlList(loExplAssignColl, loExplAssignCollRule, lResultListOut);
				}else {
				
				//If no matching explicit assignment exists take the effective primary billing account of the contract holder and return this as an “implicit” assignment.
					loBillingAccount=loBillAdminInstance.getEffectivePrimaryBillingAccount(loContract.getContractHolderI(),loNow);
					if(loBillingAccount!=null){
						lResultListOutEntry=xfactory.createSVLObject();
						lResultListOut.add(lResultListOutEntry);
						lResultListOutEntry.setValue(BillingAccountAssignmentRead.CDF_ASSIGNMENT_TYPE, BillingAccountAssignmentI.Implicit);
						lResultListOutEntry.setValue( "CO_ID",lContractId );
						lResultListOutEntry.setValue(BillingAccountAssignmentRead.CDF_BILLING_ACCOUNT_ID,loBillingAccount.getIDI());
						lResultListOutEntry.setValue(BillingAccountAssignmentRead.CDF_BILLING_ACCOUNT_CODE,loBillingAccount.getPublicKeyI());
					}
					
				}
				
			}
			
		}else{ //If BILLING_ACCOUNT_ID or BILLING_ACCOUNT_CODE is specified return all explicit Billing Account Assignments for the Billing Account and in addition (only if the Billing Account is the primary Billing Account of the Customer) all implicit assignments between the contracts of the Customer and the Billing Account.  
		
			// Also reached when neither CO_ID nor a billing account was given, since
			// loBillingAccount is then still null.
			if(loBillingAccount==null){
				throw new ComponentException( "CMS.BillingAccount.InvalidConditions");

			}
			
			// Only an account active at loNow may be read; the error carries its status text at
			// that time.
			if(!loBillingAccount.isActiveI(loNow)){
				throw new ComponentException( "CMS.BillingAccount.InvalidState", new Object[]{loBillingAccount.getStatusAsStringI(loNow)});
			}
			
			// Collects only the account's explicit assignments that are valid at loNow.
			loExplAssignColl=new ArrayList<BillingAccountAssignment>();


			// Refreshes the account before its explicit assignments are read.
			loBillingAccount.refreshObject();
 			loTmpColl = loBillingAccount.getExplicitAssignments();
		    Iterator<BillingAccountAssignment> lExplAssignIter = loTmpColl.iterator();
		    
			while(lExplAssignIter.hasNext()) {
				
	    		loTmpBaAssignment = lExplAssignIter.next();
				// An assignment is dropped when its valid-to is set and lies before loNow, or its
				// valid-from lies after loNow; both bounds are inclusive, so an assignment ending
				// exactly at loNow is still listed.
				if((! NullConversion.isNull(loTmpBaAssignment.getValidToDateI()) &&  loTmpBaAssignment.getValidToDateI().before(loNow)) || loTmpBaAssignment.getValidFromDateI().after(loNow))
					;//DO NOTHING IF out of time period
				else{
				
					loExplAssignColl.add(loTmpBaAssignment);
				}
			}

			
		
			lResultListOut=xfactory.createSVLObjectList();
			pOutput.setValue(BillingAccountAssignmentRead.CDF_RESULT_LIST,lResultListOut);

			// Sorted with BillingAccountAssignmentComparator before output, unlike the contract
			// case, which keeps the administrator's order.
			Collections.sort(loExplAssignColl,BillingAccountAssignmentComparator.getInstance());
			
			createResultSvlList(loExplAssignColl, null, lResultListOut);
			
			//If the billing account is the primary one, return the implicitly assigned contracts of its owner as “implicit” assignments.
			if(loBillingAccount.getPrimaryFlagI()==BillingAccountI.FlagIsSetChar){

				List<Long> loImplicitContractColl = new ArrayList<Long>();

				//get all contracts which have to get an implicit assignment
				getImplicitlyAssignedContracts( loImplicitContractColl, loBillingAccount.getOwnerI(), true, loNow );
				Iterator<Long> loIterImplicitContract = loImplicitContractColl.iterator();

				//create the out collections for all implicitly assigned contracts
			    while(loIterImplicitContract.hasNext()) {
						// Each qualifying contract gets an Implicit entry naming this billing
						// account.
						Long llImplicitContractId = loIterImplicitContract.next();
			    
						lResultListOutEntry=xfactory.createSVLObject();
						lResultListOut.add(lResultListOutEntry);
						lResultListOutEntry.setValue(BillingAccountAssignmentRead.CDF_ASSIGNMENT_TYPE, BillingAccountAssignmentI.Implicit);
						lResultListOutEntry.setValue( "CO_ID",llImplicitContractId );
						lResultListOutEntry.setValue(BillingAccountAssignmentRead.CDF_BILLING_ACCOUNT_ID,loBillingAccount.getIDI());
						lResultListOutEntry.setValue(BillingAccountAssignmentRead.CDF_BILLING_ACCOUNT_CODE,loBillingAccount.getPublicKeyI());
					}
			    		
			}
		}
	}

	/**
	 * Appends one Explicit entry per assignment to lResultListOut. When a rule list is given, its
	 * first element describes every assignment, which fits the one-to-one lists built for the best
	 * match. Otherwise the first rule of each assignment's template version is used, and an
	 * assignment without a template version gets no rule fields. Each optional field is written
	 * only when it holds a value.
	 */
	public void createResultSvlList(List<BillingAccountAssignment> pSortedBaAssignmentCollection, List<BillingAccountAssignmentTemplateRule> pSortedBaAssignmentCollectionRule, SVLObjectList lResultListOut) throws ComponentException{
		
		
	    Iterator<BillingAccountAssignment> lExplAssignIter = pSortedBaAssignmentCollection.iterator();
	    		BillingAccountAssignment loTmpBaAssignment = null;
	    		SVLObject lResultListOutEntry = null;
	    while(lExplAssignIter.hasNext()) {
			loTmpBaAssignment = lExplAssignIter.next();
			
				lResultListOutEntry=xfactory.createSVLObject();
				lResultListOut.add(lResultListOutEntry);
				lResultListOutEntry.setValue(BillingAccountAssignmentRead.CDF_ASSIGNMENT_TYPE, BillingAccountAssignmentI.Explicit);
				lResultListOutEntry.setValue(BillingAccountAssignmentRead.CDF_BILLING_ACCOUNT_ID,loTmpBaAssignment.getBillingAccountI().getIDI() );
				if(!NullConversion.isNull(loTmpBaAssignment.getBillingAccountI().getPublicKeyI()))
					lResultListOutEntry.setValue(BillingAccountAssignmentRead.CDF_BILLING_ACCOUNT_CODE,loTmpBaAssignment.getBillingAccountI().getPublicKeyI() );
				lResultListOutEntry.setValue( "CO_ID",loTmpBaAssignment.getContractI().getIDI() );
				// Long.MIN_VALUE counts as no sequence number, and the field is then left out.
				if(loTmpBaAssignment.getSeqnoI() != Long.MIN_VALUE)
					lResultListOutEntry.setValue(BillingAccountAssignmentRead.CDF_ASSIGNMENT_SEQNO,loTmpBaAssignment.getSeqnoI() );
				
				
				if(pSortedBaAssignmentCollectionRule != null){	
				if(!(NullConversion.isNull(pSortedBaAssignmentCollectionRule.get(0).getProfileId()) ))
					lResultListOutEntry.setValue(BillingAccountAssignmentRead.CDF_PROFILE_ID,pSortedBaAssignmentCollectionRule.get(0).getProfileId());
				
				if(!(NullConversion.isNull(pSortedBaAssignmentCollectionRule.get(0).getService())|| NullConversion.isNull(pSortedBaAssignmentCollectionRule.get(0).getService().getIDI())))
					lResultListOutEntry.setValue(BillingAccountAssignmentRead.CDF_SERVICE_ID,pSortedBaAssignmentCollectionRule.get(0).getService().getIDI());
				
				if(!(NullConversion.isNull(pSortedBaAssignmentCollectionRule.get(0).getChargeTypeId() )) )
					lResultListOutEntry.setValue(BillingAccountAssignmentRead.CDF_CHARGE_TYPE_ID,pSortedBaAssignmentCollectionRule.get(0).getChargeTypeId());
				
				// Usage type id and short name are written as a pair or not at all.
				if(pSortedBaAssignmentCollectionRule.get(0).getUsageType() != null){
					lResultListOutEntry.setValue(BillingAccountAssignmentRead.CDF_USAGE_TYPE_ID,pSortedBaAssignmentCollectionRule.get(0).getUsageType().getIDI());
					lResultListOutEntry.setValue(BillingAccountAssignmentRead.CDF_USAGE_TYPE_SHNAME,pSortedBaAssignmentCollectionRule.get(0).getUsageType().getShortName());

				}}else if(loTmpBaAssignment.getBillingAccAssignTemplateVersion() != null){

					
					// Requires that the template version holds at least one rule, since element 0
					// is read.
					if(!(NullConversion.isNull(loTmpBaAssignment.getBillingAccAssignTemplateVersion().getBillingAccountAssignmentTemplateRules().get(0).getProfileId()) ))
						lResultListOutEntry.setValue(BillingAccountAssignmentRead.CDF_PROFILE_ID,loTmpBaAssignment.getBillingAccAssignTemplateVersion().getBillingAccountAssignmentTemplateRules().get(0).getProfileId());
					
					if(!(NullConversion.isNull(loTmpBaAssignment.getBillingAccAssignTemplateVersion().getBillingAccountAssignmentTemplateRules().get(0).getService())|| NullConversion.isNull(loTmpBaAssignment.getBillingAccAssignTemplateVersion().getBillingAccountAssignmentTemplateRules().get(0).getService().getIDI())))
						lResultListOutEntry.setValue(BillingAccountAssignmentRead.CDF_SERVICE_ID,loTmpBaAssignment.getBillingAccAssignTemplateVersion().getBillingAccountAssignmentTemplateRules().get(0).getService().getIDI());
					
					if(!(NullConversion.isNull(loTmpBaAssignment.getBillingAccAssignTemplateVersion().getBillingAccountAssignmentTemplateRules().get(0).getChargeTypeId() )) )
						lResultListOutEntry.setValue(BillingAccountAssignmentRead.CDF_CHARGE_TYPE_ID,loTmpBaAssignment.getBillingAccAssignTemplateVersion().getBillingAccountAssignmentTemplateRules().get(0).getChargeTypeId());
					
					if(loTmpBaAssignment.getBillingAccAssignTemplateVersion().getBillingAccountAssignmentTemplateRules().get(0).getUsageType() != null){
						lResultListOutEntry.setValue(BillingAccountAssignmentRead.CDF_USAGE_TYPE_ID,loTmpBaAssignment.getBillingAccAssignTemplateVersion().getBillingAccountAssignmentTemplateRules().get(0).getUsageType().getIDI());
						lResultListOutEntry.setValue(BillingAccountAssignmentRead.CDF_USAGE_TYPE_SHNAME,loTmpBaAssignment.getBillingAccAssignTemplateVersion().getBillingAccountAssignmentTemplateRules().get(0).getUsageType().getShortName());

					}
				}
				// Validity dates equal to the NullConversion.TIMESTAMP_NULL_VALUE marker are left
				// out; others are written as SVL date-time values.
				if(loTmpBaAssignment.getValidToDateI() != NullConversion.TIMESTAMP_NULL_VALUE)	
					lResultListOutEntry.setValue(BillingAccountAssignmentRead.CDF_VALID_TO,xfactory.createSVLDateTime(loTmpBaAssignment.getValidToDateI()));
				if(loTmpBaAssignment.getValidFromDateI() != NullConversion.TIMESTAMP_NULL_VALUE)
					lResultListOutEntry.setValue(BillingAccountAssignmentRead.CDF_VALID_FROM,xfactory.createSVLDateTime(loTmpBaAssignment.getValidFromDateI()));
	    	
	    
	
	    }
	    
	}
	

	/**
	 * Appends to pImplicitContractIdColl the ids of contracts that should get an implicit
	 * assignment, walking the org node tree below pCustomerOrgNodeI. A contract qualifies unless
	 * one of its explicit assignments valid at pNow has a rule with profile id Long.MIN_VALUE.
	 * With pOrgNodeIsBaOwner true the node's own contracts are checked first. Children are always
	 * checked, and each child's subtree is searched by recursing with false, so the child's own
	 * contracts are not added twice.
	 */
	public void getImplicitlyAssignedContracts(
			
			List<Long>      pImplicitContractIdColl,
			OrgNodeI pCustomerOrgNodeI,
			boolean         pOrgNodeIsBaOwner,
			Timestamp       pNow) throws ComponentException
	{
	  	   	   	  

	
		Vector<OrgNodeI> loChildNodeColl;
		Iterator<OrgNodeI> loChildNodeIterator;
		OrgNodeI loCustomerOrgNode;
		OrgNodeI loOrgNode;
		Vector<ContractI> loOwnedContractColl;
		Iterator<ContractI> loOwnedContractIterator;
		long loContractId;
		Vector<BillingAccountAssignment> loExplicitBaContractColl;
		Iterator<BillingAccountAssignment> loExplicitBaContractIterator;
	
		// nothing to do without an OrgNode
		if( pCustomerOrgNodeI == null )
		{
		   return;

		}
	
		// get Billing Administrator instance
		BillingAdministratorI loBillAdminInstance = AdministratorFactory.getInstance().getBillingAdministrator();

		// if OrgNode is the Billing Account Owner: check for contracts which must be assigned implicitly
		if( pOrgNodeIsBaOwner )
		{
			loCustomerOrgNode  = pCustomerOrgNodeI;
	
			// search for implicitly assigned contracts
			loOwnedContractColl = loCustomerOrgNode.getContractsI();
			loOwnedContractIterator = loOwnedContractColl.iterator();
			// Labelled loop: continue Rule1 from the rule scan skips the add below and moves on to
			// the next contract.
			Rule1: while( loOwnedContractIterator.hasNext() )          
			{
				loContractId    = loOwnedContractIterator.next().getIDI();	  
	
				// get the explicit BillingAccountAssignments for the contract                 
				loExplicitBaContractColl = loBillAdminInstance.getExplicitBillAccAssignments( loContractId ,pNow );
				
				// suppress contract to get implicit assignment if an assignment is found without profile
				loExplicitBaContractIterator = loExplicitBaContractColl.iterator();
				while(loExplicitBaContractIterator.hasNext() )
				{	  
	
					BillingAccountAssignment loBillingAccountAssignment = loExplicitBaContractIterator.next();
					if(loBillingAccountAssignment.getBillingAccAssignTemplateVersion() != null){
	
						List<BillingAccountAssignmentTemplateRule> rules = loBillingAccountAssignment.getBillingAccAssignTemplateVersion().getBillingAccountAssignmentTemplateRules();
						
						// One rule with profile id Long.MIN_VALUE excludes the whole contract from
						// implicit assignment; rules with any other profile id do not.
						for(BillingAccountAssignmentTemplateRule rule: rules)
							if(rule.getProfileId().longValue()==Long.MIN_VALUE){
							continue Rule1;
							
						}
					}
	
					
				}
				// Contracts with no explicit assignments, or only ones whose rules all carry other
				// profile ids, are added.
				pImplicitContractIdColl.add(Long.valueOf(loContractId));
			}
		}
	
		// get all child nodes
		loChildNodeColl    = pCustomerOrgNodeI.getChildNodesI();
		// Nodes without children end the recursion here.
		if(loChildNodeColl.isEmpty())
			return;
	
		loChildNodeIterator = loChildNodeColl.iterator();
		Rule2: while( loChildNodeIterator.hasNext() )
		{
			loOrgNode = loChildNodeIterator.next();
	
			// suppress contract in white zone if it is a payment responsible node
			if( loOrgNode.isPaymentResponsibleI() )
				continue Rule2;
			
			// Payment-responsible children are skipped before the recursion, so their whole
			// subtree is left out. Example: owner A has children B and C, only C is payment
			// responsible, and B has a child D that is not payment responsible either; the result
			// holds the qualifying contracts of A, B and D, but none from C or below.
			loCustomerOrgNode  = loOrgNode;
	
			// search for implicitly assigned contracts
			loOwnedContractColl = loCustomerOrgNode.getContractsI();
			loOwnedContractIterator = loOwnedContractColl.iterator();
			// Same exclusion test as for the owner's contracts, with continue Rule3 skipping the
			// add.
			Rule3: while( loOwnedContractIterator.hasNext() )          
			{
				loContractId    = loOwnedContractIterator.next().getIDI();	  
	
				// get the explicit BillingAccountAssignments for the contract                 
				loExplicitBaContractColl = loBillAdminInstance.getExplicitBillAccAssignments( loContractId,pNow );
				
				// suppress contract to get implicit assignment if an assignment is found without profile
				loExplicitBaContractIterator = loExplicitBaContractColl.iterator();
				while(loExplicitBaContractIterator.hasNext() )
				{	  
	
					
					BillingAccountAssignment loBillingAccountAssignment = loExplicitBaContractIterator.next();
					if(loBillingAccountAssignment.getBillingAccAssignTemplateVersion() != null){
	
						List<BillingAccountAssignmentTemplateRule> rules = loBillingAccountAssignment.getBillingAccAssignTemplateVersion().getBillingAccountAssignmentTemplateRules();
						for(BillingAccountAssignmentTemplateRule rule: rules)
							if(rule.getProfileId().longValue()==Long.MIN_VALUE){
								continue Rule3;
						}
						
					}
	
					
				}
				pImplicitContractIdColl.add(Long.valueOf(loContractId));
			}
	
			// recursion to get all implicitly assigned contracts of lower levels
			getImplicitlyAssignedContracts(
					pImplicitContractIdColl,
										   loCustomerOrgNode,
										   false,
										   pNow);
		}
	}

	/**
	 * Registers this object as the implementation of COMMAND_NAME, version CMD_1_0.
	 */
	public void initialize() {
		this.registerCommandImplementation(BillingAccountAssignmentRead.COMMAND_NAME,
				"CMD_1_0",
				this);
	}

	/**
	 * Creates the instance on first use and caches it in _instance; later calls return the cached
	 * object.
	 */
	public static BillingAccountAssignmentRead getInstance(){
		if (BillingAccountAssignmentRead._instance == null){
			BillingAccountAssignmentRead._instance = new BillingAccountAssignmentRead();
		}
		return BillingAccountAssignmentRead._instance;
	}
}
