/*
 * Maps CommonRequestAction to the CRH_ACTION lookup table, keyed by ACTION_ID. PCommonRequest and
 * PCommonRequestHist reach it through their _action one-to-one mappings on the same ACTION_ID
 * column.
 */
package com.welroro.TaskManagement.bscs_core.persistence;

import com.welroro.TaskManagement.bscs_core.CommonRequestAction;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

public class PCommonRequestAction extends PersistenceDefinitionBase
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/persistence/PCommonRequestAction.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public static RelationalDescriptor descriptor()
            throws ComponentException
    {
        RelationalDescriptor d = new RelationalDescriptor();
        // Full identity map: every action row read stays cached by ACTION_ID.
        d = applyDefaultDescriptorOptions(d);
        d.useFullIdentityMap();

        d.setJavaClass(AbstractDomainObject.lookupClass(CommonRequestAction.class));
        d.setTableName("CRH_ACTION");

        //Primary Key
        d.setPrimaryKeyFieldName("ACTION_ID");

        // DIRECT-TO-FIELD Mappings
        DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_actionId");
        // ACTION_ID is both the primary key and a mapped attribute, so the id is readable on the
        // object itself.
        directToFieldMapping.setFieldName("ACTION_ID");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Long.class));
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_actionDescription");
        // ACTION_DES is stored as _actionDescription; a NULL reads as the String null object.
        directToFieldMapping.setFieldName("ACTION_DES");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);
        
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_outputFormat");
        directToFieldMapping.setFieldName("OUTPUT_FORMAT");
        // A NULL OUTPUT_FORMAT becomes the NullConversion null object for short.
        directToFieldMapping.setNullValue(NullConversion.getNullObject(short.class));
        d.addMapping(directToFieldMapping);
                
        return d;
    }
}
