/*
 * Identifies a subscriber by MSISDN and IMSI strings and carries two profile ids. WHAT_ID is a
 * static identification string. The other fields are plain instance state, and their accessors
 * store and return values unchanged, null until set.
 */
package com.welroro.cma.ema.dto.common;

public class HLRSubscriber
{
    // Class data
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/ema/dto/common/HLRSubscriber.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    
    // Members
    private String _msisdn;
    private String _imsi;
    /**
     * Both profile fields are boxed Shorts, so an unset profile reads as null rather than 0.
     */
    private Short _hlrProfile;
    private Short _camelProfile;
    
    // Properties
    public String getMsisdn() {
        return this._msisdn;
    }
    
    public void setMsisdn(final String number) {
        this._msisdn = number;
    }
    
    public String getImsi() {
        return this._imsi;
    }
    
    public void setImsi(final String number) {
        this._imsi = number;
    }
    
    public Short getHlrProfile() {
        return this._hlrProfile;
    }
    
    public void setHlrProfile(final Short profileId) {
        this._hlrProfile = profileId;
    }
    
    public Short getCamelProfile() {
        return this._camelProfile;
    }
    
    public void setCamelProfile(final Short profileId) {
        this._camelProfile = profileId;
    }
}
