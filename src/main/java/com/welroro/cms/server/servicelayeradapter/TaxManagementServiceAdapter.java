/*
 * Dispatches three tax read commands to a TaxManagementService that each adapter instance creates
 * in a field initializer. Construction registers this adapter with that service for each command
 * at CMD_1_0, and execute then picks the read method by comparing the command name, passing the
 * version, input and output through with no customer data.
 */
package com.welroro.cms.server.servicelayeradapter;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.TaxManagement.bscs_core.TaxManagementService;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.Singleton;

/**
 * 
 * Domain service adapter that dispatches the tax management service
 * commands to the TaxManagementService implementation.
 *
 **/
public class TaxManagementServiceAdapter
        extends CMSManagementService
        implements DomainServiceAdapter, Singleton
{
		
public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cms/server/servicelayeradapter/TaxManagementServiceAdapter.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	private static volatile TaxManagementServiceAdapter _instance = null;

	/**
	 * Field initializers run after super() returns and before the rest of the constructor body, so
	 * servicesImp already exists when the constructor calls initialize.
	 */
	protected TaxManagementService servicesImp = new TaxManagementService();

   public TaxManagementServiceAdapter()
   {
      super();
      initialize();
   }
   
	public void execute(ServiceContext p_context,
								String p_commandName, 
								String p_serviceLayerVersion,
								SVLObject p_input,
								SVLObject p_output)
		throws ComponentException, CommandVersionNotSupportedException
	{
		// equals is called on the literal, so a null command name matches none of the three
		// branches.
		if ("TAXTYPES.READ".equals(p_commandName))	
		{
			servicesImp.readTaxTypes(p_serviceLayerVersion, p_input, p_output); 
		}
		else if ("TAXCODES.READ".equals(p_commandName))
		{
			servicesImp.readTaxCodes(p_serviceLayerVersion, p_input, p_output);
		}
		else if ("JURISDICTION_TYPES.READ".equals(p_commandName))
		{
			servicesImp.readJursidictionTypes(p_serviceLayerVersion, p_input, p_output);
		}
	}
	
	/* Get Singleton instance of TaxManagementServiceAdapter */
	public static TaxManagementServiceAdapter getInstance()
	{
		// Double-checked locking: the unlocked check skips synchronization once the instance
		// exists, and the second check inside the lock stops two threads that both saw null from
		// each building an adapter; volatile on _instance makes the fully constructed object
		// visible to threads that read it without the lock.
		if (_instance  == null)
		{
			synchronized (TaxManagementServiceAdapter.class)
			{
				if (_instance == null)
				{
					_instance=new TaxManagementServiceAdapter(); 
				}
			}
		} 
		return _instance;
	}
	
   /**
    * Initializes the program implementation and register the executed service commands.
    */
   public void initialize()
   {
      // Register the commands and versions executed by this adapter
      // (with the execute method) at the service implementation.
	  servicesImp.registerCommandImplementation("TAXTYPES.READ", "CMD_1_0", this);
	  servicesImp.registerCommandImplementation("TAXCODES.READ", "CMD_1_0", this);
	  servicesImp.registerCommandImplementation("JURISDICTION_TYPES.READ", "CMD_1_0", this);
   }

}
