package com.welroro.cma.common.domain;

/**
 * List of general error codes that could be used in more than one service
 * (or a service and the core of CMA)
 */
public class ErrorCode {
    /**
     * Error key for an expired user; kept here because more than one service may use it.
     */
    public static final String RC_EXPIRED_USER = "SECURITY.S0104";
}
