/*
 * Stores a contract's id as this object's own id, which getIDI returns, with persistence mapping
 * taken from the PReratingContractLock descriptor.
 */
package com.welroro.Contract.bscs_core;

import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.persistence.PReratingContractLock;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class ReratingContractLock extends AbstractDomainObject{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/ReratingContractLock.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
/**
 * Long.MIN_VALUE means no contract has been set.
 */
protected long _id = Long.MIN_VALUE;

    /**
     * Sets contract.
     *
     * @param pContract contract whose id will be stored in this object
     */
    public void setContract(ContractI pContract) {
        // A null contract resets the id to Long.MIN_VALUE, the same value as before any contract
        // was set.
        _id = (pContract != null ? pContract.getIDI() : Long.MIN_VALUE);
    }

/**
 * Return persistence information.
 */
public static RelationalDescriptor descriptor() throws ComponentException {
	return lookupDescriptor(PReratingContractLock.class);
}
    
    /**
     * Returns the stored contract id, or Long.MIN_VALUE if none is set.
     */
    public long getIDI() {
        return _id;
    }

}
