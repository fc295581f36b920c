/*
 * Handles the ADDRESS.WRITE command, which creates, updates or marks as deleted one address (a
 * Party) of a customer, using the attributes of an SVLObject request. execute checks the sequence
 * number and address code, takes an editable clone of the customer, and finds the matching party
 * or creates one. It then decodes the role letters, attaches the party with those roles and clears
 * billing-account references to the address, before copying each attribute present in the input
 * onto the party through setPartyBySVLObject. Along the way it may record collections data-changed
 * entries for the customer's collectibles. Under a licence feature, a changed billing-address
 * language is also pushed to the IVR language of the customer's contracts. The edited customer
 * clone goes back on the service context and the party ID goes into the output.
 */
package com.welroro.BusinessPartner.bscs_core.services;

import com.welroro.Billing.bscs_core.BillingAccount;
import com.welroro.BusinessPartner.bscs_core.BusinessPartnerService;
import com.welroro.BusinessPartner.bscs_core.BusinessPartnerSettings;
import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.BusinessPartner.bscs_core.CollectionsDataChangedControl;
import com.welroro.BusinessPartner.bscs_core.DCHCollectibleControl;
import com.welroro.BusinessPartner.bscs_core.IDDocumentType;
import com.welroro.BusinessPartner.bscs_core.MaritalStatus;
import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.BusinessPartner.bscs_core.Party;
import com.welroro.BusinessPartner.bscs_core.Title;
import com.welroro.BusinessPartner.bscs_core.external.AddressRoleI;
import com.welroro.BusinessPartner.bscs_core.external.FaxAddressI;
import com.welroro.BusinessPartner.bscs_core.external.IDDocumentTypeI;
import com.welroro.BusinessPartner.bscs_core.external.MaritalStatusI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.PartyI;
import com.welroro.BusinessPartner.bscs_core.external.PostalAddressI;
import com.welroro.BusinessPartner.bscs_core.external.TitleI;
import com.welroro.BusinessPartner.bscs_core.external.VoiceAddressI;
import com.welroro.CommonDomain.bscs_core.Country;
import com.welroro.CommonDomain.bscs_core.SystemConfiguration;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.GeneralContractSection;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.ccb.common.soi.SVLDate;
import com.welroro.ccb.common.soi.SVLDateTime;
import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.nls.Language;
import com.welroro.ccb.sfw.nls.LanguageI;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cms.AdministratorFactory;
import com.welroro.inservices.ReferenceData.IvrLanguage;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * One shared instance serves both registered command versions, and the class keeps no per-request
 * fields of its own, so each call works only through its parameters and the domain objects it
 * edits.
 */
public class AddressWrite extends CMSManagementService implements DomainServiceAdapter {

	/**
	 * getInstance creates this lazily; volatile ensures that a thread reading a non-null reference
	 * sees the fully constructed object.
	 */
	protected static volatile AddressWrite _instance;

	protected static final String COMMAND_NAME = "ADDRESS.WRITE";

	protected static final String CDF_ADR_DELETED = "ADR_DELETED";
	/**
	 * Holds the nine role letters that decodeAddressRole accepts; it is passed as a message
	 * parameter when an unknown letter is rejected.
	 */
	protected static final String ADDRESS_ROLES = "BCUEPDSRI";
	protected static final String CDF_ADR_BIRTHDT = "ADR_BIRTHDT";
	protected static final String CDF_ADR_CHECK = "ADR_CHECK";
	protected static final String CDF_ADR_CITY = "ADR_CITY";
	/**
	 * These are input attribute keys, and a constant's name does not always match its key:
	 * CDF_ADR_CNTR_CODE reads COUNTRY_ID, CDF_ADR_TITLE reads TTL_ID and CDF_ADR_MARITAL_STATUS
	 * reads MAS_CODE. Search by the string when tracing a request field.
	 */
	protected static final String CDF_ADR_CNTR_CODE = "COUNTRY_ID";
	protected static final String CDF_ADR_COMPNO = "ADR_COMPNO";
	protected static final String CDF_ADR_COUNTY = "ADR_COUNTY";
	protected static final String CDF_ADR_CUSTTYPE = "ADR_CUSTTYPE";
	protected static final String CDF_ADR_DISTRICT = "ADR_DISTRICT";
	protected static final String CDF_ADR_DRIVELICENCE = "ADR_DRIVELICENCE";
	protected static final String CDF_ADR_EMAIL = "ADR_EMAIL";
	protected static final String CDF_ADR_EMPLOYEE = "ADR_EMPLOYEE";
	protected static final String CDF_ADR_EMPLOYER = "ADR_EMPLOYER";
	protected static final String CDF_ADR_FAX = "ADR_FAX";
	protected static final String CDF_ADR_FAX_AREA = "ADR_FAX_AREA";
	protected static final String CDF_ADR_FNAME = "ADR_FNAME";
	protected static final String CDF_ADR_FORWARD = "ADR_FORWARD";
	protected static final String CDF_ADR_GEOCODE = "ADR_GEOCODE";
	protected static final String CDF_ADR_IDNO = "ADR_IDNO";
	protected static final String CDF_ADR_INCCODE = "ADR_INCCODE";
	protected static final String CDF_ADR_JBDES = "ADR_JBDES";
	protected static final String CDF_ADR_LNAME = "ADR_LNAME";
	protected static final String CDF_ADR_LNG_CODE = "LNG_CODE";
	protected static final String CDF_ADR_LOCATION_1 = "ADR_LOCATION_1";
	protected static final String CDF_ADR_LOCATION_2 = "ADR_LOCATION_2";
	protected static final String CDF_ADR_LOWERSTREETNO = "ADR_LOWERSTREETNO";
	protected static final String CDF_ADR_MARITAL_STATUS = "MAS_CODE";
	protected static final String CDF_ADR_MNAME = "ADR_MNAME";
	protected static final String CDF_ADR_NAME = "ADR_NAME";
	protected static final String CDF_ADR_NATIONALITY = "ADR_NATIONALITY";
	protected static final String CDF_ADR_NOTE1 = "ADR_NOTE1";
	protected static final String CDF_ADR_NOTE2 = "ADR_NOTE2";
	protected static final String CDF_ADR_NOTE3 = "ADR_NOTE3";
	protected static final String CDF_ADR_PHN1 = "ADR_PHN1";
	protected static final String CDF_ADR_PHN1_AREA = "ADR_PHN1_AREA";
	protected static final String CDF_ADR_PHN2 = "ADR_PHN2";
	protected static final String CDF_ADR_PHN2_AREA = "ADR_PHN2_AREA";
	protected static final String CDF_ADR_REMARK = "ADR_REMARK";
	protected static final String CDF_ADR_ROLES = "ADR_ROLES";
	protected static final String CDF_ADR_SEQ = "ADR_SEQ";
	protected static final String CDF_ADR_SEX = "ADR_SEX";
	protected static final String CDF_ADR_SMSNO = "ADR_SMSNO";
	protected static final String CDF_ADR_SOCIALSENO = "ADR_SOCIALSENO";
	protected static final String CDF_ADR_SORTCRITERION = "ADR_SORTCRITERION";
	protected static final String CDF_ADR_STATE = "ADR_STATE";
	protected static final String CDF_ADR_STREET = "ADR_STREET";
	protected static final String CDF_ADR_STREETNO = "ADR_STREETNO";
	protected static final String CDF_ADR_TAXNO = "ADR_TAXNO";
	protected static final String CDF_ADR_TITLE = "TTL_ID";
	protected static final String CDF_ADR_TYPE = "ADR_TYPE";
	protected static final String CDF_ADR_TYPE_DEF = "ADR_TYPE_DEF";
	protected static final String CDF_ADR_TYPE_DESCRIPTION = "ADR_TYPE_DESCRIPTION";
	protected static final String CDF_ADR_UPPERSTREETNO = "ADR_UPPERSTREETNO";
	protected static final String CDF_ADR_URGENT = "ADR_URGENT";
	protected static final String CDF_ADR_VALIDDATE = "ADR_VALIDDATE";
	protected static final String CDF_ADR_WRITE_ON_REQ = "ADR_WRITE_ON_REQ";
	protected static final String CDF_ADR_YEARS = "ADR_YEARS";
	protected static final String CDF_ADR_ZIP = "ADR_ZIP";
	protected static final String CDF_AREA_CODE = "AREA_CODE";
	protected static final String CDF_AREA_CODE_DEF = "AREA_CODE_DEF";
	protected static final String CDF_AREA_DES = "AREA_DES";

	// address code parameter
	protected static final String CDF_ADR_CODE = "ADR_CODE";

	/// CCB return codes
	protected static final String RC_INST_ADDR_NOT_SUPPORTED_WITH_THIS_COMMAND = "CMS.RC6415";
	/**
	 * These return codes are thrown with ComponentException, and the Object arrays passed with
	 * them fill the message; for example, RC_PARAMETER_MISSING receives the name of the missing
	 * attribute.
	 */
	protected static final String RC_ADDRESS_CANNOT_DELETE = "CMS.RC6417";
	protected static final String RC_PARAMETER_MISSING = "CMS.RC2013";
	protected static final String RC_INVALID_PARAMETER = "CMS.RC2014";
	protected static final String RC_NO_TITLE_FOUND = "CMS.RC6721";
	protected static final String RC_NO_COUNTRY_FOUND = "CMS.RC6725";
	protected static final String RC_NO_IDDOCUMENTTYPE_FOUND = "CMS.RC6723";
	protected static final String RC_NO_LANGUAGE_FOUND = "CMS.RC6722";
	protected static final String RC_NO_MARITALSTATUS_FOUND = "CMS.RC6726";

	/**
	 * Holds the ID document type attribute; setPartyBySVLObject resolves its value to an
	 * IDDocumentType record, and a null value clears the party's type.
	 */
	protected static final String CDF_CS_IDT_CODE = "IDTYPE_CODE";

	/**
	 * The constructor is protected so that instances come from getInstance, and constructing one
	 * registers both command versions through initialize.
	 */
	protected AddressWrite() { // registers the command implementations

		initialize();
	} // constructor--------------------------------------------------------------------------

	/**
	 * Handles one request: ADR_SEQ 0 always creates a new party, while a positive ADR_SEQ or an
	 * ADR_CODE looks up an existing one. ADR_WRITE_ON_REQ allows a new party to be created when
	 * nothing matches.
	 */
	public void execute(ServiceContext p_context, String name, String version, SVLObject p_input, SVLObject p_output)
			throws ComponentException {
		// [1] - retrieve input data
		long l_seq = getLongValue(CDF_ADR_SEQ, p_input);
		String l_addressCode = getStringValue(CDF_ADR_CODE, p_input);
		OrgNodeI p_customer = null;
		// A negative sequence is accepted only when it is the null marker, meaning ADR_SEQ is
		// absent or null, and then ADR_CODE must name the address. When ADR_SEQ was present but
		// null, the missing parameter reported is ADR_CODE; otherwise it is ADR_SEQ itself.
		if (l_seq < 0) {
			if (!NullConversion.isNull(l_seq))
				throw new ComponentException(RC_INST_ADDR_NOT_SUPPORTED_WITH_THIS_COMMAND);
			if (l_addressCode == null) {
				if (p_input.isAttributeSet(CDF_ADR_SEQ))
					throw new ComponentException(RC_PARAMETER_MISSING, new Object[] { CDF_ADR_CODE });
				else
					throw new ComponentException(RC_PARAMETER_MISSING, new Object[] { CDF_ADR_SEQ });
			}
		}
		/*
		 * [2] - find the party by sequence number (party ID) or by address code
		 */

		PartyI l_party = null;
		// This is set whenever a fresh Party is created; combined with an empty party list, it
		// marks the customer's first address, which decides the role defaults below.
		boolean isNewObject = false;
		// this is whether user wants to delete the Address or not
		boolean isToDelete = p_input.isAttributeSet(CDF_ADR_DELETED)
				&& p_input.getBooleanValue(CDF_ADR_DELETED);

		// Sequence 0 always creates a new party and cannot be combined with ADR_DELETED true,
		// which is rejected with CMS.RC2018.
		if (l_seq == 0L) { // this mean it is Techneical INSTALL address
			p_customer = getCustomerClone(p_context, p_input);
			if (isToDelete)
				throw new ComponentException("CMS.RC2018",
						new Object[] { CDF_ADR_DELETED });
			// The new party is created through AbstractFactory; it only becomes part of the
			// customer when addPartyI runs further down.
			l_party = (PartyI) AbstractFactory
					.createObject(Party.class);
			isNewObject = true;
		} else {// not the technical install address
			p_customer = getCustomerClone(p_context, p_input);
			// With this flag true, a sequence or code that matches no party creates a new party
			// instead of failing with RC2014.
			boolean l_boolVal = p_input.getBooleanValue(CDF_ADR_WRITE_ON_REQ);

			// try to find Party
			Vector<PartyI> vList = p_customer.getPartiesI();
			if (!vList.isEmpty()) {
				Iterator<PartyI> l_parties = vList.iterator();
				// A party matches when its ID equals ADR_SEQ or its address code equals ADR_CODE;
				// with a null-marker sequence, only the code can match. A matching party that is
				// already contact-deleted stops the request with a ValidationException.
				while (l_parties.hasNext()) {
					l_party = l_parties.next();
					if (l_seq != l_party.getIDI() && !l_party.getAddressCodeI().equals(l_addressCode))
						continue;
					if (l_party.isContactDeletedI()) {
						throw new ValidationException("CMS.BusinessPartner.AddressDeleted",
								new Object[] { Long.valueOf(l_seq) });
					}
					// found, leave the loop
					break;

				}
			}

			// register the change for collections processing
			if(null != l_party) {
					// This is called before the match is checked again, so it receives whichever
					// party the loop ended on whenever the customer has at least one party.
					this.insertIntoEventControlTable(p_customer, l_party, l_seq);
			}

			// The match test is repeated because, when no party matched, the loop leaves l_party
			// on the last party visited rather than null. Example: with parties 11 and 12, ADR_SEQ
			// 15 and no code, l_party ends as 12, the test fails, and a new party is created or
			// RC2014 is thrown.
			if (l_party == null || (l_seq != l_party.getIDI() && !l_party.getAddressCodeI().equals(l_addressCode))) {

				if (!l_boolVal) // if ADR_WRITE_ON_REQ is not set, the address must already exist
					throw new ComponentException(RC_INVALID_PARAMETER,
							new Object[] { CDF_ADR_SEQ, String.valueOf(l_seq) });
				l_party = (PartyI) AbstractFactory
						.createObject(Party.class);
				isNewObject = true;
			}
		}

		// get roles
		String l_strVal = p_input.getStringValue(CDF_ADR_ROLES);
		// The party list is read here for both branches; an empty list means the party about to be
		// added becomes the customer's first.
		Vector<PartyI> vList = p_customer.getPartiesI();
		String enabledAddressRoles = BusinessPartnerSettings.getAddressRolesEnabled();
		// Without ADR_ROLES, the customer's first address receives every enabled role, while any
		// other new or existing party receives an empty role string.
		if (l_strVal == null) { // if Address Roles are not set in inputs, then the new default address is created.
			if (isNewObject && vList.isEmpty()) { // this.address becomes default address
				l_strVal = enabledAddressRoles;
			} else
				l_strVal = "";
		} else {
			// For a first address, each requested letter missing from the enabled set is appended,
			// and the extended set is used. Example: enabled roles BCU and input BS give BCUS, so
			// the first party gets B, C, U and S.
			if (isNewObject && vList.isEmpty()) { // we add flags of missing roles which are inactive in the initial party
				if (!l_strVal.equals(enabledAddressRoles)) {
					for (int i = 0; i < l_strVal.length(); i++) {
						if (enabledAddressRoles.indexOf(l_strVal.charAt(i)) == -1)
							enabledAddressRoles += l_strVal.charAt(i);
					}
				}
				l_strVal = enabledAddressRoles;
			}
		}
		String addrRoles = BusinessPartnerService.getInstance().filterEnabledPartyAddressRoles(enabledAddressRoles,
				l_strVal);
		// The filtered result is compared with the request only by length; a difference means some
		// requested letter was not accepted, and CMS.RC2018 reports the requested and enabled role
		// strings.
		if (addrRoles.length() != l_strVal.length()) {
			throw new ComponentException("CMS.RC2018",
					new Object[] { CDF_ADR_ROLES, l_strVal, enabledAddressRoles });
		}

		AddressRoleI[] l_addressRoles = decodeAddressRoles(addrRoles);
		// New parties are attached through the customer together with their roles, whereas an
		// existing party only has the decoded roles added to it.
		if (vList.isEmpty()) {
			p_customer.addPartyI(l_party, l_addressRoles); // first party becomes the default automatically
		} else if (isNewObject) {
			p_customer.addPartyI(l_party, l_addressRoles);
		} else {
			l_party.addAddressRolesI(l_addressRoles);
		}
		// Only positive sequences touch billing accounts. A deletion clears every reference to the
		// address; otherwise the role letters decide which references are cleared. Requests that
		// found the address by code with a null sequence skip this step.
		if (l_seq > 0L) { // existing address: clear billing account references as needed
			String roles = isToDelete ? null : l_strVal;
			updateBillingAccounts(p_customer, l_party.getIDI(), roles);

		}
		// Party fields are copied after the party is attached to the customer, and the language
		// and customer-type branches read the party's org node.
		setPartyBySVLObject(l_party, p_input); // fill data to found object

		// This runs whenever ADR_DELETED is present, even when it is false. It rejects the request
		// if any owned billing account still has a non-null jurisdiction or bill address sequence,
		// whichever address that sequence points to.
		if (p_input.isAttributeSet(CDF_ADR_DELETED)) {
			Vector<BillingAccount> baList = AdministratorFactory.getInstance().getBillingAdministrator()
					.getOwnedBillingAccounts(p_customer);
			Iterator<BillingAccount> iter = baList.iterator();
			while (iter.hasNext()) {
				BillingAccount ba = iter.next();
				if (!NullConversion.isNull(ba.getJurisdictionAddressSeqnoI())
						|| !NullConversion.isNull(ba.getBillAddressSeqnoI())) {
					throw new ComponentException(RC_ADDRESS_CANNOT_DELETE);
				}
			}
		}
		// The party's ID goes back in ADR_SEQ, and the edited customer clone is handed to the
		// context as its domain object.
		p_output.setValue(CDF_ADR_SEQ, l_party.getIDI());
		p_context.setADO((AbstractDomainObject) p_customer);
	}

	/**
	 * Clears billing-account references to address pSeqNo. A null pRoles clears both the
	 * jurisdiction and the bill address reference; otherwise the upper-case letter B clears the
	 * jurisdiction reference and E clears the bill address reference. With neither letter, no
	 * account is read. Example: pSeqNo 5, roles BE, and an account with jurisdiction 5 and bill
	 * address 7 loses only its jurisdiction reference.
	 */
	protected void updateBillingAccounts(OrgNodeI pCustomer, long pSeqNo, String pRoles) {
		boolean isToClear = false;
		boolean isBillAddress = false;
		boolean isMailAddress = false;

		// clear addresses in bill acounts if Party settings are changed or removed

		if (pRoles == null)
			isToClear = true;
		else {
			isBillAddress = pRoles.indexOf('B') >= 0;
			isMailAddress = pRoles.indexOf('E') >= 0;
		}

		if (isToClear || isBillAddress || isMailAddress) {
			Vector<BillingAccount> baList = AdministratorFactory.getInstance().getBillingAdministrator()
					.getOwnedBillingAccounts(pCustomer);
			Iterator<BillingAccount> iter = baList.iterator();
			while (iter.hasNext()) {
				BillingAccount ba = iter.next();

				// get jurisdiction and bill addresses from billing account
				long billAddrSeqNo = ba.getJurisdictionAddressSeqnoI();
				long mailAddrSeqNo = ba.getBillAddressSeqnoI();

				if (billAddrSeqNo == pSeqNo || mailAddrSeqNo == pSeqNo) {
					// Edits go to an update instance; an account already cloned for update is
					// edited directly.
					if (!ba.isCloneForUpdate())
						ba = (BillingAccount) ba.getInstanceForUpdate();
					// A cleared reference is written as Long.MIN_VALUE, and each reference is
					// cleared only when it points at pSeqNo.
					if ((isToClear || isBillAddress) && billAddrSeqNo == pSeqNo)
						ba.setJurisdictionAddressSeqnoI(Long.MIN_VALUE);
					if ((isToClear || isMailAddress) && mailAddrSeqNo == pSeqNo)
						ba.setBillAddressSeqnoI(Long.MIN_VALUE);

				}
			}
		}
	}

	/**
	 * This overload clears both references, as is done for a deleted address.
	 */
	protected void updateBillingAccounts(OrgNodeI pCustomer, long pSeqNo) {
		updateBillingAccounts(pCustomer, pSeqNo, null);
	}

	/**
	 * Initializes COM object. Subscribes to commands.
	 */
	public void initialize() {
		// Both versions run the same execute method, which does not examine the version string.
		registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);
		registerCommandImplementation(COMMAND_NAME, "CMD_2_0", this);
	} // initialize--------------------------------------------------------------------

	// implement singleton
	public static AddressWrite getInstance() {
		// The instance is created on the first call, and its constructor registers the command
		// versions.
		if (_instance == null)
			_instance = new AddressWrite();
		return _instance;
	} // getInstance---------------------------------------------------------------------

	/**
	 * Resolves the customer clone for an address. With CS_ID set, the customer comes from
	 * getCustomerClone; if an address code is given, the clone must hold a party matching pSeq or
	 * that code, otherwise RC2014 names ADR_CODE. Without CS_ID, the party is looked up by code
	 * alone, and its customer is taken for update and checked against the business unit.
	 */
	public OrgNodeI getCustomerCloneFromParty(ServiceContext pContext, SVLObject pInput, long pSeq,
			String pAddressCode) throws ComponentException {
		// check whether getting the OrgNodeI only with the AddressCode is necessary
		long lCustomerId = pInput.getLongValue("CS_ID");
		if (!NullConversion.isNull(lCustomerId)) {
			if (pAddressCode == null)
				return getCustomerClone(pContext, pInput);
			else {
				OrgNodeI lCustomerClone = getCustomerClone(pContext, pInput);
				List<PartyI> lPartiesI = lCustomerClone.getPartiesI();
				for (PartyI lParty : lPartiesI)
					if (pSeq == lParty.getIDI() || pAddressCode.equals(lParty.getAddressCodeI()))
						return lCustomerClone;
				// Address either with the address seq. number or address code was not found
				throw new ComponentException(RC_INVALID_PARAMETER, new Object[] { CDF_ADR_CODE, pAddressCode });
			}
		} else {
			// get Party
			PartyI l_party = Party.getParty(pAddressCode);
			// An address code that finds no party is reported as an invalid ADR_CODE.
			if (l_party == null)
				throw new ComponentException(RC_INVALID_PARAMETER, new Object[] { CDF_ADR_CODE, pAddressCode });

			OrgNodeI l_customer = l_party.getOrgNodeI();
			// The party's customer is replaced by its update instance before the business-unit
			// check, so the caller gets that instance back.
			l_customer = (OrgNodeI) l_customer.getInstanceForUpdate();
			checkBusinessUnit(l_customer);
			return l_customer;
		}
	} // getCustomerCloneFromParty---------------------------------------------------

	/**
	 * Decodes one role per character, keeping their order: bc yields the bill and contract roles,
	 * an empty string yields an empty array, and the first unknown letter throws.
	 */
	public AddressRoleI[] decodeAddressRoles(String p_roles) // deocde AdressRoles
			throws ComponentException {
		AddressRoleI[] l_roles = new AddressRoleI[p_roles.length()];
		for (int i = 0; i < l_roles.length; i++) {
			l_roles[i] = decodeAddressRole(p_roles.charAt(i));
		}
		return l_roles;
	} // decodeAddressRoles

	public AddressRoleI decodeAddressRole(char p_role) // decode AddressRole
			throws ComponentException {
		AddressRoleI l_roleI = null;
		// Letters are matched case-insensitively, and any letter outside ADDRESS_ROLES raises
		// CMS.RC2002-001 with the bad letter and the accepted set.
		switch (Character.toUpperCase(p_role)) {
			case 'I': {
				l_roleI = AddressRoleI.DetailedBillAddressRole;
				break;
			}
			case 'P': {
				l_roleI = AddressRoleI.MagazineAddressRole;
				break;
			}
			case 'B': {
				l_roleI = AddressRoleI.BillAddressRole;
				break;
			}
			case 'S': {
				l_roleI = AddressRoleI.ShipmentAddressRole;
				break;
			}
			case 'C': {
				l_roleI = AddressRoleI.ContractAddressRole;
				break;
			}
			case 'D': {
				l_roleI = AddressRoleI.DirectoryAddressRole;
				break;
			}
			case 'R': {
				l_roleI = AddressRoleI.PreviousBillAddressRole;
				break;
			}
			case 'E': {
				l_roleI = AddressRoleI.TemporaryBillAddressRole;
				break;
			}
			case 'U': {
				l_roleI = AddressRoleI.UserAddressRole;
				break;
			}
			default: {
				throw new ComponentException("CMS.RC2002-001",
						new Object[] { String.valueOf(p_role), ADDRESS_ROLES });
			}
		}
		return l_roleI;
	} // decodeAddressRole

	/**
	 * Copies request attributes onto the party. Most fields change only when their attribute is
	 * present, so an absent attribute keeps the current value, and a present null ID clears a
	 * reference. ADR_VALIDDATE, ADR_CHECK and ADR_CUSTTYPE are handled differently below. IDs are
	 * resolved through getAbstractDomainObjectIByID, together with the return code for that kind
	 * of record.
	 */
	public void setPartyBySVLObject(PartyI p_party, SVLObject p_svlObj) throws ComponentException {

		Party l_partyObj = (Party) p_party;

		// ADR_DELETED
		if (p_svlObj.isAttributeSet(CDF_ADR_DELETED)) {
			// A false value leaves the party's deleted state as it is; this method has no call
			// that reverses a deletion.
			if (getBooleanValue(CDF_ADR_DELETED, p_svlObj))
				p_party.setContactDeletedI();

		}

		// TTL_ID
		if (p_svlObj.isAttributeSet(CDF_ADR_TITLE)) {
			// A null title ID removes the title, while any other ID must resolve to a Title
			// record.
			long l_longVal = p_svlObj.getLongValue(CDF_ADR_TITLE);
			if (NullConversion.isNull(l_longVal)) {
				p_party.setTitleI(null);
			} else {
				TitleI l_title = getAbstractDomainObjectIByID(Title.class,
						l_longVal, RC_NO_TITLE_FOUND);
				p_party.setTitleI(l_title);
			}
		}

		// ADR_LNAME
		if (p_svlObj.isAttributeSet(CDF_ADR_LNAME)) {
			p_party.setLastNameI(getStringValue(CDF_ADR_LNAME, p_svlObj));
		}

		// ADR_NAME
		if (p_svlObj.isAttributeSet(CDF_ADR_NAME)) {
			p_party.setNameI(getStringValue(CDF_ADR_NAME, p_svlObj));
		}

		// ADR_FNAME
		if (p_svlObj.isAttributeSet(CDF_ADR_FNAME)) {
			p_party.setFirstNameI(getStringValue(CDF_ADR_FNAME, p_svlObj));
		}

		// The postal, voice and fax sub-objects are each fetched once and then edited for all of
		// their fields.
		PostalAddressI l_postalAddress = p_party.getPostalAddressI();// for saving redundant instance binding

		// ADR_STREET
		if (p_svlObj.isAttributeSet(CDF_ADR_STREET)) {
			l_postalAddress.setStreetI(getStringValue(CDF_ADR_STREET, p_svlObj));
		}

		// ADR_STREETNO
		if (p_svlObj.isAttributeSet(CDF_ADR_STREETNO)) {
			l_postalAddress.setStreetNoI(getStringValue(CDF_ADR_STREETNO, p_svlObj));
		}

		// ADR_ZIP
		if (p_svlObj.isAttributeSet(CDF_ADR_ZIP)) {
			l_postalAddress.setZIPI(getStringValue(CDF_ADR_ZIP, p_svlObj));
		}

		// ADR_CITY
		if (p_svlObj.isAttributeSet(CDF_ADR_CITY)) {
			l_postalAddress.setCityI(getStringValue(CDF_ADR_CITY, p_svlObj));
		}

		// COUNTRY_ID
		if (p_svlObj.isAttributeSet(CDF_ADR_CNTR_CODE)) {
			long l_longVal = p_svlObj.getLongValue(CDF_ADR_CNTR_CODE);
			if (!NullConversion.isNull(l_longVal)) {
				Country l_country = getAbstractDomainObjectIByID(Country.class,
						l_longVal, RC_NO_COUNTRY_FOUND);
				l_postalAddress.setCountryI(l_country);
			} else {
				l_postalAddress.setCountryI(null);
			}
		}

		// LNG_CODE
		if (p_svlObj.isAttributeSet(CDF_ADR_LNG_CODE)) {
			long l_longVal = p_svlObj.getLongValue(CDF_ADR_LNG_CODE);
			// The old language is captured before the setter so that a change can be detected
			// afterwards; the objects are compared by reference.
			LanguageI oldLanguage = p_party.getLanguageI();
			Language newlanguage = null;
			if (!NullConversion.isNull(l_longVal)) {
				newlanguage = getAbstractDomainObjectIByID(Language.class,
						l_longVal, RC_NO_LANGUAGE_FOUND);
				p_party.setLanguageI(newlanguage);
			} else {
				p_party.setLanguageI(null);
			}

			// Contract IVR languages are updated only with the provisioning licence feature, only
			// for a party that is a billing address, and only when the language object changed.
			if (LicenseUtilsFacade.checkLicense(
					new LicenseInitializer.LicenseFeature[] { LicenseInitializer.LicenseFeature.LHS_BSCS_SERVICE_SUBSCRIPTION_PROVISIONING })) {

				Party lParty = (Party) p_party;
				OrgNode lCustomer = (OrgNode) p_party.getOrgNodeI();
				// only add GMD Requests if something changed
				if (lParty.isBillingAddress() && newlanguage != oldLanguage)
					generateGMDRequest(lCustomer, (Language) oldLanguage, newlanguage);

			}
		}

		// ADR_NOTE1
		if (p_svlObj.isAttributeSet(CDF_ADR_NOTE1)) {
			// Notes 1 to 3 go into add-on slots 1 to 3, while ADR_LOCATION_1 and ADR_LOCATION_2
			// use slots 5 and 6; this method does not write slot 4.
			l_postalAddress.setAddOnI((short) 1, (getStringValue(CDF_ADR_NOTE1, p_svlObj)));
		}

		// ADR_NOTE2
		if (p_svlObj.isAttributeSet(CDF_ADR_NOTE2)) {
			l_postalAddress.setAddOnI((short) 2, (getStringValue(CDF_ADR_NOTE2, p_svlObj)));
		}

		// ADR_NOTE3
		if (p_svlObj.isAttributeSet(CDF_ADR_NOTE3)) {
			l_postalAddress.setAddOnI((short) 3, (getStringValue(CDF_ADR_NOTE3, p_svlObj)));
		}

		// ADR_JBDES
		if (p_svlObj.isAttributeSet(CDF_ADR_JBDES)) {
			p_party.setJobdescriptionI(getStringValue(CDF_ADR_JBDES, p_svlObj));
		}

		VoiceAddressI l_voiceAddress = p_party.getVoiceAddressI(); // for saving redundant

		// ADR_PHN1_AREA
		if (p_svlObj.isAttributeSet(CDF_ADR_PHN1_AREA)) {
			l_voiceAddress.setPhoneNo1AreaI(getStringValue(CDF_ADR_PHN1_AREA, p_svlObj));
		}

		// ADR_PHN1
		if (p_svlObj.isAttributeSet(CDF_ADR_PHN1)) {
			l_voiceAddress.setPhoneNo1I(getStringValue(CDF_ADR_PHN1, p_svlObj));
		}

		// ADR_PHN2_AREA
		if (p_svlObj.isAttributeSet(CDF_ADR_PHN2_AREA)) {
			l_voiceAddress.setPhoneNo2AreaI(getStringValue(CDF_ADR_PHN2_AREA, p_svlObj));
		}

		// ADR_PHN2
		if (p_svlObj.isAttributeSet(CDF_ADR_PHN2)) {
			l_voiceAddress.setPhoneNo2I(getStringValue(CDF_ADR_PHN2, p_svlObj));
		}

		FaxAddressI l_faxAddress = p_party.getFaxAddressI();// for saving redundant

		// ADR_FAX_AREA
		if (p_svlObj.isAttributeSet(CDF_ADR_FAX_AREA)) {
			l_faxAddress.setFaxNoAreaI(getStringValue(CDF_ADR_FAX_AREA, p_svlObj));
		}

		// ADR_FAX
		if (p_svlObj.isAttributeSet(CDF_ADR_FAX)) {
			l_faxAddress.setFaxNoI(getStringValue(CDF_ADR_FAX, p_svlObj));
		}

		// ADR_MNAME
		if (p_svlObj.isAttributeSet(CDF_ADR_MNAME)) {
			p_party.setMiddleInitialI(getStringValue(CDF_ADR_MNAME, p_svlObj));
		}

		// ADR_EMAIL
		if (p_svlObj.isAttributeSet(CDF_ADR_EMAIL)) {
			p_party.getEmailAddressI().setEmailAddressI(getStringValue(CDF_ADR_EMAIL, p_svlObj));
		}

		// ADR_SMSNO
		if (p_svlObj.isAttributeSet(CDF_ADR_SMSNO)) {
			p_party.getSMSAddressI().setSMSNoI(getStringValue(CDF_ADR_SMSNO, p_svlObj));
		}

		// ADR_YEARS
		if (p_svlObj.isAttributeSet(CDF_ADR_YEARS)) {
			// A null year count is stored as Integer.MIN_VALUE.
			int l_intVal = p_svlObj.getIntValue(CDF_ADR_YEARS);
			if (!NullConversion.isNull(l_intVal)) {
				l_postalAddress.setLivingHereSinceYearsI(l_intVal);
			} else {
				l_postalAddress.setLivingHereSinceYearsI(Integer.MIN_VALUE);
			}
		}

		// ADR_STATE
		if (p_svlObj.isAttributeSet(CDF_ADR_STATE)) {
			l_postalAddress.setStateI(getStringValue(CDF_ADR_STATE, p_svlObj));
		}

		// ADR_COUNTY
		if (p_svlObj.isAttributeSet(CDF_ADR_COUNTY)) {
			l_postalAddress.setCountyI(getStringValue(CDF_ADR_COUNTY, p_svlObj));
		}

		// ADR_VALIDDATE
		SVLDateTime svlDateTime = p_svlObj.getDateTimeValue(CDF_ADR_VALIDDATE);
		// ADR_VALIDDATE is read without an isAttributeSet test, and only a non-null value is
		// applied, so this method can set the approval date but cannot clear it.
		if (!SVLNullConversion.isNull(svlDateTime)) {
			l_partyObj.setApprovalDate(CAASTimeConverter.toCAASTime(svlDateTime.getDateTime()));
		}

		// ADR_URGENT
		if (p_svlObj.isAttributeSet(CDF_ADR_URGENT)) {
			// ADR_URGENT sets the emergency-organisation flag, and ADR_FORWARD below sets whether
			// the address is sellable.
			boolean l_boolVal = p_svlObj.getBooleanValue(CDF_ADR_URGENT);
			p_party.setEmergencyOrganisationI(l_boolVal);
		}

		// ADR_FORWARD
		if (p_svlObj.isAttributeSet(CDF_ADR_FORWARD)) {
			boolean l_boolVal = p_svlObj.getBooleanValue(CDF_ADR_FORWARD);
			p_party.setIsAddressSellableI(l_boolVal);
		}

		// ADR_LOCATION_1
		if (p_svlObj.isAttributeSet(CDF_ADR_LOCATION_1)) {
			l_postalAddress.setAddOnI((short) 5, (getStringValue(CDF_ADR_LOCATION_1, p_svlObj)));
		}

		// ADR_LOCATION_2
		if (p_svlObj.isAttributeSet(CDF_ADR_LOCATION_2)) {
			l_postalAddress.setAddOnI((short) 6, (getStringValue(CDF_ADR_LOCATION_2, p_svlObj)));
		}

		// ADR_REMARK
		if (p_svlObj.isAttributeSet(CDF_ADR_REMARK)) {
			l_postalAddress.setRemarkI(getStringValue(CDF_ADR_REMARK, p_svlObj));
		}

		// ADR_CHECK
		if (p_svlObj.isAttributeSet(CDF_ADR_CHECK)) {
			// Only an explicit true authenticates the party; false, or no ADR_CHECK at all, marks
			// the party as not authenticated.
			boolean l_boolVal = p_svlObj.getBooleanValue(CDF_ADR_CHECK);
			if (l_boolVal)
				p_party.authenticateI();
			else
				l_partyObj.setNoAuthentication(true);
		} else
			l_partyObj.setNoAuthentication(true);

		// ADR_TAXNO
		if (p_svlObj.isAttributeSet(CDF_ADR_TAXNO)) {
			p_party.setTaxRegNoI(getStringValue(CDF_ADR_TAXNO, p_svlObj));
		}

		// ADR_COMPNO
		if (p_svlObj.isAttributeSet(CDF_ADR_COMPNO)) {
			p_party.setCompanyRegNoI(getStringValue(CDF_ADR_COMPNO, p_svlObj));
		}

		// IDTYPE_CODE
		if (p_svlObj.isAttributeSet(CDF_CS_IDT_CODE)) {
			long l_longVal = p_svlObj.getLongValue(CDF_CS_IDT_CODE);
			if (!NullConversion.isNull(l_longVal)) {
				IDDocumentTypeI l_idDocType = getAbstractDomainObjectIByID(IDDocumentType.class,
						l_longVal, RC_NO_IDDOCUMENTTYPE_FOUND);
				p_party.setIDDocumentTypeI(l_idDocType);
			} else {
				p_party.setIDDocumentTypeI(null);
			}
		}

		// ADR_IDNO
		if (p_svlObj.isAttributeSet(CDF_ADR_IDNO)) {
			p_party.setIDDocumentNoI(getStringValue(CDF_ADR_IDNO, p_svlObj));
		}

		// ADR_BIRTHDT
		if (p_svlObj.isAttributeSet(CDF_ADR_BIRTHDT)) {
			// A null birth date is stored as the converted DATE_NULL_VALUE rather than as null.
			SVLDate l_dateVal = p_svlObj.getDateValue(CDF_ADR_BIRTHDT);
			if (!SVLNullConversion.isNull(l_dateVal)) {
				p_party.setBirthDateI(CAASDateConverter.toCAASDate(l_dateVal.getDate()));
			} else {
				p_party.setBirthDateI(CAASDateConverter.toCAASDate(com.welroro.ccb.sfw.utilities.NullConversion.DATE_NULL_VALUE));
			}
		}

		// ADR_SOCIALSENO
		if (p_svlObj.isAttributeSet(CDF_ADR_SOCIALSENO)) {
			p_party.setSocSecNoI(getStringValue(CDF_ADR_SOCIALSENO, p_svlObj));
		}

		// ADR_DRIVELICENCE
		if (p_svlObj.isAttributeSet(CDF_ADR_DRIVELICENCE)) {
			p_party.setDrivingLicenceNoI(getStringValue(CDF_ADR_DRIVELICENCE, p_svlObj));
		}

		// ADR_SEX
		if (p_svlObj.isAttributeSet(CDF_ADR_SEX)) {
			char l_charVal = p_svlObj.getCharValue(CDF_ADR_SEX);
			// A null gender character becomes an empty string; any other character is stored as a
			// one-letter string.
			String lGender = "";
			if (!NullConversion.isNull(l_charVal)) {
				lGender = String.valueOf(p_svlObj.getCharValue(CDF_ADR_SEX));
			}
			p_party.setGenderI(lGender);
		}

		// ADR_EMPLOYER
		if (p_svlObj.isAttributeSet(CDF_ADR_EMPLOYER)) {
			p_party.setEmployerI(getStringValue(CDF_ADR_EMPLOYER, p_svlObj));
		}

		// ADR_CUSTTYPE
		char l_charVal = p_svlObj.getCharValue(CDF_ADR_CUSTTYPE);
		// ADR_CUSTTYPE is read whether or not it is set. Upper-case C marks a natural person and B
		// a company, and any other letter, lower case included, is an invalid parameter. With no
		// value, the party of a business-partner customer becomes a company.
		if (!NullConversion.isNull(l_charVal)) {
			if (l_charVal == 'C') {
				p_party.setIsNaturalPersonI(true);
			} else if (l_charVal == 'B') {
				p_party.setIsCompanyI(true);
			} else
				throw new ComponentException(RC_INVALID_PARAMETER, new Object[] { CDF_ADR_CUSTTYPE, l_charVal });
		} else {
			if (p_party.getOrgNodeI().isBusinessPartner())
				p_party.setIsCompanyI(true);
		}

		// CDF_ADR_MARITAL_STATUS
		if (p_svlObj.isAttributeSet(CDF_ADR_MARITAL_STATUS)) {
			long l_longVal = p_svlObj.getLongValue(CDF_ADR_MARITAL_STATUS);
			if (!NullConversion.isNull(l_longVal)) {
				MaritalStatusI l_maritalStatus = getAbstractDomainObjectIByID(
						MaritalStatus.class, l_longVal, RC_NO_MARITALSTATUS_FOUND);
				p_party.setMaritalStatusI(l_maritalStatus);
			} else {
				p_party.setMaritalStatusI(null);
			}
		}

		// ADR_NATIONALITY
		if (p_svlObj.isAttributeSet(CDF_ADR_NATIONALITY)) {
			long l_longVal = p_svlObj.getLongValue(CDF_ADR_NATIONALITY);
			if (!NullConversion.isNull(l_longVal)) {
				Country l_country = getAbstractDomainObjectIByID(Country.class,
						l_longVal, RC_NO_COUNTRY_FOUND);
				p_party.setNationalityI(l_country);
			} else {
				p_party.setNationalityI(null);
			}
		}

		// ADR_EMPLOYEE
		if (p_svlObj.isAttributeSet(CDF_ADR_EMPLOYEE)) {
			boolean l_boolVal = p_svlObj.getBooleanValue(CDF_ADR_EMPLOYEE);
			p_party.setIsEmployeeI(l_boolVal);
		}

		// ADR_CODE: the address code is set only when given in the input
		if (p_svlObj.isAttributeSet(CDF_ADR_CODE)) {
			String l_addressCode = p_svlObj.getStringValue(CDF_ADR_CODE);
			p_party.setAddressCodeI(l_addressCode);
		}

	} // setPartyBySVLObject-------------------------------------------------------------------------

	/**
	 * Sets the IVR language of the customer's non-IN contracts to the new
	 * language of the billing address.
	 */
	private void generateGMDRequest(OrgNode pCustomer, Language pOldLanguage, Language pNewLanguage) {
		// The IVR language is looked up by the new language's ID, using IN.id0013 as the return
		// code, and the lookup is repeated for each contract that qualifies.
		Iterator<ContractI> contracts = pCustomer.getContracts().iterator();
		while (contracts.hasNext()) {

			Contract contract = (Contract) contracts.next();
			// IN contracts keep their IVR language.
			if (!contract.isINContract()) {

				IvrLanguage lIvrLanguage = getAbstractDomainObjectIByID(IvrLanguage.class,
						pNewLanguage.getIDI(), "IN.id0013");
				GeneralContractSection generalSection = contract.getCompositeContractSection()
						.getGeneralContractSection();
				generalSection.setIvrLanguageI(lIvrLanguage);
			}

		}

	}

	/**
	 * This function decides whether to track the billing address which is changed and
	 * it will try to collect all the billing accounts which fulfills invoice and random condition
	 */
	private void insertIntoEventControlTable(OrgNodeI pCustomer, PartyI pParty, Long pSeq) {
   	 // Nothing is recorded unless contact updates are enabled in the system configuration.
   	 if(SystemConfiguration.isContactUpdateEnabled())
   	 {
    	DCHCollectibleControl coll = DCHCollectibleControl.getRandomProcessingCollectibleFromCustomer(
    			pCustomer.getCustomerIdI());
    	/*
    	* When our collectible object is null it means that there is no processing collectible object
    	* we will skip this part.
    	*/
    	if(null != coll)
    	{
    		/*
    		 * Mode 'C': only the primary billing account is checked,
    		 * otherwise the open collectibles of all matching billing accounts are registered.
    		 */
    		Character collectionsDunningMode = coll.getType();
    		// In mode C, the primary billing account qualifies when its bill address sequence
    		// equals pSeq, or when it has none and pParty is a billing address. In that case, the
    		// customer's random-processing collectible itself is recorded.
    		if(collectionsDunningMode.charValue() == 'C')
    		{
	    		BillingAccount primaryBillingAccount
	    		 = AdministratorFactory.getInstance().getBillingAdministrator().getOwnedPrimaryBillingAccount(pCustomer);

	    		if((!SVLNullConversion.isNull(primaryBillingAccount.getBillAddressSeqnoI()) && primaryBillingAccount.getBillAddressSeqnoI() == pSeq.longValue()) ||
	    			(SVLNullConversion.isNull(primaryBillingAccount.getBillAddressSeqnoI()) && pParty.isBillingAddress())	)
	    			{
	    				addToCollectionsEventControl(coll);
	    			}
    		} 
    		else 
    		{
				// In other modes, each owned account qualifies when its bill address sequence
				// equals the party's ID, rather than pSeq, or when it has none and the party is a
				// billing address. Each qualifying account contributes the open collectible of
				// each of its invoices.
				List<BillingAccount> baList = AdministratorFactory.getInstance().getBillingAdministrator()
						.getOwnedBillingAccounts(pCustomer);
				for (BillingAccount ba : baList) {
					if (pParty.getIDI() == ba.getBillAddressSeqnoI() 
							|| (SVLNullConversion.isNull(ba.getBillAddressSeqnoI()) && pParty.isBillingAddress())) {
						Vector<Long> invoiceIDs = BillingAccount.getInvoices(ba.getIDI());
						// An account whose invoice list is null, or whose invoice has no open
						// collectible, adds nothing.
						if (null != invoiceIDs) {
							for (Long invoice : invoiceIDs) {
								DCHCollectibleControl collectible = DCHCollectibleControl.getOpenCollectible(
										pCustomer.getCustomerIdI(), invoice);
								if (null != collectible) {
									addToCollectionsEventControl(collectible);
								}
							}
						}
					}
    			}
			}
    	}
	  }
    	
	}

	/**
	 * Creates a collections data-changed entry for the provided collectible
	 * unless one already exists.
	 */
	private void addToCollectionsEventControl(DCHCollectibleControl pCollectible) {
		// Entries are keyed by customer ID and invoice ID, taken from the collectible.
		Serializable[] keys = new Serializable[] {pCollectible.getCustomerId(),pCollectible.getInvoiceId()};
		CollectionsDataChangedControl entry = (CollectionsDataChangedControl)AbstractFactory.getObjectFromID(CollectionsDataChangedControl.class,
							keys);
		// A new entry is created when no entry is found, or when the found entry reports that it
		// does not yet exist. The new entry carries the collectible's keys, the current server
		// time and the generated status.
		if(null==entry || !(entry.alreadyExists()))
		{
			CollectionsDataChangedControl newEntry =
		            (CollectionsDataChangedControl) AbstractFactory.createObject(CollectionsDataChangedControl.class);
			newEntry.setCustomerId(pCollectible.getCustomerId());
			newEntry.setInvoiceId(pCollectible.getInvoiceId());
			newEntry.setEntryDate(ServerTime.getCurrentTime());
			newEntry.setStatus(CollectionsDataChangedControl.STATUS_GENERATED);
		}
		
	}
} // AddressWrite
