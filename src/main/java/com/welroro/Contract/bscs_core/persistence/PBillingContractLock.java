/*
 * Builds the EclipseLink descriptor for BillingContractLock rows in URH_PROCESS_CONTR, keyed by
 * CONTRACT_ID. The customer id and status are plain mappings. The LOCKED_FOR_BILLING column
 * becomes a Boolean through the base class's converter. A constraint dependency on Contract orders
 * commits, because no mapping here refers to Contract.
 */
package com.welroro.Contract.bscs_core.persistence;

import com.welroro.Contract.bscs_core.BillingContractLock;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;

public class PBillingContractLock extends PersistenceDefinitionBase
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/"
			+ "com/welroro/Contract/bscs_core/persistence/PBillingContractLock.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Creates a default domain object descriptor.
	 *
	 * @return Descriptor
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor lDescriptor = createRelationalDescriptor(
				"URH_PROCESS_CONTR", BillingContractLock.class);

		// With no relationship mapping to Contract to derive it from, this dependency makes a unit
		// of work write Contract rows before lock rows.
		lDescriptor.addConstraintDependencies(AbstractDomainObject
				.lookupClass(Contract.class));

		// The contract id is both the primary key and the _id attribute, so a contract has at most
		// one lock row.
		lDescriptor.setPrimaryKeyFieldName("CONTRACT_ID");
		lDescriptor.addDirectMapping("_id", "CONTRACT_ID");

		DirectToFieldMapping dfm = new DirectToFieldMapping();

		dfm.setAttributeName("_orgNodeId");
		dfm.setFieldName("CUSTOMER_ID");
		lDescriptor.addMapping(dfm);

		dfm = new DirectToFieldMapping();
		dfm.setAttributeName("_status");
		dfm.setFieldName("STATUS");
		lDescriptor.addMapping(dfm);

		dfm = new DirectToFieldMapping();
		dfm.setAttributeName("_isLocked");
		dfm.setFieldName("LOCKED_FOR_BILLING");
		// A NULL LOCKED_FOR_BILLING column is read as FALSE, so an unset flag counts as not
		// locked.
		dfm.setNullValue(Boolean.FALSE);
		dfm.setConverter(getXToBooleanConverter());
		lDescriptor.addMapping(dfm);

		return lDescriptor;
	}
}
