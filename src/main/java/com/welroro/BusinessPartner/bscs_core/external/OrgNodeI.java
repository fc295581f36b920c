package com.welroro.BusinessPartner.bscs_core.external;

import com.ericsson.securityServer.protectionmode.Protectable;
import com.welroro.Billing.bscs_core.external.BillingAccountI;
import com.welroro.BusinessPartner.bscs_core.CustomerAccount;
import com.welroro.BusinessPartner.bscs_core.CustomerProtectionStatusHistory;
import com.welroro.BusinessPartner.bscs_core.PartyRole;
import com.welroro.CommonDomain.bscs_core.external.CrossDomainTreeNodeI;
import com.welroro.CommonDomain.bscs_core.external.ReasonI;
import com.welroro.CommonDomain.bscs_core.external.StatusI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.MarketSegment.bscs_core.external.WelcomeProcedureI;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Promotions.bscs_core.external.SubscriptionFeeReductionI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.nls.LanguageI;
import com.welroro.cms.audit.Auditable;

import java.sql.Timestamp;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

/**
 * A node of the customer hierarchy. Its position is reported by getNodeTypeI as a NodeTypeI. Tree
 * navigation comes both from CrossDomainTreeNodeI, bound to OrgNodeI for both type parameters, and
 * from the I-suffixed methods here. Most accessors declare ComponentException and
 * ValidationException. Methods further down that declare neither can only fail with unchecked
 * exceptions, because an implementing method may not throw checked exceptions that the interface
 * method does not declare.
 */
public interface OrgNodeI extends AbstractDomainObjectI,
        CrossDomainTreeNodeI<OrgNodeI, OrgNodeI>, Protectable, Auditable {
	/**
	 * Method null implementation
	 * @param visitorI OrgNodeVisitorI
	 * @param levelI int
	 * @exception com.welroro.ccb.func.ect.ComponentException
	 * @exception com.welroro.ccb.func.ect.ValidationException
	 */
	public void acceptI(OrgNodeVisitorI visitorI, int levelI) 
		throws ComponentException, ValidationException;

	/**
	 * Method null implementation
	 * @exception com.welroro.ccb.func.ect.ComponentException
	 * @exception com.welroro.ccb.func.ect.ValidationException
	 */
	public void removeFromParentI()
		throws ComponentException, ValidationException;

	/**
	 * Method null implementation
	 * @param orgNodeI OrgNodeI
	 * @exception com.welroro.ccb.func.ect.ComponentException
	 * @exception com.welroro.ccb.func.ect.ValidationException
	 */
	public void setParentI(OrgNodeI orgNodeI)
		throws ComponentException, ValidationException;

	/**
	 * Method null implementation
	 * @param orgNodeI OrgNodeI
	 * @exception com.welroro.ccb.func.ect.ComponentException
	 * @exception com.welroro.ccb.func.ect.ValidationException
	 */
	public void addChildI(OrgNodeI orgNodeI)
		throws ComponentException, ValidationException;

	/**
	 * Method null implementation
	 * @exception com.welroro.ccb.func.ect.ComponentException
	 * @exception com.welroro.ccb.func.ect.ValidationException
	 * @return java.util.Iterator
	 */
	public Iterator<OrgNodeI> walkUpTheTreeI()
		throws ComponentException, ValidationException;

	/**
	 * Method null implementation
	 * @exception com.welroro.ccb.func.ect.ComponentException
	 * @exception com.welroro.ccb.func.ect.ValidationException
	 * @return java.util.Iterator
	 */
	public Iterator<OrgNodeI> traverseInPreorderI()
		throws ComponentException, ValidationException;

	/**
	 * Method null implementation
	 * @exception com.welroro.ccb.func.ect.ComponentException
	 * @exception com.welroro.ccb.func.ect.ValidationException
	 * @return java.util.Iterator
	 */
	public Iterator<OrgNodeI> traverseInPostorderI()
		throws ComponentException, ValidationException;

	/**
	 * Method null implementation
	 * @param partyI PartyI
	 * @param addressRoleI AddressRoleI [] 
	 * @exception com.welroro.ccb.func.ect.ComponentException
	 * @exception com.welroro.ccb.func.ect.ValidationException
	 */
	public void addPartyI(PartyI partyI, AddressRoleI[] addressRoleI)
		throws ComponentException, ValidationException;

	/**
	 * Method null implementation
	 * @param addressRoleI AddressRoleI
	 * @exception com.welroro.ccb.func.ect.ComponentException
	 * @exception com.welroro.ccb.func.ect.ValidationException
	 * @return PartyI
	 */
	public PartyI getPartyI(AddressRoleI addressRoleI) 
		throws ComponentException, ValidationException;

	/**
	 * Method null implementation
	 * @exception com.welroro.ccb.func.ect.ComponentException
	 * @exception com.welroro.ccb.func.ect.ValidationException
	 * @return Vector
	 */
	public Vector<PartyI> getPartiesI()	
		throws ComponentException, ValidationException;

	/**
	 * Method null implementation
	 * @param partyI PartyI
	 * @exception com.welroro.ccb.func.ect.ComponentException
	 * @exception com.welroro.ccb.func.ect.ValidationException
	 */
	public void addUserInstallationAddressI(PartyI partyI)
		throws ComponentException, ValidationException;

	/**
	 * Method null implementation
	 * @exception com.welroro.ccb.func.ect.ComponentException
	 * @exception com.welroro.ccb.func.ect.ValidationException
	 * @return java.lang.String
	 */
	public java.lang.String getDefaultDisplayNameI()
		throws ComponentException, ValidationException;

	/**
	 * Method null implementation
	 * @exception com.welroro.ccb.func.ect.ComponentException
	 * @exception com.welroro.ccb.func.ect.ValidationException
	 * @return StatusI
	 */
	public StatusI getStatusI()
		throws ComponentException, ValidationException;

	/**
	 * Method null implementation
	 * @exception com.welroro.ccb.func.ect.ComponentException
	 * @exception com.welroro.ccb.func.ect.ValidationException
	 * @return long
	 */
	public long getLevelI()
		throws ComponentException, ValidationException;

	/**
	 * Method null implementation
	 * @exception com.welroro.ccb.func.ect.ComponentException
	 * @exception com.welroro.ccb.func.ect.ValidationException
	 * @return String
	 */
	public java.lang.String getLevelNameI()
		throws ComponentException, ValidationException;

	/**
	 * Method null implementation
	 * @exception com.welroro.ccb.func.ect.ComponentException
	 * @exception com.welroro.ccb.func.ect.ValidationException
	 * @return boolean
	 */
	public boolean checkIsDuplicateI()
		throws ComponentException, ValidationException;

	/**
	 * Method null implementation
	 * @exception com.welroro.ccb.func.ect.ComponentException
	 * @exception com.welroro.ccb.func.ect.ValidationException
	 * @return boolean
	 */
	public boolean isContractResponsibleI()
		throws ComponentException, ValidationException;

	/**
	 * Method null implementation
	 * @exception com.welroro.ccb.func.ect.ComponentException
	 * @exception com.welroro.ccb.func.ect.ValidationException
	 * @return boolean
	 */
	public boolean isPaymentResponsibleI()
		throws ComponentException, ValidationException;

	/**
	 *  Get the org node that is responsible for payment. Would be different from itself for reseller.
	 * 
	 * @precondition None
	 * @postcondition None
	 * @liability None
	 */
	public OrgNodeI getPaymentResponsibleI()
		throws ComponentException, ValidationException;

	/**
	 * Method null implementation
	 * @exception com.welroro.ccb.func.ect.ComponentException
	 * @exception com.welroro.ccb.func.ect.ValidationException
	 */
	public void changeStatusI(
		int p_status,
		ReasonI p_reason,
		String p_name)
		throws ComponentException, ValidationException;

	/**
	 * Method null implementation
	 * @exception com.welroro.ccb.func.ect.ComponentException
	 * @exception com.welroro.ccb.func.ect.ValidationException
	 * @return NodeTypeI
	 */
	public NodeTypeI getNodeTypeI() 
		throws ComponentException, ValidationException;

	/**
	 * Method null implementation
	 * @exception com.welroro.ccb.func.ect.ComponentException
	 * @exception com.welroro.ccb.func.ect.ValidationException
	 * @return java.lang.String
	 */
	public java.lang.String getCustCodeI()
		throws ComponentException, ValidationException;

	/**
	 * Method null implementation
	 * @exception com.welroro.ccb.func.ect.ComponentException
	 * @exception com.welroro.ccb.func.ect.ValidationException
	 * @return long
	 */
	public long getCustomerIdI()
		throws ComponentException, ValidationException;

	/**
	 * Returns all of its child OrgNodes
	 * @exception com.welroro.ccb.func.ect.ComponentException
	 * @exception com.welroro.ccb.func.ect.ValidationException
	 * @return Vector
	 */
	public Vector<OrgNodeI> getChildNodesI()
		throws ComponentException, ValidationException;

	/**
	 * Returns whether or not this node has parent node defined.
	 * @exception com.welroro.ccb.func.ect.ComponentException
	 * @exception com.welroro.ccb.func.ect.ValidationException
	 * @return boolean
	 */
	public boolean hasParentI()
		throws ComponentException, ValidationException;

	/**
	 * Returns whether or not this node has child nodes defined.
	 * @return boolean
	 */
	public boolean hasChildrenI();

	/**
	 * Method null implementation
	 * @exception com.welroro.ccb.func.ect.ComponentException
	 * @exception com.welroro.ccb.func.ect.ValidationException
	 * @return java.lang.String
	 */
	public java.lang.String getUserOfLastModificationI()
		throws ComponentException, ValidationException;

	/**
	 * Method null implementation
	 * @exception com.welroro.ccb.func.ect.ComponentException
	 * @exception com.welroro.ccb.func.ect.ValidationException
	 * @return java.lang.String
	 */
	public java.lang.String getUserOfCreationI()
		throws ComponentException, ValidationException;

	/**
	 * Method null implementation
	 * @exception com.welroro.ccb.func.ect.ComponentException
	 * @exception com.welroro.ccb.func.ect.ValidationException
	 * @return long
	 */
	public long getModificationDateI()
		throws ComponentException, ValidationException;

	/**
	 * Method null implementation
	 * @exception com.welroro.ccb.func.ect.ComponentException
	 * @exception com.welroro.ccb.func.ect.ValidationException
	 * @return long
	 */
	public long getCreationDateI()
		throws ComponentException, ValidationException;

	/**
	 * Method null implementation
	 * @exception com.welroro.ccb.func.ect.ComponentException
	 * @exception com.welroro.ccb.func.ect.ValidationException
	 * @return CustomerGroupI
	 */
	public CustomerGroupI getCustomerGroupI() 
		throws ComponentException, ValidationException;

	/**
	 * Method null implementation
	 * @return TradeI
	 */
	public TradeI getTradeI();

	/**
	 * Method null implementation
	 * @return AreaI
	 */
	public AreaI getAreaI();

	/**
	 * Method null implementation
	 * @param customerGroupI CustomerGroupI
	 * @exception com.welroro.ccb.func.ect.ComponentException
	 * @exception com.welroro.ccb.func.ect.ValidationException
	 */
	public void setCustomerGroupI(CustomerGroupI customerGroupI)
		throws ComponentException, ValidationException;

	/**
	 * Method null implementation
	 * @param tradeI TradeI
	 * @exception com.welroro.ccb.func.ect.ComponentException
	 * @exception com.welroro.ccb.func.ect.ValidationException
	 */
	public void setTradeI(TradeI tradeI)
		throws ComponentException, ValidationException;

	/**
	 * Method null implementation
	 * @param areaI AreaI
	 * @exception com.welroro.ccb.func.ect.ComponentException
	 * @exception com.welroro.ccb.func.ect.ValidationException
	 */
	public void setAreaI(AreaI areaI)
		throws ComponentException, ValidationException;

	/**
	 * Method null implementation
	 * @exception com.welroro.ccb.func.ect.ComponentException
	 * @exception com.welroro.ccb.func.ect.ValidationException
	 * @return Vector
	 */
	public Vector<ContractI> getContractsI()
		throws ComponentException, ValidationException;

	/**
	 * Method null implementation
	 * @param contractI ContractI
	 * @exception com.welroro.ccb.func.ect.ComponentException
	 * @exception com.welroro.ccb.func.ect.ValidationException
	 */
	public void addContractI(ContractI contractI)
		throws ComponentException, ValidationException;

	/**
	 * Method null implementation
	 * @param contractI ContractI
	 * @exception com.welroro.ccb.func.ect.ComponentException
	 * @exception com.welroro.ccb.func.ect.ValidationException
	 */
	public void removeContractI(ContractI contractI)
		throws ComponentException, ValidationException;

	/**
	 * Method null implementation
	 * @exception com.welroro.ccb.func.ect.ComponentException
	 * @exception com.welroro.ccb.func.ect.ValidationException
	 * @return boolean
	 */
	public boolean areContractsAllowedI()
		throws ComponentException, ValidationException;

	/**
	 * Method null implementation
	 * @param customerLevelNameI java.lang.String
	 * @exception com.welroro.ccb.func.ect.ComponentException
	 * @exception com.welroro.ccb.func.ect.ValidationException
	 */
	public void setLevelNameI(String customerLevelNameI)
		throws ComponentException, ValidationException;

	/**
	 * Method null implementation
	 * @param contractResponsibleI boolean
	 * @exception com.welroro.ccb.func.ect.ComponentException
	 * @exception com.welroro.ccb.func.ect.ValidationException
	 */
	public void setContractResponsibleI(boolean contractResponsibleI)
		throws ComponentException, ValidationException;

	/**
	 * Method null implementation
	 * @param remarkBitmapI short
	 * @exception com.welroro.ccb.func.ect.ComponentException
	 * @exception com.welroro.ccb.func.ect.ValidationException
	 * @return java.lang.String
	 */
	public String getRemarkI(short remarkBitmapI)
		throws ComponentException, ValidationException;

	/**
	 * Method null implementation
	 * @param remarkBitmapI short
	 * @param remarkI java.lang.String
	 * @exception com.welroro.ccb.func.ect.ComponentException
	 * @exception com.welroro.ccb.func.ect.ValidationException
	 */
	public void setRemarkI(short remarkBitmapI, String remarkI)
		throws ComponentException, ValidationException;

	/**
	 * Method null implementation
	 * @return boolean
	 * @exception com.welroro.ccb.func.ect.ComponentException
	 * @exception com.welroro.ccb.func.ect.ValidationException
	 */
	public boolean isResellerI()
		throws ComponentException, ValidationException;

	/**
	 * Method null implementation
	 * @exception com.welroro.ccb.func.ect.ComponentException
	 * @exception com.welroro.ccb.func.ect.ValidationException
	 */
	public void setCustCodeToDirtyI()
		throws ComponentException, ValidationException;

	/**
	 * Method null implementation
	 * @param longI long
	 * @exception com.welroro.ccb.func.ect.ComponentException
	 * @exception com.welroro.ccb.func.ect.ValidationException
	 */
	public void setLevelI(long longI)
		throws ComponentException, ValidationException;

	/**
	 * Method null implementation
	 * @exception com.welroro.ccb.func.ect.ComponentException
	 * @exception com.welroro.ccb.func.ect.ValidationException
	 * @return WelcomeProcedureI
	 */
	public WelcomeProcedureI getWelcomeProcedureI()
		throws ComponentException, ValidationException;

	/**
	 * Method null implementation
	 * @param wpI WelcomeProcedureI
	 * @exception com.welroro.ccb.func.ect.ComponentException
	 * @exception com.welroro.ccb.func.ect.ValidationException
	 */
	public void setWelcomeProcedureI(WelcomeProcedureI wpI)
		throws ComponentException, ValidationException;

	/**
	 * 
	 * 
	 * @param a_o_orgnode_i OrgNodeI
	 * @exception com.welroro.ccb.func.ect.ComponentException
	 * @exception com.welroro.ccb.func.ect.ValidationException
	 * @return boolean
	 */
	public boolean haveCommonAncestorI(OrgNodeI a_o_orgnode_i)
		throws ComponentException, ValidationException;

	/**
	 * Method null implementation
	 * @param partyI PartyI
	 * @exception com.welroro.ccb.func.ect.ComponentException
	 * @exception com.welroro.ccb.func.ect.ValidationException
	 */
	public void removeUserInstallationAddressI(PartyI partyI)
		throws ComponentException, ValidationException;

	/**
	 * External customer id, read and written as a String; the setter may reject a value with
	 * ValidationException.
	 */
	public String getExternalCustomerIdI()
		throws ComponentException, ValidationException;
	public void setExternalCustomerIdI(String externalCustomerIdI)
		throws ComponentException, ValidationException;

	/**
	 * Separate from the external customer id above. Each is set by its own call, so nothing in
	 * this interface keeps the two consistent.
	 */
	public String getExternalCustomerSetIdI()
		throws ComponentException, ValidationException;
	public void setExternalCustomerSetIdI(String externalCustomerSetIdI)
		throws ComponentException, ValidationException;

	/**
	 * Both methods may throw ComponentException or ValidationException. Because the setter returns
	 * void, a rejected password can only be reported through its exception.
	 */
	public String getPasswordI()
		throws ComponentException, ValidationException;
	public void setPasswordI(String passwordI)
		throws ComponentException, ValidationException;

	/**
	 * Returns whether or not the node is a dummy customer.
	 * @return boolean
	 */
	public boolean isDummyCustomerI()
		throws ComponentException, ValidationException;

	/**
	 * Returns whether or not the node is an anonymous customer.
	 * @return boolean
	 */
	public boolean isAnonymousCustomerI()
		throws ComponentException, ValidationException;

	/**
	 * Set the department that is assigned to the customer.
	 * @param a_d_department_i - instance of the department
	 */
	public void setDepartmentI(DepartmentI a_d_department_i)
		throws ComponentException, ValidationException;

	/**
	 * Get the department that is assigned to the customer.
	 * @return departmentI - instance of the department
	 */
	public DepartmentI getDepartmentI()
		throws ComponentException, ValidationException;

	/**
	 * Returns the CustomerAccountI view and declares the checked exceptions. getCustomerAccount,
	 * further down, returns the concrete CustomerAccount class and declares none, so callers
	 * handle failures differently for each.
	 */
	public CustomerAccountI getCustomerAccountI()
		throws ComponentException, ValidationException;

	/**
	 * Sets the indicator  whether the node is payment responsible or not.
	 */
	public void setIsPaymentResponsibleI(boolean isPaymentResponsible)
		throws ComponentException, ValidationException;

	/**
	 * Sets the indicator whether the node is payment responsible or not.
	 */
	public void setIsPaymentResponsibleI(
		boolean isPaymentResponsible,
		boolean immediateNotify)
		throws ComponentException, ValidationException;

	/**
	 * Sets the indicator whether the node is payment responsible or not.
	 * Allow to specify a date when the action should be visible.
	 */
	public void setIsPaymentResponsibleI(
		boolean isPaymentResponsible,
		boolean immediateNotify,
		Timestamp date)
		throws ComponentException, ValidationException;

	/**
	 * Returns all valid products for the occ node
	 * @throws ComponentException
	 * @throws ValidationException
	 * @return java.util.List
	 */
	public List<CompositeProductI> retrieveValidOCCProductsI()
		throws ComponentException, ValidationException;

	/**
	 * Returns instance of assigned product
	 * @throws ComponentException
	 * @throws ValidationException
	 * @return CompositeProductI
	 */
	public CompositeProductI getOCCProductI()
		throws ComponentException, ValidationException;

	/**
	 * Sets OCC product
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	public void setOCCProductI(CompositeProductI a_p_products_i)
		throws ComponentException, ValidationException;

	/**
	 * Returns the valid date of assignement
	 * @throws ComponentException
	 * @throws ValidationException
	 * @return long
	 */
	public long getOCCProductDateI()
		throws ComponentException, ValidationException;

	/**
	 * Sets the valid date of assignement
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	public void setOCCProductDateI(long a_p_valid_date_i)
		throws ComponentException, ValidationException;
	
	/**
	 * This function return Promotion entitlement of this node.
	 * If there is no Promotion entitlement, then it will return null. 
	 * @return SubscriptionFeeReductionI
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	public SubscriptionFeeReductionI getSubscriptionFeeReductionI()
	throws ComponentException, ValidationException;
	
	/**
	 * This function set Promotion entitlement of this node.
	 * If there is no Promotion entitlement, then entitlement instance 
	 * passed to this function will be null. 
	 * @param a_subscriptionFeeReductionI   Promotion entitlement to be set.
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	public void setSubscriptionFeeReductionI(SubscriptionFeeReductionI a_subscriptionFeeReductionI)
	throws ComponentException, ValidationException;

	
	/**
	 * @return long number of contract associated
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	public long getContractCountI()
	throws ComponentException, ValidationException;
	
	/**
	 * This  function adds the given PartyRole object to the collection of PartyRoles
	 * @param role   - PartyRole to be added to this
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	public void addPartyRole(PartyRole role) throws ComponentException, ValidationException;

	/**
	 * This function will complete PartyRoles loading including Filters
	 * @param roles   - Collection of PartyRole
	 * @throws ComponentException
	 * @throws ValidationException
	 */

	public void assignPartyRoles(List roles) throws ComponentException, ValidationException;

	
	/**
	 * This function is used to decide if the node has a PartyRole or not
	 * @param a_strRoleName - String name of the role
	 */

	public boolean hasRole(String a_strRoleName);

	
	/**
	 * This function is used to check the end point is a BusinessPartner
	 */
	public boolean isBusinessPartner();


	
	/**
	 * This function is used to check the end point is a Customer
	 */

	public boolean isCustomer();
		

	
	/**
	 * Unlike the I-suffixed getters, this declares no checked exceptions. An implementation that
	 * cannot supply the value must throw an unchecked exception or return some value.
	 */
	public long getBusinessUnitId();


	
	/**
	 * Gives the parent as an id rather than as an OrgNodeI. hasParentI answers whether a parent
	 * exists; this declaration does not say what is returned when there is none.
	 */
	public long getParentId();

	
	/**
	 * Concrete CustomerAccount class, not the CustomerAccountI returned by getCustomerAccountI; no
	 * checked exceptions are declared.
	 */
	public CustomerAccount getCustomerAccount();
	
	/**
	 * Returns void, so any result can only reach the caller through the passed list. The list is a
	 * raw List, so no element type is checked at compile time. Only ComponentException is
	 * declared.
	 */
	public void getSubTree(List orgnodes) throws ComponentException;
	
	
	
	/**
	 * Overload of getPartyI that looks up by party id instead of by AddressRoleI; both declare the
	 * same checked exceptions.
	 */
	public PartyI getPartyI(long partyId)
	throws ComponentException, ValidationException;
	
	public String getPublicKeyI();
	
	
    /**
     * These hierarchy flags and the root lookup declare no checked exceptions. getRoot returns one
     * node directly, whereas walkUpTheTreeI returns an Iterator and declares checked exceptions.
     */
    public boolean isHomeOperator();
    public boolean isHierarchySupported();
	public boolean isHierarchyMember();
	public boolean isCustomerHierarchyMember();
	public OrgNodeI getRoot();
	public boolean isProvisioningRelevant();
	
	
	/**
	 * This function is used to add a Billing Account associated with a particular Customer.
	 */
		
	public void addBillingAccountI(BillingAccountI billingAccountI);
	
	
	/**
	 * This function is used to get the Billing Accounts set to the specific Node.
	 */
	public Vector<BillingAccountI> getBillingAccountsI();
	
	
	/**
	 * This function is used to save the OrgNodeHistory Details for the given date.
	 */
	
	public void saveOrgNodeHistory(Timestamp currentDate);
	
	/**
	 * This function is used to enquire if any Contract/Subscription is under this Customer is having a Sharing Account.
	 */

	public boolean isSharedAccountsAssigned();
	
	/**
	 * This function is used to get the TEST_BILL_RUN indicator for the Customer
	 */

	public char getTestBillRun();
	
	/**
	 * This function is used to set the TEST_BILL_RUN indicator for the Customer
	 */

	public void setTestBillRun(char testBillRunInidcator);
	
	/**
	 * The protection status history comes back as a List and the current status as a separate
	 * entry; neither method declares checked exceptions.
	 */
	public List<CustomerProtectionStatusHistory> getProtectionStatusHistory();
	public CustomerProtectionStatusHistory getCurrentCustomerProtectionStatus();
    
	
	/**
	 * The final on the parameter is not part of the method signature, so implementations need not
	 * repeat it. Only ComponentException is declared.
	 */
	public void createTicklerForCustCodeChange (final OrgNodeI orgNode) 
			throws ComponentException; 
	
	/**
	 * Takes no node argument, unlike createTicklerForCustCodeChange; only ComponentException is
	 * declared.
	 */
	public void createTicklerForFlatSubsConvert() throws ComponentException;
	
	/**
	 * The billing address comes back as a PartyI, the same type used by getPartyI and addPartyI,
	 * with no checked exceptions declared.
	 */
	public PartyI getBillingAddress();
	
	/**
	 * Method to get language of a customer from his PartyI address
	 * @return LanguageI
	 */
	public LanguageI getLanguageFromBillingAddress();
	
	/**
	 * java.util.Locale of this node; no checked exceptions are declared, so any failure must be
	 * unchecked.
	 */
	public Locale getLocale();

}
