/*
 * Maps the class looked up for GenericBooleanContainer onto INFO_CONTR_CHECK, one row per CO_ID.
 * It maps twenty string columns, CHECK01 to CHECK20, each to its own attribute, and adds
 * optimistic locking on REC_VERSION. The primary key is named before applyDefaultDescriptorOptions
 * runs, and locking is configured only after every column mapping.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.Contract.bscs_core.GenericBooleanContainer;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

public class PGenericBooleanContainer extends PersistenceDefinitionBase {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/persistence/PGenericBooleanContainer.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor descriptor = new RelationalDescriptor();

		DirectToFieldMapping directMapping;

		descriptor.setJavaClass(AbstractDomainObject.lookupClass(GenericBooleanContainer.class));
		descriptor.setTableName("INFO_CONTR_CHECK");
		// Because the key is set before the defaults run, it is already on the descriptor that
		// applyDefaultDescriptorOptions receives; the descriptor it returns is the one used from
		// then on.
		descriptor.setPrimaryKeyFieldName("CO_ID");
		descriptor = applyDefaultDescriptorOptions(descriptor);
		// A full identity map caches every container read in the session by its CO_ID without
		// evicting entries.
		descriptor.useFullIdentityMap();

		directMapping = new DirectToFieldMapping();
		directMapping.setAttributeName("_contractID");
		directMapping.setFieldName("CO_ID");
		// Long.class is the wrapper type, so the null value comes from NullConversion for Long
		// rather than for primitive long, which PFraudDetection uses for its CO_ID.
		directMapping.setNullValue(NullConversion.getNullObject(Long.class));
		descriptor.addMapping(directMapping);

		// The twenty check mappings differ only in their number: attribute suffixes are unpadded
		// and column suffixes have two digits, so _checkValue1 maps to CHECK01 while _checkValue10
		// maps to CHECK10.
		directMapping = new DirectToFieldMapping();
		directMapping.setAttributeName("_checkValue1");
		directMapping.setFieldName("CHECK01");
		// Each check column is read as a String, not a boolean; a NULL column reads as
		// NullConversion's String value, and that value is written back as NULL.
		directMapping.setNullValue(NullConversion.getNullObject(String.class));
		descriptor.addMapping(directMapping);

		directMapping = new DirectToFieldMapping();
		directMapping.setAttributeName("_checkValue2");
		directMapping.setFieldName("CHECK02");
		directMapping.setNullValue(NullConversion.getNullObject(String.class));
		descriptor.addMapping(directMapping);

		directMapping = new DirectToFieldMapping();
		directMapping.setAttributeName("_checkValue3");
		directMapping.setFieldName("CHECK03");
		directMapping.setNullValue(NullConversion.getNullObject(String.class));
		descriptor.addMapping(directMapping);

		directMapping = new DirectToFieldMapping();
		directMapping.setAttributeName("_checkValue4");
		directMapping.setFieldName("CHECK04");
		directMapping.setNullValue(NullConversion.getNullObject(String.class));
		descriptor.addMapping(directMapping);

		directMapping = new DirectToFieldMapping();
		directMapping.setAttributeName("_checkValue5");
		directMapping.setFieldName("CHECK05");
		directMapping.setNullValue(NullConversion.getNullObject(String.class));
		descriptor.addMapping(directMapping);

		directMapping = new DirectToFieldMapping();
		directMapping.setAttributeName("_checkValue6");
		directMapping.setFieldName("CHECK06");
		directMapping.setNullValue(NullConversion.getNullObject(String.class));
		descriptor.addMapping(directMapping);

		directMapping = new DirectToFieldMapping();
		directMapping.setAttributeName("_checkValue7");
		directMapping.setFieldName("CHECK07");
		directMapping.setNullValue(NullConversion.getNullObject(String.class));
		descriptor.addMapping(directMapping);

		directMapping = new DirectToFieldMapping();
		directMapping.setAttributeName("_checkValue8");
		directMapping.setFieldName("CHECK08");
		directMapping.setNullValue(NullConversion.getNullObject(String.class));
		descriptor.addMapping(directMapping);

		directMapping = new DirectToFieldMapping();
		directMapping.setAttributeName("_checkValue9");
		directMapping.setFieldName("CHECK09");
		directMapping.setNullValue(NullConversion.getNullObject(String.class));
		descriptor.addMapping(directMapping);

		// From here on the column number needs no padding, so attribute and column suffixes read
		// the same, for example 10 and CHECK10.
		directMapping = new DirectToFieldMapping();
		directMapping.setAttributeName("_checkValue10");
		directMapping.setFieldName("CHECK10");
		directMapping.setNullValue(NullConversion.getNullObject(String.class));
		descriptor.addMapping(directMapping);

		directMapping = new DirectToFieldMapping();
		directMapping.setAttributeName("_checkValue11");
		directMapping.setFieldName("CHECK11");
		directMapping.setNullValue(NullConversion.getNullObject(String.class));
		descriptor.addMapping(directMapping);

		directMapping = new DirectToFieldMapping();
		directMapping.setAttributeName("_checkValue12");
		directMapping.setFieldName("CHECK12");
		directMapping.setNullValue(NullConversion.getNullObject(String.class));
		descriptor.addMapping(directMapping);

		directMapping = new DirectToFieldMapping();
		directMapping.setAttributeName("_checkValue13");
		directMapping.setFieldName("CHECK13");
		directMapping.setNullValue(NullConversion.getNullObject(String.class));
		descriptor.addMapping(directMapping);

		directMapping = new DirectToFieldMapping();
		directMapping.setAttributeName("_checkValue14");
		directMapping.setFieldName("CHECK14");
		directMapping.setNullValue(NullConversion.getNullObject(String.class));
		descriptor.addMapping(directMapping);

		directMapping = new DirectToFieldMapping();
		directMapping.setAttributeName("_checkValue15");
		directMapping.setFieldName("CHECK15");
		directMapping.setNullValue(NullConversion.getNullObject(String.class));
		descriptor.addMapping(directMapping);

		directMapping = new DirectToFieldMapping();
		directMapping.setAttributeName("_checkValue16");
		directMapping.setFieldName("CHECK16");
		directMapping.setNullValue(NullConversion.getNullObject(String.class));
		descriptor.addMapping(directMapping);

		directMapping = new DirectToFieldMapping();
		directMapping.setAttributeName("_checkValue17");
		directMapping.setFieldName("CHECK17");
		directMapping.setNullValue(NullConversion.getNullObject(String.class));
		descriptor.addMapping(directMapping);

		directMapping = new DirectToFieldMapping();
		directMapping.setAttributeName("_checkValue18");
		directMapping.setFieldName("CHECK18");
		directMapping.setNullValue(NullConversion.getNullObject(String.class));
		descriptor.addMapping(directMapping);

		directMapping = new DirectToFieldMapping();
		directMapping.setAttributeName("_checkValue19");
		directMapping.setFieldName("CHECK19");
		directMapping.setNullValue(NullConversion.getNullObject(String.class));
		descriptor.addMapping(directMapping);

		// CHECK20 is the last one, so the container carries exactly twenty check values,
		// _checkValue1 through _checkValue20; adding another means repeating this block with both
		// names.
		directMapping = new DirectToFieldMapping();
		directMapping.setAttributeName("_checkValue20");
		directMapping.setFieldName("CHECK20");
		directMapping.setNullValue(NullConversion.getNullObject(String.class));
		descriptor.addMapping(directMapping);

		// With false, the version is kept in the object rather than in the cache, so the
		// _recordVersion mapping on the next line is what carries it from read to update.
		descriptor.useVersionLocking("REC_VERSION", false);
		// On update, the REC_VERSION read earlier is compared with the row; if another writer
		// changed it in between, the versions differ and EclipseLink rejects the update with an
		// optimistic lock error.
		descriptor.addDirectMapping("_recordVersion", "REC_VERSION");

		return descriptor;
	}

}
