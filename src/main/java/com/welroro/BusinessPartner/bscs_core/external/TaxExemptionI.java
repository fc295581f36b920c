/*
 * Declares a tax exemption: the customer org node it belongs to, start and expiration dates, a
 * sequence number, rate, status, reason and audit fields, plus what is exempted, given by a
 * one-character type and references to a tax, tax type, jurisdiction type and jurisdiction. The
 * EXEMPT_TYPE_ constants are the char values defined for getTaxExemptionTypeI and
 * setTaxExemptionTypeI. Most methods declare ComponentException and ValidationException; isActiveI
 * and isDeactiveI declare none. PartyI adds and deletes these objects through addTaxExemptionI and
 * deleteTaxExemptionI.
 */
package com.welroro.BusinessPartner.bscs_core.external;

import com.welroro.TaxManagement.bscs_core.external.JurisdictionI;
import com.welroro.TaxManagement.bscs_core.external.JurisdictionTypeI;
import com.welroro.TaxManagement.bscs_core.external.TaxI;
import com.welroro.TaxManagement.bscs_core.external.TaxTypeI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * external interface of class TaxExemption
 * 
 */
public interface TaxExemptionI extends AbstractDomainObjectI
{
    static public final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/external/TaxExemptionI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Type codes T, J, C and F for the exemption-type accessors; compare stored codes against
	 * these constants rather than char literals.
	 */
	static public final char EXEMPT_TYPE_TAX = 'T';
	static public final char EXEMPT_TYPE_JURIS = 'J';
	static public final char EXEMPT_TYPE_CUSTOM = 'C';
	static public final char EXEMPT_TYPE_FULL = 'F';
	/**
	 * The setter accepts any OrgNodeI while the getter returns a CustomerOrgNodeI, so the value
	 * read back is typed more narrowly than the one passed; this interface does not say how a
	 * plain OrgNodeI is handled.
	 */
	public void                        setCustomerOrgNodeI           (OrgNodeI pOrgNode) throws ComponentException, ValidationException;
	public CustomerOrgNodeI            getCustomerOrgNodeI           () throws ComponentException, ValidationException;
	/**
	 * Start and expiration dates are long values, each with a setter.
	 */
	public long                        getExpirationDateI            () throws ComponentException, ValidationException;
	public String                      getReasonI                    () throws ComponentException, ValidationException;
	public void                        setExpirationDateI            (long pExpirationDate) throws ComponentException, ValidationException;
	public void                        setReasonI                    (String pReason) throws ComponentException, ValidationException;
	public long                        getStartDateI                 () throws ComponentException, ValidationException;
	public void                        setStartDateI                 (long pStartDate) throws ComponentException, ValidationException;
	/**
	 * The sequence number is set directly here, whereas PartyI and PaymentArrangementI use a
	 * no-argument setNextSequenceNumberI.
	 */
	public long                        getSeqNoI                     () throws ComponentException, ValidationException;
	public void                        setSeqNoI                     (long pSeqNo) throws ComponentException, ValidationException;
	/**
	 * Modified date, entry date and modifying user are read-only through this interface.
	 */
	public long                        getModifiedDateI              () throws ComponentException, ValidationException;
	public long                        getEntryDateI                 () throws ComponentException, ValidationException;
	/**
	 * The rate is a double and subject to floating-point rounding.
	 */
	public double                        getRateI                 () throws ComponentException, ValidationException;
	public void                        setRateI                 (double rate) throws ComponentException, ValidationException;
	public String                        getStatusI                 () throws ComponentException, ValidationException;
	public void                          setStatusI                 (String pStatus) throws ComponentException, ValidationException;
	public String                        getModifiedUserI              () throws ComponentException, ValidationException;
	public char                          getTaxExemptionTypeI          () throws ComponentException, ValidationException;
	/**
	 * Takes a plain char, so nothing in the type system restricts it to the four EXEMPT_TYPE_
	 * constants.
	 */
	public void                          setTaxExemptionTypeI          (char pTaxExemptionType) throws ComponentException, ValidationException;
	public TaxI getTaxI() throws ComponentException,ValidationException;
	public void setTaxI(TaxI tax) throws ComponentException,ValidationException;
	public JurisdictionTypeI getJurisdictionTypeI() throws ComponentException,ValidationException;
	public void setJurisdictionTypeI(JurisdictionTypeI pJurisdictionType) throws ComponentException,ValidationException;
	/**
	 * Jurisdiction and tax type have getters only, while tax and jurisdiction type can also be
	 * set.
	 */
	public JurisdictionI getJurisdictionI() throws ComponentException,ValidationException;
	public TaxTypeI getTaxTypeI() throws ComponentException,ValidationException;
	/**
	 * Two separate flags with no declared exceptions; the interface does not state that they are
	 * always opposite, nor how they relate to getStatusI.
	 */
	public boolean isActiveI();
	public boolean isDeactiveI();


}
