/*
 * Maps BilledAmount onto BCH_CUST_BILLED_AMOUNT, with one row per customer keyed by CUSTOMER_ID.
 * The same column is the foreign key to the owning OrgNode, so the primary key and the _orgNode
 * reference come from one value.
 */
package com.welroro.Billing.bscs_core.persistence;

import com.welroro.Billing.bscs_core.BilledAmount;
import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PBilledAmount extends PersistenceDefinitionBase {

	public PBilledAmount() {
	}

	/**
	 * create the relationaldescriptor for the class
	 * com.welroro.Billing.bscs_core.BilledAmount
	 * 
	 * @onetoonemapping _orgNode CUSTOMER_ID
	 * @directmapping _amount BILLED_AMOUNT
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor d = new RelationalDescriptor();

		d.setJavaClass(AbstractDomainObject.lookupClass(BilledAmount.class));

		d.setTableName("BCH_CUST_BILLED_AMOUNT");
		d = applyDefaultDescriptorOptions(d);
		d.useFullIdentityMap();
		// Makes the unit of work write OrgNode rows before rows of this table on commit, since
		// CUSTOMER_ID refers to them.
		d.addConstraintDependencies(OrgNode.class);

		d.setPrimaryKeyFieldName("CUSTOMER_ID");

		DirectToFieldMapping dfm;
		OneToOneMapping oom;

		dfm = new DirectToFieldMapping();
		dfm.setAttributeName("_amount");
		dfm.setFieldName("BILLED_AMOUNT");
		// A NULL BILLED_AMOUNT is read as the null object for double, and that value is written
		// back as NULL.
		dfm.setNullValue(NullConversion.getNullObject(double.class));
		d.addMapping(dfm);

		oom = new OneToOneMapping();
		oom.setAttributeName("_orgNode");
		oom.setForeignKeyFieldName("CUSTOMER_ID");
		oom.setReferenceClass(AbstractDomainObject.lookupClass(OrgNode.class));
		d.addMapping(oom);

		return d;
	}

}
