/*
 * Declares a domain object that stores string values, each addressed by an int number, and is
 * bound to a contract through a long ID. Every accessor can raise a component or validation
 * exception.
 */
package com.welroro.Contract.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

public interface GenericStringContainerI extends AbstractDomainObjectI
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/external/GenericStringContainerI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public String getStringValueI(int i_nNo) throws ComponentException, ValidationException;
    public void setStringValueI(int i_nNo, String i_sValue) throws ComponentException, ValidationException;
    
    /**
     * Binds the container to a contract by numeric ID; the getter and setter above take only the
     * slot number.
     */
    public void setContractIDI(long i_lContractID) throws ComponentException, ValidationException;

}
