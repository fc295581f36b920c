/*
 * Creates and updates a customer account's tax exemptions for the CUSTOMER_TAX_EXEMPTIONS.WRITE
 * command. execute loads a clone of the customer and takes its CustomerAccount. For each entry in
 * the input list, a positive sequence number selects an existing exemption through
 * findAndCheckTaxExemptionForModification, which uses isUpdateDisallowed to block changes to the
 * fixed fields of an exemption that has already started. A zero sequence number adds a new
 * exemption instead. Every attribute present in the entry is then copied onto the exemption, with
 * reference IDs resolved to cloned domain objects and license checks for some exemption types,
 * before the expiration date and rate are validated. Only when every entry succeeds is the list of
 * processed sequence numbers written to the output, in input order.
 */
package com.welroro.BusinessPartner.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.BusinessPartner.bscs_core.CustomerAccount;
import com.welroro.BusinessPartner.bscs_core.TaxExemption;
import com.welroro.BusinessPartner.bscs_core.external.CustomerOrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.TaxExemptionI;
import com.welroro.TaxManagement.bscs_core.Jurisdiction;
import com.welroro.TaxManagement.bscs_core.JurisdictionType;
import com.welroro.TaxManagement.bscs_core.Tax;
import com.welroro.TaxManagement.bscs_core.TaxType;
import com.welroro.TaxManagement.bscs_core.external.JurisdictionI;
import com.welroro.TaxManagement.bscs_core.external.JurisdictionTypeI;
import com.welroro.TaxManagement.bscs_core.external.TaxI;
import com.welroro.TaxManagement.bscs_core.external.TaxTypeI;
import com.welroro.ccb.common.soi.SVLDate;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.util.Date;
import java.util.Iterator;

/**
 * Service class to update the Customer Tax Exemption.
 */
public class CustomerTaxExemptionsWrite
            extends CMSManagementService
            implements DomainServiceAdapter {

    /**
     * Both command versions registered in initialize dispatch to the same execute, which never
     * reads its version argument.
     */
    protected static final String COMMAND_NAME = "CUSTOMER_TAX_EXEMPTIONS.WRITE";
    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    protected static volatile CustomerTaxExemptionsWrite _instance;
    
    /**
     * The list attribute is read from the input and also written to the output; the CST_* names
     * below are fields of each list element.
     */
    protected static final String CDF_LS_TAX_EXEMPTIONS            = "LIST_OF_TAX_EXEMPTIONS";
    protected static final String CDF_CST_VALID_FROM               = "CST_VALID_FROM";
    protected static final String CDF_CST_SEQNO                    = "CST_SEQNO";
    protected static final String CDF_CST_EXPIRATION               = "CST_EXPIRATION";
    protected static final String CDF_CST_REASON                   = "CST_REASON";
    protected static final String CDF_CST_STATUS                   = "CST_STATUS";
    protected static final String CDF_CST_RATE                     = "CST_RATE";
    protected static final String CDF_CST_TAX_CODE                 = "CST_TAX_CODE";
    protected static final String CDF_CST_TAX_EXEMPTION_TYPE       = "CST_TAX_EXEMPTION_TYPE";
    protected static final String CDF_CURRENT_JURISDICTION_ID      = "CURRENT_JURISDICTION_ID";
    protected static final String CDF_CST_JURISDICTION_TYPE        = "CST_JURISDICTION_TYPE";
    protected static final String CDF_CST_TAX_TYPE                 = "CST_TAX_TYPE";
    protected static final String CDF_CST_JURISDICTION_ID          = "CST_JURISDICTION_ID";

    protected static final String RC_INVALID_PARAMETER             = "CMS." + "RC2014";
    protected static final String RC_PARAMETER_MISSING             = "CMS." + "RC2013";
    protected static final String RC_NO_TAXEXEMPTION_FOUND         = "CMS." + "RC6742";
    protected static final String RC_NO_TAXCODE_FOUND              = "CMS." + "RC7002";
    protected static final String RC_INVALID_DATE                  = "CMS." + "RC2003-002";
    protected static final String RC_NO_ACTIVE_PAYMENT_ARRANGEMENT = "CMS." + "RC6912";
    /**
     * These two codes are used only for the lookups that run when the exemption type is 'C'.
     */
    protected static final String RC_NO_TAXTYPE_FOUND              = "CMS." + "NoTaxTypeExists";
    protected static final String RC_NO_JURISDICTION_FOUND         = "CMS." + "NoJurisdictionExists";

    /**
     * Construction calls initialize, so every instance that is created registers the command
     * versions.
     */
    protected CustomerTaxExemptionsWrite() {
        initialize();
    }

    /**
     * This method updates the Customer Tax Exemption.
     * 
     * @param p_context ServiceContext
     *         Service context
     * @param name String
     *         Command name
     * @param version String
     *         Command version
     * @param p_input SVLObject
     *         NI Object to read from
     * @param p_output SVLObject
     *         NI Object to write to
     * 
     * @throws CommandVersionNotSupportedException
     * @throws ComponentException
     */
    public void execute(ServiceContext p_context,
                        String name,
                        String version,
                        SVLObject p_input, 
                        SVLObject p_output)
        throws CommandVersionNotSupportedException, ComponentException {          

        //  Read customer
        final OrgNodeI p_customer = getCustomerClone(p_context, p_input);
        // getCustomerClone returns a general OrgNodeI, and only a CustomerOrgNodeI gives access to
        // a customer account; any other node fails with the CS_ID read from the input.
        if (!(p_customer instanceof CustomerOrgNodeI)) {
            throw new ComponentException(RC_INVALID_PARAMETER,
                                         new Object[] {"CS_ID", Long.valueOf(getLongValue("CS_ID", p_input))});
        }        

        // Dig out CustomerAccount
        final CustomerAccount l_customerAccount = (CustomerAccount) ((CustomerOrgNodeI)p_customer).getCustomerAccountI();

        // If the list attribute is absent, no exemption is touched and nothing is written to the
        // output.
        if (p_input.isAttributeSet(CDF_LS_TAX_EXEMPTIONS)) {
            SVLObjectList svl_taxExemptions = p_input.getSVLObjectList(CDF_LS_TAX_EXEMPTIONS);
            // An explicitly set but null or empty list also returns early, and the output
            // attribute stays unset.
            if (svl_taxExemptions == null || svl_taxExemptions.isEmpty()) 
                return;	
            //
            // initialize output list
            //
            SVLObjectList lModTaxExemptions = xfactory.createSVLObjectList();

            // Entries are handled in order; an exception on any entry stops the loop, so later
            // entries are skipped and the output list is never set.
            for (int i=0; i<svl_taxExemptions.size(); i++) {
                Date l_expirationDate = null;
                TaxExemption l_taxExemption = null;
                
                SVLObject svl_taxExemption = svl_taxExemptions.get(i);
                // VALID_FROM is optional: when absent, an existing exemption keeps its start date,
                // and a new one defaults to the current server date.
                SVLDate l_dateVal = getDateValue(CDF_CST_VALID_FROM, svl_taxExemption);
                Date l_startDate = null;
                
                if (l_dateVal != null) 
                    l_startDate = l_dateVal.getDate();       
                
                // The sequence number chooses the action: a value above 0 updates that exemption,
                // 0 creates one, and a negative value fails; for example -1 raises RC2002-001 with
                // arguments (-1, ">= 0").
                long cst_seqno = getMandatoryLongValue(CDF_CST_SEQNO, svl_taxExemption);
                if (cst_seqno > 0) {
                    l_taxExemption = findAndCheckTaxExemptionForModification(l_customerAccount, svl_taxExemption, l_startDate, cst_seqno);
                }
                else if (cst_seqno == 0) {
                    // New Tax Exemption => Check first date, if exists
                    if (l_startDate == null)
                        l_startDate = ServerTime.getCurrentDate();
                    // These raw reads feed only the duplicate check below and are taken before
                    // anything is applied to the new exemption.
                    char chrTaxExemptionType = svl_taxExemption.getCharValue(CDF_CST_TAX_EXEMPTION_TYPE);
                    long lJusridictionType = svl_taxExemption.getLongValue(CDF_CST_JURISDICTION_TYPE);
                    long lTaxCode =svl_taxExemption.getLongValue(CDF_CST_TAX_CODE);
                    long lTaxType = svl_taxExemption.getLongValue(CDF_CST_TAX_TYPE);
                    long lJusridiction = svl_taxExemption.getLongValue(CDF_CST_JURISDICTION_ID);
                    
                    // The start date is already defaulted at this point, so it is never null; an
                    // existing exemption with the same date and keys rejects the entry, and the
                    // error carries the sequence number, which is 0 here.
                    if(l_startDate != null && l_customerAccount.hasTaxExemption(l_startDate, chrTaxExemptionType, lJusridictionType, lTaxCode, lJusridiction, lTaxType))
                        throw new ComponentException("CMS.RC6416",new Object[] {cst_seqno});
                        
                    // The exemption is attached to the account before any field is set. Its
                    // sequence number is read only after addTaxExemptionI, so the number sent back
                    // to the caller is the one present once it is attached.
                    l_taxExemption = (TaxExemption)AbstractFactory.createObject(TaxExemption.class);
                    l_customerAccount.addTaxExemptionI(l_taxExemption);
                    cst_seqno = l_taxExemption.getSeqNoI();
                    // Default rate for a new tax exemption
                    l_taxExemption.setRateI(1.0);
                    
                }
                else {
                    throw new ComponentException("CMS.RC2002-001",new Object[] {Long.valueOf(cst_seqno), ">= 0"});
                }                        
                          
                //
                // Add sequence number to output list
                //
                SVLObject lOutSeqNo = xfactory.createSVLObject();
                // Each output element carries only the sequence number, either the one given or
                // the newly assigned one.
                lOutSeqNo.setValue(CDF_CST_SEQNO, cst_seqno);
                lModTaxExemptions.add(lOutSeqNo);              
                
                //
                // Set startdate
                //
                if (l_startDate != null)
                    l_taxExemption.setStartDateI(CAASTimeConverter.toCAASTime(l_startDate));

                //
                //
                // Set expiration date here!
                //
                if(svl_taxExemption.isAttributeSet(CDF_CST_EXPIRATION)) {
                    // An expiration attribute that is present but null clears the expiration by
                    // storing NullConversion.NULL_DATE_MILLIS; otherwise the date is converted to
                    // CAAS time. l_expirationDate is kept for the error arguments further down.
                    l_dateVal = getDateValue(CDF_CST_EXPIRATION, svl_taxExemption);
                    if (NullConversion.isNull(l_dateVal)) {
                        l_taxExemption.setExpirationDateI(NullConversion.NULL_DATE_MILLIS);
                    } else {
                        l_expirationDate = l_dateVal.getDate();
                        l_taxExemption.setExpirationDateI(CAASTimeConverter.toCAASTime(l_expirationDate));
                    }
                }
                
                 
                //
                // Set Reason 
                //
                if (svl_taxExemption.isAttributeSet(CDF_CST_REASON)) {
                    // Reason and status are stored as given, with no checks at this point.
                    String l_strVal = getStringValue(CDF_CST_REASON, svl_taxExemption);
                    l_taxExemption.setReasonI(l_strVal);
                }

                //
                // Set Status
                //
                if (svl_taxExemption.isAttributeSet(CDF_CST_STATUS)) {
                    String l_strVal = getStringValue(CDF_CST_STATUS, svl_taxExemption);
                    l_taxExemption.setStatusI(l_strVal);
                }
                
                //
                // Set Rate 
                //
                if (svl_taxExemption.isAttributeSet(CDF_CST_RATE)) {
                    // The rate is read with getFloatValue and replaces the 1.0 default given to
                    // new exemptions; it is checked only later, by validateTaxRate.
                    double l_doubleVal = getFloatValue(CDF_CST_RATE, svl_taxExemption);
                    l_taxExemption.setRateI(l_doubleVal);
                }

                //
                // Set Exemption Type
                //
                if (svl_taxExemption.isAttributeSet(CDF_CST_TAX_EXEMPTION_TYPE)) {
                    // The type is stored first; types 'C' and 'F' then also pass through the check
                    // for the North American taxation license feature.
                    char l_charVal = getCharValue(CDF_CST_TAX_EXEMPTION_TYPE, svl_taxExemption);
                    l_taxExemption.setTaxExemptionTypeI(l_charVal);

                    if (l_charVal=='C' || l_charVal=='F') {
                        // NAT tax is required here
                        LicenseUtilsFacade.checkLicense(
                            LicenseInitializer.LicenseFeature.LHS_BSCS_NORTH_AMERICAN_TAXATION.getName(),
                            "CMS.TaxExemption.CustomAndFullRequiresNATLicense",
                            new Object[0]);
                    }
                }

                //
                // Set Jurisdication Type
                //
                if (svl_taxExemption.isAttributeSet(CDF_CST_JURISDICTION_TYPE)) {
                    long l_longVal = getLongValue(CDF_CST_JURISDICTION_TYPE, svl_taxExemption);
                    // Resolves the jurisdiction type ID to a cloned JurisdictionType and passes
                    // the not-found code shown.
                    JurisdictionTypeI jurisdictionTypeI = getClonedAbstractDomainObjectIByID(JurisdictionType.class,
                                                           l_longVal,
                                                           RC_NO_TAXCODE_FOUND);
                    l_taxExemption.setJurisdictionTypeI(jurisdictionTypeI);
                }
                         
                //
                // Set Tax Code
                //
                if (svl_taxExemption.isAttributeSet(CDF_CST_TAX_CODE)) {
                    long l_longVal = getLongValue(CDF_CST_TAX_CODE, svl_taxExemption);
                    // Resolves the tax code ID to a cloned Tax object.
                    TaxI taxCodeI = getClonedAbstractDomainObjectIByID(Tax.class,
                                                           l_longVal,
                                                           RC_NO_TAXCODE_FOUND);
                    l_taxExemption.setTaxI(taxCodeI);
                }
                // if the exemption type is "Custom" we read the jurisdiction details
                if (l_taxExemption.getTaxExemptionTypeI() == 'C') {
                    // The type is read from the exemption after the possible update above, so this
                    // block runs both when 'C' is sent now and when an existing exemption is
                    // already 'C'. For any other type, the jurisdiction ID and tax type in the
                    // input are ignored, apart from the duplicate check for new entries.
                    if (svl_taxExemption.isAttributeSet(CDF_CST_JURISDICTION_ID)) {                 
                        //
                        // NAT tax is required here
                        //
                        LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_NORTH_AMERICAN_TAXATION.getName(),
                                                        "FUNC_FRMWK_SRV.id1104",
                                                        new Object[] {LicenseInitializer.LicenseFeature.LHS_BSCS_NORTH_AMERICAN_TAXATION.getName(), 
                                                                      "CST_JURISDICTION_ID"});
                        
                        // The license check runs before the ID is resolved, and its message
                        // arguments name the attribute concerned.
                        long l_longVal = getLongValue(CDF_CST_JURISDICTION_ID, svl_taxExemption);
                        final JurisdictionI jurisdictionI = getClonedAbstractDomainObjectIByID(Jurisdiction.class,
                                                                                                   l_longVal,
                                                                                                   RC_NO_JURISDICTION_FOUND);
        
                        l_taxExemption.setJurisdictionI(jurisdictionI);
                    } // CDF_CST_JURISDICTION_ID
                    
                    // Same license check as for the jurisdiction ID, with CST_TAX_TYPE named in
                    // the message.
                    if (svl_taxExemption.isAttributeSet(CDF_CST_TAX_TYPE)) {
                        LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_NORTH_AMERICAN_TAXATION.getName(),
                                                        "FUNC_FRMWK_SRV.id1104",
                                                        new Object[] {LicenseInitializer.LicenseFeature.LHS_BSCS_NORTH_AMERICAN_TAXATION.getName(), 
                                                                      "CST_TAX_TYPE"});

                        long l_longVal = getLongValue(CDF_CST_TAX_TYPE, svl_taxExemption);
                        final TaxTypeI taxTypeI = getClonedAbstractDomainObjectIByID(TaxType.class,
                                                                                             l_longVal,
                                                                                             RC_NO_TAXTYPE_FOUND);
                        
                        // Same as CDF_CST_JURISDICTION_ID
                        l_taxExemption.setTaxTypeI(taxTypeI);
                    }
                }

                //
                // Set the exemption type before the tax rate is checked.
                //
                validateAndSetExemptionType(l_taxExemption, svl_taxExemption);


                //
                // Finally, check exemption expiration date and tax rate
                //
                try {
                    // Validation runs only after all fields are set, so the checks see the final
                    // values; the expiration date is checked before the rate.
                    l_taxExemption.validateExpirationDate();
                    l_taxExemption.validateTaxRate();

                }
                catch (ValidationException e) {
                    // Known validation codes become command errors. InvalidDate maps to RC2003-002
                    // with the message, the start date and the expiration date, either of which
                    // may be null if it was not supplied. MissingMandatory maps to
                    // RC_PARAMETER_MISSING naming CST_VALID_FROM. Any other ValidationException is
                    // rethrown unchanged.
                    if ("BusinessPartner.InvalidDate".equals(e.getErrorCode())) {
                        throw new ComponentException(RC_INVALID_DATE,
                                                     e,
                                                     new Object[] {e.getMessage(), l_startDate, l_expirationDate});
                    }
                    else if ("BusinessPartner.MissingMandatory".equals(e.getErrorCode())) {
                        throw new ComponentException(RC_PARAMETER_MISSING,
                                                     e,
                                                     new Object[] {CDF_CST_VALID_FROM});
                    }
                    else {
                        throw e;
                    }
                }
            } //for
            
            // Reached only when every entry succeeded.
            p_output.setValue(CDF_LS_TAX_EXEMPTIONS, lModTaxExemptions);    
        }
    }


    /**
     * A new or existing tax exemption is found accordingly with the sequence number. 
     * If none is found, raise an exception.
     *  
     * @param l_customerAccount customer account
     * @param svl_taxExemption swl object
     * @param l_startDate start date
     * @param cst_seqno sequence number
     * @return tax exemption
     */
    protected TaxExemption findAndCheckTaxExemptionForModification(CustomerAccount l_customerAccount,
                                                                SVLObject svl_taxExemption,
                                                                Date l_startDate,
                                                                long cst_seqno) {
    
        // Scans the account's exemptions in a linear pass and keeps the first one whose sequence
        // number matches.
        TaxExemption l_taxExemption = null;
        Iterator<TaxExemptionI> l_taxExemptions = l_customerAccount.getTaxExemptionsI().iterator();
        
        //
        //  Check exemption for modification
        //
        while(l_taxExemptions.hasNext()) {
            TaxExemptionI l_taxExemptionI = l_taxExemptions.next();
            if (cst_seqno == l_taxExemptionI.getSeqNoI()) {
                l_taxExemption = (TaxExemption) l_taxExemptionI;
                break;
            }
        } //while
        
        // An unknown sequence number fails with RC6742 carrying that number.
        if (l_taxExemption == null) {
            throw new ComponentException(RC_NO_TAXEXEMPTION_FOUND,
                                         new Object[] {Long.valueOf(cst_seqno)});
        }
        //
        // Cannot change Jurisdiction Type, Rate, Tax Code or Exemption Type in the past.
        //
        if (isUpdateDisallowed(l_taxExemption.getStartDate(), svl_taxExemption)) {
            // Raised when the exemption's start date has passed and the entry sets any of the
            // fixed fields listed in isUnmodifiableAttributeSet.
            throw new ComponentException("CMS.TaxExemption.ChangeInThePast");
        }

        //
        // Check start date (if new exemption)
        //    
        if (l_startDate != null && l_taxExemption.isNew() && !((l_startDate.getTime() == l_taxExemption.getStartDate().getTime()) || 
        		                                    !l_customerAccount.hasTaxExemption(l_startDate))) {
            // Applies only to an exemption still marked new. The given start date must equal its
            // current start date, or the account must have no exemption on that date. For example,
            // with current start D, input D passes, while input E fails with RC6416 when the
            // account already has an exemption on E.
            throw new ComponentException("CMS.RC6416", new Object[] {Long.valueOf(cst_seqno)});
        }
        
        // The exemption that is returned is the account's own instance, so execute's setters
        // change it in place.
        return l_taxExemption;
    }

    
    /**
     * @param l_taxExemption The tax exemption
     * @param svl_taxExemption The SVL object
     */
    protected void validateAndSetExemptionType(TaxExemption l_taxExemption,
                                               SVLObject svl_taxExemption)
    {    
        // Sets the type again from the entry, if present, right before the expiration and rate
        // checks; without the attribute the exemption keeps its type.
        if (svl_taxExemption.isAttributeSet(CDF_CST_TAX_EXEMPTION_TYPE)) {
            char l_charVal = getCharValue(CDF_CST_TAX_EXEMPTION_TYPE, svl_taxExemption);
            l_taxExemption.setTaxExemptionTypeI(l_charVal);
        }
    }


    /**
     * Returns true if any one of the unmodifiable fields is set and
     * the provided date (i.e. the tax exemption validity date) is in the past.
     * 
     * @param pValidFrom i.e. the tax exemption validity date
     * @param pInput The incoming SVLObject
     * 
     * @return true if the update is disallowed, false otherwise
     */
    protected boolean isUpdateDisallowed(Date pValidFrom, SVLObject pInput) {
        // Both conditions must hold. For example, a start date of yesterday with CST_RATE in the
        // input is disallowed, while yesterday with only CST_REASON is allowed; a null start date
        // is never disallowed.
        return isDateInThePast(pValidFrom) && isUnmodifiableAttributeSet(pInput);
    }
    
    /**
     * At least one of the unmodifiable fields is explicitly provided.
     * 
     * @param pInput The incoming SVLObject
     * @return true if yes, false otherwise
     */
    protected boolean isUnmodifiableAttributeSet(SVLObject pInput) {
        // Only jurisdiction type, rate, tax code and exemption type count as fixed; jurisdiction
        // ID, tax type, reason, status and expiration may still change after the start date.
        return   pInput.isAttributeSet(CDF_CST_JURISDICTION_TYPE) ||
                 pInput.isAttributeSet(CDF_CST_RATE) ||
                 pInput.isAttributeSet(CDF_CST_TAX_CODE) ||
                 pInput.isAttributeSet(CDF_CST_TAX_EXEMPTION_TYPE);
    }
    
    
    /**
     * @param pDate The date to check
     * @return true If the given date occurs before the current date (time),
     *               false Otherwise.
     */
    protected boolean isDateInThePast(Date pDate) {
        // A null date counts as not past, and a date equal to the current server time is not past
        // either, since the comparison is strict.
        return pDate != null && pDate.getTime() < ServerTime.getCurrentTimeAsLong();
    }
    

    /**
     * @return The registered instance of service
     */
    public static CustomerTaxExemptionsWrite getInstance() {
        // The second null check inside the lock stops two threads that both saw null from creating
        // two instances.
        if (_instance == null) {
            synchronized (CustomerTaxExemptionsWrite.class) {
                if (_instance == null) {
                    _instance = new CustomerTaxExemptionsWrite();
                }
            }
        }
        return _instance;
    }

    /**
     * Initializes (command and service) resources managed by the CustomerTaxExemptionsWrite.
     */
    public void initialize() {
        // Both versions map to this same object, so they share one execute.
        registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);
        registerCommandImplementation(COMMAND_NAME, "CMD_2_0", this);
	    
    }

}
