/*
 * Stores twenty on/off values of one contract as persisted strings, where "X" means set and the
 * empty string means clear. getBooleanValueI and setBooleanValueI map a field number from 1 to 20
 * onto the matching _checkValue field through a switch. Both reject any other number with
 * IllegalArgumentException. The owning contract is recorded only as a numeric ID, set through
 * either of two setters, and the descriptor comes from PGenericBooleanContainer.
 */
package com.welroro.Contract.bscs_core;

import com.welroro.Contract.bscs_core.external.GenericBooleanContainerI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;

import java.math.BigDecimal;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * Source         : com.welroro.Contract.bscs_core.GenericBooleanContainer
 */

public class GenericBooleanContainer extends AbstractDomainObject implements GenericBooleanContainerI {

    /**
     * Release marker. This string can be searched for using the what command to
     * find which release of a source module a binary is built with.
     */
    static final public String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/GenericBooleanContainer.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021"; //$NON-NLS-1$


    //-----------------------------------------------------------------------
    // Field definition
    //-----------------------------------------------------------------------

    /**
     * ID of the contract owning this container.
     */
    public long _contractID = Long.MIN_VALUE;

    /**
     * Each of the twenty _checkValue fields starts empty, which reads as false; a stored value
     * other than "X" also reads as false.
     */
    protected String _checkValue1 = ""; //$NON-NLS-1$

    protected String _checkValue2 = ""; //$NON-NLS-1$

    protected String _checkValue3 = ""; //$NON-NLS-1$

    protected String _checkValue4 = ""; //$NON-NLS-1$

    protected String _checkValue5 = ""; //$NON-NLS-1$

    protected String _checkValue6 = ""; //$NON-NLS-1$

    protected String _checkValue7 = ""; //$NON-NLS-1$

    protected String _checkValue8 = ""; //$NON-NLS-1$

    protected String _checkValue9 = ""; //$NON-NLS-1$

    protected String _checkValue10 = ""; //$NON-NLS-1$

    protected String _checkValue11 = ""; //$NON-NLS-1$

    protected String _checkValue12 = ""; //$NON-NLS-1$

    protected String _checkValue13 = ""; //$NON-NLS-1$

    protected String _checkValue14 = ""; //$NON-NLS-1$

    protected String _checkValue15 = ""; //$NON-NLS-1$

    protected String _checkValue16 = ""; //$NON-NLS-1$

    protected String _checkValue17 = ""; //$NON-NLS-1$

    protected String _checkValue18 = ""; //$NON-NLS-1$

    protected String _checkValue19 = ""; //$NON-NLS-1$

    /**
     * Field 20 is the highest number either accessor accepts; no field exists for any number above
     * it.
     */
    protected String _checkValue20 = ""; //$NON-NLS-1$
    
    /**
     * optimistic lock support
     */
    protected BigDecimal _recordVersion = INIT_REC_VERSION;


    //-----------------------------------------------------------------------
    // public methods
    //-----------------------------------------------------------------------

    /**
     * Clients use this method to get this class' descriptor.
     */
    public static RelationalDescriptor descriptor()
            throws ComponentException {
        // The descriptor is looked up by the persistence class, not by this domain class.
        return lookupDescriptor(com.welroro.Contract.bscs_core.persistence.PGenericBooleanContainer.class);
    }

    /**
     * Field numbers are 1-based: 1 maps to _checkValue1 and 20 to _checkValue20.
     */
    public boolean getBooleanValueI( int pFieldNumber )
            throws ComponentException,ValidationException{
        // Starts false, but every valid case overwrites it and the default throws, so this initial
        // value is never returned unchanged.
        boolean pReturnValue = false;
        switch (pFieldNumber) {
            case 1:
                // Example: with _checkValue1 equal to "X" the result is true; with "" or null it
                // is false, since equals is called on the literal.
                pReturnValue = "X".equals(_checkValue1);
                break;

            case 2:
                pReturnValue = "X".equals(_checkValue2);
                break;

            case 3:
                pReturnValue = "X".equals(_checkValue3);
                break;

            case 4:
                pReturnValue = "X".equals(_checkValue4);
                break;

            case 5:
                pReturnValue = "X".equals(_checkValue5);
                break;

            case 6:
                pReturnValue = "X".equals(_checkValue6);
                break;

            case 7:
                pReturnValue = "X".equals(_checkValue7);
                break;

            case 8:
                pReturnValue = "X".equals(_checkValue8);
                break;

            case 9:
                pReturnValue = "X".equals(_checkValue9);
                break;

            case 10:
                pReturnValue = "X".equals(_checkValue10);
                break;

            case 11:
                pReturnValue = "X".equals(_checkValue11);
                break;

            case 12:
                pReturnValue = "X".equals(_checkValue12);
                break;

            case 13:
                pReturnValue = "X".equals(_checkValue13);
                break;

            case 14:
                pReturnValue = "X".equals(_checkValue14);
                break;

            case 15:
                pReturnValue = "X".equals(_checkValue15);
                break;

            case 16:
                pReturnValue = "X".equals(_checkValue16);
                break;

            case 17:
                pReturnValue = "X".equals(_checkValue17);
                break;

            case 18:
                pReturnValue = "X".equals(_checkValue18);
                break;

            case 19:
                pReturnValue = "X".equals(_checkValue19);
                break;

            case 20:
                pReturnValue = "X".equals(_checkValue20);
                break;

            default:
                // Numbers such as 0, 21 or any negative value end here; the message states the
                // allowed range and the value passed.
                throw new IllegalArgumentException("Invalid field number for accessing info fields check boxes. Range must be 1-20, value was " + pFieldNumber);
        }
        return pReturnValue;
    }

    /**
     * The string to store is chosen once before the switch, so each case is a single assignment
     * and the "X"/empty encoding sits in one place.
     */
    public void setBooleanValueI( int pFieldNumber
                                , boolean pValue )
            throws ComponentException,ValidationException{
        // False is stored as the empty string, not null, so a cleared field equals the value it
        // started with.
        String vSetValue = ""; //$NON-NLS-1$
        if (pValue) {
            vSetValue = "X"; //$NON-NLS-1$
        }
        // Example: setBooleanValueI(7, true) stores "X" in _checkValue7, and getBooleanValueI(7)
        // then returns true; setBooleanValueI(7, false) stores "".
        switch (pFieldNumber) {
            case 1:
                _checkValue1 = vSetValue;
                break;

            case 2:
                _checkValue2 = vSetValue;
                break;

            case 3:
                _checkValue3 = vSetValue;
                break;

            case 4:
                _checkValue4 = vSetValue;
                break;

            case 5:
                _checkValue5 = vSetValue;
                break;

            case 6:
                _checkValue6 = vSetValue;
                break;

            case 7:
                _checkValue7 = vSetValue;
                break;

            case 8:
                _checkValue8 = vSetValue;
                break;

            case 9:
                _checkValue9 = vSetValue;
                break;

            case 10:
                _checkValue10 = vSetValue;
                break;

            case 11:
                _checkValue11 = vSetValue;
                break;

            case 12:
                _checkValue12 = vSetValue;
                break;

            case 13:
                _checkValue13 = vSetValue;
                break;

            case 14:
                _checkValue14 = vSetValue;
                break;

            case 15:
                _checkValue15 = vSetValue;
                break;

            case 16:
                _checkValue16 = vSetValue;
                break;

            case 17:
                _checkValue17 = vSetValue;
                break;

            case 18:
                _checkValue18 = vSetValue;
                break;

            case 19:
                _checkValue19 = vSetValue;
                break;

            case 20:
                _checkValue20 = vSetValue;
                break;

            default:
                // An out-of-range number throws before any field is written, so no stored value
                // changes.
                throw new IllegalArgumentException("Invalid field number for accessing info fields check boxes. Range must be 1-20, value was " + pFieldNumber);
        }
    }

    /**
     * Sets the ID of the owning {@link com.welroro.Contract.bscs_core.Contract Contract}.
     */
    public void setContractID( long pContractID ) {
        // Only the ID is kept; no reference to the contract object itself is held.
        _contractID = pContractID;
    }

    public void setContractIDI( long pContractID ) {
        // Same effect as setContractID; both write _contractID and nothing else.
        _contractID = pContractID;
    }

}
