/*
 * Holds one read-only reference row that pairs a predecessor action and command with the successor
 * action and command opposite to it. The two action references sit in value holders and are
 * resolved through FWValueHolder each time a getter runs, while the commands are plain strings.
 * ConcurrentRequestHelper turns lists of these rows into matching action and command arrays from
 * one side, so index i in both arrays comes from the same row.
 */
package com.welroro.TaskManagement.bscs_core;

import com.welroro.TaskManagement.bscs_core.persistence.PConcurrentRequestOppositeAction;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * This class describes the mapping between a predecessor action/command and
 * its opposite successor action/command.
 *
 */

public class ConcurrentRequestOppositeAction extends AbstractDomainObject implements ReferenceDataObject, ReadOnlyObject
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/ConcurrentRequestOppositeAction.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	private ValueHolderInterface _predecessorAction = new ValueHolder();
	/**
	 * Starts as an empty string rather than null, as does the successor command.
	 */
	private String _predecessorCommand = "";
	private ValueHolderInterface _successorAction = new ValueHolder();
	private String _successorCommand = "";

	/**
	 * Obtain the RelationalDescriptor for this class.
	 *
	 * @return RelationalDescriptor The descriptor for this class.
	 * @exception ComponentException
	 */
	public static RelationalDescriptor descriptor() throws ComponentException
	{
		return AbstractDomainObject.lookupDescriptor(PConcurrentRequestOppositeAction.class);
	}

	public ProvisioningRequestAction getPredecessorAction()
	{
		// The cast assumes the held value is a ProvisioningRequestAction.
		return (ProvisioningRequestAction)FWValueHolder.getValue(_predecessorAction);
	}

	public String getPredecessorCommand()
	{
		return _predecessorCommand;
	}

	public ProvisioningRequestAction getSuccessorAction()
	{
		// Resolved the same way as the predecessor, from its own holder.
		return (ProvisioningRequestAction)FWValueHolder.getValue(_successorAction);
	}

	public String getSuccessorCommand()
	{
		return _successorCommand;
	}
}
