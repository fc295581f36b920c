/*
 * Read-only reference data object for a prepaid profile, identified by its own stored id and
 * linked through value holders to its versions, composite product handles and a lifecycle
 * definition. Version lookup reads one of two vectors of PrepaidProfileVersion and takes the first
 * element. One vector may include disabled versions and the other does not.
 * getCurrentVersionEnabledOrDisabled combines both by trying the non-disabled vector first.
 * ReferenceDataAdministrator queries these objects through the _compositeProductHandle mapping.
 */
package com.welroro.inservices.ReferenceData;

import com.welroro.Lifecycle.LifecycleDefinition;
import com.welroro.Product.bscs_core.external.CompositeProductHandleI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.inservices.ReferenceData.persistence.PPrepaidProfile;

import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class PrepaidProfile extends AbstractDomainObject implements ReadOnlyObject, ReferenceDataObject
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/inservices/ReferenceData/PrepaidProfile.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Long.MIN_VALUE is the initial value; getIDI and getPrepaidProfileId return it as is until
     * the field is set.
     */
    protected long _prepaidProfileId = Long.MIN_VALUE;
    protected String _description = "";
    /**
     * getCurrentVersion casts these two holders' values to Vector and calls isEmpty on them, so
     * each must hold a Vector rather than null when read.
     */
    protected ValueHolderInterface _currentVersion = INIT_REF_DATA_VALUE_HOLDER;
    protected ValueHolderInterface _currentNonDisabledVersion = INIT_REF_DATA_VALUE_HOLDER;
    protected ValueHolderInterface _compositeProductHandle = INIT_REF_DATA_VALUE_HOLDER;
    protected ValueHolderInterface _lcDefinition = INIT_REF_DATA_VALUE_HOLDER;

    /**
     * descriptor
     *
     * @return RelationalDescriptor
     * @throws ComponentException
     */
    public static RelationalDescriptor descriptor() throws ComponentException
    {
        return lookupDescriptor(PPrepaidProfile.class);
    }

    /**
     * getDescription
     *
     * @return String
     */
    public String getDescription()
    {
        return _description;
    }

    /**
     * getPrepaidProfileId
     *
     * @return long
     */
    public long getPrepaidProfileId()
    {
        return _prepaidProfileId;
    }

    /**
     * getCurrentVersion
     *
     * @return PrepaidProfileVersion
     */
    @SuppressWarnings("unchecked")
    public PrepaidProfileVersion getCurrentVersion(boolean pConsiderDisabledVersions)
    {
        Vector<PrepaidProfileVersion> lVersion;
        // true reads the vector that may include disabled versions, false the one limited to
        // non-disabled versions.
        if (pConsiderDisabledVersions == true)
        {
            lVersion = (Vector<PrepaidProfileVersion>) _currentVersion.getValue();
        }
        else
        {
            lVersion = (Vector<PrepaidProfileVersion>) _currentNonDisabledVersion.getValue();
        }
        // An empty vector yields null; otherwise only the first element is returned and any
        // further elements are ignored.
        if (lVersion.isEmpty())
        {
            return null;
        }
        return lVersion.firstElement();
    }

    /**
     * getCurrentVersionEnabledOrDisabled
     * 
     * current version of PrepaidProfile is a Vector but should have only one element.
     * 
     * @return the current version (can be enabled or disabled)
     */
    public PrepaidProfileVersion getCurrentVersionEnabledOrDisabled()
    {
        // Example: the non-disabled vector is empty and the full vector holds one version, so the
        // first call gives null and the second returns that version; if both vectors are empty the
        // result is null.
        PrepaidProfileVersion version = getCurrentVersion(false);
        if (version == null)
        {
            version = getCurrentVersion(true);
        }
        return version;
    }

    /**
     * getCompositeProductHandle
     *
     * @return Vector
     */
    @SuppressWarnings("unchecked")
    public Vector<CompositeProductHandleI> getCompositeProductHandle()
    {
        return (Vector<CompositeProductHandleI>) _compositeProductHandle.getValue();
    }

    /**
     * getLifecycleDefinition
     *
     * @return LifecycleDefinition
     */
    public LifecycleDefinition getLifecycleDefinition()
    {
        return (LifecycleDefinition) _lcDefinition.getValue();
    }

    /**
     * getIDI
     *
     * @return long
     * @throws ComponentException
     */
    @Override
    public long getIDI() throws ComponentException
    {
        return _prepaidProfileId;
    }
}
