/*
 * Describes to EclipseLink how directory number templates are read from and written to the
 * RES_DIRNUM_STRUCTURE_VIEW view, and adds static queries that look templates up by their key
 * columns or default flags. descriptor() builds the whole mapping. Each read method builds an
 * expression and passes it to AbstractFactory, which runs it against either the class passed in or
 * DirectoryNumberTemplate. Several queries compare raw column names through getField, so they
 * depend on the column names declared in descriptor() staying as they are.
 */
package com.welroro.Resource.bscs_core.persistence;

import com.welroro.Resource.bscs_core.DirectoryNumberTemplate;
import com.welroro.Resource.bscs_core.ResourceRegulation;
import com.welroro.Resource.bscs_core.ResourceStructure;
import com.welroro.Resource.bscs_core.ResourceTemplate;
import com.welroro.Resource.bscs_core.external.DirectoryNumberTemplateI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceStructureI;
import com.welroro.Topology.bscs_core.Technology;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;
import org.eclipse.persistence.mappings.converters.ObjectTypeConverter;

/**
 * Title: <br>
 * This Class binds the class <code>DirectoryNumberTemplate</code> in <code>bscs_core.jar</code>
 * to the database. <br>
 * .
 *
 * Description: <br>
 * This class implements the static method <code>descriptor()</code> that creates
 * the <code>RelationalDescriptor</code>. <br>
 * .
 */
public class PDirectoryNumberTemplate extends PersistenceDefinitionBase {
  /**
   * This constant is used to display a key string in the source safe archive.
   */
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/persistence/PDirectoryNumberTemplate.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * Builds the descriptor in a fixed order: class and view first, then
   * applyDefaultDescriptorOptions, whose result replaces d so that every later key and mapping
   * lands on the descriptor it returns.
   */
  public static RelationalDescriptor descriptor() throws ComponentException {
    RelationalDescriptor d;
    OneToOneMapping oneToOne;
    DirectToFieldMapping directToFieldMapping;

    d = new RelationalDescriptor();
    d.setJavaClass(AbstractDomainObject.lookupClass(DirectoryNumberTemplate.class));
    d.setTableName("RES_DIRNUM_STRUCTURE_VIEW");

    d = applyDefaultDescriptorOptions(d);

    // The class of each row is chosen at read time by the method named determineClass, so a row
    // may be built as a subclass. The read helpers that take a class argument query through that
    // class's descriptor.
    d.getDescriptorInheritancePolicy().setClassExtractionMethodName("determineClass");

    // The key is composite: a template is identified by the combination of technology, resource
    // regulation and resource structure codes. The same three columns also serve as foreign keys
    // in the one-to-one mappings below.
    d.addPrimaryKeyFieldName("SCCODE");
    d.addPrimaryKeyFieldName("DIRNUM_NPCODE");
    d.addPrimaryKeyFieldName("RSCODE");
    // Every template that is read stays in the identity map, and existence checks consult that
    // cache instead of querying the view.
    d.useFullIdentityMap();
    d.getDescriptorQueryManager().checkCacheForDoesExist();

    oneToOne = new OneToOneMapping();
    oneToOne.setAttributeName("_technology");
    oneToOne.setReferenceClass(AbstractDomainObject.lookupClass(Technology.class));
    oneToOne.addForeignKeyFieldName("SCCODE", "SCCODE");
    d.addMapping(oneToOne);

    oneToOne = new OneToOneMapping();
    oneToOne.setAttributeName("_resourceRegulation");
    oneToOne.setReferenceClass(AbstractDomainObject.lookupClass(ResourceRegulation.class));
    // The column names differ here: the view's DIRNUM_NPCODE is matched against NPCODE on the
    // ResourceRegulation side.
    oneToOne.addForeignKeyFieldName("DIRNUM_NPCODE", "NPCODE");
    d.addMapping(oneToOne);

    oneToOne = new OneToOneMapping();
    oneToOne.setAttributeName("_resourceStructure");
    oneToOne.setReferenceClass(AbstractDomainObject.lookupClass(ResourceStructure.class));
    oneToOne.addForeignKeyFieldName("RSCODE", "RSCODE");
    d.addMapping(oneToOne);

    d.addDirectMapping("_description", "DIRNUM_STRUCTURE_DES");
    d.addDirectMapping("_label", "DIRNUM_LABEL");

    directToFieldMapping = new DirectToFieldMapping();
    directToFieldMapping.setAttributeName("_format");
    directToFieldMapping.setFieldName("DIRNUM_FORMAT");
    // A null DIRNUM_FORMAT reads as the null object NullConversion supplies for String rather than
    // as Java null. Each nullable column below follows the same pattern, using the Boolean variant
    // for flag columns.
    directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
    d.addMapping(directToFieldMapping);

    directToFieldMapping = new DirectToFieldMapping();
    directToFieldMapping.setAttributeName("_isDefault");
    directToFieldMapping.setFieldName("DIRNUM_STRUCTURE_DEF");
    // The flag column becomes a Boolean through the converter inherited from the base class.
    // Queries that compare _isDefault through get(), as readDefault does, also pass their literal
    // through this converter.
    directToFieldMapping.setConverter(getXToBooleanConverter());
    directToFieldMapping.setNullValue(NullConversion.getNullObject(Boolean.class));
    d.addMapping(directToFieldMapping);

    directToFieldMapping = new DirectToFieldMapping();
    directToFieldMapping.setAttributeName("_isDefaultForMarketAndNumberingPlan");
    // This second default flag is the one readDefault(long, long) combines with SCCODE and
    // DIRNUM_NPCODE.
    directToFieldMapping.setFieldName("DIRNUM_NPCODE_RSCODE_DEF");
    directToFieldMapping.setConverter(getXToBooleanConverter());
    directToFieldMapping.setNullValue(NullConversion.getNullObject(Boolean.class));
    d.addMapping(directToFieldMapping);

    directToFieldMapping = new DirectToFieldMapping();
    directToFieldMapping.setAttributeName("_isReusable");
    // The attribute and column names differ: _isReusable is stored in DIRNUM_ACTIVE_FLAG, so
    // expressions must use the attribute name with get() to reach it through this mapping.
    directToFieldMapping.setFieldName("DIRNUM_ACTIVE_FLAG");
    directToFieldMapping.setConverter(getXToBooleanConverter());
    directToFieldMapping.setNullValue(NullConversion.getNullObject(Boolean.class));
    d.addMapping(directToFieldMapping);

    directToFieldMapping = new DirectToFieldMapping();
    directToFieldMapping.setAttributeName("_isMMP");
    directToFieldMapping.setFieldName("DIRNUM_MMP_FLAG");
    directToFieldMapping.setConverter(getXToBooleanConverter());
    directToFieldMapping.setNullValue(NullConversion.getNullObject(Boolean.class));
    d.addMapping(directToFieldMapping);

    directToFieldMapping = new DirectToFieldMapping();
    directToFieldMapping.setAttributeName("_localPrefixType");
    directToFieldMapping.setFieldName("DIRNUM_LOCAL_PREFIX_TYPE");
    directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
    d.addMapping(directToFieldMapping);

    directToFieldMapping = new DirectToFieldMapping();
    directToFieldMapping.setAttributeName("_subpartHasNoAC");
    directToFieldMapping.setFieldName("DIRNUM_SUBPART_WITHOUT_AC");
    directToFieldMapping.setConverter(getXToBooleanConverter());
    directToFieldMapping.setNullValue(NullConversion.getNullObject(Boolean.class));
    d.addMapping(directToFieldMapping);

    directToFieldMapping = new DirectToFieldMapping();
    directToFieldMapping.setAttributeName("_resourceRegulationClass");
    directToFieldMapping.setFieldName("NPCODE_CLASS");
    directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
    // NPCODE_CLASS is filled when a template is read but is never written on insert or update.
    directToFieldMapping.setIsReadOnly(true);
    d.addMapping(directToFieldMapping);

	directToFieldMapping = new DirectToFieldMapping();
	directToFieldMapping.setAttributeName("_isNDCThePartOfDN");
	directToFieldMapping.setFieldName("DIRNUM_NDC_TYPE");
	// This mapping uses its own converter instead of the shared one. Only two column values are
	// registered, with 'V' reading as false and the other registered value reading as true, and a
	// Boolean is written back through the same pairs.
	ObjectTypeConverter lConverter = new ObjectTypeConverter();
	lConverter.addConversionValue("", Boolean.TRUE);
	lConverter.addConversionValue("V", Boolean.FALSE);
	directToFieldMapping.setConverter(lConverter);
	directToFieldMapping.setNullValue(NullConversion.getNullObject(Boolean.class));
	d.addMapping(directToFieldMapping);

    directToFieldMapping = new DirectToFieldMapping();
    directToFieldMapping.setAttributeName("_supportVPNMappingRule");
    directToFieldMapping.setFieldName("SUPPORT_VPN_RULE");
    directToFieldMapping.setConverter(getXToBooleanConverter());
    directToFieldMapping.setNullValue(NullConversion.getNullObject(Boolean.class));
    d.addMapping(directToFieldMapping);

    directToFieldMapping = new DirectToFieldMapping();
    directToFieldMapping.setAttributeName("_vpnRelationType");
    directToFieldMapping.setFieldName("VPN_RELATION_TYPE");
    directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
    d.addMapping(directToFieldMapping);

    directToFieldMapping = new DirectToFieldMapping();
    directToFieldMapping.setAttributeName("_assignmentRule");
    directToFieldMapping.setFieldName("ASSIGNMENT_RULE");
    // The assignment rule is a single character; a null column reads as NullConversion's Character
    // null object.
    directToFieldMapping.setNullValue(NullConversion.getNullObject(Character.class));
    d.addMapping(directToFieldMapping);

    directToFieldMapping = new DirectToFieldMapping();
    directToFieldMapping.setAttributeName("_isInterNetworkAssignment");
    directToFieldMapping.setFieldName("INTER_HPLMN_ASSIGNMENT");
    directToFieldMapping.setConverter(getXToBooleanConverter());
    directToFieldMapping.setNullValue(NullConversion.getNullObject(Boolean.class));
    d.addMapping(directToFieldMapping);

    // Adds a query key so that expressions written against NPCODE resolve to the view's
    // DIRNUM_NPCODE column.
    d.addDirectQueryKey("NPCODE", "DIRNUM_NPCODE");

    return d;
  }

  /**
   * Finds the default DirectoryNumberTemplate for one technology. SCCODE is compared as a raw
   * column with the technology's ID, while _isDefault goes through its mapping, so the literal
   * true is converted to the stored flag value. A null pTechnologyI throws NullPointerException
   * when getIDI() is called.
   */
  public static AbstractDomainObject readDefault(TechnologyI pTechnologyI) throws ComponentException {
    Expression expressionI;
    ExpressionBuilder expressionBuilderI;
    expressionBuilderI = new ExpressionBuilder();
    expressionI = expressionBuilderI.getField("SCCODE").equal(pTechnologyI.getIDI()).and(expressionBuilderI.get("_isDefault").equal(true));
    return AbstractFactory.readQueryObject(DirectoryNumberTemplate.class, expressionI);
  }

  /**
   * Uses the same criteria as readDefault(TechnologyI), but the query runs through the descriptor
   * of pTemplateClass, so a subclass of the template can be requested.
   */
  public static AbstractDomainObject readDefault(Class<? extends AbstractDomainObject> pTemplateClass,
		TechnologyI pTechnologyI) throws ComponentException {
    Expression expressionI;
    ExpressionBuilder expressionBuilderI;
    expressionBuilderI = new ExpressionBuilder();
    expressionI = expressionBuilderI.getField("SCCODE").equal(pTechnologyI.getIDI()).and(expressionBuilderI.get("_isDefault").equal(true));
    return AbstractFactory.readQueryObject(pTemplateClass, expressionI);
  }

  /**
   * Matches all three columns of the descriptor's primary key, each taken from one argument's
   * getIDI(). A null argument throws NullPointerException before any query is built.
   */
  public static AbstractDomainObject readOne(Class<? extends AbstractDomainObject> pTemplateClass,
		TechnologyI pTechnologyI, ResourceRegulationI pResRegulationI, ResourceStructureI pResStructure)
		throws ComponentException {
    Expression expressionI;
    ExpressionBuilder expressionBuilderI;
    expressionBuilderI = new ExpressionBuilder();
    expressionI = expressionBuilderI.getField("SCCODE").equal(pTechnologyI.getIDI()).and(
		expressionBuilderI.getField("DIRNUM_NPCODE").equal(pResRegulationI.getIDI())).and(
		expressionBuilderI.getField("RSCODE").equal(pResStructure.getIDI()));
    return AbstractFactory.readQueryObject(pTemplateClass, expressionI);
  }

  /**
   * Reads every template of the given class for one technology. Unlike the other reads, it
   * navigates the _technology relationship and compares the related object's _id instead of the
   * SCCODE column, and it returns the raw Vector from AbstractFactory.
   */
  public static Vector readAll(Class<? extends ResourceTemplate> pTemplateClass, TechnologyI pTechnologyI) throws ComponentException {
	Expression expressionI;
	ExpressionBuilder expressionBuilderI;
	expressionBuilderI = new ExpressionBuilder();
	expressionI = expressionBuilderI.get("_technology").get("_id").equal(pTechnologyI.getIDI());
	return AbstractFactory.readQueryObjects(pTemplateClass, expressionI);
  }

  /**
   * ID-based form of readOne that only queries DirectoryNumberTemplate. For example, ids 3, 7 and
   * 12 select the row with SCCODE 3, DIRNUM_NPCODE 7 and RSCODE 12. The result is cast to
   * DirectoryNumberTemplateI, so a null result stays null.
   */
  public static DirectoryNumberTemplateI readOne(long pTechnologyId, long pResRegulationId, long pResStructureId) throws ComponentException {
	  Expression expression;
	  ExpressionBuilder expressionBuilder;
	  expressionBuilder = new ExpressionBuilder();
	  expression = expressionBuilder.getField("SCCODE").equal(pTechnologyId).and(
				  expressionBuilder.getField("DIRNUM_NPCODE").equal(pResRegulationId)).and(
				  expressionBuilder.getField("RSCODE").equal(pResStructureId));
	  return (DirectoryNumberTemplateI) AbstractFactory.readQueryObject(DirectoryNumberTemplate.class, expression);
	}

  /**
   * Unlike readDefault(TechnologyI), this query also filters on DIRNUM_NPCODE and checks
   * _isDefaultForMarketAndNumberingPlan, stored in DIRNUM_NPCODE_RSCODE_DEF, instead of
   * _isDefault.
   */
  public static DirectoryNumberTemplateI readDefault(long pTechnologyId, long pResRegulationId) throws ComponentException {
	  Expression expression;
	  ExpressionBuilder expressionBuilder;
	  expressionBuilder = new ExpressionBuilder();
	  expression = expressionBuilder.getField("SCCODE").equal(pTechnologyId).and(
				  expressionBuilder.getField("DIRNUM_NPCODE").equal(pResRegulationId)).and(
				  expressionBuilder.get("_isDefaultForMarketAndNumberingPlan").equal(true));
	  return (DirectoryNumberTemplateI) AbstractFactory.readQueryObject(DirectoryNumberTemplate.class, expression);
	}
}
