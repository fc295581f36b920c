/*
 * Maps SimpleProduct objects onto the SIMPLEPRODUCT_VIEW view, identified by the triple TMCODE,
 * SPCODE and VSCODE. The three codes are written only through direct mappings, and every relation
 * that reuses them is read-only. The parent CompositeProduct is matched by TMCODE and VSCODE, the
 * template by SPCODE, the pricing scheme and the product elements by all three, and the handle by
 * TMCODE and SPCODE. PSimpleProductHandle sorts its products by the _versionDate and _versionCode
 * attributes defined here, so renaming either breaks that ordering.
 */
package com.welroro.Product.bscs_core.persistence;

import com.welroro.Pricing.bscs_core.PricingScheme;
import com.welroro.Product.bscs_core.CompositeProduct;
import com.welroro.Product.bscs_core.ProductElement;
import com.welroro.Product.bscs_core.SimpleProduct;
import com.welroro.Product.bscs_core.SimpleProductHandle;
import com.welroro.Product.bscs_core.SimpleProductTemplate;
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
 * PSimpleProduct is the persistence class definition for simple product instances.
 */
public class PSimpleProduct extends PersistenceDefinitionBase {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/persistence/PSimpleProduct.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Create a descriptor for this specific java class
     * 
     * @throws ComponentException
     * @return RelationalDescriptor
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        RelationalDescriptor d = createRelationalDescriptor("SIMPLEPRODUCT_VIEW", SimpleProduct.class);
        d.addPrimaryKeyFieldName("TMCODE");
        d.addPrimaryKeyFieldName("SPCODE");
        d.addPrimaryKeyFieldName("VSCODE");

        // direct mappings
        d.addDirectMapping("_compositeProductID", "TMCODE");
        d.addDirectMapping("_simpleProductTemplateID", "SPCODE");
        d.addDirectMapping("_versionCode", "VSCODE");
        
        DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_atomicServicePackage");
        directToFieldMapping.setFieldName("ATOMIC_SERVICE_PACKAGE");
        directToFieldMapping.setConverter(getXToBooleanConverter());
        // A null ATOMIC_SERVICE_PACKAGE reads as Boolean.FALSE rather than null; non-null values
        // pass through the converter from getXToBooleanConverter().
        directToFieldMapping.setNullValue(Boolean.FALSE);
        d.addMapping(directToFieldMapping);
        //---------------------------------------------------------------------
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_versionDate");
        directToFieldMapping.setFieldName("VSDATE");
        // A null VSDATE reads as the object NullConversion.getNullObject gives for Timestamp; the
        // mapping is read-only, so the version date is never written from this object.
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
        directToFieldMapping.readOnly();
        d.addMapping(directToFieldMapping);
        
        OneToOneMapping oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_parent");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(CompositeProduct.class));
        // The parent is matched on TMCODE and VSCODE only, so all simple products of one composite
        // product version share the same parent.
        oneToOneMapping.addForeignKeyFieldName("TMCODE", "TMCODE");
        oneToOneMapping.addForeignKeyFieldName("VSCODE", "VSCODE");
        oneToOneMapping.readOnly();
        d.addMapping(oneToOneMapping);
        
        // property mapping
        oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_simpleProductTemplate");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(SimpleProductTemplate.class));
        oneToOneMapping.addForeignKeyFieldName("SPCODE", "SPCODE");
        oneToOneMapping.readOnly();
        d.addMapping(oneToOneMapping);

        oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_pricingScheme");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(PricingScheme.class));
        // The pricing scheme is matched on all three codes, so each product version resolves its
        // own scheme.
        oneToOneMapping.addForeignKeyFieldName("TMCODE", "TMCODE");
        oneToOneMapping.addForeignKeyFieldName("SPCODE", "SPCODE");
        oneToOneMapping.addForeignKeyFieldName("VSCODE", "VSCODE");
        oneToOneMapping.readOnly();
        d.addMapping(oneToOneMapping);

        oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_simpleProductHandle");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(SimpleProductHandle.class));
        // Without VSCODE, every version of one TMCODE and SPCODE pair resolves to the same handle;
        // PSimpleProductHandle maps the reverse collection.
        oneToOneMapping.addForeignKeyFieldName("TMCODE", "TMCODE");
        oneToOneMapping.addForeignKeyFieldName("SPCODE", "SPCODE");
        oneToOneMapping.readOnly();
        d.addMapping(oneToOneMapping);

        // the product elements of this simple product
        OneToManyMapping onetomanymapping = new OneToManyMapping();
        onetomanymapping.setAttributeName("_productElements");
        onetomanymapping.setReferenceClass(AbstractDomainObject.lookupClass(ProductElement.class));
        // Product elements are matched on the full triple, so each version has its own element
        // list.
        onetomanymapping.addTargetForeignKeyFieldName("TMCODE", "TMCODE");
        onetomanymapping.addTargetForeignKeyFieldName("SPCODE", "SPCODE");
        onetomanymapping.addTargetForeignKeyFieldName("VSCODE", "VSCODE");
        onetomanymapping.readOnly();
        d.addMapping(onetomanymapping);

        return d;
    } // descriptor method
}
