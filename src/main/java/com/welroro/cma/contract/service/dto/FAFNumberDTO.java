/*
 * Groups the FAF entries of one contract: a contract reference, a list of FAFInformationDTO
 * entries, an unbar date and two Boolean flags. The list is stored and returned as the same
 * object. Edits made through getFafInformations after setting it appear both in this DTO and in
 * the caller's list.
 */
package com.welroro.cma.contract.service.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.cma.common.dto.ReferenceDTO;

import java.sql.Timestamp;
import java.util.List;

@DTO
public class FAFNumberDTO
{

    private ReferenceDTO _contract;

    /**
     * May be null as well as empty, because no default list is created. Code that iterates it must
     * check for null first.
     */
    private List<FAFInformationDTO> _fafInformations;

    /**
     * The Timestamp instance is shared with the caller, not copied.
     */
    private Timestamp _changeUnbarDate;

    /**
     * Both flags are Boolean wrappers. Null means unset and differs from false, and the two flags
     * are never derived from the size of _fafInformations.
     */
    private Boolean _maxNumberReached;

    private Boolean _chargingNotAllowed;

    public void setContract(final ReferenceDTO contract)
    {
        this._contract = contract;
    }

    public ReferenceDTO getContract()
    {
        return _contract;
    }

    public void setFafInformations(final List<FAFInformationDTO> fafInformations)
    {
        this._fafInformations = fafInformations;
    }

    public List<FAFInformationDTO> getFafInformations()
    {
        return _fafInformations;
    }

    public void setChangeUnbarDate(final Timestamp changeUnbarDate)
    {
        this._changeUnbarDate = changeUnbarDate;
    }

    public Timestamp getChangeUnbarDate()
    {
        return _changeUnbarDate;
    }

    public void setMaxNumberReached(final Boolean maxNumberReached)
    {
        this._maxNumberReached = maxNumberReached;
    }

    public Boolean getMaxNumberReached()
    {
        return _maxNumberReached;
    }

    public void setChargingNotAllowed(final Boolean chargingNotAllowed)
    {
        this._chargingNotAllowed = chargingNotAllowed;
    }

    public Boolean getChargingNotAllowed()
    {
        return _chargingNotAllowed;
    }
}
