package com.welroro.cma.parameter.domain;

/**
 * Holds the response codes of the parameter component.
 * 
 */
public class ErrorCode
{
	/**
	 * RC6084 Parameter not found, error.
	 */
	public static final String RC_PARAMETER_NOT_FOUND = "RC6084";

}
