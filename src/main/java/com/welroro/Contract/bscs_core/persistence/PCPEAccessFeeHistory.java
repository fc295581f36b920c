/*
 * Builds a descriptor that maps access fee history objects to PR_SERV_OVWACCFEE_HIST, one object
 * per OVWACCFEE_HISTNO, with optimistic locking on REC_VERSION and chosen null values for three
 * columns.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.Contract.bscs_core.CPEAccessFeeHistory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

public abstract class PCPEAccessFeeHistory extends PersistenceDefinitionBase
{

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/persistence/PCPEAccessFeeHistory.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    
    /**
     * Builds the descriptor for the access fee history.
     *
     * @return the descriptor
     *
     * @throws Throwable if the descriptor could not be built
     */
    public static RelationalDescriptor descriptor() throws Throwable
    {

        // Initialize the descriptor.
        RelationalDescriptor descriptor = new RelationalDescriptor();
        // Set the java class.
        descriptor.setJavaClass(AbstractDomainObject.lookupClass(CPEAccessFeeHistory.class));
        // Set the table.
        descriptor.setTableName("PR_SERV_OVWACCFEE_HIST");
        // Set primary key.
        descriptor.addPrimaryKeyFieldName("OVWACCFEE_HISTNO");
        // Apply some default options.
        descriptor = applyDefaultDescriptorOptions(descriptor);
        // _histNo alone identifies a row; CO_ID, PROFILE_ID and SNCODE are plain columns in this
        // descriptor and have no relationship mappings.
        descriptor.addDirectMapping("_histNo", "OVWACCFEE_HISTNO");
        descriptor.addDirectMapping("_contractId", "CO_ID");
        descriptor.addDirectMapping("_profileId", "PROFILE_ID");
        descriptor.addDirectMapping("_sncode", "SNCODE");

        // useVersionLocking with false keeps the version in the object rather than in the cache,
        // which is why REC_VERSION also needs the _recVersion mapping; an update whose REC_VERSION
        // no longer matches the row fails with an optimistic lock error.
        descriptor.addDirectMapping("_recVersion", "REC_VERSION");
        descriptor.useVersionLocking("REC_VERSION", false);
        descriptor.addDirectMapping("_entryDate", "ENTRY_DATE");
        descriptor.addDirectMapping("_validFromDate", "VALID_FROM");

        // Each nullValue works both ways: a NULL column reads into the attribute as the given
        // object, and an attribute equal to that object is written back as NULL.
        DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();

        directToFieldMapping.setAttributeName("_absolutAmount");
        directToFieldMapping.setFieldName("OVW_ACCESS");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        descriptor.addMapping(directToFieldMapping);
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_amount");
        directToFieldMapping.setFieldName("ACCESSFEE");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Double.class));
        descriptor.addMapping(directToFieldMapping);
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_validToDate");
        directToFieldMapping.setFieldName("VALID_TO");
        // VALID_TO gets a null value while VALID_FROM and ENTRY_DATE above set none, so only a
        // NULL end date is read as the Timestamp null object.
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
        descriptor.addMapping(directToFieldMapping);

        // Return the descriptor
        return descriptor;
    }
}
