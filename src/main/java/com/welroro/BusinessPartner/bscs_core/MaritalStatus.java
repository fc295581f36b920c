package com.welroro.BusinessPartner.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.MaritalStatusI;
import com.welroro.BusinessPartner.bscs_core.persistence.PMaritalStatus;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * Read-only reference data object for a marital status.
 */
public class MaritalStatus extends AbstractDomainObject implements MaritalStatusI, ReferenceDataObject, ReadOnlyObject {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/MaritalStatus.java, , " +
                                         "4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public String _description = "";
    protected static MaritalStatusI _defMaritalStatus;
    private static transient boolean _needsRefresh = true;

    /**
     * A unique identification of this MaritalStatus.
     */
    public long _id = Long.MIN_VALUE;

    /**
     * Short description of this MaritalStatus, used as its public key.
     */
    public String _shortDescription = "";

    /**
     * Information for Object Manager, which table is used for object
     * 
     *
     * @return Information used to find table for object
     * @throws ComponentException 
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        return AbstractDomainObject.lookupDescriptor(PMaritalStatus.class);
    }

    /**
     * Returns the default instance of MaritalStatusI.
     * 
     * @return MaritalStatusI
     * @throws ComponentException 
     * @throws ValidationException 
     */
    public static MaritalStatusI getDefault() throws ComponentException, ValidationException {
        // The default is read once and kept in a static field for all callers. It is read again
        // only after setNeedsRefresh(true).
        if (_needsRefresh) {
            AbstractDomainObjectI ado = PMaritalStatus.readDefault();
            _defMaritalStatus = (MaritalStatusI) ado;
            // The flag is cleared only after readDefault returns. If the read throws, the next
            // call tries again.
            _needsRefresh = false;
        }
        return _defMaritalStatus;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.welroro.BusinessPartner.bscs_core.external.MaritalStatusI#getDescriptionI()
     */
    @Override
    public String getDescriptionI() {
        // The description is passed through getTranslation under the key "description".
        return getTranslation("description", _description);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.welroro.BusinessPartner.bscs_core.external.MaritalStatusI#getIDI()
     */
    @Override
    public long getIDI() {
        return _id;
    }

    /**
     * Helper method: Sets whether the default marital status must be read again.
     * 
     * @param pNeedsRefresh boolean
     */
    public static void setNeedsRefresh(boolean pNeedsRefresh) {
        _needsRefresh = pNeedsRefresh;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.welroro.ccb.sfw.domain.ReferenceDataObject#getPublicKey()
     */
    @Override
    public String getPublicKey() {
        // The short description serves as the reference-data public key.
        return _shortDescription;
    }

}
