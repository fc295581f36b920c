/*
 * Carries one directory number's data as a mutable bean. Every field is a nullable wrapper or
 * object reference, and each getter or setter reads or writes exactly one field with no
 * validation, conversion or copying. Several facts come as current and pending pairs: state, block
 * number state and bearer capability code. The linked public directory number is spread over three
 * fields: its text, its id and its numbering plan. The class does not keep any of these groups
 * consistent, so whoever fills the object must set each member of a group itself.
 */
package com.welroro.cma.contract.service.dto;

import com.welroro.cma.common.dto.ReferenceDTO;

import java.sql.Timestamp;

public class DirectoryNumberDTO
{
    private String _number;
    
    private Long _id;
    
    /**
     * Boxed Character, so null is distinct from every state code. The class gives no meaning to
     * particular characters.
     */
    private Character _state;
    
    /**
     * Independent of _state: writing one never changes the other, so making a pending state
     * current takes two setter calls.
     */
    private Character _pendingState;
    
    /**
     * _lowerExtension and _upperExtension are plain strings, so no numeric order between them is
     * checked here. Compared as strings, "9" sorts after "10".
     */
    private String _lowerExtension;
    
    private String _upperExtension;
    
    /**
     * Has the same current and pending split as _state, with the same rule that the two are
     * written separately.
     */
    private Character _blockNumberState;
    
    private Character _pendingBlockNumberState;
    
    /**
     * A Boolean wrapper, so null differs from false. Testing an unset value directly in a
     * condition unboxes null and throws NullPointerException.
     */
    private Boolean _mainDirectoryNumber;
    
    private Boolean _shownInBill;
    
    private Long _bearerCapabilityCode;
    
    /**
     * Paired with _bearerCapabilityCode. Neither setter reads or changes the other field.
     */
    private Long _pendingBearerCapabilityCode;
    
    /**
     * Timestamp is mutable and the setter stores the caller's instance. A later setTime on that
     * object changes what getActivationDate returns.
     */
    private Timestamp _activationDate;
    
    private Timestamp _deactivationDate;
    
    /**
     * Holds the caller's ReferenceDTO itself, so changes made to it elsewhere show through this
     * getter.
     */
    private ReferenceDTO _numberingPlan;
    
    private String _linkedPublicDirectoryNumber;
    
    /**
     * Text, id and numbering plan of the linked number sit in three separate fields. Setting one
     * leaves the other two as they were, even when they describe a different number.
     */
    private Long _linkedPublicDirectoryNumberId;
    
    private ReferenceDTO _linkedPublicDirectoryNumberNumberingPlan;
    
    /**
     * The field keeps the upper-case name _VPN while its setter parameter is pVpn. The accessor
     * pair is getVPN and setVPN.
     */
    private ReferenceDTO _VPN;
    
    public String getNumber()
    {
        return _number;
    }
    
    public void setNumber(String pNumber)
    {
        _number = pNumber;
    }
    
    public Long getId()
    {
        return _id;
    }
    
    public void setId(Long pId)
    {
        _id = pId;
    }
    
    public Character getState()
    {
        return _state;
    }
    
    public void setState(Character pState)
    {
        _state = pState;
    }
    
    public Character getPendingState()
    {
        return _pendingState;
    }
    
    public void setPendingState(Character pPendingState)
    {
        _pendingState = pPendingState;
    }
    
    public String getLowerExtension()
    {
        return _lowerExtension;
    }
    
    public void setLowerExtension(String pLowerExtension)
    {
        _lowerExtension = pLowerExtension;
    }
    
    public String getUpperExtension()
    {
        return _upperExtension;
    }
    
    public void setUpperExtension(String pUpperExtension)
    {
        _upperExtension = pUpperExtension;
    }
    
    public Character getBlockNumberState()
    {
        return _blockNumberState;
    }
    
    public void setBlockNumberState(Character pBlockNumberState)
    {
        _blockNumberState = pBlockNumberState;
    }
    
    public Character getPendingBlockNumberState()
    {
        return _pendingBlockNumberState;
    }
    
    public void setPendingBlockNumberState(Character pPendingBlockNumberState)
    {
        _pendingBlockNumberState = pPendingBlockNumberState;
    }
    
    public Boolean getMainDirectoryNumber()
    {
        return _mainDirectoryNumber;
    }
    
    public void setMainDirectoryNumber(Boolean pMainDirectoryNumber)
    {
        _mainDirectoryNumber = pMainDirectoryNumber;
    }
    
    public Boolean getShownInBill()
    {
        return _shownInBill;
    }
    
    public void setShownInBill(Boolean pShownInBill)
    {
        _shownInBill = pShownInBill;
    }
    
    public Long getBearerCapabilityCode()
    {
        return _bearerCapabilityCode;
    }
    
    public void setBearerCapabilityCode(Long pBearerCapabilityCode)
    {
        _bearerCapabilityCode = pBearerCapabilityCode;
    }
    
    public Long getPendingBearerCapabilityCode()
    {
        return _pendingBearerCapabilityCode;
    }
    
    public void setPendingBearerCapabilityCode(Long pPendingBearerCapabilityCode)
    {
        _pendingBearerCapabilityCode = pPendingBearerCapabilityCode;
    }
    
    public Timestamp getActivationDate()
    {
        return _activationDate;
    }
    
    public void setActivationDate(Timestamp pActivationDate)
    {
        _activationDate = pActivationDate;
    }
    
    public Timestamp getDeactivationDate()
    {
        return _deactivationDate;
    }
    
    public void setDeactivationDate(Timestamp pDeactivationDate)
    {
        _deactivationDate = pDeactivationDate;
    }
    
    public ReferenceDTO getNumberingPlan()
    {
        return _numberingPlan;
    }
    
    /**
     * Stores the reference as given. Passing null clears the numbering plan with no check.
     */
    public void setNumberingPlan(ReferenceDTO pNumberingPlan)
    {
        _numberingPlan = pNumberingPlan;
    }
    
    public String getLinkedPublicDirectoryNumber()
    {
        return _linkedPublicDirectoryNumber;
    }
    
    public void setLinkedPublicDirectoryNumber(String pLinkedPublicDirectoryNumber)
    {
        _linkedPublicDirectoryNumber = pLinkedPublicDirectoryNumber;
    }
    
    public Long getLinkedPublicDirectoryNumberId()
    {
        return _linkedPublicDirectoryNumberId;
    }
    
    /**
     * Does not look up or refresh _linkedPublicDirectoryNumber or its numbering plan. Only the id
     * changes.
     */
    public void setLinkedPublicDirectoryNumberId(Long pLinkedPublicDirectoryNumberId)
    {
        _linkedPublicDirectoryNumberId = pLinkedPublicDirectoryNumberId;
    }
    
    public ReferenceDTO getLinkedPublicDirectoryNumberNumberingPlan()
    {
        return _linkedPublicDirectoryNumberNumberingPlan;
    }
    
    public void setLinkedPublicDirectoryNumberNumberingPlan(ReferenceDTO pLinkedPublicDirectoryNumberNumberingPlan)
    {
        _linkedPublicDirectoryNumberNumberingPlan = pLinkedPublicDirectoryNumberNumberingPlan;
    }
    
    public ReferenceDTO getVPN()
    {
        return _VPN;
    }
    
    /**
     * Last accessor: assigns the given reference to _VPN, and null is accepted.
     */
    public void setVPN(ReferenceDTO pVpn)
    {
        _VPN = pVpn;
    }

}
