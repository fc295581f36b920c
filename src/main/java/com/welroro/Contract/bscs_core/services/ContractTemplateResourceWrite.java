/*
 * Handles the CONTRACT_TEMPLATE_RESOURCE.WRITE command by creating or updating the resource
 * properties held on a customer contract template's contracted composite product. CMD_1 and CMD_2
 * both run the same execute. execute loads the template, rejects any contract that is not a
 * template, then gets or creates the properties object and applies each input attribute that is
 * present: storage medium template, HLR, resource regulation and the availability window. An
 * attribute that is set but holds the null sentinel clears the link, while an absent attribute
 * leaves the link as it is. After validation, supplying a new start for an existing record whose
 * sales period had already begun raises a system event note through
 * createSalesPeriodChangeTickler.
 */
package com.welroro.Contract.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.BusinessPartnerEventManagement.bscs_core.BusinessPartnerEventManagementAdministrator;
import com.welroro.BusinessPartnerEventManagement.bscs_core.external.SystemEventMessageDefinitionI;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractedCompositeProduct;
import com.welroro.Contract.bscs_core.TemplateContractedResourcesProperties;
import com.welroro.Resource.bscs_core.ResourceRegulation;
import com.welroro.Resource.bscs_core.StorageMediumTemplate;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.StorageMediumTemplateI;
import com.welroro.Topology.bscs_core.HLR;
import com.welroro.Topology.bscs_core.external.HLRI;
import com.welroro.ccb.common.soi.SVLDate;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.util.Date;

/**
 * The command handler for TemplateContractedResourcesProperties creation or modification
 */
public class ContractTemplateResourceWrite extends CMSManagementService implements
        DomainServiceAdapter {

    public final static String WHAT_ID = "@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/services/ContractTemplateResourceWrite.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \"";

    /**
     * Lazily created singleton; volatile so the double-checked locking in getInstance publishes a
     * fully constructed instance to other threads.
     */
    protected static volatile ContractTemplateResourceWrite _instance = null;

    //Command name constant
    protected static final String COMMAND_NAME = "CONTRACT_TEMPLATE_RESOURCE.WRITE";

    //Command version constant
    protected static final String COMMAND_VERSION_1 = "CMD_1";
    /**
     * initialize registers both versions against this same instance, so they run identical logic.
     */
    protected static final String COMMAND_VERSION_2 = "CMD_2";

    //input parameters constants
    protected static final String CDF_PORT_NPCODE = "PORT_NPCODE";
    protected static final String CDF_SMC_ID = "SMC_ID";
    protected static final String CDF_HLCODE = "HLCODE";
    protected static final String CDF_PROMO_CODE = "PROMO_PLAN_CODE";
    protected static final String CDF_PROMO_STARTDATE = "PROMO_START_DATE";
    protected static final String CDF_PROMO_ENDDATE = "PROMO_END_DATE";
    /**
     * Keys of the availability window, read as dates through getDateValue.
     */
    public static final String CDF_AVAILABILITY_FROM = "CO_AV_FROM";
    public static final String CDF_AVAILABILITY_TO = "CO_AV_TO";

    /**
     * Constructing an instance registers it as the command handler through initialize.
     */
    public ContractTemplateResourceWrite() {
        initialize();
    }

    /**
     * Executes the command.
     *
     * @param pContext The service context
     */
    @Override
    public void execute(ServiceContext pContext,
                        String pCommandName,
                        String pCommandVersion,
                        SVLObject pInput,
                        SVLObject pOutput) throws ComponentException {

        Contract lTemplate = getContractClone(pContext, pInput);
        // Only customer contract templates are accepted; any other contract type fails, with the
        // template's id and public key as message arguments.
        if (!lTemplate.getContractType().isCustomerContractTemplateType()) {
            throw new ComponentException("CMS.Contract.TemplateNotFound",
                    new Object[]{Long.valueOf(lTemplate.getIDI()), lTemplate.getPublicKey()});
        }
        ContractedCompositeProduct lConProdTemplate =
                lTemplate.getContractedCompositeProduct();

        TemplateContractedResourcesProperties lProperties =
                lConProdTemplate.getContractTemplateResourceProperties();

        // When no properties exist yet, a new object is created and linked both to the template
        // and to the composite product before any attribute is applied.
        if (lProperties == null) {
            lProperties = (TemplateContractedResourcesProperties)
                    AbstractFactory.createObject(TemplateContractedResourcesProperties.class);
            lProperties.setCustomerContractTemplate(lTemplate);
            lConProdTemplate.setContractTemplateResourceProperties(lProperties);
        } else {
            // Existing properties are deleted when none of these five resource or availability
            // attributes is supplied; the promotion keys play no part in this check, and the steps
            // below still run on the same object.
            if (!(pInput.isAttributeSet(CDF_SMC_ID)) && !(pInput.isAttributeSet(CDF_HLCODE)) &&
                    !(pInput.isAttributeSet(CDF_PORT_NPCODE)) &&
                    !(pInput.isAttributeSet(CDF_AVAILABILITY_FROM)) &&
                    !(pInput.isAttributeSet(CDF_AVAILABILITY_TO))) {
                lProperties.delete();
            }
        }

        // Each resource block follows the same rule: an absent attribute leaves the link
        // unchanged, a null sentinel value clears it, and any other id is looked up, failing with
        // the given message key if it is not found.
        if (pInput.isAttributeSet(CDF_SMC_ID)) {
            long lSmcId = pInput.getLongValue(CDF_SMC_ID);
            StorageMediumTemplateI lStorageMediumTemplate = null;
            if (!NullConversion.isNull(lSmcId)) {
                lStorageMediumTemplate =
                        getAbstractDomainObjectIByID(StorageMediumTemplate.class,
                                lSmcId,
                                "CMS.RC6628");
            }
            lProperties.setStorageMediumTemplateI(lStorageMediumTemplate);
        }
        if (pInput.isAttributeSet(CDF_HLCODE)) {
            long lHlcode = pInput.getLongValue(CDF_HLCODE);
            HLRI lHlr = null;
            if (!NullConversion.isNull(lHlcode)) {
                lHlr = getAbstractDomainObjectIByID(HLR.class,
                        lHlcode,
                        "CMS.RC6712");
            }
            lProperties.setHLRI(lHlr);
        }

        if (pInput.isAttributeSet(CDF_PORT_NPCODE)) {
            long lPortNpcode = pInput.getLongValue(CDF_PORT_NPCODE);
            ResourceRegulationI resReg = null;
            if (!NullConversion.isNull(lPortNpcode)) {
                resReg = getAbstractDomainObjectIByID(ResourceRegulation.class,
                        lPortNpcode,
                        "CMS.RC6709");
            }
            lProperties.setResourceRegulationI(resReg);
        }


        // The stored window is captured before any setter runs, because the checks below compare
        // against the old values, not the new ones; Integer.MIN_VALUE marks an unset bound.
        int prevAvailableFrom = lProperties.getAvailableFrom();
        int prevAvailableTo = lProperties.getAvailableTo();
        int currentDate = ServerTime.getCurrentDateAsInt();
        Date currAvailableToDate = null;
        Date currAvailableFromDate = null;

        if (pInput.isAttributeSet(CDF_AVAILABILITY_FROM)) {
            SVLDate svlDate = getDateValue(CDF_AVAILABILITY_FROM, pInput);
            // Starts as the null date, so an attribute that is present but empty clears the stored
            // start.
            currAvailableFromDate = NullConversion.DATE_NULL_VALUE;
            if (svlDate != null) {
                currAvailableFromDate = svlDate.getDate();
            }
            lProperties.setAvailableFrom(currAvailableFromDate);
        }
        if (pInput.isAttributeSet(CDF_AVAILABILITY_TO)) {
            SVLDate svlDate = getDateValue(CDF_AVAILABILITY_TO, pInput);
            currAvailableToDate = NullConversion.DATE_NULL_VALUE;
            if (svlDate != null) {
                currAvailableToDate = svlDate.getDate();
            }
            // On an existing record whose stored end is set and already before today, the end
            // cannot be changed. For example, a stored end one day before today throws, while a
            // stored end equal to today passes, because the test is strictly less than.
            if (!lProperties.isNew()) {
                if (!(prevAvailableTo == Integer.MIN_VALUE)) {
                    if (prevAvailableTo < currentDate) {
                        throw new ValidationException(
                                "CMS.Contract.AvailabilityPeriod.OutOfDateModification");
                    }
                }
            }
            lProperties.setAvailableTo(currAvailableToDate);
        }

        // Validation runs on the combined state after all setters, so a rule that spans several
        // fields sees the final values.
        lProperties.validate();

        // A tickler is raised only for an existing record where a start was supplied and the
        // previous start lies strictly before today; because this follows validate, a failed
        // validation raises none.
        if (!lProperties.isNew()) {
            if (currAvailableFromDate != null) {
                if (prevAvailableFrom != Integer.MIN_VALUE && currentDate > prevAvailableFrom) {
                    createSalesPeriodChangeTickler(lTemplate);
                }
            }
        }

    }

    /**
     * Builds a NOTE-status system event with priority 4 for the template's contract holder and the
     * template itself, and hands it to the event management administrator singleton.
     */
    public void createSalesPeriodChangeTickler(Contract pTemplate) {

        SystemEventMessageDefinitionI definition =
                new SystemEventMessageDefinitionI();
        definition.OrgNode = pTemplate.getContractHolderI();
        definition.Contract = pTemplate;
        definition.LongDescription = "Past sales period has been changed.";
        definition.Status = "NOTE";
        definition.Priority = 4;

        //create sales period change tickler
        BusinessPartnerEventManagementAdministrator.getInstance().
                createSystemEventMessageI(definition);


    }

    /**
     * Maps both command versions to this object; called from the constructor.
     */
    public void initialize() {
        registerCommandImplementation(COMMAND_NAME, COMMAND_VERSION_1, this);
        registerCommandImplementation(COMMAND_NAME, COMMAND_VERSION_2, this);
    }

    /**
     * Returns the singleton of this class
     *
     * @return the singleton of this class
     */
    public static ContractTemplateResourceWrite getInstance() {
        // The unsynchronized test avoids the lock once the instance exists, and the second test
        // inside the lock stops two threads that both saw null from building two instances.
        if (_instance == null) {
            synchronized (ContractTemplateResourceWrite.class) {
                if (_instance == null) {
                    _instance = new ContractTemplateResourceWrite();
                }
            }
        }
        return _instance;
    }
}
