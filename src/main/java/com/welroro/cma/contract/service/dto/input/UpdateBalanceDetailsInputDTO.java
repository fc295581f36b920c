package com.welroro.cma.contract.service.dto.input;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.cma.common.dto.ReferenceDTO;

import java.util.Date;

/**
 * Data transfer object to hold information about the balances to be updated.
 * Execution of API <i>updateContractBalances</i> with this DTO asynchronously
 * updates tapps directly in DB and commit the changes.
 * Action - The handler of the API executes this action.  
 * @lhs.objectType DTO
 * @lhs.apiName UpdateBalanceDetailsInput
 * @lhs.external Y
 */
@DTO
public class UpdateBalanceDetailsInputDTO
{
	/**
	 * Service identification for which tapp needs to be updated.
	 * 
	 * @lhs.customGetter
	 * @lhs.customSetter
	 */
	private ReferenceDTO service;
	
	/**
	 * Contract identification to select a tapp.
	 * 
	 * @lhs.customGetter
	 * @lhs.customSetter
	 */
	private ReferenceDTO contract;
	
	/**
	 * Contract currency as an identification to select a tapp.
	 * 
	 * @lhs.customGetter
	 * @lhs.customSetter
	 */
	private ReferenceDTO currency;
	
	/**
	 * Identifies the start date of the tapp. Must be provided to select tapp when there are multiple tapps.
	 * 
	 * @lhs.customGetter
	 * @lhs.customSetter
	 */
	private Date currentStartDate;
	
	/**
	 * Identifies the expiry date of the tapp. Must be provided to select tapp when there is multiple tapps for same service and currency.
	 * 
	 * @lhs.customGetter
	 * @lhs.customSetter
	 */
	private Date currentExpiryDate;
	
	/**
	 * New start date of selected tapp.
	 * Null indicates no change to start date of selected tapp.
	 * 
	 * @lhs.customGetter
	 * @lhs.customSetter
	 * @lhs.nullable
	 */
	private Date newStartDate;
	
	/**
	 * New expiry date of selected tapp.
	 * Null indicates no change to expiry date of selected tapp.
	 * 
	 * @lhs.customGetter
	 * @lhs.customSetter
	 * @lhs.nullable
	 */
	private Date newExpiryDate;
	
	/**
	 * New value to be set for the attribute of selected tapp.
	 * Null indicates no change to attribute value of selected tapp.	 
	 * In case of logical quantity the selected tapp is set to this value.
	 * In case of usages <code>newValue</code> holds amount of usages to be removed.
	 * In case of balances the amount specified in amount field
	 * can be added, subtracted or set as per attribute of balance to be updated.  
	 * 
	 * @lhs.customGetter
	 * @lhs.customSetter
	 * @lhs.nullable
	 */
	private Double newValue;
	
	/**
	 * Transaction data.
	 * 
	 * @lhs.customGetter
	 * @lhs.customSetter
	 * @lhs.nullable
	 */
	private ReferenceDTO transactionType;
	
	/**
	 * 
	 * 
	 * @lhs.customGetter
	 * @lhs.customSetter
	 * @lhs.nullable
	 */
	private ReferenceDTO transactionCode;
	
	/**
	 * Type of action to be performed while updating the tapp.
	 * 
	 * @lhs.customGetter
	 * @lhs.customSetter
	 */
	private Character action;
	
	/**
	 * The purpose of the update action.
	 * 
	 * @lhs.customGetter
	 * @lhs.customSetter
	 */
	private Character purpose;
	
	/**
	 * Reference to ATAPP to be updated in case of logical quantity.
	 * ATAPPs are referenced via category - pool profiles.
	 * 
	 * @lhs.customGetter
	 * @lhs.customSetter
	 */
	private ReferenceDTO _logicalQuantity;

	/**
	 * @return service field attribute
	 *         {@link UpdateBalanceDetailsInputDTO#service}
	 */
	public ReferenceDTO getService() {
		return service;
	}

	/**
	 * @param service to set field attribute
	 *            {@link UpdateBalanceDetailsInputDTO#service}
	 */
	public void setService(final ReferenceDTO service) {
		// The parameter shadows the field, so the "this." prefix is needed for the assignment to
		// reach the field.
		this.service = service;
	}
	
	/**
	 * @return contract field attribute
	 *         {@link UpdateBalanceDetailsInputDTO#contract}
	 */
	public ReferenceDTO getContract() {
		return contract;
	}

	/**
	 * @param contract to set field attribute
	 *            {@link UpdateBalanceDetailsInputDTO#contract}
	 */
	public void setContract(final ReferenceDTO contract) {
		this.contract = contract;
	}
	
	/**
	 * @param currency set the currency field attribute
	 *            {@link UpdateBalanceDetailsInputDTO#currency}
	 * 
	 */
	public void setCurrency(final ReferenceDTO currency) {
		this.currency = currency;
	}


	/**
	 * @return currency field attribute
	 *         {@link UpdateBalanceDetailsInputDTO#currency}
	 * 
	 */
	public ReferenceDTO getCurrency() {
		return currency;
	}
	
	/**
	 * @return currentStartDate field attribute
	 *         {@link UpdateBalanceDetailsInputDTO#currentStartDate}
	 */
	public Date getCurrentStartDate() {
		// The Date is returned live, so mutating it changes the selection criteria held by this
		// DTO.
		return currentStartDate;
	}

	/**
	 * @param currentStartDate to set field attribute
	 *            {@link UpdateBalanceDetailsInputDTO#currentStartDate}
	 */
	public void setCurrentStartDate(final Date currentStartDate) {
		// Stored by reference. The field is not tagged nullable, yet null is not rejected here.
		this.currentStartDate = currentStartDate;
	}
	
	/**
	 * @return currentExpiryDate field attribute
	 *         {@link UpdateBalanceDetailsInputDTO#currentExpiryDate}
	 */
	public Date getCurrentExpiryDate() {
		return currentExpiryDate;
	}

	/**
	 * @param currentExpiryDate to set field attribute
	 *            {@link UpdateBalanceDetailsInputDTO#currentExpiryDate}
	 */
	public void setCurrentExpiryDate(final Date currentExpiryDate) {
		// No check is made here that this date falls after currentStartDate.
		this.currentExpiryDate = currentExpiryDate;
	}
	
	/**
	 * @return newStartDate field attribute
	 *         {@link UpdateBalanceDetailsInputDTO#newStartDate}
	 */
	public Date getNewStartDate() {
		return newStartDate;
	}

	/**
	 * @param newStartDate to set field attribute
	 *            {@link UpdateBalanceDetailsInputDTO#newStartDate}
	 */
	public void setNewStartDate(final Date newStartDate) {
		// Stored by reference. No ordering against newExpiryDate is checked here.
		this.newStartDate = newStartDate;
	}
	
	/**
	 * @return newExpiryDate field attribute
	 *         {@link UpdateBalanceDetailsInputDTO#newExpiryDate}
	 */
	public Date getNewExpiryDate() {
		return newExpiryDate;
	}

	/**
	 * @param newExpiryDate to set field attribute
	 *            {@link UpdateBalanceDetailsInputDTO#newExpiryDate}
	 */
	public void setNewExpiryDate(final Date newExpiryDate) {
		this.newExpiryDate = newExpiryDate;
	}

	/**
	 * @return newValue field attribute
	 *         {@link UpdateBalanceDetailsInputDTO#newValue}
	 */
	public Double getNewValue() {
		return newValue;
	}

	/**
	 * @param newValue to set field attribute
	 *            {@link UpdateBalanceDetailsInputDTO#newValue}
	 */
	public void setNewValue(final Double newValue) {
		// Null means no value change, while 0.0 is a real value and is passed on. For a logical
		// quantity, per the field comment, 0.0 sets the tapp to zero.
		this.newValue = newValue;
	}
	
	/**
	 * @return transactionType field attribute
	 *         {@link UpdateBalanceDetailsInputDTO#transactionType}
	 */
	public ReferenceDTO getTransactionType() {
		return transactionType;
	}

	/**
	 * @param transactionType to set field attribute
	 *            {@link UpdateBalanceDetailsInputDTO#transactionType}
	 */
	public void setTransactionType(final ReferenceDTO transactionType) {
		this.transactionType = transactionType;
	}
	
	/**
	 * @return transactionCode field attribute
	 *         {@link UpdateBalanceDetailsInputDTO#transactionCode}
	 */
	public ReferenceDTO getTransactionCode() {
		return transactionCode;
	}

	/**
	 * @param transactionCode to set field attribute
	 *            {@link UpdateBalanceDetailsInputDTO#transactionCode}
	 */
	public void setTransactionCode(final ReferenceDTO transactionCode) {
		this.transactionCode = transactionCode;
	}
	
	/**
	 * @param action to set field attribute
	 *            {@link UpdateBalanceDetailsInputDTO#action}
	 */
	public void setAction(Character action) {
		// This boxed Character is stored unchecked. The field is not tagged nullable, but null is
		// accepted.
		this.action = action;
	}
	
	/**
	 * @return action field attribute
	 *         {@link UpdateBalanceDetailsInputDTO#action}
	 */
	public Character getAction() {
		return action;
	}
	
	/**
	 * @param purpose to set field attribute
	 *            {@link UpdateBalanceDetailsInputDTO#purpose}
	 */
	public void setPurpose(Character purpose) {
		// Stored unchecked like action. Null is accepted, although the field is not tagged
		// nullable.
		this.purpose = purpose;
	}
	
	/**
	 * @return purpose field attribute
	 *         {@link UpdateBalanceDetailsInputDTO#purpose}
	 */
	public Character getPurpose() {
		return purpose;
	}
	
	/**
	 * @param logicalQuantity to set field attribute
	 *            {@link UpdateBalanceDetailsInputDTO#_logicalQuantity}
	 */
	public void setLogicalQuantity(final ReferenceDTO logicalQuantity) {
		// Not tagged nullable, yet null is stored unchecked. Per the field comment, it applies in
		// the logical quantity case.
		_logicalQuantity = logicalQuantity;
	}
	
	/**
	 * @return _logicalQuantity field attribute
	 *         {@link UpdateBalanceDetailsInputDTO#_logicalQuantity}
	 */
	public ReferenceDTO getLogicalQuantity() {
		return _logicalQuantity;
	}
}
