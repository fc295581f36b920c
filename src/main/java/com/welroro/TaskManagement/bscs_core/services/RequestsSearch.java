/*
 * Runs the REQUESTS.SEARCH command: it reads search criteria from an input SVLObject, finds
 * pending provisioning requests and historical ones, and writes them under "requests" together
 * with a SEARCH_IS_COMPLETE flag. The shared instance is created when the class loads, and its
 * constructor registers it as the command implementation. execute maps RE_SEARCH_MASK to two
 * status lists and builds one EclipseLink expression per table from them. It narrows both
 * expressions with the same optional filters and runs two paged queries whose results share one
 * row limit. The two getSvlObject overloads turn each found entity into the common output row
 * layout.
 */
package com.welroro.TaskManagement.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.Contract.bscs_core.ContractedDNProperties;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractedDNPropertiesI;
import com.welroro.Resource.bscs_core.DirectoryNumber;
import com.welroro.Resource.bscs_core.external.DirectoryNumberI;
import com.welroro.TaskManagement.bscs_core.HistoricalProvisioningRequest;
import com.welroro.TaskManagement.bscs_core.ProvisioningRequest;
import com.welroro.TaskManagement.bscs_core.ProvisioningRequestBase;
import com.welroro.TaskManagement.bscs_core.TaskManagementSettings;
import com.welroro.TaskManagement.bscs_core.external.HistoricalProvisioningRequestI;
import com.welroro.TaskManagement.bscs_core.external.RequestActionI;
import com.welroro.Topology.bscs_core.Instance;
import com.welroro.ccb.common.soi.SVLDate;
import com.welroro.ccb.common.soi.SVLDateTime;
import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.persistence.OracleRowNumRedirector;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.queries.ReadAllQuery;

public class RequestsSearch extends DomainService implements DomainServiceAdapter {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/services/RequestsSearch.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	protected final SVLDate _svlDateNull;
	/**
	 * Empty date-time written by both getSvlObject overloads whenever a request's creation or
	 * action date holds the null marker.
	 */
	protected final SVLDateTime _svlDateTimeNull;
	
	protected static final String COMMAND_NAME = "REQUESTS.SEARCH";
	
	/**
	 * Created eagerly when the class loads, and the constructor registers it, so the command
	 * registration happens at class load time.
	 */
	private volatile static RequestsSearch _instance = new RequestsSearch();

	/**
	 * Constructor - Creates a new instance of RequestsSearch.
	 *
	 */
	public RequestsSearch() {
		
		// Registration runs first and the null-date fields are assigned afterwards, so code
		// reached from initialize cannot rely on them.
		initialize();
		
		_svlDateNull = xfactory.createSVLDate();
		_svlDateTimeNull = xfactory.createSVLDateTime();
	}

	public void initialize() {
		// Binds COMMAND_NAME with version CMD_2_0 to this object; each new instance registers
		// itself again.
		registerCommandImplementation(COMMAND_NAME, "CMD_2_0", this);
	}

	/**
	 * Returns the instance built at class load; the public constructor still allows further
	 * instances.
	 */
	public static RequestsSearch getInstance() {
		return (_instance);
	}

	/*
	 * Execute the RequestsSearch with the requested input SVLObject.
	 * 
	 * @param pContext - The current context of the user.
	 * 
	 * @param pCommandName - The command name
	 * 
	 * @param pCommandVersion - The command version
	 * 
	 * @param pInput - Input object for configuring the request search.
	 * 
	 * @param pOutput - The output object to return the search in.
	 * 
	 * @exception - thrown when uncorrect input values were found
	 */
	@Override
	public void execute(ServiceContext pContext, String pCommandName, String pCommandVersion, SVLObject pInput, SVLObject pOutput)
			throws ComponentException {
		
		// Output defaults are set up front, with the flag true and an empty list attached, so
		// every early return below still yields a valid empty result.
		pOutput.setValue("SEARCH_IS_COMPLETE", true);
		SVLObjectList requestOutList = xfactory.createSVLObjectList();
		pOutput.setValue("requests", requestOutList);
		// A public contract or customer key given without its internal id ends the call with the
		// empty list, instead of searching without that restriction.
		if (pInput.isAttributeSet("CO_ID_PUB") && (!pInput.isAttributeSet("CO_ID"))) {
			return;
		}
		if (pInput.isAttributeSet("CS_ID_PUB") && (!pInput.isAttributeSet("CS_ID"))) {
			return;
		}

		SVLDate fromDate = null;
		SVLDate toDate = null;
		String user = null;

		if (pInput.isAttributeSet("FROM_DATE")) {
			fromDate = (pInput.getDateValue("FROM_DATE"));
		}
		if (pInput.isAttributeSet("TO_DATE")) {
			toDate = (pInput.getDateValue("TO_DATE"));
		}
		// Zero means no sales-partner filter; the dealer condition further down is added only for
		// a non-zero id.
		long dealerId = 0;
		if (pInput.isAttributeSet("SALES_PARTNER")) {
			dealerId = (pInput.getLongValue("SALES_PARTNER"));
		}
		if (pInput.isAttributeSet("USER")) {
			user = pInput.getStringValue("USER");
		}

		// These values are read whether set or not and are tested later with NullConversion or
		// SVLNullConversion rather than isAttributeSet.
		String lDirNum = pInput.getStringValue("DIRNUM");
		String lStorMedNum = pInput.getStringValue("STMEDNO");
		long lCoId = pInput.getLongValue("CO_ID");
		long lCsId = pInput.getLongValue("CS_ID");
		long lRequestId = pInput.getLongValue("REQUEST_ID");
		String lCsCode = pInput.getStringValue("CS_CODE");
		long actionId = pInput.getLongValue("ACTION_ID");
		String data1 = pInput.getStringValue("DATA_1");
		String data2 = pInput.getStringValue("DATA_2");
		String data3 = pInput.getStringValue("DATA_3");
		// 'a' orders both queries by action date ascending and 'd' descending; any other value
		// adds no ordering.
		char orderActionDate = pInput.getCharValue("ORDR_ACTION_DATE");
		// Offset into each result set for paging; the long is narrowed to int and replaced by 0
		// further down when it holds the null marker.
		int startIndex = (int) pInput.getLongValue("START_INDEX");
		boolean buInd = pInput.getBooleanValue("IGNORE_BU_IND");

		// Check if RE_SEARCH_MASK is passed and has a valid value (1-7)
		int pReqSearchMask = (getMandatoryIntValue("RE_SEARCH_MASK", pInput));

		// Check if RE_DIRNUM_NPCODE is passed and has a valid value (LongVar >= 0)
		long pReqDirnumNpcode = 0;

		// NPCODE only narrows the DIRNUM lookup; absent or zero adds no condition there, and
		// negative values are rejected.
		if (pInput.isAttributeSet("NPCODE")) {
			pReqDirnumNpcode = (pInput.getLongValue("NPCODE"));
			if (pReqDirnumNpcode < 0) {
				throw new ComponentException("CMS.RC2002-001", new Object[] { "RE_DIRNUM_NPCODE" });
			}
		}
		
		// Check if SRCH_COUNT is passed and has a valid value (IntVar > 0 && IntVar <=
		// 1000)
		int pReqMaxNum;

		// An absent count defaults to 10; for example SRCH_COUNT 0 or 1001 raises CMS.RC2002-001
		// with the allowed range.
		if (pInput.isAttributeSet("SRCH_COUNT")) {
			pReqMaxNum = pInput.getIntValue("SRCH_COUNT");
			if (pReqMaxNum <= 0 || pReqMaxNum > 1000) {
				throw new ComponentException("CMS.RC2002-001", new Object[] { "SRCH_COUNT", " > 0, <= 1000" });
			}

		} else {
			pReqMaxNum = 10;
		}

		// The mask is range-checked only after the NPCODE and SRCH_COUNT checks, so a bad count is
		// reported before a bad mask.
		if (pReqSearchMask <= 0 || pReqSearchMask > 7) {
			throw new ComponentException("CMS.RC2002-001", new Object[] { "RE_SEARCH_MASK", "1 - 7" });

		}

		// initialize
		int rowCount = 0;
		// eb builds conditions for ProvisioningRequest and lHistoryExpressionBuilder for
		// HistoricalProvisioningRequest; a condition has to use the builder of the query it ends
		// up in, which is why every filter below is built twice.
		Vector<ProvisioningRequest> reqList = null;
		Vector<HistoricalProvisioningRequest> histList = null;
		ExpressionBuilder eb = new ExpressionBuilder();
		ExpressionBuilder lHistoryExpressionBuilder = new ExpressionBuilder();
		Expression expression = null;
		Expression requestExpression = null;
		java.util.ArrayList<Integer> requestStatiVector = new java.util.ArrayList<Integer>();
		Expression requestHistoryExpression = null;
		java.util.ArrayList<Integer> requestHistoryStatiVector = new java.util.ArrayList<Integer>();

		// Pending-table statuses go to requestStatiVector and history-table statuses to
		// requestHistoryStatiVector: 1 pending; 2 failed plus canceled; 3 finished; 4 pending,
		// failed and canceled; 5 pending and finished; 6 failed, finished and canceled; 7 all
		// four.
		if (pReqSearchMask == 1) {
			requestStatiVector.addAll(TaskManagementSettings.getPendingGMDStati());
		} else if (pReqSearchMask == 2) {

			requestStatiVector.addAll(TaskManagementSettings.getFailedGMDStati());
			requestHistoryStatiVector.add(TaskManagementSettings.GMD_REQUEST_CANCELED);
		} else if (pReqSearchMask == 3) {

			requestHistoryStatiVector.addAll(TaskManagementSettings.getFinishedGMDStati());
		} else if (pReqSearchMask == 4) {
			requestStatiVector.addAll(TaskManagementSettings.getPendingGMDStati());
			requestStatiVector.addAll(TaskManagementSettings.getFailedGMDStati());
			requestHistoryStatiVector.add(TaskManagementSettings.GMD_REQUEST_CANCELED);

		} else if (pReqSearchMask == 5) {
			requestStatiVector.addAll(TaskManagementSettings.getPendingGMDStati());
			requestHistoryStatiVector.addAll(TaskManagementSettings.getFinishedGMDStati());
		} else if (pReqSearchMask == 6) {

			requestStatiVector.addAll(TaskManagementSettings.getFailedGMDStati());
			requestHistoryStatiVector.addAll(TaskManagementSettings.getFinishedGMDStati());
			requestHistoryStatiVector.add(TaskManagementSettings.GMD_REQUEST_CANCELED);
		} else if (pReqSearchMask == 7) {

			requestStatiVector.addAll(TaskManagementSettings.getPendingGMDStati());
			requestStatiVector.addAll(TaskManagementSettings.getFailedGMDStati());
			requestHistoryStatiVector.addAll(TaskManagementSettings.getFinishedGMDStati());
			requestHistoryStatiVector.add(TaskManagementSettings.GMD_REQUEST_CANCELED);
		}

		// A null expression means that table is not searched at all; each later filter only
		// extends an expression that is not null, so for example mask 3 never queries
		// ProvisioningRequest.
		if (requestStatiVector.size() > 0) {
			requestExpression = eb.get("_status").in(requestStatiVector);
		}
		if (requestHistoryStatiVector.size() > 0) {
			requestHistoryExpression = lHistoryExpressionBuilder.get("_status").in(requestHistoryStatiVector);
		}

		// Restrict to the user's current business unit unless IGNORE_BU_IND is set
		if (!buInd) {
			// check if the user has a business unit.
			long lBusinessUnitId = CMSUser.getCMSUser().checkCurrentBusinessUnit();

			// Both tables are limited to org nodes whose business unit equals the id returned by
			// checkCurrentBusinessUnit.
			if (requestExpression != null) {
				Expression exprBuUnit = eb.get("_orgNode").get("_businessUnitId").equal(lBusinessUnitId);
				requestExpression = requestExpression.and(exprBuUnit);
			}
			if (requestHistoryExpression != null) {
				Expression exprBuUnit = lHistoryExpressionBuilder.get("_orgNode").get("_businessUnitId")
						.equal(lBusinessUnitId);
				requestHistoryExpression = requestHistoryExpression.and(exprBuUnit);
			}
		}

		// search by DIRNUM
		if (!SVLNullConversion.isNull(lDirNum)) {
			// The DIRNUM search is done step by step rather than with one query: find the
			// directory numbers, then their contracted properties, then the task behind each, and
			// filter statuses in Java.
			Expression dnExpression = eb.get("_number").equal(lDirNum);
			if (pReqDirnumNpcode > 0) {
				// NPCODE is added only for positive values, in line with the check above that lets
				// zero mean no condition.
				expression = eb.get("NPCODE").equal(pReqDirnumNpcode);
				dnExpression = dnExpression.and(expression);
			}
			// Without NPCODE several directory numbers can share the number string; each is walked
			// until the row limit stops the loop.
			Vector<DirectoryNumber> dnList = AbstractFactory.readQueryObjects(DirectoryNumber.class, dnExpression);
			Iterator<DirectoryNumber> iterator = dnList.iterator();
			rowCount = 0;
			boolean moreRows = false;
			while (iterator.hasNext() && !moreRows) {
				DirectoryNumberI dirNum = iterator.next();
				long dnId = dirNum.getIDI();
				Expression capExpression = eb.get("_directoryNumber").get("_id").equal(dnId);
				Vector<ContractedDNProperties> cpList;
				// Join the ContractI with the ContractedDNProperties
				cpList = AbstractFactory.readQueryObjects(ContractedDNProperties.class, capExpression, true);
				Iterator<ContractedDNProperties> iterator2 = cpList.iterator();
				while (iterator2.hasNext()) {
					ContractedDNPropertiesI conProp = iterator2.next();
					ProvisioningRequest request = null;
					// The contracted property carries the task id; the pending request object is
					// fetched only when pending statuses are searched at all.
					long lTaskID = conProp.getTaskID();
					if (requestExpression != null) {
						request = (ProvisioningRequest) conProp.getTaskI();
					}
					boolean matchFound = false;
					if (request != null) {
						int currStatus = request.getStatusI();

						// The status has to appear in either list; the history list is checked
						// too, so with mask 2 a pending-table request whose status equals
						// GMD_REQUEST_CANCELED is accepted.
						int vectorSize = requestStatiVector.size();
						for (int i = 0; i < vectorSize; i++) {
							if (currStatus == requestStatiVector.get(i)) {
								matchFound = true;
								break;
							}
						}

						if (matchFound != true) {
							vectorSize = requestHistoryStatiVector.size();
							for (int i = 0; i < vectorSize; i++) {
								if (currStatus == requestHistoryStatiVector.get(i)) {
									matchFound = true;
									break;
								}
							}
						}

						if (matchFound) {
							requestOutList.add(getSvlObject(request));
							rowCount++;
						}
						// The flag ends only the outer loop over directory numbers; the remaining
						// properties of the current number are still processed.
						if (rowCount >= pReqMaxNum) {
							moreRows = true;
						}

					}

					else if ((requestHistoryExpression != null) && (!NullConversion.isNull(lTaskID))) {
						// When no pending request is used, the task id is looked up in the history
						// table and every history row found for it is added, with no per-row
						// status or business-unit test.
						Expression expr = lHistoryExpressionBuilder.get("_requestId").equal(lTaskID);
						Vector<HistoricalProvisioningRequest> reqhistList = AbstractFactory
								.readQueryObjects(HistoricalProvisioningRequest.class, expr);
						Iterator<HistoricalProvisioningRequest> iteratorHist = reqhistList.iterator();
						while (iteratorHist.hasNext()) {
							HistoricalProvisioningRequest reqHist = iteratorHist.next();
							requestOutList.add(getSvlObject(reqHist));
							rowCount++;
						}
						if (rowCount >= pReqMaxNum) {
							moreRows = true;
						}
					}

				}
			}
			// The directory-number path ends here: the INSTANCE_ID, date, user, dealer, action and
			// data filters and START_INDEX paging below do not apply to it, and SEARCH_IS_COMPLETE
			// stays true.
			return;
		} else if (!SVLNullConversion.isNull(lStorMedNum)) {
			// search by Storage Medium Number
			if (requestExpression != null) {
				// Only one key criterion applies, checked in the order DIRNUM, STMEDNO, CO_ID,
				// CS_ID, REQUEST_ID, CS_CODE. The storage medium is matched through a join to
				// CONTR_DEVICES on the contract id, restricted to devices without a deactivation
				// date.
				Expression lDevice = eb.getTable("CONTR_DEVICES");

				expression = lDevice.getField("CONTR_DEVICES.CD_SM_NUM").equal(lStorMedNum);
				expression = (eb.get("ContractID").equal(lDevice.getField("CONTR_DEVICES.CO_ID"))).and(expression);
				expression = expression.and(lDevice.getField("CONTR_DEVICES.CD_DEACTIV_DATE").isNull());
				requestExpression = requestExpression.and(expression);
			}

			if (requestHistoryExpression != null) {
				// Same device join built on the history builder, so the condition belongs to the
				// history query.
				Expression lDevice = lHistoryExpressionBuilder.getTable("CONTR_DEVICES");

				expression = lDevice.getField("CONTR_DEVICES.CD_SM_NUM").equal(lStorMedNum);
				expression = (lHistoryExpressionBuilder.get("ContractID")
						.equal(lDevice.getField("CONTR_DEVICES.CO_ID"))).and(expression);
				expression = expression.and(lDevice.getField("CONTR_DEVICES.CD_DEACTIV_DATE").isNull());
				requestHistoryExpression = requestHistoryExpression.and(expression);
			}

		} else if (!SVLNullConversion.isNull(lCoId)) {
			// Search by ContractID
			if (requestHistoryExpression != null) {
				// The contract id is compared through the mapped ContractID attribute on both
				// tables.
				expression = lHistoryExpressionBuilder.get("ContractID").equal(lCoId);
				requestHistoryExpression = requestHistoryExpression.and(expression);
			}
			if (requestExpression != null) {
				expression = eb.get("ContractID").equal(lCoId);
				requestExpression = requestExpression.and(expression);
			}
		} else if (!SVLNullConversion.isNull(lCsId)) {
			// Search by CustomerID
			if (requestHistoryExpression != null) {
				// The customer id is reached through different attributes: _customerID on history
				// rows, the org node id on pending rows.
				expression = lHistoryExpressionBuilder.get("_customerID").equal(lCsId);
				requestHistoryExpression = requestHistoryExpression.and(expression);
			}
			if (requestExpression != null) {
				expression = eb.get("_orgNode").get("_id").equal(lCsId);
				requestExpression = requestExpression.and(expression);
			}
		} else if (!SVLNullConversion.isNull(lRequestId)) {
			// Search by RequestID
			if (requestHistoryExpression != null) {
				// Request id match on both tables.
				expression = lHistoryExpressionBuilder.get("_requestId").equal(lRequestId);
				requestHistoryExpression = requestHistoryExpression.and(expression);
			}
			if (requestExpression != null) {
				expression = eb.get("_requestId").equal(lRequestId);
				requestExpression = requestExpression.and(expression);
			}
		} else if (!SVLNullConversion.isNull(lCsCode)) {
			// Search by csCode
			if (requestHistoryExpression != null) {
				// Customer code is matched through the org node on both tables.
				expression = lHistoryExpressionBuilder.get("_orgNode").get("_custCode").equal(lCsCode);
				requestHistoryExpression = requestHistoryExpression.and(expression);
			}
			if (requestExpression != null) {
				expression = eb.get("_orgNode").get("_custCode").equal(lCsCode);
				requestExpression = requestExpression.and(expression);
			}
		} else if ((requestHistoryExpression == null) && (requestExpression == null)) {
			// Reached only when no key criterion is set; if a status condition exists, the search
			// goes on with status and the optional filters alone.
			return;
		}

		if (pInput.hasValue("INSTANCE_ID")) {
			// The instance is looked up with getAbstractDomainObjectIByID under the
			// CMS.Contract.InstanceNotFound key before its id becomes a filter.
			long id = getLongValue("INSTANCE_ID", pInput);
			// CheckRefValue
			getAbstractDomainObjectIByID(Instance.class, id, "CMS.Contract.InstanceNotFound");
			if (requestExpression != null) {
				expression = eb.get("InstanceId").equal(id);
				requestExpression = requestExpression.and(expression);
			}
			if (requestHistoryExpression != null) {
				expression = lHistoryExpressionBuilder.get("InstanceId").equal(id);
				requestHistoryExpression = requestHistoryExpression.and(expression);
			}

		}

		if (pInput.hasValue("REQUEST_ID_PUB")) // If the input has been provided, add it to the constraints
		{
			// Matches the public code of the related _request entity, the same code getSvlObject
			// writes as REQUEST_ID_PUB.
			String requestCode = getStringValue("REQUEST_ID_PUB", pInput);

			if (requestExpression != null) {
				expression = eb.get("_request").get("_requestCode").equal(requestCode);
				requestExpression = requestExpression.and(expression);
			}
			if (requestHistoryExpression != null) {
				expression = lHistoryExpressionBuilder.get("_request").get("_requestCode").equal(requestCode);
				requestHistoryExpression = requestHistoryExpression.and(expression);
			}
		}

		if (pInput.hasValue("EFFECTIVE_DATE")) {
			// Exact equality with the given date-time, not a range.
			java.util.Date effectiveDateTime = getDateTimeValue("EFFECTIVE_DATE", pInput).getDateTime();
			if (requestExpression != null) {
				expression = eb.get("_effectiveDate").equal(effectiveDateTime);
				requestExpression = requestExpression.and(expression);
			}
			if (requestHistoryExpression != null) {
				expression = lHistoryExpressionBuilder.get("_effectiveDate").equal(effectiveDateTime);
				requestHistoryExpression = requestHistoryExpression.and(expression);
			}
		}

		// Search from Action Date
		if (fromDate != null) {
			if (requestExpression != null) {

				// Both action-date bounds are inclusive, using greaterThanEqual here and
				// lessThanEqual for TO_DATE, each applied to the toDate() form of _actionDate.
				expression = (eb.get("_actionDate").toDate()).greaterThanEqual(fromDate.getDate());
				requestExpression = requestExpression.and(expression);
			}

			if (requestHistoryExpression != null) {
				expression = (lHistoryExpressionBuilder.get("_actionDate").toDate())
						.greaterThanEqual(fromDate.getDate());
				requestHistoryExpression = requestHistoryExpression.and(expression);
			}
		}
		// Search to Action Date
		if (toDate != null) {
			if (requestExpression != null) {
				expression = (eb.get("_actionDate").toDate()).lessThanEqual(toDate.getDate());
				requestExpression = requestExpression.and(expression);
			}

			if (requestHistoryExpression != null) {
				expression = (lHistoryExpressionBuilder.get("_actionDate").toDate()).lessThanEqual(toDate.getDate());
				requestHistoryExpression = requestHistoryExpression.and(expression);
			}
		}

		// Search by User
		if (user != null) {
			if (requestExpression != null) {
				// USERID is addressed as a raw column through getField, not as a mapped attribute.
				expression = eb.getField("USERID").equal(user);
				requestExpression = requestExpression.and(expression);
			}
			if (requestHistoryExpression != null) {
				expression = lHistoryExpressionBuilder.getField("USERID").equal(user);
				requestHistoryExpression = requestHistoryExpression.and(expression);
			}
		}

		// Search by Sales Partner
		if (dealerId != 0) {
			if (requestExpression != null) {
				// The sales partner is matched on the request's contract.
				expression = eb.get("_contract").get("DEALER_ID").equal(dealerId);
				requestExpression = requestExpression.and(expression);
			}
			if (requestHistoryExpression != null) {
				expression = lHistoryExpressionBuilder.get("_contract").get("DEALER_ID").equal(dealerId);
				requestHistoryExpression = requestHistoryExpression.and(expression);
			}
		}

		// Search By Activity
		if (!NullConversion.isNull(actionId)) {
			// The pending condition is built once and reused; the history side needs its own
			// builder, so its condition is built inline.
			expression = eb.get("_actionId").equal(actionId);
			if (requestExpression != null) {
				requestExpression = requestExpression.and(expression);
			}
			if (requestHistoryExpression != null) {
				requestHistoryExpression = requestHistoryExpression.and(lHistoryExpressionBuilder.get("_actionId").equal(actionId));
			}
		}

		// Search By Reference DATA_1
		if (!NullConversion.isNull(data1)) {
			// DATA_1, DATA_2 and DATA_3 each add an exact string match only when provided.
			expression = eb.get("_data1").equal(data1);
			if (requestExpression != null) {
				requestExpression = requestExpression.and(expression);
			}
			if (requestHistoryExpression != null) {
				requestHistoryExpression = requestHistoryExpression.and(lHistoryExpressionBuilder.get("_data1").equal(data1));
			}
		}

		// Search By Reference DATA_2
		if (!NullConversion.isNull(data2)) {
			expression = eb.get("_data2").equal(data2);
			if (requestExpression != null) {
				requestExpression = requestExpression.and(expression);
			}
			if (requestHistoryExpression != null) {
				requestHistoryExpression = requestHistoryExpression.and(lHistoryExpressionBuilder.get("_data2").equal(data2));
			}
		}

		// Search By Reference DATA_3
		if (!NullConversion.isNull(data3)) {
			expression = eb.get("_data3").equal(data3);
			if (requestExpression != null) {
				requestExpression = requestExpression.and(expression);
			}
			if (requestHistoryExpression != null) {
				requestHistoryExpression = requestHistoryExpression.and(lHistoryExpressionBuilder.get("_data3").equal(data3));
			}
		}
		// START_INDEX was read unconditionally; its null marker is mapped to offset 0.
		if (NullConversion.isNull(startIndex))
			startIndex = 0;

		if (requestExpression != null) {
			// refreshIdentityMapResult makes the returned objects take the database values even
			// when they are already cached.
			ReadAllQuery raq = new ReadAllQuery(ProvisioningRequest.class, requestExpression);
			raq.refreshIdentityMapResult();
			eb = new ExpressionBuilder();
			// _request is joined into the same select, so getSvlObject can read its code without a
			// separate read per row.
			Expression requestJoinRead = eb.get("_request");
			raq.addJoinedAttribute(requestJoinRead);
			if (orderActionDate == 'a')
				raq.addAscendingOrdering("_actionDate");
			else if (orderActionDate == 'd')
				raq.addDescendingOrdering("_actionDate");

			// Paging fetches one row more than the page: START_INDEX 20 and SRCH_COUNT 10 give
			// first result 20 and max rows 31, up to 11 rows, and the 11th only signals that more
			// exist.
			raq.setFirstResult(startIndex);
			raq.setMaxRows(startIndex + pReqMaxNum + 1);
			OracleRowNumRedirector.setRedirector(raq);

			reqList = AbstractFactory.readQueryObjects(raq);
		}

		if (requestHistoryExpression != null) {
			// The history query gets the same ordering and the same START_INDEX paging, but no
			// identity-map refresh.
			ReadAllQuery raq = new ReadAllQuery(HistoricalProvisioningRequest.class, requestHistoryExpression);

			Expression requestJoinRead = lHistoryExpressionBuilder.get("_request");
			raq.addJoinedAttribute(requestJoinRead);
			if (orderActionDate == 'a')
				raq.addAscendingOrdering("_actionDate");
			else if (orderActionDate == 'd')
				raq.addDescendingOrdering("_actionDate");

			raq.setFirstResult(startIndex);
			raq.setMaxRows(startIndex + pReqMaxNum + 1);
			OracleRowNumRedirector.setRedirector(raq);
			histList = AbstractFactory.readQueryObjects(raq);
		}
		// rowCount restarts at 0 and is shared by both loops, so history rows only fill what
		// pending rows left; with SRCH_COUNT 10 and 7 pending rows, at most 3 history rows are
		// added.
		rowCount = 0;
		if (reqList != null) {
			Iterator<ProvisioningRequest> iterator = reqList.iterator();
			while (iterator.hasNext() && (rowCount < pReqMaxNum)) {
				ProvisioningRequest request = iterator.next();
				SVLObject reqObj = getSvlObject(request);
				requestOutList.add(reqObj);
				rowCount++;
			}
			// Incomplete only when the page is full and an extra row was fetched; exactly
			// pReqMaxNum rows and no more keep the flag true.
			if ((rowCount >= pReqMaxNum) && (iterator.hasNext() == true)) {
				pOutput.setValue("SEARCH_IS_COMPLETE", false);
			}
		}

		if (histList != null) {
			Iterator<HistoricalProvisioningRequest> iteratorHist = histList.iterator();
			while (iteratorHist.hasNext() && (rowCount < pReqMaxNum)) {
				HistoricalProvisioningRequestI reqHist = iteratorHist.next();
				SVLObject reqObj = getSvlObject(reqHist);
				requestOutList.add(reqObj);
				rowCount++;
			}
			// When pending rows already filled the page, this loop adds nothing, and any history
			// row at all marks the result incomplete.
			if ((rowCount >= pReqMaxNum) && (iteratorHist.hasNext() == true)) {
				pOutput.setValue("SEARCH_IS_COMPLETE", false);
			}
		}

	}

	/*
	 * getSvlObject.
	 * 
	 * @param request - the pending provisioning request
	 * 
	 * @return the request as SVLObject
	 */
	protected SVLObject getSvlObject(ProvisioningRequest request) {
		/* create and return SVLObject */
		SVLObject reqObj = xfactory.createSVLObject();
		// Copies a pending request into the row layout shared with the history overload; here
		// RE_REQUEST is the request's own id from getIDI.
		reqObj.setValue("RE_REQUEST", request.getIDI());
		reqObj.setValue("RE_STATUS", request.getStatusI());
		long lCreationDate = request.getCreationDateI();
		// Null dates are written as the empty _svlDateTimeNull rather than left unset, so
		// RE_INS_DATE and RE_ACT_DATE are set on every row.
		if (NullConversion.isNull(lCreationDate))
			reqObj.setValue("RE_INS_DATE", _svlDateTimeNull);

		else {
			SVLDateTime creationDateTime = xfactory.createSVLDateTime(lCreationDate);
			reqObj.setValue("RE_INS_DATE", creationDateTime);
		}
		long lActionDateI = request.getActionDateI();

		if (NullConversion.isNull(lActionDateI))
			reqObj.setValue("RE_ACT_DATE", _svlDateTimeNull);
		else {
			SVLDateTime actionDateTime = xfactory.createSVLDateTime(lActionDateI);
			reqObj.setValue("RE_ACT_DATE", actionDateTime);
		}
		// PUBKEY
		ContractI contract = request.getContractI();
		// Contract and customer keys are written only when the relation exists; otherwise the row
		// has no CO_ID or CS_ID fields.
		if (contract != null) {
			reqObj.setValue("CO_ID", contract.getIDI());
			reqObj.setValue("CO_ID_PUB", contract.getPublicKeyI());
		}
		OrgNodeI customer = request.getOrgNodeI();
		if (customer != null) {
			reqObj.setValue("CS_ID", customer.getIDI());
			reqObj.setValue("CS_ID_PUB", customer.getPublicKeyI());
			reqObj.setValue("CS_CODE", customer.getCustCodeI());
		}
		reqObj.setValue("RE_PRIO", request.getPriorityI());
		reqObj.setValue("RE_AL", request.isAlternateLineI());
		reqObj.setValue("RE_PARENT", request.getParentRequestI());
		RequestActionI requestAction = request.getRequestActionI();
		reqObj.setValue("RE_REF_TEXT", requestAction.getRequestActionDescrI());
		// Rating and provisioning flags are written only for pending requests; the history
		// overload sets no such fields.
		reqObj.setValue("RATING_FLAG", request.getRatingFlagI());
		reqObj.setValue("PROVISIONING_FLAG", request.getProvisioningFlagI());
		reqObj.setValue("ACTION_ID", (long) request.getActionIDI());
		reqObj.setValue("DATA_1", request.getData1());
		reqObj.setValue("DATA_2", request.getData2());
		reqObj.setValue("DATA_3", request.getData3());
		if (request.getInstance() != null)
			reqObj.setValue("INSTANCE_ID", request.getInstance().getId());
		// The effective date is passed to setCAASTimeValue as its getTime() value rather than as
		// an SVLDateTime.
		if (!NullConversion.isNull(request.getEffectiveDate())) {
			setCAASTimeValue("EFFECTIVE_DATE", reqObj, request.getEffectiveDate().getTime());

		}

		if (request.getRequest() != null) {
			// The related request is cast to ProvisioningRequestBase to read its public code, the
			// value the REQUEST_ID_PUB filter compares against.
			reqObj.setValue("REQUEST_ID_PUB", ((ProvisioningRequestBase) request.getRequest()).getCode());

		}
		// Written as GMDEXT_TASK only when the flag is not the null marker.
		String onlineChargingFlag = request.getOnlineChargingFlag();
		if (!NullConversion.isNull(onlineChargingFlag)) {
			reqObj.setValue("GMDEXT_TASK", onlineChargingFlag);
		}

		return reqObj;
	}

	/*
	 * getSvlObject.
	 * 
	 * @param reqHist - the historical provisioning request
	 * 
	 * @return the historical request as SVLObject
	 */
	protected SVLObject getSvlObject(HistoricalProvisioningRequestI reqHist) {
		/* create and return SVLObject */
		SVLObject reqObj = xfactory.createSVLObject();

		// Here RE_REQUEST comes from getRequestI, not from getIDI as in the pending overload.
		reqObj.setValue("RE_REQUEST", reqHist.getRequestI());
		reqObj.setValue("RE_STATUS", reqHist.getStatusI());
		long lCreationDateI = reqHist.getCreationDateI();
		if (NullConversion.isNull(lCreationDateI))
			reqObj.setValue("RE_INS_DATE", _svlDateTimeNull);
		else {
			SVLDateTime creationDateTime = xfactory.createSVLDateTime(lCreationDateI);
			reqObj.setValue("RE_INS_DATE", creationDateTime);
		}

		long lActionDateI = reqHist.getActionDateI();
		if (NullConversion.isNull(lActionDateI))
			reqObj.setValue("RE_ACT_DATE", _svlDateTimeNull);

		else {
			SVLDateTime actionDateTime = xfactory.createSVLDateTime(lActionDateI);
			reqObj.setValue("RE_ACT_DATE", actionDateTime);
		}

		// PUBKEY
		ContractI contract = reqHist.getContractI();
		if (contract != null) {
			reqObj.setValue("CO_ID", contract.getIDI());
			reqObj.setValue("CO_ID_PUB", contract.getPublicKeyI());
		}

		OrgNodeI orgNode = reqHist.getOrgNodeI();
		if (orgNode != null) {
			reqObj.setValue("CS_ID", orgNode.getIDI());
			reqObj.setValue("CS_ID_PUB", orgNode.getPublicKeyI());
			reqObj.setValue("CS_CODE", orgNode.getCustCodeI());
		}

		reqObj.setValue("RE_PRIO", reqHist.getPriorityI());
		reqObj.setValue("RE_AL", reqHist.isAlternateLineI());
		reqObj.setValue("RE_PARENT", reqHist.getParentRequestI());
		RequestActionI requestAction = reqHist.getRequestActionI();
		// The action description is written only when a request action exists.
		if (requestAction != null) {
			reqObj.setValue("RE_REF_TEXT", requestAction.getRequestActionDescrI());
		}
		// The remaining fields are read from the concrete HistoricalProvisioningRequest, so the
		// argument has to be that class at runtime or the cast throws ClassCastException; execute
		// only passes such objects.
		reqObj.setValue("ACTION_ID", (long) ((HistoricalProvisioningRequest) reqHist).getActionIDI());
		reqObj.setValue("DATA_1", ((HistoricalProvisioningRequest) reqHist).getData1());
		reqObj.setValue("DATA_2", ((HistoricalProvisioningRequest) reqHist).getData2());
		reqObj.setValue("DATA_3", ((HistoricalProvisioningRequest) reqHist).getData3());
		if (((HistoricalProvisioningRequest) reqHist).getInstance() != null)
			reqObj.setValue("INSTANCE_ID", ((HistoricalProvisioningRequest) reqHist).getInstance().getId());
		if (!NullConversion.isNull(((HistoricalProvisioningRequest) reqHist).getEffectiveDate())) {
			setCAASTimeValue("EFFECTIVE_DATE", reqObj,
					((HistoricalProvisioningRequest) reqHist).getEffectiveDate().getTime());

		}

		// Public request code, read only when a related request exists.
		if (((HistoricalProvisioningRequest) reqHist).getRequest() != null) {
			reqObj.setValue("REQUEST_ID_PUB", ((HistoricalProvisioningRequest) reqHist).getRequest().getCode());
		}
		return reqObj;
	}
}
