/*
 * Builds the EclipseLink descriptor that maps NetworkNumberingPlan objects to MPDLKPXN, whose key
 * is the pair PLCODE and NPCODE. The two key columns are written through direct id mappings, while
 * read-only one-to-one mappings reuse them to load the owning Network and ResourceRegulation.
 * NetworkDestination rows that share both key values are gathered into a map keyed by national
 * destination code. A reset configuration is joined on the same pair.
 */
package com.welroro.Topology.bscs_core.persistence;

import com.welroro.Resource.bscs_core.ResourceRegulation;
import com.welroro.Topology.bscs_core.Network;
import com.welroro.Topology.bscs_core.NetworkDestination;
import com.welroro.Topology.bscs_core.NetworkNumberingPlan;
import com.welroro.Topology.bscs_core.ResetResourceConfiguration;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.HashMap;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PNetworkNumberingPlan extends PersistenceDefinitionBase
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/persistence/PNetworkNumberingPlan.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public static RelationalDescriptor descriptor() throws ComponentException
	{
		//Descriptor instance.
		RelationalDescriptor aDescriptor = new RelationalDescriptor();

		//Set domain object class.
		aDescriptor.setJavaClass(AbstractDomainObject.lookupClass(NetworkNumberingPlan.class));
		// The returned descriptor replaces the local one, so every later setting is applied to it.
		aDescriptor = applyDefaultDescriptorOptions(aDescriptor);

		//Set table's name.
		aDescriptor.setTableName("MPDLKPXN");

		//Primary keys' fields.
		aDescriptor.addPrimaryKeyFieldName("PLCODE");
		// Composite key: a plan is identified by network and regulation together, so a network has
		// at most one plan per NPCODE.
		aDescriptor.addPrimaryKeyFieldName("NPCODE");

		// These direct mappings are the writable owners of both key columns; the one-to-ones below
		// on the same columns are read-only. Existence checks consult only the full identity
		// cache, so an uncached plan is inserted.
		aDescriptor.addDirectMapping("_networkId", "PLCODE");
		aDescriptor.addDirectMapping("_resourceRegulationId", "NPCODE");

		//Force full identity map caching.
		aDescriptor.useFullIdentityMap();

		//Check the identity map cache.
		aDescriptor.getDescriptorQueryManager().checkCacheForDoesExist();

		/**
		 * Read-only attributes.
		 */
		DirectToFieldMapping dtf = new DirectToFieldMapping();

		// Both scalar attributes are read-only and are never written by this descriptor.
		dtf.readOnly();
		dtf.setAttributeName("_countryCode");
		dtf.setFieldName("COUNTRY_CODE");
		dtf.setNullValue(NullConversion.getNullObject(String.class));
		aDescriptor.addMapping(dtf);

		dtf = new DirectToFieldMapping();

		dtf.readOnly();
		dtf.setAttributeName("_nationalAccessCode");
		dtf.setFieldName("NATIONAL_ACCESS_CODE");
		dtf.setNullValue(NullConversion.getNullObject(String.class));
		aDescriptor.addMapping(dtf);

		/**
		 * Related attributes.
		 */
		OneToOneMapping oneToOneMapping = new OneToOneMapping();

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

		// Related collections.

		OneToManyMapping oneToManyMapping = new OneToManyMapping();

		oneToManyMapping.setAttributeName("_networkDestinations");

		oneToManyMapping.readOnly();

		oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(NetworkDestination.class));

		// Both target foreign keys must match, so only destinations carrying this plan's PLCODE
		// and NPCODE are loaded.
		oneToManyMapping.addTargetForeignKeyFieldName("PLCODE", "PLCODE");
		oneToManyMapping.addTargetForeignKeyFieldName("NPCODE", "NPCODE");

		// The collection is a HashMap keyed by the value each NetworkDestination returns from
		// getNationalDestinationCodeI. Two destinations returning the same code share one key, so
		// only one of them remains in the map.
		oneToManyMapping.useMapClass(HashMap.class, "getNationalDestinationCodeI");

		aDescriptor.addMapping(oneToManyMapping);

		oneToOneMapping = new OneToOneMapping();

 	    oneToOneMapping.setAttributeName("_resetResourceConfiguration");

 	    oneToOneMapping.readOnly();

 	    oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ResetResourceConfiguration.class));

        // Joined on both NPCODE and PLCODE, so the configuration found has the same key pair as
        // this plan. Being read-only, it writes neither column.
        oneToOneMapping.addForeignKeyFieldName("NPCODE", "NPCODE");

        oneToOneMapping.addForeignKeyFieldName("PLCODE", "PLCODE");

 	    aDescriptor.addMapping(oneToOneMapping);
 	    
		return aDescriptor;
	}
}
