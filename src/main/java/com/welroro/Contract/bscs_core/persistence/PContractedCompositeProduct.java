/*
 * Builds the EclipseLink descriptor for ContractedCompositeProduct as an aggregate, so its fields
 * live in the owning contract row rather than in a table of their own. descriptor() maps plain
 * columns, an embedded DirectorySettings, references through foreign-key columns and child
 * collections matched on the owner's CO_ID. The PROFILE_SERVICE rows are split by DELETE_FLAG into
 * active and deleted collections. MPUFFTAB rows are split by B_NUMBER_CAT into one list and one
 * single object. Each call returns a new descriptor, so the result holds no state shared between
 * calls.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.Party;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractInterOperatorTariffHistory;
import com.welroro.Contract.bscs_core.ContractedCompositeProduct;
import com.welroro.Contract.bscs_core.ContractedCompositeProductHistory;
import com.welroro.Contract.bscs_core.ContractedInvoiceAgency;
import com.welroro.Contract.bscs_core.ContractedProductElement;
import com.welroro.Contract.bscs_core.ContractedResourcesProperties;
import com.welroro.Contract.bscs_core.DirectorySettings;
import com.welroro.Contract.bscs_core.FUCarryOverHistory;
import com.welroro.Contract.bscs_core.FafElement;
import com.welroro.Contract.bscs_core.IndividualMicroCells;
import com.welroro.Contract.bscs_core.TemplateContractedResourcesProperties;
import com.welroro.Contract.bscs_core.TemplateContractedServiceProperties;
import com.welroro.Product.bscs_core.CompositeProductHandle;
import com.welroro.TaskManagement.bscs_core.ProvisioningRequest;
import com.welroro.Topology.bscs_core.Network;
import com.welroro.Topology.bscs_core.Technology;
import com.welroro.Topology.bscs_core.TechnologyFlavour;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.mappings.AggregateObjectMapping;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.ManyToManyMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;
import org.eclipse.persistence.queries.ReadAllQuery;
import org.eclipse.persistence.queries.ReadObjectQuery;
import org.eclipse.persistence.queries.ReadQuery;

@SuppressWarnings({"unused"})
public class PContractedCompositeProduct extends PersistenceDefinitionBase {
    public final static String WHAT_ID = 
	"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/persistence/PContractedCompositeProduct.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


    // Returns a newly built descriptor on each call. Mapping objects are created, configured and
    // then added one by one, so a mapping's settings must be complete before its addMapping call.
    public static RelationalDescriptor descriptor() throws ComponentException {
	RelationalDescriptor Descriptor = new RelationalDescriptor();
	Descriptor.setJavaClass(AbstractDomainObject.lookupClass(ContractedCompositeProduct.class));
	// As an aggregate, this descriptor sets no table name and no primary key. Its columns are
	// resolved against the owning descriptor's table, and the CO_ID parameters used below take
	// their value from that owner row.
	Descriptor.descriptorIsAggregate();
	Descriptor = applyDefaultDescriptorOptions(Descriptor);

	DirectToFieldMapping Mapping;

	Mapping = new DirectToFieldMapping();
	Mapping.setAttributeName("_equipmentType");
	Mapping.setFieldName("CO_EQU_TYPE");
	// When the column is null, the attribute receives the object that NullConversion gives for the
	// type, here String. That same object is written back as a database null, so the domain code
	// never sees a Java null for these fields.
	Mapping.setNullValue(NullConversion.getNullObject(String.class));
	Descriptor.addMapping(Mapping);
        
	Mapping = new DirectToFieldMapping();
	Mapping.setAttributeName("_equipmentStatus");
	Mapping.setFieldName("CO_ASS_EQU");
	Mapping.setNullValue(NullConversion.getNullObject(String.class));
	Descriptor.addMapping(Mapping);
        
	Mapping = new DirectToFieldMapping();
	Mapping.setAttributeName("_installationDate");
	Mapping.setFieldName("CO_INSTALLED");
	Mapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
	Descriptor.addMapping(Mapping);
        
	Mapping = new DirectToFieldMapping();
	Mapping.setAttributeName("_validFromDateOfPricingScheme");
	Mapping.setFieldName("TMCODE_DATE");
	Mapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
	Descriptor.addMapping(Mapping);
        
	Mapping = new DirectToFieldMapping();
	Mapping.setAttributeName("_alternativePricingScheme");
	Mapping.setFieldName("ARPCODE");
	// ARPCODE, EXT_PRODUCT_ID and SDP_ID map to primitive long, so they need a substitute null
	// object; a null column could not be stored in a long field.
	Mapping.setNullValue(NullConversion.getNullObject(long.class));
	Descriptor.addMapping(Mapping);

	AggregateObjectMapping aggregateObjectMapping = new AggregateObjectMapping();
	aggregateObjectMapping.setAttributeName("_directorySettings");
	aggregateObjectMapping.setReferenceClass(AbstractDomainObject.lookupClass(DirectorySettings.class));
	// dontAllowNull makes the owner always get a DirectorySettings instance, even when every one
	// of its columns in the row is null.
	aggregateObjectMapping.dontAllowNull();
	Descriptor.addMapping(aggregateObjectMapping);

	OneToOneMapping oneToOneMapping = new OneToOneMapping();
	oneToOneMapping.setAttributeName("_compositeProduct");
	oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(CompositeProductHandle.class));
	oneToOneMapping.setForeignKeyFieldName("TMCODE");
	Descriptor.addMapping(oneToOneMapping);

	// Uses the same target class as _compositeProduct but reads the PENDING_TMCODE column, so the
	// current and the pending composite product are held side by side.
	oneToOneMapping = new OneToOneMapping();
	oneToOneMapping.setAttributeName("_pendingCompositeProduct");
	oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(CompositeProductHandle.class));
	oneToOneMapping.setForeignKeyFieldName("PENDING_TMCODE");
	Descriptor.addMapping(oneToOneMapping);

	oneToOneMapping = new OneToOneMapping();
	oneToOneMapping.setAttributeName("_network");
	oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Network.class));
	oneToOneMapping.setForeignKeyFieldName("PLCODE");
	Descriptor.addMapping(oneToOneMapping);
        
	oneToOneMapping = new OneToOneMapping();
	oneToOneMapping.setAttributeName("_technology");
	oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Technology.class));
	oneToOneMapping.setForeignKeyFieldName("SCCODE");
	Descriptor.addMapping(oneToOneMapping);
        
	oneToOneMapping = new OneToOneMapping();
	oneToOneMapping.setAttributeName("_technologyFlavour");
	oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(TechnologyFlavour.class));
	oneToOneMapping.setForeignKeyFieldName("SUBM_ID");
	Descriptor.addMapping(oneToOneMapping);

	oneToOneMapping = new OneToOneMapping();
	oneToOneMapping.setAttributeName("_task");
	oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ProvisioningRequest.class));
	oneToOneMapping.setForeignKeyFieldName("CO_REQUEST");

	OneToManyMapping oneToManyMapping = new OneToManyMapping();
	oneToManyMapping.setAttributeName("_contractedProductElements");
	oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(ContractedProductElement.class));
	oneToManyMapping.setTargetForeignKeyFieldName("CO_ID");
	// Active product elements: those without a delete flag
	ExpressionBuilder builder = new ExpressionBuilder().getBuilder();
	// The PROFILE_SERVICE.CO_ID parameter is bound to the owner's CO_ID when the collection is
	// read. Testing DELETE_FLAG for null here and for not-null in the deleted mapping splits the
	// same child rows into two sets that never overlap.
	Expression selectionCriteria = builder.getField("PROFILE_SERVICE.DELETE_FLAG").isNull().
    and(builder.getField("PROFILE_SERVICE.CO_ID").equal(builder.getParameter("CO_ID")));

	// refreshIdentityMapResult makes each read of this collection overwrite already cached
	// ContractedProductElement instances with the current row values, so stale cached elements are
	// not returned.
	ReadQuery readAllQuery = oneToManyMapping.getSelectionQuery(); 
 	((ReadAllQuery)readAllQuery).refreshIdentityMapResult(); 
	((ReadAllQuery)readAllQuery).setCascadePolicy(4); 
	
	// The expression sets which rows are read into this collection. Without it, the mapping would
	// load every PROFILE_SERVICE row with this CO_ID, including deleted ones.
	oneToManyMapping.setSelectionCriteria(selectionCriteria);
	// With cascade refresh, refreshing the owning object also refreshes this collection.
	oneToManyMapping.setCascadeRefresh(true);
	Descriptor.addMapping(oneToManyMapping);

	oneToManyMapping = new OneToManyMapping();
	oneToManyMapping.setAttributeName("_deletedContractedProductElements");
	oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(ContractedProductElement.class));
	oneToManyMapping.setTargetForeignKeyFieldName("CO_ID");
	// Deleted product elements: those with a delete flag set
	selectionCriteria = builder.getField("PROFILE_SERVICE.DELETE_FLAG").notNull().
    and(builder.getField("PROFILE_SERVICE.CO_ID").equal(builder.getParameter("CO_ID")));
	// Set up like the active collection, but with a different cascade policy value on its
	// selection query.
	readAllQuery = oneToManyMapping.getSelectionQuery();
	((ReadAllQuery)readAllQuery).refreshIdentityMapResult(); 
	((ReadAllQuery)readAllQuery).setCascadePolicy(6); 
	oneToManyMapping.setSelectionCriteria(selectionCriteria);
	
	
	oneToManyMapping.setCascadeRefresh(true);
	Descriptor.addMapping(oneToManyMapping);

	oneToManyMapping = new OneToManyMapping();
	oneToManyMapping.setAttributeName("_contractedResourcesProperties");
	oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(ContractedResourcesProperties.class));
	oneToManyMapping.setTargetForeignKeyFieldName("CO_ID");
	// Sorting by _runningNumber ascending gives callers the resource properties in running-number
	// order.
	oneToManyMapping.addAscendingOrdering("_runningNumber");
	readAllQuery = oneToManyMapping.getSelectionQuery();
	((ReadAllQuery)readAllQuery).refreshIdentityMapResult();
	Descriptor.addMapping(oneToManyMapping);

	oneToManyMapping = new OneToManyMapping();
	oneToManyMapping.setAttributeName("_interOperatorTariffHistory");
	oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(ContractInterOperatorTariffHistory.class));
	oneToManyMapping.setTargetForeignKeyFieldName("CO_ID");
	// The inter-operator tariff history is sorted by _id ascending, so the entry with the lowest
	// id comes first.
	oneToManyMapping.addAscendingOrdering("_id");
	readAllQuery = oneToManyMapping.getSelectionQuery();
	((ReadAllQuery)readAllQuery).refreshIdentityMapResult();
	Descriptor.addMapping(oneToManyMapping);
        
	oneToManyMapping = new OneToManyMapping();
	oneToManyMapping.setAttributeName("_invoiceAgencyHistory");
	oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(ContractedInvoiceAgency.class));
	oneToManyMapping.setTargetForeignKeyFieldName("CO_ID");
	// Sorting by _validFromDate ascending puts the earliest valid-from date first.
	oneToManyMapping.addAscendingOrdering("_validFromDate");
	readAllQuery = oneToManyMapping.getSelectionQuery();
	((ReadAllQuery)readAllQuery).refreshIdentityMapResult();
	Descriptor.addMapping(oneToManyMapping);
        
	ManyToManyMapping manyToManyMapping = new ManyToManyMapping();
	manyToManyMapping.setAttributeName("_installationContacts");
	manyToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(Party.class));
	// Contacts are linked through the CONTRACT_CONTACT relation table rather than a column on
	// either side.
	manyToManyMapping.setRelationTableName("CONTRACT_CONTACT");

	// This relation column points back to the owning row's CO_ID.
	manyToManyMapping.addSourceRelationKeyFieldName("CONTRACT_CONTACT.CO_ID", "CO_ID");

	// A Party is matched through two columns together, CUSTOMER_ID and CCSEQ, so both target keys
	// are needed.
	manyToManyMapping.addTargetRelationKeyFieldName("CONTRACT_CONTACT.CUSTOMER_ID", "CUSTOMER_ID");
	manyToManyMapping.addTargetRelationKeyFieldName("CONTRACT_CONTACT.CCSEQ", "CCSEQ");
	// Replaces the generated delete for a link row. The #CO_ID and #CCSEQ placeholders are bound
	// from the link's values.
	manyToManyMapping.setDeleteSQLString("DELETE FROM CONTRACT_CONTACT WHERE CO_ID=#CO_ID AND CCSEQ=#CCSEQ");
	Descriptor.addMapping(manyToManyMapping);
         
        oneToManyMapping = new OneToManyMapping();
	oneToManyMapping.setAttributeName("_IMCs");
	oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(IndividualMicroCells.class));
	// Custom SQL replaces the foreign-key read. #CO_ID takes the owner's CO_ID, and only MPUFFTAB
	// rows with B_NUMBER_CAT 3 go into this list.
	oneToManyMapping.setSelectionSQLString("SELECT p.* from MPUFFTAB p where p.CO_ID=#CO_ID AND p.B_NUMBER_CAT=3");
	readAllQuery = oneToManyMapping.getSelectionQuery();
	((ReadAllQuery)readAllQuery).refreshIdentityMapResult();
	Descriptor.addMapping(oneToManyMapping);
        
        oneToOneMapping = new OneToOneMapping();
        oneToOneMapping.setAttributeName("_contractIMC");
	oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(IndividualMicroCells.class));
	// Reads the same MPUFFTAB table as _IMCs, but only rows with B_NUMBER_CAT 2. Because the two
	// filters differ, one row never appears in both attributes.
	oneToOneMapping.setSelectionSQLString("SELECT p.* from MPUFFTAB p where p.CO_ID=#CO_ID AND p.B_NUMBER_CAT=2");
	// The cast holds because a one-to-one mapping's selection query reads a single object, not a
	// collection.
	ReadObjectQuery readOneQuery = (ReadObjectQuery)oneToOneMapping.getSelectionQuery();
        readOneQuery.refreshIdentityMapResult();
	Descriptor.addMapping(oneToOneMapping);
        
	oneToManyMapping = new OneToManyMapping();
	oneToManyMapping.setAttributeName("_fUCarryOverHistory");
	oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(FUCarryOverHistory.class));
	oneToManyMapping.setTargetForeignKeyFieldName("CO_ID");
	// Carry-over history is sorted by _seqNo ascending.
	oneToManyMapping.addAscendingOrdering("_seqNo");
	Descriptor.addMapping(oneToManyMapping);

	// Query keys let queries filter on the raw PLCODE, SCCODE and TMCODE columns, which also back
	// the network, technology and composite product references, without joining to the target
	// objects.
	Descriptor.addDirectQueryKey("network_id", "PLCODE");
	Descriptor.addDirectQueryKey("technology_id", "SCCODE");
	Descriptor.addDirectQueryKey("pricingscheme_id", "TMCODE");

	// Four Contract references follow in two pairs. Each current carrier column has a PENDING_
	// twin for the requested carrier.
	oneToOneMapping = new OneToOneMapping();
	oneToOneMapping.setAttributeName("_preferredLongDistanceCarrier");
	oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Contract.class));
	oneToOneMapping.setForeignKeyFieldName("CONTRACT_ID_LDC");
	Descriptor.addMapping(oneToOneMapping);

	oneToOneMapping = new OneToOneMapping();
	oneToOneMapping.setAttributeName("_requestedPreferredLongDistanceCarrier");
	oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Contract.class));
	oneToOneMapping.setForeignKeyFieldName("PENDING_CONTRACT_ID_LDC");
	Descriptor.addMapping(oneToOneMapping);

	oneToOneMapping = new OneToOneMapping();
	oneToOneMapping.setAttributeName("_localExchangeCarrier");
	oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Contract.class));
	oneToOneMapping.setForeignKeyFieldName("CONTRACT_ID_LEC");
	Descriptor.addMapping(oneToOneMapping);

	oneToOneMapping = new OneToOneMapping();
	oneToOneMapping.setAttributeName("_requestedLocalExchangeCarrier");
	oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Contract.class));
	oneToOneMapping.setForeignKeyFieldName("PENDING_CONTRACT_ID_LEC");
	Descriptor.addMapping(oneToOneMapping);
	
	oneToManyMapping = new OneToManyMapping();
	oneToManyMapping.setAttributeName("_history");
	oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(ContractedCompositeProductHistory.class));
	oneToManyMapping.setTargetForeignKeyFieldName("CO_ID");
	// Descending _id, which the history descriptor maps to SEQNO, puts the newest history record
	// first.
	oneToManyMapping.addDescendingOrdering("_id");
	Descriptor.addMapping(oneToManyMapping); 
    
	Mapping = new DirectToFieldMapping();
	Mapping.setAttributeName("_externalProductId");
	Mapping.setFieldName("EXT_PRODUCT_ID");
	Mapping.setNullValue(NullConversion.getNullObject(long.class));
	Descriptor.addMapping(Mapping);
        
	oneToOneMapping = new OneToOneMapping(); 
	oneToOneMapping.setAttributeName("_contractTemplateResProp");
	oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(TemplateContractedResourcesProperties.class));
	// A target foreign key means the referenced TemplateContractedResourcesProperties row carries
	// CO_ID; this row holds no column pointing to it.
	oneToOneMapping.setTargetForeignKeyFieldName("CO_ID");
    Descriptor.addMapping(oneToOneMapping);
    
    oneToManyMapping = new OneToManyMapping();
	oneToManyMapping.setAttributeName("_contractedServiceProperties");
	oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(TemplateContractedServiceProperties.class));
	oneToManyMapping.setTargetForeignKeyFieldName("CO_ID");
	// Template service properties and FAF elements are matched on CO_ID without any ordering, so
	// their order is whatever the database returns.
	readAllQuery = oneToManyMapping.getSelectionQuery(); 
	((ReadAllQuery)readAllQuery).refreshIdentityMapResult(); 
	Descriptor.addMapping(oneToManyMapping);
	
	Mapping = new DirectToFieldMapping();
	Mapping.setAttributeName("_sdpId");
	Mapping.setFieldName("SDP_ID");
	Mapping.setNullValue(NullConversion.getNullObject(long.class));
	Descriptor.addMapping(Mapping);

    	oneToManyMapping = new OneToManyMapping();
	oneToManyMapping.setAttributeName("_fafElements");
	oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(FafElement.class));
	oneToManyMapping.setTargetForeignKeyFieldName("CO_ID");
	readAllQuery = oneToManyMapping.getSelectionQuery(); 
	((ReadAllQuery)readAllQuery).refreshIdentityMapResult(); 
	Descriptor.addMapping(oneToManyMapping);
	
	return Descriptor;
    }

}
