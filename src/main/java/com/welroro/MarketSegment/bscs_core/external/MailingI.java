package com.welroro.MarketSegment.bscs_core.external;

import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * Predefined mailing with send prerequisites, high-usage settings and customer, language and
 * mailing item ids. Only number of copies, customer id, language id and mailing item id have
 * setters. Every other value can only be read, and none of these methods declares checked
 * exceptions.
 */
public interface MailingI extends AbstractDomainObjectI
{

	/**
	 * Identification string with the @(#) marker.
	 */
	public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/MarketSegment/bscs_core/external/MailingI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Name getters for price group, tariff model, service package and service. Unlike the rest,
	 * they carry no doc comments and have no matching setters.
	 */
	public String getPriceGroupNameI();
	public String getTariffModelNameI();
	public String getServicePackageNameI();
	public String getServiceNameI();


	/**
	 * Read short description of predefined mailing
	 */
	public String getShortDescriptionI();

	/**
	 * Read prerequisite for sending texts: customer must be payment responsible
	 */
	public boolean isTextForPaymentResponsibleI();

	/**
	 * Read prerequisite for sending texts: customer's open invoicing items must be greater zero
	 */
	public boolean isTextForPositiveOpenAmountI();

	/**
	 * Read prerequisite for sending texts: customer's open invoicing items must less zero
	 */
	public boolean isTextForNegativeOpenAmountI();

	/**
	 * Read timestamp of last modification.
	 */
	public long getModificationDateI();

	/**
	 * Read user who performed last modification.
	 */
	public String getUserOfLastModificationI();

	/**
	 * Read directory number, for which the high usage is to be activated
	 */
	public String getDirectoryNumberI();

	/**
	 * Read country, for which the high usage is to be activated
	 */
	public String getGeoCodeI();

	/**
	 * Read postal code, for which the high usage is to be activated
	 */
	public String getZipI();

	/**
	 * Read mode of processing for high usage feature
	 */
	public int getModeForHighUsageI();

	/**
	 * Read restrictions for high usage feature: first bill applies
	 */
	public boolean isInsertOnlyForFirstBillI();

	/**
	 * Read restrictions for high usage feature: last bill applies
	 */
	public boolean isInsertOnlyForLastBillI();

	/**
	 * Read restrictions for high usage feature: all contracts will be considered
	 */
	public boolean isHighUsageAllContractsI();

	/**
	 * Read cash limit for high usage feature
	 */
	public int getHighUsageCashThresholdI();

	/**
	 * Read click limit for high usage feature
	 */
	public int getHighUsageClickThresholdI();

	/**
	 * Read initial value for high usage feature
	 */
	public int getHighUsageUnitThresholdI();

	/**
	 * Read unit qualifier for high usage feature
	 */
	public String getHighUsageUnitQualifierI();

	/**
	 * Number of copies of mailing texts to be sent
	 */
	public int getNumberOfCopiesI();

	/**
	 * Modify number of copies of mailing texts to be sent
	 */
	public void setNumberOfCopiesI(int numberOfCopies);

	/**
	 * Read customerId, who own mailing text.
	 */
	public long getCustomerIdI();

	/**
	 * Modify customerId, who own mailing text.
	 */
	public void setCustomerIdI(long customerId);

	/**
	 * Read languageId of the mailing text.
	 */
	public long getLanguageIdI();

	/**
	 * Modify languageId of the mailing text.
	 */
	public void setLanguageIdI(long languageId);

	/**
	 * Read mailing item id of the mailing text.
	 */
	public long getMailingItemIdI();

	/**
	 * Modify mailing item id of the mailing text.
	 */
	public void setMailingItemIdI(long MailingItemId);

}
