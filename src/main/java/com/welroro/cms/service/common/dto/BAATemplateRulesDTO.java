package com.welroro.cms.service.common.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

/**
 * One template rule row. Every field is a boxed Long or a String, so any of them may be null, and
 * validate checks none of them, priority included.
 */
@DTO
public class BAATemplateRulesDTO implements ValidateableDTO {

    /**
     * Constructor.
     */
    public BAATemplateRulesDTO() {
        super();
    }

    /**
     * <PRE>
     * <B>Name in model:</B> Filter Priority
     * <B>Short Description:</B> Filter Priority
     * <B>Long Description:</B> Filter Priority
     * </PRE>
     */
    protected Long priority;

    /**
     * <PRE>
     * <B>Name in model:</B> Profile Internal ID
     * <B>Short Description:</B> Profile Internal ID
     * <B>Long Description:</B> Profile Internal ID
     * </PRE>
     */
    protected Long profileId;

    /**
     * <PRE>
     * <B>Name in model:</B> SNCode
     * <B>Short Description:</B> SNCode
     * <B>Long Description:</B> SNCode
     * </PRE>
     */
    protected Long sncode;

    /**
     * <PRE>
     * <B>Name in model:</B> Service Identifier
     * <B>Short Description:</B> Service Identifier
     * <B>Long Description:</B> Service Identifier
     * </PRE>
     */
    protected String serviceIdPub;

    /**
     * <PRE>
     * <B>Name in model:</B> Charge Type
     * <B>Short Description:</B> Charge Type
     * <B>Long Description:</B> Charge Type
     * </PRE>
     */
    protected Long chargeTypeId;

    /**
     * <PRE>
     * <B>Name in model:</B> Usage Type ID
     * <B>Short Description:</B> Usage Type Identifier
     * <B>Long Description:</B> Usage Type Identifier
     * </PRE>
     */
    protected Long usageTypeId;

    /**
     * <PRE>
     * <B>Name in model:</B> Usage Type ID Public
     * <B>Short Description:</B> Usage Type ID Public
     * <B>Long Description:</B> Usage Type ID Public
     * </PRE>
     */
    protected String usageTypeIdPub;

    /**
     * <PRE>
     * <B>Name in model:</B> Complex Condition ID
     * <B>Short Description:</B> Complex Condition ID
     * <B>Long Description:</B> Complex Condition ID
     * </PRE>
     */
    protected Long complexConditionId;

    /**
     * @return priority
     */
    public Long getPriority() {
        // priority is a boxed Long, so compare or sort with equals or compareTo. == holds only for
        // cached values: 127 against 127 matches, 128 against 128 usually does not. Unboxing a
        // null priority throws NullPointerException.
        return this.priority;
    }

    /**
     * @param priority
     */
    public void setPriority(Long priority) {
        this.priority = priority;
    }

    /**
     * @return profileId
     */
    public Long getProfileId() {
        return this.profileId;
    }

    /**
     * @param profileId
     */
    public void setProfileId(Long profileId) {
        this.profileId = profileId;
    }

    /**
     * @return sncode
     */
    public Long getSncode() {
        return this.sncode;
    }

    /**
     * @param sncode
     */
    public void setSncode(Long sncode) {
        this.sncode = sncode;
    }

    /**
     * @return serviceIdPub
     */
    public String getServiceIdPub() {
        return this.serviceIdPub;
    }

    /**
     * @param serviceIdPub
     */
    public void setServiceIdPub(String serviceIdPub) {
        this.serviceIdPub = serviceIdPub;
    }

    /**
     * @return chargeTypeId
     */
    public Long getChargeTypeId() {
        return this.chargeTypeId;
    }

    /**
     * @param chargeTypeId
     */
    public void setChargeTypeId(Long chargeTypeId) {
        this.chargeTypeId = chargeTypeId;
    }

    /**
     * @return usageTypeId
     */
    public Long getUsageTypeId() {
        return this.usageTypeId;
    }

    /**
     * @param usageTypeId
     */
    public void setUsageTypeId(Long usageTypeId) {
        // Setting usageTypeId leaves usageTypeIdPub unchanged. Nothing here keeps the numeric and
        // the public form consistent, and the same holds for sncode and serviceIdPub.
        this.usageTypeId = usageTypeId;
    }

    /**
     * @return usageTypeIdPub
     */
    public String getUsageTypeIdPub() {
        return this.usageTypeIdPub;
    }

    /**
     * @param usageTypeIdPub
     */
    public void setUsageTypeIdPub(String usageTypeIdPub) {
        this.usageTypeIdPub = usageTypeIdPub;
    }

    /**
     * @return complexConditionId
     */
    public Long getComplexConditionId() {
        return this.complexConditionId;
    }

    /**
     * @param complexConditionId
     */
    public void setComplexConditionId(Long complexConditionId) {
        this.complexConditionId = complexConditionId;
    }

    /**
     * Since nothing is checked, a rule with every field null still passes validation.
     */
    @Override
    public void validate() {
            //This method is intentionally left blank.
    }

}
