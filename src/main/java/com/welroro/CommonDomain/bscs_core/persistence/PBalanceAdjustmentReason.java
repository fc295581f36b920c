/*
 * Builds the EclipseLink relational descriptor that maps BalanceAdjustmentReason objects to the
 * ADJUSTMENT_REASON table, keyed on REASON_ID. The short description column feeds the _code
 * attribute, which is declared the public key. The description and default flag are string columns
 * whose NULLs map through NullConversion.
 */
package com.welroro.CommonDomain.bscs_core.persistence;

import com.welroro.CommonDomain.bscs_core.BalanceAdjustmentReason;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

/**
 * This class describes a balance adjustment reason.
 */
public class PBalanceAdjustmentReason extends PersistenceDefinitionBase
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/persistence/PBalanceAdjustmentReason.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public static RelationalDescriptor descriptor() throws ComponentException
    {
        RelationalDescriptor d = createRelationalDescriptor("ADJUSTMENT_REASON",BalanceAdjustmentReason.class);
        d.setPrimaryKeyFieldName("REASON_ID");
        
        // identifier
        DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
        // The id uses an explicit DirectToFieldMapping on the same column as the primary key, with
        // no null conversion.
        directToFieldMapping.setAttributeName("_id");
        directToFieldMapping.setFieldName("REASON_ID");
        d.addMapping(directToFieldMapping);

        // code
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_code");
        directToFieldMapping.setFieldName("REASON_SHDESC");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);
        // The public key property names _code, so the REASON_SHDESC short description serves as
        // the reason's public key rather than the id.
        d.setProperty("publicKey", "_code");

        // description
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_description");
        directToFieldMapping.setFieldName("REASON_DESC");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);

        // default flag
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_defaultFlag");
        directToFieldMapping.setFieldName("DEFAULT_FLAG");
        // DEFAULT_FLAG is mapped as a String, not a boolean; any reading of its value happens
        // outside this descriptor.
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(directToFieldMapping);
        
        return d;    
        
    }
}
