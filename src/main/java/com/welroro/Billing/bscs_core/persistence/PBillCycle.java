/*
 * Builds the EclipseLink descriptor that maps BillCycle objects onto the BILLCYCLES table, keyed
 * by the string column BILLCYCLE. descriptor() is static and keeps no state, so each call returns
 * a fresh descriptor. It first sets up the key, caching and optimistic locking. It then passes the
 * descriptor through the shared default options and adds one mapping per attribute, one of which
 * is a reference to a PamSchedule.
 */
package com.welroro.Billing.bscs_core.persistence;

import com.welroro.Billing.bscs_core.BillCycle;
import com.welroro.Product.bscs_core.PamSchedule;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

/**
 * Bill cycle persistence definition
 * Table name: BILLCYCLES
 */
public class PBillCycle extends PersistenceDefinitionBase {

	public PBillCycle()  {
		;
	}
	
	/**
	 * create the relationaldescriptor for the class com.welroro.Billing.bscs_core.BillCycle
	 * @directmapping _id		BILLCYCLE (Attribute is the primary key !!)
	 * @directmapping _description	DESCRIPTION
	 * @directmapping _intervalLength	LENGTH
	 * @directmapping _intervalType		INTERVAL_TYPE
	 * @directmapping _numberOfSubscribers SUBSCR_CONT (read only)
	 * @directmapping _businessPartnerBillCycle DUMMY
	 * @directmapping _businessUnitId  BUSINESS_UNIT_ID 
	 * @directmapping _bchRunDate	BCH_RUN_DATE
	 * @directmapping _lastRunDate	LAST_RUN_DATE
	 * @directmapping _callSelectMode CALL_SELECT_MODE
	 * @onetoonemapping _pamSchedule	PAM_SCHEDULE_ID
	 * @directmapping _validFrom     VALID_FROM
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(BillCycle.class));
		d.setTableName("BILLCYCLES");
		d.setPrimaryKeyFieldName("BILLCYCLE");
		d.setProperty("KEEP_SERVER_SESSION_CACHE", Boolean.TRUE);  
		// A full identity map keeps every bill cycle read in the session cache until the cache is
		// cleared, so a known key returns the cached instance.
		d.useFullIdentityMap();
		
		// The false flag keeps the version value in the object rather than only in the cache,
		// which is why REC_VERSION is also mapped to _recordVersion on the next line. Updates
		// check and raise that column, so a stale copy fails to commit.
		d.useVersionLocking("REC_VERSION", false);
		d.addDirectMapping("_recordVersion", "REC_VERSION");
		
		// The result replaces d, so all following mappings land on the descriptor that the default
		// options hand back.
		d = applyDefaultDescriptorOptions(d);
		
		d.addMapping(createDirectToFieldMapping("_id", "BILLCYCLE", String.class));
		DirectToFieldMapping lMapping = createDirectToFieldMapping("_numberOfSubscribers", "SUBSCR_CONT", int.class);
		// Read-only keeps SUBSCR_CONT out of inserts and updates; the count is only ever loaded
		// from the table.
		lMapping.setIsReadOnly(true);
		d.addMapping(lMapping);
		d.addMapping(createDirectToFieldMapping("_description", "DESCRIPTION", String.class));
		d.addMapping(createDirectToFieldMapping("_intervalType", "INTERVAL_TYPE", String.class));
		d.addMapping(createDirectToFieldMapping("_intervalLength", "LENGTH", int.class));
		d.addMapping(createDirectToFieldMapping("_bchRunDate", "BCH_RUN_DATE", Timestamp.class));
		d.addMapping(createDirectToFieldMapping("_lastRunDate", "LAST_RUN_DATE", Timestamp.class));
		d.addMapping(createDirectToFieldMapping("_callSelectMode", "CALL_SELECT_MODE", char.class));
		// The PAM_SCHEDULE_ID column becomes a reference to a PamSchedule object rather than a raw
		// id.
		d.addMapping(createOneToOneMapping("_pamSchedule","PAM_SCHEDULE_ID", PamSchedule.class));
		d.addMapping(createDirectToFieldMapping("_businessPartnerBillCycle", "DUMMY", String.class));
		d.addMapping(createDirectToFieldMapping("_businessUnitId", "BUSINESS_UNIT_ID",Long.class));
		d.addMapping(createDirectToFieldMapping("_validFrom", "VALID_FROM", Timestamp.class));
		
		return d;
  }
  
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Billing/bscs_core/persistence/PBillCycle.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
}
