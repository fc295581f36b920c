/*
 * Defines how LogicalQuantity objects are read from the UDC_LOGICAL_QUANTITY table, keyed by
 * LOGICAL_QUANTITY_CODE. descriptor() builds an EclipseLink RelationalDescriptor by hand and
 * applies the base class defaults. It enables a full identity map, so each row is cached as one
 * object, and maps the code plus three columns marked read only.
 */
package com.welroro.UsageData.bscs_core.persistence;

import com.welroro.UsageData.bscs_core.LogicalQuantity;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

public class PLogicalQuantity extends PersistenceDefinitionBase {
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/UsageData/bscs_core/persistence/PLogicalQuantity.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public static RelationalDescriptor descriptor() throws ComponentException {
        RelationalDescriptor d = new RelationalDescriptor();
        // The helper's return value is assigned back to d, so whatever descriptor it returns is
        // the one configured from here on.
        d = applyDefaultDescriptorOptions(d);
        d.useFullIdentityMap();
        d.setJavaClass(AbstractDomainObject.lookupClass(LogicalQuantity.class));
        d.setTableName("UDC_LOGICAL_QUANTITY");
        d.addPrimaryKeyFieldName("LOGICAL_QUANTITY_CODE");
        d.addDirectMapping("_code", "LOGICAL_QUANTITY_CODE");
        // Description, short description and external key are read only: EclipseLink reads them
        // but leaves these columns out of inserts and updates, so of the mapped columns only the
        // code is written.
        DirectToFieldMapping mapping = new DirectToFieldMapping();
        mapping.setAttributeName("_description");
        mapping.setFieldName("LOGICAL_QUANTITY_DES");
        mapping.readOnly();
        d.addMapping(mapping);
        mapping = new DirectToFieldMapping();
        mapping.setAttributeName("_shortDescription");
        mapping.setFieldName("LOGICAL_QUANTITY_SHDES");
        mapping.readOnly();
        d.addMapping(mapping);
        // _shortDescription is stored under the publicKey descriptor property, a plain named
        // property kept on the descriptor for other code to read.
        d.setProperty("publicKey", "_shortDescription");
        
        mapping = new DirectToFieldMapping();
        mapping.setAttributeName("_externalKey");
        mapping.setFieldName("EXTERNAL_KEY");
        mapping.readOnly();
        d.addMapping(mapping);

        return d;
    }
}
