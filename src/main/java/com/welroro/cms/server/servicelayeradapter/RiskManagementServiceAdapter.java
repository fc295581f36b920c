package com.welroro.cms.server.servicelayeradapter;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.BusinessPartner.bscs_core.external.CustomerOrgNodeI;
import com.welroro.RiskManagement.bscs_core.RiskManagementService;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.config.annotation.DontObfuscate;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.Singleton;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 *
 * Domain service adapter that dispatches the risk management service
 * commands to the RiskManagementService implementation.
 *
 **/
@Service
public class RiskManagementServiceAdapter
        extends CMSManagementService
		implements DomainServiceAdapter, Singleton
{
		
public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cms/server/servicelayeradapter/RiskManagementServiceAdapter.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Configured service adapter instance
     */
    private static volatile RiskManagementServiceAdapter instance=null; 
    
    /**
     * Null until setRiskManagementService() runs. Both initialize() and execute() dereference it.
     */
    protected RiskManagementService servicesImp;    

    /**
     * Unlike the other adapters, the constructor does not call initialize(). servicesImp is not
     * yet set at this point, and registering would dereference null.
     */
    public RiskManagementServiceAdapter()
    {
       super();
    }
    
    // Injected service implementation; registers the commands once set.
    @Resource(name = "riskManagementService")
    @DontObfuscate
    @Mandatory
    public void setRiskManagementService(RiskManagementService pRiskManagementService)
    {
       // Assign first, because initialize() registers this adapter on servicesImp. Injecting a
       // different service registers the commands on that service as well.
       this.servicesImp = pRiskManagementService;
       instance = this;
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
       // Command names are literals here. They must match the strings used in initialize()
       // exactly, or a registered command ends in the exception below.
       if ("PAYMENT_ARRANGEMENT.AUTHORIZE".equals(p_commandName))
       {
           // PAYMENT_ARRANGEMENT.AUTHORIZE and CUSTOMER.CREDITSCORE take the customer from
           // getCustomerClone(p_context, p_input), cast to CustomerOrgNodeI. The cast throws
           // ClassCastException if the returned object is not one.
           servicesImp.authorizePaymentArrangement(p_serviceLayerVersion, 
                   p_input, 
                   p_output, 
                   (CustomerOrgNodeI)getCustomerClone(p_context,p_input));
       }
       else if ("THRESHOLDS.READ".equals(p_commandName))
       {
           // THRESHOLDS.READ and BLACKLIST_ENTRIES.SEARCH take the customer from the context, not
           // from the input.
           servicesImp.readThresholds(p_serviceLayerVersion, p_input, p_output, getCustomerFromContext(p_context));
       }      
       else if ("CUSTOMER.CREDITSCORE".equals(p_commandName))
       {
           servicesImp.customerCreditScore(p_serviceLayerVersion,
                   p_input,
                   p_output,
                   (CustomerOrgNodeI)getCustomerClone(p_context,p_input));
       }   
       else if ("BLACKLIST_ENTRIES.SEARCH".equals(p_commandName))
       {
           servicesImp.searchBlackList(p_serviceLayerVersion,
                   p_input,
                   p_output,
                   getCustomerFromContext(p_context));
       } 
       else
       {
           throw new CommandVersionNotSupportedException(p_commandName, p_serviceLayerVersion);
       }
    }
    
    /**
     * Return the singleton instance of the RiskManagementServiceAdapter.
     * @return The RiskManagementServiceAdapter instance.
     */
    public static RiskManagementServiceAdapter getInstance(){
    	if (instance==null){
    		// An instance created here has no RiskManagementService. setRiskManagementService()
    		// must be called on it before execute() or initialize().
    		instance = new RiskManagementServiceAdapter();
    	}
        return instance;
    }
    
	/**
	 * Initializes the program implementation and register the executed service commands.
	 */
	public void initialize()
	{
		
		// Register the commands and versions executed by this adapter
		// (with the execute method) at the service implementation.
        servicesImp.registerCommandImplementation("PAYMENT_ARRANGEMENT.AUTHORIZE", 
        		"CMD_1_0", this);
        servicesImp.registerCommandImplementation("THRESHOLDS.READ", 
        		"CMD_1_0", this);
        // CUSTOMER.CREDITSCORE is registered for both CMD_1_0 and CMD_2_0. Both run the same
        // branch.
        servicesImp.registerCommandImplementation("CUSTOMER.CREDITSCORE", 
        		"CMD_1_0", this);
        servicesImp.registerCommandImplementation("CUSTOMER.CREDITSCORE", 
        		"CMD_2_0", this);
        servicesImp.registerCommandImplementation("BLACKLIST_ENTRIES.SEARCH", 
        		"CMD_1_0", this);
	}

}
