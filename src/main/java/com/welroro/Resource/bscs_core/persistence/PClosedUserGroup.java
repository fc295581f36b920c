/*
 * Builds the EclipseLink descriptor that maps ClosedUserGroup onto CLOSED_USER_GROUP, keyed by
 * CUG_ID. Besides plain columns it links the group to its technology and dealer, loads its current
 * members as two collections from other tables, and embeds a CUGAgreement object built from
 * columns of the same row. Each member collection has its own selection criteria, so only members
 * without a deactivation date are loaded.
 */
package com.welroro.Resource.bscs_core.persistence;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.Contract.bscs_core.ContractedCUGProperties;
import com.welroro.Resource.bscs_core.CUGAgreement;
import com.welroro.Resource.bscs_core.CUGExternalMember;
import com.welroro.Resource.bscs_core.ClosedUserGroup;
import com.welroro.Topology.bscs_core.Technology;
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
import org.eclipse.persistence.mappings.OneToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 *
 * Persistence definition for class ClosedUserGroup
 *
 */
public class PClosedUserGroup extends PersistenceDefinitionBase 
{
	static final public String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/persistence/PClosedUserGroup.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

   /**
	* Returns a <code>RelationalDescriptor</code>.
	*
	* @return descriptor
	*/
	public static RelationalDescriptor descriptor() throws ComponentException
	{
		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(ClosedUserGroup.class));
		d.setTableName("CLOSED_USER_GROUP");
		d = applyDefaultDescriptorOptions(d);
		d.setPrimaryKeyFieldName("CUG_ID");

		d.addDirectMapping("_id", "CUG_ID");
		d.useFullIdentityMap();
		// Existence checks answer from the full identity map set on the previous line instead of
		// querying the table.
		d.getDescriptorQueryManager().checkCacheForDoesExist();
		d.useVersionLocking("REC_VERSION", false);
		d.addDirectMapping("_recVersion", "REC_VERSION");

		d.addDirectMapping("_code", "CUG_INTERLOCK_CODE");
		
		d.addDirectMapping("_state", "CUG_STATUS");
		
		d.addDirectMapping("_lastStateModificationDate", "STATUS_MOD_DATE");
		
		OneToOneMapping technology = new OneToOneMapping();
		technology.setAttributeName("_technology");
		technology.setReferenceClass(AbstractDomainObject.lookupClass(Technology.class));
		// With a single foreign key name and no target field, SCCODE is matched against the
		// primary key of the Technology descriptor.
		technology.setForeignKeyFieldName("SCCODE");
		d.addMapping(technology);
		
		OneToOneMapping dealer = new OneToOneMapping();
		dealer.setAttributeName("_dealer");
		dealer.setReferenceClass(AbstractDomainObject.lookupClass(OrgNode.class));
		dealer.addForeignKeyFieldName("DEALER_ID", "CUSTOMER_ID");
		d.addMapping(dealer);
        // The query key lets queries compare the DEALER_ID column directly, without going through
        // the _dealer relationship to OrgNode.
        d.addDirectQueryKey("DEALER_ID", "DEALER_ID");
		
		DirectToFieldMapping assignmentDate = new DirectToFieldMapping();
		assignmentDate.setAttributeName("_dealerAssignmentDate");
		assignmentDate.setFieldName("CUG_ASSIGN_DATE");
		assignmentDate.setNullValue(NullConversion.getNullObject(Timestamp.class));
		d.addMapping(assignmentDate);

        // entryDate
        DirectToFieldMapping entryDate = new DirectToFieldMapping();
        entryDate.setAttributeName("_entryDate");
        entryDate.setFieldName("ENTRY_DATE");
        entryDate.setNullValue(NullConversion.getNullObject(Timestamp.class));
        d.addMapping(entryDate);
        
        // modificationDate
        DirectToFieldMapping modificationDate = new DirectToFieldMapping();
        modificationDate.setAttributeName("_modificationDate");
        modificationDate.setFieldName("MODIFY_DATE");
        modificationDate.setNullValue(NullConversion.getNullObject(Timestamp.class));
        d.addMapping(modificationDate);
        
        // lastModificationUserId
        DirectToFieldMapping lastModificationUserId = new DirectToFieldMapping();
        lastModificationUserId.setAttributeName("_lastModificationUserId");
        lastModificationUserId.setFieldName("MODIFY_USER");
        lastModificationUserId.setNullValue(NullConversion.getNullObject(String.class));
        d.addMapping(lastModificationUserId);

        // externalMembers
		OneToManyMapping externalMembers = new OneToManyMapping();
		externalMembers.setAttributeName("_externalMembers");
		externalMembers.setReferenceClass(AbstractDomainObject.lookupClass(CUGExternalMember.class));
		externalMembers.setTargetForeignKeyFieldName("CUG_ID");
		ExpressionBuilder builder = new ExpressionBuilder();
		// This criteria replaces the plain foreign key join: it keeps only CUG_DIRNUM rows whose
		// DEACTIVE_DATE is NULL and whose CUG_ID equals the owning group's CUG_ID, passed in as a
		// parameter from the group's row. A member given a deactivation date drops out of
		// _externalMembers the next time the collection is read.
		Expression expr = builder.getField("DEACTIVE_DATE").isNull().and(builder.getField("CUG_DIRNUM.CUG_ID").equal(builder.getParameter("CLOSED_USER_GROUP.CUG_ID")));
		externalMembers.setSelectionCriteria(expr);
		d.addMapping(externalMembers);


        // internalMembers
        OneToManyMapping internalMembers = new OneToManyMapping();
        internalMembers.setAttributeName("_internalMembers");
        internalMembers.setReferenceClass(AbstractDomainObject.lookupClass(ContractedCUGProperties.class));
        internalMembers.setTargetForeignKeyFieldName("CUG_ID");
        // Same filter for contracted members in CONTR_SERVICES_CUG, using CUG_DEACTIVE_DATE, and
        // built with the same builder as the external member criteria.
        expr = builder.getField("CUG_DEACTIVE_DATE").isNull().and(builder.getField("CONTR_SERVICES_CUG.CUG_ID").equal(builder.getParameter("CLOSED_USER_GROUP.CUG_ID")));
        internalMembers.setSelectionCriteria(expr);
        d.addMapping(internalMembers);
        
        
        // CUG agreement
		AggregateObjectMapping cugAgreement = new AggregateObjectMapping();
		cugAgreement.setAttributeName("_agreement");
		cugAgreement.setReferenceClass(AbstractDomainObject.lookupClass(CUGAgreement.class));
		// The agreement's fields are stored in CLOSED_USER_GROUP itself; dontAllowNull makes a
		// CUGAgreement be created even when all its columns are NULL, so _agreement is not null
		// after a read.
		cugAgreement.dontAllowNull();		
		d.addMapping(cugAgreement);

    return d;
  }
}
