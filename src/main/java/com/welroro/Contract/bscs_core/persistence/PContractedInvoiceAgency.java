/*
 * Builds the EclipseLink descriptor that maps ContractedInvoiceAgency objects onto
 * CONTRACT_OPTIONS_HISTORY rows keyed by CO_ID and SEQNO. The descriptor uses optimistic locking
 * on REC_VERSION, runs the LEC billing flag through a converter, and links a second Contract
 * through CONTRACT_ID_LEC.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractedInvoiceAgency;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PContractedInvoiceAgency extends PersistenceDefinitionBase {

    /** Holds the value of the actual version in the SCCS system. */
    public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/persistence/PContractedInvoiceAgency.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public PContractedInvoiceAgency() {
        super();
    }

    /**
     * @return RelationalDescriptor
     * @exception ComponentException
     */
    public static RelationalDescriptor descriptor() throws
            ComponentException {

        RelationalDescriptor d = new RelationalDescriptor();
        d.setJavaClass(AbstractDomainObject.lookupClass(ContractedInvoiceAgency.class));

        d.setTableName("CONTRACT_OPTIONS_HISTORY");

        d.addPrimaryKeyFieldName("CO_ID");
        d.addPrimaryKeyFieldName("SEQNO");

        // The helper returns the descriptor to continue with, so d is reassigned.
        d = applyDefaultDescriptorOptions(d);

        // Set optimistic locking policy
        d.useFullIdentityMap();
        // Passing false keeps the lock version in the object rather than in the cache, so
        // REC_VERSION is mapped to _recordVersion right after.
        d.useVersionLocking("REC_VERSION", false);

        d.addDirectMapping("_recordVersion", "REC_VERSION");
        
        DirectToFieldMapping directToFieldMapping;

        // Mappings
        directToFieldMapping = new DirectToFieldMapping();
        // CO_ID and SEQNO are the key columns; these two mappings carry the key values and set no
        // null value, so both must be filled before insert.
        directToFieldMapping.setAttributeName("_coId");
        directToFieldMapping.setFieldName("CO_ID");
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_id");
        directToFieldMapping.setFieldName("SEQNO");
        d.addMapping(directToFieldMapping);
        
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setFieldName("LEC_BILLING_IND");
        directToFieldMapping.setAttributeName("_isBilledByLEC");
        // The converter from the base class turns the LEC_BILLING_IND column value into the
        // _isBilledByLEC attribute and back.
        directToFieldMapping.setConverter(getYNToBooleanConverter());
        d.addMapping(directToFieldMapping);
        

        OneToOneMapping oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_externalCarrier");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Contract.class));
        // CONTRACT_ID_LEC points at a different contract from this row's own CO_ID, the one held
        // in _externalCarrier.
        oneToOneMapping.setForeignKeyFieldName("CONTRACT_ID_LEC");
        d.addMapping(oneToOneMapping);
        
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_validFromDate");
        directToFieldMapping.setFieldName("VALID_FROM");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
        d.addMapping(directToFieldMapping);
        
        
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_agreementTmcode");
        directToFieldMapping.setFieldName("USE_AGREEMENT_TMCODE");
        // A NULL USE_AGREEMENT_TMCODE reads as the char null object from NullConversion, and that
        // value is written back as NULL.
        directToFieldMapping.setNullValue(NullConversion.getNullObject(char.class));
        d.addMapping(directToFieldMapping);

        return d;
    }

}
