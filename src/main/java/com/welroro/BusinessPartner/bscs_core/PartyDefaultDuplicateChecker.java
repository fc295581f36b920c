/*
 * Looks for existing customer records that match a party about to be stored, by building and
 * running one SQL query against the customer and contact tables. execute picks criterion and
 * address-role lists from BusinessPartnerSettings according to the party's org node.
 * addAdditionalSelectCriteria then turns each usable party value into an AND clause with a named
 * argument, appending the clause text to _additionalSelectCriteria and the value to _arguments in
 * the same order. execute puts a base statement chosen by node kind in front of those clauses and
 * runs the result through the current transaction's session. Because the builder, argument vector
 * and hint string fill up during a check, each instance serves one request, and newInstance hands
 * out fresh ones.
 */
package com.welroro.BusinessPartner.bscs_core;

import com.welroro.APAuthentication.bscs_core.external.APAuthenticationAdministratorI;
import com.welroro.BusinessPartner.bscs_core.external.DealerOrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.IDDocumentTypeI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.PartyI;
import com.welroro.BusinessPartner.bscs_core.external.PostalAddressI;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.CMSUserI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cms.AdministratorFactory;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Vector;

import org.eclipse.persistence.queries.DataReadQuery;

/**
 * Default implementation of the duplicate check for parties.
 */
public class PartyDefaultDuplicateChecker extends PartyDefaultExtender
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/PartyDefaultDuplicateChecker.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";



	/** dynamically evaluated additional select criteria.**/
	private final StringBuilder _additionalSelectCriteria = new StringBuilder();

	/**
	 * Normally beginning with "/*+" and ends with "* /"
	 * concatenate ALL relevant !!! switches to that string variable.
	 */
	protected String _additionalHints = "";

	/**
	 * Values for the named query arguments, kept in the same order as the names passed to
	 * DataReadQuery.addArgument, because the session binds this vector to those names by position.
	 * Adding a name without its value, or a value without its name, shifts every later binding.
	 */
	private final Vector<Serializable> _arguments = new Vector<>();

	/**
	 *these strings provide part of the select statement.
	 */
	private static final String _baseLASelectStatement =
		"DISTINCT CUSTOMER_ALL.CUSTOMER_ID, CUSTOMER_ALL.CUSTCODE, "
		+ "CCONTACT_ALL.CCLNAME, CCONTACT_ALL.CCFNAME, CCONTACT_ALL.CCNAME, CCONTACT_ALL.CCSTREET, CCONTACT_ALL.CCSTREETNO, CCONTACT_ALL.CCSTATE, "
		+ "CCONTACT_ALL.CCZIP, CCONTACT_ALL.CCCITY, CCONTACT_ALL.CCCOUNTY, CCONTACT_ALL.COUNTRY, CUSTOMER_ALL.CSTYPE, "
		+ " REASONSTATUS_ALL.RS_DESC, CCONTACT_ALL.CCBILL, CCONTACT_ALL.CCBILL_PREVIOUS, CCONTACT_ALL.CCBILLTEMP, "
		+ "CCONTACT_ALL.CCBILLDETAILS, CCONTACT_ALL.CCCONTRACT,"
		+ "CCONTACT_ALL.CCMAGAZINE, CCONTACT_ALL.CCDIRECTORY, CCONTACT_ALL.CCSHIP, "
		+ "CCONTACT_ALL.CCUSER, CUSTOMER_ALL.CUSTNUM, COUNTRY.ISO, CCONTACT_ALL.CCMNAME "
		+ "FROM   CUSTOMER_ALL, CCONTACT_ALL, REASONSTATUS_ALL, COUNTRY "
		+ "WHERE  CCONTACT_ALL.CUSTOMER_ID = CUSTOMER_ALL.CUSTOMER_ID "
		+ "AND CCONTACT_ALL.COUNTRY = COUNTRY.COUNTRY_ID "
		+ "AND CUSTOMER_ALL.CSREASON = REASONSTATUS_ALL.RS_ID (+) AND CUSTOMER_ALL.CUSTCODE NOT LIKE '1.%' "
		+ "AND PARTY_TYPE_ID=1 ";
	/**
	 * The LA and flat statements lack the leading SELECT so that execute can put _additionalHints
	 * between SELECT and DISTINCT. Both end after a complete condition, so the appended clauses,
	 * which all start with AND, can follow directly. This flat one keeps only CSLEVEL 0 rows whose
	 * CUSTCODE starts with '1.'. The LA one above keeps PARTY_TYPE_ID 1 rows whose CUSTCODE does
	 * not start that way.
	 */
	private static final String _baseFlatSelectStatement =
		"DISTINCT CUSTOMER_ALL.CUSTOMER_ID, CUSTOMER_ALL.CUSTCODE, "
		+ "CCONTACT_ALL.CCLNAME, CCONTACT_ALL.CCFNAME, CCONTACT_ALL.CCNAME, CCONTACT_ALL.CCSTREET, CCONTACT_ALL.CCSTREETNO, CCONTACT_ALL.CCSTATE, "
		+ "CCONTACT_ALL.CCZIP, CCONTACT_ALL.CCCITY, CCONTACT_ALL.CCCOUNTY, CCONTACT_ALL.COUNTRY, CUSTOMER_ALL.CSTYPE, "
		+ " REASONSTATUS_ALL.RS_DESC, CCONTACT_ALL.CCBILL, CCONTACT_ALL.CCBILL_PREVIOUS, CCONTACT_ALL.CCBILLTEMP, "
		+ "CCONTACT_ALL.CCBILLDETAILS, CCONTACT_ALL.CCCONTRACT,"
		+ "CCONTACT_ALL.CCMAGAZINE, CCONTACT_ALL.CCDIRECTORY, CCONTACT_ALL.CCSHIP, "
		+ "CCONTACT_ALL.CCUSER, CUSTOMER_ALL.CUSTNUM, COUNTRY.ISO, CCONTACT_ALL.CCMNAME "
		+ "FROM\t CUSTOMER_ALL, CCONTACT_ALL, REASONSTATUS_ALL, COUNTRY "
		+ "WHERE CCONTACT_ALL.CUSTOMER_ID = CUSTOMER_ALL.CUSTOMER_ID "
		+ "AND CCONTACT_ALL.COUNTRY = COUNTRY.COUNTRY_ID "
		+ "AND CUSTOMER_ALL.CSREASON = REASONSTATUS_ALL.RS_ID (+) "
		+ "AND CUSTOMER_ALL.CSLEVEL = 0 AND CUSTOMER_ALL.CUSTCODE LIKE '1.%' ";
	/**
	 * The dealer and business partner statements carry their own SELECT and are never given hints.
	 * This one joins through CUSTOMER_ROLE to the PARTY_ROLE row with short name 'Dealer'. NVL
	 * turns a null CSMOD into 'X', so such rows pass the != 'D' test instead of being dropped by a
	 * null comparison.
	 */
	private static final String _baseDealerSelectStatement =
		"SELECT DISTINCT CUSTOMER_ALL.CUSTOMER_ID, CUSTOMER_ALL.CUSTCODE, CCONTACT_ALL.CCLNAME, CCONTACT_ALL.CCFNAME, "
		+ "CCONTACT_ALL.CCNAME, CCONTACT_ALL.CCSTREET, CCONTACT_ALL.CCSTREETNO, CCONTACT_ALL.CCSTATE, "
		+ "CCONTACT_ALL.CCZIP, CCONTACT_ALL.CCCITY, CCONTACT_ALL.CCCOUNTY, CCONTACT_ALL.COUNTRY, CUSTOMER_ALL.CSTYPE, "
		+ " REASONSTATUS_ALL.RS_DESC, CCONTACT_ALL.CCBILL, CCONTACT_ALL.CCBILL_PREVIOUS, CCONTACT_ALL.CCBILLTEMP, "
		+ "CCONTACT_ALL.CCBILLDETAILS, CCONTACT_ALL.CCCONTRACT,"
		+ "CCONTACT_ALL.CCMAGAZINE, CCONTACT_ALL.CCDIRECTORY, CCONTACT_ALL.CCSHIP, "
		+ "CCONTACT_ALL.CCUSER, CUSTOMER_ALL.CUSTNUM, COUNTRY.ISO, CCONTACT_ALL.CCMNAME "
		+ "FROM"
		+ "   CUSTOMER_ALL, CCONTACT_ALL, REASONSTATUS_ALL, COUNTRY, CUSTOMER_ROLE, PARTY_ROLE "
		+ "WHERE CCONTACT_ALL.CUSTOMER_ID = CUSTOMER_ALL.CUSTOMER_ID "
		+ "AND CCONTACT_ALL.COUNTRY = COUNTRY.COUNTRY_ID "
		+ "AND CUSTOMER_ALL.CSREASON = REASONSTATUS_ALL.RS_ID (+) "
		+ "AND PARTY_ROLE.SHNAME = 'Dealer' "
		+ "AND PARTY_ROLE.PARTY_ROLE_ID = CUSTOMER_ROLE.PARTY_ROLE_ID "
		+ "AND CUSTOMER_ROLE.CUSTOMER_ID   = CUSTOMER_ALL.CUSTOMER_ID "
		+ "AND NVL(CSMOD, 'X') != 'D'";
	/**
	 * Selects the same columns as the flat statement, restricted to CSLEVEL 0 and a CUSTCODE
	 * starting with '1.'. execute uses it when the party's org node reports no level.
	 */
	private static final String _baseBusinessPartnerSelectStatement =
		"SELECT DISTINCT CUSTOMER_ALL.CUSTOMER_ID, CUSTOMER_ALL.CUSTCODE, CCONTACT_ALL.CCLNAME, CCONTACT_ALL.CCFNAME, "
		+ "CCONTACT_ALL.CCNAME, CCONTACT_ALL.CCSTREET, CCONTACT_ALL.CCSTREETNO, CCONTACT_ALL.CCSTATE, "
		+ "CCONTACT_ALL.CCZIP, CCONTACT_ALL.CCCITY, CCONTACT_ALL.CCCOUNTY, CCONTACT_ALL.COUNTRY, CUSTOMER_ALL.CSTYPE, "
		+ " REASONSTATUS_ALL.RS_DESC, CCONTACT_ALL.CCBILL, CCONTACT_ALL.CCBILL_PREVIOUS, CCONTACT_ALL.CCBILLTEMP, "
		+ "CCONTACT_ALL.CCBILLDETAILS, CCONTACT_ALL.CCCONTRACT,"
		+ "CCONTACT_ALL.CCMAGAZINE, CCONTACT_ALL.CCDIRECTORY, CCONTACT_ALL.CCSHIP, "
		+ "CCONTACT_ALL.CCUSER, CUSTOMER_ALL.CUSTNUM, COUNTRY.ISO, CCONTACT_ALL.CCMNAME "
		+ "FROM   CUSTOMER_ALL, CCONTACT_ALL, REASONSTATUS_ALL, COUNTRY "
		+ "WHERE CCONTACT_ALL.CUSTOMER_ID = CUSTOMER_ALL.CUSTOMER_ID "
		+ "AND CCONTACT_ALL.COUNTRY = COUNTRY.COUNTRY_ID "
		+ "AND CUSTOMER_ALL.CSREASON = REASONSTATUS_ALL.RS_ID (+) "
		+ "AND CUSTOMER_ALL.CSLEVEL=0"
		+ "AND CUSTOMER_ALL.CUSTCODE LIKE '1.%' ";

	/**
	  * possible search criteria for duplicate check of customers.
	  */
	private static final String _zip = "Zip";
	/**
	 * Names of the criteria read from BusinessPartnerSettings. Each is matched against the
	 * configured entries ignoring case, and each maps to one contact column or derived value in
	 * addAdditionalSelectCriteria.
	 */
	private static final String _city = "City";
	private static final String _lastName = "LastName";
	private static final String _name = "Name";
	private static final String _lastNameMatchcode = "LastNameMatchCode";
	private static final String _firstName = "FirstName";
	private static final String _middleInitial = "MiddleInitial";
	private static final String _birthdate = "Birthdate";
	private static final String _idDocumentType = "IDDocumentType";
	private static final String _idDocumentNo = "IDDocumentNo";
	private static final String _companyRegNo = "CompanyRegistrationNo";
	private static final String _taxRegNo = "TaxRegistrationNo";
	/**
	 * Must produce the same text as the 'dd.MM.yyyy' mask in the birthdate clause, since that
	 * match compares strings: 5 March 1980 becomes 05.03.1980 on both sides. SimpleDateFormat
	 * keeps state while formatting, so this shared instance is only used under a lock.
	 */
	private static final String DATE_FORMAT = "dd.MM.yyyy";
	private static final SimpleDateFormat DATE_FORMATTER = new SimpleDateFormat(DATE_FORMAT);


	/**
	  * helper method to add the additional duplicate check criteria applicable
	  * for a specific org node level / customercode.
	  * @param pParty the party object to be checked for duplicates
	  * @param pCriterium the duplicate check criteria for the party object
	  * @param pAddrRoleCriterium the duplicate check address roles for the party object
	  * @param pQuery the initialized DataReadQuery to be expanded with the additional criteria
	  * @return true if at least one criterion could be assigned
	  * @throws ComponentException, if any unexpected problems occur
	  * @throws ValidationException, if the default duplicate check result size is wrong
	  */
	private boolean addAdditionalSelectCriteria(PartyI pParty, String[] pCriterium,
												String[] pAddrRoleCriterium,
		DataReadQuery pQuery)
			throws ComponentException, ValidationException
	{
		/** local copy of the criterion to be examined.**/
		String lCriterium;
		/** local copy of the crtierion's value.**/
		String value = null;
		/**decides if stirng compares are to be made case-sensitive or not .**/
		boolean vCaseSensitive = BusinessPartnerSettings.isCaseSensitiveDuplicateCheck();

		// With no criteria or no party, nothing is appended and false is returned, which makes
		// execute retry with the defaults. Otherwise the method also appends address-role flags,
		// dealer and business-unit filters and the row limit, none of which count toward the
		// return value.
		if (pCriterium != null && pParty != null && pCriterium.length != 0)
		{
			// check default resultset size
			int defaultResultSize =	BusinessPartnerSettings.getDuplicateCheckDefaultResultsetSize();
			// Checked before anything is appended, so an out-of-range setting leaves the builder,
			// the arguments and the query untouched.
			if (defaultResultSize < 1)
			{
				throw new ValidationException(
					"BusinessPartner.Parameter.OutOfRange",
					new Object[] {"resultSize: " + defaultResultSize, " Valid range is >0 ."});
			}

			PostalAddressI postalAddress = pParty.getPostalAddressI();
			// Holds the constant name of each criterion actually applied; its size decides the
			// return value and the hint choice below. A criterion whose party value is null is not
			// recorded.
			ArrayList<String> assignedCriteria = new ArrayList<>(pCriterium.length);
			for (int i = 0; i < pCriterium.length; i++)
			{
				lCriterium = pCriterium[i];
				// Skips an entry that was already applied. The list stores the constant spelling,
				// so this catches repeats written the same way as the constant.
				if (!assignedCriteria.contains(lCriterium))
				{

					// Each text branch follows one pattern: read the value, skip it when
					// NullConversion reports it null, and append an equality clause with both
					// sides wrapped in UPPER unless the check is case-sensitive. It then registers
					// the argument name, its value and the criterion, in that order.
					if (_zip.equalsIgnoreCase(lCriterium))
					{
						value = postalAddress.getZIPI();
						if (!NullConversion.isNull(value))
						{
							if (vCaseSensitive)
								_additionalSelectCriteria.append(" AND CCONTACT_ALL.CCZIP = #ZIP");
							else
								_additionalSelectCriteria.append(" AND UPPER(CCONTACT_ALL.CCZIP) =  UPPER(#ZIP)");
							pQuery.addArgument("ZIP");
							_arguments.add(value);
							assignedCriteria.add(_zip);
						}
					}
					else if (_city.equalsIgnoreCase(lCriterium))
					{
						value = postalAddress.getCityI();
						if (!NullConversion.isNull(value))
						{
							if (vCaseSensitive)
								_additionalSelectCriteria.append(" AND CCONTACT_ALL.CCCITY = #CITY");
							else
								_additionalSelectCriteria.append(" AND UPPER(CCONTACT_ALL.CCCITY) = UPPER(#CITY)");
							pQuery.addArgument("CITY");
							_arguments.add(value);
							assignedCriteria.add(_city);
						}
					}
					else if (_companyRegNo.equalsIgnoreCase(lCriterium))
					{
						value = pParty.getCompanyRegNoI();
						if (!NullConversion.isNull(value))
						{
							if (vCaseSensitive)
								_additionalSelectCriteria.append(" AND CCONTACT_ALL.CSCOMPREGNO = #COMPANYREGNO");
							else
								_additionalSelectCriteria.append(" AND UPPER(CCONTACT_ALL.CSCOMPREGNO) = UPPER(#COMPANYREGNO)");

							pQuery.addArgument("COMPANYREGNO");
							_arguments.add(value);
							assignedCriteria.add(_companyRegNo);
						}
					}
					else if(_taxRegNo.equalsIgnoreCase(lCriterium))
					{
						value = pParty.getTaxRegNoI();
						if (!NullConversion.isNull(value))
						{
							if (vCaseSensitive)
								_additionalSelectCriteria.append(" AND CCONTACT_ALL.CSCOMPTAXNO = #COMPANYTAXNO");
							else
								_additionalSelectCriteria.append(" AND UPPER(CCONTACT_ALL.CSCOMPTAXNO) = UPPER(#COMPANYTAXNO)");

							pQuery.addArgument("COMPANYTAXNO");
							_arguments.add(value);
							assignedCriteria.add(_taxRegNo);
						}
					}
					else if(_idDocumentType.equalsIgnoreCase(lCriterium))
					{
						// The document type's numeric key is compared directly, without UPPER,
						// whatever the case setting.
						IDDocumentTypeI docType = pParty.getIDDocumentTypeI();
						if (docType != null)
						{
							long key = docType.getIDI();
							if (!NullConversion.isNull(key))
							{
								_additionalSelectCriteria.append(" AND CCONTACT_ALL.ID_TYPE = #IDDocumentType");

								pQuery.addArgument("IDDocumentType");
								_arguments.add(Long.valueOf(key));
								assignedCriteria.add(_idDocumentType);
							}
						}
					}
					else if(_idDocumentNo.equalsIgnoreCase(lCriterium))
					{
						value = pParty.getIDDocumentNoI();
						if (!NullConversion.isNull(value))
						{
							if (vCaseSensitive)
								_additionalSelectCriteria.append(" AND CCONTACT_ALL.PASSPORTNO = #PASSPORTNO");
							else
								_additionalSelectCriteria.append(" AND UPPER(CCONTACT_ALL.PASSPORTNO) = UPPER(#PASSPORTNO)");
							pQuery.addArgument("PASSPORTNO");
							_arguments.add(value);
							assignedCriteria.add(_idDocumentNo);
						}
					}
					else if (_lastName.equalsIgnoreCase(lCriterium))
					{
						value = pParty.getLastNameI();
						if (!NullConversion.isNull(value))
						{
							if (vCaseSensitive)
								_additionalSelectCriteria.append(" AND CCONTACT_ALL.CCLNAME = #LASTNAME");
							else
								_additionalSelectCriteria.append(" AND UPPER(CCONTACT_ALL.CCLNAME) = UPPER(#LASTNAME)");
							pQuery.addArgument("LASTNAME");
							_arguments.add(value);
							assignedCriteria.add(_lastName);
						}
					}
					else if (_firstName.equalsIgnoreCase(lCriterium))
					{
						value = pParty.getFirstNameI();
						if (!NullConversion.isNull(value))
						{
							if (vCaseSensitive)
								_additionalSelectCriteria.append(" AND CCONTACT_ALL.CCFNAME = #FIRSTNAME");
							else
								_additionalSelectCriteria.append(" AND UPPER(CCONTACT_ALL.CCFNAME) = UPPER(#FIRSTNAME)");
							pQuery.addArgument("FIRSTNAME");
							_arguments.add(value);
							assignedCriteria.add(_firstName);
						}
					}
					else if (_middleInitial.equalsIgnoreCase(lCriterium))
					{
						value = pParty.getMiddleInitialI();
						if (!NullConversion.isNull(value))
						{
							if (vCaseSensitive)
								_additionalSelectCriteria.append(" AND CCONTACT_ALL.CCMNAME = #MIDDLEINITIAL");
							else
								_additionalSelectCriteria.append(" AND UPPER(CCONTACT_ALL.CCMNAME) = UPPER(#MIDDLEINITIAL)");
							pQuery.addArgument("MIDDLEINITIAL");
							_arguments.add(value);
							assignedCriteria.add(_middleInitial);
						}
					}
					else if (_name.equalsIgnoreCase(lCriterium))
					{
						value = pParty.getNameI();
						if (!NullConversion.isNull(value))
						{
							if (vCaseSensitive)
								_additionalSelectCriteria.append(" AND CCONTACT_ALL.CCNAME = #NAME");
							else
								_additionalSelectCriteria.append(" AND UPPER(CCONTACT_ALL.CCNAME) = UPPER(#NAME)");
							pQuery.addArgument("NAME");
							_arguments.add(value);
							assignedCriteria.add(_name);
						}
					}
					else if (_lastNameMatchcode.equalsIgnoreCase(lCriterium))
					{

						APAuthenticationAdministratorI theAPAAdmin = AdministratorFactory.getInstance().
							getAPAuthenticationAdministrator();
						// The match code is computed from the whole party by the authentication
						// administrator rather than read from a single field, and is compared
						// against CCLNAMEMC.
						value = theAPAAdmin.generateMatchcodeI(pParty);
						if (!NullConversion.isNull(value))
						{
							if (vCaseSensitive)
								_additionalSelectCriteria.append(" AND CCONTACT_ALL.CCLNAMEMC = #MATCHCODE");
							else
								_additionalSelectCriteria.append(" AND UPPER(CCONTACT_ALL.CCLNAMEMC) = UPPER(#MATCHCODE)");
							pQuery.addArgument("MATCHCODE");
							_arguments.add(value);
							assignedCriteria.add(_lastNameMatchcode);
						}

					}
					else if (_birthdate.equalsIgnoreCase(lCriterium))
					{
						// The birth date arrives as an int, is turned into a Date by
						// CAASDateConverter and is then formatted as text.
						int intValue = pParty.getBirthDateI();
						if (!NullConversion.isNull(intValue))
						{
							Date lBirthDate = CAASDateConverter.toDate(intValue);
							String vStringifiedDate;
							//the formatter is shared
							synchronized (DATE_FORMATTER)
							{
								vStringifiedDate = DATE_FORMATTER.format(lBirthDate);
							}
							// Formatting the column with to_CHAR keeps only day, month and year,
							// so any time of day stored with the birth date is ignored and records
							// match on the calendar day alone.
							_additionalSelectCriteria.append(" AND #BIRTHDAY = to_CHAR( CCONTACT_ALL.BIRTHDATE , 'dd.MM.yyyy' )");
							pQuery.addArgument("BIRTHDAY");
							_arguments.add(vStringifiedDate);
							assignedCriteria.add(_birthdate);
						}
					}
				}
			}

			//if case insensistive only consider single key queries, because only such are supported by creating
			//lowcase sql indices.
			if (!vCaseSensitive && assignedCriteria.size() == 1)
			{
				// An Oracle optimizer hint naming an index is set only when the single applied
				// criterion is last name or match code. With any other criteria, _additionalHints
				// keeps its current value, which is empty for a fresh instance. Only the LA and
				// flat statements use the hint.
				if (assignedCriteria.contains(_lastName))
				{
					_additionalHints = "/*+ INDEX(CCONTACT_ALL CC_LNAME_UPPER) INDEX(CUSTOMER_ALL PKCUSTOMER_ALL) */ ";
				}
				else if (assignedCriteria.contains(_lastNameMatchcode))
				{
					_additionalHints = "/*+ INDEX(CCONTACT_ALL CC_LNAMEMC_UPPER) INDEX(CUSTOMER_ALL PKCUSTOMER_ALL) */ ";
				}
			}


			// Each configured address-role letter adds a clause requiring the matching contact
			// flag column to hold 'X'. Letters are compared ignoring case, exact repeats are
			// skipped and unknown letters add nothing.
			String sqlStringAddrRole_BillAddress = " AND CCONTACT_ALL.CCBILL = 'X'";
			String sqlStringAddrRole_BillAddressPrev = " AND CCONTACT_ALL.CCBILL_PREVIOUS = 'X'";
			String sqlStringAddrRole_BillTempAddress = " AND CCONTACT_ALL.CCBILLTEMP = 'X'";
			String sqlStringAddrRole_BillDetailsAddress = " AND CCONTACT_ALL.CCBILLDETAILS = 'X'";
			String sqlStringAddrRole_ContrAddress = " AND CCONTACT_ALL.CCCONTRACT = 'X'";
			String sqlStringAddrRole_MagAddress = " AND CCONTACT_ALL.CCMAGAZINE = 'X'";
			String sqlStringAddrRole_DirectoryAddress = " AND CCONTACT_ALL.CCDIRECTORY = 'X'";
			String sqlStringAddrRole_ShipmentAddress = " AND CCONTACT_ALL.CCSHIP = 'X'";
			String sqlStringAddrRole_UserAddress = " AND CCONTACT_ALL.CCUSER = 'X'";

			ArrayList<String> assignedAddrRoles = new ArrayList<>(pAddrRoleCriterium.length);
			String addrRole;
			for (int c = 0; c < pAddrRoleCriterium.length; c++)
			{
				addrRole = pAddrRoleCriterium[c];
				if (!assignedAddrRoles.contains(addrRole))
				{
					//not case sensitive
					if ("B".equalsIgnoreCase(addrRole))
					{
						_additionalSelectCriteria.append(sqlStringAddrRole_BillAddress);
						assignedAddrRoles.add(addrRole);
					}
					else if ("R".equalsIgnoreCase(addrRole))
					{
						_additionalSelectCriteria.append(sqlStringAddrRole_BillAddressPrev);
						assignedAddrRoles.add(addrRole);
					}
					else if ("E".equalsIgnoreCase(addrRole))
					{
						_additionalSelectCriteria.append(sqlStringAddrRole_BillTempAddress);
						assignedAddrRoles.add(addrRole);
					}
					else if ("I".equalsIgnoreCase(addrRole))
					{
						_additionalSelectCriteria.append(sqlStringAddrRole_BillDetailsAddress);
						assignedAddrRoles.add(addrRole);
					}
					else if ("C".equalsIgnoreCase(addrRole))
					{
						_additionalSelectCriteria.append(sqlStringAddrRole_ContrAddress);
						assignedAddrRoles.add(addrRole);
					}
					else if ("P".equalsIgnoreCase(addrRole))
					{
						_additionalSelectCriteria.append(sqlStringAddrRole_MagAddress);
						assignedAddrRoles.add(addrRole);
					}
					else if ("D".equalsIgnoreCase(addrRole))
					{
						_additionalSelectCriteria.append(sqlStringAddrRole_DirectoryAddress);
						assignedAddrRoles.add(addrRole);
					}
					else if ("S".equalsIgnoreCase(addrRole))
					{
						_additionalSelectCriteria.append(sqlStringAddrRole_ShipmentAddress);
						assignedAddrRoles.add(addrRole);
					}
					else if ("U".equalsIgnoreCase(addrRole))
					{
						_additionalSelectCriteria.append(sqlStringAddrRole_UserAddress);
						assignedAddrRoles.add(addrRole);
					}
				}
			} //for

			// set current dealer
			CMSUserI user = CMSUser.getCMSUser();
			// A current dealer or business unit restricts the search to that dealer's or unit's
			// customers. Long.MIN_VALUE from CMSUser means none is set, and then neither a filter
			// nor an argument is added.
			long lCurrentDealerId = user.getCurrentDealer();
			if (lCurrentDealerId != Long.MIN_VALUE)
			{
				_additionalSelectCriteria.append(" AND CUSTOMER_ALL.DEALER_ID = #DEALER_ID");
				pQuery.addArgument("DEALER_ID");
				_arguments.add(Long.valueOf(lCurrentDealerId));
			}
			// set current BusinessUnit
			long lBusinessUnitId = CMSUser.getCMSUser().checkCurrentBusinessUnit();
			if (lBusinessUnitId != Long.MIN_VALUE)
			{
				_additionalSelectCriteria.append(" AND CUSTOMER_ALL.BUSINESS_UNIT_ID = #BU_ID");
				pQuery.addArgument("BU_ID");
				_arguments.add(Long.valueOf(lBusinessUnitId));
			}

			// Limits rows through Oracle ROWNUM, with the bound set to the configured size plus 2.
			// With a size of 10 the bound is 12, so ROWNUM < 12 returns at most 11 rows, one more
			// than the configured size; a result larger than that size therefore shows up as 11
			// rows.
			_additionalSelectCriteria.append(" AND ROWNUM < #DEFAULTRESULTSIZE");
			pQuery.addArgument("DEFAULTRESULTSIZE");
			_arguments.add(Long.valueOf(defaultResultSize + 2));

			// True when at least one party criterion was applied; role flags and filters alone
			// give false.
			return assignedCriteria.size() > 0;
		}
		else
		{
			return false;
		}
	}


	/**
	 *standard implementation to examine if the party object is already existing in the
	 *database.
	 *@param pParty the party object to be checked for duplicates
	 *@return a List containing any hits on duplicates found in the database (it is the responsibility
	 *of the caller to query the list size and to process the hits in the calling client).
	 *@throws ComponentException on unexpected errors
	 *@throws ValidationException if the configured default result size is out of range.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public Object execute(PartyI pParty) throws ComponentException, ValidationException
	{
		/**
		 *the select criteria for the party object
		 */
		String[] criterium;

		// These flags pick the base statement at the end. At most one becomes true, and all false
		// means the flat statement, which also covers a party without an org node.
		boolean isLAMember = false;
		boolean isDealer = false;
		boolean isBusinessPartner = false;
		boolean isSelectCriteriumOK = false;
		long vOrgNodeLevel = Long.MIN_VALUE;
		String[] addrRoleCriterium = null;

		// One query object collects argument names across both calls of
		// addAdditionalSelectCriteria. Its SQL text is set only once the clauses are complete.
		DataReadQuery _query = new DataReadQuery();
		OrgNodeI vOrgNode = pParty.getOrgNodeI();


		//determine what kind of duplicate check is requested:
		if (vOrgNode == null)
		{
			// Without an org node, the default criteria and address roles are used.
			criterium = BusinessPartnerSettings.getDefaultCriteriaForDuplicateCustomerCheck();
			addrRoleCriterium = BusinessPartnerSettings.getAddrRoleDefaultCriteriaForDuplicateCustomerCheck();
		}
		else
		{
			vOrgNodeLevel = vOrgNode.getLevelI();
			// A real level means a specific org node: dealer nodes use settings of kind "B", and
			// all other nodes use kind "C".
			if (vOrgNodeLevel != Long.MIN_VALUE) //a non default customercode/org node is requested
			{
				if (vOrgNode instanceof DealerOrgNodeI)
				{
					isDealer = true;
				}
				else if (vOrgNodeLevel != BusinessPartnerSettings.FLAT_SUBSCRIBER_LEVEL)
				{
					// Any level other than FLAT_SUBSCRIBER_LEVEL on a non-dealer node counts as LA
					// membership; the flat level leaves every flag false.
					isLAMember = true;
				}

				if (isLAMember)
				{
					criterium = BusinessPartnerSettings.getCriteriaForDuplicateCustomerCheck(vOrgNodeLevel,
						"C");
					addrRoleCriterium = BusinessPartnerSettings.getAddrRoleCriteriaForDuplicateCustomerCheck(
						vOrgNodeLevel,
						"C");
				}
				else if (isDealer)
				{
					criterium = BusinessPartnerSettings.getCriteriaForDuplicateCustomerCheck(vOrgNodeLevel,
						"B");
					addrRoleCriterium = BusinessPartnerSettings.getAddrRoleCriteriaForDuplicateCustomerCheck(
						vOrgNodeLevel,
						"B");
				}
				else
				{
					// Flat subscriber level: this uses the same "C" settings as LA members, but
					// the flat base statement is chosen later.
					criterium = BusinessPartnerSettings.getCriteriaForDuplicateCustomerCheck(vOrgNodeLevel,
						"C");
					addrRoleCriterium = BusinessPartnerSettings.getAddrRoleCriteriaForDuplicateCustomerCheck(
						vOrgNodeLevel,
						"C");
				}
			}
			else
			{
				// A node without a level is treated as a business partner, and the settings are
				// asked for kind "B" with Long.MIN_VALUE as the level.
				isBusinessPartner = true;
				criterium = BusinessPartnerSettings.getCriteriaForDuplicateCustomerCheck(vOrgNodeLevel,
					"B");
				addrRoleCriterium = BusinessPartnerSettings.getAddrRoleCriteriaForDuplicateCustomerCheck(
					vOrgNodeLevel,
					"B");
			}
		}

		// Builds the clauses; false means no party criterion could be applied from the chosen
		// lists.
		isSelectCriteriumOK = addAdditionalSelectCriteria(pParty, criterium, addrRoleCriterium, _query);

		if (!isSelectCriteriumOK)
		{
			// Falls back to the default criteria and address roles, using the same query object.
			String[] defaultCriterium = BusinessPartnerSettings.getDefaultCriteriaForDuplicateCustomerCheck();
			addrRoleCriterium = BusinessPartnerSettings.getAddrRoleDefaultCriteriaForDuplicateCustomerCheck();
			isSelectCriteriumOK = addAdditionalSelectCriteria(
				pParty, defaultCriterium,
				addrRoleCriterium,
				_query);
		}

		if (!isSelectCriteriumOK)
		{
			// When neither set yields a criterion, no query runs and an empty immutable list is
			// returned. The raw EMPTY_LIST is the reason unchecked warnings are suppressed.
			return Collections.EMPTY_LIST;
		}

		//initialize query string
		String vSQLstatement;
		// The LA and flat statements get SELECT and the hint prefixed; the dealer and business
		// partner statements start with SELECT themselves.
		if (isLAMember)
		{
			vSQLstatement = "SELECT " + _additionalHints + _baseLASelectStatement + _additionalSelectCriteria;
		}
		else if (isDealer)
		{
			vSQLstatement = _baseDealerSelectStatement + _additionalSelectCriteria;
		}
		else if (isBusinessPartner)
		{
			vSQLstatement = _baseBusinessPartnerSelectStatement + _additionalSelectCriteria;
		}
		else
		{
			vSQLstatement = "SELECT " + _additionalHints + _baseFlatSelectStatement + _additionalSelectCriteria;
		}

		_query.setSQLString(vSQLstatement);

		// Runs on the session of the current TransactionContext, binding _arguments to the
		// argument names registered on the query. The result is returned as it is, and the caller
		// inspects its size.
		return TransactionContext.getCurrent().getSessionForQuery().executeQuery(_query, _arguments);

	}

	/**
	 * factory method to produce new objects of its type.
	 * @return a new object of its type.
	 */
	@Override
	public PartyExtender newInstance()
	{
		// Each call gives an instance with empty clauses, arguments and hint, which a check needs
		// because those fields only grow while it runs.
		return new PartyDefaultDuplicateChecker();
	}

	/**
	 * informs the runtime that this implementation is not stateless.
	 * @return boolean false.
	 */
	@Override
	public boolean servesMultipleRequests()
	{
		// Returns false because the clause builder, argument vector and hint stay in the instance
		// after a check, so one instance cannot serve a second request.
		return false;
	}

}
