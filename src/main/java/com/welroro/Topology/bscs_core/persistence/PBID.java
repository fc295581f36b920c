/*
 * Defines the EclipseLink descriptor that maps BID objects to table BILLING_IDENTIFIER, keyed by
 * BID_ID. Type and description are stored directly, while the network, a parent BID and the BID
 * group are read through foreign key columns. Phone number ranges come from rows that point back
 * by BID_ID, and CGI ranges come through the BILLING_ID_CGI_RANGE join table. PBIDGroup reads the
 * reverse side, collecting BIDs by BID_GROUP_ID.
 */
package com.welroro.Topology.bscs_core.persistence;

import com.welroro.Topology.bscs_core.BID;
import com.welroro.Topology.bscs_core.BIDGroup;
import com.welroro.Topology.bscs_core.BIDPhoneRange;
import com.welroro.Topology.bscs_core.CGIRange;
import com.welroro.Topology.bscs_core.Network;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.ManyToManyMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PBID extends PersistenceDefinitionBase {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/persistence/PBID.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor descriptor = new RelationalDescriptor();
		descriptor.setJavaClass(AbstractDomainObject.lookupClass(BID.class));

		descriptor.setTableName("BILLING_IDENTIFIER");
		descriptor.addPrimaryKeyFieldName("BID_ID");

		descriptor.addDirectMapping("_id", "BID_ID");

		descriptor.addDirectMapping("_bidType", "BID_TYPE");

		// Default options come after the key and the two direct mappings; the returned descriptor
		// replaces the local one, so all later mappings land on it.
		descriptor = applyDefaultDescriptorOptions(descriptor);
		descriptor.useFullIdentityMap();

		DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_bidDescription");
		directToFieldMapping.setFieldName("BID_DESC");
		// A NULL BID_DESC is read as NullConversion's placeholder for String, and that placeholder
		// is written back as NULL.
		directToFieldMapping.setNullValue(NullConversion.<String> getNullObject(String.class));
		descriptor.addMapping(directToFieldMapping);

		OneToOneMapping oneToOneMapping = new OneToOneMapping();
		// All three one-to-one links are read-only, and no other mapping here covers NETWORK_ID,
		// PARENT_SID_ID or BID_GROUP_ID, so this descriptor never writes those columns.
		oneToOneMapping.setIsReadOnly(true);
		oneToOneMapping.setAttributeName("_network");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Network.class));
		oneToOneMapping.setForeignKeyFieldName("NETWORK_ID");
		descriptor.addMapping(oneToOneMapping);

		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setIsReadOnly(true);
		oneToOneMapping.setAttributeName("_parentSID");
		// Refers back to BID itself: PARENT_SID_ID holds another row's BID_ID, and a NULL there
		// leaves the parent empty.
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(BID.class));
		oneToOneMapping.setForeignKeyFieldName("PARENT_SID_ID");
		descriptor.addMapping(oneToOneMapping);

		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_bidGroup");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(BIDGroup.class));
		oneToOneMapping.setForeignKeyFieldName("BID_GROUP_ID");
		oneToOneMapping.setIsReadOnly(true);
		descriptor.addMapping(oneToOneMapping);

		OneToManyMapping oneToManyMapping = new OneToManyMapping();
		oneToManyMapping.setAttributeName("_bidPhoneNumberRanges");
		oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(BIDPhoneRange.class));
		// BIDPhoneRange rows carry the foreign key, so this list holds every range whose BID_ID
		// equals this BID's key.
		oneToManyMapping.setTargetForeignKeyFieldName("BID_ID");
		descriptor.addMapping(oneToManyMapping);

		ManyToManyMapping manyToManyMapping = new ManyToManyMapping();
		manyToManyMapping.setAttributeName("_bidCGIRanges");
		manyToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(CGIRange.class));
		manyToManyMapping.setRelationTableName("BILLING_ID_CGI_RANGE");
		manyToManyMapping.addSourceRelationKeyFieldName("BID_ID", "BID_ID");
		manyToManyMapping.addTargetRelationKeyFieldName("CGI_RANGE_ID", "CGI_RANGE_ID");
		// Being read-only, changes to _bidCGIRanges add or remove no rows in BILLING_ID_CGI_RANGE.
		// Both key pairs use the same column name on each side.
		manyToManyMapping.readOnly();
		descriptor.addMapping(manyToManyMapping);
		return descriptor;
	}

}
