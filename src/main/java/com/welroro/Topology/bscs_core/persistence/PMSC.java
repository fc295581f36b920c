/*
 * Builds the EclipseLink descriptor that reads MSC objects from NETWORK_ELEMENT_TABLE, keyed by
 * NETWORK_ELEMENT_ID. Every mapping except the key is read-only, so the descriptor loads the
 * address, description, exchange id, network and resource regulation but writes none of them back.
 */
package com.welroro.Topology.bscs_core.persistence;

import com.welroro.Resource.bscs_core.ResourceRegulation;
import com.welroro.Topology.bscs_core.MSC;
import com.welroro.Topology.bscs_core.Network;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * Defines the database mapping descriptor for the MSC Aggregate.
 * This class is responsible for loading of the aggregate from the database.
 */
public class PMSC extends PersistenceDefinitionBase
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/persistence/PMSC.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * returns the Object/relational mapping descriptor for MSC.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException
	{
		RelationalDescriptor d = createRelationalDescriptor("NETWORK_ELEMENT_TABLE", MSC.class);

		d.addPrimaryKeyFieldName("NETWORK_ELEMENT_ID");
		d.addDirectMapping("_id","NETWORK_ELEMENT_ID"); //$NON-NLS-1$ //$NON-NLS-2$

		DirectToFieldMapping dtf;

		dtf = new DirectToFieldMapping();
		dtf.readOnly();
		dtf.setAttributeName("_address");
		dtf.setFieldName("NETWORK_ELEMENT_ADDRESS");
		// A NULL address or description becomes NullConversion's String null object, and the same
		// holds for EXCHANGE_ID below.
		dtf.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(dtf);

		dtf = new DirectToFieldMapping();
		dtf.readOnly();
		dtf.setAttributeName("_description");
		dtf.setFieldName("DESCRIPTION");
		dtf.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(dtf);

		OneToOneMapping oneToOneMapping;

		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.readOnly();
		oneToOneMapping.setAttributeName("_network");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Network.class));
		// PLCODE in this table refers to the Network with the same PLCODE, which is the same join
		// the HLR descriptor uses.
		oneToOneMapping.addForeignKeyFieldName("PLCODE","PLCODE");
		d.addMapping(oneToOneMapping);


		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.readOnly();
		oneToOneMapping.setAttributeName("_resourceRegulation");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ResourceRegulation.class));
		// The resource regulation is found by matching NETWORK_ADDRESS_NPCODE in this table to
		// NPCODE in the ResourceRegulation table.
		oneToOneMapping.addForeignKeyFieldName("NETWORK_ADDRESS_NPCODE","NPCODE");
		d.addMapping(oneToOneMapping);
		
		dtf = new DirectToFieldMapping();
		dtf.readOnly();
		// The attribute name _exchange_id is used as it stands and must match the field name in
		// the mapped class exactly.
		dtf.setAttributeName("_exchange_id");
		dtf.setFieldName("EXCHANGE_ID");
		dtf.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(dtf);

		return d;
	}
}
