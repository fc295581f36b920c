/*
 * Builds the EclipseLink descriptor that maps the CPEAttrHistoryNoNetProvisioning domain class
 * onto table PR_SERV_ATTRIB_HIST_NNP, keyed by SERVICE_ATTR_HIST_ID and guarded by optimistic
 * locking on REC_VERSION. The static descriptor() is the only entry point; it starts from the
 * shared default options of PersistenceDefinitionBase and then adds one field mapping per
 * persisted attribute.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.Contract.bscs_core.CPEAttrHistoryNoNetProvisioning;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

public class PCPEAttrHistoryNoNetProvisioning extends PersistenceDefinitionBase {
	public static final String WHAT_ID =
		"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/persistence/PCPEAttrHistoryNoNetProvisioning.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	public static RelationalDescriptor descriptor() throws ComponentException {
        RelationalDescriptor d = new RelationalDescriptor();
        d.setJavaClass(AbstractDomainObject.lookupClass(CPEAttrHistoryNoNetProvisioning.class));
        d = applyDefaultDescriptorOptions(d);

        // Set the primary key
        d.useFullIdentityMap();
        d.setTableName("PR_SERV_ATTRIB_HIST_NNP");
        d.setPrimaryKeyFieldName("SERVICE_ATTR_HIST_ID");
        // Passing false keeps the lock value in the object rather than in the cache, which is why
        // REC_VERSION is also mapped to _recordVersion below; without that mapping the version
        // field would have no attribute to hold it.
        d.useVersionLocking("REC_VERSION",false);
        
        // Mappings
        d.addDirectMapping("_recordVersion" , "REC_VERSION");
        d.addDirectMapping("_histNo", "SERVICE_ATTR_HIST_ID");
        d.addDirectMapping("_contractId", "CO_ID");
        d.addDirectMapping("_snCode", "SNCODE");
        d.addDirectMapping("_profileId", "PROFILE_ID");
        d.addMapping(createDirectToFieldMapping("_prepaidFlag", "PREPAID_FLAG", Boolean.class, getXToBooleanConverter()));
        DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_chargingSchedule");
        directToFieldMapping.setFieldName("CHARGING_SCHEDULE");
        d.addMapping(directToFieldMapping);
        
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_entryDate");
        directToFieldMapping.setFieldName("ENTRY_DATE");
        d.addMapping(directToFieldMapping);
        
        directToFieldMapping = new DirectToFieldMapping();
        directToFieldMapping.setAttributeName("_validFromDate");
        directToFieldMapping.setFieldName("VALID_FROM");
        // A NULL VALID_FROM is read into _validFromDate as NullConversion.DATE_NULL_VALUE, and an
        // attribute equal to that value is written back as NULL, unlike _entryDate and
        // _chargingSchedule, which have no null value set and so receive plain null.
        directToFieldMapping.setNullValue(NullConversion.DATE_NULL_VALUE);
        d.addMapping(directToFieldMapping);
        
        return d;
	}
}
