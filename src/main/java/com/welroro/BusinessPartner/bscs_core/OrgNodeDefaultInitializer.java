/*
 * Fills an org node with default values before it is handed back to the caller. execute first
 * applies the generic defaults (business unit, default customer group, default welcome procedure)
 * and then the customer defaults. The customer defaults are individual taxation, home currency and
 * the default exchange rate type on the customer account, the default department, the default
 * credit limit and deposit, and thresholds. New billed, rated and open-amount-limit objects are
 * also created and tied to the node. When Threshold.getDefault() yields nothing, a threshold found
 * by a database scan is kept in two static fields shared by every instance and thread, and reused
 * until the server date changes.
 */
package com.welroro.BusinessPartner.bscs_core;

import com.welroro.Billing.bscs_core.BilledAmount;
import com.welroro.Billing.bscs_core.OpenAmountLimit;
import com.welroro.Billing.bscs_core.RatedAmount;
import com.welroro.Billing.bscs_core.external.OpenAmountLimitI;
import com.welroro.Billing.bscs_core.external.RatedAmountI;
import com.welroro.BusinessPartner.bscs_core.external.BusinessPartnerAdministratorI;
import com.welroro.BusinessPartner.bscs_core.external.CustomerGroupI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.RiskAnalysisProfileI;
import com.welroro.CommonDomain.bscs_core.CurrencyAdministrator;
import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.CommonDomain.bscs_core.external.ExchangeRateTypeI;
import com.welroro.MarketSegment.bscs_core.MarketSegmentAdministrator;
import com.welroro.MarketSegment.bscs_core.external.WelcomeProcedureI;
import com.welroro.RiskManagement.bscs_core.Threshold;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cms.AdministratorFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.queries.DataReadQuery;

public class OrgNodeDefaultInitializer extends OrgNodeDefaultExtender
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/OrgNodeDefaultInitializer.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * This implementation just initializes the fields of the given object
     * with default values and returns it.
     *
     * @see com.welroro.BusinessPartner.bscs_core.OrgNodeExtender#execute(OrgNodeI)
     */
    public Object execute(OrgNodeI pOrgNode) throws ComponentException, ValidationException
    {
        // A null node skips all defaults and null is returned; otherwise the same instance comes
        // back, changed in place.
        if (pOrgNode != null)
        {
            initOrgNode(pOrgNode);
            initCustomerOrgNode(pOrgNode);
        }
        return pOrgNode;
    }

    /**
     * set the properties for a customer org node
     */
    protected void initCustomerOrgNode(OrgNodeI pCustomerOrgNode) throws ComponentException, ValidationException
    {
        // Protected so a subclass can replace the customer defaults; execute calls it for every
        // non-null node it receives, right after initOrgNode.
        if (pCustomerOrgNode != null)
        {
            CurrencyAdministrator vCurAdmin = CurrencyAdministrator.getInstance();
            // The cast requires the account from getCustomerAccountI to be a CustomerAccount; any
            // other implementation fails here with ClassCastException before any default is
            // written.
            CustomerAccount vCustomerAccount = (CustomerAccount) pCustomerOrgNode.getCustomerAccountI();
            vCustomerAccount.createAndAddIndividualTaxationI();

            // Account currency, credit entry currency and refund currency all get the same home
            // currency, and both conversion rate types get the same default, so all three settings
            // start out identical.
            CurrencyI vhomeCurrency = vCurAdmin.getCurrentHomeCurrencyI();
            vCustomerAccount.setCurrency(vhomeCurrency);
            ExchangeRateTypeI lDefaultExchangeRateType = vCurAdmin.getDefaultExchangeRateTypeI();
            vCustomerAccount.setCreditEntryCurrencyI(vhomeCurrency);
            vCustomerAccount.setCreditEntryConvRateTypeI(lDefaultExchangeRateType);

            vCustomerAccount.setRefundCurrencyI(vhomeCurrency);
            vCustomerAccount.setRefundConvRateTypeI(lDefaultExchangeRateType);

            pCustomerOrgNode.setDepartmentI(Department.getDefaultDepartment());

            RiskAnalysisProfileI vRiskAnalysisProfile = vCustomerAccount.getRiskAnalysisProfileI();
            // The account's risk analysis profile must already exist; its credit limit and deposit
            // come from BusinessPartnerSettings.
            vRiskAnalysisProfile.setCreditLimitI(BusinessPartnerSettings.getDefaultLimit());
            vRiskAnalysisProfile.setDepositI(BusinessPartnerSettings.getDefaultDeposit());

            // set default threshold
            Threshold vThreshold = Threshold.getDefault();
            // Fallback when no default threshold is configured: pick the first threshold of type
            // "O" that has a validity record starting no later than the database's current date,
            // and cache that pick for the rest of the server day.
            if (vThreshold == null)
            {
                // synchronized get of the first valid threshold only once per day
                int lCurrentDate = ServerTime.getCurrentDateAsInt();
                // Rescan when the day changed or nothing is cached. _currentThresholdDate starts
                // at Integer.MIN_VALUE, so the first call always scans. Example: a scan succeeds
                // on day D, and later calls on D reuse the cache without any query; the first call
                // on D+1 scans again.
                if ((lCurrentDate != _currentThresholdDate) || (_firstValidThreshold==null))
                {
                    Vector<Threshold> list = AbstractFactory.readAllObjects(Threshold.class);
                    Iterator<Threshold> iter = list.iterator();

                    // #ID is bound from the argument named ID added below; the query returns a row
                    // only if the threshold has a validity record with VSDATE on or before
                    // SYSDATE.
                    String vSQLstatement = "select TR_ID from MPUTRVSD where VSDATE <= SYSDATE AND TR_ID=#ID";

                    while (iter.hasNext())
                    {
                        vThreshold = iter.next();
                        // only thresholds of type O are considered
                        if ("O".equals(vThreshold.getTypeI()))
                        { // check valid from date
                            // The lock is held on the threshold being checked, not on a shared
                            // object, while its validity query runs.
                            synchronized (vThreshold)
                            { // If there is one ValueValidityRecord which start date today
                              // or in the past its valid
                                List<Long> arguments = new ArrayList<Long>(1);
                                DataReadQuery lDataQuery = new DataReadQuery();
                                lDataQuery.setSQLString(vSQLstatement);
                                lDataQuery.addArgument("ID");
                                arguments.add(Long.valueOf(vThreshold.getIDI()));
                                // The query runs on the current transaction's session, so a
                                // transaction context must be active when this initializer is
                                // called.
                                List result = (List) (TransactionContext.getCurrent().getSessionForQuery()).executeQuery((org.eclipse.persistence.queries.DatabaseQuery) lDataQuery, arguments);
                                if (!result.isEmpty())
                                {
                                    // First match wins: the loop stops here, and both cache fields
                                    // are stamped with today's date.
                                    _firstValidThreshold = vThreshold;
                                    _currentThresholdDate = lCurrentDate;
                                    break;
                                }
                            }
                        }
                    }
                    // without a match in this scan no threshold is used
                    if ((_currentThresholdDate != lCurrentDate) || (vThreshold != _firstValidThreshold))
                    {
                        vThreshold = null;
                    }
                }
                else
                {
                    // _currentThresholdDate is still valid
                    vThreshold = _firstValidThreshold;
                }
            }
            // set threshold in CustomerAccount
            if (vThreshold != null)
            {
                // The same threshold is assigned to positions 1, 2 and 3 of the account; with no
                // threshold found, none is set.
                for (int i = 1; i <= 3; i++)
                {
                    vCustomerAccount.setThresholdI(vThreshold,i);
                }
            }

            // create the BilledAmount for this CustomerOrgNode
            BilledAmount billedAmount = (BilledAmount) AbstractFactory.createObject(BilledAmount.class);
            // Each of the three new objects is linked to the node only through its own setOrgNode
            // call; this method keeps no reference to them.
            billedAmount.setOrgNode(pCustomerOrgNode);

            // create the RatedAmount for this CustomerOrgNode
            RatedAmountI ratedAmount = (RatedAmountI) AbstractFactory.createObject(RatedAmount.class);
            ratedAmount.setOrgNode(pCustomerOrgNode);

            // create the OpenAmountLimit for this CustomerOrgNode
            OpenAmountLimitI openAmountLimit = (OpenAmountLimitI) AbstractFactory.createObject(OpenAmountLimit.class);
            openAmountLimit.setOrgNode(pCustomerOrgNode);

        }
    }

    // cache for finding default Threshold as entity object from ValueValidityPeriodRecord
    // _firstValidThreshold only used in case Threshold.getDefault() is null

    protected static int _currentThresholdDate= Integer.MIN_VALUE;
    /**
     * Static, so the cached threshold and its date are shared by all initializers;
     * _currentThresholdDate changes only when a matching threshold is stored alongside it.
     */
    protected static volatile Threshold _firstValidThreshold;

    /**
     * set the properties for a generic org node
     */
    private void initOrgNode(OrgNodeI pOrgNode) throws ComponentException, ValidationException
    {
        // Generic defaults: the business unit id is set on the node itself, which must be an
        // OrgNode for the cast below. A default customer group or welcome procedure is applied
        // only when the administrator returns one; otherwise the node keeps what it had.
        if (pOrgNode != null)
        {
            BusinessPartnerAdministratorI vBPAdmin = AdministratorFactory.getInstance().getBusinessPartnerAdministrator();
            MarketSegmentAdministrator vMSAdmin = MarketSegmentAdministrator.getInstance();

            ((OrgNode) pOrgNode).setBusinessUnitId();
            // set the default customer group
            CustomerGroupI customerGroupI = vBPAdmin.getDefaultCustomerGroupI();
            if (customerGroupI != null)
            {
                pOrgNode.setCustomerGroupI(customerGroupI);
            }
            // set the default welcome procedure
            WelcomeProcedureI defProcedureI = vMSAdmin.getDefaultWelcomeProcedureI();
            if (defProcedureI != null)
            {
                pOrgNode.setWelcomeProcedureI(defProcedureI);
            }
        }
    }
}
