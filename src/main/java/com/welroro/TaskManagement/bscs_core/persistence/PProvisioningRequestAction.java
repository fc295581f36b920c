/*
 * Defines how provisioning request actions are stored in the GMD_ACTION table, through one
 * EclipseLink descriptor built by the static descriptor method. A determineClass method picks each
 * row's class at read time, and scalar columns go through direct mappings. Three one-to-many
 * mappings load the action's concurrent-request services and the opposite-action rows that point
 * to it as successor or predecessor.
 */
package com.welroro.TaskManagement.bscs_core.persistence;

import com.welroro.TaskManagement.bscs_core.ConcurrentRequestActionService;
import com.welroro.TaskManagement.bscs_core.ConcurrentRequestOppositeAction;
import com.welroro.TaskManagement.bscs_core.ProvisioningRequestAction;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.InheritancePolicy;
import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;

public class PProvisioningRequestAction extends PersistenceDefinitionBase {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/persistence/PProvisioningRequestAction.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Returns the descriptor for the ProvisioningRequestAction object
	 *
	 * @return The descriptor
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor descriptor;
		DirectToFieldMapping dtfm;
		OneToManyMapping otmm;
		descriptor = new RelationalDescriptor();
		descriptor.setJavaClass(AbstractDomainObject.lookupClass(ProvisioningRequestAction.class));
		descriptor.setTableName("GMD_ACTION");
		descriptor.setPrimaryKeyFieldName("ACTION_ID");
		// applyDefaultDescriptorOptions returns the descriptor to use, so its result replaces the
		// local reference. The identity map is set on the next line, after the defaults, so it
		// overrides any cache setting they make.
		descriptor = applyDefaultDescriptorOptions(descriptor);
		descriptor.useFullIdentityMap();
		InheritancePolicy ip = descriptor.getDescriptorInheritancePolicy();
		// For each row read, EclipseLink calls the static determineClass method on the mapped
		// class with that row and instantiates the class it returns, so one table can yield
		// several action subclasses.
		ip.setClassExtractionMethodName("determineClass");
		dtfm = new DirectToFieldMapping();
		dtfm.setAttributeName("_id");
		dtfm.setFieldName("ACTION_ID");
		dtfm.setNullValue(NullConversion.getNullObject(long.class));
		descriptor.addMapping(dtfm);
		dtfm = new DirectToFieldMapping();
		dtfm.setAttributeName("_actionType");
		dtfm.setFieldName("ACTION_TYPE");
		dtfm.setNullValue(NullConversion.getNullObject(String.class));
		descriptor.addMapping(dtfm);
		dtfm = new DirectToFieldMapping();
		dtfm.setAttributeName("_concurrentRequestPriority");
		dtfm.setFieldName("PRIORITY");
		dtfm.setNullValue(NullConversion.getNullObject(long.class));
		descriptor.addMapping(dtfm);
		dtfm = new DirectToFieldMapping();
		dtfm.setAttributeName("_managedObjectLevel");
		dtfm.setFieldName("MO_LEVEL");
		dtfm.setNullValue(NullConversion.getNullObject(String.class));
		descriptor.addMapping(dtfm);
		dtfm = new DirectToFieldMapping();
		dtfm.setAttributeName("_managedObjectType");
		dtfm.setFieldName("MO_TYPE");
		dtfm.setNullValue(NullConversion.getNullObject(String.class));
		descriptor.addMapping(dtfm);
		dtfm = new DirectToFieldMapping();
		dtfm.setAttributeName("_managedObjectAttribute");
		dtfm.setFieldName("MO_ATTRIBUTE");
		dtfm.setNullValue(NullConversion.getNullObject(String.class));
		descriptor.addMapping(dtfm);
		dtfm = new DirectToFieldMapping();
		dtfm.setAttributeName("_descr");
		dtfm.setFieldName("ACTION_DES");
		dtfm.setNullValue(NullConversion.getNullObject(String.class));
		descriptor.addMapping(dtfm);
		otmm = new OneToManyMapping();
		otmm.setAttributeName("_concurrentRequestActionServices");
		otmm.setReferenceClass(AbstractDomainObject.lookupClass(ConcurrentRequestActionService.class));
		otmm.setTargetForeignKeyFieldName("ACTION_ID");
		// This selection SQL replaces the default foreign key query, and #ACTION_ID is bound from
		// this action's ACTION_ID. Rows with a NULL SNCODE come back with SNCODE 0, so action 7
		// with rows (7, NULL) and (7, 12) loads services (7, 0) and (7, 12).
		otmm.setSelectionSQLString(
		    "select ACTION_ID, 0 SNCODE from CONCURR_REQ_ACTION_SERVICE where sncode is null and ACTION_ID=#ACTION_ID" +
		    " union all " +
		    "select ACTION_ID, SNCODE from CONCURR_REQ_ACTION_SERVICE where sncode is not null and ACTION_ID=#ACTION_ID");
		descriptor.addMapping(otmm);
		otmm = new OneToManyMapping();
		otmm.setAttributeName("_restrictingActions");
		otmm.setReferenceClass(AbstractDomainObject.lookupClass(ConcurrentRequestOppositeAction.class));
		// Both opposite-action collections hold ConcurrentRequestOppositeAction rows and differ
		// only in the key column. Here they are rows whose SUCC_ACTION_ID equals this action's
		// ACTION_ID; in _liftingActions, rows whose PRED_ACTION_ID does.
		otmm.setTargetForeignKeyFieldName("SUCC_ACTION_ID");
		descriptor.addMapping(otmm);
		otmm = new OneToManyMapping();
		otmm.setAttributeName("_liftingActions");
		otmm.setReferenceClass(AbstractDomainObject.lookupClass(ConcurrentRequestOppositeAction.class));
		otmm.setTargetForeignKeyFieldName("PRED_ACTION_ID");
		descriptor.addMapping(otmm);
		return descriptor;
	}

}
