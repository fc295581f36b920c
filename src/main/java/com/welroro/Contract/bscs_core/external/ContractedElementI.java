package com.welroro.Contract.bscs_core.external;

import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**This is the base interface of all domain objects which belongs to the contract and
 * product domain.
 *
 */
public interface ContractedElementI extends AbstractDomainObjectI {
	
	/**
	 * The only member is this constant. The interface adds no methods beyond
	 * AbstractDomainObjectI.
	 */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/external/ContractedElementI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
}
