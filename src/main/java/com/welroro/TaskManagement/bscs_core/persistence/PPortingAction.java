/*
 * Builds the EclipseLink descriptor that maps PortingAction onto PORTING_ACTION rows keyed by
 * ACTION_ID, with columns for the id, a short description and a description. Every row read is
 * kept in a full identity map, and the name of the short-description attribute is recorded in the
 * descriptor property publicKey.
 */
package com.welroro.TaskManagement.bscs_core.persistence;

import com.welroro.TaskManagement.bscs_core.PortingAction;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

public class PPortingAction extends PersistenceDefinitionBase {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/persistence/PPortingAction.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor descriptor = new RelationalDescriptor();
		descriptor.setJavaClass( AbstractDomainObject.lookupClass(PortingAction.class) );
		descriptor.setTableName("PORTING_ACTION");
		descriptor.setPrimaryKeyFieldName("ACTION_ID");

		// A full identity map caches every PortingAction read with no size limit, so each
		// ACTION_ID maps to a single instance per session.
		descriptor.useFullIdentityMap();

		// This runs after the table, key and identity map are set, and its return value is not
		// kept, so only changes it makes to the descriptor passed in take effect.
		applyDefaultDescriptorOptions(descriptor);

		DirectToFieldMapping mapping;

		mapping = new DirectToFieldMapping();
		mapping.setAttributeName("_id");
		mapping.setFieldName("ACTION_ID");
		// A NULL ACTION_ID reads as the int null object from NullConversion, and the two text
		// columns below use the String one.
		mapping.setNullValue(NullConversion.getNullObject(int.class));
		descriptor.addMapping(mapping);

		mapping = new DirectToFieldMapping();
		mapping.setAttributeName("_shortDescr");
		mapping.setFieldName("ACTION_SHDES");
		mapping.setNullValue(NullConversion.getNullObject(String.class));
		descriptor.addMapping(mapping);
		// This stores the attribute name _shortDescr, not a column value, as the publicKey
		// property; nothing in descriptor() reads it back.
		descriptor.setProperty("publicKey", "_shortDescr"); 

		mapping = new DirectToFieldMapping();
		mapping.setAttributeName("_descr");
		mapping.setFieldName("ACTION_DES");
		mapping.setNullValue(NullConversion.getNullObject(String.class));
		descriptor.addMapping(mapping);

		return descriptor;
	}

}
