/*
 * Abstract Address subtype that adds the DataAddressI interface and declares no members of its
 * own.
 */
package com.welroro.BusinessPartner.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.DataAddressI;

public abstract class DataAddress extends Address implements DataAddressI {

	public static final String WHAT_ID =
			"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/DataAddress.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
}
