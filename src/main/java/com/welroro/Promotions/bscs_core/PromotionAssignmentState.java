package com.welroro.Promotions.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.Promotions.bscs_core.external.PromotionAssignmentI;
import com.welroro.Promotions.bscs_core.external.PromotionAssignmentStateI;
import com.welroro.Promotions.bscs_core.persistence.PPromotionAssignmentState;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;
import org.eclipse.persistence.queries.ValueReadQuery;

/**
 * The state of an assignment. The state transition is kept in history.
 */

public class PromotionAssignmentState extends AbstractDomainObject implements PromotionAssignmentStateI {
	
	/**
	 * Identifier for RCS
	 */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Promotions/bscs_core/PromotionAssignmentState.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	/**
	 * The key fields start at Long.MIN_VALUE until set; _seq is tested with NullConversion.isNull
	 * in postValidateForNewObject.
	 */
	protected long _customerID = Long.MIN_VALUE;

	protected long _packID = Long.MIN_VALUE;

	protected long _assignSeq = Long.MIN_VALUE;

	protected long _seq = Long.MIN_VALUE;

	/** 
	* Current db record version of the promotion asssignment state
	* Initial value = PromotionAssignmentState.INIT_REC_VERSION
	*/	
	protected BigDecimal _recordVersion = PromotionAssignmentState.INIT_REC_VERSION;	

	protected Timestamp _assignedDate = NullConversion.TIMESTAMP_NULL_VALUE;

	protected String _workState = "";

	protected ValueHolderInterface _promotionAssignment = new ValueHolder();


   /**
    * Read meta data of PromotionAssignmenState
    *
    * @return Descriptoren
    * @throws ComponentException
    */	
   public static RelationalDescriptor descriptor() throws ComponentException {
	   return lookupDescriptor(PPromotionAssignmentState.class);
   }

	protected long getAssignedCustomerId() {
		return _customerID;
	}

   /*
     *  (non-Javadoc)
     *  @see PromotionAssignmentStateI#getAssignmentDateI
     *  @return int
     */
	public int getAssignmentDateI() {
		return CAASDateConverter.toCAASDate(_assignedDate);
	}
	
	protected long getAssignmentSequence() {
		return _assignSeq;
	}

   /*
     *  (non-Javadoc)
     *  @see PromotionAssignmentStateI#getSequenceI
     *  @return long- 
     */
	public long getSequenceI() {
		return _seq;
	}

   /*
     *  (non-Javadoc)
     *  @see PromotionAssignmentStateI#getIDI
     *  @return long- 
     */
	public long getIDI() {
		// The ID is the assignment sequence, not this state's own _seq, so all states of one
		// assignment share it.
		return getAssignmentSequence();
	}

   /**
    * Calculates the next number for the key attribute Sequence.
    * The next value will be retrieved from DB, by adding 1 to maximum sequence. 
    * NVL will be used if first sequence is to be retrieved
    *
    * @return the next sequence number
    */
    
    private long getNextSequenceNumber(){

       ValueReadQuery lQuery;
       int lParamsNumb = 3;

	    lQuery = new ValueReadQuery();
	    // NVL turns "no rows" into 0, so the first state of a package, customer and assignment
	    // sequence gets 1. The count is kept separately per combination of these three keys.
	    lQuery.setSQLString(	"SELECT NVL(MAX(SEQ),0) "
	    			+ "FROM PROMO_ASSIGN_STATE "
	    		+ "WHERE PACK_ID = #PACK_ID AND CUSTOMER_ID = #CUSTOMER_ID "
	    			+ "AND ASSIGN_SEQ = #ASSIGN_SEQ");
		lQuery.addArgument("PACK_ID");
		lQuery.addArgument("CUSTOMER_ID");
		lQuery.addArgument("ASSIGN_SEQ");

		// The parameters must be added in the same order as the addArgument calls above: package,
		// customer, assignment sequence.
		ArrayList<Long> lParameters = new ArrayList<>(lParamsNumb);
		lParameters.add(Long.valueOf(getPromotionPackageId()));
		lParameters.add(Long.valueOf(getAssignedCustomerId()));
		lParameters.add(Long.valueOf(getAssignmentSequence()));
		
		// Runs in the current transaction's unit of work, so this requires an active
		// TransactionContext.
		Number lResult = (Number)TransactionContext.getCurrent().getUnitOfWork().executeQuery(lQuery, lParameters);
		long result=lResult.longValue();

		return result+1L;
		}
    
	protected long getPromotionPackageId() {
		return _packID;
	}

   /*
     *  (non-Javadoc)
     *  @see PromotionAssignmentStateI#getWorkStateI
     *  @return String- 
     */
	public String getWorkStateI() {
		return _workState;
	}

	/**
	 * <p>
	 * Callback method of the persistence framework, called after
	 * validation. <b>Do not call explicitly!</b>
	 * <p>
	 * A new object without a sequence number gets the next free one.
	 * 
	 * @exception ValidationException throws ValidationException
	 */
	public void postValidate() throws ValidationException, ComponentException {
		// Only new objects get work here; the hook for modified objects does nothing.
		if (isNew()) {
			postValidateForNewObject();
		} else if (getModified()) {
			postValidateForUpdatedObject();
		}
	}
	
	/**
	 * Is called during post Validation if the object is new.
	 */
	public void postValidateForNewObject() {
		// A sequence that is already set, such as one assigned by
		// PromotionAssignment.createNextAssignmentState, is kept; the database query runs only
		// when none was set.
		if (NullConversion.isNull(_seq)) {
			setSequence(getNextSequenceNumber());
		}
	}
	
	/**
	 * Is called during post Validation if the object is not new.
	 */
	public void postValidateForUpdatedObject() {
	}

	/**
	 * Set the Promotion assignment
	 *
	 * @param pSet A PromotionAssignmentI
	 */
	public void setPromotionAssignment(PromotionAssignmentI pSet)throws ComponentException,ValidationException {
		FWValueHolder.setValue(_promotionAssignment, pSet, this);
	}

	/**
	 * Sets the assigned customer to a promotion assignment
	 *
	 * @param pCustomer The customer who gets the promotion
	 */
	public void setAssignedCustomer(OrgNodeI pCustomer) throws ComponentException{
			// Only the customer ID is copied, and pCustomer must not be null.
			_customerID = pCustomer.getIDI(); 
	}

	/**
	 * Sets the date, this assignment state will take place
	 *
	 * @param pDate Date of assignment (yyyymmdd)
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	public void setAssignmentDate(int pDate) throws ComponentException, ValidationException {
		   int today = ServerTime.getCurrentDateAsInt();
		   // Today is allowed and past dates are rejected, unless the work state is already 'D'.
		   // To give a deleted state a past date, set the work state before the date.
		   if (pDate < today && !isDeletedI()) {
			   throw new ValidationException("Promotions.Parameter.ParameterNotValid" , new Object[]{ " The given date (" + CAASDateConverter.toDate(pDate) + ") must be later than today."});
		   }

		  _assignedDate = CAASDateConverter.toTimestamp(pDate);
	}

	/**
	 * Sets the sequence number relative to the sub-key promotion package, customer id
	 * @param pSequence the created sequence
	 */
	public void setAssignmentSequence(long pSequence) {
		_assignSeq = pSequence;
	}
	
	/**
	 * Store the PK of the promotion package
	 *
	 * @param pID ID of the promotion package
	 */
	public void setPromotionPackageId(long pID) {
		_packID = pID;
	}

	/**
	 * Sets the sequence number relative to the sub-key promotion package, customer id - assignment sequence.
	 * @param pSequence the calculated sequence
	 */
	public void setSequence(long pSequence) {
		_seq = pSequence;
	}

	/**
	 * Set I state to active
	 */
	public void setStateToActive() {
		_workState = "A";
	}

	 /**
     *  set I state to inactive
     */
	public void setStateToInactive(){
		_workState = "I";
	}

	 /**
     *  set I state to deleted
     */
	public void setStateToDeleted(){
		_workState = "D";
	}

	/*
     *  (non-Javadoc)
     *  @see PromotionAssignmentStateI#isDeletedI
     *  @return boolean- 
     */
	public boolean isDeletedI() {
		// Comparing with the literal first gives false, not an exception, when _workState is null.
		return "D".equals(_workState);
	}

	/*
     *  (non-Javadoc)
     *  @see PromotionAssignmentStateI#isActiveI
     *  @return boolean- 
     */
	public boolean isActiveI() {
		return "A".equals(_workState);
	}

	/*
     *  (non-Javadoc)
     *  @see PromotionAssignmentStateI#isInActiveI
     *  @return boolean- 
     */
	public boolean isInActiveI() {
		return "I".equals(_workState);
	}
    
	/**
	 * Set the work state
	 *
	 * @param pState Desired work state
	 */
	public void setWorkState(String pState) {
		_workState = pState;
	}

}
