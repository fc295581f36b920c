/*
 * Builds the EclipseLink descriptor that maps ResetStormedConfig onto table
 * RD_RESET_STORMED_CONFIG, keyed by HPLCODE. descriptor() adds a period column and a last-reset
 * timestamp column, and links each row to its Network through that same HPLCODE column.
 */
package com.welroro.Topology.bscs_core.persistence;

import com.welroro.Topology.bscs_core.Network;
import com.welroro.Topology.bscs_core.ResetStormedConfig;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public abstract class PResetStormedConfig  extends PersistenceDefinitionBase {

	public static final String  WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/persistence/PResetStormedConfig.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(ResetStormedConfig.class));
		d.setTableName("RD_RESET_STORMED_CONFIG");
		
		d = applyDefaultDescriptorOptions(d);
		d.setPrimaryKeyFieldName("HPLCODE");
		d.addDirectMapping("_id", "HPLCODE");
		// The full identity map keeps every loaded object cached, and checkCacheForDoesExist makes
		// existence checks consult only that cache instead of querying the table.
		d.useFullIdentityMap();
		d.getDescriptorQueryManager().checkCacheForDoesExist();
		DirectToFieldMapping  dtf  = new DirectToFieldMapping();
		dtf.setAttributeName("_resetStormedPeriod");
		dtf.setFieldName("RESET_STORMED_PERIOD");
		// An SQL NULL in RESET_STORMED_PERIOD is read as NullConversion's Long substitute, and
		// that substitute is written back as NULL.
		dtf.setNullValue( NullConversion.getNullObject( java.lang.Long.class ) );
		d.addMapping(dtf);

		dtf  = new DirectToFieldMapping();
		dtf.setAttributeName("_DLYLastResetDate");
		dtf.setFieldName("DLY_LAST_RESET_DATE");
		dtf.setNullValue( NullConversion.getNullObject( java.sql.Timestamp.class ) );
		d.addMapping(dtf);
		
		OneToOneMapping oto = new OneToOneMapping();

		oto.setAttributeName("_network");
		oto.setReferenceClass(AbstractDomainObject.lookupClass(Network.class));
		// HPLCODE in this table points at PLCODE of the Network table; the link is read-only so
		// that the _id mapping stays the only writer of HPLCODE.
		oto.addForeignKeyFieldName("HPLCODE","PLCODE");
		oto.readOnly();
		d.addMapping(oto);
		
		
		return d;
	}

}
