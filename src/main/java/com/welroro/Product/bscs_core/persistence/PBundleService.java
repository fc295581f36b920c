/*
 * Declares BundleService as a subclass of ProductElementTemplate in the EclipseLink inheritance
 * tree, so it shares the parent's table and mappings. It adds only a lazy, read-only link to its
 * ContentProduct. Only rows whose SNTYPE is 'S' are read as BundleService.
 */
package com.welroro.Product.bscs_core.persistence;

import com.welroro.Product.bscs_core.BundleService;
import com.welroro.Product.bscs_core.ContentProduct;
import com.welroro.Product.bscs_core.ProductElementTemplate;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.mappings.OneToOneMapping;

/*******************************************************************************
  PBundleService :
  <br><b>Description:</b>
  <br>Persistence Definition for BundleService
*******************************************************************************/
public class PBundleService extends PersistenceDefinitionBase {
  /**
   * Identification string of source code to generate the version string.
   */
  static final public String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/persistence/PBundleService.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
  
  /**
   * @return RelationalDescriptor
   **/
  public static RelationalDescriptor descriptor() throws ComponentException {
    RelationalDescriptor d = new RelationalDescriptor();
    //Define and prepare this relational descriptor.
    d.setJavaClass(AbstractDomainObject.lookupClass(BundleService.class));
    // No table name is set here; a child descriptor takes its table from the parent.
    d.getDescriptorInheritancePolicy().setParentClass(AbstractDomainObject.lookupClass(ProductElementTemplate.class));
    ExpressionBuilder builder = new ExpressionBuilder();
    // Queries for this class add SNTYPE = 'S', while PCatalogueService uses 'A', so one row
    // belongs to at most one of the two classes.
    d.getDescriptorInheritancePolicy().setOnlyInstancesExpression(builder.getField("SNTYPE").equal("S"));
    OneToOneMapping onetoonemapping = new OneToOneMapping();
    onetoonemapping.setAttributeName("_contentProduct");
    // Indirection defers loading the ContentProduct until the attribute is first read.
    onetoonemapping.setUsesIndirection(true);
    onetoonemapping.setReferenceClass(AbstractDomainObject.lookupClass(ContentProduct.class));
    // The element's SNCODE is matched against the content product's CATALOGUE_ID; readOnly keeps
    // this reference from writing SNCODE.
    onetoonemapping.addForeignKeyFieldName("SNCODE", "CATALOGUE_ID");
    onetoonemapping.readOnly();
    d.addMapping(onetoonemapping);

    // Default options are applied only after the mappings exist, and the full identity map is set
    // last, so it replaces any identity map the defaults chose.
    d = applyDefaultDescriptorOptions(d);
    d.useFullIdentityMap();
    return d;
  }
}
