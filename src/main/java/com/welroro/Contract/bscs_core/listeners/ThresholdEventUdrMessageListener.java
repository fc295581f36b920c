/*
 * Handles threshold-event UDRs whose change code is the Short value 9. It reads the MSISDN, old
 * service class, threshold id and direction, and looks up the configured threshold action. It
 * applies that action to the contract's service through the service accessor: a SESSION.CHANGE
 * call, an optional CONTRACT_SERVICES.ADD when the service is not yet contracted, and then
 * CONTRACT_SERVICES.WRITE, followed by a commit. Missing or invalid data and missing configuration
 * reject the UDR permanently with code BLERR. Exceptions, including the ComponentExceptions thrown
 * here, go to handleException. Activation and deactivation Reason ids are cached per instance
 * across calls, so the instance keeps state between UDRs.
 */
package com.welroro.Contract.bscs_core.listeners;

import com.welroro.CommonDomain.bscs_core.Reason;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractedCompositeProduct;
import com.welroro.Contract.bscs_core.ContractedProductElement;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Product.bscs_core.external.ProductAdministratorI;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.Product.bscs_core.external.ThresholdActionI;
import com.welroro.ccb.common.soi.ExchangeFormatFactory;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.common.soi.ServiceAccessor;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.application.ServiceObjectImpl;
import com.welroro.cma.contract.manager.ContractManager;
import com.welroro.cms.AdministratorFactory;
import com.welroro.dxl.support.IUDRMessageListener;
import com.welroro.udr.UDR;

import java.util.Vector;
import java.util.logging.Logger;

import javax.annotation.Resource;

public class ThresholdEventUdrMessageListener implements IUDRMessageListener {
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/listeners/ThresholdEventUdrMessageListener.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    protected static final Logger _log = Logger.getLogger("SystemLog");
    /**
     * Short.equals matches only a Short, so only a Short value 9 read from the UDR selects the
     * threshold-event branch.
     */
    private static final Short REQ_THRESHOLD_EVENT = (short) 9;
    /**
     * These ids are used as (field, attribute) pairs with getAttributeValue: change code (479,
     * 835), MSISDN (10, 9), old service class (479, 773), threshold id (485, 309) and direction
     * (485, 779).
     */
    private static final long FIELD_CONTR_MODIFICATION = 479;
    private static final long FIELD_S_P_NUMBER = 10;
    private static final long FIELD_THRESHOLD_INFO = 485;
    private static final long ATTR_CHANGE_CODE = 835;
    private static final long ATTR_ADDRESS = 9;
    private static final long ATTR_OLD_SERVICE_CLASS = 773;
    private static final long ATTR_THRESHOLD_ID = 309;
    private static final long ATTR_DIRECTION = 779;
    private ContractManager _contractManager = null;
    private UdrListenerCommonOperations _udrListenerCommonOperations = null;
    /**
     * Filled lazily by getReasonId and kept for the life of this listener. Long.MIN_VALUE means no
     * matching Reason has been found yet.
     */
    private long _reasonIdForActivate = Long.MIN_VALUE;
    private long _reasonIdForDeactivate = Long.MIN_VALUE;
    private static final String ERR_CONTR_MODIFICATION_OLD_SERVICE_CLASS_MISSING = "CONTR_MODIFICATION.OLD_SERVICE_CLASS is missing";
    private static final String ERR_THRESHOLD_INFO_THRESHOLD_ID_MISSING = "THRESHOLD_INFO.THRESHOLD_ID is missing";
    private static final String ERR_THRESHOLD_INFO_DIRECTION_MISSING = "THRESHOLD_INFO.DIRECTION is missing";
    private static final String ERR_THRESHOLD_INFO_DIRECTION_INVALID = "THRESHOLD_INFO.DIRECTION has invalid value";
    /**
     * Used in a thrown ComponentException rather than in rejectPermanently, so how the UDR ends up
     * depends on handleException.
     */
    private static final String ERR_PENDING_CONTRACT_REQUEST = "Pending contract request for rate plan";
    private static final String ERR_NO_THRESHOLD_ACTION = "No threshold action found for service class, threshold Id and direction";
    private static final String ERR_NO_SNCODE = "No service SNCODE found for threshold action related to service class, threshold Id and direction";
    private static final String ERR_NO_SPCODE = "No service package SPCODE found in contract rate plan for service configured in threshold action";
    private static final String ERR_NO_REASON_ID = "No REASON ID found for serice activation or deactivation";
    private static final String CMD_CONTRACT_SERVICES_ADD = "CONTRACT_SERVICES.ADD";
    private static final String CMD_CONTRACT_SERVICES_WRITE = "CONTRACT_SERVICES.WRITE";

    @Resource
    @Mandatory
    public void setContractManager(ContractManager pContractManager) {
        this._contractManager = pContractManager;
    }

    @Resource
    @Mandatory
    public void setUdrListenerCommonOperations(UdrListenerCommonOperations pUdrListenerCommonOperations) {
        this._udrListenerCommonOperations = pUdrListenerCommonOperations;
    }

    @Override
    public void udrReceived(UDR pUDR) {
        Object changeCode = pUDR.getAttributeValue(FIELD_CONTR_MODIFICATION, ATTR_CHANGE_CODE);
        _log.info("ThresholdEvent UDR Received");
        _log.fine("UDR Details" + pUDR.toString());
        // Only change code 9 is handled. Other UDRs are logged but left unflagged.
        if (changeCode != null && REQ_THRESHOLD_EVENT.equals(changeCode)) {
            // The flag is set before validation, so rejected and failed UDRs also count as
            // processed.
            pUDR.setProcessedFlag();
            ServiceObjectImpl serviceObject = this._udrListenerCommonOperations.initServiceAccessor();
            // The outer try only makes sure the accessor is disposed on every path, including the
            // early returns. The inner catch takes every exception, among them a
            // ClassCastException from the casts below if a UDR value has another type.
            try {
                try {
                    String msisdn = (String) pUDR.getAttributeValue(FIELD_S_P_NUMBER, ATTR_ADDRESS);
                    Short serviceClass = (Short) pUDR.getAttributeValue(FIELD_CONTR_MODIFICATION, ATTR_OLD_SERVICE_CLASS);
                    Short thresholdId = (Short) pUDR.getAttributeValue(FIELD_THRESHOLD_INFO, ATTR_THRESHOLD_ID);
                    Character direction = (Character) pUDR.getAttributeValue(FIELD_THRESHOLD_INFO, ATTR_DIRECTION);
                    // Every path inside this block returns or throws, so the missing-field report
                    // after it is reached only when at least one of the four values is null.
                    if (msisdn != null && serviceClass != null && thresholdId != null && direction != null) {
                        if (!ThresholdActionI.DIRECTION_UP.equals(direction) && !ThresholdActionI.DIRECTION_DOWN.equals(direction)) {
                            _log.info("field.member THRESHOLD_INFO.DIRECTION in the received UDR has invalid value " + direction);
                            String error = ERR_THRESHOLD_INFO_DIRECTION_INVALID;
                            this._udrListenerCommonOperations.rejectPermanently("BLERR", error, pUDR);
                            return;
                        }
                        ProductAdministratorI productAdministrator = AdministratorFactory.getInstance().getProductAdministrator();
                        // A null result means no action is configured for this service class,
                        // threshold id and direction, and the UDR is rejected permanently.
                        ThresholdActionI thresholdAction = productAdministrator.getThresholdAction(serviceClass.shortValue(), true, thresholdId.shortValue(), direction);
                        if (thresholdAction == null) {
                            _log.info("No threshold action found for service class external key " + serviceClass + ", threshold Id " + thresholdId + " and direction " + direction);
                            String error = ERR_NO_THRESHOLD_ACTION;
                            this._udrListenerCommonOperations.rejectPermanently("BLERR", error, pUDR);
                            return;
                        } else if (ThresholdActionI.ACTION_NO_ACTION.equals(thresholdAction.getActionI())) {
                            _log.info("Threshold action is N (No Action) for service class external key " + serviceClass + ", threshold Id " + thresholdId + " and direction " + direction + ". Do nothing");
                            return;
                        } else {
                            // A Long.MIN_VALUE sncode means the action names no service. It is
                            // thrown rather than rejected, so handleException decides the outcome.
                            if (thresholdAction.getSncodeI() == Long.MIN_VALUE) {
                                throw new ComponentException(ERR_NO_SNCODE, new Object[]{"No SNCODE found for Threshold Action related to service class external key " + serviceClass + ", threshold Id " + thresholdId + " and direction " + direction});
                            }
                            Contract contract = this._contractManager.getContract(msisdn);
                            // A pending rate plan on the contract stops processing with a
                            // ComponentException before any accessor call is made.
                            if (contract.getContractedCompositeProduct().getPendingCompositeProductI() != null) {
                                throw new ComponentException(ERR_PENDING_CONTRACT_REQUEST, new Object[]{"Contract " + contract.getIDI() + " has a pending request for rate plan. Record will be rejected temporarily."});
                            }
                            // Integer.MIN_VALUE marks a service that is not contracted; it stays
                            // in place when getContractedService returns null.
                            int serviceStatus = Integer.MIN_VALUE;
                            ContractedProductElement contractedProductElement = getContractedService(contract, thresholdAction.getSncodeI());
                            if (contractedProductElement != null) {
                                serviceStatus = contractedProductElement.getStateI();
                            }
                            // A status-change action is skipped when the service is already in its
                            // target state: activation of an active service, or deactivation of a
                            // deactivated or uncontracted one. Operator-assisted actions always go
                            // on.
                            if (ThresholdActionI.SERVICE_TYPE_STATUS_CHANGE.equals(thresholdAction.getServiceTypeI())) {
                                if (ThresholdActionI.ACTION_ACTIVATION.equals(thresholdAction.getActionI()) && serviceStatus == ContractedProductElementI.Active) {
                                    _log.info("No threshold action needed for service " + thresholdAction.getSncodeI() + " of contract " + contract.getIDI() + ". Threshold action is " + thresholdAction.getActionI() + ", but service is already active.");
                                    return;
                                } else if (ThresholdActionI.ACTION_DEACTIVATION.equals(thresholdAction.getActionI()) && (serviceStatus == ContractedProductElementI.Deactive || serviceStatus == Integer.MIN_VALUE)) {
                                    _log.info("No threshold action needed for service " + thresholdAction.getSncodeI() + " of contract " + contract.getIDI() + ". Threshold action is " + thresholdAction.getActionI() + ", but service is already deactivated or not contracted yet.");
                                    return;
                                }
                            }
                            long reasonId = getReasonId(thresholdAction.getActionI());
                            // The reason id is resolved before any session or service call, so a
                            // missing Reason rejects the UDR without touching the contract.
                            if (reasonId == Long.MIN_VALUE) {
                                _log.info("No reason Id can be found for threshold action " + thresholdAction.getActionI() + " on service" + thresholdAction.getSncodeI());
                                String error = ERR_NO_REASON_ID;
                                this._udrListenerCommonOperations.rejectPermanently("BLERR", error, pUDR);
                                return;
                            }
                            // The session attributes must be set on the accessor before the ADD
                            // and WRITE commands that run through it.
                            setSessionAttributes(contract, serviceObject);
                            // Because && binds tighter than ||, the service is added when it is
                            // uncontracted and the action is either operator-assisted or a
                            // status-change activation. A status-change deactivation of an
                            // uncontracted service has already returned above.
                            if (contractedProductElement == null && (ThresholdActionI.SERVICE_TYPE_OPERATOR_ASSISTED_ACTION.equals(thresholdAction.getServiceTypeI()) || ThresholdActionI.SERVICE_TYPE_STATUS_CHANGE.equals(thresholdAction.getServiceTypeI()) && ThresholdActionI.ACTION_ACTIVATION.equals(thresholdAction.getActionI()))) {
                                long spcode = getSpcode(contract, thresholdAction.getSncodeI());
                                if (spcode == Long.MIN_VALUE) {
                                    _log.info("Cannot find Service Package code. The service " + thresholdAction.getSncodeI() + " is not in contract rate plan " + contract.getContractedCompositeProduct().getCompositeProductI().getIDI());
                                    String error = ERR_NO_SPCODE;
                                    this._udrListenerCommonOperations.rejectPermanently("BLERR", error, pUDR);
                                    return;
                                }
                                // serviceStatus keeps its pre-add value of Integer.MIN_VALUE, so
                                // changeServiceStatus treats a just-added service as uncontracted.
                                addContractService(serviceObject, contract, thresholdAction.getSncodeI(), spcode);
                            }
                            changeServiceStatus(serviceObject, contract, thresholdAction, serviceStatus, reasonId);
                            // The commit goes through the service object. Early returns and
                            // permanent rejections never reach it.
                            serviceObject.commit();
                            return;
                        }
                    }
                    // The first null value in check order decides the message. For example, with
                    // the MSISDN present and both the service class and the threshold id null, the
                    // old-service-class message is used.
                    String error = null;
                    if (msisdn == null) {
                        _log.info("The received UDR is missing field.member S_P_NUMBER.ADDRESS");
                        error = "MSISDN is missing";
                    } else if (serviceClass == null) {
                        _log.info("The received UDR is missing field.member CONTR_MODIFICATION.OLD_SERVICE_CLASS");
                        error = ERR_CONTR_MODIFICATION_OLD_SERVICE_CLASS_MISSING;
                    } else if (thresholdId == null) {
                        _log.info("The received UDR is missing field.member THRESHOLD_INFO.THRESHOLD_ID");
                        error = ERR_THRESHOLD_INFO_THRESHOLD_ID_MISSING;
                    } else {
                        _log.info("The received UDR is missing field.member THRESHOLD_INFO.DIRECTION");
                        error = ERR_THRESHOLD_INFO_DIRECTION_MISSING;
                    }
                    this._udrListenerCommonOperations.rejectPermanently("BLERR", error, pUDR);
                } catch (Exception e) {
                    // A newly created ServiceContext is made current before handleException runs.
                    ServiceContext.setCurrent(ServiceContext.createNew());
                    this._udrListenerCommonOperations.handleException(e, pUDR, _log);
                }
            } finally {
                this._udrListenerCommonOperations.disposeServiceAccessor(serviceObject);
            }
        }
    }

    /**
     * Builds a SESSION.CHANGE input holding a "values" list of three KEY/VALUE entries: BU_ID set
     * to the contract's business unit id as a String, INITIATOR set to 1, and PROCESS set to
     * "CSTE". It runs the call on the given accessor.
     */
    private void setSessionAttributes(Contract pContract, ServiceAccessor pServiceAccessor) {
        long lBuId = pContract.getBusinessUnitId();
        SVLObject lInput = ExchangeFormatFactory.instance().createSVLObject();
        SVLObjectList lInputList = ExchangeFormatFactory.instance().createSVLObjectList();
        SVLObject lInputObject = ExchangeFormatFactory.instance().createSVLObject();
        lInput.setValue("values", lInputList);
        lInputList.add(lInputObject);
        lInputObject.setValue("KEY", "BU_ID");
        lInputObject.setValue("VALUE", String.valueOf(lBuId));
        SVLObject lInputObject2 = ExchangeFormatFactory.instance().createSVLObject();
        lInputList.add(lInputObject2);
        lInputObject2.setValue("KEY", "INITIATOR");
        lInputObject2.setValue("VALUE", 1);
        SVLObject lInputObject3 = ExchangeFormatFactory.instance().createSVLObject();
        lInputList.add(lInputObject3);
        lInputObject3.setValue("KEY", "PROCESS");
        lInputObject3.setValue("VALUE", "CSTE");
        pServiceAccessor.execute("SESSION.CHANGE", lInput);
    }

    /**
     * Looks up the contracted element for the sncode under profile 0 only. A null return is read
     * by the caller as "service not contracted".
     */
    private ContractedProductElement getContractedService(Contract pContract, long pSncode) {
        ContractedCompositeProduct lContrCompProduct = (ContractedCompositeProduct) pContract.getContractedCompositeProductI();
        long lProfile = 0;
        return lContrCompProduct.getContractedProductElement(pSncode, lProfile);
    }

    /**
     * While either cached id is still Long.MIN_VALUE, all Reason objects are read again, and their
     * short descriptions "ACT" and "DEACT" fill the two caches; with duplicates, the last match in
     * the list wins. For example, if no "DEACT" Reason exists, every call rereads all reasons, and
     * a deactivation returns Long.MIN_VALUE. Actions other than activation and deactivation also
     * return Long.MIN_VALUE.
     */
    private long getReasonId(char pAction) {
        long lReasonId = Long.MIN_VALUE;
        if (this._reasonIdForActivate == Long.MIN_VALUE || this._reasonIdForDeactivate == Long.MIN_VALUE) {
            Vector<Reason> lReasons = AbstractFactory.readAllObjects(Reason.class);
            int lSize = lReasons.size();
            for (int i = 0; i < lSize; i++) {
                Reason lReason = lReasons.get(i);
                if ("ACT".equals(lReason.getShortDescriptionI())) {
                    this._reasonIdForActivate = lReason.getIDI();
                } else if ("DEACT".equals(lReason.getShortDescriptionI())) {
                    this._reasonIdForDeactivate = lReason.getIDI();
                }
            }
        }
        if (ThresholdActionI.ACTION_ACTIVATION.equals(pAction)) {
            lReasonId = this._reasonIdForActivate;
        } else if (ThresholdActionI.ACTION_DEACTIVATION.equals(pAction)) {
            lReasonId = this._reasonIdForDeactivate;
        }
        return lReasonId;
    }

    /**
     * Resolves the product element template for the sncode and takes the first element of the
     * contract's rate plan built from that template. It returns that element's simple product id,
     * or Long.MIN_VALUE when the rate plan has no such element.
     */
    private long getSpcode(Contract pContract, long pSncode) {
        long lSpcode = Long.MIN_VALUE;
        CompositeProductI lRateplan = pContract.getContractedCompositeProductI().getCompositeProductI();
        ProductElementI lProductElement = lRateplan.getFirstProductElementFromTemplateI(AdministratorFactory.getInstance().getProductAdministrator().getProductElementTemplateI(pSncode));
        if (lProductElement != null) {
            lSpcode = lProductElement.getSimpleProductI().getIDI();
        }
        return lSpcode;
    }

    /**
     * Sends a CONTRACT_SERVICES.ADD for one service on the contract, with profile 0 and the given
     * sncode and spcode, through the same accessor that holds the session attributes.
     */
    private void addContractService(ServiceAccessor pServiceAccessor, Contract pContract, long pSncode, long pSpcode) {
        SVLObject svlInput = ExchangeFormatFactory.instance().createSVLObject();
        SVLObject svlServiceIn = ExchangeFormatFactory.instance().createSVLObject();
        SVLObjectList svlServiceListIn = ExchangeFormatFactory.instance().createSVLObjectList();
        svlInput.setValue("CO_ID", pContract.getIDI());
        svlServiceIn.setValue("PROFILE_ID", 0L);
        svlServiceIn.setValue("SNCODE", pSncode);
        svlServiceIn.setValue("SPCODE", pSpcode);
        svlServiceListIn.add(svlServiceIn);
        svlInput.setValue("services", svlServiceListIn);
        pServiceAccessor.execute(CMD_CONTRACT_SERVICES_ADD, svlInput);
    }

    /**
     * Derives two optional values from the action and sends them in a single-service
     * CONTRACT_SERVICES.WRITE. OP_ASSISTED_ACTION is "a" or "d" for operator-assisted actions.
     * COS_PENDING_STATUS is Active or Deactive for status changes, or Active for an
     * operator-assisted action on an uncontracted or deactivated service.
     */
    private void changeServiceStatus(ServiceAccessor pServiceAccessor, Contract pContract, ThresholdActionI pThresholdAction, int pServiceStatus, long pReasonId) {
        String opAssistedAction = "";
        int newServiceStatus = Integer.MIN_VALUE;
        if (ThresholdActionI.SERVICE_TYPE_OPERATOR_ASSISTED_ACTION.equals(pThresholdAction.getServiceTypeI())) {
            if (ThresholdActionI.ACTION_ACTIVATION.equals(pThresholdAction.getActionI())) {
                opAssistedAction = "a";
            } else if (ThresholdActionI.ACTION_DEACTIVATION.equals(pThresholdAction.getActionI())) {
                opAssistedAction = "d";
            }
        }
        if (ThresholdActionI.SERVICE_TYPE_STATUS_CHANGE.equals(pThresholdAction.getServiceTypeI())) {
            if (ThresholdActionI.ACTION_ACTIVATION.equals(pThresholdAction.getActionI())) {
                newServiceStatus = ContractedProductElementI.Active;
            } else if (ThresholdActionI.ACTION_DEACTIVATION.equals(pThresholdAction.getActionI())) {
                newServiceStatus = ContractedProductElementI.Deactive;
            }
        } else if (ThresholdActionI.SERVICE_TYPE_OPERATOR_ASSISTED_ACTION.equals(pThresholdAction.getServiceTypeI())) {
            // The prior status, not the action, decides this. For example, an operator-assisted
            // deactivation of a service just added with status Integer.MIN_VALUE sends
            // OP_ASSISTED_ACTION "d" together with COS_PENDING_STATUS Active.
            if (pServiceStatus == Integer.MIN_VALUE || pServiceStatus == ContractedProductElementI.Deactive) {
                newServiceStatus = ContractedProductElementI.Active;
            }
        }
        SVLObject svlInput = ExchangeFormatFactory.instance().createSVLObject();
        SVLObject svlServiceIn = ExchangeFormatFactory.instance().createSVLObject();
        SVLObjectList svlServiceListIn = ExchangeFormatFactory.instance().createSVLObjectList();
        svlInput.setValue("CO_ID", pContract.getIDI());
        svlServiceIn.setValue("PROFILE_ID", 0L);
        svlServiceIn.setValue("SNCODE", pThresholdAction.getSncodeI());
        // Each optional value is sent only when it was derived: the empty string and
        // Integer.MIN_VALUE mean "leave out".
        if (opAssistedAction != "") {
            svlServiceIn.setValue("OP_ASSISTED_ACTION", opAssistedAction);
        }
        if (newServiceStatus != Integer.MIN_VALUE) {
            svlServiceIn.setValue("COS_PENDING_STATUS", newServiceStatus);
        }
        // USER_REASON is always sent, holding the Reason id that getReasonId resolved for this
        // action.
        svlServiceIn.setValue("USER_REASON", pReasonId);
        svlServiceListIn.add(svlServiceIn);
        svlInput.setValue("services", svlServiceListIn);
        pServiceAccessor.execute(CMD_CONTRACT_SERVICES_WRITE, svlInput);
    }
}
