/*
 * Declares a domain object that stores boolean values, each addressed by an int number, and is
 * bound to a contract through a long ID. Every accessor can raise a component or validation
 * exception, so callers must handle both.
 */
package com.welroro.Contract.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

public interface GenericBooleanContainerI extends AbstractDomainObjectI
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/external/GenericBooleanContainerI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public boolean getBooleanValueI(int i_nNo) throws ComponentException, ValidationException;
    public void setBooleanValueI(int i_nNo, boolean i_bValue) throws ComponentException, ValidationException;
    
    /**
     * Binds the container to a contract by numeric ID; the getter and setter above take only the
     * slot number as their key.
     */
    public void setContractIDI(long i_lContractID) throws ComponentException, ValidationException;

}
