package com.welroro.Promotions.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.CommonDomain.bscs_core.BusinessUnit;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.Promotions.bscs_core.external.PromotionAssignmentI;
import com.welroro.Promotions.bscs_core.external.PromotionAssignmentStateI;
import com.welroro.Promotions.bscs_core.external.PromotionPackageI;
import com.welroro.Promotions.bscs_core.persistence.PPromotionAssignment;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWPrimaryKeyFactory;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Iterator;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Encapsulate the business logic of the entity PromotionAssignment.
 * A promotion assignment relates a promotion package to a customer by 
 * taking into account the period of validity of the promotion package.
 */
public class PromotionAssignment extends AbstractDomainObject implements PromotionAssignmentI {
	/**
	 * Identifier for RCS
	 */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Promotions/bscs_core/PromotionAssignment.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	/**
	 * The assigned customers
	 */
	public ValueHolderInterface _assignedCustomer = new ValueHolder();

	/**
	 * The promotion package
	 */
	public ValueHolderInterface _promotionPackage = new ValueHolder();

	/**
	 * Assignment sequence
	 */
	public long _assignedSequence = Long.MIN_VALUE;

	public Timestamp _assignedDate = NullConversion.TIMESTAMP_NULL_VALUE;

	public Timestamp _deleteDate = NullConversion.TIMESTAMP_NULL_VALUE;

	public ValueHolderInterface _promotionAssignmentState = new ValueHolder();

/** 
 * Current db record version of the promotion assignment 
  * Initial value = PromotionAssignment.INIT_REC_VERSION
 */
public BigDecimal _recordVersion = PromotionAssignment.INIT_REC_VERSION;
	
   // Resource keys
   // -------------
   protected static final String PROMOTION_PACKAGE_WRONG_STATUS_CHANGE_DATE="CMS.RC6052";

   protected static final String PROMOTION_PACKAGE_WRONG_STATUS_CHANGE="CMS.RC6052-002";

/**
  * Adding a state to this set.
  *
  * @param pPromAssignState the desired state
  */
public void addPromotionAssignmentState(PromotionAssignmentState pPromAssignState) throws ComponentException,ValidationException {
   
		if (pPromAssignState == null) {
		   throw new ValidationException("Promotions.Parameter.ParameterIsNull" , new Object[]{"addPromotionMechanismSetI"});
		}
		// The vector is modified in place and then written back through FWValueHolder.setValue, so
		// the change is registered against this object and not only in the holder.
		Vector<PromotionAssignmentStateI> vPASSets = (Vector) _promotionAssignmentState.getValue();
		// The back-reference is set before the state joins the vector, so every state in the list
		// points to this assignment.
		pPromAssignState.setPromotionAssignment(this);
		vPASSets.add(pPromAssignState);
		FWValueHolder.setValue(_promotionAssignmentState, vPASSets, this);
   }

 /**
  * Delete a PromotionAssignmentState
  *
  * @param pPromotionAssignmentState the passed PromotionAssignmentState object
  * 
  * @exception ComponentException Description
  */
	public void deletePromotionAssignmentState(PromotionAssignmentStateI pPromotionAssignmentState) throws ComponentException, ValidationException {
		// The vector is used as returned, without going through FWValueHolder, so removals below
		// act on the list held by this assignment.
		Vector<PromotionAssignmentState> vPromotionAssignmentStates = (Vector) _promotionAssignmentState.getValue();

		// An empty list is rejected before the membership check, so it gets its own message.
		if (vPromotionAssignmentStates.isEmpty()) {
		   throw new ValidationException("Promotions.Attribute.ParameterIsNull");
		}

		if (!vPromotionAssignmentStates.contains(pPromotionAssignmentState)) {
		   throw new ValidationException("CMS.Promotion.WrongPassedState");
		}

		// Today as an int in yyyymmdd form, the same form getAssignmentDateI() returns, so the two
		// compare directly.
		int lToday = ServerTime.getCurrentDateAsInt();

        // Effective date of state
        if (pPromotionAssignmentState.getAssignmentDateI() <= lToday) {
           // Delete future states
			 PromotionAssignmentState lPromotionAssignmentState;
			 // A state that is already effective ends the whole assignment: all future-dated
			 // states are dropped and a deletion state is added for today.
			 int lSize = vPromotionAssignmentStates.size();
			 
			 for (int i = 0; i < lSize; i++) {
			    lPromotionAssignmentState = vPromotionAssignmentStates.get(i);
				 if (lPromotionAssignmentState.getAssignmentDateI() > lToday) {
					 // Removing at index i shifts later elements down by one. Stepping i and lSize
					 // back means the shifted element is checked next. For example, with size 3,
					 // removing index 1 moves the old index 2 to index 1, and i returns to 1 after
					 // the increment.
					 vPromotionAssignmentStates.remove(i);
					 lPromotionAssignmentState.delete();
					 // update search variables
					 i--;
					 lSize--;
				}
			}
 
      	// Mark as deleted
			setDeleteDateI(lToday);
			// deletion() goes through checkStateChange, so it throws if the latest state on or
			// before today is already 'D'. Today is not before today, so the date check in
			// setAssignmentDate passes.
			deletion(lToday);
		} else {
			// delete the state but save the subscriber package
			vPromotionAssignmentStates.remove(pPromotionAssignmentState);
			// A state that is not yet effective is removed on its own; the assignment and its
			// other states stay as they are.
			pPromotionAssignmentState.delete();
		}
		// Writes the changed list back so both branches register the removals with this object.
		FWValueHolder.setValue(_promotionAssignmentState, vPromotionAssignmentStates, this);
  }
	
	/**
	 * Read meta data of PromotionAssignment
	 *
	 * @return Descriptoren
	 * @throws ComponentException
	 */	
	public static RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(PPromotionAssignment.class);
 	}

	/**
	 * getAssignedCustomerI
	 * 
	 * @return the assigned customer (either not existing or an OrgNode).
	 */
	public OrgNodeI getAssignedCustomerI() throws ComponentException {
	   return (OrgNodeI) FWValueHolder.getValue(_assignedCustomer);
	}
	/**
	 * Return the assignment date
	 * @return assignment date
	 */
	public int getAssignedDateI() {
		return CAASDateConverter.toCAASDate(_assignedDate);
	}

   /**
    * Return the assignment sequence
    *
    * @return assignment sequence
    */
   public long getAssignedSequenceI() {
      return _assignedSequence;
   }

 /**
  * Return the delete date
  *
  * @return The date
  */
	public int getDeleteDateI() {
		return CAASDateConverter.toCAASDate(_deleteDate);
	}

 /**
  * Promotion assignment states
  *
  * @return Vektor of states
  */
	public Vector<PromotionAssignmentStateI> getPromotionAssignmentStateI() throws ComponentException, ValidationException{
		return (Vector) FWValueHolder.getValue(_promotionAssignmentState);
	}

 /**
  * Promotion assignment states
  *
  * @return Vector of states
  */
	public Vector<PromotionAssignmentState> getPromotionAssignmentState() throws ComponentException, ValidationException{
		return (Vector) _promotionAssignmentState.getValue();
	}

	/**
	 * getPromotionPackageI
	 * 
	 * @return the promotion package (either not existing or a PromotionPackage).
	 */
	public PromotionPackageI getPromotionPackageI() throws ComponentException, ValidationException {
	   return (PromotionPackageI)FWValueHolder.getValue(_promotionPackage);
	}

	/**
	 * setAssignedCustomerI
	 * 
	 * @parameter pCustomer customer to be assigned (could be null).
	 * @throws ComponentException
	 */
	public void setAssignedCustomerI(OrgNodeI pCustomer) throws ComponentException {
	   FWValueHolder.setValue(_assignedCustomer, pCustomer, this);
	}

   /**
     * Set the desired assignment date
     *
     * @param pDate  type (yyyymmdd) in Business Logic, Timestamp in DB
     * @exception ComponentException Description
     * @exception ValidationException Description
     */
	public void setAssignedDateI(int pDate) throws ComponentException, ValidationException {
		_assignedDate = CAASDateConverter.toTimestamp(pDate);
	}

	/**
	 * Set the delete date
	 *
	 */
	public void setDeleteDateI(int pDate){
		_deleteDate = CAASDateConverter.toTimestamp(pDate);
	}

	/**
	 * setPromotionPackageI
	 * 
	 * Sets the promotion package and registers the primary key values.
	 */
	public void setPromotionPackageI(PromotionPackageI pPromotionPackage) throws ComponentException, ValidationException {
	   FWValueHolder.setValue(_promotionPackage, pPromotionPackage, this);
      // Runs after the package is stored, so the key registration sees the new package.
      registerPrimaryKeyValues();
	}

	/**
	 * setSequenceNumber
	 * 
	 * @return none.
	 */
	public void setSequenceNumber(long pNumber) {
	   _assignedSequence = pNumber;
	}

 /**
  * Validate Activation Date
  *
  * @return boolean
  * @throws ComponentException Description
  * @throws ValidationException Description
  */
	public boolean validateActivationDate() throws ComponentException, ValidationException {
		   if (_assignedDate == null) {
		   	throw new ValidationException("Promotions.Attribute.ParameterIsNull");
		   }

		   int today = ServerTime.getCurrentDateAsInt();
		   // The activation date must be strictly after today; today itself is rejected.
		   if (getAssignedDateI() <= today) {
		      throw new ValidationException("CMS.Promotion.WrongEffectiveDate");
		   }
		   return true;
	}	

	/**
	 * validateAssignedCustomer()
	 * Validates assigned customer:
	 * - must not be null
	 * - assigned customer must be a role of organization having the payment responsibility
	 *
	 * @return true if assigned customer is valid
	 * @throw Validationexception if assigned customer is null of it is not a role of organization having the payment responsibility
	 */
	public boolean validateAssignedCustomer() throws ComponentException, ValidationException {
		OrgNodeI orgNode = getAssignedCustomerI();
		   if (orgNode == null) {
		   	throw new ValidationException("Promotions.Attribute.ParameterIsNull");
		   }
		   if (!orgNode.isPaymentResponsibleI()) {
		   	throw new ValidationException("CMS.Promotion.AssignmentNotPayResp");
		   }
		   return true;
	}	

	/**
	 * validateAssignedSequence()
	 * Validates the assignment sequence:
	 *
	 * @return true if sequence is valid
	 * @throw Validationexception if sequence is smaller than 1.
	 */
	public boolean validateAssignedSequence() throws ComponentException, ValidationException {
		   // The sequence starts at Long.MIN_VALUE, so an assignment with no drawn sequence fails
		   // here.
		   if (_assignedSequence < 1) {
		   	throw new ValidationException("Promotions.Attribute.ParameterIsNull");
		   }
		   return true;
	}	

	/**
	 * validatePromotionAssignment()
	 * Validates object by calling validateAssignedCustomer(), validateActivationDate() and validatePromotionPackage().
	 *
	 * @return true if all sub-objects are valid
	 * @throws ValidationException if any sub-object does not pass validation
	 */
	public boolean validatePromotionAssignment() throws ComponentException, ValidationException {
	   // Package checks run first, so a package error is reported before any customer or date
	   // error.
	   validatePromotionPackage();
	   validateAssignedCustomer();
		validateActivationDate();
		return true;
	}	

	
	/**
	 * validatePromotionPackage()
	 * Validates associated promotion package by checking the validity period:
	 * Nominal validity period is given by validity dates of promotion package.
	 * - if a validation date is provided , assignment date must be greater than or equal to it.
	 * - if an invalidation date is provided , assignment date must be smaller than or equal to it.
	 *
	 * @return true if promotion package is valid
	 * @throws ValidationException if any sub-object does not pass validation
	 */
	public boolean validatePromotionPackage() throws ComponentException, ValidationException {
		PromotionPackageI vPackage = getPromotionPackageI();
		int vValidationDate = vPackage.getValidationDateI();
		int vInvalidationDate = vPackage.getInvalidationDateI();
		int vEffectiveDate = getAssignedDateI();
	
	// The cast requires the concrete PromotionPackage class; any other implementation of
	// PromotionPackageI fails here with ClassCastException.
	if (((PromotionPackage)vPackage).isAssignedToBusinessUnit() == false) {		
			long lBusinessUnitId=CMSUser.getCMSUser().checkCurrentBusinessUnit();
			String sBuUnit=BusinessUnit.getBusinessUnitById(lBusinessUnitId).getShortDescription();
			throw new ValidationException("CMS.BusinessPartner.WrongBuUnit",
			new Object[]{"Promotion package",vPackage.getIDI(),lBusinessUnitId,sBuUnit});					
	}

	// Packages in work state "W" cannot be assigned.
	if ("W".equals(vPackage.getWorkStateI())) {
		throw new ValidationException("CMS.Promotion.NotProduction" , new Object[]{" The promotion package has a working state."});
	}

	// A validation date of 0 or below counts as unset; the package's own assigned date then serves
	// as the lower bound.
	if(vValidationDate <= 0 && vEffectiveDate < vPackage.getAssignedDateI()){
		throw new ValidationException("CMS.Promotion.WrongAssignmentDate");
	}

		// The bounds are inclusive: an effective date equal to the validation date or the
		// invalidation date is accepted.
		if (vValidationDate > 0 && vEffectiveDate < vValidationDate) {
		throw new ValidationException("CMS.Promotion.WrongAvailabilityFrom");
		}
		
		if (vInvalidationDate > 0 && vEffectiveDate > vInvalidationDate)  {
		throw new ValidationException("CMS.Promotion.WrongAvailabilityTo");
		}

		// Only packages with purpose code 1 can be assigned here.
		if (vPackage.getPurposeCodeI() != PromotionPackage.PURPOSE_CONDITIONAL_PACKAGE) {
			throw new ValidationException("CMS.Promotion.WrongPurpose");
		}
		
		PromotionPackageI vPromotionPackage = getPromotionPackageI();
		 // Only packages whose assignment method code is EXPLICIT_ASSIGNMENT ("E") are accepted.
		 if (!PromotionAssignmentMethod.EXPLICIT_ASSIGNMENT.equals(vPromotionPackage.getAssignedMethodI().getMethodCodeI())) {
	        throw new ValidationException("CMS.Promotion.WrongAssignmentMethod");
	     }
		
		return true;
	}	

	/*
	 Fetches the next assignment sequence number from the primary key
	 factory and stores it in this object.

		@throws ComponentException
		@throws ValidationException
		@return ID representing a customer sequence number
		*/
	private long getNextSequenceNumber() throws ComponentException, ValidationException {
		FWPrimaryKeyFactory pFactory = FWPrimaryKeyFactory.instance();
			long lAssignedSeqId = pFactory.getNewPKeyValue("MAX_PROMO_ASSIGN");
		setSequenceNumber(lAssignedSeqId);
		return lAssignedSeqId;
	}

/*
	 This method is called after the object is built.
	 A new object gets the next assignment sequence number.
    * 
	 * @see com.welroro.ccb.sfw.domain.AbstractDomainObject#postBuild()
	 * @exception ComponentException throws ComponentException if problem occurs
	 */
public void postBuild() throws ComponentException, ValidationException {
		  super.postBuild();
			// Only new objects draw a sequence; loaded objects keep the stored one.
			if (isNew()) {
				getNextSequenceNumber();
			}
}


 /**
  * Calculate the next free sequence for the key of the
  * PromotionAssignmentState
  *
  * @return The sequence number will just be returned.
  */
protected long getNextFreeAssignmentStateSequence() {
		Vector<PromotionAssignmentState> lPromotionAssignmentStates = getPromotionAssignmentState();
		// This is the highest sequence plus one, not the first gap. Sequences 1, 3, 2 give 4; an
		// empty list gives 1.
		long lLastSequence = 0;

		if (!lPromotionAssignmentStates.isEmpty()) {
			PromotionAssignmentState lCurrentState;
			Iterator<PromotionAssignmentState> lIter = lPromotionAssignmentStates.iterator();

			while (lIter.hasNext()) {
				lCurrentState = lIter.next();
				if (lLastSequence < lCurrentState.getSequenceI()) {
					lLastSequence = lCurrentState.getSequenceI();
				}
			}
		}

		return lLastSequence + 1L;
	}

 /**
  * Check if the desired change for the passed effective date is allowed.
  * The passed transition must be allowed.
  *
  * @param pDate The effective date
  * @param pStatus A char indicating the desired status ('A', 'D', 'I')
  * @return The state found before the desired transaction could be carried out (Null if no state)
  */
protected PromotionAssignmentStateI checkStateChange(int pDate, String pStatus) {

		// Finds the latest state effective on or before pDate. On equal dates the higher sequence
		// wins; for example, two states dated 20240101 with sequences 2 and 5 give the one with
		// sequence 5.
		Vector<PromotionAssignmentState> lPromotionAssignmentStates = getPromotionAssignmentState();

        PromotionAssignmentState lLastState = null;

        // With no states at all nothing is checked and null is returned, so the first state may
        // have any status.
        if (!lPromotionAssignmentStates.isEmpty()) {

			PromotionAssignmentState lCurrentState;
            Iterator<PromotionAssignmentState> lIter = lPromotionAssignmentStates.iterator();

            while (lIter.hasNext()) {
                lCurrentState = lIter.next();

                if (lLastState == null) {
                    if (lCurrentState.getAssignmentDateI() <= pDate) {
                        lLastState = lCurrentState;
                    }
                } else {
                    if ((lLastState.getAssignmentDateI() <= lCurrentState.getAssignmentDateI())
                            && (lCurrentState.getAssignmentDateI() <= pDate)) {
                        // take the later one
                        if ((lLastState.getAssignmentDateI() != lCurrentState.getAssignmentDateI())
                                || (lLastState.getSequenceI() <= lCurrentState.getSequenceI())) {
                            lLastState = lCurrentState;
                        }
                    }
                }
            }

            // States exist, but all of them take effect after pDate, so there is nothing to
            // transition from.
            if (lLastState == null) {
                throw new ComponentException(PROMOTION_PACKAGE_WRONG_STATUS_CHANGE_DATE, new Object[] {
                        CAASDateConverter.toDate(pDate),
                        getAssignedCustomerI().getPublicKeyI() });
            } else if (lLastState.isDeletedI()) {
                throw new ComponentException(PROMOTION_PACKAGE_WRONG_STATUS_CHANGE, new Object[] {
                        lLastState.getWorkStateI(),
                        pStatus });
            } else if (lLastState.getWorkStateI().equals(pStatus)) {
                throw new ComponentException(PROMOTION_PACKAGE_WRONG_STATUS_CHANGE, new Object[] {
                        lLastState.getWorkStateI(),
                        pStatus });
            }
        }

        return lLastState;
    }

/**
 * Activates the subscribers assignment to a package
 *
 * @param pDate The date the subscriber takes place
 * @return The new created PromotionAssignmentState
 */
public PromotionAssignmentStateI activate(int pDate) {
		// The work state is set after the state has been added to the list. Until then its work
		// state is still "", which also keeps setAssignmentDate rejecting past dates.
		PromotionAssignmentState vPAS = createNextAssignmentState(pDate, "A");
		vPAS.setStateToActive();

		return vPAS;
	}

 /**
  * Inactivate the package to a subscriber
  *
  * @param pDate The date this action takes place
  * @return The new created PromotionAssignmentState
  */
public PromotionAssignmentStateI inactivate(int pDate) {
		PromotionAssignmentState vPAS = createNextAssignmentState(pDate,"I");
		vPAS.setStateToInactive();

		return vPAS;
	}

 /**
  * Mark the assignment as deleted
  *
  * @param pDate The date this action takes place
  * @return The new created PromotionAssignmentState
  */
public PromotionAssignmentStateI deletion(int pDate) {
	PromotionAssignmentState vPAS = createNextAssignmentState(pDate, "D");
	vPAS.setStateToDeleted();

	return vPAS;
}

 /**
  * Create the next assignment State
  *
  * @param pDate Effective date on which the action should takes place
  * @param pStatus A char indcating the state 'A', 'D', 'I'
  * @return The created newly PromotionAssignmentState
  */
protected PromotionAssignmentState createNextAssignmentState(int pDate, String pStatus) {
     
	 		// Runs before anything is created, so a rejected transition leaves the list unchanged;
	 		// the returned state is not used here.
	 		checkStateChange(pDate, pStatus);

			PromotionAssignmentState vPAS = (PromotionAssignmentState) AbstractFactory.createObject(PromotionAssignmentState.class);
			// Computed before the new state is added, so the new state is not counted in its own
			// sequence.
			long lSequence = getNextFreeAssignmentStateSequence();

			vPAS.setAssignedCustomer(getAssignedCustomerI());
			vPAS.setPromotionPackageId(getPromotionPackageI().getIDI());
			vPAS.setAssignmentSequence(getAssignedSequenceI());
			vPAS.setSequence(lSequence);
			// Throws for dates before today, because the work state is not yet 'D' at this point.
			vPAS.setAssignmentDate(pDate);
			
			// Also sets the new state's back-reference to this assignment and writes the list
			// back.
			addPromotionAssignmentState(vPAS);

			return vPAS;
    }
}
