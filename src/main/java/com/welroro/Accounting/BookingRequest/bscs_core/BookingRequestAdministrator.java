/*
 * Creates, finds, moves and reassigns booking requests: credit requests for call records and
 * invoices, debit requests for services, and free-unit requests. Each create method builds the
 * object through AbstractFactory, calls its initialize and then stamps it with the group id held
 * on this administrator. Finder methods build EclipseLink expressions over the persisted request
 * classes, while the free-unit total is computed with native SQL against the FEES table.
 * moveBookingRequests reads a contract's requests, switches to their update instances, may copy
 * them to the new payer's account and then deletes the old ones. The group id and original period
 * live on the one shared instance, so a value set by one caller is seen by later calls.
 */
package com.welroro.Accounting.BookingRequest.bscs_core;

import com.welroro.Accounting.BookingRequest.bscs_core.external.BookingRequestAdministratorI;
import com.welroro.Accounting.BookingRequest.bscs_core.external.BookingRequestForFreeUnitI;
import com.welroro.Accounting.BookingRequest.bscs_core.external.BookingRequestI;
import com.welroro.Accounting.BookingRequest.bscs_core.external.CreditRequestForCallRecordI;
import com.welroro.Accounting.BookingRequest.bscs_core.external.CreditRequestForInvoiceI;
import com.welroro.Accounting.BookingRequest.bscs_core.external.DebitRequestForServiceI;
import com.welroro.Accounting.BookingRequest.bscs_core.external.FeeClassI;
import com.welroro.Accounting.bscs_core.BusinessTransaction;
import com.welroro.Accounting.bscs_core.external.BusinessTransactionI;
import com.welroro.Accounting.bscs_core.external.InvoiceI;
import com.welroro.Billing.bscs_core.BillingAccount;
import com.welroro.Billing.bscs_core.external.BillingAccountI;
import com.welroro.BusinessPartner.bscs_core.external.CustomerAccountI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.CommonDomain.bscs_core.Currency;
import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Product.bscs_core.FreeUnitElementDefinition;
import com.welroro.Product.bscs_core.external.ChargeableEventI;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.domain.TransientObject;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cms.AdministratorFactory;
import com.welroro.cms.SettingsFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.queries.ValueReadQuery;

/**
 * One shared, transient administrator; the group id and original period it holds are state shared
 * by every caller that reaches this instance.
 */
public class BookingRequestAdministrator extends AbstractDomainObject
    implements Singleton, TransientObject, BookingRequestAdministratorI {

    /**
     * Constant for the identification of what()-strings.
     */
    public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/BookingRequest/bscs_core/BookingRequestAdministrator.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Lazily filled by newInstance; stays null until the first request for the instance.
     */
    protected static BookingRequestAdministrator _instance;

    /**
     * Result code thrown by getFreeUnitElementDefinition when no definition matches all four keys.
     */
    @SuppressWarnings("nls")
    public static final String RC_FUED_NOT_FOUND = "CMS.RC6857";

    /**
     * Returns the singleton instance of the administrator.
     * 
     * @return administrator instance
     */
    private static BookingRequestAdministrator getInstance() {
        // Unlocked fast path: once the instance exists, callers skip the synchronized creation
        // method.
        if (_instance == null) {
            _instance = newInstance();
        }
        return _instance;
    }

    /**
     * Returns a new singleton administrator instance.
     * 
     * @return administrator instance
     * @throws ComponentException creation error
     */
    private static synchronized BookingRequestAdministrator newInstance() throws ComponentException {
        // Checked again under the class lock so that two threads passing the unlocked check still
        // produce only one instance.
        if (_instance == null) {
            _instance =
                (BookingRequestAdministrator) AbstractFactory.createSingleton(BookingRequestAdministrator.class.getName(),
                    BookingRequestAdministrator.class);

            // If the factory yields no singleton, a plain instance is constructed so the method
            // never returns null.
            if (_instance == null) {
                _instance = new BookingRequestAdministrator();
            }
        }
        return _instance;
    }

    /**
     * Id of group of the booking-request.
     */
    private long _groupId = Long.MIN_VALUE;

    /**
     * Number of the periods (forward) of the initial credit-request.
     */
    private int _originalPeriod = Integer.MIN_VALUE;

    /**
     * {@inheritDoc} See also: {@link com.welroro.Accounting.BookingRequest.bscs_core.external.BookingRequestAdministratorI#
     * getCreditRequestsForCallRecordI(long, int, int, int)}
     */
    @Override
    public Vector<CreditRequestForCallRecordI> getCreditRequestsForCallRecordI(long pRecordId, int pRecordSubId,
        int pBasePartId, int pChargePartId) throws ComponentException, ValidationException {

        // All four call-record keys must match at once; for example record 7, sub 1, base part 2
        // and charge part 3 find only credit requests carrying exactly those four values.
        ExpressionBuilder builder = new ExpressionBuilder();
        Expression expr1 = builder.get("record_id").equal(pRecordId);
        Expression expr2 = builder.get("recordsub_id").equal(pRecordSubId);
        Expression expr3 = builder.get("basepart_id").equal(pBasePartId);
        Expression expr4 = builder.get("chargepart_id").equal(pChargePartId);
        Expression expression = expr1.and(expr2).and(expr3).and(expr4);
        return AbstractFactory.readQueryObjects(CreditRequestForCallRecord.class, expression);
    }

    /**
     * {@inheritDoc} See also: {@link com.welroro.Accounting.BookingRequest.bscs_core.external.BookingRequestAdministratorI#
     * createBookingRequestForCallRecordI(ProductElementI, OrgNodeI, ContractI, int, long, int, int, long, int, int,
     * double, CurrencyI, boolean)}
     */
    @Override
    public CreditRequestForCallRecordI createBookingRequestForCallRecordI(ProductElementI pProductElement,
        OrgNodeI pCustomerOrgNode, ContractI pCustomerContract, int pNumberOfPeriods, long pRecordId, int pRecordSubId,
        int pRecordSeqNo, long pRecordSummaryId, int pBasePartId, int pChargePartId, double pAmount,
        CurrencyI pCurrency, boolean pIsRelative)
        throws ComponentException, ValidationException {

        // Created through the factory rather than with new, so the object comes back ready for the
        // framework before its fields are set.
        CreditRequestForCallRecord callRecord =
            (CreditRequestForCallRecord) AbstractFactory.createObject(CreditRequestForCallRecord.class);

        // The currency is cast to the concrete Currency class, so the passed CurrencyI must be
        // that implementation.
        callRecord.initialize(pProductElement, pCustomerOrgNode, pCustomerContract, pNumberOfPeriods, pRecordId,
            pRecordSubId, pRecordSeqNo, pRecordSummaryId, pBasePartId, pChargePartId, pAmount,
            (Currency) pCurrency, pIsRelative);

        // Every created request takes the administrator's current group id, which is
        // Long.MIN_VALUE until setGroupId has been called.
        callRecord.setGroupId(getGroupId());
        return callRecord;
    }

    /**
     * {@inheritDoc} See also: {@link com.welroro.Accounting.BookingRequest.bscs_core.external.
     * BookingRequestAdministratorI#createBookingRequestForFreeUnitI(ProductElementI,OrgNodeI,ContractI,int,
     * ChargeableEventI,int,int,int,int)}
     */
    @Override
    public BookingRequestForFreeUnitI createBookingRequestForFreeUnitI(ProductElementI pProductElement,
        OrgNodeI pCustomerOrgNode, ContractI pCustomerContract, int pNumberOfPeriods,
        ChargeableEventI pChargeableEvent, int pFuSeq, int pFuPkVer, int pFuPkElVer, int pFuPkId)
        throws ComponentException, ValidationException {
        // Same pattern as the other create methods: factory creation, initialize with the
        // free-unit package keys, then the group id.
        BookingRequestForFreeUnit freeUnit =
            (BookingRequestForFreeUnit) AbstractFactory.createObject(BookingRequestForFreeUnit.class);
        freeUnit.initialize(pProductElement, pCustomerOrgNode, pCustomerContract, pNumberOfPeriods, pChargeableEvent,
            pFuSeq, pFuPkVer, pFuPkElVer, pFuPkId);
        freeUnit.setGroupId(getGroupId());
        return freeUnit;
    }

    /**
     * {@inheritDoc} See also: {@link com.welroro.Accounting.BookingRequest.bscs_core.external.BookingRequestAdministratorI#
     * createBookingRequestForInvoiceI(ProductElementI, OrgNodeI, ContractI, int, long)}
     */
    @Override
    public CreditRequestForInvoiceI createBookingRequestForInvoiceI(ProductElementI pProductElement,
        OrgNodeI pCustomerOrgNode, ContractI pCustomerContract, int pNumberOfPeriods, long pInvoiceId)
        throws ComponentException, ValidationException {
        // The invoice id is looked up as a business transaction, using a one-element key array
        // holding the boxed id.
        BusinessTransactionI btI = (BusinessTransactionI) AbstractFactory.getObjectFromID(
            BusinessTransaction.class, new Serializable[] { Long.valueOf(pInvoiceId) });

        CreditRequestForInvoice invoice;

        // Only an InvoiceI is accepted; a missing id and a transaction of another kind both raise
        // the same id0216 error, carrying "IV_ID" and the id.
        if (!(btI instanceof InvoiceI)) {
            if (btI == null) {
                throw new ComponentException("FUNC_FRMWK_CMN.id0216", new Object[] { "IV_ID",
                    Long.valueOf(pInvoiceId) });
            }
            else {
                throw new ComponentException("FUNC_FRMWK_CMN.id0216", new Object[] { "IV_ID",
                    Long.valueOf(pInvoiceId) });
            }
        }

        invoice = (CreditRequestForInvoice) AbstractFactory
            .createObject(CreditRequestForInvoice.class);
        // The cast to InvoiceI holds because any other result was rejected above.
        invoice.initialize(pProductElement, pCustomerOrgNode, pCustomerContract, pNumberOfPeriods, (InvoiceI) btI);
        invoice.setGroupId(getGroupId());
        return invoice;
    }

    /**
     * {@inheritDoc} See also: {@link com.welroro.Accounting.BookingRequest.bscs_core.external.BookingRequestAdministratorI#
     * createDebitRequestForServiceI(ProductElementI, OrgNodeI, ContractI, int, ChargeableEventI, FeeClassI)}
     */
    @Override
    public DebitRequestForServiceI createDebitRequestForServiceI(ProductElementI pProductElement,
        OrgNodeI pCustomerOrgNode, ContractI pCustomerContract, int pNumberOfPeriods,
        ChargeableEventI pChargeableEvent, FeeClassI pFeeClass) throws ComponentException, ValidationException {

        // Debit requests follow the same creation order: factory, initialize with event and fee
        // class, then the group id.
        DebitRequestForService debitRequest =
            (DebitRequestForService) AbstractFactory.createObject(DebitRequestForService.class);

        debitRequest.initialize(pProductElement, pCustomerOrgNode, pCustomerContract, pNumberOfPeriods,
            pChargeableEvent, pFeeClass);
        debitRequest.setGroupId(getGroupId());

        return debitRequest;
    }

    /**
     * {@inheritDoc} See also: {@link com.welroro.Accounting.BookingRequest.bscs_core.external.BookingRequestAdministratorI#
     * getAllFreeUnitsAssignedI(String[], Object[])}
     */
    @Override
    public double getAllFreeUnitsAssignedI(String[] pParams, Object[] pValues) throws ComponentException,
        ValidationException {
        // A null or empty criteria list is rejected before the value list is checked.
        if (pParams == null || pParams.length == 0) {
            throw new IllegalArgumentException("Empty parameter list is not supported!"); //$NON-NLS-1$
        }

        int paramsLenth = pParams.length;

        // Names and values are paired by index, so both arrays must be non-empty and the same
        // length.
        if (pValues == null || pValues.length == 0 || paramsLenth != pValues.length) {
            throw new IllegalArgumentException("Critieria and value list have different length!"); //$NON-NLS-1$
        }

        // Customer id starts as plain null while the other filters start at NullConversion's null
        // markers; each is later tested with NullConversion.isNull.
        Long vCustomerId = null;
        Long vContractId = NullConversion.OBJECT_LONG_NULL_VALUE;
        Long vFupId = NullConversion.OBJECT_LONG_NULL_VALUE;
        Long vFupVersion = NullConversion.OBJECT_LONG_NULL_VALUE;
        Date vValidFromDate = NullConversion.DATE_NULL_VALUE;
        Long vVersion = NullConversion.OBJECT_LONG_NULL_VALUE;

        int len = pParams.length;
        // Names are matched case-insensitively, unknown names are ignored, and a repeated name
        // keeps its last value; each value must already have the Long or Date type it is cast to.
        for (int i = 0; i < len; i++) {
            if ("customerId".equalsIgnoreCase(pParams[i])) { //$NON-NLS-1$
                vCustomerId = (Long) pValues[i];
            }
            else if ("contractId".equalsIgnoreCase(pParams[i])) { //$NON-NLS-1$
                vContractId = (Long) pValues[i];
            }
            else if ("fupId".equalsIgnoreCase(pParams[i])) { //$NON-NLS-1$
                vFupId = (Long) pValues[i];
            }
            else if ("fupVersion".equalsIgnoreCase(pParams[i])) { //$NON-NLS-1$
                vFupVersion = (Long) pValues[i];
            }
            else if ("validFromDate".equalsIgnoreCase(pParams[i])) { //$NON-NLS-1$
                vValidFromDate = (Date) pValues[i];
            }
            else if ("version".equalsIgnoreCase(pParams[i])) { //$NON-NLS-1$
                vVersion = (Long) pValues[i];
            }
        }
        // CustomerId is set manditory.
        if (NullConversion.isNull(vCustomerId)) {
            // A customer id is required, because it is the only condition written without a
            // leading AND.
            throw new ValidationException(
                "BookingRequest.Parameter.Invalid", new Object[] { "too little info." }); //$NON-NLS-1$ //$NON-NLS-2$
        }

        // Holds the argument values in the same order as the addArgument calls below, since the
        // query binds the values to the arguments by position.
        ArrayList<Object> lParams = new ArrayList<Object>(len);
        // nvl turns the sum over no matching rows into 0, so the query always returns a number.
        StringBuilder lSQLQueryString = new StringBuilder(
            "select nvl(sum(FREE_UNITS_NUMBER),0) FU_SUM from FEES where "); //$NON-NLS-1$

        ValueReadQuery lQuery = new ValueReadQuery();

        // The customer condition opens the WHERE clause; every later filter is appended with a
        // leading AND.
        if (!NullConversion.isNull(vCustomerId)) {
            lSQLQueryString.append(" CUSTOMER_ID=#CUSTOMER_ID"); //$NON-NLS-1$
            lQuery.addArgument("CUSTOMER_ID"); //$NON-NLS-1$
            lParams.add(vCustomerId);
        }

        // Each optional filter below is added only when its value was supplied, appending the SQL
        // text, the named argument and its value together so the three stay in step.
        if (!NullConversion.isNull(vContractId)) {
            lSQLQueryString.append(" AND CO_ID=#CONTRACT_ID"); //$NON-NLS-1$
            lQuery.addArgument("CONTRACT_ID"); //$NON-NLS-1$
            lParams.add(vContractId);
        }

        if (!NullConversion.isNull(vFupId)) {
            lSQLQueryString.append(" AND FU_PACK_ID=#FU_PACK_ID"); //$NON-NLS-1$
            lQuery.addArgument("FU_PACK_ID"); //$NON-NLS-1$
            lParams.add(vFupId);
        }

        if (!NullConversion.isNull(vFupVersion)) {
            lSQLQueryString.append(" AND FUP_VERSION=#FUP_VERSION"); //$NON-NLS-1$
            lQuery.addArgument("FUP_VERSION"); //$NON-NLS-1$
            lParams.add(vFupVersion);
        }

        if (!NullConversion.isNull(vVersion)) {
            lSQLQueryString.append(" AND VERSION=#VERSION"); //$NON-NLS-1$
            lQuery.addArgument("VERSION"); //$NON-NLS-1$
            lParams.add(vVersion);
        }

        if (!NullConversion.isNull(vValidFromDate)) {
            lSQLQueryString.append(" and VALID_FROM "); //$NON-NLS-1$
            // A range of -1 means an exact match on the truncated date; any other value widens the
            // match by that many days on each side.
            int dateRange = SettingsFactory.getInstance().getAccountingSettings().getBookingRequestValidFromDateRange();
            if (dateRange == -1) {
                // Exact case: a valid-from of 10 March at 14:00 matches only rows whose VALID_FROM
                // equals 10 March at midnight.
                lSQLQueryString.append(" = TRUNC(#VALID_FROM) "); //$NON-NLS-1$
                lQuery.addArgument("VALID_FROM"); //$NON-NLS-1$
                lParams.add(vValidFromDate);
            } else {
                // Range case with a range of 3 and a valid-from of 10 March: rows whose VALID_FROM
                // falls between 7 March and 13 March, both truncated, are summed.
                lSQLQueryString.append(" BETWEEN "); //$NON-NLS-1$
                lSQLQueryString.append(" TRUNC(#VALID_FROM)-").append(dateRange); //$NON-NLS-1$
                lSQLQueryString.append(" AND "); //$NON-NLS-1$
                lSQLQueryString.append(" TRUNC(#VALID_TO)+").append(dateRange); //$NON-NLS-1$

                lQuery.addArgument("VALID_FROM"); //$NON-NLS-1$
                lParams.add(vValidFromDate);
                // VALID_TO is bound to the same date as VALID_FROM, so the window is centred on
                // that one supplied date.
                lQuery.addArgument("VALID_TO"); //$NON-NLS-1$
                lParams.add(vValidFromDate);
            }
        }

        lQuery.setSQLString(lSQLQueryString.toString());
        // Runs in the current transaction's unit of work, so it uses that transaction's database
        // session.
        Number lResult = (Number) TransactionContext.getCurrent().getUnitOfWork().executeQuery(lQuery, lParams);

        // The sum is read through longValue, so any fractional part is dropped before the value is
        // widened to the double return type.
        return lResult.longValue();
    }

    /**
     * {@inheritDoc} See also: {@link com.welroro.Accounting.BookingRequest.bscs_core.external.BookingRequestAdministratorI#
     * getBookingRequestsForContractI(ContractI)}
     */
    @Override
    public Vector<BookingRequestI> getBookingRequestsForContractI(ContractI pContract) throws ComponentException,
        ValidationException {

        // Only the contract id is used; every booking request whose ContractId equals it is
        // returned, whatever account owns it.
        long contractId = pContract.getIDI();

        ExpressionBuilder exprBuilder = new ExpressionBuilder();
        Expression expression = exprBuilder.get("ContractId").equal(contractId);

        return AbstractFactory.readQueryObjects(BookingRequest.class, expression);
    }

    /**
     * Copy the supplied BookingRequests to the new AccountOwner and it's new PaymentResponsible
     *
     * @param pOldRequests as old booking requests
     * @param pNewPaymentResponsible as new payment responsible
     * @throws ComponentException an error occured
     * @throws ValidationException validation exception throw
     */
    protected void copyBookingRequests(List<BookingRequestI> pOldRequests, OrgNodeI pNewPaymentResponsible)
        throws ComponentException, ValidationException {

        // The target account is read once and then receives every copied request.
        CustomerAccountI vAccount = pNewPaymentResponsible.getCustomerAccountI();

        for (BookingRequestI vOldRequest : pOldRequests) {

            // Copying relies on the concrete BookingRequest class, so each request passed in must
            // be one.
            BookingRequestI vNewRequest = ((BookingRequest) vOldRequest).copyBookingRequest();

            vAccount.addAccountRequestI(vNewRequest);

        }
    }

    /**
     * {@inheritDoc} See also: {@link com.welroro.Accounting.BookingRequest.bscs_core.external.BookingRequestAdministratorI#
     * moveBookingRequests(OrgNodeI,OrgNodeI,ContractI,boolean)}
     */
    @Override	
    public void moveBookingRequests(OrgNodeI pOldPaymentResponsible, OrgNodeI pNewPaymentResponsible,
        ContractI pCustomerContract, boolean pRateplanChanged) throws ComponentException, ValidationException {

        // The contract's current requests are the ones moved; with none found there is nothing to
        // copy or delete.
        Vector<BookingRequestI> vOldRequests = getBookingRequestsForContractI(pCustomerContract);

        if (vOldRequests.isEmpty()) {
            return;
        }

        // work on update instances of the requests
        ArrayList<BookingRequestI> vOldRequestsForUpdate = new ArrayList<BookingRequestI>();
        // Each request is swapped for its update instance, so the copy and the deletion below both
        // work on the update instances.
        Iterator<BookingRequestI> it = vOldRequests.iterator();
        BookingRequestI vRequest = null;
        while(it.hasNext()) {
            vRequest = it.next();
            vOldRequestsForUpdate.add((BookingRequestI) vRequest.getInstanceForUpdate());
        }
	
        // When the rate plan changed, the old requests are only removed and no copies are made for
        // the new payer.
        if (!pRateplanChanged) {
            copyBookingRequests(vOldRequestsForUpdate, pNewPaymentResponsible);
        }

        // Removal comes after copying because each copy is made from an old request that is
        // deleted here.
        removeBookingRequests(vOldRequestsForUpdate, pOldPaymentResponsible);

    }

    /**
     * Remove the old Booking Requests from the old AccountOwner
     *
     * @param pOldRequests as old booking requests
     * @param pOldPaymentResponsible as old payment responsible of account
     * @throws ComponentException an error occured
     * @throws ValidationException validation exception throw
     */
    protected void removeBookingRequests(List<BookingRequestI> pOldRequests, OrgNodeI pOldPaymentResponsible)
        throws ComponentException, ValidationException {

        for (BookingRequestI vRequest : pOldRequests) {

            // The request is first detached from the old owner's account and only then deleted.
            pOldPaymentResponsible.getCustomerAccountI().removeAccountRequestI(vRequest);

            // delete old
            vRequest.delete();

        }

    }

    /**
     * Looks up one free-unit element definition by package id, package version, element sequence
     * and definition version; it never returns null.
     */
    public static FreeUnitElementDefinition getFreeUnitElementDefinition(long pFuPackId, long pFuPackVersion,
        long pFuSeq, long pFuVersion) throws ComponentException {

        // build query
        ExpressionBuilder exprBuilder = new ExpressionBuilder();
        // All four keys are combined with AND, so a partial match is not accepted.
        Expression expression = exprBuilder.get("_freeUnitPackageTemplateID").equal(pFuPackId);
        expression = expression.and(exprBuilder.get("_versionCode").equal(pFuPackVersion));
        expression = expression.and(exprBuilder.get("_freeUnitElementID").equal(pFuSeq));
        expression = expression.and(exprBuilder.get("_definitionVersionCode").equal(pFuVersion));

        // search element definition
        FreeUnitElementDefinition freeUnitElementDefinition = (FreeUnitElementDefinition) AbstractFactory
            .readQueryObject(FreeUnitElementDefinition.class, expression);

        // A missing definition is turned into a ComponentException with RC_FUED_NOT_FOUND instead
        // of a null result.
        if (freeUnitElementDefinition == null) {
            throw new ComponentException(RC_FUED_NOT_FOUND);
        }

        return freeUnitElementDefinition;
    }

    /**
     * {@inheritDoc} See also: {@link com.welroro.Accounting.BookingRequest.bscs_core.external.
     * BookingRequestAdministratorI#getBookingRequestsFromBillingAccountsI(List)}
     */
    @Override
    public List<BookingRequestI> getBookingRequestsFromBillingAccountsI(List<BillingAccountI> pBillingAccounts)
        throws ComponentException, ValidationException {

        int lSize = pBillingAccounts.size();

        // With no billing accounts, an empty immutable list is returned and no query is run, so no
        // IN clause is built over an empty id set.
        if (lSize > 0) {
            Long[] billingAccountsIds = new Long[lSize];

            for (int i = 0; i < lSize; i++) {
                BillingAccountI billingAccount = pBillingAccounts.get(i);
                // The account ids are boxed into a Long array to serve as the value set of the IN
                // condition.
                billingAccountsIds[i] = Long.valueOf(billingAccount.getIDI());
            }

            ExpressionBuilder exprBuilder = new ExpressionBuilder();
            Expression expression1 = exprBuilder.get("_billing_account").get("_id").in(billingAccountsIds);
            // Requests with zero periods are left out; for accounts 5 and 9, only requests on one
            // of those accounts with a non-zero period count are returned.
            Expression expression2 = expression1.and(exprBuilder.get("_numberOfPeriods").notEqual(0));

            return AbstractFactory.readQueryObjects(BookingRequest.class, expression2);
        }
        else {
            return Collections.emptyList();
        }
    }

    /**
     * Returns the requests owned by the given customer on the given billing account, again leaving
     * out those with zero periods.
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<BookingRequestI> getBookingRequestsFromCustomerAndBillingAccountI(OrgNodeI pCustomer,
        BillingAccountI pBillingAccount) throws ComponentException, ValidationException {

        // A null customer or billing account yields an immutable empty list rather than an
        // exception.
        if (pCustomer == null || pBillingAccount == null) {
            return Collections.emptyList();
        }

        ExpressionBuilder exprBuilder = new ExpressionBuilder();
        Expression expression1 = exprBuilder.get("_accountOwner").get("_id").equal(Long.valueOf(pCustomer.getIDI()));
        Expression expression2 =
            exprBuilder.get("_billing_account").get("_id").equal(Long.valueOf(pBillingAccount.getIDI()));
        Expression expression3 = exprBuilder.get("_numberOfPeriods").notEqual(0);
        Expression expression = expression1.and(expression2);
        expression = expression.and(expression3);

        return AbstractFactory.readQueryObjects(BookingRequest.class, expression);
    }

    /**
     * {@inheritDoc} See also: {@link com.welroro.Accounting.BookingRequest.bscs_core.external.
     * BookingRequestAdministratorI#transferBookingRequestsI(List,OrgNodeI)}
     */
    @Override
    public void transferBookingRequestsI(List<BookingRequestI> pBookingRequests, OrgNodeI pTargetOrgNode)
        throws ComponentException {

        // Nothing is done for an empty list or a missing target.
        if (pBookingRequests.isEmpty() || pTargetOrgNode == null) {
            return;
        }

        AdministratorFactory lAdministratorFactory = AdministratorFactory.getInstance();

        // The target is the primary billing account owned by the target org node; without one the
        // requests are left as they are.
        BillingAccount trgPrimaryBillAccount =
            lAdministratorFactory.getBillingAdministrator().getOwnedPrimaryBillingAccount(pTargetOrgNode);

        if (trgPrimaryBillAccount == null) {
            return;
        }

        for (int i = 0; i < pBookingRequests.size(); i++) {
            BookingRequest bookingRequest = (BookingRequest) pBookingRequests.get(i);

            // Ids are compared rather than object identity, so a request already on the target
            // account is skipped even when held as another instance.
            if (bookingRequest.getBillingAccountI().getIDI() == trgPrimaryBillAccount.getIDI()) {
                continue;
            }

            // Only a request that is not already an update clone is replaced by its update
            // instance, so the changes below are made on an update instance.
            if (!bookingRequest.isCloneForUpdate()) {
                bookingRequest = (BookingRequest) bookingRequest.getInstanceForUpdate();
            }

            bookingRequest.setBillingAccountI(trgPrimaryBillAccount);
            // Marks the request as copied once it has been moved to the target's primary billing
            // account.
            bookingRequest.setCopyFlagOfBookingRequest(true);
        }
    }

    /**
     * Returns the group id the create methods stamp on new requests; Long.MIN_VALUE until set.
     */
    @Override
    public long getGroupId() {
        return _groupId;
    }

    /**
     * Sets the group id for every request created afterwards through this shared instance.
     */
    @Override
    public void setGroupId(long pGroupId) {
        _groupId = pGroupId;
    }

    /**
     * Returns the stored original period count; Integer.MIN_VALUE until set.
     */
    @Override
    public int getOriginalPeriod() {
        return _originalPeriod;
    }

    /**
     * Stores the original period count on the shared instance, where later callers read it back.
     */
    @Override
    public void setOriginalPeriod(int pOriginalPeriod) {
        _originalPeriod = pOriginalPeriod;
    }

}
