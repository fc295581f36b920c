/*
 * Builds the EclipseLink descriptor that maps BalanceItemDefinition onto rows of
 * CP_BUNDLED_PRODUCT, keyed by BUNDLED_PRODUCT_ID. Scalar columns become direct mappings. The
 * content product version, cost control package and network service are read-only one-to-one
 * references, each resolved through foreign key columns of the same row. The parameter value nodes
 * come from a custom SQL query. That query reads PRM_VALUE_ID from the same row that fills
 * _parameterValueId.
 */
package com.welroro.Product.bscs_core.persistence;

import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNode;
import com.welroro.Product.bscs_core.BalanceItemDefinition;
import com.welroro.Product.bscs_core.ContentProductVersion;
import com.welroro.Product.bscs_core.CostControlPackage;
import com.welroro.Product.bscs_core.NetworkService;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PBalanceItemDefinition extends PersistenceDefinitionBase {
  /**
   * Identification string of source code to generate the version string.
   */
  static final public String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/persistence/PBalanceItemDefinition.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
  
  public static RelationalDescriptor descriptor() throws ComponentException {
    RelationalDescriptor d = createRelationalDescriptor("CP_BUNDLED_PRODUCT", BalanceItemDefinition.class);
    d.addPrimaryKeyFieldName("BUNDLED_PRODUCT_ID");
    d.addDirectMapping("_id", "BUNDLED_PRODUCT_ID");
    d.addDirectMapping("_code", "BUNDLED_PRODUCT_CODE");
    d.addDirectMapping("_externalKey", "EXTERNAL_KEY");
    d.addDirectMapping("_name", "NAME");
    d.addDirectMapping("_usageCounterIdentifier", "UC_ID");
    // When DESCRIPTION is NULL the attribute receives the String null object from NullConversion
    // instead of a Java null, and an attribute equal to that object is written back as NULL.
    DirectToFieldMapping directMapping = new DirectToFieldMapping();
    directMapping.setAttributeName("_description");
    directMapping.setFieldName("DESCRIPTION");
    directMapping.setNullValue(NullConversion.getNullObject(String.class));
    d.addMapping(directMapping);
    OneToOneMapping oneToOneMapping = new OneToOneMapping();
    oneToOneMapping.setAttributeName("_contentProductVersion");
    oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ContentProductVersion.class));
    // The version is matched on a two-column key, BUNDLE_ID against CATALOGUE_ID and
    // BUNDLE_VERSION against CATALOGUE_VERSION; readOnly keeps this reference from writing either
    // column.
    oneToOneMapping.addForeignKeyFieldName("BUNDLE_ID", "CATALOGUE_ID");
    oneToOneMapping.addForeignKeyFieldName("BUNDLE_VERSION", "CATALOGUE_VERSION");
    oneToOneMapping.readOnly();
    d.addMapping(oneToOneMapping);
    oneToOneMapping = new OneToOneMapping();
    oneToOneMapping.setAttributeName("_costControlPackage");
    oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(CostControlPackage.class));
    oneToOneMapping.addForeignKeyFieldName("CC_PACKAGE_ID", "CC_PACKAGE_ID");
    oneToOneMapping.readOnly();
    d.addMapping(oneToOneMapping);
    directMapping = new DirectToFieldMapping();
    // PRM_VALUE_ID is kept as a plain id, and the same column supplies the #PRM_VALUE_ID
    // placeholder of the node query below.
    directMapping.setAttributeName("_parameterValueId");
    directMapping.setFieldName("PRM_VALUE_ID");
    directMapping.setNullValue(NullConversion.getNullObject(long.class));
    d.addMapping(directMapping);
    OneToManyMapping oneToManyMapping = new OneToManyMapping();
    oneToManyMapping.setAttributeName("_parameterValueNodes");
    oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(ParameterValueNode.class));
    // Returns the level-1 PARAMETER_VALUE rows for this value id, one per PRM_NO, keeping only the
    // row with the highest PRM_SEQNO; for example, rows with PRM_NO 4 at sequence numbers 1 and 3
    // yield just the sequence-3 row.
    oneToManyMapping.setSelectionSQLString("SELECT p.* from PARAMETER_VALUE p where p.PRM_VALUE_ID=#PRM_VALUE_ID  AND p.COMPLEX_LEVEL=1  AND p.PRM_SEQNO=(SELECT MAX(p2.PRM_SEQNO) FROM PARAMETER_VALUE p2 WHERE p2.PRM_VALUE_ID=p.PRM_VALUE_ID  AND p2.COMPLEX_LEVEL=1 AND p2.PRM_NO=p.PRM_NO)");
    d.addMapping(oneToManyMapping);
    oneToOneMapping = new OneToOneMapping();
    oneToOneMapping.setAttributeName("_networkService");
    // With a single field name, SNCODE is matched against the primary key of NetworkService.
    oneToOneMapping.setForeignKeyFieldName("SNCODE");
    oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(NetworkService.class));
    oneToOneMapping.readOnly();
    d.addMapping(oneToOneMapping);
    directMapping = new DirectToFieldMapping();
    directMapping.setAttributeName("_initialValue");
    directMapping.setFieldName("INITIAL_VALUE");
    // A NULL INITIAL_VALUE is read as the Double null object from NullConversion rather than as a
    // Java null.
    directMapping.setNullValue(NullConversion.getNullObject(Double.class));
    d.addMapping(directMapping);
    return d;
  }
}
