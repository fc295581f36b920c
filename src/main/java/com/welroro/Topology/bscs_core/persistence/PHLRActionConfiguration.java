/*
 * Builds the EclipseLink descriptor for HLRActionConfiguration rows in HLR_ACTION_CONFIG,
 * following the same steps as the HLR descriptor but with a two-column key.
 */
package com.welroro.Topology.bscs_core.persistence;

import com.welroro.Topology.bscs_core.HLRActionConfiguration;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

/**
 * Defines the database mapping descriptor for the HLR Action Configuration Aggregate.
 */
public class PHLRActionConfiguration extends PersistenceDefinitionBase
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/persistence/PHLRActionConfiguration.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021"; 

	/**
	 * returns the Object/relational mapping descriptor for HLRActionConfiguration.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException
	{
		RelationalDescriptor d = new RelationalDescriptor();

		d.setJavaClass(AbstractDomainObject.lookupClass(HLRActionConfiguration.class));
		d = applyDefaultDescriptorOptions(d);
		d.setTableName("HLR_ACTION_CONFIG");

		// HLR_ID and ACTION_ID together form the key, so each pair of HLR and action maps to one
		// object. Both columns are also mapped to attributes, so the key can be read from the
		// object.
		d.addPrimaryKeyFieldName("HLR_ID");
		d.addPrimaryKeyFieldName("ACTION_ID");
		d.addDirectMapping("_hlrId","HLR_ID"); //$NON-NLS-1$ //$NON-NLS-2$
		d.addDirectMapping("_actionId","ACTION_ID"); //$NON-NLS-1$ //$NON-NLS-2$

		// Check the shared cache for does exist
		d.useFullIdentityMap();
		d.getDescriptorQueryManager().checkCacheForDoesExist();

		DirectToFieldMapping dtf;

		dtf = new DirectToFieldMapping();
		// REQUEST_IND is read-only, so this descriptor writes only the two key columns. A NULL
		// indicator becomes NullConversion's String null object.
		dtf.readOnly();
		dtf.setAttributeName("_isHLRActionSupported");
		dtf.setFieldName("REQUEST_IND");
		dtf.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(dtf);

		return d;
	}
}
