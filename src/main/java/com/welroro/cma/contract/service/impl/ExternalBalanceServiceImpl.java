/*
 * Builds AIR adapter request inputs that change a subscriber's main account, one dedicated account
 * or one accumulator, and lists the refill options for a contract. Each modify method turns its
 * optional arguments into an UpdateBalanceAndDateInput or UpdateAccumulatorsInput and returns null
 * when no argument was set, so callers can tell there is nothing to send. Credit and debit amounts
 * on accounts are first passed to checkAndAdd on the current user's cloned daily total.
 * getAllowedRefillOptions resolves the contract's MSISDN, asks the realtime facade which options a
 * voucher activation code allows, and maps each returned number to a stored RefillOption. Spring
 * fills the four collaborator fields through the annotated setters.
 */
package com.welroro.cma.contract.service.impl;

import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.CMSUserI;
import com.welroro.CommonDomain.bscs_core.Currency;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Product.bscs_core.NetworkService;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.Product.bscs_core.external.ProductElementTemplateI;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cma.common.dao.GenericDao;
import com.welroro.cma.common.domain.DailyTotal;
import com.welroro.cma.common.dto.ReferenceDTO;
import com.welroro.cma.contract.domain.RefillOption;
import com.welroro.cma.contract.domain.TransactionCode;
import com.welroro.cma.contract.domain.TransactionType;
import com.welroro.cma.contract.manager.ContractManager;
import com.welroro.cma.contract.service.ExternalBalanceService;
import com.welroro.cma.contract.service.dto.common.RefillOptionDTO;
import com.welroro.cma.csadapters.air.service.dto.common.DedicatedAccountUpdateInformation;
import com.welroro.cma.csadapters.air.service.dto.input.CommonAIRInput;
import com.welroro.cma.csadapters.air.service.dto.input.GetRefillOptionsInput;
import com.welroro.cma.csadapters.air.service.dto.input.UpdateAccumulatorsInput;
import com.welroro.cma.csadapters.air.service.dto.input.UpdateBalanceAndDateInput;
import com.welroro.cma.csadapters.air.service.dto.output.GetRefillOptionsOutput;
import com.welroro.cma.orchestration.service.OLAdapterFacade;
import com.welroro.cma.util.TypeConversionHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 *
 * Implementation of the ExternalBalanceService
 */
@Service("externalBalanceService")
public class ExternalBalanceServiceImpl implements ExternalBalanceService {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/contract/service/impl/ExternalBalanceServiceImpl.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	protected static final Double ZERO_VALUE = 0d;
	protected static final Long ZERO_LONG_VALUE = 0l;
	
	public static final String ACCOUNT_MANAGEMENT_COUNTERS_ACCESS_RIGHT = "AccountOverviewAccountManagementCounters";
	

	/**
	 * Contract manager to encapsulate access to contract objects
	 */
	private ContractManager _contractManager;
	
	/**
	 * Conversion helper class
	 */
	private TypeConversionHelper _conversionHelper;

	/**
	 * Handle to generic data access object
	 */
	private GenericDao _genericDao;
	
	/**
	 * Facade for realtime adapter services
	 */
	private OLAdapterFacade _olAdapterFacade;
	
	/**
	 * Setter method for Spring dependency injection
	 * @param pContractManager Contract manager class
	 */
	@Resource
	@Mandatory
	public void setContractManager(ContractManager pContractManager)
	{
		_contractManager = pContractManager;
	}
	
	/**
	 * Setter method for Spring dependency injection
	 * @param pConversionHelper Helper class for type conversions
	 */
	@Resource
	@Mandatory
	public void setTypeConversionHelper(TypeConversionHelper pConversionHelper)
	{
		_conversionHelper = pConversionHelper;
	}
	
	/**
	 * Setter method for Spring dependency injection
	 * @param pGenericDao Generic data access object
	 */
	@Resource
	@Mandatory
	public void setGenericDao(GenericDao pGenericDao)
	{
		_genericDao = pGenericDao;
	}
		
	/**
	 * Setter method for Spring dependency injection
	 * @param pOlAdapterFacade Handle to realtime AIR adapters
	 */
	@Resource
	@Mandatory
	public void setOlAdapterFacade(OLAdapterFacade pOlAdapterFacade)
	{
		_olAdapterFacade = pOlAdapterFacade;
	}
	
	/**
	 * Converts the given list of product elements to a set of their templates
	 * @param pProductElements List of product elements
	 * @return Set of product element templates. 
	 */
	protected Set<ProductElementTemplateI> convertToMap(List<ProductElementI> pProductElements)
	{
		// Despite its name the result is a HashSet, so elements that share a template collapse
		// into one entry; an empty list gives an empty set.
		HashSet<ProductElementTemplateI> map = new HashSet<ProductElementTemplateI>();

		Iterator<ProductElementI> iter = pProductElements.iterator();
		while (iter.hasNext())
		{
			ProductElementI lService = iter.next();
			// Only the template of each element is kept, so the set is later searched by template
			// and not by element.
			map.add(lService.getProductElementTemplateI());
		}
		
		return map;
	}
	
	/**
	 * Private method to get the first of the given services contained in the given service map
	 * @param pServiceMap Service map
	 * @param pServices Services to search for
	 * @return NetworkService handle if service found, else returns null
	 */
	protected NetworkService getService(	Set<ProductElementTemplateI> pServiceMap
												,List<NetworkService> pServices)
												
	{
		// loop over all required services
		Iterator<NetworkService> iter = pServices.iterator();
		// Services are tried in list order, so the list acts as a priority: the first one the set
		// reports as contained is returned, even if later ones also match.
		while (iter.hasNext())
		{
			NetworkService tmpService = iter.next();
			
			// If service found in map then return service
			if (pServiceMap.contains(tmpService))
				return tmpService;
		}
		
		// If still here, then no matching service found, so return null
		return null;
	}
	
	/**
	 * Builds a main account update. An absolute date and a relative period for the same expiry are
	 * rejected together, and both checks run before any field is set. For example, only
	 * pSupervisionExpiryPeriod = 30 yields an input with supervisionExpiryDateRelative 30. With
	 * every argument null the result is null.
	 */
	protected UpdateBalanceAndDateInput modifyMainAccount(Date pSupervisionExpiryDate, 
												Integer pSupervisionExpiryPeriod,
												Date pServiceFeeExpiryDate, 
												Integer pServiceFeeExpiryPeriod,
												Integer pCreditClearancePeriod,
												Integer pServiceRemovalPeriod, 
												Character pPurpose, 
												Double pValue, 
												Currency pCurrency,
												TransactionType pTransactionType,
												TransactionCode pTransactionCode)
	{
		// Prepare AIR input
		UpdateBalanceAndDateInput airInput = new UpdateBalanceAndDateInput();

		// Initialize changed flag
		boolean isChanged = false;
		
		// analyze parameters and set input values accordingly
		if (!NullConversion.isNull(pSupervisionExpiryDate) && !NullConversion.isNull(pSupervisionExpiryPeriod))
			throw new ComponentException("CMA.Contract.Balance.AmbiguousSupervisionExpiryDate");
		
		// Same rule as above for the service fee expiry: give the date or the period, never both.
		if (!NullConversion.isNull(pServiceFeeExpiryDate) && !NullConversion.isNull(pServiceFeeExpiryPeriod))
			throw new ComponentException("CMA.Contract.Balance.AmbiguousServiceFeeExpiryDate");
		
		if (!NullConversion.isNull(pSupervisionExpiryDate))
		{
			airInput.setSupervisionExpiryDate(pSupervisionExpiryDate);
			isChanged = true;
		}
		
		if (!NullConversion.isNull(pSupervisionExpiryPeriod))
		{
			airInput.setSupervisionExpiryDateRelative(pSupervisionExpiryPeriod);
			isChanged = true;
		}
		
		if (!NullConversion.isNull(pServiceFeeExpiryDate))
		{
			airInput.setServiceFeeExpiryDate(pServiceFeeExpiryDate);
			isChanged = true;
		}
		
		if (!NullConversion.isNull(pServiceFeeExpiryPeriod))
		{
			airInput.setServiceFeeExpiryDateRelative(pServiceFeeExpiryPeriod);
			isChanged = true;
		}
		
		if (!NullConversion.isNull(pCreditClearancePeriod))
		{
			airInput.setCreditClearancePeriod(pCreditClearancePeriod);
			isChanged = true;
		}
		
		if (!NullConversion.isNull(pServiceRemovalPeriod))
		{
			airInput.setServiceRemovalPeriod(pServiceRemovalPeriod);
			isChanged = true;
		}
		
		if (pTransactionType != null)
		{
			airInput.setTransactionType(pTransactionType.getCode());
			isChanged = true;
		}
		
		if (pTransactionCode != null)
		{
			airInput.setTransactionCode(pTransactionCode.getCode());
			isChanged = true;
		}

		// The user is looked up even when no amount is given; it is only needed for the daily
		// total check below.
		CMSUserI user = CMSUser.getCMSUser();
		if (pValue != null)
		{
			// pPurpose is read only when pValue is set, so it must then be non-null. Credit sends
			// the amount as a positive relative adjustment and debit sends its negative. Any other
			// purpose, including modify, is rejected for the main account.
			if (pPurpose.charValue() == ExternalBalanceDetailsServiceImpl.PURPOSE_CREDIT)
			{
				// The amount is checked and added on the user's cloned daily total, keyed by the
				// currency's letter code object, before the adjustment is written into the input.
				DailyTotal dailyTotal = user.getClonedDailyTotal();
  				dailyTotal.checkAndAdd(DailyTotal.DailyTotalType.CREDIT, pValue, pCurrency.getLetterCodeI());
				airInput.setAdjustmentAmountRelative(_conversionHelper.getMonetaryAmountAsString(pValue, pCurrency));
			}
			else if (pPurpose.charValue() == ExternalBalanceDetailsServiceImpl.PURPOSE_DEBIT)
			{
				DailyTotal dailyTotal = user.getClonedDailyTotal();
  				dailyTotal.checkAndAdd(DailyTotal.DailyTotalType.DEBIT, pValue, pCurrency.getLetterCodeI());
				airInput.setAdjustmentAmountRelative(_conversionHelper.getNegativeMonetaryAmountAsString(pValue, pCurrency));
			}
			else
			{
				throw new ComponentException("CMA.Contract.Balance.InvalidPurpose");
			}
			// The transaction currency is set only together with an amount, so a date-only update
			// carries no currency.
			airInput.setTransactionCurrency(pCurrency.getLetterCode());
			isChanged = true;
		}
		
		// A null return means no argument was given and no AIR request is needed.
		if (isChanged)
			return airInput;
		else
			return null;
	}
	
	/**
	 * Builds an update for the single dedicated account pDedAccId. The account ID alone does not
	 * count as a change, so with no date, period, amount, type or code the result is null.
	 */
	protected UpdateBalanceAndDateInput modifyDedicatedAccount(
			Integer pDedAccId, 
			Date pExpiryDate, 
			Integer pExpiryPeriod,
			Character pPurpose, 
			Double pValue, 
			Currency pCurrency, 
			TransactionType pTransactionType,
			TransactionCode pTransactionCode)
	{
		// analyze parameters and set input values accordingly
		if (!NullConversion.isNull(pExpiryDate) && !NullConversion.isNull(pExpiryPeriod))
			throw new ComponentException("CMA.Contract.Balance.AmbiguousExpiryDate");
		
		UpdateBalanceAndDateInput airInput = new UpdateBalanceAndDateInput();
		
		// Initialize changed flag
		boolean isChanged = false;
		
		List<DedicatedAccountUpdateInformation> dedAccUpdateInfos = new ArrayList<DedicatedAccountUpdateInformation>();
		DedicatedAccountUpdateInformation dedAccUpdateInfo = new DedicatedAccountUpdateInformation();
		dedAccUpdateInfos.add(dedAccUpdateInfo);
		// The list is attached to the input before the entry's fields are set. Later setter calls
		// on dedAccUpdateInfo still reach the input because the same object is referenced.
		airInput.setDedicatedAccountUpdateInformation(dedAccUpdateInfos);
		dedAccUpdateInfo.setDedicatedAccountID(pDedAccId);
		
		if (pExpiryDate != null)
		{
			dedAccUpdateInfo.setExpiryDate(pExpiryDate);
			isChanged = true;
		}
		
		if (!NullConversion.isNull(pExpiryPeriod))
		{
			// The relative expiry period is sent as the adjustment date relative.
			dedAccUpdateInfo.setAdjustmentDateRelative(pExpiryPeriod);
			isChanged = true;
		}
		
		if (pValue != null)
		{
			CMSUserI user = CMSUser.getCMSUser();
			
			// Unlike the main account, modify is allowed here and sets the new absolute value
			// without a daily total check. Credit and debit are checked against the daily total
			// and sent as positive or negative relative adjustments.
			if (pPurpose.charValue() == ExternalBalanceDetailsServiceImpl.PURPOSE_MODIFY)
			{
				dedAccUpdateInfo.setDedicatedAccountValueNew(_conversionHelper.getMonetaryAmountAsString(pValue, pCurrency));
			}
			else if (pPurpose.charValue() == ExternalBalanceDetailsServiceImpl.PURPOSE_CREDIT)
			{
				DailyTotal dailyTotal = user.getClonedDailyTotal();
  				dailyTotal.checkAndAdd(DailyTotal.DailyTotalType.CREDIT, pValue, pCurrency.getLetterCodeI());
				dedAccUpdateInfo.setAdjustmentAmountRelative(_conversionHelper.getMonetaryAmountAsString(pValue, pCurrency));
			}
			else if (pPurpose.charValue() == ExternalBalanceDetailsServiceImpl.PURPOSE_DEBIT)
			{
				DailyTotal dailyTotal = user.getClonedDailyTotal();
  				dailyTotal.checkAndAdd(DailyTotal.DailyTotalType.DEBIT, pValue, pCurrency.getLetterCodeI());
				dedAccUpdateInfo.setAdjustmentAmountRelative(_conversionHelper.getNegativeMonetaryAmountAsString(pValue, pCurrency));
			}
			else
			{
				throw new ComponentException("CMA.Contract.Balance.InvalidPurpose");
			}
			
			// The currency is attached to the whole input, not to the dedicated account entry.
			airInput.setTransactionCurrency(pCurrency.getLetterCode());
			isChanged = true;
		}
		
		if (pTransactionType != null)
		{
			airInput.setTransactionType(pTransactionType.getCode());
			isChanged = true;
		}
		
		if (pTransactionCode != null)
		{
			airInput.setTransactionCode(pTransactionCode.getCode());
			isChanged = true;
		}
		
		if (isChanged)
			return airInput;
		else
			return null;
	}
	
	/**
	 * Builds an update for one accumulator. pPurpose must be non-null and one of the characters in
	 * "CDMY", otherwise the call fails before anything else is decided. Unlike the account
	 * methods, there is no daily total check and no currency.
	 */
	protected UpdateAccumulatorsInput modifyAccumulator(Integer pAccumulatorId, Character pPurpose, Double pValue, Date pStartDate)
	{
		// Prepare AIR input
		UpdateAccumulatorsInput airInput = new UpdateAccumulatorsInput();
		
		// Set supplied accumulator id
		UpdateAccumulatorsInput.AccumulatorInformation accInfo = new UpdateAccumulatorsInput.AccumulatorInformation();
		accInfo.setAccumulatorID(pAccumulatorId);
		List<UpdateAccumulatorsInput.AccumulatorInformation> accInfos = new ArrayList<UpdateAccumulatorsInput.AccumulatorInformation>();
		accInfos.add(accInfo);
		airInput.setAccumulatorInformation(accInfos);
		
		// Initialize changed flag
		boolean isChanged = false;
		
		// analyze parameters and set input values accordingly
		if ("CDMY".indexOf(pPurpose.charValue()) < 0)
		{
			throw new ComponentException("CMA.Contract.Balance.InvalidPurpose");
		}
		
		// if purpose is modification of start date
		if (pPurpose.charValue() == 'Y')
		{
			// This purpose changes only the start date. pValue is ignored, and the input counts as
			// changed even when pStartDate is null.
			accInfo.setAccumulatorStartDate(pStartDate);
			isChanged = true;
		}
		// else consider other parameters
		else if (pValue != null)
		{
			// The value is truncated toward zero by intValue: 12.9 becomes 12 and -3.7 becomes -3.
			// A null pValue with any other purpose returns null.
			isChanged = true;
			
			// Accumulator values are of type integer in the input
			int tmpVal = pValue.intValue();
			
			if (pPurpose.charValue() == ExternalBalanceDetailsServiceImpl.PURPOSE_MODIFY)
			{
				accInfo.setAccumulatorValueAbsolute(tmpVal);
				
				// A start date is applied together with an absolute value, but it is ignored for
				// credit and debit.
				if (pStartDate != null)
				{
					accInfo.setAccumulatorStartDate(pStartDate);
				}
			}
			else if (pPurpose.charValue() == ExternalBalanceDetailsServiceImpl.PURPOSE_CREDIT)
			{
				accInfo.setAccumulatorValueRelative(tmpVal);
			}
			else if (pPurpose.charValue() == ExternalBalanceDetailsServiceImpl.PURPOSE_DEBIT)
			{
				// Debit sends the negated value, so a value of 5 becomes a relative change of -5.
				accInfo.setAccumulatorValueRelative(-tmpVal);
			}
		}
		
		if (isChanged)
			return airInput;
		else
			return null;
	}

	@Override
	public List<RefillOptionDTO> getAllowedRefillOptions(ReferenceDTO pContract, String pVoucherActivationCode)
	{
		// Without a contract key, the stored options are returned directly, with no MSISDN or
		// voucher code check and no AIR call.
		Long coId = pContract.getPrivateKey();
		if (coId == null)
			return getAllRefillOptions();
		
		// Get contract from contract id
		Contract contract = _contractManager.getContract(coId);
		
		// Get MSISDN from contract
		String msisdn = _contractManager.getMSISDN(contract);
		// The error carries the contract's ID and public key so the contract without an MSISDN can
		// be identified.
		if (msisdn == null)
			throw new ComponentException(
					"CMA.Contract.NoMSISDN",
					new Object [] {Long.valueOf(contract.getIDI()),contract.getPublicKey()});
		
		// The voucher activation code is required only when a contract is given.
		if (pVoucherActivationCode == null)
			throw new ComponentException("CMS.RC2000", new Object [] {"VOUCHER_ACTIVATION_CODE"});
		
		// AIR is queried only when at least one RefillOption is stored. Otherwise nothing could be
		// mapped, and the empty list is returned.
		if (!_genericDao.getAllAbstractDomainObjects(RefillOption.class).isEmpty())
		{
			try {
				// Create input for refill options request
				GetRefillOptionsInput input = new GetRefillOptionsInput();			
				input.setSubscriberNumber(msisdn);
				input.setVoucherActivationCode(pVoucherActivationCode);			
				// Subscriber number is sent as international number
				input.setSubscriberNumberNAI(CommonAIRInput.NatureOfAddressIndicator.International_Number);
				
				// invoke method
				GetRefillOptionsOutput output = _olAdapterFacade.getRefillOptions(input);
				// A null option list from AIR falls through to the empty list at the end.
				List<Integer> list = output.getRefillOptions();
				if (list != null)
				{
					List<RefillOptionDTO> result = new ArrayList<RefillOptionDTO>(list.size());
					for (Integer option : list)
					{
						RefillOptionDTO optionDTO = new RefillOptionDTO();
						// Each number is looked up by its string form as the public key, for
						// example 17 as "17". The error code is passed to the lookup for a missing
						// option.
						RefillOption refillOption = _genericDao.getAbstractDomainObjectIByPublicKey(RefillOption.class, option.toString(), "CMA.RefillOptionNotFound");
						// The DTO carries the stored record's ID and description together with the
						// number AIR returned.
						optionDTO.setId(refillOption.getIDI());
						optionDTO.setRefillOption(option.longValue());
						optionDTO.setDescription(refillOption.getDescription());
						result.add(optionDTO);
					}
					return result;
				}
			} catch (ComponentException e)
			{
				// AIR.1004 - indicates that there are no allowed refill options
				if (!e.getErrorCode().startsWith("AIR.1004"))
				{
					// Only errors whose code starts with AIR.1004, meaning no allowed refill
					// options, are turned into an empty list; all others propagate.
					throw e;
				}
			}
		}
		
		return Collections.emptyList();
	}

	/**
	 * Maps every stored RefillOption to a DTO. The external key is parsed with Long.valueOf, so a
	 * non-numeric key throws NumberFormatException.
	 */
	protected List<RefillOptionDTO> getAllRefillOptions()
	{
		List<RefillOptionDTO> result = new ArrayList<RefillOptionDTO>();
		
		Vector<RefillOption> list = _genericDao.getAllAbstractDomainObjects(RefillOption.class);
		for (RefillOption option : list)
		{
			RefillOptionDTO optionDTO = new RefillOptionDTO();
			optionDTO.setId(option.getIDI());
			optionDTO.setRefillOption(Long.valueOf(option.getExtKey()));
			optionDTO.setDescription(option.getDescription());
			result.add(optionDTO);
		}

		return result;
	}
}
