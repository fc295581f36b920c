/*
 * Declares an interface whose only member is a constant identification string.
 */
package com.welroro.Contract.bscs_core;

public interface ContractedProduct {

	public static final String WHAT_ID =
		"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/ContractedProduct.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

}
