/*
 * Declares a tax exemption attached to a billing account. It has an exemption type, a rate, an
 * active or deactivated status, and a validity span that runs from a valid-from date to an
 * expiration date. It can reference a tax code and a jurisdiction type. Audit fields hold the
 * entry and modify dates, the modifying user and a record version.
 */
package com.welroro.Billing.bscs_core.external;

import com.welroro.TaxManagement.bscs_core.external.JurisdictionTypeI;
import com.welroro.TaxManagement.bscs_core.external.TaxI;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.sql.Timestamp;
import java.util.Date;

public interface BillingAccountTaxExemptionI extends AbstractDomainObjectI {
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Billing/bscs_core/external/BillingAccountTaxExemptionI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    
    /**
     * The four type codes are chars of the kind setTaxExemptionTypeI takes. By name they cover
     * tax, jurisdiction, custom and full exemption.
     */
    public static final char EXEMPT_TYPE_TAX = 'T';
    public static final char EXEMPT_TYPE_JURIS = 'J';
    public static final char EXEMPT_TYPE_CUSTOM = 'C';
    public static final char EXEMPT_TYPE_FULL = 'F';
    
    /**
     * The status codes are chars of the kind getExemptStatusI returns: active or deactivated.
     */
    public static final char EXEMPT_STATUS_ACTIVE = 'A';
    public static final char EXEMPT_STATUS_DEACTIVATED = 'D';
    
    
    BillingAccountI getBillingAccountI();
    Timestamp getEntryDateI();
    double getExemptRateI();
    char getExemptStatusI();
    /**
     * Date types are mixed here. The validity span uses java.util.Date, while the entry and modify
     * dates use java.sql.Timestamp, so callers must pass the matching type.
     */
    Date getExpirationDateI();
    JurisdictionTypeI getJurisdictionTypeI();
    Timestamp getModifyDateI();
    String getModifyUserI();
    long getRecordVersionI();
    String getRemarkI();
    TaxI getTaxCodeI();
    
    /**
     * The exemption id has a getter but no setter, unlike most fields here, so this interface
     * cannot change it.
     */
    long getTaxExemptionIdI();
    char getTaxExemptionTypeI();
    
    Date getValidFromDateI();
    
    void setBillingAccountI(BillingAccountI billingAccountI);
    void setEntryDateI(Timestamp entryDateI);
    
    void setExemptRateI(double exemptRateI);
    void setExemptStatusI(char exemptStatusI);
    void setExpirationDateI(java.util.Date expirationDateI);
    void setJurisdictionTypeI(JurisdictionTypeI jurisdictionTypeI);
    void setModifyDateI(Timestamp modifyDateI);
    
    void setModifyUserI(String modifyUserI);
    void setRecordVersionI(long recordVersionI);
    void setRemarkI(String remarkI);
    void setTaxCodeI(TaxI taxCodeI);
    void setTaxExemptionTypeI(char taxExemptionTypeI); 
    
    public void setValidFromDateI(java.util.Date validFromDateI);
    
}
