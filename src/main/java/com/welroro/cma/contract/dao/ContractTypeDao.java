package com.welroro.cma.contract.dao;

import com.welroro.Contract.bscs_core.ContractType;
import com.welroro.ccb.func.ect.ComponentException;

/**
 * access from/to DB of data related to ContractTypes
 */
public interface ContractTypeDao
{
    /**
     * load contracttype by contract type Identifier
     *
     * @param pCoTypeId contract type Identifier
     * @return ContractType object
     * @throws ComponentException
     */
    ContractType getContractType(Long pCoTypeId)
            throws ComponentException;
}
