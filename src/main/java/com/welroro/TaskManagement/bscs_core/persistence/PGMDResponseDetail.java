/*
 * Builds the EclipseLink descriptor that maps the GMDResponseDetail domain class onto the
 * GMD_DETAILED_RESPONSE table, one column per attribute. descriptor() creates a
 * RelationalDescriptor and fixes its three-column key and its cache. It then applies the shared
 * defaults from PersistenceDefinitionBase, adds a direct-to-field mapping for each column in turn,
 * and returns the finished descriptor.
 */
package com.welroro.TaskManagement.bscs_core.persistence;

import com.welroro.TaskManagement.bscs_core.GMDResponseDetail;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

/**
 * Holds no state of its own; the static descriptor() is its only behaviour, and the
 * applyDefaultDescriptorOptions and getYNToBooleanConverter helpers it uses come from the base
 * class.
 */
public class PGMDResponseDetail extends PersistenceDefinitionBase {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/persistence/PGMDResponseDetail.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Returns a new descriptor on every call, so each caller gets its own object.
	 * ComponentException comes from the calls here that can fail, such as the class lookup.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor d;
		DirectToFieldMapping directToFieldMapping;

		d = new RelationalDescriptor();
		// The mapped class is resolved through AbstractDomainObject.lookupClass instead of being
		// named directly, so the descriptor targets whatever class that lookup returns for
		// GMDResponseDetail.
		d.setJavaClass(AbstractDomainObject.lookupClass(GMDResponseDetail.class));
		d.setTableName("GMD_DETAILED_RESPONSE");
		// setPrimaryKeyFieldName comes first and the two addPrimaryKeyFieldName calls extend it.
		// That gives a three-column key, so a row is identified only by REQUEST, RESPONSE_SEQNO
		// and DETAIL_SEQNO together, for example request 10, response 2, detail 5.
		d.setPrimaryKeyFieldName("REQUEST");
		d.addPrimaryKeyFieldName("RESPONSE_SEQNO");
		d.addPrimaryKeyFieldName("DETAIL_SEQNO");
		// The full identity map caches every instance read, keyed by that composite key, with no
		// size limit, so reading the same key twice yields the same object.
		d.useFullIdentityMap();

		// Runs after the key and cache settings, so any option the shared defaults set for these
		// would replace the values above.
		PersistenceDefinitionBase.applyDefaultDescriptorOptions(d);

		// ---------------------------------------------------------------------
		// field mappings
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_request");
		directToFieldMapping.setFieldName("REQUEST");
		// Each setNullValue makes the given value stand in for SQL NULL in both directions: a NULL
		// column is read into the attribute as that value, and an attribute equal to it is written
		// back as NULL. The value comes from NullConversion for the attribute's type, here
		// primitive long.
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Long.TYPE));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_responseSequenceNumber");
		directToFieldMapping.setFieldName("RESPONSE_SEQNO");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Integer.TYPE));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_responseDetailSequenceNumber");
		directToFieldMapping.setFieldName("DETAIL_SEQNO");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Integer.TYPE));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_originType");
		directToFieldMapping.setFieldName("ORIGIN_TYPE");
		// The text columns from here on use NullConversion's String entry. PRM_SEQNO and
		// PRM_VALUE_SEQNO further down do the same, unlike the Integer.TYPE used for the key
		// sequence columns above.
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_originId");
		directToFieldMapping.setFieldName("ORIGIN_ID");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_basicServiceCode");
		directToFieldMapping.setFieldName("BASIC_SERVICE_CODE");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_supplServiceCode");
		directToFieldMapping.setFieldName("SUPP_SERVICE_CODE");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_managedObjectId");
		directToFieldMapping.setFieldName("MO_ID");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_parameterAction");
		directToFieldMapping.setFieldName("PRM_ACTION");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_managedObjectLevel");
		directToFieldMapping.setFieldName("MO_LEVEL");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_parameterTypeId");
		directToFieldMapping.setFieldName("PRM_TYPE_ID");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_parameterSubTypeId");
		directToFieldMapping.setFieldName("PRM_SUBTYPE_ID");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_parameterSetId");
		directToFieldMapping.setFieldName("PRM_SET_ID");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_parameterStatus");
		directToFieldMapping.setFieldName("PRM_STATUS");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_parameterAttribute");
		directToFieldMapping.setFieldName("PRM_ATTRIBUTE");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_parameterValues");
		directToFieldMapping.setFieldName("PRM_VALUES");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_parameterParentId");
		directToFieldMapping.setFieldName("PRM_PARENT_ID");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_parameterLevel");
		directToFieldMapping.setFieldName("PRM_LEVEL");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_parameterSeqNo");
		directToFieldMapping.setFieldName("PRM_SEQNO");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_parameterValueSeqNo");
		directToFieldMapping.setFieldName("PRM_VALUE_SEQNO");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_responseParamInd");
		directToFieldMapping.setFieldName("RESPONSE_PRM_IND");
		// A NULL indicator column is read as false, and a false attribute is written as NULL
		// instead of as a stored value.
		directToFieldMapping.setNullValue(Boolean.FALSE);
		// The converter, inherited from PersistenceDefinitionBase, translates between the column's
		// stored values and the Boolean attribute.
		directToFieldMapping.setConverter(getYNToBooleanConverter());
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_parameterSiblSeqNumber");
		directToFieldMapping.setFieldName("PRM_SIBLING_SEQNO");
		// The last two columns take NullConversion's int substitute, so a NULL sibling sequence or
		// value id loads as that int value and is written back as NULL.
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Integer.TYPE));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_parameterValueId");
		directToFieldMapping.setFieldName("PRM_VALUE_ID");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Integer.TYPE));
		d.addMapping(directToFieldMapping);

		// Only the columns mapped above are read and written for GMDResponseDetail; a column left
		// out of this list is ignored by the descriptor.
		return d;
	}
}
