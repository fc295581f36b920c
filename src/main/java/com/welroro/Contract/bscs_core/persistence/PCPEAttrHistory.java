/*
 * Builds the descriptor for service attribute history objects stored in PR_SERV_ATTRIB_HIST, with
 * optimistic locking on REC_VERSION, links to a prepaid time package and a provisioning request,
 * and two named read-all queries keyed by contract. Both queries refresh the identity map with the
 * rows they read, which matters because the full identity map would otherwise hand back cached
 * objects with their old attribute values.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.Contract.bscs_core.CPEAttrHistory;
import com.welroro.Product.bscs_core.PrepaidTimePackage;
import com.welroro.TaskManagement.bscs_core.ProvisioningRequest;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;
import org.eclipse.persistence.queries.ReadAllQuery;

public class PCPEAttrHistory extends PHistory
{

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/persistence/PCPEAttrHistory.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    /**
     * Query names under which the descriptor registers the current-rows and all-rows history
     * reads.
     */
    public static final String REFRESH_WHOLE_CPE_ATTR_HISTORY = "readWholeCPEAttribHistory";
    public static final String REFRESH_CPE_ATTR_HISTORY = "readCurrentCPEAttribHistory";

    /**
     * Read descriptor.
     * 
     * @exception ComponentException
     *                if a domain class could not be looked up.
     * 
     * @return the descriptor.
     */
    public static RelationalDescriptor descriptor() throws ComponentException
    {
        // Initialize the descriptor.
        RelationalDescriptor descriptor = new RelationalDescriptor();
        // Set the java class.
        descriptor.setJavaClass(AbstractDomainObject.lookupClass(CPEAttrHistory.class));
        // Apply some default options.
        descriptor = applyDefaultDescriptorOptions(descriptor);
        // Always use full identity map for domain objects!
        descriptor.useFullIdentityMap();
        // Version locking field.
        descriptor.useVersionLocking("REC_VERSION", false);
        // Passing false keeps the version value in the object, so REC_VERSION is also mapped to
        // _recordVersion, where it is read and compared on update.
        descriptor.addDirectMapping("_recordVersion", "REC_VERSION");
        // Set the table.
        descriptor.setTableName("PR_SERV_ATTRIB_HIST");

        // Set primary key.
        descriptor.setPrimaryKeyFieldName("SERVICE_ATTRIB_HISTNO");
        // With the single-column key set above, each SERVICE_ATTRIB_HISTNO is one object in the
        // identity map; CO_ID, SNCODE and PROFILE_ID are plain attributes.
        descriptor.addDirectMapping("_contractId", "CO_ID");
        descriptor.addDirectMapping("_snCode", "SNCODE");
        descriptor.addDirectMapping("_histNo", "SERVICE_ATTRIB_HISTNO");
        descriptor.addDirectMapping("_profileId", "PROFILE_ID");

        DirectToFieldMapping directToFieldMapping = new org.eclipse.persistence.mappings.DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_entryDate");
        directToFieldMapping.setFieldName("ENTRY_DATE");
        directToFieldMapping.setNullValue(NullConversion.TIMESTAMP_NULL_VALUE);
        descriptor.addMapping(directToFieldMapping);

        directToFieldMapping = new org.eclipse.persistence.mappings.DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_validFromDate");
        directToFieldMapping.setFieldName("VALID_FROM");
        directToFieldMapping.setNullValue(NullConversion.TIMESTAMP_NULL_VALUE);
        descriptor.addMapping(directToFieldMapping);

        directToFieldMapping = new org.eclipse.persistence.mappings.DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_prepaidFlag");
        directToFieldMapping.setFieldName("PREPAID_FLAG");
        // The inherited converter turns the PREPAID_FLAG value into a Boolean, and a NULL column
        // reads as false.
        directToFieldMapping.setConverter(getXToBooleanConverter());
        directToFieldMapping.setNullValue(Boolean.FALSE);
        descriptor.addMapping(directToFieldMapping);

        directToFieldMapping = new org.eclipse.persistence.mappings.DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_typeOfControl");
        directToFieldMapping.setFieldName("TYPE_OF_CONTROL");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(Integer.class));
        descriptor.addMapping(directToFieldMapping);

        // One to one mapping to the prepaid time package.
        OneToOneMapping oneToOne = new org.eclipse.persistence.mappings.OneToOneMapping();
        oneToOne.setAttributeName("_prepaidTimePackage");
        oneToOne.setReferenceClass((Class<?>) AbstractDomainObject.lookupClass(PrepaidTimePackage.class));
        // Field names are qualified with their table: TWCODE in this history table matches TWCODE
        // in MPUTWTAB.
        oneToOne.addForeignKeyFieldName("PR_SERV_ATTRIB_HIST.TWCODE", "MPUTWTAB.TWCODE");
        descriptor.addMapping(oneToOne);

        // ProvisioningRequest
        org.eclipse.persistence.mappings.OneToOneMapping oneToOneMapping = new org.eclipse.persistence.mappings.OneToOneMapping();
        oneToOneMapping.setAttributeName("_provisioningRequest");
        oneToOneMapping.setReferenceClass((Class<?>) AbstractDomainObject.lookupClass(ProvisioningRequest.class));
        // With only a source field given, REQUEST_ID is matched against the provisioning request's
        // primary key.
        oneToOneMapping.setForeignKeyFieldName("REQUEST_ID");
        descriptor.addMapping(oneToOneMapping);

		ReadAllQuery vQuery;
		/**
		 *CPE attribute current record.
		 */
		vQuery = new ReadAllQuery();
		vQuery.setReferenceClass(AbstractDomainObject.lookupClass(CPEAttrHistory.class));
		// Returns, for one contract, every row with VALID_FROM NULL plus, per CO_ID, SNCODE and
		// PROFILE_ID, the row with the highest SERVICE_ATTRIB_HISTNO among those with VALID_FROM
		// set. For example, rows 3 (VALID_FROM NULL), 5 and 8 for the same service yield rows 3
		// and 8.
		String vSqlString ="select p.* from pr_serv_attrib_hist p where p.co_id=#CO_ID AND (p.valid_from is null or (p.valid_from is not null and p.service_attrib_histno=(select max(p2.service_attrib_histno) "+
			"from pr_serv_attrib_hist p2 where p.co_id=p2.co_id and p.sncode=p2.sncode and p2.profile_id=p.profile_id and p2.valid_from is not null ) ))";
		vQuery.setSQLString(vSqlString);
		vQuery.addArgument("CO_ID");
		// Rows read here overwrite the cached objects' attributes, so a re-run shows current
		// database values.
		vQuery.refreshIdentityMapResult();
		descriptor.getDescriptorQueryManager().addQuery(REFRESH_CPE_ATTR_HISTORY, vQuery);

		/**
		 *All CPE attributes history.
		 */
		vQuery = new ReadAllQuery();
		vQuery.setReferenceClass(AbstractDomainObject.lookupClass(CPEAttrHistory.class));
		// Every history row of the contract, with no filter on validity or service.
		vSqlString ="select p.* from pr_serv_attrib_hist p where p.co_id=#CO_ID";
		vQuery.setSQLString(vSqlString);
		vQuery.addArgument("CO_ID");
		vQuery.refreshIdentityMapResult();
		descriptor.getDescriptorQueryManager().addQuery(REFRESH_WHOLE_CPE_ATTR_HISTORY, vQuery);		
        // Return the descriptor
        return descriptor;
    }
}
