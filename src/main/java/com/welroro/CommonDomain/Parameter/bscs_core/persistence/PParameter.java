/*
 * Builds the EclipseLink descriptor that maps the Parameter domain class onto MKT_PARAMETER_VIEW,
 * with SCCODE and PARAMETER_ID together as the key. The static descriptor method creates the
 * descriptor, resolves the mapped class through AbstractDomainObject.lookupClass and applies the
 * base class defaults. It then sets up row-driven subclass selection and adds column mappings with
 * null substitutes. Last come relationships to Technology, BusinessEntityDefinition, Action and
 * ConsistencyRule. Most mappings are read only; the two key columns, DATA_TYPE_ID, DESCRIPTION,
 * PARAMETER_TYPE_CODE and TEMPLATE_DEF_VALUE are the ones not marked so.
 */
package com.welroro.CommonDomain.Parameter.bscs_core.persistence;

import com.welroro.CommonDomain.Parameter.bscs_core.Action;
import com.welroro.CommonDomain.Parameter.bscs_core.ConsistencyRule;
import com.welroro.CommonDomain.Parameter.bscs_core.Parameter;
import com.welroro.CommonDomain.bscs_core.BusinessEntityDefinition;
import com.welroro.Topology.bscs_core.Technology;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.InheritancePolicy;
import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.ManyToManyMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * @stereotype persistence 
 */
public class PParameter extends PersistenceDefinitionBase {
public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/persistence/PParameter.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


/**
 * Default constructor
 */
public PParameter() {
	super();
}

/**
 * returns RelationalDescriptor for persistence mapping
 * 
 * @return descriptor RelationalDescriptor
 */
public static RelationalDescriptor descriptor() throws ComponentException {

	RelationalDescriptor d = new RelationalDescriptor();

	//Set the class mapped by this descriptor
	d.setJavaClass(AbstractDomainObject.lookupClass(Parameter.class));
	// applyDefaultDescriptorOptions hands back the descriptor to keep using, so d is reassigned
	// and every mapping added below lands on the object it returned.
	d = applyDefaultDescriptorOptions(d);
	// A full identity map keeps each Parameter read into the session cache without eviction, keyed
	// by the composite key, so repeated reads of the same SCCODE and PARAMETER_ID yield the same
	// instance.
	d.useFullIdentityMap();

	// All mapped columns below, including BE_ID used by the reference to BusinessEntityDefinition,
	// are read from this view.
	d.addTableName("MKT_PARAMETER_VIEW");

	//The primary key specification
	d.addPrimaryKeyFieldName("SCCODE");
	// With two key columns, parameter 5 under SCCODE 1 and parameter 5 under SCCODE 2 are separate
	// objects and separate cache entries.
	d.addPrimaryKeyFieldName("PARAMETER_ID");
	
	// The key columns are plain direct mappings with no null substitute and no read-only flag, so
	// they are included when a Parameter is written.
	d.addDirectMapping("_sccode", "SCCODE");
	d.addDirectMapping("_parameterID", "PARAMETER_ID");


	InheritancePolicy policy = d.getDescriptorInheritancePolicy();
	// EclipseLink calls a static method named determineClass on the mapped class with each fetched
	// row to pick the class to instantiate, so the concrete type comes from row data rather than
	// being fixed to Parameter.
	policy.setClassExtractionMethodName("determineClass");


	DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
	directToFieldMapping.setAttributeName("_parameterDescription");
	directToFieldMapping.setFieldName("PRM_DES");
	// When PRM_DES is null the attribute gets the String substitute from NullConversion instead of
	// null; readOnly keeps the column out of inserts and updates.
	directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
	directToFieldMapping.readOnly();

	d.addMapping(directToFieldMapping);

	directToFieldMapping = new DirectToFieldMapping();
	directToFieldMapping.setAttributeName("_shortDescription");
	directToFieldMapping.setFieldName("SHDES");
	directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
	directToFieldMapping.readOnly();

	d.addMapping(directToFieldMapping);
	// Stores under the descriptor property publicKey the attribute name _shortDescription; the
	// name must match the attribute mapped just above.
	d.setProperty("publicKey", "_shortDescription"); 
	
	directToFieldMapping = new DirectToFieldMapping();
	directToFieldMapping.setAttributeName("_portIndicator");
	directToFieldMapping.setFieldName("PORT_IND");
	// The indicator columns from PORT_IND through RESOURCE_LIKE all follow this pattern: a char
	// attribute, the char substitute from NullConversion for a null column, and read only.
	directToFieldMapping.setNullValue(NullConversion.getNullObject(char.class));
	directToFieldMapping.readOnly();

	d.addMapping(directToFieldMapping);

	directToFieldMapping = new DirectToFieldMapping();
	directToFieldMapping.setAttributeName("_contractParam");
	directToFieldMapping.setFieldName("NET_IND");
	directToFieldMapping.setNullValue(NullConversion.getNullObject(char.class));
	directToFieldMapping.readOnly();

	d.addMapping(directToFieldMapping);

	directToFieldMapping = new DirectToFieldMapping();
	directToFieldMapping.setAttributeName("_ratingIndicator");
	directToFieldMapping.setFieldName("RATING_IND");
	directToFieldMapping.setNullValue(NullConversion.getNullObject(char.class));
	directToFieldMapping.readOnly();

	d.addMapping(directToFieldMapping);

	directToFieldMapping = new DirectToFieldMapping();
	directToFieldMapping.setAttributeName("_chargeableParam");
	directToFieldMapping.setFieldName("CHARGE_IND");
	directToFieldMapping.setNullValue(NullConversion.getNullObject(char.class));
	directToFieldMapping.readOnly();

	d.addMapping(directToFieldMapping);

	directToFieldMapping = new DirectToFieldMapping();
	directToFieldMapping.setAttributeName("_cugIndicator");
	directToFieldMapping.setFieldName("CUG_IND");
	directToFieldMapping.setNullValue(NullConversion.getNullObject(char.class));
	directToFieldMapping.readOnly();

	d.addMapping(directToFieldMapping);

	directToFieldMapping = new DirectToFieldMapping();
	directToFieldMapping.setAttributeName("_vasParam");
	directToFieldMapping.setFieldName("VAS_IND");
	directToFieldMapping.setNullValue(NullConversion.getNullObject(char.class));
	directToFieldMapping.readOnly();

	d.addMapping(directToFieldMapping);

	directToFieldMapping = new DirectToFieldMapping();
	directToFieldMapping.setAttributeName("_supportMultipleValue");
	directToFieldMapping.setFieldName("MULTIPLE_VALUES_IND");
	directToFieldMapping.setNullValue(NullConversion.getNullObject(char.class));
	directToFieldMapping.readOnly();

	d.addMapping(directToFieldMapping);

	directToFieldMapping = new DirectToFieldMapping();
	directToFieldMapping.setAttributeName("_maxNumberOfParameterValues");
	directToFieldMapping.setFieldName("MAX_NUMBER_PARAMETER");
	// A null MAX_NUMBER_PARAMETER reads as Integer.MAX_VALUE and a null MIN_NUMBER_PARAMETER as 1,
	// so a row with both columns null gives a range of 1 to 2147483647 values instead of two
	// nulls.
	directToFieldMapping.setNullValue(Integer.MAX_VALUE);
	directToFieldMapping.readOnly();

	d.addMapping(directToFieldMapping);

	directToFieldMapping = new DirectToFieldMapping();
	directToFieldMapping.setAttributeName("_minNumberOfParameterValues");
	directToFieldMapping.setFieldName("MIN_NUMBER_PARAMETER");
	directToFieldMapping.setNullValue(1);
	directToFieldMapping.readOnly();

	d.addMapping(directToFieldMapping);

	directToFieldMapping = new DirectToFieldMapping();
	directToFieldMapping.setAttributeName("_replaceableByCSR");
	directToFieldMapping.setFieldName("OVERRIDE_IND");
	directToFieldMapping.setNullValue(NullConversion.getNullObject(char.class));
	directToFieldMapping.readOnly();

	d.addMapping(directToFieldMapping);

	directToFieldMapping = new DirectToFieldMapping();
	directToFieldMapping.setAttributeName("_isResourceLike");
	directToFieldMapping.setFieldName("RESOURCE_LIKE");
	directToFieldMapping.setNullValue(NullConversion.getNullObject(char.class));
	directToFieldMapping.readOnly();

	d.addMapping(directToFieldMapping);

	directToFieldMapping = new DirectToFieldMapping();
	directToFieldMapping.setAttributeName("_isResponseParameter");
	directToFieldMapping.setFieldName("RESPONSE_PRM_IND");
	// RESPONSE_PRM_IND takes the String substitute, not the char one used by the other indicator
	// columns, so its null value follows the String rule.
	directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
	directToFieldMapping.readOnly();

	d.addMapping(directToFieldMapping);

	directToFieldMapping = new DirectToFieldMapping();
	directToFieldMapping.setAttributeName("_dataType");
	directToFieldMapping.setFieldName("DATA_TYPE_ID");
	// DATA_TYPE_ID, DESCRIPTION and PARAMETER_TYPE_CODE are not marked read only, so unlike their
	// neighbours they take part when EclipseLink writes a Parameter.
	directToFieldMapping.setNullValue(NullConversion.getNullObject(int.class));

	d.addMapping(directToFieldMapping);

	directToFieldMapping = new DirectToFieldMapping();
	directToFieldMapping.setAttributeName("_typeDescription");
	directToFieldMapping.setFieldName("DESCRIPTION");
	directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));

	d.addMapping(directToFieldMapping);

	directToFieldMapping = new DirectToFieldMapping();
	directToFieldMapping.setAttributeName("_typeCode");
	directToFieldMapping.setFieldName("PARAMETER_TYPE_CODE");
	directToFieldMapping.setNullValue(NullConversion.getNullObject(int.class));

	d.addMapping(directToFieldMapping);

	directToFieldMapping = new DirectToFieldMapping();
	directToFieldMapping.setAttributeName("_max");
	// RANGE_TO and RANGE_FROM are mapped as strings, so the bounds arrive as text and a null bound
	// becomes the String substitute.
	directToFieldMapping.setFieldName("RANGE_TO");
	directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
	directToFieldMapping.readOnly();

	d.addMapping(directToFieldMapping);

	directToFieldMapping = new DirectToFieldMapping();
	directToFieldMapping.setAttributeName("_min");
	directToFieldMapping.setFieldName("RANGE_FROM");
	directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
	directToFieldMapping.readOnly();

	d.addMapping(directToFieldMapping);

	directToFieldMapping = new DirectToFieldMapping();
	directToFieldMapping.setAttributeName("_default");
	directToFieldMapping.setFieldName("PRM_DEFAULT");
	directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
	directToFieldMapping.readOnly();

	d.addMapping(directToFieldMapping);

	directToFieldMapping = new DirectToFieldMapping();
	directToFieldMapping.setAttributeName("_maskFormat");
	directToFieldMapping.setFieldName("PRM_FORMAT");
	directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
	directToFieldMapping.readOnly();

	d.addMapping(directToFieldMapping);

	directToFieldMapping = new DirectToFieldMapping();
	directToFieldMapping.setAttributeName("_pictureFormat");
	directToFieldMapping.setFieldName("PRM_PICTURE_FORMAT");
	directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
	directToFieldMapping.readOnly();

	d.addMapping(directToFieldMapping);

	directToFieldMapping = new DirectToFieldMapping();
	directToFieldMapping.setAttributeName("_purpose");
	directToFieldMapping.setFieldName("PURPOSE");
	// PURPOSE uses the substitute for the Character wrapper, not for primitive char as the
	// indicator columns do.
	directToFieldMapping.setNullValue(NullConversion.getNullObject(Character.class));
	directToFieldMapping.readOnly();

	d.addMapping(directToFieldMapping);
	
	directToFieldMapping = new DirectToFieldMapping();
	directToFieldMapping.setAttributeName("_defaultTemplateValue");
	directToFieldMapping.setFieldName("TEMPLATE_DEF_VALUE");
	// No null substitute is set here; the column value passes through the converter from
	// getYNToBooleanConverter on reads and writes, and the mapping is writable.
	directToFieldMapping.setConverter(getYNToBooleanConverter());

	d.addMapping(directToFieldMapping);
	

	directToFieldMapping = new DirectToFieldMapping();
	directToFieldMapping.setAttributeName("_emaParameterCode");
	directToFieldMapping.setFieldName("EMA_PARAMETER_CODE");
	directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
	directToFieldMapping.readOnly();

	d.addMapping(directToFieldMapping);

	directToFieldMapping = new DirectToFieldMapping();
	directToFieldMapping.setAttributeName("_dataEntityName");
	directToFieldMapping.setFieldName("DATA_ENTITY_NAME");
	directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
	directToFieldMapping.readOnly();

	d.addMapping(directToFieldMapping);

	
	OneToOneMapping oneToOneMapping = new OneToOneMapping();
	oneToOneMapping.setAttributeName("_technology");
	oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Technology.class));
	// Target foreign key: the Technology is found by its own SCCODE equal to this row's SCCODE;
	// being read only, the reference never writes that column.
	oneToOneMapping.addTargetForeignKeyFieldName(
	                                             "SCCODE",
	                                             "SCCODE");
	oneToOneMapping.readOnly();
	d.addMapping(oneToOneMapping);

	oneToOneMapping = new OneToOneMapping();
	oneToOneMapping.setAttributeName("_businessEntityDefinition");
	oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(BusinessEntityDefinition.class));
	// Source foreign key: BE_ID is taken from this row and matched to the BE_ID of
	// BusinessEntityDefinition; BE_ID has no direct mapping of its own here.
	oneToOneMapping.addForeignKeyFieldName(
	                                       "BE_ID",
	                                       "BE_ID");
	oneToOneMapping.readOnly();
	d.addMapping(oneToOneMapping);

	OneToManyMapping onetomanymapping = new OneToManyMapping();
	onetomanymapping.setAttributeName("_actions");
	onetomanymapping.setIsReadOnly(true);
	onetomanymapping.setReferenceClass(AbstractDomainObject.lookupClass(Action.class));
	// An Action belongs to this parameter only when both its SCCODE and its PARAMETER_ID equal
	// this row's key; matching PARAMETER_ID alone would mix parameters from different SCCODE
	// values.
	onetomanymapping.addTargetForeignKeyFieldName("SCCODE", "SCCODE");
	onetomanymapping.addTargetForeignKeyFieldName("PARAMETER_ID", "PARAMETER_ID");
	
	onetomanymapping.readOnly();

	d.addMapping(onetomanymapping);


	ManyToManyMapping manyToManyMapping = new ManyToManyMapping();
	manyToManyMapping.setAttributeName("_consistencyRules");
	manyToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(ConsistencyRule.class));
	// The join table links both parameter key columns to the CONSISTENCY_ID of each rule; a
	// parameter with no rows there gets an empty collection.
	manyToManyMapping.setRelationTableName("MKT_PARAMETER_CONSISTENCY");
	manyToManyMapping.addSourceRelationKeyFieldName("SCCODE", "SCCODE");
	manyToManyMapping.addSourceRelationKeyFieldName("PARAMETER_ID", "PARAMETER_ID");
	manyToManyMapping.addTargetRelationKeyFieldName("CONSISTENCY_ID", "CONSISTENCY_ID");
	manyToManyMapping.readOnly();
	d.addMapping(manyToManyMapping);
 
	return d;
}
}
