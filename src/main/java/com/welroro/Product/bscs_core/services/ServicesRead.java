package com.welroro.Product.bscs_core.services;

import com.welroro.Product.bscs_core.AccountType;
import com.welroro.Product.bscs_core.CostControlPackage;
import com.welroro.Product.bscs_core.NetworkService;
import com.welroro.Product.bscs_core.ProductElement;
import com.welroro.Product.bscs_core.ProductService;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.Product.bscs_core.external.ServiceOfferingI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

/**
 * Custom client server implementation for the command "SERVICES.READ". This
 * implementation reads information for the (special) usages (aka xMB usage)
 * present in a composite product (aka rateplan).
 */
public class ServicesRead extends ProductService implements DomainServiceAdapter
{
    /**
     * Build identification string
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/services/ServicesRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * instance of the custom service class
     */
    protected static volatile ServicesRead _instance = null;

    /**
     * command name
     */
    protected static final String COMMAND_NAME = "SERVICES.READ";

    /**
     * This version name is registered below and also compared in fillSvlObject to add
     * PAM_REC_CHARGE_IND.
     */
    protected static final String CMD_4_WAT_1 = "CMD_4_WAT_1";
    
    /**
     * Default constructor
     */
    public ServicesRead()
    {
        initialize();
    }

    /*
     * @see
     * com.welroro.ccb.sfw.application.DomainServiceAdapter#execute(com.welroro.ccb
     * .sfw.application.ServiceContext, java.lang.String, java.lang.String,
     * com.welroro.ccb.common.soi.SVLObject, com.welroro.ccb.common.soi.SVLObject)
     */
    @Override
    public void execute(ServiceContext pContext,
                        String pCommandName,
                        String pCommandVersion,
                        SVLObject pInput,
                        SVLObject pOutput)
      throws CommandVersionNotSupportedException, ComponentException
    {
        // Read the services for the given command version
        readServices(pCommandVersion, pInput, pOutput);
    }

    /**
     * Fill the content of an svl object
     * <p>
     * Adds account, service offering and account type information, then
     * delegates to the base implementation
     * 
     * @param pCommandVersion Version of the current (service) command for the svl result
     * @param pSvlService svl object
     * @param pNetworkService - (network) service in question
     * @param pElement - Product element in question
     */
    @Override
    protected void fillSvlObject(String pCommandVersion, SVLObject pSvlService, NetworkService pNetworkService, ProductElementI pElement)
    {
        // Account id - defined ONLY in case of service packages
        if (pElement != null)
        {
            // ACCOUNT_ID is skipped when the account id is null. The cast requires ProductElement
            // as the implementation.
            pSvlService.setValueIfNotNull("ACCOUNT_ID", ((ProductElement)pElement).getAccountId());

            // PAM_REC_CHARGE_IND exists only for CMD_4_WAT_1 and CMD_5_0, so CMD_4_0 output never
            // has it. pCommandVersion must not be null.
            if(pCommandVersion.equals(CMD_4_WAT_1) || pCommandVersion.equals("CMD_5_0"))
            {
                boolean pamRecChargeInd = false;
                if (((ProductElement)pElement).getPamConfigRecCharge() != null)
                    pamRecChargeInd = true;
                // Unlike the other flags, this one is always written, including false when there
                // is no PAM recurring charge configuration.
                pSvlService.setValue("PAM_REC_CHARGE_IND", pamRecChargeInd);
            }            
        }
        
        // Service Offering ID - defined for both 'real' services and service packages
        ServiceOfferingI serviceOffering = pNetworkService.getServiceOffering();
        if (serviceOffering != null)
        {
            pSvlService.setValue("SERVICE_OFFERING_ID", serviceOffering.getId());
        }

        // Account Type - provided only for cost control services
        if (pNetworkService.isCostControlServiceI())
        {
            // This cast requires the CostControlPackage implementation. A missing package or
            // account type leaves both account type fields unset.
            CostControlPackage ccPack = (CostControlPackage)pNetworkService.getCostControlPackageI();
            if (ccPack != null)
            {
                AccountType accountType = ccPack.getAccountType();
                if (accountType != null)
                {
                    pSvlService.setValue("ACCOUNT_TYPE_ID", accountType.getId());
                    pSvlService.setValue("ACCOUNT_TYPE_ID_PUB", accountType.getCode());                    
                }
            }
        }
        
        // The base implementation runs last, so any attribute it sets under the same name replaces
        // the values above.
        super.fillSvlObject(pCommandVersion, pSvlService, pNetworkService, pElement);
    }

    /**
     * Registers command implementations for this class
     */
    public void initialize()
    {
        // One instance serves CMD_4_0, CMD_4_WAT_1 and CMD_5_0, and fillSvlObject branches on the
        // version.
        registerCommandImplementation(COMMAND_NAME, "CMD_4_0", this);
        registerCommandImplementation(COMMAND_NAME, CMD_4_WAT_1, this);
        registerCommandImplementation(COMMAND_NAME, "CMD_5_0", this);        
    }

    /**
     * Get the instance of this service class
     * 
     * @return ProductService instance, never null
     */
    public static ProductService getInstance()
    {
        // The instance is created on the first call, and its constructor registers all three
        // versions.
        if (_instance == null)
        {
            synchronized (ServicesRead.class)
            {
                if (_instance == null)
                {
                    _instance = new ServicesRead();
                }
            }
        }
        return _instance;
    }

}
