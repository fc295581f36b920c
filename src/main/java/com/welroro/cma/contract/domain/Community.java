/*
 * Holds a read-only reference-data record for a community: an id, long and short descriptions, and
 * a contractible flag. The id and descriptions have getters and setters, but the flag has only a
 * getter. The persistence mapping comes from the separate mapping class through descriptor().
 */
package com.welroro.cma.contract.domain;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.cma.contract.dao.toplink.PCommunity;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * Community has been created to represent communities in the system.
 */
@SuppressWarnings("serial")
public class Community extends AbstractDomainObject implements ReadOnlyObject, ReferenceDataObject {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/contract/domain/Community.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /** for simplified access to this class and stringtable */
    public static final String CLASS_NAME = "com.welroro.cma.contract.domain.Community";

    protected long _id;
    protected String _description;
    protected String _shortDescription;
    /**
     * This class has no setter for the flag, so it changes only through direct access to the
     * protected field.
     */
    protected boolean _contractibleInd;

    public static RelationalDescriptor descriptor() throws ComponentException
    {
        // Fetches the EclipseLink descriptor of the persistence class rather than of this class; a
        // failed lookup is thrown as ComponentException.
        return lookupDescriptor(PCommunity.class);
    }

    @Override
    public long getId()
    {
        return _id;
    }

    @Override
    public long getIDI()
    {
        // Same value as getId, so the two identifier accessors cannot diverge.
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

    public boolean getContractibleInd()
    {
        return _contractibleInd;
    }
}
