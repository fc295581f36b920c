/*
 * Adds no methods to AddressI, only an identifying string constant; the email and fax address
 * interfaces extend it.
 */
package com.welroro.BusinessPartner.bscs_core.external;

public interface DataAddressI extends AddressI
{
	/**
	 * The what id
	 * @fragment <fs-id name="CMS"/>
	 */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/external/DataAddressI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

}
