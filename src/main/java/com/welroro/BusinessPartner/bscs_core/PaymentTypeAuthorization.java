/*
 * Records the outcome of authorizing a payment type: a success flag, the authorization time, a
 * code, a credit amount, a phone number and a remark, mapped for persistence through
 * PPaymentTypeAuthorization. Two fields are translated by the PaymentTypeAuthorizationI accessors
 * on the way in and out: the success flag is kept as the string "X" or empty, and the time is kept
 * as a Timestamp but exchanged as a long through CAASTimeConverter.
 */
package com.welroro.BusinessPartner.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.PaymentTypeAuthorizationI;
import com.welroro.BusinessPartner.bscs_core.persistence.PPaymentTypeAuthorization;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * This class holds the authorize information to describe whether a new
 * addressSet allows to use the payment type.
 */
public class PaymentTypeAuthorization extends AbstractDomainObject implements
		PaymentTypeAuthorizationI {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/PaymentTypeAuthorization.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	/**
	 * Returns the descriptor for persistence.
	 * 
	 * @return
	 * @throws ComponentException
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(PPaymentTypeAuthorization.class);
	}

	/**
	 * Holds "X" when authorized and "" otherwise; setIsOkI writes only these two values, and isOkI
	 * reads them back as a boolean.
	 */
	protected String _ok = "";
	/**
	 * Starts at the framework's null timestamp, so calling getDateOfAuthorizationI before any set
	 * converts that null value rather than a real time.
	 */
	protected Timestamp _dateOfAuthorization = NullConversion.TIMESTAMP_NULL_VALUE;
	protected String _code = "";
	/**
	 * -Double.MAX_VALUE marks a credit that was never set, leaving 0 free to mean a real zero
	 * credit.
	 */
	protected double _credit = -Double.MAX_VALUE;
	protected String _phoneNo = "";
	protected String _remark = "";

	
	/* (non-Javadoc)
	 * @see com.welroro.BusinessPartner.bscs_core.external.PaymentTypeAuthorizationI#getCodeI()
	 */
	@Override
	public String getCodeI() {
		return _code;
	}

	/* (non-Javadoc)
	 * @see com.welroro.BusinessPartner.bscs_core.external.PaymentTypeAuthorizationI#getCreditI()
	 */
	@Override
	public double getCreditI() {
		return _credit;
	}

	/* (non-Javadoc)
	 * @see com.welroro.BusinessPartner.bscs_core.external.PaymentTypeAuthorizationI#getDateOfAuthorizationI()
	 */
	@Override
	public long getDateOfAuthorizationI() throws ValidationException {
		// Conversion to the long form may throw ValidationException, which is passed on to the
		// caller unchanged.
		return CAASTimeConverter.toCAASTime(_dateOfAuthorization);
	}

	/* (non-Javadoc)
	 * @see com.welroro.BusinessPartner.bscs_core.external.PaymentTypeAuthorizationI#getPhoneNoI()
	 */
	@Override
	public String getPhoneNoI() {
		return _phoneNo;
	}

	/* (non-Javadoc)
	 * @see com.welroro.BusinessPartner.bscs_core.external.PaymentTypeAuthorizationI#getRemarkI()
	 */
	@Override
	public String getRemarkI() {
		return _remark;
	}

	/**
	 * Returns true, if authorization was successful.
	 * 
	 * @return
	 */
	@Override
	public boolean isOkI() {
		// Comparing from the "X" literal means a null field yields false instead of throwing.
		return "X".equals(_ok);
	}

	/* (non-Javadoc)
	 * @see com.welroro.BusinessPartner.bscs_core.external.PaymentTypeAuthorizationI#setCodeI(java.lang.String)
	 */
	@Override
	public void setCodeI(String pCode) {
		this._code = pCode;
	}

	/* (non-Javadoc)
	 * @see com.welroro.BusinessPartner.bscs_core.external.PaymentTypeAuthorizationI#setCreditI(double)
	 */
	@Override
	public void setCreditI(double pCredit) {
		this._credit = pCredit;
	}

	/* (non-Javadoc)
	 * @see com.welroro.BusinessPartner.bscs_core.external.PaymentTypeAuthorizationI#setDateOfAuthorizationI(long)
	 */
	@Override
	public void setDateOfAuthorizationI(long pDate) throws ValidationException {
		// The incoming long is converted back to a Timestamp; if the converter throws
		// ValidationException, the assignment never happens and the field keeps its previous
		// value.
		this._dateOfAuthorization = CAASTimeConverter.toTimestamp(pDate);
	}

	/**
	 * Authorize|Not Authorize.
	 * 
	 * @param pOk -
	 *            TRUE, if was successful
	 */
	@Override
	public void setIsOkI(boolean pOk) {
		if (pOk)
			_ok = "X";
		else
			_ok = "";
	}

	/* (non-Javadoc)
	 * @see com.welroro.BusinessPartner.bscs_core.external.PaymentTypeAuthorizationI#setPhoneNoI(java.lang.String)
	 */
	@Override
	public void setPhoneNoI(String pPhoneNo) {
		this._phoneNo = pPhoneNo;
	}

	/* (non-Javadoc)
	 * @see com.welroro.BusinessPartner.bscs_core.external.PaymentTypeAuthorizationI#setRemarkI(java.lang.String)
	 */
	@Override
	public void setRemarkI(String pRemark) {
		this._remark = pRemark;
	}

}
