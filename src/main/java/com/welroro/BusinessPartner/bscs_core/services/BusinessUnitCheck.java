/*
 * Reports, for the BUSINESS_UNIT.CHECK command, whether the master data of a customer or contract
 * is available in the business unit given in BU_ID. execute resolves the objects from CS_ID and/or
 * CO_ID the same way as the change command, requires the contract's holder to be the given
 * customer, and runs the shared BUManagementService checks. It then writes the object's id and
 * boolean indicators to the output, telling whether the customer group, rate plan or alternative
 * rate plan is assigned to the target unit. Free unit and promotion package data come from
 * inherited helpers. It sets no business unit on the objects and stores none in the service
 * context.
 */
package com.welroro.BusinessPartner.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.BUManagementService;
import com.welroro.BusinessPartner.bscs_core.CustomerGroup;
import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractedCompositeProduct;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.PricingSchemeRoleI;
import com.welroro.Pricing.bscs_core.external.PricingSchemeI;
import com.welroro.Product.bscs_core.CompositeProduct;
import com.welroro.Product.bscs_core.CompositeProductTemplate;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

/**
 * BusinessUnit
 * Based on OrgNode/Contract, for which a new BU_ID is requested, 
 * check if the needed master data is available in the corresponding BU too.
 * 
 */
public class BusinessUnitCheck extends BUManagementService implements DomainServiceAdapter {
    public static final String WHAT_ID =
    "@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/services/BusinessUnitCheck.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \"";

    /**
     * The singleton instance
     */
    protected static volatile BusinessUnitCheck _instance;

    /** the command name that CMS provides */
    protected static final String COMMAND_NAME = "BUSINESS_UNIT.CHECK";
    
    /** the command version that CMS provides */
    protected static final String COMMAND_VERSION = "CMD_1_0";
    
    protected static final String CDF_BU_ID = "BU_ID";

    /**
     * Output flag, true when the customer's group is assigned to the target unit; left unset when
     * the customer has no group.
     */
    protected static final String CDF_PRG_CODE_IND = "PRG_CODE_IND";

    /**
     * Output flag for the rate plan, true when the relevant template is assigned to the target
     * unit: the contract's composite product template, or the customer's OCC product template.
     */
    protected static final String CDF_RP_CODE_IND = "RP_CODE_IND";

    /**
     * Output flag for the contract's alternative pricing scheme product; left unset when there is
     * no such scheme or product.
     */
    protected static final String CDF_ALT_RP_CODE_IND = "ALT_RP_CODE_IND";

    public BusinessUnitCheck () {
        super ();
        initialize ();
    } // constructor()

    @Override
    public void execute(final ServiceContext pContext,
            final String pCommandName,
            final String pCommandVersion,
            final SVLObject pInput,
            final SVLObject pOutput)
            throws ComponentException {

        OrgNodeI orgNodeI = null;
        OrgNode orgNode = null;
        ContractI contractI = null;
        Contract contract = null;

        // First get one of them or both...
        if (!pInput.isAttributeSet("CS_ID") && !pInput.isAttributeSet("CO_ID")) {
            try {
                orgNodeI = getCustomerClone(pContext, pInput);
            } catch (final ComponentException ce) {
                try {
                    contractI = getCustomerContractClone(pContext, pInput);
                } catch (final ComponentException ce2) {
                    throw new ComponentException("CMS.BusinessPartner.WrongParamBUChange",
                            ce2, new Object[] {"CS_ID", 
                            "CO_ID"});
                }
            }
        } else {
            if (pInput.isAttributeSet("CS_ID")) {
                orgNodeI = getCustomerClone(pContext, pInput);
            }
            if (pInput.isAttributeSet("CO_ID")) {
                contractI = getCustomerContractClone(pContext, pInput);
            }
        }
        orgNode = (OrgNode) orgNodeI;
        contract = (Contract) contractI;
        
        if (orgNode != null && contract != null) {
            // The holder is cast to OrgNode before its id is compared with the given customer's.
            if (orgNode.getIDI() != ((OrgNode) contract.getContractHolderI()).getIDI()) {
                throw new ComponentException("CMS.BusinessPartner.WrongOrgNodeForContract",
                        new Object[] {Long.valueOf(contract.getIDI()), 
                        contract.getPublicKey(), 
                        Long.valueOf(orgNode.getIDI()),
                        orgNode.getPublicKey()});
            }
        }

        long lBusinessUnitId = getMandatoryLongValue(CDF_BU_ID, pInput);
        
        // As in the change service, a loaded contract is checked alone and the customer branch is
        // skipped.
        if (contract != null) {
            checkContract(contract, lBusinessUnitId);
            pOutput.setValue("CO_ID", contract.getIDI());
            // check if the composite product is assigned to the BU.
            ContractedCompositeProduct contractedCompProduct = (ContractedCompositeProduct)contract.getContractedCompositeProductI();
            // The template is reached through the contracted composite product's composite
            // product; the indicator is true when that template is assigned to BU_ID.
            CompositeProductTemplate template =
                (CompositeProductTemplate)contractedCompProduct.getCompositeProductI().getCompositeProductTemplateI();
            if (template.isAssignedToBusinessUnit(lBusinessUnitId)) {
                pOutput.setValue(CDF_RP_CODE_IND, true);
            } else { 
                pOutput.setValue(CDF_RP_CODE_IND, false);
            }

            // Check if the alternate rate plan is assigned to the BU 
            PricingSchemeI alternatePricingSchema = contractedCompProduct.getPricingSchemeI(PricingSchemeRoleI.AlternativPricingScheme);
            if (alternatePricingSchema != null) {
                CompositeProduct alternateCompProduct = (CompositeProduct) alternatePricingSchema.getProductI();
                if (alternateCompProduct != null) { 
                    CompositeProductTemplate compProdTemp = alternateCompProduct.getCompositeProductTemplate();
                    if (compProdTemp.isAssignedToBusinessUnit(lBusinessUnitId)) {
                        pOutput.setValue(CDF_ALT_RP_CODE_IND, true);
                    } else {
                        pOutput.setValue(CDF_ALT_RP_CODE_IND, false);
                    }
                }
            }

            // Passes true here, where the change service passes false.
            checkOrSetFreeUnitInfo(contract, lBusinessUnitId, pOutput, true);
        } else {
            checkCustomer(orgNode);
            checkCustomerHomeCurrency(orgNode, lBusinessUnitId);
            checkContractTechnoloy(orgNode, lBusinessUnitId);
            
            // The customer's id is echoed so the caller can relate the indicators to it.
            pOutput.setValue("CS_ID", orgNode.getIDI());

            // check if the customergroup is assigned to the BU
            CustomerGroup customerGroup = (CustomerGroup) orgNode.getCustomerGroupI();
            if (customerGroup != null) {
                if (customerGroup.isAssignedToBusinessUnit(lBusinessUnitId)) {
                    pOutput.setValue(CDF_PRG_CODE_IND, true);
                } else {
                    pOutput.setValue(CDF_PRG_CODE_IND, false);
                }
            }

            // check if the composite product is assigned to the BU
            CompositeProduct compProduct = (CompositeProduct) orgNode.getOCCProductI();
            if (compProduct != null) {
                CompositeProductTemplate compProdTemp = compProduct.getCompositeProductTemplate();
                if (compProdTemp.isAssignedToBusinessUnit(lBusinessUnitId)) {
                    pOutput.setValue(CDF_RP_CODE_IND, true);
                } else {
                    pOutput.setValue(CDF_RP_CODE_IND, false);
                }
            }
            // Promotion package details for the target unit come from the inherited helper.
            setPromotionPackageInfo(orgNode, lBusinessUnitId, pOutput);
            
        }
        
    }

    /**
     * Initializes the domain service.
     */
    public void initialize() {
        // Makes this object the handler of BUSINESS_UNIT.CHECK version CMD_1_0.
        registerCommandImplementation(COMMAND_NAME, COMMAND_VERSION, this);
    }
    
    /**
     * Returns the reference to singleton instance
     * @return instance of type BusinessUnitCheck
     */
    public static BusinessUnitCheck getInstance() {
        // Created on the first call; the constructor registers the command as a side effect.
        if (_instance == null) {
            _instance = new BusinessUnitCheck();
        }
        return _instance;
    }

}
