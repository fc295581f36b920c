/*
 * Maps OrderLimit onto table ORDER_LIMIT, one row per dealer and network pair. The two key columns
 * double as foreign keys: CUSTOMER_ID to the OrgNode held in _dealer and PLCODE to the Network
 * held in _network. The remaining two columns carry the port and directory-number limits.
 */
package com.welroro.BusinessPartner.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.OrderLimit;
import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.Topology.bscs_core.Network;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/** Persistence Definition for class OrderLimit.
 */
public class POrderLimit extends PersistenceDefinitionBase {
	/** static information string for SCCS */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/persistence/POrderLimit.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/** Creates a <code>RelationalDescriptor</code> for <code>OrderLimit.class</code>
	 * @return a <code>RelationalDescriptor</code> for <code>OrderLimit.class</code>
	 * @throws ComponentException
	 */
	public static RelationalDescriptor descriptor() throws ComponentException
	{
		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(OrderLimit.class));
		d.setTableName("ORDER_LIMIT");
		// With CUSTOMER_ID and PLCODE as the composite key, each dealer can hold at most one limit
		// row per network.
		d.addPrimaryKeyFieldName("CUSTOMER_ID");
		d.addPrimaryKeyFieldName("PLCODE");
		d = applyDefaultDescriptorOptions(d);
		d.useFullIdentityMap();

		OneToOneMapping oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_dealer");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(OrgNode.class));
		// This foreign key is also a key column, so the dealer reference is resolved from the
		// row's own CUSTOMER_ID.
		oneToOneMapping.setForeignKeyFieldName("CUSTOMER_ID");
		d.addMapping(oneToOneMapping);	

		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_network");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Network.class));
		// PLCODE, the second key column, selects the Network.
		oneToOneMapping.setForeignKeyFieldName("PLCODE");
		d.addMapping(oneToOneMapping);	

		DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_maxPorts");
		directToFieldMapping.setFieldName("OL_MAX_PORTS");
		// A NULL in OL_MAX_PORTS is read as the object NullConversion gives for long, and an
		// attribute holding that value is written back as NULL.
		directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_maxDirectoryNumbers");
		directToFieldMapping.setFieldName("OL_MAX_DIR_NUM");
		// NULL handling for OL_MAX_DIR_NUM follows the same rule as OL_MAX_PORTS.
		directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
		d.addMapping(directToFieldMapping);

		return d;
	}
}
