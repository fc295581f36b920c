/*
 * Applies a document-receipt status from an SVL input to a stored billing document of the
 * requested type. It finds the document by reference number and maps the input status against the
 * current database status through DocumentStatus. It rejects transitions the mapping does not
 * allow, and it writes the new status and a modify date only when the status changes. The
 * reference number, input status and _billingProcessDao come from the parent handler.
 */
package com.welroro.cms.billing.service.impl;

import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cms.billing.domain.AbstractBillingDocument;
import com.welroro.cms.billing.domain.BillingProcessDocument;
import com.welroro.cms.billing.domain.CallDetailStatementDocument;
import com.welroro.cms.billing.service.DocumentStatus;

import org.springframework.stereotype.Component;

@Component
public class BillingDocumentReceiptHandler extends AbstractBillingProcessHandler {

    private final static String ERROR_STATE_TRANSITION_NOT_ALLOWED = "CMS.Billing.StateTransitionNotAllowed";
    private final static String ERROR_DOCREFNUM_NOT_FOUND = "CMS.Billing.InputDocRefNumNotFound";

    public void writeCallDetailStatementDocumentStatus(SVLObject pInput) {
        updateBillingDocumentStatus(pInput, CallDetailStatementDocument.class);
    }

    public void writeBillingProcessDocumentStatus(SVLObject pInput) {
        updateBillingDocumentStatus(pInput, BillingProcessDocument.class);
    }

    /**
     * The document class decides which table the reference number is looked up in, so the same
     * flow serves both document kinds.
     */
    private <T extends AbstractBillingDocument> void updateBillingDocumentStatus(SVLObject pInput, Class<T> pClass) {
        String docRefNum = getDocumentReferenceNumber(pInput);
        T billingDocument = _billingProcessDao.getDocumentByRefNum(docRefNum, ERROR_DOCREFNUM_NOT_FOUND, pClass);
        DocumentStatus dbStatus = DocumentStatus.get(billingDocument.getStatus());
        DocumentStatus newStatus = getAndCheckDocumentNewStatus(pInput, docRefNum, dbStatus);
        // When the mapped status equals the stored one, nothing is written and the modify date
        // stays unchanged.
        if (dbStatus != newStatus) {
            updateBillingDocument(billingDocument, newStatus);
        }
    }

    private DocumentStatus getAndCheckDocumentNewStatus(SVLObject pInput, String pDocRefNum, DocumentStatus pOldDocStatus) {
        Character inputStatus = getInputStatus(pInput);
        // The mapping returns null when the input status is not a legal next state from the stored
        // status.
        DocumentStatus newStatus = DocumentStatus.getDBStatusFromStatusInput(inputStatus, pOldDocStatus);
        if (newStatus == null) {
            // The message gets the reference number and the stored status value, not the rejected
            // input status.
            throw new ComponentException(ERROR_STATE_TRANSITION_NOT_ALLOWED, new Object[] { pDocRefNum, pOldDocStatus.getValue() });
        }
        return newStatus;
    }

    private void updateBillingDocument(AbstractBillingDocument pBillingDocument, DocumentStatus pNewDocStatus) {
        // Changes are made on the copy returned by getCloneForUpdate, not on the instance passed
        // in.
        AbstractBillingDocument billingDocument = (AbstractBillingDocument) pBillingDocument.getCloneForUpdate();
        billingDocument.setModifyDate(ServerTime.getCurrentDate());
        billingDocument.setStatus(pNewDocStatus.getValue());
    }
}
