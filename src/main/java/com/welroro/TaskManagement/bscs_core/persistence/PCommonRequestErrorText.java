/*
 * Maps CommonRequestErrorText to CRH_ERROR_TEXT, keyed by ERROR_CODE. PCommonRequest and
 * PCommonRequestHist resolve their ERROR_CODE column to one of these objects through their
 * _errorText mappings.
 */
package com.welroro.TaskManagement.bscs_core.persistence;

import com.welroro.TaskManagement.bscs_core.CommonRequestErrorText;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

public class PCommonRequestErrorText extends PersistenceDefinitionBase
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/persistence/PCommonRequestErrorText.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public static RelationalDescriptor descriptor()
            throws ComponentException
    {
        RelationalDescriptor d = new RelationalDescriptor();
        d = applyDefaultDescriptorOptions(d);
        // Error texts are cached by ERROR_CODE, so repeated lookups of the same code reuse one
        // object.
        d.useFullIdentityMap();

        d.setJavaClass(AbstractDomainObject.lookupClass(CommonRequestErrorText.class));
        d.setTableName("CRH_ERROR_TEXT");

        //Primary Key
        d.setPrimaryKeyFieldName("ERROR_CODE");

        // DIRECT-TO-FIELD Mappings
        DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_errorCode");
        // The key is also exposed as _errorCode. The text column maps to an attribute of the same
        // name as the referencing mapping, _errorText.
        directToFieldMapping.setFieldName("ERROR_CODE");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Long.class));
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_errorText");
        directToFieldMapping.setFieldName("ERROR_TEXT");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);

        return d;
    }
}
