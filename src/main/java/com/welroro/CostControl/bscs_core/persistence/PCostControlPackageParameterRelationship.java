/*
 * Builds the EclipseLink descriptor that links a cost control package to its configuration
 * parameters in COC_CCPACKAGE_CONFIG_PARAM, keyed by package id, SCCODE and parameter id. Only the
 * package id is a writable direct attribute. PRM_NO is read-only and also exposed to queries as
 * prmNo. The parameter is reached through a two-column foreign-key reference that is batch-read.
 */
package com.welroro.CostControl.bscs_core.persistence;

import com.welroro.CommonDomain.Parameter.bscs_core.Parameter;
import com.welroro.CostControl.bscs_core.CostControlPackageParameterRelationship;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PCostControlPackageParameterRelationship extends PersistenceDefinitionBase
{

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CostControl/bscs_core/persistence/PCostControlPackageParameterRelationship.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public static RelationalDescriptor descriptor()
            throws ComponentException
    {
        RelationalDescriptor lDescriptor = new RelationalDescriptor();

        lDescriptor = applyDefaultDescriptorOptions(lDescriptor);

        // As in the balance process info descriptor, each object read is cached by its
        // three-column key.
        lDescriptor.useFullIdentityMap();

        Class<?> lClass = AbstractDomainObject.lookupClass(CostControlPackageParameterRelationship.class); 

        // Set the Java and database table names.

        lDescriptor.setJavaClass(lClass);
        lDescriptor.setTableName("COC_CCPACKAGE_CONFIG_PARAM");

        // Set the primary key fields

        lDescriptor.addPrimaryKeyFieldName("CC_PACKAGE_ID");
        // SCCODE and PARAMETER_ID have no direct mapping; their values come from the _parameter
        // reference's foreign key, so a row's identity depends on that reference being set.
        lDescriptor.addPrimaryKeyFieldName("SCCODE");
        lDescriptor.addPrimaryKeyFieldName("PARAMETER_ID");

        // Define the direct attribute mappings.

        lDescriptor.addDirectMapping("_id", "CC_PACKAGE_ID");
        // The query key lets expressions refer to PRM_NO as prmNo. The read-only mapping next to
        // it loads the value into _prmNo without ever writing it.
        lDescriptor.addDirectQueryKey("prmNo", "PRM_NO");
        DirectToFieldMapping lDirectToFieldMapping = new DirectToFieldMapping();
        lDirectToFieldMapping.setAttributeName("_prmNo");
        lDirectToFieldMapping.setFieldName("PRM_NO");
        lDirectToFieldMapping.readOnly();
        lDescriptor.addMapping(lDirectToFieldMapping);

        OneToOneMapping lOneToOneMapping = new OneToOneMapping();
        lOneToOneMapping.setAttributeName("_parameter");
        lOneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Parameter.class)); 
        // Both columns map to same-named columns of the parameter table and together identify one
        // Parameter.
        lOneToOneMapping.addForeignKeyFieldName("PARAMETER_ID", "PARAMETER_ID");
        lOneToOneMapping.addForeignKeyFieldName("SCCODE", "SCCODE");

        // When many rows are read, the referenced parameters are fetched in one additional query
        // rather than one query per row.
        lOneToOneMapping.setUsesBatchReading(true);

        lDescriptor.addMapping(lOneToOneMapping);

        return lDescriptor;
    }

}
