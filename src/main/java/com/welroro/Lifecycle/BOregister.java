/*
 * Appends the class names of the lifecycle domain classes to a caller-supplied vector, so a
 * registration step elsewhere can learn which business objects this package provides.
 */
package com.welroro.Lifecycle;

import java.util.Vector;

/**
 * Abstract Class BOregister
 */
public abstract class BOregister {
 	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Lifecycle/BOregister.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    
    /**
     * Names are added in place after any existing entries, with no duplicate check, so calling
     * this twice lists each class twice; a null vector fails with NullPointerException on the
     * first add.
     */
    public static void registerBOs(Vector<String> pClassNames){
        pClassNames.add(LifecycleAction.class.getName());
        pClassNames.add(LifecycleActionSet.class.getName());
        pClassNames.add(LifecycleActionSetActions.class.getName());
        pClassNames.add(LifecycleDefinition.class.getName());
        pClassNames.add(LifecycleEvent.class.getName());
        pClassNames.add(LifecycleState.class.getName());
        pClassNames.add(LifecycleStateTransitionDefinition.class.getName());
        pClassNames.add(LifecycleTransaction.class.getName());
        pClassNames.add(LifecycleTransactionAction.class.getName());
        pClassNames.add(LifecycleTransactionActionHistory.class.getName());
        pClassNames.add(LifecycleTransactionBase.class.getName());
        pClassNames.add(LifecycleTransactionHistory.class.getName());

        pClassNames.add(LifecycleTransactionActionRequests.class.getName());
        pClassNames.add(LifecycleTransactionActionRequestsHistory.class.getName());
    }

}
