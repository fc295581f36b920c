/*
 * Describes OrgNodeStatus as an aggregate with no table of its own, so its columns are read from
 * and written to the row of the descriptor that embeds it. The status code in CSTYPE passes
 * through a converter built from OrgNodeStatus's own list of states and their characters. The
 * status reason links to Reason through CSREASON, and the activation, deactivation, reactivation,
 * suspension and CSTYPE_DATE timestamps plus the NOT_VALID string are mapped directly, each
 * reading NULL as a NullConversion value.
 */
package com.welroro.BusinessPartner.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.OrgNodeStatus;
import com.welroro.CommonDomain.bscs_core.Reason;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;
import org.eclipse.persistence.mappings.converters.ObjectTypeConverter;

/** Persistence Definition for class OrgNodeStatus.
 */
public class POrgNodeStatus extends PersistenceDefinitionBase {
	/** identification string with Sccs-information */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/persistence/POrgNodeStatus.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/** Creates a <code>RelationalDescriptor</code> for <code>OrgNodeStatus.class</code>
	 * @return a <code>RelationalDescriptor</code> for <code>OrgNodeStatus.class</code>
	 * @throws ComponentException
	 */
	public static RelationalDescriptor descriptor() throws ComponentException
	{
		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(OrgNodeStatus.class));
		// As an aggregate, the descriptor has neither a table nor a primary key, so every field
		// name below must exist in the embedding descriptor's table.
		d.descriptorIsAggregate();
		d = applyDefaultDescriptorOptions(d);
		
		DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_state");
		directToFieldMapping.setFieldName("CSTYPE");
		// The converter translates values in both directions: column string to int state on read,
		// and int state to column string on write.
		ObjectTypeConverter objectTypeConverter = new ObjectTypeConverter();
		int l_state[] = OrgNodeStatus.getAllStates();
		// Each state from getAllStates is paired with the one-character string of stateToChar; for
		// example, a state whose character is 'a' is read from and written to CSTYPE as "a". If
		// two states shared a character, the later one in the array would win when reading, and a
		// CSTYPE value outside the table has no pairing.
		for (int i = 0; i < l_state.length; i++) {
			objectTypeConverter.addConversionValue(String.valueOf(OrgNodeStatus.stateToChar(l_state[i])),l_state[i]);
		}
		directToFieldMapping.setConverter(objectTypeConverter);
		d.addMapping(directToFieldMapping);

		OneToOneMapping oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_reason");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Reason.class));
		// CSREASON in the embedding row holds the key of the referenced Reason.
		oneToOneMapping.setForeignKeyFieldName("CSREASON");
		d.addMapping(oneToOneMapping);	

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_activationDate");
		directToFieldMapping.setFieldName("CSACTIVATED");
		// A NULL CSACTIVATED becomes the NullConversion object for Timestamp, and that object is
		// written back as NULL; the next four date mappings follow the same rule.
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_deactivationDate");
		directToFieldMapping.setFieldName("CSDEACTIVATED");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_reactivationDate");
		directToFieldMapping.setFieldName("REACTIVATED");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_suspensionDate");
		directToFieldMapping.setFieldName("SUSPENDED");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_cstypeDate");
		directToFieldMapping.setFieldName("CSTYPE_DATE");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_not_valid");
		directToFieldMapping.setFieldName("NOT_VALID");
		// NOT_VALID is held as a String, and NULL is handled through the NullConversion String
		// object.
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		return d;
	}
}
