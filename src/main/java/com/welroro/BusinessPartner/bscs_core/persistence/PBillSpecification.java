/*
 * Maps BillSpecification as an aggregate whose fields live in CUSTOMER_ALL, the table of the
 * owning customer row. descriptor() adds two direct columns plus two links to
 * BillCycleAssignmentHistory keyed on CUSTOMER_ID: a one-to-one whose custom SQL picks the
 * assignment in force now, and a read-only one-to-many holding the full history. Both links read
 * the same history table, so the current assignment, when present, is one of the rows in the
 * history collection.
 */
package com.welroro.BusinessPartner.bscs_core.persistence;

import com.welroro.Billing.bscs_core.BillCycleAssignmentHistory;
import com.welroro.BusinessPartner.bscs_core.BillSpecification;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class    PBillSpecification
        extends PersistenceDefinitionBase {
    public static final String WHAT_ID =
            "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/" +
            "BusinessPartner/bscs_core/persistence/PBillSpecification.java, , " +
            "4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * erzeugt den Deskriptor für BillSpecification
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        RelationalDescriptor descriptor = new RelationalDescriptor();
        descriptor.setJavaClass(
                AbstractDomainObject.lookupClass(BillSpecification.class));
        // Aggregate, so no table or key is set here; the qualified CUSTOMER_ALL field names below
        // rely on the owner being mapped to that table.
        descriptor.descriptorIsAggregate();
        descriptor = applyDefaultDescriptorOptions(descriptor);

      /* ==  Mappings ==
         Mapping - DIRECT-TO-FIELD-MAPPING   */
      DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_lastBillCycleDate");
        directToFieldMapping.setFieldName("CUSTOMER_ALL.LBC_DATE");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
        descriptor.addMapping(directToFieldMapping);

      /* Mapping - ONE-TO-ONE-MAPPING  */
      OneToOneMapping oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_currentBillCycleAssignment");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(
                BillCycleAssignmentHistory.class));
        // The target foreign key names CUSTOMER_ID of the history table, which the SQL below fills
        // from the owner row through the #CUSTOMER_ID token.
        oneToOneMapping.setTargetForeignKeyFieldName("CUSTOMER_ID");
        // Picks the highest SEQNO among rows whose VALID_FROM is before the start of tomorrow, so
        // assignments dated later today still count and future ones are ignored. Example: SEQNO 1
        // valid last month, 2 valid today at noon and 3 valid next week gives 2. It ranks by
        // sequence number, not by VALID_FROM, and yields no object when every row lies in the
        // future.
        String sqlString = "select * from BILLCYCLE_ASSIGNMENT_HISTORY a "
                + "where a.CUSTOMER_ID=#CUSTOMER_ID and a.SEQNO=(SELECT MAX(d.SEQNO) FROM BILLCYCLE_ASSIGNMENT_HISTORY d "
                + "where d.CUSTOMER_ID = a.CUSTOMER_ID and d.VALID_FROM < trunc(SYSDATE+1))";
        oneToOneMapping.setSelectionSQLString(sqlString);
        descriptor.addMapping(oneToOneMapping);

      /* Mapping - ONE-TO-MANY-MAPPING  */

      OneToManyMapping oneToManyMapping = new OneToManyMapping();
        oneToManyMapping.setAttributeName("_billCycleAssignmentHistory");
        oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(
                BillCycleAssignmentHistory.class));
        oneToManyMapping.addTargetForeignKeyFieldName("CUSTOMER_ID", "CUSTOMER_ID");
        // Read-only, so additions or removals in this collection are never written back to the
        // history table.
        oneToManyMapping.setIsReadOnly(true);
        descriptor.addMapping(oneToManyMapping);

      /* Mapping - DIRECT-TO-FIELD-MAPPING  */
      directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_billInformation");
        directToFieldMapping.setFieldName("CUSTOMER_ALL.BILL_INFORMATION");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        descriptor.addMapping(directToFieldMapping);

        return descriptor;
    }
}
