/*
 * Maps DealerSearchPermission to DEALER_SEARCH_PERMISSION, with one row per dealer keyed by
 * DEALER_ID and carrying a description and a short description. It also offers a read of every
 * row.
 */
package com.welroro.BusinessPartner.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.DealerSearchPermission;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import java.util.List;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * This Class defines EclipseLink descriptor for domain object DealerSearchPermission.
 */
public class PDealerSearchPermission extends PersistenceDefinitionBase {

    public static RelationalDescriptor descriptor() {
        RelationalDescriptor descriptor = createRelationalDescriptor("DEALER_SEARCH_PERMISSION", DealerSearchPermission.class);
        // DEALER_ID is both the primary key and the object's _id, so at most one permission row
        // can exist for each dealer.
        descriptor.addPrimaryKeyFieldName("DEALER_ID");
        descriptor.addDirectMapping("_id", "DEALER_ID");

        descriptor.addMapping(createDirectToFieldMapping("_description", "DESCRIPTION", String.class));
        descriptor.addMapping(createDirectToFieldMapping("_shortDescription", "SHDES", String.class));

        return descriptor;
    }

    /**
     * Reads all DealerSearchPermission objects through AbstractFactory with no filter applied.
     */
    public static List<DealerSearchPermission> getAllDealerSearchPermission() {
        return AbstractFactory.readAllObjects(DealerSearchPermission.class);
    }
}
