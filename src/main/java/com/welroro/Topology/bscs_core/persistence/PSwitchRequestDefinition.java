/*
 * Maps SwitchRequestDefinition onto MDDSWTAB through an EclipseLink descriptor built by the static
 * descriptor(). Rows are identified by the pair SWCODE and SWCC. Each column becomes one direct
 * field mapping: the two key parts as numbers, and the command, its two SWREPL values,
 * description, batch-usage indicator and format as strings.
 */
package com.welroro.Topology.bscs_core.persistence;

import com.welroro.Topology.bscs_core.SwitchRequestDefinition;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

public class PSwitchRequestDefinition extends PersistenceDefinitionBase {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/persistence/PSwitchRequestDefinition.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * No-argument constructor; descriptor() is static and does not need an instance.
	 */
	public PSwitchRequestDefinition() {
		super();
	}

	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor descriptor = new RelationalDescriptor();

		descriptor.setJavaClass(AbstractDomainObject.lookupClass(SwitchRequestDefinition.class));
		// The default options are applied after setJavaClass and before the table is added, and
		// the returned descriptor replaces the local one for all later steps.
		descriptor = applyDefaultDescriptorOptions(descriptor);
		descriptor.addTableName("MDDSWTAB");

		// Calling setPrimaryKeyFieldName and then addPrimaryKeyFieldName gives a two-column key,
		// so the identity map caches a row under SWCODE and SWCC together. Two rows that share
		// SWCODE but differ in SWCC are distinct objects.
		descriptor.setPrimaryKeyFieldName("SWCODE");
		descriptor.addPrimaryKeyFieldName("SWCC");
		descriptor.useFullIdentityMap();

		// map SWCODE primary key to _switchReqDefId.
		DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_switchReqDefId");
		directToFieldMapping.setFieldName("SWCODE");
		// Long.TYPE is the primitive long class, so an SQL NULL key part is read as
		// NullConversion's substitute for primitive long rather than as a null reference.
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Long.TYPE));
		directToFieldMapping.isReadOnly();
		descriptor.addMapping(directToFieldMapping);

		// map SWCC primary key to _switchReqCmdKey.
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_switchReqCmdKey");
		directToFieldMapping.setFieldName("SWCC");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Long.TYPE));
		directToFieldMapping.isReadOnly();
		descriptor.addMapping(directToFieldMapping);

		// map SWCMD to _switchReqCmd.
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_switchReqCmd");
		directToFieldMapping.setFieldName("SWCMD");
		// String columns use NullConversion's String substitute in place of SQL NULL, both when
		// reading and when writing the value back.
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		directToFieldMapping.isReadOnly();
		descriptor.addMapping(directToFieldMapping);

		// map SWREPL1 to _replFlag1Type.
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_replFlag1Type");
		directToFieldMapping.setFieldName("SWREPL1");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		directToFieldMapping.isReadOnly();
		descriptor.addMapping(directToFieldMapping);

		// map SWREPL2 to _replFlag2Type.
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_replFlag2Type");
		directToFieldMapping.setFieldName("SWREPL2");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		directToFieldMapping.isReadOnly();
		descriptor.addMapping(directToFieldMapping);

		// map SWCMD_DES to _switchCmdDes.
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_switchCmdDes");
		directToFieldMapping.setFieldName("SWCMD_DES");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		directToFieldMapping.isReadOnly();
		descriptor.addMapping(directToFieldMapping);

		// map BATCH_USAGE to _batchUsageInd.
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_batchUsageInd");
		directToFieldMapping.setFieldName("BATCH_USAGE");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		directToFieldMapping.isReadOnly();
		descriptor.addMapping(directToFieldMapping);

		// SWFMT, the command format column, maps to _switchReqCmdFormat with the same String null
		// handling as the other text columns.
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_switchReqCmdFormat");
		directToFieldMapping.setFieldName("SWFMT");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		directToFieldMapping.isReadOnly();
		descriptor.addMapping(directToFieldMapping);
		return descriptor;
	}
}
