package com.welroro.Resource.bscs_core;

import com.welroro.Resource.bscs_core.external.CUGExternalMemberI;
import com.welroro.Resource.bscs_core.external.ClosedUserGroupI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceStructureI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Resource.bscs_core.persistence.PCUGExternalMember;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.math.BigDecimal;
import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * @caas Mapping
 */

public class CUGExternalMember extends AbstractDomainObject implements
        CUGExternalMemberI {
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/CUGExternalMember.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Reference to the <tt>ClosedUserGroup</tt> to which the member
     * belongs.
     * 
     */
    protected long _cugId = Long.MIN_VALUE;
    /**
     * Reference to the <tt>ClosedUserGroup</tt> to which the member
     * belongs.
     * 
     */
    protected ValueHolderInterface _cug = new ValueHolder();
    /**
     * Reference to the <tt>ResourceRegulation</tt> for numbers belonging to the
     * member.
     * 
     */
    protected long _regulationId = Long.MIN_VALUE;
    /**
     * Reference to the <tt>ResourceRegulation</tt> for numbers belonging to the
     * member.
     * 
     */
    protected ValueHolderInterface _regulation = new ValueHolder();
    /**
     * Full directory number as string.
     * 
     */
    protected String _directoryNumber = "";
    /**
     * @caas ValueChangeDate
     */
    protected Timestamp _activationDate = NullConversion.TIMESTAMP_NULL_VALUE;

    /**
     * Date when the member was deactivated.
     * 
     */
    protected Timestamp _deactivationDate = NullConversion.TIMESTAMP_NULL_VALUE;

    /**
     * These marks are transient and are only read by preUpdate, so they take effect on the next
     * update of this instance. Nothing here resets them.
     */
    private transient boolean _delete;
    private transient boolean _undelete;
    protected BigDecimal _recVersion = INIT_REC_VERSION;

    /**
     * Set an external member to be deleted.
     * 
     */
    @Override
    public void deleteI() {
    	// This only marks the member. It gets its deactivation date at the next update; the row is
    	// not removed here.
    	_delete = true;
    }

    /**
     * Returns the persistence descriptor.
     * 
     * @return descriptor
     * @throws ComponentException
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        return lookupDescriptor(PCUGExternalMember.class);
    }

    /**
     * @caas FormatTime
     * 
     * @return long
     */
    @Override
    public long getActivationDateI() {
        return CAASTimeConverter.toCAASTime(_activationDate);
    }

    /**
     * Returns the Closed User Group where this member belongs to.
     * 
     * @return ClosedUserGroupI
     * @throws ComponentException
     */
    @Override
    public ClosedUserGroupI getClosedUserGroupI() throws ComponentException {
        return (ClosedUserGroupI) FWValueHolder.getValue(_cug);
    }

    /**
     * @caas FormatTime
     * 
     * @return long
     */
    @Override
    public long getDeactivationDateI() {
        return CAASTimeConverter.toCAASTime(_deactivationDate);
    }

    /**
     * Returns the details of the Member's number.
     * 
     * @return String
     */
    @Override
    public String getDirectoryNumberI() {
        return _directoryNumber;
    }

    /**
     * Returns the Resource Regulation for the Member's number.
     * 
     * @return ResourceRegulationI
     * @throws ComponentException
     */
    @Override
    public ResourceRegulationI getResourceRegulationI() throws ComponentException {
        return (ResourceRegulationI) FWValueHolder.getValue(_regulation);
    }

    /**
     * @return true/false whether this CUG.. comp is marked for deletion
     */
    public boolean isMarkedForDeletion() {
        // This reports only the transient mark, not whether a deactivation date is stored.
        return _delete;
    }

    /**
     * Sets the activation date for new members.
     */
    @Override
    public void preInsert() {
        // The activation date is set once, when the member is first inserted.
        if (isNew()) {
            _activationDate = ServerTime.getCurrentTime();
        }
    }

    /**
     * Sets or clears the deactivation date depending on the deletion marks.
     */
    @Override
    public void preUpdate() {
        // When both marks are set, delete wins and undelete has no effect.
        if (_delete) {
            _deactivationDate = ServerTime.getCurrentTime();
        } else if (_undelete) {
            _deactivationDate = NullConversion.TIMESTAMP_NULL_VALUE;
        }
    }

    /**
     * Assigns a Closed User Group to this Member.
     * 
     * @caas ImplementRelationship role=CUGExternalMember relship=Ownership
     *       ownerType=ClosedUserGroup partRole=ClosedUserGroup
     * @param pCug
     * @throws ComponentException
     */
    @Override
    public void setClosedUserGroupI(ClosedUserGroupI pCug)
            throws ComponentException {
        // The id and the value holder are set together so they refer to the same group. A null
        // group throws NullPointerException before either changes.
        _cugId = pCug.getIDI();
        FWValueHolder.setValue(_cug, pCug, this);
    }

    /**
     * Sets the details of the Member's number.
     * 
     * @param pDirectoryNumber
     * @throws ComponentException
     * @throws ValidationException
     */
    @Override
    public void setDirectoryNumberI(String pDirectoryNumber)
            throws ComponentException, ValidationException {
        // The regulation must be assigned before the number, because its structure does the check.
        // Without one this throws NullPointerException.
        ResourceRegulationI lRegulation = getResourceRegulationI();
        ResourceStructureI lStructure = lRegulation.getResourceStructureI();
        boolean lErrorOccurred = !lStructure.checkNumberI(pDirectoryNumber
                , ResourceTypeI.directory_number);
        // A number that fails the structure check is not stored and no exception is raised here,
        // so the previous number stays.
        if (!lErrorOccurred) {
            _directoryNumber = pDirectoryNumber;
        }
    }

    /**
     * Assigns a Resource Regulation to this Member.
     * 
     * @caas ImplementRelationship role=CUGExternalMember relship=Ownership
     *       ownerType=ResourceRegulation partRole=ResourceRegulation
     * @param pResourceRegulation
     * @throws ComponentException
     */
    @Override
    public void setResourceRegulationI(ResourceRegulationI pResourceRegulation)
            throws ComponentException {
        // The id and the value holder are kept in step, as in setClosedUserGroupI.
        _regulationId = pResourceRegulation.getIDI();
        FWValueHolder.setValue(_regulation, pResourceRegulation, this);
    }

    /**
     * Sets the cugExtMember state back to created/nothing.
     */
    public void undelete() {
        // This only marks the member. At the next update preUpdate clears the deactivation date,
        // unless delete is also marked.
        _undelete = true;
    }

}
