/*
 * A history record of the composite product assigned to a contract, storing the contract ID, a
 * sequence ID, a transaction number, a validity date and the user who made the change.
 * setCompositeProduct stores the product's handle and stamps the validity date with the current
 * server time. getCompositeProductI resolves that handle to its currently released product.
 * postValidate records the current service user's name on new records only.
 */
package com.welroro.Contract.bscs_core;

import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractedCompositeProductHistoryI;
import com.welroro.Contract.bscs_core.persistence.PContractedCompositeProductHistory;
import com.welroro.Product.bscs_core.external.CompositeProductHandleI;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.math.BigDecimal;
import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class ContractedCompositeProductHistory extends AbstractDomainObject implements
		ContractedCompositeProductHistoryI
{
	// Globals
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/ContractedCompositeProductHistory.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";		
	// Attributes
	protected BigDecimal _recordVersion = INIT_REC_VERSION;
  
	
	protected ValueHolderInterface _compositeProduct = new ValueHolder();
	
	protected long _id = Long.MIN_VALUE;
	
	protected long _coId =  Long.MIN_VALUE;
	
	/**
	 * Starts at the NullConversion null timestamp until setCompositeProduct or setValidFromDate
	 * replaces it.
	 */
	protected Timestamp _validFromDateOfPricingScheme = NullConversion.TIMESTAMP_NULL_VALUE;
	
	protected String _userOfLastModification = "";

	protected long _transactionNo = Long.MIN_VALUE;	

	/**
	 * Return the session object descriptor. This method should not need to be
	 * overridden.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {	
		return lookupDescriptor(PContractedCompositeProductHistory.class);		
		}


	/**
	 * @see ContractedCompositeProductHistoryI#getCompositeProductI()
	 */
	public CompositeProductI getCompositeProductI() throws ComponentException, ValidationException {
		// The holder keeps the handle, not the product, so the result is whichever version is
		// released now and may differ from the product that was set. An empty holder raises the
		// Contract.CompositeProductInvalid validation error.
		CompositeProductHandleI cph = (CompositeProductHandleI)FWValueHolder.getValue(_compositeProduct);
		
		if (cph == null) {
			throw new ValidationException("Contract.CompositeProductInvalid");
		}
		
		return cph.getCurrentReleasedI();
	}

	
	/**
	 * @see ContractedCompositeProductHistoryI#getIDI()
	 */
	public long getIDI() {
		
		return _id;
	}


	public long getTransactionNoI() {
		
		return _transactionNo;
	}


	/**
	 * @see ContractedCompositeProductHistoryI#getUserOfLastModificationI()
	 */
	public String getUserOfLastModificationI() {
		
		return _userOfLastModification;
	}


	/**
	 * @see ContractedCompositeProductHistoryI#getValidFromDateOfCompositeProductI()
	 */
	public Timestamp getValidFromDateOfCompositeProductI() {
		
		return _validFromDateOfPricingScheme;
	}


	/**
	 * @see com.welroro.ccb.sfw.domain.AbstractDomainObject#postValidate()
	 */
	public void postValidate() {
		if (isNew()) {
			// Only new records take the current user; existing records keep their stored name.
			_userOfLastModification = ServiceContext.getCurrent().getUser().getName();
		}
	}


	public void setCompositeProduct(CompositeProductI pCompositeProduct) throws ComponentException, ValidationException {
		
		CompositeProductHandleI crtCp = (CompositeProductHandleI)FWValueHolder.getValue(_compositeProduct);
		
		// Switching to a different handle is rejected once the record is no longer new. Setting
		// the same handle, or filling an empty holder, is always allowed. A null argument throws
		// NullPointerException.
		if ((crtCp != null) && (!pCompositeProduct.getCompositeProductHandleI().equals(crtCp)) && (! isNew())) {
			throw new ValidationException("Contract.CompositeProductCannotBeAdded");
		}

		FWValueHolder.setValue(_compositeProduct, pCompositeProduct.getCompositeProductHandleI(), this );
		// The validity date is reset to the server time on every successful call, even when the
		// handle is unchanged.
		setValidFromDate(new Timestamp(ServerTime.getCurrentTimeAsLong()));
		
	}


	public void setContractI(ContractI pContract) throws ComponentException {
		// Only the contract ID is copied; no reference to the contract is kept.
		_coId = pContract.getIDI();

	}


	public void setSeqNo(long pSeqNo) {
		
		// The sequence number becomes the ID that getIDI returns.
		_id = pSeqNo;
	}


	public void setTransactionNoI(long pTransactionNo) {
		_transactionNo = pTransactionNo;

	}


	public void setValidFromDate(Timestamp validFromDate) {
		_validFromDateOfPricingScheme = validFromDate;
		
	}

}
