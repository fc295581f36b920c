/*
 * Answers the payment-arrangement-assignment read command for one customer: execute builds a query
 * on the customer's id, optionally narrowed to one billing account and to assignments with or
 * without a document type, and reads the matching assignments newest valid-from date first.
 * fillOutput then turns each assignment into a record through getSvlObject, using one date for the
 * whole batch. When neither a billing account nor a level is given, customer-level assignments are
 * listed first and billing-account-level assignments appended after them. The constructor
 * registers the instance for the command, and getInstance lazily creates a shared instance.
 */
package com.welroro.Billing.bscs_core.services;

import com.welroro.Billing.bscs_core.BillingAccount;
import com.welroro.Billing.bscs_core.BillingAccountPaymentArrangement;
import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.BusinessPartner.bscs_core.CustomerPaymentArrangement;
import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.BusinessPartner.bscs_core.PaymentArrangement;
import com.welroro.BusinessPartner.bscs_core.PaymentArrangementAssignment;
import com.welroro.BusinessPartner.bscs_core.external.PaymentArrangementI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.util.Date;
import java.util.List;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

/**
 * Service to read the payment arrangement assignments of a customer.
 */
public class PaymentArrangementAssignmentRead extends CMSManagementService
                                              implements DomainServiceAdapter{

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Billing/bscs_core/services/PaymentArrangementAssignmentRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    
    // NAMED CONSTANTS
    
    // CDFs for PAYMENT_ARRANGEMENT_ASSIGNMENT.READ
    
    protected static final String COMMAND_NAME               = "PAYMENT_ARRANGEMENT_ASSIGNMENT.READ";
    protected static final String COMMAND_VERSION            = "CMD_1_0";

    protected static final String CDF_LEVEL                  = "LEVEL"; 
    protected static final String CDF_PAY_ARR_ID             = "PAY_ARR_ID";
    protected static final String CDF_PAYMENT_ID             = "PAYMENT_ID";
    protected static final String CDF_BILLING_ACCOUNT_ID             = "BILLING_ACCOUNT_ID";
    protected static final String CDF_PAYMENT_MODE           = "PAYMENT_MODE";
    protected static final String CDF_TERM_CODE              = "TERM_CODE";    
    protected static final String CDF_DOCUMENT_TYPE              = "DOCUMENT_TYPE";
    protected static final String CDF_VALID_FROM             = "VALID_FROM";    
    protected static final String CDF_VALID_UNTIL            = "VALID_UNTIL";    
    protected static final String CDF_ACCNO                  = "ACCNO";
    protected static final String CDF_ACCOWNER               = "ACCOWNER";
    protected static final String CDF_PAYMENT_ARRANGEMENT_LIST = "PAYMENT_ARRANGEMENT_LIST";
    protected static final String CDF_CURRENT                = "CURRENT";
    
    private static volatile PaymentArrangementAssignmentRead _instance = null;


    /**
     * PaymentArrangementAssignmentRead
     */
    public PaymentArrangementAssignmentRead() {
        super();
        initialize();
    }


    @Override
    public void execute(ServiceContext pContext, String pCommandName, String pCommandVersion, SVLObject pInput, SVLObject pOutput) throws CommandVersionNotSupportedException, ComponentException {
        List<? extends PaymentArrangementAssignment> assignments;
        List<PaymentArrangementI> payments;
        ExpressionBuilder expr;
        ExpressionBuilder ordering;
        Expression exp;
        OrgNode orgNode;
        
        
        // test mandatory input
        orgNode = (OrgNode)getCustomer(pContext, pInput);
        // tell the context the actual customer
        pContext.setADO(orgNode);
        // A customer with no payment arrangements gets an empty output, not even CS_ID.
        payments = orgNode.getCustomerAccount().getPaymentArrangements();
        if (payments.isEmpty()) {
            return;
        }
        
        pOutput.setValue("CS_ID",orgNode.getIDI());
       
        expr = new ExpressionBuilder();
        // Assignments are matched through their payment's customer id, so every query below is
        // limited to this customer.
        exp = expr.get("_payment").get("_custId").equal(orgNode.getIDI());
        
        //apply valid from desc as sort order
        ordering = new ExpressionBuilder();

        // Newest valid-from date first; each query is sorted on its own, so appended
        // billing-account rows are not merged into the customer-level order.
        Expression expOrder[] = { ordering.get("_validFrom").descending()};
            
        if (pInput.isAttributeSet(CDF_BILLING_ACCOUNT_ID)) {
            // The billing account is looked up only to fail with the not-found error when it does
            // not exist; the lookup result is not used.
            long billingAccountId = getLongValue(CDF_BILLING_ACCOUNT_ID, pInput);
            // verify that the billing account exists
            this.getAbstractDomainObjectIByID(BillingAccount.class, billingAccountId, "CMS.BillingAccount.NotFound");
            pOutput.setValue(CDF_BILLING_ACCOUNT_ID,billingAccountId);
            // if a billing account id is given, read the customer's assignments of that billing account
            exp = exp.and(expr.get("_billingAccountId").equal(billingAccountId));
        } 
        
        if (pInput.isAttributeSet(CDF_LEVEL)) {
            // Level 'U' keeps assignments without a document type; any other level value keeps
            // only those that have one.
            if (this.getCharValue(CDF_LEVEL, pInput) == 'U') {
                exp = exp.and(expr.get("_documentType").isNull());                
            } else {
                exp = exp.and(expr.get("_documentType").notNull());                
            }
        }
        // A billing account in the input switches the query to billing-account-level assignments;
        // otherwise customer-level assignments are read.
        if (pInput.isAttributeSet(CDF_BILLING_ACCOUNT_ID))
            assignments = AbstractFactory.readQueryObjects(BillingAccountPaymentArrangement.class, exp, expOrder); 
        else
            assignments = AbstractFactory.readQueryObjects(CustomerPaymentArrangement.class, exp, expOrder);
        
        // When nothing matches, PAYMENT_ARRANGEMENT_LIST is not set, even though the
        // billing-account-level query below might have found rows.
        if (assignments.isEmpty()) {
            return;
        }
        
        SVLObjectList outPutList = xfactory.createSVLObjectList();
        pOutput.setValue(CDF_PAYMENT_ARRANGEMENT_LIST, outPutList);
        
        fillOutput(outPutList, assignments);

        // fetch billing account assignments as well
        if (!pInput.isAttributeSet(CDF_LEVEL) && !pInput.isAttributeSet(CDF_BILLING_ACCOUNT_ID))
        {
            assignments = AbstractFactory.readQueryObjects(BillingAccountPaymentArrangement.class, exp, expOrder);
            fillOutput(outPutList, assignments);
        }
    } // execute


    protected void fillOutput(SVLObjectList pOutputList, List<? extends PaymentArrangementAssignment> pAssignments) 
    {
        // One date for the whole batch keeps the CURRENT flag consistent across records.
        Date today = ServerTime.getCurrentDate();
        for (PaymentArrangementAssignment payArrAssignment: pAssignments) { 

            SVLObject record = getSvlObject(today, payArrAssignment);
            pOutputList.add(record);
        }            
     }

    /**
     * Builds the output record for one payment arrangement assignment.
     */
    protected SVLObject getSvlObject(Date today,
            PaymentArrangementAssignment payArrAssignment) {
        Date validUntil;
        SVLObject record = xfactory.createSVLObject();
        record.setValue(CDF_PAY_ARR_ID,payArrAssignment.getIDI());
        // The payment method is cast to PaymentArrangement to reach its payment id.
        record.setValue(CDF_PAYMENT_ID,((PaymentArrangement)payArrAssignment.getPaymentMethod()).getPaymentId());
        record.setValue(CDF_PAYMENT_MODE,payArrAssignment.getPaymentCondition().getId());
        if (payArrAssignment.getDocumentType() != null) {
            record.setValue(CDF_DOCUMENT_TYPE,payArrAssignment.getDocumentType().getId());
        }
        Date validFrom = payArrAssignment.getValidFrom();
        record.setValue(CDF_VALID_FROM,xfactory.createSVLDate(validFrom));
        // An open-ended assignment is treated as valid until today, which makes it current
        // whenever its start has passed, while VALID_UNTIL stays out of the record.
        validUntil = today;
        if (!NullConversion.isNull(payArrAssignment.getValidUntil())) {
            validUntil = payArrAssignment.getValidUntil();
            record.setValue(CDF_VALID_UNTIL,xfactory.createSVLDate(validUntil));
        }
        // Both ends are inclusive: an assignment from the 1st to the 10th is current on the 1st
        // and on the 10th and not on the 11th.
        boolean isValid = (!(today.before(validFrom)) && (!(today.after(validUntil))));
        record.setValue(CDF_CURRENT, isValid);
        record.setValue(CDF_TERM_CODE, payArrAssignment.getPaymentCondition().getPaymentTerm().getIDI());
        record.setValue(CDF_ACCNO, payArrAssignment.getPaymentMethod().getAccountNoI());
        record.setValue(CDF_ACCOWNER, payArrAssignment.getPaymentMethod().getAccountOwnerI());
        // The billing account id appears only for assignments bound to a billing account.
        if (payArrAssignment.getBillingAccount() != null) {
            record.setValue(CDF_BILLING_ACCOUNT_ID,payArrAssignment.getBillingAccount().getIDI());
        }
        return record;
    }



    public void initialize() {
        registerCommandImplementation(COMMAND_NAME, COMMAND_VERSION, this);
    } 

    /**
     * Returns the instance of PaymentArrangementAssignmentRead.
     * @return instance of PaymentArrangementAssignmentRead
     */
    public static PaymentArrangementAssignmentRead getInstance(){
        // Created on first use; later calls return the same instance.
        if (_instance == null){
            _instance = new PaymentArrangementAssignmentRead();
        }        
        return _instance;
    }
    
}
