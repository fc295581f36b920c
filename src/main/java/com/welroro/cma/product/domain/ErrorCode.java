package com.welroro.cma.product.domain;

/**
 * Collection of error code constants used in CMS. 
 * @version  "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/product/domain/ErrorCode.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021"
 */
public class ErrorCode {
    
    /** Observe this tag's position on the Source Code Control System: */
	public static final String	WHAT_ID     = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/product/domain/ErrorCode.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


    // General Errors

    /**
     * Return Code: Target product element not found for the given 
     * composite product and master plan
     */
	public static final String RC_RATE_PLAN_NOT_FOUND = "CMS.RC6705";
	
	/**
     * Return Code: Service Package not found in Composite Product
     */
	public static final String RC_SERVICE_PACKAGE_NOT_FOUND = "CMS.RC6704";
	
    /**
     * Return Code: Service not found in Composite Product
     */
	public static final String RC_SERVICE_NOT_FOUND = "CMS.RC6703";
    
    /**
     * Return Code: Service Class not found in CMS database 
     */
	public static final String RC_SERVICE_CLASS_NOT_FOUND = "Product.ServiceClassNotFound";
	
	/**
	 * Return Code: Parameter value mismatch between the inputted service
	 * offerings and the ones in the BSCS Database.
	 */
	public static final String RC_SERVICE_OFFERING_INCONSISTENT = "Product.ServiceOfferingInconsistent";
	
    /**
     * Return Code: Mandatory Parameter(s) not provided
     */
    public static final String RC_MANDATORY_PARAMETER_MISSING = "CMS.RC2000";

    /**
     * Return Code: Invalid Value for Parameter
     */
    public static final String RC_INVALID_PARAMETER_VALUE = "CMS.RC2018";
    
}
