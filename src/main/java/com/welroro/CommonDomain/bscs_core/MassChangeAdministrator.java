/*
 * Declares only the what-id string; there is no other state or behavior.
 */
package com.welroro.CommonDomain.bscs_core;

public class MassChangeAdministrator
{
	/**
	 * what-id of this class
	 */
	static public final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/MassChangeAdministrator.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

}
