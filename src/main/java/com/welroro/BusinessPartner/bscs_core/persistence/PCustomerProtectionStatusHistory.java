/*
 * Maps CustomerProtectionStatusHistory to PROTECTION_STATUS_HIST. Each row holds a customer's
 * protection mode along with its validity interval and the user who modified it. Rows are keyed by
 * the pair of history id and customer id, and PROTECTION_MODE is turned into a
 * ProtectionClassification by a dedicated converter.
 */
package com.welroro.BusinessPartner.bscs_core.persistence;

import com.ericsson.securityServer.protectionmode.ProtectionClassification;
import com.ericsson.securityServer.protectionmode.dao.mapping.ProtectionClassificationConverter;
import com.welroro.BusinessPartner.bscs_core.CustomerProtectionStatusHistory;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import java.util.Date;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * This Class defines EclipseLink descriptor for domain object CustomerProtectionStatusHistory.
 */
public class PCustomerProtectionStatusHistory extends PersistenceDefinitionBase {

    public static RelationalDescriptor descriptor() {

        // The base-class helper creates the descriptor for this table and class, and the calls
        // below add the key and mappings to it.
        RelationalDescriptor descriptor = createRelationalDescriptor("PROTECTION_STATUS_HIST",
                CustomerProtectionStatusHistory.class);

        // Define mappings:
        descriptor.addPrimaryKeyFieldName("PROT_STATUS_HIST_ID");
        descriptor.addPrimaryKeyFieldName("CUSTOMER_ID");
        descriptor.addDirectMapping("_id", "PROT_STATUS_HIST_ID");
        descriptor.addDirectMapping("_customerId", "CUSTOMER_ID");
        descriptor.addDirectMapping("_validFrom", "VALID_FROM");
        descriptor.addDirectMapping("_modifiedByUser", "MODIFIED_BY_USER");
        descriptor.addMapping(createDirectToFieldMapping("_validTo", "VALID_TO", Date.class));
        descriptor.addMapping(
                createDirectToFieldMapping("_protectionClassification", "PROTECTION_MODE",
                        ProtectionClassification.class, new ProtectionClassificationConverter()));

        return descriptor;
    }

}
