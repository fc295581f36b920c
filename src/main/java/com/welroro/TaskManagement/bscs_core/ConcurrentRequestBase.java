package com.welroro.TaskManagement.bscs_core;

import com.welroro.TaskManagement.bscs_core.persistence.PConcurrentRequestBase;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWPrimaryKeyFactory;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * This class contains concurrent request attributes which are used by all
 * requests (both, active ones and history entries).
 * 
 */
public class ConcurrentRequestBase extends AbstractDomainObject
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/ConcurrentRequestBase.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    
    /**
     * Long.MIN_VALUE until createUniqueId assigns a generated key.
     */
    private long _seqNo = Long.MIN_VALUE;
    private Timestamp _creationDate = NullConversion.TIMESTAMP_NULL_VALUE;

    /**
     * Obtain the RelationalDescriptor for this class.
     *
     * @return RelationalDescriptor The descriptor for this class.
     * @exception ComponentException
     */
    public static RelationalDescriptor descriptor() throws ComponentException
    {
        return lookupDescriptor(PConcurrentRequestBase.class);
    }
    
    /**
     * Returns the concurrent sequence number of this request.
     *
     * @return The concurrent sequence number of this request.
     */
    public long getSeqNo()
    {
        return _seqNo;
    }

    /**
     * Sets the concurrent sequence number of this request.
     *
     * @param pSeqNo	The new concurrent sequence number for this request.
     */
    public void setSeqNo(long pSeqNo)
    {
        _seqNo = pSeqNo;
    }

    /**
     * Delegates to {@link #getSeqNo}.
     *
     * @see #getSeqNo
     */
    public long getIDI()
    {
        // The sequence number doubles as the identifier returned by getIDI.
        return getSeqNo();
    }

    /**
     * Returns the creation date of this request.
     *
     * @return The creation date of this request.
     */
    public Timestamp getCreationDate()
    {
        return _creationDate;
    }

    /**
     * Sets the creation date of this request.
     *
     * @param pCreationDate	The new creation date for this concurrent request.
     */
    public void setCreationDate(Timestamp pCreationDate)
    {
        _creationDate = pCreationDate;
    }

    /**
     * Creates a new unique identifier for this concurrent request.
     *
     * @exception	ComponentException	If an error occurred.
     */
    public void createUniqueId() throws ComponentException
    {
        FWPrimaryKeyFactory pFactory = FWPrimaryKeyFactory.instance();
        // Each call draws a fresh key from the "MAX_CONCURR_REQ_SEQNO" key sequence and overwrites
        // any existing sequence number.
        setSeqNo(pFactory.getNewPKeyValue("MAX_CONCURR_REQ_SEQNO"));
    }

    /**
     * Executes custom logic directly after the building of this instance is
     * finished. Generates the sequence and assigns it to the object's sequence
     * attribute. Sets the initial value for the creation date of this entity.
     *
     * @exception	ComponentException	If an error occurred.
     */
    public void postBuild() throws ComponentException
    {
        super.postBuild();

        // Only new objects get a creation date and a generated id. Loaded objects keep their
        // persisted values. The date is set before the id, so it is already set if key generation
        // throws.
        if (isNew())
        {
            setCreationDate(ServerTime.getCurrentTime());
            createUniqueId();
        }
    }
}
