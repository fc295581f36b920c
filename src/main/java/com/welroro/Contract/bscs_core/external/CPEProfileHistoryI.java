package com.welroro.Contract.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

/**
 * CPEProfileHistoryI
 */
public interface CPEProfileHistoryI extends HistoryI 
{
	/**
	 * What-string constant, implicitly public static final. A class that inherits another WHAT_ID
	 * as well cannot use the name unqualified.
	 */
	static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/external/CPEProfileHistoryI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	 	 
    //
    // Getter
    //
	 	 
    /**
     * The base part of the history table entry
     */
    public ContractedProductElementBaseI getCpeBaseI() throws ComponentException, ValidationException;
	 	 
    /**
     * The reference on the new CPE, which had the child link to the old parent
     * CPE.
     * The child CPE itself may be moved to another parent in the meantime.
     */
    public ContractedProductElementI getCpeChildI() throws ComponentException, ValidationException;
	 	 
    /**
     * The reference on the old CPE, that had the parent link to the old child-CPE.
     * The parent itself may be moved to another CP in the meantime.
     */
    public ContractedProductElementI getCpeParentI() throws ComponentException, ValidationException;

}
