package com.welroro.Billing.bscs_core;

import com.welroro.Billing.bscs_core.external.BillCycleI;
import com.welroro.Billing.bscs_core.persistence.PBillCycle;
import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.BusinessPartner.bscs_core.external.CustomerAccountI;
import com.welroro.CommonDomain.bscs_core.BusinessUnit;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.Product.bscs_core.PamSchedule;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.SystemException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cms.businessPartner.domain.CustomerSet;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;
import org.eclipse.persistence.queries.DataReadQuery;
import org.eclipse.persistence.sessions.DatabaseRecord;

/**
 * Bill cycle business object (BILLCYCLE table, per the field comments). Its static helpers find
 * the cycles valid on the current business date and pick the one with the fewest subscribers.
 */
public class BillCycle extends AbstractDomainObject implements BillCycleI {

    /**
     * Class fingerprint.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Billing/bscs_core/BillCycle.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

//~ Instance/static variables ==================================================================================================

    protected String _id = ""; // BILLCYCLE.BILLCYCLE
    protected String _description = ""; // BILLCYCLE.DESCRIPTION
    /**
     * Integer.MIN_VALUE until loaded. Despite the field name, the column noted is
     * MAX_MANUAL_CHECK.
     */
    protected int _numberOfSubscribers = Integer.MIN_VALUE; // BILLCYCLE.MAX_MANUAL_CHECK
    protected String _intervalType = ""; // BILLCYCLE.INTERVALTYPE
    protected int _intervalLength = Integer.MIN_VALUE; // BILLCYCLE.INTERVALSTRING
    protected Timestamp _bchRunDate = NullConversion.TIMESTAMP_NULL_VALUE; //BILLCYCLE.BCHRUNTIME
    protected BigDecimal _recordVersion = INIT_REC_VERSION;
    protected String _businessPartnerBillCycle = ""; // BILLCYCLE.DUMMY
    protected Timestamp _lastRunDate = NullConversion.TIMESTAMP_NULL_VALUE; // BILLCYCLE.LAST_RUN_DATE
    protected char _callSelectMode = Character.MAX_VALUE;
    private ValueHolderInterface _pamSchedule = new ValueHolder();
    protected long _businessUnitId = Long.MIN_VALUE; // BILLCYCLE.BUSINESS_UNIT_ID

    private Timestamp _validFrom = NullConversion.TIMESTAMP_NULL_VALUE; // BILLCYCLE.VALID_FROM

//~ Methods ====================================================================================================================

    /**
     * Decrements the number of subscribers assigned to this bill cycle.
     */
    @Override
    public void decrementNumberOfSubscribersI() throws ComponentException {
        // Only the in-memory count changes here. Nothing stops it from going below zero.
        _numberOfSubscribers--;
    }

    /**
     * Creates the descriptor template (no db connection yet). All the configuration that should be done only once regarding
     * storing the BusinessObject into db should be done here (My Construction). Before using the descriptor internally (from
     * parent's constructor only), DescriptorInitializer.lookupDescriptor should be called.
     *
     * @return RelationalDescriptor
     *
     * @throws ComponentException
     */
    public static RelationalDescriptor descriptor()
                                           throws ComponentException {
        return lookupDescriptor(PBillCycle.class);
    } // end descriptor

    /**
     * Returns the billCycleId of this billCycle.
     *
     * @return the billCycleId of this Bill Cycle as <code>String</code>.
     */
    @Override
    public String getBillCycleIdI() {
        return _id;
    }

    /**
     * Returns the description of this Bill Cycle.
     *
     * @return Bill Cycle Descrption as <code>String</code>.
     */
    @Override
    public String getDescriptionI() {
        return _description;
    }

    /**
     * @return The ID object.
     */
    @Override
    public long getIDI() {
        try {
            // _id is kept as a String. A non-numeric value such as "A1" throws SystemException,
            // not NumberFormatException.
            return Long.parseLong(_id);
        } catch (NumberFormatException e) {
            throw new SystemException("Billing.Attribute.AttributeNotConverted", e, new Object[] { "_id" });
        }
    }

    /**
     * @return Interval length in days
     */
    @Override
    public int getIntervalInDaysI() {
        // interval type string(s).
        int result = 1; // default

        // "D" uses the length as days, and "M" counts 30 days per month. Any other type, or an
        // unset length, gives 1. Example: type "m" with length 2 gives 60, because the type is
        // upper-cased with Locale.ENGLISH first.
        int length = getIntervalLengthI();
        if (!NullConversion.isNull(length)) {
            String type = getIntervalTypeI().toUpperCase(Locale.ENGLISH);

            if ("D".equals(type)) {
                result = length;
            } else if ("M".equals(type)) {
                // a month counts as 30 days
                result = (length * 30);
            }
        }
        return result;
    }

    /**
     * Returns length of billing interval for this cycle.
     *
     * @return length of billing interval as int.
     */
    @Override
    public int getIntervalLengthI() {
        return _intervalLength;
    }

    /**
     * Returns type of billing interval for this cycle.
     *
     * @return type of billing interval as <code>String</code>.
     */
    @Override
    public String getIntervalTypeI() {
        return _intervalType;
    }

    /**
     * Returns number of assigned subscribers for this Bill Cycle.
     *
     * @return number of assigned subscribers as int.
     */
    @Override
    public int getNumberOfSubscribersI() {
        return _numberOfSubscribers;
    }

    /**
     * Returns a billcycle from the list with the least number of subscribers.
     *
     * @param pBillCycleList The full list of BillCycles to be evaluated to get the BillCycle that has the least number of
     *                       subscribers.
     *
     * @return The Bill Cycle I with the least number of subscribers.
     */
    public static BillCycleI getProposedBillCycleFromList(List<BillCycle> pBillCycleList) {
        // An empty list throws ComponentException instead of returning null. A null list throws
        // NullPointerException.
        if (pBillCycleList.isEmpty()) {
            throw new ComponentException("CommonDomain.Database.NoResultFound", new Object[] { "pBillCycleList" });
        }

        Iterator<BillCycle> billCycleIterator = pBillCycleList.iterator();
        BillCycleI result = billCycleIterator.next();
        while (billCycleIterator.hasNext()) {
            BillCycleI nextBillCycle = billCycleIterator.next();
            // Strict less-than keeps the earlier cycle on a tie, so list order decides between
            // equal counts. Example: counts 5, 3, 3 pick the second entry.
            if (nextBillCycle.getNumberOfSubscribersI() < result.getNumberOfSubscribersI()) {
                result = nextBillCycle;
            }
        }
        return result;
    }


    /* Increments the number of subscribers assigned to this bill cycle. */
    @Override
    public void incrementNumberOfSubscribersI() throws ComponentException {
        _numberOfSubscribers++;
    }

    /**
     * retrieves valid bill cycles and determines the one with least subscribers;
     *
     * @return BillCycle
     *
     * @throws ComponentException
     * @throws ValidationException
     *
     */
    public static BillCycleI getProposedBillCycle()
                                           throws ComponentException, ValidationException {
        // A null account ends up with party type "C" in getValidBillCycles.
        return getProposedBillCycle(null);
    }

    /**
     * retrieves valid bill cycles and determines the one with least subscribers;
     *
     * @param pCustomerAccount
     *
     * @return BillCycleI
     */
    public static BillCycleI getProposedBillCycle(CustomerAccountI pCustomerAccount)
                                           throws ComponentException, ValidationException {
        Vector<BillCycle> allBillCycles = getValidBillCycles(pCustomerAccount);
        return getProposedBillCycleFromList(allBillCycles);
    }

    /**
     * explicitly gets the proposed BillCycle for the party type, irrespective of the party type for the context of the current
     * transaction.
     *
     * @param pPartyType
     *
     * @return BillCycleI
     *
     * @throws ComponentException
     * @throws ValidationException
     *
     */
    public static BillCycleI getProposedBillCycleForPartyType(String pPartyType)
                                                       throws ComponentException, ValidationException {
        Vector<BillCycle> allBillCycles = getValidBillCyclesForPartyType(pPartyType);
        return getProposedBillCycleFromList(allBillCycles);
    }

    /**
     * Retrieves all the valid bill cycles.
     *
     * @return A collection of all the valid BillCycle objects.
     *
     * @throws ComponentException
     *
     */
    public static Vector<BillCycle> getValidBillCycles()
                                                throws ComponentException {
        // Same as passing a null account, so only cycles with DUMMY unset are returned.
        return getValidBillCycles(null);
    }

    /**
     * Retrieves all the valid bill cycles for the specified party type.
     *
     * @param pPartyType The party type of the caller.
     *
     * @return A collection of all the valid BillCycle objects.
     *
     * @throws ComponentException
     *
     */
    public static Vector<BillCycle> getValidBillCyclesForPartyType(String pPartyType)
                                                            throws ComponentException {
        // Cycles count as valid when _validFrom is on or before this business date.
        Timestamp dateToday = ServerTime.getCurrentDate(); // Business Date
        ExpressionBuilder exprBuilder = new ExpressionBuilder();
        Expression validFromExpression = null;

        // A null party type adds no DUMMY filter and returns both kinds of cycle. "B" keeps only
        // rows with DUMMY = 'X', and any other value keeps rows with DUMMY null. A row whose DUMMY
        // is set to something other than 'X' only appears for a null party type.
        if (pPartyType == null) {
            validFromExpression = exprBuilder.get("_validFrom").lessThanEqual(dateToday);
        } else if ("B".equals(pPartyType)) {
            validFromExpression = exprBuilder.get("_validFrom").lessThanEqual(dateToday)
                                             .and(exprBuilder.getField("DUMMY").equal('X'));
        } else {
            validFromExpression = exprBuilder.get("_validFrom").lessThanEqual(dateToday)
                                             .and(exprBuilder.getField("DUMMY").isNull());
        }

        // With this license feature, the list is further narrowed to cycles of the user's current
        // business unit or of the default business unit.
        if (LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_BILL_CYCLES_BY_BUSINESS_UNIT.getName())) {
            long businessUnitId = CMSUser.getCMSUser().checkCurrentBusinessUnit();
            validFromExpression = validFromExpression.and((exprBuilder.getField("BUSINESS_UNIT_ID").equal(businessUnitId)).or(exprBuilder.getField("BUSINESS_UNIT_ID").equal(BusinessUnit.getDefaultBusinessUnit().getId())));
        }

        return AbstractFactory.readQueryObjects(BillCycle.class, validFromExpression);
    }

    /**
     * retrieves all the valid bill cycles; the params will be passed to getValidBillCyclesForPartyType in order to get the
     * correct list of bill cycles
     *
     * @param pCustomerAccount
     *
     * @return Vector<BillCycle>
     *
     * @throws ComponentException
     *
     */
    public static Vector<BillCycle> getValidBillCycles(CustomerAccountI pCustomerAccount)
                                                throws ComponentException {
        // An account whose org node is not a customer gets business partner cycles ("B"). A null
        // account or a customer org node gets "C".
        if ((pCustomerAccount != null) && !pCustomerAccount.getCustomerOrgNodeI().isCustomer()) {
            // account is business
            return getValidBillCyclesForPartyType("B");
        } else {
            // account is private and/or private person
            return getValidBillCyclesForPartyType("C");
        } // end else
    } // end getValidBillCycles

    /**
     * @return The date when Batch Process for Bill Cycle will be run -> CAAS time
     */
    @Override
    public long getBchRunDateI() {
        return CAASTimeConverter.toCAASTime(_bchRunDate);
    }

    /**
     * @return True in case the bill cycle is a BP-Billcycle.
     */
    @Override
    public boolean isDummyBillCycleI() {
        // Matches the DUMMY = 'X' filter used for party type "B".
        return "X".equals(_businessPartnerBillCycle);
    }

    @Override
    public Timestamp getLastRunDate() {
        return _lastRunDate;
    }

    @Override
    public char getCallSelectMode() {
        return _callSelectMode;
    }

    @Override
    public PamSchedule getPamSchedule() {
        // Read through the EclipseLink value holder, which may load the schedule on first access.
        return (PamSchedule)_pamSchedule.getValue();

    }

    /**
     * Returns aspecified business unit for the current bill cycle. If non-specified Default business unit id
     *
     * @return The business unit for bill cycle as <code>long</code>
     */
    @Override
    public long getBusinessUnitId() {
        // An unset business unit is reported as the default business unit, so callers never see
        // the unset marker.
        if (NullConversion.isNull(_businessUnitId)) {
            return BusinessUnit.getDefaultBusinessUnit().getId();
        } else {
            return _businessUnitId;
        }
    }

    /**
     * checks whether the bill cycle is part of the current business unit
     *
     * @return boolean
     */
    private boolean isValidBillCycleInCurrentBusinessUnit() {
        // Runs a full query of today's valid cycles for both party types and compares numeric ids.
        // Every comparison parses both id strings.
        List<BillCycle> validBillCycles = getValidBillCyclesForPartyType(null);

        for (BillCycle billCycle : validBillCycles) {
            if (billCycle.getIDI() == this.getIDI()) {
                return true;
            }
        }
        return false;
    }

    /**
     * checks whether the bill cycle is assignable
     *
     * @param custOrgNode - this can be the service contract orgnode or the customer orgnode
     *
     * @throws ComponentException if the bill cycle is not assignable
     */
    @Override
    public void checkIsAssignable(OrgNode custOrgNode) {

        // A cycle becomes assignable on its valid-from date itself, and not before. The checks run
        // in order (validity date, customer set, business unit), and the first failure is thrown.
        if (getValidFrom().after(ServerTime.getCurrentDate())) {
            throw new ComponentException("CMS.BusinessPartner.BillCycleInvalid",
                                         new Object[] {
                                             getBillCycleIdI(), getDescriptionI(), getValidFrom()
                                         });
        }
        // When no customer set can be found, the customer set check is skipped entirely.
        CustomerSet customerSet = retrieveCustomerSet(custOrgNode);
        if (null != customerSet) {
          if (!checkBillCycleCustomerSet(customerSet.getId())){
              throw new ComponentException("CMS.BusinessPartner.BillCycleInvalidCustomerSetId",
                                           new Object[] {
                                          getBillCycleIdI(), customerSet.getId() });
          }
        }

        if (LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_BILL_CYCLES_BY_BUSINESS_UNIT.getName())) {

            // Allowed when the cycle's business unit (the default when unset) is the user's
            // current unit or the default unit.
            long currentBusinessUnitId = CMSUser.getCMSUser().getCurrentBusinessUnitId();
            if (getBusinessUnitId() != currentBusinessUnitId && getBusinessUnitId() != BusinessUnit.getDefaultBusinessUnit()
                                                                                                   .getId()) {
                throw new ComponentException("CMS.BusinessPartner.BillCycleNotAllowed",
                                             new Object[] {
                                                 this.getDescriptionI(),
                                                 BusinessUnit.getBusinessUnitById(currentBusinessUnitId).getDescription()
                                             });
            }
        }
    }

    /**
     * retrieves the CustomerSet.
     *
     * @param custOrgNode - this can be the service contract orgnode or the customer orgnode
     *
     * @return CustomerSet
     */
    public CustomerSet retrieveCustomerSet(OrgNode custOrgNode) {
        CustomerSet customerSet = null;
        // A customer set on the org node itself wins. Otherwise it comes from the current family
        // assignment's family group. The result is null when neither exists.
        if (null != custOrgNode.getCustomerSet()) {
            customerSet = custOrgNode.getCustomerSet();
        } else if (null != custOrgNode.getCurrentFamilyAssignment()) {
            customerSet = custOrgNode.getCurrentFamilyAssignment().getFamily().getFamilyGroup().getCustomerSet();
        }
        return customerSet;
    }

    /**
     * checks whether the billCycle is available for the customerSet
     *
     * @param  customerSetId
     *
     * @return true or false
     */
    public boolean checkBillCycleCustomerSet(Long customerSetId) {

        List<DatabaseRecord> result;
        ArrayList<String> arguments = new ArrayList<String>();
        ArrayList<Object> values = new ArrayList<Object>();
        arguments.add("BILLCYCLE");
        arguments.add("CUSTOMER_SET_ID");

        values.add(getBillCycleIdI());
        values.add(customerSetId);
        DataReadQuery dataReadQuery = new DataReadQuery();
        // The argument names must stay in the same order as the values added above, since
        // #BILLCYCLE and #CUSTOMER_SET_ID are bound by position in those lists.
        dataReadQuery.setSQLString("SELECT CUSTOMER_SET_ID FROM BILLCYCLE_GROUP_MEMBER WHERE BILLCYCLE = #BILLCYCLE and CUSTOMER_SET_ID=#CUSTOMER_SET_ID");
        dataReadQuery.setArguments(arguments);

        result = (List<DatabaseRecord>) TransactionContext.getCurrent().getUnitOfWork().executeQuery(dataReadQuery, values);
        // True only if a membership row exists and its CUSTOMER_SET_ID is positive. Only the first
        // row is checked.
        return  !result.isEmpty() &&  Long.valueOf(result.get(0).get("CUSTOMER_SET_ID").toString())>0;

    }

    public Timestamp getValidFrom() {
        return _validFrom;
    }

}
