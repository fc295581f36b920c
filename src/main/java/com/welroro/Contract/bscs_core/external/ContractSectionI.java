/*
 * Declares no operations of its own beyond AbstractDomainObjectI; ContractI.getContractSectionsI
 * returns a Vector of this type.
 */
package com.welroro.Contract.bscs_core.external;

import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * ContractSectionI
 */
public interface ContractSectionI extends AbstractDomainObjectI 
{
	static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/external/ContractSectionI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

}
