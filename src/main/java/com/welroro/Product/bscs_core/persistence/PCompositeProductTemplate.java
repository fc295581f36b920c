/*
 * Builds the EclipseLink descriptor that maps CompositeProductTemplate objects onto
 * RATEPLAN_PRODUCTION_VIEW rows keyed by TMCODE. The static descriptor() method starts from a base
 * template and adds direct field mappings with null defaults and converters. It then adds
 * relationship mappings that all join other tables on the template's TMCODE, and finishes with a
 * time-to-live cache policy. Three many-to-many collections share the relation table MPULKNXG and
 * differ only in the target column they join through. Nearly every mapping is read-only, so
 * templates are read rather than written through this descriptor.
 */
package com.welroro.Product.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.BusinessCategory;
import com.welroro.Product.bscs_core.CompositeProductAvailabilityPeriod;
import com.welroro.Product.bscs_core.CompositeProductTemplate;
import com.welroro.Product.bscs_core.ContentProduct;
import com.welroro.Product.bscs_core.ContentProductAutoAssignment;
import com.welroro.Product.bscs_core.ContractObligation;
import com.welroro.Product.bscs_core.SharedAccountPackage;
import com.welroro.Product.bscs_core.TariffPlanLimit;
import com.welroro.Product.bscs_core.external.CompositeProductTemplateType;
import com.welroro.Topology.bscs_core.Network;
import com.welroro.Topology.bscs_core.TechnologyFlavour;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cma.product.domain.ServiceClass;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.descriptors.invalidation.TimeToLiveCacheInvalidationPolicy;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.ManyToManyMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;
import org.eclipse.persistence.mappings.converters.ObjectTypeConverter;
import org.eclipse.persistence.queries.ReadAllQuery;
import org.eclipse.persistence.queries.ReadObjectQuery;

/**
 * Holds no state of its own; its purpose is the static descriptor() factory, which builds a new
 * descriptor on each call.
 */
public class PCompositeProductTemplate 
    extends PersistenceDefinitionBase
{
    public static final String WHAT_ID = 
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/persistence/PCompositeProductTemplate.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
        
    public PCompositeProductTemplate()
    {
        super();
    }

    /**
     * Each mapping is added to the same descriptor d in turn, and d is returned at the end.
     * ComponentException is declared and nothing is caught, so a failure in the inherited helpers
     * reaches the caller rather than producing a partial descriptor.
     */
    public static RelationalDescriptor descriptor() throws ComponentException
    {
        // Create a default template for this class.
        RelationalDescriptor d =
            createRelationalDescriptor("RATEPLAN_PRODUCTION_VIEW",
                                       CompositeProductTemplate.class);

        // Primary key mappings.
        d.addPrimaryKeyFieldName("TMCODE");

        // Create all of the attributes (direct mappings) that must be 
        // persisted for a CompositeProductTemplate object.
        d.addDirectMapping("_tmCode", "TMCODE");
        
        // Stores the attribute name _shortName under the descriptor property publicKey. No mapping
        // here reads that property, so it matters only to code that looks it up on the descriptor.
        d.setProperty("publicKey", "_shortName");
        
        DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_name");
        directToFieldMapping.setFieldName("DES");
        // A NULL in DES is read as the object NullConversion supplies for String. Because the
        // mapping is read-only, the name is never written back through it.
        directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
        directToFieldMapping.readOnly();
        
        d.addMapping(directToFieldMapping);
        
        d.addDirectMapping("_shortName", "SHDES");
        
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_type");
        directToFieldMapping.setFieldName("SPECIAL_USAGE_IND");
        // A NULL in SPECIAL_USAGE_IND is read as CompositeProductTemplateType.BSCS instead of
        // null.
        directToFieldMapping.setNullValue(CompositeProductTemplateType.BSCS);
        
        final ObjectTypeConverter objectTypeConverter = new ObjectTypeConverter();
        // Registers each enum constant under its getValue() code. The converter then turns a
        // stored code into its constant on read and a constant back into its code on write.
        CompositeProductTemplateType[] lValues = CompositeProductTemplateType.values();
        for(int i = 0; i < lValues.length; i++)
        {
            CompositeProductTemplateType lCompositeProductTemplateType = lValues[i];
            objectTypeConverter.addConversionValue( lCompositeProductTemplateType.getValue(), lCompositeProductTemplateType);
        }
        directToFieldMapping.setConverter(objectTypeConverter);
        
        d.addMapping(directToFieldMapping);
        
        
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_externalProvision");
        directToFieldMapping.setFieldName("PROVISION_EXT");
        // A NULL in PROVISION_EXT reads as false; non-null values go through the inherited
        // getXToBooleanConverter.
        directToFieldMapping.setNullValue(Boolean.FALSE);

        directToFieldMapping.setConverter(getXToBooleanConverter());
        d.addMapping(directToFieldMapping);
        
        
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_createdByPDE");
        directToFieldMapping.setFieldName("PDE_RATEPLAN");
        directToFieldMapping.setNullValue(Boolean.FALSE);
        
        directToFieldMapping.setConverter(getXToBooleanConverter());
        
        d.addMapping(directToFieldMapping);
        
        
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_preratedTAPTariffInd");
        // Unlike the two flags above, no null value is set, and the column goes through the YN
        // converter rather than the X converter.
        directToFieldMapping.setFieldName("PRERATED_TAP_RP_IND");
 
        directToFieldMapping.setConverter(getYNToBooleanConverter());

        d.addMapping(directToFieldMapping);
        
         
        ManyToManyMapping manyToManyMapping = new ManyToManyMapping();  
        manyToManyMapping.setAttributeName("_networks");
        manyToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(Network.class));
        // MPULKNXG rows link a TMCODE to a network PLCODE. The same table also feeds
        // _businessCategories, _defaultForBC and _technologyFlavours, each joining through its own
        // column.
        manyToManyMapping.setRelationTableName("MPULKNXG");
        manyToManyMapping.addSourceRelationKeyFieldName("TMCODE", "TMCODE");
        manyToManyMapping.addTargetRelationKeyFieldName("PLCODE", "PLCODE");
        manyToManyMapping.readOnly();
        d.addMapping(manyToManyMapping);
        

            
        manyToManyMapping = new ManyToManyMapping();  
        manyToManyMapping.setAttributeName("_businessCategories");
        manyToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(BusinessCategory.class));
        manyToManyMapping.setRelationTableName("MPULKNXG");
        manyToManyMapping.addSourceRelationKeyFieldName("TMCODE", "TMCODE");
        // The relation column PRGCODE is matched against PRGSEQNUM in the business category table.
        // MPULKNXG rows for this TMCODE contribute whether or not they carry the default flag.
        manyToManyMapping.addTargetRelationKeyFieldName("PRGCODE", "PRGSEQNUM");
        manyToManyMapping.readOnly();
        d.addMapping(manyToManyMapping);
        
        
        manyToManyMapping = new ManyToManyMapping();  
        manyToManyMapping.setAttributeName("_defaultForBC");
        manyToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(BusinessCategory.class));
        manyToManyMapping.setRelationTableName("MPULKNXG");
        manyToManyMapping.addSourceRelationKeyFieldName("TMCODE", "TMCODE");
        manyToManyMapping.addTargetRelationKeyFieldName("PRGCODE", "PRGSEQNUM");
        
        // Only the business categories flagged as default for this template.
        ExpressionBuilder defaultForBCBuilder = new ExpressionBuilder();
        Expression defaultForBCRelation = defaultForBCBuilder.getTable("MPULKNXG");
        // Because this expression becomes the mapping's whole selection criteria, it restates the
        // join: target PRGSEQNUM equals the relation row's PRGCODE, and the relation row's TMCODE
        // equals this template's key. It then keeps only rows whose TM_PRG_DEF is 'X' and whose
        // PRGCODE is present. Example: relation rows (TMCODE 5, PRGCODE 2, 'X') and (5, 3, NULL)
        // give _businessCategories categories 2 and 3, but _defaultForBC only 2.
        manyToManyMapping.setSelectionCriteria(
            defaultForBCBuilder.getField("PRGSEQNUM").equal(defaultForBCRelation.getField("PRGCODE"))
                .and(defaultForBCRelation.getField("TMCODE").equal(defaultForBCBuilder.getParameter("TMCODE")))
                .and(defaultForBCRelation.getField("TM_PRG_DEF").equal("X"))
                .and(defaultForBCRelation.getField("PRGCODE").notNull()));
  
        manyToManyMapping.readOnly();
        d.addMapping(manyToManyMapping);
        
        
        OneToManyMapping onetomanymapping = new OneToManyMapping();
        onetomanymapping.setAttributeName("_availabilityPeriods");
        onetomanymapping.setReferenceClass(AbstractDomainObject.lookupClass(CompositeProductAvailabilityPeriod.class));
        // The collection holds the availability period rows whose TMCODE equals the template's
        // TMCODE, sorted by _entryDate with the oldest first.
        onetomanymapping.addTargetForeignKeyFieldName("TMCODE", "TMCODE");
        onetomanymapping.readOnly();
        onetomanymapping.addAscendingOrdering("_entryDate");
        ReadAllQuery availabilityPeriodsQuery = 
            (ReadAllQuery)onetomanymapping.getSelectionQuery();
        // Each time this collection is loaded, periods already in the cache are overwritten with
        // the current row values instead of being reused as cached.
        availabilityPeriodsQuery.refreshIdentityMapResult();
        
        d.addMapping(onetomanymapping);

     

         
        
        OneToOneMapping oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_tariffPlanLimit");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(TariffPlanLimit.class));
        // The template's TMCODE is looked up as the limit's TMCODE to give a single limit object.
        // refreshIdentityMapResult below makes every load overwrite a cached limit with current
        // values.
        oneToOneMapping.addForeignKeyFieldName("TMCODE", "TMCODE");
        ReadObjectQuery tariffPlanLimitQuery =
            (ReadObjectQuery)oneToOneMapping.getSelectionQuery();
        tariffPlanLimitQuery.refreshIdentityMapResult();
        oneToOneMapping.readOnly();
        d.addMapping(oneToOneMapping);
        
                
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_global");
        directToFieldMapping.setFieldName("TMGLOBAL");
        // A NULL in TMGLOBAL becomes the value NullConversion gives for the primitive char type.
        directToFieldMapping.setNullValue(NullConversion.getNullObject(char.class));
        
        directToFieldMapping.readOnly();
        
        d.addMapping(directToFieldMapping);      
              
        oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_serviceClass");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ServiceClass.class));
        // SERVICE_CLASS_ID of the template row is matched against the primary key of the service
        // class descriptor.
        oneToOneMapping.setForeignKeyFieldName("SERVICE_CLASS_ID");
        oneToOneMapping.readOnly();
        d.addMapping(oneToOneMapping);

        manyToManyMapping = new ManyToManyMapping();  
        manyToManyMapping.setAttributeName("_technologyFlavours");
        manyToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(TechnologyFlavour.class));
        manyToManyMapping.setRelationTableName("MPULKNXG");
        manyToManyMapping.addSourceRelationKeyFieldName("TMCODE", "TMCODE");
        manyToManyMapping.addTargetRelationKeyFieldName("SUBM_ID", "SUBM_ID");
        manyToManyMapping.readOnly();
        d.addMapping(manyToManyMapping);


        
        onetomanymapping = new OneToManyMapping();
        onetomanymapping.setAttributeName("_contractObligations");
        onetomanymapping.setReferenceClass(AbstractDomainObject.lookupClass(ContractObligation.class));
        // This is the only relationship mapping in this descriptor not marked read-only.
        // Obligations are found by their TMCODE matching the template's.
        onetomanymapping.addTargetForeignKeyFieldName("TMCODE", "TMCODE");
        d.addMapping(onetomanymapping);
        
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_chargingEngine");
        directToFieldMapping.setFieldName("CHARGING_ENGINE");
        directToFieldMapping.setNullValue(
            NullConversion.getNullObject(String.class));
        
        directToFieldMapping.readOnly();
        d.addMapping(directToFieldMapping);

        
        manyToManyMapping =   new ManyToManyMapping();  
        manyToManyMapping.setAttributeName("_contentProducts");
        manyToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(ContentProduct.class));
        manyToManyMapping.setRelationTableName("RATEPLAN_BUNDLE");
        manyToManyMapping.addSourceRelationKeyFieldName("TMCODE", "TMCODE");
        // The bundle table's SNCODE is matched against CATALOGUE_ID, the primary key of the
        // CP_CATALOGUE descriptor built for ContentProduct.
        manyToManyMapping.addTargetRelationKeyFieldName("SNCODE", "CATALOGUE_ID");
        manyToManyMapping.readOnly();
        d.addMapping(manyToManyMapping);
        
        onetomanymapping =  new OneToManyMapping();
        onetomanymapping.setAttributeName("_contentProductAutoAssignments");
        onetomanymapping.setReferenceClass(AbstractDomainObject.lookupClass(ContentProductAutoAssignment.class));
        onetomanymapping.addTargetForeignKeyFieldName("TMCODE", "TMCODE");
        onetomanymapping.readOnly();     
        d.addMapping(onetomanymapping);
        
      
        
        directToFieldMapping =  new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_paymentMethod");
        directToFieldMapping.setFieldName("PAYMENT_METHOD_IND");
        // A NULL in PAYMENT_METHOD_IND becomes NullConversion's object for Character.
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Character.class));
        directToFieldMapping.readOnly();
        d.addMapping(directToFieldMapping);
        
        manyToManyMapping  =   new ManyToManyMapping();
        manyToManyMapping.setAttributeName("_sharedAccountPackages");
        manyToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(SharedAccountPackage.class));
        manyToManyMapping.setRelationTableName("SHARED_ACCOUNT_PACK_RATEPLAN");
        manyToManyMapping.addSourceRelationKeyFieldName("TMCODE", "TMCODE");
        manyToManyMapping.addTargetRelationKeyFieldName("SHARED_ACCOUNT_PACKAGE_ID", "SHARED_ACCOUNT_PACKAGE_ID");
        manyToManyMapping.readOnly();
        d.addMapping(manyToManyMapping);
        
        // 1000 * 60 * 12 = 720,000 ms, so a cached template is treated as invalid 12 minutes after
        // it was read. It is then fetched again on its next access, picking up rows changed since.
        d.setCacheInvalidationPolicy
            (new TimeToLiveCacheInvalidationPolicy(1000 * 60 * 12));
     
        return d;
    }
}
