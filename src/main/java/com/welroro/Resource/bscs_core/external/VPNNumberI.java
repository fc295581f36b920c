package com.welroro.Resource.bscs_core.external;

/**
 * allow gsm number in vpn
 */
public interface VPNNumberI extends DirectoryNumberI, VPNAssignedI {
	/** The source management identifier of this component. */
	String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/external/VPNNumberI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

}
