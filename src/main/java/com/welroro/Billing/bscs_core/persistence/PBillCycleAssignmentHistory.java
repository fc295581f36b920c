package com.welroro.Billing.bscs_core.persistence;

import com.welroro.Billing.bscs_core.BillCycle;
import com.welroro.Billing.bscs_core.BillCycleAssignmentHistory;
import com.welroro.Billing.bscs_core.BillCycleChangeReason;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**  
* @field _customerId The Organization this record belongs to
* @field _seqNo The sequence number of the entry
* @field _billCycle The new bill cycle
* @field _userName The name of the user changed the bill cycle
* @field _validFromDate the date from that on the new bill cycle will be used
* @field _reason The reason of the change
* @field _comments Additional user comments for the bill cycle switch
*/

public class PBillCycleAssignmentHistory extends PersistenceDefinitionBase {


	public PBillCycleAssignmentHistory()  {
		;
	}
	
	/**
	 * create the relationaldescriptor for the class com.welroro.Billing.bscs_core.BillCycleAssignmentHistory
	 * @onetoonemapping _billCycle BILLCYCLE
	 * @onetoonemapping _reason REASON_ID
	 * @directmapping  _seqNo SEQNO
	 * The Database table is: BILLCYCLE_ASSIGNMENT_HISTORY
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor d = new RelationalDescriptor();
		DirectToFieldMapping lMapping;
		OneToOneMapping lOnetoOneMapping;
		d.setJavaClass(AbstractDomainObject.lookupClass(BillCycleAssignmentHistory.class));
		d.setTableName("BILLCYCLE_ASSIGNMENT_HISTORY");
		// The key is composite. A row is identified by CUSTOMER_ID and SEQNO together, so each
		// entry of one customer needs its own SEQNO.
		d.addPrimaryKeyFieldName("CUSTOMER_ID");
		d.addPrimaryKeyFieldName("SEQNO");
		d.useFullIdentityMap();
		
		d = applyDefaultDescriptorOptions(d);
				
		// These mappings set no field classification, so no explicit type conversion is configured
		// for them.
		lMapping = new DirectToFieldMapping();
		lMapping.setAttributeName("_customerId");
		lMapping.setFieldName("CUSTOMER_ID");
		d.addMapping(lMapping);

		lMapping = new DirectToFieldMapping();
		lMapping.setAttributeName("_seqNo");
		lMapping.setFieldName("SEQNO");
		d.addMapping(lMapping);
		
		lMapping = new DirectToFieldMapping();
		lMapping.setAttributeName("_userName");
		lMapping.setFieldName("USERNAME");
		d.addMapping(lMapping);

		lMapping = new DirectToFieldMapping();
		lMapping.setAttributeName("_comments");
		lMapping.setFieldName("COMMENTS");
		// A NULL COMMENTS column is read as the String null object from NullConversion. An
		// attribute equal to that object is written back as NULL.
		lMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(lMapping);

		lMapping = new DirectToFieldMapping();
		lMapping.setAttributeName("_validFromDate");
		lMapping.setFieldName("VALID_FROM");
		d.addMapping(lMapping);
		
		// REASON_ID and BILLCYCLE are foreign keys, and the attributes hold the referenced
		// BillCycleChangeReason and BillCycle objects.
		lOnetoOneMapping = new OneToOneMapping();
		lOnetoOneMapping.setAttributeName("_reason");
		lOnetoOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(BillCycleChangeReason.class));
		lOnetoOneMapping.setForeignKeyFieldName("REASON_ID");
		d.addMapping(lOnetoOneMapping);

		lOnetoOneMapping = new OneToOneMapping();
		lOnetoOneMapping.setAttributeName("_billCycle");
		lOnetoOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(BillCycle.class));
		lOnetoOneMapping.setForeignKeyFieldName("BILLCYCLE");
		d.addMapping(lOnetoOneMapping);

		return d;
  }
  
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Billing/bscs_core/persistence/PBillCycleAssignmentHistory.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
}
