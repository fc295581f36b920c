/*
 * Builds the EclipseLink descriptor that maps ThresholdAction objects to the THRESHOLD_ACTION
 * table. Each row is identified by three key columns, and each of those is also mapped directly to
 * a field. The descriptor adds three plain value columns and a read-only link to the ServiceClass
 * that shares the SERVICE_CLASS_ID column.
 */
package com.welroro.Product.bscs_core.persistence;

import com.welroro.Product.bscs_core.ThresholdAction;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.cma.product.domain.ServiceClass;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DatabaseMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**************************************************************************
 Class PThresholdAction

 @(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/persistence/PThresholdAction.java,

 This class contains persistence attributes for class ThresholdAction.
 **************************************************************************/
public class PThresholdAction extends PersistenceDefinitionBase {

	public static final String WHAT_ID =
		"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/persistence/PThresholdAction.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Create a TopLink Descriptor
	 *
	 * @return the descriptor
	 * @throws ComponentException
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		// The helper creates the descriptor for this table and class, so only the keys and
		// mappings are added here.
		RelationalDescriptor d = createRelationalDescriptor("THRESHOLD_ACTION", ThresholdAction.class);
		// for a class with composite primary key
		d.addPrimaryKeyFieldName("SERVICE_CLASS_ID");
		d.addPrimaryKeyFieldName("THRESHOLD_ID");
		d.addPrimaryKeyFieldName("DIRECTION");
		// map the composite primary key fields
		d.addDirectMapping("_serviceClassId", "SERVICE_CLASS_ID");
		d.addDirectMapping("_thresholdId", "THRESHOLD_ID");
		d.addDirectMapping("_direction", "DIRECTION");
		// ACTION and SERVICE_TYPE map to primitive char fields, while SNCODE maps to a Long field,
		// which can also hold null.
		DatabaseMapping _action = createDirectToFieldMapping("_action", "ACTION", char.class);
		d.addMapping(_action);
		DatabaseMapping _sncode = createDirectToFieldMapping("_sncode", "SNCODE", Long.class);
		d.addMapping(_sncode);
		DatabaseMapping _serviceType = createDirectToFieldMapping("_serviceType", "SERVICE_TYPE", char.class);
		d.addMapping(_serviceType);
		OneToOneMapping oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_serviceClass");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ServiceClass.class));
		// add foreign key
		oneToOneMapping.addForeignKeyFieldName("SERVICE_CLASS_ID", "SERVICE_CLASS_ID");
		// SERVICE_CLASS_ID is already written through the _serviceClassId direct mapping. Making
		// the relationship read-only keeps two writable mappings off the same column, so changing
		// _serviceClass never changes the stored key.
		oneToOneMapping.readOnly();
		d.addMapping(oneToOneMapping);
		return d;
	}

}
