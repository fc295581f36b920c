package com.welroro.TaskManagement.bscs_core;

/**
 * A collection of status constants for the lifecycle of the class
 * ConcurrentRequest.
 * 
 */
public class ConcurrentRequestStatus 
{
    /**
     * Build identification string only.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/TaskManagement/bscs_core/ConcurrentRequestStatus.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
	 * Concurrent Request has not yet been executed.
     */
    public static final short UNEXECUTED = 0;

    /**
	 * Concurrent Request has been executed.
     */
    public static final short EXECUTED = 1;

    /**
	 * Concurrent Request has been cancelled.
     */
    public static final short CANCELLED = 2;
}
