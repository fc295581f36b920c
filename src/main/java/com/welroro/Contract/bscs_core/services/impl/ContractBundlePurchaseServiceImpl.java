package com.welroro.Contract.bscs_core.services.impl;

import com.welroro.BusinessPartner.bscs_core.BusinessPartnerSettings;
import com.welroro.BusinessPartner.bscs_core.external.PartyI;
import com.welroro.CommonDomain.bscs_core.Currency;
import com.welroro.CommonDomain.bscs_core.CurrencyAdministrator;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Contract.bscs_core.services.ContractBundlePurchaseService;
import com.welroro.Product.bscs_core.BalanceItemDefinition;
import com.welroro.Product.bscs_core.BundleService;
import com.welroro.Product.bscs_core.ChargingIndicator;
import com.welroro.Product.bscs_core.CompositeProductTemplate;
import com.welroro.Product.bscs_core.ContentProduct;
import com.welroro.Product.bscs_core.ContentProductVersion;
import com.welroro.Product.bscs_core.CostControlPackage;
import com.welroro.Product.bscs_core.NetworkService;
import com.welroro.Product.bscs_core.Offer;
import com.welroro.Product.bscs_core.ProductElement;
import com.welroro.Product.bscs_core.dao.BundleDao;
import com.welroro.Product.bscs_core.dao.ContentProductDao;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.UsageData.bscs_core.LogicalQuantity;
import com.welroro.UsageData.bscs_core.UnitOfMeasure;
import com.welroro.ccb.common.soi.ExchangeFormatFactory;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.ServiceAccessor;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.inl.LocalizationManager;
import com.welroro.ccb.func.inl.XmlResourceException;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.remoting.dto.ReferenceDTO;
import com.welroro.ccb.sfw.service.support.ServiceSupport;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cma.contract.manager.ContractManager;
import com.welroro.cma.csadapters.air.service.dto.common.DedicatedAccountUpdateInformation;
import com.welroro.cma.csadapters.air.service.dto.common.OfferInformation;
import com.welroro.cma.csadapters.air.service.dto.input.GetOffersInput;
import com.welroro.cma.csadapters.air.service.dto.input.PurchaseBscsControlledBundleInput;
import com.welroro.cma.csadapters.air.service.dto.input.PurchaseCsControlledBundleInput;
import com.welroro.cma.csadapters.air.service.dto.output.GetAccountDetailsOutput;
import com.welroro.cma.csadapters.air.service.dto.output.GetOffersOutput;
import com.welroro.cma.csadapters.air.service.dto.output.UpdateOfferOutput;
import com.welroro.cma.orchestration.service.OLAdapterFacade;
import com.welroro.cma.util.TypeConversionHelper;
import com.welroro.cms.service.contractBundle.dto.ContractBundleDTO;
import com.welroro.inservices.ReferenceData.IvrLanguage;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("ContractBundlePurchaseService")
public class ContractBundlePurchaseServiceImpl extends ServiceSupport implements ContractBundlePurchaseService {
	
	/** Time Offer type */
	public final static int OFFER_TYPE_TIMER = 2;
	
	/** Default time zone */
	private static final TimeZone DEFAULT_TIME_ZONE = TimeZone.getDefault();
	
	/** Fixed tag for user notification */
	private static final String CMD_USER_NOTIFICATION_SEND = "USER_NOTIFICATION.SEND";
	
	/**
	 * Money key
	 */
	private static final int EXTERNAL_KEY_UOM_MONEY = 1;
	
	/** Logger */
	private static final Logger _logger = Logger.getLogger("SystemLog");
	
	/*
	 * NLS Keys
	 */
	protected static final String NLS_SMS_SUBJECT = "nlsSMSSubject";
	
	protected static final String NLS_SMS_BUNDLEPURCHASE_OK = "nlsSMSsucceeded";
	
	protected static final String NLS_SMS_BUNDLEPURCHASE_NOK = "nlsSMSfailed";
	
	/** Contract Manager */
	protected ContractManager _contractManager;
	
	/** OLAdapterFacade */
	protected OLAdapterFacade _olAdapterFacade;
	
	/** BundleDao instance */
	protected BundleDao _bundleDao;
	
	/** ContentProductDao instance */
	protected ContentProductDao _contentProductDao;
	
	/** TypeConversionHelper */
	protected TypeConversionHelper _conversionHelper;
	
	/**
	 * Injection of contract manager
	 * @param pContractManager ContractManager
	 */
	@Resource
	@Mandatory
	public void setContractManager(ContractManager pContractManager) {
		_contractManager = pContractManager;
	}
	
	/**
	 * Spring - OLAdapterFacade
	 * @param pAdapterFacade OLAdapterFacade
	 */
	@Resource(name="olAdapterFacade")
	@Mandatory
	public void setOLAdapterFacade( OLAdapterFacade pAdapterFacade ) {
		_olAdapterFacade = pAdapterFacade;
	}
	
	/**
	 * Inject
	 * @param pConversionHelper TypeConversionHelper
	 */
	@Resource
	@Mandatory
	public void setConversionHelper(TypeConversionHelper pConversionHelper) {
		_conversionHelper = pConversionHelper;
	}
	
	/**
	 * Inject
	 * @param pBundleDao BundleDao
	 */
	@Resource
	@Mandatory
	public void setBundleDao(BundleDao pBundleDao) {
		_bundleDao = pBundleDao;
	}
	
	/**
	 * Inject
	 * @param pContentProductDao ContentProductDao
	 */
	@Resource
	@Mandatory
	public void setContentProductDao(ContentProductDao pContentProductDao) {
		_contentProductDao = pContentProductDao;
	}
	
	/**
	 * Implementation of purchaseBundle
	 * @param pContract Reference (ContractId)
	 * @param pService Reference (ServiceId)
	 * @param pCharging Boolean
	 */
	@Override
	public ContractBundleDTO purchaseBundle(ReferenceDTO pContract, ReferenceDTO pService,
			Boolean pCharging) {
		
		// Check whether contract is BSCS controlled.
		// Get the local contract.
		Contract contract = _contractManager.getContract(pContract.getPrivateKey());

		// Contract needs to be BSCS controlled.
		if( !contract.isChargingSystemContract()) {
			throw new ComponentException("CMS.Contract.WrongBSCSContractType");
		}

		// State of contract needs to be active (2).
		if( contract.getState() != ContractStatusI.Active ) {
			throw new ComponentException("CMS.Contract.BundlePurchaseNotAllowed.ContractNotActive");
		}
		
		// Check accountDetails.
		GetAccountDetailsOutput accountDetails =  _contractManager.getAccountDetails( _contractManager.getMSISDN(contract));
		// Only an explicit false activation flag blocks the purchase. Missing account details or a
		// missing flag let it continue.
		if ( null != accountDetails && 
				null != accountDetails.getAccountFlags() && 
				null != accountDetails.getAccountFlags().getActivationStatusFlag() && 
				!accountDetails.getAccountFlags().getActivationStatusFlag()) {
			throw new ComponentException("CMS.Contract.BundlePurchaseNotAllowed.ContractNotActive");
		}

		// Get the bundle itself.
		if( pService.getPrivateKey() == null ) {
			throw new ComponentException("CMS.RC2000", new Object[] { "SERVICE" });
		}
		
		// The implicit default is set to true.
		boolean isCharging = !Boolean.FALSE.equals(pCharging);
		
		//current time has to be got at begin of operation to avoid different time in different checks.
		Timestamp currentTime = ServerTime.getCurrentTime();
		
		// Retrieve the bundle details.
		Long serviceId = pService.getPrivateKey();
		ContentProduct cp = (ContentProduct) _contentProductDao.getContentProduct(serviceId);

		ContentProductVersion contentProductVersion = cp.getCurrentVersion();
		if (contentProductVersion != null) {
			long bundleExpirationDate = contentProductVersion.getExpirationDate();
			// Long.MIN_VALUE marks a version without a fixed expiration date. An expiration equal
			// to the current time already counts as expired.
			if (bundleExpirationDate != Long.MIN_VALUE) {
				Timestamp fixedExpirationDate = new Timestamp(bundleExpirationDate);
				if (!fixedExpirationDate.after(currentTime)) {
					throw new ComponentException("CMS.Contract.BundleExpiredContractingFailed", new Object[]{
							fixedExpirationDate, cp.getNameI()
					});
				}
			}
		}
		
		// If service passed is not a bundle, return error.
		if (!cp.isCSBundle()) {
			throw new ComponentException("CMS.Rateplan.ServiceNotCSBundle", new Object[]{
					serviceId, getBundleServiceShortDescription(pService)
			});
		}
		
		// Bundles not flagged for purchase via BSCS are refused here, even if they are CS bundles.
		if ( !cp.isPurchaseViaBSCS()) {
			throw new ComponentException("CMS.Contract.ContractedBundleNotAllowed", new Object[]{
				serviceId, getBundleServiceShortDescription(pService)
			});
		}
		
		// Contractable bundles cannot be purchased.
		if (cp.isContractedBundle()) {
			throw new ComponentException("CMS.ContentProduct.PurchaseOfContractableBundlesNotAllowed", new Object[]{
					serviceId, getBundleServiceShortDescription(pService)
			});
		}
		
		// check, if assignment is allowed for this bundle (if not, return an error)
		checkRateplanRestriction(contract, cp);
		
		if( !cp.isAssignable( currentTime )){
			throw new ComponentException("CMS.ContentProduct.AssignmentPeriodNotValid", new Object[]{
					serviceId, getBundleServiceShortDescription(pService)
			});
		}
		// This runs after the assignment-period check and before any adapter call, so a DA
		// mismatch leaves the charging system untouched.
		checkContractRateplan(contract, cp);
		
		ContractBundleDTO contractBundleOutput = new ContractBundleDTO();
		contractBundleOutput.setServiceCode(serviceId);
		contractBundleOutput.setPrivateKey(contract.getIDI());
		contractBundleOutput.setPublicKey(contract.getPublicKeyI());
		
		// sequence number stays unset unless the purchase returns a product id
		contractBundleOutput.setSequenceNumber(Long.MIN_VALUE);
		
		// the initiator is used to determine whether or not this call comes from batch (2) or user 
		Object initiator = ServiceContext.getFactoryContext().getMap().get("INITIATOR");
		// The call counts as batch only when INITIATOR is present and equals 2. A missing entry
		// means the user path.
		boolean isBatchUser = initiator != null && ((Integer)initiator).intValue() == 2;
		
		// The user path sends no SMS, and exceptions from the purchase reach the caller directly.
		if (!isBatchUser) {
			// call from activate service or user : not batch
			if (contentProductVersion.getRefillProfile() == null) {
				purchaseBundleViaBscs(contract, cp, isCharging, contractBundleOutput);
			} else {
				purchaseBundleViaCs(contract, cp, isCharging);
			}
		} else {
			// call from batch
			String smsText = "";
			boolean nestedTransactionNecessary = false;
				
			// The batch path picks the success or failure SMS text. On failure it rethrows the
			// ComponentException unchanged, after the finally block has tried to send the SMS.
			try {
				if (contentProductVersion.getRefillProfile() == null) {
					purchaseBundleViaBscs(contract, cp, isCharging, contractBundleOutput);
				} else {
					purchaseBundleViaCs(contract, cp, isCharging);
				}
				smsText = translateSMSMessageText(contract, cp, true);
			} catch (ComponentException ce) {
				smsText = translateSMSMessageText(contract, cp, false);
				
				if (contentProductVersion.getRefillProfile() == null) {
					_logger.finest("Cannot purchase bundle via Bscs : " + cp.getNameI());
				} else {
					_logger.finest("Cannot purchase bundle via CS: " + cp.getNameI());
				}
				
				String errorCode = ce.getErrorCode();
				// Only error codes starting with "AIR.A124" make the renewal SMS go through its
				// own nested transaction, committed apart from the current one. Every other
				// failure sends the SMS in the transaction this method runs in.
				if (errorCode != null && errorCode.startsWith("AIR.A124")) {
					nestedTransactionNecessary = true;
				}
				
				throw ce;
			} finally {
				//at the end send SMS only for renewal bundles
				try {
					// The SMS goes out only for renewal bundles that are also flagged for SMS on
					// renewal, whether the purchase succeeded or failed.
					if(contentProductVersion.isRenewal() && contentProductVersion.isSMSOnRenewal()) {
						if (nestedTransactionNecessary) {
							TransactionContext newTx = TransactionContext.getCurrent().createNestedTx();
							
							try {
								sendSMS(contract, smsText);
								newTx.commit();
							} catch (Exception e) {
								newTx.rollback();
								// This wraps the checked or runtime failure so it reaches the
								// outer Throwable catch, after the nested transaction was rolled
								// back.
								throw new RuntimeException(e);
							} finally {
								try {
									// A failure while destroying the nested transaction is only
									// logged, so it cannot hide the outcome of the SMS send.
									newTx.destroy();
								} catch (RuntimeException e) {
									_logger.log(Level.WARNING, "Unexpected runtime exception while destroying transaction context ", e);
								}
							}
						} else {
							//reuse current transaction
							sendSMS(contract, smsText);
						}
					}
				} catch (java.lang.Throwable e) {
					_logger.finest("Cannot send sms message for bundle : " + cp.getNameI());
				}
			}
		}
		return contractBundleOutput;
	}
	
	/**
	 * interessant nur wenn Bundle nicht geschrieben werden kann. Dient der Fehleranalyse beim schreiben 
	 * von vewehrten Bundles. Es muss gewäährleistet sein, dass das Ref Objekt immer mindestens eines der beiden
	 * Felder hat. Die "short description" sollte dann über den PublicKey rausgehen. Dieser Zugriff würde wieder
	 * die Geschwindigkeit einschränken. Daher wird im fehlerfall liebre dieser Zugriff durchgeführt. 
	 * @param pService
	 * @return
	 */
	private String getBundleServiceShortDescription(ReferenceDTO pService) {
		// The lookup by private key runs only on error paths. It is skipped when the reference
		// already carries a public key.
		String shortDes = pService.getPublicKey();
		if (shortDes == null) {
			BundleService bundleService = getById(BundleService.class, 
					"CMS.RC6703", 
					 new Serializable[]{pService.getPrivateKey()}); 
			shortDes = bundleService.getShortNameI();
		}
		return shortDes;
	}
	
	/**
	 * Method which determines if all counters implied by a bundle are assigned to the rateplan
	 * @param pContract
	 * @param pBundle
	 * @throws ComponentException
	 */
	protected void checkContractRateplan(Contract pContract, ContentProduct pBundle) throws ComponentException {
		
		// create a list of network services / rateplan
		HashMap<Long, Long> rateplanServices = new HashMap<Long, Long>();
		
		//get offer id of the bundle
		long bundleOfferId = pBundle.getOffer().getIDI();
		
    	// This maps each rateplan element ID to its offer ID. If IDs repeat, the last element
    	// wins.
    	CompositeProductI rateplan = pContract.getContractedCompositeProduct().getCompositeProductI();
    	Vector<ProductElementI> productElements = rateplan.getProductElementsI();
        for (Iterator<ProductElementI> iterRp = productElements.iterator(); iterRp.hasNext();) {
        	ProductElement productElement = (ProductElement) iterRp.next();
            Long id = productElement.getIDI();
            Long offerId = productElement.getOfferId(); //get offer id of the rateplan service
            rateplanServices.put(id, offerId);
		}
		
    	// create a list of counters (= dedicated accounts or balances) /bundle 
    	ContentProductVersion bundleVersion = pBundle.getCurrentVersion();
    	// get the dedicated accounts
    	Vector<BalanceItemDefinition> bundleItemList = _bundleDao.getBalanceItemDefinitionsForDedicatedAccounts(pBundle.getIDI(), bundleVersion.getVersion());
        
        for (Iterator<BalanceItemDefinition> iterBundle = bundleItemList.iterator(); iterBundle.hasNext();) {
            BalanceItemDefinition bundleItem = iterBundle.next();
            NetworkService service = bundleItem.getNetworkService();
            
            // check if service is identical
            long id = service.getIDI();
            // Every DA service of the bundle must be part of the rateplan and carry the same offer
            // as the bundle, otherwise the purchase is refused.
            if( !rateplanServices.containsKey(id)) {
                // service not found!
                throw new ComponentException( "CMS.Contract.Rateplan.ServiceNotFound", new Object[]{ Long.valueOf(id), service.getShortNameI() });
            }
            long offerId = rateplanServices.get(id);
            if ( NullConversion.isNull(offerId ) || offerId != bundleOfferId) {
            	throw new ComponentException( "CMS.Contract.BundlePurchaseNotAllowed.DA.DifferentOffer");
            }

        }
	}
	
	/**
	 * purchase the bundle as it is CS controlled (do not touch DB in BSCS)
	 * @param pContract
	 * @param pBundle
	 * @param pIsCharging
	 */
	protected void purchaseBundleViaCs(Contract pContract, ContentProduct pBundle, boolean pIsCharging) {
		PurchaseCsControlledBundleInput input = new PurchaseCsControlledBundleInput();
		input.setSubscriberNumber(_contractManager.getMSISDN(pContract));
		input.setRefillProfileID(String.valueOf(pBundle.getCurrentVersion().getRefillProfile().getPublicKey()));
		// The CS-controlled purchase always sends a zero amount in the home currency. Charging is
		// enabled only if requested and the version has a charging indicator.
		input.setTransactionAmount("0");
		input.setTransactionCurrency(CurrencyAdministrator.getInstance().getCurrentHomeCurrencyI().getLetterCodeI());
		input.setCharging(false);
		if (pIsCharging) {
			ChargingIndicator chargingIndicator = pBundle.getCurrentVersion().getChargingIndicator();
			if (chargingIndicator != null) {
				input.setChargingIndicator(Integer.valueOf(
						pBundle.getCurrentVersion().getChargingIndicator().getPublicKeyI()));
				input.setCharging(pIsCharging);
			}
		}
		
		_olAdapterFacade.purchaseCsControlledBundle(input);
		
	}
	
	/**
	 * purchase the bundle as it is BSCS controlled (do touch DB in BSCS)
	 * @param pContract
	 * @param pBundle
	 * @param pIsCharging
	 */
	protected void purchaseBundleViaBscs(Contract pContract, ContentProduct pBundle, boolean pIsCharging, ContractBundleDTO contractBundleOutput) {
		boolean isFirstPurchase = true;
		
		Offer offer = pBundle.getOffer();
		// The offer's public key must be a numeric string. It is matched against the offer IDs
		// reported by the charging system.
		Integer offerId = Integer.valueOf(offer.getPublicKeyI());
		
		// call getOffers to get the offer info (to know whether we have a first 
		// purchase/repurchase)
		GetOffersInput getOffersInput = new GetOffersInput();
		getOffersInput.setSubscriberNumber(_contractManager.getMSISDN(pContract));
		getOffersInput.setRequestDedicatedAccountDetailsFlag(true);
		getOffersInput.setRequestInactiveOffersFlag(true);
		// Only timer offers are requested, inactive ones included. The cache is bypassed so the
		// first/repurchase decision uses the current charging-system state.
		getOffersInput.setOfferRequestedTypeFlag(GetOffersInput.OfferRequestedType.TIMER.getValue());
		getOffersInput.setCacheUse(false);
		
		GetOffersOutput getOffersOutput = _olAdapterFacade.getOffers(getOffersInput);
		
		OfferInformation offerCsInfo = null;
		Date expiryDateTime = null;
		
		@SuppressWarnings("unchecked")
		List<OfferInformation> offerInfoList = getOffersOutput.getOfferInformation();
		
		if (offerInfoList != null) {
			@SuppressWarnings("unchecked")
			List<Integer> offerInstances = new LinkedList();
			Iterator<OfferInformation> iter = offerInfoList.iterator();
			// This collects the distinct product IDs of instances of this offer and keeps the
			// latest expiry among them. That expiry is the base for a repurchase on expiration.
			while (iter.hasNext()) {
				OfferInformation offerInfo = iter.next();
				if (offerInfo.getOfferID() != null && 
						offerInfo.getOfferID().equals(offerId)) {
					if (!offerInstances.contains(offerInfo.getProductID())) {
						offerInstances.add(offerInfo.getProductID());
					}
					if (expiryDateTime == null || expiryDateTime.before(offerInfo.getExpiryDateTime())) {
						expiryDateTime = offerInfo.getExpiryDateTime();
						offerCsInfo = offerInfo;
					}
				}
			}
			// Any existing instance of the offer, active or inactive, makes this a repurchase. A
			// null offer list from the adapter leaves it a first purchase.
			if (offerInstances.size() > 0) {
				isFirstPurchase = false;
			} else {
				isFirstPurchase = true;
			}
		}
		
		// create the input for the OL Adapter call
		PurchaseBscsControlledBundleInput input = new PurchaseBscsControlledBundleInput();
		input.setSubscriberNumber(_contractManager.getMSISDN(pContract));
		input.setOfferID(Integer.valueOf(offer.getPublicKeyI()));
		input.setIsFirstPurchase(isFirstPurchase);
		input.setCharging(false);
		// Charging stays off when requested but no charging indicator is configured for the
		// current version.
		if (pIsCharging) {
			ChargingIndicator chargingIndicator = pBundle.getCurrentVersion().getChargingIndicator();
			if (chargingIndicator != null) {
				input.setChargingIndicator(Integer.valueOf(
						pBundle.getCurrentVersion().getChargingIndicator().getPublicKeyI()));
				input.setCharging(pIsCharging);
			}
		}
		
		// Get a refernce to the bundle version.
		ContentProductVersion bundleVersion = pBundle.getCurrentVersion();
		// get the dedicated accounts
		Vector<BalanceItemDefinition> bundleItemList = _bundleDao.getBalanceItemDefinitionsForDedicatedAccounts(pBundle.getIDI(), bundleVersion.getVersion());
		
		// in case of first purchase/repurchase we have to put the DA(s) into the request
		List<DedicatedAccountUpdateInformation> daInfoList = new Vector<DedicatedAccountUpdateInformation>();
		
		if (isFirstPurchase) {
			setPurchaseBundleInfoForFirstPurchase(input, pContract, bundleVersion, bundleItemList, daInfoList);
		} else {			
			// Start-on-purchase bundles reuse the first-purchase dates, so the new period starts
			// now and is not queued behind the existing instance.
			if(pBundle.isStartOnPurchase()) {
				//repurchase is allowed without waiting for expiration
				setPurchaseBundleInfoForRePurchaseOnPurchase(input, pContract, bundleVersion, bundleItemList, daInfoList, offerCsInfo);
			} else {
				//repurchase is done only on expiration date
				boolean isPurchaseAllowed = setPurchaseBundleInfoForRePurchaseOnExpiration(input, pContract, bundleVersion, bundleItemList, daInfoList, offerCsInfo, expiryDateTime);
				// When the repurchase would start at or after the bundle's fixed expiration date,
				// the adapter is not called at all. The DTO's sequence number then stays
				// Long.MIN_VALUE.
				if (!isPurchaseAllowed) {
					return ;
				}
			}
		}
		
		// In case of Monetary DA, it's necessary to define the transaction currency in the request.
		if (!daInfoList.isEmpty()) {
			input.setDedicatedAccountUpdateInformation(daInfoList);
			
			// check if we have a monetary DA and then set the currency
			boolean isMonetary = false;
			for (DedicatedAccountUpdateInformation daInfo : daInfoList) {
				if (daInfo.getDedicatedAccountUnitType() != null && 
						daInfo.getDedicatedAccountUnitType().intValue() == EXTERNAL_KEY_UOM_MONEY) {
					isMonetary = true;
					break;
				}
			}
			
			if (isMonetary) {
				// set currency
				input.setTransactionCurrency(CurrencyAdministrator.getInstance().getCurrentHomeCurrencyI().getLetterCodeI());
			}
		}
		
		// The DA list must be attached before this call. A returned product ID becomes the DTO's
		// sequence number.
		UpdateOfferOutput updateOfferOutput = _olAdapterFacade.purchaseBscsControlledBundle(input);
		
		if (updateOfferOutput != null && updateOfferOutput.getProductID() != null) {
			Long productId = updateOfferOutput.getProductID().longValue();
			contractBundleOutput.setSequenceNumber(productId );

		}
	}
	
	/**
	 * Sets the required DA input parameters in case of a first purchase
	 * @param pInput
	 * @param pContract
	 * @param pBundleVersion
	 * @param pBundleItemList
	 * @param pDaInfoList
	 */
	protected void setPurchaseBundleInfoForFirstPurchase(
			PurchaseBscsControlledBundleInput pInput,
			Contract pContract,
			ContentProductVersion pBundleVersion,
			Vector<BalanceItemDefinition> pBundleItemList,
			List<DedicatedAccountUpdateInformation> pDaInfoList) {
		
		Date currentDate = new Date(ServerTime.getCurrentTime().getTime());
		
		// get values from the bundle version for start and end date
		int consumptionPeriod = pBundleVersion.getConsumptionPeriod();
		char consumptionPeriodUnit = pBundleVersion.getConsumptionPeriodUnit();
		
		// set the values for start date, expiry date
		pInput.setStartDateTime(currentDate);
		
		// A fixed expiration date (not Long.MIN_VALUE) overrides the consumption period. Without
		// one and without either flag, no expiry is set in the request.
		long expirationDate = pBundleVersion.getExpirationDate();
		if (expirationDate != Long.MIN_VALUE) {
			pInput.setExpiryDateTime(new Date(expirationDate));
		} else {
			if (pBundleVersion.getContentProduct().isGivenByConsumptionPeriod()) {
				pInput.setExpiryDateTime(calculateEndDateWithFixedTime(currentDate, consumptionPeriod, consumptionPeriodUnit));
			} else if (pBundleVersion.getContentProduct().isEndOfDay()) {
				pInput.setExpiryDateTime(calculateEndDateRoundedToYesterday(currentDate, consumptionPeriod, consumptionPeriodUnit));
			}
		}
		
		// iterate over the different balances that are earmarked by the bundle
		Iterator<BalanceItemDefinition> bidIter = pBundleItemList.iterator();
		while (bidIter.hasNext()) {
			BalanceItemDefinition bundleItem = bidIter.next();
			NetworkService service = bundleItem.getNetworkService();
			DedicatedAccountUpdateInformation daInfo = new DedicatedAccountUpdateInformation();
			// One DA entry is added per balance item, in the order returned by the DAO. Its
			// account ID comes from the rateplan element of the same network service.
			pDaInfoList.add(daInfo);			
			daInfo.setDedicatedAccountID(getAccountId(pContract, service));
			daInfo.setAdjustmentAmountRelative(getAmountAsString(bundleItem.getInitialValue(), service));
			CostControlPackage costControlPackage = (CostControlPackage)service.getCostControlPackageI();
			UnitOfMeasure unitOfMeasure = (UnitOfMeasure)costControlPackage.getUnitOfMeasure();
			LogicalQuantity logicalQuantity = unitOfMeasure.getLogicalQuantity();
		
			Integer logicalQuantityExtId = logicalQuantity.getExternalKey();
			
			daInfo.setDedicatedAccountUnitType(logicalQuantityExtId);
		}
	}
	
	
	/**
	 * Method which is called in order to set the required DA input parameters in case of a re-purchase on purchase
	 */
	protected void setPurchaseBundleInfoForRePurchaseOnPurchase(
			PurchaseBscsControlledBundleInput pInput,
			Contract pContract,
			ContentProductVersion pBundleVersion,
			Vector<BalanceItemDefinition> pBundleItemList,
			List<DedicatedAccountUpdateInformation> pDaInfoList,
			OfferInformation pOfferInfo) {
		
		setPurchaseBundleInfoForFirstPurchase( pInput, pContract, pBundleVersion, pBundleItemList, pDaInfoList);
		
		// we need also to set the dates of the existing offer
		pInput.setOriginalStartDate(pOfferInfo.getStartDate());
		// A repurchase also passes the existing offer's original start and expiry dates to the
		// adapter.
		pInput.setOriginalExpiryDate(pOfferInfo.getExpiryDate());
	}
	
	/**
	 * Method which is called in order to set the required DA input parameters in case of a re-purchase on expiration
	 * @return true if purchase can be done, false otherwise
	 */
	protected boolean setPurchaseBundleInfoForRePurchaseOnExpiration(
			PurchaseBscsControlledBundleInput pInput,
			Contract pContract,
			ContentProductVersion pBundleVersion,
			Vector<BalanceItemDefinition> pBundleItemList,
			List<DedicatedAccountUpdateInformation> pDaInfoList,
			OfferInformation pOfferInfo,
			Date pExpiryDate) {
		
		// get values from the bundle version for start and end date
		int consumptionPeriod = pBundleVersion.getConsumptionPeriod();
		char consumptionPeriodUnit = pBundleVersion.getConsumptionPeriodUnit();
		
		Timestamp currentTime = ServerTime.getCurrentTime();
		
		Calendar lCalendar = Calendar.getInstance(DEFAULT_TIME_ZONE);
		// An already expired instance makes the new one start now, with milliseconds cleared.
		// Otherwise it starts one second after the latest expiry, so an instance ending at
		// 23:59:59 is followed by one starting at 00:00:00.
		if (pExpiryDate.before(currentTime)) {
			// if the bundle already expired, the start date is the current time
			lCalendar.setTime(currentTime);
			lCalendar.set(Calendar.MILLISECOND, 0);
			
		} else {
			lCalendar.setTime(pExpiryDate);
			lCalendar.add(Calendar.SECOND, 1);
		}
		Date startDate = lCalendar.getTime();

		// set values for stat date, expirydate
		pInput.setStartDateTime(startDate);
		
		long expirationDate = pBundleVersion.getExpirationDate();
		if (expirationDate != Long.MIN_VALUE) {
			// The fixed expiration date must be strictly after the computed start. Equal times
			// also cancel the purchase.
			if( startDate.getTime() >= expirationDate ) {
				// Start date of purchase is not before bundle expiration date -> do not purchase bundle.
				return false;
			}
			pInput.setExpiryDateTime(new Date(expirationDate));
		} else {
			// Without a fixed expiration date, the end is computed from the new start. It is left
			// unset when the product is neither consumption-period based nor end-of-day.
			if (pBundleVersion.getContentProduct().isGivenByConsumptionPeriod()) {
				pInput.setExpiryDateTime(calculateEndDateWithFixedTime(startDate, consumptionPeriod, consumptionPeriodUnit));
			} else if (pBundleVersion.getContentProduct().isEndOfDay()) {
				pInput.setExpiryDateTime(calculateEndDateRoundedToYesterday(startDate, consumptionPeriod, consumptionPeriodUnit));
			}
		}
		
		// we need also to set the dates of the existing offer
		pInput.setOriginalStartDate(pOfferInfo.getStartDate());
		pInput.setOriginalExpiryDate(pOfferInfo.getExpiryDate());
		
		// iterate over the different balances that are earmarked by the bundle
		Iterator<BalanceItemDefinition> bidIter = pBundleItemList.iterator();
		while (bidIter.hasNext()) {
			BalanceItemDefinition bundleItem = bidIter.next();
			NetworkService service = bundleItem.getNetworkService();
			DedicatedAccountUpdateInformation daInfo = new DedicatedAccountUpdateInformation();
			pDaInfoList.add(daInfo);			
			daInfo.setDedicatedAccountID(getAccountId(pContract, service));
			daInfo.setAdjustmentAmountRelative(getAmountAsString(bundleItem.getInitialValue(), service));
			CostControlPackage costControlPackage = (CostControlPackage)service.getCostControlPackageI();
			UnitOfMeasure unitOfMeasure = (UnitOfMeasure)costControlPackage.getUnitOfMeasure();
			LogicalQuantity logicalQuantity = unitOfMeasure.getLogicalQuantity();
		
			Integer logicalQuantityExtId = logicalQuantity.getExternalKey();
			
			daInfo.setDedicatedAccountUnitType(logicalQuantityExtId);
		}
		return true;
	}
	
	private int getAccountId(Contract pContract, NetworkService pService) {
		CompositeProductI rateplan = pContract.getContractedCompositeProduct().getCompositeProductI();
		
		Vector<ProductElementI> serviceList = rateplan.getProductElementsFromIDI(pService.getIDI());
		if (serviceList.size() > 0) {
			ProductElement productElement = (ProductElement)serviceList.elementAt(0);
			// The first rateplan element for the service supplies the account ID, narrowed to int.
			// No element at all aborts the purchase.
			return( (int)productElement.getAccountId() );
		} else {
			throw new ComponentException( "No product element found." );
		}
	}
	
	
	/**
	 * Formats the new amount of a DA, as monetary amount if the unit of measure is monetary
	 * @param pValue The new value of the balance as number
	 * @param pNetworkService The network service which is earmarked by the bundle for the counter
	 * @return The new value of the balance as string
	 */
	protected String getAmountAsString(double pValue, NetworkService pNetworkService) {
		// A non-monetary amount is truncated toward zero, for example 12.7 becomes "12". A
		// monetary amount is formatted in the home currency instead.
		String amountAsString = Long.toString((long)pValue);
		
		// use the UnitOfMeasure of the cost control package directly
		boolean isMonetary = false;
		CostControlPackage ccp = (CostControlPackage) pNetworkService.getCostControlPackageI();
		// Without a cost control package or unit of measure, the amount is treated as
		// non-monetary.
		if (ccp != null && ccp.getUnitOfMeasure() != null) {
			isMonetary = ((UnitOfMeasure) ccp.getUnitOfMeasure()).getLogicalQuantity().isMonetary(); 
		}
		
		if (isMonetary) {
			Currency currency = (Currency) CurrencyAdministrator.getInstance().getCurrentHomeCurrencyI();
			amountAsString = _conversionHelper.getMonetaryAmountAsString(pValue, currency);
		}
		return amountAsString;
	}
	
	/**
	 * Calculates the end date based on the start date, a number of units and
	 * a value for the units .
	 * @param pStartDate The start date for calculating the end date
	 * @param pPeriod Number of units which are added the the start date
	 * @param pPeriodUnit Value for unit which is used for the period parameter
	 * @return End date according to the start date + period + unit
	 */
	protected Date calculateEndDate(Date pStartDate, int pPeriod, char pPeriodUnit) {
		Calendar lCalendar = Calendar.getInstance(DEFAULT_TIME_ZONE);
		lCalendar.setTime(pStartDate);
		// An unknown unit leaves the start date unchanged. Adding months clamps to the month's
		// length, so the 31st plus one month lands on the last day of a shorter month.
		switch (pPeriodUnit) {
			case 'D':
				lCalendar.add(Calendar.DATE, pPeriod);
				break;
			case 'M':
				lCalendar.add(Calendar.MONTH, pPeriod);
				break;
			case 'Y':
				lCalendar.add(Calendar.YEAR, pPeriod);
				break;
			case 'h':
				lCalendar.add(Calendar.HOUR, pPeriod);
				break;
			case 'm':
				lCalendar.add(Calendar.MINUTE, pPeriod);
				break;
			case 's':
				lCalendar.add(Calendar.SECOND, pPeriod);
				break;
			default: break;
		}
		return lCalendar.getTime();
	}
	
	/**
	 * Calculates the end date like calculateEndDate and sets it to 23:59:59.000 of the day before.
	 */
	protected Date calculateEndDateRoundedToYesterday(Date pStartDate, int pPeriod, char pPeriodUnit) {
		Calendar lCalendar = Calendar.getInstance(DEFAULT_TIME_ZONE);
		lCalendar.setTime(pStartDate);
		lCalendar.setTime(calculateEndDate(lCalendar.getTime(), pPeriod, pPeriodUnit));
		// Midnight of the computed end day minus one second. A 14:20 start with period 2 and unit
		// 'D' ends at 23:59:59 on the day after the start.
		lCalendar.set(Calendar.HOUR_OF_DAY, 0);
		lCalendar.set(Calendar.MINUTE, 0);
		lCalendar.set(Calendar.SECOND, 0);
		lCalendar.set(Calendar.MILLISECOND, 0);
		lCalendar.add(Calendar.SECOND, -1);
		return lCalendar.getTime();
	}
	
	/**
	 * Calculates the end date based on the start date, a number of units and
	 * a value for the units .
	 * Attention: milliseconds are cleared and one second is subtracted from the result
	 * @param pStartDate The start date for calculating the end date
	 * @param pPeriod Number of units which are added the the start date
	 * @param pPeriodUnit Value for unit which is used for the period parameter
	 * @return End date according to the start date + period + unit
	 */
	protected Date calculateEndDateWithFixedTime(Date pStartDate, int pPeriod, char pPeriodUnit) {
		Calendar lCalendar = Calendar.getInstance(DEFAULT_TIME_ZONE);
		lCalendar.setTime(pStartDate);
		lCalendar.setTime(calculateEndDate(lCalendar.getTime(), pPeriod, pPeriodUnit));
		// A 10:15:30.250 start with period 30 and unit 'D' ends at 10:15:29.000 thirty days later.
		lCalendar.set(Calendar.MILLISECOND, 0);
		lCalendar.add(Calendar.SECOND, -1);
		return lCalendar.getTime();
	}
	
	
	/**
	 * Function to send a message upon an accepted or rejected request
	 * exections are thrown by called methods!
	 */
	protected void sendSMS(Contract pContract, String remark) throws java.lang.Throwable {
		String smsSubject = translate(pContract, NLS_SMS_SUBJECT);
		
		SVLObject pInput = ExchangeFormatFactory.instance().createSVLObject();
    	ServiceAccessor pAccessor = ServiceContext.getCurrent().getServiceAccessor();
		PartyI party = pContract.getContractHolderI().getPartyI(BusinessPartnerSettings.getDefaultAddressRole());
		
		// Pass remark.
		if (party != null && party.getSMSAddressI() != null
				&& !NullConversion.isNull(party.getSMSAddressI().getSMSNoI())) {
			pInput.setValue("RECIPIENT", party.getSMSAddressI().getSMSNoI());
			pInput.setValue("PROTOCOL", "SMS");
			pInput.setValue("TEXT", remark);
			pInput.setValue("SUBJECT", smsSubject);
			pAccessor.execute(CMD_USER_NOTIFICATION_SEND, pInput);
		}
	}
	
	/**
	 * Method which determines if a bundle can be assigned or not to contract based usually
	 * on the bundle and the assigned rateplan
	 * @param pContract The contract which should get the bundle
	 * @param pBundle The bundle
	 * @throws ComponentException Is thrown if the bundle cannot be assigned
	 */
	protected void checkRateplanRestriction(Contract pContract, ContentProduct pBundle) throws ComponentException {
		
		// An unrestricted bundle may be bought on any rateplan. A restricted one must be among the
		// content products of the contract's rateplan template, matched by ID.
		if( !pBundle.isRateplanRestricted()) {
			// this bundle is not rateplan related : we assign to all
			return;
		}
		
    	// we get the bundle id
    	long bundleId = pBundle.getIDI();
    	
    	// get the list of bundles assigned to the rateplan
		Vector<ContentProduct> rpBundles = ((CompositeProductTemplate) pContract
				.getContractedCompositeProduct().getCompositeProductI()
				.getCompositeProductTemplateI()).getContentProducts();
		
		// search for the bundle : if it is assigned to the rateplan, this is OK
		for ( ContentProduct cp : rpBundles) {
			if ( cp.getIDI() == bundleId) {
				return ;
			}
		}	
		
		throw new ComponentException("CMS.ContentProduct.BundleNotConfiguredForRateplan", 
				new Object[] { Long.valueOf(bundleId),
				            	pBundle.getNameI()});
	}

	private String translateSMSMessageText(Contract pContract, ContentProduct pContentProduct,
			boolean pSuccess) {
		String nlsSuccess = pSuccess ? NLS_SMS_BUNDLEPURCHASE_OK : NLS_SMS_BUNDLEPURCHASE_NOK;
		
		return translate(pContract, nlsSuccess, pContentProduct.getNameI());
	}
	
    /**
     * Localizes a text directly via the LocalizationManager.
     * If no localized text is available, the NLS key is used as message and written
     * out to SystemLog.
     * 
     * @param pContract Contract whose IVR language determines the locale; without a language
     * 								   the locale of the current service context is used
     * @param pNLSKey String translation key
     * @param pArguments Arguments for translation
     * @return localized text
     */
	public String translate(Contract pContract, String pNLSKey, Object... pArguments) {
        String bundleName = "nls/ContractBundlePurchaseBundle";
        
        Locale locale = null;
        IvrLanguage lLanguage = pContract.getCompositeContractSection().getGeneralContractSection().getIvrLanguageI();
        // The contract's IVR language decides the locale. Without it, or when it yields no locale,
        // the current service context locale is used.
        if(lLanguage!=null){
        	locale = lLanguage.getLanguage().getLocale();
        }
        if (locale == null) {
        	locale= ServiceContext.getCurrent().getLocale();
        }
        
        try {
        	return LocalizationManager.getLocalizedText(pNLSKey, bundleName, pArguments, locale);
        	
        } catch (XmlResourceException e) {
            StringBuilder msg = new StringBuilder();
            msg.append("no localized text available for:")
               .append("\nNLS : ").append(pNLSKey)
               .append("\nBundleName: ").append(bundleName)
               .append("\nLocale    : ").append(locale)
               .append("\nReason    : ").append(e.getMessage());
            Logger.getLogger("SystemLog").warning(msg.toString());
            // A missing text returns the NLS key itself, so the caller still gets a non-null
            // message.
            return pNLSKey;
        }
    }

}
