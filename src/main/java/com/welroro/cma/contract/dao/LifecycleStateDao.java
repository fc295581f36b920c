package com.welroro.cma.contract.dao;

import com.welroro.Lifecycle.LifecycleState;

/**
 * implements data access methods of the lifecycle object
 */
public interface LifecycleStateDao
{
    /**
     * load lifecyclestate by its name
     *
     * @param pName life cycle state name
     * @return LifecycleState object
     */
    LifecycleState getLifecycleState(String pName);

}
