package com.welroro.Resource.bscs_core;

import com.welroro.Accounting.BookingRequest.bscs_core.external.DebitRequestI;
import com.welroro.BusinessPartner.bscs_core.external.CustomerOrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.Product.bscs_core.external.SimpleProductHandleI;
import com.welroro.Product.bscs_core.external.SimpleProductI;
import com.welroro.Resource.bscs_core.external.CUGAgreementVersionI;
import com.welroro.Resource.bscs_core.external.CUGStateI;
import com.welroro.Resource.bscs_core.external.ClosedUserGroupI;
import com.welroro.Resource.bscs_core.external.ClosedUserGroupTypeI;
import com.welroro.Resource.bscs_core.external.ResourceRetentionTypeI;
import com.welroro.Resource.bscs_core.external.ResourceStateI;
import com.welroro.Resource.bscs_core.persistence.PCUGAgreementVersion;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.math.BigDecimal;
import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * One version of the agreement of a closed user group, identified by the group id plus a sequence
 * number that counts per group. State and type are kept as one-letter codes that the getters and
 * setters translate, so both directions must stay in step.
 */
public class CUGAgreementVersion extends AbstractDomainObject implements CUGAgreementVersionI {
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/CUGAgreementVersion.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /** Reference to the <tt>ClosedUserGroup</tt> */
    protected long   _cugId = Long.MIN_VALUE;
    /** Version of the agreement, the counter is per <tt>ClosedUserGroup</tt> */
    protected long   _sequenceNumber = Long.MIN_VALUE;
    /** Valid from date */
    protected Timestamp  _validFromDate = NullConversion.TIMESTAMP_NULL_VALUE;
    /** Status value of the <tt>CUGAagreementVersion</tt> */
    protected String  _state = "";
    /** simple name of the closed usergroup */
    protected String  _name = "";
    /** type of the closed usergroup */
    protected String  _type = "";
    /** Reference to the <tt>Customer</tt> which has administrative control ower the <tt>ClosedUserGroup</tt>. */
    protected ValueHolderInterface  _administrativeOwner = new ValueHolder();
    /** Reference to the <tt>Customer</tt> which has to pay for the charges of the <tt>ClosedUserGroup</tt>. */
    protected ValueHolderInterface  _paymentResponsibleOwner = new ValueHolder();
    /** Reference to the default fee account in which to debit the monthly CUG fees. */
    protected long _feeSeqNo = Long.MIN_VALUE;
    /** Reference to the default fee account in which to debit the monthly CUG fees. */
    protected ValueHolderInterface  _periodicDebitRequest = new ValueHolder();
    /** Reference to the new <tt>DebitRequest</tt> */
    private transient DebitRequestI _newPeriodicDebitRequest = null;
    /** Reference to the fee package containing the CUG fees. */
    protected ValueHolderInterface  _simpleProduct = new ValueHolder();
    /** First point of time when <tt>CUGAgreementVersion</tt> was activated. */
    protected Timestamp  _activationDate = NullConversion.TIMESTAMP_NULL_VALUE;
    /** Date when <tt>CUGAgreementVersion</tt> was deactivated. */
    protected Timestamp  _deactivationDate = NullConversion.TIMESTAMP_NULL_VALUE;
    /** date of object row entry */
    protected Timestamp  _entryDate = NullConversion.TIMESTAMP_NULL_VALUE;
    /** date of current object modification, added or updated automatically */
    protected Timestamp  _modificationDate = NullConversion.TIMESTAMP_NULL_VALUE;
    /** user id of current object modification, added or updated source automatically */
    protected String  _lastModificationUserId = "";
    /** optimistic locking attribute */
    protected BigDecimal  _recVersion = INIT_REC_VERSION;

    //=================================================================
    // Constructors
    //=================================================================

    /**
     * Constructor
     */
    public CUGAgreementVersion () {
        super();
    }

    /**
     * Constructor
     *
     * @param pCugId
     * @param pSequenceNumber
     */
    public CUGAgreementVersion(Long pCugId, Long pSequenceNumber) {
        // The Long arguments are unboxed into long fields, so passing null throws
        // NullPointerException here.
        super();
        this._cugId = pCugId;
        this._sequenceNumber = pSequenceNumber;
    }

    /* (non-Javadoc)
     * @see com.welroro.Resource.bscs_core.external.CUGAgreementVersionI#activate()
     */
    @Override
    public void activateI() throws ComponentException, ValidationException {
        // The activation date is stamped from server time before the state switches to active, so
        // an active version always carries an activation date.
        _activationDate = ServerTime.getCurrentTime();
        setState(CUGStateI.cug_active);
    }

    /**
     * Fill the attributes of this member with values from once existing. Sequence number is incremented and
     * <tt>ContractRelation</tt>s  are not copied.
     *
     * @param existing
     * @throws ComponentException
     * @throws ValidationException
     */
    public void copyFromExistingVersion (CUGAgreementVersion existing) throws ComponentException, ValidationException{
    //-- copy attribs
        setCugId(existing.getCugId());
        // The copy becomes the next version: its sequence number is the existing one plus one,
        // e.g. 4 becomes 5. Entry and modification data, fee sequence number and record version
        // are not copied and keep their initial values.
        setSequenceNumber(existing.getSequenceNumberI() + 1L);
        setNameI(existing.getNameI());
        setState(existing.getStateI());
        setTypeI (existing.getTypeI());
        setAdministrativeOwnerI(existing.getAdministrativeOwnerI());
        setPaymentResponsibleOwnerI(existing.getPaymentResponsibleOwnerI());
        // This must stay after the payment owner is copied. The debit request is validated against
        // that owner and would fail if no owner were set yet.
        setPeriodicDebitRequest(existing.getPeriodicDebitRequestI());
        setSimpleProductI(existing.getSimpleProductI());
        // Dates go through CaaS time and back to a Timestamp rather than sharing the existing
        // Timestamp objects.
        setActivationDate(existing.getActivationDateI());
        setDeactivationDate(existing.getDeactivationDateI());
    }

    /* (non-Javadoc)
     * @see com.welroro.Resource.bscs_core.external.CUGAgreementVersionI#deactivate()
     */
    @Override
    public void deactivateI(ResourceRetentionTypeI pRetention) throws ComponentException, ValidationException {
        //-- pass reource to next state according to retention type
        ExpressionBuilder builder = new ExpressionBuilder();
        // This reads the owning group by _cugId, the same query as getClosedUserGroup.
        Expression ex = builder.get("_id").equal(_cugId);
        ClosedUserGroupI cug = (ClosedUserGroupI)(AbstractFactory.readQueryObject(ClosedUserGroup.class, ex));
        // State changes go to the instance returned for update, not to the instance that was read.
        ClosedUserGroup clone = (ClosedUserGroup)cug.getInstanceForUpdate();
        // NoRetention and Withhold both end in the deactive resource state. Only
        // ReturnToSameDealer keeps the resource reserved.
        if (pRetention == ResourceRetentionTypeI.NoRetention) {
            clone.setState(ResourceStateI.rs_deactive);
        } else if (pRetention == ResourceRetentionTypeI.Withhold) {
            clone.setState(ResourceStateI.rs_deactive);
        } else if (pRetention == ResourceRetentionTypeI.ReturnToSameDealer) {
            clone.setState(ResourceStateI.rs_reserved);
        } else if (pRetention == ResourceRetentionTypeI.ReturnToDifferentDealer) {
            // Returning to a different dealer frees the resource and removes the dealer link.
            // Long.MIN_VALUE is used as the empty assignment date, as for the other long fields
            // here.
            clone.setState(ResourceStateI.rs_free);
            //-- release the dealer
            clone.setDealer(null);
            clone.setDealerAssignmentDate(Long.MIN_VALUE);
        }
        // A retention value outside the four handled ones leaves the group state untouched, but
        // the version is still deactivated.
        _deactivationDate = ServerTime.getCurrentTime();
        setState(CUGStateI.cug_deactive);
    }

    //=================================================================
    // Relationship methods
    //=================================================================

    public static RelationalDescriptor descriptor() throws ComponentException {
        return lookupDescriptor(PCUGAgreementVersion.class);
    }

    /* (non-Javadoc)
     * @see com.welroro.Resource.bscs_core.external.CUGAgreementVersionI#getActivationDateI()
     */
    @Override
    public long getActivationDateI() throws ComponentException,
            ValidationException {
        return CAASTimeConverter.toCAASTime(_activationDate);
    }

    /**
     * Returns the administrative owner of the <tt>ClosedUserGroupI</tt>.
     * @return Reference to the administrative owner of the <tt>ClosedUserGroupI</tt>.
     * @see CustomerOrgNodeI
     */
    @Override
    public CustomerOrgNodeI getAdministrativeOwnerI() throws ComponentException, ValidationException {
        return (CustomerOrgNodeI) FWValueHolder.getValue(_administrativeOwner);
    }

    /**
     * Returns the instance of <tt>ClosedUserGroupI</tt> referenced by this <tt>CUGAgreementVersionI</tt>.
     *
     * @return Reference to the <tt>ClosedUserGroupI</tt>
     * @see ClosedUserGroup
     */
    public ClosedUserGroupI getClosedUserGroup() throws ComponentException, ValidationException {
        ExpressionBuilder builder = new ExpressionBuilder();
        Expression expr = builder.get("_id").equal(_cugId);
        return (ClosedUserGroupI) AbstractFactory.readQueryObject(ClosedUserGroup.class, expr);
    }

    /* (non-Javadoc)
     * @see com.welroro.Resource.bscs_core.external.CUGAgreementVersionI#getClosedUserGroupI()
     */
    @Override
    public ClosedUserGroupI getClosedUserGroupI() throws ComponentException,
            ValidationException {
        return getClosedUserGroup();
    }

    /**
     * Returns the id of the <tt>ClosedUserGroupI</tt> referenced by this <tt>CUGAgreementVersionI</tt>.
     *
     * @return Id of the <tt>ClosedUserGroupI</tt>
     * @see ClosedUserGroup
     */
    protected long getCugId() {
        return _cugId;
    }

    /* (non-Javadoc)
     * @see com.welroro.Resource.bscs_core.external.CUGAgreementVersionI#getDeactivationDateI()
     */
    @Override
    public long getDeactivationDateI() throws ComponentException,
            ValidationException {
        return CAASTimeConverter.toCAASTime(_deactivationDate);
    }

    /* (non-Javadoc)
     * @see com.welroro.Resource.bscs_core.external.CUGAgreementVersionI#getEntryDate()
     */
    /**
     * @return Creation date of the object.
     */
    @Override
    public long getEntryDateI() throws ComponentException, ValidationException  {
        return CAASTimeConverter.toCAASTime(_entryDate);
    }

    /* (non-Javadoc)
     * @see com.welroro.Resource.bscs_core.external.CUGAgreementVersionI#getLastModificationDateI()
     */
    @Override
    public long getLastModificationDateI() throws ComponentException,
            ValidationException {
        return CAASTimeConverter.toCAASTime(_modificationDate);
    }

    /* (non-Javadoc)
     * @see com.welroro.Resource.bscs_core.external.CUGAgreementVersionI#getLastModificationUserI()
     */
    @Override
    public String getLastModificationUserI() throws ComponentException,
            ValidationException {
        return _lastModificationUserId;
    }

    /**
     * Returns the name of the <tt>ClosedUserGroupI</tt>.
     *
     * @return the name of the <tt>ClosedUserGroup</tt>.
     */
    @Override
    public String getNameI() throws ComponentException, ValidationException{
        return _name;
    }

    /**
     * Returns the owner which is responsible to pay for the <tt>ClosedUserGroup</tt>
     * @return Reference to the responsible owner for payment of the <tt>ClosedUserGroup</tt>.
     * @see OrgNodeI
     */
    @Override
    public OrgNodeI getPaymentResponsibleOwnerI() throws ComponentException, ValidationException {
        Object object = FWValueHolder.getValue(_paymentResponsibleOwner);
        // The declared type is OrgNodeI, but this cast requires the stored owner to be a
        // CustomerOrgNodeI, otherwise it throws ClassCastException.
        return (CustomerOrgNodeI)object;
    }

    /* (non-Javadoc)
     * @see com.welroro.Resource.bscs_core.external.CUGAgreementVersionI#getPeriodicDebitRequestI()
     */
    @Override
    public DebitRequestI getPeriodicDebitRequestI() throws ComponentException, ValidationException {
        //-- the debit request can be newed or not persited/saved yet
        if (_newPeriodicDebitRequest != null) return _newPeriodicDebitRequest;
        // The persisted reference is only read when no request is pending. A request set since the
        // last save therefore hides the stored one.
        return (DebitRequestI) FWValueHolder.getValue(_periodicDebitRequest);
    }

    /**
     * Returns the version of the <tt>ClosedUserGroupI</tt> agreement.
     * @return version of the <tt>ClosedUserGroupI</tt> agreement.
     */
    @Override
    public long getSequenceNumberI() throws ComponentException, ValidationException{
        return _sequenceNumber;
    }

    /* (non-Javadoc)
     * @see com.welroro.Resource.bscs_core.external.CUGAgreementVersionI#getSimpleProductI()
     */
    @Override
    public SimpleProductI getSimpleProductI() throws ComponentException,
            ValidationException {
        // The holder stores a product handle, not a product version.
        Object object = FWValueHolder.getValue(_simpleProduct);
        if (object != null) {
            // The handle's current released product is returned, which need not be the exact
            // product passed to setSimpleProductI.
            object = ((SimpleProductHandleI)object).getCurrentReleasedI();
        }
        return (SimpleProductI)object;
    }

    /* (non-Javadoc)
     * @see com.welroro.Resource.bscs_core.external.CUGAgreementVersionI#getStateI()
     */
    @Override
    public CUGStateI getStateI() throws ComponentException, ValidationException {
        //-- onhold is the default
        if (NullConversion.isNull(_state)) return CUGStateI.cug_onhold;
        // A null or empty code means on hold, "a" means active and "d" means deactivated. Any
        // other code yields null. These codes must match setState.
        if ("a".equals(_state)) return CUGStateI.cug_active;
        if ("d".equals(_state)) return CUGStateI.cug_deactive;
        return null;
    }


    /* (non-Javadoc)
     * @see com.welroro.Resource.bscs_core.external.CUGAgreementVersionI#getTypeI()
     */
    @Override
    public ClosedUserGroupTypeI getTypeI() throws ComponentException, ValidationException{
        // The codes are "P", "S" and "O". The initial empty type and any other code yield null.
        if ("P".equals(_type)) return ClosedUserGroupTypeI.cug_private;
        if ("S".equals(_type)) return ClosedUserGroupTypeI.cug_shared;
        if ("O".equals(_type)) return ClosedUserGroupTypeI.cug_open;
        return null;
    }

    /* (non-Javadoc)
     * @see com.welroro.Resource.bscs_core.external.CUGAgreementVersionI#getValidFromDateI()
     */
    @Override
    public long getValidFromDateI() throws ComponentException,
            ValidationException {
        return CAASTimeConverter.toCAASTime(_validFromDate);
    }
    /**
     * This method determines wether the <tt>CUGAgreementVersionI</tt> is a new Object.
     *
     * @return True, if <tt>CUGAgreementVersionI</tt> is new. False, if it is already persisted.
     */
    public boolean isNewVersion () {
        return isNew();
    }

    /* (non-Javadoc)
     * @see com.welroro.Resource.bscs_core.external.CUGAgreementVersionI#isOpenI()
     */
    @Override
    public boolean isOpenI() throws ComponentException, ValidationException {
        // This compares the raw code, so it is false while no type is set.
        return "O".equals(_type);
    }

    /* (non-Javadoc)
     * @see com.welroro.Resource.bscs_core.external.CUGAgreementVersionI#isPrivateI()
     */
    @Override
    public boolean isPrivateI() throws ComponentException, ValidationException {
        return "P".equals(_type);
    }

    /* (non-Javadoc)
     * @see com.welroro.Resource.bscs_core.external.CUGAgreementVersionI#isSharedI()
     */
    @Override
    public boolean isSharedI() {
        return "S".equals(_type);
    }

    /**
     * Clears the pending periodic debit request after insert.
     */
    public void postInsert() {
        // This runs after the save, when prepareSave has already taken the fee sequence number.
        // Afterwards reads fall back to the persisted reference.
        _newPeriodicDebitRequest = null;
    }

    /**
     * Clears the pending periodic debit request after update.
     */
    public void postUpdate() {
        _newPeriodicDebitRequest = null;
    }


    @Override
    public void preInsert() throws ComponentException{
        // Order matters: prepareInsert sets the entry date that prepareSave copies into the
        // modification date for new objects.
        prepareInsert();
        prepareSave();
    }

    /**
     * Counterpart to {@link #preInsert()} when not managed by CaaS.
     * It sets entry date and valid from date to current date for new objects.
     */
    public void prepareInsert() {
        if (isNew()) {
            _entryDate = ServerTime.getCurrentTime();
            // On insert the valid-from date equals the entry date.
            _validFromDate = _entryDate;
        }
    }

    /**
     * Counterpart to {@link #preUpdate()} when not managed by CaaS.
     * It sets modification date and user for new or modified objects.
     * It takes over the fee sequence number of a newly assigned periodic debit request.
     */
    protected void prepareSave() throws ComponentException {
        if (isNew() || getModified()) {
            // For a new object the modification date is the entry date, so both are equal on
            // insert. This relies on prepareInsert having run first.
            _modificationDate = isNew() ? _entryDate : ServerTime.getCurrentTime();
            // This needs a current service context with a user, otherwise the save cannot record
            // the modifier.
            _lastModificationUserId = ServiceContext
                    .getCurrent().getUser().getName();
        }
        // A pending request reaches persistence only through its sequence number, copied into
        // _feeSeqNo here.
        if (_newPeriodicDebitRequest != null) {
            _feeSeqNo = _newPeriodicDebitRequest.getSequenceNumberI();
        }
    }

    @Override
    public void preUpdate() throws ComponentException {
        prepareSave();
    }

    /**
     * Sets the date when the <tt>CUGAgreementVersionI</tt> was activated.
     *
     * @param pCaasTime first activation - CaaS time
     */
    private void setActivationDate(long pCaasTime) {
        // The CaaS time is converted to a Timestamp for storage.
        _activationDate = CAASTimeConverter.toTimestamp(pCaasTime);
    }

    /**
     * Sets the administrative owner of the <tt>ClosedUserGroupI</tt>.
     * @param pOwner
     * @throws ComponentException
     * @throws ValidationException
     * @see CustomerOrgNodeI
     */
    @Override
    public void setAdministrativeOwnerI(CustomerOrgNodeI pOwner) throws ComponentException, ValidationException {
        FWValueHolder.setValue(_administrativeOwner, pOwner, this);
    }

    /**
     * Sets the reference to the <tt>ClosedUserGroupI</tt>.
     *
     * @param pCugId
     */
    private void setCugId(long pCugId) {
   _cugId = pCugId;
    }


    /**
     * Sets the deactivation date.
     *
     * @param pCaasTime deactivation date CaaS time
     */
    private void setDeactivationDate(long pCaasTime) {
        // The CaaS time is converted to a Timestamp for storage.
        _deactivationDate = CAASTimeConverter.toTimestamp(pCaasTime);
    }

    /**
     * Sets the name of the <tt>ClosedUserGroupI</tt>.
     *
     * @param pName Name of the <tt>ClosedUserGroupI</tt>
     * @throws ComponentException
     * @throws ValidationException
     */
    @Override
    public void setNameI(String pName) throws ComponentException,
            ValidationException {
        _name = pName;
    }

    /**
     * Sets the owner which is responsible to pay for the <tt>ClosedUserGroupI</tt>.
     *
     * @param pOwner Responsible Owner to set
     * @throws ComponentException
     * @throws ValidationException
     */
    @Override
    public void setPaymentResponsibleOwnerI(OrgNodeI pOwner) throws ComponentException, ValidationException {
        FWValueHolder.setValue(_paymentResponsibleOwner, pOwner, this);
    }

    /**
     * Sets the periodic Debit Request.
     *
     * @param pDebitRequest Periodic Debit Request
     * @throws ComponentException
     * @throws ValidationException
     */
    protected void setPeriodicDebitRequest(DebitRequestI pDebitRequest) throws ComponentException, ValidationException {
        //-- remove
        if (pDebitRequest == null) {
            // Removal resets the fee sequence number and the pending request, and returns before
            // any owner check, so it works without a payment owner.
            _feeSeqNo = Long.MIN_VALUE;
            _newPeriodicDebitRequest = null;
           return;
        }
        //-- check if debit request has correct customer
        OrgNodeI customer = getPaymentResponsibleOwnerI();
        // A payment-responsible owner must be set before a debit request can be assigned.
        if (customer == null) throw new ValidationException("CMS.Resource.CUGAgreementVersion.NoPaymentResponsible");
        // The request's account owner must be the payment-responsible owner, compared by ID.
        if (pDebitRequest.getAccountOwnerI().getIDI() != customer.getIDI()) throw new ValidationException("Resource.CUGAgreementVersion.InvalidDebitRequest");
        // The request is held as pending. Its sequence number is taken over into _feeSeqNo in
        // prepareSave.
        _newPeriodicDebitRequest = pDebitRequest;
    }

    /**
     * Sets the version counter.
     *
     * @param pNewSequenceNumber The new version number to set
     */

    private void setSequenceNumber(long pNewSequenceNumber) {
        _sequenceNumber = pNewSequenceNumber;
    }

    /* (non-Javadoc)
     * @see com.welroro.Resource.bscs_core.external.CUGAgreementVersionI#setSimpleProductI(com.welroro.Product.bscs_core.external.SimpleProductI)
     */
    @Override
    public void setSimpleProductI(SimpleProductI pProduct) throws ComponentException, ValidationException {
        // A null product clears the reference. Otherwise the product's handle is stored, not the
        // product itself.
        SimpleProductHandleI lObject = null;
        if (pProduct != null) {
            lObject = pProduct.getSimpleProductHandleI();
        }
        FWValueHolder.setValue(_simpleProduct, lObject, this);
    }

    /**
     * Sets the state of the <tt>CUGAgreementVersion</tt>.
     *
     * @param pNewState New state
     */
    private void setState(CUGStateI pNewState) {
        // On hold is stored as the empty string, which getStateI reads back as on hold. Null or
        // any other state leaves _state unchanged.
        if (pNewState == CUGStateI.cug_onhold) {
            _state = "";
        } else if (pNewState == CUGStateI.cug_active) {
            _state = "a";
        } else if (pNewState == CUGStateI.cug_deactive) {
            _state = "d";
        }
    }

    /**
     * Sets the type of the <tt>CUGAgreementVersionI</tt>.
     * @param pType
     */
    @Override
    public void setTypeI(ClosedUserGroupTypeI pType) {
        // Null or an unknown type leaves _type unchanged.
        if (pType == ClosedUserGroupTypeI.cug_private) {
            _type = "P";
        } else if (pType == ClosedUserGroupTypeI.cug_shared) {
            _type = "S";
        } else if (pType == ClosedUserGroupTypeI.cug_open) {
            _type = "O";
        }
    }

}
