/*
 * Read-only reference data entry for a transaction code, with an id, a description and a code,
 * scoped through BusinessUnitAwareMultiDefault. descriptor returns the persistence mapping
 * registered for PTransactionCode. The ReferenceDataObject methods map getIDI to the id and
 * getPublicKey to the code.
 */
package com.welroro.cma.contract.domain;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.cma.common.domain.BusinessUnitAwareMultiDefault;
import com.welroro.cma.contract.dao.toplink.PTransactionCode;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class TransactionCode extends BusinessUnitAwareMultiDefault implements ReferenceDataObject,
                                                                                      ReadOnlyObject {
    public static final String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/contract/domain/TransactionCode.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    /**
     * getEntityName returns this value, which equals the fully qualified class name, so it must
     * follow any rename.
     */
    public static final String CLASS_NAME = "com.welroro.cma.contract.domain.TransactionCode";
    
    protected long _id;
    protected String _description;
    protected String _code;

    public static RelationalDescriptor descriptor() throws ComponentException {
        return lookupDescriptor(PTransactionCode.class);
    }

    public TransactionCode() {
    }

    @Override
    public long getId() {
        return _id;
    }

    public void setId(long pId) {
        this._id = pId;
    }

    public String getDescription() {
        return _description;
    }

    public void setDescription(String pDescription) {
        this._description = pDescription;
    }

    public String getCode() {
        return _code;
    }

    public void setCode(String pCode) {
        this._code = pCode;
    }

    @Override
    public long getIDI() {
        return getId();
    }

    @Override
    public String getPublicKey() {
        return getCode();
    }

    @Override
    public String getEntityName() {
        return CLASS_NAME;
    }
}
