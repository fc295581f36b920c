/*
 * Turns a request input into a billing request or into customer-collection entries, and writes one
 * result object per customer to the output. createBillingRequest fills a BillingProcessInformation
 * and branches on the request sub-type. Bill-cycle requests skip customer handling. Other
 * sub-types run processInputCustomers, which loads customer details, rejects acknowledgement
 * requests that name hierarchy members, filters by business-unit permission, pending regular
 * collections and hierarchy conflicts, and reports customers not found. The request is persisted
 * only if some customer succeeded or none were processed, and it is deleted otherwise.
 * createCustomerCollections reuses the same customer processing, and writeBillingRequest restarts
 * or stops an existing request.
 */
package com.welroro.cms.billing.service.impl;

import com.welroro.Billing.bscs_core.BillCycle;
import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.SystemConfiguration;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.reg.Registry;
import com.welroro.ccb.func.reg.RegistryEntry;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cms.billing.domain.BillingProcess;
import com.welroro.cms.billing.domain.BillingProcessCustomer;
import com.welroro.cms.billing.domain.BillingProcessCustomerDetails;
import com.welroro.cms.billing.domain.BillingProcessInformation;
import com.welroro.cms.billing.domain.CustomerCollection;
import com.welroro.cms.billing.domain.CustomerCollection.CustomerCollectionPurposeMode;
import com.welroro.cms.billing.service.BillingProcessMode;
import com.welroro.cms.billing.service.BillingProcessStatus;
import com.welroro.cms.billing.service.GsrPurpose;
import com.welroro.cms.billing.service.RequestSubType;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.stereotype.Component;

@Component
public class BillingRequestHandler extends AbstractBillingProcessHandler {
    /**
     * Error key raised by checkCustomerDetails when an acknowledgement is requested for one or
     * more hierarchy members; the message argument is their comma-separated public keys.
     */
    protected static final String ERROR_NO_CUSTOMER_REQUEST_CREATED_FOR_LARGE_ACCOUNT_MEMBER = "CMS.Billing.NoCustomerRequestCreatedForLargeAccountMember";
    /**
     * Key looked up in the factory context map by setCallingProcess; its value is compared with
     * the registry setting read by getCallingProcess.
     */
    private static final Object BILLING_SERVICE_PROCESS = "PROCESS";
    /**
     * Static cache shared by every instance, filled on the first call to getCallingProcess and
     * never cleared.
     */
    private static String _callingProcess;

    /**
     * Reads the registry only while the cache is null; a missing entry caches an empty string, so
     * later calls return it without asking the registry again.
     */
    private String getCallingProcess() {
        if (_callingProcess == null) {
            RegistryEntry entry = Registry.getInstance().getEntry("/CMS Settings/BillingService/CallingProcess");
            _callingProcess = (entry == null) ? "" : entry.getValue();
        }
        return _callingProcess;
    }

    /**
     * Fills the common fields first, because the sub-type branches read the period end date,
     * simulation and information flags set there. It persists the request only when
     * canCreateBillingRequest allows it, and throws if no STATUS ends up on the output.
     */
    public void createBillingRequest(SVLObject pInput, SVLObject pOutput) {
        BillingProcessInformation billingProcessInformation =
            createObject(BillingProcessInformation.class);

        populateBillingProcessInformationForBillingRequest(pInput, billingProcessInformation);

        // Stays empty for bill-cycle requests, which makes canCreateBillingRequest return true and
        // RESULT_LIST an empty list.
        SVLObjectList processedCustomers = xfactory.createSVLObjectList();
        RequestSubType requestSubType = getBillingProcessRequestSubType(pInput);

        if (requestSubType == RequestSubType.BILL_CYCLE) {
            populateBillingProcessInformationForBillCycleRequest(billingProcessInformation, pInput,
                    requestSubType);
        } else {
            populateBillingProcessInformationForNonBillCycleRequest(billingProcessInformation, pInput,
                    requestSubType);
            processedCustomers = processInputCustomers(billingProcessInformation, pInput);
        }

        // On success the customers are created before the process, and the notification and output
        // both use the sequence number of the same information object.
        if (canCreateBillingRequest(processedCustomers)) {
            setCallingProcess(billingProcessInformation, pInput);
            createBillingProcessCustomers(billingProcessInformation, processedCustomers);
            createBillingProcess(billingProcessInformation);
            sendNotificationRecord(billingProcessInformation.getSequenceNumber(),
                    GsrPurpose.getGsrPurpose(BillingProcessMode.fromRequestSubType(requestSubType)),
                    getGsrRoutingPriority(requestSubType),
                    (short) 73);
            pOutput.setValue("BILLING_REQUEST_NUMBER",
                    billingProcessInformation.getSequenceNumber());
            setBillingProcessStatus(pOutput, BillingProcessStatus.INITIAL);
        } else {
            // Discards the information object when every customer failed; STATUS is then normally
            // unset, so checkBillingProcessStatus throws.
            billingProcessInformation.delete();
        }

        checkBillingProcessStatus(pOutput);
        // Set only after the status check, so a request that throws returns no result list.
        pOutput.setValue("RESULT_LIST", processedCustomers);
    }

    /**
     * Loads the request by BILLING_REQUEST_NUMBER for update, failing with
     * CMS.Billing.BillRequestNotFound if it is missing, then restarts or stops it according to the
     * STOP flag.
     */
    public void writeBillingRequest(SVLObject pInput) {
        long request = pInput.getLongValue("BILLING_REQUEST_NUMBER");
        BillingProcessInformation billingProcessInformation = getByIdForUpdate(BillingProcessInformation.class,
                "CMS.Billing.BillRequestNotFound", new Serializable[] {request});
        BillingProcess billingProcess = billingProcessInformation.getBillingProcess();
        // Switches to the update instance unless the loaded process is already a clone for update,
        // so restartStopRequest always receives an updatable object.
        billingProcess = !billingProcess.isCloneForUpdate() ? (BillingProcess) billingProcess
                .getInstanceForUpdate() : billingProcess;
        restartStopRequest(billingProcess, request, billingProcessInformation.getBillingMode(),
                pInput.getBooleanValue("STOP"));
    }

    /**
     * True only when COLLECT_IND is set and the sub-type is ON_DEMAND; processCustomerDetails uses
     * it to choose the success message.
     */
    public boolean isCustomerCollectionRequest(SVLObject pInput) {
        return pInput.getBooleanValue("COLLECT_IND")
                && RequestSubType.ON_DEMAND == RequestSubType.get(pInput
                        .getCharValue("REQUEST_SUB_TYPE"));
    }

    /**
     * STATUS is written by setBillingProcessStatus on the success paths, so its absence means no
     * request or collection was created.
     */
    private void checkBillingProcessStatus(SVLObject pOutput) {
        if (!pOutput.isAttributeSet("STATUS")) {
            throw new ComponentException("CMS.Billing.NoNewRequestCreated", new Object[] {
                    "None of specified list members has passed validity checks"});
        }
    }

    /**
     * Sets the fields shared by every billing request; the bill-cycle branch later reads the
     * simulation and information flags set here.
     */
    private void populateBillingProcessInformationForBillingRequest(SVLObject pInput,
            BillingProcessInformation pBillingProcessInformation) {
        populatePeriodEndDate(pInput, pBillingProcessInformation);
        pBillingProcessInformation.setReferenceDate(getReferenceDate(pInput));
        pBillingProcessInformation.setPostingPeriod(getPostingPeriod(pInput));
        pBillingProcessInformation.setForceInvoiceGeneration(isInvoiceForwardingDisabled(pInput));
        pBillingProcessInformation.setSimulation(isSimulation(pInput));
        pBillingProcessInformation.setInformation(isInformation(pInput));
    }

    /**
     * A null period end date defaults to the current server time. For on-demand requests the value
     * is then passed through ServerTime.trim before it is stored.
     */
    private void populatePeriodEndDate(SVLObject pInput, BillingProcessInformation pBillingProcessInformation) {
        Date periodEndDate = getPeriodEndDate(pInput);
        if (NullConversion.isNull(periodEndDate)) {
            periodEndDate = ServerTime.getCurrentTime();
        }
        if (isOnDemandBillingRequest(pInput)) {
            periodEndDate = ServerTime.trim(periodEndDate);
        }
        pBillingProcessInformation.setPeriodEndDate(periodEndDate);
    }

    /**
     * Creates a billing process customer only for results marked SUCCESS, reloading each customer
     * by CS_ID and linking its update clone.
     */
    private void createBillingProcessCustomers(BillingProcessInformation pBillingProcessInformation,
            SVLObjectList pProcessedCustomers) {
        for (SVLObject result : pProcessedCustomers) {
            if (result.getBooleanValue("SUCCESS")) {
                OrgNode customer = getById(OrgNode.class, "CMS.RC6701",
                        new Serializable[] {result.getLongValue("CS_ID")});
                createBillingProcessCustomer(pBillingProcessInformation,
                        (OrgNode) customer.getCloneForUpdate());
            }
        }
    }

    /**
     * An empty list means no customer processing took place (bill-cycle requests), which is
     * allowed; otherwise one success is enough. Example: results [false, true] give true, and
     * [false, false] give false.
     */
    private boolean canCreateBillingRequest(SVLObjectList pCustomersResults) {
        if (pCustomersResults.isEmpty()) {
            return true;
        }
        for (SVLObject customerResult : pCustomersResults) {
            if (customerResult.getBooleanValue("SUCCESS")) {
                return true;
            }
        }
        return false;
    }

    /**
     * The acknowledgement flag is taken from the input unchanged here, unlike bill-cycle requests;
     * a bill cycle is linked only if the input names one.
     */
    private void populateBillingProcessInformationForNonBillCycleRequest(
            BillingProcessInformation pBillingProcessInformation, SVLObject pInput,
            RequestSubType pRequestSubType) {
        pBillingProcessInformation.setBillingMode(BillingProcessMode.fromRequestSubType(pRequestSubType)
                .getValue());
        pBillingProcessInformation.setAcknowledgement(isAcknowledgement(pInput));
        BillCycle billCycle = getBillCycle(pInput);
        if (billCycle != null) {
            pBillingProcessInformation.setBillCycle((BillCycle) billCycle.getCloneForUpdate());
        }
    }

    /**
     * Bill-cycle requests never carry an acknowledgement: a true input value is logged and
     * overridden with false.
     */
    private void populateBillingProcessInformationForBillCycleRequest(
            BillingProcessInformation pBillingProcessInformation, SVLObject pInput,
            RequestSubType pRequestSubType) {
        pBillingProcessInformation.setBillingMode(BillingProcessMode.fromRequestSubType(pRequestSubType)
                .getValue());
        if (isAcknowledgement(pInput)) {
            LOGGER
                    .warning("Acknowledgement indicator may not be true for a bill cycle request - implicitly setting its value false and continuing ...");
            pBillingProcessInformation.setAcknowledgement(false);
        }
        BillCycle billCycle = getBillCycle(pInput);
        if (billCycle != null) {
            pBillingProcessInformation.setBillCycle((BillCycle) billCycle.getCloneForUpdate());
            // The last-billed-date check runs only for real runs, not for simulation or
            // information runs. It relies on those flags having already been set by
            // populateBillingProcessInformationForBillingRequest.
            if (!pBillingProcessInformation.getSimulation() && !pBillingProcessInformation.getInformation()) {
                _billingProcessServiceValidation.checkForPeriodEndDateBeforeLastBilledDate(
                        billCycle.getBillCycleIdI(), pBillingProcessInformation.getPeriodEndDate());
            }

        }
    }

    /**
     * Uses the information object only as a holder for dates, bill cycle and mode during customer
     * processing. Each successful customer without an existing collection entry gets one, and
     * customers that already have one are turned into failures.
     */
    public void createCustomerCollections(SVLObject pInput, SVLObject pOutput) {
        BillingProcessInformation billProcessInformation = new BillingProcessInformation();
        populateBillingProcessInformationForCustomerCollections(pInput, billProcessInformation);
        SVLObjectList processedCustomers = processInputCustomers(billProcessInformation, pInput);
        for (SVLObject processedCustomer : processedCustomers) {
            if (processedCustomer.getBooleanValue("SUCCESS")) {
                Long customerId = processedCustomer.getLongValue("CS_ID");
                // A non-null lookup means the customer is already collected, so the success result
                // is downgraded rather than creating a second entry.
                if (AbstractFactory.getObjectFromID(CustomerCollection.class, new Serializable[] {
                    customerId}) == null) {
                    createCustomerCollection(getCustomerCollectionPurposeMode(pInput),
                            billProcessInformation, customerId);
                    // Set on every new collection entry, so STATUS is present if at least one
                    // entry was created.
                    setBillingProcessStatus(pOutput, BillingProcessStatus.INITIAL);
                } else {
                    processedCustomer.setValue("SUCCESS", false);
                    processedCustomer.setValue("RESPONSE", "Already in Customer Collection.");
                }
            }
        }
        checkBillingProcessStatus(pOutput);
        // Reports 0 because no billing process or sequence number is created on this path.
        pOutput
                .setValue(
                        "BILLING_REQUEST_NUMBER",
                        0L);
        pOutput.setValue("RESULT_LIST", processedCustomers);
    }

    /**
     * Builds the information object used by createCustomerCollections, with the same period end
     * date rules as a billing request.
     */
    private void populateBillingProcessInformationForCustomerCollections(SVLObject pInput,
            BillingProcessInformation pBillingProcessInformation) {
        populatePeriodEndDate(pInput, pBillingProcessInformation);
        pBillingProcessInformation.setReferenceDate(getReferenceDate(pInput));
        BillCycle billCycle = getBillCycle(pInput);
        if (billCycle != null) {
            pBillingProcessInformation.setBillCycle((BillCycle) billCycle.getCloneForUpdate());
        }
        RequestSubType requestSubType = getBillingProcessRequestSubType(pInput);
        // Only ON_DEMAND and IMMEDIATE set a billing mode; any other sub-type leaves it unset.
        if (requestSubType == RequestSubType.ON_DEMAND) {
            pBillingProcessInformation.setBillingMode(BillingProcessMode.ON_DEMAND.getValue());
        } else if (requestSubType == RequestSubType.IMMEDIATE) {
            pBillingProcessInformation.setBillingMode(BillingProcessMode.IMMEDIATE.getValue());
        }
    }

    /**
     * Simulation takes precedence over information, and REG is used when neither flag is set.
     */
    private CustomerCollection.CustomerCollectionPurposeMode getCustomerCollectionPurposeMode(SVLObject pInput) {
        CustomerCollectionPurposeMode requestPurpose = CustomerCollection.CustomerCollectionPurposeMode.REG;
        if (isSimulation(pInput)) {
            requestPurpose = CustomerCollection.CustomerCollectionPurposeMode.SIM;
        } else if (isInformation(pInput)) {
            requestPurpose = CustomerCollection.CustomerCollectionPurposeMode.INF;
        }
        return requestPurpose;
    }

    /**
     * Runs the customer pipeline: load details, reject acknowledgement for hierarchy members,
     * validate each customer, build the result list, then add failures for input customers that
     * had no details row.
     */
    private SVLObjectList processInputCustomers(BillingProcessInformation pBillingProcessInformation,
            SVLObject pInput) {
        Set<OrgNode> inputCustomers = getInputCustomers(pInput);
        String billCycleId = null;
        // Without a bill cycle the id stays null for the details query.
        if (!NullConversion.isNull(pBillingProcessInformation.getBillCycle())) {
            billCycleId = pBillingProcessInformation.getBillCycle().getBillCycleIdI();
        }

        List<BillingProcessCustomerDetails> customerDetails = _billingProcessDao.getCustomerDetails(
                inputCustomers, pBillingProcessInformation.getPeriodEndDate(), billCycleId,
                SystemConfiguration.getCdrMaxAge());

        // Runs before any per-customer result is recorded, so a hierarchy member with
        // acknowledgement aborts the whole request.
        checkCustomerDetails(customerDetails, pInput);
        Map<Long, SVLObject> processedCustomerDetails = processCustomerDetails(customerDetails,
                pBillingProcessInformation, pInput);
        SVLObjectList resultList = createCustomerResultList(processedCustomerDetails);
        // Input customers missing from the details map get a not-found failure appended to the
        // list.
        reportUnhandledInputCustomers(resultList, inputCustomers, processedCustomerDetails.keySet());
        return resultList;
    }

    /**
     * Collects the public key of every hierarchy member when acknowledgement is requested and
     * throws once with all of them. Example: members with keys A and B produce the argument "A,
     * B".
     */
    private void checkCustomerDetails(List<BillingProcessCustomerDetails> pCustomerDetails, SVLObject pInput) {
        boolean largeAccountMemberFound = false;
        StringBuilder stringBuilder = new StringBuilder();
        for (BillingProcessCustomerDetails customerDetails : pCustomerDetails) {
            OrgNode customer = getById(OrgNode.class, "CMS.RC6701",
                    new Serializable[] {customerDetails.getCustomerId()});
            if (customer.isHierarchyMember() && isAcknowledgement(pInput)) {
                if (largeAccountMemberFound) {
                    stringBuilder.append(", ");
                }
                stringBuilder.append(customer.getPublicKey());
                largeAccountMemberFound = true;
            }
        }
        if (largeAccountMemberFound) {
            throw new ComponentException(ERROR_NO_CUSTOMER_REQUEST_CREATED_FOR_LARGE_ACCOUNT_MEMBER,
                    new Object[] {stringBuilder.toString()});
        }
    }

    /**
     * Records one result per customer id in this order of checks: business-unit permission, then a
     * pending REG collection entry for real runs, then hierarchy conflicts, and finally
     * acceptance. A later result for the same id replaces the earlier one.
     */
    private Map<Long, SVLObject> processCustomerDetails(List<BillingProcessCustomerDetails> pCustomerDetailsList,
            BillingProcessInformation pBillingProcessInformation, SVLObject pInput) {
        Map<Long, SVLObject> processedCustomerDetails = new HashMap<>();
        Set<String> acceptedCustomerCodes = new HashSet<>();
        Map<String, Long> acceptedHierarchyMembers = new HashMap<>();
        for (BillingProcessCustomerDetails customerDetails : pCustomerDetailsList) {
            OrgNode customer = getById(OrgNode.class, "CMS.RC6701",
                    new Serializable[] {customerDetails.getCustomerId()});
            if (CMSUser.getCMSUser().isAssignedToBusinessUnit(customer.getBusinessUnitId())) {
                // Simulation and information runs skip the pending-collection check, so they can
                // include customers with a pending regular collection entry.
                if (!(pBillingProcessInformation.getSimulation() || pBillingProcessInformation
                        .getInformation())) {
                    CustomerCollection customerCollection = getById(
                            CustomerCollection.class, new Serializable[] {customerDetails.getCustomerId()});
                    if (customerCollection != null
                                    && CustomerCollectionPurposeMode.REG.name().equals(
                                            customerCollection.getRequestPurpose())) {
                        String message = "Pending regular request found in customer collection table";
                        addCustomerDetailsProcessingResult(processedCustomerDetails, customer, message, false);
                        continue;
                    }
                }
                // A hierarchy member rejected here already has its failure recorded by
                // isHierarchyCustomerProcessed, so the loop moves on.
                if (customer.isHierarchyMember()) {
                    if (isHierarchyCustomerProcessed(customer, acceptedHierarchyMembers, acceptedCustomerCodes,
                            processedCustomerDetails)) {
                        continue;
                    }
                }
                // Chooses the message by isCustomerCollectionRequest; both outcomes are successes.
                String resultMessage = isCustomerCollectionRequest(pInput) ? "Stored in Customer Collection."
                        : "Is part of the new request.";
                addCustomerDetailsProcessingResult(processedCustomerDetails, customer, resultMessage, true);
            } else {
                String message = "User has no permission for business unit " + customer.getBusinessUnitId();
                addCustomerDetailsProcessingResult(processedCustomerDetails, customer, message, false);
            }
        }
        return processedCustomerDetails;
    }

    /**
     * Returns true when the customer was rejected. A customer is rejected if any ancestor was
     * already accepted, or if a member with the same root was already accepted, in which case that
     * member is rejected too. Example: under root R, accepting A stores R to A; B then finds R and
     * fails both A and B. A is kept in both collections, so a third member C under R also fails.
     */
    private boolean isHierarchyCustomerProcessed(OrgNode pCustomer,
            Map<String, Long> pAcceptedHierarchyMembers, Set<String> pAcceptedCustomerCodes,
            Map<Long, SVLObject> pCustomerDetails) {
        if (isParentNodeProcessed(pAcceptedCustomerCodes, pCustomer)) {
            String message = "Another Large account member with higher level found";
            addCustomerDetailsProcessingResult(pCustomerDetails, pCustomer, message, false);
            return true;
        }
        // Members are grouped by their root customer code.
        Long acceptedMemberId = pAcceptedHierarchyMembers.get(getRootCustomerCode(pCustomer));
        if (acceptedMemberId != null) {
            String message = "Another Large account member of same level found";
            addCustomerDetailsProcessingResult(pCustomerDetails, pCustomer, message, false);
            rejectAcceptedHierarchyMember(pCustomerDetails, acceptedMemberId, message);
            return true;
        }
        // Records the code for ancestor checks and the id for same-root checks of later members.
        pAcceptedCustomerCodes.add(pCustomer.getCustCodeI());
        pAcceptedHierarchyMembers.put(getRootCustomerCode(pCustomer), pCustomer.getCustomerIdI());
        return false;
    }

    /**
     * The accepted member's result is always in the map, because the caller stores a success
     * result right after acceptance; this flips it to a failure.
     */
    private void rejectAcceptedHierarchyMember(Map<Long, SVLObject> pProcessedCustomerDetails,
            Long pAcceptedMemberId, String pMessage) {
        SVLObject acceptedMemberInfo = pProcessedCustomerDetails.get(pAcceptedMemberId);
        acceptedMemberInfo.setValue("SUCCESS", false);
        acceptedMemberInfo.setValue("RESPONSE", pMessage);
    }

    /**
     * A customer without a root is treated as its own root.
     */
    private String getRootCustomerCode(OrgNode pCustomer) {
        OrgNodeI rootCustomer = pCustomer.getRoot();
        return rootCustomer == null ? pCustomer.getCustCodeI() : rootCustomer.getCustCodeI();
    }

    /**
     * Walks up the parent chain recursively and returns true as soon as any ancestor's code is
     * among the accepted codes.
     */
    private boolean isParentNodeProcessed(Set<String> pAcceptedCustomerCodes, OrgNode pCustomer) {
        if (pCustomer.hasParentI()) {
            OrgNode customer = pCustomer.getParentI();
            if (pAcceptedCustomerCodes.contains(customer.getCustCodeI())) {
                return true;
            }
            return isParentNodeProcessed(pAcceptedCustomerCodes, customer);
        }
        return false;
    }

    /**
     * Result order follows HashMap iteration, not the input order.
     */
    private SVLObjectList createCustomerResultList(Map<Long, SVLObject> pProcessedInputCustomers) {
        SVLObjectList resultList = xfactory.createSVLObjectList();
        for (SVLObject customerProcessingResult : pProcessedInputCustomers.values()) {
            resultList.add(customerProcessingResult);
        }
        return resultList;
    }

    /**
     * Sets the process only for IMMEDIATE requests, and only when the context value equals the
     * registry setting, which is read lazily here.
     */
    private void setCallingProcess(BillingProcessInformation pBillingProcessInformation, SVLObject pInput) {
        if (getBillingProcessRequestSubType(pInput) == RequestSubType.IMMEDIATE) {
            @SuppressWarnings("unchecked")
            Map<Object, Object> contextAttributes = ServiceContext.getFactoryContext().getMap();
            String billingServiceProcess = (String) contextAttributes.get(BILLING_SERVICE_PROCESS);
            if (billingServiceProcess != null) {
                String callingProcess = getCallingProcess();
                if (billingServiceProcess.equals(callingProcess)) {
                    pBillingProcessInformation.setProcess(callingProcess);
                }
            }
        }
    }

    /**
     * The request mode is always ON_DEMAND, whatever sub-type the input gives; the purpose comes
     * from getCustomerCollectionPurposeMode.
     */
    private void createCustomerCollection(CustomerCollectionPurposeMode requestPurpose,
            BillingProcessInformation pBillProcessInformation, Long pCustomerId) {
        CustomerCollection customerCollection = createObject(CustomerCollection.class,
                new Object[] {pCustomerId});
        customerCollection.setRequestMode(BillingProcessMode.ON_DEMAND.getValue());
        customerCollection.setRequestPurpose(requestPurpose.name());
        customerCollection.setPeriodEndDate(pBillProcessInformation.getPeriodEndDate());
        customerCollection.setReferenceDate(pBillProcessInformation.getReferenceDate());
        customerCollection.setEntryDate(ServerTime.getCurrentTime());
    }

    /**
     * A new process starts with INITIAL status and is not stopped; it is linked back to the
     * information object so both refer to each other.
     */
    private void createBillingProcess(BillingProcessInformation pBillingProcessInformation) {
        BillingProcess billingProcess = createObject(BillingProcess.class,
                new Object[] {pBillingProcessInformation});
        billingProcess.setStatus(BillingProcessStatus.INITIAL.getCharCode());
        billingProcess.setStop(false);
        pBillingProcessInformation.setBillingProcess(billingProcess);
    }

    /**
     * Links the customer to the request and stamps the current server date.
     */
    private void createBillingProcessCustomer(BillingProcessInformation pBillingProcessInformation,
            OrgNode pCustomer) {
        BillingProcessCustomer billingProcessCustomer = createObject(BillingProcessCustomer.class,
                new Object[] {pBillingProcessInformation, pCustomer});
        billingProcessCustomer.setEntryDate(ServerTime.getCurrentDate());
    }

    /**
     * Uses the id sets to find input customers with no processed entry; these go straight into the
     * list, not into the map.
     */
    private void reportUnhandledInputCustomers(SVLObjectList pResultList, Set<OrgNode> pInputCustomers,
            Set<Long> pProcessedCustomers) {
        for (OrgNode customer : pInputCustomers) {
            if (!pProcessedCustomers.contains(customer.getCustomerIdI())) {
                String message = "Validity check failed: Customer NOT found in DB ";
                addCustomerToResultList(pResultList, customer, message, false);
            }
        }
    }

    private void addCustomerToResultList(SVLObjectList pResultList, OrgNode pCustomer, String pMessage,
            boolean pSuccess) {
        SVLObject svlObjectCustomer = createCustomerSVLObject(pCustomer, pMessage, pSuccess);
        pResultList.add(svlObjectCustomer);
    }

    /**
     * Keyed by customer id, so a second result for the same customer replaces the first.
     */
    private void addCustomerDetailsProcessingResult(Map<Long, SVLObject> pProcessedCustomerDetails,
            OrgNode pCustomer, String pMessage, boolean pSuccess) {
        SVLObject svlObjectCustomer = createCustomerSVLObject(pCustomer, pMessage, pSuccess);
        pProcessedCustomerDetails.put(pCustomer.getCustomerIdI(), svlObjectCustomer);
    }

    /**
     * Builds the result object; createBillingProcessCustomers and createCustomerCollections later
     * read its SUCCESS and CS_ID fields.
     */
    private SVLObject createCustomerSVLObject(OrgNode pCustomer, String pMessage, boolean pSuccess) {
        SVLObject svlObjectCustomer = xfactory.createSVLObject();
        svlObjectCustomer.setValue("CS_ID", pCustomer.getCustomerIdI());
        svlObjectCustomer.setValue("CS_ID_PUB", pCustomer.getExternalIdentifier());
        svlObjectCustomer.setValue("SUCCESS", pSuccess);
        svlObjectCustomer.setValue("RESPONSE", pMessage);
        return svlObjectCustomer;
    }
}
