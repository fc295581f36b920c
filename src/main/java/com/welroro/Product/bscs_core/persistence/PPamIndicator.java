/*
 * Maps PamIndicator objects to the PAM_INDICATOR table with three direct column mappings: the
 * PAM_INDICATOR_ID primary key onto _id, plus the external key and description. It has no
 * relationships and no query helper.
 */
package com.welroro.Product.bscs_core.persistence;

import com.welroro.Product.bscs_core.PamIndicator;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * PamIndicator persistence definition
 */
public class PPamIndicator extends PersistenceDefinitionBase {

    /**
     * Returns the relational descriptor for this class
     */
    public static RelationalDescriptor descriptor() {

        RelationalDescriptor descriptor = createRelationalDescriptor("PAM_INDICATOR", PamIndicator.class);

        descriptor.setPrimaryKeyFieldName("PAM_INDICATOR_ID");

        descriptor.addDirectMapping("_id", "PAM_INDICATOR_ID");
        descriptor.addDirectMapping("_externalKey", "EXTERNAL_KEY");
        descriptor.addDirectMapping("_description", "DESCRIPTION");

        // The property names an attribute, so it must stay in step with the "_externalKey" mapping
        // above.
        descriptor.setProperty("publicKey", "_externalKey");

        return descriptor;
    }
}
