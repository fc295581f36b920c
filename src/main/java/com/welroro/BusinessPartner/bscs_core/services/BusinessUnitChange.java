/*
 * Moves a customer (org node) or a single contract to another business unit, handling the
 * BUSINESS_UNIT.CHANGE command. execute resolves the target from CS_ID and/or CO_ID, checks that a
 * given contract belongs to the given customer, and reads the mandatory BU_ID. Validation helpers
 * inherited from BUManagementService run before the new unit is set. checkBillingAccountAssignment
 * ends billing account assignments whose template restricts them to other units. The changed
 * object is then handed to the service context with setADO; the constructor registers the command,
 * so the first getInstance call also does the registration.
 */
package com.welroro.BusinessPartner.bscs_core.services;

import com.welroro.Billing.bscs_core.BillingAccountAssignment;
import com.welroro.Billing.bscs_core.services.BillingAccountAssignmentRead;
import com.welroro.BusinessPartner.bscs_core.BUManagementService;
import com.welroro.BusinessPartner.bscs_core.CustomerGroup;
import com.welroro.BusinessPartner.bscs_core.Department;
import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.BusinessPartner.bscs_core.external.CustomerGroupI;
import com.welroro.BusinessPartner.bscs_core.external.DepartmentI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.CommonDomain.bscs_core.BusinessUnit;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Product.bscs_core.CompositeProductHandle;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

/**
 * BusinessUnit
 * Modify Object by setting a new BU_ID.
 * 
 */
public class BusinessUnitChange extends BUManagementService implements DomainServiceAdapter {
    public static final String WHAT_ID =
    "@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/services/BusinessUnitChange.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \"";

    /**
     * The singleton instance
     */
    protected static volatile BusinessUnitChange _instance;

    /** the command name that CMS provides */
    protected static final String COMMAND_NAME = "BUSINESS_UNIT.CHANGE";
    
    /** the command version that CMS provides */
    protected static final String COMMAND_VERSION = "CMD_1_0";
    
    /**
     * Input key of the mandatory target business unit id.
     */
    protected static final String CDF_BU_ID = "BU_ID";

    /**
     * Optional input key selecting the department; when it is absent, the new unit's default
     * department is used.
     */
    protected static final String CDF_COST_ID = "COST_ID";
    /**
     * Optional input key of the customer group to set; when it is absent, the current group is
     * kept.
     */
    protected static final String CDF_PRG_CODE = "PRG_CODE";

    /**
     * Optional input key of the OCC product handle id; when it is absent, the current OCC product
     * is kept.
     */
    protected static final String CDF_RP_CODE = "RPCODE";
    /**
     * Error codes handed to the lookup helpers, used when an id given in the input matches no
     * object.
     */
    protected static final String RC_NO_DEPARTMENT_FOUND = "RC6731";
    protected static final String RC_NO_CUSTOMERGROUP_FOUND = "RC6727";
    protected static final String RC_NO_COMPOSITEPRODUCT_FOUND = "RC6728";
    
    public BusinessUnitChange () {
        super();
        initialize ();
    } // constructor()

    @Override
    public void execute(final ServiceContext pContext,
            final String pCommandName,
            final String pCommandVersion,
            final SVLObject pInput,
            final SVLObject pOutput)
            throws CommandVersionNotSupportedException, ComponentException {

        // Runs the user's current business unit check first; the returned id is not used here.
        CMSUser.getCMSUser().checkCurrentBusinessUnit();

        OrgNodeI orgNodeI = null;
        ContractI contractI = null;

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
            // Each key that is set is loaded, so a customer and a contract can both be present.
            if (pInput.isAttributeSet("CS_ID")) {
                orgNodeI = getCustomerClone(pContext, pInput);
            }
            if (pInput.isAttributeSet("CO_ID")) {
                contractI = getCustomerContractClone(pContext, pInput);
            }
        }
        
        
        if (orgNodeI != null && contractI != null) {
            // When both are given, the contract holder must be that customer; otherwise the
            // request fails and reports both ids and public keys.
            if (orgNodeI.getIDI() != contractI.getContractHolderI().getIDI()) {
                throw new ComponentException("CMS.BusinessPartner.WrongOrgNodeForContract",
                        new Object[] {Long.valueOf(contractI.getIDI()), 
                        contractI.getPublicKeyI(), 
                        Long.valueOf(orgNodeI.getIDI()),
                        orgNodeI.getPublicKeyI()});
            }
        }

        long lBusinessUnitId = getMandatoryLongValue(CDF_BU_ID, pInput);

        // Contract case
        Contract contract = (Contract)contractI;
        // A contract takes precedence: when one was loaded, only the contract changes unit, even
        // if a customer was given too.
        if (contract != null) {
            // The checks receive the new unit id and run before setBusinessUnitId, so they see the
            // contract still in its old unit.
            checkContract(contract, lBusinessUnitId);
            checkBillingAccountAssignment(pContext, contract, lBusinessUnitId);
            contract.setBusinessUnitId(lBusinessUnitId);
            
            // Passes false here, where BusinessUnitCheck passes true for the same contract
            // handling.
            checkOrSetFreeUnitInfo(contract, lBusinessUnitId, pOutput, false);
            pContext.setADO(contract);
        } else {

            // OrgNode case
            if (orgNodeI == null) {
                // Reached only when neither object was loaded.
                throw new ComponentException("CMS.RC2000", new Object[]{"CS_ID"});
            }

            OrgNode orgNode = (OrgNode) orgNodeI;
            
            checkCustomer(orgNode);
            
            // All checks run before the unit id is set below, both for the customer and, through
            // the helper, for each of its contracts' billing assignments.
            checkCustomerHomeCurrency(orgNode, lBusinessUnitId);

            checkContractTechnoloy(orgNode, lBusinessUnitId);

            checkBillingAccountAssignment(pContext, orgNode, lBusinessUnitId);

            orgNode.setBusinessUnitId(lBusinessUnitId);
            // The department is always reassigned, either to the given COST_ID looked up by id or
            // to the default department of the new unit.
            if (pInput.isAttributeSet(CDF_COST_ID)) {
                long lCostcenterId = pInput.getLongValue(CDF_COST_ID);
                DepartmentI lDepartment =
                    getAbstractDomainObjectIByID(Department.class, 
                            lCostcenterId, RC_NO_DEPARTMENT_FOUND);
                orgNode.setDepartmentI(lDepartment);
            } else {
                orgNode.setDepartmentI(Department.getDefaultDepartment(lBusinessUnitId));
            }
    
            // Try to get given Customergroup
            String lCustomerGroupId = "";
            if (pInput.isAttributeSet(CDF_PRG_CODE)) {
                lCustomerGroupId = pInput.getStringValue(CDF_PRG_CODE);
            }
    
            // The group is looked up only when PRG_CODE gave a value that NullConversion does not
            // treat as null.
            if (!NullConversion.isNull(lCustomerGroupId)) {
                final CustomerGroupI lCustomerGroup = getAbstractDomainObjectI(CustomerGroup.class,
                            new Serializable[] { lCustomerGroupId}, RC_NO_CUSTOMERGROUP_FOUND);
                orgNode.setCustomerGroupI(lCustomerGroup);
            } else {
                // keep the old value
                orgNode.setCustomerGroupI(orgNode.getCustomerGroupI());
            }
    
            // Try to get given OCC product id
            long lTmcode = Long.MIN_VALUE;
    
            // Without RP_CODE, lTmcode stays Long.MIN_VALUE, and NullConversion.isNull on it
            // decides between a lookup and keeping the current product.
            if (pInput.isAttributeSet(CDF_RP_CODE)) {
                lTmcode = pInput.getLongValue(CDF_RP_CODE);
            }
    
            if (!NullConversion.isNull(lTmcode)) {
                final CompositeProductHandle cph =
                    getAbstractDomainObjectIByID(CompositeProductHandle.class, lTmcode,
                            RC_NO_COMPOSITEPRODUCT_FOUND);
    
                // The node gets the handle's current released product, not the handle itself.
                CompositeProductI lOccProduct = cph.getCurrentReleasedI();
                orgNode.setOCCProductI(lOccProduct);
            } else {
                // keep the old value
                orgNode.setOCCProductI(orgNode.getOCCProductI());
            }
    
            // Runs after the new unit has been set on the node.
            checkAndDeletePromoAssignments(orgNode, lBusinessUnitId);

            // Store customer object
            pContext.setADO(orgNode);
        }
        
    }
    
    private void checkBillingAccountAssignment(ServiceContext pContext, OrgNode pOrgNode,
            long pLBusinessUnitId) {
        // Applies the contract check to every contract of the customer; a customer without
        // contracts changes nothing here.
        Vector<ContractI> contracts = pOrgNode.getContractsI();
        for (ContractI contract : contracts) {
            checkBillingAccountAssignment(pContext, (Contract)contract, pLBusinessUnitId);
        }
        
    }

    /**
     * Reads the contract's billing account assignments via BILLING_ACCOUNT_ASSIGNMENT.READ version
     * CMD_2_0 and looks only at the first entry of RESULT_LIST. If that assignment's template
     * restricts business units and the new unit is not among them, the assignment's valid-to date
     * is set to the current date. A null template version or a null list leaves it unchanged.
     * Example: with restricted units 10 and 20, moving to unit 30 ends the assignment today, while
     * moving to unit 20 keeps it.
     */
    private void checkBillingAccountAssignment(ServiceContext pContext, Contract pContract,
            long pLBusinessUnitId) {
        //check if the Assignment will be invalid due to change of BU
        SVLObject lInputBill = xfactory.createSVLObject();
        SVLObject lOutputBill = xfactory.createSVLObject();
        lInputBill.setValue("CO_ID", pContract.getIDI());
        BillingAccountAssignmentRead.getInstance().execute(pContext, "BILLING_ACCOUNT_ASSIGNMENT.READ",  "CMD_2_0", lInputBill, lOutputBill);
        // if the list is empty, then there are no billing assignments.        
        if(!lOutputBill.getSVLObjectList("RESULT_LIST").isEmpty()){
            java.lang.Long seqNo = (Long) lOutputBill.getSVLObjectList("RESULT_LIST").get(0).get("ASSIGNMENT_SEQNO");
            if(seqNo != null){
                // Loaded by the key of contract id and sequence number; an update instance is
                // taken when the loaded one is not already a clone for update, so the valid-to
                // change can be written.
                BillingAccountAssignment billAccAss = getAbstractDomainObjectI(BillingAccountAssignment.class, new Serializable[]{pContract.getIDI(), seqNo}, "FUNC_FRMWK_SRV.id0041");
                if (!billAccAss.isCloneForUpdate()){
                    billAccAss = (BillingAccountAssignment) billAccAss.getInstanceForUpdate();
                }
                if(billAccAss.getBillingAccAssignTemplateVersion() != null){
                    List<BusinessUnit> buList = billAccAss.getBillingAccAssignTemplateVersion().getBillingAccountAssignmentTemplate().getRestrictedBusinessUnits();
                    if(buList != null){
                        boolean validBU = false;
                        for (BusinessUnit bu : buList) {
                            if(pLBusinessUnitId == bu.getId()){
                                validBU = true;
                            }
                        }
                        if(!validBU){
                            billAccAss.setValidToDateI(ServerTime.getCurrentDate());
                        }
                    }
                }
            }
        }      
    }

    /**
     * Initializes the domain service.
     */
    public void initialize() {
        // Makes this object the handler of BUSINESS_UNIT.CHANGE version CMD_1_0.
        registerCommandImplementation(COMMAND_NAME, COMMAND_VERSION, this);
    }
    
    /**
     * Returns the reference to singleton instance
     * @return instance of type BusinessUnitChange
     */
    public static BusinessUnitChange getInstance() {
        // Created on the first call; the constructor registers the command as a side effect.
        if (_instance == null) {
            _instance = new BusinessUnitChange();
        }
        return _instance;
    }

}
