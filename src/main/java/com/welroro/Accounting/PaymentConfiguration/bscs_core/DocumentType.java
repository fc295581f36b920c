package com.welroro.Accounting.PaymentConfiguration.bscs_core;

import com.welroro.Accounting.PaymentConfiguration.bscs_core.persistence.PDocumentType;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * Type of documents.
 */
public class DocumentType extends AbstractDomainObject
                          implements ReferenceDataObject, ReadOnlyObject {

    /**
     * Version identification string
     */
    public static final String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/PaymentConfiguration/bscs_core/DocumentType.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


    /**
     * id of the document type.
     */
    private long _id = Long.MIN_VALUE;

    /**
     * Short Description of the document type.
     */
    private String _shortDes = "";

    /**
     * Description of the document type.
     */
    private String _description = "";

    /**
     * Customer level flag, 'X' if applicable for customer.
     */
    private char _customerLevel = Character.MAX_VALUE;

    /**
     * Billing account level flag, 'X' if applicable for billing account.
     */
    private char _billingAccountLevel = Character.MAX_VALUE;

    /**
     * Definition of the relational database descriptor for the corresponding
     * domain class.
     *
     * @return descriptor for the mapping between the corresponding domain class
     *         and the database
     * @throws ComponentException customizing errors
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        // The database mapping for this class is defined in PDocumentType.
        return lookupDescriptor( PDocumentType.class);
    }

    /* (non-Javadoc)
     * @see com.welroro.ccb.sfw.domain.AbstractDomainObject#getId()
     */
    @Override
    public long getId() {
        // getId and getIDI return the same field. Long.MIN_VALUE remains until a value is stored
        // in _id.
        return _id;
    }

    /**
     * @return id of the document type
     */
    @Override
    public long getIDI() {
        return _id;
    }

    /**
     * @return short description of the document type
     */
    public String getShortDescription() {
        return _shortDes;
    }

    /**
     * @return description of the document type
     */
    public String getDescription() {
        return _description;
    }

    /**
     * applicable for customer.
     * @return true if document type is applicable for customer.
     */
    public boolean isApplicableForCustomer() {
        // Only exactly 'X' counts as applicable. The initial Character.MAX_VALUE, and any other
        // character, means not applicable.
        return 'X' == _customerLevel;
    }

    /**
     * applicable for billing account.
     * @return true if document type is applicable for billing account.
     */
    public boolean isApplicableForBillingAccount() {
        // The same rule applies as for the customer level: only 'X' means applicable.
        return 'X' == _billingAccountLevel;
    }
}
