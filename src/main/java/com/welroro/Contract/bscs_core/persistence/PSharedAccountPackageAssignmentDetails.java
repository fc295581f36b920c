/*
 * Maps SharedAccountPackageAssignmentDetails to SA_ASSIGNMENT_ACCOUNT_DETAIL, with one row per
 * account in a contract's package assignment, keyed by CO_ID, SHARED_ACCOUNT_PACKAGE_ID and
 * ACCOUNT_ID. The first two key columns are the ones the assignment's _details collection joins
 * on.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.Contract.bscs_core.SharedAccountPackageAssignmentDetails;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class PSharedAccountPackageAssignmentDetails extends PersistenceDefinitionBase
{
  public static RelationalDescriptor descriptor ()  throws ComponentException
  {
    RelationalDescriptor   d;

    d = createRelationalDescriptorWithLock ("SA_ASSIGNMENT_ACCOUNT_DETAIL",
                                             SharedAccountPackageAssignmentDetails.class);
    d.addPrimaryKeyFieldName ("CO_ID");
    d.addPrimaryKeyFieldName ("SHARED_ACCOUNT_PACKAGE_ID");
    d.addPrimaryKeyFieldName ("ACCOUNT_ID");

    // The key columns are also mapped as plain attributes, so the object carries its own key
    // values.
    d.addDirectMapping ("_coId", "CO_ID");
    d.addDirectMapping ("_sharedAccountPackageId", "SHARED_ACCOUNT_PACKAGE_ID");
    d.addDirectMapping ("_accountId", "ACCOUNT_ID");
    // ASSIGN_SEQ is stored here but is not part of this table's key.
    d.addDirectMapping ("_assignSeq", "ASSIGN_SEQ");
    d.addDirectMapping ("_thresholdId", "THRESHOLD_ID");
    d.addDirectMapping ("_thresholdValue", "THRESHOLD_VALUE");
    d.addDirectMapping ("_modDate", "MOD_DATE");
    d.addDirectMapping ("_modUser", "MOD_USER");
    d.addDirectMapping ("_gmdRequest", "GMD_REQUEST_ID");

    return d;
  }
}
