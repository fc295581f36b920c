/*
 * Command adapter interface with no commands; it holds only an identification constant.
 */
package com.welroro.cma.contract.service;

import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommandAdapter;

@SOICommandAdapter
public interface HybridContractService {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/contract/service/HybridContractService.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

}
