/*
 * Keeps the contact, address and identity data of one party of an org node and enforces its
 * validation and bookkeeping rules. Payment, tax and risk queries are passed on to the customer
 * account of the party's org node. During a save, preValidate builds change-log text by comparing
 * the party with its original object and may authenticate the postal address. postValidate then
 * stamps dates and the user, regenerates the ISO address lines, sends that text as system event
 * messages and records a history entry. The tickler text and key lists are shared state that
 * preValidate fills and postValidate reads and clears, so the two must run in that order.
 */
package com.welroro.BusinessPartner.bscs_core;

import com.welroro.APAuthentication.bscs_core.external.APAuthenticationAdministratorI;
import com.welroro.APAuthentication.bscs_core.external.ISOPostalAddressInfoI;
import com.welroro.BusinessPartner.bscs_core.external.AddressRoleI;
import com.welroro.BusinessPartner.bscs_core.external.BusinessPartnerAdministratorI;
import com.welroro.BusinessPartner.bscs_core.external.CustomerAccountI;
import com.welroro.BusinessPartner.bscs_core.external.CustomerOrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.EmailAddressI;
import com.welroro.BusinessPartner.bscs_core.external.FaxAddressI;
import com.welroro.BusinessPartner.bscs_core.external.IDDocumentTypeI;
import com.welroro.BusinessPartner.bscs_core.external.ISOPostalAddressI;
import com.welroro.BusinessPartner.bscs_core.external.IndividualTaxationI;
import com.welroro.BusinessPartner.bscs_core.external.MaritalStatusI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.PartyI;
import com.welroro.BusinessPartner.bscs_core.external.PaymentArrangementI;
import com.welroro.BusinessPartner.bscs_core.external.PaymentAttitudeI;
import com.welroro.BusinessPartner.bscs_core.external.PostalAddressI;
import com.welroro.BusinessPartner.bscs_core.external.RiskAnalysisProfileI;
import com.welroro.BusinessPartner.bscs_core.external.SMSAddressI;
import com.welroro.BusinessPartner.bscs_core.external.TaxExemptionI;
import com.welroro.BusinessPartner.bscs_core.external.TitleI;
import com.welroro.BusinessPartner.bscs_core.external.VoiceAddressI;
import com.welroro.BusinessPartner.bscs_core.persistence.PParty;
import com.welroro.BusinessPartnerEventManagement.bscs_core.BusinessPartnerEventManagementAdministrator;
import com.welroro.BusinessPartnerEventManagement.bscs_core.external.BusinessPartnerEventManagementAdministratorI;
import com.welroro.BusinessPartnerEventManagement.bscs_core.external.NLSSystemEventMessageDefinitionI;
import com.welroro.CommonDomain.bscs_core.Country;
import com.welroro.CommonDomain.bscs_core.external.CountryI;
import com.welroro.CommonDomain.bscs_core.external.KeyValueI;
import com.welroro.CustomerManagementServer.bscs_core.CustadminGlobal;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.SystemException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.nls.LanguageI;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cms.AdministratorFactory;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;
import org.eclipse.persistence.sessions.Record;

/**
 * Concrete party type. Fields such as _ccTicklerText, _compositeAddress, _addressRoleContainer and
 * _orgNode are used here without being declared in this class, so they are inherited.
 */
public class Party extends AbstractParty implements PartyI {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/Party.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Field identifiers passed to checkExtendedFieldLengthLicense, where they are placed in the
	 * error raised for an over-long value.
	 */
	private static final String ADR_LNAME = "ADR_LNAME";

	private static final String ADR_FNAME = "ADR_FNAME";

	private static final String ADR_NAME = "ADR_NAME";

	/**
	 * Longest name length accepted without the extended-length license feature. A 41-character
	 * last name passes only if that feature is licensed.
	 */
	private static final int DEFAULT_LENGTH = 40;

	/**
	 * Lazily loaded holder for this party's history entries. It starts as an empty Vector,
	 * getPartyHistories reads it and addPartyHistory appends to the same list.
	 */
	protected ValueHolderInterface _partyHistories = new ValueHolder(new Vector(1));

	/**
	 * Assigns the given address roles to this party and removes them from the other parties of the org node.
	 */
	@Override
	public void addAddressRolesI(AddressRoleI[] pAddressRoles) throws ComponentException, ValidationException,
			SystemException {
		// A null or empty array returns at once, before the deleted-party and org-node checks run.
		if (pAddressRoles == null || pAddressRoles.length == 0) {
			return;
		}
		// Role changes on a deleted party are refused before any party is touched.
		if (this.isContactDeletedI()) {
			throw new ValidationException("BusinessPartner.OpNotAllowed", new Object[] {
					"Cannot set address roles for a deleted party!" });
		}
		// The org node is required because the roles are moved between the parties of this same
		// node.
		OrgNodeI vNode = this.getOrgNodeI();
		if (vNode == null) {
			throw new ComponentException("BusinessPartner.Attribute.IsNull", new Object[] { "OrgNode" });
		}
		// Null entries are skipped, duplicates are merged and any role outside the valid list
		// aborts the call before anything changes. For example, [Bill, null, Bill, Ship] becomes
		// [Bill, Ship].
		List<AddressRoleI> vValidRoles = AddressRoleContainer.getValidAddressRoles();
		ArrayList<AddressRoleI> v2BAltered = new ArrayList<AddressRoleI>();
		for (int i = 0; i < pAddressRoles.length; i++) {
			AddressRoleI vActRole = pAddressRoles[i];
			if (vActRole != null) {
				if (!vValidRoles.contains(vActRole)) {
					throw new ValidationException("BusinessPartner.Parameter.Invalid",
							new Object[] { "AddressRole" });
				}
				else if (!v2BAltered.contains(vActRole)) {
					v2BAltered.add(vActRole);
				}
			}
		}
		// The roles are copied into an array first because unsetAddressRoles removes entries from
		// v2BAltered as it finds them on other parties.
		AddressRoleI[] v2BSet = new AddressRoleI[v2BAltered.size()];
		v2BAltered.toArray(v2BSet);
		Vector<PartyI> vParties = vNode.getPartiesI();
		Iterator<PartyI> vIter = vParties.iterator();
		boolean vDoneWithSet = false;
		// If nothing is left to alter, removal counts as done from the start, and only the set
		// step is still awaited.
		boolean vDoneWithRemove = v2BAltered.isEmpty();
		// The loop stops early once this party has received the roles and each role has been taken
		// from some other party. A role found on one other party is dropped from the list, so
		// later parties are not checked for it.
		while (vIter.hasNext() && !(vDoneWithSet && vDoneWithRemove)) {
			// Every party of the node is cast to Party, so the node's list must hold only this
			// concrete type.
			Party vParty = (Party) vIter.next();
			if (!vDoneWithSet && this.equals(vParty)) {
				// The flag true here and false in unsetAddressRoles choose between adding and
				// removing roles in the container.
				vParty._addressRoleContainer.setAddressRoles(v2BSet, true);
				vDoneWithSet = true;
			}
			else if (!vDoneWithRemove) {
				vParty.unsetAddressRoles(v2BAltered);
				vDoneWithRemove = v2BAltered.isEmpty();
			}
		}
		// This is reached when this party is missing from its node's party list. By then, roles
		// may already have been removed from other parties.
		if (!vDoneWithSet) {
			throw new SystemException("CommonDomain.InternalError", new Object[] { "PartyNotFound" });
		}
	}

	/**
	 * Records an address-related change as a line of the form "%s:  old  ->  new". The %s is later
	 * filled from the label key stored at the same position. For example, "Main St" to "High St"
	 * with nlsStreet gives "%s:  Main St  ->  High St" and adds the key nlsStreet.
	 */
	protected final void addAddressTicklerText(String pOld, String pNew, String pLabel) {

		// A line is logged when exactly one side is null per NullConversion, or when both are set
		// and differ. If both are null, nothing is logged.
		if ((NullConversion.isNull(pOld) && !NullConversion.isNull(pNew))
				|| (!NullConversion.isNull(pOld) && NullConversion.isNull(pNew))
				|| (!NullConversion.isNull(pOld) && !NullConversion.isNull(pNew) && !pOld.equals(pNew))) {

			// The first entry creates the builder. Later entries are prefixed with CRLF, so the
			// text never starts with a separator.
			if (_ccAddressTicklerText == null) {
				_ccAddressTicklerText = new StringBuilder();
			}
			else {
				_ccAddressTicklerText.append("\r\n");
			}
			_ccAddressTicklerText.append("%s:  ").append(pOld).append("  ->  ").append(pNew);
			// Keys are appended in the same order as the %s placeholders, which keeps text and
			// keys paired.
			_ccAddressNLSKeys.add(pLabel);
		}
	}

	/**
	 * Used for new parties: only non-null values are logged, as "%s:  value", with no old value.
	 */
	protected final void addNewTicklerText(String pNew, String pLabel) {

		if (!NullConversion.isNull(pNew)) {
			if (_ccTicklerText == null) {
				_ccTicklerText = new StringBuilder();
			}
			else {
				_ccTicklerText.append("\r\n");
			}
			_ccTicklerText.append("%s:  ").append(pNew);
			_ccNLSKeys.add(pLabel);
		}
	}

	/**
	 * Like the other payment, tax and risk methods below, this delegates to the customer account.
	 * retrieveCustomerAccount fails when the org node is not a customer org node.
	 */
	@Override
	public void addPaymentArrangementI(PaymentArrangementI pArrangement) throws ComponentException,
			ValidationException {
		CustomerAccountI customerAccount = this.retrieveCustomerAccount();
		customerAccount.addPaymentArrangementI(pArrangement);
	}

	@Override
	public void addTaxExemptionI(TaxExemptionI pTaxExemption) throws ComponentException, ValidationException {
		CustomerAccountI customerAccount = this.retrieveCustomerAccount();
		customerAccount.addTaxExemptionI(pTaxExemption);
	}

	/**
	 * Uses the same change test as addAddressTicklerText but writes to _ccTicklerText and
	 * _ccNLSKeys. postValidate sends that text as "CC UPDATE", while the address text goes out as
	 * "CC ADDRESS".
	 */
	protected final void addUpdateTicklerText(String pOld, String pNew, String pLabel) {

		if ((NullConversion.isNull(pOld) && !NullConversion.isNull(pNew))
				|| (!NullConversion.isNull(pOld) && NullConversion.isNull(pNew))
				|| (!NullConversion.isNull(pOld) && !NullConversion.isNull(pNew) && !pOld.equals(pNew))) {

			if (_ccTicklerText == null) {
				_ccTicklerText = new StringBuilder();
			}
			else {
				_ccTicklerText.append("\r\n");
			}
			_ccTicklerText.append("%s:  ").append(pOld).append("  ->  ").append(pNew);
			_ccNLSKeys.add(pLabel);
		}
	}

	/**
	 * @see CAASComponentI#authenticateI()
	 */
	@Override
	public void authenticateI() throws ComponentException, ValidationException {
		// Authentication is applied only to the postal address held by the composite address.
		_compositeAddress.getPostalAddressI().authenticateI();
	}

	/**
	 * checks if the current party is already stored in the CMS
	 * 
	 * @return List of address records of the same person in other customers
	 */
	@Override
	public List<Record> checkForDuplicatesI() throws ComponentException, ValidationException {

		// The administrator compares this party against stored address records and returns the
		// matching records of other customers.
		BusinessPartnerAdministratorI vBPAdmin = AdministratorFactory.getInstance()
				.getBusinessPartnerAdministrator();
		return vBPAdmin.executeDuplicateCheck(this);
	}

	/**
	 * Simplifies the process of copying data from another object of the same class.
	 * 
	 * @return The copied object.
	 */
	public PartyI copyInstPartyAttributes() throws ComponentException, ValidationException {
		// Builds a fresh Party through the factory and copies contact and address fields one by
		// one. The new party's sub-objects are written through their getters, so they must exist
		// right after creation.
		Party copiedParty = (Party) AbstractFactory.createObject(Party.class);

		// emergency organisation
		copiedParty.setEmergencyOrganisationI(this.isEmergencyOrganisationI());

		// email address
		copiedParty.getEmailAddressI().setEmailAddressI(this.getEmailAddressI().getEmailAddressI());

		// fax address
		copiedParty.getFaxAddressI().setFaxNoI(this.getFaxAddressI().getFaxNoI());
		copiedParty.getFaxAddressI().setFaxNoAreaI(this.getFaxAddressI().getFaxNoAreaI());

		// iso postal address
		ISOPostalAddress isoPA = (ISOPostalAddress) copiedParty.getISOPostalAddressI();
		ISOPostalAddressI isoPAOrig = this.getISOPostalAddressI();
		// ISO address lines are copied by index, 1 through 6.
		for (int i = 1; i <= 6; i++) {
			isoPA.setAddressLine(isoPAOrig.getAddressLineI((short) i), i);
		}

		// language
		copiedParty.setLanguageI(this.getLanguageI());

		// name
		copiedParty.setNameI(this.getNameI());

		// postal address
		PostalAddressI aPA = copiedParty.getPostalAddressI();
		PostalAddressI aPAOrig = this.getPostalAddressI();
		// All six add-on lines are copied, and then the remaining postal fields follow.
		for (int i = 1; i <= 6; i++) {
			aPA.setAddOnI((short) i, aPAOrig.getAddOnI((short) i));
		}
		copiedParty.setApprovedI(this.isApprovedI());
		aPA.setCityI(aPAOrig.getCityI());
		aPA.setCountryI(aPAOrig.getCountryI());
		aPA.setCountyI(aPAOrig.getCountyI());
		aPA.setLivingHereSinceYearsI(aPAOrig.getLivingHereSinceYearsI());
		aPA.setRemarkI(aPAOrig.getRemarkI());
		aPA.setStateI(aPAOrig.getStateI());
		aPA.setStreetI(aPAOrig.getStreetI());
		aPA.setStreetNoI(aPAOrig.getStreetNoI());
		aPA.setZIPI(aPAOrig.getZIPI());

		// sms no
		copiedParty.getSMSAddressI().setSMSNoI(this.getSMSAddressI().getSMSNoI());

		// title
		copiedParty.setTitleI(this.getTitleI());

		// voice address
		VoiceAddressI aVO = copiedParty.getVoiceAddressI();
		VoiceAddressI aVOOrig = this.getVoiceAddressI();
		aVO.setPhoneNo1AreaI(aVOOrig.getPhoneNo1AreaI());
		aVO.setPhoneNo1I(aVOOrig.getPhoneNo1I());
		aVO.setPhoneNo2AreaI(aVOOrig.getPhoneNo2AreaI());
		aVO.setPhoneNo2I(aVOOrig.getPhoneNo2I());

		copiedParty.setFirstNameI(this.getFirstNameI());
		copiedParty.setLastNameI(this.getLastNameI());
		copiedParty.setMiddleInitialI(this.getMiddleInitialI());
		copiedParty.setJobdescriptionI(this.getJobdescriptionI());
		copiedParty.setApprovalDate(this.getApprovalDateI());
		copiedParty.setIsAddressSellableI(this.isAddressSellableI());
		// The copy is flagged for no authentication, so preValidate skips the address
		// authentication for it on both the new and the update path.
		copiedParty.setNoAuthentication(true);
		// ID, org node, roles, creation and modification data are not copied, so the copy is not
		// yet attached to any org node.
		copiedParty.setType(this.getType());
		return copiedParty;
	}

	/**
	 * copies the party attributes to a new party instance
	 * 
	 * @return new party
	 * @throws ValidationException
	 * @throws ComponentException
	 */
	@Override
	public Party copyPartyAttributesI() throws ComponentException, ValidationException {
		// Uses the class-parameterised copy with Party.class. createPartyHistory uses the same
		// call with PartyHistory.class.
		return this.copyPartyAttributesI(Party.class);
	}

	@Override
	public void deletePaymentArrangementI(PaymentArrangementI pArrangement) throws ComponentException,
			ValidationException {
		CustomerAccountI customerAccount = this.retrieveCustomerAccount();
		customerAccount.deletePaymentArrangementI(pArrangement);
	}

	@Override
	public void deleteTaxExemptionI(TaxExemptionI pTaxExemption) throws ComponentException, ValidationException {
		CustomerAccountI customerAccount = this.retrieveCustomerAccount();
		customerAccount.deleteTaxExemptionI(pTaxExemption);
	}

	/**
	 * Returns the persistence descriptor registered for the mapped class PParty.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		return AbstractParty.lookupDescriptor(PParty.class);
	}

	@Override
	public void generateISOPostalAddressI() throws ComponentException, ValidationException {
		// Collects the party's name, address, phone and fax data into key/value pairs and lets the
		// authentication administrator format them into six address lines, which replace the
		// party's ISO address lines.
		APAuthenticationAdministratorI theAPAAdmin = AdministratorFactory.getInstance()
				.getAPAuthenticationAdministrator();

		// get country object
		PostalAddressI pAI = this.getPostalAddressI();
		CountryI lCountry = pAI.getCountryI();
		// A postal address without a country falls back to the default country, so the country
		// name, ISO code and display format always have a source.
		if (lCountry == null) {
			lCountry = Country.getDefault();
		}

		// determine the title
		String titleDescription = "";
		TitleI title = this.getTitleI();
		if (title != null) {
			titleDescription = title.getDescriptionI();
		}

		VoiceAddressI voiceAddress = this.getVoiceAddressI();
		FaxAddressI faxAddress = this.getFaxAddressI();

		// prepare the parameter
		KeyValueI[] params = new KeyValueI[23];
		params[0] = new KeyValueI("title", titleDescription);
		params[1] = new KeyValueI("name", this.getNameI());
		params[2] = new KeyValueI("streetNo", pAI.getStreetNoI());
		params[3] = new KeyValueI("street", pAI.getStreetI());
		params[4] = new KeyValueI("city", pAI.getCityI());
		params[5] = new KeyValueI("state", pAI.getStateI());
		params[6] = new KeyValueI("zip", pAI.getZIPI());
		params[7] = new KeyValueI("county", pAI.getCountyI());
		params[8] = new KeyValueI("country", lCountry.getNameI());
		params[9] = new KeyValueI("isoCode", lCountry.getISOCodeI());
		params[10] = new KeyValueI("jobDesc", this.getJobdescriptionI());
		params[11] = new KeyValueI("addOn1", pAI.getAddOnI((short) 1));
		params[12] = new KeyValueI("addOn2", pAI.getAddOnI((short) 2));
		params[13] = new KeyValueI("addOn3", pAI.getAddOnI((short) 3));
		params[14] = new KeyValueI("phoneNoArea1", voiceAddress.getPhoneNo1AreaI());
		params[15] = new KeyValueI("phoneNo1", voiceAddress.getPhoneNo1I());
		params[16] = new KeyValueI("phoneNoArea2", voiceAddress.getPhoneNo2AreaI());
		params[17] = new KeyValueI("phoneNo2", voiceAddress.getPhoneNo2I());
		params[18] = new KeyValueI("faxNoArea", faxAddress.getFaxNoAreaI());
		params[19] = new KeyValueI("faxNo", faxAddress.getFaxNoI());
		params[20] = new KeyValueI("displayFormat", lCountry.getAddressDisplayFormatI());
		params[21] = new KeyValueI("lastname", this.getLastNameI());
		params[22] = new KeyValueI("firstname", this.getFirstNameI());

		// execute generation of mail address
		ISOPostalAddressInfoI addressInfoI = theAPAAdmin.generateISOPostalAddressI(params);

		// The cast to ISOPostalAddress gives access to setAddressLine. Each call overwrites any
		// line produced earlier.
		ISOPostalAddress isoPostalAddress = (ISOPostalAddress) this.getISOPostalAddressI();

		isoPostalAddress.setAddressLine(addressInfoI.addrLine1, 1);
		isoPostalAddress.setAddressLine(addressInfoI.addrLine2, 2);
		isoPostalAddress.setAddressLine(addressInfoI.addrLine3, 3);
		isoPostalAddress.setAddressLine(addressInfoI.addrLine4, 4);
		isoPostalAddress.setAddressLine(addressInfoI.addrLine5, 5);
		isoPostalAddress.setAddressLine(addressInfoI.addrLine6, 6);
	}

	@Override
	public PaymentArrangementI getActualPaymentArrangementI() throws ComponentException, ValidationException {
		CustomerAccountI customerAccount = this.retrieveCustomerAccount();
		return customerAccount.getActualPaymentArrangementI();
	}

	@Override
	public Vector<PaymentArrangementI> getPaymentArrangementsI() throws ComponentException, ValidationException {
		CustomerAccountI customerAccount = this.retrieveCustomerAccount();
		return customerAccount.getPaymentArrangementsI();
	}

	@Override
	public PaymentAttitudeI getPaymentAttitudeI() throws ComponentException, ValidationException {
		CustomerAccountI customerAccount = this.retrieveCustomerAccount();
		return customerAccount.getPaymentAttitudeI();
	}

	@Override
	public RiskAnalysisProfileI getRiskAnalysisProfileI() throws ComponentException, ValidationException {
		CustomerAccountI customerAccount = this.retrieveCustomerAccount();
		return customerAccount.getRiskAnalysisProfileI();
	}

	@Override
	public Vector<TaxExemptionI> getTaxExemptionsI() throws ComponentException, ValidationException {
		CustomerAccountI customerAccount = this.retrieveCustomerAccount();
		return customerAccount.getTaxExemptionsI();
	}

	/**
	 * checks whether the field for the given register number attribute is unique. The register number will be compared
	 * to the register numbers of all parties except those of the own orgNode.
	 * 
	 * @param pRegNoAttributeName
	 *            name of the attribute which will be validated
	 * @param pRegisterNo
	 *            value of the attribute which will be validated
	 * 
	 * @return true if the field is unique
	 */
	public boolean isUniqueRegisterNo(String pRegNoAttributeName, String pRegisterNo) throws ComponentException,
			ValidationException {
		// The number stays unique unless the query below finds a party of another org node with
		// the same value.
		boolean isUnique = true;

		// Without an org node the ID stays 0, so only parties whose _orgNode equals 0 are excluded
		// from the search.
		long id = 0;
		OrgNodeI orgNode = this.getOrgNodeI();
		if (orgNode != null) {
			id = orgNode.getIDI();
		}

		// Only these two attribute names are accepted, because the name is placed directly into
		// the query expression. Any other name throws.
		if ("_taxRegNo".equals(pRegNoAttributeName)
				|| "_companyRegNo".equals(pRegNoAttributeName)) {
			// ok
		}
		else {
			throw new ValidationException("BusinessPartner.Parameter.Invalid",
					new Object[] { "RegNoAttributeName" });
		}

		// Builds the expression attribute = value AND _orgNode != own node ID. For example, a tax
		// number held by a party of another node gives false, while one held only by parties of
		// this node gives true.
		ExpressionBuilder expressionBuilder = new ExpressionBuilder();
		Expression regNoExpression = expressionBuilder.get(pRegNoAttributeName).equal(pRegisterNo);
		Expression customerIdExpression = expressionBuilder.get("_orgNode").notEqual(id);
		Expression expression = regNoExpression.and(customerIdExpression);
		Vector<Party> list = AbstractFactory.readQueryObjects(Party.class, expression);

		if (!list.isEmpty()) {
			isUnique = false;
		}
		return isUnique;
	}

	/**
	 * Adds nothing to the inherited post-build step.
	 */
	@Override
	public void postBuild() throws ComponentException, ValidationException {
		super.postBuild();
	}

	/**
	 * @see CAASObject#postValidate()
	 */
	@Override
	public void postValidate() throws ComponentException, ValidationException {
		// Unmodified parties skip all stamping, messaging and history work.
		if (this.getModified()) {
			OrgNodeI vOrgNodeI = this.getOrgNodeI();
			// The org node must be the concrete OrgNode type, because the anonymous-customer flag
			// is read and cleared through it.
			OrgNode vOrgNode = (OrgNode) vOrgNodeI;
			// A new party gets only a creation date. An existing party gets a modification date
			// and, unless deleted, the modified flag 'X'.
			if (this.isNew()) {
				this._creationDate = ServerTime.getCurrentTime();
			}
			else {
				// a modified party turns a former anonymous customer into a regular one
				if (vOrgNode.isAnonymousCustomer()) {
					vOrgNode.setAnonymousCustomer(false);
					if (NullConversion.isNull(_type)) {
						this.setIsNaturalPersonI(true);
					}
				}
				this._modificationDate = ServerTime.getCurrentTime();
				if (!this.isContactDeletedI()) {
					this._modifiedFlag = 'X';
				}
			}
			// The user name of the current service context is stored as the last modifier.
			this._userOfLastModification = ServiceContext.getCurrent().getUser().getUsername();

			// The ISO address lines are regenerated from the current data on every modified save.
			this.generateISOPostalAddressI();
			// The last-validation date is taken from the postal address approval date only when
			// one is set. Otherwise the earlier value stays.
			Timestamp vTS = CAASTimeConverter.toTimestamp(_compositeAddress.getPostalAddressI()
					.getApprovalDate());
			if (!NullConversion.isNull(vTS)) {
				this._dateOfLastValidation = vTS;
			}
			// A single message definition carries the org node, priority 4 and status NOTE for
			// both possible messages.
			if (this._ccTicklerText != null || this._ccAddressTicklerText != null) {
				BusinessPartnerEventManagementAdministratorI vBPEMAdmin = BusinessPartnerEventManagementAdministrator
						.getInstance();
				NLSSystemEventMessageDefinitionI vNLSDefinition = new NLSSystemEventMessageDefinitionI();
				OrgNodeI vON = this.getOrgNodeI();
				vNLSDefinition.OrgNode = vON;
				vNLSDefinition.Priority = 4;
				vNLSDefinition.Status = "NOTE";
				if (this._ccTicklerText != null) {
					// The short description tells a new party apart from an update of an existing
					// one.
					if (this.isNew()) {
						vNLSDefinition.ShortDescription = "CC NEW";
					}
					else {
						vNLSDefinition.ShortDescription = "CC UPDATE";
					}
					vNLSDefinition.LongDescription = this._ccTicklerText.toString();
					int vSize = this._ccNLSKeys.size();
					String[] vNLSKeys = new String[vSize];
					// The keys are passed as an array in the same order as the %s placeholders in
					// the long description.
					vNLSKeys = this._ccNLSKeys.toArray(vNLSKeys);
					vNLSDefinition.NLSKeys = vNLSKeys;
					vBPEMAdmin.createNLSSystemEventMessageI(vNLSDefinition);
					// The text is cleared after sending, so a later validation of the same object
					// does not send it again.
					this._ccTicklerText = null;
				}
				if (this._ccAddressTicklerText != null) {
					// The second message reuses the same definition and overwrites only the
					// descriptions and keys.
					vNLSDefinition.ShortDescription = "CC ADDRESS";
					vNLSDefinition.LongDescription = this._ccAddressTicklerText.toString();
					int vSize = this._ccAddressNLSKeys.size();
					String[] vNLSKeys = new String[vSize];
					this._ccAddressNLSKeys.toArray(vNLSKeys);
					vNLSDefinition.NLSKeys = vNLSKeys;
					vBPEMAdmin.createNLSSystemEventMessageI(vNLSDefinition);
					this._ccAddressTicklerText = null;
				}
			}
			// A history entry is written only for existing parties, because it copies the original
			// object's state.
			if (!this.isNew()) {
				this.createPartyHistory();
			}
		}
	}

	/**
	 * @see CAASComponent#preValidate()
	 */
	@Override
	public void preValidate() throws ComponentException, ValidationException {
		// The inherited pre-validation runs before any tickler text is built.
		super.preValidate();

		// When this setting is off, no tickler text is built and this method performs no address
		// authentication.
		if (BusinessPartnerSettings.isAutoSystemTicklerEnabled()) {
			// The authentication facade is used below to authenticate the postal address, with or
			// without an individual taxation.
			APAAdminFacade theAPAAdmin = (APAAdminFacade) AbstractFactory.createObject(APAAdminFacade.class);
			OrgNodeI vOrgNode = this.getOrgNodeI();
			// The org node is cast to OrgNode to reach its customer account, which is needed for
			// the bill-address taxation case.
			OrgNode vCustomerOrgNode = (OrgNode) vOrgNode;
			CustomerAccount vCustomerAccount = vCustomerOrgNode.getCustomerAccount();
			// A fresh key list on each run keeps the update keys aligned with the text built in
			// this pass.
			this._ccNLSKeys = new ArrayList<String>();
			String newVal = ""; // new value in string format
			// For a new party, every non-empty value is logged as a new entry in _ccTicklerText.
			// Nothing is compared.
			if (this.isNew()) {
				EmailAddressI emailAddress = this.getEmailAddressI();
				newVal = "";
				if (emailAddress != null) {
					newVal = emailAddress.getEmailAddressI();
				}
				this.addNewTicklerText(newVal, "nlsEmailAddress");

				FaxAddressI faxAddress = this.getFaxAddressI();
				if (faxAddress == null) {
					newVal = "";
				}
				else {
					newVal = faxAddress.getFaxNoAreaI();
				}
				this.addNewTicklerText(newVal, "nlsFaxNoArea");

				if (faxAddress == null) {
					newVal = "";
				}
				else {
					newVal = faxAddress.getFaxNoI();
				}
				this.addNewTicklerText(newVal, "nlsFaxNo");

				LanguageI language = this.getLanguageI();
				if (language == null) {
					newVal = "";
				}
				else {
					newVal = language.getDescriptionI();
				}
				this.addNewTicklerText(newVal, "nlsLanguage");

				newVal = this.getNameI();
				this.addNewTicklerText(newVal, "nlsName");

				PostalAddressI newPA = this.getPostalAddressI();
				for (short i = 1; i <= 6; i++) {
					if (newPA == null) {
						newVal = "";
					}
					else {
						newVal = newPA.getAddOnI(i);
					}
					String addon = "nlsAddOn" + i;
					this.addNewTicklerText(newVal, addon);
				}
				if (newPA == null) {
					newVal = "";
				}
				else {
					newVal = newPA.getCityI();
				}
				this.addNewTicklerText(newVal, "nlsCity");

				CountryI country = null;
				if (newPA != null) {
					country = newPA.getCountryI();
				}
				if (country == null) {
					newVal = "";
				}
				else {
					newVal = country.getNameI();
				}
				this.addNewTicklerText(newVal, "nlsCountry");

				// The years value is logged only when NullConversion does not treat the int as
				// null.
				newVal = "";
				if (newPA != null) {
					int years = newPA.getLivingHereSinceYearsI();
					if (!NullConversion.isNull(years)) {
						newVal = String.valueOf(years);
					}
				}
				this.addNewTicklerText(newVal, "nlsLivingHereSinceYear");
				if (newPA == null) {
					newVal = "";
				}
				else {
					newVal = newPA.getStateI();
				}
				this.addNewTicklerText(newVal, "nlsState");
				if (newPA == null) {
					newVal = "";
				}
				else {
					newVal = newPA.getCountyI();
				}
				this.addNewTicklerText(newVal, "nlsCounty");
				if (newPA == null) {
					newVal = "";
				}
				else {
					newVal = newPA.getStreetI();
				}
				this.addNewTicklerText(newVal, "nlsStreet");
				if (newPA == null) {
					newVal = "";
				}
				else {
					newVal = newPA.getStreetNoI();
				}
				this.addNewTicklerText(newVal, "nlsStreetNo");
				if (newPA == null) {
					newVal = "";
				}
				else {
					newVal = newPA.getZIPI();
				}
				this.addNewTicklerText(newVal, "nlsZIP");

				SMSAddressI sMSAddress = this.getSMSAddressI();
				if (sMSAddress == null) {
					newVal = "";
				}
				else {
					newVal = sMSAddress.getSMSNoI();
				}
				this.addNewTicklerText(newVal, "nlsSMSAddress");

				TitleI title = this.getTitleI();
				if (title == null) {
					newVal = "";
				}
				else {
					newVal = title.getDescriptionI();
				}
				this.addNewTicklerText(newVal, "nlsTitle");

				VoiceAddressI newVA = this.getVoiceAddressI();
				if (newVA == null) {
					newVal = "";
				}
				else {
					newVal = newVA.getPhoneNo1AreaI();
				}
				this.addNewTicklerText(newVal, "nlsPhoneNo1Area");
				if (newVA == null) {
					newVal = "";
				}
				else {
					newVal = newVA.getPhoneNo1I();
				}
				this.addNewTicklerText(newVal, "nlsPhoneNo1");
				if (newVA == null) {
					newVal = "";
				}
				else {
					newVal = newVA.getPhoneNo2AreaI();
				}
				this.addNewTicklerText(newVal, "nlsPhoneNo2Area");
				if (newVA == null) {
					newVal = "";
				}
				else {
					newVal = newVA.getPhoneNo2I();
				}
				this.addNewTicklerText(newVal, "nlsPhoneNo2");

				// Flags are logged as Y or N, which are never null, so these entries are always
				// present for a new party.
				if (this.isEmergencyOrganisationI()) {
					newVal = "Y";
				}
				else {
					newVal = "N";
				}
				this.addNewTicklerText(newVal, "nlsEmergencyOrganisation");

				if (this.isAddressSellableI()) {
					newVal = "Y";
				}
				else {
					newVal = "N";
				}
				this.addNewTicklerText(newVal, "nlsAddressSellable");

				// The resulting Y or N is still held in newVal when the authentication step below
				// checks it, so nothing may reassign newVal between the two.
				if (this._addressRoleContainer.contains(AddressRoleI.BillAddressRole)) {
					newVal = "Y";
				}
				else {
					newVal = "N";
				}
				this.addNewTicklerText(newVal, "nlsBillAddress");

				// A new party's address is authenticated only for a customer org node, when it is
				// not a user installation address and is not flagged for no authentication. A bill
				// address first gets a new individual taxation on the customer account and is
				// authenticated together with it.
				if (vCustomerOrgNode.isCustomer()
						&& !this._addressRoleContainer.isUserInstallationAddress()
						&& !isNoAuthentication()) {
					if ("Y".equals(newVal)) {
						IndividualTaxationI vIndividualTaxation = vCustomerAccount
								.createAndAddIndividualTaxationI();
						theAPAAdmin.authenticate((PostalAddress) newPA,
								(IndividualTaxation) vIndividualTaxation);
					}
					else {
						theAPAAdmin.authenticate((PostalAddress) newPA);
					}
				}

				if (this._addressRoleContainer.contains(AddressRoleI.PreviousBillAddressRole)) {
					newVal = "Y";
				}
				else {
					newVal = "N";
				}
				this.addNewTicklerText(newVal, "nlsPreviousBillAddress");

				if (this._addressRoleContainer.contains(AddressRoleI.DetailedBillAddressRole)) {
					newVal = "Y";
				}
				else {
					newVal = "N";
				}
				this.addNewTicklerText(newVal, "nlsDetailedBillAddress");

				if (this._addressRoleContainer.contains(AddressRoleI.UserAddressRole)) {
					newVal = "Y";
				}
				else {
					newVal = "N";
				}
				this.addNewTicklerText(newVal, "nlsUserAddress");

				if (this._addressRoleContainer.contains(AddressRoleI.MagazineAddressRole)) {
					newVal = "Y";
				}
				else {
					newVal = "N";
				}
				this.addNewTicklerText(newVal, "nlsMagazineAddress");

				if (this._addressRoleContainer.contains(AddressRoleI.ContractAddressRole)) {
					newVal = "Y";
				}
				else {
					newVal = "N";
				}
				this.addNewTicklerText(newVal, "nlsContractAddress");

				if (this._addressRoleContainer.contains(AddressRoleI.DirectoryAddressRole)) {
					newVal = "Y";
				}
				else {
					newVal = "N";
				}
				this.addNewTicklerText(newVal, "nlsDirectoryAddress");

				if (this._addressRoleContainer.contains(AddressRoleI.ShipmentAddressRole)) {
					newVal = "Y";
				}
				else {
					newVal = "N";
				}
				this.addNewTicklerText(newVal, "nlsShipmentAddress");

				if (this._addressRoleContainer.contains(AddressRoleI.TemporaryBillAddressRole)) {
					newVal = "Y";
				}
				else {
					newVal = "N";
				}
				this.addNewTicklerText(newVal, "nlsTemporaryBillAddress");

				// Dates are logged in Date.toString form, and empty when unset.
				Date date = CAASTimeConverter.toDate(this.getCreationDateI());
				if (NullConversion.isNull(date)) {
					newVal = "";
				}
				else {
					newVal = date.toString();
				}
				this.addNewTicklerText(newVal, "nlsCreationDate");

				date = CAASTimeConverter.toDate(this._compositeAddress.getPostalAddressI().getApprovalDate());
				if (NullConversion.isNull(date)) {
					newVal = "";
				}
				else {
					newVal = date.toString();
				}
				this.addNewTicklerText(newVal, "nlsLastAddressValidationDate");

				date = CAASTimeConverter.toDate(this.getModificationDateI());
				if (NullConversion.isNull(date)) {
					newVal = "";
				}
				else {
					newVal = date.toString();
				}
				this.addNewTicklerText(newVal, "nlsModificationDate");

				newVal = this.getFirstNameI();
				this.addNewTicklerText(newVal, "nlsFirstName");

				newVal = this.getJobdescriptionI();
				this.addNewTicklerText(newVal, "nlsJobdescription");

				newVal = this.getLastNameI();
				this.addNewTicklerText(newVal, "nlsLastName");

				newVal = this.getMiddleInitialI();
				this.addNewTicklerText(newVal, "nlsMiddleInitial");
			}
			else {
				// The update path compares against the original object. Address and contact fields
				// go to the address text, while identity fields go to the update text. The two
				// flags below collect whether key address fields changed and whether the party is
				// now a bill address.
				Party origParty = (Party) this.getOriginalObject();

				/* variable shows whether the changes are related to the address */
				boolean vIsAddressModified = false;

				/* variable shows whether the party is defined as a bill address */
				boolean vIsBillAddress = false;

				EmailAddressI origEmailAddress = origParty.getEmailAddressI();
				EmailAddressI emailAddress = this.getEmailAddressI();
				String oldVal = ""; // old value in string format
				newVal = ""; // new value in string format
				if (origEmailAddress != null) {
					oldVal = origEmailAddress.getEmailAddressI();
				}
				if (emailAddress != null) {
					newVal = emailAddress.getEmailAddressI();
				}
				// The address key list is created here, before the first call to
				// addAddressTicklerText fills it.
				this._ccAddressNLSKeys = new ArrayList<String>();
				this.addAddressTicklerText(oldVal, newVal, "nlsEmailAddress");

				FaxAddressI origFaxAddress = origParty.getFaxAddressI();
				FaxAddressI faxAddress = this.getFaxAddressI();
				if (origFaxAddress == null) {
					oldVal = "";
				}
				else {
					oldVal = origFaxAddress.getFaxNoAreaI();
				}
				if (faxAddress == null) {
					newVal = "";
				}
				else {
					newVal = faxAddress.getFaxNoAreaI();
				}
				this.addAddressTicklerText(oldVal, newVal, "nlsFaxNoArea");

				if (origFaxAddress == null) {
					oldVal = "";
				}
				else {
					oldVal = origFaxAddress.getFaxNoI();
				}
				if (faxAddress == null) {
					newVal = "";
				}
				else {
					newVal = faxAddress.getFaxNoI();
				}
				this.addAddressTicklerText(oldVal, newVal, "nlsFaxNo");

				LanguageI origLanguage = origParty.getLanguageI();
				LanguageI language = this.getLanguageI();
				if (origLanguage == null) {
					oldVal = "";
				}
				else {
					oldVal = origLanguage.getDescriptionI();
				}
				if (language == null) {
					newVal = "";
				}
				else {
					newVal = language.getDescriptionI();
				}
				this.addAddressTicklerText(oldVal, newVal, "nlsLanguage");

				oldVal = origParty.getNameI();
				newVal = this.getNameI();
				this.addAddressTicklerText(oldVal, newVal, "nlsName");

				// Nationality, ID document, registration numbers, birth date, licence, employer,
				// marital status, social security number and employee flag are logged through
				// addUpdateTicklerText.
				CountryI origNationality = origParty.getNationalityI();
				CountryI nationality = this.getNationalityI();
				if (origNationality == null) {
					oldVal = "";
				}
				else {
					oldVal = origNationality.getNameI();
				}
				if (nationality == null) {
					newVal = "";
				}
				else {
					newVal = nationality.getNameI();
				}
				this.addUpdateTicklerText(oldVal, newVal, "nlsNationality");

				PostalAddressI oldPA = origParty.getPostalAddressI();
				PostalAddressI newPA = this.getPostalAddressI();
				for (short i = 1; i <= 6; i++) {
					if (oldPA == null) {
						oldVal = "";
					}
					else {
						oldVal = oldPA.getAddOnI(i);
					}
					if (newPA == null) {
						newVal = "";
					}
					else {
						newVal = newPA.getAddOnI(i);
					}
					String addon = "nlsAddOn" + i;
					this.addAddressTicklerText(oldVal, newVal, addon);
				}
				if (oldPA == null) {
					oldVal = "";
				}
				else {
					oldVal = oldPA.getCityI();
				}
				if (newPA == null) {
					newVal = "";
				}
				else {
					newVal = newPA.getCityI();
				}
				this.addAddressTicklerText(oldVal, newVal, "nlsCity");
				// Only city, country, state, county, street, street number and ZIP set
				// vIsAddressModified. An old value of null never sets it. For example, a city
				// changed from "Bonn" to "Koeln" sets it.
				if (oldVal != null && !oldVal.equals(newVal)) {
					vIsAddressModified = true;
				}

				CountryI origCountry = null;
				CountryI country = null;
				if (oldPA != null) {
					origCountry = oldPA.getCountryI();
				}
				if (newPA != null) {
					country = newPA.getCountryI();
				}
				if (origCountry == null) {
					oldVal = "";
				}
				else {
					oldVal = origCountry.getNameI();
				}
				if (country == null) {
					newVal = "";
				}
				else {
					newVal = country.getNameI();
				}
				this.addAddressTicklerText(oldVal, newVal, "nlsCountry");
				if (oldVal != null && !oldVal.equals(newVal)) {
					vIsAddressModified = true;
				}

				oldVal = "";
				newVal = "";
				if (oldPA != null) {
					int oldYears = oldPA.getLivingHereSinceYearsI();
					if (!NullConversion.isNull(oldYears)) {
						oldVal = String.valueOf(oldYears);
					}
				}
				if (newPA != null) {
					int years = newPA.getLivingHereSinceYearsI();
					if (!NullConversion.isNull(years)) {
						newVal = String.valueOf(years);
					}
				}
				this.addAddressTicklerText(oldVal, newVal, "nlsLivingHereSinceYears");
				if (oldPA == null) {
					oldVal = "";
				}
				else {
					oldVal = oldPA.getStateI();
				}
				if (newPA == null) {
					newVal = "";
				}
				else {
					newVal = newPA.getStateI();
				}
				this.addAddressTicklerText(oldVal, newVal, "nlsState");
				if (oldVal != null && !oldVal.equals(newVal)) {
					vIsAddressModified = true;
				}
				if (oldPA == null) {
					oldVal = "";
				}
				else {
					oldVal = oldPA.getCountyI();
				}
				if (newPA == null) {
					newVal = "";
				}
				else {
					newVal = newPA.getCountyI();
				}
				this.addAddressTicklerText(oldVal, newVal, "nlsCounty");
				if (oldVal != null && !oldVal.equals(newVal)) {
					vIsAddressModified = true;
				}
				if (oldPA == null) {
					oldVal = "";
				}
				else {
					oldVal = oldPA.getStreetI();
				}
				if (newPA == null) {
					newVal = "";
				}
				else {
					newVal = newPA.getStreetI();
				}
				this.addAddressTicklerText(oldVal, newVal, "nlsStreet");
				if (oldVal != null && !oldVal.equals(newVal)) {
					vIsAddressModified = true;
				}
				if (oldPA == null) {
					oldVal = "";
				}
				else {
					oldVal = oldPA.getStreetNoI();
				}
				if (newPA == null) {
					newVal = "";
				}
				else {
					newVal = newPA.getStreetNoI();
				}
				this.addAddressTicklerText(oldVal, newVal, "nlsStreetNo");
				if (oldVal != null && !oldVal.equals(newVal)) {
					vIsAddressModified = true;
				}
				if (oldPA == null) {
					oldVal = "";
				}
				else {
					oldVal = oldPA.getZIPI();
				}
				if (newPA == null) {
					newVal = "";
				}
				else {
					newVal = newPA.getZIPI();
				}
				this.addAddressTicklerText(oldVal, newVal, "nlsZIP");
				if (oldVal != null && !oldVal.equals(newVal)) {
					vIsAddressModified = true;
				}

				SMSAddressI origSMSAddress = origParty.getSMSAddressI();
				SMSAddressI sMSAddress = this.getSMSAddressI();
				if (origSMSAddress == null) {
					oldVal = "";
				}
				else {
					oldVal = origSMSAddress.getSMSNoI();
				}
				if (sMSAddress == null) {
					newVal = "";
				}
				else {
					newVal = sMSAddress.getSMSNoI();
				}
				this.addAddressTicklerText(oldVal, newVal, "nlsSMSAddress");

				TitleI origTitle = origParty.getTitleI();
				TitleI title = this.getTitleI();
				if (origTitle == null) {
					oldVal = "";
				}
				else {
					oldVal = origTitle.getDescriptionI();
				}
				if (title == null) {
					newVal = "";
				}
				else {
					newVal = title.getDescriptionI();
				}
				this.addAddressTicklerText(oldVal, newVal, "nlsTitle");

				VoiceAddressI oldVA = origParty.getVoiceAddressI();
				VoiceAddressI newVA = this.getVoiceAddressI();
				if (oldVA == null) {
					oldVal = "";
				}
				else {
					oldVal = oldVA.getPhoneNo1AreaI();
				}
				if (newVA == null) {
					newVal = "";
				}
				else {
					newVal = newVA.getPhoneNo1AreaI();
				}
				this.addAddressTicklerText(oldVal, newVal, "nlsPhoneNo1Area");
				if (oldVA == null) {
					oldVal = "";
				}
				else {
					oldVal = oldVA.getPhoneNo1I();
				}
				if (newVA == null) {
					newVal = "";
				}
				else {
					newVal = newVA.getPhoneNo1I();
				}
				this.addAddressTicklerText(oldVal, newVal, "nlsPhoneNo1");
				if (oldVA == null) {
					oldVal = "";
				}
				else {
					oldVal = oldVA.getPhoneNo2AreaI();
				}
				if (newVA == null) {
					newVal = "";
				}
				else {
					newVal = newVA.getPhoneNo2AreaI();
				}
				this.addAddressTicklerText(oldVal, newVal, "nlsPhoneNo2Area");
				if (oldVA == null) {
					oldVal = "";
				}
				else {
					oldVal = oldVA.getPhoneNo2I();
				}
				if (newVA == null) {
					newVal = "";
				}
				else {
					newVal = newVA.getPhoneNo2I();
				}
				this.addAddressTicklerText(oldVal, newVal, "nlsPhoneNo2");

				if (origParty.isEmergencyOrganisationI()) {
					oldVal = "Y";
				}
				else {
					oldVal = "N";
				}
				if (this.isEmergencyOrganisationI()) {
					newVal = "Y";
				}
				else {
					newVal = "N";
				}
				this.addAddressTicklerText(oldVal, newVal, "nlsEmergencyOrganisation");

				if (origParty.isAddressSellableI()) {
					oldVal = "Y";
				}
				else {
					oldVal = "N";
				}
				if (this.isAddressSellableI()) {
					newVal = "Y";
				}
				else {
					newVal = "N";
				}
				this.addAddressTicklerText(oldVal, newVal, "nlsAddressSellable");

				if (origParty._addressRoleContainer.contains(AddressRoleI.BillAddressRole)) {
					oldVal = "Y";
				}
				else {
					oldVal = "N";
				}
				if (this._addressRoleContainer.contains(AddressRoleI.BillAddressRole)) {
					newVal = "Y";
				}
				else {
					newVal = "N";
				}
				this.addAddressTicklerText(oldVal, newVal, "nlsBillAddress");

				// vIsBillAddress reflects whether the party holds the bill role now, not whether
				// that role changed.
				if ("Y".equals(newVal)) {
					vIsBillAddress = true;
				}

				if (origParty._addressRoleContainer.contains(AddressRoleI.PreviousBillAddressRole)) {
					oldVal = "Y";
				}
				else {
					oldVal = "N";
				}
				if (this._addressRoleContainer.contains(AddressRoleI.PreviousBillAddressRole)) {
					newVal = "Y";
				}
				else {
					newVal = "N";
				}
				this.addAddressTicklerText(oldVal, newVal, "nlsPreviousBillAddress");

				if (origParty._addressRoleContainer.contains(AddressRoleI.DetailedBillAddressRole)) {
					oldVal = "Y";
				}
				else {
					oldVal = "N";
				}
				if (this._addressRoleContainer.contains(AddressRoleI.DetailedBillAddressRole)) {
					newVal = "Y";
				}
				else {
					newVal = "N";
				}
				this.addAddressTicklerText(oldVal, newVal, "nlsDetailedBillAddress");

				if (origParty._addressRoleContainer.contains(AddressRoleI.UserAddressRole)) {
					oldVal = "Y";
				}
				else {
					oldVal = "N";
				}
				if (this._addressRoleContainer.contains(AddressRoleI.UserAddressRole)) {
					newVal = "Y";
				}
				else {
					newVal = "N";
				}
				this.addAddressTicklerText(oldVal, newVal, "nlsUserAddress");

				if (origParty._addressRoleContainer.contains(AddressRoleI.MagazineAddressRole)) {
					oldVal = "Y";
				}
				else {
					oldVal = "N";
				}
				if (this._addressRoleContainer.contains(AddressRoleI.MagazineAddressRole)) {
					newVal = "Y";
				}
				else {
					newVal = "N";
				}
				this.addAddressTicklerText(oldVal, newVal, "nlsMagazineAddress");

				if (origParty._addressRoleContainer.contains(AddressRoleI.ContractAddressRole)) {
					oldVal = "Y";
				}
				else {
					oldVal = "N";
				}
				if (this._addressRoleContainer.contains(AddressRoleI.ContractAddressRole)) {
					newVal = "Y";
				}
				else {
					newVal = "N";
				}
				this.addAddressTicklerText(oldVal, newVal, "nlsContractAddress");

				if (origParty._addressRoleContainer.contains(AddressRoleI.DirectoryAddressRole)) {
					oldVal = "Y";
				}
				else {
					oldVal = "N";
				}
				if (this._addressRoleContainer.contains(AddressRoleI.DirectoryAddressRole)) {
					newVal = "Y";
				}
				else {
					newVal = "N";
				}
				this.addAddressTicklerText(oldVal, newVal, "nlsDirectoryAddress");

				if (origParty._addressRoleContainer.contains(AddressRoleI.ShipmentAddressRole)) {
					oldVal = "Y";
				}
				else {
					oldVal = "N";
				}
				if (this._addressRoleContainer.contains(AddressRoleI.ShipmentAddressRole)) {
					newVal = "Y";
				}
				else {
					newVal = "N";
				}
				this.addAddressTicklerText(oldVal, newVal, "nlsShipmentAddress");

				if (origParty._addressRoleContainer.contains(AddressRoleI.TemporaryBillAddressRole)) {
					oldVal = "Y";
				}
				else {
					oldVal = "N";
				}
				if (this._addressRoleContainer.contains(AddressRoleI.TemporaryBillAddressRole)) {
					newVal = "Y";
				}
				else {
					newVal = "N";
				}
				this.addAddressTicklerText(oldVal, newVal, "nlsTemporaryBillAddress");

				// Dates are compared by their Date.toString text, with empty text when unset.
				Date oldDate = CAASTimeConverter.toDate(origParty.getCreationDateI());
				Date date = CAASTimeConverter.toDate(this.getCreationDateI());
				if (NullConversion.isNull(oldDate)) {
					oldVal = "";
				}
				else {
					oldVal = oldDate.toString();
				}
				if (NullConversion.isNull(date)) {
					newVal = "";
				}
				else {
					newVal = date.toString();
				}
				this.addAddressTicklerText(oldVal, newVal, "nlsCreationDate");

				oldDate = CAASTimeConverter.toDate(origParty.getApprovalDateI());
				date = CAASTimeConverter.toDate(this.getApprovalDateI());
				if (NullConversion.isNull(oldDate)) {
					oldVal = "";
				}
				else {
					oldVal = oldDate.toString();
				}
				if (NullConversion.isNull(date)) {
					newVal = "";
				}
				else {
					newVal = date.toString();
				}
				this.addAddressTicklerText(oldVal, newVal, "nlsLastAddressValidationDate");

				oldDate = CAASTimeConverter.toDate(origParty.getModificationDateI());
				date = CAASTimeConverter.toDate(this.getModificationDateI());
				if (NullConversion.isNull(oldDate)) {
					oldVal = "";
				}
				else {
					oldVal = oldDate.toString();
				}
				if (NullConversion.isNull(date)) {
					newVal = "";
				}
				else {
					newVal = date.toString();
				}
				this.addAddressTicklerText(oldVal, newVal, "nlsModificationDate");

				oldVal = origParty.getIDDocumentNoI();
				newVal = this.getIDDocumentNoI();
				this.addUpdateTicklerText(oldVal, newVal, "nlsIDDocumentNo");

				IDDocumentTypeI origIDDocumentType = origParty.getIDDocumentTypeI();
				IDDocumentTypeI iDDocumentType = this.getIDDocumentTypeI();
				if (origIDDocumentType == null) {
					oldVal = "";
				}
				else {
					oldVal = origIDDocumentType.getDescriptionI();
				}
				if (iDDocumentType == null) {
					newVal = "";
				}
				else {
					newVal = iDDocumentType.getDescriptionI();
				}
				this.addUpdateTicklerText(oldVal, newVal, "nlsIDDocumentType");

				oldVal = origParty.getCompanyRegNoI();
				newVal = this.getCompanyRegNoI();
				this.addUpdateTicklerText(oldVal, newVal, "nlsCompanyRegNo");

				oldVal = origParty.getTaxRegNoI();
				newVal = this.getTaxRegNoI();
				this.addUpdateTicklerText(oldVal, newVal, "nlsTaxRegNo");

				oldDate = CAASDateConverter.toDate(origParty.getBirthDateI());
				date = CAASDateConverter.toDate(this.getBirthDateI());
				if (NullConversion.isNull(oldDate)) {
					oldVal = "";
				}
				else {
					oldVal = oldDate.toString();
				}
				if (NullConversion.isNull(date)) {
					newVal = "";
				}
				else {
					newVal = date.toString();
				}
				this.addUpdateTicklerText(oldVal, newVal, "nlsBirthDate");

				oldVal = origParty.getDrivingLicenceNoI();
				newVal = this.getDrivingLicenceNoI();
				this.addUpdateTicklerText(oldVal, newVal, "nlsDrivingLicenceNo");

				oldVal = origParty.getEmployerI();
				newVal = this.getEmployerI();
				this.addUpdateTicklerText(oldVal, newVal, "nlsEmployer");

				// Name parts and job description are logged in the address text, unlike the
				// identity fields around them.
				oldVal = origParty.getFirstNameI();
				newVal = this.getFirstNameI();
				this.addAddressTicklerText(oldVal, newVal, "nlsFirstName");

				oldVal = origParty.getJobdescriptionI();
				newVal = this.getJobdescriptionI();
				this.addAddressTicklerText(oldVal, newVal, "nlsJobdescription");

				oldVal = origParty.getLastNameI();
				newVal = this.getLastNameI();
				this.addAddressTicklerText(oldVal, newVal, "nlsLastName");

				MaritalStatusI origMaritalStatus = origParty.getMaritalStatusI();
				MaritalStatusI maritalStatus = this.getMaritalStatusI();
				if (origMaritalStatus == null) {
					oldVal = "";
				}
				else {
					oldVal = origMaritalStatus.getDescriptionI();
				}
				if (maritalStatus == null) {
					newVal = "";
				}
				else {
					newVal = maritalStatus.getDescriptionI();
				}
				this.addUpdateTicklerText(oldVal, newVal, "nlsMaritalStatus");

				oldVal = origParty.getMiddleInitialI();
				newVal = this.getMiddleInitialI();
				this.addAddressTicklerText(oldVal, newVal, "nlsMiddleInitial");

				oldVal = origParty.getSocSecNoI();
				newVal = this.getSocSecNoI();
				this.addUpdateTicklerText(oldVal, newVal, "nlsSocSecNo");

				if (origParty.isEmployeeI()) {
					oldVal = "Y";
				}
				else {
					oldVal = "N";
				}
				if (this.isEmployeeI()) {
					newVal = "Y";
				}
				else {
					newVal = "N";
				}
				this.addUpdateTicklerText(oldVal, newVal, "nlsEmployee");

				// Re-authentication happens only when a key address field changed, for a party
				// that is not a user installation address and is not flagged for no
				// authentication. Unlike the new-party path, no customer check is made here.
				if (!this._addressRoleContainer.isUserInstallationAddress() && !this.isNoAuthentication()
						&& vIsAddressModified) {
					if (vIsBillAddress) {
						IndividualTaxationI vIndividualTaxation = vCustomerAccount
								.createAndAddIndividualTaxationI();
						theAPAAdmin.authenticate((PostalAddress) newPA,
								(IndividualTaxation) vIndividualTaxation);
					}
					else {
						theAPAAdmin.authenticate((PostalAddress) newPA);
					}
				}
			}
		}

		return;
	}

	/**
	 * Fails with a ComponentException when the org node is null or not a customer org node, since
	 * instanceof is false in both cases.
	 */
	public CustomerAccountI retrieveCustomerAccount() throws ComponentException, ValidationException {
		OrgNodeI lOrgNode = this.getOrgNodeI();
		if (!(lOrgNode instanceof CustomerOrgNodeI)) {
			throw new ComponentException("BusinessPartner.Method.InvalidInvoke", new Object[] {
					"LegalEntity" + " is not assigned to a CustomerOrgNode" });
		}
		CustomerOrgNodeI customerOrgNode = (CustomerOrgNodeI) lOrgNode;
		return customerOrgNode.getCustomerAccountI();
	}

	/**
	 * @param pName
	 *            The first name to set.
	 */
	@Override
	public void setFirstNameI(String pName) {
		// The length check comes before the value is stored, so a rejected name leaves the old
		// value. The match code is regenerated afterwards because it is computed from the updated
		// party.
		this.checkExtendedFieldLengthLicense(pName, ADR_FNAME);
		super.setFirstNameI(pName);
		this.generateMatchCode();
	}

	/**
	 * set last name
	 * 
	 * @param pName
	 *            last name
	 */
	@Override
	public void setLastNameI(String pName) {
		this.checkExtendedFieldLengthLicense(pName, ADR_LNAME);
		super.setLastNameI(pName);
		this.generateMatchCode();
	}

	/**
	 * The authentication administrator computes the match code from the whole party. getMatchcodeI
	 * later returns the stored result.
	 */
	protected void generateMatchCode() {
		APAuthenticationAdministratorI theAPAAdmin = AdministratorFactory.getInstance()
				.getAPAuthenticationAdministrator();

		this.setLastnameMatchcode(theAPAAdmin.generateMatchcodeI(this));
	}

	/**
	 * @param pName
	 *            The name to set.
	 */
	@Override
	public void setNameI(String pName) {
		// Unlike the first-name and last-name setters, this one writes the field directly instead
		// of calling the superclass setter.
		this.checkExtendedFieldLengthLicense(pName, ADR_NAME);
		this._name = pName;
		this.generateMatchCode();
	}

	/**
	 * A null value or one of 40 characters or fewer always passes. A longer value needs the
	 * extended-length feature, so a 45-character name without it throws with the field identifier
	 * and the feature name.
	 */
	protected void checkExtendedFieldLengthLicense(String pName, String fieldName) {
		if (pName != null && pName.length() > DEFAULT_LENGTH
				&& !LicenseUtilsFacade.checkLicense(new LicenseInitializer.LicenseFeature[] {
						LicenseInitializer.LicenseFeature.LHS_BSCS_EXTENDED_LENGTH_OF_CUSTOMER_NAMES })) {
			throw new ComponentException("FUNC_FRMWK_SRV.id1104", new Object[] { fieldName,
					LicenseInitializer.LicenseFeature.LHS_BSCS_EXTENDED_LENGTH_OF_CUSTOMER_NAMES.getName() });
		}
	}

	/**
	 * Assigns the next sequence number to a new party: positive numbers for regular parties, negative numbers for
	 * user installation addresses.
	 */
	@Override
	public void setNextSequenceNumberI() throws ValidationException, ComponentException {
		// The org node is read from its value holder and must be the concrete OrgNode type.
		OrgNode l_customerOrgNode = (OrgNode) _orgNode.getValue();

		if (this.isNew()) {
			// Regular parties get the highest existing ID plus one, ignoring Long.MIN_VALUE. For
			// example, IDs 1, 3 and MIN_VALUE give 4, and no parties give 1.
			if (!this._addressRoleContainer.isUserInstallationAddress()) {
				long l_maxSeqNo = 0;
				Vector<PartyI> vParty = l_customerOrgNode.getParties();
				Iterator<PartyI> iterator = vParty.iterator();
				Party l_party;
				// Find the highest used ID
				while (iterator.hasNext()) {
					l_party = (Party) iterator.next();
					if (l_party.getIDI() != Long.MIN_VALUE && l_maxSeqNo < l_party.getIDI()) {
						l_maxSeqNo = l_party.getIDI();
					}
				} // eof while (iterator.hasNext())
				this._id = l_maxSeqNo + 1;
			}
			else {
				// User installation addresses count downward from the lowest ID. Because the start
				// is 0, positive IDs are ignored: -1 and -2 give -3, and none gives -1.
				long lMinSeqNo = 0;
				Vector<Party> vParty = l_customerOrgNode.getUserInstallationAddresses();
				if (!vParty.isEmpty()) {
					Iterator<Party> iterator = vParty.iterator();
					Party l_party;
					while (iterator.hasNext()) {
						l_party = iterator.next();
						if (l_party.getIDI() != Long.MIN_VALUE && lMinSeqNo > l_party.getIDI()) {
							lMinSeqNo = l_party.getIDI();
						}
					}
				}
				this._id = lMinSeqNo - 1;
			}
		}
		else {
			// An existing party cannot be numbered while its org node is still new.
			if (l_customerOrgNode.isNew()) {
				throw new ValidationException("BusinessPartner.CannotBeAssigned", new Object[] { "Party" });
			}
		}
	}

	/**
	 * Removes the given address roles from this party; removed roles are taken out of the passed list.
	 * 
	 * @param pAddressRoles
	 * @throws ComponentException
	 */
	private void unsetAddressRoles(List<AddressRoleI> pAddressRoles) throws ComponentException {
		// Every role this party holds that is also in the list is removed from both the party and
		// the caller's list. Shrinking the caller's list is what lets addAddressRolesI stop early.
		AddressRoleI[] vPartyRoles = this.getAddressRolesI();
		ArrayList<AddressRoleI> vRemove = new ArrayList<AddressRoleI>();
		for (int i = 0; i < vPartyRoles.length; i++) {
			int idx = pAddressRoles.indexOf(vPartyRoles[i]);
			if (idx != -1) {
				vRemove.add(pAddressRoles.get(idx));
				pAddressRoles.remove(idx);
			}
		}
		AddressRoleI[] vRemoveAR = new AddressRoleI[vRemove.size()];
		vRemove.toArray(vRemoveAR);
		this._addressRoleContainer.setAddressRoles(vRemoveAR, false);
	}

	/**
	 * @return Method returns TRUE if the object is valid, otherwise an exception is thrown
	 */
	public boolean validateAddressRoleContainer() throws ComponentException, ValidationException {
		// These validate methods either return true or throw, so the return value carries no extra
		// information.
		if (this._addressRoleContainer != null) {
			this._addressRoleContainer.validateI();
		}
		return true;
	}

	/**
	 * @return Method returns TRUE if the object is valid, otherwise an exception is thrown
	 */
	public boolean validateBirthDate() throws ComponentException, ValidationException {
		// A birth date after today is rejected. With a positive minimum age N, the birth date must
		// fall on or before the same moment N years ago. For example, with N = 18, someone one day
		// short of 18 is rejected.
		Timestamp vBirthDate = CAASDateConverter.toTimestamp(this.getBirthDateI());
		Timestamp vToday = ServerTime.getCurrentDate();
		if (vBirthDate.after(vToday)) {
			throw new ValidationException("BusinessPartner.Attribute.Invalid", new Object[] { "ADR_BIRTHDT" });
		}
		int vMinAge = BusinessPartnerSettings.getMinimumAge();
		if (vMinAge > 0) {
			Calendar vDate = Calendar.getInstance();
			vDate.setTimeInMillis(vToday.getTime());
			vDate.set(Calendar.YEAR, vDate.get(Calendar.YEAR) - vMinAge);
			if (vBirthDate.getTime() > vDate.getTimeInMillis()) {
				throw new ValidationException("BusinessPartner.Attribute.Invalid", new Object[] {
						"ADR_BIRTHDT", Integer.valueOf(vMinAge) });
			}
		}
		return true;
	}

	/**
	 * @return Method returns TRUE if the object is valid, otherwise an exception is thrown
	 */
	public boolean validateCompanyRegNo() throws ComponentException, ValidationException {
		String companyRegNo = this.getCompanyRegNoI();
		// Both uniqueness checks run only while the global uniqueness switch is on.
		if (CustadminGlobal.checkForUniqueness) {
			if (!this.isUniqueRegisterNo("_companyRegNo", companyRegNo)) {
				throw new ValidationException("BusinessPartner.DBAlreadyExist", new Object[] { "CompanyRegNo",
						"DB" });
			}
		}
		return true;
	}

	/**
	 * @return Method returns TRUE if the object is valid, otherwise an exception is thrown
	 */
	public boolean validateCompositeAddress() throws ComponentException, ValidationException {
		if (_compositeAddress != null) {
			_compositeAddress.validateI();
		}
		return true;
	}


	/**
	 * @return Method returns TRUE if the object is valid, otherwise an exception is thrown
	 */
	public boolean validateGender() throws ComponentException, ValidationException {
		// An unset gender is accepted. Otherwise only M, F or U pass.
		if (NullConversion.isNull(this._gender)) {
			return true;
		}
		if (!"M".equals(this._gender) && !"F".equals(this._gender)
				&& !"U".equals(this._gender)) {
			throw new ValidationException("BusinessPartner.Attribute.Invalid", new Object[] { "ADR_SEX" });
		}
		return true;
	}

	
	/**
	 * @return Method returns TRUE if the object is valid, otherwise an exception is thrown
	 */
	public boolean validateISOPostalAddress() throws ComponentException, ValidationException {
		if (_iSOPostalAddress != null) {
			_iSOPostalAddress.validateI();
		}
		return true;
	}

	/**
	 * @return Method returns TRUE if the object is valid, otherwise an exception is thrown
	 */
	public boolean validateParty() throws ComponentException, ValidationException {
		// The ISO lines are generated before they are validated, so the validation sees lines
		// built from the current data.
		this.validateAddressRoleContainer();
		this.validateCompositeAddress();
		this.generateISOPostalAddressI();
		this.validateISOPostalAddress();
		return true;
	}

	/**
	 * @return Method returns TRUE if the object is valid, otherwise an exception is thrown
	 */
	public boolean validateTaxRegNo() throws ComponentException, ValidationException {
		String taxRegNo = this.getTaxRegNoI();
		if (CustadminGlobal.checkForUniqueness) {
			if (!this.isUniqueRegisterNo("_taxRegNo", taxRegNo)) {
				throw new ValidationException("BusinessPartner.DBAlreadyExist", new Object[] { "TaxRegNo", "DB" });
			}
		}
		return true;
	}

	/**
	 * @return Method returns TRUE if the object is valid, otherwise an exception is thrown
	 */
	public boolean validateTitle() throws ComponentException, ValidationException {
		// The title gender must equal the party gender unless either one is unset or the title
		// gender is U. Companies get their own error key.
		TitleI vTitle = this.getTitleI();
		if (vTitle != null) {
			String titleGender = vTitle.getGenderI();
			if (NullConversion.isNull(titleGender) || NullConversion.isNull(this.getGenderI())) {
				return true;
			}
			if (!titleGender.equals(this.getGenderI()) && !"U".equals(titleGender)) {
				if (this.isCompanyI()) {
					throw new ValidationException("CMS.BusinessPartner.WrongCompanyGenderTitle",
							new Object[] { titleGender });
				}
				else {
					throw new ValidationException("CMS.BusinessPartner.GenderTitleNotMatch",
							new Object[] { titleGender });
				}
			}
		}
		return true;
	}
	
	/**
	 * @see PartyI#getMatchcodeI()
	 */
	public String getMatchcodeI() {
		// Returns the match code stored by generateMatchCode.
		return this._lastnameMatchcode;
	}

	
	/**
	 * creates a history entry for this party
	 * 
	 * @see PartyHistoryI
	 */
	public void createPartyHistory() {
		
		// History is kept only when the north-American taxation license feature is present. The
		// original, unchanged state is copied into a PartyHistory with the same ID and org node,
		// plus internal fields, roles and postal criteria, and then appended under the next
		// history number.
		if( LicenseUtilsFacade.checkLicense( LicenseInitializer.LicenseFeature.LHS_BSCS_NORTH_AMERICAN_TAXATION.getName() ) ) {
			Party originalParty = (Party)this.getOriginalObject();
			
			PartyHistory copiedPartHistory = originalParty.copyPartyAttributesI( PartyHistory.class );
			
			OrgNode orgNode = ( OrgNode )this.getOrgNodeI();
			
			copiedPartHistory.setOrgNode( orgNode );
			// The history entry keeps the party's own ID. The history number added in
			// addPartyHistory tells entries of the same party apart.
			copiedPartHistory.setId( originalParty.getIDI() );
			
			// set internal attributes
			copiedPartHistory._creationDate = originalParty._creationDate;
			copiedPartHistory._modificationDate = originalParty._modificationDate;
			copiedPartHistory._modifiedFlag = originalParty._modifiedFlag;
			copiedPartHistory._userOfLastModification = originalParty.getUserOfLastModificationI(); 
			copiedPartHistory.setLastnameMatchcode( originalParty.getLastNameMatchcode() );
			MaritalStatusI maritalStatusI = originalParty.getMaritalStatusI();
			copiedPartHistory.setMaritalStatusI( maritalStatusI );
			copiedPartHistory.setAddressCodeI( originalParty.getAddressCodeI() );
			
			// set address role
			copiedPartHistory.getAddressRoleContainer().setAddressRoles(originalParty.getAddressRolesI(), true);
			
			// set postal address flags
			copiedPartHistory.getPostalAddressI().setSortCriterionI(originalParty.getPostalAddressI().getSortCriterionI());
			copiedPartHistory.getPostalAddressI().setWelcomeCriterionI(originalParty.getPostalAddressI().getWelcomeCriterionI());

			this.addPartyHistory(copiedPartHistory);
		}
	}
	
	
	/**
	 * returns all history entries for this party
	 * 
	 * @return history list
	 * @see PartyHistoryI
	 */
	public List<PartyHistory> getPartyHistories() {
		
        // lazy load
        return (List<PartyHistory>) _partyHistories.getValue();
	}
	
	
	/**
	 * returns the instance of the PartyI by address code
	 * 
	 * @return instance of PartyI
	 */
	public static PartyI getParty(String pAddressCode) throws ComponentException, ValidationException {
		// Looks up the party by its address code through the persistence class.
		return PParty.getParty(pAddressCode);
	}
	
	
	/**
	 * adds a party history instance for this party
	 * 
	 * @see PartyHistoryI
	 */
	public void addPartyHistory(PartyHistory pPartyHistory) {
		// The new entry gets the highest existing history number plus one. For example, numbers 1,
		// 2 and 4 give 5, and an empty list gives 1. Reading the list triggers its lazy load.
		List<PartyHistory> partyHistories = this.getPartyHistories();
		long maxSeqHistno = 0L;
		for (PartyHistory partyHistory : partyHistories) {
			if( partyHistory.getHistNo() >= maxSeqHistno ) {
				maxSeqHistno = partyHistory.getHistNo();
			}
		}
		maxSeqHistno++;

		pPartyHistory.setHistNo( maxSeqHistno );
		partyHistories.add(pPartyHistory);
	}
}
