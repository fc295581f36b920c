package com.welroro.cms.service.complexConditions.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

/**
 * Read filter holding a numeric and a public string form of the complex condition type id. The two
 * are set independently, and nothing here requires either one or checks that they agree.
 */
@DTO
public class ComplexConditionsReadInputDTO implements ValidateableDTO {
    /**
     * Constructor.
     */
    public ComplexConditionsReadInputDTO() {
        super();
    }

    /**
     * <PRE>
     * <B>Name in model:</B> Complex Condition Type ID
     * <B>Short Description:</B> Complex Condition Type Identifier
     * <B>Long Description:</B> Complex Condition Type Identifier
     * </PRE>.
     */
    protected Long complexConditionTypeId;

    /**
     * <PRE>
     * <B>Name in model:</B> Complex Condition Type ID Public
     * <B>Short Description:</B> Complex Condition Type ID Public
     * <B>Long Description:</B> Complex Condition Type ID Public
     * </PRE>.
     */
    protected String complexConditionTypeIdPub;

    /**
     * @return complexConditionTypeId
     */
    public Long getComplexConditionTypeId() {
        return this.complexConditionTypeId;
    }

    /**
     * @param complexConditionTypeId
     */
    public void setComplexConditionTypeId(Long complexConditionTypeId) {
        this.complexConditionTypeId = complexConditionTypeId;
    }

    /**
     * @return complexConditionTypeIdPub
     */
    public String getComplexConditionTypeIdPub() {
        return this.complexConditionTypeIdPub;
    }

    /**
     * @param complexConditionTypeIdPub
     */
    public void setComplexConditionTypeIdPub(String complexConditionTypeIdPub) {
        this.complexConditionTypeIdPub = complexConditionTypeIdPub;
    }

    /**
     * Raises nothing, so an object with both fields null passes.
     */
    @Override
    public void validate() {
      //This method is intentionally left blank.
    }

}
