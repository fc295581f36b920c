/*
 * Read-only reference data entry for a refill profile, carrying an id, a description and an
 * external key on top of what BusinessUnitAwareMultiDefault provides. descriptor returns the
 * persistence mapping registered for PRefillProfile. getIDI and getPublicKey expose the id and the
 * external key, and getEntityName reports CLASS_NAME.
 */
package com.welroro.cma.contract.domain;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.cma.common.domain.BusinessUnitAwareMultiDefault;
import com.welroro.cma.contract.dao.toplink.PRefillProfile;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class RefillProfile extends BusinessUnitAwareMultiDefault implements ReadOnlyObject, ReferenceDataObject {
    public static final String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/contract/domain/RefillProfile.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Equals this class's fully qualified name, and getEntityName returns it, so it must be kept
     * in step if the class is moved or renamed.
     */
    public static final String CLASS_NAME = "com.welroro.cma.contract.domain.RefillProfile";
    
    protected long _id;
    protected String _description;
    protected String _extKey;

    public static RelationalDescriptor descriptor() throws ComponentException {
        return lookupDescriptor(PRefillProfile.class);
    }

    public RefillProfile() {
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

    @Override
    public String getEntityName() {
        return CLASS_NAME;
    }
}
