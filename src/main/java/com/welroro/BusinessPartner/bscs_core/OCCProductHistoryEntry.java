package com.welroro.BusinessPartner.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.OCCProductHistoryEntryI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.BusinessPartner.bscs_core.persistence.POCCProductHistoryEntry;
import com.welroro.Product.bscs_core.external.CompositeProductHandleI;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.math.BigDecimal;
import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Modifiable history entry of a composite product assigned to a customer.
 */
public class OCCProductHistoryEntry extends AbstractDomainObject implements OCCProductHistoryEntryI {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/OCCProductHistoryEntry.java, , " +
                                         "4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    protected BigDecimal _recordVersion = INIT_REC_VERSION;
    protected ValueHolderInterface _compositeProduct = new ValueHolder();
    /**
     * Long.MIN_VALUE until setCustomer or setSeqNo assigns a number.
     */
    protected long _seqNo = Long.MIN_VALUE;
    protected ValueHolderInterface _custom = new ValueHolder();

    /**
     * The valid date of the product
     */
    protected Timestamp _validDateOfProduct = NullConversion.TIMESTAMP_NULL_VALUE;

    /**
     * The user of the last modification
     */
    protected String _userOfLastModification = "";

    /**
     * Information for Object Manager, which table is used for object
     * 
     * @return Information used to find table for object
     * @throws ComponentException 
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        return AbstractDomainObject.lookupDescriptor(POCCProductHistoryEntry.class);
    }

    /**
     * Returns the composite product released by the date of this history entry.
     * 
     * @return the composite product
     * @throws ComponentException 
     * @throws ValidationException 
     */
    public CompositeProductI getCompositeProduct() throws ComponentException, ValidationException {
        // Only the product handle is stored. The product returned is the one released at this
        // entry's valid date, so it is resolved again on every call.
        CompositeProductHandleI cph = (CompositeProductHandleI) FWValueHolder.getValue(_compositeProduct);
        // No handle stored means no product, so null is returned.
        if (cph == null) {
            return null;
        }
        return cph.getReleasedByDateI(CAASDateConverter.toCAASDate(getValidDateOfProduct()));
    }

    /**
     * Returns the user of the last modification.
     * 
     * @return the user as string
     */
    public String getUserOfLastModification() {
        return _userOfLastModification;
    }

    /**
     * Returns the valid date of the product.
     * 
     * @return the date of the product
     */
    public Timestamp getValidDateOfProduct() {
        return _validDateOfProduct;
    }

    /**
     * Set the product.
     * 
     * @param pCompositeProduct the new product
     * @throws ComponentException 
     * @throws ValidationException 
     */
    public void setCompositeProduct(CompositeProductI pCompositeProduct) throws ComponentException, ValidationException {

        CompositeProductHandleI vcpHandle = null;
        // A null product clears the handle. The date and user below are still stamped.
        if (pCompositeProduct != null) {
            vcpHandle = pCompositeProduct.getCompositeProductHandleI();
        }
        FWValueHolder.setValue(_compositeProduct, vcpHandle, this);
        // Every product change stamps the current server time and the current service user.
        // getCompositeProduct then resolves the release at this time.
        _validDateOfProduct = ServerTime.getCurrentTime();
        _userOfLastModification = ServiceContext.getCurrent().getUser().getName();

    }

    /**
     * Sets the customer and derives the sequence number of this entry.
     */
    public void setCustomer(OrgNodeI pCustom) throws ComponentException, ValidationException {
        FWValueHolder.setValue(_custom, pCustom, this);
        // pCustom must be non-null and an AbstractDomainObject, or the cast or the isNew call
        // throws. The value holder is already set by then.
        if (((AbstractDomainObject) pCustom).isNew() == false) {
            // An existing customer gets the next sequence number from persistence. A new customer
            // has no stored entries, so it starts at 1.
            setSeqNo(POCCProductHistoryEntry.getNewSeqNo(pCustom));
        } else {
            setSeqNo(1);
        }
    }

    public void setSeqNo(long pSeqNo) {
        _seqNo = pSeqNo;
    }
}
