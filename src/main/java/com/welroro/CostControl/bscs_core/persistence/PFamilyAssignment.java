/*
 * Maps FamilyAssignment objects to CUSTOMER_FAMILY history rows, one per customer and HISTNO. It
 * fills the history number, completion status, validity date and three one-to-one links, to the
 * customer (OrgNode), the family and a ProvisioningRequest. Customer and family ids are also kept
 * as plain read-only values beside the links that own those columns. PFamily reads these rows
 * through its own selection SQL.
 */
package com.welroro.CostControl.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.CostControl.bscs_core.Family;
import com.welroro.CostControl.bscs_core.FamilyAssignment;
import com.welroro.TaskManagement.bscs_core.ProvisioningRequest;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PFamilyAssignment {
	public static final String WHAT_ID = "@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/CostControl/bscs_core/persistence/PFamilyAssignment.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \"";

	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(FamilyAssignment.class));
		d.setTableName("CUSTOMER_FAMILY");
		d.useFullIdentityMap();
		// A customer has several history rows, so CUSTOMER_ID alone is not unique and HISTNO
		// completes the key.
		d.addPrimaryKeyFieldName("CUSTOMER_ID");
		d.addPrimaryKeyFieldName("HISTNO");

		d.addDirectMapping("_histNo", "HISTNO");

		DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_completionStatus");
		directToFieldMapping.setFieldName("COMPLETION_STATUS");
		// PFamily's assignment SQL picks rows where this value is 0.
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Long.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_customerId");
		directToFieldMapping.setFieldName("CUSTOMER_ID");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Long.class));
		// Read-only so that only the _customer link below writes CUSTOMER_ID, while the raw id is
		// still filled on every read.
		directToFieldMapping.readOnly();
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_familyId");
		directToFieldMapping.setFieldName("FAMILY_ID");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Long.class));
		// Read-only for the same reason: the _family link owns writes to FAMILY_ID.
		directToFieldMapping.readOnly();
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_validFrom");
		directToFieldMapping.setFieldName("VALID_FROM");
		// PFamily's SQL compares this column with sysdate to decide which history rows are already
		// valid.
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
		d.addMapping(directToFieldMapping);

		OneToOneMapping oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_customer");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(OrgNode.class));
		oneToOneMapping.setForeignKeyFieldName("CUSTOMER_ID");
		d.addMapping(oneToOneMapping);

		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_family");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Family.class));
		oneToOneMapping.setForeignKeyFieldName("FAMILY_ID");
		d.addMapping(oneToOneMapping);

		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_provisioningRequest");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ProvisioningRequest.class));
		// REQUEST_ID is a column of CUSTOMER_FAMILY; a NULL there leaves the request link empty.
		oneToOneMapping.setForeignKeyFieldName("REQUEST_ID");
		d.addMapping(oneToOneMapping);

		return d;
	}
}
