/*
 * Gives access to a single ContractI through its one accessor, which can fail with
 * ComponentException or ValidationException. The interface adds nothing else to
 * AbstractDomainObjectI.
 */
package com.welroro.Contract.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * ContractTaskHandlerI
 */
public interface ContractTaskHandlerI extends AbstractDomainObjectI 
{
	static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/external/ContractTaskHandlerI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    ContractI getContractI() throws ComponentException, ValidationException;

}
