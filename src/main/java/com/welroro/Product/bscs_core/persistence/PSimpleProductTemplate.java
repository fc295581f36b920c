/*
 * Maps SimpleProductTemplate onto the MPUSPTAB table, keyed by SPCODE. Besides the id and short
 * name, it reads the description and translates SPECIAL_USAGE_IND into a SimpleProductTemplateType
 * constant through an explicit value table. It also turns PDE_SERVICE_PACKAGE into a Boolean and
 * reads the linked ProductElementTemplate objects through the MPULKPXN link table. PSimpleProduct
 * reaches this descriptor through its SPCODE relation.
 */
package com.welroro.Product.bscs_core.persistence;

import com.welroro.Product.bscs_core.ProductElementTemplate;
import com.welroro.Product.bscs_core.SimpleProductTemplate;
import com.welroro.Product.bscs_core.SimpleProductTemplateType;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.ManyToManyMapping;
import org.eclipse.persistence.mappings.converters.ObjectTypeConverter;

/**
 * PSimpleProductTemplate is the persistence class definition for simple product templates.
 */
public class PSimpleProductTemplate extends PersistenceDefinitionBase {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/persistence/PSimpleProductTemplate.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Create a descriptor for this specific java class
     * 
     * @throws ComponentException
     * @return RelationalDescriptor
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        RelationalDescriptor d = createRelationalDescriptor("MPUSPTAB", SimpleProductTemplate.class);
        d.addPrimaryKeyFieldName("SPCODE");

        // direct mappings
        d.addDirectMapping("_id", "SPCODE");

        // property mapping
        DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_name");
        directToFieldMapping.setFieldName("DES");
        // A null DES reads as the object NullConversion.getNullObject gives for String; the
        // mapping is read-only, so _name is never written back.
        directToFieldMapping
                .setNullValue(NullConversion.getNullObject(String.class));
        directToFieldMapping.readOnly();
        d.addMapping(directToFieldMapping);

        d.addDirectMapping("_shortName", "SHDES");
        // Tags _shortName as the publicKey property, matching what PSharedAccountPackage does with
        // its own SHDES column.
        d.setProperty("publicKey", "_shortName");
        
        // property mapping
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_type");
        directToFieldMapping.setFieldName("SPECIAL_USAGE_IND");
        // There is no null substitute here: an empty SPECIAL_USAGE_IND leaves _type null instead
        // of mapping it to a type.
        directToFieldMapping.setNullValue(null);

        // Each enum constant is paired with its own getValue() as the stored column value, so the
        // converter works in both directions. A column value with no pair listed here has no
        // constant to become, so a new SimpleProductTemplateType constant needs its own
        // addConversionValue call.
        ObjectTypeConverter objectTypeConverter = new ObjectTypeConverter();
        objectTypeConverter.addConversionValue(SimpleProductTemplateType.CONTENT.getValue(),
                SimpleProductTemplateType.CONTENT);
        objectTypeConverter.addConversionValue(SimpleProductTemplateType.BSCS.getValue(),
                SimpleProductTemplateType.BSCS);
        objectTypeConverter.addConversionValue(SimpleProductTemplateType.SDP.getValue(), SimpleProductTemplateType.SDP);
        objectTypeConverter.addConversionValue(SimpleProductTemplateType.HLR.getValue(), SimpleProductTemplateType.HLR);
        objectTypeConverter.addConversionValue(SimpleProductTemplateType.DEDICATED_ACCOUNT.getValue(),
                SimpleProductTemplateType.DEDICATED_ACCOUNT);
        objectTypeConverter.addConversionValue(SimpleProductTemplateType.USAGE_ACCUMULATOR.getValue(),
                SimpleProductTemplateType.USAGE_ACCUMULATOR);
        objectTypeConverter.addConversionValue(SimpleProductTemplateType.GENERIC.getValue(),
                SimpleProductTemplateType.GENERIC);
        objectTypeConverter.addConversionValue(SimpleProductTemplateType.MAIN_ACCOUNT_PROMOTION_COUNTERS.getValue(),
                SimpleProductTemplateType.MAIN_ACCOUNT_PROMOTION_COUNTERS);

        directToFieldMapping.setConverter(objectTypeConverter);
        d.addMapping(directToFieldMapping);

        // property mapping
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_createdByPDE");
        directToFieldMapping.setFieldName("PDE_SERVICE_PACKAGE");
        directToFieldMapping.setConverter(getXToBooleanConverter());
        // A null PDE_SERVICE_PACKAGE reads as Boolean.FALSE; non-null values go through the
        // converter from getXToBooleanConverter().
        directToFieldMapping.setNullValue(Boolean.FALSE);
        d.addMapping(directToFieldMapping);

        // property mappings - MPULKPXN table
        ManyToManyMapping mm = new ManyToManyMapping();
        mm.setAttributeName("_productElementTemplates");
        mm.setReferenceClass(AbstractDomainObject.lookupClass(ProductElementTemplate.class));
        mm.setRelationTableName("MPULKPXN");
        // The MPULKPXN.SPCODE column joins to this table's SPCODE and MPULKPXN.SNCODE to the
        // element template's SNCODE; because the mapping is read-only, link rows are never
        // inserted or removed from here.
        mm.addSourceRelationKeyFieldName("MPULKPXN.SPCODE", "SPCODE");
        mm.addTargetRelationKeyFieldName("MPULKPXN.SNCODE", "SNCODE");
        mm.readOnly();
        d.addMapping(mm);

        return d;
    } // descriptor method

}
