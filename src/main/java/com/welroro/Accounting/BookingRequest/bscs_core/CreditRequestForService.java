/*
 * Represents a credit booked against a customer's product element. Its default remark spells out
 * the product hierarchy ids, and validation requires a product element before the inherited
 * service checks run.
 */
package com.welroro.Accounting.BookingRequest.bscs_core;

import com.welroro.Accounting.BookingRequest.bscs_core.external.CreditRequestForServiceI;
import com.welroro.Accounting.BookingRequest.bscs_core.persistence.PCreditRequestForService;
import com.welroro.Pricing.bscs_core.external.PreDefinedChargeTypeI;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.Product.bscs_core.external.SimpleProductI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.cms.SettingsFactory;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class CreditRequestForService extends CreditRequest
    implements CreditRequestForServiceI {
    /** WHAT string */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/BookingRequest/bscs_core/CreditRequestForService.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    public CreditRequestForService() {
        super();
    }

    public static RelationalDescriptor descriptor() throws ComponentException{
        return lookupDescriptor(PCreditRequestForService.class);
    }

    /**
     * Returns default remark for credit
     */
    public String getDefaultRemark() throws ComponentException, ValidationException {
        // Builds "<composite id>.<simple id>.<version code>.<element id>.<OCC fee label>", then a
        // space and either the product element name when no remark is set, or the current remark.
        // For example, ids 10 and 20, version 3 and element 40 give "10.20.3.40.<label> <name>".
        // The product element, its simple product and the composite product must all be available.
        StringBuilder defaultRemark = new StringBuilder(100);
        ProductElementI productElement = getProductElementI();
        SimpleProductI simpleProduct = getSimpleProduct(productElement);
        CompositeProductI compositeProduct = getCompositeProduct();
        defaultRemark.append(compositeProduct.getIDI()).append('.');
        defaultRemark.append(simpleProduct.getIDI()).append('.');
        defaultRemark.append(productElement.getVersionCodeI()).append('.');
        defaultRemark.append(productElement.getIDI()).append('.');
        defaultRemark.append(SettingsFactory.getInstance().getAccountingSettings().getNlsOCCFee());
        if (getRemarkI().length() == 0) {
            defaultRemark.append(' ').
            append(productElement.getNameI());
        }
        else{
            defaultRemark.append(' ').
            append(getRemarkI());
        }
        return defaultRemark.toString();
    }

    @Override
    public void postValidate() throws ComponentException {
        // The remark is composed before the inherited post-validation runs, unlike the invoice
        // credit, which validates first.
        setDefaultRemark();
        super.postValidate();
    }

    public void setDefaultRemark() throws ComponentException, ValidationException {
       setRemarkI(getDefaultRemark());
    }

    /**
     * Performs several checks within the credit.
     */
    @Override
    public boolean validateMyself() throws ComponentException,
        ValidationException {
        super.validateMyself();
        validateService();
        return true;
    }

    @Override
    public boolean validateService() throws ComponentException,
        ValidationException {
        // A missing product element is rejected with the common id0216 message naming SNCODE,
        // before the inherited service checks.
        if(getProductElementI() == null){
            throw new ValidationException( "FUNC_FRMWK_CMN." +
                "id0216",new Object[]{"SNCODE"});
        }
        return super.validateService();
    }

    @Override
    protected PreDefinedChargeTypeI getEventFeeChargeType(){
        return PreDefinedChargeTypeI.event_fee;
    }

}
