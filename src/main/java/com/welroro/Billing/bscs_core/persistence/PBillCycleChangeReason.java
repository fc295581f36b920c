/*
 * Builds the EclipseLink descriptor that maps BillCycleChangeReason onto BILLCYCLE_CHANGE_REASON,
 * keyed by REASON_ID, with three plain column mappings and a full identity map so that every
 * reason read stays cached.
 */
package com.welroro.Billing.bscs_core.persistence;

import com.welroro.Billing.bscs_core.BillCycleChangeReason;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

/**
 * Persistence definition of bill cycle change reason
 * The table name is BILLCYCLE_CHANGE_REASON
 */
public class PBillCycleChangeReason extends PersistenceDefinitionBase {


	public PBillCycleChangeReason()  {
		;
	}
	
	/**
	 * create the relationaldescriptor for the class com.welroro.Billing.bscs_core.BillCycleChangeReason
	 *  @directmapping _id REASON_ID
	 *  @directmapping _reason REASON
	 *  @directmapping _shdes SHDES
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor d = new RelationalDescriptor();
		DirectToFieldMapping lMapping;
		d.setJavaClass(AbstractDomainObject.lookupClass(BillCycleChangeReason.class));
		d.setTableName("BILLCYCLE_CHANGE_REASON");
		d.setPrimaryKeyFieldName("REASON_ID");
		d.useFullIdentityMap();
		
		// Mappings are added afterwards to the descriptor the default options return, not to the
		// one created above.
		d = applyDefaultDescriptorOptions(d);
		
		lMapping = new DirectToFieldMapping();
		lMapping.setAttributeName("_id");
		lMapping.setFieldName("REASON_ID");
		d.addMapping(lMapping);
		// A new mapping object is created for each column; reconfiguring and re-adding the
		// previous instance would change the mapping that is already registered.
		lMapping = new DirectToFieldMapping();
		lMapping.setAttributeName("_reason");
		lMapping.setFieldName("REASON");
		d.addMapping(lMapping);
		lMapping = new DirectToFieldMapping();
		lMapping.setAttributeName("_shdes");
		lMapping.setFieldName("SHDES");
		d.addMapping(lMapping);
		// Records _shdes as the descriptor's publicKey property; the value names the attribute,
		// not the SHDES column.
		d.setProperty("publicKey", "_shdes");
		return d;
  }
  
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Billing/bscs_core/persistence/PBillCycleChangeReason.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
}
