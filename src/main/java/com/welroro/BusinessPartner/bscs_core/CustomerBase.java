/*
 * Persistent customer-base record holding a numeric id and a customer set loaded through
 * indirection; descriptor() returns the mapping looked up for PCustomerBase.
 */
package com.welroro.BusinessPartner.bscs_core;

import com.welroro.BusinessPartner.bscs_core.persistence.PCustomerBase;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.cms.businessPartner.domain.CustomerSet;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class CustomerBase extends AbstractDomainObject
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/CustomerBase.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * The value holder lets the mapping supply the customer set when getCustomerSet first reads
	 * it; the setter writes through the same holder.
	 */
	private ValueHolderInterface _customerSet =
			new ValueHolder();
	
	/**
	 * Stays Long.MIN_VALUE until setId or the mapping assigns an id.
	 */
	public long _id = Long.MIN_VALUE;

	public static RelationalDescriptor descriptor()
			throws ComponentException
	{
		return lookupDescriptor(PCustomerBase.class);
	}

	public CustomerSet getCustomerSet()
	{
		return (CustomerSet)_customerSet.getValue();
	}
	
	public void setCustomerSet(CustomerSet pCustomerSet)
	{
		_customerSet.setValue(pCustomerSet);
	}
	
	@Override
	public long getId()
	{
		return _id;
	}

	public void setId(long pId)
	{
		_id = pId;
	}
}
