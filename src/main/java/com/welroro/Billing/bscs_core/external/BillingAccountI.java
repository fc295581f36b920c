/*
 * Declares a billing account whose status is always asked for at an effective date, so the active,
 * inactive, closed and status queries all depend on a timestamp and may fail. Versions are added
 * through addVersionI, and the version in force is fetched by date through getCurrentVersionI,
 * which ties this type to BillingAccountVersionI. The bill address and the jurisdiction address
 * can each be read and set both as a party and as a sequence number. The other members read and
 * write invoicing attributes: medium, invoice type and indicator, copies, owner, primary flag, and
 * the primary and secondary document currencies.
 */
package com.welroro.Billing.bscs_core.external;

import com.welroro.Billing.bscs_core.BillCycleAssignmentHistory;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.PartyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.cms.commondomain.domain.InvoiceType;

import java.sql.Timestamp;

public interface BillingAccountI extends AbstractDomainObjectI {
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Billing/bscs_core/external/BillingAccountI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * FlagIsSetChar is a char marker for a set flag. Several flags below, such as the call details
     * flag and the primary flag, are typed char rather than boolean.
     */
    public static final char FlagIsSetChar = 'X';
    /**
     * The three indicator codes are chars, the same type that getInvoiceIndicatorI returns and
     * setInvoiceIndicatorI takes.
     */
    public static final char IndicatorInvoicing = 'I';
    public static final char IndicatorReconciliation = 'R';
    public static final char IndicatorCreditMemo = 'C';
    
    /**
     * The conversion levels are longs, the same type as getForeignCurrLevelI and
     * setForeignCurrLevelI. The value 1 is named for invoice items and 2 for invoice totals.
     */
    public static final long ConversionLevel_InvoiceItem = 1;
    public static final long ConversionLevel_InvoiceTotal = 2;
    
    /**
     * Each status query takes an effective date, so one account can give different answers for
     * different dates. Callers must pass the date they mean.
     */
    boolean isActiveI(Timestamp effectiveDateI) throws ComponentException, ValidationException;
    boolean isInactiveI(Timestamp effectiveDateI) throws ComponentException, ValidationException;
    boolean isClosedI(Timestamp effectiveDateI) throws ComponentException, ValidationException;
    char getStatusI(Timestamp effectiveDateI) throws ComponentException, ValidationException;
    public String getStatusAsStringI(Timestamp effectiveDate) throws ComponentException, ValidationException;
    
    /**
     * The sequence-number getters declare ComponentException, but the matching party getters
     * declare none. Code that needs only the party therefore does not have to handle that failure.
     */
    long getBillAddressSeqnoI() throws ComponentException;
    PartyI getBillAddressI();

    /**
     * getBillMediumI returns a long, while setBillMediumI takes a BillMediumI object, so reading
     * and writing the medium use different forms.
     */
    long getBillMediumI();
    InvoiceType getInvoiceType();

    char getCallDetailsFlagI();
    String getDescriptionI();
    Timestamp getEntryDateI();
    long getForeignCurrLevelI();
    char getInvoiceIndicatorI();

    long getJurisdictionAddressSeqnoI() throws ComponentException;
    PartyI getJurisdictionAddressI();
    
    Timestamp getLastBillDateI();
    long getNumberCopiesI();
    OrgNodeI getOwnerI();
    /**
     * The primary setting is offered both as a raw char and as a boolean.
     */
    char getPrimaryFlagI();
    boolean isPrimaryI();

    long getPrimDocCurrConvRateTypeI();
    long getPrimDocCurrencyI();
    long getSecDocCurrConvRateTypeI();

    long getSecDocCurrencyI();
    public BillCycleAssignmentHistory getCurrentBillCycleAssignment();    
    
    public String getPublicKeyI();
    /**
     * The version looked up by date has the same type that addVersionI accepts. The lookup may
     * fail with component or validation errors, while adding a version declares only component
     * errors.
     */
    public BillingAccountVersionI getCurrentVersionI(Timestamp effectiveDateGiven) throws ComponentException, ValidationException;
    
    void addVersionI(BillingAccountVersionI newVersionI) throws ComponentException;
    /**
     * checkValidStateTransitionI returns nothing, so a move to newStateI that is not allowed for a
     * primary or non-primary account shows up as a thrown exception rather than as a return value.
     */
    void checkValidStateTransitionI(char newStateI, boolean primaryFlagI) throws ComponentException;
    void setBillAddressSeqnoI(long billAddressSeqnoI) throws ComponentException;
    void setBillAddressI(PartyI billAddressI) throws ComponentException;
    void setBillMediumI(BillMediumI billMediumI) throws ComponentException;
    void setCallDetailsFlagI(char callDetailsFlagI);
    void setDescriptionI(String descriptionI);
    void setForeignCurrLevelI(long foreignCurrLevelI);
    void setInvoiceIndicatorI(char invoiceIndicatorI);

    void setJurisdictionAddressSeqnoI(long jurisdictionAddressSeqnoI) throws ComponentException;
    void setJurisdictionAddressI(PartyI jurisdictionAddressI) throws ComponentException;    
    
    void setNumberCopiesI(long numberCopiesI);
    void setOwnerI(OrgNodeI ownerI);
    void setPrimaryFlagI(char primaryFlagI);

    void setPrimDocCurrConvRateTypeI(long primDocCurrConvRateTypeI);
    void setPrimDocCurrencyI(long primDocCurrencyI);
    void setSecDocCurrConvRateTypeI(long secDocCurrConvRateTypeI);
    void setSecDocCurrencyI(long secDocCurrencyI);
    void setInvoiceType(InvoiceType invoiceType);
    
    /**
     * setPublicKeyI is the only setter here that declares ValidationException as well as
     * ComponentException, so a key can be refused on validation grounds.
     */
    void setPublicKeyI(String idI) throws ComponentException, ValidationException;
}
