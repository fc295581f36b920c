/*
 * Builds the EclipseLink descriptor that maps TemplateContractedResourcesProperties to
 * CONTRACT_TEMPLATE, keyed by CO_ID. The descriptor is assembled by hand. It has one-to-one links
 * to the contract, resource regulation, HLR, storage medium template and promotion plan, plus four
 * date columns that read NULL as NullConversion's placeholder Date.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.TemplateContractedResourcesProperties;
import com.welroro.Promotions.bscs_core.PromotionPlan;
import com.welroro.Resource.bscs_core.ResourceRegulation;
import com.welroro.Resource.bscs_core.StorageMediumTemplate;
import com.welroro.Topology.bscs_core.HLR;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Date;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * Defines the TemplateContractedResourcesProperties class persistency.
 */
public abstract class PTemplateContractedResourcesProperties extends PersistenceDefinitionBase {

    public static final String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/persistence/PTemplateContractedResourcesProperties.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Generates a deployment configuration for the TemplateContractedResourcesProperties class.
     *
     * @return TemplateContractedResourcesProperties descriptor settings.
     * @throws ComponentException -
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        // A bare descriptor is created, so the Java class, table and key are all set explicitly
        // below.
        RelationalDescriptor d = new RelationalDescriptor();

        d.setJavaClass(AbstractDomainObject.lookupClass(TemplateContractedResourcesProperties.class));
        d.setTableName("CONTRACT_TEMPLATE");
        // CO_ID is the sole key and also the foreign key to Contract, so there is at most one
        // template row per contract.
        d.setPrimaryKeyFieldName("CO_ID");

        OneToOneMapping oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_contract");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Contract.class));
        // The first argument is the column in CONTRACT_TEMPLATE and the second is the matching
        // column in the referenced class's table.
        oneToOneMapping.addForeignKeyFieldName("CO_ID", "CO_ID");
        d.addMapping(oneToOneMapping);

        oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_resourceRegulation");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ResourceRegulation.class));
        // The join column names differ: PORT_NPCODE here matches NPCODE on the ResourceRegulation
        // table.
        oneToOneMapping.addForeignKeyFieldName("PORT_NPCODE", "NPCODE");
        d.addMapping(oneToOneMapping);

        oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_hlr");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(HLR.class));
        // Only the source column is given, so the target is taken from the HLR descriptor's
        // primary key.
        oneToOneMapping.setForeignKeyFieldName("HLCODE");
        d.addMapping(oneToOneMapping);

        oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_storageMediumTemplate");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(StorageMediumTemplate.class));
        oneToOneMapping.addForeignKeyFieldName("SMC_ID", "SMC_ID");
        d.addMapping(oneToOneMapping);

        oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_promotionPlan");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(PromotionPlan.class));
        // The promotion plan is joined on its EXTERNAL_KEY column instead of through its primary
        // key.
        oneToOneMapping.addForeignKeyFieldName("PROMO_PLAN_CODE", "EXTERNAL_KEY");
        d.addMapping(oneToOneMapping);

        DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_promotionStartDate");
        directToFieldMapping.setFieldName("PROMO_PLAN_START_DATE");
        // A NULL column loads as NullConversion's Date placeholder rather than null, and an
        // attribute equal to that placeholder is written back as NULL; the same rule applies to
        // the three dates below.
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Date.class));
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_promotionEndDate");
        directToFieldMapping.setFieldName("PROMO_PLAN_END_DATE");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Date.class));
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_availabilityFrom");
        directToFieldMapping.setFieldName("AVAILABILITY_FROM");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Date.class));
        d.addMapping(directToFieldMapping);

        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_availabilityTo");
        directToFieldMapping.setFieldName("AVAILABILITY_TO");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Date.class));
        d.addMapping(directToFieldMapping);

        return d;
    }
}
