package com.welroro.CommonDomain.bscs_core.persistence;

/**
	Describes which CCB Food handles the persistence of the MassChangeRequest.

	@see MassChangeRequest

*/
public class PMassChangeRequest
{
	/**
	 * This class declares only the identifier and defines no descriptor method.
	 */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/persistence/PMassChangeRequest.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
}
