package com.welroro.cma.contract.dao;

import com.welroro.Contract.bscs_core.Contract;
import com.welroro.ccb.func.ect.ComponentException;

/**
 * implements data access methods of the contract object
 */
public interface ContractDao
{
    /**
     * loads Contract by primary key
     *
     * @param pCoId Contract primary key
     * @return Contract object
     * @exception ComponentException
     */
    Contract getContract(Long pCoId)
            throws ComponentException;

    /**
     * loads Contract by MSISDN
     *
     * @param pDirectoryNumber the directory number
     * @return Contract object
     * @throws ComponentException
     */
    Contract getContract(String pDirectoryNumber)
            throws ComponentException;

}
