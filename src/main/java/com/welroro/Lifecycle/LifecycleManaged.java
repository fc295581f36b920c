/*
 * Contract for entities whose lifecycle is tracked: implementors expose and replace their current
 * state and transaction, report their definition, accept an event and a valid-from date, and
 * return a contracted prepaid profile; actions receive entities through this type.
 */
package com.welroro.Lifecycle;

import com.welroro.inservices.PrepaidContract.ContractedPrepaidProfile;

import java.util.Date;

public interface LifecycleManaged {
    static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Lifecycle/LifecycleManaged.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    LifecycleState getLifecycleState();
    
    void setLifecycleState(LifecycleState pLifecycleState);

    LifecycleTransaction getLifecycleTransaction();
    
    void setLifecycleTransaction(LifecycleTransaction pLifecycleTransaction);
    
    void setValidFromDate(Date pValidFromDate);
    
    LifecycleDefinition getLifecycleDefinition();
    
    void setLifecycleEvent(LifecycleEvent pLifecycleEvent);
    
    ContractedPrepaidProfile getContractedPrepaidProfile();

}
