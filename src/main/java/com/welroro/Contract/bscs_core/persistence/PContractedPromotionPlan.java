/*
 * Defines how ContractedPromotionPlan objects are stored in CONTRACT_PROMOTION_PLAN: one
 * descriptor keyed by CO_PRO_ID. Date and flag columns map directly to attributes. The promotion
 * plan, pending promotion plan, contract and provisioning request are kept as foreign keys. Each
 * mapping is a new object that is configured and then added, and the local variable is reused only
 * after addMapping. Current and pending values sit side by side (ACTIVE_FROM beside
 * PENDING_ACTIVE_FROM, PROMOTION_PLAN_ID beside PENDING_PROMOTION_PLAN_ID), so one row carries
 * both the active and the pending state.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractedPromotionPlan;
import com.welroro.Promotions.bscs_core.PromotionPlan;
import com.welroro.TaskManagement.bscs_core.ProvisioningRequest;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Date;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PContractedPromotionPlan extends PersistenceDefinitionBase
{
    /**
     * Class descriptor
     */
    public static RelationalDescriptor descriptor()
    {
        // The base helper receives the table name and the domain class, and the primary key is
        // added afterwards on the descriptor it returns.
        RelationalDescriptor d = createRelationalDescriptorWithLock(
            "CONTRACT_PROMOTION_PLAN",ContractedPromotionPlan.class);

		// CO_PRO_ID is PK
		d.addPrimaryKeyFieldName ( "CO_PRO_ID" );
		// The key column is also mapped to _id, so a read object carries its own key value;
		// without this mapping the attribute would not be filled from CO_PRO_ID.
		DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName ( "_id" );
		directToFieldMapping.setFieldName ( "CO_PRO_ID" );
		d.addMapping ( directToFieldMapping );

		// promotion plan is owned only 1 to 1 relation
		OneToOneMapping oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName ( "_promotionPlan" );
		oneToOneMapping.setReferenceClass (	AbstractDomainObject.lookupClass ( PromotionPlan.class ) );
		// The one-argument setForeignKeyFieldName joins PROMOTION_PLAN_ID to the primary key of
		// the PromotionPlan descriptor, which therefore has to be a single column.
		oneToOneMapping.setForeignKeyFieldName ( "PROMOTION_PLAN_ID" );
		d.addMapping ( oneToOneMapping );

		// contract is owned only 1 to 1 relation
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName ( "_contract" );
		oneToOneMapping.setReferenceClass ( AbstractDomainObject.lookupClass ( Contract.class ) );
		oneToOneMapping.setForeignKeyFieldName ( "CO_ID" );
		d.addMapping ( oneToOneMapping );
		
		// _activeFromDate is owned attribute
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName ( "_activeFromDate" );
		directToFieldMapping.setFieldName ( "ACTIVE_FROM" );
		// A NULL ACTIVE_FROM is read as the Date null object from NullConversion, and an attribute
		// equal to that object is written back as NULL. The other date columns below follow the
		// same rule.
		directToFieldMapping.setNullValue( NullConversion.getNullObject ( Date.class ) );
		d.addMapping ( directToFieldMapping );		

		// _activeUntilDate is owned attribute
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName ( "_activeUntilDate" );
		directToFieldMapping.setFieldName ( "ACTIVE_UNTIL" );
		directToFieldMapping.setNullValue( NullConversion.getNullObject ( Date.class ) );
		d.addMapping ( directToFieldMapping );	
		
		// _sdpProvisioned is owned attribute
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName ( "_sdpProvisioned" );
		directToFieldMapping.setFieldName ( "SDP_PROVISIONED" );
		// The base-class converter turns the SDP_PROVISIONED column value into a Boolean on read
		// and back on write. NULL is handled through the Boolean null object, as the dates are.
		directToFieldMapping.setConverter ( PersistenceDefinitionBase.getXToBooleanConverter() );
		directToFieldMapping.setNullValue( NullConversion.getNullObject ( Boolean.class ) );
		d.addMapping ( directToFieldMapping );
		
		// _pendingValidFromDate is owned attribute
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName ( "_pendingValidFromDate" );
		directToFieldMapping.setFieldName ( "PENDING_ACTIVE_FROM" );
		directToFieldMapping.setNullValue( NullConversion.getNullObject ( 
			Date.class ) );
		d.addMapping ( directToFieldMapping );	
		
		// _pendingValidToDate is owned attribute
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName ( "_pendingValidToDate" );
		directToFieldMapping.setFieldName ( "PENDING_ACTIVE_UNTIL" );
		directToFieldMapping.setNullValue( NullConversion.getNullObject ( 
			Date.class ) );
		d.addMapping ( directToFieldMapping );			

		// _isDeletedFlag is owned attribute
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName ( "_isDeletedFlag" );
		directToFieldMapping.setFieldName ( "DELETED_FLAG" );
		// Here the null value is set before the converter, the reverse of the SDP_PROVISIONED
		// mapping; the two setters are independent, so the order does not change the result.
		directToFieldMapping.setNullValue( NullConversion.getNullObject ( Boolean.class ) );
		directToFieldMapping.setConverter ( PersistenceDefinitionBase.getXToBooleanConverter() );
		d.addMapping ( directToFieldMapping );	
		
		// _isPendingDeletedFlag is owned attribute
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName ( "_isPendingDeletedFlag" );
		directToFieldMapping.setFieldName ( "PENDING_DELETED_FLAG" );
		directToFieldMapping.setNullValue( NullConversion.getNullObject
			( Boolean.class ) );
		directToFieldMapping.setConverter ( PersistenceDefinitionBase.
			getXToBooleanConverter() );
		d.addMapping ( directToFieldMapping );
		
		// _pendingPromotionPlan is associated only 1 to 1 relation
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName ( "_pendingPromotionPlan" );
		oneToOneMapping.setReferenceClass (
			AbstractDomainObject.lookupClass ( PromotionPlan.class ) );
		// The pending plan uses the same reference class as _promotionPlan but its own column, so
		// one row can refer to two different plans at once.
		oneToOneMapping.setForeignKeyFieldName( "PENDING_PROMOTION_PLAN_ID" );
		d.addMapping ( oneToOneMapping );
		
		// _request is associated only 1 to 1 relation
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName ( "_request" );
		oneToOneMapping.setReferenceClass (
			AbstractDomainObject.lookupClass ( ProvisioningRequest.class ) );
		// Only the REQUEST_ID foreign key is stored in this table; the ProvisioningRequest itself
		// is loaded through its own descriptor.
		oneToOneMapping.setForeignKeyFieldName( "REQUEST_ID" );
		d.addMapping ( oneToOneMapping );

		return d;
    }
}
