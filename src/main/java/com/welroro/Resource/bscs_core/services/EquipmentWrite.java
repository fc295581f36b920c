package com.welroro.Resource.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.BusinessPartner.bscs_core.external.CustomerOrgNodeI;
import com.welroro.Resource.bscs_core.Equipment;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

/**
 * Service EquipmentWrite.
 * This service sets or changes Equipment data.
 * <p>
 * Input:
 *    <li>Customer
 *    <li>EQ_NUM <i> equipment number </i>
 *    <li>EQ_ID <i> id of an existing equipment of the customer (optional) </i>
 *    <p>
 * Preconditions:
 *    <li>The equipment number has 14 or 15 characters.
 *    <li>No equipment with the same first 14 characters exists yet.
 *
 *    <p>
 * Error cases:<br>
 *    <li> <b>CMS.RC4121</b>: Equipment is not available for the customer
 *    <li> <b>CMS.RC4122</b>: Length of equipment number is not 14 or 15
 *    <li> <b>CMS.RC4123</b>: Equipment number already exists
 *
 */
public class EquipmentWrite extends CMSManagementService implements DomainServiceAdapter {

    /**
     * 64pos what identifier.
       DO NOT MODIFY !!!
     */

    public static final String WHAT_ID =
        "@(#)"
            + "lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/services/EquipmentWrite.java"
            + ", , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 \"";

    protected static volatile EquipmentWrite _instance;

    protected static final String COMMAND_NAME = "EQUIPMENT.WRITE";

    /* Input objects */

    protected static final String CDF_EQ_NUM = "EQ_NUM";
    protected static final String CDF_EQ_ID = "EQ_ID";
    protected static final String CDF_STATUS = "STATUS";
    protected static final String CDF_MODELL = "MODELL";
    
    private static final String RC_EQUIPMENT_NUM_IS_NOT_AVAILABLE =
        "CMS.RC4121";
    private static final String RC_LENGTH_OF_EQUIPMENT_NUM_14_OR_15 =
        "CMS.RC4122";
    private static final String RC_EQUIPMENT_NUM_ALREADY_EXISTS =
        "CMS.RC4123";

    /**
     * Constructor.
     */

    public EquipmentWrite() {
        initialize();
    }

    /**
     * DomainServiceAdapter#execute(...).
     *
     * @param pContext Service context.
     * @param pCommandName Name of command specification.
     * @param pServiceLayerVersion Command specified version number.
     * @param pInput Input object data.
     * @param pOutput Output object data.
     * @see DomainServiceAdapter#execute
     *
     * @exception ComponentException Serviceexception.
     */

    public void execute(
        ServiceContext pContext,
        String pCommandName,
        String pServiceLayerVersion,
        SVLObject pInput,
        SVLObject pOutput)
        throws ComponentException {
        CustomerOrgNodeI customerI = (CustomerOrgNodeI)getCustomerClone(pContext, pInput);
        String lEqNum = checkPrecondition(pInput);
        long lEqId = getLongValue(CDF_EQ_ID, pInput);
        Equipment equipmentForUpdate;
        if (lEqId != Long.MIN_VALUE) {
            Equipment equipment = getEquipment(customerI, lEqId, lEqNum); 
            equipmentForUpdate = (Equipment)equipment.getInstanceForUpdate();
        } else {
            equipmentForUpdate = (Equipment)AbstractFactory.createObject(Equipment.class);
        }
        equipmentForUpdate.setCustomer(customerI);
        equipmentForUpdate.setNumber(lEqNum);
        
        fillSvlObject(pOutput, equipmentForUpdate);
        
    }

    private String checkPrecondition(SVLObject pInput) throws ComponentException {
        String lEqNum = getMandatoryStringValue(CDF_EQ_NUM, pInput);
        if (lEqNum.length() < 14 || lEqNum.length() > 15) {
            throw new ComponentException(RC_LENGTH_OF_EQUIPMENT_NUM_14_OR_15, new Object[]{lEqNum});
        }
        Equipment lEquipment = getEquipment(lEqNum);
        if (lEquipment != null) {
            String eqNumber = lEqNum.substring(0, 14);
            throw new ComponentException(RC_EQUIPMENT_NUM_ALREADY_EXISTS, new Object[]{eqNumber, lEquipment.getIDI()});
        }
        
        return lEqNum;
    }

    protected void fillSvlObject(SVLObject pOutput, Equipment pEquipment) {
        pOutput.setValue(CDF_EQ_NUM, pEquipment.getNumber());
        pOutput.setValue(CDF_STATUS, pEquipment.getBlacklistStatus(pEquipment.getNumber()).charAt(0));
        pOutput.setValue(CDF_MODELL, pEquipment.getModell(pEquipment.getNumber()));
        pOutput.setValue(CDF_EQ_ID, pEquipment.getIDI());
    }

    /**
     * @param customerI customer owning the equipment
     * @param lEqId id of the equipment
     * @param lEqNum equipment number, used in the error message
     * @return the equipment of the customer with the given id
     */
    protected Equipment getEquipment(CustomerOrgNodeI customerI, long lEqId, String lEqNum) {
        ExpressionBuilder eb = new ExpressionBuilder();
        Expression expression = eb.getField("CUSTOMER_ID").equal(customerI.getIDI());
        expression = expression.and(eb.get("_id").equal(lEqId));
        Equipment equipment = (Equipment)AbstractFactory.readQueryObject(Equipment.class, expression);
        if (equipment == null) {
            String eqNumber = lEqNum.substring(0, 14);
            throw new ComponentException(RC_EQUIPMENT_NUM_IS_NOT_AVAILABLE, new Object[]{eqNumber});
        }
        return equipment;
    }
    
    protected Equipment getEquipment(String lEqNum) {
        ExpressionBuilder eb = new ExpressionBuilder();
        Expression expression = eb.get("_imei").equal(lEqNum.substring(0, 14));
        return (Equipment) AbstractFactory.readQueryObject(Equipment.class, expression);
    }


    /**
     * Initializes the service context.
     */

    public void initialize() {
        registerCommandImplementation(
            COMMAND_NAME,
            "CMD_1_0",
            this);
    }

    /**
     * Returns an instance of the EquipmentWrite class.
     *
     * @return EquipmentWrite instance
     */

    public static EquipmentWrite getInstance() {
        if (_instance == null) {
            _instance = new EquipmentWrite();
        }
        return _instance;
    }
}
