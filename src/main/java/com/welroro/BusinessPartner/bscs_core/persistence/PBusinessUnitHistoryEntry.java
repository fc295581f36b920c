/*
 * Maps BusinessUnitHistoryEntry onto CUST_BUSUNIT_HIST, a table keyed by sequence number, customer
 * and business unit together. descriptor() maps the sequence number and validity start directly
 * and reaches the other two key columns only through one-to-one links to OrgNode and BusinessUnit,
 * so those links supply the key values when an entry is written.
 */
package com.welroro.BusinessPartner.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.BusinessUnitHistoryEntry;
import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.CommonDomain.bscs_core.BusinessUnit;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * Persistenzdeskriptor für BusinessUnitHistoryEntrys
 */
public class    PBusinessUnitHistoryEntry
        extends PersistenceDefinitionBase {
    /** Version-Control-Block */
    public static final String WHAT_ID =
            "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/" +
            "BusinessPartner/bscs_core/persistence/PBusinessUnitHistoryEntry.java, , " +
            "4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public static RelationalDescriptor descriptor() throws ComponentException {
        RelationalDescriptor d = new RelationalDescriptor();
        // The identity spans all three columns: SEQ_NO 1 for customer 10 and SEQ_NO 1 for customer
        // 11 are separate entries, so _id alone does not identify an entry.
        d.addPrimaryKeyFieldName("SEQ_NO");
        d.addPrimaryKeyFieldName("CUSTOMER_ID");
        d.addPrimaryKeyFieldName("BUSINESS_UNIT_ID");
        d.setJavaClass(AbstractDomainObject.lookupClass(
                BusinessUnitHistoryEntry.class));
        d.setTableName("CUST_BUSUNIT_HIST");

     /* ==  Mappings == 
        Mapping - DIRECT-TO-FIELD-MAPPING */
      DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_id");
        directToFieldMapping.setFieldName("SEQ_NO");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
        d.addMapping(directToFieldMapping);

      /* Mapping - DIRECT-TO-FIELD-MAPPING */
      directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_validFrom");
        directToFieldMapping.setFieldName("VALID_FROM");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
        d.addMapping(directToFieldMapping);

      /*Mapping - ONE-TO-ONE-MAPPING */
      OneToOneMapping oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_orgNode");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass (
                OrgNode.class));
        // CUSTOMER_ID is both a key column and this foreign key, so the referenced OrgNode decides
        // the customer part of the entry's identity.
        oneToOneMapping.addForeignKeyFieldName("CUSTOMER_ID", "CUSTOMER_ID");
        d.addMapping(oneToOneMapping);

      /* Mapping - ONE-TO-ONE-MAPPING */
      oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_businessUnit");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass (
                BusinessUnit.class));
        // Likewise BUSINESS_UNIT_ID is taken from the referenced BusinessUnit; with no business
        // unit set, that key column has no value to write.
        oneToOneMapping.addForeignKeyFieldName("BUSINESS_UNIT_ID", "BUSINESS_UNIT_ID");
        d.addMapping(oneToOneMapping);
        return d;
    }
 }
