/*
 * Reads data for billing runs: it checks bill cycles, finds billing process requests through
 * EclipseLink expressions, and loads customer, contract and collection-report rows through native
 * SQL built as text. Each native query method appends its SQL, defines an anonymous mapper that
 * copies named columns into a result bean through a switch, and an anonymous parameter holder
 * whose getters supply the #-prefixed placeholders through BeanPropertyProvider. It then hands all
 * three to executeQueryForList. Dates travel as strings in the pattern dd.MM.yyyy HH:mm:ss and are
 * parsed back in SQL with the matching TO_DATE mask. The document lookup reads by reference number
 * and can raise an error when nothing matches.
 */
package com.welroro.cms.billing.dao.impl;

import com.welroro.Billing.bscs_core.BillCycle;
import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.dao.support.DaoSupport;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.AbstractSearchResultMapper;
import com.welroro.ccb.sfw.domain.BeanPropertyProvider;
import com.welroro.ccb.sfw.domain.SearchResultMapper;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cms.billing.dao.BillingProcessDao;
import com.welroro.cms.billing.domain.BillingProcess;
import com.welroro.cms.billing.domain.BillingProcessCustomerDetails;
import com.welroro.cms.billing.domain.CollectionReportContractDetail;
import com.welroro.cms.billing.domain.ContractDataDetail;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.time.FastDateFormat;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.springframework.stereotype.Component;

@Component("billingProcessDao")
public class BillingProcessDaoImpl extends DaoSupport implements BillingProcessDao
{
	@Override
	public boolean isBillCycleValid(String pBillCycle)
	{
		// The key is a one-element array holding the cycle id; the method answers true exactly
		// when a BillCycle with that id is found.
		BillCycle lBillCycle = getById(BillCycle.class, new Serializable[] { pBillCycle });

		if (lBillCycle == null)
			return false;
		else
			return true;
	}

	@Override
	public List<BillingProcess> getRealBillingRequestsInProcess(String pBillCycle)
	{
		// Typed as Expression but holds an ExpressionBuilder; each get chain starts at
		// BillingProcess and navigates through its _billingProcessInformation.
		Expression expressionBuilder = new ExpressionBuilder();

		// query the billing process -> billing information -> bill cycle
		Expression expression = expressionBuilder.get("_billingProcessInformation").get("_billCycle").get("_id").equal(pBillCycle);

		// All four extra conditions are ANDed: billing mode "BC", status other than 'F', and both
		// the simulation and information flags false.
		expression = expression.and(expressionBuilder.get("_billingProcessInformation").get("_billingMode").equal("BC"));
		expression = expression.and(expressionBuilder.get("_status").notEqual('F'));
		expression = expression.and(expressionBuilder.get("_billingProcessInformation").get("_simulation").equal(false));
		expression = expression.and(expressionBuilder.get("_billingProcessInformation").get("_information").equal(false));

		return (List<BillingProcess>) AbstractFactory.readQueryObjects(BillingProcess.class, expression);
	}

	@Override
	public List<BillingProcess> getRealBillingRequests(String pBillCycle, java.util.Date pDate)
	{
		Expression expressionBuilder = new ExpressionBuilder();

		// query the billing process -> billing information -> bill cycle
		Expression expression = expressionBuilder.get("_billingProcessInformation").get("_billCycle").get("_id").equal(pBillCycle);

		expression = expression.and(expressionBuilder.get("_billingProcessInformation").get("_billingMode").equal("BC"));
		// Unlike the in-process query there is no status filter; instead the period end must be on
		// or after pDate, so requests with any status are returned.
		expression = expression.and(expressionBuilder.get("_billingProcessInformation").get("_periodEndDate").greaterThanEqual(pDate));
		expression = expression.and(expressionBuilder.get("_billingProcessInformation").get("_simulation").equal(false));
		expression = expression.and(expressionBuilder.get("_billingProcessInformation").get("_information").equal(false));

		return (List<BillingProcess>) AbstractFactory.readQueryObjects(BillingProcess.class, expression);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<BillingProcessCustomerDetails> getCustomerDetails(Set<OrgNode> pCustomers, Date pPeriodEndDate, String pBillCycle, int pCdrMaxAge)
	{
		// DISTINCT is needed because the outer joins to QUOTE_CUSTOMER and LBC_DATE_HIST can yield
		// several rows per customer.
		StringBuilder sql = new StringBuilder("SELECT DISTINCT ");
		sql.append("CALL.CUSTOMER_ID, CALL.CUSTOMER_ID_HIGH, CALL.CUSTNUM, CALL.CUSTCODE, CALL.CSLEVEL, ");
		sql.append("NVL(to_char(LBC.LBC_DATE,'DD.MM.YYYY HH24:MI:SS'), '') LBC_DATE, CBASE.CUSTOMER_SET_ID, CBH.BUSINESS_UNIT_ID, ");
		sql.append("QC.RELATED_CUSTOMER_ID, CREL.CUSTNUM RELATED_CUSTNUM ");
		sql.append("FROM CUSTOMER_ALL CALL, CUSTOMER_BASE CBASE, CUST_BUSUNIT_HIST CBH, ");
		// subquery to get the most valid entry for billing account validity
		sql.append(" (SELECT BAH.CUSTOMER_ID, BAH.BILLING_ACCOUNT_ID, BAH.BILLCYCLE, BAH.VALID_FROM ");
		sql.append("   FROM BILLCYCLE_ASSIGNMENT_HISTORY BAH ");
		// For each customer and billing account pair, with two null accounts treated as equal,
		// only the row with the highest SEQNO among those valid at the period end is kept.
		sql.append("   WHERE BAH.SEQNO = ");
		sql.append("     (SELECT MAX (BAH2.SEQNO) FROM BILLCYCLE_ASSIGNMENT_HISTORY BAH2 ");
		sql.append("      WHERE BAH2.VALID_FROM <= TO_DATE(#periodEndDate, 'DD.MM.YYYY HH24:MI:SS') ");
		sql.append("      AND BAH2.CUSTOMER_ID = BAH.CUSTOMER_ID AND (BAH2.BILLING_ACCOUNT_ID = BAH.BILLING_ACCOUNT_ID OR (BAH2.BILLING_ACCOUNT_ID IS NULL AND BAH.BILLING_ACCOUNT_ID IS NULL))) ");
		sql.append(" ) BAV, ");
		// related customers
		sql.append(" QUOTE_CUSTOMER QC, CUSTOMER_ALL CREL, LBC_DATE_HIST LBC ");
		// Main filter
		sql.append("WHERE CALL.CUSTOMER_ID IN (");
		// Customer ids are written into the SQL, separated by commas; an empty set would produce
		// IN (), which is not valid SQL, so the set must hold at least one customer.
		for (Iterator<OrgNode> iterator = pCustomers.iterator(); iterator.hasNext();)
		{
			OrgNode customer = iterator.next();
			sql.append(customer.getCustomerIdI());
			if (iterator.hasNext())
				sql.append(",");
		}
		sql.append(") "); //END main filter
		sql.append("AND CALL.CSACTIVATED IS NOT NULL AND CALL.CUSTOMER_ID = BAV.CUSTOMER_ID AND BAV.BILLCYCLE IS NOT NULL ");
		// With no bill cycle, no cycle filter is added; with one, a customer passes if its cycle
		// matches or its CUSTCODE does not start with "1.".
		if (pBillCycle != null)
			sql.append("AND (BAV.BILLCYCLE = #billCycle OR CALL.CUSTCODE NOT LIKE '1.%') ");
		sql.append("AND CALL.CSTYPE IN ('a','d','s') ");
		// AND binds tighter than OR, so this reads: CSLEVEL >= 0, or CSLEVEL null together with
		// the party type whose SHNAME is 'B'.
		sql.append("AND (CALL.CSLEVEL >= 0 OR CALL.CSLEVEL IS NULL AND CALL.PARTY_TYPE_ID = (SELECT PARTY_TYPE_ID from PARTY_TYPE WHERE SHNAME = 'B')) ");
		// Adding a number to an Oracle DATE adds days: a customer deactivated on day D with
		// cdrMaxAge 30 passes only if its LBC_DATE is no later than D + 30; active customers and
		// those with no LBC date always pass this test.
		sql.append("AND ((CALL.CSDEACTIVATED IS NOT NULL AND CALL.CSDEACTIVATED + #cdrMaxAge >= LBC.LBC_DATE) OR CALL.CSDEACTIVATED IS NULL OR LBC.LBC_DATE IS NULL) ");
		sql.append("AND CALL.CUSTOMER_ID = CBASE.CUSTOMER_ID AND CALL.CUSTOMER_ID = CBH.CUSTOMER_ID ");
		// Picks the business unit assignment that was most recently valid on or before the period
		// end.
		sql.append("AND CBH.VALID_FROM = (SELECT MAX(Y.VALID_FROM) FROM CUST_BUSUNIT_HIST Y WHERE Y.CUSTOMER_ID = CBH.CUSTOMER_ID AND Y.VALID_FROM <= TO_DATE(#periodEndDate, 'DD.MM.YYYY HH24:MI:SS')) ");
		// (+) marks the optional side of an Oracle outer join, so customers without a
		// QUOTE_CUSTOMER row are kept with empty related fields; the LBC date is looked up for the
		// related customer, not for CALL itself.
		sql.append("AND QC.CUSTOMER_ID (+) = CALL.CUSTOMER_ID ");
		sql.append("AND CREL.CUSTOMER_ID (+) = QC.RELATED_CUSTOMER_ID ");
		sql.append("AND LBC.CUSTOMER_ID (+) = QC.RELATED_CUSTOMER_ID ");

		// Keeps rows without an LBC date; otherwise only the newest history row survives, so older
		// LBC rows do not duplicate the customer.
		sql.append("AND ( ");
		sql.append("      LBC.LBC_DATE IS NULL OR LBC.LBC_DATE = ");
		// Ermittelt jeweils das neueste Datum
		sql.append("         (SELECT MAX(LBC2.LBC_DATE) ");
		sql.append("           FROM LBC_DATE_HIST LBC2 ");
		sql.append("           WHERE LBC2.CUSTOMER_ID = LBC.CUSTOMER_ID ");
		sql.append("          ) ");
		sql.append("    ) ");
		// The result comes grouped by customer set, then business unit, then customer code.
		sql.append("ORDER BY CBASE.CUSTOMER_SET_ID ASC, CBH.BUSINESS_UNIT_ID, CALL.CUSTCODE ASC");

		SearchResultMapper<BillingProcessCustomerDetails> searchResultMapper = new AbstractSearchResultMapper<BillingProcessCustomerDetails>(BillingProcessCustomerDetails.class)
		{
			@Override
			protected void processColumn(BillingProcessCustomerDetails pResult, String pColumn, Object pValue)
			{
				// Columns arrive under their SELECT names; numeric ones come back as BigDecimal
				// and are narrowed to long. Columns not listed are ignored.
				switch (pColumn)
				{
					case "CUSTOMER_ID":
						pResult.setCustomerId(((BigDecimal) pValue).longValue());
						break;
					case "CUSTOMER_ID_HIGH":
						pResult.setCustomerIdHigh(((BigDecimal) pValue).longValue());
						break;
					case "CUSTNUM":
						pResult.setCustNum(pValue.toString());
						break;
					case "CUSTCODE":
						pResult.setCustomerCode(pValue.toString());
						break;
					case "CSLEVEL":
						// CSLEVEL is parsed from its string form rather than cast.
						pResult.setLevel(Long.parseLong(pValue.toString()));
						break;
					case "LBC_DATE":
						// Already text, since the SELECT formats it with to_char and NVL.
						pResult.setLbcDate(pValue.toString());
						break;
					case "CUSTOMER_SET_ID":
						pResult.setCustomerSetId(((BigDecimal) pValue).longValue());
						break;
					case "BUSINESS_UNIT_ID":
						pResult.setBusinessUnitId(((BigDecimal) pValue).longValue());
						break;
					case "RELATED_CUSTOMER_ID":
						pResult.setRelatedCustomerId(((BigDecimal) pValue).longValue());
						break;
					case "RELATED_CUSTNUM":
						pResult.setRelatedCustNum(pValue.toString());
						break;
				}

			}

		};

		// Getter names match the SQL placeholders #billCycle, #periodEndDate and #cdrMaxAge, whose
		// values are read through BeanPropertyProvider.
		Object parameterHolder = new Object()
		{
			public String getBillCycle()
			{
				return pBillCycle;
			}

			public String getPeriodEndDate()
			{
				// Day, month, four-digit year and 24-hour time, matching the TO_DATE mask
				// 'DD.MM.YYYY HH24:MI:SS' used in the SQL.
				return FastDateFormat.getInstance("dd.MM.yyyy HH:mm:ss").format(pPeriodEndDate);
			}

			public String getCdrMaxAge()
			{
				return String.valueOf(pCdrMaxAge);
			}
		};

		return executeQueryForList(sql.toString(), new BeanPropertyProvider(parameterHolder), searchResultMapper, null);
	}

	@Override
	@SuppressWarnings({ "unchecked" })
	public List<ContractDataDetail> getContractDetails(final Set<OrgNode> pInputCustomers, Set<Contract> pInputContracts, Date pPeriodStartDate, Date pPeriodEndDate, int pCdrMaxAge)
	{
		StringBuilder sql = new StringBuilder("SELECT DISTINCT ");
		sql.append("contrAll.CO_ID, custAll.CUSTOMER_ID, custBase.CUSTOMER_SET_ID, contrAll.CO_CODE, contrAll.CDS_GENERATION, ");
		// NVL turns a missing charge part number into 0, and to_char makes the column text, which
		// is why the mapper parses it with Long.valueOf.
		sql.append("NVL(to_char(contrAll.CHARGE_PART_NUM), 0) CHARGE_PART_NUM, CBH.BUSINESS_UNIT_ID ");
		// BILLCYCLE_ACTUAL_VIEW takes the place of the SEQNO subquery used in getCustomerDetails.
		sql.append("FROM  CUSTOMER_ALL custAll, CUSTOMER_BASE custBase,  CONTRACT_ALL contrAll, CUST_BUSUNIT_HIST CBH,  BILLCYCLE_ACTUAL_VIEW BAV");
		sql.append("   WHERE contrAll.CUSTOMER_ID = custAll.CUSTOMER_ID AND custBase.CUSTOMER_ID = custAll.CUSTOMER_ID");
		// Join with BillCycleAssignment in order to get only not deleted Accounts
		sql.append("   AND custBase.CUSTOMER_ID = BAV.CUSTOMER_ID AND BAV.BILLCYCLE IS NOT NULL");
		// An empty customer set means no customer filter at all, not an empty IN list.
		if (!pInputCustomers.isEmpty())
		{
			sql.append("   AND  custAll.CUSTOMER_ID IN");
			// CONNECT BY walks down the hierarchy: starting from the given customers, it adds
			// every customer whose CUSTOMER_ID_HIGH points to one already included, so contracts
			// of child and deeper customers are selected too.
			sql.append(" (SELECT CUSTOMER_ID from CUSTOMER_ALL CONNECT BY PRIOR CUSTOMER_ID = CUSTOMER_ID_HIGH START WITH CUSTOMER_ID IN");
			sql.append(" (SELECT CUSTOMER_ID FROM CUSTOMER_ALL WHERE CUSTOMER_ID IN (");

			for (Iterator<OrgNode> iterator = pInputCustomers.iterator(); iterator.hasNext();)
			{
				OrgNode customer = iterator.next();
				sql.append(customer.getCustomerIdI());
				if (iterator.hasNext())
					sql.append(",");
			}
			sql.append(") ))");
		}
		// When both sets are given, the contract filter is ANDed with the customer filter; an
		// empty contract set adds no filter.
		if (!pInputContracts.isEmpty())
		{
			sql.append("   AND contrAll.CO_ID IN (");
			for (Iterator<Contract> iterator = pInputContracts.iterator(); iterator.hasNext();)
			{
				Contract contract = iterator.next();
				sql.append(contract.getIDI());
				if (iterator.hasNext())
					sql.append(",");
			}
			sql.append(")");
		}
		// Drops contracts with a 'd' history entry whose valid-from plus cdrMaxAge days is on or
		// before the period start; with cdrMaxAge 30, an entry 30 or more days before the start
		// excludes the contract.
		sql.append(" AND NOT EXISTS (SELECT coHist.CO_ID FROM CONTRACT_HISTORY coHist where coHist.ch_status = 'd'");
		sql.append(" AND coHist.ch_validfrom + #cdrMaxAge <= TO_DATE(#periodStartDate, 'DD.MM.YYYY HH24:MI:SS')");
		sql.append(" AND coHist.CO_ID= contrAll.CO_ID)");
		sql.append(" AND EXISTS ( SELECT * FROM CONTRACT_HISTORY coHist WHERE ");

		// The period end is optional: when it is null, all three end-date limits (history, charge
		// start, business unit) are left out, so the #periodEndDate placeholder is not used.
		if (!NullConversion.isNull(pPeriodEndDate))
			sql.append(" coHist.CH_VALIDFROM < TO_DATE(#periodEndDate, 'DD.MM.YYYY HH24:MI:SS') AND ");

		// The EXISTS requires at least one history entry with status 'a' or 'A' for the contract,
		// starting before the period end when one is given.
		sql.append(" coHist.CH_STATUS IN ('a', 'A')");
		sql.append(" AND coHist.CO_ID = contrAll.CO_ID)");
		if (!NullConversion.isNull(pPeriodEndDate))
			sql.append(" AND contrAll.CHARGE_START_DATE < TO_DATE(#periodEndDate, 'DD.MM.YYYY HH24:MI:SS')");

		// Get latest entry for business unit
		sql.append(" AND contrAll.CUSTOMER_ID = CBH.CUSTOMER_ID");
		// Takes the latest business unit row strictly before the period end, whereas
		// getCustomerDetails also accepts a row valid exactly at the end.
		sql.append(" AND CBH.VALID_FROM = ( SELECT MAX(Y.VALID_FROM) FROM CUST_BUSUNIT_HIST Y");
		sql.append("  WHERE Y.CUSTOMER_ID = CBH.CUSTOMER_ID");
		if (!NullConversion.isNull(pPeriodEndDate))
			sql.append(" AND Y.VALID_FROM < TO_DATE(#periodEndDate, 'DD.MM.YYYY HH24:MI:SS')");
		sql.append(")");

		// Rows come ordered by customer set, then contract id.
		sql.append(" ORDER BY custBase.CUSTOMER_SET_ID ASC, contrAll.CO_ID ASC");

		SearchResultMapper<ContractDataDetail> searchResultMapper = new AbstractSearchResultMapper<ContractDataDetail>(ContractDataDetail.class)
		{
			@Override
			protected void processColumn(ContractDataDetail pResult, String pColumn, Object pValue)
			{
				switch (pColumn)
				{
					case "CO_ID":
						pResult.setContractId(((BigDecimal) pValue).longValue());
						break;
					case "CO_CODE":
						pResult.setContractCode((String) pValue);
						break;
					case "CUSTOMER_ID":
						pResult.setCustomerId(((BigDecimal) pValue).longValue());
						break;
					case "CUSTOMER_SET_ID":
						pResult.setCustomerSetId(((BigDecimal) pValue).longValue());
						break;
					case "BUSINESS_UNIT_ID":
						pResult.setBusinessUnitId(((BigDecimal) pValue).longValue());
						break;
					case "CHARGE_PART_NUM":
						// CHARGE_PART_NUM is text here because of the to_char in the SELECT.
						pResult.setChargePartNumber(Long.valueOf((String) pValue));
						break;
					case "CDS_GENERATION":
						// Only the first character of CDS_GENERATION is kept.
						pResult.setCdsGeneration(((String) pValue).charAt(0));
						break;
				}

			}

		};

		// The #periodStartDate placeholder is always present in the SQL, so pPeriodStartDate is
		// formatted on every call; the end date only when it is referenced.
		Object parameterHolder = new Object()
		{
			public String getPeriodEndDate()
			{
				return FastDateFormat.getInstance("dd.MM.yyyy HH:mm:ss").format(pPeriodEndDate);
			}

			public String getPeriodStartDate()
			{
				return FastDateFormat.getInstance("dd.MM.yyyy HH:mm:ss").format(pPeriodStartDate);
			}

			public String getCdrMaxAge()
			{
				return String.valueOf(pCdrMaxAge);
			}
		};

		return executeQueryForList(sql.toString(), new BeanPropertyProvider(parameterHolder), searchResultMapper, null);
	}

	@Override
	public List<CollectionReportContractDetail> getCollectionReportContractDetails(final Contract pContract, final Date pPeriodStartDate, final Date pPeriodEndDate)
	{
		// Joins order headers, their trailer lines, the contract, its customer and business unit,
		// for the single contract bound to #contractId.
		StringBuilder sql = new StringBuilder("SELECT DISTINCT ");
		sql.append("OH.OHXACT, CA.CUSTOMER_ID, ca.CUSTNUM ,OH.OHINVAMT_DOC, OH.OHOPNAMT_DOC, ");
		sql.append("OH.DOCUMENT_CURRENCY, OH.DOCUMENT_CONVRATETYPE_ID, OT.OTSEQ, OT.SNCODE , OT.OTNAME, ");
		// The current gross amount is used when present, otherwise the merchandise gross amount.
		sql.append("NVL (OT.OTCURAMT_GROSS_DOC, OT.OTMERCH_GROSS_DOC) OT_GROSS_DOC, OT.PAYMENT_OPTION, ");
		sql.append("CO.BUSINESS_UNIT_ID, BU.BUSINESS_UNIT_SHDES ");
		sql.append("FROM ORDERHDR_ALL OH, CUSTOMER_ALL CA, CONTRACT_ALL CO, ORDERTRAILER OT, BUSINESS_UNIT BU ");
		sql.append("WHERE OT.OTXACT = OH.OHXACT ");
		sql.append("AND CA.CUSTOMER_ID = CO.CUSTOMER_ID ");
		sql.append("AND CO.CO_ID = OT.BP_CO_ID ");
		sql.append("AND OT.BP_CO_ID = #contractId ");
		sql.append("AND CO.BUSINESS_UNIT_ID = BU.BUSINESS_UNIT_ID ");
		// The start bound is inclusive and the end bound exclusive; either may be null to leave
		// that side open.
		if (!NullConversion.isNull(pPeriodStartDate))
			sql.append("AND OH.OHENTDATE >= TO_DATE(#periodStartDate, 'DD.MM.YYYY HH24:MI:SS')");
		if (!NullConversion.isNull(pPeriodEndDate))
			sql.append("AND OH.OHENTDATE < TO_DATE(#periodEnddate, 'DD.MM.YYYY HH24:MI:SS') ");
		sql.append("ORDER BY OT.OTNAME");

		SearchResultMapper<CollectionReportContractDetail> searchResultMapper = new AbstractSearchResultMapper<CollectionReportContractDetail>(CollectionReportContractDetail.class)
		{
			@Override
			protected void processColumn(CollectionReportContractDetail pCollectionReportContractDetail, String pColumn, Object pValue)
			{
				// Columns arrive under their SELECT names; money columns become double and ids
				// become long.
				switch (pColumn)
				{
					case "OHXACT":
						pCollectionReportContractDetail.setOrderNumber(((BigDecimal) pValue).longValue());
						break;
					case "CUSTOMER_ID":
						pCollectionReportContractDetail.setCustomerId(((BigDecimal) pValue).longValue());
						break;
					case "CUSTNUM":
						pCollectionReportContractDetail.setCustomerPublicKey((String) pValue);
						break;
					case "OHINVAMT_DOC":
						pCollectionReportContractDetail.setInvoiceAmount(((BigDecimal) pValue).doubleValue());
						break;
					case "OHOPNAMT_DOC":
						pCollectionReportContractDetail.setOpenAmount(((BigDecimal) pValue).doubleValue());
						break;
					case "DOCUMENT_CURRENCY":
						pCollectionReportContractDetail.setDocumentCurrency(((BigDecimal) pValue).longValue());
						break;
					case "DOCUMENT_CONVRATETYPE_ID":
						pCollectionReportContractDetail.setConversionRateTypeId(((BigDecimal) pValue).longValue());
						break;
					case "OTSEQ":
						pCollectionReportContractDetail.setOrderTrailerSequenceNumber(((BigDecimal) pValue).longValue());
						break;
					case "SNCODE":
						pCollectionReportContractDetail.setSncode(((BigDecimal) pValue).longValue());
						break;
					case "OTNAME":
						pCollectionReportContractDetail.setOrderTrailerArticleName((String) pValue);
						break;
					case "OT_GROSS_DOC":
						pCollectionReportContractDetail.setOrderTrailerGrossAmount(((BigDecimal) pValue).doubleValue());
						break;
					case "PAYMENT_OPTION":
						// Only the first character of PAYMENT_OPTION is kept.
						pCollectionReportContractDetail.setPaymentOption(((String) pValue).charAt(0));
						break;
					case "BUSINESS_UNIT_ID":
						pCollectionReportContractDetail.setBusinessUnitId(((BigDecimal) pValue).longValue());
						break;
					case "BUSINESS_UNIT_SHDES":
						pCollectionReportContractDetail.setBusinessUnitPublicKey((String) pValue);
						break;
				}

			}

		};

		Object parameterHolder = new Object()
		{
			// Binds the contract id taken from getIDI as a long.
			public long getContractId()
			{
				return pContract.getIDI();
			}

			public String getPeriodEnddate()
			{
				return FastDateFormat.getInstance("dd.MM.yyyy HH:mm:ss").format(pPeriodEndDate);
			}

			public String getPeriodStartDate()
			{
				return FastDateFormat.getInstance("dd.MM.yyyy HH:mm:ss").format(pPeriodStartDate);
			}

		};

		return executeQueryForList(sql.toString(), new BeanPropertyProvider(parameterHolder), searchResultMapper, null);
	}

	/**
	 * @see com.welroro.cms.billing.dao.BillingProcessDao#getDocumentByRefNum(java.lang.String, java.lang.String, java.lang.Class)
	 */
	@Override
	public <T extends AbstractDomainObject> T getDocumentByRefNum(String pDocRefNum, String pErrorCode, Class<T> pClass)
	{

		// Matches documents of the requested class on the _docRefNum attribute equal to the given
		// reference number.
		ExpressionBuilder docExprBuilder = new ExpressionBuilder();
		Expression docExpression = docExprBuilder.get("_docRefNum").equal(pDocRefNum);
		T document = (T) readByQuery(pClass, docExpression);

		// With no match, an error code that is not null per NullConversion.isNull raises a
		// ComponentException carrying the reference number as its argument; otherwise null is
		// returned to the caller.
		if (document == null && !NullConversion.isNull(pErrorCode))
		{
			throw new ComponentException(pErrorCode, new Object[] { pDocRefNum });
		}

		return document;

	}

}
