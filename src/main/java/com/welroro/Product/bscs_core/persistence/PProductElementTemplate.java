package com.welroro.Product.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.BusinessCategory;
import com.welroro.Product.bscs_core.ProductElementTemplate;
import com.welroro.Product.bscs_core.ProductElementTemplateConsistencyRule;
import com.welroro.Product.bscs_core.ServiceOfferingForService;
import com.welroro.Topology.bscs_core.Network;
import com.welroro.Topology.bscs_core.TechnologyFlavour;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.InheritancePolicy;
import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.ManyToManyMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * Descriptor for ProductElementTemplate.
 * 
 */
public class PProductElementTemplate extends PersistenceDefinitionBase
{

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/persistence/PProductElementTemplate.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

/**
 * Creates the descriptor.
 *
 * @throws ComponentException
 */
public static RelationalDescriptor descriptor() throws ComponentException
{
    // Create descriptor.
    RelationalDescriptor d = new RelationalDescriptor();
    d.setJavaClass(AbstractDomainObject.lookupClass(ProductElementTemplate.class));
    d.setTableName("SERVICE_VIEW");

    // Set descriptor default properties
    d = applyDefaultDescriptorOptions(d);

    // Set the id - The sn code is the key.
    d.setPrimaryKeyFieldName("SNCODE");    
    // SNCODE is both the only key column and the _id attribute, and Service inherits this key
    // through its parent class setting.
    d.addDirectMapping("_id", "SNCODE");
    
    // Add the descriptor inheritance policy
    InheritancePolicy policy = d.getDescriptorInheritancePolicy();
    // For each row, EclipseLink calls a static method named determineClass on the mapped class to
    // choose which subclass to build.
    policy.setClassExtractionMethodName("determineClass");
    
    //Define TopLink expressions used during class determination and query building
    ExpressionBuilder builder = new ExpressionBuilder();
    Expression lNetworkService     =   null;
    Expression lCatalogueService   =   null;
    Expression lBundleService      =   null;
    Expression lValueAddedService  =   null;
     
 
    /* Network service	    - if snind=Y; if sntype is null and s1code is
      	                     not null OR if sntype in (B,C,M) and snmml is not null */
    lNetworkService = builder.getField("SNIND").equal("Y").and(
	    builder.getField("SNTYPE").isNull().and(builder.getField("S1CODE").isNull().not()).or(
            builder.getField("SNTYPE").in(new String[] { "B", "C", "M" }).and(builder.getField("SNMML").notNull())));
    					        
    /* Catalogue service     - A catalogue service has sntype = A. */
    lCatalogueService = builder.getField("SNTYPE").equal("A");
    						  
    /* Bundle service     	 - A bundle service has sntype = S. */	 
    lBundleService = builder.getField("SNTYPE").equal("S");

    /* Value-added service   - Value-added service has snind=N. */			              
    lValueAddedService = builder.getField("SNIND").equal("N");      						          						
    
    // Add the with all subclasses Expression
    policy.setWithAllSubclassesExpression(lNetworkService.or(lCatalogueService).or(lBundleService).or(lValueAddedService));

    // Set the mappings


    /* Set the mappings name.  This is a read only mapping.
   
       Database Field Name - DES
    */
    DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
    directToFieldMapping.setAttributeName("_name");
    directToFieldMapping.setFieldName("DES");
    // A NULL DES is read as the value NullConversion gives for String, not as Java null.
    directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
    directToFieldMapping.readOnly();
    d.addMapping(directToFieldMapping);

    /* Set the mappings ServiceIndicator.  This is a read only mapping.
   
    Database Field Name - SNIND
 */
 directToFieldMapping = new DirectToFieldMapping();
 directToFieldMapping.setAttributeName("_serviceIndicator");
 directToFieldMapping.setFieldName("SNIND");
 // A char attribute cannot hold null, so a NULL SNIND needs a substitute value.
 directToFieldMapping.setNullValue(NullConversion.getNullObject(char.class));
 directToFieldMapping.readOnly();
 d.addMapping(directToFieldMapping);
 
    /* Set the mappings short name.  This is a read only mapping.
    
    Database Field Name - SHDES
	 */
	 directToFieldMapping = new DirectToFieldMapping();
	 directToFieldMapping.setAttributeName("_shortName");
	 directToFieldMapping.setFieldName("SHDES");
	 directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
	 directToFieldMapping.readOnly();
	 d.addMapping(directToFieldMapping);
	 
	 // The descriptor property publicKey names the _shortName attribute, so it has to change with
	 // that attribute name.
	 d.setProperty("publicKey", "_shortName");
	 
	 /* Set the mappings implicit indicator.
	  
	   Database Field Name - PDE_IMPLICIT_IND
		*/
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_implicit");
		directToFieldMapping.setFieldName("PDE_IMPLICIT_IND");
		// Unlike the mappings above, this one is writable. The Y/N column is converted to a
		// boolean in both directions.
		directToFieldMapping.setConverter(getYNToBooleanConverter());
		d.addMapping(directToFieldMapping);
		
		    	

    /* Set the mappings Networks.
   
    Source Key  SNCODE
    Target Key  PLCODE
    Relation    MPULKNXG 
 */
 ManyToManyMapping manyToManyMapping = new  ManyToManyMapping ();
 manyToManyMapping.setAttributeName("_networks");
 manyToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(Network.class));
 // Networks, business categories and technology flavours all use MPULKNXG as the relation table,
 // each with different target columns. All three are read-only, so these mappings never insert or
 // delete relation rows.
 manyToManyMapping.setRelationTableName("MPULKNXG");
 manyToManyMapping.addSourceRelationKeyFieldName("SNCODE","SNCODE");
 manyToManyMapping.addTargetRelationKeyFieldName("PLCODE","PLCODE");
 manyToManyMapping.readOnly();
 d.addMapping(manyToManyMapping);

 /* Set the mappings BusinessCategories..  
   
    Source Key  SNCODE
    Target Key  PRGCODE + PRGSEQNUM
    Relation    MPULKNXG -  Used for the mapping of BusinessCategory to Service
 */
 manyToManyMapping = new  ManyToManyMapping ();
 manyToManyMapping.setAttributeName("_businessCategories");
 manyToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(BusinessCategory.class));
 manyToManyMapping.setRelationTableName("MPULKNXG");
 manyToManyMapping.addSourceRelationKeyFieldName("SNCODE","SNCODE");
 // The relation column PRGCODE is matched against the BusinessCategory key column PRGSEQNUM.
 manyToManyMapping.addTargetRelationKeyFieldName("PRGCODE","PRGSEQNUM");
 manyToManyMapping.readOnly();
 d.addMapping(manyToManyMapping);

	/* Set the mappings service type.
	    
	   Database Field Name - SNTYPE
	*/
	directToFieldMapping = new DirectToFieldMapping();
	directToFieldMapping.setAttributeName("_serviceType");
	directToFieldMapping.setFieldName("SNTYPE");
	// This mapping is writable, so the char substitute for NULL is also what gets written back as
	// NULL.
	directToFieldMapping.setNullValue(NullConversion.getNullObject(char.class));
	d.addMapping(directToFieldMapping);
	 
    /*
    Service Consistency Rules.
    Source Key  SNCODE
    Target Key  SNCODE
    */ 
    OneToManyMapping onetomanymapping = new OneToManyMapping();
    onetomanymapping.setAttributeName("_consistencyRules");
    onetomanymapping.setReferenceClass(AbstractDomainObject.lookupClass(ProductElementTemplateConsistencyRule.class));
    // Rules are selected where their SNCODE equals this template's SNCODE. Rules are keyed by
    // SNCODE plus DEPENDENT_SNCODE, so one template can have many rules.
    onetomanymapping.addTargetForeignKeyFieldName("SNCODE","SNCODE");
    onetomanymapping.readOnly();
    d.addMapping(onetomanymapping);
    
    // Add SRV_TYPE   
    d.addMapping(createDirectToFieldMapping("_srvServiceType", "SRV_TYPE", char.class));

    // Add SRV_SUBTYPE
    d.addMapping(createDirectToFieldMapping("_serviceSubtype", "SRV_SUBTYPE", char.class));

    /* Set the mappings TechnologyFlavours.
   
    Source Key  SNCODE
    Target Key  SUBM_ID
    Relation    MPULKNXG 
 */
 manyToManyMapping = new  ManyToManyMapping ();
 manyToManyMapping.setAttributeName("_technologyFlavours");
 manyToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(TechnologyFlavour.class));
 manyToManyMapping.setRelationTableName("MPULKNXG");
 manyToManyMapping.addSourceRelationKeyFieldName("SNCODE","SNCODE");
 manyToManyMapping.addTargetRelationKeyFieldName("SUBM_ID","SUBM_ID");
 manyToManyMapping.readOnly();
 d.addMapping(manyToManyMapping);
 
//Set the mappings BillingIndicator. 
 directToFieldMapping = new DirectToFieldMapping();
 directToFieldMapping.setAttributeName("_billingIndicator");
 directToFieldMapping.setFieldName("BILLING_IND");
 // A NULL BILLING_IND reads as false instead of null.
 directToFieldMapping.setNullValue(Boolean.FALSE);
 directToFieldMapping.readOnly();
 directToFieldMapping.setConverter(getXToBooleanConverter());
 d.addMapping(directToFieldMapping);
 
 // add the mapping for the service offering
 OneToOneMapping oneToOneMapping = new OneToOneMapping();
 oneToOneMapping.setAttributeName("_serviceOfferingForService");
 oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ServiceOfferingForService.class));
 // This is a single-column foreign key, so the ServiceOfferingForService descriptor must have a
 // single-column primary key.
 oneToOneMapping.setForeignKeyFieldName("SERVICE_OFFERING_ID");
 d.addMapping(oneToOneMapping);
    
    return d;
}
}
