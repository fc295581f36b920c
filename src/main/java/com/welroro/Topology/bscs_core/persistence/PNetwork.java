/*
 * Builds the EclipseLink RelationalDescriptor that maps Network objects to rows of MPDPLTAB, keyed
 * by PLCODE. The static descriptor method creates the descriptor and passes it through the
 * inherited default options. It then adds direct mappings for the scalar columns, and relationship
 * mappings to the telecom technology, HLRs, profiles, destinations, portable configurations,
 * product handles, numbering plans and MSCs. The descriptors for NetworkDestination,
 * NetworkNumberingPlan and NetworkProfile in this package point back here through their own PLCODE
 * columns, so the column names used here must stay in step with theirs.
 */
package com.welroro.Topology.bscs_core.persistence;

import com.welroro.Product.bscs_core.CompositeProductHandle;
import com.welroro.Topology.bscs_core.HLR;
import com.welroro.Topology.bscs_core.MSC;
import com.welroro.Topology.bscs_core.Network;
import com.welroro.Topology.bscs_core.NetworkDestination;
import com.welroro.Topology.bscs_core.NetworkNumberingPlan;
import com.welroro.Topology.bscs_core.NetworkProfile;
import com.welroro.Topology.bscs_core.PortableNetworkConfiguration;
import com.welroro.Topology.bscs_core.ResetStormedConfig;
import com.welroro.Topology.bscs_core.TelecomTechnology;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.ManyToManyMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * Being abstract, with a static method as its only member, it is not instantiated directly;
 * callers use descriptor().
 */
public abstract class PNetwork extends PersistenceDefinitionBase
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/persistence/PNetwork.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Builds a new descriptor on every call. The result of applyDefaultDescriptorOptions is
	 * reassigned, so every later setting goes onto the descriptor it returns. With a full identity
	 * map, each Network read stays cached without eviction. checkCacheForDoesExist makes existence
	 * checks on write consult only that cache, so a Network whose row exists but is not cached is
	 * treated as new and inserted.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException
	{
		// Descriptor instance.
		RelationalDescriptor aDescriptor = new RelationalDescriptor();

		// Set domain object class.
		aDescriptor.setJavaClass(AbstractDomainObject.lookupClass(Network.class));

		// Set table's name.
		aDescriptor.setTableName("MPDPLTAB");

		// Apply default options.
		aDescriptor = applyDefaultDescriptorOptions(aDescriptor);

		// Force full identity map caching.
		aDescriptor.useFullIdentityMap();

		// Check the identity map cache.
		aDescriptor.getDescriptorQueryManager().checkCacheForDoesExist();

		// Primary key's field.
  		aDescriptor.setPrimaryKeyFieldName("PLCODE");

  		// Primary key's mapping.
  		aDescriptor.addDirectMapping("_id", "PLCODE");

  		// Core attributes.
		DirectToFieldMapping attrMapping = new DirectToFieldMapping();

		attrMapping.setAttributeName("_countryName");
		attrMapping.setFieldName("COUNTRY");
		// The null value is what the attribute receives when the column is NULL, and an attribute
		// equal to it is written back as NULL. Here it is the String value supplied by
		// NullConversion.
		attrMapping.setNullValue(NullConversion.getNullObject(String.class));
		aDescriptor.addMapping(attrMapping);

		attrMapping = new DirectToFieldMapping();

		attrMapping.setAttributeName("_name");
		attrMapping.setFieldName("PLMNNAME");
		attrMapping.setNullValue(NullConversion.getNullObject(String.class));
		aDescriptor.addMapping(attrMapping);

		attrMapping = new DirectToFieldMapping();

		attrMapping.setAttributeName("_plmnType");
		attrMapping.setFieldName("PLMNTYPE");
		attrMapping.setNullValue(NullConversion.getNullObject(String.class));
		aDescriptor.addMapping(attrMapping);

		attrMapping = new DirectToFieldMapping();

		attrMapping.setAttributeName("_shortDescription");
		attrMapping.setFieldName("SHDES");
		attrMapping.setNullValue(NullConversion.getNullObject(String.class));
		aDescriptor.addMapping(attrMapping);

		attrMapping = new DirectToFieldMapping();

		attrMapping.setAttributeName("_defaultInTrunk");
		attrMapping.setFieldName("INTRUNK");
		attrMapping.setNullValue(NullConversion.getNullObject(String.class));
		aDescriptor.addMapping(attrMapping);

		attrMapping = new DirectToFieldMapping();

		attrMapping.setAttributeName("_defaultOutTrunk");
		attrMapping.setFieldName("OUTTRUNK");
		attrMapping.setNullValue(NullConversion.getNullObject(String.class));
		aDescriptor.addMapping(attrMapping);

		attrMapping = new DirectToFieldMapping();

		attrMapping.setAttributeName("_reconIndicator");
		attrMapping.setFieldName("RECONIND");
		attrMapping.setNullValue(NullConversion.getNullObject(String.class));
		aDescriptor.addMapping(attrMapping);
		
		attrMapping = new DirectToFieldMapping();

		attrMapping.setAttributeName("_telecomTechnologyId");
		attrMapping.setFieldName("SCCODE");
		attrMapping.setNullValue(NullConversion.getNullObject(long.class));
		// SCCODE is also the foreign key of the _telecomTechnology mapping below. This copy is
		// read-only, which leaves the one-to-one as the only writer of SCCODE, so changing
		// _telecomTechnologyId alone is not persisted. A NULL column yields NullConversion's
		// primitive long value.
		attrMapping.setIsReadOnly(true);
		aDescriptor.addMapping(attrMapping);
		
		attrMapping = new DirectToFieldMapping();

		attrMapping.setAttributeName("_isInterHPLMNRoamingSupported");
		attrMapping.setFieldName("INTER_HPLMN_ROAMING_FLAG");
		attrMapping.setNullValue(NullConversion.getNullObject(String.class));
		// Read-only: the flag is loaded on queries but left out of every insert and update.
		attrMapping.setIsReadOnly(true);
		aDescriptor.addMapping(attrMapping);

		// Related attributes.
		OneToOneMapping oneToOneMapping = new OneToOneMapping();

		oneToOneMapping.setAttributeName("_telecomTechnology");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(TelecomTechnology.class));
		// SCCODE on this table is matched against the TelecomTechnology primary key. This is the
		// writable mapping for that column.
		oneToOneMapping.setForeignKeyFieldName("SCCODE");
		aDescriptor.addMapping(oneToOneMapping);
		
		// Related attributes.
		OneToManyMapping oneToManyMapping = new OneToManyMapping();

		oneToManyMapping.setAttributeName("_hlrs");
		oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(HLR.class));

		// Target foreign key: the HLR rows whose PLCODE equals this network's PLCODE make up the
		// collection. The profile, destination, numbering plan and MSC collections below follow
		// the same pattern.
		oneToManyMapping.setTargetForeignKeyFieldName("PLCODE");
		aDescriptor.addMapping(oneToManyMapping);

		oneToManyMapping = new OneToManyMapping();

		oneToManyMapping.setAttributeName("_profiles");
		oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(NetworkProfile.class));

		oneToManyMapping.setTargetForeignKeyFieldName("PLCODE");
		aDescriptor.addMapping(oneToManyMapping);
		
		oneToOneMapping = new OneToOneMapping();

		oneToOneMapping.setAttributeName("_ResetStormedConfig");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ResetStormedConfig.class));
		oneToOneMapping.setForeignKeyFieldName("PLCODE");
		// The source key is PLCODE, this table's own primary key, so the ResetStormedConfig found
		// is the one whose key equals the network's PLCODE. Being read-only, it leaves writing
		// PLCODE to the _id mapping.
		oneToOneMapping.setIsReadOnly(true);
		aDescriptor.addMapping(oneToOneMapping);
		
		oneToManyMapping = new OneToManyMapping();

		oneToManyMapping.setAttributeName("_networkDestinations");
		oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(NetworkDestination.class));

		oneToManyMapping.setTargetForeignKeyFieldName("PLCODE");
		aDescriptor.addMapping(oneToManyMapping);

		oneToManyMapping = new OneToManyMapping();

		oneToManyMapping.setAttributeName("_toNetworks");
		oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(PortableNetworkConfiguration.class));

		// _toNetworks collects PortableNetworkConfiguration rows whose FROM_PLMN is this network,
		// and _fromNetworks below collects those whose TO_PLMN is. A single configuration row
		// therefore appears in two networks' collections, once from each end.
		oneToManyMapping.setTargetForeignKeyFieldName("FROM_PLMN");
		aDescriptor.addMapping(oneToManyMapping);

		oneToManyMapping = new OneToManyMapping();

		oneToManyMapping.setAttributeName("_fromNetworks");
		oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(PortableNetworkConfiguration.class));

		oneToManyMapping.setTargetForeignKeyFieldName("TO_PLMN");
		aDescriptor.addMapping(oneToManyMapping);

		ManyToManyMapping mtm = new ManyToManyMapping();
		mtm.setAttributeName("_compositeProductHandles");
		mtm.setReferenceClass(AbstractDomainObject.lookupClass(CompositeProductHandle.class));
		// The relation table NET_PRERATED_TAP_RATEPLAN links the two sides: HPLCODE carries this
		// network's key and PRERATED_TAP_TMCODE carries the product handle's key. The mapping is
		// read-only, so adding handles to the collection or removing them writes no rows to the
		// relation table.
		mtm.setRelationTableName("NET_PRERATED_TAP_RATEPLAN");
		mtm.setSourceRelationKeyFieldName("NET_PRERATED_TAP_RATEPLAN.HPLCODE");
		mtm.setTargetRelationKeyFieldName("NET_PRERATED_TAP_RATEPLAN.PRERATED_TAP_TMCODE");
		mtm.readOnly();
		aDescriptor.addMapping(mtm);

		DirectToFieldMapping dtf = new DirectToFieldMapping();
		dtf.readOnly();
		dtf.setAttributeName("_areCamelRecordsProcessed");
		// The table-qualified name refers to the descriptor's own table MPDPLTAB. Like the next
		// two mappings, this one is read-only.
		dtf.setFieldName("MPDPLTAB.CAMEL_FLAG");
		dtf.setNullValue(NullConversion.getNullObject(String.class));
		aDescriptor.addMapping(dtf);

		dtf = new DirectToFieldMapping();
		dtf.readOnly();
		dtf.setAttributeName("_networkType");
		dtf.setFieldName("MPDPLTAB.NETWORK_TYPE");
		dtf.setNullValue(NullConversion.getNullObject(String.class));
		aDescriptor.addMapping(dtf);

		dtf = new DirectToFieldMapping();
		dtf.readOnly();
		dtf.setAttributeName("_defaultDomainForEmail");
		dtf.setFieldName("MPDPLTAB.SP_DEFDOMAIN");
		dtf.setNullValue(NullConversion.getNullObject(String.class));
		aDescriptor.addMapping(dtf);

		oneToManyMapping = new OneToManyMapping();
		oneToManyMapping.readOnly();

		// Read-only, so changes to this collection are not written. PNetworkNumberingPlan is keyed
		// on PLCODE and NPCODE, so this PLCODE-only link returns every plan of the network, one
		// per NPCODE.
		oneToManyMapping.setAttributeName("_networkNumberingPlans");
		oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(NetworkNumberingPlan.class));
		
		oneToManyMapping.setTargetForeignKeyFieldName("PLCODE");
		aDescriptor.addMapping(oneToManyMapping);
		oneToManyMapping = new OneToManyMapping();
		oneToManyMapping.readOnly();

		oneToManyMapping.setAttributeName("_mscs");
		oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(MSC.class));

		oneToManyMapping.setTargetForeignKeyFieldName("PLCODE");
		aDescriptor.addMapping(oneToManyMapping);

		attrMapping = new DirectToFieldMapping();

		// Read-only. It is also registered below as the descriptor's "publicKey" property, for
		// code that reads that property to find which attribute identifies a network.
		attrMapping.setAttributeName("_plNetId");
		attrMapping.setFieldName("PLNETID");
		attrMapping.setNullValue(NullConversion.getNullObject(String.class));
		attrMapping.setIsReadOnly(true);
		aDescriptor.addMapping(attrMapping);

		// Well known for public identification.
		aDescriptor.setProperty("publicKey", "_plNetId");

		return aDescriptor;
	}
}
