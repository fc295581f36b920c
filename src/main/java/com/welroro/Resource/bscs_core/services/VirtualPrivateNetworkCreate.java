/*
 * Serves VIRTUAL_PRIVATE_NETWORK.CREATE, version CMD_1_0. execute reads a mandatory VPN name and
 * SCCODE, looks up the telecom technology with that code, and creates a VirtualPrivateNetwork
 * carrying the name and technology. It then returns the new network's ID as VPN_ID. All of this
 * runs inside a nested transaction that is committed on success, rolled back otherwise, and
 * destroyed in both cases.
 */
package com.welroro.Resource.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.Resource.bscs_core.VirtualPrivateNetwork;
import com.welroro.Topology.bscs_core.TelecomTechnology;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.TransactionContext;

public class VirtualPrivateNetworkCreate extends DomainService
								   implements DomainServiceAdapter
{

	public static final String WHAT_ID =
		"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/services/" +
		"VirtualPrivateNetworkCreate.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

		
	/* Constants for command interface */
	protected static final String COMMAND_NAME = "VIRTUAL_PRIVATE_NETWORK.CREATE";
	/* CMD_1_0 */
	protected static final String CDF_VPN_NAME = "VPN_NAME";
	protected static final String CDF_SCCODE = "SCCODE";
	protected static final String CDF_VPN_ID = "VPN_ID";
		
	protected static volatile VirtualPrivateNetworkCreate _instance;

	public VirtualPrivateNetworkCreate()
	{
		initialize();
	}
	
	public static VirtualPrivateNetworkCreate getInstance()
	{
		if (_instance == null) 
		{
			_instance = new VirtualPrivateNetworkCreate();
		}
		return _instance;
	}
	
	public void initialize()
	{		
		registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);
	}

	@Override
	public void execute(
	        ServiceContext pContext,
	        String p_commandName,
	        String p_serviceLayerVersion,
	        SVLObject p_input,
	        SVLObject p_output)
	        throws CommandVersionNotSupportedException, ComponentException 
	{
		TransactionContext nestedTC = null;
		// The nested transaction is created before the try, so if creating it throws, there is
		// nothing to roll back or destroy.
		nestedTC = TransactionContext.getCurrent().createNestedTx();
		// The flag is set only after commit and the output write succeed, so an exception anywhere
		// earlier in the block leads to a rollback in the finally.
		boolean isNestedTCCommitted = false;
		try
		{
			String lVPNname = getMandatoryStringValue(CDF_VPN_NAME, p_input);
			long lSccode = getMandatoryLongValue(CDF_SCCODE, p_input);
			// The technology lookup comes before object creation, so an SCCODE that the lookup
			// rejects stops execution before any VPN object exists.
			TelecomTechnology lTechnology = getAbstractDomainObjectIByID(TelecomTechnology.class, lSccode, "CMS.RC6706");
			VirtualPrivateNetwork lVirtualPrivateNetwork = (VirtualPrivateNetwork) AbstractFactory.createObject(VirtualPrivateNetwork.class);
			lVirtualPrivateNetwork.setTechnology(lTechnology);
			lVirtualPrivateNetwork.setName(lVPNname);
			nestedTC.commit();
			// The ID is read after the commit and only then written to the output.
			p_output.setValue(CDF_VPN_ID, lVirtualPrivateNetwork.getId());
			isNestedTCCommitted = true;
		}
		finally
		{
			try
			{
				if (!isNestedTCCommitted)
				{
					nestedTC.rollback();
				}
			}
			finally
			{
				// Destroy sits in its own finally block, so the nested transaction is released
				// even when rollback throws.
				nestedTC.destroy();
			}
		}
	}
}
