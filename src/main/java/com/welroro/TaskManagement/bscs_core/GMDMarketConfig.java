/*
 * Holds one read-only reference-data record of a code and two flags, with its persistence mapping
 * taken from the PGMDMarketConfig descriptor rather than from this class. The getters return the
 * fields as stored, and isBypassActive turns the bypass indicator into a boolean.
 */
package com.welroro.TaskManagement.bscs_core;

import com.welroro.TaskManagement.bscs_core.persistence.PGMDMarketConfig;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class GMDMarketConfig extends AbstractDomainObject implements ReferenceDataObject, ReadOnlyObject
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/GMDMarketConfig.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * There are no setters here, so these defaults of 0 and empty strings stay until something
     * else fills the fields.
     */
    protected int _sccode = 0;
    protected String _activeFlag = "";
    protected String _bypassInd = "";

    /**
     * Indicates the Descriptor should be fetched from PGMDMarketConfig.class.
     */
    public static RelationalDescriptor descriptor() throws ComponentException
    {
        return lookupDescriptor(PGMDMarketConfig.class);
    }

    /**
     * Returns the _activeFlag attribute.
     */
    public String getActiveFlag()
    {
        return _activeFlag;
    }

    /**
     * Returns the _bypassInd attribute.
     */
    public String getBypassInd()
    {
        return _bypassInd;
    }

    /**
     * Returns the _sccode attribute.
     */
    public int getSccode()
    {
        return _sccode;
    }

    /**
     * Returns true unless the bypass indicator is "N".
     */
    public boolean isBypassActive()
    {
        // The check ignores case, so "n" also turns the bypass off. The default empty string,
        // null, and any other value such as "Y" all return true.
        return !"N".equalsIgnoreCase(_bypassInd);
    }
}
