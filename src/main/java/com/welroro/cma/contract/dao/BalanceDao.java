package com.welroro.cma.contract.dao;

import java.util.List;

/**
 * implements data access methods of the Balance object
 */
public interface BalanceDao
{
    /**
     * Read implicit services from balance history, which are active right now.
     *
     * @param pContractID        the contract id
     * @param pTmcode            the tmcode identifier
     * @param pTmcodeVersion     the tmcode version
     * @return list of sncodes of such implicit services.
     */
    List<Long> readCurrentBalanceHistory(long pContractID, long pTmcode, long pTmcodeVersion);


    /**
     * Read implicit services from balance history, which had been active in past and then expired.
     *
     * @param pContractID        the contract id
     * @param pTmcode            the tmcode identifier
     * @param pTmcodeVersion     the tmcode version
     * @return list of sncodes of such implicit services.
     */
    List<Long> readOldBalanceHistory(long pContractID, long pTmcode, long pTmcodeVersion);

}
