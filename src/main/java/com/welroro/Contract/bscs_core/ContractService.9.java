package com.welroro.Contract.bscs_core;

import com.ericsson.securityServer.protectionmode.manager.ProtectionManagerFacade;
import com.welroro.APAuthentication.bscs_core.external.APAuthenticationAdministratorI;
import com.welroro.BusinessPartner.bscs_core.PartyType;
import com.welroro.CommonDomain.bscs_core.AttributeListMapping;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.CostControl.bscs_core.Family;
import com.welroro.Product.bscs_core.FreeUnitPackageTemplate;
import com.welroro.Resource.bscs_core.PDPAddress;
import com.welroro.Resource.bscs_core.ResourceRegulation;
import com.welroro.Resource.bscs_core.VirtualPrivateNetwork;
import com.welroro.Resource.bscs_core.external.VPNNumberI;
import com.welroro.Resource.bscs_core.external.VirtualPrivateNetworkI;
import com.welroro.ccb.common.soi.SVLDate;
import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AttributeList;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.security.UserI;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cms.AdministratorFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * A singleton service that turns SVL input attributes into named search criteria, runs the chosen
 * contract searcher and reshapes the result rows.
 */
public class ContractService extends DomainService implements Singleton {

	public void searchContracts(String pVersion, SVLObject pIn, SVLObject pOut) throws ComponentException {
		Map<String, Object> criterias = new HashMap<String, Object>();

		// the domain object to hold the result
		AttributeList searchResult = null;

		int vResultIndex = 0; // number of results collected in vSearchResults
		AttributeList[] vSearchResults = null; // results of the VPN search

		boolean lExtendSelectClause = false;

		try {

			String lSearcher = pIn.getStringValue("SEARCHER");
			// The shared account searcher runs as "Contract Search". isSharedAccountSearcher stays
			// true, so shared account criteria replace the business unit filter and non-active
			// statuses skip the search.
			boolean isSharedAccountSearcher = "SharedAccountContractSearch".equals(lSearcher);

			if (isSharedAccountSearcher) {
				lSearcher = "Contract Search";
			}

			// This is evaluated after the remap. Only the literal content provider searcher name
			// sets it.
			boolean isContentProviderSearcher = "ContentProviderContractSearch".equals(lSearcher);
			boolean buInd = pIn.isAttributeSet("IGNORE_BU_IND") ? getBooleanValue("IGNORE_BU_IND", pIn) : false;

			if (pIn.isAttributeSet("START_INDEX")) {
				// The start index and the result size are passed as strings.
				criterias.put("ResultStart", String.valueOf(getLongValue("START_INDEX", pIn)));
			}

			if (isContentProviderSearcher) {
				// The user restriction applies unless the user holds
				// PermAllContentProviderContracts and is not assigned to a content provider. A
				// later CO_USER value overwrites it, and TYPE overwrites "NOCP".
				if (!ServiceContext.getCurrent().getUser().hasPermission("PermAllContentProviderContracts") || CMSUser.getCMSUser().isAssignedToContentProvider()) {
					criterias.put("User", CMSUser.getCMSUser().getNameForChecks());
				}

				criterias.put("ContractType", "NOCP");
				criterias.put("FilteredContractStatus", "o");
			}
			else {
				criterias.put("filterByUsersTechnology", String.valueOf(Boolean.TRUE));
			}

			if (isSharedAccountSearcher) {
				setSharedAccountSearcherCriterias(pIn, criterias);
			}
			else {
				// Without IGNORE_BU_IND the current business unit restricts the search. With it,
				// the user's supported units are used, but only if there are any and the searcher
				// is not the content provider searcher.
				if (!buInd) {
					long lBusinessUnitId = CMSUser.getCMSUser().checkCurrentBusinessUnit();
					criterias.put("BusinessUnit", lBusinessUnitId);
				}
				else { // BU checking for searches with IGNORE_BU_IND
					Vector<Long> buIds = new Vector<Long>();
					for (long buId : CMSUser.getCMSUser().getSupportedBuUnits()) {
						buIds.add(Long.valueOf(buId));
					}
					if (buIds.size() > 0 && !isContentProviderSearcher) {
						criterias.put("filterByUsersBusinessUnit", buIds);
					}
				}
			}

			if (pIn.isAttributeSet("CO_ID")) {
				criterias.put("ContractId", pIn.getValue("CO_ID"));
			}

			if (pIn.isAttributeSet("CO_ID_PUB")) {
				criterias.put("CoIdPub", getStringValue("CO_ID_PUB", pIn));
			}

			if (pIn.isAttributeSet("TYPE")) {
				String type = getStringValue("TYPE", pIn);
				if ("C".equals(type)) { // type indicator "C" is searched as "S"
					type = "S";
				}
				// This overwrites the "NOCP" type set for content provider searches.
				criterias.put("ContractType", type);
			}

			if (pIn.isAttributeSet("EXCLUDE_SUBSCRIBER_CONTRACTS")) {
				criterias.put("ExcludeSubscriberContracts", getBooleanValue("EXCLUDE_SUBSCRIBER_CONTRACTS", pIn));
			}

			if (pIn.isAttributeSet("CO_USER")) { // map "CO_USER" to "User"
				// This overwrites the user restriction from the content provider branch.
				criterias.put("User", getStringValue("CO_USER", pIn));
			}

			if (pIn.isAttributeSet("CO_STATUS")) { // map "CO_STATUS" to "ContractStatus"
				criterias.put("ContractStatus", ContractStatus.stateToChar(getIntValue("CO_STATUS", pIn)));
			}

			if (pIn.isAttributeSet("CS_CODE")) {
				criterias.put("CustomerCode", getStringValue("CS_CODE", pIn));
			}

			if (pIn.isAttributeSet("CS_STATUS")) {
				criterias.put("CS_STATUS", pIn.getValue("CS_STATUS"));
			}

			if (pIn.isAttributeSet("CS_DEALERID")) {
				criterias.put("DealerId", pIn.getValue("CS_DEALERID"));
			}

			if (pIn.isAttributeSet("SM_NUM")) {
				criterias.put("StorageMediumNo", getStringValue("SM_NUM", pIn));
				lExtendSelectClause = true;

				if (pIn.isAttributeSet("SEARCH_AL_CONTRACTS") && !getBooleanValue("SEARCH_AL_CONTRACTS", pIn)) {
					// Only an explicit false SEARCH_AL_CONTRACTS restricts the storage medium
					// search to unrelated contracts.
					criterias.put("NOT_RELATED", null);
				}
			}
			if (pIn.isAttributeSet("PORT_NUM")) {
				criterias.put("Port", getStringValue("PORT_NUM", pIn));
				lExtendSelectClause = true;
			}
			if (pIn.isAttributeSet("DEV_PORT_NUM")) {
				criterias.put("DevPort", getStringValue("DEV_PORT_NUM", pIn));
				lExtendSelectClause = true;
			}
			if (pIn.isAttributeSet("RELATED")) {
				// 'N' excludes related contracts, 'M' and 'R' select that relation type, and 'C'
				// or a null char selects a null relation type. Any other value is rejected.
				char lRelated = pIn.getCharValue("RELATED");
				if (lRelated == 'N') {
					criterias.put("NOT_RELATED", null);
				}
				else if (lRelated == 'M' || lRelated == 'R') {
					criterias.put("RelationType", lRelated);
				}
				else if (lRelated == 'C' || NullConversion.isNull(lRelated)) {
					criterias.put("RelationType", null);
				}
				else {
					throw new ComponentException("CMS.RC2018", new Object[] { "RELATED" });
				}
			}
			if (pIn.isAttributeSet("CO_POFU")) {
				criterias.put("POFUContract", getBooleanValue("CO_POFU", pIn));
			}
			// Any one FU_* attribute makes all three mandatory. The package template's assignment
			// level decides the criterion: 'L' gives the POFUL key, 'P' gives the POFU key, and
			// anything else is rejected.
			if (pIn.isAttributeSet("FU_CO_ID") || pIn.isAttributeSet("FU_SNCODE") || pIn.isAttributeSet("FU_PACK_ID")) {
				long fuContractId = getMandatoryLongValue("FU_CO_ID", pIn);
				long fuServiceId = getMandatoryLongValue("FU_SNCODE", pIn);
				long fuPackageId = getMandatoryLongValue("FU_PACK_ID", pIn);
				FreeUnitPackageTemplate freeUnitPackageTemplate = getAbstractDomainObjectIByID(FreeUnitPackageTemplate.class, fuPackageId, "CMS.FreeUnitNotFound");
				switch (freeUnitPackageTemplate.getAssignmentLevelI().charAt(0)) {
				case 'L':
					criterias.put("AffectedContractsPOFULFreeUnit", fuPackageId);
					break;
				case 'P':
					criterias.put("AffectedContractsPOFUFreeUnit", fuPackageId);
					break;
				default:
					throw new ValidationException("Free Unit Package must be POFU or POFUL");
				}
				criterias.put("FU_CO_ID", fuContractId);
				criterias.put("FU_SNCODE", fuServiceId);
			}

			// When set, SNCODE and SN_STATUS become mandatory and feed the NotInServiceCriteria
			// keys. Otherwise each is an ordinary optional filter.
			if (pIn.isAttributeSet("NOT_IN_SERVICE_CRITERIA") && pIn.getBooleanValue("NOT_IN_SERVICE_CRITERIA")) {
				criterias.put("NotInServiceCriteriaSnCode", getMandatoryLongValue("SNCODE", pIn));
				criterias.put("NotInServiceCriteriaSnStatus", getMandatoryCharValue("SN_STATUS", pIn));
				criterias.put("NotInServiceCriteria", null);
			}
			else {
				if (pIn.isAttributeSet("SNCODE")) {
					criterias.put("SnCode", pIn.getValue("SNCODE"));
				}
				if (pIn.isAttributeSet("SN_STATUS")) {
					criterias.put("ServiceStatus", pIn.getValue("SN_STATUS"));
				}
			}
			if (pIn.isAttributeSet("PRM_ID")) {
				criterias.put("ParameterId", pIn.getLongValue("PRM_ID"));
				SVLObjectList svlListParameterValues = pIn.getSVLObjectList("PARAMETER_VALUES");
				// ParameterValues stays null when PARAMETER_VALUES is absent or empty. The
				// ParameterId criterion is still added.
				List<String> parameterValues = null;
				if (svlListParameterValues != null) {
					int svlParameterValuesSize = svlListParameterValues.size();
					if (svlParameterValuesSize > 0) {
						parameterValues = new ArrayList<String>(svlParameterValuesSize);
						for (int j = 0; j < svlParameterValuesSize; j++) {
							parameterValues.add(svlListParameterValues.get(j).getStringValue("VALUE"));
						}
					}
				}
				criterias.put("ParameterValues", parameterValues);
			}
			if (pIn.isAttributeSet("RPCODE")) {
				criterias.put("CompositeProduct", pIn.getValue("RPCODE"));
			}
			if (pIn.isAttributeSet("SCCODE")) {
				criterias.put("Technology", pIn.getValue("SCCODE"));
			}
			if (pIn.isAttributeSet("DIRNUM")) {
				String dirNumStr = getStringValue("DIRNUM", pIn);
				// Dotted input is searched in hex form. A value the conversion rejects is searched
				// unchanged.
				try {
					dirNumStr = PDPAddress.convertDotToHex(dirNumStr);
				}
				catch (ValidationException e) {
				}
				criterias.put("DirectoryNo", dirNumStr);
			}
			if (pIn.isAttributeSet("MAIN_DIRNUM")) {
				criterias.put("MainDirectoryNo", getStringValue("MAIN_DIRNUM", pIn));
			}
			if (pIn.isAttributeSet("BILL_NO")) {
				criterias.put("BillNo", getStringValue("BILL_NO", pIn));
			}
			if (pIn.isAttributeSet("ADR_NAME")) {
				criterias.put("Name", getStringValue("ADR_NAME", pIn));
			}
			if (pIn.isAttributeSet("ADR_FNAME")) {
				criterias.put("Firstname", getStringValue("ADR_FNAME", pIn));
			}
			if (pIn.isAttributeSet("ADR_LNAME")) {
				String lLastname = getStringValue("ADR_LNAME", pIn);
				// With FLAG_MATCHCODE the last name is turned into a match code and searched under
				// MatchCode instead of Lastname.
				boolean useMatchCode = pIn.isAttributeSet("FLAG_MATCHCODE") ? getBooleanValue("FLAG_MATCHCODE", pIn) : false;
				if (useMatchCode) {
					APAuthenticationAdministratorI vAPAAdmin = AdministratorFactory.getInstance().getAPAuthenticationAdministrator();
					lLastname = vAPAAdmin.generateMatchcodeI(lLastname);
					criterias.put("MatchCode", lLastname);
				}
				else {
					criterias.put("Lastname", lLastname);
				}
			}

			if (pIn.isAttributeSet("ADR_STREET")) {
				criterias.put("Street", getStringValue("ADR_STREET", pIn));
			}
			if (pIn.isAttributeSet("ADR_STREETNO")) {
				criterias.put("StreetNo", getStringValue("ADR_STREETNO", pIn));
			}
			if (pIn.isAttributeSet("ADR_ZIP")) {
				criterias.put("Zipcode", getStringValue("ADR_ZIP", pIn));
			}

			// filter on payment method indicator
			if (pIn.isAttributeSet("PAYMENT_METHOD_IND")) {
				char paymentMethod = getCharValue("PAYMENT_METHOD_IND", pIn);
				// Only 'P', 'A' or 'H' are accepted.
				if (-1 == "PAH".indexOf(paymentMethod)) {
					throw new ComponentException("CMS.RC2018", new Object[] { "PAYMENT_METHOD_IND" });
				}
				criterias.put("PAYMENT_METHOD_IND", paymentMethod);
			}

			if (pIn.isAttributeSet("ADR_CITY")) {
				criterias.put("City", getStringValue("ADR_CITY", pIn));
			}
			if (pIn.isAttributeSet("ADR_STATE")) {
				criterias.put("ADR_STATE", pIn.getValue("ADR_STATE"));
			}
			if (pIn.isAttributeSet("COUNTRY_ID")) {
				criterias.put("COUNTRY_ID", pIn.getValue("COUNTRY_ID"));
			}
			if (pIn.isAttributeSet("ADR_EMAIL")) {
				criterias.put("ADR_EMAIL", pIn.getValue("ADR_EMAIL"));
			}

			if (pIn.isAttributeSet("ADR_BIRTHDT")) {
				SVLDate lBirthDate = pIn.getDateValue("ADR_BIRTHDT");
				// A set but null birth date is kept as a null criterion.
				criterias.put("ADR_BIRTHDT", lBirthDate != null ? lBirthDate.getDate() : null);
			}

			if (pIn.isAttributeSet("ADR_SOCIALSENO")) {
				criterias.put("ADR_SOCIALSENO", pIn.getValue("ADR_SOCIALSENO"));
			}
			if (pIn.isAttributeSet("ADR_DRIVELICENCE")) {
				criterias.put("ADR_DRIVELICENCE", pIn.getValue("ADR_DRIVELICENCE"));
			}
			if (pIn.isAttributeSet("ADR_PASSPORTNO")) {
				criterias.put("ADR_PASSPORTNO", pIn.getValue("ADR_PASSPORTNO"));
			}
			if (pIn.isAttributeSet("ADR_COMPNO")) {
				criterias.put("ADR_COMPNO", pIn.getValue("ADR_COMPNO"));
			}
			if (pIn.isAttributeSet("ADR_TAXNO")) {
				criterias.put("ADR_TAXNO", pIn.getValue("ADR_TAXNO"));
			}
			if (pIn.isAttributeSet("CS_ID")) {
				criterias.put("CustomerId", pIn.getValue("CS_ID"));
			}
			if (pIn.isAttributeSet("CS_ID_PUB")) {
				criterias.put("CustomerIdPub", getStringValue("CS_ID_PUB", pIn));
			}
			if (pIn.isAttributeSet("CS_LEVEL_CODE")) {
				// A leading "!" negates the level. For example, "!3" gives NotCustomerLevel 3 and
				// "3" gives CustomerLevel 3.
				String level = pIn.getStringValue("CS_LEVEL_CODE").trim();
				if (level.startsWith("!")) {
					level = level.substring(1);
					criterias.put("NotCustomerLevel", Long.valueOf(level));
				}
				else {
					criterias.put("CustomerLevel", Long.valueOf(level));
				}
			}

			if (pIn.isAttributeSet("PAYMENT_RESP")) {
				boolean paymentResponsible = pIn.getBooleanValue("PAYMENT_RESP");
				// True maps to "X". False keeps the key with a null value.
				criterias.put("CustomerPaymentResponsible", paymentResponsible ? "X" : null);
			}

			if (pIn.isAttributeSet("CS_CONTR_RESP")) {
				boolean contractResponsible = pIn.getBooleanValue("CS_CONTR_RESP");
				criterias.put("CustomerContractResponsible", contractResponsible ? "X" : null);
			}

			if (pIn.isAttributeSet("ROOT_CS_ID")) {
				criterias.put("RootCustomerId", pIn.getLongValue("ROOT_CS_ID"));
			}
			if (pIn.isAttributeSet("SUBM_ID")) {
				criterias.put("TechnologyFlavourId", pIn.getValue("SUBM_ID"));
			}
			if (pIn.isAttributeSet("PLCODE")) {
				criterias.put("NetworkId", String.valueOf(getLongValue("PLCODE", pIn)));
			}
			if (pIn.isAttributeSet("LOWER_EXT")) {
				criterias.put("LowerExtension", getStringValue("LOWER_EXT", pIn));
			}
			if (pIn.isAttributeSet("UPPER_EXT")) {
				criterias.put("UpperExtension", getStringValue("UPPER_EXT", pIn));
			}

			if (pIn.isAttributeSet("SRCH_COUNT")) {
				criterias.put("ResultSize", String.valueOf(getLongValue("SRCH_COUNT", pIn)));
			}

			if (pIn.isAttributeSet("EXTERNALIND")) {
				criterias.put("External", getBooleanValue("EXTERNALIND", pIn) ? "X" : null);
			}

			if (pIn.isAttributeSet("LINKED_PUBLIC_DIRNUM")) {
				criterias.put("LinkedPublicNumber", getStringValue("LINKED_PUBLIC_DIRNUM", pIn));
			}

			if (pIn.isAttributeSet("VPN_ID")) {
				criterias.put("VPNId", pIn.getValue("VPN_ID"));
				// without VPN_SUBSCRIBER then avoid VPN data administration contracts
				if (!pIn.isAttributeSet("VPN_SUBSCRIBER")) {
					// Technology 11 contracts are left out unless VPN_SUBSCRIBER is given.
					criterias.put("Avoid_VPN_Admin_SCCODE", 11l);
				}
			}

			if (pIn.isAttributeSet("VPN_SUBSCRIBER")) {
				boolean VPNSub = getBooleanValue("VPN_SUBSCRIBER", pIn);
				// A true VPN_SUBSCRIBER requires VPN_ID.
				if (VPNSub && !pIn.isAttributeSet("VPN_ID")) {
					throw new ComponentException("CMS.RC2000", new Object[] { "VPN_ID" });
				}
			}
			boolean lUseInstallationAddress = pIn.isAttributeSet("USE_INSTALLATION_ADDRESS") ? getBooleanValue("USE_INSTALLATION_ADDRESS", pIn) : false;
			// Exactly one of UseInstallationAddress or CCBILL is always set.
			criterias.put(lUseInstallationAddress ? "UseInstallationAddress" : "CCBILL", "X");

			if (pIn.isAttributeSet("LA_MEMBER_CONTRACT")) {
				criterias.put(getBooleanValue("LA_MEMBER_CONTRACT", pIn) ? "LAMemberContractInc" : "LAMemberContractExc", "1");
			}
			if (pIn.isAttributeSet("FLAG_CASE")) {
				criterias.put("caseSensitive", getBooleanValue("FLAG_CASE", pIn) ? "T" : "F");
			}
			if (pIn.isAttributeSet("DESCRIPTION")) {
				criterias.put("DESCRIPTION", getStringValue("DESCRIPTION", pIn));
			}
			if (pIn.isAttributeSet("FOREIGN_PLCODE")) {
				criterias.put("ForeignNetwork", pIn.getValue("FOREIGN_PLCODE"));
			}
			if (pIn.isAttributeSet("LEC_CO_ID")) {
				criterias.put("Carrier", pIn.getValue("LEC_CO_ID"));
			}
			if (pIn.isAttributeSet("NON_PENDING_ONLY") && pIn.getBooleanValue("NON_PENDING_ONLY")) {
				// Only the presence of this key matters.
				criterias.put("Non_pending_only", "");
			}

			if (pIn.isAttributeSet("CALL_DETAIL")) {
				Character lValue;
				lValue = (Character) pIn.getValue("CALL_DETAIL");
				// 'A' selects CALL_DETAIL_ALL. Any other value, including null, goes to
				// CALL_DETAIL.
				if (lValue != null && lValue.charValue() == 'A') {
					criterias.put("CALL_DETAIL_ALL", lValue);
				}
				else {
					criterias.put("CALL_DETAIL", lValue);
				}
			}

			if (pIn.isAttributeSet("FAMILY_ID")) {
				Long lValue = (Long) pIn.getValue("FAMILY_ID");
				Family fam = getAbstractDomainObjectIByID(Family.class, lValue, "CMS.RC7100");
				// A default family can only be searched together with CS_ID.
				if (fam.isDefaultFamily() && !pIn.isAttributeSet("CS_ID")) {
					throw new ComponentException("CMS.RC2000", new Object[] { "CS_ID" });
				}
				criterias.put("FAMILY_ID", lValue);
			}

			if (pIn.isAttributeSet("MARKED_FOR_RERATING")) {
				criterias.put(getBooleanValue("MARKED_FOR_RERATING", pIn) ? "MarkedForRerating" : "NotMarkedForRerating", "1");
			}

			// exclude CS contracts on request, except for version CMD_3_0
			if (!"CMD_3_0".equals(pVersion)) {
				if (pIn.isAttributeSet("BSCS_CONTRACT") && getBooleanValue("BSCS_CONTRACT", pIn)) {
					// this result will be excluded
					criterias.put("ExcludeCSContracts", "1");
				}
			}
			if ("PrepaidContractTemplates".equals(lSearcher)) {
				UserI theUser = ServiceContext.getCurrent().getUser();
				if (!theUser.hasPermission("PermContractTemplates")) {
					// This searcher needs PermContractTemplates.
					throw new ComponentException("CMS.RC6601");
				}
			}

			// When TYPES is present, its IDs plus CONTRACT_TYPE_ID form ContractTypes, and the
			// single ContractTypeId criterion is not used. Null IDs stay in ContractTypes but are
			// skipped when collecting second party roles.
			SVLObjectList lContractTypes = pIn.getSVLObjectList("TYPES");
			if (lContractTypes != null) {
				int lSize = lContractTypes.size();
				ArrayList<Long> lTypes = new ArrayList<Long>(lSize);
				if (lSize > 0) {
					for (int j = 0; j < lSize; j++) {
						SVLObject lSVLObject = lContractTypes.get(j);
						lTypes.add((Long) lSVLObject.getValue("CONTRACT_TYPE_ID"));
					}
				} // for
				if (pIn.isAttributeSet("CONTRACT_TYPE_ID")) {
					lTypes.add((Long) pIn.getValue("CONTRACT_TYPE_ID"));
				}
				if (!lTypes.isEmpty()) {
					criterias.put("ContractTypes", lTypes);

					ArrayList<Long> lPartyRoles = new ArrayList<Long>(lTypes.size());
					for (int j = 0; j < lTypes.size(); j++) {
						Object lContractTypeId = lTypes.get(j);
						if (lContractTypeId == null) {
							continue; // try next
						}
						ContractType lContractType = getAbstractDomainObjectIByID(ContractType.class, (Long) lContractTypeId, "CMS.Contract.ContractTypeNotFound");
						lPartyRoles.add(Long.valueOf(lContractType.getSecondPartyRole().getIDI()));
					} // for
					criterias.put("PARTY_ROLE_ID", lPartyRoles);
				} // !isEmpty
			}
			else if (pIn.isAttributeSet("CONTRACT_TYPE_ID")) {
				criterias.put("ContractTypeId", pIn.getValue("CONTRACT_TYPE_ID"));
			}

			if (pIn.isAttributeSet("PARTY_TYPE")) {
				String partyType = getStringValue("PARTY_TYPE", pIn);
				criterias.put("PartyTypeId", PartyType.getIdForIndicator(partyType));
			}

			if (pIn.isAttributeSet("SALES_CHANNEL")) {
				// SALES_CHANNEL is rejected for every searcher except PrepaidContractTemplates.
				if (!"PrepaidContractTemplates".equals(lSearcher)) {
					throw new ValidationException("SALES_CHANNEL filter may be used only with 'PrepaidContractTemplates' searcher.");
				}
				criterias.put("salesChannel", getStringValue("SALES_CHANNEL", pIn));
			}

			List<Character> protectionModes = ProtectionManagerFacade.getCurrentUserReadableProtectionModes(false);
			// No protection mode filter is added when the user has no readable protection modes.
			if (!protectionModes.isEmpty()) {
				criterias.put("CS_PROTECTION_MODE", protectionModes);
			}

			// Flattens the map into parallel key and value arrays in HashMap iteration order. Keys
			// put with a null value still count as criteria, so their presence alone acts as a
			// flag.
			String[] pSearchCriteria = new String[criterias.size()];
			Object[] pSearchValues = new Object[criterias.size()];
			int i = 0;
			for (Iterator<String> iStr = criterias.keySet().iterator(); iStr.hasNext();) {
				String key = iStr.next();
				pSearchCriteria[i] = key;
				pSearchValues[i] = criterias.get(key);
				i++;
			}

			List<AttributeListMapping> attListMappVector = null;

			// find contracts
			if (!NullConversion.isNull(lSearcher)) {

				// ensure that the keys necessary for SimpleContractSearcher are set
				if ("SimpleContractSearch".equals(lSearcher)) {
					// SimpleContractSearch needs CS_ID or CS_ID_PUB. The error names CS_ID in both
					// cases.
					if (!pIn.isAttributeSet("CS_ID") && !pIn.isAttributeSet("CS_ID_PUB"))
					{
						throw new ComponentException("CMS.RC2000", new Object[] { "CS_ID" });
					}
				}

				// The output mapping follows the searcher name. Without a searcher, the "Contract
				// Search" mapping is used.
				attListMappVector = getAttributeListMapping(lSearcher);
			}
			else {
				attListMappVector = getAttributeListMapping("Contract Search");
			}

			// This branch is chosen when VPN_SUBSCRIBER is present, whatever its value. It
			// searches only by VPN_ID and technology 11 and ignores every other criterion built
			// above.
			if (pIn.isAttributeSet("VPN_SUBSCRIBER")) {
				// call the search to find the VPN subscriber
				// an VPN subscriber is a normal BSCS contract with technology 11
				searchResult = getContractAdministrator().findContractsI(new String[] { "VPNId", "Technology" }, new String[] { String.valueOf(getLongValue("VPN_ID", pIn)), // only for VPN data administration contracts
						"11" });
			}
			else if (pIn.isAttributeSet("VPN_ID")) {
				// call the search to find the VPN agreement

				// get vpn to check vpn id
				VirtualPrivateNetworkI vVPN = getAbstractDomainObjectIByID(VirtualPrivateNetwork.class, getLongValue("VPN_ID", pIn), "CMS.RC6630-001");

				// find BSCS contracts with VPN option
				searchResult = getContractAdministrator().findContractsI(pSearchCriteria, pSearchValues);
				// result of BSCS subscription

				vSearchResults = new AttributeList[2];
				vSearchResults[vResultIndex++] = searchResult;

				// find subscriber contract to this vpn agreement
				ContractI vVPNSubscriberContract = getContractAdministrator().getVPNAgreementI(vVPN);
				// find the number of this subscriber
				VPNNumberI vVPNNumber = vVPNSubscriberContract.getVPNOwnershipVPNNumberI(vVPN);
				String vVPNNumberString = vVPNNumber.getNumberI();

				if (NullConversion.isNull(vVPNNumberString)) {
					// error because the subscriber number can not be null
					throw new ComponentException("CMS.RC6630-002", new Object[] { Long.valueOf(vVPNSubscriberContract.getIDI()), vVPNSubscriberContract.getPublicKeyI(), Long.valueOf(getLongValue("VPN_ID", pIn)) });
				}

				// search for all contracts with this VPN to find Subscription, too
				// with VPNId search the VPNId criteria is replaced by VPN_Number
				int vVPNIdIndex = 0;
				for (int k = 0; k < pSearchCriteria.length; k++) {
					if ("VPNId".equals(pSearchCriteria[k])) {
						vVPNIdIndex = k;
					}
				}
				pSearchCriteria[vVPNIdIndex] = "VPN_Number";
				pSearchValues[vVPNIdIndex] = vVPNNumberString;

				searchResult = getContractAdministrator().findContractsI(pSearchCriteria, pSearchValues);
				// result of VPN_INTERNAL subscription
				vSearchResults[vResultIndex++] = searchResult;
			} // vpn id in input --> search for Subscription, too
			else {
				if (lSearcher != null) {
					if (isContentProviderSearcher) {
						searchResult = getContractAdministrator().findContentProviderContract(pSearchCriteria, pSearchValues, lSearcher);
					}
					else {
						ContractSearcher searcher = (ContractSearcher) ContractSearcher.getInstance(lSearcher);
						String[] defaultOutput = searcher.getDefaultOutput();
						List<String> list = Arrays.asList(defaultOutput);
						ArrayList<String> defaultOutputList = new ArrayList<String>(list);
						// Port, storage medium and device port columns are added to the output
						// only when the matching filter was used.
						if (lExtendSelectClause) {
							if (pIn.isAttributeSet("PORT_NUM"))
								defaultOutputList.add("Port");
							if (pIn.isAttributeSet("SM_NUM"))
								defaultOutputList.add("StorageMediumNo");
							if (pIn.isAttributeSet("DEV_PORT_NUM"))
								defaultOutputList.add("DevPort");
						}
						defaultOutput = new String[defaultOutputList.size()];
						defaultOutputList.toArray(defaultOutput);
						
						// A shared account search whose input status is not active runs no search.
						// searchResult stays null, so the output is an empty list marked complete.
						if (!isSharedAccountSearcher || !isNonActiveContractStatus(pIn)) {
							searchResult = getContractAdministrator().findContractsUsingSpecifiedSearcherI(pSearchCriteria, pSearchValues, defaultOutput, lSearcher);
						}
					}
				}
				else {
					// no searcher specified: use the outputs of the default ContractSearcher

					ContractSearcher searcher = (ContractSearcher) ContractSearcher.getInstance();
					String[] defaultOutput = searcher.getDefaultOutput();
					List<String> list = Arrays.asList(defaultOutput);
					ArrayList<String> defaultOutputList = new ArrayList<String>(list);
					if (lExtendSelectClause) {
						if (pIn.isAttributeSet("PORT_NUM"))
							defaultOutputList.add("Port");
						if (pIn.isAttributeSet("SM_NUM"))
							defaultOutputList.add("StorageMediumNo");
						if (pIn.isAttributeSet("DEV_PORT_NUM"))
							defaultOutputList.add("DevPort");
					}
					defaultOutput = new String[defaultOutputList.size()];
					defaultOutputList.toArray(defaultOutput);

					searchResult = getContractAdministrator().findContractsI(pSearchCriteria, pSearchValues, defaultOutput);
				}
			}

			// copy results to output
			SVLObjectList resList = null;

			// With no result at all the search counts as complete and "contracts" is an empty
			// list.
			if (searchResult == null) {
				// no AttributeList then return an empty list
				pOut.setValue("SEARCH_IS_COMPLETE", true);
			}
			else {
				if (vResultIndex == 0) {
					// single search result
					resList = convertSearchResultToSVLObjectList(searchResult, attListMappVector);
					pOut.setValue("SEARCH_IS_COMPLETE", searchResult.isResultComplete());
				}
				else {
					// several search results of the VPN search
					boolean resultComplete = true;
					for (int j = 0; j < vResultIndex; j++) {
						AttributeList sResult = vSearchResults[j];
						resultComplete = resultComplete && sResult.isResultComplete();
					}
					resList = convertSearchResultToSVLObjectList(vSearchResults, attListMappVector);
					pOut.setValue("SEARCH_IS_COMPLETE", resultComplete);
				}
			}
			SVLObjectList contracts = resList;
			SVLObjectList lsvlResultContractList = xfactory.createSVLObjectList();
			if (contracts != null) {
				SVLObjectList lsvlDirNumBlocksObjectList = null;
				List<Map<Long, String>> lDNblockContrPairsList = new ArrayList<Map<Long, String>>();
				ArrayList<SVLObject> lDNblockListOwnersList = new ArrayList<SVLObject>();
				ResourceRegulation np = null;
				boolean isContractTemplateSearch = "PrepaidContractTemplates".equals(lSearcher);

				for (SVLObject contract : contracts) {
					setCarrierContractCode(contract);
					if (isContractTemplateSearch) {
						setContractTemplateSalesChannels(contract);
					}

					// set ResourceRegulation class specific dotted E164 format if possible
					long lNumberingPlan = contract.getLongValue("DN_NPCODE");
					if (!NullConversion.isNull(lNumberingPlan)) {
						// The numbering plan is reloaded only when it differs from the previous
						// row's, so sorted rows share one lookup.
						if (np == null || lNumberingPlan != np.getIDI()) {
							// not in cache
							np = getAbstractDomainObjectIByID(ResourceRegulation.class, lNumberingPlan, "CMS.RC2013");
						}
						// set the result dotted according to the number range definition type
						if ("4".equals(np.getResourceRegulationClassI()) || "6".equals(np.getResourceRegulationClassI())) {
							String hexNum = contract.getStringValue("DIRNUM");
							contract.setValue("DIRNUM", PDPAddress.convertHexToDot(np, hexNum, true));
						}

						// check if should show directory number, extensions and dirnum_blocks list
						// 1. get data for contract (first record from output)
						String lContrDnNum = contract.getStringValue("DIRNUM");

						// 2. if DirNr is present and not empty - proceed with
						// processing
						// (i.e. show Dir number, extensions and dirnum_blocks sub-list)
						if (lContrDnNum == null || SVLNullConversion.isNull(lContrDnNum)) {
							lsvlResultContractList.add(contract);
						}
						// check if contract has ranges (extensions are present)
						else if (contract.isAttributeSet("LOWER_EXTENSION") && contract.isAttributeSet("UPPER_EXTENSION")) {
							String lLowerExt = contract.getStringValue("LOWER_EXTENSION");
							String lUpperExt = contract.getStringValue("UPPER_EXTENSION");
							if (SVLNullConversion.isNull(lLowerExt) || SVLNullConversion.isNull(lUpperExt)) {
								lsvlResultContractList.add(contract);
							}
							else {
								// 3. check if DirNr block list exists
								boolean lDirnumBlocksListExists = false;
								long lCurrentCoId = contract.getLongValue("CO_ID");
								HashMap<Long, String> lCurrentCoDirnumPair = new HashMap<Long, String>(1);
								lCurrentCoDirnumPair.put(lCurrentCoId, lContrDnNum);
								// Rows with the same CO_ID and DIRNUM collapse into the first such
								// row, which carries a "dirnum_blocks" list holding one
								// LOWER_EXT/UPPER_EXT entry per row. Later rows of the pair add
								// only their entry and are not added to the result themselves. The
								// one-entry maps are compared by content, so a fresh map for the
								// same pair matches.
								if (lDNblockContrPairsList.contains(lCurrentCoDirnumPair)) {
									// the same coid-dirnum pairs has been processed before
									lDirnumBlocksListExists = true;
								}

								if (!lDirnumBlocksListExists) {
									// 4. Dir number block list does not exist
									//	    -> create new list object,
									//       add current row to result list with new dir number,
									//       if applicable, add list object and row data as first element to the list,
									//       and add info to map
									lsvlDirNumBlocksObjectList = xfactory.createSVLObjectList();
									contract.setValue("dirnum_blocks", lsvlDirNumBlocksObjectList);

									lDNblockContrPairsList.add(lCurrentCoDirnumPair);
									lDNblockListOwnersList.add(contract);

									// add contract as the first element with new DirNr
									lsvlResultContractList.add(contract);
								}
								else {
									// 5. Dir number block list already exists
									//    -> find the list which has data (containing Dir number block extensions) and which should be added to the row with Dir number
									//       and update current list object with it
									int lIdxOfOwner = lDNblockContrPairsList.indexOf(lCurrentCoDirnumPair);
									SVLObject lDNblocksOwner = lDNblockListOwnersList.get(lIdxOfOwner);
									lsvlDirNumBlocksObjectList = lDNblocksOwner.getSVLObjectList("dirnum_blocks");
								}
								//    -> add another row each time with new LOWER_EXTENSION UPPER_EXTENSION for the list object
								SVLObject lsvlDirnumBlockExtensions = xfactory.createSVLObject();
								lsvlDirnumBlockExtensions.setValue("LOWER_EXT", lLowerExt);
								lsvlDirnumBlockExtensions.setValue("UPPER_EXT", lUpperExt);
								lsvlDirNumBlocksObjectList.add(lsvlDirnumBlockExtensions);
							}
						}
						else {
							//no extensions
							lsvlResultContractList.add(contract);
						}
						// remove the internal column
						contract.removeAttribute("DN_NPCODE");
					}
					else {
						lsvlResultContractList.add(contract);
					}
					
					if(contract.isAttributeSet("MAIN_CO_ID") && contract.isAttributeSet("MAIN_CO_ID_PUB")){
						long coId = contract.getLongValue("CO_ID");
						long mainCoId = contract.getLongValue("MAIN_CO_ID");
						// A contract whose main contract is itself gets no MAIN_CO_ID or
						// MAIN_CO_ID_PUB.
						if (coId == mainCoId){
							//the main contract of that contract is itself which should be null
							contract.removeAttribute("MAIN_CO_ID");
							contract.removeAttribute("MAIN_CO_ID_PUB");
						}
					}
						
				} //for all elements
			}

			pOut.setValue("contracts", lsvlResultContractList);

		}
		catch (ComponentException valExc) {
			// For an illegal search parameter, only the first argument is passed on, paired with
			// an empty second argument.
			if ("CommonDomain.Search.IllegalParameterValue".equals(valExc.getErrorCode())) {
				Object[] params = new String[] { (String) valExc.getArguments()[0], "" };
				throw getDomainException(params, valExc);
			}
			else {
				throw getDomainException(valExc);
			}

		} // catch

	}
}
