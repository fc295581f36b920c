/*
 * Declares the outward contract of a party domain object: personal and company data, title,
 * language, nationality, the party's addresses and address roles, payment arrangements, tax
 * exemptions, risk and payment-attitude profiles, approval and deletion marks, and audit
 * timestamps. It extends AbstractDomainObjectI, so every party is also a domain object of that
 * framework. Nearly every method declares both ComponentException and ValidationException, so
 * callers must handle both even around simple getters; isBillingAddress and isTempBillingAddress
 * are the two that declare nothing. The interface fixes no call order, so whether
 * generateISOPostalAddressI must run before getISOPostalAddressI returns something useful is left
 * to the implementation.
 */
package com.welroro.BusinessPartner.bscs_core.external;

import com.welroro.CommonDomain.bscs_core.external.CountryI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.nls.LanguageI;

import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.sessions.Record;

/**
 * Party interface
 * 
 * @see          AbstractDomainObjectI
 */
public interface PartyI extends AbstractDomainObjectI
{
    /**
     * Identification string beginning with the '@(#)' marker that what-style tools search for; no
     * method declared here refers to it, so it has no effect on party behaviour.
     */
    static public final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/external/PartyI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Returns nothing, so through this interface a failed check can only reach the caller as one
     * of the two declared exceptions.
     */
    void authenticateI() throws ComponentException, ValidationException;
    /**
     * Possible duplicates come back as EclipseLink Record rows rather than PartyI objects, so
     * callers read them as key-to-value maps instead of through the accessors declared here.
     */
    List<Record> checkForDuplicatesI() throws ComponentException, ValidationException;
    /**
     * Returns the addresses as the common AddressI type in a Vector; the typed getters further
     * down each return a single address of one kind, such as PostalAddressI or SMSAddressI.
     */
    Vector<AddressI> getAddressesI() throws ComponentException, ValidationException;
	void generateISOPostalAddressI() throws ComponentException, ValidationException;
	ISOPostalAddressI getISOPostalAddressI() throws ComponentException, ValidationException;
    /**
     * Roles travel as plain arrays in both directions, matching addAddressRolesI, while
     * removeAddressRoleI takes one role at a time; getAllAddressRolesI has the same array type,
     * and how its contents differ from this one is up to the implementation.
     */
    AddressRoleI[] getAddressRolesI() throws ComponentException, ValidationException;
    String getDisplayNameI() throws ComponentException, ValidationException;
    String getNameI() throws ComponentException, ValidationException;
    void setNameI(String name) throws ComponentException, ValidationException;
    TitleI getTitleI() throws ComponentException, ValidationException;
    void setTitleI(TitleI title) throws ComponentException, ValidationException;
    LanguageI getLanguageI() throws ComponentException, ValidationException;
    void setLanguageI(LanguageI language) throws ComponentException, ValidationException;
    CountryI getNationalityI() throws ComponentException, ValidationException;
    void setNationalityI(CountryI country) throws ComponentException, ValidationException;
    PostalAddressI getPostalAddressI() throws ComponentException, ValidationException;
    EmailAddressI getEmailAddressI() throws ComponentException, ValidationException;
    FaxAddressI getFaxAddressI() throws ComponentException, ValidationException;
    SMSAddressI getSMSAddressI() throws ComponentException, ValidationException;
    VoiceAddressI getVoiceAddressI() throws ComponentException, ValidationException;
    /**
     * The setter paired with this getter is named setIsAddressSellableI, the same pattern used by
     * setIsEmployeeI, setIsCompanyI and setIsNaturalPersonI.
     */
    boolean isAddressSellableI() throws ComponentException, ValidationException;
    void setIsAddressSellableI(boolean flag) throws ComponentException, ValidationException;
    OrgNodeI getOrgNodeI() throws ComponentException, ValidationException;
    /**
     * Audit values are read-only here: there is no setter for the last modifying user or for
     * either timestamp.
     */
    String getUserOfLastModificationI() throws ComponentException, ValidationException;
    /**
     * Creation and modification dates are long values, while getBirthDateI returns int, so the two
     * kinds of date cannot be passed to each other's methods without conversion.
     */
    long getModificationDateI() throws ComponentException, ValidationException;
    long getCreationDateI() throws ComponentException, ValidationException;
    boolean isEmergencyOrganisationI() throws ComponentException, ValidationException;
    void setEmergencyOrganisationI(boolean flag) throws ComponentException, ValidationException;
    /**
     * Takes no flag, so through this interface the deleted mark can be set but never cleared;
     * isContactDeletedI reads it back.
     */
    void setContactDeletedI() throws ComponentException, ValidationException;
    boolean isApprovedI() throws ComponentException, ValidationException;
    void setApprovedI(boolean flag) throws ComponentException, ValidationException;
    long getApprovalDateI() throws ComponentException, ValidationException;
    AddressRoleI[] getAllAddressRolesI() throws ComponentException, ValidationException;
    void removeAddressRoleI(AddressRoleI addressRole) throws ComponentException, ValidationException;
    void addAddressRolesI(AddressRoleI[] addressRoles) throws ComponentException, ValidationException;
    /**
     * Returns a PartyI instead of filling an existing one; whether the copy shares its address,
     * payment or exemption objects with this party is decided by the implementation.
     */
    PartyI copyPartyAttributesI() throws ComponentException, ValidationException;
    boolean isContactDeletedI() throws ComponentException, ValidationException;
    String getFirstNameI() throws ComponentException, ValidationException;
    String getLastNameI() throws ComponentException, ValidationException;
    String getMiddleInitialI() throws ComponentException, ValidationException;
    String getGenderI() throws ComponentException, ValidationException;
    String getJobdescriptionI() throws ComponentException, ValidationException;
    String getSocSecNoI() throws ComponentException, ValidationException;
    String getDrivingLicenceNoI() throws ComponentException, ValidationException;
    int getBirthDateI() throws ComponentException, ValidationException;
    String getEmployerI() throws ComponentException, ValidationException;
    boolean isEmployeeI() throws ComponentException, ValidationException;
    MaritalStatusI getMaritalStatusI() throws ComponentException, ValidationException;
    void setIDDocumentTypeI(IDDocumentTypeI idDocumentTypeI) throws ComponentException, ValidationException;
    IDDocumentTypeI getIDDocumentTypeI() throws ComponentException, ValidationException;
    /**
     * Payment arrangements and tax exemptions are added and deleted one object at a time; the
     * Vector getters below return them all, and getActualPaymentArrangementI returns a single
     * arrangement.
     */
    void addPaymentArrangementI(PaymentArrangementI actualPayment) throws ComponentException, ValidationException;
    void addTaxExemptionI(TaxExemptionI pTaxExemption) throws ComponentException, ValidationException;
    void deletePaymentArrangementI(PaymentArrangementI actualPayment) throws ComponentException, ValidationException;
    void deleteTaxExemptionI(TaxExemptionI pTaxExemption) throws ComponentException, ValidationException;
    PaymentArrangementI getActualPaymentArrangementI() throws ComponentException, ValidationException;
    Vector<PaymentArrangementI> getPaymentArrangementsI() throws ComponentException, ValidationException;
    Vector<TaxExemptionI> getTaxExemptionsI() throws ComponentException, ValidationException;
    RiskAnalysisProfileI getRiskAnalysisProfileI() throws ComponentException, ValidationException;
    PaymentAttitudeI getPaymentAttitudeI() throws ComponentException, ValidationException;
	String getIDDocumentNoI() throws ComponentException, ValidationException;
	void setIDDocumentNoI(String iDDocumentNo) throws ComponentException,ValidationException;
    String getCompanyRegNoI() throws ComponentException, ValidationException;
    String getTaxRegNoI() throws ComponentException, ValidationException;
    CompanyRelationI getRelationI() throws ComponentException, ValidationException;
    void setCompanyRegNoI(String s) throws ComponentException, ValidationException;
    void setTaxRegNoI(String s) throws ComponentException, ValidationException;
    void setRelationI(CompanyRelationI iRelation) throws ComponentException, ValidationException;
    void setFirstNameI(String s) throws ComponentException, ValidationException;
    void setLastNameI(String s) throws ComponentException, ValidationException;
    void setMiddleInitialI(String value) throws ComponentException, ValidationException;
    void setJobdescriptionI(String value) throws ComponentException, ValidationException;
    void setGenderI(String value) throws ComponentException, ValidationException;
    void setSocSecNoI(String value) throws ComponentException, ValidationException;
    void setDrivingLicenceNoI(String value) throws ComponentException, ValidationException;
    void setBirthDateI(int value) throws ComponentException, ValidationException;
    void setEmployerI(String value) throws ComponentException, ValidationException;
    void setIsEmployeeI(boolean flag) throws ComponentException, ValidationException;
    void setMaritalStatusI(MaritalStatusI value) throws ComponentException, ValidationException;
    /**
     * Company and natural person are two independent flags with separate setters, so nothing in
     * this interface stops both, or neither, from being true; any exclusivity has to be checked by
     * the implementation or the caller.
     */
    boolean isCompanyI() throws ComponentException, ValidationException;
    boolean isNaturalPersonI() throws ComponentException, ValidationException;
    void setIsCompanyI(boolean flag) throws ComponentException, ValidationException;
    void setIsNaturalPersonI(boolean flag) throws ComponentException, ValidationException;
    /**
     * Takes no value, so the number itself is chosen by the implementation; PaymentArrangementI
     * declares the same method.
     */
    void setNextSequenceNumberI() throws ValidationException, ComponentException;
    public boolean isBillingAddress();
    public boolean isTempBillingAddress();
    public String getAddressCodeI() throws ComponentException, ValidationException;
    public void setAddressCodeI(String aCode) throws ComponentException, ValidationException;
    
}
