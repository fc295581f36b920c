/*
 * Declares one dated version of a billing account, holding its status, tax indicators and
 * jurisdiction. Each version is valid from a timestamp and has a version number. copyFromI lets
 * one version take its values from another.
 */
package com.welroro.Billing.bscs_core.external;

import com.welroro.TaxManagement.bscs_core.external.JurisdictionI;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.sql.Timestamp;

public interface BillingAccountVersionI extends AbstractDomainObjectI {
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Billing/bscs_core/external/BillingAccountVersionI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    
    /**
     * The status codes are chars, the same type as getStatusI and setStatusI.
     */
    public static final char Active = 'A';
    public static final char Inactive = 'I';
    public static final char Closed = 'C';
    
    /**
     * Some codes share a value: IndividualTaxCustomer and TaxExemptCustomer are both 'C', and
     * IndividualTaxBillingAccount and TaxExemptBillingAccount are both 'B'. A stored char alone
     * does not show which constant set it.
     */
    public static final char IndividualTaxCustomer = 'C';
    public static final char IndividualTaxBillingAccount = 'B';
    public static final char IncorporatedInd = 'Y';
    public static final char NotIncorporatedInd = 'N';
    public static final char TaxExemptCustomer = 'C';
    public static final char TaxExemptBillingAccount = 'B';
    
    
    BillingAccountI getBillingAccountI();
    char getIncorporatedIndI();
    char getIndividualTaxFromIndI();
    JurisdictionI getJurisdictionI();
    char getStatusI();
    String getStatusAsStringI() ;
    char getTaxExemptFromIndI();
    Timestamp getValidFromDateI();
    long getVersionI();
    
    void setBillingAccountI(BillingAccountI billingAccountId);
    void setValidFromDateI(Timestamp validFromDateI);
    void setIncorporatedIndI(char incorporatedIndI);
    void setIndividualTaxFromIndI(char individualTaxFromIndI);
    void setJurisdictionI(JurisdictionI jurisdictionI);
    void setStatusI(char statusI);
    void setTaxExemptFromIndI(char taxExemptFromIndI);
    
    public void copyFromI(BillingAccountVersionI sourceI);
    
}
