/*
 * Declares CatalogueService as a ProductElementTemplate subclass that reuses the parent's table
 * and mappings. It is restricted to rows whose SNTYPE is 'A'. It adds a lazily loaded, read-only
 * reference to the ContentProduct whose CATALOGUE_ID equals the row's SNCODE.
 */
package com.welroro.Product.bscs_core.persistence;

import com.welroro.Product.bscs_core.CatalogueService;
import com.welroro.Product.bscs_core.ContentProduct;
import com.welroro.Product.bscs_core.ProductElementTemplate;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.mappings.OneToOneMapping;

/*******************************************************************************
  PCatalogueService :
  <br><b>Description:</b>
  <br>Persistence Definition for CatalogueService
*******************************************************************************/
public class PCatalogueService extends PersistenceDefinitionBase {
  /**
   * Identification string of source code to generate the version string.
   */
  static final public String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/persistence/PCatalogueService.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
  
  /**
   * @return RelationalDescriptor
   **/
  public static RelationalDescriptor descriptor() throws ComponentException {
    RelationalDescriptor d = new RelationalDescriptor();
    //Define and prepare this relational descriptor.
    d.setJavaClass(AbstractDomainObject.lookupClass(CatalogueService.class));
    // Setting the parent class makes this a child descriptor, which is why no table name or
    // primary key is set here.
    d.getDescriptorInheritancePolicy().setParentClass(AbstractDomainObject.lookupClass(ProductElementTemplate.class));
    ExpressionBuilder builder = new ExpressionBuilder();
    // Queries for this class add SNTYPE = 'A'; PBundleService uses 'S' on the same column, so a
    // row is read as at most one of the two classes.
    d.getDescriptorInheritancePolicy().setOnlyInstancesExpression(builder.getField("SNTYPE").equal("A"));
    OneToOneMapping onetoonemapping = new OneToOneMapping();
    onetoonemapping.setAttributeName("_contentProduct");
    // With indirection, the ContentProduct is fetched only on first access to the attribute, not
    // when the service is read.
    onetoonemapping.setUsesIndirection(true);
    onetoonemapping.setReferenceClass(AbstractDomainObject.lookupClass(ContentProduct.class));
    onetoonemapping.addForeignKeyFieldName("SNCODE", "CATALOGUE_ID");
    onetoonemapping.readOnly();
    d.addMapping(onetoonemapping);

    // Defaults are applied after the mapping is added, and useFullIdentityMap comes afterward so
    // this identity map setting is the one kept.
    d = applyDefaultDescriptorOptions(d);
    d.useFullIdentityMap();
    return d;
  }
}
