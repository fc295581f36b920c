/*
 * Builds the EclipseLink descriptor for ContractedBSGProperties, whose rows live in
 * CONTR_SERVICES_BSG and are identified by the four-column key CO_ID, SNCODE, PROFILE_ID and
 * BSG_ID. Besides plain columns, it links each row to a provisioning request, basic service group,
 * contract, contracted product element, profile, CUG properties and the latest parameter value
 * nodes. Key columns shared by several relationships are written through one mapping and read
 * through the others. It also registers a named query that rereads all rows of one contract and
 * service and refreshes cached instances with them.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNode;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractedBSGProperties;
import com.welroro.Contract.bscs_core.ContractedCUGBSGProperties;
import com.welroro.Contract.bscs_core.ContractedProductElement;
import com.welroro.Product.bscs_core.BasicServiceGroup;
import com.welroro.TaskManagement.bscs_core.ProvisioningRequest;
import com.welroro.Topology.bscs_core.Profile;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;
import org.eclipse.persistence.queries.ReadAllQuery;

public class PContractedBSGProperties extends PersistenceDefinitionBase {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/persistence/PContractedBSGProperties.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Name under which the read-all query at the end of descriptor() is registered. That query
	 * takes CO_ID and then SNCODE as arguments, in that order.
	 */
	public static final String REFRESH_BSG_PROPS = "readBSGProps";

	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor d = createRelationalDescriptorWithLock("CONTR_SERVICES_BSG", ContractedBSGProperties.class);

		d.addPrimaryKeyFieldName("CO_ID");
		d.addPrimaryKeyFieldName("SNCODE");
		d.addPrimaryKeyFieldName("PROFILE_ID");
		// Object identity and the cache use these four columns. _id, filled from BSG_SEQNO below,
		// is a plain attribute and does not identify the object.
		d.addPrimaryKeyFieldName("BSG_ID");

		DirectToFieldMapping directToFieldMapping;

		/**
		 * mappings for direct to field properties of the this object
		 */
		/* BSG Seq No */
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_id");
		directToFieldMapping.setFieldName("BSG_SEQNO");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Long.TYPE));
		d.addMapping(directToFieldMapping);

		/* Preferred CUG */
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_preferredCUGIndex");
		directToFieldMapping.setFieldName("PREFERED_INDEX");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Long.TYPE));
		d.addMapping(directToFieldMapping);

		/* Pending Preferred CUG */
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_pendingPreferredCUGIndex");
		directToFieldMapping.setFieldName("PENDING_PREFERED_INDEX");
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Long.TYPE));
		d.addMapping(directToFieldMapping);

		/* sncode */
		directToFieldMapping = new DirectToFieldMapping();
		// Read-only because SNCODE is a key column written through the _contractedProductElement
		// foreign key below; this attribute only exposes its value.
		directToFieldMapping.setIsReadOnly(true);
		directToFieldMapping.setAttributeName("_productElementId");
		directToFieldMapping.setFieldName("SNCODE");
		d.addMapping(directToFieldMapping);

		/**
		 * mapping for ProvisioningRequest "BSG_REQUEST"
		 */
		OneToOneMapping oneToOneMapping;
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_task");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ProvisioningRequest.class));
		// BSG_REQUEST refers to the primary key of a ProvisioningRequest, and a NULL column leaves
		// _task empty.
		oneToOneMapping.setForeignKeyFieldName("BSG_REQUEST");
		d.addMapping(oneToOneMapping);

		/**
		 * mapping for BasicServiceGroup
		 */
		/* Basic Service Group */
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_basicServiceGroup");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(BasicServiceGroup.class));
		oneToOneMapping.setForeignKeyFieldName("BSG_ID");
		d.addMapping(oneToOneMapping);

		/* Contract */
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_contract");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Contract.class));
		oneToOneMapping.addForeignKeyFieldName("CO_ID", "CO_ID");
		// Read-only, since CO_ID is written through _contractedProductElement; this mapping only
		// resolves the Contract.
		oneToOneMapping.setIsReadOnly(true);
		d.addMapping(oneToOneMapping);

		/*
		 * BSGs have parameters for controlling the CUG allocation
		 */

		/* ParameterValue --> fetch the BSG parameter value id */
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_parameterValueId");
		directToFieldMapping.setFieldName("BSG_PRM_VALUE_ID");
		// This id also drives the custom selection of _parameterValueNodes, which reads it as
		// #BSG_PRM_VALUE_ID.
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Long.TYPE));
		d.addMapping(directToFieldMapping);

		OneToManyMapping oneToManyMapping;

		/* the latest parameter value nodes of the BSG parameter value */
		oneToManyMapping = new OneToManyMapping();
		oneToManyMapping.setAttributeName("_parameterValueNodes");
		oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(ParameterValueNode.class));
		// #BSG_PRM_VALUE_ID is taken from this row, and only nodes with COMPLEX_LEVEL 1 are
		// returned, one per PRM_NO, namely the one with the highest PRM_SEQNO. For example, if
		// PRM_NO 4 has rows with PRM_SEQNO 1, 2 and 3, only the row with 3 is loaded.
		oneToManyMapping.setSelectionSQLString(
				"SELECT p.* from PARAMETER_VALUE p where p.PRM_VALUE_ID=#BSG_PRM_VALUE_ID " + 
				" AND p.COMPLEX_LEVEL=1 " +
				" AND p.PRM_SEQNO=(SELECT MAX(p2.PRM_SEQNO) FROM PARAMETER_VALUE p2 WHERE p2.PRM_VALUE_ID=#BSG_PRM_VALUE_ID " + 
				" AND p2.COMPLEX_LEVEL=1 AND p2.PRM_NO=p.PRM_NO)");
		d.addMapping(oneToManyMapping);

		/* query key for the intra CUG parameter value id */
		d.addDirectQueryKey("PRM_VALUE_ID", "INTRA_CUG_PRM_VALUE_ID");

		/* contract product element */
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_contractedProductElement");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(ContractedProductElement.class));
		// Joins on all three columns, so the product element must share this row's contract,
		// service code and profile. This is the writable mapping for CO_ID, SNCODE and PROFILE_ID.
		oneToOneMapping.addForeignKeyFieldName("SNCODE", "SNCODE");
		oneToOneMapping.addForeignKeyFieldName("CO_ID", "CO_ID");
		oneToOneMapping.addForeignKeyFieldName("PROFILE_ID", "PROFILE_ID");
		d.addMapping(oneToOneMapping);

		/**
		 * mapping for ContractedCUGBSGProperties
		 */
		oneToManyMapping = new OneToManyMapping();
		oneToManyMapping.setAttributeName("_contractedCUGBSGProperties");
		oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(ContractedCUGBSGProperties.class));
		// CUG properties match on the full four-column key of this row. The mapping is read-only,
		// so the collection never writes those rows' keys.
		oneToManyMapping.addTargetForeignKeyFieldName("CO_ID", "CO_ID");
		oneToManyMapping.addTargetForeignKeyFieldName("SNCODE", "SNCODE");
		oneToManyMapping.addTargetForeignKeyFieldName("BSG_ID", "BSG_ID");
		oneToManyMapping.addTargetForeignKeyFieldName("PROFILE_ID", "PROFILE_ID");
		oneToManyMapping.readOnly();
		d.addMapping(oneToManyMapping);

		/* Profile ID */
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_profile");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(Profile.class));
		oneToOneMapping.setForeignKeyFieldName("PROFILE_ID");
		// Read-only, since PROFILE_ID is already written via _contractedProductElement.
		oneToOneMapping.readOnly();
		d.addMapping(oneToOneMapping);

		/**
		 * ---------QUERIES-----------------
		 */
		/* default query for reading all BSGs of a service */
		ReadAllQuery vQuery = new ReadAllQuery();
		vQuery.setReferenceClass(AbstractDomainObject.lookupClass(ContractedBSGProperties.class));
		vQuery.setSQLString(
				"SELECT * FROM CONTR_SERVICES_BSG BSG WHERE BSG.CO_ID = #CO_ID AND BSG.SNCODE = #SNCODE");
		vQuery.addArgument("CO_ID");
		vQuery.addArgument("SNCODE");
		/* cached objects are refreshed with the query result */
		vQuery.refreshIdentityMapResult();
		// Registered on the descriptor's query manager under REFRESH_BSG_PROPS so that it can be
		// executed by name with CO_ID and SNCODE.
		d.getDescriptorQueryManager().addQuery(REFRESH_BSG_PROPS, vQuery);

		/**
		 * return of descriptor
		 */
		return (d);
	}
}
