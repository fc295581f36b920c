package com.welroro.cma.contract.dao;

import com.welroro.CommonDomain.bscs_core.Reason;
import com.welroro.ccb.func.ect.ComponentException;

/**
 * loads data related to reason
 */
public interface ReasonDao
{
    /**
     * get reason by primary key
     *
     * @param pReasonId Reason id
     * @return Reason object
     * @exception ComponentException
     */
    Reason getReason(Long pReasonId)
            throws ComponentException;

}
