/*
 * Sends subscriber records to Account Finder as batched DNS write messages. process() adds each
 * item's MSISDN/SDP pair to a WriteMessageBuilder and its extra identifiers to one
 * AIMessageBuilder per identifier type. When any builder refuses an add, everything pending is
 * sent, the builders are rebuilt and the current item is re-added to the fresh ones. Items waiting
 * in _itemPerAFChunk go to the log writer after every send, and to the failed-item writer when the
 * send fails. beforeStep must run before process() because it sets the mode and creates the
 * builders; afterChunk and afterStep flush whatever is still pending.
 */
package com.welroro.Batch.job.accountFinderProvisioning.item;

import com.welroro.ccb.func.config.annotation.DontObfuscate;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.cma.batch.common.item.support.FailedItemWriter;
import com.welroro.cma.batch.core.BeeStepExecution;
import com.welroro.cma.csadapters.af.dns.AIMessageBuilder;
import com.welroro.cma.csadapters.af.dns.AIMessageBuilder.IdentifierType;
import com.welroro.cma.csadapters.af.dns.AfResolverProvider;
import com.welroro.cma.csadapters.af.dns.DNSMessageSender;
import com.welroro.cma.csadapters.af.dns.WriteMessageBuilder;
import com.welroro.cma.csadapters.af.dns.WriteMessageBuilder.MessageType;
import com.welroro.cma.csadapters.af.service.AfMethodName;
import com.welroro.cma.csadapters.af.service.dto.common.CommonAfErrorCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.Resource;

import org.springframework.batch.core.ExitStatus;
import org.springframework.batch.core.JobParameters;
import org.springframework.batch.core.StepExecution;
import org.springframework.batch.core.listener.StepListenerSupport;
import org.springframework.batch.item.ExecutionContext;
import org.springframework.batch.item.ItemProcessor;
import org.springframework.batch.item.ItemStream;
import org.springframework.batch.item.ItemStreamException;
import org.springframework.batch.item.ItemWriter;
import org.xbill.DNS.Message;
import org.xbill.DNS.Rcode;

public class AccountFinderProvisioningItemProcessor extends StepListenerSupport<AccountFinderProvisioningItem, AccountFinderProvisioningItem>
        implements ItemProcessor<AccountFinderProvisioningItem, AccountFinderProvisioningItem>, ItemStream, ItemWriter<AccountFinderProvisioningItem> {
    private static final Logger _logger = Logger.getLogger("SystemLog");

    /**
     * Supplies the write resolver, chosen per send by the method name that matches _creationMode.
     */
    private AfResolverProvider _afResolverProvider;

    private DNSMessageSender _dnsMessageSender;

    /**
     * Stays null until initializeMessageBuilders runs with pair provisioning enabled, and is
     * replaced by a new builder after every send attempt.
     */
    private WriteMessageBuilder _messageBuilder;

    /**
     * Holds exactly the keys IMSI, NAI, SIPURI and PRIVATE after initialization; sendMessage() and
     * addAIMessage dereference each key without a null check.
     */
    private HashMap<IdentifierType, AIMessageBuilder> _AIMessageBuilderMap = new HashMap<IdentifierType, AIMessageBuilder>();

    private ItemWriter<AccountFinderProvisioningItem> _logWriter;

    private FailedItemWriter _failedLogWriter;

    /**
     * Items whose records sit in the pending messages; this list is marked, logged and then
     * cleared by every send attempt.
     */
    private List<AccountFinderProvisioningItem> _itemPerAFChunk = new ArrayList<AccountFinderProvisioningItem>();

    /**
     * Only the value 100 matters: isZone100 passes it to every builder as a boolean.
     */
    private int _numberOfZones;

    private StepExecution _stepExecution;

    private boolean _creationMode;

    private boolean _isPairProvisioningDisabled;

    /**
     * When true, beforeStep ignores the MODE and pair-flag job parameters.
     */
    private boolean _isInstallSubscriberCall = false;

    /**
     * Set to false only by a failed flush in provisionRestToAF; afterStep then reports FAILED.
     */
    private boolean _multiItemsProvisioningStatus = true;

    public AccountFinderProvisioningItem process(AccountFinderProvisioningItem pAccountFinderProvisioningItem) throws Exception {
        // Every item starts as COMPLETED; a failed send of the chunk holding it later switches it
        // to FAILED.
        pAccountFinderProvisioningItem.setExitStatus(ExitStatus.COMPLETED);
        com.welroro.cma.csadapters.af.common.MsisdnSdpPair msisdnSdpPair = new com.welroro.cma.csadapters.af.common.MsisdnSdpPair(pAccountFinderProvisioningItem.getMsisdn(), pAccountFinderProvisioningItem.getSdp());
        com.welroro.cma.csadapters.af.common.AccountFinderProvisioningItem numberToBeProvisioned = new com.welroro.cma.csadapters.af.common.AccountFinderProvisioningItem(pAccountFinderProvisioningItem.getMsisdn(), pAccountFinderProvisioningItem.getSdp(), pAccountFinderProvisioningItem.getNai(), pAccountFinderProvisioningItem.getSipuri(), "", pAccountFinderProvisioningItem.getIMSI());
        //Try to add Msisdn+SDP pair to a provisioning message
        boolean success = true;
        // With pair provisioning disabled, success stays true, so only the identifier builders can
        // trigger a flush.
        if (!_isPairProvisioningDisabled) {
            success = _messageBuilder.add(msisdnSdpPair);
        }
        boolean successIdentifiers = true;
        // Identifiers are tried only if the pair fitted. If the pair fitted but an identifier did
        // not, the pair remains in the message about to be sent, and only the identifiers are
        // re-added below.
        if (success && numberToBeProvisioned.hasAdditionalIdentifier()) {
            successIdentifiers = addAIMessage(numberToBeProvisioned);
        }
        boolean provisionMsisdnsToAfResult = true;
        //if one of messages can't be increased then execute provisioning to AF
        if (!success || !successIdentifiers) {
            //It write messages to AF
            provisionMsisdnsToAfResult = provisionMsisdnsToAF();
            //Build new messages from original items
            if (!_isPairProvisioningDisabled && !success) {
                // Goes into the new builder that initializeMessageBuilders created during the
                // flush.
                _messageBuilder.add(msisdnSdpPair);
            }
            // Runs in both refusal cases: when the pair was refused no identifiers were added, and
            // when an identifier was refused addAIMessage rolled back this item's records.
            addAIMessage(numberToBeProvisioned);
        }
        //Save an item which already added to AF provisioning message. This item will be writed to log later
        _itemPerAFChunk.add(pAccountFinderProvisioningItem);
        // The item is already in the new chunk when this throws, so it is sent and logged with the
        // next flush.
        if (!provisionMsisdnsToAfResult) {
            throw new Exception("Unable to provision msisdn chunk to Account Finder.");
        }
        return pAccountFinderProvisioningItem;
    }

    /**
     * Sends pairs before identifiers in creation mode and identifiers before pairs in deletion
     * mode. If a send fails or throws, the finally block counts one process skip per item, marks
     * each item FAILED with the caught exception (null when a send only returned false), writes
     * the chunk to the failed writer, then to the optional log writer. The thrown exception is
     * logged and rethrown.
     */
    @SuppressWarnings("unchecked")
    protected boolean provisionMsisdnsToAF()
            throws Exception {
        boolean isSucessful = true;
        Exception exception = null;
        try {
            if (_creationMode) {
                isSucessful = sendMsisdn(isSucessful);
                isSucessful = sendExtendedAddresses(isSucessful);
            } else {
                isSucessful = sendExtendedAddresses(isSucessful);
                isSucessful = sendMsisdn(isSucessful);
            }
        } catch (Exception e) {
            _logger.log(Level.SEVERE, "Unable to provision msisdn chunk with starting with msisdn '" + _itemPerAFChunk.get(0).getMsisdn() + "' to Account Finder.", e);
            isSucessful = false;
            exception = e;
            throw e;
        } finally {
            try {
                if (!isSucessful) {
                    for (AccountFinderProvisioningItem accountFinderProvItem : _itemPerAFChunk) {
                        ((BeeStepExecution) _stepExecution).getLastStepContribution().incrementProcessSkipCount();
                        accountFinderProvItem.setExitStatus(ExitStatus.FAILED);
                        accountFinderProvItem.setException(exception);
                    }
                    _failedLogWriter.write(_itemPerAFChunk);
                }
                // The log writer receives every item of the chunk, whether it succeeded or failed.
                if (_logWriter != null) {
                    _logWriter.write(_itemPerAFChunk);
                }
            } finally {
                // The nested finally rebuilds the builders and clears the chunk even when a writer
                // throws, so the next item always starts with empty messages.
                initializeMessageBuilders();
                _itemPerAFChunk.clear();
            }
        }
        return isSucessful;
    }

    /**
     * Sends nothing once an earlier step has failed and just passes the failure on; for example,
     * in creation mode a failed pair send means identifiers are never sent and false is returned.
     */
    private boolean sendExtendedAddresses(boolean pIsSucessful) {
        boolean lIsSucessful = true;
        if (pIsSucessful) {
            _logger.log(Level.FINEST, "Start provisioning new identifiers with chunk starting with msisdn '" + _itemPerAFChunk.get(0).getMsisdn() + "' to account finder.");
            lIsSucessful = sendMessage();
            _logger.log(Level.FINEST, "Provisioning new identifiers with chunk starting with msisdn '" + _itemPerAFChunk.get(0).getMsisdn() + "' to account finder have been finished.");
        }
        return lIsSucessful && pIsSucessful;
    }

    /**
     * Sends whenever pair provisioning is enabled, even if pIsSucessful is false; in deletion mode
     * the pair delete therefore still runs after a failed identifier delete, and the result is the
     * AND of both.
     */
    private boolean sendMsisdn(boolean pIsSucessful) {
        boolean lIsSucessful = true;
        if (!_isPairProvisioningDisabled) {
            _logger.log(Level.FINEST, "Start provisioning chunk starting with msisdn '" + _itemPerAFChunk.get(0).getMsisdn() + "' to account finder.");
            lIsSucessful = sendMessage(_messageBuilder);
            _logger.log(Level.FINEST, "Provisioning msisdn chunk starting with msisdn '" + _itemPerAFChunk.get(0).getMsisdn() + "' to account finder have been finished.");
        }
        return pIsSucessful && lIsSucessful;
    }

    /**
     * Sends one builder's message through the resolver for CreateMultipleEntries or
     * DeleteMultipleEntries, and succeeds on an NOERROR answer.
     */
    private boolean sendMessage(WriteMessageBuilder pMessageBuilder) {
        boolean isSuccessful = true;
        boolean log = _logger.isLoggable(Level.FINEST);
        Message message = pMessageBuilder.getMessage();
        Message answer = _dnsMessageSender.send(_afResolverProvider.getWriteResolver(_creationMode ? AfMethodName.CreateMultipleEntries.getValue() : AfMethodName.DeleteMultipleEntries.getValue()), message);

        // For example, deleting a record that does not exist returns NXDOMAIN, and isSuccessful
        // stays true for a DELETE message.
        if (pMessageBuilder.getMessageType() == MessageType.DELETE && answer.getHeader().getRcode() == Rcode.NXDOMAIN) {
            // A DELETE of a non-existing record is not treated as an error.
        } else {
            isSuccessful = (answer.getHeader().getRcode() == Rcode.NOERROR);
        }
        if (log) {
            // The error text converts the response code with CommonAfErrorCode.getErrorKey.
            _logger.finest(isSuccessful ? "Finished" : "Error (" + CommonAfErrorCode.getErrorKey(answer.getHeader().getRcode()) + ")");
        }

        return isSuccessful;
    }

    /**
     * Sends the identifier messages in the fixed order IMSI, NAI, SIP URI, PRIVATE, skipping
     * builders whose getMessage() is null, and stops at the first failure, so later types of that
     * chunk are never sent.
     */
    private boolean sendMessage() {
        AIMessageBuilder msgBuilderIMSI = _AIMessageBuilderMap.get(IdentifierType.IMSI);
        AIMessageBuilder msgBuilderNAI = _AIMessageBuilderMap.get(IdentifierType.NAI);
        AIMessageBuilder msgBuilderSIPURI = _AIMessageBuilderMap.get(IdentifierType.SIPURI);
        AIMessageBuilder msgBuilderPRIVATE = _AIMessageBuilderMap.get(IdentifierType.PRIVATE);


        if (msgBuilderIMSI.getMessage() != null && !sendMessage(msgBuilderIMSI)) {
            _logger.severe("Unable to provision IMSI chunk with starting with msisdn '" + _itemPerAFChunk.get(0).getMsisdn() + "' to Acoount Finder.");
            return false;
        }

        if (msgBuilderNAI.getMessage() != null && !sendMessage(msgBuilderNAI)) {
            _logger.severe("Unable to provision NAI chunk with starting with msisdn '" + _itemPerAFChunk.get(0).getMsisdn() + "' to Acoount Finder.");
            return false;
        }

        if (msgBuilderSIPURI.getMessage() != null && !sendMessage(msgBuilderSIPURI)) {
            _logger.severe("Unable to provision SIP URI chunk with starting with msisdn '" + _itemPerAFChunk.get(0).getMsisdn() + "' to Acoount Finder.");
            return false;
        }

        if (msgBuilderPRIVATE.getMessage() != null && !sendMessage(msgBuilderPRIVATE)) {
            _logger.severe("Unable to provision PRIVATE chunk with starting with msisdn '" + _itemPerAFChunk.get(0).getMsisdn() + "' to Acoount Finder.");
            return false;
        }

        return true;
    }


    /**
     * Replaces all four builders; calling it while items are pending drops their identifier
     * records without sending them.
     */
    public void initializeAIMessageBuilderMap(MessageType pMessageType, boolean pZone100) {
        _AIMessageBuilderMap.put(IdentifierType.IMSI, new AIMessageBuilder(pMessageType, pZone100, IdentifierType.IMSI));
        _AIMessageBuilderMap.put(IdentifierType.NAI, new AIMessageBuilder(pMessageType, pZone100, IdentifierType.NAI));
        _AIMessageBuilderMap.put(IdentifierType.SIPURI, new AIMessageBuilder(pMessageType, pZone100, IdentifierType.SIPURI));
        _AIMessageBuilderMap.put(IdentifierType.PRIVATE, new AIMessageBuilder(pMessageType, pZone100, IdentifierType.PRIVATE));
    }


    /**
     * Adds the item to each builder whose identifier is not the empty string, in the same order
     * the messages are sent. On the first refusal it removes the last record from each earlier
     * builder that took this item, so none of its identifiers stay pending. For example, an item
     * with IMSI and SIP URI whose SIP URI add fails loses its IMSI record, and the NAI builder is
     * left alone because its NAI is empty.
     */
    protected boolean addAIMessage(
            com.welroro.cma.csadapters.af.common.AccountFinderProvisioningItem pNumberToBeProvisioned) {
    	boolean success = true;	

        if (!"".equals(pNumberToBeProvisioned.getIMSI())) {
            AIMessageBuilder msgBuilder = _AIMessageBuilderMap.get(IdentifierType.IMSI);
            success = msgBuilder.add(pNumberToBeProvisioned);
        }
        // Each step runs only while success holds, so at most one builder refuses per call.
        if (success && !"".equals(pNumberToBeProvisioned.getNai())) {
            AIMessageBuilder msgBuilder = _AIMessageBuilderMap.get(IdentifierType.NAI);
            success = msgBuilder.add(pNumberToBeProvisioned);
            // On overflow, this item's record is removed from the earlier builders it was added to
            // so the item can be re-added after the send.
            if(!success){
            	AIMessageBuilder msgBuilderIMSI = _AIMessageBuilderMap.get(IdentifierType.IMSI);
            	if (!"".equals(pNumberToBeProvisioned.getIMSI())) {
            		msgBuilderIMSI.removeLastRecord();
            	}
            }
        }
        if (success && !"".equals(pNumberToBeProvisioned.getSipuri())) {
            AIMessageBuilder msgBuilder = _AIMessageBuilderMap.get(IdentifierType.SIPURI);
            success = msgBuilder.add(pNumberToBeProvisioned);
            if(!success){
            	AIMessageBuilder msgBuilderIMSI = _AIMessageBuilderMap.get(IdentifierType.IMSI);
            	AIMessageBuilder msgBuilderNAI = _AIMessageBuilderMap.get(IdentifierType.NAI);
            	if (!"".equals(pNumberToBeProvisioned.getIMSI())) {
            		msgBuilderIMSI.removeLastRecord();
            	}
            	if (!"".equals(pNumberToBeProvisioned.getNai())) {
            		msgBuilderNAI.removeLastRecord();
            	}
            	
            }
        } 
        if (success && !"".equals(pNumberToBeProvisioned.getPrivate())) {
            AIMessageBuilder msgBuilder = _AIMessageBuilderMap.get(IdentifierType.PRIVATE);
            success = msgBuilder.add(pNumberToBeProvisioned);
            if(!success){
            	AIMessageBuilder msgBuilderIMSI = _AIMessageBuilderMap.get(IdentifierType.IMSI);
            	AIMessageBuilder msgBuilderNAI = _AIMessageBuilderMap.get(IdentifierType.NAI);
            	AIMessageBuilder msgBuilderSIPURI = _AIMessageBuilderMap.get(IdentifierType.SIPURI);
            	if (!"".equals(pNumberToBeProvisioned.getIMSI())) {
            		msgBuilderIMSI.removeLastRecord();
            	}
            	if (!"".equals(pNumberToBeProvisioned.getNai())) {
            		msgBuilderNAI.removeLastRecord();
            	}
            	if (!"".equals(pNumberToBeProvisioned.getSipuri())) {
            		msgBuilderSIPURI.removeLastRecord();
            	}
            }
        }

        return success;
    }

    private boolean isZone100() {
        return _numberOfZones == 100;
    }

    @Override
    public void beforeStep(StepExecution pStepExecution) {
        super.beforeStep(pStepExecution);
        _stepExecution = pStepExecution;
        JobParameters jobParameters = pStepExecution.getJobParameters();
        if (_isInstallSubscriberCall) {
            // For InstallSubscriber, there are always create and no pair provisioning:
            _creationMode = true;
            _isPairProvisioningDisabled = true;
        } else {
            String mode = jobParameters.getString("MODE", "1");
            _creationMode = "1".equals(mode);
            String provisioningPairFlag = jobParameters.getString("MSISDN_SDP_PAIR_PROVISIONING_FLAG", "0");
            _isPairProvisioningDisabled = "1".equals(provisioningPairFlag);
        }
        // Runs after both flags are set, because they decide the message type and whether a pair
        // builder exists.
        initializeMessageBuilders();
    }

    private void initializeMessageBuilders() {
        // When pair provisioning is disabled, _messageBuilder keeps its previous value, which is
        // never used.
        MessageType messageType = _creationMode ? MessageType.CREATE : MessageType.DELETE;
        if (!_isPairProvisioningDisabled) {
            _messageBuilder = new WriteMessageBuilder(messageType, isZone100());
        }
        initializeAIMessageBuilderMap(messageType, isZone100());
    }

    /**
     * beforeStep overwrites this flag, so a call before the step has no effect; a call after it
     * applies to sends at once but to builders only from the next rebuild.
     */
    public void setCreationMode(final boolean isCreateMode) {
        _creationMode = isCreateMode;
    }

    /**
     * Like setCreationMode, beforeStep overwrites this value.
     */
    public void setPairProvisioningDisabled(final boolean isPairProvisioningDisabled) {
        _isPairProvisioningDisabled = isPairProvisioningDisabled;
    }

    @DontObfuscate
    public void setIsInstallSubscriberCall(final boolean pIsInstallSubscriberCall) {
        _isInstallSubscriberCall = pIsInstallSubscriberCall;
    }

    @Override
    public ExitStatus afterStep(final StepExecution pStepExecution) {
        provisionRestToAF();
        return _multiItemsProvisioningStatus ? null : ExitStatus.FAILED;
    }

    private void provisionRestToAF() {
        // An empty chunk means nothing is pending, and calling provisionMsisdnsToAF here would
        // fail on get(0) when logging.
        if (_itemPerAFChunk.isEmpty()) {
            return;
        }
        try {
            if (!provisionMsisdnsToAF()) {
                throw new Exception("Unable to provision msisdn chunk to Account Finder.");
            }
        } catch (Exception e) {
            // The failure is only recorded: the item marking and failed-item logging already
            // happened inside provisionMsisdnsToAF.
            _multiItemsProvisioningStatus = false;
        }
    }

    /**
     * Flushes pending messages so records do not carry over past this call.
     */
    public void afterChunk() {
        provisionRestToAF();
    }

    @DontObfuscate
    public void setAfProvisioningLogWriter(final ItemWriter<AccountFinderProvisioningItem> pLogWriter) {
        _logWriter = pLogWriter;
    }

    public void setAfProvisioningFailedLogWriter(final FailedItemWriter pLogWriter) {
        _failedLogWriter = pLogWriter;
        // Also switches the failed writer to generating a failed-item report.
        _failedLogWriter.setGenerateFailedItemReport(true);
    }

    @Resource
    @Mandatory
    public void setAfResolverProvider(final AfResolverProvider pAfResolverProvider) {
        _afResolverProvider = pAfResolverProvider;
    }

    @Resource
    @Mandatory
    public void setMessageSender(final DNSMessageSender pDnsMessageSender) {
        _dnsMessageSender = pDnsMessageSender;
    }

    @Override
    public void open(final ExecutionContext pExecutionContext) throws ItemStreamException {
        if (_logWriter != null && _logWriter instanceof ItemStream) {
            ((ItemStream) _logWriter).open(pExecutionContext);
        }
    }

    @Override
    public void update(final ExecutionContext pExecutionContext) throws ItemStreamException {
        if (_logWriter != null && _logWriter instanceof ItemStream) {
            ((ItemStream) _logWriter).update(pExecutionContext);
        }
    }

    @Override
    public void close() throws ItemStreamException {
        if (_logWriter != null && _logWriter instanceof ItemStream) {
            ((ItemStream) _logWriter).close();
        }
    }

    @DontObfuscate
    public void setNumberOfZones(final int pNumberOfZones) {
        _numberOfZones = pNumberOfZones;
    }

    @Override
    public void write(final List<? extends AccountFinderProvisioningItem> pItems) throws Exception {
    }

    public WriteMessageBuilder getMessageBuilder() {
        return _messageBuilder;
    }

    /**
     * Returns the live list, so changes made by a caller affect the pending chunk.
     */
    public List<AccountFinderProvisioningItem> getItemPerAFChunk() {
        return _itemPerAFChunk;
    }

    public boolean isPairProvisioningDisabled() {
        return _isPairProvisioningDisabled;
    }

}
