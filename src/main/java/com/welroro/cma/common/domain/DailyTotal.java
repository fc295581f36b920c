package com.welroro.cma.common.domain;

import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.CurrencyAdministrator;
import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.CommonDomain.bscs_core.external.ThresholdAmountFunctionsI;
import com.welroro.ccb.common.currency.CurrencyConverter;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cms.AdministratorFactory;

import java.math.BigDecimal;
import java.sql.Timestamp;

import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * The entity DailyTotal keeps all daily limits. There will
 * be one record for each cms user.
 */
@SuppressWarnings({"unchecked"})
public class DailyTotal extends AbstractDomainObject {

    // attibutes
    private ValueHolderInterface _user;
    // Running totals per type, kept in home currency and cleared together by reset.
    private double _credit;
    private double _debit;
    private double _refill;
    private Timestamp _lastResetOn;
    protected BigDecimal _recordVersion = INIT_REC_VERSION;

    /**
     * DailyTotalType. The maximum amount check is different for credit,
     * debit and refill transactions. So we have to know which one is
     * executed.
     */
    public enum DailyTotalType {
        CREDIT, DEBIT, REFILL
    } ;

    /**
     * Default constructor
     */
    public DailyTotal() {
        super();
        _user = new ValueHolder();
        _credit = 0;
        _debit = 0;
        _refill = 0;
        _lastResetOn = NullConversion.TIMESTAMP_NULL_VALUE;
    }


    /* **************************************************** */
    /* DOMAIN */

    /**
     * The many to one reference to class CMSUser
     *
     * @return the current CMSUser
     */
    public CMSUser getUser() {
        return (CMSUser) _user.getValue();
    }

    /**
     * @param pUser current CMSUser
     */
    public void setUser(CMSUser pUser) {
        // Setting the user stamps lastResetOn with the system clock, not ServerTime; the totals
        // already held are kept.
        setLastResetOn(new Timestamp(System.currentTimeMillis()));
        _user.setValue(pUser);
    }

    /* **************************************************** */
    /* ATTRIBUTES */

    /**
     * get the attribute _credit
     *
     * @return
     */
    public double getCredit() {
        return _credit;
    }

    /**
     * set the atribute _credit
     *
     * @param pCredit
     */
    public void setCredit(double pCredit) {
        _credit = pCredit;
    }

    /**
     * get the atribute _debit
     *
     * @return
     */
    public double getDebit() {
        return _debit;
    }

    /**
     * set the atribute _debit
     *
     * @param pDebit
     */
    public void setDebit(double pDebit) {
        _debit = pDebit;
    }

    /**
     * get the atribute _refill
     *
     * @return
     */
    public double getRefill() {
        return _refill;
    }

    /**
     * set the atribute _refill
     *
     * @param pRefill
     */
    public void setRefill(double pRefill) {
        _refill = pRefill;
    }

    /**
     * get the atribute lastResetOn
     *
     * @return
     */
    public Timestamp getLastResetOn() {
        return _lastResetOn;
    }

    /**
     * set the atribute lastResetOn
     *
     * @param pLastResetOn
     */
    public void setLastResetOn(Timestamp pLastResetOn) {
        _lastResetOn = pLastResetOn;
    }


    /**
     * check if the total for this user is still in its limits
     *
     * @param pType       the type of the action:
     *                    CREDIT, DEBIT or REFILL are supported
     * @param pAmount     value of the transaction to check
     * @param pCurrency   currency code of the transaction
     */
    public void checkAndAdd(DailyTotalType pType, double pAmount, String pCurrency) {
        // The sign is dropped, so -50 and 50 each add 50 to the total and are checked as 50.
        if (pAmount < 0) {
            pAmount *= (-1);
        }

        Timestamp currentTimestamp = ServerTime.getCurrentDate();
        // Totals are cleared whenever lastResetOn is earlier than ServerTime.getCurrentDate();
        // reset stores that value, so later calls returning the same value keep adding.
        if (getLastResetOn().getTime() < currentTimestamp.getTime()) {
            reset(currentTimestamp);
        }

        // The amount is converted to the home currency valid at currentTimestamp, so the totals
        // add up across source currencies.
        CurrencyAdministrator currencyAdmin = (CurrencyAdministrator) AdministratorFactory.getInstance().getCurrencyAdministrator();
        CurrencyI targetCurrency = currencyAdmin.getHomeCurrencyI(currentTimestamp);
        CurrencyI sourceCurrency = currencyAdmin.getCurrencyFromCodeI(pCurrency);
        double diff = CurrencyConverter.getInstance().convert(pAmount, sourceCurrency, targetCurrency);

        // The new total is checked before the single amount, and the total is stored only if no
        // check throws, so a rejected transaction leaves it unchanged; a reset done above still
        // remains.
        if (pType == DailyTotalType.CREDIT) {
            // test maximum total amount
            double sum = getCredit() + diff;
            // The short codes pick which right is checked; each type has its own three codes, so
            // copy them with care when adding a type.
            CMSUser.getCMSUser().checkMaximumAmountRights(sum, (short) 31, targetCurrency);

            // test minimum and maximum values for single transaction
            CMSUser.getCMSUser().checkMinimumAmountRights(diff, ThresholdAmountFunctionsI.MinCreditRequestMonetaryBalances, targetCurrency);
            CMSUser.getCMSUser().checkMaximumAmountRights(diff, ThresholdAmountFunctionsI.MaxCreditRequestMonetaryBalances, targetCurrency);

            setCredit(sum);
        } else if (pType == DailyTotalType.DEBIT) {
            // test maximum total amount
            double sum = getDebit() + diff;
            CMSUser.getCMSUser().checkMaximumAmountRights(sum, (short) 33, targetCurrency);

            // test minimum and maximum values for single transaction
            CMSUser.getCMSUser().checkMinimumAmountRights(diff, ThresholdAmountFunctionsI.MinDebitRequestMonetaryBalances, targetCurrency);
            CMSUser.getCMSUser().checkMaximumAmountRights(diff, ThresholdAmountFunctionsI.MaxDebitRequestMonetaryBalances, targetCurrency);

            setDebit(sum);
        } else if (pType == DailyTotalType.REFILL) {
            // test maximum total amount
            double sum = getRefill() + diff;
            CMSUser.getCMSUser().checkMaximumAmountRights(sum, (short) 29, targetCurrency);

            // test minimum and maximum values for single transaction
            CMSUser.getCMSUser().checkMinimumAmountRights(diff, (short) 28, targetCurrency);
            CMSUser.getCMSUser().checkMaximumAmountRights(diff, (short) 27, targetCurrency);

            // A null type matches no branch: nothing is checked or added, though the reset above
            // may still have run.
            setRefill(sum);
        }
    }


    /**
     * reset the totals in case of a change of the day
     *
     * @param pTimestamp the new date
     */
    private void reset(Timestamp pTimestamp) {
        // Clears all three totals at once; there is no reset for a single type.
        _credit = 0;
        _debit = 0;
        _refill = 0;
        _lastResetOn = pTimestamp;
    }
}
