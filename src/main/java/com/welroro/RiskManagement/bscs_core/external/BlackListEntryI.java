package com.welroro.RiskManagement.bscs_core.external;

import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * Read-only view of one black list entry, as returned by the search methods of
 * RiskManagementAdministratorI. It carries the matched customer details (name, address, id, tax
 * and bank account numbers) and the block itself (type, user, start and stop stamps). Only getters
 * exist here. The unit of the start and stop stamps is not fixed by this interface.
 */
public interface BlackListEntryI extends AbstractDomainObjectI
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/RiskManagement/bscs_core/external/BlackListEntryI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Returns <code>true</code> if the entry has a new status. <br>
	 * 
	 * @return boolean Entry has a new status or not.
	 */
	public boolean hasNewStatusI();

	/**
	 * Returns <code>true</code> if the entry has an old status. <br>
	 * 
	 * @return boolean Entry has an old status or not.
	 */
	public boolean hasOldStatusI();

	/**
	 * Returns id of the user
	 * 
	 * @return long User Id code
	 */
	public long getUserIdI();

	/**
	 * Returns type of the block
	 * 
	 * @return String Block type
	 */
	public String getTypeI();

	/**
	 * Returns the date/time stamp, when the blocking period began.
	 * 
	 * @return long Start time.
	 */
	public long getStartDateI();

	/**
	 * Returns the date/time stamp, when the blocking period will end.
	 * 
	 * @return long End time.
	 */
	public long getStopDateI();

	/**
	 * Returns the number of lines.
	 * 
	 * @return long Number of lines.
	 */
	public long getNoOfLinesI();

	/**
	 * Returns the name of the customer
	 * 
	 * @return String Name
	 */
	public String getNameI();

	/**
	 * Returns the zip code of the customer
	 * 
	 * @return String Zip code
	 */
	public String getZipI();

	/**
	 * Returns the city of the customer
	 * 
	 * @return String City
	 */
	public String getCityI();

	/**
	 * Returns the street name of the customer
	 * 
	 * @return String Street name
	 */
	public String getStreetI();

	/**
	 * Returns the ID number of the customer
	 * 
	 * @return String Id number
	 */
	public String getIdNoI();

	/**
	 * Returns the tax registration number
	 * 
	 * @return String Tax registration number
	 */
	public String getTaxRegNoI();

	/**
	 * Returns the bank account number
	 * 
	 * @return String Bank account number
	 */
	public String getBankAccountNoI();

	/**
	 * Returns the media code
	 * 
	 * @return String Media code.
	 */
	public String getMediaI();

}
