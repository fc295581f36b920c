/*
 * Maps BillingAccountVersion objects to the BILLING_ACCOUNT_VERSION table, where one billing
 * account can hold several numbered versions. descriptor() starts from the inherited
 * locked-descriptor helper and adds a composite key of account and version number. It then links
 * the owning BillingAccount and a Jurisdiction and maps the version's date, status and indicator
 * columns.
 */
package com.welroro.Billing.bscs_core.persistence;

import com.welroro.Billing.bscs_core.BillingAccount;
import com.welroro.Billing.bscs_core.BillingAccountVersion;
import com.welroro.TaxManagement.bscs_core.Jurisdiction;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * Persistence definition for the BillingAccountVersion class.
 *
 */
public class PBillingAccountVersion extends PersistenceDefinitionBase {

    public static final String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Billing/bscs_core/persistence/PBillingAccountVersion.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /** 
     * Returns the relational descriptor for the BillingAccountVersion class.
     * 
     */
    public static RelationalDescriptor descriptor() throws ComponentException {

        RelationalDescriptor loDescriptor =
            createRelationalDescriptorWithLock("BILLING_ACCOUNT_VERSION",
                                               BillingAccountVersion.class);

        // Account id and version number together form the key. BILLING_ACCOUNT_ID gets its value
        // through the _billingAccount reference, and BILLING_ACCOUNT_VERSION through the _version
        // direct mapping below.
        loDescriptor.addPrimaryKeyFieldName("BILLING_ACCOUNT_ID");
        loDescriptor.addPrimaryKeyFieldName("BILLING_ACCOUNT_VERSION");

        loDescriptor.addMapping(createOneToOneMapping("_billingAccount",
                                                      "BILLING_ACCOUNT_ID",
                                                      BillingAccount.class));
        loDescriptor.addMapping(createOneToOneMapping("_jurisdiction",
                                                      "JURISDICTION_ID",
                                                      Jurisdiction.class));
        loDescriptor.addDirectMapping("_validFromDate", "VALID_FROM");
        loDescriptor.addDirectMapping("_version", "BILLING_ACCOUNT_VERSION");
        loDescriptor.addDirectMapping("_status", "STATUS");
        loDescriptor.addDirectMapping("_individualTaxFromInd",
                                      "INDIVIDUALTAX_FROM_IND");
        loDescriptor.addDirectMapping("_taxExemptFromInd",
                                      "TAX_EXEMPTION_FROM_IND");
        // Unlike the plain direct mappings above, INCORPORATED_IND goes through the inherited
        // helper with char.class as its declared type.
        loDescriptor.addMapping(createDirectToFieldMapping("_incorporatedInd",
                                                           "INCORPORATED_IND",
                                                           char.class));

        // Lets queries filter on BILLING_ACCOUNT_ID as a column even though no direct attribute
        // holds it; the _billingAccount reference is what writes it.
        loDescriptor.addDirectQueryKey("BILLING_ACCOUNT_ID",
                                       "BILLING_ACCOUNT_ID");

        return loDescriptor;
    }

}
