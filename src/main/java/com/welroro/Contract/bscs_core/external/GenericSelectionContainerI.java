/*
 * Declares a domain object that stores string selection values, each addressed by an int number,
 * and is bound to a contract through a long ID. It follows the same get, set and contract pattern
 * as the boolean and string containers.
 */
package com.welroro.Contract.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

public interface GenericSelectionContainerI extends AbstractDomainObjectI
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/external/GenericSelectionContainerI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public String getSelectionValueI(int i_nNo) throws ComponentException, ValidationException;
    public void setSelectionValueI(int i_nNo, String i_sValue) throws ComponentException, ValidationException;
    
    /**
     * Binds the container to a contract by numeric ID; the value accessors themselves take only
     * the slot number.
     */
    public void setContractIDI(long i_lContractID) throws ComponentException, ValidationException;

}
