/*
 * Read-only reference data entry for a transaction type, holding an id, a description, a code and
 * a reserved flag, scoped through BusinessUnitAwareMultiDefault. descriptor returns the
 * persistence mapping registered for PTransactionType. getIDI yields the id, getPublicKey the code
 * and getEntityName the CLASS_NAME constant.
 */
package com.welroro.cma.contract.domain;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.cma.common.domain.BusinessUnitAwareMultiDefault;
import com.welroro.cma.contract.dao.toplink.PTransactionType;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class TransactionType extends BusinessUnitAwareMultiDefault implements ReferenceDataObject,
                                                                                      ReadOnlyObject {
    public static final String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/contract/domain/TransactionType.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    
    public static final String CLASS_NAME = "com.welroro.cma.contract.domain.TransactionType";

    protected long _id;
    protected String _description;
    protected String _code;
    /**
     * Whether the value is reserved.
     */
    protected boolean _isReserved;

    public static RelationalDescriptor descriptor() throws ComponentException {
        return lookupDescriptor(PTransactionType.class);
    }

    public TransactionType() {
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

    /**
     * Returns the stored flag as it is; nothing in this class derives it from the code or the
     * description.
     */
    public boolean isReserved() {
        return _isReserved;
    }

    @Override
    public long getIDI() {
        return getId();
    }

    @Override
    public String getPublicKey() {
        // As in TransactionCode, the code rather than an external key is the public key.
        return getCode();
    }

    @Override
    public String getEntityName() {
        return CLASS_NAME;
    }
}
