package com.welroro.CostControl.bscs_core.services.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;

/**
 * DTO for Balance entity, extending the BalanceDTO of the contract area.
 */
@DTO(value = "CSBalanceDTO")
public class BalanceDTO extends com.welroro.cma.contract.service.dto.BalanceDTO {

    /**
     * Boxed fields. Every getter returns null until its setter is called, so unboxing a flag that
     * was never set into a boolean throws NullPointerException.
     */
    private Long _accountId;

    private String _accountType;

    private Long _productID;

    private Double _usageCounterRemainingValue;

    private Boolean _hasHistoryEntry;
    
    private Boolean _isOldHistoryEntry;

    private Boolean _isFromCS;

    public Long getAccountId() {
        return _accountId;
    }

    public void setAccountId(Long pAccountId) {
        this._accountId = pAccountId;
    }

    public String getAccountType() {
        return _accountType;
    }

    public void setAccountType(String pAccountType) {
        this._accountType = pAccountType;
    }

    public Long getProductID() {
        return _productID;
    }

    public void setProductID(Long pProductID) {
        this._productID = pProductID;
    }

    public Double getUsageCounterRemainingValue() {
        return _usageCounterRemainingValue;
    }

    public void setUsageCounterRemainingValue(Double pUsageCounterRemainingValue) {
        this._usageCounterRemainingValue = pUsageCounterRemainingValue;
    }

    public void setHasHistoryEntry(final Boolean pHasHistoryEntry) {
        this._hasHistoryEntry = pHasHistoryEntry;
    }

    /**
     * Returns the flag exactly as set, which may be null. This getter is named without the "get"
     * or "is" prefix.
     */
    public Boolean hasHistoryEntry() {
        return _hasHistoryEntry;
    }

    /**
     * Set old history entry flag
     * @param pIsOldHistoryEntry old history entry flag
     */
    public void setOldHistoryEntry(Boolean pIsOldHistoryEntry){
        this._isOldHistoryEntry = pIsOldHistoryEntry;
        
    }
    
    /**
     * Get old history entry flag
     */
    public Boolean isOldHistoryEntry(){
        return _isOldHistoryEntry;
        
    }
    
    /**
     * Flags a balance that comes from the charging system.
     * 
     * @return true if balance should not be saved in CMS.
     */
    public Boolean isFromChargingSystem() {
        // Returns null if setIsFromChargingSystem was never called. That means neither true nor
        // false has been decided.
        return this._isFromCS;
    }
    
    /**
     * Set to false when balance should be saved in CMS
     */
    public void setIsFromChargingSystem(final Boolean pValue){
        // Pass false for a balance that should be saved in CMS.
        this._isFromCS = pValue;
    }
}
