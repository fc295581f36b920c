package com.welroro.TaskManagement.bscs_core;

import com.welroro.TaskManagement.bscs_core.persistence.PDefaultAction;
import com.welroro.ccb.func.ect.ComponentException;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * Used to create tasks which do not call a specific action.
 *
 */
public class DefaultAction extends ProvisioningRequestAction
{
    /**
     * Build identification string only.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/DefaultAction.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

		/**
     * Obtain the RelationalDescriptor for this class.
     *
     * @return RelationalDescriptor The descriptor for this class.
     * @exception ComponentException If an error occurs while loading the descriptor.
     */
    public static RelationalDescriptor descriptor() throws ComponentException
    {
    	return lookupDescriptor(PDefaultAction.class);
    }

	/**
	 * This should never be called and therefore throws an exception. 
	 * 
	 * @param pRequest	The provisioning request to be processed
	 * @throws ComponentException	method is not meant for calling
	 */
	public void execute(ConcurrentRequest pRequest) throws ComponentException
	{
		// Always throws, so a ConcurrentRequest whose action is a DefaultAction cannot be executed
		// through execute.
		throw new ComponentException("FUNC_FRMWK_SRV.id0051", new Object[] { "execute()", getClass().toString() });
	}
}
