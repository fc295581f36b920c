package com.welroro.BusinessPartner.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.Resource.bscs_core.ResourceAdministrator;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

/**
 * Command Service which checks if the  BusinessPartner(dealer/ServiceProvider) having any resources
 * 
 * @stereotype service
 */
public class AssignedResourcesCheck extends CMSManagementService implements DomainServiceAdapter
{
	public static final String WHAT_ID = "@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/services/AssignedResourcesCheck.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \"";
	protected static volatile AssignedResourcesCheck _instance;

	/* The command name */	
	protected static final String COMMAND_NAME = "ASSIGNED_RESOURCES.CHECK";

	/* All command da names */
	protected static final String CDF_HAS_RESOURCES	= "HAS_RESOURCES";

	/**
	 * Constructor for the class that register this command implementation
	 * @commandvers CMD_1_0
	 */
	public AssignedResourcesCheck()
	{
		super();
		// Registers ASSIGNED_RESOURCES.CHECK, version CMD_1_0, whenever an instance is built.
		this.initialize();
	}

	/**
	 * is called by the sfw to lauch this command.
	 *
	 * @param	pContext the service context
	 * @param	pCommandName the name of the command
	 * @param	pCommandVersion the version of the command
	 * @param	pInput the command parameters container
	 * @param	pOutput the command result container
	 *
	 */
	public void execute(ServiceContext pContext, String pCommandName, String pCommandVersion, SVLObject pInput, SVLObject pOutput) throws CommandVersionNotSupportedException, ComponentException
	{			
		/* Get the cloned object for the dealerID as specified in the Input. */		
		OrgNode orgNode = (OrgNode)getCustomerClone(pContext, pInput);
		
		// check if the node has the Dealer or the ServiceProvider role
		if (!orgNode.hasRole("Dealer") && !orgNode.hasRole("ServiceProvider"))
			throw new ComponentException("CMS.BusinessPartner.NotADealerServiceProvider");
		
		// Reached only for a node with the Dealer or ServiceProvider role. Any other node has
		// already failed with CMS.BusinessPartner.NotADealerServiceProvider, before resources are
		// queried. The node comes from getCustomerClone and is cast to OrgNode, so a different
		// type fails with ClassCastException.
		boolean hasResources = ResourceAdministrator.getInstance().hasResources(orgNode);
		// HAS_RESOURCES is always set when the command succeeds, to either true or false.
		pOutput.setValue(CDF_HAS_RESOURCES, hasResources);

	}

	public void initialize()
	{
		/* Register the command with the implementation versions */
		registerCommandImplementation(COMMAND_NAME, "CMD_1_0", (DomainServiceAdapter)this);
	}

	/**
	 * create singleton instance of this service command class.
	 *
	 * @return	the singleton command implementation class.
	 */
	public static AssignedResourcesCheck getInstance()
	{
		// The instance is created on the first call and reused afterwards. The check and the
		// assignment are not locked.
		if (_instance == null)
			_instance = new AssignedResourcesCheck();

		return _instance;
	}	
}
