/*
 * Carries refill barring data between layers as an Integer fraud count and a Timestamp for
 * unbarring. Each value is set and read through a plain setter/getter pair with no checks, so both
 * stay null until set.
 */
package com.welroro.cma.contract.service.dto.common;

import com.welroro.ccb.sfw.remoting.annotations.DTO;

import java.sql.Timestamp;

@DTO
public class RefillBarringDTO {
    private Integer _refillFraudCount;
    private Timestamp _refillUnbarDateTime;

    public Integer getRefillFraudCount() {
        return _refillFraudCount;
    }

    public void setRefillFraudCount(Integer pRefillFraudCount) {
        this._refillFraudCount = pRefillFraudCount;
    }

    public Timestamp getRefillUnbarDateTime() {
        return _refillUnbarDateTime;
    }

    /**
     * The caller's Timestamp object is kept without a copy, so later changes to it show through
     * the getter.
     */
    public void setRefillUnbarDateTime(Timestamp pRefillUnbarDateTime) {
        this._refillUnbarDateTime = pRefillUnbarDateTime;
    }
}
