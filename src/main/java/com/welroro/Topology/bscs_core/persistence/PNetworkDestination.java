/*
 * Builds the EclipseLink descriptor that maps NetworkDestination objects to
 * NETWORK_DESTINATION_TABLE, keyed by NETWORK_DESTINATION_ID. After the defaults and full
 * identity-map caching are applied, it maps three read-only scalar columns. It links each
 * destination to its network, resource regulation and numbering plan through PLCODE and NPCODE, to
 * logical-HLR rows through its own id, and to a resource structure and a business unit. PNetwork
 * and PNetworkNumberingPlan hold the reverse collections over the same PLCODE and NPCODE columns.
 */
package com.welroro.Topology.bscs_core.persistence;

import com.welroro.CommonDomain.bscs_core.BusinessUnit;
import com.welroro.Resource.bscs_core.ResourceRegulation;
import com.welroro.Resource.bscs_core.ResourceStructure;
import com.welroro.Topology.bscs_core.LogicalHLRNetworkDestination;
import com.welroro.Topology.bscs_core.Network;
import com.welroro.Topology.bscs_core.NetworkDestination;
import com.welroro.Topology.bscs_core.NetworkNumberingPlan;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PNetworkDestination extends PersistenceDefinitionBase
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/persistence/PNetworkDestination.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public static RelationalDescriptor descriptor() throws ComponentException
	{
		// Descriptor instance.
		RelationalDescriptor aDescriptor = new RelationalDescriptor();

		aDescriptor.setJavaClass(AbstractDomainObject.lookupClass(NetworkDestination.class));
		// The returned descriptor replaces aDescriptor, so the table, key and mappings set next
		// all go onto it.
		aDescriptor = applyDefaultDescriptorOptions(aDescriptor);

		// Set table's name.
		aDescriptor.setTableName("NETWORK_DESTINATION_TABLE");

		// Primary key's field.
		aDescriptor.addPrimaryKeyFieldName("NETWORK_DESTINATION_ID");

		// This is the only mapping that writes the key column. Because of full identity caching
		// with cache-only existence checks, a destination that is not already cached is inserted
		// rather than updated.
		aDescriptor.addDirectMapping("_networkDestinationId", "NETWORK_DESTINATION_ID");

		// Force full identity map caching.
		aDescriptor.useFullIdentityMap();

		// Check the identity map cache.
		aDescriptor.getDescriptorQueryManager().checkCacheForDoesExist();

		DirectToFieldMapping dtf = new DirectToFieldMapping();

		dtf.readOnly();
		dtf.setAttributeName("_nationalDestinationCode");
		dtf.setFieldName("NATIONAL_DESTINATION_CODE");
		dtf.setNullValue(NullConversion.getNullObject(String.class));
		aDescriptor.addMapping(dtf);

		dtf = new DirectToFieldMapping();

		dtf.readOnly();
		dtf.setAttributeName("_npcode");
		dtf.setFieldName("NPCODE");
		// A NULL NPCODE becomes NullConversion's Long null value.
		dtf.setNullValue(NullConversion.getNullObject(Long.class));
		aDescriptor.addMapping(dtf);

		dtf = new DirectToFieldMapping();

		dtf.readOnly();
		dtf.setAttributeName("_primaryNDCFlag");
		dtf.setFieldName("PRIMARY_NDC_FLAG");
		dtf.setNullValue(NullConversion.getNullObject(String.class));
		aDescriptor.addMapping(dtf);

		OneToOneMapping oneToOneMapping = new OneToOneMapping();

		// _network, _resourceRegulation and _networkNumberingPlan are all read-only, as is the
		// direct NPCODE mapping, so no mapping in this descriptor writes PLCODE or NPCODE on
		// insert or update.
		oneToOneMapping.readOnly();
		oneToOneMapping.setAttributeName("_network");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Network.class));
		oneToOneMapping.addForeignKeyFieldName("PLCODE", "PLCODE");
		aDescriptor.addMapping(oneToOneMapping);

		oneToOneMapping = new OneToOneMapping();

		oneToOneMapping.readOnly();
		oneToOneMapping.setAttributeName("_resourceRegulation");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ResourceRegulation.class));
		oneToOneMapping.addForeignKeyFieldName("NPCODE", "NPCODE");
		aDescriptor.addMapping(oneToOneMapping);

		oneToOneMapping = new OneToOneMapping();

		oneToOneMapping.readOnly();
		oneToOneMapping.setAttributeName("_networkNumberingPlan");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(NetworkNumberingPlan.class));
		// The two-column key matches PNetworkNumberingPlan's composite primary key, and both
		// columns must match. For example, PLCODE 5 with NPCODE 2 finds only the plan row (5, 2).
		oneToOneMapping.addForeignKeyFieldName("PLCODE", "PLCODE");
		oneToOneMapping.addForeignKeyFieldName("NPCODE", "NPCODE");
		aDescriptor.addMapping(oneToOneMapping);

		OneToManyMapping otm = new OneToManyMapping();

		otm.setAttributeName("_logicalHLRNetworkDestinations");
		otm.setReferenceClass(AbstractDomainObject.lookupClass(LogicalHLRNetworkDestination.class));
		// The collection holds the target rows that carry this destination's
		// NETWORK_DESTINATION_ID. Unlike the mappings above, it is writable.
		otm.setTargetForeignKeyFieldName("NETWORK_DESTINATION_ID");
		aDescriptor.addMapping(otm);

		oneToOneMapping = new OneToOneMapping();

		oneToOneMapping.setAttributeName("_resourceStructure");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ResourceStructure.class));
		// Writable, so assigning the ResourceStructure object is what stores RSCODE.
		oneToOneMapping.addForeignKeyFieldName("RSCODE", "RSCODE");
		aDescriptor.addMapping(oneToOneMapping);

		/**
		 * Business Unit mapping.
		 */
		oneToOneMapping = new OneToOneMapping();

		// A single foreign key matched against the BusinessUnit primary key. This mapping is
		// writable, so it stores BUSINESS_UNIT_ID.
		oneToOneMapping.setForeignKeyFieldName("BUSINESS_UNIT_ID");
		oneToOneMapping.setAttributeName("_businessUnit");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(BusinessUnit.class));

		// Add the mapping.
		aDescriptor.addMapping(oneToOneMapping);

		return aDescriptor;
	}
}
