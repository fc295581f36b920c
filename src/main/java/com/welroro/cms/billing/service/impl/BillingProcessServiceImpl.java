/*
 * Front service for billing-process commands. Each entry point first validates the SVL input with
 * its own method on the validation bean, then reads REQUEST_TYPE and dispatches to the handler for
 * that type. Create supports BILL, CDS and REPORT, while write and document receipt support BILL
 * and CDS. Any other type is ignored and leaves the output untouched. All five collaborators are
 * setter-injected and marked mandatory.
 */
package com.welroro.cms.billing.service.impl;

import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.sfw.service.support.ServiceSupport;
import com.welroro.cms.billing.service.BillingProcessService;
import com.welroro.cms.billing.service.BillingProcessServiceValidation;
import com.welroro.cms.billing.service.RequestType;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class BillingProcessServiceImpl extends ServiceSupport implements BillingProcessService {

    private BillingRequestHandler _billingRequestHandler;
    private CallDetailStatementRequestHandler _cdsRequestHandler;
    private CollectionReportRequestHandler _crpRequestHandler;
    private BillingDocumentReceiptHandler _documentReceiptHander;
    private BillingProcessServiceValidation _billingProcessServiceValidation;

    @Resource
    @Mandatory
    public void setBillingRequestHandler(BillingRequestHandler pBillingRequestHandler) {
        _billingRequestHandler = pBillingRequestHandler;
    }

    @Resource
    @Mandatory
    public void setCallDetailStatementRequestHandler(CallDetailStatementRequestHandler pCdsRequestHandler) {
        _cdsRequestHandler = pCdsRequestHandler;
    }

    @Resource
    @Mandatory
    public void setCollectionReportRequestHandler(CollectionReportRequestHandler pCrpRequestHandler) {
        _crpRequestHandler = pCrpRequestHandler;
    }

    @Resource
    @Mandatory
    public void setBillingDocumentReceiptHandler(BillingDocumentReceiptHandler pDocumentReceiptHander) {
        _documentReceiptHander = pDocumentReceiptHander;
    }

    @Resource
    @Mandatory
    public void setBillingProcessServiceValidation(BillingProcessServiceValidation pBillingProcessServiceValidation) {
        _billingProcessServiceValidation = pBillingProcessServiceValidation;
    }

    @Override
    public void createBillProcess(String pCommandVersion, final SVLObject pInput, SVLObject pOutput) {
        _billingProcessServiceValidation.validateBillingProcessCreateInput(pInput);
        switch (getBillingProcessRequestType(pInput)) {
        case BILL:
            // A BILL request is split into two paths: the billing handler itself decides whether
            // the input asks for customer collections or an ordinary billing request.
            if (_billingRequestHandler.isCustomerCollectionRequest(pInput)) {
                _billingRequestHandler.createCustomerCollections(pInput, pOutput);
            }
            else {
                _billingRequestHandler.createBillingRequest(pInput, pOutput);
            }
            break;
        case CDS:
            _cdsRequestHandler.createCdsRequest(pInput, pOutput);
            break;
        case REPORT:
            _crpRequestHandler.createReportRequest(pInput, pOutput);
            break;
        default:
            break;
        }
    }

    @Override
    public void writeBillProcess(String pCommandVersion, SVLObject pInput, SVLObject pOutput) {
        _billingProcessServiceValidation.validateBillingProcessWriteInput(pInput);
        switch (getBillingProcessRequestType(pInput)) {
        case BILL:
            _billingRequestHandler.writeBillingRequest(pInput);
            break;
        case CDS:
            _cdsRequestHandler.writeCdsRequest(pInput);
            break;
        // REPORT requests land here on write, and nothing is done for them.
        default:
            break;
        }
    }

    private RequestType getBillingProcessRequestType(SVLObject pInput) {
        // The request type is the single character in REQUEST_TYPE, mapped through
        // RequestType.get.
        return RequestType.get(pInput.getCharValue("REQUEST_TYPE"));
    }

    /**
     * BILL updates a billing process document and CDS updates a call detail statement document,
     * both by reference number through the receipt handler.
     */
    @Override
    public void writeDocumentReceiptStatus(String pCommandVersion, SVLObject pInput, SVLObject pOutput) {
        _billingProcessServiceValidation.validateDocumentReceiptStatusWriteInput(pInput);
        switch (getBillingProcessRequestType(pInput)) {
        case BILL:
            _documentReceiptHander.writeBillingProcessDocumentStatus(pInput);
            break;
        case CDS:
            _documentReceiptHander.writeCallDetailStatementDocumentStatus(pInput);
            break;
        default:
            break;
        }
    }

}
