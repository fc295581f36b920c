/*
 * Read-only reference-data object for an area, carrying an id, a description and creation and
 * modification timestamps. The timestamp getters convert the stored values with CAASTimeConverter.
 * A default area is read once through PArea and cached in a static volatile field shared by all
 * instances.
 */
package com.welroro.BusinessPartner.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.AreaI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class Area
    extends AbstractDomainObject
    implements com.welroro.BusinessPartner.bscs_core.external.AreaI,
               ReferenceDataObject,
               ReadOnlyObject
{
    public static final String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/Area.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    protected String _description = "";

    protected String _modified = "";

    /**
     * getIDI returns Long.MIN_VALUE when this field is never assigned.
     */
    protected long _id = Long.MIN_VALUE;
    protected Timestamp _modificationDate = com.welroro.ccb.sfw.utilities.NullConversion.TIMESTAMP_NULL_VALUE;

    protected Timestamp _creationDate = com.welroro.ccb.sfw.utilities.NullConversion.TIMESTAMP_NULL_VALUE;
    protected static volatile AreaI _defArea;

    public static RelationalDescriptor descriptor() throws ComponentException
    {
        return lookupDescriptor(
                com.welroro.BusinessPartner.bscs_core.persistence.PArea.class);
    }

    public long getCreationDateI()
    {
        return com.welroro.ccb.sfw.utilities.CAASTimeConverter.toCAASTime(_creationDate);
    }

    public static AreaI getDefault() throws com.welroro.ccb.func.ect.ComponentException
    {
        // Concurrent first calls may each read the default, with the last write kept. Once a
        // non-null value is cached it is never refreshed. A null result from readDefault causes a
        // new read on every call.
        if (_defArea == null)
        {
            _defArea = com.welroro.BusinessPartner.bscs_core.persistence.PArea.readDefault();
        }

        return _defArea;
    }

    public String getDescriptionI()
                           throws com.welroro.ccb.func.ect.ValidationException
    {
        return _description;
    }

    public long getIDI() throws com.welroro.ccb.func.ect.ComponentException
    {
        return _id;
    }

    public long getModificationDateI()
    {
        return com.welroro.ccb.sfw.utilities.CAASTimeConverter.toCAASTime(_modificationDate);
    }
}
