package com.welroro.Billing.bscs_core;

import com.welroro.Accounting.PaymentConfiguration.bscs_core.PaymentCondition;
import com.welroro.Accounting.PaymentConfiguration.bscs_core.PaymentConfigurationAdministrator;
import com.welroro.Accounting.PaymentConfiguration.bscs_core.external.PaymentMethodI;
import com.welroro.Accounting.PaymentConfiguration.bscs_core.external.PaymentTermsI;
import com.welroro.Billing.bscs_core.external.BillCycleI;
import com.welroro.Billing.bscs_core.external.BillingAccountI;
import com.welroro.Billing.bscs_core.external.BillingAccountVersionI;
import com.welroro.Billing.bscs_core.external.BillingAdministratorI;
import com.welroro.BusinessPartner.bscs_core.APAAdminFacade;
import com.welroro.BusinessPartner.bscs_core.IndividualTaxation;
import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.BusinessPartner.bscs_core.PaymentArrangementAssignment;
import com.welroro.BusinessPartner.bscs_core.PostalAddress;
import com.welroro.BusinessPartner.bscs_core.external.CustomerAccountI;
import com.welroro.BusinessPartner.bscs_core.external.NodeTypeI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.PartyI;
import com.welroro.BusinessPartner.bscs_core.external.PaymentArrangementI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.TaxManagement.bscs_core.external.JurisdictionI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.SystemException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.func.reg.Registry;
import com.welroro.ccb.func.reg.RegistryEntry;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.domain.TransientObject;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.queries.DataReadQuery;
import org.eclipse.persistence.queries.ValueReadQuery;
import org.eclipse.persistence.sessions.DatabaseRecord;

public class BillingAdministrator extends AbstractDomainObject implements BillingAdministratorI, Singleton, TransientObject {
    
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Billing/bscs_core/BillingAdministrator.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	protected APAAdminFacade _APAAdmin = (APAAdminFacade)AbstractFactory.createObject(APAAdminFacade.class);

	protected boolean _useAuthenticator;
	
	protected boolean _callDetailsFlagDefault;
	
	protected static BillingAdministrator _instance;

	protected static final Class<?>[] CUSTOMER_ACCOUNT_CLASS_ARRAY = new Class<?>[] {CustomerAccountI.class};

    private static final String GET_COUNT_ALL_BILLING_ACCOUNTS_OF_LA_STRUCT = 
        "SELECT /*+index(BA UC_BILLING_ACCOUNT_NAME) */ COUNT(*) FROM BILLING_ACCOUNT BA WHERE BA.CUSTOMER_ID IN (SELECT CS.CUSTOMER_ID FROM CUSTOMER_ALL CS "
        + "START WITH CS.CUSTOMER_ID = #HEAD_CUSTOMER_ID CONNECT BY PRIOR CS.CUSTOMER_ID = CS.CUSTOMER_ID_HIGH)";	
	
	
	/**
	 * A missing registry entry leaves its flag at false.
	 */
	public BillingAdministrator() throws ComponentException {
		super();
		RegistryEntry entry = Registry.getInstance().getEntry("/CMS Settings/BillingAccounts/useAuthentication");
		if (entry != null) {
			_useAuthenticator = entry.booleanValue();
		}
		entry = Registry.getInstance().getEntry("/CMS Settings/BillingAccounts/callDetailsFlagDefault");
		if (entry != null) {
			_callDetailsFlagDefault = entry.booleanValue();
		}
	}

	/**
	 * This is a lazy singleton. The registry flags are read once, in the constructor, so later
	 * registry changes are not picked up by this instance.
	 */
	public static synchronized BillingAdministrator getInstance() throws ComponentException {
	    if (_instance == null) {
	        _instance = new BillingAdministrator();
	    }
		return _instance;
	}

	/* (non-Javadoc)
	 * @see com.welroro.Billing.bscs_core.external.BillingAdministratorI#getProposedBillCycleI(com.welroro.BusinessPartner.bscs_core.external.CustomerAccountI)
	 */
	@SuppressWarnings("unchecked")
	public BillCycleI getProposedBillCycleI(CustomerAccountI pCustomerAccount) throws ComponentException, ValidationException {
		// With no customer account, the overload without arguments is looked up by class name.
		// Otherwise the static method must be public and declared with exactly one
		// CustomerAccountI parameter, because getMethod matches declared types exactly.
		if (pCustomerAccount == null) {
			return (BillCycleI)lookupClassAndInvokeMethod(BillCycle.class.getName(),
						"getProposedBillCycle"); //$NON-NLS-1$
		}
		Object[] args = new Object[]{pCustomerAccount};
		return (BillCycleI)lookupClassAndInvokeMethod(BillCycle.class,
				"getProposedBillCycle", //$NON-NLS-1$
				args,CUSTOMER_ACCOUNT_CLASS_ARRAY);
	}

	@SuppressWarnings("unchecked")
	public Vector<BillCycleI> getValidBillCyclesI(CustomerAccountI pCustomerAccount) throws ComponentException, ValidationException {
		if (pCustomerAccount == null) {
			return (Vector<BillCycleI>)lookupClassAndInvokeMethod(BillCycle.class.getName(),
					"getValidBillCycles"); //$NON-NLS-1$
		}
		Object[] args = new Object[]{pCustomerAccount};
		return (Vector<BillCycleI>)lookupClassAndInvokeMethod(BillCycle.class,
				"getValidBillCycles", //$NON-NLS-1$
				args,CUSTOMER_ACCOUNT_CLASS_ARRAY);
	}

	/**
	 * lookupClass may resolve a different class than pClass, and the method is invoked as a static
	 * one with a null target. ComponentException, SystemException and ValidationException thrown
	 * by the target reach the caller unwrapped, and anything else is wrapped under
	 * Billing.Method.MethodInvocation.
	 */
	private Object lookupClassAndInvokeMethod(Class<?> pClass, String pMethodToInvoke, Object[] pArgs, Class<?>[] pArgTypes) throws ComponentException, ValidationException {
		Class<?> cl=AbstractDomainObject.lookupClass(pClass);
		try {
			Method meth = cl.getMethod(pMethodToInvoke, pArgTypes);
			return meth.invoke(null, pArgs);
		} catch (InvocationTargetException e) {
			Throwable targetException = e.getTargetException();
			if (targetException instanceof ComponentException) {
				throw (ComponentException)targetException;
			} else if (targetException instanceof SystemException) {
				throw (SystemException)targetException;
			} else if (targetException instanceof ValidationException) {
				throw (ValidationException)targetException;
			} else {
				// The message may be null, in which case the log shows "null".
				String exceptionString = targetException.getMessage();
				_log.warning("Unexpected exception " + exceptionString + " while calling method " + pMethodToInvoke); //$NON-NLS-1$ //$NON-NLS-2$
				throw new ComponentException("Billing.Method.MethodInvocation", //$NON-NLS-1$
					targetException,
					new Object[]{pMethodToInvoke});
			}
		} catch (NoSuchMethodException e) {
			throw new ComponentException("Billing.Method.MethodInvocation", e, new Object[]{pMethodToInvoke});
		} catch (IllegalAccessException e) {
			throw new ComponentException("Billing.Method.MethodInvocation", e, new Object[]{pMethodToInvoke});
		} catch (SecurityException e) {
			throw new ComponentException("Billing.Method.MethodInvocation", e, new Object[]{pMethodToInvoke});
		}
	}

	/**
	 * <code>getOwnedBillingAccounts</code> retrieves only billing accounts owned by pOrgNodeI.
	 * @param pOrgNodeI the owner whose owned billing account we are searching for
	 * @return Vector<BillingAccount> the owned billing accounts
	 */
	public Vector<BillingAccount> getOwnedBillingAccounts(OrgNodeI pOrgNodeI) throws ComponentException, ValidationException{
		// The returned vector comes from the node. Callers that only read it get the node's
		// current owned accounts.
		Vector<BillingAccount> lOwnedBillingAccounts = (Vector<BillingAccount>) (Vector<?>) pOrgNodeI.getBillingAccountsI();
		return lOwnedBillingAccounts;
	}

    /**
     * Returns the primary billing account that is effective for the given customer.
     * The method searches upwards in the customer hierarchy until the primary billing account is found. 
     * @param pCustomer the customer to start the search with
     * @param poActiveOnDateTime the date and time the found billing account is active on
     * @return BillingAccount the found billing account.
     */
	public BillingAccount getEffectivePrimaryBillingAccount(OrgNodeI pCustomer, Timestamp poActiveOnDateTime) throws ComponentException, ValidationException{
	    BillingAccount lBillingAccount = null;
	    Vector<BillingAccount> loOwnedBillingAccounts;
	    OrgNodeI loCustomerOrgNode = pCustomer;
	    
	    // iterate up the org node hierarchy until a primary billing account is found
	    // stop if the parent is null 
	    while(lBillingAccount == null) { 
	        
	    	// try to find out the owned billing accounts of the customer...
	        loOwnedBillingAccounts = getOwnedBillingAccounts(loCustomerOrgNode);	        
	                
	        // if not empty, search the primary billing account
	        if(!loOwnedBillingAccounts.isEmpty()) {
	            
	        	// iterate over customer's owned billing accounts to find the primary one...
	            for(Iterator<BillingAccount> iter = loOwnedBillingAccounts.iterator(); lBillingAccount == null && iter.hasNext(); ) {
	                BillingAccount loIterBillingAccount = iter.next();
	                // The first active primary account found on the nearest node wins. The search
	                // goes up one parent per pass and returns null when the top is reached without
	                // a match.
	                if(loIterBillingAccount.getPrimaryFlagI() == BillingAccountI.FlagIsSetChar && loIterBillingAccount.isActiveI(poActiveOnDateTime)) {
	                    // early exit
	                    lBillingAccount = loIterBillingAccount;
	                }
	            }
	        }   
	                
	        // continue with the parent even if there was found no local one!
	        loCustomerOrgNode = loCustomerOrgNode.getParentI();
	        // exit from the search if the top is reached!
	        if(loCustomerOrgNode == null) {
	            break;
	        }
	    }
	    
	    return lBillingAccount;
	}
	
    public BillingAccount getOwnedPrimaryBillingAccount(OrgNodeI pOrgNode) throws ComponentException, ValidationException{
        Vector<BillingAccount> loOwnedBillingAccounts = getOwnedBillingAccounts(pOrgNode);
        BillingAccount loBillingAccount = null; 
        
        if(!loOwnedBillingAccounts.isEmpty()) {
            Iterator<BillingAccount> iter = loOwnedBillingAccounts.iterator();
            // iterate over all the owned billing accounts
            while(iter.hasNext()) {
                BillingAccount loIterBillingAccount = iter.next(); 
                // look for the primary account
                if (loIterBillingAccount.getPrimaryFlagI() == BillingAccountI.FlagIsSetChar) {
                    loBillingAccount = loIterBillingAccount;
                }
            }
        }
        
        return loBillingAccount;
    }
    
	/**
	 * <code>getApplicableBillingAccounts</code> retrieves all those billing accounts directly or indirectly owned by customer.
	 * Indirect means, this method takes benefit from the principles of customer hierarchy, helping it to find the owner of the 
	 * top structure the customer belongs to, and getting all the billing accounts hanging at that structure, if the requested customer 
	 * belongs to a large account
	 * @param pCustomer the owner whose owned billing account we are searching for
	 * @param pOnlyOwned true - only return direct owned billing accounts
	 * @param pbOnlyActive true - only return billing accounts active now
	 */
	public Vector<BillingAccount> getApplicableBillingAccounts(OrgNodeI pCustomer, boolean pOnlyOwned, boolean pbOnlyActive) throws ComponentException {
		OrgNodeI lCustomerNode = pCustomer;
		Vector<BillingAccount> loBillingAccountsApplicable;
		
		if (pOnlyOwned) {
			loBillingAccountsApplicable = getOwnedBillingAccounts(lCustomerNode);
		} else {
			// After this loop lCustomerNode is the top node of the hierarchy, not pCustomer, so
			// the count, the head lookup and the owned accounts added below all start from that
			// top node.
			Iterator<OrgNodeI> loTreeIter = lCustomerNode.walkUpTheTreeI();
			while (loTreeIter.hasNext()) {
				lCustomerNode = loTreeIter.next();
			}

			Number countOfAllLAMembers = this.getCountOfAllLAMembers(lCustomerNode);

			// with exactly one billing account in the structure there is no need to query the whole structure
			if (countOfAllLAMembers.intValue() == 1) {
				loBillingAccountsApplicable = getOwnedBillingAccounts(lCustomerNode);
			} else {
				OrgNode lHeadOfLA = null;

				ArrayList<Long> lParams = new ArrayList<Long>(1);
				
				
				// A top node of root type is used directly as the head, which saves the head
				// query.
				if (lCustomerNode.getNodeTypeI() == NodeTypeI.RootI) {
					lHeadOfLA = (OrgNode) lCustomerNode;
				} else {
					lParams.add(Long.valueOf(lCustomerNode.getIDI()));
					// retrieve the Head of an LA structure, in case the requested customer is a member of an LA
					Vector<OrgNode> lQueryResult = (Vector<OrgNode>)AbstractFactory.readObjectsByQueryI(OrgNode.class, "getHeadOfLAstruct", lParams);
					if (!lQueryResult.isEmpty()) {
						lHeadOfLA = lQueryResult.firstElement();
					} else { // no head could be found; the given orgnode is an single account, take it as head
						lHeadOfLA = (OrgNode) lCustomerNode;
					}
				}
				// The list is reused and must hold exactly one value, the head id, for the second
				// named query.
				lParams.clear();
				lParams.add(Long.valueOf(lHeadOfLA.getIDI()));
				loBillingAccountsApplicable = AbstractFactory.readObjectsByQueryI(BillingAccount.class, "getAllBillAccountsOfLAstruct", lParams);
				
				// add new owned billing accounts, which the query cannot return yet
				Vector<BillingAccount> loBillingAccountsowned = getOwnedBillingAccounts(lCustomerNode);

				for (Iterator<BillingAccount> loBaIterator = loBillingAccountsowned.iterator();
						loBaIterator.hasNext();) {
					BillingAccount loBillingAccountowned = loBaIterator.next();
					// skip pointless duplicate filtering on existing billing accounts 	
					if (loBillingAccountowned.isNew() && !loBillingAccountsApplicable.contains(loBillingAccountowned)) {
						loBillingAccountsApplicable.add(loBillingAccountowned);
					}
				}
			}
		}
		
		// Active means active at the current server time. An empty result is returned as it is.
		if(pbOnlyActive && !loBillingAccountsApplicable.isEmpty()){
			
			Timestamp loNow = ServerTime.getCurrentTime();
			Vector<BillingAccount> loActiveBillingAccountsApplicable = new Vector<BillingAccount> (5);
			
			for(Iterator<BillingAccount> loBaIterator = loBillingAccountsApplicable.iterator(); loBaIterator.hasNext();){
				BillingAccount loBillingAccount = loBaIterator.next();
				if(loBillingAccount.isActiveI(loNow)){
					loActiveBillingAccountsApplicable.add(loBillingAccount);
				} 
			}
			loBillingAccountsApplicable = loActiveBillingAccountsApplicable;
		}
		
		return loBillingAccountsApplicable;
	}

    /**
     * The query counts billing accounts of the given customer and of every customer below it,
     * following CUSTOMER_ID_HIGH downwards. The single value binds to HEAD_CUSTOMER_ID.
     */
    private Number getCountOfAllLAMembers(OrgNodeI lCustomerNode) {
        ValueReadQuery lQuery = new ValueReadQuery();
        //create the query
        lQuery.setSQLString(GET_COUNT_ALL_BILLING_ACCOUNTS_OF_LA_STRUCT);
        lQuery.addArgument("HEAD_CUSTOMER_ID");
        List<Long> lParams = Collections.singletonList(lCustomerNode.getIDI());
        return (Number)TransactionContext.getCurrent().getUnitOfWork().executeQuery(lQuery, lParams);
    }
	
	/**
	 * Reads the raw billing account assignment records of a contract.
	 * 
	 * @param plContractId the contract id
	 * @param poValidFrom optional - only assignments not ended before this date if provided
	 * @param poValidTo optional - only assignments starting before this date if provided
	 * @return the matching database records
	 */
	public Vector<DatabaseRecord> getExplicitBillAccAssignments(long plContractId, Timestamp poValidFrom, Timestamp poValidTo) {
		
		// Each addArgument call is paired with a bind value added in the same order, because the
		// values are bound by position. With both dates the arguments are CONTRACT_ID, FROM_DATE
		// and TO_DATE, and the values are the id, poValidFrom and poValidTo.
		DataReadQuery loDataReadQuery = new DataReadQuery();
		ArrayList<Serializable> loBindValues = new ArrayList<Serializable>(3);
		StringBuilder lSQLQuery = new StringBuilder("SELECT * FROM BILLING_ACCOUNT_ASSIGNMENT ");
		lSQLQuery.append(" WHERE CONTRACT_ID = #CONTRACT_ID ");  
		loDataReadQuery.addArgument("CONTRACT_ID");
		loBindValues.add(Long.valueOf(plContractId));
		
		if(poValidFrom != null){
			// Together with the TO_DATE filter this keeps assignments that overlap the range from
			// poValidFrom to poValidTo. An assignment whose VALID_TO equals poValidFrom is
			// excluded, and one with no end is always kept.
			lSQLQuery.append(" AND (VALID_TO IS NULL OR (VALID_TO IS NOT NULL AND VALID_TO > #FROM_DATE )) ");
			loDataReadQuery.addArgument("FROM_DATE");
			loBindValues.add(poValidFrom);
		}
		
		if(poValidTo != null){
			lSQLQuery.append(" AND VALID_FROM < #TO_DATE  ");
			loDataReadQuery.addArgument("TO_DATE");
			loBindValues.add(poValidTo);
		}
		
		loDataReadQuery.setSQLString(lSQLQuery.toString());
		return (Vector<DatabaseRecord>)TransactionContext.getCurrent().getUnitOfWork().executeQuery(loDataReadQuery, loBindValues);
	}

	public Vector<BillingAccountAssignment> getExplicitBillAccAssignments(long plContractId, Timestamp poValidOnDateTime) throws ComponentException {
		ExpressionBuilder exprbuilder = new ExpressionBuilder();
		// Only the end of the assignment is checked here, so assignments starting after
		// poValidOnDateTime are also returned. A null time returns every assignment of the
		// contract.
		Expression expression = exprbuilder.get("_contract").get("_id").equal(plContractId);
		if(!NullConversion.isNull(poValidOnDateTime)){
			Expression expression2 = exprbuilder.get("_validToDate").notNull().and(exprbuilder.get("_validToDate").greaterThan(poValidOnDateTime));
			expression2 = expression2.or(exprbuilder.get("_validToDate").isNull());
			expression = expression.and(expression2);
		}
		return (Vector<BillingAccountAssignment>)
			AbstractFactory.readQueryObjects(BillingAccountAssignment.class, expression);
	}

	public void processAddress(PartyI pPartyI, JurisdictionI pJurisdiction, boolean pIsIncorporated) throws ComponentException, ValidationException {
		if (_useAuthenticator) {
			// The address is authenticated only when the registry flag is set. The taxation object
			// is created for this call and is not kept afterwards.
			PostalAddress lPostalAddress = (PostalAddress)pPartyI.getPostalAddressI();
			IndividualTaxation lIndividualTaxation = new IndividualTaxation();
			_APAAdmin.authenticate(lPostalAddress, lIndividualTaxation);
		}
	}

	/**
	 * Assigns the owner's actual payment arrangement to the billing account,
	 * using the default payment terms of its payment method.
	 * 
	 * @param poBillingAccount
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	public void setDefaultPaymentArrangement(BillingAccount poBillingAccount)
		throws ComponentException, ValidationException{
		
		//take customer specific PayArr and set it
		//on Billing Account
		OrgNodeI loOwner = poBillingAccount.getOwnerI(); 

		PaymentArrangementI loPayArrI = loOwner.getCustomerAccount().getActualPaymentArrangementI();
		
		if(loPayArrI == null){
			throw new ComponentException("CMS.BillingAccount.InvalidConditions.PaymentArrangementIsNull");
		}
		
		// If the default terms are null, setPaymentArrangement falls back to the condition marked
		// as default.
		PaymentTermsI paymentTerm = PaymentConfigurationAdministrator.getInstance().getDefaultPaymentTerms(loPayArrI.getPaymentMethodI().getIDI());
    	
    	setPaymentArrangement(poBillingAccount, loPayArrI , paymentTerm);
	}

	public void setPaymentArrangementSeqnoI(BillingAccount pBillingAccount, long pPaymentSeqno) throws ComponentException {
		OrgNodeI orgNode = pBillingAccount.getOwnerI();
		Vector<PaymentArrangementI> payments = orgNode.getCustomerAccount().getPaymentArrangements();
		// An owner with no payment arrangements leaves the account unchanged without an error. A
		// seqno that matches none raises CMS.RC6719 with that seqno.
		if (payments.isEmpty())
			return;
		
		for(int i=0, size=payments.size(); i<size; i++)
		{
			 PaymentArrangementI payment = payments.get(i);
			 if (payment.getIDI() == pPaymentSeqno) {
				 // A null term keeps the existing condition, or picks the default condition for a
				 // new assignment.
				 setPaymentArrangement(pBillingAccount, payment, null);
				 return;
			 }
		}
		throw new ComponentException("CMS.RC6719", new Object[]{Long.valueOf(pPaymentSeqno)});
	}

	public long getPaymentArrangementSeqnoI(BillingAccount pBillingAccount) throws ComponentException{
	
		Vector<BillingAccountPaymentArrangement> paymentArrangements = pBillingAccount.getPaymentArrangements();
		// Long.MIN_VALUE means no assignment. Otherwise the id of the payment method of the first
		// assignment is returned.
		if(paymentArrangements.isEmpty()) return Long.MIN_VALUE;
		
		BillingAccountPaymentArrangement paymentArrangement = paymentArrangements.firstElement();
		return paymentArrangement.getPaymentMethod().getIDI(); 
	}

	/**
	 * 
	 * @param pBillingAccount
	 * @param pPayment the payment arrangement; if null the owner's actual one is used for a new assignment
	 * @param pTerm the payment term; if null the default payment condition is used for a new assignment
	 * @throws ComponentException
	 */
	public void setPaymentArrangement(BillingAccount pBillingAccount, PaymentArrangementI pPayment, PaymentTermsI pTerm) throws ComponentException {
	    // Only the first payment arrangement assignment is ever changed. A new one is created only
	    // when the account has none.
	    Vector<BillingAccountPaymentArrangement> paymentArrangements = pBillingAccount.getPaymentArrangements();
	    PaymentArrangementI lPayment = pPayment;
	    // assign new payment arrangement
	    if (paymentArrangements.isEmpty()) {
	    	// payment seqno is not given -> copy information from customer
	        if (pPayment == null) {
				lPayment = pBillingAccount.getOwnerI().getCustomerAccount().getActualPaymentArrangementI();
	            lPayment = (PaymentArrangementI)lPayment.getInstanceForUpdate();
	        }
            PaymentMethodI method = lPayment.getPaymentMethodI();
            ExpressionBuilder paymentCondition = new ExpressionBuilder();
            Expression exp;
        	// Without a term, the condition of this method whose default marker is set is used. If
        	// no condition is found, an error naming the method, and the term when given, is
        	// raised.
        	if (pTerm != null) {
        		exp = paymentCondition.get("_paymentMethodId").equal(method.getIDI())
				.and(paymentCondition.get("_paymentTermId").equal(pTerm.getIDI()));
        	} else {
        		exp = paymentCondition.get("_paymentMethodId").equal(method.getIDI())
				.and(paymentCondition.get("_default").notNull());
        	}
            PaymentCondition condition = (PaymentCondition)
                AbstractFactory.readQueryObject(PaymentCondition.class, exp);
            if (condition == null) {
            	if (pTerm != null) {
            		throw new ComponentException("CMS.Accounting.PaymentConditionNotFound",
            				new Object[]{Long.valueOf(method.getIDI()), 
            				method.getNameI(), 
            				Long.valueOf(pTerm.getIDI()), 
            				pTerm.getNameI()});
            	} else {
	                throw new ComponentException("CMS.Accounting.PaymentConditionNotFound",
	                        new Object[]{Long.valueOf(method.getIDI()), method.getNameI()});
            	}
            }
            BillingAccountPaymentArrangement assignPaymentArrangement = (BillingAccountPaymentArrangement) AbstractFactory.createObject(BillingAccountPaymentArrangement.class);
            assignPaymentArrangement.setBillingAccount(pBillingAccount);
            pBillingAccount.addPaymentArrangement(assignPaymentArrangement);            
            assignPaymentArrangement.setPaymentMethod(lPayment);
            assignPaymentArrangement.setPaymentCondition(condition);
		    // The new assignment is valid from the current server date.
		    assignPaymentArrangement.setValidFrom(ServerTime.getCurrentDate());
	    }
	    // change payment arrangement assignment
	    else {
	        PaymentArrangementAssignment assignPaymentArrangement = paymentArrangements.firstElement();
            // do not clone an already updated payment arrangement assignment
	        if (! assignPaymentArrangement.isCloneForUpdate()) {
	            assignPaymentArrangement = (PaymentArrangementAssignment)assignPaymentArrangement.getInstanceForUpdate();
	        }
	        // change payment seqno
	        if (lPayment != null) {
	        	assignPaymentArrangement.setPaymentMethod(lPayment);
	        }
	        // change payment term
		    if (pTerm != null) {
		        // The condition is searched with the payment method of the current condition, not
		        // with the lPayment just set above. A term change alone therefore keeps the
		        // condition's existing method.
		        PaymentMethodI method = assignPaymentArrangement.getPaymentCondition().getPaymentMethod();
		        ExpressionBuilder paymentCondition = new ExpressionBuilder();
		        Expression exp = paymentCondition.get("_paymentMethodId").equal(method.getIDI())
		                		.and(paymentCondition.get("_paymentTermId").equal(pTerm.getIDI()));
		        PaymentCondition condition = (PaymentCondition)
		             AbstractFactory.readQueryObject(PaymentCondition.class, exp);
		         if (condition == null) {
			         throw new ComponentException("CMS.Accounting.PaymentConditionNotFound",
			                 new Object[]{Long.valueOf(method.getIDI()), method.getNameI(), Long.valueOf(pTerm.getIDI()), pTerm.getNameI()});
		         }
		         assignPaymentArrangement.setPaymentCondition(condition);
		    }
	    }
	}

	/**
	 * Whenever you use this method always have in mind this method
	 * also sets a payment condition (with the payment method which has
	 * been used to find this condition)!
	 */
	public void setTermCodeI(BillingAccount pBillingAccount, PaymentTermsI pTerm) throws ComponentException {
		// A null arrangement keeps the existing payment method. If the account has no assignment
		// yet, the owner's actual arrangement is taken.
		setPaymentArrangement(pBillingAccount, null, pTerm);
	}

	public PaymentTermsI getPaymentTerm(BillingAccount pBillingAccount){
		
		Vector<BillingAccountPaymentArrangement> paymentArrangements
			= pBillingAccount.getPaymentArrangements();
		// Returns null when the account has no payment arrangement assignment. Otherwise only the
		// first assignment is read.
		if(paymentArrangements.isEmpty()) return null;
		
		BillingAccountPaymentArrangement paymentArrangement = paymentArrangements.firstElement();
		return paymentArrangement.getPaymentCondition().getPaymentTerm();
	}


	/**
	 * Returns the bill cycle proposed for the given party type.
	 */
	public BillCycleI getProposedBillCycleForPartyType(String pPartyType) {
	    return BillCycle.getProposedBillCycleForPartyType(pPartyType);
	}

	/**
	 * creates or updates a primary billing account. In either case Billing Account / Version attributes
	 * will be defaulted.
	 *    
	 * @param poOwner the owner of the billing account
	 * @param psBillingAccountPublicKey Public Key of the Billing Account
	 * @return BillingAccount the found or created billing account
	 * @throws ComponentException
	 */
    public BillingAccount checkCreateDefaultPrimaryBillingAccount(OrgNodeI poOwner, String psBillingAccountPublicKey) throws ComponentException {
		// The version added when an inactive account is reactivated starts now.
		return checkCreateDefaultPrimaryBillingAccount(poOwner, psBillingAccountPublicKey, ServerTime.getCurrentTime());
	}

    /**
     * @param pValidFrom start of the active version added to an existing inactive billing account
     * @see BillingAdministrator#checkCreateDefaultPrimaryBillingAccount(OrgNodeI, String)
     */
    public BillingAccount checkCreateDefaultPrimaryBillingAccount(OrgNodeI poOwner, String psBillingAccountPublicKey, Timestamp pValidFrom) throws ComponentException {
        BillingAccount loBillingAccount = null;
    	BillingAccountVersion loBillingAccountVersion;
    	
        /**
    	 * Find a Billing Account (version) and creates an active version if there is not one yet
    	 */
    	if (!poOwner.isNew()) {
    		loBillingAccount = getOwnedPrimaryBillingAccount(poOwner);
    	}
    	if (loBillingAccount != null) {
			Timestamp loNow = ServerTime.getCurrentTime();
			// An inactive primary is reactivated with a copy of its current version, set to 'A'
			// and valid from pValidFrom. The public key passed in is not applied to an existing
			// account.
			if (!loBillingAccount.isActiveI(loNow)) {
    			loBillingAccount.checkValidStateTransition(BillingAccountVersionI.Active, true, loNow);
                loBillingAccountVersion = (BillingAccountVersion)AbstractFactory.createObject(BillingAccountVersion.class);
                loBillingAccountVersion.copyFromI(loBillingAccount.getCurrentVersionI(loNow));
                loBillingAccountVersion.setStatusI(BillingAccountVersionI.Active);
                loBillingAccountVersion.setValidFromDateI(pValidFrom);
                loBillingAccountVersion.setBillingAccountI(loBillingAccount);
                loBillingAccount.addVersionI(loBillingAccountVersion);
			}
    		return loBillingAccount;
    	}
        loBillingAccount = (BillingAccount)AbstractFactory.createObject(BillingAccount.class);
        loBillingAccountVersion = (BillingAccountVersion) AbstractFactory.createObject(BillingAccountVersion.class);
        // mark new billing account as primary one!
        loBillingAccount.setPrimaryFlagI(BillingAccountI.FlagIsSetChar);
        loBillingAccount.setOwnerI(poOwner);
        loBillingAccount.setPublicKeyI(psBillingAccountPublicKey);
        loBillingAccount.checkSetDefaults();
        // This is set after checkSetDefaults, so a true registry flag overrides the default. A
        // false flag leaves the default as it is.
        if (_callDetailsFlagDefault) {
            loBillingAccount.setCallDetailsFlagI(BillingAccountI.FlagIsSetChar);
        }
        loBillingAccountVersion.setBillingAccountI(loBillingAccount);
        loBillingAccountVersion.setStatusI(BillingAccountVersionI.Active);
        // default these values with the owners...
        loBillingAccountVersion.setIndividualTaxFromIndI(BillingAccountVersionI.IndividualTaxCustomer);
        loBillingAccountVersion.setTaxExemptFromIndI(BillingAccountVersionI.TaxExemptCustomer);
        loBillingAccount.addVersionI(loBillingAccountVersion);
        return loBillingAccount;
    }

    /**
     * 
     * @see BillingAdministrator#checkCreateDefaultPrimaryBillingAccount(OrgNodeI, String)
     */
    public BillingAccount checkCreateDefaultSecondaryBillingAccount(OrgNodeI pOwner, String pBAPublicKey, char pPurpose) throws ComponentException {
        BillingAccount foundBillingAccount = null;
        Vector<BillingAccount> billingAccounts = getOwnedBillingAccounts(pOwner);
        Iterator<BillingAccount> billingAccountIter = billingAccounts.iterator();
        while (billingAccountIter.hasNext()) {
            BillingAccount billingAccount = billingAccountIter.next();
            // The first owned account whose invoice indicator equals pPurpose is reused, even if
            // it is the primary one. Its public key is left unchanged.
            if (billingAccount.getInvoiceIndicatorI() == pPurpose) {
                foundBillingAccount = billingAccount;
                break;
            }
        }
        if (foundBillingAccount != null) {
            Timestamp now = ServerTime.getCurrentTime();
            if (!foundBillingAccount.isActiveI(now)) {
                foundBillingAccount.checkValidStateTransition(BillingAccountVersionI.Active, true, now);
                BillingAccountVersion foundBillingAccountVersion = (BillingAccountVersion)AbstractFactory.createObject(BillingAccountVersion.class);
                foundBillingAccountVersion.copyFromI(foundBillingAccount.getCurrentVersionI(now));
                foundBillingAccountVersion.setStatusI(BillingAccountVersionI.Active);
                // A reactivated secondary account always starts at the current time, unlike the
                // primary, whose start can be passed in.
                foundBillingAccountVersion.setValidFromDateI(now);
                foundBillingAccountVersion.setBillingAccountI(foundBillingAccount);
                foundBillingAccount.addVersionI(foundBillingAccountVersion);
            }
            return foundBillingAccount;
        }
        BillingAccount newBillingAccount = (BillingAccount)AbstractFactory.createObject(BillingAccount.class);
        BillingAccountVersion newBillingAccountVersion = (BillingAccountVersion)AbstractFactory.createObject(BillingAccountVersion.class);
        // Any value other than 'X' leaves the account out of the primary lookups, which compare
        // the flag with 'X'.
        newBillingAccount.setPrimaryFlagI(Character.MAX_VALUE);
        newBillingAccount.setOwnerI(pOwner);
        newBillingAccount.setPublicKeyI(pBAPublicKey);
        newBillingAccount.checkSetDefaults();
        newBillingAccount.setInvoiceIndicatorI(pPurpose);
        newBillingAccountVersion.setBillingAccountI(newBillingAccount);
        newBillingAccountVersion.setStatusI(BillingAccountVersionI.Active);
        newBillingAccountVersion.setIndividualTaxFromIndI(BillingAccountVersionI.IndividualTaxCustomer);
        newBillingAccountVersion.setTaxExemptFromIndI(BillingAccountVersionI.TaxExemptCustomer);
        newBillingAccount.addVersionI(newBillingAccountVersion);
        return newBillingAccount;
    }

    /**
     * <code>preMoveCustomerBranch</code> finishes the explicit assignments which would cross the border of the
     * moved branch before the node change is issued.
     *
     * <br><b>Postconditions:</b>
     * <br>- contract assignments of the branch below poCustomer only point to billing accounts of the branch
     * <br>- billing accounts of the branch are only assigned to contracts of the branch
     *
     * @param poCustomer the moved customer node
     * @throws ComponentException
     */
    public void preMoveCustomerBranch(OrgNodeI poCustomer) throws ComponentException {
    	
    	Vector<BillingAccount> loBillingAccountsOwnedByCustomer = null;
    	Vector<BillingAccountAssignment> loExplicitAssignments = null;
    	Timestamp loNow = ServerTime.getCurrentTime();
    	ContractI loContract= null;
    	BillingAccountAssignment loBillingAccountAssignment = null;
    
    	BillingAccount loBillingAccount = null;
    	
    	// Long.MIN_VALUE as the parent id means there is no parent. A node with no parent and no
    	// children has no branch border that any assignment could cross.
    	if ((poCustomer.getParentId() == Long.MIN_VALUE) && (! poCustomer.hasChildrenI())) {
    		return;
    	}
    	
    	/**
		 * collect the billing accounts and contracts owned by the whole branch starting at poCustomer
		 */

    	HashSet<BillingAccount> loBillingAccountOwnedByBranch = new HashSet<BillingAccount>(getOwnedBillingAccounts(poCustomer));
    	HashSet<ContractI> loContractsOwnedByBranch = new HashSet<ContractI>(poCustomer.getContractsI());
    	
    	/*
    	 * add all customers from the customer subtree to the previous set
    	 */
    	ArrayList<OrgNodeI> loCustomerSubTree = new ArrayList<OrgNodeI>();
    	poCustomer.getSubTree(loCustomerSubTree);
    	for (Iterator<OrgNodeI> loCustTreeIterator = loCustomerSubTree.iterator(); loCustTreeIterator.hasNext();) {
    		OrgNodeI loCustomerOrgNode = loCustTreeIterator.next();
    		loBillingAccountsOwnedByCustomer = getOwnedBillingAccounts(loCustomerOrgNode);
			// Only a null list of owned accounts is skipped here.
			if (loBillingAccountsOwnedByCustomer != null) {
				loBillingAccountOwnedByBranch.addAll(loBillingAccountsOwnedByCustomer);
			}/**
			 * add all contracts from the specific customer to the previous contract set for this subtree
			 */
			loContractsOwnedByBranch.addAll(loCustomerOrgNode.getContractsI());
		}

        /**
         * iterate over the contract ids and fetch their current (non-deactivated) bill account assignments
         */
		for (Iterator<ContractI> loOwnedContractIterator = loContractsOwnedByBranch.iterator(); loOwnedContractIterator.hasNext();) {
			loContract = loOwnedContractIterator.next();
			// Only assignments not yet ended at loNow are checked.
			loExplicitAssignments = this.getExplicitBillAccAssignments(loContract.getIDI(), loNow);
			if (!loExplicitAssignments.isEmpty()) {
				/**
				 * deactivate all contract bill account assignments which point not to one of the
				 * "migrated" billing accounts
				 */
				for (Iterator<BillingAccountAssignment> loExplicitAssignmentsIterator = loExplicitAssignments.iterator();
						loExplicitAssignmentsIterator.hasNext();) {
					loBillingAccountAssignment = loExplicitAssignmentsIterator.next();
					// isContained compares by ID rather than by equals, so a different instance of
					// the same row, such as an update clone, still counts as inside the branch.
					if (! this.isContained(loBillingAccountOwnedByBranch, loBillingAccountAssignment.getBillingAccountI())) {
						loBillingAccountAssignment = (BillingAccountAssignment)loBillingAccountAssignment.getInstanceForUpdate();
						loBillingAccountAssignment.finish(loNow);
					}
				}
			}
		}
        /**
         * iterate over all owned bill accounts and finish their assignments to contracts outside the branch
         */
		for (Iterator<BillingAccount> loBillingAccountIterator = loBillingAccountOwnedByBranch.iterator();
				loBillingAccountIterator.hasNext();) {
			loBillingAccount = loBillingAccountIterator.next();
			loExplicitAssignments = loBillingAccount.getExplicitAssignments();
			for (Iterator<BillingAccountAssignment> loExplicitAssignmentsIterator = loExplicitAssignments.iterator();
					loExplicitAssignmentsIterator.hasNext();) {
				loBillingAccountAssignment = loExplicitAssignmentsIterator.next();
				/**
				 * it has to be deactivated, if it does not point to one of the
				 * "migrated" contracts
				 */
				if (! isContained(loContractsOwnedByBranch, loBillingAccountAssignment.getContractI())) {
					// The first loop may already have cloned and finished this assignment. An
					// existing update clone is reused rather than cloned a second time.
					if (! loBillingAccountAssignment.isCloneForUpdate()) {
						loBillingAccountAssignment = (BillingAccountAssignment)loBillingAccountAssignment.getInstanceForUpdate();
					}
					loBillingAccountAssignment.finish(loNow);
				}
			}
		}
	}

	public void postCustomerDeactivation(OrgNodeI poCustomer) throws ComponentException {
		this.postCustomerDeactivation(poCustomer, null);
	}

	/*
	 * Inactivates the billing accounts of the customer and finishes the current
	 * bill account assignments of its contracts.
	 */
	public void postCustomerDeactivation(OrgNodeI poCustomer, Timestamp pLastBillingDate) throws ComponentException {
		Timestamp loNow = ServerTime.getCurrentTime();
		/**
		 * either NOW or - if given - the last billing date
		 */
    	if(!NullConversion.isNull(pLastBillingDate)) {
    		loNow = pLastBillingDate;
    	}

		// Contracts are read before the owned billing accounts are inactivated. Their assignments
		// that are still open at loNow are then finished from the contract side, which also covers
		// assignments to accounts of other customers.
		Vector<ContractI> loContractsOwnedByCustomer = poCustomer.getContractsI();
	    this.inactivateBAandAssignments(poCustomer, loNow);
        /**
         * iterate over the contract ids and finish all their current bill account assignments. 
         */
		Vector<BillingAccountAssignment> loBaAssignments = null;
		for (Iterator<ContractI> loOwnedContractIterator = loContractsOwnedByCustomer.iterator();
			loOwnedContractIterator.hasNext();) {
			ContractI loContract = loOwnedContractIterator.next();
			loBaAssignments = this.getExplicitBillAccAssignments(loContract.getIDI(), loNow);
			if (! loBaAssignments.isEmpty()) {
				for (Iterator<BillingAccountAssignment> loBaAssignmentsIterator = loBaAssignments.iterator();
						loBaAssignmentsIterator.hasNext();) {
					BillingAccountAssignment loBillingAccountAssignment = loBaAssignmentsIterator.next();
					loBillingAccountAssignment.finish(loNow);
				}
			}
		}
	}

	/**
	 * Inactivates the billing accounts of the customer and finishes their assignments as of now.
	 * @param poCustomer
	 */
	public void postCustomerReturnToInterest(OrgNodeI poCustomer) throws ComponentException {
	    Timestamp loNow = ServerTime.getCurrentTime();
	    this.inactivateBAandAssignments(poCustomer, loNow);
	}

	/**
	 * first of all it finishes billing accountassignments prior to finish billing account itself and creates a new version with a
	 * validfrom-timestamp which matches the assignments their validto-timestamps
	 *  
	 * @param poCustomer
	 * @param poNow
	 * 
	 */
	public void inactivateBAandAssignments(OrgNodeI poCustomer, Timestamp poNow)
			throws ComponentException {
		BillingAccount loBillingAccount;
		BillingAccountVersion loBillingAccountVersion;
		BillingAccountVersion loCurrentBillingAccountVersion;
		BillingAccount loPrimaryBillingAccount = null;
	    Vector<BillingAccount> loBillingAccountsOwnedByCustomer;
	    loBillingAccountsOwnedByCustomer = getOwnedBillingAccounts(poCustomer);
	    Iterator<BillingAccount> loBillingAccountIterator = loBillingAccountsOwnedByCustomer.iterator();
	    while (loBillingAccountIterator.hasNext()) {
	    	loBillingAccount = loBillingAccountIterator.next();
	    	// skip already inactive billing accounts
	    	if (loBillingAccount.isActiveI(poNow)) {
		    	// finish all their current bill account assignments
		    	loBillingAccount.finishExplicitAssignmentsI(poNow);
		    	// the primary billing account is inactivated after all others
		    	if(loBillingAccount.isPrimaryI()) {
		    		loPrimaryBillingAccount = loBillingAccount;
		    		continue;
		    	}
		    	// validate transition into INACTIVE state and add version
	    		loBillingAccount.checkValidStateTransition(BillingAccountVersionI.Inactive, false, poNow);
	            loCurrentBillingAccountVersion = (BillingAccountVersion)loBillingAccount.getCurrentVersionI(poNow);
	        	// An active account without a current version cannot get an inactive successor
	        	// version, so an error is raised.
	        	if (loCurrentBillingAccountVersion == null) {
	        		throw new ComponentException("CMS.BillingAccount.NoCurrentVersionFound");
	        	}
	            loBillingAccountVersion=(BillingAccountVersion)AbstractFactory.createObject(BillingAccountVersion.class);
	            loBillingAccountVersion.copyFromI(loCurrentBillingAccountVersion);
	            loBillingAccountVersion.setValidFromDateI(poNow);
	            loBillingAccountVersion.setStatusI(BillingAccountVersionI.Inactive);
	            loBillingAccount.addVersionI(loBillingAccountVersion);
	    	}
	    }
        /**
         * handle the primary billing account yet separately
         */
        if (loPrimaryBillingAccount != null) {
        	loPrimaryBillingAccount.checkValidStateTransition(BillingAccountVersionI.Inactive, false, poNow);
            loCurrentBillingAccountVersion = (BillingAccountVersion)loPrimaryBillingAccount.getCurrentVersionI(poNow);
        	if (loCurrentBillingAccountVersion == null) {
        		throw new ComponentException("CMS.BillingAccount.NoCurrentVersionFound");
        	}
        	// only add an inactive version if the current version is not new
        	if((loCurrentBillingAccountVersion.isNew()) == false) {
	            loBillingAccountVersion=(BillingAccountVersion)AbstractFactory.createObject(BillingAccountVersion.class);
	            loBillingAccountVersion.copyFromI(loCurrentBillingAccountVersion);
	            loBillingAccountVersion.setStatusI(BillingAccountVersionI.Inactive);
	            loBillingAccountVersion.setValidFromDateI(poNow);
	            loPrimaryBillingAccount.addVersionI(loBillingAccountVersion);
        	}
        }
	}
	/**
	 * Returns false when either argument is null. Elements are compared by ID one by one and must
	 * be AbstractDomainObject instances.
	 */
	public boolean isContained(Collection<? extends AbstractDomainObjectI> poCollection, AbstractDomainObjectI poAbstractObject) {
		if ((poCollection == null) || (poAbstractObject == null)) {
			return false;
		}
		Iterator<? extends AbstractDomainObjectI> loIterator = poCollection.iterator();
		long lId = poAbstractObject.getIDI();
		AbstractDomainObject loObjectInCollection = null;
		while (loIterator.hasNext()) {
			loObjectInCollection = (AbstractDomainObject)loIterator.next();
			if (lId == loObjectInCollection.getIDI()) {
				return true;
			}
		}
		return false;	
	}
}
