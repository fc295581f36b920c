/*
 * Maps NetworkServiceDefinitionAction onto the MPDOPTAB table. A row is identified only by the
 * four-column key SRVCODE, SRVIND, ACTION and SCCODE, and each of these columns is also mapped to
 * an attribute.
 */
package com.welroro.Product.bscs_core.persistence;

import com.welroro.Product.bscs_core.NetworkServiceDefinitionAction;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.DescriptorQueryManager;
import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class PNetworkServiceDefinitionAction extends PersistenceDefinitionBase
{

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/persistence/PNetworkServiceDefinitionAction.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public PNetworkServiceDefinitionAction() {
		super();
	}

	public static RelationalDescriptor descriptor() throws ComponentException 	
	{
	// Built directly rather than through createRelationalDescriptor, so the class, the table and
	// the composite key are all set here.
	RelationalDescriptor d = new RelationalDescriptor();
	d.setJavaClass(AbstractDomainObject.lookupClass(NetworkServiceDefinitionAction.class));
	d.setTableName("MPDOPTAB");

	// Primary Key
	d.addPrimaryKeyFieldName("SRVCODE");
	d.addPrimaryKeyFieldName("SRVIND");
	d.addPrimaryKeyFieldName("ACTION");
	d.addPrimaryKeyFieldName("SCCODE");

	d.addDirectMapping("_action", "ACTION");
	d.addDirectMapping("_sccode", "SCCODE");
	d.addDirectMapping("_srvind", "SRVIND");
	d.addDirectMapping("_srvcode", "SRVCODE");
	
	// With no identity map, every read builds fresh instances, so two reads of the same key give
	// distinct objects.
	d.useNoIdentityMap();

	// Descriptor options
	DescriptorQueryManager queryManager = d.getDescriptorQueryManager();
	// With no cache to consult, existence checks must query the database.
	queryManager.checkDatabaseForDoesExist();

	// Applied after the settings above, so any option it also sets replaces theirs.
	d = applyDefaultDescriptorOptions(d);
	
	return d; 
	}
}
