/*
 * Maps BusinessCategory onto the PRICEGROUP table keyed by PRGCODE and links each category to
 * products through the MPULKNXG relation table. descriptor() sets the table, key and caching,
 * hands concrete class selection to determineClass, maps the code column, and adds three read-only
 * many-to-many collections over MPULKNXG: product element templates by SNCODE, composite products
 * by TMCODE, and the subset of those composite products marked default. All three join from
 * PRICEGROUP.PRGSEQNUM, not from the PRGCODE primary key.
 */
package com.welroro.BusinessPartner.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.BusinessCategory;
import com.welroro.Product.bscs_core.CompositeProductHandle;
import com.welroro.Product.bscs_core.ProductElementTemplate;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.InheritancePolicy;
import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.ManyToManyMapping;

/**
 * Persistenzdeskriptor fuer BSCS-Businesscategory.
 */
public class    PBusinessCategory
        extends PersistenceDefinitionBase {
    public static final String WHAT_ID =
            "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/" +
            "BusinessPartner/bscs_core/persistence/PBusinessCategory.java, , " +
            "4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     *erzeugt den Deskriptor fuer BusinessCategory
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        RelationalDescriptor d = new RelationalDescriptor();
        d.setJavaClass(AbstractDomainObject.
                       lookupClass(BusinessCategory.class));
        d.setTableName("PRICEGROUP");
        d = applyDefaultDescriptorOptions(d);
        d.useFullIdentityMap();
        d.setPrimaryKeyFieldName("PRGCODE");

      /* Klasse wird ueber determineClass bestimmt */
        InheritancePolicy policy = d.getDescriptorInheritancePolicy();
        // On each read, EclipseLink calls the static determineClass method of the mapped class
        // with the row to choose the class to build, so the class can vary per row without an
        // indicator field configured here.
        policy.setClassExtractionMethodName("determineClass");

      // ==  Mappings ==
      // Mapping - DIRECT-TO-FIELD-MAPPING
        DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_code");
        directToFieldMapping.setFieldName("PRGCODE");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.
                class));
        d.addMapping(directToFieldMapping);

        ManyToManyMapping mm = new ManyToManyMapping();
        mm.setAttributeName("_linkedProductElementTemplates");
        mm.setIsReadOnly(true);
        // Indirection defers the join until the collection is first accessed, so loading a
        // category alone does not read MPULKNXG.
        mm.setUsesIndirection(true);
        mm.setReferenceClass(AbstractDomainObject.lookupClass(
                ProductElementTemplate.class));
        mm.setRelationTableName("MPULKNXG");
        // MPULKNXG.PRGCODE is matched against PRICEGROUP.PRGSEQNUM, so the links follow the
        // sequence number rather than the PRGCODE value mapped to _code.
        mm.addSourceRelationKeyFieldName("MPULKNXG.PRGCODE",
                "PRICEGROUP.PRGSEQNUM");
        mm.addTargetRelationKeyFieldName("MPULKNXG.SNCODE", "SNCODE");
        d.addMapping(mm);

        mm = new ManyToManyMapping();
        mm.setAttributeName("_linkedCompositeProducts");
        mm.setIsReadOnly(true);
        mm.setUsesIndirection(true);
        mm.setReferenceClass(AbstractDomainObject.lookupClass(
                CompositeProductHandle.class));
        mm.setRelationTableName("MPULKNXG");
        mm.addSourceRelationKeyFieldName("MPULKNXG.PRGCODE",
                "PRICEGROUP.PRGSEQNUM");
        mm.addTargetRelationKeyFieldName("MPULKNXG.TMCODE",
                "CompositeProductHandle.TMCODE");
        d.addMapping(mm);

        mm = new ManyToManyMapping();
        mm.setAttributeName("_defaultCompositeProducts");
        mm.setReferenceClass(AbstractDomainObject.lookupClass(
                CompositeProductHandle.class));
        mm.setRelationTableName("MPULKNXG");
        mm.addSourceRelationKeyFieldName("MPULKNXG.PRGCODE",
                "PRICEGROUP.PRGSEQNUM");
        mm.addTargetRelationKeyFieldName("MPULKNXG.TMCODE",
                "CompositeProductHandle.TMCODE");
        // The custom SQL replaces the join derived from the key fields: #PRGSEQNUM is filled from
        // the category row, and only relation rows with TM_PRG_DEF = 'X' are kept, making this
        // collection the part of _linkedCompositeProducts that carries that flag.
        mm.setSelectionSQLString(
                "select CompositeProductHandle.* from CompositeProductHandle, " +
                "MPULKNXG where CompositeProductHandle.TMCODE = MPULKNXG.TMCODE and MPULKNXG.PRGCODE = #PRGSEQNUM and TM_PRG_DEF = 'X'");
        mm.readOnly();
        d.addMapping(mm);
        return d;
    }
}
