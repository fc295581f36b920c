/*
 * Configures persistence for CPEStatusHistory, mapping PR_SERV_STATUS_HIST rows with PROFILE_ID as
 * an added primary-key field and converting the STATUS character code to the class's integer state
 * constants. It also registers two named read-all queries on the descriptor. Both take a CO_ID
 * argument and refresh cached objects from the database: one returns a contract's current status
 * rows and the other its whole history. Callers run them by the names in
 * REFRESH_CPE_STATUS_HISTORY and REFRESH_WHOLE_CPE_STATUS_HISTORY.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.Contract.bscs_core.CPEStatusHistory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.converters.ObjectTypeConverter;
import org.eclipse.persistence.queries.ReadAllQuery;

public class PCPEStatusHistory extends PHistory {
	public static final String WHAT_ID =
		"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/persistence/PCPEStatusHistory.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public static final String REFRESH_CPE_STATUS_HISTORY = "readCurrentCPEStatusHistory";
	public static final String REFRESH_WHOLE_CPE_STATUS_HISTORY = "readWholeCPEStatusHistory";

	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor descriptor = new RelationalDescriptor();
		descriptor.setJavaClass(AbstractDomainObject.lookupClass(CPEStatusHistory.class));

		applyCommonMappings(descriptor);

		// Set the primary key
		descriptor.setTableName("PR_SERV_STATUS_HIST");

		// addPrimaryKeyFieldName appends to the key fields rather than replacing them, so
		// PROFILE_ID extends any key fields already set by the common mappings.
		descriptor.addPrimaryKeyFieldName("PROFILE_ID");

		// Mappings
		descriptor.addDirectMapping("_profileId", "PROFILE_ID");

		DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_entryDate");
        directToFieldMapping.setFieldName("ENTRY_DATE");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(java.sql.Timestamp.class));
        descriptor.addMapping(directToFieldMapping);
        
		directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_validFromDate");
        directToFieldMapping.setFieldName("VALID_FROM_DATE");
        directToFieldMapping.setNullValue(NullConversion.getNullObject(java.sql.Timestamp.class));
        descriptor.addMapping(directToFieldMapping);
        
		descriptor.addDirectMapping("_reason", "REASON");

		directToFieldMapping = new DirectToFieldMapping();
		// Map each state constant to its character code in STATUS
        directToFieldMapping.setAttributeName("_status");
        directToFieldMapping.setFieldName("STATUS");
		ObjectTypeConverter lConverter= new ObjectTypeConverter();
		int[] states = CPEStatusHistory.getAllStates();
		for(int i=0; i < states.length;i++) {
			// Each state s is stored as the one-character string from stateToChar(s) and read back
			// as s, so the table holds only the states returned by getAllStates().
			lConverter.addConversionValue(String.valueOf(CPEStatusHistory.stateToChar(states[i])), states[i]);
		}
		directToFieldMapping.setConverter(lConverter);
        descriptor.addMapping(directToFieldMapping);
        
		directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_userReason");
        directToFieldMapping.setFieldName("USER_REASON");
        // A NULL USER_REASON is read as the value NullConversion gives for long, and that value is
        // written back as NULL.
        directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
        descriptor.addMapping(directToFieldMapping);
        
		
        ReadAllQuery vQuery = 
        	new ReadAllQuery();
        vQuery.setReferenceClass(AbstractDomainObject.lookupClass(CPEStatusHistory.class));
        // Returns every row of the contract that has no VALID_FROM_DATE. For each SNCODE and
        // PROFILE_ID pair it also returns the dated row with the highest histno. For example, with
        // dated histno 1, 2 and 3 and an undated histno 4 for one service profile, rows 3 and 4
        // come back.
        vQuery.setSQLString("select p.* from pr_serv_status_hist p "+
        		"where p.co_id=#CO_ID AND (p.valid_from_date is null "+
			        		"or (p.valid_from_date is not null "+
			        		"and p.histno=(select max(p2.histno) from pr_serv_status_hist p2 "+
			        					  "where p.co_id=p2.co_id and p.sncode=p2.sncode "+
			        					  "and p2.profile_id=p.profile_id "+
			        					  "and p2.valid_from_date is not null ) "+
			        					  "))");
		vQuery.addArgument("CO_ID");
        // Refreshing overwrites objects already in the identity cache with the fetched column
        // values instead of returning the cached copies unchanged.
        vQuery.refreshIdentityMapResult();
        descriptor.getDescriptorQueryManager().addQuery(REFRESH_CPE_STATUS_HISTORY, vQuery);	
		
        vQuery = new ReadAllQuery();
        vQuery.setReferenceClass(AbstractDomainObject.lookupClass(CPEStatusHistory.class));
        vQuery.setSQLString("select p.* from pr_serv_status_hist p "+
								"where p.co_id=#CO_ID");
        vQuery.addArgument("CO_ID");
        vQuery.refreshIdentityMapResult();
    	descriptor.getDescriptorQueryManager().addQuery(REFRESH_WHOLE_CPE_STATUS_HISTORY, vQuery);	        
		
        
		return descriptor;
	}
}
