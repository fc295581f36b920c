/*
 * Builds the EclipseLink relational descriptor that maps ContractType objects to rows of
 * CONTRACT_TYPE, keyed by CONTRACT_TYPE_ID. The single static descriptor() method creates the
 * descriptor, passes it through the base class defaults, and then attaches several kinds of
 * mapping. These are plain text columns, flag columns turned into booleans by the shared
 * converter, and relationships to contract section types, party roles, usage type configurations
 * and another contract type. Each mapping object is created, filled in and added before its local
 * variable is reused for the next one, so every setting must come before the following new.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.PartyRole;
import com.welroro.Contract.bscs_core.ContractSectionType;
import com.welroro.Contract.bscs_core.ContractType;
import com.welroro.UsageData.bscs_core.UsageTypeConfiguration;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.ManyToManyMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PContractType extends PersistenceDefinitionBase{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/persistence/PContractType.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	public static RelationalDescriptor descriptor() 
	throws ComponentException{
		
		RelationalDescriptor d = new RelationalDescriptor();
		// The class registered is whatever AbstractDomainObject.lookupClass returns for
		// ContractType. The attribute names below are fields of that class, and every reference
		// class in this method is resolved the same way.
		d.setJavaClass(AbstractDomainObject.lookupClass(ContractType.class));
		
		/**
		 *database properties regarding the table
		 */
		d.setTableName("CONTRACT_TYPE");
		d.addPrimaryKeyFieldName("CONTRACT_TYPE_ID");
		// Reassigned because the defaults step returns the descriptor to continue with. Table name
		// and primary key are already set when it runs.
		d = applyDefaultDescriptorOptions(d);
		// A full identity map keeps every ContractType read in the session cache without eviction,
		// so repeated reads of the same CONTRACT_TYPE_ID give back the cached instance.
		d.useFullIdentityMap();
		
		DirectToFieldMapping directToFieldMapping;
		
		/* Id */
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_id");
		directToFieldMapping.setFieldName("CONTRACT_TYPE_ID");
		d.addMapping(directToFieldMapping);
		// Records _shortName under the descriptor property key publicKey; nothing in this method
		// reads it back.
		d.setProperty("publicKey", "_shortName");
		
		/**
		 *mappings for direct to field properties of the object 
		 */
		/* Description */
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_description");
		directToFieldMapping.setFieldName("DESCRIPTION");
		// A NULL DESCRIPTION is read as the object NullConversion gives for String, and an
		// attribute equal to that object is written back as NULL; SHNAME below behaves the same.
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);		
		
		/* ShortName */
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_shortName");
		directToFieldMapping.setFieldName("SHNAME");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);		
		
		/* Secondary Billing Account Type Flag */
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_secondaryBillingAccountFlag");
		directToFieldMapping.setFieldName("SEC_DEF_BILLING_ACCOUNT_TYPE");
		// Same null substitution as the text columns, here with the Character null object.
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Character.class));
		d.addMapping(directToFieldMapping);		
		
		/* Child Contract Type Flag */
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_childContractType");
		directToFieldMapping.setFieldName("CHILD_FLAG");
		// CHILD_FLAG goes through the shared X-to-boolean converter, and a NULL column reads as
		// false. Every flag mapping below repeats this pattern with its own column.
		directToFieldMapping.setConverter(getXToBooleanConverter());
		directToFieldMapping.setNullValue(Boolean.FALSE);
		d.addMapping(directToFieldMapping);		
		
		/* Billing Relevant Flag */
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_billingRelevant");
		directToFieldMapping.setFieldName("BILLING_RELEVANT_FLAG");
		directToFieldMapping.setConverter(getXToBooleanConverter());
		directToFieldMapping.setNullValue(Boolean.FALSE);
		d.addMapping(directToFieldMapping);
		
		/* Rating Relevant Flag */
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_ratingRelevant");
		directToFieldMapping.setFieldName("RATING_RELEVANT_FLAG");
		directToFieldMapping.setConverter(getXToBooleanConverter());
		directToFieldMapping.setNullValue(Boolean.FALSE);
		d.addMapping(directToFieldMapping);
		
		/*ProvisioningRelevant Flag */
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_provisioningRelevant");
		directToFieldMapping.setFieldName("PROVISIONING_RELEVANT_FLAG");
		directToFieldMapping.setConverter(getXToBooleanConverter());
		directToFieldMapping.setNullValue(Boolean.FALSE);
		d.addMapping(directToFieldMapping);
		
		/* ReconciliationRelevant Flag */
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_reconciliationRelevant");
		directToFieldMapping.setFieldName("RECONCILIATION_RELEVANT_FLAG");
		directToFieldMapping.setConverter(getXToBooleanConverter());
		directToFieldMapping.setNullValue(Boolean.FALSE);
		d.addMapping(directToFieldMapping);
		
		/* PartnerCreditMemoRelevant Flag */
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_creditMemoRelevant");
		directToFieldMapping.setFieldName("PARTNERCM_RELEVANT_FLAG");
		directToFieldMapping.setConverter(getXToBooleanConverter());
		directToFieldMapping.setNullValue(Boolean.FALSE);
		d.addMapping(directToFieldMapping);		
		
		/**
		 *mapping for ContractSectionTypes 
		 */
		/* ContractSection Types */
	    ManyToManyMapping manyToManyMapping = new ManyToManyMapping();
	    manyToManyMapping.setAttributeName("_contractSectionTypes");		
		manyToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(ContractSectionType.class));
		// Links are kept in the relation table CONTRACT_SECTION_TYPE: its CONTRACT_TYPE_ID matches
		// this row's key and its CONTRACT_SECTION_ID matches the section type's key.
		manyToManyMapping.setRelationTableName("CONTRACT_SECTION_TYPE");
		manyToManyMapping.addSourceRelationKeyFieldName("CONTRACT_TYPE_ID", "CONTRACT_TYPE_ID");
		manyToManyMapping.addTargetRelationKeyFieldName("CONTRACT_SECTION_ID", "CONTRACT_SECTION_ID");
		// Batch reading loads the section types for all contract types of one result with a single
		// extra query rather than one query per contract type.
		manyToManyMapping.useBatchReading();
		// Read-only, so adding to or removing from the collection writes nothing to
		// CONTRACT_SECTION_TYPE.
		manyToManyMapping.readOnly();
		d.addMapping(manyToManyMapping);		
		
		/**
		 *mapping for first and second party roles 
		 */
		/* 1st Party Role */
		OneToOneMapping oneToOneMapping;		
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_firstPartyRole");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(PartyRole.class));
		// HOME_PARTY_ROLE_ID in this row refers to PARTY_ROLE_ID of a PartyRole. The second role
		// uses PARTNER_PARTY_ROLE_ID against the same target column, so both attributes can
		// resolve to the same PartyRole.
		oneToOneMapping.addForeignKeyFieldName("HOME_PARTY_ROLE_ID", "PARTY_ROLE_ID");
		d.addMapping(oneToOneMapping);			
		
		/* 2nd Party Role */
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_secondPartyRole");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(PartyRole.class));
		oneToOneMapping.addForeignKeyFieldName("PARTNER_PARTY_ROLE_ID", "PARTY_ROLE_ID");
		d.addMapping(oneToOneMapping);
		
		
		/**
		 * UsageTypeConfiguration relation
		 */
		OneToManyMapping oneToManyMapping = new OneToManyMapping();
		oneToManyMapping.setAttributeName("_allowedUsageTypeConfigurations");
		oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(UsageTypeConfiguration.class));
		// The foreign key sits on the UsageTypeConfiguration side: every configuration whose
		// CONTRACT_TYPE_ID equals this contract type's id is in the collection.
		oneToManyMapping.addTargetForeignKeyFieldName("CONTRACT_TYPE_ID","CONTRACT_TYPE_ID");
		// Read-only, so the collection is only loaded and never writes the configurations'
		// CONTRACT_TYPE_ID.
		oneToManyMapping.setIsReadOnly(true);
		d.addMapping(oneToManyMapping);	
		/**
		 * templateFor
         */
        oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_templateFor");
        oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ContractType.class));
        // Self-reference: TARGET_CONTRACT_TYPE_ID names another CONTRACT_TYPE row by its primary
        // key, and a NULL column leaves _templateFor empty.
        oneToOneMapping.setForeignKeyFieldName("TARGET_CONTRACT_TYPE_ID");
        d.addMapping(oneToOneMapping);
        
        /**
        * commonReferenceData flag includes both global and local common reference data instances.
        */ 
        /* CommonRefData */
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_isCommonRefData");
        directToFieldMapping.setFieldName("COMMON_REF_DATA_IND");
        // Converted like the flags above, so a NULL COMMON_REF_DATA_IND reads as false.
        directToFieldMapping.setConverter(getXToBooleanConverter());
        directToFieldMapping.setNullValue(Boolean.FALSE);
        d.addMapping(directToFieldMapping);
                
       
        /**
         * HasResource Flag
         */
        /* HasResource*/
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_hasResource");
        directToFieldMapping.setFieldName("HAS_RESOURCE_FLAG");
        directToFieldMapping.setConverter(getXToBooleanConverter());
        directToFieldMapping.setNullValue(Boolean.FALSE);
        d.addMapping(directToFieldMapping);
        
        /**
         * gmdSupported
         */
         directToFieldMapping = new DirectToFieldMapping();
         directToFieldMapping.setAttributeName("_gmdSupported");
         directToFieldMapping.setFieldName("GMD_SUPPORTED");
         // As with the other flags, a NULL GMD_SUPPORTED becomes false rather than null.
         directToFieldMapping.setConverter(getXToBooleanConverter());

         directToFieldMapping.setNullValue(Boolean.FALSE);
         d.addMapping(directToFieldMapping);

        /**
         * isForDefaultIdentification
         */
         directToFieldMapping = new DirectToFieldMapping();
         directToFieldMapping.setAttributeName("_isForDefaultIdentification");
         directToFieldMapping.setFieldName("DEFAULT_IDENTIFICATION_FLAG");
         // This is the last flag mapped; it follows the same converter and false-for-NULL rule
         // before the descriptor is returned.
         directToFieldMapping.setConverter(getXToBooleanConverter());
         directToFieldMapping.setNullValue(Boolean.FALSE);
         d.addMapping(directToFieldMapping); 
		/**
		 *return of descriptor 
		 */		
		return(d);		
	}
	
	
	
	
}
