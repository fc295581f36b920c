package com.welroro.Resource.bscs_core;

import com.welroro.Accounting.BookingRequest.bscs_core.external.DebitRequestI;
import com.welroro.BusinessPartner.bscs_core.external.CustomerOrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.Contract.bscs_core.ContractedCUGProperties;
import com.welroro.Contract.bscs_core.external.ContractedCUGPropertiesI;
import com.welroro.Product.bscs_core.external.SimpleProductI;
import com.welroro.Resource.bscs_core.external.CUGAgreementI;
import com.welroro.Resource.bscs_core.external.CUGExternalMemberI;
import com.welroro.Resource.bscs_core.external.CUGStateI;
import com.welroro.Resource.bscs_core.external.ClosedUserGroupI;
import com.welroro.Resource.bscs_core.external.ClosedUserGroupTypeI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceStateI;
import com.welroro.Resource.bscs_core.external.ResourceTemplateI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Resource.bscs_core.persistence.PClosedUserGroup;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.Topology.bscs_core.external.TelecomTechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Iterator;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * A closed user group resource. It owns exactly one aggregated CUGAgreement and stores its
 * resource state as a single-letter code in _state. getStateI and setState translate between the
 * two, so both must list the same letters.
 */
public class ClosedUserGroup extends Resource
	implements ClosedUserGroupI
{
	/**
	 * Identifier for this source file
	 */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/ClosedUserGroup.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Exception codes used within this class
	 */
	private static final String RESOURCE_CLOSED_USER_GROUP_CUG_NOT_ALLOWED_TO_BE_USED = "CMS.RC6772-001";
	private static final String RESOURCE_CLOSED_USER_GROUP_EXTERNAL_MEMBERS_NOT_ALLOWED = "CMS.RC6772-006";
	private static final String RESOURCE_CLOSED_USER_GROUP_AGREEMENT_MODIFICATION_NOT_ALLOWED = "CMS.RC6772-005";


	/**
	 * Interlock Code for the CUG resource
	 */
	public String _code = "";

	// this resource has no concept of optimistic locking. Use this constant to get
	// the update statement to succeed
	private static final BigDecimal NEXT_REC_VERSION = new BigDecimal (1);

	/**
	 * EventTypes for CUG Agreements
	 */	
	public static final long ADD_CUG_MEMBER_EVENT = 42;
	public static final long DELETE_CUG_MEMBER_EVENT = 43;
	public static final long CUG_REPORT_EVENT = 44;


	/**
	 * Set only by createAggregatedObjects. Until then it is null, which getAggregatedObjects
	 * tolerates but the member and agreement methods do not.
	 */
	protected CUGAgreement	_agreement;

	/**
	 * @return the PClosedUserGroup class descriptor
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(PClosedUserGroup.class);
	}

	public String getCodeI() {
		return _code;
	}

	public NetworkI getNetworkI() {
		return null;
	}

	public ResourceTemplateI getResourceTemplateI() {
		return ClosedUserGroupTemplate.instance();
	}

	public String getPublicKey() {
		return getInterlockCodeI();
	}

	/**
	 * checks for wildcards '*' in the String
	 */
	public boolean hasWildChars(String str) {
		return -1 != str.indexOf('*');
	}

	/**
	 * replaces wildcards '*' with '%'
	 */
	public String replaceWildChar(String str) {
		return str.replace('*', '%');
	}

	/**
	 * One of f, l, p, v, r, a, d, w, or "" when the state is unrecognised. Any other value reads
	 * back as rs_unknown.
	 */
	protected String 	_state 						= "";
	protected Timestamp _lastStateModificationDate 	= NullConversion.TIMESTAMP_NULL_VALUE;
	private transient boolean _stateModified;
	protected ValueHolderInterface _technology  		= new ValueHolder();
	protected ValueHolderInterface _dealer  			= new ValueHolder();
	protected Timestamp 		_dealerAssignmentDate	= NullConversion.TIMESTAMP_NULL_VALUE;
	protected Timestamp 		_entryDate				= NullConversion.TIMESTAMP_NULL_VALUE;
	protected Timestamp			_modificationDate		= NullConversion.TIMESTAMP_NULL_VALUE;
	protected String			_lastModificationUserId = "";

	/**
	 * Both member holders start with an empty Vector, so their getters return an empty list rather
	 * than null for a new object.
	 */
	protected ValueHolderInterface _externalMembers = new ValueHolder(new Vector());
	protected ValueHolderInterface _internalMembers = new ValueHolder(new Vector());

	public void addExternalMemberI(String pDirectoryNumber,
							  ResourceRegulationI pRegulation)
					throws ComponentException, ValidationException {

		// check if the resource regulation is allowed to be added.
		if (!isResourceRegulationAllowed(pRegulation)) {
			throw new ValidationException("CMS.Resource.ClosedUserGroup.ResourceRegulationNotAllowed",
										  new Object[]{
											pRegulation.getShortDescriptionI(),
											 new Long(pRegulation.getIDI()),
											 getTechnologyI().getPrefixI(),
											 new Long(getTechnologyI().getIDI())
										  });
		}
		// determine if the agreement is open.
		// and if so, add external member, if not throw an exception.
		// if the agreement is not open, then members may be only added
		// internally. ie assigned to services/contracts.
		if (!_agreement.isOpenI()) {
			// Only an open agreement takes external members. Otherwise members come only from
			// contract assignment.
			throw new ValidationException(RESOURCE_CLOSED_USER_GROUP_EXTERNAL_MEMBERS_NOT_ALLOWED);
		}

		// check if the agreement is in deactive state
		if (_agreement.getStateI() == CUGStateI.cug_deactive) {
			throw new ValidationException(RESOURCE_CLOSED_USER_GROUP_AGREEMENT_MODIFICATION_NOT_ALLOWED);
		}

		// check if the same request already exists
		CUGExternalMemberI member = findExternalMember(pDirectoryNumber,
													   pRegulation);

		// No row for this directory number and regulation exists, so a new member is built.
		if (member == null) {
			// create a new member and add it to the list
			member = (CUGExternalMemberI)AbstractFactory.createObject(CUGExternalMember.class);
			member.setClosedUserGroupI((ClosedUserGroupI)this);
			member.setResourceRegulationI(pRegulation);
			member.setDirectoryNumberI(pDirectoryNumber);
		}
		else {
			CUGExternalMember m = (CUGExternalMember)member;
			// A member that was deleted or deactivated earlier is revived rather than duplicated.
			// A live one is a duplicate and is rejected.
			if (m.isMarkedForDeletion() || (m.getDeactivationDateI() > 0)) {
				m.undelete();
			}
			else {
				throw new ValidationException("CMS.Resource.ClosedUserGroup.ExternalMemberAlreadyExist",
											  new Object[]{pDirectoryNumber});
			}
		}

		Vector<CUGExternalMemberI> members = this.getExternalMembers();
		members.add(member);
		// The list is stored back through FWValueHolder so the change is registered against this
		// object.
		FWValueHolder.setValue(_externalMembers, members, this);
		
		// Generate the ADD_CUG_MEMBER event
		DebitRequestI debitRequestI = _agreement.createDebitRequest(ADD_CUG_MEMBER_EVENT);
		// createDebitRequest can return null. Then no event is dated and the member change still
		// stands.
		if (debitRequestI != null) {
			debitRequestI.setValidFromDateI(ServerTime.getCurrentTimeAsLong());
		}
	}

	/**
	  * creates all aggregated objects (but not recursively) of the domain object. All
	  * objects in the aggregated objects vector will be persistent, if no transaction
	  * exception occurs
	  */
	public void createAggregatedObjects() throws ComponentException, ValidationException {
		super.createAggregatedObjects();
		_agreement = (CUGAgreement) AbstractFactory.createAggregatedObject(this, CUGAgreement.class);
	}

	public void initAggregationRelationship() {
		_agreement.setAggregatingParent(this);
	}

	public CUGAgreementI createCUGAgreementI(String pName, ClosedUserGroupTypeI pType,
										 CustomerOrgNodeI pAdminOwner, CustomerOrgNodeI pPaymentRespOwner,
										 SimpleProductI pProduct)
				throws ComponentException, ValidationException {

		// check if this CUG can be used.
		if (!isAllowedToBeUsed()) {
			// This check runs before the mandatory parameters are checked, so a CUG that is not
			// reserved fails even with missing arguments.
			throw new ValidationException(RESOURCE_CLOSED_USER_GROUP_CUG_NOT_ALLOWED_TO_BE_USED,
										  new Object[]{
											pName,
										  new Long(getTechnologyI().getIDI())});
		}

		// mandatory parameters
		if( pType == null)
			throw new ValidationException("FUNC_FRMWK_CMN.id0216",new Object[]{"CUG_TYPE"});

		if( pAdminOwner == null)
			throw new ValidationException("FUNC_FRMWK_CMN.id0216",new Object[]{"ADMIN_CUSTOMER_ID"});

		if( pProduct == null)
			throw new ValidationException("FUNC_FRMWK_CMN.id0216",new Object[]{"SPCODE"});

		if( pPaymentRespOwner == null)
			throw new ValidationException("FUNC_FRMWK_CMN.id0216",new Object[]{"PAYMENT_CUSTOMER_ID"});

		// create a new cug agreement
	 	_agreement.createNewCUGAgreement(_id, pName, pType, pAdminOwner, pPaymentRespOwner, pProduct);

		// check if this CUG can be used.
		if (isAllowedToBeUsed()) {
			// update the state of the resource
			updateStateImmediately(this, ResourceStateI.rs_active);
			// return the agreement
			return _agreement;
		}
		else {
			throw new ValidationException(RESOURCE_CLOSED_USER_GROUP_CUG_NOT_ALLOWED_TO_BE_USED,
										  new Object[]{ pName, new Long(getTechnologyI().getIDI())});
		}
	}

	public void deleteExternalMemberI(String pDirectoryNumber,
									  ResourceRegulationI pRegulation)
					throws ComponentException, ValidationException {

		if (!_agreement.isOpenI()) {
			throw new ValidationException(RESOURCE_CLOSED_USER_GROUP_EXTERNAL_MEMBERS_NOT_ALLOWED);
		}

		// check if the agreement is in deactive state
		if (_agreement.getStateI().equals(CUGStateI.cug_deactive))
		{
			throw new ValidationException(RESOURCE_CLOSED_USER_GROUP_AGREEMENT_MODIFICATION_NOT_ALLOWED);
		}
	
		CUGExternalMemberI member = findExternalMember(pDirectoryNumber,
													   pRegulation);

		if (member == null) {
			throw new ValidationException("CMS.Resource.ClosedUserGroup.ExternalMemberNotFound",
										  new Object[]{pDirectoryNumber});
		}

		// An already deactivated member cannot be deleted again. This reuses the AlreadyExist
		// message code.
		if (member.getDeactivationDateI() > 0) {
			throw new ValidationException("CMS.Resource.ClosedUserGroup.ExternalMemberAlreadyExist",
										  new Object[]{pDirectoryNumber});
		}

		// The member is marked deleted before it leaves the list, so the deletion still reaches
		// the database after removal.
		member.deleteI();

		Vector<CUGExternalMemberI> members = this.getExternalMembers();
		members.remove(member);
		FWValueHolder.setValue(_externalMembers,members, this);
		
		// Generate the DELETE_CUG_MEMBER event
		DebitRequestI debitRequestI = _agreement.createDebitRequest(DELETE_CUG_MEMBER_EVENT);
		if (debitRequestI != null) {
			debitRequestI.setValidFromDateI(ServerTime.getCurrentTimeAsLong());
		}
	}
	

	private CUGExternalMemberI findExternalMember(String pDirectoryNumber,
												  ResourceRegulationI pRegulation)
					throws ComponentException, ValidationException {

		ExpressionBuilder
			builder = new ExpressionBuilder();

		Expression
			exCug = builder.get("_cug").get("_id").equal(this._id);

		Expression
			exReg = builder.get("_regulation").get("_id")
				.equal((pRegulation.getIDI()));

		Expression
			exDn = builder.get("_directoryNumber")
				.equal(pDirectoryNumber);

		Expression
			ex = exCug
				 .and(exReg)
				 .and(exDn);

		// now fire the query
		CUGExternalMemberI
			member = (CUGExternalMemberI) AbstractFactory
										  .readQueryObject(CUGExternalMember.class,
										  				   ex);
		if (member != null) {
			// A clone for update is returned so callers can undelete or delete it within the
			// current transaction.
			member = (CUGExternalMemberI) member.getInstanceForUpdate();
		}

		return member;
	}

	public Vector<AbstractDomainObject> getAggregatedObjects() {
		Vector<AbstractDomainObject>
			v = super.getAggregatedObjects();
		// The parent may return null, so a fresh Vector is used to hold the agreement.
		if (v == null) {
			v = new Vector<AbstractDomainObject>(1);
		}

		// add my agreement, if already set
		if (_agreement != null) {
			v.add(_agreement);
		}

		return v;
	}

	/**
	 * returns cug agreement for this cug
	 * @return the CUGAgreementI
	 */
	public CUGAgreementI getCugAgreementI() {
		return _agreement;
	}

	public long getDealerAssignmentDateI() {
		return CAASTimeConverter.toCAASTime(_dealerAssignmentDate);
	}

	public OrgNodeI getDealerI() {
		return (OrgNodeI)FWValueHolder.getValue(_dealer);
	}

	public long getEntryDateI() {
		return CAASTimeConverter.toCAASTime(_entryDate);
	}

	public Vector<CUGExternalMemberI> getExternalMembersI() {
		return (Vector<CUGExternalMemberI>)FWValueHolder.getValue(_externalMembers);
	}


	public Vector<CUGExternalMemberI> getExternalMembers() {
		return (Vector<CUGExternalMemberI>)_externalMembers.getValue();
	}

	public String getInterlockCodeI() {
		return _code;
	}

	public Vector<ContractedCUGPropertiesI> getInternalMembersI(long pContractId, String pCustomerCode,
															 int pValidFrom)
	throws ComponentException, ValidationException
	{
		ExpressionBuilder eb = new ExpressionBuilder();
		Expression e = eb.get("_deactivationDate").isNull();
		Expression expr = e;

		// The CUG restriction is always required, otherwise the query
		// would fetch the properties of all CUGs in the system.
		Expression cugExpr = eb.get("_cug").get("_id").equal(_id);
		expr = expr.and(cugExpr);


		// Each filter below is applied only when its argument is not the null marker. With none
		// set, all active properties of this CUG are returned.
		if (!NullConversion.isNull(pContractId)) {
			Expression contractExpr = eb.get("CO_ID").equal(pContractId);
			expr = expr.and(contractExpr);
		}

		// Matches activation dates from pValidFrom inclusive up to pValidFrom+1 exclusive, one
		// CAAS date unit. For pValidFrom = N, dates in [N, N+1) match.
		if (!NullConversion.isNull(CAASDateConverter.toTimestamp(pValidFrom))) {
			Expression dateExpr =
				(eb.get("_activationDate").greaterThanEqual(CAASDateConverter.toDate(pValidFrom))).and(
				(eb.get("_activationDate").lessThan(CAASDateConverter.toDate(pValidFrom+1))));
			expr = expr.and(dateExpr);
		}

		if (!NullConversion.isNull(pCustomerCode)) {
			Expression custExpr = eb
							.get("_contract")
							.get("_contractHolder")
							.get("_custCode");

			String convertedCustCode = null;
			// A '*' switches to a LIKE match with '*' turned into '%', so "12*" becomes "12%".
			// Without '*' the match is exact.
			if(hasWildChars(pCustomerCode)){
				convertedCustCode = replaceWildChar(pCustomerCode);
				custExpr = custExpr.like(convertedCustCode);
			}
			else{
				custExpr = custExpr.equal(pCustomerCode);
			}
			expr = expr.and(custExpr);
		}


		return AbstractFactory
		    .readQueryObjects(ContractedCUGProperties.class, expr);


	}

	public long getLastModificationDateI() {
		return CAASTimeConverter.toCAASTime(_modificationDate);
	}

	public String getLastModificationUserI() {
		return _lastModificationUserId;
	}

	public long getLastStateModificationDateI() {
		return CAASTimeConverter.toCAASTime(_lastStateModificationDate);
	}

	public String getNameForPKey() {
		return "MAX_RA_CUG_ID";
	}

	/**
	 * Unknown or empty codes give rs_unknown, never null.
	 */
	public synchronized ResourceStateI getStateI() {
		if ("f".equals(_state)) {
			return ResourceStateI.rs_free;
		}
		else if ("l".equals(_state)) {
			return ResourceStateI.rs_locked;
		}
		else if ("p".equals(_state)) {
			return ResourceStateI.rs_purchased;
		}
		else if ("v".equals(_state)) {
			return ResourceStateI.rs_received;
		}
		else if ("r".equals(_state)) {
			return ResourceStateI.rs_reserved;
		}
		else if ("a".equals(_state)) {
			return ResourceStateI.rs_active;
		}
		else if ("d".equals(_state)) {
			return ResourceStateI.rs_deactive;
		}
		else if ("w".equals(_state)) {
			return ResourceStateI.rs_ordered;
		}
		return ResourceStateI.rs_unknown;
	}

	public TechnologyI getTechnologyI() {
		return (TechnologyI)FWValueHolder.getValue(_technology);
	}

	public void setTechnology(TechnologyI pTech) throws ComponentException {
		FWValueHolder.setValue(_technology, pTech, this);
	}

	public Vector<ResourceRegulationI> getValidResourceRegulationsI()
					throws ComponentException, ValidationException {

		// The technology must be a TelecomTechnologyI, or the cast throws ClassCastException.
		TelecomTechnologyI	lTechnology = (TelecomTechnologyI)getTechnologyI();

		// We have to find the directory number structure from technology
		// and get all directory number regulations for it
		long
			rscode = lTechnology.getResourceConfigurationI()
				     	.getNumberStructureI(ResourceTypeI.directory_number).getIDI();

		ExpressionBuilder eb = new ExpressionBuilder();
		Expression expr = eb.get("_resourceStructure").get("_resourceId").equal(rscode);
		expr = expr.and(eb.get("_resourceRegulationType").equal("D"));

		return AbstractFactory.readQueryObjects(ResourceRegulation.class, expr);
	}

	/**
	 * checks whether the CUG can be used, by first
	 * refreshing the cug state. Only reserved cugs
	 * can be used, other cug states cannot.
	 * @return true if reserved state.
	 */
	private boolean isAllowedToBeUsed()
	throws ComponentException  {

		this.refreshClosedUserGroup(this);

		// Reserved is the only state in which a CUG may be taken into use.
		return (ResourceStateI.rs_reserved == this.getStateI());
	}

	protected boolean isResourceRegulationAllowed(ResourceRegulationI resourceRegulation)
	throws ComponentException, ValidationException
	{
		TelecomTechnologyI
				technology = (TelecomTechnologyI) getTechnologyI();
	
		// get all acceptable regulations for the technology
		Vector<ResourceRegulationI>
				regulationsList = technology.getResourceRegulationsI();
	
		boolean
				isResourceConfigAllowed = false;
	
		long
				resourceRegulationID = resourceRegulation.getIDI();
	
		// check if the config is allowed
		for(Iterator<ResourceRegulationI> iterator = regulationsList.iterator(); iterator.hasNext();) {
			// the directory number is acceptable if the regulations match
			ResourceRegulationI
					acceptableRegulation = iterator.next();
			// Regulations are compared by ID only, not by object identity.
			if (resourceRegulationID == acceptableRegulation.getIDI()) {
				isResourceConfigAllowed = true;
				break;
			}
		}
	
		return isResourceConfigAllowed;
	}


	public void preInsert() throws ComponentException {
		// prepareInsert must run first, so that _entryDate is set before prepareSave copies it
		// into the modification date.
		prepareInsert();
		prepareSave();
	}

	public void prepareInsert() throws ComponentException  {
		if (isNew()) {
			//ID value for primary
			createUniqueId();
			// Only new objects get an ID and entry date. Re-running this on a persisted object
			// changes nothing.
			_entryDate = ServerTime.getCurrentTime();
		}
	}

	protected void prepareSave(){
		if(getModified()) {
			Timestamp timestamp;
			if(isNew()) {
				// A new object gets its entry time as its modification time, so both dates are
				// equal on insert.
				timestamp = _entryDate; 
			} else {
				timestamp = ServerTime.getCurrentTime();
			}
			_modificationDate = timestamp;
			// The flag is transient and reset once stamped, so a later save without a state change
			// keeps the old state date.
			if(_stateModified){
				_lastStateModificationDate = timestamp;
				_stateModified = false;
			}
			_lastModificationUserId = ServiceContext.getCurrent().getUser().getName();
		}
	}

	public void preUpdate() {
		prepareSave();
	}

	/**
	 * refreshes the CUG according to
	 * its current state in the database.
	 */
	private void refreshClosedUserGroup(ClosedUserGroup resourceImpl)
	throws ComponentException {

		// For a clone, the original is refreshed and its state and record version are copied to
		// the clone. The clone's later update then matches the stored version.
		if (resourceImpl.isCloneForUpdate()) {
			ClosedUserGroup originalResourceImpl = (ClosedUserGroup)resourceImpl.getOriginalObject();
			originalResourceImpl.refreshObject();
			resourceImpl.setState(originalResourceImpl.getStateI());
			// this resource has no concept of optimistic locking.
			// replace the clones record version by the original record version
			// to ensure that update statement will succeed.
			resourceImpl._recVersion = originalResourceImpl._recVersion;
		}
		else {
			resourceImpl.refreshObject();
		}

	}
	
	public void setCodeI(String pCode) throws ComponentException 
	{
		// A null code leaves _code unchanged and skips the uniqueness check.
		if (!NullConversion.isNull(pCode))
		{
			ExpressionBuilder eb = new ExpressionBuilder();
			
			TechnologyI technology = this.getTechnologyI();
			
			Expression codeExp = (eb.get("_code").equal(pCode));			
			// The interlock code only has to be unique within one technology, looked up through
			// the SCCODE column.
			Expression techExpr = (eb.getField("SCCODE").equal(technology.getIDI()));
			Expression exp = codeExp.and(techExpr);
			
			Vector<?> list = AbstractFactory.readQueryObjects(ClosedUserGroup.class, exp);
					
			if(!list.isEmpty())
				throw new ValidationException("CUGInterlockCodeAlreadyExists", new Object[]{pCode});
			
			// This is reached only when no CUG of this technology already holds the code.
			this._code= pCode;
		}
		
	}

	public void setDealer(OrgNodeI pDealer) throws ComponentException, ValidationException {
		FWValueHolder.setValue(_dealer, pDealer, this);
	}

	public void setDealerAssignmentDate(long pCaasTime) {
		this._dealerAssignmentDate = CAASTimeConverter.toTimestamp(pCaasTime);
	}

	public void setState(ResourceStateI pNewState) {
		if (pNewState == ResourceStateI.rs_free) {
			this._state = "f";
		}
		else if (pNewState == ResourceStateI.rs_locked) {
			this._state = "l";
		}
		else if (pNewState == ResourceStateI.rs_purchased) {
			this._state = "p";
		}
		else if (pNewState == ResourceStateI.rs_received) {
			this._state = "v";
		}
		else if (pNewState == ResourceStateI.rs_reserved) {
			this._state = "r";
		}
		else if (pNewState == ResourceStateI.rs_active) {
			this._state = "a";
		}
		else if (pNewState == ResourceStateI.rs_deactive) {
			this._state = "d";
		}
		else if (pNewState == ResourceStateI.rs_ordered) {
			this._state = "w";
		}
		else {
			// An unrecognised state is stored as "", which reads back as rs_unknown.
			this._state = "";
		}
		// The flag is set even when the new state equals the old one, so the next save stamps
		// _lastStateModificationDate.
		_stateModified = true;
	}


	/**
	 * updates the state of a cug
	 * immediately on database level with a new tx.
	 */
	protected void updateStateImmediately(ClosedUserGroup cugImpl, ResourceStateI state)
	throws ComponentException, ValidationException {

		// The state change commits in its own nested transaction, independent of the caller's
		// transaction. destroy in finally releases it on every path.
		TransactionContext
			newTx = TransactionContext.getCurrent().createNestedTx();

		try {
			ClosedUserGroup
				parentObject = null;

			if (cugImpl.isCloneForUpdate()) {
				parentObject = (ClosedUserGroup)cugImpl.getOriginalObject();
			}
			else {
				parentObject = cugImpl;
			}

			// The update goes through a fresh clone of the original, not through cugImpl itself.
			ClosedUserGroup
				clone = (ClosedUserGroup)parentObject.getInstanceForUpdate();

			clone.setState(state);

			newTx.commit();
			// assign the state even to the original object,
			// otherwise the state will not change the second time.
			// optimistic locking will not compare the state, but the record version only.

			if (cugImpl.isCloneForUpdate()) {

				// update the record version of the clone
				// please see comment on the NEXT_REC_VERSION constant defined above
				cugImpl._recVersion = cugImpl._recVersion.add(NEXT_REC_VERSION);
				// The caller's clone also gets the new state, so its own later commit does not
				// write the old letter back.
				cugImpl.setState(state);
			}
		}
		finally {
			newTx.destroy();
		}
	}

	public ResourceTypeI getResourceTypeI() {
		return ResourceTypeI.cug;
	}	
}
