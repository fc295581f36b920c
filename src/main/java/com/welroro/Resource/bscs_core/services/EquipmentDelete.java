package com.welroro.Resource.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.Resource.bscs_core.Equipment;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

/**
 * Service EquipmentDelete.
 * This service deletes an equipment of the specified customer.
 */
public class EquipmentDelete extends CMSManagementService implements DomainServiceAdapter {

    /**
     * 64pos what identifier.
       DO NOT MODIFY !!!
     */
    public static final String WHAT_ID = "@(#)" +
          "lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/services/EquipmentDelete.java" +
          ", , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 \"";
    
    protected static volatile EquipmentDelete _instance;

    protected static final String COMMAND_NAME=
        "EQUIPMENT.DELETE";

    /* Input objects */
    protected static final String CDF_EQ_ID=
        "EQ_ID";
    
    private static final String RC_EQUIPMENT_NUM_IS_NOT_AVAILABLE =
        "CMS.RC4121";

    /**
     * Constructor.
     */

    public EquipmentDelete() {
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

    public void execute(ServiceContext pContext,
                        String pCommandName,
                        String pServiceLayerVersion,
                        SVLObject pInput,
                        SVLObject pOutput)
                 throws ComponentException {

        OrgNodeI lCustomer=getCustomer(pContext,pInput);
        // getting the equipment ID
        long lEqId=getMandatoryLongValue(CDF_EQ_ID,pInput);

        ExpressionBuilder eb = new ExpressionBuilder();
        Expression expression = eb.getField("CUSTOMER_ID").equal(lCustomer.getIDI());
        expression = expression.and(eb.get("_id").equal(lEqId));
        Equipment lEquipment = (Equipment)AbstractFactory.readQueryObject(Equipment.class, expression);
        if (lEquipment == null) {
            throw new ComponentException(RC_EQUIPMENT_NUM_IS_NOT_AVAILABLE, new Object[]{lEqId} );
        }
        lEquipment.getInstanceForUpdate().delete();
    }


    /**
     * Initializes the service context.
     */

    public void initialize() {
        registerCommandImplementation(COMMAND_NAME,
                                      "CMD_1_0",
                                      this);
    }

    /**
     * Returns an instance of the EquipmentDelete class.
     *
     * @return EquipmentDelete instance
     */

    public static EquipmentDelete getInstance() {
        if(_instance == null) {
            _instance = new EquipmentDelete();
        }
        return _instance;
    }
}
