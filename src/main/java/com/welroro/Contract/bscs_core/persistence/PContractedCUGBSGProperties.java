/*
 * Maps ContractedCUGBSGProperties objects to CONTR_BASIC_SERVICES_CUG through an EclipseLink
 * descriptor keyed on six columns. descriptor() maps the contract, service, CUG, BSG and list
 * sequence columns directly. It links read-only to the matching ContractedBSGProperties and
 * ContractedCUGProperties rows, which hold a foreign key back to this row. A writable link to
 * Profile supplies PROFILE_ID.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.Contract.bscs_core.ContractedBSGProperties;
import com.welroro.Contract.bscs_core.ContractedCUGBSGProperties;
import com.welroro.Contract.bscs_core.ContractedCUGProperties;
import com.welroro.Topology.bscs_core.Profile;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PContractedCUGBSGProperties extends PersistenceDefinitionBase
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/persistence/PContractedCUGBSGProperties.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    public static RelationalDescriptor descriptor() throws ComponentException
    {
        // The key combines CO_ID, SNCODE, CUG_ID, BSGLIST_SEQNO, BSG_ID and PROFILE_ID. Two
        // objects count as the same row only when all six match.
        RelationalDescriptor descriptor = createRelationalDescriptorWithLock("CONTR_BASIC_SERVICES_CUG", ContractedCUGBSGProperties.class);
        descriptor.addPrimaryKeyFieldName("CO_ID");
        descriptor.addPrimaryKeyFieldName("SNCODE");
        descriptor.addPrimaryKeyFieldName("CUG_ID");
        descriptor.addPrimaryKeyFieldName("BSGLIST_SEQNO");
        descriptor.addPrimaryKeyFieldName("BSG_ID");
        descriptor.addPrimaryKeyFieldName("PROFILE_ID");
        
        DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_contractId");
        directToFieldMapping.setFieldName("CO_ID");
        descriptor.addMapping(directToFieldMapping);
        
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_productElementId");
        directToFieldMapping.setFieldName("SNCODE");
        descriptor.addMapping(directToFieldMapping); 
        
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_cugId");
        directToFieldMapping.setFieldName("CUG_ID");
        // When CUG_ID is NULL the attribute receives the value NullConversion supplies for long,
        // and on write that value is turned back into NULL. BSG_ID and BSGLIST_SEQNO below follow
        // the same rule.
        directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
        descriptor.addMapping(directToFieldMapping);
        
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_bsgId");
        directToFieldMapping.setFieldName("BSG_ID");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
        descriptor.addMapping(directToFieldMapping);
        
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_bsgListSeqNo");
        directToFieldMapping.setFieldName("BSGLIST_SEQNO");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
        descriptor.addMapping(directToFieldMapping);
        
        // Target foreign keys mean the BSG properties row is looked up by matching its CO_ID,
        // SNCODE, BSG_ID and PROFILE_ID to this row's key values. Read-only keeps this object from
        // writing to that table.
        OneToOneMapping oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_contrBSGproperties");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ContractedBSGProperties.class));
        oneToOneMapping.addTargetForeignKeyFieldName("CO_ID", "CO_ID");
        oneToOneMapping.addTargetForeignKeyFieldName("SNCODE", "SNCODE");
        oneToOneMapping.addTargetForeignKeyFieldName("BSG_ID", "BSG_ID");        
        oneToOneMapping.addTargetForeignKeyFieldName("PROFILE_ID", "PROFILE_ID");
        oneToOneMapping.readOnly();
        descriptor.addMapping(oneToOneMapping);
        
        oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_contrCUGproperties");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ContractedCUGProperties.class));
        // The CUG link uses CUG_ID and BSGLIST_SEQNO instead of BSG_ID, so every BSG entry under
        // one CUG list position points to the same CUG properties row.
        oneToOneMapping.addTargetForeignKeyFieldName("CO_ID", "CO_ID");
        oneToOneMapping.addTargetForeignKeyFieldName("SNCODE", "SNCODE");
        oneToOneMapping.addTargetForeignKeyFieldName("CUG_ID", "CUG_ID");        
        oneToOneMapping.addTargetForeignKeyFieldName("PROFILE_ID", "PROFILE_ID");
        oneToOneMapping.addTargetForeignKeyFieldName("BSGLIST_SEQNO", "BSGLIST_SEQNO");
        oneToOneMapping.readOnly();
        descriptor.addMapping(oneToOneMapping);
        
        // This mapping is not read-only and no direct mapping covers PROFILE_ID, so the key column
        // is filled from the referenced Profile when the row is written. Without a profile set,
        // that key value has no other source.
        oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_profile");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Profile.class));
        oneToOneMapping.setForeignKeyFieldName("PROFILE_ID");
        descriptor.addMapping(oneToOneMapping);
        return descriptor;
    }
}
