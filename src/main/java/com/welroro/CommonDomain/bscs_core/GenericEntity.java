/*
 * Generic entity domain object that holds an id, a code, a description and a record version, and
 * assigns its own primary key when first built. For new objects only, postBuild takes a new key
 * value from the MAX_GENERIC_ENTITY key source and registers it as the primary key.
 */
package com.welroro.CommonDomain.bscs_core;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWPrimaryKeyFactory;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * This class is common entity
 * <p>
 */
public class GenericEntity extends AbstractDomainObject {

    /**
     * Long.MIN_VALUE marks an id that is not yet assigned; postBuild replaces it for new objects.
     */
    protected long _id = Long.MIN_VALUE;

    protected String _code;

    protected String _description;

    public BigDecimal _recordVersion = INIT_REC_VERSION;
    
    protected static final String IDENTIFIER_STRING = "GENERIC_ENTITY_ID";

    @Override
    public long getId() {
        return _id;
    }

    public void setId(long pId) {
        this._id = pId;
    }

    public String getCode() {
        return this._code;
    }

    /**
     * A null code is stored as an empty string, while setDescription keeps a null as given.
     */
    public void setCode(String pCode) {
        if (null != pCode) {
            _code = pCode;
        } else {
            _code = "";
        }
    }

    public String getDescription() {
        return _description;
    }

    public void setDescription(String pDescription) {
        this._description = pDescription;
    }

    /**
     * Allows this component to add some operations when the component is built.
     * 
     * @throws ComponentException
     *             Indicates an error.
     * @throws ValidationException
     */
    @Override
    public void postBuild() throws ComponentException, ValidationException {
        // Only new objects get a key, so building an object that is already stored keeps its
        // existing id.
        if (isNew()) {
            setId(FWPrimaryKeyFactory.instance().getNewPKeyValue("MAX_GENERIC_ENTITY"));
            registerPrimaryKeyValues(new Serializable[] { getId() });
        }
    }

    public String getIdentifierString() {
        return IDENTIFIER_STRING;
    }
}
