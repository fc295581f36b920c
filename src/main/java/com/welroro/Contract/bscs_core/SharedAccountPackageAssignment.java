/*
 * Models one contract's membership in a shared account package, either as the owner whose account
 * is shared or as a participant linked to an owner, with contract, owner, package and threshold
 * details held in lazily loaded value holders. assignContract validates through canAssignContract,
 * then either fills this instance as the owner's assignment or creates or reuses a separate
 * participant assignment, and adds the result to the contract's assignment list.
 * modifyValidityPeriod, deleteParticipant and deleteOwner first reject expired assignments and
 * record a ChangeType. complete later reads that type to decide whether to draw a new sequence,
 * then prunes or stamps the details and writes a history entry. Owner and participant are told
 * apart only by comparing the ids of the owner and contract holders.
 */
package com.welroro.Contract.bscs_core;

import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Contract.bscs_core.persistence.PSharedAccountPackageAssignment;
import com.welroro.Product.bscs_core.SharedAccountPackage;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWPrimaryKeyFactory;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Persistence state such as isNew, delete, getModified, getInstanceForUpdate and
 * registerPrimaryKeyValues is inherited, and the mapping comes from the descriptor of
 * PSharedAccountPackageAssignment.
 */
public class SharedAccountPackageAssignment extends AbstractDomainObject
{
    /**
     * Describes what sort of change has been applied to the assignment.
     */
    public enum ChangeType
    {
        /**
         * Default for every new instance; complete draws a fresh assign sequence only while the
         * change type still has this value.
         */
        ASSIGNMENT("A"),
        /**
         * The owner modifies its own validity or a participant modifies its termination date.
         */
        VALIDITY_CHANGE("V"),
        /**
         * Set when the owner starts or stops participating in its own assignment, both through
         * assignContract with the owner's own contract and through deleteParticipant.
         */
        OWN_PARTICIPATION("P"),
        /**
         * Set after an owner or participant assignment has been removed from its contract's list
         * and deleted.
         */
        DELETION("D");

        /**
         * One-letter code for each constant, returned by getAbbreviation.
         */
        private String abbrev;

        ChangeType(String pAbbrev)
        {
            abbrev = pAbbrev;
        }

        public String getAbbreviation()
        {
            return abbrev;
        }


    }

    /**
     * Starts out holding an empty Vector, so a new owner already has a list that addDetails can
     * append to.
     */
    private ValueHolderInterface _details = new ValueHolder(new Vector());

    /**
     * The contract that has been assigned to the shared package.
     */

    private ValueHolderInterface _contract = new ValueHolder();

    /**
     * The owner contract.
     */
    private ValueHolderInterface _owner = new ValueHolder();
    /**
     * Its id is compared in canAssignContract and forms part of the lookup key for both
     * participant and owner assignments.
     */
    private ValueHolderInterface _sharedAccountPackage = new ValueHolder();

    /**
     * Start of the validity period of the assignment.
     */
    private Date _validFrom;
    /**
     * @see #_validFrom
     */
    private Date _validTo;

    /**
     * Created together with a new assignment.
     * <p>If an existing one is being modified, this value remains unchanged.
     * <p>The max_assign_seq is used to provide it.
     */
    private long _assignSeq;
    /**
     * Gives reference to the job request that modified this instance last.
     */
    private long _gmdRequest = Long.MIN_VALUE;
    /**
     * The date when the instance was modified last.
     */
    private Date _modDate;
    /**
     * The user who modified this instance last.
     */
    private String _modUser;

    /**
     * Starts at the inherited INIT_REC_VERSION constant.
     */
    protected BigDecimal _recordVersion = SharedAccountPackageAssignment.INIT_REC_VERSION;

    /**
     * Set to <code>true</code> if the owner also participates in its own assignment.
     * Only the owner of an assignment may change it.
     */
    private Boolean _selfParticipating;

    /**
     * Changed by assignContract, createParticipantAssignment, modifyValidityPeriod and both delete
     * methods, and read by complete.
     */
    private ChangeType _changeType = ChangeType.ASSIGNMENT;

    public ChangeType getChangeType()
	{
		return _changeType;
	}


	/**
	 * BOTH counts as both owner and participant, so most checks use isOwner and isParticipant
	 * instead of comparing constants. The exception is the date rules in canAssignContract, which
	 * run only for PARTICIPANT itself.
	 */
	public enum Role
    {
        /**
         * The owner account shares its usage with other participating contracts.
         */
        OWNER,

        /**
         * A participating contract uses the owner's account.
         */
        PARTICIPANT,

        /**
         * An owner that also participates in its own assignment,
         * i.e. {@link SharedAccountPackageAssignment#_selfParticipating} is <code>true</code>.
         */
        BOTH,

        /**
         * No role was given.
         */
        UNSPECIFIED,

        /**
         * The given role abbreviation is not known.
         */
        INVALID;

        public boolean isOwner()
        {
            return this == OWNER || this == BOTH;
        }

        public boolean isParticipant()
        {
            return this == PARTICIPANT || this == BOTH;
        }

        /**
         * Only the upper-case codes O, P and B are recognised. Null gives UNSPECIFIED and any
         * other string gives INVALID, and neither of those counts as owner or participant.
         */
        public static Role fromString(String role)
        {
            if (null == role)
            {
                return UNSPECIFIED;
            }

            if ("O".equals(role))
            {
                return OWNER;
            }
            if ("P".equals(role))
            {
                return PARTICIPANT;
            }
            if ("B".equals(role))
            {
                return BOTH;
            }

            return INVALID;
        }
    }

    public SharedAccountPackage getSharedAccountPackage()
    {
        return (SharedAccountPackage)FWValueHolder.getValue(_sharedAccountPackage);
    }

    public void setSharedAccountPackage(SharedAccountPackage pSharedAccountPackage)
    {
        FWValueHolder.setValue(_sharedAccountPackage, pSharedAccountPackage, this);
    }

    public ContractI getContract()
    {
        return (ContractI)FWValueHolder.getValue(_contract);
    }

    /**
     * Kept private, like setOwner, so contract and owner are set only inside assignContract and
     * createParticipantAssignment.
     */
    private void setContract(ContractI pContract)
    {
        FWValueHolder.setValue(_contract, pContract, this);
    }

    public Date getValidFrom()
    {
        return _validFrom;
    }

    public Date getValidTo()
    {
        return _validTo;
    }

    public ContractI getOwner()
    {
        return (ContractI)FWValueHolder.getValue(_owner);
    }

    public long getAssignSeq()
    {
        return _assignSeq;
    }

    public long getGmdRequest()
    {
        return _gmdRequest;
    }

    private void setOwner(ContractI pOwner)
    {
        FWValueHolder.setValue(_owner, pOwner, this);
    }

    public void setGmdRequest(long pGmdRequest)
    {
       _gmdRequest = pGmdRequest;
    }

    public Date getModDate()
    {
        return _modDate;
    }

    public String getModUser()
    {
       return _modUser;
    }

    private void setValidFrom(Date pValidFrom)
    {
        _validFrom = pValidFrom;
    }

    private void setValidTo(Date pValidTo)
    {
        _validTo = pValidTo;
    }

    private void setChangeType(ChangeType pChangeType)
    {
        _changeType = pChangeType;
    }

    /**
     * Only an owner's holder is read. A participant gets a fresh empty ArrayList, so anything
     * added to it is not stored.
     */
    public List<SharedAccountPackageAssignmentDetails> getDetails()
    {
        if(isOwner())
        {
            return (List<SharedAccountPackageAssignmentDetails>)FWValueHolder.getValue(_details);
        }
        return new ArrayList<SharedAccountPackageAssignmentDetails>();
    }

    /**
     * Writes the list back through FWValueHolder together with this object, after callers have
     * changed the list obtained from getDetails.
     */
    @SuppressWarnings("unchecked")
    private void setDetails(List<SharedAccountPackageAssignmentDetails> pDetails)
    {
        FWValueHolder.setValue(_details, pDetails, this);
    }

    public static RelationalDescriptor descriptor() throws ComponentException
    {
        return lookupDescriptor(PSharedAccountPackageAssignment.class);
    }


    /**
     * Stamps user and date on every insert, whereas preUpdate stamps them only when the object
     * reports itself as modified.
     */
    public void preInsert()
    {
        setModificationData();
    }

	public void preUpdate()
    {
        if(getModified())
        {
            setModificationData();
        }
    }

    private void setModificationData()
    {
        // Reads the user from the current ServiceContext, so both persistence hooks need a current
        // service context.
        _modUser = ServiceContext.getCurrent().getUser().getUsername();
        _modDate = new Date();
    }

    /**
     * Assigns a contract to the shared account package of this assignment.
     * For an owner role this instance is initialized with the contract,
     * otherwise a participant assignment is created or reused.
     *
     * @param pOtherContract
     *            The contract to be assigned.
     * @param role
     *            The role the contract takes in the assignment.
     *
     * @return The modified owner assignment or the participant assignment.
     * @throws ComponentException
     *             If the contract cannot be assigned.
     */
    public SharedAccountPackageAssignment assignContract(Contract pOtherContract, Date pValidFrom, Date pValidTo, Role role)
    {
        // Throws before any state is changed, so a rejected request leaves this instance and the
        // contract untouched.
        canAssignContract(pOtherContract, pValidFrom, pValidTo, role);

        SharedAccountPackageAssignment newAssignment;

        // OWNER and BOTH both turn this instance into the owner's assignment. Example: code B from
        // fromString gives isOwner true and isParticipant true, so self participation is set to
        // true.
        if(role.isOwner())
        {
            setContract(pOtherContract);
            // default valid-from is now
            _validFrom = NullConversion.isNull(pValidFrom) ? new Date() : pValidFrom;
            // A null valid-to stays null, meaning no end date, unlike valid-from, which defaults
            // to now.
            _validTo = pValidTo;
            setOwner(pOtherContract);
            // Must come after setContract and setOwner, because markAsSelfParticipant throws
            // unless isOwner, which compares the two ids just set.
            markAsSelfParticipant(role.isParticipant());
            newAssignment = this;
        }
        else
        {
        	// A participant request for this instance's own contract only flags self participation
        	// and returns early. It skips the contract list update and key registration below.
        	if(pOtherContract.getIDI()==getContract().getIDI())
        	{
        		markAsSelfParticipant(true);
            	_changeType = ChangeType.OWN_PARTICIPATION;
            	return this;
        	}
        	else
        	{
        		// Any other contract gets a separate assignment, keyed by itself, the package and
        		// this instance's contract.
        		newAssignment = createParticipantAssignment(pOtherContract, pValidFrom, pValidTo);
        	}
        }
        // pOtherContract is guaranteed to have this one assigned
        // through newAssignment, which could be the modified this
        List<SharedAccountPackageAssignment> lContractAssignments = pOtherContract.getSharedAccountPackageAssignments();
        // The contains check keeps the list free of duplicates when an existing owner instance is
        // assigned again.
        if (!lContractAssignments.contains(newAssignment))
        {
            lContractAssignments.add(newAssignment);
        }
        pOtherContract.setSharedAccountPackageAssignments(lContractAssignments);
        if (newAssignment.isNew())
        {
            // only needed for newly instantiated newAssignment that is not
            // already known to the persistence storage
            newAssignment.registerPrimaryKeyValues();
        }

        return newAssignment;
    }

    /**
     * Reuses an expired participant assignment of the contract or creates a new one.
     */
    private SharedAccountPackageAssignment createParticipantAssignment(Contract pOtherContract, Date pValidFrom, Date pValidTo)
    {
        // The key is the participant contract id, the package id and the owner contract id.
        // modifyValidityPeriod finds an owner assignment by passing the owner's id in both the
        // first and last positions.
        SharedAccountPackageAssignment newParticipant = (SharedAccountPackageAssignment)AbstractFactory.getObjectFromID(
                        SharedAccountPackageAssignment.class,
                        pOtherContract.getIDI(),
                        getSharedAccountPackage().getIDI(),
                        getContract().getIDI());

        if (newParticipant != null)
        {
            // An existing assignment that is still within its validity, and whose contract is not
            // in one of the two states isExpired counts, blocks a second participation.
            if (!newParticipant.isExpired())
            {
                throw new ComponentException("CMS.Contract.SharedPackageAssignment.MultipleAssignments",
                                pOtherContract.getPublicKey(),
                                getSharedAccountPackage().getShdes());
            }
            // An expired assignment is taken as an update copy and reset by reuse, which clears
            // its dates and flags so that the new validity set below applies.
            newParticipant = (SharedAccountPackageAssignment)newParticipant.getInstanceForUpdate();
            newParticipant.reuse();
        }
        else
        {
            // The participant's owner is set to this instance's contract, and it shares this
            // instance's package.
            newParticipant = (SharedAccountPackageAssignment)AbstractFactory.createObject(SharedAccountPackageAssignment.class);
            newParticipant.setContract(pOtherContract);
            newParticipant.setOwner(getContract());
            newParticipant.setSharedAccountPackage(getSharedAccountPackage());
        }

        newParticipant.setValidFrom(calculateParticipantValidFromDate(pValidFrom));
        newParticipant.setValidTo(calculateParticipantValidTo(pValidTo));
        
        // Set even for a reused assignment, so complete gives it a new assign sequence.
        newParticipant.setChangeType(ChangeType.ASSIGNMENT);
        

        return newParticipant;
    }

    /**
     * Falls back to this instance's valid-to, which may itself be null for an owner with no end
     * date.
     */
    private Date calculateParticipantValidTo(Date pValidToCandidate)
    {
        // default for valid-to is the owner's value
        Date validToToUse = NullConversion.isNull(pValidToCandidate)
                       ? _validTo
                       : pValidToCandidate;

        return validToToUse;
    }

    /**
     * Uses the given date, otherwise now, but not before the owner's valid-from.
     */
    private Date calculateParticipantValidFromDate(Date pValidFrom)
    {
        // A given date is returned unchanged; for a PARTICIPANT request, canAssignContract has
        // already rejected one that falls before the owner's valid-from.
        if (!NullConversion.isNull(pValidFrom))
        {
            return pValidFrom;
        }

        final Date now = new Date();
        // Example: if the owner starts tomorrow and no date is given, now is before that, so the
        // participant also starts tomorrow. If the owner started last week, the participant starts
        // now.
        if (now.before(_validFrom))
        {
            return _validFrom;
        }
        else
        {
            return now;
        }
    }

    /**
     * Evaluates if the contract can be assigned with the given validity and role.
     * 
     * @param pContract
     * 
     * @throws ComponentException
     */
    public void canAssignContract(Contract pContract, Date pValidFrom, Date pValidTo, Role pRole)
    {
        Date validFrom = pValidFrom;
        Date validTo = pValidTo;

        Date now = new Date();

        // Only a given valid-from is checked, since null means now. All checks in this call
        // compare against the same instant.
        if (!NullConversion.isNull(validFrom) && validFrom.before(now))
        {

            throw new ComponentException(
                            "CMS.Contract.SharedPackageAssignment.ValidFromInThePast",
                            validFrom);
        }

        if (!NullConversion.isNull(validTo))
        {
            // validTo in the past
            if (validTo.before(now))
            {
                throw new ComponentException(
                                "CMS.Contract.SharedPackageAssignment.ValidToInThePast",
                                validTo);
            }

            // validFrom after validTo not possible
            if (!NullConversion.isNull(validFrom) && validFrom.after(validTo))
            {
                throw new ComponentException(
                                "CMS.Contract.SharedPackageAssignment.ValidToMustBeAfterValidFrom",
                                validTo, validFrom);
            }

            if (NullConversion.isNull(validFrom) && now.after(validTo))
            {
                throw new ComponentException(
                                "CMS.Contract.SharedPackageAssignment.ValidToMustBeAfterValidFrom",
                                validTo, now);
            }
        }

        SharedAccountPackage saPackage = getSharedAccountPackage();

        List<SharedAccountPackageAssignment> currentAssignments = null;
        // Conflicts are searched only among what the contract returns from
        // getActiveSharedAccountPackageAssignments.
        currentAssignments = pContract.getActiveSharedAccountPackageAssignments();


        // Iterate over the current shared account assignments
        for (SharedAccountPackageAssignment assignment : currentAssignments)
        {
            // A conflict needs the same package, a different instance and an overlapping role.
            // Example: BOTH against an existing participant assignment for this package throws
            // through the participation test, while OWNER against the same assignment passes.
            if (assignment.getSharedAccountPackage().getIDI() == saPackage.getIDI() &&
                                assignment != this &&
                                (pRole.isOwner() && assignment.isOwner() ||
                        pRole.isParticipant() && assignment.isParticipation()))
            {

                throw new ComponentException("CMS.Contract.SharedPackageAssignment.MultipleAssignments",
                                pContract.getPublicKey(),
                                saPackage.getShdes());
            }
        }

        // Only PARTICIPANT itself gets the date rules below; BOTH is treated as an owner request
        // and skips them.
        if (pRole == Role.PARTICIPANT)
        {

            // self-participation must not define its own validity
            if (pContract.getIDI() == getContract().getIDI())
            {
                if (!NullConversion.isNull(validFrom))
                {
                    throw new ComponentException("CMS.Contract.SharedPackageAssignment.SelfParticipationValidFromMustBeEmpty",
                                    validFrom);
                }

                if (!NullConversion.isNull(validTo))
                {
                    throw new ComponentException("CMS.Contract.SharedPackageAssignment.SelfParticipationValidToMustBeEmpty",
                                    validTo);
                }
            }
            else
            {
                // This instance's own period is used as the owner's period.
                Date ownerValidFrom = _validFrom;
                Date ownerValidTo = _validTo;

                // validate validFrom
                if (!NullConversion.isNull(validFrom) && validFrom.before(ownerValidFrom))
                {
                    throw new ComponentException(
                                    "CMS.Contract.SharedPackageAssignment.ParticipantValidFromBeforeOwner",
                                    validFrom, ownerValidFrom);
                }

                // without own validTo the owner's validTo is taken, which must not be before validFrom
                if (NullConversion.isNull(validTo) && !NullConversion.isNull(validFrom)
                                && !NullConversion.isNull(ownerValidTo) && validFrom.after(ownerValidTo))
                {
                    throw new ComponentException(
                                    "CMS.Contract.SharedPackageAssignment.ValidToMustBeAfterValidFrom",
                                    ownerValidTo, validFrom);
                }

                // check to avoid participants validity Greater owner validTo
                if (!NullConversion.isNull(ownerValidTo) && !NullConversion.isNull(validTo)
                                && validTo.after(ownerValidTo))
                {
                    throw new ComponentException("CMS.Contract.SharedPackageAssignment.ParticipantValidToAfterOwner",
                                    validTo, ownerValidTo);
                }

                // check to avoid participants validTo before owners validFrom
                if (!NullConversion.isNull(validTo) && validTo.before(ownerValidFrom))
                {
                    throw new ComponentException(
                                    "CMS.Contract.SharedPackageAssignment.ParticipantValidToBeforeOwnerValidFrom",
                                    validTo, ownerValidFrom);
                }
            }
        }
    }

    /**
     * @return Returns whether the assigned contract is the owner of the assignment.
     */
    public boolean isOwner()
    {
        // Decided by id equality of the owner and contract holders, so both must already be set.
        return getOwner().getIDI() == getContract().getIDI();
    }


    /**
     * @return Indicates whether the assigned contract is a participant
     *         or the owner participates in its own assignment.
     */
    public boolean isParticipation()
    {
        // A participant assignment always counts. An owner counts only when the flag is exactly
        // TRUE, so the null left by reuse counts as not participating.
        return getOwner().getIDI() != getContract().getIDI()
                        || Boolean.TRUE.equals(_selfParticipating);
    }

    private void markAsSelfParticipant(boolean pSelfParticipant)
    {
        // Only the owner's assignment can carry the flag; on a participant assignment this throws
        // NotOwner.
        if (!isOwner())
        {
            throw new ComponentException(
                            "CMS.Contract.SharedPackageAssignment.NotOwner",
                            "self participation");
        }

        _selfParticipating = pSelfParticipant;
    }


    /**
     * Assigns a new sequence to new assignments, updates or removes the
     * details of the owner and creates the history.
     */
    public void complete()
    {
        // Runs before the detail loop, so that the new sequence is copied into each detail that is
        // kept.
        if (ChangeType.ASSIGNMENT.equals(_changeType))
        {
            setNewAssignSeq();
        }

        if (isOwner())
        { // only owner has details
            List<SharedAccountPackageAssignmentDetails> lDetails = getDetails();

            Iterator<SharedAccountPackageAssignmentDetails> iter = lDetails.iterator();

            SharedAccountPackageAssignmentDetails d;
            while (iter.hasNext())
            {
                d = iter.next();
                // reuse flags every detail, and addDetails clears the flag when it takes a detail
                // up again, so leftovers from a reused owner can be dropped here. A detail whose
                // removeIfUnused returns true leaves the list; every other detail takes the
                // current sequence.
                if (d.removeIfUnused())
                {
                    iter.remove();
                }
                else
                {
                    d.setAssignSeq(_assignSeq);
                }
            }
            setDetails(lDetails);
        }

        // A history entry is created on every completion, whatever the change type.
        createHistory(); 
    }


    /**
     * Creates history entries for details with changed thresholds.
     */
    public void createHistoryDetails()
    {
        // Participants have no details, so nothing happens for them; only details whose threshold
        // changed get a history entry.
        if (isOwner())
        {
            List<SharedAccountPackageAssignmentDetails> lDetails = getDetails();

            for (SharedAccountPackageAssignmentDetails d : lDetails)
            {
                if (d.isThresholdChanged())
                {
                    d.createHistory();
                }
            }
        }
    }

    public SharedAccountPackageAssignmentDetails addDetails(long pAccountId, int pThresholdId, double pThresholdValue)
    {
        // Thresholds are kept only on the owner's assignment.
        if (!isOwner())
        {
            throw new ComponentException(
                            "CMS.Contract.SharedPackageAssignment.ThresholdModificationOnParticipant",
                            getContract().getPublicKeyI(),
                            getSharedAccountPackage().getShdes());
        }

        List<SharedAccountPackageAssignmentDetails> details = getDetails();
        SharedAccountPackageAssignmentDetails newDetails = null;

        // A detail flagged by reuse is taken up again when contract, package and account match;
        // the threshold id is not part of the match. Example: after reuse, adding account 7 picks
        // up the old account 7 detail even with a new threshold id.
        for(SharedAccountPackageAssignmentDetails d : details)
        {
            if (d.getDeleteIfNotReused() && // to reuse
                d.getCoId() == getContract().getIDI() &&
                d.getSharedAccountPackageId() == getSharedAccountPackage().getIDI() &&
                d.getAccountId() == pAccountId)
            {
                newDetails = d;
                break;
            }
        }

        if (newDetails == null)
        {
            newDetails = (SharedAccountPackageAssignmentDetails)AbstractFactory
                            .createObject(SharedAccountPackageAssignmentDetails.class);
        }

        newDetails.setCoId(getContract().getIDI());
        newDetails.setSharedAccountPackageId(getSharedAccountPackage().getIDI());
        // Carries the current sequence, which complete overwrites for every kept detail.
        newDetails.setAssignSeq(_assignSeq);
        newDetails.setAccountId(pAccountId);
        newDetails.setThresholdId(pThresholdId);
        newDetails.setThresholdValue(pThresholdValue);

        // A reused detail is already in the list, so only its flag is cleared. A new one is
        // appended and the list is written back.
        if(newDetails.getDeleteIfNotReused())
        {
            newDetails.setDeleteIfNotReused(false);
        }
        else
        {
            details.add(newDetails);
            setDetails(details);
        }

        return newDetails;
    }

    /**
     * @return the _selfParticipating
     */
    public Boolean getSelfParticipating()
    {
        return _selfParticipating;
    }

    public boolean isExpired()
    {
        // terminated shared account package
        if (!NullConversion.isNull(_validTo) && _validTo.before(new Date()))
        {

            return true;
        }

        Contract lContract = (Contract)getContract();

        // A contract with pending requests is refreshed so that the state read next is current; an
        // update copy is left as it is.
        if (!lContract.isCloneForUpdate() && lContract.hasPendingRequests())
        {

            lContract.refreshObject();
        }


        int lContractState = lContract.getState();

        // contract states 1 and 4 count as expired
        return (lContractState == ContractStatusI.Onhold ||
        		lContractState == ContractStatusI.Deactive);
    }

    public void reuse()
    {
        if (isOwner())
        {
            // Details are only flagged, not removed, so addDetails can take them up again and
            // complete can drop the rest.
            List<SharedAccountPackageAssignmentDetails> lDetails = getDetails();

            for (SharedAccountPackageAssignmentDetails d : lDetails)
            {
                d.setDeleteIfNotReused(true);
            }

            setDetails(lDetails);
        }

        // Contract, owner, package and assign sequence are kept; createParticipantAssignment sets
        // fresh dates right after this.
        _validFrom = null;
        _validTo = null;
        _modDate = null;
        _modUser = null;
        _selfParticipating = null;
        // Same initial value the field gets when the object is constructed.
        _gmdRequest = Long.MIN_VALUE;
    }

    // Private creating the history
    private SharedAccountPackageAssignmentHistory createHistory()
    {
        // The history object is filled from this assignment by init and returned; complete does
        // not use the returned value.
        SharedAccountPackageAssignmentHistory history = (SharedAccountPackageAssignmentHistory)AbstractFactory
                        .createObject(SharedAccountPackageAssignmentHistory.class);

        history.init(this);
        return history;
    }

    /**
     * Removes a participation.<br>
     * <ul>
     *   <li>owner -> set {@link #_selfParticipating} to <code>false</code></li>
     *   <li>participant -> delete the participating assignment entry</li>
     * </ul>
     */
    public void deleteParticipant()
    {
        // check if it is a participation
        if (!isParticipation())
        {
            throw new ComponentException("CMS.Contract.SharedPackageAssignment.InvalidSharedAccountAssignment",
                            getContract().getPublicKeyI(),
                            getSharedAccountPackage().getShdes(),
                            getOwner().getPublicKeyI());
        }

        // Expired participations cannot be removed.
        checkIsExpired();

        // The owner keeps its assignment and only drops the flag, while a participant's assignment
        // is taken off its contract's list and deleted.
        if(isOwner())
        {
            markAsSelfParticipant(false);
            setChangeType(ChangeType.OWN_PARTICIPATION);
        }
        else
        {
            deassignContract();
            delete();
            setChangeType(ChangeType.DELETION);
        }
       }

    /**
     * Deletes the owner assignment together with its details.
     * Not allowed while active participants exist.
     */
    public void deleteOwner()
    {

        checkIsExpired();
        // hasParticipants counts only participants that are not expired, so expired ones do not
        // block the deletion.
        if (hasParticipants())
        {
            throw new ComponentException(
                            "CMS.Contract.SharedPackageAssignment.DeleteNotAllowForSharingOwner",
                            getOwner().getPublicKeyI(),
                            getSharedAccountPackage().getShdes());
        }

        deassignContract();
        delete();

        setChangeType(ChangeType.DELETION);

        // The details are deleted one by one after the owner assignment itself.
        List<SharedAccountPackageAssignmentDetails> assignmentDetailsList = getDetails();
        for (SharedAccountPackageAssignmentDetails assignmentDetails : assignmentDetailsList)
        {
            // delete the details as well
            assignmentDetails.delete();
        }
    }



    private void deassignContract()
    {
        // Uses the same contract list that assignContract added this assignment to.
        Contract contract = (Contract)getContract();
        List<SharedAccountPackageAssignment> assignments = contract.getSharedAccountPackageAssignments();
        assignments.remove(this);
        contract.setSharedAccountPackageAssignments(assignments);
    }




    public List<SharedAccountPackageAssignment> getAssignmentsWithSameOwnership()
    {

        // Matches every stored assignment with the same package and owner, which includes the
        // owner's own entry, so callers filter with isOwner.
        ExpressionBuilder expressionBuilder = new ExpressionBuilder();
        Expression expression = expressionBuilder.get("_sharedAccountPackage").
                        equal(this.getSharedAccountPackage());

        expression = expression.and(expressionBuilder.get("_owner").equal(this.getOwner()));
        List<SharedAccountPackageAssignment> assignmentsWithSameOwnerShip = AbstractFactory.readQueryObjects(SharedAccountPackageAssignment.class, expression, true);

        return assignmentsWithSameOwnerShip;
    }

    public void checkIsExpired()
    {
        if(isExpired())
        {
            // The message depends on the role: the owner message names the owner and package, and
            // the participant message also names the participant contract.
            if(isOwner())
            {
                throw new ComponentException("CMS.Contract.SharedPackageAssignment.OwnerExpired",
                                getOwner().getPublicKeyI(),
                                getSharedAccountPackage().getShdes());
            }
            else
            {
                throw new ComponentException("CMS.Contract.SharedPackageAssignment.ParticipantExpired",
                                getContract().getPublicKeyI(),
                                getOwner().getPublicKeyI(),
                                getSharedAccountPackage().getShdes());
            }
        }

    }

    /**
     * Changes the valid-to date of the assignment; a valid-from change is not allowed.
     * @param pValidFrom
     * @param pValidTo
     */
    public void modifyValidityPeriod(Date pValidFrom, Date pValidTo)
    {
        checkIsExpired();

        // Any non-null valid-from is refused, even one equal to the current value.
        if(pValidFrom != null)
        {

            throw new ComponentException(
                            "CMS.Contract.SharedPackageAssignment.ValidFromChangeNotAllowed",
                            getSharedAccountPackage().getShdes(),
                            getContract().getPublicKeyI());
        }

        if (!NullConversion.isNull(pValidTo))
        {
            if(_validFrom.after(pValidTo))
            {
                throw new ComponentException( "CMS.Contract.SharedPackageAssignment.ValidToMustBeAfterValidFrom",
                                pValidTo, _validFrom);
            }

            Date now = new Date();
            if (pValidTo.before(now))
            {
                throw new ComponentException("CMS.Contract.SharedPackageAssignment.ValidToInThePast", pValidTo);
            }

            // An owner that shortens its period, or sets an end on an open one, must not end
            // before any active participant. Example: if the owner moves valid-to to June while a
            // participant runs to July or has no end, this throws.
            if(isOwner() && (NullConversion.isNull(_validTo) || pValidTo.before(_validTo)))
            {
                List<SharedAccountPackageAssignment> participantAssignmentList = getAssignmentsWithSameOwnership();

                for(SharedAccountPackageAssignment assignment : participantAssignmentList)
                {
                    if (assignment.isOwner() == false && !assignment.isExpired())
                    {
                        if(NullConversion.isNull(assignment.getValidTo()) || pValidTo.before(assignment.getValidTo()))
                        {

                            throw new ComponentException("CMS.Contract.SharedPackageAssignment.OwnerValidToBeforeParticipant");
                        }
                    }
                }
            }
        }

        // A participant that already has a valid-to and extends it, or passes DATE_NULL_VALUE, is
        // checked against the owner's valid-to. That date is read from the owner assignment, keyed
        // by the owner's id in both the first and last positions.
        if(!this.isOwner() &&
                        pValidTo != null &&
                        !NullConversion.isNull(this._validTo) &&
                        (NullConversion.DATE_NULL_VALUE.equals(pValidTo) || pValidTo.after(this.getValidTo())))
        {
            SharedAccountPackageAssignment ownerAssignment = null;
            ownerAssignment = (SharedAccountPackageAssignment)AbstractFactory.getObjectFromID(SharedAccountPackageAssignment.class,
                            this.getOwner().getIDI(),
                            this.getSharedAccountPackage().getIDI(),
                            this.getOwner().getIDI());

            if(!NullConversion.isNull(ownerAssignment.getValidTo()))
            {
                if((NullConversion.DATE_NULL_VALUE.equals(pValidTo) || pValidTo.after(ownerAssignment.getValidTo())))
                {

                    throw new ComponentException("CMS.Contract.SharedPackageAssignment.ParticipantValidToAfterOwner",
                                    pValidTo, ownerAssignment.getValidTo());
                }
            }
        }

        // Valid-to is stored even when null, and the change is recorded as VALIDITY_CHANGE so that
        // complete keeps the existing assign sequence.
        setValidTo(pValidTo);
        setChangeType(ChangeType.VALIDITY_CHANGE);
    }

    /**
     * set assignseq
     */
    private void setNewAssignSeq()
    {
        // Called only from complete, and only for ASSIGNMENT changes.
        _assignSeq = FWPrimaryKeyFactory.instance().getNewPKeyValue("MAX_ASSIGN_SEQ");
    }


    public boolean hasParticipants()
    {
        // A participant assignment never has participants of its own.
        if(isOwner() == false)
        {
            return false;
        }


        List<SharedAccountPackageAssignment> participantAssignmentList = getAssignmentsWithSameOwnership();

        for(SharedAccountPackageAssignment participantAssignment : participantAssignmentList)
        {
            // Skips the owner's own entry from the query and any expired participant, so self
            // participation alone does not count.
            if(participantAssignment.isOwner() == false && !participantAssignment.isExpired())
            {
                return true;
            }
        }


        return false;
    }
}
