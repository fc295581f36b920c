/*
 * Empty base class that output types such as ChangeSubscriptionOutput extend; it holds no state.
 */
package com.welroro.cma.orchestration.service.dto.output;

public class CommonOLOutput {

	public static final String	WHAT_ID	= "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/orchestration/service/dto/output/CommonOLOutput.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	
}
