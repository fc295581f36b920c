/*
 * Maps BOPMode onto BOP_MODE with the single key BOP_MODE_ID, a short description and a long
 * description. PBOPPackage links to it through its own BOP_MODE_ID column.
 */
package com.welroro.Product.bscs_core.persistence;

import com.welroro.Product.bscs_core.BOPMode;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class PBOPMode extends PersistenceDefinitionBase {

    // CHECKSTYLE:OFF
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/persistence/PBOPMode.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    // CHECKSTYLE:ON

    public static RelationalDescriptor descriptor() throws ComponentException {
        RelationalDescriptor d = createRelationalDescriptor("BOP_MODE", BOPMode.class);
        d.setPrimaryKeyFieldName("BOP_MODE_ID");

        d.addDirectMapping("_id", "BOP_MODE_ID");
        d.addDirectMapping("_shortDescription", "BOP_MODE_SHDES");
        // As in the other descriptors, "publicKey" names _shortDescription, the attribute mapped
        // on the line above.
        d.setProperty("publicKey", "_shortDescription");
        d.addMapping(createDirectToFieldMapping("_longDescription", "BOP_MODE_DES", String.class));
        return d;
    }
}
