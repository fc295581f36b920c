/*
 * Validates request objects for three billing operations, throwing a ValidationException with an
 * error code and the offending attribute name or value at the first rule that fails. The create
 * check runs a fixed chain of checks on one SVLObject, covering request type and subtype, their
 * combinations, dates, bill cycle and key collections. Most later steps in that chain re-read the
 * type and subtype and expect the first two steps to have passed. The bill-cycle and date checks
 * consult the two injected DAOs, so both setters must have run before any validation. One step
 * writes back into the input.
 */
package com.welroro.cms.billing.service.impl;

import com.welroro.ccb.common.soi.SVLDateTime;
import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.dao.support.DaoSupport;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cms.billing.dao.BillingProcessDao;
import com.welroro.cms.billing.domain.BillingConfig;
import com.welroro.cms.billing.service.BillingProcessServiceValidation;
import com.welroro.cms.billing.service.RequestSubType;
import com.welroro.cms.billing.service.RequestType;

import java.util.Date;
import java.util.regex.Pattern;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component(value = "billingProcessServiceValidation")
public class BillingProcessServiceValidationImpl implements BillingProcessServiceValidation {

    /**
     * Set only through the injected setter, then read by the bill-cycle checks and by
     * checkForPeriodEndDateBeforeLastBilledDate.
     */
    private BillingProcessDao _billingProcessDao;
    /**
     * Used only to load the BillingConfig entry that decides whether a future period end date is
     * allowed.
     */
    private DaoSupport _daoSupport;

    /**
     * Attribute names read from the input SVLObject; several also serve as the argument reported
     * in a ValidationException.
     */
    private static final String CDF_REQUEST_TYPE = "REQUEST_TYPE";
    private static final String CDF_REQUEST_SUB_TYPE = "REQUEST_SUB_TYPE";
    private static final String CDF_SIMULATION = "SIMULATION";
    private static final String CDF_INFORMATION = "INFORMATION";
    private static final String CDF_POSTING_PERIOD = "POSTING_PERIOD";
    private static final String CDF_COLLECT_IND = "COLLECT_IND";
    private static final String CDF_PERIOD_START_DATE = "PERIOD_START_DATE";
    private static final String CDF_PERIOD_END_DATE = "PERIOD_END_DATE";
    private static final String CDF_REFERENCE_DATE = "REFERENCE_DATE";
    private static final String CDF_BILL_CYCLE = "BILL_CYCLE";
    private static final String CDF_BILLING_REQUEST_NUMBER = "BILLING_REQUEST_NUMBER";
    private static final String CDF_STOP = "STOP";
    private static final String CDF_STATUS = "STATUS";
    private static final String CDF_DOCUMENT_REF_NUM = "DOCUMENT_REF_NUM";
    private static final String CDF_CUSTOMER_KEY_COLLECTION = "CUSTOMER_KEY_COLLECTION";
    private static final String CDF_CONTRACT_KEY_COLLECTION = "CONTRACT_KEY_COLLECTION";
    private static final String CDF_CS_ID = "CS_ID";
    private static final String CDF_CS_ID_PUB = "CS_ID_PUB";
    private static final String CDF_CO_ID_PUB = "CO_ID";
    private static final String CDF_CO_ID = "CO_ID_PUB";


    /**
     * Message codes passed to ValidationException; the arguments that follow each code differ per
     * rule.
     */
    private static final String ERROR_MANDATORY_PARAMETER = "CMS.RC2000";
    private static final String ERROR_INVALID_PARAMETER_VALUE = "CMS.RC2014";
    private static final String ERROR_INVALID_PARAMETER_COMBINATION = "CMS.InvalidParameterCombination";
    private static final String ERROR_AT_LEAST_ONE_PARAMETER_MANDATORY = "CMS.RC2012";
    private static final String ERROR_EXISTING_BILL_RUN_AFTER_PERIOD_END_DATE = "CMS.Billing.ExistingBillRunAfterPeriodEndDate";
    private static final String ERROR_EXISTING_BILL_RUN = "CMS.Billing.ExistingBillRun";
    private static final String ERROR_END_DATE_BEFORE_START_DATE = "BillingProcess.EndDateBeforeStartDate";


    @Resource
    @Mandatory
    public void setBillingProcessDao(BillingProcessDao pBillingProcessDao) {
        this._billingProcessDao = pBillingProcessDao;
    }

    @Resource
    @Mandatory
    public void setDaoSupport(DaoSupport pDaoSupport) {
        this._daoSupport = pDaoSupport;
    }



    /**
     * The order matters: validatePeriodEndDate reads COLLECT_IND before validateReferenceDate may
     * reset it to false, and the type and subtype lookups after the first two steps assume both
     * codes are present and known. On success the input may still have been changed by
     * validateReferenceDate.
     */
    @Override
    public void validateBillingProcessCreateInput(SVLObject pInput){

        validateRequestType(pInput);
        validateRequestSubType(pInput);
        validateSimulationAndInformation(pInput);
        validatePostingPeriod(pInput);
        validatePeriodStartEndDateForCDS(pInput);
        validatePeriodEndDate(pInput);
        validateReferenceDate(pInput);
        validateBillCycle(pInput);
        validateKeyCollections(pInput);
    }

    /**
     * Rejects the bill cycle as soon as the DAO returns even one real billing request for this
     * cycle and end date; an empty result means the check passes.
     */
    @Override
    public void checkForPeriodEndDateBeforeLastBilledDate(String pBillCycle, Date pPeriodEndDate){

        if (!this._billingProcessDao.getRealBillingRequests(pBillCycle, pPeriodEndDate).isEmpty()){
            throw  new ValidationException(ERROR_EXISTING_BILL_RUN_AFTER_PERIOD_END_DATE, pBillCycle);
        }
    }

    /**
     * A missing code gives the mandatory error; a code that RequestType does not recognise gives
     * the invalid-value error with the code itself.
     */
    void validateRequestType(SVLObject pInput) {

        char requestTypeCode = pInput.getCharValue(CDF_REQUEST_TYPE);
        if (NullConversion.isNull(requestTypeCode)) {
            throw new ValidationException(ERROR_MANDATORY_PARAMETER, CDF_REQUEST_TYPE);
        }

        if (RequestType.get(requestTypeCode) == null) {
            throw new ValidationException(ERROR_INVALID_PARAMETER_VALUE,
                    CDF_REQUEST_TYPE, NullConversion.isNull(requestTypeCode) ? null : requestTypeCode);
        }
    }

    /**
     * Checks presence and known value first, then the pairing with the request type: BILL and CDS
     * may not use DN or COLLECTION_REPORT, while REPORT accepts only COLLECTION_REPORT. Example:
     * type REPORT with subtype IMMEDIATE fails with the subtype code as the argument.
     */
    void validateRequestSubType(SVLObject pInput) {

        char requestSubTypeCode = pInput.getCharValue(CDF_REQUEST_SUB_TYPE);

        if (NullConversion.isNull(requestSubTypeCode)) {
            throw new ValidationException(ERROR_MANDATORY_PARAMETER, CDF_REQUEST_SUB_TYPE);
        }

        RequestSubType requestSubType = RequestSubType.get(requestSubTypeCode);
        if (requestSubType == null) {
            throw new ValidationException(ERROR_INVALID_PARAMETER_VALUE,
                    CDF_REQUEST_SUB_TYPE, NullConversion.isNull(requestSubTypeCode) ? null : requestSubTypeCode);
        } else {
            RequestType requestType = RequestType.get(pInput.getCharValue(CDF_REQUEST_TYPE));
            if ((RequestType.BILL == requestType || RequestType.CDS == requestType) &&
                    (requestSubType == RequestSubType.DN || requestSubType == RequestSubType.COLLECTION_REPORT)) {
                throw new ValidationException(ERROR_INVALID_PARAMETER_VALUE,
                        CDF_REQUEST_SUB_TYPE, requestSubTypeCode);
            } else if (requestType == RequestType.REPORT && requestSubType != RequestSubType.COLLECTION_REPORT){
                throw new ValidationException(ERROR_INVALID_PARAMETER_VALUE,
                        CDF_REQUEST_SUB_TYPE, requestSubTypeCode);
            }
        }
    }

    /**
     * Only BILL requests are checked; a BILL request with both INFORMATION and SIMULATION true is
     * rejected, while either flag alone passes.
     */
    void validateSimulationAndInformation(SVLObject pInput) {
        RequestType requestType = RequestType.get(pInput.getCharValue(CDF_REQUEST_TYPE));
        if (requestType == RequestType.BILL && pInput.getBooleanValue(CDF_INFORMATION) && pInput.getBooleanValue(CDF_SIMULATION)) {
            throw new ValidationException(ERROR_INVALID_PARAMETER_COMBINATION, CDF_SIMULATION, CDF_INFORMATION);
        }
    }

    /**
     * An absent posting period passes; a present one must be exactly six digits, so "123456"
     * passes but "12345" or "12345A" fails.
     */
    void validatePostingPeriod(SVLObject pInput) {
        String postingPeriod = pInput.getStringValue(CDF_POSTING_PERIOD);
        if (!NullConversion.isNull(postingPeriod) && !Pattern.matches("[0-9]{6}", postingPeriod)) {
            throw new ValidationException(ERROR_INVALID_PARAMETER_VALUE, CDF_POSTING_PERIOD, postingPeriod);
        }
    }

    /**
     * Applies to CDS requests only. IMMEDIATE and ON_DEMAND need a start date; BILL_CYCLE needs at
     * least one of start or end, and if both are missing the end date is reported as mandatory.
     */
    private void validatePeriodStartEndDateForCDS(SVLObject pInput) {

        char requestTypeCode = pInput.getCharValue(CDF_REQUEST_TYPE);
        if (RequestType.CDS != RequestType.get(requestTypeCode)) {
            return;
        }

        RequestSubType requestSubType = RequestSubType.get(pInput.getCharValue(CDF_REQUEST_SUB_TYPE));
        if ((requestSubType == RequestSubType.IMMEDIATE || requestSubType == RequestSubType.ON_DEMAND) &&
                !pInput.isAttributeSet(CDF_PERIOD_START_DATE)) {
            throw new ValidationException(ERROR_MANDATORY_PARAMETER, CDF_PERIOD_START_DATE);
        }
        if (requestSubType == RequestSubType.BILL_CYCLE &&
                (!pInput.isAttributeSet(CDF_PERIOD_START_DATE) && !pInput.isAttributeSet(CDF_PERIOD_END_DATE))) {
            throw new ValidationException(ERROR_MANDATORY_PARAMETER, CDF_PERIOD_END_DATE);
        }

        // The order check runs only when both dates are set, so a single date is never compared;
        // only an end strictly before the start is rejected here.
        if (pInput.isAttributeSet(CDF_PERIOD_START_DATE) && pInput.isAttributeSet(CDF_PERIOD_END_DATE)) {
            SVLDateTime startDate = pInput.getDateTimeValue(CDF_PERIOD_START_DATE);
            SVLDateTime endDate = pInput.getDateTimeValue(CDF_PERIOD_END_DATE);
            if (endDate.before(startDate)) {
                throw new ValidationException(ERROR_END_DATE_BEFORE_START_DATE, endDate.getDateTime(), startDate.getDateTime());
            }
        }
    }

    /**
     * Runs only when an end date is present and COLLECT_IND is true. A future end date is then
     * rejected unless the config entry exists and is enabled, or the subtype is BILL_CYCLE.
     * Example: end date tomorrow, no config entry, subtype IMMEDIATE fails; the same with
     * BILL_CYCLE passes.
     */
    void validatePeriodEndDate(SVLObject pInput) {
        SVLDateTime periodEndDate = pInput.getDateTimeValue(CDF_PERIOD_END_DATE);
        if (NullConversion.isNull(periodEndDate)) {
            return;
        }
        if (pInput.getBooleanValue(CDF_COLLECT_IND)) {
            RequestSubType requestSubType = RequestSubType.get(pInput.getCharValue(CDF_REQUEST_SUB_TYPE));
            BillingConfig billingConfig = this._daoSupport.getByPublicKey(BillingConfig.class, BillingConfig.BillingConfigParameter.FUTURE_DATED_BILLING_PERIOD_END_DATE.getCode());
            // A missing config entry counts as disabled.
            boolean futureDatedBillingEnabled = (billingConfig != null && billingConfig.isEnabled());

            if (!futureDatedBillingEnabled && requestSubType != RequestSubType.BILL_CYCLE &&
                    periodEndDate.getTime() > ServerTime.getCurrentTimeAsLong()) {
                throw new ValidationException(ERROR_INVALID_PARAMETER_VALUE, CDF_PERIOD_END_DATE, periodEndDate);
            }
        }
    }

    /**
     * When collection is requested without a reference date, a BILL request with subtype
     * BILL_CYCLE has COLLECT_IND switched off in the input instead of failing; any other
     * combination fails with the reference date reported as mandatory.
     */
    void validateReferenceDate(SVLObject pInput) {
        if (pInput.getBooleanValue(CDF_COLLECT_IND) && !pInput.isAttributeSet(CDF_REFERENCE_DATE)) {
            RequestSubType requestSubType = RequestSubType.get(pInput.getCharValue(CDF_REQUEST_SUB_TYPE));
            RequestType requestType = RequestType.get(pInput.getCharValue(CDF_REQUEST_TYPE));
            if (requestType == RequestType.BILL && requestSubType == RequestSubType.BILL_CYCLE) {
                // This changes the caller's object, so later readers of COLLECT_IND see false.
                pInput.setValue(CDF_COLLECT_IND, false);
            } else {
                throw new ValidationException(ERROR_MANDATORY_PARAMETER, CDF_REFERENCE_DATE);
            }
        }
    }

    /**
     * REPORT requests skip the bill-cycle rules entirely. Without a bill cycle, only subtype
     * BILL_CYCLE fails; with one, the DAO must accept it.
     */
    void validateBillCycle(SVLObject pInput) {
        RequestType requestType = RequestType.get(pInput.getCharValue(CDF_REQUEST_TYPE));
        if(requestType == RequestType.REPORT){
            return;
        }else{
            String billCycle = pInput.getStringValue(CDF_BILL_CYCLE);
            if (NullConversion.isNull(billCycle)) {
                RequestSubType requestSubType = RequestSubType.get(pInput.getCharValue(CDF_REQUEST_SUB_TYPE));
                if (requestSubType == RequestSubType.BILL_CYCLE) {
                    throw new ValidationException(ERROR_MANDATORY_PARAMETER, CDF_BILL_CYCLE);
                }
            } else {
                if (!_billingProcessDao.isBillCycleValid(billCycle)) {
                    throw new ValidationException(ERROR_INVALID_PARAMETER_VALUE, CDF_BILL_CYCLE, billCycle);
                }
                // Only real runs, with neither simulation nor information set, are blocked by a
                // real billing request already in process for the same cycle; simulation or
                // information requests may run alongside one.
                if (!pInput.getBooleanValue(CDF_SIMULATION) && !pInput.getBooleanValue(CDF_INFORMATION)) {
                    if (!_billingProcessDao.getRealBillingRequestsInProcess(billCycle).isEmpty()) {
                        throw new ValidationException(ERROR_EXISTING_BILL_RUN, billCycle);
                    }
                }
            }
        }

    }

    /**
     * Key collections are checked only for subtypes IMMEDIATE and ON_DEMAND, and the required
     * collection depends on the type: CDS needs customer or contract keys, BILL needs customer
     * keys, REPORT needs contract keys.
     */
    void validateKeyCollections(SVLObject pInput) {
        RequestSubType requestSubType = RequestSubType.get(pInput.getCharValue(CDF_REQUEST_SUB_TYPE));
        if (requestSubType == RequestSubType.IMMEDIATE || requestSubType == RequestSubType.ON_DEMAND) {
            RequestType requestType = RequestType.get(pInput.getCharValue(CDF_REQUEST_TYPE));
            if (requestType == RequestType.CDS) {
                validateKeyCollectionsForCDSRequest(pInput);
            } else if (requestType == RequestType.BILL) {
                validateKeyCollectionsForBILLRequest(pInput);
            } else if (requestType == RequestType.REPORT) {
                validateKeyCollectionsForREPORTRequest(pInput);
            }
        }
    }

    /**
     * The list is validated only after hasContractKeys confirmed it is set and non-empty.
     */
    private void validateKeyCollectionsForREPORTRequest(SVLObject pInput) {
        if (!hasContractKeys(pInput)) {
            throw new ValidationException(ERROR_MANDATORY_PARAMETER, CDF_CONTRACT_KEY_COLLECTION);
        }
        validateContractKeys(pInput.getSVLObjectList(CDF_CONTRACT_KEY_COLLECTION));
    }

    private void validateKeyCollectionsForBILLRequest(SVLObject pInput) {
        if (!hasCustomerKeys(pInput)) {
            throw new ValidationException(ERROR_MANDATORY_PARAMETER, CDF_CUSTOMER_KEY_COLLECTION);
        }
        validateCustomerKeys(pInput.getSVLObjectList(CDF_CUSTOMER_KEY_COLLECTION));
    }

    /**
     * At least one collection must be non-empty; each one present is then validated on its own, so
     * a CDS request may carry both.
     */
    private void validateKeyCollectionsForCDSRequest(SVLObject pInput) {
        if (!hasCustomerKeys(pInput) && !hasContractKeys(pInput)) {
            throw new ValidationException(ERROR_AT_LEAST_ONE_PARAMETER_MANDATORY, new Object[]{CDF_CUSTOMER_KEY_COLLECTION,
                    CDF_CONTRACT_KEY_COLLECTION});
        } else {
            if (hasCustomerKeys(pInput)) {
                validateCustomerKeys(pInput.getSVLObjectList(CDF_CUSTOMER_KEY_COLLECTION));
            }
            if (hasContractKeys(pInput)) {
                validateContractKeys(pInput.getSVLObjectList(CDF_CONTRACT_KEY_COLLECTION));
            }
        }
    }

    /**
     * Each entry needs at least one of its two contract id attributes; the first entry missing
     * both stops the loop, and the error names the attribute held in CDF_CO_ID.
     */
    private void validateContractKeys(SVLObjectList pSvlObjectList) {
        for (SVLObject contractKey : pSvlObjectList) {
            if (!contractKey.hasValue(CDF_CO_ID_PUB) && !contractKey.hasValue(CDF_CO_ID)) {
                throw new ValidationException(ERROR_MANDATORY_PARAMETER, CDF_CO_ID);
            }
        }
    }

    /**
     * Same rule as for contracts: each entry needs CS_ID or CS_ID_PUB, and the error always names
     * CS_ID.
     */
    private void validateCustomerKeys(SVLObjectList pSvlObjectList) {
        for (SVLObject customerKey : pSvlObjectList) {
            if (!customerKey.hasValue(CDF_CS_ID) && !customerKey.hasValue(CDF_CS_ID_PUB)) {
                throw new ValidationException(ERROR_MANDATORY_PARAMETER, CDF_CS_ID);
            }
        }
    }

    /**
     * An attribute that is set but holds an empty list counts as no keys, so the callers report it
     * as missing.
     */
    private boolean hasCustomerKeys(SVLObject pInput) {
        return pInput.isAttributeSet(CDF_CUSTOMER_KEY_COLLECTION) && !pInput.getSVLObjectList(CDF_CUSTOMER_KEY_COLLECTION).isEmpty();
    }

    private boolean hasContractKeys(SVLObject pInput) {
        return pInput.isAttributeSet(CDF_CONTRACT_KEY_COLLECTION) && !pInput.getSVLObjectList(CDF_CONTRACT_KEY_COLLECTION).isEmpty();
    }

    /**
     * Checks the request type first, then the request number, then the stop flag, and reports only
     * the first failure.
     */
    @Override
    public void validateBillingProcessWriteInput(SVLObject pInput) {
        validateRequestTypeBillingProcessWrite(pInput);
        validateBillingRequestNumber(pInput);
        validateStopIndicator(pInput);
    }

    /**
     * Only presence is checked; the stop value itself is not inspected.
     */
    private void validateStopIndicator(SVLObject pInput) {
        if (!pInput.hasValue(CDF_STOP)){
            throw new ValidationException(ERROR_MANDATORY_PARAMETER, CDF_STOP);
        }
    }

    private void validateBillingRequestNumber(SVLObject pInput) {
        if (!pInput.hasValue(CDF_BILLING_REQUEST_NUMBER)){
            throw new ValidationException(ERROR_MANDATORY_PARAMETER, CDF_BILLING_REQUEST_NUMBER);
        }
    }

    /**
     * Unlike validateRequestType, an unknown code is not reported as such here: RequestType.get
     * gives null, which fails the BILL/CDS test, and the ternary reports null as the value.
     */
    void validateRequestTypeBillingProcessWrite(SVLObject pInput){
        if(!pInput.hasValue(CDF_REQUEST_TYPE)){
            throw new ValidationException(ERROR_MANDATORY_PARAMETER, CDF_REQUEST_TYPE);
        }
        RequestType requestType = RequestType.get(pInput.getCharValue(CDF_REQUEST_TYPE));

        if(requestType != RequestType.BILL && requestType != RequestType.CDS){
            throw new ValidationException(ERROR_INVALID_PARAMETER_VALUE, CDF_REQUEST_TYPE, SVLNullConversion.isNull(requestType) ? null : requestType.getValue());
        }
    }

    /**
     * Checks the request type, then the document reference number, then the status, stopping at
     * the first failure.
     */
    @Override
    public void validateDocumentReceiptStatusWriteInput(SVLObject pInput) {
        validateRequestTypeForDocumentReceiptStatusWrite(pInput);
        validateDocRefNum(pInput);
        validateDocStatus(pInput);
    }

    /**
     * validateRequestType runs first and throws on a missing or unknown code, so requestType is
     * never null when getValue is called below.
     */
    private void validateRequestTypeForDocumentReceiptStatusWrite(SVLObject pInput) {
        validateRequestType(pInput);
        RequestType requestType = RequestType.get(pInput.getCharValue(CDF_REQUEST_TYPE));
        if(requestType != RequestType.BILL && requestType != RequestType.CDS){
            throw new ValidationException(ERROR_INVALID_PARAMETER_VALUE, CDF_REQUEST_TYPE, requestType.getValue());
        }
    }

    /**
     * A missing reference number is reported as an invalid value with the text "NULL" rather than
     * as a mandatory parameter.
     */
    private void validateDocRefNum(SVLObject pInput) {
        String docRefNum = pInput.getStringValue(CDF_DOCUMENT_REF_NUM);
        if(NullConversion.isNull(docRefNum)){
            throw new ValidationException(ERROR_INVALID_PARAMETER_VALUE, CDF_DOCUMENT_REF_NUM, "NULL");
        }
    }

    /**
     * Only 'A' and 'R' are accepted; any other character, including an absent status, fails with
     * the invalid-value error.
     */
    private void validateDocStatus(SVLObject pInput) {
        Character status = pInput.getCharValue(CDF_STATUS);
        if(status != 'A' && status != 'R'){
            throw new ValidationException(ERROR_INVALID_PARAMETER_VALUE, CDF_STATUS, NullConversion.isNull(status) ? null : status );
        }
    }
}
