package com.welroro.TaskManagement.bscs_core;

import com.welroro.TaskManagement.bscs_core.persistence.PConcurrentRequestActionService;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * A ConcurrentRequestActionService represents assigment of a service to a ProvisioningRequestAction.
 * It is meant as configurable extension of ConcurrentRequestHandlers to remove the need to provide an own implemenation of the ConcurrentRequestHandler interface for each Action.
 *
 */
public class ConcurrentRequestActionService extends AbstractDomainObject implements ReferenceDataObject, ReadOnlyObject
{
	/**
	 * Build identification string only.
	 */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/ConcurrentRequestActionService.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Long.MIN_VALUE is the value before one is assigned. This class has no setter, and is
	 * read-only reference data.
	 */
	protected long _productElementTemplateId = Long.MIN_VALUE;
	protected ValueHolderInterface _action = new ValueHolder();

	/**
	 * Obtain the RelationalDescriptor for this class.
	 *
	 * @return RelationalDescriptor The descriptor for this class.
	 * @exception ComponentException
	 */
	public static RelationalDescriptor descriptor() throws ComponentException
	{
		return AbstractDomainObject.lookupDescriptor(PConcurrentRequestActionService.class);
	}

	public ProvisioningRequestAction getAction()
	{
		// Resolves the lazily held action through the framework value holder on access.
		return (ProvisioningRequestAction)FWValueHolder.getValue(_action);
	}

	public long getProductElementTemplateId()
	{
		return _productElementTemplateId;
	}
}
