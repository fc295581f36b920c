package com.welroro.Contract.bscs_core;

import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.persistence.PBillingContractLock;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class BillingContractLock extends AbstractDomainObject {

    /** Key word substitution - do not edit */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/BillingContractLock.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    
    protected long _id = Long.MIN_VALUE;
    protected long _orgNodeId = Long.MIN_VALUE;

    protected char _status = 'I';

    protected boolean _isLocked = false;

    public void setContract(ContractI pContract) {
        if (pContract != null) {
            _id = pContract.getIDI();
            _orgNodeId = pContract.getContractHolderI().getIDI();
        } else {
            _id = Long.MIN_VALUE;
            _orgNodeId = Long.MIN_VALUE;
        }
    }

    public static RelationalDescriptor descriptor() throws ComponentException {
        return lookupDescriptor(PBillingContractLock.class);
    }

    /**
     * @see com.welroro.ccb.sfw.domain.AbstractDomainObject#getIDI()
     */
    @Override
    public long getIDI() {
        return _id;
    }

    /**
     * @return Returns the _orgNodeId.
     */
    public long getOrgNodeId() {
        return _orgNodeId;
    }

    public char get_status() {
        return _status;
    }

    public boolean isLocked() {
        return _isLocked;
    }
}
