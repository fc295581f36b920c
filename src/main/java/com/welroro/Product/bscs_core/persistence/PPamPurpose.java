/*
 * Maps PamPurpose objects to the PAM_PURPOSE table, keyed by PAM_PURPOSE_ID, with direct mappings
 * for id, description and purpose code. PamClass rows refer to these records through their
 * PAM_PURPOSE_ID column.
 */
package com.welroro.Product.bscs_core.persistence;

import com.welroro.Product.bscs_core.PamPurpose;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * PamPurpose persistence definition
 */
public class PPamPurpose extends PersistenceDefinitionBase {

    /**
     * Returns the relational descriptor for this class
     */
    public static RelationalDescriptor descriptor()
            throws ComponentException {


        RelationalDescriptor descriptor = createRelationalDescriptor("PAM_PURPOSE", PamPurpose.class);

        descriptor.setPrimaryKeyFieldName("PAM_PURPOSE_ID");

        // Unlike the PAM_CLASS and PAM_SCHEDULE descriptors, the public key here is _code, which
        // is mapped to the PAM_PURPOSE_CODE column below.
        descriptor.setProperty("publicKey", "_code");

        descriptor.addDirectMapping("_id", "PAM_PURPOSE_ID");
        descriptor.addDirectMapping("_description", "DESCRIPTION");
        descriptor.addDirectMapping("_code", "PAM_PURPOSE_CODE");

        return descriptor;
    }

}
