package com.welroro.Resource.bscs_core;

import com.welroro.Accounting.BookingRequest.bscs_core.external.BookingRequestAdministratorI;
import com.welroro.Accounting.BookingRequest.bscs_core.external.DebitRequestI;
import com.welroro.Accounting.BookingRequest.bscs_core.external.FeeClassI;
import com.welroro.BusinessPartner.bscs_core.BusinessPartnerSettings;
import com.welroro.BusinessPartner.bscs_core.external.CustomerOrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeStatusI;
import com.welroro.Product.bscs_core.ChargeableEvent;
import com.welroro.Product.bscs_core.external.ChargeableEventI;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.Product.bscs_core.external.ProductI;
import com.welroro.Product.bscs_core.external.SimpleProductI;
import com.welroro.Resource.bscs_core.external.CUGAgreementI;
import com.welroro.Resource.bscs_core.external.CUGAgreementVersionI;
import com.welroro.Resource.bscs_core.external.CUGStateI;
import com.welroro.Resource.bscs_core.external.ClosedUserGroupI;
import com.welroro.Resource.bscs_core.external.ClosedUserGroupTypeI;
import com.welroro.Resource.bscs_core.external.ResourceRetentionTypeI;
import com.welroro.Resource.bscs_core.persistence.PCUGAgreement;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cms.AdministratorFactory;

import java.util.ArrayList;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;
import org.eclipse.persistence.queries.ValueReadQuery;

/**
 * This class is the global part of CUGAgreement. It controls the
 * creation of <code>CUGAgreementVersionI</code> objects.
 * Aggregates a composition of CUGAgreementVersion objects.
 *
 */
public class CUGAgreement
	extends AbstractDomainObject
	implements CUGAgreementI {
	 
	public static final String WHAT_ID =
		"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/CUGAgreement.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
		
	/**
	* Constant to hold unique sub event code for Closed User Group GM Fee Class
	*/
	 public static final long CUG_SUBSCRIPTION_EVENT = 45L;
	 
	/**
	* Constant to hold unique sub event code for Closed User Group GM Connection Fee Class
	*/
	 public static final long CUG_ACCESS_EVENT = 46L;

	/**
	 * The attribute representing all versions of this agreement.
	 */
	protected ValueHolderInterface _versions = new ValueHolder(new Vector(5));

	/**
	 * Set only through setAggregatingParent and not persisted with this object.
	 */
	protected transient ClosedUserGroup _aggregateOwner;

	public static RelationalDescriptor descriptor()
		throws ComponentException {
		return lookupDescriptor(PCUGAgreement.class);
	}

	/**
	 * Activates a <code>ClosedUserGroupAgreementI</code>.
	 *
	 * @exception ComponentException
	 * 				Thrown in case of technical errors.
	 * @exception ValidationException
	 * 				Thrown in case the business logic is violated.
	 */
	public void activateI()
		throws ComponentException, ValidationException {

		// check status
		if (!getStateI().equals(CUGStateI.cug_onhold)) {
			throw new ValidationException("CMS.Resource.CUGAgreement.InvalidStatusChange");
		}

		// Either request is null when the product has no element for that event. Only the
		// access-event request is attached to the version as its periodic debit request.
		DebitRequestI reqSubscript = createDebitRequest(CUG_SUBSCRIPTION_EVENT);
		DebitRequestI req = createDebitRequest(CUG_ACCESS_EVENT);	
		if(null != req)
		{
			req.setValidFromDateI(ServerTime.getCurrentTimeAsLong());
		}
		if(null != reqSubscript)
		{
			reqSubscript.setValidFromDateI(ServerTime.getCurrentTimeAsLong());
		}
			
		// Fetching with pUpdating true clones the onhold version, so the activation is recorded on
		// the transaction's copy.
		CUGAgreementVersion version =
			(CUGAgreementVersion) getLatestVersion(true);
			
		version.setPeriodicDebitRequest(req);
		version.activateI();
	}

	/**
	 * Creates a debit request for the given chargeable event, charged to
	 * the payment responsible owner of the Closed User Group Agreement.
	 * Returns null if the product has no product element for the event.
     * 
     * @param pEventCode Code of ChargeableEvent
     * 
	 * @return com.welroro.Accounting.BookingRequest.bscs_core.external.DebitRequestI
	 * @exception ComponentException
	 * 				Thrown in case of technical errors.
	 * @exception ValidationException
	 * 				Thrown in case the business logic is violated.
	 */
	public DebitRequestI createDebitRequest(long pEventCode) 
	throws ComponentException, ValidationException
	{
		OrgNodeI owner = getPaymentResponsibleOwnerI();
		SimpleProductI product = getSimpleProductI();
				
		if(owner == null || product == null)
		{
			throw new ComponentException("CMS.Resource.CUGAgreement.NullAttribute");
		}
		
		// Only the first product element for the event is charged. An empty list returns null
		// rather than failing, so callers must accept a null request.
		ChargeableEventI event = getChargeableEvent(pEventCode);
		Vector<ProductElementI> list = product.getProductElementsForEventI(event);
		if(list.isEmpty())
		{
			return null;
		}
		else
		{
			ProductElementI productElement = list.firstElement();
			BookingRequestAdministratorI brAdmin = AdministratorFactory.getInstance().getBookingRequestAdministrator();
			int numberOfIntervals = 0;
			// The request is created open-ended, with no end date and zero intervals.
			return brAdmin.createDebitRequestForServiceI(productElement,
													  owner,
													  null, // date_to
													  numberOfIntervals,
													  event,
													  FeeClassI.debit_request_service_internal );
		}
					
	}

	/**
	 * Creates a new closed user group agreement version. The new agreement can be either a private closed user
	 * group for an exclusive group of subscribers, a shared closed user group
	 * available to all subscribers of evaluating that product or an open closed user
	 * group available to any subscriber of any bill account.
	 * @param pCugId Unique closed user group id
	 * @param pName Name of the CUG account.
	* @param pType Type of closed user group (open, shared, private)
	 * @param pAdminOwner The customer responsible for the administration of the closed user group
	 * @param pPaymentRespOwner The customer responsible for the CUG fees of the closed user group
	 * @param pProduct The product defining the specific billing arrangements
	 * @exception ComponentException
	 * 				Thrown in case of technical errors.
	 * @exception ValidationException
	 * 				Thrown in case the business logic is violated.   
	 */
	protected void createNewCUGAgreement(long pCugId,
										 String pName,
										 ClosedUserGroupTypeI pType,
										 CustomerOrgNodeI pAdminOwner,
										 CustomerOrgNodeI pPaymentRespOwner,
										 SimpleProductI pProduct) 
	throws ComponentException, ValidationException
	{				
		long seqnum;
		CUGAgreementVersion newVersion;
						
		// check for existing versions - a new version is only allowed
		// if the latest one is deactive
		Vector<CUGAgreementVersion> versions = (Vector) _versions.getValue();
		
		// Sequence numbers start at 1 and grow only across deactivated versions. For example, if
		// the latest version has number 3 and is deactive, the new one gets 4. Any other state of
		// the latest version rejects creation.
		if(versions.isEmpty() )
		{
			// very first object
			seqnum = 1;
		}
		else
		{
			// some entry exists, check state of latest
			CUGAgreementVersionI latest = versions.lastElement();
			if(!latest.getStateI().equals(CUGStateI.cug_deactive))
			{
				// this is not allowed because the object already exists.
				throw new ValidationException("CMS.Resource.CUGAgreement.CUGAgreementAlreadyExists");
			}
			else
			{
				seqnum = latest.getSequenceNumberI() + 1;
			}
		}		

		// now finally create the new CugAgreementVersion object
		Object[] params =
			{ new Long(pCugId), new Long(seqnum) };

		newVersion =
			(CUGAgreementVersion) AbstractFactory.createObject(
				CUGAgreementVersion.class,
				params);

		// add this new object to the list of CugAgreementvesionI's 

		versions.add(newVersion);
		// The setters below write through getLatestVersion(true), which throws on an empty list,
		// so the version must be added first. setTypeI accepts only onhold, so a freshly created
		// version must report onhold here.
		FWValueHolder.setValue(_versions, versions, this);

		// setting further values to define agreement
		setNameI(pName);
		// The type is set before the payment responsible owner. setTypeI skips its private check
		// while no owner is set, and setPaymentResponsibleOwnerI then checks the owner against the
		// new type.
		setTypeI(pType);
		setAdministrativeOwnerI(pAdminOwner);
		setSimpleProductI(pProduct);
		setPaymentResponsibleOwnerI(pPaymentRespOwner);
	}

	/**
	 * Deactivates a <code>ClosedUserGroupAgreementI</code>.
	 *
	 * @param pRetention The retention time for which associated resources should be kept.
	 * @exception ComponentException
	 * 				Thrown in case of technical errors.
	 * @exception ValidationException
	 * 				Thrown in case the business logic is violated.
	 */
	public void deactivateI(ResourceRetentionTypeI pRetention)
		throws ComponentException, ValidationException {

		// check status
		if (!getStateI().equals(CUGStateI.cug_active)) {
			throw new ValidationException("CMS.Resource.CUGAgreement.InvalidStatusChange");
		}
		
		// do not allow to deactivate a CUGAgreement if there is still an active membership
		// which points to this agreement.
		if(doActiveMembershipsExist())
		{
			throw new ValidationException("CMS.Resource.CUGAgreement.ActiveMembershipsExist");
		}

		// The version is deactivated before the charge is ended. removeDebitRequest reads through
		// getLatestVersion(false), which still returns a deactive version.
		getLatestVersion(true).deactivateI(pRetention);
		removeDebitRequest();
	}

	/**
	 * Checks whether any memberships with status 'a' exist in data model
	 * for the cug of the latest agreement version.
	 *
	 * @return true if at least one active membership exists
	 */
	private boolean doActiveMembershipsExist()
	throws ComponentException, ValidationException
	{
		// Uses the latest version's CUG id without cloning, since this is a read.
		CUGAgreementVersion latestVersion = (CUGAgreementVersion) getLatestVersion(false);
		long cugId = latestVersion.getCugId();

	    ValueReadQuery lDataQuery = new ValueReadQuery();
       	lDataQuery.addArgument("CUG_ID");
        
       	ArrayList<Long> lArguments = new ArrayList<Long>(1);
        lArguments.add(cugId);

            
       	// This SQL counts the active memberships in CONTR_SERVICES_CUG
		String lSQL = "SELECT COUNT(*) FROM CONTR_SERVICES_CUG " +
				"WHERE CUG_ID = #CUG_ID " +
				"AND CUG_STATUS = 'a'";		
	
		lDataQuery.setSQLString(lSQL);
			
		// The count runs in the current transaction's unit of work. #CUG_ID is bound from the
		// single argument in lArguments.
		Number v = (Number)TransactionContext.getCurrent().getUnitOfWork().executeQuery(lDataQuery, lArguments);
			
		return (v.longValue() > 0) ? true : false;              
	}

	/**
	 * @see CUGAgreementI#getActivationDateI()
	 */
	public long getActivationDateI()
		throws ComponentException, ValidationException {
		return getLatestVersion(false).getActivationDateI();
	}

	/**
	 * @see CUGAgreementI#getAdministrativeOwnerI()
	 */
	public CustomerOrgNodeI getAdministrativeOwnerI()
		throws ComponentException, ValidationException {
		return getLatestVersion(false).getAdministrativeOwnerI();
	}	
	
	/**
	 *  Get the chargeableEvent selected by the pEventCOde
	 *  from the factory.
	 *  
	 *  @param pEventCode Chargeable Event code
	 *  
	 *  @return an I/F-typ of the corresponding chargeableEvent
	 *  @throws ComponentException for technical errors
	 *  @throws ValidationException 
	 */
	protected ChargeableEventI getChargeableEvent(long pEventCode) 
		throws ComponentException, ValidationException
	{
		// try to read the event with the id pEventCode from factory
		ExpressionBuilder eb = new ExpressionBuilder();
		Expression expression = eb.get("_id").equal(pEventCode);

		return (ChargeableEventI) AbstractFactory.readQueryObject(
			ChargeableEvent.class,
			expression);		
	}
	
	/**
	 * Returns _aggregateOwner
	 */
	public ClosedUserGroupI getClosedUserGroup() {
		return _aggregateOwner;
	}
	
	/** 
	 * Returns _aggregateOwner
	 * 
	 * @return com.welroro.Resource.bscs_core.external.ClosedUserGroupI
	 */
	public ClosedUserGroupI getClosedUserGroupI()
	{
		return getClosedUserGroup();
	}
	
	/**
	 * @see CUGAgreementI#getDeactivationDateI()
	 */
	public long getDeactivationDateI()
		throws ComponentException, ValidationException {
		return getLatestVersion(false).getDeactivationDateI();
	}

	/**
	 * @see CUGAgreementI#getEntryDateI()
	 */
	public long getEntryDateI()
		throws ComponentException, ValidationException {
		return getLatestVersion(false).getEntryDateI();
	}
	
	/**
	 * @see CUGAgreementI#getLastModificationDateI()
	 */
	public long getLastModificationDateI()
		throws ComponentException, ValidationException {
		return getLatestVersion(false).getLastModificationDateI();
	}

	/**
	 * @see CUGAgreementI#getLastModificationUserI()
	 */
	public String getLastModificationUserI() 
	throws ComponentException,ValidationException
	{
		return getLatestVersion(false).getLastModificationUserI();
	}

	/**
	 * Provides the latest version of this object if it is in the desired state
	 * for processing. If update version is desired, an onhold version is
	 * cloned for update and an active version gets a new object version.
	 * If update version is not desired, the current version is just returned
	 * as is. Such a version may be of any state. 
	 *  
	 * @param pUpdating	Specifies if need to update CUGAgreement or just 
	 * 							get and read it.
	 * @return The CUGAgreementVersionI representing current state of CUGAgreement.	
	 */
	private CUGAgreementVersionI getLatestVersion(boolean pUpdating)
		throws ComponentException, ValidationException {
		
		// Resolves which version a caller may read or write. The list runs oldest to newest, so
		// only the last element is ever considered. Its state is taken from the original when the
		// last entry is an update clone, because that state is the persisted one. With pUpdating
		// true: a deactive version throws, an onhold version is cloned once per transaction, and
		// an active version gets a new appended version. An active version created in this
		// transaction is handed out directly. With pUpdating false, no clone or version is ever
		// created.
		Vector<CUGAgreementVersionI> versions =
			(Vector) _versions.getValue();

		if (versions.isEmpty()) {
			throw new ComponentException(
				"CMS.Resource.CUGAgreement.NoCugAgreementConfigured");
		}
		
		CUGAgreementVersionI last = versions.lastElement();
		CUGAgreementVersion lastObject = (CUGAgreementVersion)last;

		/* 
		 * if it is a cloned object, the state is taken from the original
		 */
		CUGAgreementVersion originalObject = null;
		if (lastObject.isCloneForUpdate())   
			originalObject = (CUGAgreementVersion)lastObject.getOriginalObject();
		else
			originalObject = lastObject;	
		
		CUGAgreementVersionI versionToReturn = null;
		CUGStateI state = originalObject.getStateI();
		
		// If the last version is deactive, we have to check if the caller is 
		// trying to update the attributes - this is not possible on deactivated
		// objects anymore
		if (state == CUGStateI.cug_deactive) {
			if (pUpdating) {
				throw new ComponentException(
					"CMS.Resource.CUGAgreement.CannotUpdateDeactivatedAgreement");
			} else {
				versionToReturn = last;
			}

			// If the last version is onhold, provide if the caller will not try
			// to update it. If trying to update it, clone it (or provide the
			// clone directly if it is already a clone)
		} else if (state == CUGStateI.cug_onhold) {
			if (pUpdating) {
				if (lastObject.isCloneForUpdate()) {
					// is already a clone - just return it
					versionToReturn = last;
				} else {
					// The clone replaces nothing in the list. Later calls find the clone through
					// isCloneForUpdate on the last element.
					versionToReturn = (CUGAgreementVersionI)last.getInstanceForUpdate();
				}
			} else {
				// just return the latest onhold object
				versionToReturn = last;
			}

		} else if (lastObject.isNewVersion()) {
			// was created in the current transaction - clone not yet created 
			// because there is no clone cycle during creation
			versionToReturn = last;
		} else if (pUpdating) {
			// latest object is active and we changes - create new pending version
			// on open-close principle
			CUGAgreementVersion newVersion =
				(CUGAgreementVersion)AbstractFactory.createObject(
					CUGAgreementVersion.class);
			newVersion.copyFromExistingVersion(lastObject);
			// The new active-derived version becomes the last element, so every later call in this
			// transaction resolves to it through isNewVersion rather than appending again.
			versions.add(newVersion);

			// setting of this value is needed because the versions is an extra
			// object from the DB's point of view
			FWValueHolder.setValue(_versions, versions, this);
			versionToReturn = newVersion;
		} else {
			// latest object is active, not deactive and no update is requested
			// - just return the latest valid version
			versionToReturn = last;
		}

		return versionToReturn;
	}

	/**
	 * @see CUGAgreementI#getNameI()
	 */
	public String getNameI() throws ComponentException, ValidationException {
		return getLatestVersion(false).getNameI();
	}

	/**
	 * @see CUGAgreementI#getPaymentResponsibleOwnerI()
	 */
	public OrgNodeI getPaymentResponsibleOwnerI()
		throws ComponentException, ValidationException {
		return getLatestVersion(false).getPaymentResponsibleOwnerI();
	}

	/**
	 * @see CUGAgreementI#getPeriodicDebitRequestI()
	 */
	public DebitRequestI getPeriodicDebitRequestI()
		throws ComponentException, ValidationException {
		return getLatestVersion(false).getPeriodicDebitRequestI();
	}
	
	/**
	 * @see CUGAgreementI#getSequenceNumberI()
	 */
	public long getSequenceNumberI()
		throws ComponentException, ValidationException {
		return getLatestVersion(false).getSequenceNumberI();
	}

	/**
	 * @see CUGAgreementI#getSimpleProductI()
	 */
	public SimpleProductI getSimpleProductI()
		throws ComponentException, ValidationException {
		return getLatestVersion(false).getSimpleProductI();
	}

	/**
	 * @see CUGAgreementI#getStateI()
	 */
	public CUGStateI getStateI() throws ComponentException, ValidationException {
		// Like the other getters, this reads the latest version without cloning. It throws when no
		// version exists.
		return getLatestVersion(false).getStateI();
	}
	
	/**
	 * @see CUGAgreementI#getTypeI()
	 */
	public ClosedUserGroupTypeI getTypeI()
		throws ComponentException, ValidationException {
		return getLatestVersion(false).getTypeI();
	}

	/**
	 * @see CUGAgreementI#getValidFromDateI()
	 */
	public long getValidFromDateI()
		throws ComponentException, ValidationException {
		return getLatestVersion(false).getValidFromDateI();
	}
	
	/**
	 * Checks if a customer is a member of a corporate account.
	 *
	 * @param 	pCustomer	Customer for which membership needs to be checked
	 * @return	False if the customer is on the flat subscriber level,
	 * 			true otherwise.
	 */
	protected boolean isMemberOfCorporateAccount(OrgNodeI pCustomer)
		throws ComponentException, ValidationException {

		long orgNodeLevel = pCustomer.getLevelI();
		
		// Every level other than the flat subscriber level counts as corporate membership.
		if (orgNodeLevel == BusinessPartnerSettings.FLAT_SUBSCRIBER_LEVEL) {
			return false;
		}
		return true;
	}

	/**
	 * @see CUGAgreementI#isOpenI()
	 */
	public boolean isOpenI() 
	throws ComponentException, ValidationException {
		return getLatestVersion(false).isOpenI();
	}

	/**
	 * @see CUGAgreementI#isPrivateI()
	 */
	public boolean isPrivateI() 
	throws ComponentException, ValidationException {
		return getLatestVersion(false).isPrivateI();
	}

	/**
	 * @see CUGAgreementI#isSharedI()
	 */
	public boolean isSharedI() 
	throws ComponentException, ValidationException {
		return getLatestVersion(false).isSharedI();
	}
	
	/**
	 * Removes debit request connected to the CUGAgreement by setting
	 * the number of periods to 1.
	 */
	private void removeDebitRequest()
		throws ComponentException, ValidationException {

		// The charge is ended by limiting it to one period, not by deleting it. Repeated calls
		// just set 1 again.
		DebitRequestI debit = getPeriodicDebitRequestI();
		if (debit != null) {
			// clone if not already cloned in this transaction
			if (debit.isCloneForUpdate()) {
				debit.setNumberOfPeriodsI(1);
			} else {
				DebitRequestI clone =
					(DebitRequestI) debit.getInstanceForUpdate();
				clone.setNumberOfPeriodsI(1);
			}
		}
	}

	/**
	 * @see CUGAgreementI#setAdministrativeOwnerI(CustomerOrgNodeI)
	 */
	public void setAdministrativeOwnerI(CustomerOrgNodeI pOwner)
		throws ComponentException, ValidationException {

		// A null owner fails here on getStatusI before any version is touched.
		CustomerOrgNodeI adminOwner = pOwner;

		// check state (2 = active)
        int orgNodeState = adminOwner.getStatusI().getStateI();
		if (orgNodeState != OrgNodeStatusI.Active) {
			throw new ValidationException("CMS.Resource.CUGAgreement.OwnerMustBeActive");
		}		

		getLatestVersion(true).setAdministrativeOwnerI(adminOwner);
	}

	/**
	 * @see CUGAgreementI#setNameI(String)
	 */
	public void setNameI(String pName)
		throws ComponentException, ValidationException {
		getLatestVersion(true).setNameI(pName);
	}

	/**
	 * @see CUGAgreementI#setPaymentResponsibleOwnerI(OrgNodeI)
	 */
	public void setPaymentResponsibleOwnerI(OrgNodeI pOwner)
		throws ComponentException, ValidationException {

		// Status, payment flag and private-type checks all run before any charge or version is
		// changed, so a rejected owner changes nothing.
		OrgNodeI prOwner = pOwner;

		// check state (2 = active)
       int orgNodeState = prOwner.getStatusI().getStateI();
		if (orgNodeState != OrgNodeStatusI.Active) {
			throw new ValidationException("CMS.Resource.CUGAgreement.OwnerMustBeActive");
		}		

		// check "payment responsible" flag
		if (!prOwner.isPaymentResponsibleI()) {
			throw new ValidationException("CMS.Resource.CUGAgreement.OwnerMustBePaymentResponsible");
		}

		// for a private CUG the selected payment responsible owner
		// must be a member of a corporate account.
		if (isPrivateI() && (!isMemberOfCorporateAccount(prOwner))) {
			throw new ValidationException("CMS.Resource.CUGAgreement.PROwnerMustBeInCorporateAccount");
		}

		// if a charge is still configured, then because the new payment
		// responsible is different we need to remove the admin charge
		// from the existing payment responsible account
		// this remove is robust against multiple calls to setPaymentResp...
		if(getStateI().equals(CUGStateI.cug_active))
		{	
			removeDebitRequest();
		}

		// if we are in active state now we need an activation charge
		// to the new payment responsible owner account.		
		getLatestVersion(true).setPaymentResponsibleOwnerI(prOwner);
		
		if(getStateI().equals(CUGStateI.cug_active))
		{			 
			// May be null when the product has no access-event element. The version then carries
			// no periodic debit request.
			DebitRequestI req = createDebitRequest(CUG_ACCESS_EVENT );			
			CUGAgreementVersion version =
				(CUGAgreementVersion) getLatestVersion(true);			
			version.setPeriodicDebitRequest(req);
		}
		
	}

	/**
	 * If a charge is still configured, then because the new product is different we need to remove the charge from old product
	 * 
	 * @see CUGAgreementI#setSimpleProductI(SimpleProductI)
	 */
	public void setSimpleProductI(SimpleProductI pProduct)
		throws ComponentException, ValidationException {

		// get rate plan
		ProductI rateplan = pProduct.getParentI();

		// not a BSCS Composite Product
		if (rateplan instanceof CompositeProductI) {
			if (!((CompositeProductI) rateplan).isBSCSTypeI()) {
				throw new ComponentException("CMS.Contract.WrongCSContractType");
			}
		}

		// remove the charge of the old product;
		// this clean up is robust against multiple calls to setSimpleProductI...
		removeDebitRequest();

		// The product must be stored before createDebitRequest, which reads it from the latest
		// version.
		getLatestVersion(true).setSimpleProductI(pProduct);
		
		if(getStateI().equals(CUGStateI.cug_active))
		{			 
			DebitRequestI req = createDebitRequest(CUG_ACCESS_EVENT );			
			CUGAgreementVersion version =
				(CUGAgreementVersion) getLatestVersion(true);				
			version.setPeriodicDebitRequest(req);
		}
	}

	/**
	 * @see CUGAgreementI#setTypeI(ClosedUserGroupTypeI)
	 */
	public void setTypeI(ClosedUserGroupTypeI pType)
		throws ComponentException, ValidationException {
		// The type can change only while onhold, so no charge exists that would depend on it.
		if (!getStateI().equals(CUGStateI.cug_onhold)) {
			throw new ValidationException("CMS.Resource.CUGAgreement.InvalidTypeChange");
		}
		// the payment responsible owner must be a member of a 
		// corporate account, if owner type is private
		if (pType.equals(ClosedUserGroupTypeI.cug_private)) {

			OrgNodeI prOwner = getPaymentResponsibleOwnerI();
			// With no payment responsible owner yet, as during creation, the private rule is left
			// to setPaymentResponsibleOwnerI.
			if(prOwner != null)
			{
				if(!isMemberOfCorporateAccount(prOwner))
				{
					throw new ValidationException("CMS.Resource.CUGAgreement.PROwnerMustBeInCorporateAccount");	
				}	
			}
		}
		
		getLatestVersion(true).setTypeI(pType);			
	}	
	
	/**
	 * Returns true if this agreement has any version attached
	 * (active, onhold, deactive)
	 * 
	 * @return boolean
	 */
	public boolean hasVersions()
	{
		// Unlike getLatestVersion, this does not throw on an empty list.
		Vector<CUGAgreementVersion> versions = (Vector) _versions.getValue();
		return !versions.isEmpty();		
	}
	
	public void setAggregatingParent(AbstractDomainObject pAggregatingParent) {

		// Any parent other than a ClosedUserGroup fails here with a ClassCastException.
		_aggregateOwner = (ClosedUserGroup) pAggregatingParent;
	}
}
