/*
 * Builds the EclipseLink descriptor that maps PricingScheme onto PRICINGSCHEME_VIEW, keyed by
 * TMCODE, SPCODE and VSCODE. The schemes form a tree: _parent and _children both link rows through
 * the TMPARENT and SPPARENT columns. Each scheme also links to its composite product, its simple
 * product and its pricing elements. Every relationship join includes VSCODE, so links never cross
 * versions, and every relationship mapping is marked read-only.
 */
package com.welroro.Pricing.bscs_core.persistence;

import com.welroro.Pricing.bscs_core.PricingElement;
import com.welroro.Pricing.bscs_core.PricingScheme;
import com.welroro.Product.bscs_core.CompositeProduct;
import com.welroro.Product.bscs_core.SimpleProduct;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * Mapping definition for persistent class PricingScheme.
 *
 */
public class PPricingScheme extends PersistenceDefinitionBase {

  /**
   * Identification string placed into the compiled file
   */
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Pricing/bscs_core/persistence/PPricingScheme.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * Returns mapping definition for class PricingScheme.
   * @return mapping definition for PricingScheme
   * @throws com.welroro.ccb.func.ect.ComponentException propagated exception
   */
  public static RelationalDescriptor descriptor()
    throws ComponentException {
    // Create an instance of org.eclipse.persistence.descriptors.RelationalDescriptor
    RelationalDescriptor d = new RelationalDescriptor();
    // Specify the java class which this descriptor describes
    d.setJavaClass(AbstractDomainObject.lookupClass(PricingScheme.class));
    // Specify the name of the DBMS table for this abstraction
    d.setTableName("PRICINGSCHEME_VIEW");
    // Specify a full identitymap for this descriptor
    d.useFullIdentityMap();


    // Apply default settings for descriptor options
    d = applyDefaultDescriptorOptions(d);

    // The composite key is the three columns TMCODE, SPCODE and VSCODE, and each of them is also
    // exposed as an attribute through a direct mapping.
    d.addPrimaryKeyFieldName("TMCODE");
    d.addPrimaryKeyFieldName("SPCODE");
    d.addPrimaryKeyFieldName("VSCODE");
    d.addDirectMapping("_parentID", "TMCODE");
    d.addDirectMapping("_childID", "SPCODE");
    d.addDirectMapping("_versionCode", "VSCODE");

    // A null VSDATE is replaced by the NullConversion null object for Timestamp instead of being
    // left as null.
    DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
    directToFieldMapping.setAttributeName("_versionDate");
    directToFieldMapping.setFieldName("VSDATE");
    directToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
    directToFieldMapping.readOnly();
    // Register mapping
    d.addMapping(directToFieldMapping);

    // TMPARENT and SPPARENT on this row name the parent's TMCODE and SPCODE. For example, a row
    // with TMPARENT 5, SPPARENT 2 and VSCODE 3 resolves to the scheme keyed (5, 2, 3).
    OneToOneMapping oo = new OneToOneMapping();
    oo.setAttributeName("_parent");
    oo.setIsReadOnly(true);
    oo.setReferenceClass(AbstractDomainObject.lookupClass(PricingScheme.class));
    oo.addForeignKeyFieldName("TMPARENT", "TMCODE");
    oo.addForeignKeyFieldName("SPPARENT", "SPCODE");
    oo.addForeignKeyFieldName("VSCODE", "VSCODE");
    oo.readOnly();
    d.addMapping(oo);

    // Only TMCODE and VSCODE are joined, so every scheme row sharing a TMCODE and version points
    // to the same composite product whatever its SPCODE.
    oo = new OneToOneMapping();
    oo.setAttributeName("_compositeProduct");
    oo.setReferenceClass(AbstractDomainObject.lookupClass(CompositeProduct.class));
    oo.addForeignKeyFieldName("TMCODE", "TMCODE");
    oo.addForeignKeyFieldName("VSCODE", "VSCODE");
    oo.readOnly();
    d.addMapping(oo);

    // Unlike the composite product, the simple product is joined on the full three-column key.
    oo = new OneToOneMapping();
    oo.setAttributeName("_simpleProduct");
    oo.setReferenceClass(AbstractDomainObject.lookupClass(SimpleProduct.class));
    oo.addForeignKeyFieldName("TMCODE", "TMCODE");
    oo.addForeignKeyFieldName("SPCODE", "SPCODE");
    oo.addForeignKeyFieldName("VSCODE", "VSCODE");
    oo.readOnly();
    d.addMapping(oo);


    // create mapping for _children
    OneToManyMapping om = new OneToManyMapping();
    // This is the inverse of _parent. It collects the rows whose TMPARENT, SPPARENT and VSCODE
    // equal this row's TMCODE, SPCODE and VSCODE, so its column pairs must stay in step with the
    // _parent mapping.
    om.setAttributeName("_children");
    om.setIsReadOnly(true);
    om.setReferenceClass(AbstractDomainObject.lookupClass(PricingScheme.class));
    om.addTargetForeignKeyFieldName("TMPARENT", "TMCODE");
    om.addTargetForeignKeyFieldName("SPPARENT", "SPCODE");
    om.addTargetForeignKeyFieldName("VSCODE", "VSCODE");
    om.readOnly();
    // Register mapping
    d.addMapping(om);


    // Collects the pricing elements whose TMCODE, SPCODE and VSCODE all match this scheme's key.
    om = new OneToManyMapping();
    om.setAttributeName("_pricingElements");
    om.setIsReadOnly(true);
    om.setReferenceClass(AbstractDomainObject.lookupClass(PricingElement.class));
    om.addTargetForeignKeyFieldName("TMCODE", "TMCODE");
    om.addTargetForeignKeyFieldName("SPCODE", "SPCODE");
    om.addTargetForeignKeyFieldName("VSCODE", "VSCODE");
    om.readOnly();
    // Register mapping
    d.addMapping(om);



    return d;

  }
}
