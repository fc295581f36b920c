/*
 * Builds the descriptor for ParameterValueNodesBase, with one row of PARAMETER_VALUE_BASE per
 * PRM_VALUE_ID and that key as its only mapped column, stored in _parameterValueId.
 * PParameterValueNode reaches these objects through its read-only _parameterValueNodesBase link on
 * the same column.
 */
package com.welroro.CommonDomain.Parameter.bscs_core.persistence;

import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNodesBase;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

public class PParameterValueNodesBase extends PersistenceDefinitionBase {
	
	/**
	 * Version identifier
	 */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/persistence/PParameterValueNodesBase.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	public PParameterValueNodesBase() {
		super();
	}
	
	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor descriptor = new RelationalDescriptor();
		descriptor.setJavaClass(AbstractDomainObject.lookupClass(ParameterValueNodesBase.class));
		descriptor.addTableName("PARAMETER_VALUE_BASE");
		descriptor.setPrimaryKeyFieldName("PRM_VALUE_ID");

		DirectToFieldMapping directMapping = new DirectToFieldMapping();
		directMapping.setAttributeName("_parameterValueId");
		directMapping.setFieldName("PRM_VALUE_ID");
		// A NULL key reads as NullConversion's long null object.
		directMapping.setNullValue(NullConversion.getNullObject(long.class));
		descriptor.addMapping(directMapping);

		return descriptor;
	}
	
}
