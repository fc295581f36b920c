package com.welroro.BusinessPartner.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.Department;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

import java.util.Iterator;
import java.util.List;

/**
 * Returns a list of costcenters assigned to the current business unit.
 *
 */
public class CostcentersRead extends DomainService implements DomainServiceAdapter {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/services/CostcentersRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * The singleton instance
     */
    protected static volatile CostcentersRead _instance;

    /** the command name that CMS provides */
    public static final String COMMAND_NAME = "COSTCENTERS.READ";

    /** output CDF for Departments */
    public static final String CDF_LIST_OF_COSTCENTERS = "LIST_OF_COSTCENTERS";

    /** output CDF for id */
    public static final String CDF_COST_ID = "COST_ID";

    /** output CDF for costcenter code */
    public static final String CDF_COST_CODE_PUB = "COST_CODE_PUB";

    /** output CDF for description */
    public static final String CDF_COST_DES = "COST_DES";

    /** output CDF for default indicator */
    public static final String CDF_COST_DEF_IND = "COST_DEF_IND";

    public CostcentersRead () {
        super();
        initialize ();
    } // constructor()

    /**
     * This service will do:
     *   Get Departments from DB,
     *   Collect the needed data
     */
    @Override
    public void execute (final ServiceContext pContext,
                         final String pCommandName,
                         final String pServiceLayerVersion,
                         final SVLObject pInput,
                         final SVLObject pOutput)
                         throws ComponentException {
        
        // All departments are read and then filtered in memory to the user's current business
        // unit.
        List<Department> l_departments = AbstractFactory.readAllObjects(Department.class);

        // With no departments at all, LIST_OF_COSTCENTERS is not set. With departments only in
        // other units, it is set to an empty list.
        if (l_departments.isEmpty()) {
            // no Departments available...
            return;
        }

        SVLObjectList svl_departments = xfactory.createSVLObjectList();
        // The list is attached before it is filled, so the entries added below appear in the
        // output.
        pOutput.setValue(CDF_LIST_OF_COSTCENTERS, svl_departments);

        Iterator<Department> l_iter = l_departments.iterator();
        // Only show Deps for the current assigned BU
        final long lBusinessUnitId =  
            CMSUser.getCMSUser().checkCurrentBusinessUnit();
        while (l_iter.hasNext()) {
            final Department l_Department = l_iter.next();
            if (lBusinessUnitId == l_Department.getBusinessUnitId()) {
                final SVLObject svl_department = getSvlObject(l_Department);
                svl_departments.add(svl_department);
            }
        }
    } // execute(...)

    /**
    * returns the service output.
    * @param   l_Department The Department
    * @return  SVLObject
    */ 
    protected SVLObject getSvlObject(final Department l_Department) {
        //create the result data for output
        final SVLObject svl_department = xfactory.createSVLObject();
        // Each entry carries id, public code, description and default flag.
        svl_department.setValue(CDF_COST_ID, l_Department.getIDI());
        svl_department.setValue(CDF_COST_CODE_PUB, l_Department.getCostcenterCodeI());
        svl_department.setValue(CDF_COST_DES, l_Department.getDescriptionI());
        svl_department.setValue(CDF_COST_DEF_IND, l_Department.isDefault());
        return svl_department;
    } // getSvlObject(...)

    public void initialize() {
        // Registers COSTCENTERS.READ CMD_1_0 on every construction.
        registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);
    }

    /**
     * Returns the reference to singleton instance
     * @return instance of type CostcentersRead
     */
    public static CostcentersRead getInstance() {
        if (_instance == null) {
            _instance = new CostcentersRead();
        }
        return _instance;
    }
}
