/*
 * Copies one DataExchangeSectionHistory entry into an SVLObject, key by key, using the CDF_
 * constants as field names. Values are grouped by subsections of the "Data Exchange Section", and
 * each group is written only when the contract type reports that subsection as used. Validation
 * rules and record types become nested SVLObjectLists built through the inherited xfactory, with
 * one single-key SVLObject per item. The online exchange indicator is written whatever the
 * contract type, and setSVLObjectByDataExchangeSectionHistory finishes by calling
 * setSVLObjectComplexCondition, which adds complex condition data only when the entry has a
 * condition and the feature is licensed.
 */
package com.welroro.Contract.bscs_core;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.CommonDomain.bscs_core.Currency;
import com.welroro.UsageData.bscs_core.CIBERRAgmntRule;
import com.welroro.UsageData.bscs_core.DataExchangeFormatRelease;
import com.welroro.UsageData.bscs_core.DataExchangeFormatVersion;
import com.welroro.UsageData.bscs_core.TAPRecordType;
import com.welroro.UsageData.bscs_core.UDSMember;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.condition.beans.ComplexCondition;

import java.util.List;

/**
 * Class containing methods for setting data exchange info.
 * Extension to CMSManagementService class.
 *
 */
public class ContractDataExchangeService extends CMSManagementService
{

	/**
	 * contains a String representation of the version as well as 
	 * keyword part of cmz and sccs
	 */	
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/ContractDataExchangeService.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Keys under which values are stored in the SVLObject; renaming a string changes the field
	 * name that any reader of the SVLObject sees.
	 */
	protected static final String CDF_EXCHANGE_FORMAT_ID = "EXCHANGE_FORMAT_ID";
	protected static final String CDF_EXCHANGE_FORMAT_RLS_ID = "EXCHANGE_FORMAT_RLS_ID";
	protected static final String CDF_RETURN_FORMAT_ID = "RETURN_FORMAT_ID";
	protected static final String CDF_RETURN_FORMAT_RLS_ID = "RETURN_FORMAT_RLS_ID";
	protected static final String CDF_EMPTY_FILES_FLAG = "EMPTY_FILES_FLAG";
	protected static final String CDF_INCLUDE_TAX_FLAG = "INCLUDE_TAX_FLAG";
	protected static final String CDF_SERVICE_EXTERNAL_CODE = "SERVICE_EXTERNAL_CODE";
	protected static final String CDF_SNCODE = "SNCODE";
	protected static final String CDF_SVP_FILE_ID = "FILE_ID";
	protected static final String CDF_INCLUDE_CHARGE = "INCLUDE_CHARGE";
	protected static final String CDF_CURRENCY_ID = "CURRENCY_ID";
	protected static final String CDF_CURRENCY_ID_PUB = "CURRENCY_ID_PUB";
	protected static final String CDF_CONVRATETYPE_ID = "CONVRATETYPE_ID";
	protected static final String CDF_PEGGED_XCHNG_IND = "PEGGED_XCHNG_IND";
	protected static final String CDF_ROAMING_PARTNER_FLAG = "ROAMING_PARTNER_FLAG";
	protected static final String CDF_FILE_RECEIVE_HOURS = "FILE_RECEIVE_HOURS";
	protected static final String CDF_FILE_RESUBMIT_HOURS = "FILE_RESUBMIT_HOURS";
	protected static final String CDF_FILE_RETURN_HOURS = "FILE_RETURN_HOURS";
	protected static final String CDF_SEPARATE_AIR_LAND_FLAG = "SEPARATE_AIR_LAND_FLAG";
	protected static final String CDF_TAP_RECORD_TYPE_ID = "TAP_RECORD_TYPE_ID";
	protected static final String CDF_RULE_ID_TAP = "RULE_ID_TAP";
	protected static final String CDF_RULE_PARAMS = "RULE_PARAMS";

	/**
	 * Written at the top level only in the CIBER subsection, and only when the history entry has a
	 * roaming agreement group.
	 */
	protected static final String CDF_ROAMAGMT_GROUP_ID = "ROAMAGMT_GROUP_ID";
	/**
	 * Used inside each nested CIBER validation rule entry, not on the top-level SVLObject.
	 */
	protected static final String CDF_RULE_ID = "RULE_ID";

	protected static final String CDF_FILE_ID = "FILE_ID";
	protected static final String CDF_LAST_MOD_USER = "LAST_MOD_USER";
	protected static final String CDF_VALID_FROM = "VALID_FROM";
	protected static final String CDF_VERSION_ID = "VERSION_ID";

	protected static final String CDF_RESOURCE_TYPE_FOR_SUBSCRIBER_IDENTIFICATION = "RESOURCE_TYPE_FOR_SUBSCRIBER_IDENTIFICATION";
	protected static final String CDF_RESOURCE_FOR_SUBSCRIBER_IDENTIFICATION = "RESOURCE_FOR_SUBSCRIBER_IDENTIFICATION";
	protected static final String CDF_HISTORY = "HISTORY";
	protected static final String CDF_EXTERNAL_INTERNAL_SERVICE_MAPPING = "EXTERNAL_INTERNAL_SERVICE_MAPPING";
	/**
	 * This key and CDF_CIBER_VALIDATION_RULES hold SVLObjectLists rather than single values.
	 */
	protected static final String CDF_TAP_RECORD_TYPES = "TAP_RECORD_TYPES";
	protected static final String CDF_CIBER_VALIDATION_RULES = "CIBER_VALIDATION_RULES";

	protected static final String CDF_TAX_CALCULATION_TYPE = "TAX_CALCULATION_TYPE";
	protected static final String CDF_TAX_VALIDATION_FLAG = "TAX_VALIDATION_FLAG";
	protected static final String CDF_JURISDICTION_ORIGIN_TYPE = "JURISDICTION_ORIGIN_TYPE";
	
	protected static final String CDF_DLY_SUR_AMOUNT = "DLY_SUR_AMOUNT";
	protected static final String CDF_DLY_SUR_TYPE= "DLY_SUR_TYPE";
	protected static final String CDF_DLY_SUR_SERV_CAT_CODE = "DLY_SUR_SERV_CAT_CODE";
	protected static final String CDF_DLY_SUR_SERV_CODE = "DLY_SUR_SERV_CODE";
	protected static final String CDF_DLY_SUR_SERV_TYPE = "DLY_SUR_SERV_TYPE";
	
	protected static final String CDF_DEF_CONTENT_TAX_RATE = "DEF_CONTENT_TAX_RATE";
	
	protected static final String CDF_ONLINE_EXCHANGE_IND = "ONLINE_EXCHANGE_IND";

	protected static final String CDF_EXTERNAL_CARRIER_CODE = "EXTERNAL_CARRIER_CODE";
	protected static final String CDF_ICNETID = "ICNETID";
	
	protected static final String CDF_PUB_LEC_IDENTIFIERS = "PUB_LEC_IDENTIFIERS";

	/**
	 * Network Element ID code
	 */
	protected static final String CDF_NETWORK_ELEMENT_ID = "NETWORK_ELEMENT_ID";
	protected static final String CDF_ICCDRID = "ICCDRID";

	protected static final String CDF_INCLUDE_UNDISC_CHARGE_FLAG = "INCLUDE_UNDISC_CHARGE_FLAG";
	protected static final String CDF_UNDISC_CHARGE_VALIDATION_FLAG = "UNDISC_CHARGE_VALIDATION_FLAG";
	protected static final String CDF_LAC_VALIDATION_FLAG = "LAC_VALIDATION_FLAG";

	/**
	 * Written only by setSVLObjectComplexCondition, so these keys appear only when a condition
	 * exists and the license check passes.
	 */
	protected static final String CDF_COMPLEX_CONDITION_ID = "COMPLEX_COND_ID";
	protected static final String CDF_COMPLEX_CONDITION_SHDES = "COMPLEX_COND_SHDES";

	/**
	 * Initializes SimpleValueList object with values of DataExchangeSectionHistory class.
	 * @param pContractType contract type object
	 * @param pSvlObject SimpleValueList object to be filled with data.
	 * @param pHistoryEntry data containing values to be put into SVLObject
	 * @throws ComponentException thrown by CAAS
	 */
	public void setSVLObjectByDataExchangeSectionHistory(ContractType pContractType, SVLObject pSvlObject, DataExchangeSectionHistory pHistoryEntry)
	throws ComponentException
	{
		// Each subsection block is gated on its own, so a contract type using several subsections
		// gets all their keys in one SVLObject. An unused subsection leaves its keys unset rather
		// than set to empty values.
		if(pContractType.isSectionSubsectionUsed("Data Exchange Section", "Data exchange format"))
		{
			DataExchangeFormatRelease release = pHistoryEntry.getExchangeFormatRelease();
			// A null release leaves both format keys unset. The format ID is read from the
			// release's version, which keeps the format ID and release ID from the same release.
			if(release != null)
			{
				DataExchangeFormatVersion version = release.getDataExchangeFormatVersion();
				pSvlObject.setValue(CDF_EXCHANGE_FORMAT_ID, version.getIDI());
				pSvlObject.setValue(CDF_EXCHANGE_FORMAT_RLS_ID, release.getId());
			}
			// Handled separately from the exchange format, so an entry can have an exchange
			// release and no return release, or the other way round.
			DataExchangeFormatRelease returnRelease = pHistoryEntry.getReturnFormatRelease();
			if(returnRelease != null)
			{
				DataExchangeFormatVersion returnVersion = returnRelease.getDataExchangeFormatVersion();
				pSvlObject.setValue(CDF_RETURN_FORMAT_ID, returnVersion.getIDI());
				pSvlObject.setValue(CDF_RETURN_FORMAT_RLS_ID, returnRelease.getId());
			}
		} 

		if(pContractType.isSectionSubsectionUsed("Data Exchange Section", "General handling"))
		{
			// Both flags are written whenever the subsection is used, with no null check.
			pSvlObject.setValue(CDF_EMPTY_FILES_FLAG, pHistoryEntry.isEmptyFilesFlag());
			pSvlObject.setValue(CDF_INCLUDE_TAX_FLAG, pHistoryEntry.isIncludeTaxFlag());
		}

		if(pContractType.isSectionSubsectionUsed("Data Exchange Section", "Service provider exchange"))
		{
			pSvlObject.setValue(CDF_INCLUDE_CHARGE, pHistoryEntry.isIncludeChargeFlag());
			UDSMember resourceForSubId = pHistoryEntry.getResourceForSubscriberIdentification();
			if(resourceForSubId != null)
			{
				pSvlObject.setValue(CDF_RESOURCE_FOR_SUBSCRIBER_IDENTIFICATION,resourceForSubId.getCode());
			}
			// A char cannot be null, so NullConversion decides whether it counts as unset; in that
			// case the key is left out.
			char resTypeForSubId = pHistoryEntry.getResourceTypeForSubscriberIdentification();
			if(!NullConversion.isNull(resTypeForSubId))
			{
				pSvlObject.setValue(CDF_RESOURCE_TYPE_FOR_SUBSCRIBER_IDENTIFICATION, resTypeForSubId);
			}
		}
		
		if(pContractType.isSectionSubsectionUsed("Data Exchange Section", "TAP"))
		{
			// The exchange rate type is optional. The remaining TAP values below are stored
			// exactly as the getters return them.
			if(pHistoryEntry.getExchangeRateType() != null)
			   pSvlObject.setValue(CDF_CONVRATETYPE_ID, pHistoryEntry.getExchangeRateType().getIDI());
         
			pSvlObject.setValue(CDF_PEGGED_XCHNG_IND, pHistoryEntry.getPeggedExchangeRateDate());
			pSvlObject.setValue(CDF_ROAMING_PARTNER_FLAG, pHistoryEntry.isRoamingPartnerFlag());
			pSvlObject.setValue(CDF_FILE_RECEIVE_HOURS, pHistoryEntry.getFileReceiveHours());
			pSvlObject.setValue(CDF_FILE_RESUBMIT_HOURS, pHistoryEntry.getFileResubmitHours());
			pSvlObject.setValue(CDF_FILE_RETURN_HOURS, pHistoryEntry.getFileReturnHours());
			pSvlObject.setValue(CDF_SEPARATE_AIR_LAND_FLAG, pHistoryEntry.isSeparateAirLandFlag());
			pSvlObject.setValue(CDF_INCLUDE_UNDISC_CHARGE_FLAG, pHistoryEntry.isIncludeUndiscChargeFlag());
			pSvlObject.setValue(CDF_UNDISC_CHARGE_VALIDATION_FLAG, pHistoryEntry.isUndiscChargeValidationFlag());
			pSvlObject.setValue(CDF_LAC_VALIDATION_FLAG, pHistoryEntry.isLacValidationFlag());
		}

		// The currency belongs to both TAP and CIBER. Because the condition uses "or", the two
		// keys are written once even when both subsections are used.
		if(pContractType.isSectionSubsectionUsed("Data Exchange Section", "TAP") || pContractType.isSectionSubsectionUsed("Data Exchange Section", "CIBER"))
		{
			Currency curr = pHistoryEntry.getCurrencyExchangeFile();
			if(curr != null)
			{
				// The numeric ID and the letter code are stored together from the same Currency.
				pSvlObject.setValue(CDF_CURRENCY_ID, curr.getIDI());
				pSvlObject.setValue(CDF_CURRENCY_ID_PUB, curr.getLetterCodeI());
			}
		}

		if(pContractType.isSectionSubsectionUsed("Data Exchange Section", "CIBER"))
		{
			if(pHistoryEntry.getRoamingAgreementGroup()!= null)
			   pSvlObject.setValue(CDF_ROAMAGMT_GROUP_ID, pHistoryEntry.getRoamingAgreementGroup().getIDI());
		}

		// "CIBER In" is checked separately from "CIBER", so the rule list can be present without
		// the roaming agreement group and vice versa.
		if(pContractType.isSectionSubsectionUsed("Data Exchange Section", "CIBER In"))
		{
			List<CIBERRAgmntRule> ciberInValidationRules = pHistoryEntry.getCiberValidationRules();
			// An empty list leaves CDF_CIBER_VALIDATION_RULES unset instead of storing an empty
			// SVLObjectList. The list must not be null, because isEmpty is called on it directly.
			if(!ciberInValidationRules.isEmpty())
			{
				SVLObjectList LVcibrInValRules = xfactory.createSVLObjectList();
				pSvlObject.setValue(CDF_CIBER_VALIDATION_RULES, LVcibrInValRules);
				// Each rule becomes one SVLObject that holds only its RULE_ID. For example, two
				// rules with IDs 7 and 9 produce a list of two objects whose RULE_ID values are 7
				// and 9.
				for(int j = 0; j < ciberInValidationRules.size(); j++)
				{
					SVLObject LVCIBERRAgmntRule = xfactory.createSVLObject();
					LVcibrInValRules.add(LVCIBERRAgmntRule);
					CIBERRAgmntRule cibRAgRule = ciberInValidationRules.get(j);
					LVCIBERRAgmntRule.setValue(CDF_RULE_ID, cibRAgRule.getId());
				}
			}
		}

		if(pContractType.isSectionSubsectionUsed("Data Exchange Section", "TAP In"))
		{
			List<TAPRecordType> tapRecordTypes = pHistoryEntry.getTapRecordTypes();
			// As with the CIBER rules, an empty list leaves the key unset. Otherwise each record
			// type becomes an SVLObject that holds only its TAP_RECORD_TYPE_ID.
			if(!tapRecordTypes.isEmpty())
			{
				SVLObjectList LVtapRecordTypes = xfactory.createSVLObjectList();
				pSvlObject.setValue(CDF_TAP_RECORD_TYPES, LVtapRecordTypes);

				for(int j = 0; j < tapRecordTypes.size(); j++)
				{
					SVLObject LVTAPRecordType = xfactory.createSVLObject();
					LVtapRecordTypes.add(LVTAPRecordType);
					TAPRecordType recordType = tapRecordTypes.get(j);
					LVTAPRecordType.setValue(CDF_TAP_RECORD_TYPE_ID, recordType.getIDI());
				}
			}
			// The validation rule is optional, but RULE_PARAMS is written whenever the TAP In
			// subsection is used.
			if(pHistoryEntry.getTapValidationRule()!= null)
			   pSvlObject.setValue(CDF_RULE_ID_TAP, pHistoryEntry.getTapValidationRule().getIDI());
			pSvlObject.setValue(CDF_RULE_PARAMS, pHistoryEntry.getRuleParams());
		}

		if(pContractType.isSectionSubsectionUsed("Data Exchange Section", "Daily surcharge"))
		{
			// Amount and service codes are written without checks; only the surcharge type below
			// is guarded.
			pSvlObject.setValue( CDF_DLY_SUR_AMOUNT,pHistoryEntry.getDlySurAmount() );
			//Return value null is possible
			if (!NullConversion.isNull(pHistoryEntry.getDlySurType()))
			   pSvlObject.setValue( CDF_DLY_SUR_TYPE,	pHistoryEntry.getDlySurType().charAt(0) );
			pSvlObject.setValue( CDF_DLY_SUR_SERV_CAT_CODE,pHistoryEntry.getDlySurServCatCode() );
			pSvlObject.setValue( CDF_DLY_SUR_SERV_CODE,pHistoryEntry.getDlySurServCode() );
			pSvlObject.setValue( CDF_DLY_SUR_SERV_TYPE,pHistoryEntry.getDlySurServType() );
		} 



		// The tax calculation type gates the validation flag and the jurisdiction origin type, so
		// neither is written without it. The default content tax rate is checked on its own.
		if(pContractType.isSectionSubsectionUsed("Data Exchange Section", "Tax handling"))
		{
			if (!NullConversion.isNull(pHistoryEntry.getTaxCalculationType()))
			{
				// Only the first character of the calculation type string is stored, as a char.
				pSvlObject.setValue(CDF_TAX_CALCULATION_TYPE, pHistoryEntry.getTaxCalculationType().charAt(0));
				pSvlObject.setValue(CDF_TAX_VALIDATION_FLAG, pHistoryEntry.isTaxValidation());
				if(!NullConversion.isNull(pHistoryEntry.getJurisdictionOriginTypeInd())){
					// Likewise, only the first character of the jurisdiction origin type is
					// stored.
					pSvlObject.setValue(CDF_JURISDICTION_ORIGIN_TYPE, pHistoryEntry.getJurisdictionOriginTypeInd().charAt(0));
				}
            }
			
			// Written only when NullConversion does not report the rate as unset.
			if (!NullConversion.isNull(pHistoryEntry.getDefaultContentTaxRate()))
			   pSvlObject.setValue(CDF_DEF_CONTENT_TAX_RATE, pHistoryEntry.getDefaultContentTaxRate());
		}
		// The carrier code and the network ID are checked separately, so either can be present
		// without the other.
		if(pContractType.isSectionSubsectionUsed("Data Exchange Section", "Network Ext Services"))
		{
			if (!NullConversion.isNull(pHistoryEntry.getExternalCarrierCode()))
			{
				pSvlObject.setValue(CDF_EXTERNAL_CARRIER_CODE, pHistoryEntry.getExternalCarrierCode());
			}
			if (!NullConversion.isNull(pHistoryEntry.getIcnetId()))
			{
				pSvlObject.setValue(CDF_ICNETID, pHistoryEntry.getIcnetId());
			}
		}
		// Outside every subsection check, so this key is present for every contract type.
		pSvlObject.setValue(CDF_ONLINE_EXCHANGE_IND, pHistoryEntry.isOnlineChange());
		
		// Runs after all subsection values, so complex condition keys are added last.
		setSVLObjectComplexCondition(pSvlObject, pHistoryEntry);
	}

	/**
	 * Initializes SimpleValueList object with values of DataExchangeSectionHistory class for complex condition.
	 * @param pSVLObject SimpleValueList object to be filled with data.
	 * @param pHistoryEntry data containing values to be put into SVLObject
	 */
	protected void setSVLObjectComplexCondition(SVLObject pSVLObject, DataExchangeSectionHistory pHistoryEntry)
	{
		ComplexCondition complexCondition = pHistoryEntry.getComplexCondition();
		// The null check comes first, so the license is checked only when a condition exists. If
		// either check fails, both condition keys stay unset.
		if(null != complexCondition && LicenseUtilsFacade.checkLicense(new LicenseInitializer.LicenseFeature[]{LicenseInitializer.LicenseFeature.LHS_BSCS_TAP_TEST_FILE_BASED_ON_COMPLEX_CONDITION}))
		{
			pSVLObject.setValue(CDF_COMPLEX_CONDITION_ID, complexCondition.getId());
			pSVLObject.setValue(CDF_COMPLEX_CONDITION_SHDES, complexCondition.getShortDescription());
		}
	}
}
