package com.welroro.MarketSegment.bscs_core.external;

import com.welroro.CommonDomain.bscs_core.external.CountryI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.util.Vector;

/**
 * Interface for use case mailing list.
 */
public interface MarketSegmentAdministratorI extends AbstractDomainObjectI
{

	/**
	 * Entry point for mailing items, InfoField lists, countries and the default welcome procedure.
	 * Every method here declares only ComponentException, not ValidationException. The note above
	 * addCustomerMailingAttachmentI is a plain block comment, not Javadoc, so it does not show up
	 * in generated docs.
	 */
	public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/MarketSegment/bscs_core/external/MarketSegmentAdministratorI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	// public accessible service methods //


	/**
	 * Get default procedure.
	 */
	public WelcomeProcedureI getDefaultWelcomeProcedureI()
		throws ComponentException;

	/**
	 * Read all mailing items.
	 *
	 * @return all mailing items
	 * @throws ComponentException Occurs when exception occured.
	 */
	public Vector<MailingItemI> getAllMailingItemsI()
		throws ComponentException;

	/**
	 * Get mailingItem.
	 *
	 * @param mailingItemId id of mailingItem
	 * @return requested mailingItem
	 * @throws ComponentException Occurs when exception occured.
	 */
	public MailingItemI getMailingItemI(long mailingItemId)
		throws ComponentException;

	/*
	 * Add a new mailing attachment belonging to the specified mailing item.
	 *
	 * @param customerMailingItem the mailing item the mailing attachment belongs to
	 * @param sequenceNo the sequnece number to sort
	 * @return requested mailingAttachment
	 */
	public CustomerMailingAttachmentI addCustomerMailingAttachmentI(
		CustomerMailingItemI customerMailingItem, long sequenceNo)
		throws ComponentException;

	/**
	 * Read all InfoFieldText.
	 *
	 * @return all InfoFieldText
	 * @throws ComponentException Occurs when exception occured.
	 */
	public Vector<InfoFieldTextI> getTextFieldsI()
		throws ComponentException;

	/**
	 * Read all InfoFieldCombo.
	 *
	 * @return all InfoFieldCombo
	 * @throws ComponentException Occurs when exception occured.
	 */
	public Vector<InfoFieldComboI> getComboFieldsI()
		throws ComponentException;

	/**
	 * Read all InfoFieldCheck.
	 *
	 * @return all InfoFieldCheck
	 * @throws ComponentException Occurs when exception occured.
	 */
	public Vector<InfoFieldCheckI> getCheckFieldsI()
		throws ComponentException;

	/**
	 * Read all Countries.
	 *
	 * @return all Countries
	 * @throws ComponentException Occurs when exception occured.
	 */
	public Vector<CountryI> getCountryListI()
		throws ComponentException;

}
