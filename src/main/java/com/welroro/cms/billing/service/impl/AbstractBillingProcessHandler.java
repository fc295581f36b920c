package com.welroro.cms.billing.service.impl;

import com.welroro.Billing.bscs_core.BillCycle;
import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractType;
import com.welroro.ccb.common.soi.ExchangeFormatFactory;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.TransactionSynchronizationSupport;
import com.welroro.ccb.sfw.service.support.ServiceSupport;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cms.billing.dao.BillingProcessDao;
import com.welroro.cms.billing.domain.AbstractRequestStatus;
import com.welroro.cms.billing.service.BillingProcessServiceValidation;
import com.welroro.cms.billing.service.BillingProcessStatus;
import com.welroro.cms.billing.service.GsrPriority;
import com.welroro.cms.billing.service.GsrPurpose;
import com.welroro.cms.billing.service.RequestSubType;
import com.welroro.cms.billing.service.RequestType;
import com.welroro.udr.UDR;
import com.welroro.udr.parts.generated.GsRecordPart;

import java.io.Serializable;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.logging.Logger;

import javax.annotation.Resource;

import org.springframework.jms.core.JmsTemplate;

/**
 * Base class for handlers which read, create or update billing
 * request related entities. The handler exposes the object model
 * related properties as methods.
 */
public abstract class AbstractBillingProcessHandler extends ServiceSupport {

    protected static final Logger LOGGER = Logger.getLogger("SystemLog");

    // SOI parameter names
    protected static final String CDF_BILLING_REQUEST_NUMBER = "BILLING_REQUEST_NUMBER";
    /**
     * Keys used both to read request values and to write response values on SVLObjects.
     */
    protected static final String CDF_STATUS = "STATUS";
    protected static final String CDF_STATUS_SHORT_DESCR = "STATUS_SHORT_DESCR";
    protected static final String CDF_REQUEST_TYPE = "REQUEST_TYPE";
    protected static final String CDF_COLLECT_IND = "COLLECT_IND";
    protected static final String CDF_SIMULATION = "SIMULATION";
    protected static final String CDF_INFORMATION = "INFORMATION";
    protected static final String CDF_BILL_CYCLE = "BILL_CYCLE";
    protected static final String CDF_PERIOD_START_DATE = "PERIOD_START_DATE";
    protected static final String CDF_PERIOD_END_DATE = "PERIOD_END_DATE";
    protected static final String CDF_REFERENCE_DATE = "REFERENCE_DATE";
    protected static final String CDF_REQUEST_SUB_TYPE = "REQUEST_SUB_TYPE";
    protected static final String CDF_CUSTOMER_KEY_COLLECTION = "CUSTOMER_KEY_COLLECTION";
    protected static final String CDF_CONTRACT_KEY_COLLECTION = "CONTRACT_KEY_COLLECTION";
    protected static final String CDF_CONTRACT_TYPE_ID = "CONTRACT_TYPE_ID";
    protected static final String CDF_CS_ID = "CS_ID";
    protected static final String CDF_CS_ID_PUB = "CS_ID_PUB";
    protected static final String CDF_CO_ID = "CO_ID";
    protected static final String CDF_CO_ID_PUB = "CO_ID_PUB";
    protected static final String CDF_RESPONSE = "RESPONSE";
    protected static final String CDF_SUCCESS = "SUCCESS";
    protected static final String CDF_RESULT_LIST = "RESULT_LIST";
    protected static final String CDF_POSTING_PERIOD = "POSTING_PERIOD";
    protected static final String CDF_TWO_PHASE_BILLING = "TWO_PHASE_BILLING";
    protected static final String CDF_DISABLE_INVOICE_FORWARDING = "DISABLE_INVOICE_FORWARDING";
    protected static final String CDF_ACKNOWLEDGEMENT = "ACKNOWLEDGEMENT";
    protected static final String CDF_DOCUMENT_REF_NUM = "DOCUMENT_REF_NUM";
    protected static final String CDF_STOP = "STOP";
    protected static final String CDF_ALL_BUSINESS_UNITS = "ALL_BUSINESS_UNITS";

    /**
     * Message keys passed to ComponentException or getById.
     * ERROR_ILLEGAL_ARGUMENT_REQUEST_SUB_TYPE and the ERROR_REASON values are plain text.
     */
    protected static final String ERROR_BILL_CYCLE_NOT_FOUND = "CMS.Billing.BillcycleNotFound";
    protected static final String ERROR_CUSTOMER_NOT_FOUND = "CMS.RC6701";
    protected static final String ERROR_CONTRACT_NOT_FOUND = "CMS.RC6700";
    protected static final String ERROR_CONTRACT_TYPE_NOT_FOUND = "CMS.Contract.ContractTypeNotFound";
    protected static final String ERROR_ILLEGAL_ARGUMENT_REQUEST_SUB_TYPE = "Illegal request subtype detected";
    protected static final String ERROR_NO_NEW_REQUEST_CREATED = "CMS.Billing.NoNewRequestCreated";
    protected static final String ERROR_REASON_NO_VALID_LIST_MEMBER = "None of specified list members has passed validity checks";
    protected static final String ERROR_REASON_DOC_GENERATION_DISABLED = "Document generation is disabled for CMS";
    protected static final String ERROR_REQUEST_IS_STOPPED = "CMS.Billing.RequestIsStopped";
    protected static final String ERROR_REQUEST_IS_RESTARTED = "CMS.Billing.RequestIsRestarted";
    protected static final String ERROR_REQUEST_RESTART_FAILED = "CMS.Billing.RequestRestartFailed";
    protected static final String ERROR_BILL_REQUEST_NOT_FOUND = "CMS.Billing.BillRequestNotFound";

    protected static final ExchangeFormatFactory xfactory = ExchangeFormatFactory.instance();
    protected BillingProcessServiceValidation _billingProcessServiceValidation;
    protected BillingProcessDao _billingProcessDao;
    protected JmsTemplate _jmsTemplate;

    @Resource
    @Mandatory
    public void setBillingProcessDao(final BillingProcessDao pBillingProcessDao) {
        _billingProcessDao = pBillingProcessDao;
    }

    @Resource
    @Mandatory
    public void setCmsJmsTemplate(final JmsTemplate pJmsTemplate) {
        _jmsTemplate = pJmsTemplate;
    }

    @Resource
    @Mandatory
    public void setBillingProcessServiceValidation(
            final BillingProcessServiceValidation pBillingProcessServiceValidation) {
        _billingProcessServiceValidation = pBillingProcessServiceValidation;
    }

    /**
     * Only the first status written to an output is kept. Later calls for the same output are
     * ignored, so the earliest status set along a path is the one returned.
     */
    protected void setBillingProcessStatus(final SVLObject pOutput, final BillingProcessStatus pStatus) {

        if (!pOutput.isAttributeSet(CDF_STATUS)) {
            pOutput.setValue(CDF_STATUS, pStatus.getCode());
            pOutput.setValue(CDF_STATUS_SHORT_DESCR, pStatus.getShortDescription());
        }
    }

    protected RequestType getRequestType(final SVLObject pInput) {
        return RequestType.get(pInput.getCharValue(CDF_REQUEST_TYPE));
    }

    /**
     * Returns type of billing process to be initiated.
     *
     * @param pInput A {@link SVLObject} holding the request.
     * @return type.
     */
    protected RequestSubType getBillingProcessRequestSubType(final SVLObject pInput) {
        return RequestSubType.get(pInput.getCharValue(CDF_REQUEST_SUB_TYPE));
    }

    /**
     * Returns the information flag.
     *
     * @param pInput A {@link SVLObject} holding the request.
     * @return flag.
     */
    protected boolean isInformation(final SVLObject pInput) {
        return pInput.getBooleanValue(CDF_INFORMATION);
    }

    /**
     * Returns the simulation flag.
     *
     * @param pInput A {@link SVLObject} holding the request.
     * @return flag.
     */
    protected boolean isSimulation(final SVLObject pInput) {
        return pInput.getBooleanValue(CDF_SIMULATION);
    }

    /**
     * Returns the disable invoice forwarding flag.
     *
     * @param pInput A {@link SVLObject} holding the request.
     * @return flag.
     */
    protected boolean isInvoiceForwardingDisabled(final SVLObject pInput) {
        return pInput.getBooleanValue(CDF_DISABLE_INVOICE_FORWARDING);
    }

    /**
     * Returns the two phase billing flag.
     *
     * @param pInput A {@link SVLObject} holding the request.
     * @return flag.
     */
    protected boolean isTwoPhaseBilling(final SVLObject pInput) {
        return pInput.getBooleanValue(CDF_TWO_PHASE_BILLING);
    }

    protected boolean isAcknowledgement(final SVLObject pInput) {
        return pInput.getBooleanValue(CDF_ACKNOWLEDGEMENT);
    }

    protected boolean isAllBusinessUnits(final SVLObject pInput) {
        return pInput.getBooleanValue(CDF_ALL_BUSINESS_UNITS);
    }

    /**
     * Checks if it is on demand billing scenario.
     *
     * @param pInput A {@link SVLObject} holding the request.
     * @return true for an on demand billing request.
     */
    protected boolean isOnDemandBillingRequest(final SVLObject pInput) {
        // A missing or unknown subtype that does not map to ON_DEMAND gives false.
        return getBillingProcessRequestSubType(pInput) == RequestSubType.ON_DEMAND;
    }

    /**
     * Retrieves status from SOI object
     *
     * @param pInput The {@link SVLObject} holding status information.
     * @return The input status.
     */
    protected char getInputStatus(final SVLObject pInput) {
        return pInput.getCharValue(CDF_STATUS);
    }

    protected String getDocumentReferenceNumber(final SVLObject pInput) {
        return pInput.getStringValue(CDF_DOCUMENT_REF_NUM);
    }

    /**
     * An absent posting period returns an empty string instead of null.
     */
    protected String getPostingPeriod(final SVLObject pInput) {
        return pInput.hasValue(CDF_POSTING_PERIOD) ? pInput.getStringValue(CDF_POSTING_PERIOD)
            : "";
    }

    /**
     * An absent start date yields the NullConversion date sentinel, never null. Callers must
     * compare against DATE_NULL_VALUE.
     */
    protected Date getPeriodStartDate(final SVLObject pInput) {

        if (pInput.hasValue(CDF_PERIOD_START_DATE)) {
            return pInput.getDateTimeValue(CDF_PERIOD_START_DATE)
                .getDateTime();
        } else {
            return NullConversion.DATE_NULL_VALUE;
        }
    }

    protected Date getPeriodEndDate(final SVLObject pInput) {

        if (pInput.hasValue(CDF_PERIOD_END_DATE)) {
            return pInput.getDateTimeValue(CDF_PERIOD_END_DATE)
                .getDateTime();
        } else {
            return NullConversion.DATE_NULL_VALUE;
        }
    }

    /**
     * Same sentinel rule as the period dates when the reference date is absent.
     */
    protected Date getReferenceDate(final SVLObject pInput) {

        return pInput.hasValue(CDF_REFERENCE_DATE) ? pInput.getDateTimeValue(CDF_REFERENCE_DATE)
            .getDateTime()
            : NullConversion.DATE_NULL_VALUE;
    }

    /**
     * An absent bill cycle gives null. A given id that does not resolve is passed to getById with
     * the not-found code.
     */
    protected BillCycle getBillCycle(final SVLObject pInput) {

        if (pInput.hasValue(CDF_BILL_CYCLE)) {

            return getById(BillCycle.class,
                ERROR_BILL_CYCLE_NOT_FOUND,
                pInput.getStringValue(CDF_BILL_CYCLE));
        }

        return null;
    }

    /**
     * Returns input customers from SOI.
     *
     * @param pInput SOI with customer key collection.
     * @return customers.
     */
    protected Set<OrgNode> getInputCustomers(final SVLObject pInput) {
        // Insertion order follows the key collection, and a customer equal to one already added is
        // kept once. Without the collection there are none.
        final Set<OrgNode> customers = new LinkedHashSet<OrgNode>();
        if (!pInput.isAttributeSet(CDF_CUSTOMER_KEY_COLLECTION)) {
            return customers;
        }
        for (final SVLObject customerKey : pInput.getSVLObjectList(CDF_CUSTOMER_KEY_COLLECTION)) {
            final OrgNode customer = getById(OrgNode.class, ERROR_CUSTOMER_NOT_FOUND, customerKey.getLongValue(CDF_CS_ID));
            customers.add(customer);
        }
        return customers;
    }

    /**
     * Returns input contracts from SOI.
     *
     * @param pInput SOI with contract key collection.
     * @return contracts.
     */
    protected Set<Contract> getInputContracts(final SVLObject pInput) {

        // Input order is kept, and an equal contract given twice appears once. Without the
        // collection there are none.
        final Set<Contract> contracts = new LinkedHashSet<Contract>();
        if (!pInput.isAttributeSet(CDF_CONTRACT_KEY_COLLECTION)) {
            return contracts;
        }
        for (final SVLObject contractKey : pInput.getSVLObjectList(CDF_CONTRACT_KEY_COLLECTION)) {
            final Contract contract = getById(Contract.class,
                ERROR_CONTRACT_NOT_FOUND,
                contractKey.getLongValue(CDF_CO_ID));
            contracts.add(contract);
        }
        return contracts;
    }

    /**
     * restart/stop request.
     * <p/>
     * Can be extended by additional checks in concrete sub-class.
     *
     * @param pAbstractRequestStatus Corresponding request domain object.
     * @param pRequestId             A request identifier.
     * @param pMode                  A restart mode.
     * @param pStop                  A stop flag.
     */
    protected void restartStopRequest(final AbstractRequestStatus pAbstractRequestStatus,
            final long pRequestId, final String pMode, final boolean pStop) {

        // The status checks run before any change, so a rejected call leaves the request
        // untouched.
        checkRequestStatus(pRequestId, pAbstractRequestStatus.getStatus(), pStop, pAbstractRequestStatus.isStop());

        // A stop sets the stop flag and resets the status to INITIAL, and sends no notification. A
        // restart must pass isRestartable for the given mode before the stop flag is cleared and
        // RESTARTED is set.
        if (pStop) {

            pAbstractRequestStatus.setStop(pStop);
            pAbstractRequestStatus.setStatus(BillingProcessStatus.INITIAL.getCharCode());
        } else {

            if (!pAbstractRequestStatus.isRestartable(pMode)) {
                throw new ComponentException(ERROR_REQUEST_RESTART_FAILED, new Object[] { pRequestId });
            }

            pAbstractRequestStatus.setStop(pStop);
            pAbstractRequestStatus.setStatus(BillingProcessStatus.RESTARTED.getCharCode());
            // Restart notifications always go out at low priority with the fixed sub value passed
            // here.
            sendNotificationRecord(pRequestId,
                pAbstractRequestStatus.getGsrPurpose(pMode),
                GsrPriority.GSR_LOW_PRIORITY.getValue(),
                (short) 82);
        }
    }

    protected void sendNotificationRecord(final long pRequestId, final GsrPurpose pGsrPurpose,
            final short pGsrPriority, final short pGsrSubPriority) {
        // Sending is registered through doAfterCommit rather than done inline. The message is
        // therefore tied to the commit of the transaction that changed the status.
        _transactionSynchronizationSupport.doAfterCommit(new TransactionSynchronizationSupport.TransactionSynchronizationSupportCallback() {
            @Override
            public void execute() {
                sendGSR(pRequestId, pGsrPurpose, pGsrPriority, pGsrSubPriority);
            }
        });
    }

    /**
     * Stopping is rejected when the stored stop flag is set or the status is already STOPPED.
     * Restarting is rejected only when the status is RESTARTED and the stored stop flag is clear,
     * so a stopped request can always try a restart.
     */
    private void checkRequestStatus(final long pRequestId, final char pStatus,
            final boolean pStopInput, final boolean bStopDB) {
        if (pStopInput && (bStopDB || BillingProcessStatus.STOPPED.getCharCode() == pStatus)) {
            throw new ComponentException(ERROR_REQUEST_IS_STOPPED, new Object[] { pRequestId });
        }
        if (!pStopInput && !bStopDB && BillingProcessStatus.RESTARTED.getCharCode() == pStatus) {
            throw new ComponentException(ERROR_REQUEST_IS_RESTARTED, new Object[] { pRequestId });
        }
    }

    /**
     * Place notification JMS message on notification queue.
     *
     * @param pRequestId     A request identifier
     * @param pGsrPurpose    A request category.
     * @param pGsrPriority   A priority of notification.
     * @param pGsrSubPriority A sub priority of notification.
     */
    void sendGSR(final long pRequestId, final GsrPurpose pGsrPurpose, final short pGsrPriority,
            final short pGsrSubPriority) {
        final GsRecordPart gsRecordPart = new GsRecordPart();
        // A null purpose sends nothing and gives no error. The mode passed to restartStopRequest
        // decides the purpose through getGsrPurpose.
        if (pGsrPurpose != null) {
            gsRecordPart.setGsSignal1Number1(pRequestId);
            gsRecordPart.setGsPurposeGsPurpose(pGsrPurpose.getValue());
            // The sub priority argument is written into the sub purpose field of the record.
            gsRecordPart.setGsPurposeGsSubpurpose(pGsrSubPriority);
            gsRecordPart.setGsRoutingInfoRoutingPriority(pGsrPriority);
            UDR message = new UDR(gsRecordPart);
            // With no destination given, JmsTemplate sends to its configured default destination.
            _jmsTemplate.convertAndSend(message);
        }
    }

    /**
     * Returns the GSR priority for billing runs.
     *
     * @return priority for GSR queue.
     */
    protected short getGsrRoutingPriority(final RequestSubType pRequestSubType) {
        // Only BILL_CYCLE runs get low priority. Every other subtype, including null, gets high
        // priority.
        return pRequestSubType == RequestSubType.BILL_CYCLE ? GsrPriority.GSR_LOW_PRIORITY.getValue()
            : GsrPriority.GSR_HIGH_PRIORITY.getValue();
    }

    /**
     * Returns input contract type from SOI.
     *
     * @param pInput SOI with contract type id.
     * @return contract type.
     */
    protected ContractType getContractType(final SVLObject pInput) {

        // An absent contract type id gives null. A given id that does not resolve goes to getById
        // with the not-found code.
        if (pInput.hasValue(CDF_CONTRACT_TYPE_ID)) {
            return getById(ContractType.class,
                ERROR_CONTRACT_TYPE_NOT_FOUND,
                pInput.getLongValue(CDF_CONTRACT_TYPE_ID));
        } else {
            return null;
        }
    }
}
