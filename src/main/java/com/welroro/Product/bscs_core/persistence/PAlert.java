package com.welroro.Product.bscs_core.persistence;

import com.welroro.Product.bscs_core.Alert;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

/**
 * Alert class persistence definition.
 *<p>
 * <b>&sect; UC:</b> Service Management <br>
 * <b>&sect; Component:</b> Events <br>
 * <b>&sect; ASP:</b> Event Handling <br>
 * <b>&sect; FS:</b> Alert/Chargeable event code handling <br>
 * <b>&sect; SFC:</b> AR6-11 <br>
 */
public class PAlert extends PersistenceDefinitionBase {

    /**
     * ID of this item
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/persistence/PAlert.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * create a new RelationalDescriptor for table "COC_ALERT_CODES"
     */
    public static RelationalDescriptor descriptor() throws ComponentException {

        // Create default descriptor
        RelationalDescriptor lDescriptor = new RelationalDescriptor();
        // applyDefaultDescriptorOptions returns the descriptor to use, so its result replaces the
        // one just created.
        lDescriptor = applyDefaultDescriptorOptions(lDescriptor);

        // Caching options
        lDescriptor.useFullIdentityMap();

        // Class configuration
        lDescriptor.setJavaClass(AbstractDomainObject.lookupClass(Alert.class));
        // The Java class and the table are set before the key and the mappings are added.
        lDescriptor.setTableName("COC_ALERT_CODES");

        // Primary key ALERT_CODE
        lDescriptor.addPrimaryKeyFieldName("ALERT_CODE");
        // The alert code is the primary key and also the _code attribute, so it must be unique in
        // COC_ALERT_CODES.
        lDescriptor.addDirectMapping("_code", "ALERT_CODE");

        // Alert description DESCRIPTION
        DirectToFieldMapping lDirectToFieldMapping = new DirectToFieldMapping();
        lDirectToFieldMapping.setAttributeName("_description");
        lDirectToFieldMapping.setFieldName("DESCRIPTION");
        // The description is read-only, so changes to _description are never written back to
        // COC_ALERT_CODES.
        lDirectToFieldMapping.readOnly();
        lDescriptor.addMapping(lDirectToFieldMapping);

        return lDescriptor;
    }

}
