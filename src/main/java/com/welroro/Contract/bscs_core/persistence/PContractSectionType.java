/*
 * Builds the descriptor that maps CONTRACT_SECTION rows to ContractSectionType objects with a
 * numeric id and a name. Objects are cached in a full identity map, and _name is recorded as the
 * descriptor's publicKey property.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.Contract.bscs_core.ContractSectionType;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

public class PContractSectionType extends PersistenceDefinitionBase
{
    public final static String WHAT_ID = 
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/persistence/PContractSectionType.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public static RelationalDescriptor descriptor() throws ComponentException
    {
        RelationalDescriptor d = new RelationalDescriptor();
        
        d.setJavaClass(AbstractDomainObject.lookupClass(ContractSectionType.class));
        
        d.setTableName("CONTRACT_SECTION");
        
        d.addPrimaryKeyFieldName("CONTRACT_SECTION_ID");
        
        // Defaults are applied before the identity map is chosen, so useFullIdentityMap below
        // stays in force even if the defaults pick another map type.
        d = applyDefaultDescriptorOptions(d);
        
        // A full identity map keeps every section type in the cache once it has been read.
        d.useFullIdentityMap();

        DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping(); 

        directToFieldMapping.setAttributeName("_id");
        directToFieldMapping.setFieldName("CONTRACT_SECTION_ID");
        d.addMapping(directToFieldMapping);
        
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_name");
        directToFieldMapping.setFieldName("NAME");        
        // A null NAME is read as the String null object from NullConversion.
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);
        
        d.setProperty("publicKey", "_name");
        
        return d;
    }
}
