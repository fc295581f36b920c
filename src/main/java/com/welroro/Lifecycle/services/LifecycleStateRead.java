package com.welroro.Lifecycle.services;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.Lifecycle.LifecycleState;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

/**
 * ----------------------------------------------------------------------------
 * Kurzbeschreibung : ![CDATA[ Read life cycle states from the
 * database. ]]
 * ----------------------------------------------------------------------------
 */

public class LifecycleStateRead extends DomainService implements DomainServiceAdapter {
    /**
    Kennung der Version der Klasse.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Lifecycle/services/LifecycleStateRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 \"";

    /**
     * Singleton instance.
     */
    protected static volatile LifecycleStateRead _instance;

    /** 
     * basic service identifier.
     */
    protected static final String COMMAND_NAME = "LIFECYCLE_STATE.READ";

    /**
     * CDF names for input and output CDFs
     */
    protected static final String CDF_LIST_OF_STATES = "LIST_OF_STATES";

    protected static final String CDF_STATE_ID = "STATE_ID";

    protected static final String CDF_STATE_NAME = "STATE_NAME";

    protected static final String CDF_STATE_DESC = "STATE_DESC";

    /**
     * Default constructor to initialize service in all necessary contexts.
     */
    public LifecycleStateRead() {
        initialize();
    }

    /* 
     * @see
     * com.welroro.ccb.sfw.application.DomainServiceAdapter#execute(com.welroro.ccb.sfw.application.ServiceContext ,
     * java.lang.String, java.lang.String, com.welroro.ccb.common.soi.SVLObject,
     * com.welroro.ccb.common.soi.SVLObject)
     */
    @Override
    public void execute(final ServiceContext pContext, final String pCommandName, final String pServiceLayerVersion,
            final SVLObject pInput, final SVLObject pOutput) throws ComponentException {

        Vector<LifecycleState> lList;

        // A set STATE_ID narrows the read to the one state with that id. Without it, every
        // lifecycle state is read.
        if (pInput.isAttributeSet(CDF_STATE_ID)) {
            long lId = getMandatoryLongValue(CDF_STATE_ID, pInput);

            ExpressionBuilder lExpressionBuilder = new ExpressionBuilder();

            // "_id" names the mapped attribute of LifecycleState, not a database column, because
            // EclipseLink expressions resolve attribute names.
            Expression lExpression = lExpressionBuilder.get("_id").equal(lId);

            lList = AbstractFactory.readQueryObjects(LifecycleState.class, lExpression);
        } else {
            lList = AbstractFactory.readAllObjects(LifecycleState.class);
        } // if (pInput.isAttributeSet(CDF_STATE_ID))

        // With no matching state, LIST_OF_STATES is left unset rather than set to an empty list,
        // so callers must treat its absence as no states.
        if (!lList.isEmpty()) {
            Iterator<LifecycleState> lIteratorI = lList.iterator();
            // Output CDF by DBObjects -> output- CDF
            SVLObjectList lListOut = xfactory.createSVLObjectList();
            pOutput.setValue(CDF_LIST_OF_STATES, lListOut);
            while (lIteratorI.hasNext()) {
                LifecycleState lLifecycleState = lIteratorI.next();

                SVLObject lListOutEntry = getSvlObject(lLifecycleState);
                lListOut.add(lListOutEntry);
            }
        } // if (!lList.isEmpty())

    } // execute( ... )

    /**
     * Builds one output entry holding the state's id, name and description.
     */
    protected SVLObject getSvlObject(LifecycleState lLifecycleState) {
        SVLObject lListOutEntry = xfactory.createSVLObject();
        lListOutEntry.setValue(CDF_STATE_ID, lLifecycleState.getId());
        lListOutEntry.setValue(CDF_STATE_NAME, lLifecycleState.getName());
        lListOutEntry.setValue(CDF_STATE_DESC, lLifecycleState.getDescription());

        return lListOutEntry;
    }

    /**
     * Registers this service as implementation of its command.
     */
    public void initialize() {
        // Runs from the constructor, so every new instance registers itself again for "CMD_1_0" of
        // this command.
        registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);
    }

    /**
     * Get the instance of this set of services. This construct is
     * used to provide a global access facility in order to force use of a common
     * single instance of this class for sake of the overall application.
     * 
     * @return a reference to the instance
     */
    public static LifecycleStateRead getInstance() {
        // The instance is created on the first call, and creating it also registers the command.
        if (_instance == null) {
            synchronized (LifecycleStateRead.class) {
                if (_instance == null) {
                    _instance = new LifecycleStateRead();
                }
            }
        }

        return _instance;
    }

}
