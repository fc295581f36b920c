package com.welroro.Resource.bscs_core.external;

/**
 * allow generation of VPN template
 */
public interface VPNPrivateNumberTemplateI extends DirectoryNumberTemplateI {
	/** The source management identifier of this component. */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/external/VPNPrivateNumberTemplateI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

}
