/*
 * Holds String error-code constants used when business-partner lookups fail; they are never
 * instantiated.
 */
package com.welroro.cma.businesspartner.domain;

public abstract class ErrorCode {

    public static final String RC_CUSTOMER_NOT_FOUND =  "CMS.RC6701";
    public static final String RC_PROMOTION_PLAN_NOT_FOUND = "CMA.PromotionPlanNotFound";
    public static final String RC_CUSTOMER_GROUP_NOT_FOUND = "RC6727";

}
