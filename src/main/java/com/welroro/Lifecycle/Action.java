package com.welroro.Lifecycle;

import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

import java.util.List;

/**
 * Implementations are found by action code in ActionExecutor, either as a Spring bean named
 * "action" plus the code or created from the class configured for that code.
 */
public interface Action {
    static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Lifecycle/Action.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Message code shared by all actions, so any implementation rejecting the entity it was given
     * reports the same code.
     */
    public final static String RC_WRONG_LC_MANAGED_ENTITY = "IN.id0001";

    /**
     * main interface method for each action, it gets 3 parameters and returns a List of lifecycle actions for further processing
     * 1. (LifecycleManaged) lifecycle manged entity, which is given to action
     * 2. (long - timestamp) timestamp from which all transactions should be executed after given action execution
     * 3. (SVLObject) values_list for the action, which can be needed during action execution
     * 
     * @param pEntity
     * @param pExecuteTimestamp 
     * @param pValuesList - can be ({Arguments}values_list)
     * @return List<Object>
     */
    public List<Object> execute(LifecycleManaged pEntity, long pExecuteTimestamp, SVLObject pValuesList) throws ComponentException, ValidationException;
}
