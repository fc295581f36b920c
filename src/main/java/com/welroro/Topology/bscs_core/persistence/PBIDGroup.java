/*
 * Defines the EclipseLink descriptor that maps BIDGroup objects to table BILLING_IDENTIFIER_GROUP,
 * keyed by BID_GROUP_ID. NETWORK_ID is held both as a raw id and as a read-only Network reference.
 * The member BIDs are the rows of the BID descriptor whose BID_GROUP_ID matches this group.
 */
package com.welroro.Topology.bscs_core.persistence;

import com.welroro.Topology.bscs_core.BID;
import com.welroro.Topology.bscs_core.BIDGroup;
import com.welroro.Topology.bscs_core.Network;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PBIDGroup extends PersistenceDefinitionBase {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/persistence/PBIDGroup.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor descriptor = new RelationalDescriptor();
		descriptor.setJavaClass(AbstractDomainObject.lookupClass(BIDGroup.class));

		descriptor.setTableName("BILLING_IDENTIFIER_GROUP");
		descriptor.addPrimaryKeyFieldName("BID_GROUP_ID");
		descriptor.addDirectMapping("_id", "BID_GROUP_ID");
		descriptor.addDirectMapping("_description", "DESCRIPTION");

		descriptor = applyDefaultDescriptorOptions(descriptor);
		descriptor.useFullIdentityMap();

		DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
		// _networkId is the writable mapping of NETWORK_ID, and a NULL column is read as
		// NullConversion's placeholder rather than null.
		directToFieldMapping.setAttributeName("_networkId");
		directToFieldMapping.setFieldName("NETWORK_ID");
		directToFieldMapping.setNullValue(NullConversion.<Long> getNullObject(long.class));
		descriptor.addMapping(directToFieldMapping);

		OneToOneMapping oneToOneMapping = new OneToOneMapping();
		// Read-only because _networkId already writes NETWORK_ID; this reference only resolves the
		// same column to a Network.
		oneToOneMapping.setIsReadOnly(true);
		oneToOneMapping.setAttributeName("_network");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Network.class));
		oneToOneMapping.setForeignKeyFieldName("NETWORK_ID");
		descriptor.addMapping(oneToOneMapping);

		OneToManyMapping oneToManyMapping = new OneToManyMapping();
		oneToManyMapping.setAttributeName("_memberBids");
		oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(BID.class));
		// PBID maps BID_GROUP_ID read-only on the BID side, so membership is stored in
		// BILLING_IDENTIFIER rows and not in a column of this table.
		oneToManyMapping.setTargetForeignKeyFieldName("BID_GROUP_ID");
		descriptor.addMapping(oneToManyMapping);

		return descriptor;
	}
}
