/*
 * Builds the EclipseLink descriptor for LogicalHLRNetworkDestination rows in
 * NET_LOGICAL_HLR_DESTINATION, each linking one logical HLR to one network destination. The two
 * key columns, NETWORK_DESTINATION_ID and HMCODE, are each mapped twice: once as plain attributes
 * and once as foreign keys of read-only references to NetworkDestination and LogicalHLR.
 */
package com.welroro.Topology.bscs_core.persistence;

import com.welroro.Topology.bscs_core.LogicalHLR;
import com.welroro.Topology.bscs_core.LogicalHLRNetworkDestination;
import com.welroro.Topology.bscs_core.NetworkDestination;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * This class acts as the database mapping descriptor for the
 * LogicalHLRNetworkDestination Aggregate.
 * */
public class PLogicalHLRNetworkDestination extends PersistenceDefinitionBase
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/persistence/PLogicalHLRNetworkDestination.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * returns the Object/relational mapping descriptor for LogicalHLRNetworkDestination.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException
	{
		RelationalDescriptor d = new RelationalDescriptor();

		d.setJavaClass(AbstractDomainObject.lookupClass(LogicalHLRNetworkDestination.class));
		d.setTableName("NET_LOGICAL_HLR_DESTINATION");
		// d is reassigned so that later settings go to the descriptor that
		// applyDefaultDescriptorOptions returns.
		d = applyDefaultDescriptorOptions(d); 
		// Check the shared cache for does exist
		d.useFullIdentityMap();
		d.getDescriptorQueryManager().checkCacheForDoesExist();
		d.addPrimaryKeyFieldName("NETWORK_DESTINATION_ID");
		d.addDirectMapping("_networkDestinationId","NETWORK_DESTINATION_ID");
		
		// HMCODE completes a composite key, so there is one row per pair of network destination
		// and logical HLR.
		d.addPrimaryKeyFieldName("HMCODE");
		d.addDirectMapping("_hmcode","HMCODE");

		DirectToFieldMapping dtf;
		dtf = new DirectToFieldMapping();
		// SN_LEN_MAX and SN_LEN_MIN are Long attributes, and a NULL column yields NullConversion's
		// Long null object.
		dtf.setAttributeName("_maxLen");
		dtf.setFieldName("SN_LEN_MAX");
		dtf.setNullValue(NullConversion.getNullObject(Long.class));
		d.addMapping(dtf);

		dtf = new DirectToFieldMapping();
		dtf.setAttributeName("_minLen");
		dtf.setFieldName("SN_LEN_MIN");
		dtf.setNullValue(NullConversion.getNullObject(Long.class));
		d.addMapping(dtf);

		OneToOneMapping oto;
		// has additional mapping for logical hlr
		oto = new OneToOneMapping();
		oto.setAttributeName("_logicalHLR");
		oto.setReferenceClass(AbstractDomainObject.lookupClass(LogicalHLR.class));
		// With one argument, HMCODE is matched to the LogicalHLR primary key. Because the
		// reference is read-only, only the _hmcode mapping writes this column, so changing
		// _logicalHLR alone does not change HMCODE.
		oto.setForeignKeyFieldName("HMCODE");
		// LogicalHlr is unidirectional
		oto.readOnly();
		d.addMapping(oto);

		// has additional mapping for  network destination
		oto = new OneToOneMapping();
		oto.setAttributeName("_networkDestination");
		oto.setReferenceClass(AbstractDomainObject.lookupClass(NetworkDestination.class));
		// NETWORK_DESTINATION_ID follows the same arrangement: the read-only reference is resolved
		// on read, while _networkDestinationId supplies the stored value.
		oto.setForeignKeyFieldName("NETWORK_DESTINATION_ID");
		// Network Destination is unidirectional
		oto.readOnly();
		d.addMapping(oto);

		return d;
	}
}
