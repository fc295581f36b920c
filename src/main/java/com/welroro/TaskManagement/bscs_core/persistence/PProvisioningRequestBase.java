/*
 * Maps provisioning request base records to the GMD_REQUEST_BASE table, keyed by REQUEST_ID. The
 * descriptor uses a full identity map and direct mappings for the id, entry date and request code.
 */
package com.welroro.TaskManagement.bscs_core.persistence;

import com.welroro.TaskManagement.bscs_core.ProvisioningRequestBase;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

public class PProvisioningRequestBase extends PersistenceDefinitionBase {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/persistence/PProvisioningRequestBase.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Returns the descriptor for the ProvisioningRequestBase object
	 *
	 * @return The descriptor
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor d;
		DirectToFieldMapping dtfm;
		d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(ProvisioningRequestBase.class));
		d.setTableName("GMD_REQUEST_BASE");
		d.setPrimaryKeyFieldName("REQUEST_ID");
		d.useFullIdentityMap();
		{
			dtfm = new DirectToFieldMapping();
			dtfm.setAttributeName("_id");
			// REQUEST_ID is both the primary key and _id's column. The read-only _request mapping
			// in PProvisioningRequest joins MDSRRTAB.REQUEST to this key, and a NULL here is read
			// as NullConversion's null object for int.
			dtfm.setFieldName("REQUEST_ID");
			dtfm.setNullValue(NullConversion.getNullObject(int.class));
			d.addMapping(dtfm);
		}
		{
			dtfm = new DirectToFieldMapping();
			dtfm.setAttributeName("_entryDate");
			dtfm.setFieldName("ENTRY_DATE");
			// A NULL ENTRY_DATE is read as NullConversion's Timestamp null object, and an
			// attribute equal to that object is written back as NULL.
			dtfm.setNullValue(NullConversion.getNullObject(Timestamp.class));
			d.addMapping(dtfm);
		}
		{
			dtfm = new DirectToFieldMapping();
			dtfm.setAttributeName("_requestCode");
			dtfm.setFieldName("REQUEST_CODE");
			dtfm.setNullValue(NullConversion.getNullObject(String.class));
			d.addMapping(dtfm);
		}
		return d;
	}

}
