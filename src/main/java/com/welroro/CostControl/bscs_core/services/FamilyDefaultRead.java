/*
 * Handles FAMILY_DEFAULT.READ. It loads the family named by the mandatory FAMILY_ID and answers
 * with the id of its default family in DEF_FAMILY_ID. When the loaded family is itself a default
 * family, that id is its own.
 */
package com.welroro.CostControl.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.CostControl.bscs_core.Family;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

public class FamilyDefaultRead extends DomainService implements DomainServiceAdapter {

    public static final String WHAT_ID = "@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/CostControl/bscs_core/services/FamilyDefaultRead.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \"";
    /**
     * Error code handed to the lookup for a family id that matches no Family.
     */
    protected static final String RC_FAMILY_NOT_FOUND = "RC7100";

    protected static volatile FamilyDefaultRead _instance = null;

    protected static final String COMMAND_NAME = "FAMILY_DEFAULT.READ";

    protected static final String CDF_FAMILY_ID = "FAMILY_ID";

    protected static final String CDF_DEF_FAMILY_ID = "DEF_FAMILY_ID";

    /**
     * Constructor for FamilyDefaultRead. This constructor is intended to create one instance of
     * FamilyDefaultRead.
     * 
     */
    public FamilyDefaultRead() {
        super();
        initialize();
    }

    /*
     * @see com.welroro.ccb.sfw.application.DomainServiceAdapter#execute(com.welroro.ccb.sfw.application.ServiceContext,
     * java.lang.String, java.lang.String, com.welroro.ccb.common.soi.SVLObject,
     * com.welroro.ccb.common.soi.SVLObject)
     */
    public void execute(ServiceContext pContext, String pCommandName, String pCommandVersion,
            SVLObject pInput, SVLObject pOutput)
                    throws ComponentException {
        long lFamilyId = getMandatoryLongValue(CDF_FAMILY_ID, pInput);

        Family lFamily = getAbstractDomainObjectIByID(Family.class, lFamilyId,
                RC_FAMILY_NOT_FOUND);


        // A default family reports its own id and returns early, so getDefaultFamily is only asked
        // of non-default families.
        if (lFamily.isDefaultFamily()) {
            pOutput.setValue(CDF_DEF_FAMILY_ID, lFamily.getId());
            return;
        }

        Family lDefaultFamily = lFamily.getDefaultFamily();
        // When a non-default family has no default family, DEF_FAMILY_ID stays unset rather than
        // being written as null, so callers must test whether the field is present.
        if (lDefaultFamily != null) {
            pOutput.setValue(CDF_DEF_FAMILY_ID, lDefaultFamily.getId());
        }
    } // execute

    /**
     * -- Call this method in the constructor of the command implementation class. It registers the
     * command with its name and its version number
     */
    public void initialize() {
        registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);
    }


    /**
     * accessor method
     * @return the instance of FamilyDefaultRead
     * 
     */
    public static FamilyDefaultRead getInstance() {
        // Lazily creates the shared instance; construction registers command version CMD_1_0.
        if (_instance == null) {
            _instance = new FamilyDefaultRead();

        }
        return _instance;
    }

}
