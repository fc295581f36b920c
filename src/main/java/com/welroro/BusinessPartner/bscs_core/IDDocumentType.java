package com.welroro.BusinessPartner.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.IDDocumentTypeI;
import com.welroro.BusinessPartner.bscs_core.persistence.PIDDocumentType;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * Data structure for identity documents.
 */

public class IDDocumentType
    extends AbstractDomainObject
    implements IDDocumentTypeI,
    ReferenceDataObject,
    ReadOnlyObject {
    /** SCCS version information */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/IDDocumentType.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


    /** Description/Name of document type.
     */
    protected String _description = "";

    /** Date/Time of creation
     */
    protected Timestamp _creationDate = NullConversion.TIMESTAMP_NULL_VALUE;

    /** Internal ID
     */
    protected long _id = Long.MIN_VALUE;

    /**
     *_defIDDocumentType is the default document type.
     */
    static protected volatile IDDocumentTypeI _defIDDocumentType;
/**
*Returns the persistence descriptor for IDDocumentType.
*/
public static RelationalDescriptor descriptor()
throws ComponentException
{
    return lookupDescriptor( PIDDocumentType.class );
}

    /**
     * Getter method for attribute CreationDate.
     * @see IDDocumentTypeI#getCreationDateI
     */
    public long getCreationDateI() {
        // Converted by CAASTimeConverter on each call from the stored Timestamp.
        return CAASTimeConverter.toCAASTime( _creationDate );
    }

    /**
     * Returns the default ID document type.
     * @return The default ID document type.
     * @exception ComponentException Will be thrown in case of an error.
     */
    public static IDDocumentTypeI getDefault()
    throws ComponentException, ValidationException
    {
        // Cached lazily in a static field. This class never clears it once set, so later reads
        // keep returning the first default found.
        if ( _defIDDocumentType == null ) {
            // If readDefault yields null, the field stays null and the read repeats on every call.
            // Concurrent first calls may each read, and the last write wins.
            AbstractDomainObjectI iDDocumentType = PIDDocumentType.readDefault();
            // The cast throws ClassCastException if the object read is not an IDDocumentTypeI.
            _defIDDocumentType = (IDDocumentTypeI) iDDocumentType;
        }
            return _defIDDocumentType;
 }

/**
 * Getter method for attribute Description
 * @see IDDocumentTypeI#getDescriptionI
 */
 public String getDescriptionI()
{
    return _description;
}

    /**
     * Getter method for attribute ID.
     * @see IDDocumentTypeI#getIDI
     */
    public long getIDI() {
        return _id;
    }
}
