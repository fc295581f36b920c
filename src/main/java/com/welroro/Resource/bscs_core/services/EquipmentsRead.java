package com.welroro.Resource.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.Resource.bscs_core.Equipment;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

import java.util.List;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

/**
 * Service EquipmentsRead.
 * This service returns the list of all equipments of the specified customer.
 */
public class EquipmentsRead extends CMSManagementService implements DomainServiceAdapter {

    
    /**
     * 64pos what identifier.
       DO NOT MODIFY !!!
     */
    public static final String WHAT_ID = "@(#)" +
          "lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/services/EquipmentsRead.java" +
          ", , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 \"";
    
    protected static volatile EquipmentsRead _instance;

    protected static final String COMMAND_NAME=
        "EQUIPMENTS.READ";

    /* Output objects */
    protected static final String CDF_LIST_OF_EQUIPMENTS=
    "LIST_OF_EQUIPMENTS";

    protected static final String CDF_STATUS=
    "STATUS";

    protected static final String CDF_EQ_NUM=
    "EQ_NUM";

    protected static final String CDF_EQ_ID=
    "EQ_ID";
    
    protected static final String CDF_MODELL =
        "MODELL";


    /**
     * Constructor.
     */

    public EquipmentsRead() {
        initialize();
    }

    /**
     * Executes the service implementation.
     *
     * @param pContext Service context.
     * @param pCommandName Name of command specification.
     * @param pServiceLayerVersion Command specified version number.
     * @param pInput Input object data.
     * @param pOutput Output object data.
     * @see DomainServiceAdapter#execute
     *
     * @exception ComponentException In case of ServiceException.
     */

    public void execute(ServiceContext pContext,
                        String pCommandName,
                        String pServiceLayerVersion,
                        SVLObject pInput,
                        SVLObject pOutput)
                 throws ComponentException {

        OrgNodeI lCustomer = getCustomer(pContext, pInput);

        List<Equipment> equipmentList = getEquipments(lCustomer);
        if (equipmentList.isEmpty()) {
            return;
        }

        SVLObjectList lListOfEquipmentsOut = 
        xfactory.createSVLObjectList(3);

        //--- Output message creation

        pOutput.setValue(CDF_LIST_OF_EQUIPMENTS, lListOfEquipmentsOut);

        for (Equipment lEquipment : equipmentList ) {
            SVLObject lListOfEquipmentsOutEntry = getSvlObject(lEquipment);
            lListOfEquipmentsOut.add(lListOfEquipmentsOutEntry);
        }
    }

    /**
     * @param pCustomer customer whose equipments are read
     * @return List of equipment objects
     */
    protected List<Equipment> getEquipments(OrgNodeI pCustomer) {
        ExpressionBuilder eb = new ExpressionBuilder();
        Expression expression = eb.getField("CUSTOMER_ID").equal(pCustomer.getIDI());
        return AbstractFactory.readQueryObjects(Equipment.class,expression, true);
    }

    /**
     * @param equipment equipment to convert
     * @return SVLObject
     */
    protected SVLObject getSvlObject(Equipment equipment) {
        SVLObject lListOfEquipmentsOutEntry = xfactory.createSVLObject();

        lListOfEquipmentsOutEntry.setValue(CDF_EQ_ID, equipment.getIDI());
        lListOfEquipmentsOutEntry.setValue(CDF_EQ_NUM, equipment.getNumber());
        lListOfEquipmentsOutEntry.setValue(CDF_STATUS, equipment.getBlacklistStatus(equipment.getNumber()).charAt(0));
        lListOfEquipmentsOutEntry.setValue(CDF_MODELL, equipment.getModell(equipment.getNumber()));
        return lListOfEquipmentsOutEntry;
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
     * Returns an instance of the EquipmentsRead class.
     *
     * @return EquipmentsRead instance
     */

    public static EquipmentsRead getInstance() {
        if(_instance == null) {
            synchronized (EquipmentsRead.class) {
                if(_instance == null) {
                    _instance = new EquipmentsRead();
                }
            }
        }
        return _instance;
    }
}
