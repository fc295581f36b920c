package com.welroro.Product.bscs_core;

import com.welroro.Product.bscs_core.persistence.PAccountType;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 ** AccountType is a reference data class for a list of available account
 ** types.
 **/

public class AccountType extends AbstractDomainObject implements ReferenceDataObject, ReadOnlyObject {

    /** SCCS ID for this source file */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/AccountType.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Values of the account type code
     */
    public enum AccountTypeValue {
        /**
         * Each constant maps to the one-letter code held in _accountType. Matching uses
         * String.equals, so it is exact and case-sensitive.
         */
        MAIN_ACCOUNT("M"),
        DEDICATED_ACCOUNT("D"),
        ACCUMULATOR("A"),
        USAGE_COUNTER("U");

        private final String _accountType;

        AccountTypeValue(final String pAccountType) {
            this._accountType = pAccountType;
        }

        /**
         * @return String
         */
        public String getValue() {
            return _accountType;
        }

        /**
         * Linear search over the four constants for the one whose code equals pAccountType's code.
         * A null pAccountType throws NullPointerException.
         */
        public static AccountTypeValue getAccountTypeValue(final AccountType pAccountType) {
            final AccountTypeValue[] lValues = AccountTypeValue.values();
            for (int i = 0; i < lValues.length; i++) {
                final AccountTypeValue accountType = lValues[i];
                if (accountType.getValue().equals(pAccountType.getAccountType())) {
                    return accountType;
                }
            }
            // Reached for any code not in the enum, including a null code. The message then reads
            // "Unknown account type null".
            throw new IllegalArgumentException("Unknown account type " + pAccountType.getAccountType());
        }

    }

    private long _id;
    private String _code;
    /**
     * Expected to hold one of M, D, A or U. Any other value makes all four is* methods return
     * false and makes getAccountTypeValue throw.
     */
    private String _accountType;

    /**
     * Default constructor for the class AccountType.
     */
    public AccountType() {
        super();
    }

    /*----------------------------------------------------------------------------------------*/

    /**
     * Returns the descriptor for the persistence
     *
     * @return RelationalDescription - the persistence descriptor
     * @exception ComponentException - the exceptions from EJB container
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        // Persistence mapping comes from PAccountType, not from this class.
        return lookupDescriptor(PAccountType.class);
    }

    /*----------------------------------------------------------------------------------------*/

    /**
     * @see com.welroro.ccb.sfw.domain.AbstractDomainObject#getId()
     */
    @Override
    public long getId() {
        return _id;
    }

    /**
     * Standard getter method for the identifier Code.
     *
     * @return String - the identifier Code
     */
    public String getCode() {
        return _code;
    }

    /**
     * Standard getter method for the identifier AccountType.
     *
     * @return String - the identifier AccountType
     */
    public String getAccountType() {
        return _accountType;
    }

    /**
     * This method is used to check if this account type specifies a main
     * account.
     *
     *
     * @return boolean - true if this is a account type for a main account
     */
    public boolean isMainAccount() {
        // The constant's code is the receiver of equals, so a null _accountType yields false
        // rather than a NullPointerException. The same holds for the three checks below.
        return AccountTypeValue.MAIN_ACCOUNT.getValue().equals(_accountType);
    }

    /**
     * This method is used to check if this account type specifies a dedicated
     * account.
     *
     *
     * @return boolean - true if this is a account type for a dedicated account
     */
    public boolean isDedicatedAccount() {
        return AccountTypeValue.DEDICATED_ACCOUNT.getValue().equals(_accountType);
    }

    /**
     * This method is used to check if this account type specifies a
     * accumulator.
     *
     *
     * @return boolean - true if this is a account type for an accumulator
     */
    public boolean isAccumulator() {
        return AccountTypeValue.ACCUMULATOR.getValue().equals(_accountType);
    }

    /**
     * This method is used to check if this account type specifies a usage
     * counter.
     *
     *
     * @return boolean - true if this is a account type for a usage counter
     */
    public boolean isUsageCounter() {
        return AccountTypeValue.USAGE_COUNTER.getValue().equals(_accountType);
    }

}
