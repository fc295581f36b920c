/*
 * Serves the CONTRACT_TEMPLATE_RESOURCE.READ command. execute loads the contract named by the
 * input and rejects it unless it is a customer contract template. It then copies the resource
 * properties stored on the template's contracted composite product into the output. Each property
 * is written only when present, so callers must treat every output attribute except CO_ID as
 * optional.
 */
package com.welroro.Contract.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractedCompositeProduct;
import com.welroro.Contract.bscs_core.TemplateContractedResourcesProperties;
import com.welroro.Promotions.bscs_core.PromotionPlan;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceTemplateI;
import com.welroro.Topology.bscs_core.external.HLRI;
import com.welroro.ccb.common.soi.SVLDate;
import com.welroro.ccb.common.soi.SVLDateTime;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;

public class ContractTemplateResourceRead extends CMSManagementService implements DomainServiceAdapter
{
    public final static String         WHAT_ID = "@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/services/ContractTemplateResourceRead.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \"";

    protected static volatile ContractTemplateResourceRead	_instance;
    protected final static String		COMMAND_NAME			= "CONTRACT_TEMPLATE_RESOURCE.READ";
    protected final static String		COMMAND_VERSION_1		= "CMD_1";
    protected final static String		COMMAND_VERSION_2		= "CMD_2";

    protected final static String        CDF_PORT_NPCODE         = "PORT_NPCODE";
    protected final static String        CDF_SMC_ID              = "SMC_ID";
    protected final static String        CDF_HLCODE              = "HLCODE";
    protected final static String        CDF_PROMO_CODE          = "PROMO_PLAN_CODE";
    protected final static String        CDF_PROMO_STARTDATE     = "PROMO_START_DATE";
    protected final static String        CDF_PROMO_ENDDATE       = "PROMO_END_DATE";
    protected final static String        CDF_AVAILABILITY_FROM   = "CO_AV_FROM";             
    protected final static String        CDF_AVAILABILITY_TO     = "CO_AV_TO";               

    /**
     * Constructor
     */
    public ContractTemplateResourceRead()
    {
        super();
        initialize();
    }

    /**
     * Reads the resource properties of a customer contract template.
     */
    @Override
    public void execute(ServiceContext pContext,
                        String pCommandName,
                        String pCommandVersion,
                        SVLObject pInput,
                        SVLObject pOutput) throws ComponentException
    {

        Contract lTemplate = getContract(pContext, pInput);
        // A contract of any other type is reported as CMS.Contract.TemplateNotFound, with its ID
        // and public key as message parameters.
        if(!lTemplate.getContractType().isCustomerContractTemplateType())
            throw new ComponentException("CMS.Contract.TemplateNotFound", 
                                         new Object[] { Long.valueOf(lTemplate.getIDI()), lTemplate.getPublicKey() }); 
    
        // The resource properties are held by the template's contracted composite product, not by
        // the contract itself.
        ContractedCompositeProduct lConProdTemplate = lTemplate.getContractedCompositeProduct();
        TemplateContractedResourcesProperties lProperties = lConProdTemplate.getContractTemplateResourceProperties();

    
        // A template without resource properties yields an output that holds only CO_ID.
        if (lProperties != null)
        {
            // The numbering plan, storage medium template and HLR are each written as their IDs,
            // and each only when it is set.
            ResourceRegulationI lNumberingPlan = lProperties.getResourceRegulationI();
            if (lNumberingPlan != null)
                pOutput.setValue(CDF_PORT_NPCODE, lNumberingPlan.getIDI());

            ResourceTemplateI lResTemplate = lProperties.getStorageMediumTemplate();
            if (lResTemplate != null)
                pOutput.setValue(CDF_SMC_ID, lResTemplate.getIDI());

            HLRI lHlr = lProperties.getHLRI();
            if (lHlr != null)
                pOutput.setValue(CDF_HLCODE, lHlr.getIDI());

            PromotionPlan lPromotionPlan = lProperties.getPromotionPlan();
            if (lPromotionPlan != null)
            {
                String lPromotionPlanCode = lPromotionPlan.getExternalKey();
                // Start and end dates are read only when a promotion plan exists and are
                // dereferenced without a null check, so a plan is expected to carry both. Each is
                // converted through getTime and CAASTimeConverter into an SVLDateTime.
                SVLDateTime svlPromoStartDateTime = xfactory.createSVLDateTime(CAASTimeConverter.toDate(lProperties.getPromotionStartDate().getTime()));
                SVLDateTime svlPromoEndDateTime = xfactory.createSVLDateTime(CAASTimeConverter.toDate(lProperties.getPromotionEndDate().getTime()));

                // The promotion plan is reported by its external key, not by an internal ID.
                pOutput.setValue(CDF_PROMO_CODE, lPromotionPlanCode);
                pOutput.setValue(CDF_PROMO_STARTDATE, svlPromoStartDateTime);
                pOutput.setValue(CDF_PROMO_ENDDATE, svlPromoEndDateTime);
            }

            // Availability bounds are ints in which Integer.MIN_VALUE marks an unset bound. Each
            // set bound is converted by CAASDateConverter into an SVLDate on its own, so a
            // template may report only one of CO_AV_FROM and CO_AV_TO.
            int availabilityFrom = lProperties.getAvailableFrom();
            if (availabilityFrom != Integer.MIN_VALUE)
            {
                SVLDate svlAvailabilityFrom = xfactory.createSVLDate(CAASDateConverter.toDate(availabilityFrom));
                pOutput.setValue(CDF_AVAILABILITY_FROM, svlAvailabilityFrom);
            }
            
            int availabilityTo = lProperties.getAvailableTo();
            if (availabilityTo != Integer.MIN_VALUE)
            {
                SVLDate svlAvailabilityTo = xfactory.createSVLDate(CAASDateConverter.toDate(availabilityTo));
                pOutput.setValue(CDF_AVAILABILITY_TO, svlAvailabilityTo);
            }
        }
        // Written even when no properties exist, so the caller always learns which template was
        // read.
        pOutput.setValue("CO_ID", lTemplate.getIDI());

    }

    /**
     * Register the Service Layer command
     */
    public void initialize()
    {
        // CMD_1 and CMD_2 both map to this handler, and execute ignores the version, so the two
        // versions return the same attributes.
        registerCommandImplementation(COMMAND_NAME, COMMAND_VERSION_1, this);
        registerCommandImplementation(COMMAND_NAME, COMMAND_VERSION_2, this);
    }

    /**
     * Returns the singleton instance.
     */
    public static ContractTemplateResourceRead getInstance()
    {
        // Double-checked locking on the volatile field keeps concurrent first calls from
        // constructing, and so registering, more than one instance.
        if(_instance == null)
        {
            synchronized (ContractTemplateResourceRead.class)
            {
                if(_instance == null)
                    _instance = new ContractTemplateResourceRead();
            }
        }
        return _instance;
    }

}
