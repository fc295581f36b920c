package com.welroro.Resource.bscs_core;

import com.welroro.Resource.bscs_core.persistence.PResourceBatchProcess;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import java.util.Date;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**This class describes the ResourceBatchProcess AbstractDomainObject. It gives
 * access to the attributes related to Resource Batch Process.
 */
public class ResourceBatchProcess extends AbstractDomainObject implements ReferenceDataObject {
    
    /**
     * Constant containing the SCCS information
     */
    public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/ResourceBatchProcess.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";        
    
    /** a constant for the 'f' (FREE) state*/
    public final static  char FREE_STATUS = 'f';
    
    /** a constant for the 'w' (WORK) state*/
    public final static  char WORK_STATUS = 'w';
    
    /** a constant for the 'c' (CLOSED)state*/
    public final static  char CLOSED_STATUS = 'c';
    
    /** ReadByStatus query**/
    public final static String READ_BY_STATUS_QUERY = "readByStatus";
        
    /**
	 * ResourceBatchProcess id value.
	 */
    protected long _id;
    
    /**
	 * ResourceBatchProcess batch number value.
	 */
    protected long _batchNumber;
    
    /**
	 * ResourceBatchProcess status value.
	 */
    protected char _status;
    
    /**
	 * ResourceBatchProcess entry date value.
	 */
    protected Date _entryDate;
    
    /**
	 * ResourceBatchProcess type value.
	 */
    protected char _type;
    
    /**
	 * ResourceBatchProcess counter free value.
	 */
    protected long _counterFree;
    
    /**
	 * ResourceBatchProcess counter assigned value.
	 */
    protected long _counterAssigned;
    
    /**
	 * ResourceBatchProcess counter max value.
	 */
    protected long _counterMax;
    
    /**
     * Returns the RelationalDescriptor of this class.
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        // The mapping comes from the PResourceBatchProcess persistence class, not from this domain
        // class.
        return AbstractDomainObject.lookupDescriptor(PResourceBatchProcess.class);
    }
    
    /**
     * Constructor
     */
    public ResourceBatchProcess() {
    } // ResourceBatchProcess
    
    /**
     * Gets the resource batch process id.
     * @return the resource batch process id.
     */
    @Override
    public long getId() {
        // This class has no setter for the id.
        return _id;
    }

    /**
     * Gets the resource batch process batch number.
     * @return the resource batch process batch number.
     */
    public long getBatchNumber() {
        return _batchNumber;
    }

    /**
     * Gets the resource batch process status character.
     * @return the resource batch process status character.
     */
    public char getStatus() {
        // Expected to hold one of FREE_STATUS, WORK_STATUS or CLOSED_STATUS.
        return _status;
    }

    /**
     * Sets the resource batch process status.
     * @param pStatus The status to set.
     */
    public void setStatus(char pStatus) {
        // Stored as given. The value is not checked against the status constants.
        _status = pStatus;
    }

    /**
     * Gets the resource batch process entry date.
     * @return the resource batch process entry date.
     */
    public Date getEntryDate() {
        // The date reference is returned directly, not a copy.
        return _entryDate;
    }

    /**
     * Gets the resource batch process type character.
     * @return the resource batch process type character.
     */
    public char getType() {
        return _type;
    }

    /**
     * Gets the resource batch process counter free.
     * @return the resource batch process counter free.
     */
    public long getCounterFree() {
        // The counters are read-only here; no method of this class writes them.
        return _counterFree;
    }

    /**
     * Gets the resource batch process counter assigned.
     * @return the resource batch process counter assigned.
     */
    public long getCounterAssigned() {
        return _counterAssigned;
    }
    
    /**
     * Gets the resource batch process counter max.
     * @return the resource batch process counter max.
     */
    public long getCounterMax() {
        // The maximum counter likewise has no setter in this class.
        return _counterMax;
    }


}
