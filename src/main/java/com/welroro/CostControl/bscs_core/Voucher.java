/*
 * Persisted voucher holding an id, request and requester ids, an amount, a purchase time and a
 * currency that is loaded lazily. It is mapped through the descriptor found for PVoucher. It has
 * only getters, so its values come from the persistence layer.
 */
package com.welroro.CostControl.bscs_core;

import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.CostControl.bscs_core.persistence.PVoucher;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class Voucher extends AbstractDomainObject {

/** 
 * Identifies the fixed version of the source file 
 */ 
	public static final String WHAT_ID = 
		"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CostControl/bscs_core/Voucher.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


	private String _id = "";
	private long _requestId = Long.MIN_VALUE;
	private long _requesterId = Long.MIN_VALUE;
	/**
	 * -Double.MAX_VALUE marks an amount not yet loaded, just as Long.MIN_VALUE does for the ids
	 * and the null timestamp constant does for the purchase time.
	 */
	private double _amount = -Double.MAX_VALUE;
	/**
	 * Keeps the currency in a value holder so that it is read only when getCurrency asks for it.
	 */
	private ValueHolderInterface _currency = new ValueHolder();
	private Timestamp _purchasedOn = NullConversion.TIMESTAMP_NULL_VALUE;

	
	public static RelationalDescriptor descriptor() throws ComponentException {	
		return lookupDescriptor(PVoucher.class);
	}

	
	public String getVoucherId() {
		return _id;
	}

	
	public double getAmount() {
		return _amount;
	}

	
	public CurrencyI getCurrency() {
		// Unwraps the holder and casts the result to CurrencyI. A holder containing any other type
		// throws ClassCastException.
		return (CurrencyI) FWValueHolder.getValue(_currency);
	}

	
	public Timestamp getPurchasedOn() {
		return _purchasedOn;
	}

	
	public long getRequestId() {
		return _requestId;
	}

	
	public long getRequesterId() {
		return _requesterId;
	}


}
