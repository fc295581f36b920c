/*
 * Declares a history record that is both a domain object and a provisionable element, so it also
 * carries a task and provisionable children. It exposes a history number, an SN code, a
 * transaction number and a link to its ContractI.
 */
package com.welroro.Contract.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

public interface HistoryI extends AbstractDomainObjectI, ProvisionableElementI
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/external/HistoryI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public long getHistNoI() throws ComponentException, ValidationException;
    
    public long getSNCodeI() throws ComponentException, ValidationException;

    public long getTransactionNoI() throws ComponentException, ValidationException;
    /**
     * The transaction number is the only value here with a setter; the history number, SN code and
     * contract are read-only through this interface.
     */
    public void setTransactionNoI(long i_lTransactionNo) throws ComponentException, ValidationException;

    public ContractI getContractI() throws ComponentException, ValidationException;
}
