/*
 * Extends StatusI with a pending flag, two dates, the modifying user, and links to its contract
 * and a task. The task is the only link that has a setter.
 */
package com.welroro.Contract.bscs_core.external;

import com.welroro.CommonDomain.bscs_core.external.StatusI;
import com.welroro.TaskManagement.bscs_core.external.TaskI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

/**
 * ContractStatusI
 */
public interface ContractStatusI extends StatusI 
{
	static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/external/ContractStatusI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

      /**
       * Status codes start at 1, so an int of 0 matches none of these constants.
       */
      public static final int Onhold = 1;
      public static final int Active = 2;
      public static final int Suspended = 3;
      public static final int Deactive = 4;

    public boolean isPendingI() throws ComponentException, ValidationException;

    /**
     * Both dates here are long, whereas ContractI reads its creation date as an int.
     */
    long getValidFromDateI() throws ComponentException, ValidationException;

    long getCreationDateI() throws ComponentException, ValidationException;

    String getUserOfLastModificationI() throws ComponentException, ValidationException;

    ContractI getContractI() throws ComponentException, ValidationException;

    TaskI getTaskI() throws ComponentException, ValidationException;

    void setTaskI( TaskI theTask ) throws ComponentException, ValidationException;

}
