/*
 * Maps CONTRACT_SUBSECTION rows to ContractSubsectionType objects, each identified by its section
 * id together with its subsection id, with its name recorded as the descriptor's publicKey
 * property. Entries are kept in a full identity map once read.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.Contract.bscs_core.ContractSubsectionType;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

public class PContractSubsectionType extends PersistenceDefinitionBase {
    public final static String WHAT_ID = 
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/persistence/PContractSubsectionType.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public static RelationalDescriptor descriptor() throws ComponentException {
        RelationalDescriptor d = new RelationalDescriptor();

        d.setJavaClass(AbstractDomainObject.lookupClass(ContractSubsectionType.class));

        d.setTableName("CONTRACT_SUBSECTION");

        // The key is composite, so the same subsection id may occur under different sections; both
        // key columns are also mapped directly into _coSectionId and _coSubSectionId.
        d.addPrimaryKeyFieldName("CONTRACT_SECTION_ID");
        d.addPrimaryKeyFieldName("CONTRACT_SUBSECTION_ID");

        d = applyDefaultDescriptorOptions(d);

        // Set after the defaults, so this identity map choice is the one kept.
        d.useFullIdentityMap();

        DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setFieldName("CONTRACT_SUBSECTION_ID");
        directToFieldMapping.setAttributeName("_coSubSectionId");
        d.addMapping(directToFieldMapping);
        
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setFieldName("CONTRACT_SECTION_ID");
        directToFieldMapping.setAttributeName("_coSectionId");
        d.addMapping(directToFieldMapping);
        
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_name");
        directToFieldMapping.setFieldName("NAME");        
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);
        
        // Records "_name" under the publicKey property for code that reads descriptor properties,
        // as the section type descriptor also does.
        d.setProperty("publicKey", "_name");
        
        return d;
    }
}
