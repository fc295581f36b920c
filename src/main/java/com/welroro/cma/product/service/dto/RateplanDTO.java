package com.welroro.cma.product.service.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.cma.common.dto.ReferenceDTO;

import java.util.Date;
import java.util.List;

/**
 * DTO class representing a rateplan.
 */
@DTO
public class RateplanDTO {

    /** The id of the rateplan. */
    private ReferenceDTO _id;

    /** The version code of the rateplan. */
    private Long _versionCode;

    /** Name of the rateplan. */
    private String _name;

    /** Start date of rateplan validity. */
    private Date _availableFrom;

    /** End date of rateplan validity. */
    private Date _availableTo;

    /** OCC assignable. */
    private Boolean _occAssignable;

    /** External. */
    private Boolean _external;

    /** Created by PDE. */
    private Boolean _createdByPDE;

    // rateplan has prerated TAP tariffs
    private Boolean _preratedTAPTariff;

    /** List of credit limits. */
    private List<CreditLimitDTO> _creditLimits;

    /** maximum period for service-fee expiry date. */
    private int _maximumPeriodForServiceFeeExpiryDate;

    /** maximum period for supervision-fee expiry date. */
    private int _maximumPeriodForSupervisionFeeExpiryDate;

    /**
     * Returns the maximum period.
     * @return Maximum period.
     */
    public int getMaximumPeriodForServiceFeeExpiryDate() {
        // A primitive int, so it reads 0 when never set and an unset value cannot be told apart
        // from zero, unlike the wrapper fields.
        return _maximumPeriodForServiceFeeExpiryDate;
    }

    /**
     * Sets the maximum period.
     * @param periodForServiceFeeExpiryDate The maximum period.
     */
    public void setMaximumPeriodForServiceFeeExpiryDate(int periodForServiceFeeExpiryDate)
    {
        this._maximumPeriodForServiceFeeExpiryDate = periodForServiceFeeExpiryDate;
    }

    /**
     * Returns the maximum period.
     * @return Maximum period.
     */
    public int getMaximumPeriodForSupervisionFeeExpiryDate() {
        // A primitive like the service-fee period, so it also defaults to 0 when never set.
        return _maximumPeriodForSupervisionFeeExpiryDate;
    }

    /**
     * Sets the maximum period.
     * @param periodForSupervisionFeeExpiryDate The maximum period.
     */
    public void setMaximumPeriodForSupervisionFeeExpiryDate(int periodForSupervisionFeeExpiryDate)
    {
        this._maximumPeriodForSupervisionFeeExpiryDate = periodForSupervisionFeeExpiryDate;
    }

    /**
     * Returns the id.
     * @return returns id
     */
    public ReferenceDTO getId() {
        // Returns the stored reference itself; it is null until setId is called.
        return _id;
    }

    /**
     * Set the id.
     * @param id The id to set.
     */
    public void setId(ReferenceDTO id) {
        this._id = id;
    }

    /**
     * Returns the versionCode.
     * @return returns versionCode
     */
    public Long getVersionCode() {
        // A Long wrapper, so it stays null when unset; unboxing null throws NullPointerException.
        return _versionCode;
    }

    /**
     * Set the versionCode.
     * @param versionCode The versionCode to set.
     */
    public void setVersionCode(Long versionCode) {
        _versionCode = versionCode;
    }

    /**
     * Returns the name.
     * @return returns name
     */
    public String getName() {
        return _name;
    }

    /**
     * Set the name.
     * @param name The name to set.
     */
    public void setName(String name) {
        _name = name;
    }

    /**
     * Returns the availableFrom.
     * @return returns availableFrom
     */
    public Date getAvailableFrom() {
        // Returns the stored Date itself, so changes made by the caller alter this DTO.
        return _availableFrom;
    }

    /**
     * Set the availableFrom.
     * @param availableFrom The availableFrom to set.
     */
    public void setAvailableFrom(Date availableFrom) {
        // Keeps the caller's Date instance without copying, so later changes to it show here.
        _availableFrom = availableFrom;
    }

    /**
     * Returns the availableTo.
     * @return returns availableTo
     */
    public Date getAvailableTo() {
        // Same shared Date reference as availableFrom; null when never set.
        return _availableTo;
    }

    /**
     * Set the availableTo.
     * @param availableTo The availableTo to set.
     */
    public void setAvailableTo(Date availableTo) {
        _availableTo = availableTo;
    }

    /**
     * Returns the occAssignable.
     * @return returns occAssignable
     */
    public Boolean getOccAssignable() {
        return _occAssignable;
    }

    /**
     * Set the occAssignable.
     * @param occAssignable The occAssignable to set.
     */
    public void setOccAssignable(Boolean occAssignable) {
        _occAssignable = occAssignable;
    }

    /**
     * Returns the external.
     * @return returns external
     */
    public Boolean getExternal() {
        return _external;
    }

    /**
     * Set the external.
     * @param external The external to set.
     */
    public void setExternal(Boolean external) {
        _external = external;
    }

    /**
     * Returns the createdByPDE.
     * @return returns createdByPDE
     */
    public Boolean getCreatedByPDE() {
        return _createdByPDE;
    }

    /**
     * Set the createdByPDE.
     * @param createdByPDE The createdByPDE to set.
     */
    public void setCreatedByPDE(Boolean createdByPDE) {
        _createdByPDE = createdByPDE;
    }

    /**
     * Returns the preratedTAPTariff.
     * @return returns preratedTAPTariff
     */
    public Boolean getPreratedTAPTariff() {
        // Three states: null, meaning unset, is distinct from false.
        return _preratedTAPTariff;
    }

    /**
     * Set the preratedTAPTariff.
     * @param preratedTAPTariff The preratedTAPTariff to set.
     */
    public void setPreratedTAPTariff(Boolean preratedTAPTariff) {
        _preratedTAPTariff = preratedTAPTariff;
    }

    /**
     * Returns the creditLimits.
     * @return returns creditLimits
     */
    public List<CreditLimitDTO> getCreditLimits() {
        // Returns the list itself, not a copy. It is null when never set, not empty.
        return _creditLimits;
    }

    /**
     * Set the creditLimits.
     * @param creditLimits The creditLimits to set.
     */
    public void setCreditLimits(List<CreditLimitDTO> creditLimits) {
        // Stores the caller's list, so later changes to it show through this DTO.
        _creditLimits = creditLimits;
    }

}
