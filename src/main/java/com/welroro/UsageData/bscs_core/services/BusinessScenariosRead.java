package com.welroro.UsageData.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.UsageData.bscs_core.BusinessScenario;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

/** Domain Service implementation of the
 * BUSINESS_SCENARIOS.READ command.
 */
public class BusinessScenariosRead extends DomainService implements DomainServiceAdapter {

    public static final String WHAT_ID = "@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/UsageData/bscs_core/services/BusinessScenariosRead.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \"";

    // instance
    protected static volatile BusinessScenariosRead _instance;

    // constants
    protected static final String COMMAND_NAME = "BUSINESS_SCENARIOS.READ";

    /** CDF temp values */
    protected static final String CDF_BS_ID = "BS_ID";
    /**
     * These names are used both to read the filter from the input and to build each list entry in
     * the output.
     */
    protected static final String CDF_BS_DES = "BS_DES";
    protected static final String CDF_LIST_OF_BS = "LIST_OF_BS";

    /**
     * Creates a new <code>BusinessScenariosRead</code> instance.
     */
    public BusinessScenariosRead() {
        // Registration runs in the constructor, so each new instance registers itself for CMD_1_0.
        initialize();
    } // BusinessScenariosRead

    /**
     * @param pContext ServiceContext
     * @param pCommandName String
     * @param pCommandVersion String
     * @param pInput SVLObject
     * @param pOutput SVLObject
     * @throws CommandVersionNotSupportedException
     * @throws ComponentException
     */
    @Override
    public void execute(ServiceContext pContext, String pCommandName, String pCommandVersion, SVLObject pInput, SVLObject pOutput)
        throws CommandVersionNotSupportedException, ComponentException {

        ExpressionBuilder eb = new ExpressionBuilder();
        Expression expression = null;

        // Business Scenario ID
        if (pInput.isAttributeSet(CDF_BS_ID)) {
            long vBSID = pInput.getLongValue(CDF_BS_ID);
            expression = eb.get("_id").equal(vBSID);
        }

        Vector<BusinessScenario> vBusinessScenarios = null;

        // with expression
        if (expression != null) {
            vBusinessScenarios = AbstractFactory.readQueryObjects(BusinessScenario.class, expression);
        }
        // without expression
        else {
            vBusinessScenarios = AbstractFactory.readAllObjects(BusinessScenario.class);
        }

        SVLObjectList svlObjectList = xfactory.createSVLObjectList();
        // The list is attached before it is filled, so LIST_OF_BS is always present. It is empty
        // when nothing matches.
        pOutput.setValue(CDF_LIST_OF_BS, svlObjectList);

        Iterator<BusinessScenario> iter = vBusinessScenarios.iterator();
        while (iter.hasNext()) {
            SVLObject svlObject = xfactory.createSVLObject();
            BusinessScenario businessScen = iter.next();
            // Each entry carries only the ID, taken from getIDI, and the description.
            svlObject.setValue(CDF_BS_ID, businessScen.getIDI());
            svlObject.setValue(CDF_BS_DES, businessScen.getDescription());
            svlObjectList.add(svlObject);
        }

    } // execute

    /**
 * Instead of using a DomainServiceRegistry and some XML bag the initialization (i.e. registration of commands) happens
 * programmatically by calling this method
     */
    public void initialize() {
        registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);
    } // initialize

    /**
     * @return BusinessScenariosRead
     */
    public static BusinessScenariosRead getInstance() {
        // The instance is created on first call and reused after that.
        if (_instance == null) {
            _instance = new BusinessScenariosRead();
        }
        return _instance;
    } // getInstance

} // BusinessScenariosRead
// NO_NLS
