/*
 * Holds up to thirty free-text values for one customer org node and gives access to them by
 * number, so 1 maps to _text1 and 30 maps to _text30 in both getTextFieldValueI and
 * setTextFieldValueI. Before storing, the setter checks whether the incoming value counts as null
 * for NullConversion. If it does, getValueForTextField may swap in a default for the configured
 * network-group field. The org node link sits in a lazy value holder and may only be set while the
 * object is new. preValidate marks that org node as modified whenever these values change.
 */
package com.welroro.MarketSegment.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.CommonDomain.bscs_core.SystemConfiguration;
import com.welroro.MarketSegment.bscs_core.external.CustomerTextFieldValuesI;
import com.welroro.MarketSegment.bscs_core.persistence.PCustomerTextFieldValues;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.math.BigDecimal;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class CustomerTextFieldValues extends AbstractDomainObject implements CustomerTextFieldValuesI {
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/MarketSegment/bscs_core/CustomerTextFieldValues.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Stored as-is as the text value when setTextFieldValueI receives a null-like value for the
     * network-group field while the invoice reference number licence feature is active.
     */
    private static final String CDF_SPECIFIC_DEFAULT_VALUE_FOR_NETWORK_GROUP = "000";

    /**
     * Lazily resolved link to the owning org node, which starts as an empty ValueHolder;
     * getOrgNodeI reads it and setOrgNodeI writes it.
     */
    private ValueHolderInterface _customerOrgNode = new ValueHolder();

    /**
     * Public text slots, each starting as an empty string; number N in the get and set methods
     * maps to _textN, so adding a slot means adding a case to both switches.
     */
    public String _text1 = "";
    public String _text2 = "";
    public String _text3 = "";
    public String _text4 = "";
    public String _text5 = "";
    public String _text6 = "";
    public String _text7 = "";
    public String _text8 = "";
    public String _text9 = "";
    public String _text10 = "";
    public String _text11 = "";
    public String _text12 = "";
    public String _text13 = "";
    public String _text14 = "";
    public String _text15 = "";
    public String _text16 = "";
    public String _text17 = "";
    public String _text18 = "";
    public String _text19 = "";
    public String _text20 = "";
    public String _text21 = "";
    public String _text22 = "";
    public String _text23 = "";
    public String _text24 = "";
    public String _text25 = "";
    public String _text26 = "";
    public String _text27 = "";
    public String _text28 = "";
    public String _text29 = "";
    public String _text30 = "";

    /**
     * Row version counter, initialised from the superclass INIT_REC_VERSION.
     */
    public BigDecimal _recordVersion = INIT_REC_VERSION;

    /**
     * Returns the persistence descriptor registered for PCustomerTextFieldValues.
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        return AbstractDomainObject.lookupDescriptor(PCustomerTextFieldValues.class);
    }

    /**
     * Returns the slot for a 1-based field number. 0, negative numbers and anything above 30 fall
     * to the default branch and throw IllegalArgumentException instead of returning the empty
     * initial value.
     */
    public String getTextFieldValueI(int fieldNumber) throws ComponentException, ValidationException {
        String returnValue = "";
        switch (fieldNumber) {
            case 1:
                returnValue = _text1;
                break;
            case 2:
                returnValue = _text2;
                break;
            case 3:
                returnValue = _text3;
                break;
            case 4:
                returnValue = _text4;
                break;
            case 5:
                returnValue = _text5;
                break;
            case 6:
                returnValue = _text6;
                break;
            case 7:
                returnValue = _text7;
                break;
            case 8:
                returnValue = _text8;
                break;
            case 9:
                returnValue = _text9;
                break;
            case 10:
                returnValue = _text10;
                break;
            case 11:
                returnValue = _text11;
                break;
            case 12:
                returnValue = _text12;
                break;
            case 13:
                returnValue = _text13;
                break;
            case 14:
                returnValue = _text14;
                break;
            case 15:
                returnValue = _text15;
                break;
            case 16:
                returnValue = _text16;
                break;
            case 17:
                returnValue = _text17;
                break;
            case 18:
                returnValue = _text18;
                break;
            case 19:
                returnValue = _text19;
                break;
            case 20:
                returnValue = _text20;
                break;
            case 21:
                returnValue = _text21;
                break;
            case 22:
                returnValue = _text22;
                break;
            case 23:
                returnValue = _text23;
                break;
            case 24:
                returnValue = _text24;
                break;
            case 25:
                returnValue = _text25;
                break;
            case 26:
                returnValue = _text26;
                break;
            case 27:
                returnValue = _text27;
                break;
            case 28:
                returnValue = _text28;
                break;
            case 29:
                returnValue = _text29;
                break;
            case 30:
                returnValue = _text30;
                break;
            default:
                throw new IllegalArgumentException(
                        "Only 30 text info field values are supported. The passed index " + fieldNumber
                                + " is invalid");
        }
        return returnValue;
    }

    /**
     * When these text values were changed, the owning org node is flagged as modified before the
     * superclass validation runs, so a change to any slot also counts as a change on the org node.
     * An unmodified object leaves the org node untouched.
     */
    public void preValidate() throws ValidationException, ComponentException {
        if (getModified()) {
            getOrgNodeI().setModified(true);
        }
        super.preValidate();
    }

    /**
     * Resolves the lazy holder through FWValueHolder and casts the result to AbstractDomainObject
     * so that setModified can be called on it.
     */
    protected AbstractDomainObject getOrgNodeI() {
        return (AbstractDomainObject) FWValueHolder.getValue(_customerOrgNode);
    }

    /**
     * The org node link is guarded as a primary key: once the object is no longer new, every call
     * throws IllegalStateException and the holder is left unchanged.
     */
    public void setOrgNodeI(OrgNodeI pCustomer) throws ComponentException, ValidationException {
        if (!isNew()) {
            throw new IllegalStateException("Primary key can not be changed!");
        }
        FWValueHolder.setValue(_customerOrgNode, pCustomer, this);
    }

    /**
     * Stores a value under a 1-based field number. Example: with the licence active and a
     * configured network group text number of 5, setTextFieldValueI(5, v) with v null-like per
     * NullConversion stores "000" in _text5. The same call for field 6 stores v unchanged.
     */
    public void setTextFieldValueI(int pFieldNumber, String pValue) throws ComponentException, ValidationException {
        String valueOfFieldNumber = pValue;

        // The default is resolved before the switch, so an invalid field number still goes through
        // the licence check and only then throws IllegalArgumentException.
        if(com.welroro.ccb.sfw.utilities.NullConversion.isNull(valueOfFieldNumber)){
            valueOfFieldNumber = getValueForTextField(pFieldNumber, pValue);
        }

        switch (pFieldNumber) {
            case 1:
                _text1 = valueOfFieldNumber;
                break;
            case 2:
                _text2 = valueOfFieldNumber;
                break;
            case 3:
                _text3 = valueOfFieldNumber;
                break;
            case 4:
                _text4 = valueOfFieldNumber;
                break;
            case 5:
                _text5 = valueOfFieldNumber;
                break;
            case 6:
                _text6 = valueOfFieldNumber;
                break;
            case 7:
                _text7 = valueOfFieldNumber;
                break;
            case 8:
                _text8 = valueOfFieldNumber;
                break;
            case 9:
                _text9 = valueOfFieldNumber;
                break;
            case 10:
                _text10 = valueOfFieldNumber;
                break;
            case 11:
                _text11 = valueOfFieldNumber;
                break;
            case 12:
                _text12 = valueOfFieldNumber;
                break;
            case 13:
                _text13 = valueOfFieldNumber;
                break;
            case 14:
                _text14 = valueOfFieldNumber;
                break;
            case 15:
                _text15 = valueOfFieldNumber;
                break;
            case 16:
                _text16 = valueOfFieldNumber;
                break;
            case 17:
                _text17 = valueOfFieldNumber;
                break;
            case 18:
                _text18 = valueOfFieldNumber;
                break;
            case 19:
                _text19 = valueOfFieldNumber;
                break;
            case 20:
                _text20 = valueOfFieldNumber;
                break;
            case 21:
                _text21 = valueOfFieldNumber;
                break;
            case 22:
                _text22 = valueOfFieldNumber;
                break;
            case 23:
                _text23 = valueOfFieldNumber;
                break;
            case 24:
                _text24 = valueOfFieldNumber;
                break;
            case 25:
                _text25 = valueOfFieldNumber;
                break;
            case 26:
                _text26 = valueOfFieldNumber;
                break;
            case 27:
                _text27 = valueOfFieldNumber;
                break;
            case 28:
                _text28 = valueOfFieldNumber;
                break;
            case 29:
                _text29 = valueOfFieldNumber;
                break;
            case 30:
                _text30 = valueOfFieldNumber;
                break;
            default:
                throw new IllegalArgumentException(
                        "Only 30 text info field values are supported. The passed index " + pFieldNumber
                                + " is invalid");
        }
    }

    // With the invoice reference number license, an empty network group text field gets a default value.
    private String getValueForTextField(int pFieldNumber, String pValue) {
        // Both conditions must hold. Because && short-circuits, the configured network group
        // number is only read when the feature is licensed. In every other case pValue comes back
        // unchanged, so the caller stores the original null-like value.
        if(LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_INVOICE_REFERENCE_NUMBER.getName())
                && pFieldNumber == SystemConfiguration.getNetworkGroupTextNumber()){
            pValue = CDF_SPECIFIC_DEFAULT_VALUE_FOR_NETWORK_GROUP;
        }
        return pValue;
    }

}
