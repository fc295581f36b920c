/*
 * Maps SharedAccountPackageAssignment to SHARED_ACCOUNT_PACK_ASSIGNMENT, using a three-column key
 * of contract, package and owner contract. It links the assignment to its contract, owner contract
 * and shared account package, and loads its per-account detail rows as a refreshed child
 * collection. The locking descriptor and the mapping helpers come from PersistenceDefinitionBase.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.SharedAccountPackageAssignment;
import com.welroro.Contract.bscs_core.SharedAccountPackageAssignmentDetails;
import com.welroro.Product.bscs_core.SharedAccountPackage;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import java.util.Date;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;
import org.eclipse.persistence.queries.ReadAllQuery;
import org.eclipse.persistence.queries.ReadQuery;

public class PSharedAccountPackageAssignment extends PersistenceDefinitionBase
{
  public static RelationalDescriptor descriptor ()  throws ComponentException
  {
    RelationalDescriptor   d;

    d = createRelationalDescriptorWithLock ("SHARED_ACCOUNT_PACK_ASSIGNMENT",
                                             SharedAccountPackageAssignment.class);

    // Because OWNER_CO_ID is part of the key, one contract and package can have several assignment
    // rows that differ only in owner.
    d.addPrimaryKeyFieldName ("CO_ID");
    d.addPrimaryKeyFieldName ("SHARED_ACCOUNT_PACKAGE_ID");
    d.addPrimaryKeyFieldName ("OWNER_CO_ID");

    d.addMapping (createOneToOneMapping ("_contract", "CO_ID", Contract.class));
    // _contract and _owner both reference Contract, through CO_ID and OWNER_CO_ID respectively.
    d.addMapping (createOneToOneMapping ("_owner", "OWNER_CO_ID", Contract.class));

    d.addMapping (createOneToOneMapping ("_sharedAccountPackage", "SHARED_ACCOUNT_PACKAGE_ID", SharedAccountPackage.class));

    OneToManyMapping  oneToManyMapping = new OneToManyMapping();
    oneToManyMapping.setAttributeName("_details");

    // references

    oneToManyMapping.setReferenceClass (AbstractDomainObject.lookupClass (SharedAccountPackageAssignmentDetails.class));

    // foreign keys

    String   names[] = {"CO_ID", "SHARED_ACCOUNT_PACKAGE_ID"};

    // Detail rows match on CO_ID and SHARED_ACCOUNT_PACKAGE_ID, which have the same names in both
    // tables. OWNER_CO_ID is not part of this join.
    oneToManyMapping.setTargetForeignKeyFieldNames (names, names);

    // No cached lists

    ReadQuery   query = oneToManyMapping.getSelectionQuery();

    ((ReadAllQuery) query).refreshIdentityMapResult();

    d.addMapping (oneToManyMapping);

    d.addDirectMapping ("_validFrom", "VALID_FROM");

    d.addDirectMapping ("_assignSeq", "ASSIGN_SEQ");

    d.addDirectMapping ("_modDate", "MOD_DATE");

    d.addDirectMapping ("_modUser", "MOD_USER");

    d.addDirectMapping ("_gmdRequest", "GMD_REQUEST_ID");

    // VALID_TO goes through the helper with an explicit Date type, unlike the plain direct
    // mappings above.
    d.addMapping (createDirectToFieldMapping ("_validTo", "VALID_TO", Date.class));

    DirectToFieldMapping   selfParticipationMapping =
        createDirectToFieldMapping ("_selfParticipating", "SELF_PARTICIPATION_FLAG", Boolean.class, getYNToBooleanConverter());

    // Clearing the null value leaves a NULL flag as a null Boolean, so the attribute has three
    // states: true, false and null.
    selfParticipationMapping.setNullValue( null);
    d.addMapping (selfParticipationMapping);

    return d;
  }
}
