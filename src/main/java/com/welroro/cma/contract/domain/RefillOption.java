/*
 * Read-only reference data entry for a refill option, holding an id, a description and an external
 * key. The static descriptor looks up the persistence mapping registered for PRefillOption. The
 * ReferenceDataObject methods expose the id through getIDI and the external key through
 * getPublicKey.
 */
package com.welroro.cma.contract.domain;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.cma.contract.dao.toplink.PRefillOption;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class RefillOption extends AbstractDomainObject implements ReferenceDataObject, ReadOnlyObject {
    public static final String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/contract/domain/RefillOption.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    protected long _id;
    protected String _description;
    protected String _extKey;

    /**
     * Declared to throw the ComponentException that the inherited lookupDescriptor call may raise.
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        return lookupDescriptor(PRefillOption.class);
    }

    public RefillOption() {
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

    public String getExtKey() {
        return _extKey;
    }

    public void setExtKey(String pKey) {
        this._extKey = pKey;
    }

    @Override
    public long getIDI() {
        return getId();
    }

    @Override
    public String getPublicKey() {
        return getExtKey();
    }

}
