/*
 * Routes resource service commands from the service layer to a ResourceService that this adapter
 * creates and owns. Construction calls initialize, which builds the ResourceService and registers
 * this adapter with it for each command name and version pair. execute later receives a command
 * name, compares it against the string constants in a fixed order, and calls the matching
 * ResourceService method with the version, input and output objects. Most calls also pass the
 * customer returned for the service context, one passes a contract, and a few pass neither.
 */
package com.welroro.cms.server.servicelayeradapter;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.Resource.bscs_core.ResourceService;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.Singleton;

/**
 *
 * Domain service adapter that dispatches the resource service commands
 * to the ResourceService implementation.
 *
 **/
public class ResourceServiceAdapter
        extends CMSManagementService
		implements DomainServiceAdapter, Singleton
{
		
public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cms/server/servicelayeradapter/ResourceServiceAdapter.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Configured service adapter instance
     */
    private static volatile ResourceServiceAdapter instance=null;
    
    /**
     * Assigned only in initialize, so it is null until the constructor has run initialize; every
     * branch of execute dereferences it.
     */
    protected ResourceService servicesImp; 

    /**
     * Command names shared by execute and initialize; requests are matched on these string values,
     * so changing a value changes the name a request must carry to reach its branch.
     */
    protected static final String DN_CONTRACT_HISTORY_READ 		= "DN_CONTRACT_HISTORY.READ";
    protected static final String DN_HISTORY_READ 				= "DN_HISTORY.READ";
    protected static final String PHONE_NUMBER_EXPORT 			= "PHONE_NUMBER.EXPORT";
    protected static final String PHONE_NUMBER_IMPORT 			= "PHONE_NUMBER.IMPORT";
    protected static final String PHONE_NUMBER_REIMPORT			= "PHONE_NUMBER.REIMPORT";
	protected static final String POOL_ISSUER_READ				= "POOL_ISSUER.READ";    
	protected static final String PORT_CONTRACT_HISTORY_READ 	= "PORT_CONTRACT_HISTORY.READ";
	protected static final String PORT_CREATE 					= "PORT.CREATE";
	protected static final String PORT_HISTORY_READ  			= "PORT_HISTORY.READ";
	protected static final String PORTS_SEARCH          		= "PORTS.SEARCH";
	protected static final String SM_CONTRACT_HISTORY_READ 		= "SM_CONTRACT_HISTORY.READ";
	protected static final String SM_HISTORY_READ     			= "SM_HISTORY.READ";
	protected static final String STORAGE_MEDIUM_CLASS_READ     = "STORAGE_MEDIUM_CLASS.READ";
	protected static final String STORAGE_MEDIUM_CREATE			= "STORAGE_MEDIUM.CREATE";
    protected static final String STORAGE_MEDIUM_SEARCH 		= "STORAGE_MEDIUM.SEARCH";
	protected static final String VIRTUAL_PRIVATE_NETWORKS_READ = "VIRTUAL_PRIVATE_NETWORKS.READ";
	protected static final String VANITY_NUMBER_CONVERT			= "VANITY_NUMBER.CONVERT";
    protected static final String CUG_INTERLOCKS_SEARCH         = "CUG_INTERLOCKS.SEARCH";
    protected static final String CUG_AGREEMENT_READ            = "CUG_AGREEMENT.READ";
    protected static final String CUG_AGREEMENT_WRITE           = "CUG_AGREEMENT.WRITE";
    protected static final String CUG_AGREEMENTS_SEARCH         = "CUG_AGREEMENTS.SEARCH";
    protected static final String CUG_INTERNAL_MEMBERS_SEARCH   = "CUG_INTERNAL_MEMBERS.SEARCH";
    protected static final String CUG_EXTERNAL_MEMBERS_READ     = "CUG_EXTERNAL_MEMBERS.READ";
    /**
     * The value is CUG_EXTERNAL_MEMBER.WRITE, with MEMBER singular, and this value, not the
     * constant's name, is what a request must carry and what initialize registers.
     */
    protected static final String CUG_EXTERNAL_MEMBERS_WRITE    = "CUG_EXTERNAL_MEMBER.WRITE";

    public ResourceServiceAdapter()
    {
       // super runs first so the base class is set up before initialize registers this adapter;
       // each construction makes its own new ResourceService, so two adapters register with two
       // separate services.
       super();
       initialize();
    }
    
    /**
    *
    * The execute method of the service specializes the input parameter
    * based on the service command name for delegation to the correct
    * implementation method.
    *
    * @param p_context
    *            the service context of the service request.
    * @param p_commandName
    *            the service command name to be executed.
    * @param p_serviceLayerVersion
    *            the version information of the service layer.
    * @param p_input
    *            the input data for the service.
    * @param p_output
    *            the output data of the service.
    * @exception ComponentException
    *                thrown if the operation failed.
    * @exception CommandVersionNotSupportedException
    *                thrown if the command is not handled by this adapter.
    **/
   public void execute(ServiceContext p_context,
           String p_commandName,
           String p_serviceLayerVersion,
           SVLObject p_input,
           SVLObject p_output)
         throws ComponentException, CommandVersionNotSupportedException
   { 
       // Matching calls equals on the constant, so a null command name matches no branch and
       // reaches the final throw. The version string is not examined here; it is passed unchanged
       // to the implementation, which is how both registered versions of STORAGE_MEDIUM.SEARCH
       // share one branch.
       if (DN_CONTRACT_HISTORY_READ.equals(p_commandName))
       {
    	   // The customer argument is whatever the inherited getCustomerFromContext returns for
    	   // this context; the same lookup is repeated in each branch that needs a customer.
    	   servicesImp.readDnContractHistory(p_serviceLayerVersion, p_input, p_output, getCustomerFromContext(p_context));
       }
       else if (DN_HISTORY_READ.equals(p_commandName))
       {
    	   servicesImp.readDnHistory(p_serviceLayerVersion, p_input, p_output, getCustomerFromContext(p_context));
       }
       else if (PORT_CONTRACT_HISTORY_READ.equals(p_commandName))
       {
    	   servicesImp.readPortContractHistory(p_serviceLayerVersion, p_input, p_output, getCustomerFromContext(p_context));
       }
       else if (PORT_HISTORY_READ.equals(p_commandName))
       {
    	   servicesImp.readPortHistory(p_serviceLayerVersion, p_input, p_output, getCustomerFromContext(p_context));
       }        
       else if (PORTS_SEARCH.equals(p_commandName))
       {
    	   servicesImp.searchPort(p_serviceLayerVersion, p_input,  p_output, getCustomerFromContext(p_context));
       }
       else if (SM_CONTRACT_HISTORY_READ.equals(p_commandName))
       {
    	   servicesImp.readSMContractHistory(p_serviceLayerVersion, p_input, p_output, getCustomerFromContext(p_context));
       }
       else if (SM_HISTORY_READ.equals(p_commandName))
       {
    	   // Unlike the other history reads, this branch passes the result of the inherited
    	   // getContract, which takes the input as well as the context, instead of a customer.
    	   servicesImp.readSMHistory(p_serviceLayerVersion, p_input, p_output, getContract(p_context, p_input));
       }   
       else if (STORAGE_MEDIUM_SEARCH.equals(p_commandName)) 
       {
    	   servicesImp.searchStorageMedium(p_serviceLayerVersion, p_input, p_output, getCustomerFromContext(p_context));
       }
       else if (STORAGE_MEDIUM_CLASS_READ.equals(p_commandName)) 
       {
    	   servicesImp.readStorageMediumClass(p_serviceLayerVersion, p_input, p_output, getCustomerFromContext(p_context));
       }
       else if (VIRTUAL_PRIVATE_NETWORKS_READ.equals(p_commandName)) 
       {
    	   // No customer argument: this branch and the two create branches call implementation
    	   // methods that take only version, input and output.
    	   servicesImp.readVirtualPrivateNetworks(p_serviceLayerVersion, p_input, p_output);
       }  
       else if (POOL_ISSUER_READ.equals(p_commandName)) 
       {
    	   servicesImp.readPoolIssuers(p_serviceLayerVersion, p_input, p_output, getCustomerFromContext(p_context));
       }
       else if (VANITY_NUMBER_CONVERT.equals(p_commandName)) 
       {
    	   servicesImp.convertVanityNumber(p_serviceLayerVersion, p_input, p_output, getCustomerFromContext(p_context));
       }     
       else if (STORAGE_MEDIUM_CREATE.equals(p_commandName)) 
       {
       		servicesImp.createStorageMedium(p_serviceLayerVersion, p_input, p_output);
       } 
       else if (PORT_CREATE.equals(p_commandName)) 
       {
			servicesImp.createPort(p_serviceLayerVersion, p_input, p_output);
       }
       else if (CUG_INTERLOCKS_SEARCH.equals(p_commandName)) 
       {
		   servicesImp.searchCUGInterlocks(p_serviceLayerVersion, p_input, p_output, getCustomerFromContext(p_context));
       }
       else if (CUG_AGREEMENT_READ.equals(p_commandName)) 
       {
		   servicesImp.readCUGAgreement(p_serviceLayerVersion, p_input, p_output, getCustomerFromContext(p_context));
       }
       else if (CUG_AGREEMENT_WRITE.equals(p_commandName)) 
       {
		   servicesImp.writeCUGAgreement(p_serviceLayerVersion, p_input, p_output, getCustomerFromContext(p_context));
       }
       else if (CUG_AGREEMENTS_SEARCH.equals(p_commandName)) 
       {
		   servicesImp.searchCUGAgreements(p_serviceLayerVersion, p_input, p_output, getCustomerFromContext(p_context));
       }
       else if (CUG_INTERNAL_MEMBERS_SEARCH.equals(p_commandName)) 
       {
		   servicesImp.searchCUGInternalMembers(p_serviceLayerVersion, p_input, p_output, getCustomerFromContext(p_context));
       }
       else if (CUG_EXTERNAL_MEMBERS_READ.equals(p_commandName)) 
       {
		   servicesImp.readCUGExternalMembers(p_serviceLayerVersion, p_input, p_output, getCustomerFromContext(p_context));
       }
       else if (CUG_EXTERNAL_MEMBERS_WRITE.equals(p_commandName)) 
       {
		   servicesImp.writeCUGExternalMember(p_serviceLayerVersion, p_input, p_output, getCustomerFromContext(p_context));
       }
       else
       {
           // Reached for any name not matched above, including null; the exception carries both
           // the command name and the version that were not matched.
           throw new CommandVersionNotSupportedException(p_commandName, p_serviceLayerVersion);
       }
    }
    
    /**
     * Return the singleton instance of the ResourceServiceAdapter.
     * @return The ResourceServiceAdapter instance.
     */
    public static ResourceServiceAdapter getInstance(){
    	// Lazy creation: a call that finds instance null builds the adapter, whose constructor
    	// registers it with a new ResourceService; a call that finds it set returns the stored
    	// object.
    	if (instance==null){
    		instance = new ResourceServiceAdapter();
    	}
        return instance;
    }
    
	/**
	 * Initializes the program implementation and register the executed service commands.
	 */
	public void initialize()
	{
		// Creating the service before the register calls is what makes servicesImp non-null for
		// them; calling initialize again replaces the service and registers this adapter again on
		// the new one.
		servicesImp = new ResourceService();
		
		// Register the commands and versions executed by this adapter
		// (with the execute method) at the service implementation.
		servicesImp.registerCommandImplementation(DN_CONTRACT_HISTORY_READ, "CMD_1_0", this);
		// DN_HISTORY.READ is registered only for CMD_2_0, while DN_CONTRACT_HISTORY.READ above is
		// registered only for CMD_1_0; each pair needs its own line here.
		servicesImp.registerCommandImplementation(DN_HISTORY_READ, "CMD_2_0", this);
		servicesImp.registerCommandImplementation(PORT_CONTRACT_HISTORY_READ, "CMD_1_0", this);
		servicesImp.registerCommandImplementation(PORT_HISTORY_READ, "CMD_1_0", this);
		servicesImp.registerCommandImplementation(PORTS_SEARCH, "CMD_1_0", this);
		servicesImp.registerCommandImplementation(SM_CONTRACT_HISTORY_READ, "CMD_1_0", this);
		servicesImp.registerCommandImplementation(SM_HISTORY_READ, "CMD_1_0", this);
		servicesImp.registerCommandImplementation(POOL_ISSUER_READ, "CMD_1_0", this);
		servicesImp.registerCommandImplementation(VANITY_NUMBER_CONVERT, "CMD_1_0", this);
		servicesImp.registerCommandImplementation(STORAGE_MEDIUM_SEARCH, "CMD_1_0", this);
		// A second registration of the same command for CMD_2_0; execute has one branch for both,
		// so any difference between versions is left to searchStorageMedium through its version
		// argument.
		servicesImp.registerCommandImplementation(STORAGE_MEDIUM_SEARCH, "CMD_2_0", this);
		servicesImp.registerCommandImplementation(STORAGE_MEDIUM_CLASS_READ, "CMD_1_0", this);
		// STORAGE_MEDIUM.CREATE is registered only for CMD_2_0.
		servicesImp.registerCommandImplementation(STORAGE_MEDIUM_CREATE, "CMD_2_0", this);
		servicesImp.registerCommandImplementation(PORT_CREATE, "CMD_1_0", this);
	    servicesImp.registerCommandImplementation(CUG_INTERLOCKS_SEARCH, "CMD_1_0", this);
	    servicesImp.registerCommandImplementation(CUG_AGREEMENT_READ, "CMD_1_0", this);
	    servicesImp.registerCommandImplementation(CUG_AGREEMENT_WRITE, "CMD_1_0", this);
	    servicesImp.registerCommandImplementation(CUG_AGREEMENTS_SEARCH, "CMD_1_0", this);
	    servicesImp.registerCommandImplementation(CUG_INTERNAL_MEMBERS_SEARCH, "CMD_1_0", this);
		servicesImp.registerCommandImplementation(CUG_EXTERNAL_MEMBERS_READ, "CMD_1_0", this);
	    servicesImp.registerCommandImplementation(CUG_EXTERNAL_MEMBERS_WRITE, "CMD_1_0", this);

	}

}
