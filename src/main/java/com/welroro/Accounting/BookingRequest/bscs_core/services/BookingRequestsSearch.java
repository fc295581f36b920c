/*
 * Serves the BOOKING_REQUESTS.SEARCH command. execute reads filter attributes from the input
 * SVLObject, builds one EclipseLink expression over booking requests, runs it through
 * AbstractFactory.readQueryObjects and writes the matches as a list under "bookingrequests". The
 * base scope is picked in a fixed order: directory number, then contract, then the customer's
 * org-node subtree, then the customer plus its billing accounts; each later filter is ANDed onto
 * that base. Record or invoice keys narrow the queried class to call-record or invoice credit
 * requests. searchBookingRequests caps the output and clears SEARCH_IS_COMPLETE when it has to cut
 * results, and getSVLObject maps each entity to an output object whose fields depend on its fee
 * class, command version and licensed features.
 */
package com.welroro.Accounting.BookingRequest.bscs_core.services;

import com.welroro.Accounting.BookingRequest.bscs_core.BookingRequest;
import com.welroro.Accounting.BookingRequest.bscs_core.BookingRequestAdministrator;
import com.welroro.Accounting.BookingRequest.bscs_core.CreditRequestForCallRecord;
import com.welroro.Accounting.BookingRequest.bscs_core.CreditRequestForInvoice;
import com.welroro.Accounting.BookingRequest.bscs_core.external.BookingRequestForFreeUnitI;
import com.welroro.Accounting.BookingRequest.bscs_core.external.CreditRequestForCallRecordI;
import com.welroro.Accounting.BookingRequest.bscs_core.external.FeeClassI;
import com.welroro.Accounting.bscs_core.external.GeneralLedgerAccountI;
import com.welroro.Accounting.bscs_core.external.JobCostI;
import com.welroro.Billing.bscs_core.BillingAccount;
import com.welroro.Billing.bscs_core.external.BillingAccountI;
import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.BusinessPartner.bscs_core.external.CustomerOrgNodeI;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.Contract.bscs_core.ContractedDNProperties;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Pricing.bscs_core.external.PricingElementCategoryI;
import com.welroro.Product.bscs_core.FreeUnitElementDefinition;
import com.welroro.ccb.common.soi.SVLDate;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cms.SettingsFactory;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.queries.ReportQuery;

public class BookingRequestsSearch extends DomainService implements DomainServiceAdapter {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/BookingRequest/bscs_core/services/BookingRequestsSearch.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 \"";

	/**
	 * Registered for versions CMD_2_0, CMD_3_0 and CMD_4_0 in initialize, all served by this one
	 * instance.
	 */
	protected static final String COMMAND_NAME = "BOOKING_REQUESTS.SEARCH";
	
	protected static final String CDF_CO_ID = "CO_ID";
	protected static final String CDF_CO_ID_PUB = "CO_ID_PUB";
	protected static final String CDF_CS_ID = "CS_ID";

	protected static final String CDF_INCLUDE_SUB_NODES = "INCLUDE_SUB_NODES";

	protected static final String CDF_FEE_CLASS = "FEE_CLASS";
	protected static final String CDF_NUM_PERIODS = "NUM_PERIODS";
	protected static final String CDF_NUMBER_OF_CHARGED_PERIODS = "NUMBER_OF_CHARGED_PERIODS";
	protected static final String CDF_PERIOD_END_DATE = "PERIOD_END_DATE";
	protected static final String CDF_FIRST_PERIOD_PRORATE = "FIRST_PERIOD_PRORATE";
	protected static final String CDF_DIRNUM = "DIRNUM";
	protected static final String CDF_FEE_TYPE = "FEE_TYPE";
	protected static final String CDF_ENTRY_DATE_FROM = "ENTRY_DATE_FROM";
	protected static final String CDF_ENTRY_DATE_TO = "ENTRY_DATE_TO";
	protected static final String CDF_ENTRY_DATE = "ENTRY_DATE";
	protected static final String CDF_FCCODE = "FCCODE";
	protected static final String CDF_USERNAME = "USERNAME";
    protected static final String CDF_GROUP_ID="GROUP_ID";
    /**
     * Error code thrown, with "CS_ID, DIRNUM" as its argument, when CRM-integration-licensed
     * callers send neither key.
     */
    protected static final String RC_ATLEAST_ONE_PARAMETER_IS_MANDATORY = "RC2012";


	/*
	* The empty constructor just calls the initialize-method.
	*/
	public BookingRequestsSearch() {
	
		initialize();
	}

	/**
     * @see com.welroro.ccb.sfw.application.DomainServiceAdapter#execute(com.welroro.ccb.sfw.application.ServiceContext, java.lang.String, java.lang.String, com.welroro.ccb.common.soi.SVLObject, com.welroro.ccb.common.soi.SVLObject)
     */
	@Override
	public void execute(ServiceContext pContext, String pCommandName, String pCommandVersion, SVLObject pInput, SVLObject pOutput) throws ComponentException {
		// Both ids start at Long.MIN_VALUE, which the code treats as unset: the scope branches
		// below test them with NullConversion.isNull.
		long pContractId = Long.MIN_VALUE;
		long pCustomerId = Long.MIN_VALUE;

		// With the CRM integration license, CS_ID becomes optional as long as DIRNUM is given.
		// Without it, CS_ID goes through getMandatoryLongValue.
		if (LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_CRM_INTEGRATION_SOLUTION.getName())){
			if (!pInput.isAttributeSet(CDF_DIRNUM) && !pInput.isAttributeSet(CDF_CS_ID))
				throw new ComponentException(RC_ATLEAST_ONE_PARAMETER_IS_MANDATORY, new Object[]{CDF_CS_ID + ", " + CDF_DIRNUM});
			if (pInput.isAttributeSet(CDF_CS_ID))
				pCustomerId = getLongValue(CDF_CS_ID, pInput);
		}
		else {

			pCustomerId = getMandatoryLongValue(CDF_CS_ID, pInput);
		}

		boolean pFirstPeriodProrate = false;

		if (pInput.isAttributeSet(CDF_CO_ID))
			pContractId = pInput.getLongValue(CDF_CO_ID);

		int pLimit = 0;

		// An explicit SRCH_COUNT overrides the default result-set size from the accounting
		// settings. A value of 0 or below disables the cap in searchBookingRequests.
		if (pInput.isAttributeSet("SRCH_COUNT"))
			pLimit = pInput.getIntValue("SRCH_COUNT");
		else
			pLimit = SettingsFactory.getInstance().getAccountingSettings().getOCCdefaultResultSetSize();

		ExpressionBuilder eb = new ExpressionBuilder();

		Expression lOrderExpression = null;
		// Only 'a' and 'd' are accepted, and any other character raises CMS.RC2018. When the
		// attribute is absent the order expression stays null and is passed as the single element
		// of the ordering array.
		if (pInput.isAttributeSet("ORDR_VALID_FROM")) {
			char lSorting = pInput.getCharValue("ORDR_VALID_FROM");
			if (lSorting == 'a')
				lOrderExpression = eb.get("_validFromDate").ascending();
			else if (lSorting == 'd')
				lOrderExpression = eb.get("_validFromDate").descending();
			else
				throw new ComponentException("CMS.RC2018", new Object[] { "ORDR_VALID_FROM"});
		}
		
		boolean includeSubNodes = false;
       if (pInput.isAttributeSet(CDF_INCLUDE_SUB_NODES))
    	   includeSubNodes = pInput.getBooleanValue(CDF_INCLUDE_SUB_NODES);
		
		SVLObjectList svlBRObjList = xfactory.createSVLObjectList();

		Expression expression = null;
		Expression brExpression = null;
		// The DIRNUM scope applies only when the attribute is set and the license check passes. If
		// the check fails, control falls through to the contract, sub-node or customer branches as
		// if DIRNUM were absent.
		if (pInput.isAttributeSet(CDF_DIRNUM) && checkPermissionToUseParameter(CDF_DIRNUM)) { 
			ReportQuery subQuery = generateSubQueryGetContractByDirectoryNumber(pInput.getStringValue(CDF_DIRNUM), pContractId);
			// Matches requests whose contract id equals a contract id selected by the
			// directory-number subquery, optionally restricted further to the given customer.
			brExpression = eb.get("ContractId").equal(subQuery);
			if (!NullConversion.isNull(pCustomerId)) {
				expression = eb.get("CustomerId").equal(pCustomerId);
				brExpression = brExpression.and(expression);
			}
		} else if (!NullConversion.isNull(pContractId)) {
			// Contract scope: the request must belong to both the given customer and the given
			// contract.
			brExpression = eb.get("CustomerId").equal(pCustomerId);
			expression = eb.get("ContractId").equal(pContractId);
			brExpression = brExpression.and(expression);
		} else if (includeSubNodes) {
            // Sub-node scope uses two separate hierarchical subqueries over the customer's
            // org-node tree: one selects the node ids themselves, the other selects the ids of
            // those nodes' billing accounts.
            ReportQuery customerSubQuery = generateConnectByOrgNodeQuery(pCustomerId);
            customerSubQuery.addAttribute("_id");
            
 		    brExpression = eb.get("CustomerId").in(customerSubQuery);

            ReportQuery billingAccountSubQuery = generateConnectByOrgNodeQuery(pCustomerId);
 		    billingAccountSubQuery.addAttribute("_id", billingAccountSubQuery.getExpressionBuilder().anyOf("_billingAccounts").get("_id"));
 		    // A request qualifies when it belongs to any customer in the tree and either has no
 		    // billing account or has one owned by a node of that tree.
 		    brExpression = brExpression.and(eb.getField("BILLING_ACCOUNT_ID").isNull().or(eb.getField("BILLING_ACCOUNT_ID").in(billingAccountSubQuery)));
		} else {
            // Default scope: the customer's own requests, or any request whose billing account has
            // CUSTOMER_ID equal to this customer, even if the request's own CustomerId differs.
            ExpressionBuilder billingAccountSubQueryEB = new ExpressionBuilder(); 
            ReportQuery billingAccountSubQuery = new ReportQuery(AbstractDomainObject.lookupClass(BillingAccount.class), billingAccountSubQueryEB);
            billingAccountSubQuery.addAttribute("_id");
        
            Expression e = billingAccountSubQueryEB.getField("CUSTOMER_ID").equal(pCustomerId);
            billingAccountSubQuery.setSelectionCriteria(e);
                
            brExpression = eb.get("CustomerId").equal(pCustomerId).or(eb.getField("BILLING_ACCOUNT_ID").in(billingAccountSubQuery));                
        }

		// pValidFrom is reused for both bounds. START_VALID_FROM and END_VALID_FROM give an
		// inclusive range on _validFromDate, and either side may be omitted.
		SVLDate pValidFrom = pInput.getDateValue("START_VALID_FROM");

		if (pValidFrom != null)
			brExpression = brExpression.and(eb.get("_validFromDate").greaterThanEqual(pValidFrom.getDate()));

		pValidFrom = pInput.getDateValue("END_VALID_FROM");

		if (pValidFrom != null)
			brExpression = brExpression.and(eb.get("_validFromDate").lessThanEqual(pValidFrom.getDate()));

		// Preset to true. searchBookingRequests switches it to false only when it truncates the
		// results.
		pOutput.setValue("SEARCH_IS_COMPLETE", true);

		Class<? extends BookingRequest> lSearchForClass = BookingRequest.class;
		// Any call-record key switches the query to CreditRequestForCallRecord, and each key that
		// is set adds its own equality. Because of the else-if, IV_ID is ignored whenever a
		// call-record key is present.
		if(pInput.isAttributeSet("RECORD_ID") || pInput.isAttributeSet("RECORD_SUB_ID") ||
				pInput.isAttributeSet("BASE_PART_ID") || pInput.isAttributeSet("CHARGE_PART_ID")) {
			if (pInput.isAttributeSet("RECORD_ID")) {
				long id = getLongValue("RECORD_ID", pInput);
				expression = eb.get("record_id").equal(id);
				brExpression = brExpression.and(expression);
			}
			
			if (pInput.isAttributeSet("RECORD_SUB_ID")) {
				int id = getIntValue("RECORD_SUB_ID", pInput);
				expression = eb.get("recordsub_id").equal(id);
				brExpression = brExpression.and(expression);
			}
			
			if (pInput.isAttributeSet("BASE_PART_ID")) {
				int id = getIntValue("BASE_PART_ID", pInput);
				expression = eb.get("basepart_id").equal(id);
				brExpression = brExpression.and(expression);
			}
			
			if (pInput.isAttributeSet("CHARGE_PART_ID")) {
				int id = getIntValue("CHARGE_PART_ID", pInput);
				expression = eb.get("chargepart_id").equal(id);
				brExpression = brExpression.and(expression);
			}
			lSearchForClass = CreditRequestForCallRecord.class;
		}
		else if (pInput.isAttributeSet("IV_ID")) {
			long id = getLongValue("IV_ID", pInput);
			expression = eb.get("invoice_id").equal(id);
			brExpression = brExpression.and(expression);
			lSearchForClass = CreditRequestForInvoice.class;
		}

		// A leading "!" negates the filter: "!5" yields _feeClass != 5, while "5" yields _feeClass
		// = 5. A non-numeric rest makes Integer.parseInt throw NumberFormatException.
		if (pInput.isAttributeSet(CDF_FEE_CLASS)) {
			String feeClassStr = pInput.getStringValue(CDF_FEE_CLASS);
			boolean notFeeClass = false;
			if (feeClassStr.startsWith("!"))
			{
				notFeeClass = true;
				feeClassStr = feeClassStr.substring(1);
			}
			int feeClassId = Integer.parseInt(feeClassStr);

			if (notFeeClass)
				expression = eb.get("_feeClass").notEqual(feeClassId);
			else
				expression = eb.get("_feeClass").equal(feeClassId);

			brExpression = brExpression.and(expression);
		}

		if (pInput.isAttributeSet(CDF_FEE_TYPE) && checkPermissionToUseParameter(CDF_FEE_TYPE)) {
			Character feeType = pInput.getCharValue(CDF_FEE_TYPE);
			expression = eb.get("_feeType").equal(feeType);
			brExpression = brExpression.and(expression);
		}

		// Both entry-date bounds are inclusive, and each is applied only when the parameter passes
		// checkPermissionToUseParameter.
		if (pInput.isAttributeSet(CDF_ENTRY_DATE_FROM) && checkPermissionToUseParameter(CDF_ENTRY_DATE_FROM)){
			SVLDate pEntryDateStart = pInput.getDateValue(CDF_ENTRY_DATE_FROM);
			brExpression = brExpression.and(eb.get("_entryDate").greaterThanEqual(pEntryDateStart.getDate()));
		}

		if (pInput.isAttributeSet(CDF_ENTRY_DATE_TO) && checkPermissionToUseParameter(CDF_ENTRY_DATE_TO)){
			SVLDate pEntryDateEnd = pInput.getDateValue(CDF_ENTRY_DATE_TO);
			brExpression = brExpression.and(eb.get("_entryDate").lessThanEqual(pEntryDateEnd.getDate()));
		}

		// Same "!" negation convention as FEE_CLASS, applied to _numberOfPeriods.
		if (pInput.isAttributeSet(CDF_NUM_PERIODS)) {
			String periodStr = pInput.getStringValue(CDF_NUM_PERIODS);
			boolean notPeriod = false;
			if (periodStr.startsWith("!"))
			{
				notPeriod = true;
				periodStr = periodStr.substring(1);
			}
			int period = Integer.parseInt(periodStr);

			if (notPeriod)
				expression = eb.get("_numberOfPeriods").notEqual(period);
			else
				expression = eb.get("_numberOfPeriods").equal(period);

			brExpression = brExpression.and(expression);
		}

		// Same "!" convention, parsed inline: "!2" gives _numberOfChargedPeriods != 2.
		if (pInput.isAttributeSet(CDF_NUMBER_OF_CHARGED_PERIODS)) {
			String chargedPeriodStr = pInput.getStringValue(CDF_NUMBER_OF_CHARGED_PERIODS);

			if (chargedPeriodStr.startsWith("!")) {
				expression = eb.get("_numberOfChargedPeriods").notEqual(Integer.parseInt(chargedPeriodStr.substring(1)));
			}
			else
				expression = eb.get("_numberOfChargedPeriods").equal(Integer.parseInt(chargedPeriodStr));

			brExpression = brExpression.and(expression);
		}

		// START_PERIOD_END_DATE and END_PERIOD_END_DATE form an inclusive range on _endDatePeriod;
		// either side may be missing.
		SVLDate pPeriodEndDate = pInput.getDateValue("START_PERIOD_END_DATE");

		if (pPeriodEndDate != null)
			brExpression = brExpression.and(eb.get("_endDatePeriod").greaterThanEqual(pPeriodEndDate.getDate()));

		pPeriodEndDate = pInput.getDateValue("END_PERIOD_END_DATE");

		if (pPeriodEndDate != null)
			brExpression = brExpression.and(eb.get("_endDatePeriod").lessThanEqual(pPeriodEndDate.getDate()));

		if (pInput.isAttributeSet(CDF_FIRST_PERIOD_PRORATE)) {
			pFirstPeriodProrate = getBooleanValue(CDF_FIRST_PERIOD_PRORATE, pInput);

			// true matches a stored true value, but false matches a null column rather than a
			// stored false.
			if (pFirstPeriodProrate)
				brExpression = brExpression.and(eb.get("_firstPeriodProrate").equal(true));
			else
				brExpression = brExpression.and(eb.get("_firstPeriodProrate").isNull());
		}

        // GROUP_ID filtering is honoured only under the corrective-invoice license. getSVLObject
        // emits GROUP_ID under the same check.
        if(LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_CORRECTIVE_INVOICE.getName())) {
            if (pInput.isAttributeSet(CDF_GROUP_ID)) {                
                brExpression = brExpression.and(eb.get("_groupId").equal(pInput.getLongValue(CDF_GROUP_ID)));
                
            }
        }
		// lSearchForClass is BookingRequest unless a call-record or invoice key above narrowed it
		// to a subclass.
		Vector<? extends BookingRequest> crList = AbstractFactory.readQueryObjects(lSearchForClass, brExpression, new Expression[] {lOrderExpression},
			true, AbstractFactory.BIND_PARAMETERS_DEFAULT, false, true, true, true);

		// An empty result skips formatting, but the output still receives an empty list.
		if (! crList.isEmpty())
			searchBookingRequests(pOutput, crList, svlBRObjList, pLimit, pCommandVersion);

		pOutput.setValue("bookingrequests", svlBRObjList);
	}
	  /**
	   * Builds a report subquery that returns contract ids. It matches the given directory number
	   * on the contract's main number ('X') that is activated and not deactivated, in the current
	   * user's business unit. When pContractId is set it also requires that specific contract, so
	   * a number on another contract yields no rows.
	   */
	  private ReportQuery generateSubQueryGetContractByDirectoryNumber(String pDirectoryNumber, long pContractId) {

        ExpressionBuilder expressionBuilder = new ExpressionBuilder();
        ReportQuery sub = new ReportQuery(AbstractDomainObject.lookupClass(ContractedDNProperties.class), expressionBuilder);
        Expression expression = expressionBuilder.get("_directoryNumber").get("_number").equal(pDirectoryNumber)
            .and(expressionBuilder.get("_activationDate").notNull());
        expression = expression.and(expressionBuilder.get("_deactivationDate").isNull());
        expression = expression.and(expressionBuilder.get("_mainDirectoryNumber").equal('X'));
        expression = expression.and(expressionBuilder.get("_contract").get("_businessUnitId").equal(CMSUser.getCMSUser().getCurrentBusinessUnitId()));
        if (!NullConversion.isNull(pContractId)) {
            expression = expression.and(expressionBuilder.get("_contract").get("_id").equal(pContractId));
        }
        // Projects the contract id as the subquery's single column under the name "_id".
        sub.addAttribute("_id", expressionBuilder.get("_contract").get("_id"));
        sub.setSelectionCriteria(expression);
        return sub;

    }
	  /**
	   * Checks the CRM integration license for one input parameter, passing the message key
	   * FUNC_FRMWK_SRV.id1104 with the parameter name and feature name as arguments. The result
	   * gates the DIRNUM, FEE_TYPE and entry-date filters.
	   */
	  private boolean checkPermissionToUseParameter(String pParameter) {
	        return LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_CRM_INTEGRATION_SOLUTION.getName(), "FUNC_FRMWK_SRV.id1104",
	        new Object[] { pParameter, LicenseInitializer.LicenseFeature.LHS_BSCS_CRM_INTEGRATION_SOLUTION.getName() });
	    }

    /**
     * Returns an OrgNode report query that starts at the customer's node and walks _childNodes
     * through EclipseLink's hierarchical query clause, covering the node and all its descendants.
     * No sibling ordering is set. No columns are added here, so each caller must add the attribute
     * it wants to select before using the query.
     */
    protected ReportQuery generateConnectByOrgNodeQuery(long pCustomerId) {
        ExpressionBuilder subQueryEB = new ExpressionBuilder();
        ReportQuery orgNodeSubQuery = new ReportQuery(AbstractDomainObject.lookupClass(OrgNode.class), subQueryEB); 
                    
        Expression startWith = subQueryEB.get("_id").equal(pCustomerId);
        Expression connectBy = subQueryEB.get("_childNodes");        
        orgNodeSubQuery.setHierarchicalQueryClause(startWith, connectBy, null);
        
        return orgNodeSubQuery;

    }

	/**
	* Retrieve the search results and append them to the output list.
	*/
	protected void searchBookingRequests(SVLObject pOutput,
		Vector<? extends BookingRequest> bookReqList, SVLObjectList requestOutList, int pLimit, String pCmdVersion)	throws ComponentException
	{
		if (!bookReqList.isEmpty()) {
			for (Iterator<? extends BookingRequest> iterator = bookReqList.iterator(); iterator.hasNext();) {
				// The limit is checked before each addition. With a limit of 3 and 5 matches,
				// three objects are added, and the fourth pass sets the flag to false and stops.
				// With exactly 3 matches the loop ends normally and the flag stays true.
				if (0 < pLimit && requestOutList.size()>=pLimit) {
					pOutput.setValue("SEARCH_IS_COMPLETE", false);
					// drain the remaining results
					while (iterator.hasNext())
						iterator.next();
					break;
				}
	
				// The cast is to the element type the vector already holds, so every subclass
				// instance passes.
				BookingRequest bookingRequest = (BookingRequest) iterator.next();
				SVLObject IBookingRequest = getSVLObject(bookingRequest, pCmdVersion);
				requestOutList.add(IBookingRequest);
			}
		}
	}

	/**
	* Format, wrap and validate the data of a BookingRequest for command output.
	*/
	protected SVLObject getSVLObject(BookingRequest pBookingRequest, String pCmdVer) throws ValidationException,
			ComponentException {
		SVLObject svlBRObj = xfactory.createSVLObject();
		CustomerOrgNodeI accountOwnerI = pBookingRequest.getAccountOwnerI();
		// accountOwnerI is dereferenced without a null check, so every result must have an account
		// owner.
		svlBRObj.setValue("CS_ID", accountOwnerI.getIDI());
		svlBRObj.setValue("CS_ID_PUB", accountOwnerI.getPublicKeyI());
		svlBRObj.setValue("CUSTOMER_CODE", accountOwnerI.getCustCodeI());
		svlBRObj.setValue("SEQNO", pBookingRequest.getSequenceNumberI());
		// Only the first character of the fee-type string is output.
		svlBRObj.setValue("TYPE", pBookingRequest.getFeeTypeI().charAt(0));
		PricingElementCategoryI pelement = pBookingRequest.getPricingElementCategoryI();

		if (pelement != null) {
			svlBRObj.setValue("SERV_CAT_CODE", pelement.getServiceCategoryCodeI());
			svlBRObj.setValue("SERV_CODE", pelement.getServiceCodeI());
			svlBRObj.setValue("SERV_TYPE", pelement.getServiceTypeI());
		}

		ContractI contract = pBookingRequest.getCustomerContractI();

		if (contract != null) {
			svlBRObj.setValue("CO_ID", contract.getIDI());
			svlBRObj.setValue("CO_ID_PUB", contract.getPublicKeyI());
		}
		
		svlBRObj.setValue(CDF_NUM_PERIODS, pBookingRequest.getNumberOfPeriodsI());
		svlBRObj.setValue("INITIAL_NUMBER_OF_PERIODS", pBookingRequest.getInitialNumberOfPeriodsI());
		svlBRObj.setValue(CDF_NUMBER_OF_CHARGED_PERIODS, pBookingRequest.getNumberOfChargedPeriodsI());

		if (! NullConversion.isNull(pBookingRequest.getEndDatePeriodI()))
			svlBRObj.setValue("PERIOD_END_DATE", xfactory.createSVLDateTime(pBookingRequest.getEndDatePeriodI()));

		svlBRObj.setValue(CDF_FIRST_PERIOD_PRORATE, pBookingRequest.getFirstPeriodProrateI());

		// CMD_2_0 callers get VALID_FROM as a CAAS date through setCAASDateValue. CMD_3_0 and
		// CMD_4_0 get an SVL date-time.
		if ("CMD_2_0".equals(pCmdVer))
			setCAASDateValue("VALID_FROM", svlBRObj, CAASDateConverter.toCAASDate(pBookingRequest.getValidFromDateI()));
		else
			svlBRObj.setValue("VALID_FROM", xfactory.createSVLDateTime(pBookingRequest.getValidFromDateI()));

		GeneralLedgerAccountI glacct = pBookingRequest.getGeneralLedgerAccountI();

		if (glacct != null)
			svlBRObj.setValue("GLCODE", glacct.getCodeI());

		svlBRObj.setValue("REMARK", pBookingRequest.getRemarkI());

		CurrencyI curr = pBookingRequest.getCurrencyI();

		double amount = pBookingRequest.getAmountForDefinedPricingTypeI();

		// The amount is emitted only when it is not null-marked. A relative call-record credit
		// writes AMOUNT_REL as a bare number, while every other case writes AMOUNT as money in the
		// request's currency letter code.
		if (! NullConversion.isNull(amount)) {
			if (pBookingRequest.getFeeClassI() == FeeClassI.credit_request_callrecord) {
				CreditRequestForCallRecord callCredit = (CreditRequestForCallRecord) pBookingRequest;
				if (callCredit.isRelative()) {
					svlBRObj.setValue("AMOUNT_REL", callCredit.getAmountForDefinedPricingTypeI());
				} else {
					svlBRObj.setValue("AMOUNT", xfactory.createSVLMoney(amount, curr.getLetterCodeI()));
				}
			} else {
				svlBRObj.setValue("AMOUNT", xfactory.createSVLMoney(amount, curr.getLetterCodeI()));
			}
		}

		// Done before the fee-class branches. It adds entry date, currency and user name only
		// under the CRM integration license.
		fillCrmIntegrationOutput(pBookingRequest, svlBRObj, curr);

		// Fee-class-specific keys: call-record credits get their record identifiers and rerate and
		// summary ids, free-unit requests get package keys and FU_NUM, and invoice credits get
		// IV_ID when it is set.
		if (pBookingRequest.getFeeClassI() == FeeClassI.credit_request_callrecord) {
			CreditRequestForCallRecordI call = (CreditRequestForCallRecordI) pBookingRequest;

			svlBRObj.setValue("CHARGE_PART_ID", call.getChargePartIdI());

			svlBRObj.setValue("BASE_PART_ID", call.getBasePartIdI());

			svlBRObj.setValue("RECORD_ID", call.getRecordIdI());

			svlBRObj.setValue("RECORD_SUB_ID", call.getRecordSubIdI());

			svlBRObj.setValue("RERATE_SEQNO", call.getRecordSeqNo());

			svlBRObj.setValue("RECORD_SUMMARY_ID", call.getRecordSummaryId());
		} else if (pBookingRequest.getFeeClassI() == FeeClassI.booking_request_fu) {
			BookingRequestForFreeUnitI free = (BookingRequestForFreeUnitI) pBookingRequest;

			int fuPackId = free.getFreeUnitsPackageIDI();
			int fuPackVersion = free.getFreeUnitsPackageVersionI();
			int fuSeq = free.getFreeUnitsPackageElementSequenceI();
			int fuVersion = free.getFreeUnitsPackageElementVersionI();

			// The output keys are filled as follows: FU_PKELSQ gets the element sequence, FU_PKVER
			// the element version, FU_PACK_ID the package id and FU_VER the package version.
			svlBRObj.setValue("FU_PKELSQ", fuSeq);
			svlBRObj.setValue("FU_PKVER", fuVersion);
			svlBRObj.setValue("FU_PACK_ID", fuPackId);
			svlBRObj.setValue("FU_VER", fuPackVersion);

			// Add FreeUnits
			FreeUnitElementDefinition freeUnitElementDefinition = BookingRequestAdministrator.getFreeUnitElementDefinition(fuPackId, fuPackVersion, fuSeq,
					fuVersion);

			double fuNum = freeUnitElementDefinition.getValueForDisplay(free.getNumberOfFreeUnitsI());

			svlBRObj.setValue("FU_NUM", fuNum);
		} else if (pBookingRequest.getFeeClassI() == FeeClassI.credit_request_invoice) {
			CreditRequestForInvoice creditReqInv = (CreditRequestForInvoice) pBookingRequest;

			long inv = creditReqInv.getInvoideId();

			if (! NullConversion.isNull(inv))
				svlBRObj.setValue("IV_ID", inv);
		}

		JobCostI jobCost = pBookingRequest.getJobCostI();

		if (jobCost != null)
			svlBRObj.setValue("JOBCOST", jobCost.getIDI());

		// The product and version ids use Long.MIN_VALUE as "absent", and each is written only
		// when present.
		if (pBookingRequest.getVersionCode() != Long.MIN_VALUE)
			svlBRObj.setValue("RP_VSCODE", pBookingRequest.getVersionCode());

		if (pBookingRequest.getCompositeProductID() != Long.MIN_VALUE)
			svlBRObj.setValue("RPCODE", pBookingRequest.getCompositeProductID());

		if (pBookingRequest.getSimpleProductTemplateID() != Long.MIN_VALUE)
			svlBRObj.setValue("SPCODE", pBookingRequest.getSimpleProductTemplateID());

		if (pBookingRequest.getProductElementTemplateID() != Long.MIN_VALUE)
			svlBRObj.setValue("SNCODE", pBookingRequest.getProductElementTemplateID());

		// FEE_CLASS is output as the fee class's value() for every request, which makes it usable
		// as the FEE_CLASS filter in a later search.
		svlBRObj.setValue("FEE_CLASS", pBookingRequest.getFeeClassI().value());

		if (pBookingRequest.getChargeableEventI() != null)
			svlBRObj.setValue("EVENT_CODE", pBookingRequest.getChargeableEventI().getIDI());

        // GROUP_ID appears in the output only under the corrective-invoice license, matching the
        // input filter's condition, and only when it is set.
        if(LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_CORRECTIVE_INVOICE.getName())) {
            if (pBookingRequest.getGroupId() != Long.MIN_VALUE)
                svlBRObj.setValue(CDF_GROUP_ID, pBookingRequest.getGroupId());
        }
        BillingAccountI l_ba = pBookingRequest.getBillingAccountI();
        if (null != l_ba) {
            svlBRObj.setValue("BILLING_ACCOUNT_ID", l_ba.getIDI());
        }
        
		return svlBRObj;
	}

	/**
	 * Adds ENTRY_DATE, converted from the CAAS form to an SVL date, plus FCCODE from the currency
	 * and USERNAME, all under the CRM integration license.
	 */
	protected void fillCrmIntegrationOutput(BookingRequest pBookingRequest, SVLObject pOutput, CurrencyI pCurrency) {
		if (LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_CRM_INTEGRATION_SOLUTION.getName())) {
			pOutput.setValue(CDF_ENTRY_DATE, xfactory.createSVLDate(CAASDateConverter.toDate(pBookingRequest.getEntryDateI())));
			// pCurrency is dereferenced here without a check, so the request must carry a currency
			// whenever the license is active.
			pOutput.setValue(CDF_FCCODE, pCurrency.getLetterCode());
			pOutput.setValue(CDF_USERNAME, pBookingRequest.getUserNameI());
		}
	}

	/**
	 * Registers this same object as the handler for all three command versions. Because the
	 * constructor calls it, every new instance re-registers.
	 */
	public void initialize() {
		registerCommandImplementation(COMMAND_NAME, "CMD_2_0", this);
		registerCommandImplementation(COMMAND_NAME, "CMD_3_0", this);
		registerCommandImplementation(COMMAND_NAME, "CMD_4_0", this);
	}

	/**
	* Return the singleton instance
	*/
	protected static volatile BookingRequestsSearch _instance;

	/**
	 * Lazy singleton: synchronization makes concurrent first calls create only one instance, and
	 * the volatile field publishes it to readers.
	 */
	public static synchronized BookingRequestsSearch getInstance() {
		if (_instance == null)
			_instance = new BookingRequestsSearch();

		return _instance;
	}
}
