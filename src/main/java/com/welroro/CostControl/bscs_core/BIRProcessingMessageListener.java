package com.welroro.CostControl.bscs_core;

import com.welroro.CommonDomain.bscs_core.Currency;
import com.welroro.TaskManagement.bscs_core.BalanceAdjustmentRequestDetails;
import com.welroro.TaskManagement.bscs_core.BalanceAdjustmentRequestDetailsHist;
import com.welroro.TaskManagement.bscs_core.CommonRequest;
import com.welroro.TaskManagement.bscs_core.CommonRequestBase;
import com.welroro.TaskManagement.bscs_core.CommonRequestHist;
import com.welroro.UsageData.bscs_core.UnitOfMeasure;
import com.welroro.ccb.common.soi.AccessorFactory;
import com.welroro.ccb.common.soi.ServiceLayerIntrospector;
import com.welroro.ccb.common.soi.UnknownComponentException;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.ServiceObjectImpl;
import com.welroro.ccb.sfw.application.ServiceRootImpl;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.dxl.support.IUDRMessageListener;
import com.welroro.inservices.PrepaidContract.PrepaidContractSettings;
import com.welroro.udr.UDR;
import com.welroro.udr.parts.generated.BiBalancePart;
import com.welroro.udr.parts.generated.BiRecordPart;

import java.io.Serializable;
import java.util.logging.Logger;

/**
 * UDR Consumer for BIRs answering CRH requests. <br>
 * For a successfully completed request the following are processed:
 * <ul>
 * <li>status
 * <li>effective value
 * <li>effective unit of measure (volume)
 * <li>effective currency (charge)
 * <li>remaining value
 * <li>remaining unit of measure (volume)
 * <li>remaining currency (charge)
 * </ul>
 * 
 */
public class BIRProcessingMessageListener implements IUDRMessageListener
{
    /** <code> what </code> */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CostControl/bscs_core/BIRProcessingMessageListener.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    
    /**
     * <code>SystemLog</code> used for logging;
     */
    protected static final Logger _log = Logger.getLogger("SystemLog");
    
    /**
     * Value from BIR Completion Status to state that job was completed
     * successfully.
     */
    protected final static Character OK = new Character('F');
    
    /**
     * Name of service layer where will be accessed service accessor.
     */
    protected transient static String _soiName;
    
    /**
     * Version of service layer where will be accessed service accessor.
     */
    protected transient static String _soiVersion;
    
    /*
     * (non-Javadoc)
     * 
     * @see
     * com.welroro.dxl.support.IUDRMessageListener#udrReceived(com.welroro.udr.UDR)
     */
    public void udrReceived(UDR pUDR)
    {
        // Only UDRs whose root is a BI record are handled; any other UDR is left untouched and is
        // not marked processed.
        if (pUDR.getRootPart() instanceof BiRecordPart)
        {
            // The UDR is marked processed as soon as its root is a BIR, even when the check below
            // leads to no processing.
            pUDR.setProcessedFlag();
            BiRecordPart lBIR = (BiRecordPart) pUDR.getRootPart();
            // Only BIRs without a requesting application id are matched to a CRH request; others
            // are marked processed but otherwise ignored.
            if (lBIR.getBiRoutingInfoReqApplId() == null)
            {
                processBIR(lBIR);
            }
        }
    }
    
    /**
     * Fills request history and deletes request.
     *
     * @param pBIR
     *            the BIR containing the status
     */
    private void processBIR(BiRecordPart pBIR)
    {
        // BSCS soi are protected with some kind of security settings,
        //  so we need to set some acceptable user then we can use them
        ServiceObjectImpl lServiceObjectImp = initServiceAccessor();
        // Every path below commits, rolls back or ends this transaction. The finally block takes
        // care of any exception.
        TransactionContext tx = TransactionContext.getCurrent();
        try
        {
            // The BIR's external request id is the id of the CRH request looked up here.
            Long requestId = pBIR.getBiExternalRequestExternalReqId();
            CommonRequest request = (CommonRequest)AbstractFactory.getObjectFromID(CommonRequest.class, new Serializable[] { requestId });
            if (request == null)
            {
                /*
                 * No CRH created in BSCS. Can't handle this BIR.
                 */
                _log.info("Error when processing a BIR. CRH request with ID "
                        + requestId + " not found.");
                // Nothing was changed. The rollback leaves the transaction inactive, so the
                // finally block has nothing left to destroy.
                tx.rollback();
            }
            else
            {
                // Status changes and deletes are done on the instance obtained for update, not on
                // the one returned by the lookup.
                request = (CommonRequest)request.getInstanceForUpdate();
                // Anything other than 'F' counts as failure, including a null completion status. A
                // failed request is kept and no history is written.
                if (!OK.equals(pBIR.getBiRequestStatusCompletionStatus()))
                {
                    /*
                     * Job not completed successfully: the request is kept
                     * and set back to status 1.
                     */
                    request.setStatus(new Long(CostControlSettings.CRH_STATUS_ERROR));
                }
                else
                {
                    // History is written only on success, just before the request and its details
                    // are removed.
                    CommonRequestHist requestHist = (CommonRequestHist)AbstractFactory.createObject(CommonRequestHist.class);
                    fillCRHRequestHistory(pBIR, request, requestHist);
                    // the request and its details are deleted separately
                    BalanceAdjustmentRequestDetails details = request.getRequestDetails();
                    // The details reference was taken before this delete, so it is still at hand
                    // for the second delete.
                    request.delete();
                    details.delete();
                }
                // Reached by both the failure and success branches; either the status reset or the
                // history and deletes are committed together.
                tx.commit();
            }
        }
        finally
        {
            // Still active only if an exception escaped before commit. Destroying it discards the
            // uncommitted work.
            if (tx.isActive())
            {
                // no rollback needed, just leave the transaction
                //  and release all the locks
                tx.destroy();
            }
            // Reached on every path, also when an exception escapes above.
            lServiceObjectImp.unsetEnvironment();

            // Disposes the factory that came from the login in initServiceAccessor.
            lServiceObjectImp.getParentFactory().dispose();
        }
    }
    
    /**
     * Fills CRH request history based on BIR and CRH request in BSCS.
     *
     * @param pBIR
     *            the BIR
     * @param pRequest
     *            the CRH request
     * @param pRequestHist
     *            the CRH request history
     */
    protected void fillCRHRequestHistory(BiRecordPart pBIR,
            CommonRequest pRequest, CommonRequestHist pRequestHist)
    {
        // reusing the base from the commonRequest
        pRequestHist.setRequestBase(pRequest.getRequestBase());
        // Only the first balance part is read. An empty list throws here, before the history
        // status or details are set.
        BiBalancePart balancePart = pBIR.getBiBalancePartList().get(0);

        // Effective unit and currency come from the BIR's requested values; the remaining ones
        // come from the balance part.
        UnitOfMeasure uomEff = (UnitOfMeasure)AbstractFactory.getObjectFromID(UnitOfMeasure.class, new Serializable[] { pBIR.getBiReqVolumeUmcode() });
        Currency currencyEff = (Currency)AbstractFactory.getObjectFromID(Currency.class, new Serializable[] { pBIR.getBiReqAmountCurrency() });
        UnitOfMeasure uomRem = (UnitOfMeasure)AbstractFactory.getObjectFromID(UnitOfMeasure.class, new Serializable[] {
            balancePart.getBiRemainingCreditVolumeUmcode()
        });
        Currency currencyRem = (Currency)AbstractFactory.getObjectFromID(Currency.class, new Serializable[] {
            balancePart.getBiRemainingCreditChargeCurrency()
        });
        
        // Every history entry written by this method gets status 8.
        pRequestHist.setStatus(new Long(CostControlSettings.CRH_STATUS_SUCCESS));
        // Same request base as the one set at the top of the method.
        pRequestHist.setRequestBase(pRequest.getRequestBase());
        pRequestHist.setOrgNode(pRequest.getCustomerOrgNode());
        pRequestHist.setContract(pRequest.getContract());
        pRequestHist.setInsertionDate(pRequest.getInsertionDate());
        pRequestHist.setActionDate(pRequest.getActionDate());
        pRequestHist.setTechnology(pRequest.getTechnology());
        pRequestHist.setNetwork(pRequest.getNetwork());
        pRequestHist.setAction(pRequest.getAction());
        pRequestHist.setErrorText(pRequest.getErrorText());
        pRequestHist.setOriginalRequestId(pRequest.getOriginalRequestId());
        pRequestHist.setOriginalRequestOwner(pRequest.getOriginalRequestOwner());
        pRequestHist.setWorkerPid(pRequest.getWorkerPid());
        pRequestHist.setData1(pRequest.getData1());
        pRequestHist.setData2(pRequest.getData2());
        pRequestHist.setData3(pRequest.getData3());
        pRequestHist.setTaskId(pRequest.getTaskId());
       
        // copy the request details into a history entry
        BalanceAdjustmentRequestDetails details = pRequest.getRequestDetails();
        // The details history is attached to the request history before any of its values are
        // filled.
        BalanceAdjustmentRequestDetailsHist detailsHist = ((BalanceAdjustmentRequestDetailsHist) AbstractFactory.createObject(BalanceAdjustmentRequestDetailsHist.class));
        // Temporary; replaced below by the request base of the original details.
        detailsHist.setRequestBase(pRequestHist.getRequestBase());
        pRequestHist.setRequestDetails(detailsHist);

        
        /*
         * Values reported by the BIR
         */
        if (pBIR.getBiReqAmountAmount() != null)
        {
            // A null amount leaves the effective value at its default. Unit and currency below are
            // set regardless.
            detailsHist.setEffectiveValue(pBIR.getBiReqAmountAmount());
        }
        detailsHist.setEffectiveUnitOfMeasure(uomEff);
        detailsHist.setEffectiveCurrency(currencyEff);
        
        if (balancePart.getBiRemainingCreditChargeAmount() != null)
        {
            // Only the remaining charge amount becomes the remaining value. For volume balances
            // only the unit is copied.
            detailsHist.setRemainingValue(balancePart.getBiRemainingCreditChargeAmount());
        }
        detailsHist.setRemainingUnitOfMeasure(uomRem);
        detailsHist.setRemainingCurrency(currencyRem);
           
        
        
        // When called from processBIR this is always 'F', because history is only written on
        // success.
        detailsHist.setCompletionStatus(pBIR.getBiRequestStatusCompletionStatus());
        // Overrides the base set from the request history above with the original details' own
        // base.
        detailsHist.setRequestBase((CommonRequestBase) details.getRequestBase());
        detailsHist.setApplicationId(details.getApplicationId());
        detailsHist.setReason(details.getReason());
        detailsHist.setRemark(details.getRemark());
        detailsHist.setProfile(details.getProfile());
        detailsHist.setValue(details.getValue());
        detailsHist.setService(details.getService());
        detailsHist.setDebitMode(details.getDebitMode());
        detailsHist.setUnitOfMeasure(details.getUnitOfMeasure());
        detailsHist.setCurrency(details.getCurrency());
        detailsHist.setPurpose(details.getPurpose());
        detailsHist.setDisplayUnitOfMeasurement(details.getDisplayUnitOfMeasurementI());
        detailsHist.setTargetCustomer(details.getTargetCustomer());
        detailsHist.setTargetContract(details.getTargetContract());
        detailsHist.setTargetService(details.getTargetService());
        detailsHist.setTargetProfile(details.getTargetProfile());
        detailsHist.setTargetTechnology(details.getTargetTechnology());
        detailsHist.setFinancialTransaction(details.getFinancialTransaction());
        detailsHist.setSeqNo(details.getSeqNo());
        detailsHist.setBundledProductId(details.getBundledProductId());
        detailsHist.setTask(details.getTask());
        
        //set the additional fields too
        detailsHist.setPricingAlternative(details.getPricingAlternative());
        detailsHist.setVoucherType(details.getVoucherType());
        detailsHist.setVoucherId(details.getVoucherId());
        detailsHist.setValidFrom(details.getValidFrom());
        detailsHist.setValidTo(details.getValidTo());
        detailsHist.setNextResetDate(details.getNextResetDate());
        detailsHist.setTerminationDate(details.getTerminationDate());
        detailsHist.setTargetSeqNo(details.getTargetSeqNo());
        detailsHist.setLcUpdateFlag(details.getLcUpdateFlag());
        detailsHist.setActivePeriod(details.getActivePeriod());
        detailsHist.setActivePeriodType(details.getActivePeriodType());
        detailsHist.setPassivePeriod(details.getPassivePeriod());
        detailsHist.setPassivePeriodType(details.getPassivePeriodType()); 
    }
    
    /**
     * Initializes service accessor for call service methods from SOI. The
     * service object is created with the Prepaid LC user, so we don't need
     * to bother with authentication.
     * 
     * @return service object loaded.
     * @throws com.welroro.ccb.common.soi.SecurityException
     *             if an authorization error occurs.
     * @throws UnknownComponentException
     *             if component with <code>soiName</code> not found.
     */
    protected static ServiceObjectImpl initServiceAccessor()
            throws com.welroro.ccb.common.soi.SecurityException, UnknownComponentException
    {
        // instance() can be null until the service root is up. The loop polls once per second with
        // no upper limit.
        ServiceRootImpl lServiceRoot = ServiceRootImpl.instance();
        while (lServiceRoot == null) {
            try {
                Thread.sleep(1000);
                lServiceRoot = ServiceRootImpl.instance();
            } catch (InterruptedException e) {
                // An interrupt ends the wait by throwing ComponentException with the interrupt as
                // its cause.
                throw new ComponentException("CMS.InterruptedException", e, new Object[] { BIRProcessingMessageListener.class.getName() });
            }
        }
        // Logs in with the fixed prepaid LC user, so callers need no credentials of their own.
        AccessorFactory lAccessorFactory = lServiceRoot.login(
                PrepaidContractSettings.PREPAID_LC_USER,
                PrepaidContractSettings.PREPAID_LC_PASSWORD, null);
        // The first SOI name and its first version are looked up once, then kept in the statics
        // for all later calls.
        if (_soiName == null)
        {         
            _soiName = ServiceLayerIntrospector.getSOINames(true)[0];
            _soiVersion = ServiceLayerIntrospector
                    .getSOIVersions(_soiName, true)[0];
        }
        ServiceObjectImpl lServiceObjectImp = (ServiceObjectImpl)lAccessorFactory
                .getServiceAccessor(_soiName, _soiVersion);        
        // The environment set here is unset by processBIR after its transaction ends.
        lServiceObjectImp.setEnvironment(null);
        return lServiceObjectImp;
    }
}
