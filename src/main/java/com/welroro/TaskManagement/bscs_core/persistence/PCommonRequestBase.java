/*
 * Maps CommonRequestBase to CRH_REQUEST_BASE, keyed by REQUEST_ID. PCommonRequest and
 * PCommonRequestHist load it through their _requestBase mappings, which use their own REQUEST_ID
 * as the foreign key, so one base row is shared by the id.
 */
package com.welroro.TaskManagement.bscs_core.persistence;

import com.welroro.TaskManagement.bscs_core.CommonRequestBase;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

public class PCommonRequestBase extends PersistenceDefinitionBase
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/persistence/PCommonRequestBase.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    
    public static RelationalDescriptor descriptor()
            throws ComponentException
    {
        RelationalDescriptor d = new RelationalDescriptor();
        d = applyDefaultDescriptorOptions(d);
        // Base rows are cached by REQUEST_ID for as long as the identity map lives.
        d.useFullIdentityMap();

        d.setJavaClass(AbstractDomainObject.lookupClass(CommonRequestBase.class));
        d.setTableName("CRH_REQUEST_BASE");

        //Primary Key
        d.setPrimaryKeyFieldName("REQUEST_ID");

        // DIRECT-TO-FIELD Mappings
        DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_id");
        // The key column is also mapped to _id; a NULL reads as the Long null object.
        directToFieldMapping.setFieldName("REQUEST_ID");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Long.class));
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        // ENTRY_DATE maps to _entryDate; a NULL reads as the Timestamp null object.
        directToFieldMapping.setAttributeName("_entryDate");
        directToFieldMapping.setFieldName("ENTRY_DATE");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
        d.addMapping(directToFieldMapping);

        return d;
    }
}
