/*
 * Holds one FAF entry: a current and an old FAF number, a Long indicator, an Integer owner and an
 * action string, each read and written through plain accessors with no checks. The class carries
 * the imported @DTO annotation.
 */
package com.welroro.cma.contract.service.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;

@DTO
public class FAFInformationDTO
{   
    private String _fafNumber;
    /**
     * Independent of _fafNumber. setFafNumber never fills it, so it stays null unless
     * setOldFafNumber is called.
     */
    private String _oldFafNumber;
    private Long _fafIndicator;
    private Integer _owner;
    /**
     * A free-form string. No set of allowed actions is enforced here.
     */
    private String _fafAction;

    public void setFafNumber(final String fafNumber)
    {
        this._fafNumber = fafNumber;
    }

    public String getFafNumber()
    {
        return _fafNumber;
    }

    public void setFafIndicator(final Long fafIndicator)
    {
        this._fafIndicator = fafIndicator;
    }

    public Long getFafIndicator()
    {
        return _fafIndicator;
    }

    public void setOwner(final Integer owner)
    {
        this._owner = owner;
    }

    public Integer getOwner()
    {
        return _owner;
    }

    public String getFafAction()
    {
        return _fafAction;
    }

    public void setFafAction(String pFafAction)
    {
        this._fafAction = pFafAction;
    }

    public String getOldFafNumber()
    {
        return _oldFafNumber;
    }

    public void setOldFafNumber(String pOldFafNumber)
    {
        this._oldFafNumber = pOldFafNumber;
    }
}
