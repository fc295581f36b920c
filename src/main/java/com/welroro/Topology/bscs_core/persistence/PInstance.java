/*
 * Builds the EclipseLink descriptor that maps Instance objects to table INSTANCE_IDENTIFIER. It
 * uses the base class helper to create the descriptor with default options, then adds the key, the
 * code and two field mappings.
 */
package com.welroro.Topology.bscs_core.persistence;

import com.welroro.Topology.bscs_core.Instance;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

/**
 * Defines the database mapping descriptor for the Instance Aggregate.
*/
public class PInstance extends PersistenceDefinitionBase
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/persistence/PInstance.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * returns the Object/relational mapping descriptor
	 */
	public static RelationalDescriptor descriptor() throws ComponentException
	{
		// creates the descriptor with the default options
		RelationalDescriptor d = createRelationalDescriptor("INSTANCE_IDENTIFIER", Instance.class); //$NON-NLS-1$

		// primary key
		d.addPrimaryKeyFieldName("INSTANCE_ID"); //$NON-NLS-1$
		d.addDirectMapping("_id", "INSTANCE_ID"); //$NON-NLS-1$ //$NON-NLS-2$

		// INSTANCE_CODE is mapped directly with no null conversion, unlike the two fields below.
		d.addDirectMapping("_code", "INSTANCE_CODE"); //$NON-NLS-1$ //$NON-NLS-2$

		// Names _code, not the key _id, as the descriptor's publicKey property, as the HLR
		// descriptor does with _shortDesc.
		d.setProperty("publicKey","_code");

		DirectToFieldMapping dfm;
		dfm = new DirectToFieldMapping();
		dfm.setAttributeName("_description"); //$NON-NLS-1$
		dfm.setFieldName("DESCRIPTION"); //$NON-NLS-1$
		dfm.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(dfm);

		dfm = new DirectToFieldMapping();
		dfm.setAttributeName("_isMobileVirtualNetworkEnabler"); //$NON-NLS-1$
		dfm.setFieldName("MVNE_IND"); //$NON-NLS-1$
		dfm.setNullValue(NullConversion.getNullObject(Boolean.class));
		// The converter from getXToBooleanConverter sits between MVNE_IND and the Boolean
		// attribute. A NULL column gives NullConversion's Boolean null object.
		dfm.setConverter(getXToBooleanConverter());
		d.addMapping(dfm);


		return d;
	}

}
