/*
 * Builds the EclipseLink descriptor that maps CUGAgreementVersion objects onto CUG_ADMINISTRATION
 * rows, keyed by the pair CUG_ID and SEQ_NO. descriptor() creates one RelationalDescriptor, passes
 * it through the base-class defaults, adds caching and optimistic locking, then adds one mapping
 * per column or relationship and returns it. Plain columns use direct mappings with a null
 * replacement value. Customer, debit request and product links are one-to-one mappings resolved
 * through foreign key columns of the same row. The debit request link reuses the payment customer
 * and fee columns and is read-only.
 */
package com.welroro.Resource.bscs_core.persistence;

import com.welroro.Accounting.BookingRequest.bscs_core.DebitRequest;
import com.welroro.BusinessPartner.bscs_core.CustomerOrgNode;
import com.welroro.Product.bscs_core.SimpleProductHandle;
import com.welroro.Resource.bscs_core.CUGAgreementVersion;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * Persistence descriptor for the CUGAgreementVersion component.
 * 
 */
public class PCUGAgreementVersion extends PersistenceDefinitionBase 
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/persistence/PCUGAgreementVersion.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /** 
     * Returns a <code>RelationalDescriptor</code>.
     * 
     * @return descriptor
     */
    public static RelationalDescriptor descriptor() throws ComponentException
    {
        RelationalDescriptor d = new RelationalDescriptor();
        d.setJavaClass(AbstractDomainObject.lookupClass(CUGAgreementVersion.class));
        d.setTableName("CUG_ADMINISTRATION");
        // The descriptor returned by the base-class defaults replaces d, so every setting below
        // lands on that returned object.
        d = applyDefaultDescriptorOptions(d);
        // Both columns together identify a row: one CUG_ID can have several rows that differ only
        // by SEQ_NO, and the cache identifies an object by this pair.
        d.addPrimaryKeyFieldName("CUG_ID");
        d.addPrimaryKeyFieldName("SEQ_NO"); 
        d.addDirectMapping("_cugId", "CUG_ID");
        d.addDirectMapping("_sequenceNumber", "SEQ_NO");
        // The full identity map keeps every object read through this descriptor, and the next line
        // lets existence checks answer from that cache instead of querying the table.
        d.useFullIdentityMap();
        d.getDescriptorQueryManager().checkCacheForDoesExist();
        // An update or delete includes the version that was read, so a row changed in the meantime
        // makes the write fail. With false the version is held in the object, which is why
        // _recVersion is mapped on the next line.
        d.useVersionLocking("REC_VERSION", false);
        d.addDirectMapping("_recVersion", "REC_VERSION");

        // VALID_FROM: Beginning of validity.
        DirectToFieldMapping validFrom = new DirectToFieldMapping();
        validFrom.setAttributeName("_validFromDate");
        validFrom.setFieldName("VALID_FROM");
        // A NULL column gives the attribute the null value supplied for Timestamp, and an
        // attribute equal to that value is written back as NULL; the other direct mappings below
        // follow the same rule for their own types.
        validFrom.setNullValue(NullConversion.getNullObject(Timestamp.class));
        d.addMapping(validFrom);
        
        // CUG_STATUS: State of the virtual net computed for the validity
		DirectToFieldMapping state = new DirectToFieldMapping();
		state.setAttributeName("_state");
		state.setFieldName("CUG_STATUS");
		state.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(state);

        // CUG_NAME: Internal name of the communities (string)
        DirectToFieldMapping internalName = new DirectToFieldMapping();
        internalName.setAttributeName("_name");
        internalName.setFieldName("CUG_NAME");
        internalName.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(internalName);
        
        //CUG_TYPE
        DirectToFieldMapping type = new DirectToFieldMapping();
        type.setAttributeName("_type");
        type.setFieldName("CUG_TYPE");
        type.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(type);

        // ADMIN_CUSTOMER_ID: Administrative customer
        OneToOneMapping administrativeOwner = new OneToOneMapping();
        administrativeOwner.setAttributeName("_administrativeOwner");
        administrativeOwner.setReferenceClass(AbstractDomainObject.lookupClass(CustomerOrgNode.class));
        // ADMIN_CUSTOMER_ID of this row is matched to CUSTOMER_ID of the referenced
        // CustomerOrgNode, so setting _administrativeOwner rewrites that column.
        administrativeOwner.addForeignKeyFieldName("ADMIN_CUSTOMER_ID", "CUSTOMER_ID");
        d.addMapping(administrativeOwner);

        // PAYMENT_CUSTOMER_ID: payment responsible customer
        OneToOneMapping paymentResponsibleOwner = new OneToOneMapping();
        paymentResponsibleOwner.setAttributeName("_paymentResponsibleOwner");
        paymentResponsibleOwner.setReferenceClass(AbstractDomainObject.lookupClass(CustomerOrgNode.class));
        paymentResponsibleOwner.addForeignKeyFieldName("PAYMENT_CUSTOMER_ID", "CUSTOMER_ID");
        d.addMapping(paymentResponsibleOwner);

        // FEE_SEQNO
        DirectToFieldMapping feeSeqNo = new DirectToFieldMapping();
       	feeSeqNo.setAttributeName("_feeSeqNo");
        feeSeqNo.setFieldName("FEE_SEQNO");
        feeSeqNo.setNullValue(NullConversion.getNullObject(long.class));
        d.addMapping(feeSeqNo);
       
        // DebitRequest:
        OneToOneMapping actDebitRequest = new OneToOneMapping();
        actDebitRequest.setAttributeName("_periodicDebitRequest");
        actDebitRequest.setReferenceClass(AbstractDomainObject.lookupClass(DebitRequest.class));
        // The debit request is found by the pair PAYMENT_CUSTOMER_ID and FEE_SEQNO, matched to its
        // CUSTOMER_ID and SEQNO. Both columns are already written by the payment owner and fee
        // sequence mappings.
        actDebitRequest.addForeignKeyFieldName("PAYMENT_CUSTOMER_ID", "CUSTOMER_ID");
        actDebitRequest.addForeignKeyFieldName("FEE_SEQNO", "SEQNO");
        // Read-only keeps this mapping from writing those two columns a second time; to point at
        // another debit request, change _paymentResponsibleOwner or _feeSeqNo, and the link
        // follows when the row is read again.
        actDebitRequest.readOnly();
        d.addMapping(actDebitRequest);
        
        // SimpleProduct
        OneToOneMapping simpleProduct = new OneToOneMapping();
        simpleProduct.setAttributeName("_simpleProduct");
        simpleProduct.setReferenceClass(AbstractDomainObject.lookupClass(SimpleProductHandle.class));
        // The product is matched on TMCODE plus SPCODE together; this mapping is writable and is
        // the only one here for those columns, so it sets them on insert and update.
        simpleProduct.addForeignKeyFieldName("TMCODE", "TMCODE");
        simpleProduct.addForeignKeyFieldName("SPCODE", "SPCODE");
        d.addMapping(simpleProduct);
        
        // Activation Date
        DirectToFieldMapping activationDate = new DirectToFieldMapping();
        activationDate.setAttributeName("_activationDate");
        activationDate.setFieldName("CUG_ACTIVATION_DATE");
        activationDate.setNullValue(NullConversion.getNullObject(Timestamp.class));
        d.addMapping(activationDate);
        
        // Deactivation Date
		DirectToFieldMapping deactivationDate = new DirectToFieldMapping();
        deactivationDate.setAttributeName("_deactivationDate");
        deactivationDate.setFieldName("CUG_DEACTIVATION_DATE");
        deactivationDate.setNullValue(NullConversion.getNullObject(Timestamp.class));
        d.addMapping(deactivationDate);
        
        // ENTRY_DATE: Entry date
		DirectToFieldMapping entryDate = new DirectToFieldMapping();
		entryDate.setAttributeName("_entryDate");
		entryDate.setFieldName("ENTRY_DATE");
		entryDate.setNullValue(NullConversion.getNullObject(Timestamp.class));
		d.addMapping(entryDate);

		// MODIFY_DATE: Modification date
		DirectToFieldMapping modificationDate = new DirectToFieldMapping();
		modificationDate.setAttributeName("_modificationDate");
		modificationDate.setFieldName("MODIFY_DATE");
		modificationDate.setNullValue(NullConversion.getNullObject(Timestamp.class));
		d.addMapping(modificationDate);

		// MODIFY_USER
		DirectToFieldMapping modifyUser = new DirectToFieldMapping();
		modifyUser.setAttributeName("_lastModificationUserId");
		modifyUser.setFieldName("MODIFY_USER");
		modifyUser.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(modifyUser);
		
        return d;
    }
}
