package com.welroro.cms.billing.dao;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.cms.billing.domain.BillingProcess;
import com.welroro.cms.billing.domain.BillingProcessCustomerDetails;
import com.welroro.cms.billing.domain.CollectionReportContractDetail;
import com.welroro.cms.billing.domain.ContractDataDetail;

import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * This interface is the read side of billing process handling. Bill cycles are passed as strings
 * and dates as java.util.Date. getDocumentByRefNum is generic, so the caller's class argument
 * fixes the returned type and no cast is needed at the call site. The customer and contract
 * queries take a batchSize with the org nodes and dates, and this interface sets no range for it.
 */
public interface BillingProcessDao {
	
	/**
	 * To validate bill cycle
	 * 
	 * @param billCycle
	 * @return
	 */
	boolean isBillCycleValid(String billCycle);
	
	/**
	 * To retrieve real billing requests which is being in progress
	 * 
	 * @return
	 */
	List<BillingProcess> getRealBillingRequestsInProcess(String billCycle);
	
	/**
	 * To retrieve real billing requests based on criteria
	 * 
	 * @param billCycle
	 * 			Cycle code
	 * @param executionDate
	 * 			Execution date
	 * @return List of real billing requests
	 */
	List<BillingProcess> getRealBillingRequests(String billCycle, Date executionDate);

	/**
	 * To retrieve customer details
	 * 
	 * @param orgNodes
	 * @param billCloseDate
	 * @param billCycle
	 * @param batchSize
	 * @return
	 */
	List<BillingProcessCustomerDetails> getCustomerDetails(Set<OrgNode> orgNodes, Date billCloseDate, String billCycle, int batchSize);
	
	/**
	 * To retrieve contract details
	 * 
	 * @param orgNodes
	 * @param contractStates
	 * @param billCloseDate
	 * @param startBillOfThisPeriodDate
	 * @param batchSize
	 * @return
	 */
	List<ContractDataDetail> getContractDetails(Set<OrgNode> orgNodes, Set<Contract> contractStates, Date billCloseDate, Date startBillOfThisPeriodDate, int batchSize);
	

	/**
	 * To retrieve doc by comm key
	 * 
	 * @param commkey
	 * @param docType type of document
	 * @param clazz
	 * @return
	 */
	<T extends AbstractDomainObject> T getDocumentByRefNum(String commkey, String docType, Class<T> clazz);
	
	/**
	 * To retrieve collection report contract details
	 * 
	 * @param contract
	 * @param billDueDate
	 * @param invoiceDate
	 * @return
	 */
	List<CollectionReportContractDetail> getCollectionReportContractDetails(Contract contract, Date billDueDate, Date invoiceDate);
}
