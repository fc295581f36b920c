/*
 * Holds a read-only reference-data record for an account's home region: a numeric id plus long and
 * short descriptions, reached through plain getters and setters. The persistence mapping is not
 * declared here; descriptor() fetches it through the separate mapping class.
 */
package com.welroro.cma.contract.domain;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.cma.contract.dao.toplink.PAccountHomeRegion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * The identification of a region for an account.
 */
@SuppressWarnings("serial")
public class AccountHomeRegion extends AbstractDomainObject implements ReferenceDataObject, ReadOnlyObject {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/contract/domain/AccountHomeRegion.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    protected long _id;
    protected String _description;
    protected String _shortDescription;

    public static RelationalDescriptor descriptor() throws ComponentException
    {
        // Looks up the EclipseLink descriptor registered for the persistence class, not for this
        // domain class; a failed lookup is thrown as ComponentException.
        return lookupDescriptor(PAccountHomeRegion.class);
    }

    @Override
    public long getId()
    {
        return _id;
    }

    @Override
    public long getIDI()
    {
        // Returns the same _id as getId, so both identifier accessors always agree.
        return _id;
    }

    public void setId(long pId)
    {
        _id = pId;
    }

    public String getDescription()
    {
        return _description;
    }

    public void setDescription(String pDescription)
    {
        _description = pDescription;
    }

    public String getShortDescription() {
        return _shortDescription;
    }

    public void setShortDescription(String description) {
        _shortDescription = description;
    }
}
