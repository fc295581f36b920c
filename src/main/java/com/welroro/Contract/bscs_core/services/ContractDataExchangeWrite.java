/*
 * Writes a contract's data exchange settings from one input object. execute works on a clone of
 * the contract taken from the input and first updates the parts that have no versions: the service
 * provider file id and the mapping of external service codes to services. It then writes the
 * history version valid from VALID_FROM, but only when the input carries some other attribute;
 * branches here depend on the short name of the contract type. After that, assignComplexCondition
 * and the public LEC identifier list run whether or not versioned data was written. Absent
 * attributes mostly leave stored values as they are.
 */
package com.welroro.Contract.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.PublicLECIdentifier;
import com.welroro.CommonDomain.bscs_core.Currency;
import com.welroro.CommonDomain.bscs_core.ExchangeRateType;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractDataExchangeService;
import com.welroro.Contract.bscs_core.ContractType;
import com.welroro.Contract.bscs_core.DataExchangeSection;
import com.welroro.Contract.bscs_core.DataExchangeSectionHistory;
import com.welroro.Contract.bscs_core.NetworkOperatorService;
import com.welroro.Contract.bscs_core.RoamingAgmntRule;
import com.welroro.Contract.bscs_core.RoamingAgreementGroup;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Product.bscs_core.ContentProduct;
import com.welroro.Product.bscs_core.ProductElementTemplate;
import com.welroro.Topology.bscs_core.MSC;
import com.welroro.UsageData.bscs_core.CIBERRAgmntRule;
import com.welroro.UsageData.bscs_core.DataExchangeFormatRelease;
import com.welroro.UsageData.bscs_core.DataExchangeFormatVersion;
import com.welroro.UsageData.bscs_core.TAPRecordType;
import com.welroro.UsageData.bscs_core.UDSMember;
import com.welroro.ccb.common.soi.SVLDate;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.condition.beans.ComplexCondition;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

/**
 * Handler for the CONTRACT_DATA_EXCHANGE.WRITE command. The constructor calls initialize, so every
 * instance registers itself under CMD_2_0, CMD_3_0 and CMD_4_0, and execute receives the version
 * in pVersion.
 */
public class ContractDataExchangeWrite extends ContractDataExchangeService implements
		DomainServiceAdapter {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/services/ContractDataExchangeWrite.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Shared instance; getInstance creates it on first use and returns the same object afterwards.
	 */
	protected static volatile ContractDataExchangeWrite _instance = null;

	protected final static String COMMAND_NAME = "CONTRACT_DATA_EXCHANGE.WRITE";
	
	/**
	 * Message keys passed to ComponentException or to the lookup helpers, which use them when a
	 * lookup finds nothing.
	 */
	protected static final String RC_CURRENCY_FOR_ID_NOT_FOUND = "RC6762";
	protected static final String RC_CURRENCY_FOR_PUB_NOT_FOUND = "RC6702";
	protected static final String RC_EXCHANGE_FORMAT_MUST_NOT_BE_CHANGED = "CMS.Contract.ExchangeFormatMustNotBeChanged";
	protected final static String RC_TAP_RECORD_TYPE_NOT_FOUND = "CMS.UsageData.TAPRecordTypeNotFound";
	protected final static String RC_CIBER_VALIDATION_RULE_NOT_FOUND = "CMS.UsageData.CIBERValidationRuleNotFound";
	protected final static String RC_MISSING_EXCH_FORMAT_ID = "CMS.Contract.MissingDataExchangeFormatId";
	protected final static String RC_MISSING_EXCH_FORMAT_RELEASE = "CMS.Contract.DataExchangeSection.ExchangeFormatRelease.Missing";
	protected final static String RC_NO_MATCHING_RELEASE_TAPRECORD = "CMS.Contract.NoMatchingReleaseTAPRecordType";
	protected static final String RC_MISSING_PARENT_CONTRACT = "CMS.Contract.RelatedContracts.ParentContractMissing";
	protected static final String RC_WRONG_USE_COMMAND_VERSION_AND_PARAMETER = "CMS.BusinessPartner.WrongUseCommandVersionAndParameter";
	/**
	 * Short name of the only contract type for which assignComplexCondition accepts a complex
	 * condition. isTAPContractType also lists it.
	 */
	protected final static String ROAMING_OUTCOLLECT_TAP = "NORPOTAP";
	protected final static String CONTRACT_TYPE_NOT_ALLOWED = "CMS.BusinessPartner.IMSI.ContractTypeNotAllowed";
	protected final static String COMPLEX_CONDITION_NOT_FOUND = "CMS.ComplexCondition.ComplexConditionNotFound";
	protected final static String COMPLEX_CONDITION_TYPE_NOT_ALLOWED = "CMS.ComplexCondition.ComplexConditionTypeNotAllowed";
	/**
	 * Short description that a complex condition's type must have before assignComplexCondition
	 * accepts the condition.
	 */
	protected final static String TESTIMSI_BP_ROAMING_AGREEMENT_COMPLEX_CONDITION = "RTTLF";

	protected static final String RC_EXCHANGE_RATE_TYPE_NOT_FOUND = "RC6734";
	
	public ContractDataExchangeWrite()
	{
		initialize();
	}

	@Override
	public void execute(
		ServiceContext pContext, 
		String pCommandName, 
		String pVersion, 
		SVLObject pInput, 
		SVLObject pOutput) 
		throws 
			CommandVersionNotSupportedException,
			ComponentException {
			
		// Filled by the release lookup in the release block or by the CIBER branch. The TAP record
		// type check later compares against it.
		DataExchangeFormatRelease release = null;
		boolean emtyFilesFlag = false;			
		boolean includeTaxFlag = false;	
		boolean includeChargeFlag = false;			
		boolean separateAirLandFlag = false;		
		boolean roamingPartnerFlag = false;
		
		// Long.MIN_VALUE and the empty string mark "not given". When both currency attributes are
		// present, the id wins over the public key.
		long currencyId = Long.MIN_VALUE;
		String currencyPub = "";
		Currency currency = null;
		// Character.MAX_VALUE serves as the unset marker for the pegged exchange rate indicator,
		// both here and in the stored history.
		char peggedXChangeInd = Character.MAX_VALUE;
		
		// Every change below is made on this clone, including the network operator services and
		// LEC identifiers linked to it.
		Contract contract = this.getContractClone(pContext,pInput);
		
		ContractType contractType = contract.getContractType();
		// Runs before any attribute is read. The carrier branch further down repeats the same
		// call.
		contractType.checkSectionUsed("Data Exchange Section");
		
		DataExchangeSection dataExchangeSection = (DataExchangeSection)contract.getDataExchangeSectionI();
		
		if (pInput.isAttributeSet("FILE_ID"))
		{
			// Prevent updating the Service Provider File ID of contracts that are no longer in their initial state.
			String file = this.getStringValue("FILE_ID",pInput);
			// The new id is rejected only when it differs from the stored one, the contract is not
			// Onhold and the type is not a carrier type. Resending the same id always passes, and
			// carrier types may change it in any state. The error carries the contract id and
			// public key.
			String oldFile = dataExchangeSection.getFile();
			if ((!file.equals(oldFile)) && 
				(contract.getCurrentStatusI().getStateI() != ContractStatusI.Onhold) && !contractType.isCarrierType())
			{
				throw new ComponentException("CMS.Contract.DataExchangeSection.ServiceProviderFileIdCannotBeChanged",
					new Object[] {contract.getIDI(), contract.getPublicKey()}); 
			}
			dataExchangeSection.setFile(file);
		}
		
		if (pInput.isAttributeSet("EXTERNAL_INTERNAL_SERVICE_MAPPING"))
		{
			// The mapping in the input replaces the whole stored mapping. Matching old entries are
			// updated, new ones are created and the rest are deleted.
			Vector<NetworkOperatorService> oldOperatorServices = 
				dataExchangeSection.getNetworkOperatorServices();
			// Old operator services to be kept in the database.
			Vector<NetworkOperatorService> keptOldOperatorServices = 
				new Vector<NetworkOperatorService>();
			SVLObjectList list = this.getSVLObjectList("EXTERNAL_INTERNAL_SERVICE_MAPPING",pInput);
			Vector<NetworkOperatorService>  operatorServices = new Vector<NetworkOperatorService>();
			
			// Keyed by external service code, so a code given twice in one request fails on the
			// second row. For example, two rows with the code X and any SNCODE throw
			// DuplicateMappingForExternalServiceCode. One SNCODE may still appear under different
			// codes.
			HashMap<String, Long> internalToExternalService = new HashMap<String,Long>();
			
			int lSize = list.size();
			long sncode;
			for (int i=0;i<lSize;i++)
			{
				SVLObject svlObject = list.get(i);
				
				sncode = this.getLongValue("SNCODE", svlObject);
				// Resolves the internal service for the row and fails with CMS.RC6703 when the
				// SNCODE is unknown.
				ProductElementTemplate service = this.getAbstractDomainObjectIByID(
					ProductElementTemplate.class, sncode, "CMS.RC6703");
				
				String externalServiceCode = this.getStringValue(
					"SERVICE_EXTERNAL_CODE", svlObject);
				
				if (internalToExternalService.get(externalServiceCode) != null)
				{
					throw new ComponentException("CMS.Contract.DuplicateMappingForExternalServiceCode",
						new Object[]{externalServiceCode});
				}
				internalToExternalService.put(externalServiceCode,sncode);
				
				// Reuse a known network operator service.
				boolean found = false;
				Iterator<NetworkOperatorService> oldOperatorServicesIter = oldOperatorServices.iterator();
				NetworkOperatorService oldOperatorService = null;
				// Stops at the first old entry of this contract with the same external code.
				// oldOperatorService is used only when found is true, because otherwise it just
				// holds the last entry scanned.
				while (oldOperatorServicesIter.hasNext() && !found)
				{
					oldOperatorService = oldOperatorServicesIter.next();
					found = (oldOperatorService.getContract().getIDI() == contract.getIDI()) && 
						oldOperatorService.getExternalServiceCode().equals(externalServiceCode);
				}

				NetworkOperatorService operatorService;
				if (found) 
				{
					keptOldOperatorServices.add(oldOperatorService);
					// The existing row is reused, and only its service is replaced. Entries
					// already cloned for update are used as they are; others are turned into an
					// update instance first.
					operatorService = (oldOperatorService.isCloneForUpdate() ? 
							oldOperatorService:
							(NetworkOperatorService)oldOperatorService.getInstanceForUpdate());
					operatorService.setService(service);
				}
				else 
				{
					// No stored entry has this external code, so a new one is created and linked
					// to this contract.
					operatorService =
						(NetworkOperatorService)AbstractFactory.createObject(NetworkOperatorService.class);
					operatorService.setContract(contract);
					operatorService.setService(service);
					operatorService.setExternalServiceCode(externalServiceCode);
				}
				
				if (!operatorServices.contains(operatorService))
					operatorServices.add(operatorService);
			}

			// Unneeded network operator services must be deleted from the database.
			Iterator<NetworkOperatorService> oldOperatorServicesIter = oldOperatorServices.iterator();
			// Old entries whose external code is absent from the input are deleted. For example,
			// with old codes A and B and input A and C, B is deleted, A is kept and C is created.
			while (oldOperatorServicesIter.hasNext())
			{
				NetworkOperatorService operatorService = oldOperatorServicesIter.next();
				if (!keptOldOperatorServices.contains(operatorService))
				{
					operatorService.delete();					
				}
			}
			
			// The stored list becomes the input's order, with entries both reused and new.
			dataExchangeSection.setNetworkOperatorServices(operatorServices);
		}
		
		// Versioned data is only written if any attribute besides the unversioned ones is given.
		String[] paramNames = pInput.getAttributeNames();
		// The scan stops at the first attribute other than EXTERNAL_INTERNAL_SERVICE_MAPPING,
		// CO_ID or FILE_ID. An input with only CO_ID and FILE_ID skips the history block.
		// PUB_LEC_IDENTIFIERS or COMPLEX_COND_ID alone does enter it, so VALID_FROM is then
		// mandatory.
		boolean foundVersionedParam = false;
		int count = 0;
		while (!foundVersionedParam && (count < paramNames.length)) {
			foundVersionedParam = (!(paramNames[count].equals("EXTERNAL_INTERNAL_SERVICE_MAPPING") ||
									paramNames[count].equals("CO_ID") || 
									paramNames[count].equals("FILE_ID")));
			count++;
		}
		
		if (foundVersionedParam) {
	        SVLDate svlDate = null;
			
			if (pInput.isAttributeSet("CURRENCY_ID"))
			{
				currencyId = this.getLongValue("CURRENCY_ID",pInput);
			}
			
			if (pInput.isAttributeSet("CURRENCY_ID_PUB"))
			{
				currencyPub = this.getStringValue("CURRENCY_ID_PUB",pInput);
			}
			
			// The currency is resolved by id and fails with RC_CURRENCY_FOR_ID_NOT_FOUND. Failing
			// that, it is resolved by public key, where a null result raises
			// RC_CURRENCY_FOR_PUB_NOT_FOUND with that key.
			if (currencyId != Long.MIN_VALUE)
			{
				currency =
					this.getAbstractDomainObjectIByID(
						Currency.class,currencyId,RC_CURRENCY_FOR_ID_NOT_FOUND);
			}
			else if (!NullConversion.isNull(currencyPub))
			{
				currency = 
					(Currency)AbstractFactory.getObjectFromPublicKey(
						Currency.class,currencyPub);
						
				if (currency == null)
				{
					throw new ComponentException(RC_CURRENCY_FOR_PUB_NOT_FOUND,
							new Object[] {currencyPub});
				}
			}
			
			// VALID_FROM picks the history version that receives all versioned changes below; a
			// null date is rejected with CMS.RC2018.
			svlDate = this.getMandatoryDateValue(
					"VALID_FROM",pInput);
			
			DataExchangeSectionHistory dataExchangeSectionHistory = null;
			
			if (svlDate == null)
			{
				throw new ComponentException("CMS.RC2018",new Object[] {
						"VALID_FROM"});
			}
			Date validFromDate = svlDate.getDate();
			
			// Every versioned setter in this method writes to this version, and
			// assignComplexCondition selects its version with the same date.
			dataExchangeSectionHistory = (DataExchangeSectionHistory)
			dataExchangeSection.getVersionByValidFromDate(
					validFromDate);
			
			// The currency is only replaced when one was given. This branch cannot clear it; the
			// ASCII reset for NOCP does.
			if (currency != null)
			{
				dataExchangeSectionHistory.setCurrencyExchangeFile(currency);
			}
			
			if (pInput.isAttributeSet("ONLINE_EXCHANGE_IND"))
			{
				boolean onlineExchangeId = this.getBooleanValue(
					"ONLINE_EXCHANGE_IND",pInput);
				dataExchangeSectionHistory.setOnlineChange(onlineExchangeId);
				
				// Online exchange removes both format attributes from the input, so the format
				// blocks below are skipped, and it clears the stored format version and release.
				// For the CIBER charging types, the parent branch below writes both attributes
				// back into the input.
				if (onlineExchangeId)
				{
					pInput.removeAttribute("EXCHANGE_FORMAT_ID");
					pInput.removeAttribute("EXCHANGE_FORMAT_RLS_ID");
					dataExchangeSectionHistory.setExchangeFormatVersion(null);	
					dataExchangeSectionHistory.setExchangeFormatRelease(null);			
				}
			}
			
			if (pInput.isAttributeSet("FILE_RECEIVE_HOURS"))
			{
				int receiveHours = this.getIntValue("FILE_RECEIVE_HOURS", pInput);
				dataExchangeSectionHistory.setFileReceiveHours(receiveHours);
			}
				
			if (pInput.isAttributeSet("FILE_RESUBMIT_HOURS"))
			{
				int resubmitHours = this.getIntValue("FILE_RESUBMIT_HOURS", pInput);
				dataExchangeSectionHistory.setFileResubmitHours(resubmitHours);
			}
			
			if (pInput.isAttributeSet("FILE_RETURN_HOURS"))
			{
				int returnHours = this.getIntValue("FILE_RETURN_HOURS", pInput);
				dataExchangeSectionHistory.setFileReturnHours(returnHours);
			}	
			
			// The short name of the contract type selects the CIBER charging, NOCP, CIBER and TAP
			// branches below.
			String shName = contractType.getShortName();
			
			// This sets only the format version; the release needs EXCHANGE_FORMAT_RLS_ID in the
			// block below.
			if(pInput.isAttributeSet("EXCHANGE_FORMAT_ID")) 
			{
				long exchangeFormatId = this.getLongValue("EXCHANGE_FORMAT_ID", pInput);
				DataExchangeFormatVersion format =
				this.getAbstractDomainObjectIByID(DataExchangeFormatVersion.class,exchangeFormatId,"Error");
				dataExchangeSectionHistory.setExchangeFormatVersion(format);	
			}
						
			// CIBER charging contracts take the exchange format from their parent contract.
			if(shName.equals("NORPICIBERCH")||
					shName.equals("NORPOCIBERCH"))
			{
				// The parent is the main contract of the general contract section; without one,
				// RC_MISSING_PARENT_CONTRACT is raised.
				Contract lParentContract = (Contract)contract.getCompositeContractSection().getGeneralContractSection().getMainContract(); 
				if (lParentContract == null)
					throw new ComponentException(RC_MISSING_PARENT_CONTRACT);
				else
				{
					DataExchangeSection lParentDataExchangeSection = 
						lParentContract.getCompositeContractSection().getDataExchangeSection();
					DataExchangeSectionHistory lCurrentParentDataExchangeSection =
						(DataExchangeSectionHistory) lParentDataExchangeSection.getCurrent();
					// The parent needs a current data exchange version; otherwise the request
					// fails as if the format id were missing.
					if (lCurrentParentDataExchangeSection == null)
					{
						throw new ComponentException(RC_MISSING_EXCH_FORMAT_ID);
					}
					else
					{						
						// The parent's current format and release ids overwrite whatever the
						// caller sent. For these types the release block below therefore always
						// runs, with the parent's release.
						pInput.setValue("EXCHANGE_FORMAT_ID", 
								lCurrentParentDataExchangeSection.getExchangeFormatVersion().getIDI());
						pInput.setValue("EXCHANGE_FORMAT_RLS_ID", 
								lCurrentParentDataExchangeSection.getExchangeFormatRelease().getId());
					}
				}
			}
		
			// Every attribute handled up to the end of this block, including the tax, surcharge,
			// rule, CIBER and TAP settings, is read only when EXCHANGE_FORMAT_RLS_ID is present.
			// Without it, those attributes are ignored.
			if (pInput.isAttributeSet("EXCHANGE_FORMAT_RLS_ID")) {
				
				// A release is identified by the pair of format id and release id, so a release id
				// alone cannot be resolved.
				if (!pInput.isAttributeSet("EXCHANGE_FORMAT_ID")) {
					throw new ComponentException(RC_MISSING_EXCH_FORMAT_ID);
				}
				long exchangeFormatId = this.getLongValue("EXCHANGE_FORMAT_ID", pInput);
				
				if(shName.equals("NOCP"))
				{
					DataExchangeFormatVersion format =
						this.getAbstractDomainObjectIByID(DataExchangeFormatVersion.class,exchangeFormatId,"Error");
					
					// A non-ASCII format must not be set while content products of this provider exist.
					if (!format.getType().equals("ASCII"))
					{
						ExpressionBuilder eb = new ExpressionBuilder();
						// Finds the content products whose provider key equals this contract's
						// public key. Any hit blocks the switch to a non-ASCII format.
						Expression expression = eb.get("_contentProviderPKey").equal(contract.getPublicKey());
						Vector<ContentProduct> cbVector = (Vector<ContentProduct>) AbstractFactory.
							readQueryObjects(ContentProduct.class, expression);
						
						if(!cbVector.isEmpty())
						{
							throw new ComponentException(RC_EXCHANGE_FORMAT_MUST_NOT_BE_CHANGED);
						}
					}
					else
					{ 
						// Reset the settings not used by an offline (ASCII) content provider.
						dataExchangeSectionHistory.setReturnFormatRelease(null);
					    dataExchangeSectionHistory.setCurrencyExchangeFile(null);
					    dataExchangeSectionHistory.setExchangeRateType(null);
					    dataExchangeSectionHistory.setTaxValidation(false);
	                    // Character.MAX_VALUE and, below, -Double.MAX_VALUE are the unset markers
	                    // these fields use; PEGGED_XCHNG_IND 'N' is turned into the same marker.
	                    dataExchangeSectionHistory.setPeggedExchangeRateDate(Character.MAX_VALUE);
	        			dataExchangeSectionHistory.setTapValidationRule(null);
	        			dataExchangeSectionHistory.setRuleParams(null);
	        			dataExchangeSectionHistory.setDefaultContentTaxRate(-Double.MAX_VALUE);
	
					}
					// For NOCP, the format version is written only after the content product check
					// has passed.
					dataExchangeSectionHistory.setExchangeFormatVersion(format);	
				}
				long exchangeFormatReleaseId = this.getLongValue("EXCHANGE_FORMAT_RLS_ID",pInput);
				// The key is (format id, release id); for example, format 7 with release 2 looks
				// up {7, 2}. When nothing is found, the stored release is left as it was, but the
				// local release becomes null.
				release = (DataExchangeFormatRelease)
				AbstractFactory.getObjectFromID(DataExchangeFormatRelease.class, new Serializable[]{
				new Long(exchangeFormatId),new Long(exchangeFormatReleaseId)});
				if(release != null)
				{				
					dataExchangeSectionHistory.setExchangeFormatRelease(release);
				}
					
				if(pInput.isAttributeSet("RETURN_FORMAT_ID") 
						|| pInput.isAttributeSet("RETURN_FORMAT_RLS_ID"))
				{
					// Sending either return attribute makes both mandatory. The return release is
					// then looked up by the same kind of two-part key.
					long formatId = this.getMandatoryLongValue("RETURN_FORMAT_ID", pInput);
					long formatReleaseId = this.getMandatoryLongValue("RETURN_FORMAT_RLS_ID",pInput);
					DataExchangeFormatRelease returnRelease = (DataExchangeFormatRelease)
					AbstractFactory.getObjectFromID(DataExchangeFormatRelease.class, new Serializable[]{
					new Long(formatId),new Long(formatReleaseId)});
					
					dataExchangeSectionHistory.setReturnFormatRelease(returnRelease);
				}
				if (pInput.isAttributeSet("INCLUDE_CHARGE"))
				{
					includeChargeFlag =
						this.getBooleanValue("INCLUDE_CHARGE",pInput);
					dataExchangeSectionHistory.setIncludeChargeFlag(includeChargeFlag);
				}
	
				if (pInput.isAttributeSet("INCLUDE_TAX_FLAG"))
				{
					includeTaxFlag =
						this.getBooleanValue("INCLUDE_TAX_FLAG",pInput);
					dataExchangeSectionHistory.setIncludeTaxFlag(includeTaxFlag);
				}
				
				if (pInput.isAttributeSet("ROAMING_PARTNER_FLAG"))
				{
					roamingPartnerFlag =
						this.getBooleanValue("ROAMING_PARTNER_FLAG",pInput);
					dataExchangeSectionHistory.setRoamingPartnerFlag(roamingPartnerFlag);
				}
				
				if (pInput.isAttributeSet("SEPARATE_AIR_LAND_FLAG"))
				{
					separateAirLandFlag =
						this.getBooleanValue("SEPARATE_AIR_LAND_FLAG",pInput);
					dataExchangeSectionHistory.setSeparateAirLandFlag(separateAirLandFlag);
				}
				
				if (pInput.isAttributeSet("INCLUDE_UNDISC_CHARGE_FLAG"))
				{
					dataExchangeSectionHistory.setIncludeUndiscChargeFlag(
						this.getBooleanValue("INCLUDE_UNDISC_CHARGE_FLAG",pInput));
				}
				
				if (pInput.isAttributeSet(
					"UNDISC_CHARGE_VALIDATION_FLAG"))
				{
					dataExchangeSectionHistory.setUndiscChargeValidationFlag(
						this.getBooleanValue("UNDISC_CHARGE_VALIDATION_FLAG",pInput));
				}
				
				if (pInput.isAttributeSet(
					"LAC_VALIDATION_FLAG"))
				{
					dataExchangeSectionHistory.setLacValidationFlag(
						this.getBooleanValue("LAC_VALIDATION_FLAG",pInput));
				}

				if (pInput.isAttributeSet("CONVRATETYPE_ID"))
				{
					long convrateTypeId = 
						this.getLongValue("CONVRATETYPE_ID",pInput);
					ExchangeRateType exchangeRateType =
							this.getAbstractDomainObjectIByID(ExchangeRateType.class, 
							convrateTypeId,RC_EXCHANGE_RATE_TYPE_NOT_FOUND);
					dataExchangeSectionHistory.setExchangeRateType(exchangeRateType);
				}
	
	
				
				if (pInput.isAttributeSet("EMPTY_FILES_FLAG"))
				{
					emtyFilesFlag =
						this.getBooleanValue("EMPTY_FILES_FLAG",pInput);
					dataExchangeSectionHistory.setEmptyFilesFlag(emtyFilesFlag);
				}
				if (pInput.isAttributeSet("RULE_ID_TAP"))
				{
					// For a roaming outcollect agreement type, RULE_ID_TAP is accepted only under
					// CMD_2_0 or CMD_3_0. Of the versions initialize registers, CMD_4_0 therefore
					// fails with the attribute name and the version.
					if (!pVersion.equals("CMD_2_0") && !pVersion.equals("CMD_3_0") && contract.getContractType().isRoamingOutCollectAgreementType())
						throw new ComponentException(RC_WRONG_USE_COMMAND_VERSION_AND_PARAMETER,
								 new Object[] { "RULE_ID_TAP", pVersion });
					long ruleIdTap = this.getLongValue("RULE_ID_TAP",pInput);
					RoamingAgmntRule rule =
						this.getAbstractDomainObjectIByID(
							RoamingAgmntRule.class, ruleIdTap,"NotFound");
					dataExchangeSectionHistory.setTapValidationRule(rule);
		       }
				
				if (pInput.isAttributeSet(
						"RULE_PARAMS"))
				{
					String ruleParams = this.getStringValue(
						"RULE_PARAMS",pInput);
					dataExchangeSectionHistory.setRuleParams(ruleParams);
				}
				
				if (pInput.isAttributeSet("ROAMAGMT_GROUP_ID"))
				{
					long roamingGroupId = 
						this.getLongValue("ROAMAGMT_GROUP_ID",pInput);
					RoamingAgreementGroup agreementGroup = 
						this.getAbstractDomainObjectIByID(
							RoamingAgreementGroup.class, roamingGroupId,"NotFound");  
					dataExchangeSectionHistory.setRoamingAgreementGroup(agreementGroup);
				}
				
				if (pInput.isAttributeSet("PEGGED_XCHNG_IND"))
				{
					peggedXChangeInd = this.getCharValue("PEGGED_XCHNG_IND", pInput);
					// 'N' is stored as an unset indicator.
					if(peggedXChangeInd == 'N')
					{
						peggedXChangeInd = Character.MAX_VALUE;
					}
					dataExchangeSectionHistory.setPeggedExchangeRateDate(peggedXChangeInd);
				}
				
				if (pInput.isAttributeSet("TAX_CALCULATION_TYPE"))
				{
					// The single character is stored as a one-character string, as
					// JURISDICTION_ORIGIN_TYPE and DLY_SUR_TYPE are below.
					String lString = String.valueOf(
						this.getCharValue("TAX_CALCULATION_TYPE", 
												pInput));
					dataExchangeSectionHistory.setTaxCalculationType(lString); 
				}
				
				if (pInput.isAttributeSet("TAX_VALIDATION_FLAG"))
				{
					// Same version rule as for RULE_ID_TAP: for roaming outcollect agreement
					// types, this flag is refused under CMD_4_0.
					if (!pVersion.equals("CMD_2_0") && !pVersion.equals("CMD_3_0") && contract.getContractType().isRoamingOutCollectAgreementType())
						throw new ComponentException(RC_WRONG_USE_COMMAND_VERSION_AND_PARAMETER,
							 new Object[] { "TAX_VALIDATION_FLAG", pVersion });
					boolean  lIsTrue = this.getBooleanValue("TAX_VALIDATION_FLAG", pInput);
					dataExchangeSectionHistory.setTaxValidation(lIsTrue); 
				}
				
				if (pInput.isAttributeSet("JURISDICTION_ORIGIN_TYPE"))
				{
					String lString = String.valueOf(
						this.getCharValue("JURISDICTION_ORIGIN_TYPE", 
												  pInput));
					dataExchangeSectionHistory.setJurisdictionOriginTypeInd(lString); 
				}
	
				if (pInput.isAttributeSet("DLY_SUR_AMOUNT"))
				{
					double lDouble = this.getFloatValue("DLY_SUR_AMOUNT", 
															   pInput);
					dataExchangeSectionHistory.setDlySurAmount(lDouble); 
				}
				
				if (pInput.isAttributeSet("DLY_SUR_TYPE")) 
				{
					char[] lChar = new char[1];
					lChar[0] = this.getCharValue("DLY_SUR_TYPE",pInput);
					String lString = new String(lChar);
					dataExchangeSectionHistory.setDlySurType(lString);
				}
				
				if (pInput.isAttributeSet("DLY_SUR_SERV_CAT_CODE"))
				{
					String lString = this.getStringValue(
						"DLY_SUR_SERV_CAT_CODE",pInput);
					dataExchangeSectionHistory.setDlySurServCatCode(lString); 
				}
			
				if (pInput.isAttributeSet("DLY_SUR_SERV_CODE"))
				{
					String lString = this.getStringValue(
						"DLY_SUR_SERV_CODE", pInput);
					dataExchangeSectionHistory.setDlySurServCode(lString); 
				}
			
				if (pInput.isAttributeSet("DLY_SUR_SERV_TYPE"))
				{
					String lString = this.getStringValue(
						"DLY_SUR_SERV_TYPE", pInput);
					dataExchangeSectionHistory.setDlySurServType(lString); 
				}

				if(pInput.hasValue("RESOURCE_TYPE_FOR_SUBSCRIBER_IDENTIFICATION"))
				{
					dataExchangeSectionHistory.setResourceTypeForSubscriberIdentification(
							pInput.getCharValue("RESOURCE_TYPE_FOR_SUBSCRIBER_IDENTIFICATION"));
				}
				
				if(pInput.hasValue("RESOURCE_FOR_SUBSCRIBER_IDENTIFICATION"))
				{
					// The resource is looked up by id as a UDSMember; an unknown id fails with
					// UsageData.UDSMemberNotFound.
					UDSMember udsMember = getAbstractDomainObjectIByID(
							UDSMember.class,
							pInput.getLongValue("RESOURCE_FOR_SUBSCRIBER_IDENTIFICATION"),
							"UsageData.UDSMemberNotFound");
					dataExchangeSectionHistory.setResourceForSubscriberIdentification(udsMember);
				}
				
				if (isCIBERContractType(shName) && 
					pInput.isAttributeSet("CIBER_VALIDATION_RULES"))
				{
					// Uses the release now stored in the version, which was either set above or
					// kept from before. Its format and release ids form part of each rule's key.
					release = dataExchangeSectionHistory.getExchangeFormatRelease();
					long releaseId = release.getId();
					long formatId = release.getDataExchangeFormatVersion().getIDI();

					SVLObjectList list =
						this.getSVLObjectList("CIBER_VALIDATION_RULES", pInput);
						
					int lSize = list.size();
					Vector<CIBERRAgmntRule> allCiberRules = new Vector<CIBERRAgmntRule>(lSize);
					for (int i=0; i<lSize; i++)
					{
						SVLObject svlObject = list.get(i);
						long ruleId = this.getLongValue("RULE_ID", svlObject);
						// The key order is format, rule, release. For example, format 7, rule 10
						// and release 2 give {7, 10, 2}. One unknown rule fails the whole list,
						// and a successful list replaces the stored one.
						Serializable[] pks = {Long.valueOf(formatId), Long.valueOf(ruleId),Long.valueOf(releaseId)};
						CIBERRAgmntRule rule = this.getAbstractDomainObjectI(CIBERRAgmntRule.class,
							pks, RC_CIBER_VALIDATION_RULE_NOT_FOUND);
						allCiberRules.add(rule);
					}
					dataExchangeSectionHistory.setCiberValidationRules(allCiberRules);
				}
				
				if(pInput.hasValue("DEF_CONTENT_TAX_RATE"))
				{
					dataExchangeSectionHistory.setDefaultContentTaxRate(
							pInput.getFloatValue("DEF_CONTENT_TAX_RATE"));
				}
				
				// Only the TAP types NORPOTAP, NORPITAP and NOCP take record types. An empty list
				// leaves the stored record types unchanged.
				if(isTAPContractType(shName) &&
					pInput.isAttributeSet("TAP_RECORD_TYPES"))
				{
					SVLObjectList list =
						this.getSVLObjectList("TAP_RECORD_TYPES", pInput);
					
					if(!list.isEmpty())
					{
						List<TAPRecordType> allTapRecords = new Vector<TAPRecordType>();
						for (int i=0; i<list.size(); i++)
						{
							SVLObject svlObject = list.get(i);
							long recordTypeId = this.getLongValue(
								"TAP_RECORD_TYPE_ID",svlObject);
							TAPRecordType tapRecordType =
								this.getAbstractDomainObjectIByID(TAPRecordType.class,
							                       recordTypeId,RC_TAP_RECORD_TYPE_NOT_FOUND);
							List<DataExchangeFormatRelease> exchangeFormatReleases = 
								tapRecordType.getExchangeFormatReleases();
							// Each record type must list the release resolved in this request
							// among its own releases. For example, a type that lists only release
							// 3 fails when release 2 was given, and the error carries the record
							// type id.
							if(!exchangeFormatReleases.contains(release))
							{
								throw new ComponentException(RC_NO_MATCHING_RELEASE_TAPRECORD,
										new Object[] {Long.valueOf(recordTypeId)});
							}
							allTapRecords.add(tapRecordType);
						}
						dataExchangeSectionHistory.setTapRecordTypes(allTapRecords);
					}
				}
			}
		
			// Carrier attributes are written to the history version whether or not a release id
			// was given.
			if (contractType.isCarrierType()) 
			{
				/* Checking DataExchangeSection is used in this contract.*/
				contractType.checkSectionUsed("Data Exchange Section");
				if (pInput.isAttributeSet("EXTERNAL_CARRIER_CODE")){
					long externalCarrierCode = pInput.getLongValue("EXTERNAL_CARRIER_CODE");
					dataExchangeSectionHistory.setExternalCarrierCode(externalCarrierCode);
				}
					
				if (pInput.isAttributeSet("ICNETID")){
					String icnetId = pInput.getStringValue("ICNETID");
					dataExchangeSectionHistory.setIcnetId(icnetId);
				}
			}
		}	

		// This runs whether or not versioned data was written, and it picks its own history
		// version by VALID_FROM.
		this.assignComplexCondition(pInput, contract, dataExchangeSection);
		
		// The list is rebuilt from the input, with a new identifier object per row, and replaces
		// the stored list.
		if (pInput.isAttributeSet("PUB_LEC_IDENTIFIERS")){	
			SVLObjectList list =
				this.getSVLObjectList("PUB_LEC_IDENTIFIERS", pInput);

			Vector<PublicLECIdentifier> lPublicLECIdentifiers = new Vector<PublicLECIdentifier>();
			for (int i=0; i<list.size(); i++)
			{
				SVLObject obj = list.get(i);
				long netElementId = this.getLongValue(
						"NETWORK_ELEMENT_ID",obj);
				String iccdrid=this.getStringValue(
						"ICCDRID",obj);
				
				PublicLECIdentifier pubLECIdentifier = (PublicLECIdentifier)AbstractFactory.createObject(PublicLECIdentifier.class);
				// NETWORK_ELEMENT_ID must resolve to an MSC, which becomes the identifier's
				// network element; otherwise the lookup fails with FUNC_FRMWK_SRV.id0041.
				MSC msc = this.getAbstractDomainObjectIByID(MSC.class, netElementId, "FUNC_FRMWK_SRV.id0041");
				pubLECIdentifier.setNetworkElement(msc);
				pubLECIdentifier.setInterexchangeCarrierId(iccdrid);
				pubLECIdentifier.setContract(contract);
				
				lPublicLECIdentifiers.add(pubLECIdentifier);
			}
			dataExchangeSection.setPublicLECIdentifiers(lPublicLECIdentifiers);
		}
	}

	/**
	 * Attaches a complex condition to the history version valid from VALID_FROM. It does so only
	 * when COMPLEX_COND_ID is set and not null: the licence feature must be present, the contract
	 * type must be NORPOTAP, and the condition's type must have the short description RTTLF.
	 * Otherwise it raises the matching error; without the attribute it does nothing.
	 */
	public void assignComplexCondition(SVLObject pInput, Contract pContract, DataExchangeSection pDataExchangeSection) 
	{
		if (pInput.isAttributeSet("COMPLEX_COND_ID") && (!pInput.isAttributeSet("COMPLEX_COND_ID") || !NullConversion.isNull(pInput.getLongValue("COMPLEX_COND_ID"))))
		{
			// The licence check comes first, so a missing licence is reported before the contract
			// type or the condition is examined.
			LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_TAP_TEST_FILE_BASED_ON_COMPLEX_CONDITION.getName(), "FUNC_FRMWK_SRV.id1104",
				new Object[] {"COMPLEX_COND_ID", LicenseInitializer.LicenseFeature.LHS_BSCS_TAP_TEST_FILE_BASED_ON_COMPLEX_CONDITION.getName()});
					
			if (!ROAMING_OUTCOLLECT_TAP.equals(pContract.getContractType().getShortName()))
				throw new ComponentException(CONTRACT_TYPE_NOT_ALLOWED, new Object[]{ROAMING_OUTCOLLECT_TAP});
			
			SVLDate svlDate = this.getMandatoryDateValue("VALID_FROM",pInput);
			Date validFromDate = svlDate.getDate();

			DataExchangeSectionHistory dataExchangeSectionHistory = (DataExchangeSectionHistory)pDataExchangeSection.getVersionByValidFromDate(validFromDate);
			ComplexCondition complexCondition = null;
			
			long complexConditionId = this.getLongValue("COMPLEX_COND_ID",pInput);
			if (!NullConversion.isNull(complexConditionId)) {
				complexCondition = 
					this.getAbstractDomainObjectIByID(ComplexCondition.class, complexConditionId, COMPLEX_CONDITION_NOT_FOUND);
			}
			if (complexCondition != null) {			
				// A condition without a type is rejected the same way as one of the wrong type.
				// The error carries the condition id and the contract id.
				if (complexCondition.getComplexConditionType() == null ||
						!TESTIMSI_BP_ROAMING_AGREEMENT_COMPLEX_CONDITION.equals(complexCondition.getComplexConditionType().getShortDescription())) {
					throw new ValidationException(COMPLEX_CONDITION_TYPE_NOT_ALLOWED, new Object[]{
							complexConditionId, pContract.getIDI()});
				}
			}
			dataExchangeSectionHistory.setComplexCondition(complexCondition);
			
		}
	
	}

	/**
	 * Binds this instance to all three command versions; execute branches on the version only for
	 * RULE_ID_TAP and TAX_VALIDATION_FLAG.
	 */
	public void initialize() 
	{		
		this.registerCommandImplementation(COMMAND_NAME,"CMD_2_0",this);
		this.registerCommandImplementation(COMMAND_NAME,"CMD_3_0",this);
		this.registerCommandImplementation(COMMAND_NAME,"CMD_4_0",this);
	}

	/**
	 * Provides Factory Method
	 */
	public static ContractDataExchangeWrite getInstance()
	{
		// Lazily creates the shared instance on the first call; later calls return it unchanged.
		if (_instance == null)
		{
			_instance = new ContractDataExchangeWrite();
		}
		
		return _instance;
	}

	/**
	 * True for the three short names that may carry TAP record types; any other name, including
	 * the CIBER ones, gives false.
	 */
	protected boolean isTAPContractType(String pShortName) 
	{
		if (pShortName.equals("NORPOTAP") 
			|| pShortName.equals("NORPITAP") 
			|| pShortName.equals("NOCP")) 
			return true;
		else
			return false;
	}
			
	/**
	 * True for the four CIBER short names, including both charging types, which also take their
	 * format from the parent contract.
	 */
	protected boolean isCIBERContractType(String pShortName) {
		if (pShortName.equals("NORPICIBER")) 
			return true;
		else if (pShortName.equals("NORPOCIBER")) 
			return true;
		else if (pShortName.equals("NORPICIBERCH")) 
			return true;
		else if (pShortName.equals("NORPOCIBERCH")) 
			return true;
		else 
			return false;
	}			

}
