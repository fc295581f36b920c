/*
 * Holds one contract's data as a plain mutable bean that services and remote clients pass back and
 * forth. Every field has a setter that stores its argument and a getter that returns it, with no
 * validation, defaults, derived values or checks between fields. Many references come in pairs: a
 * numeric id plus a public-key string. Each half has its own setter, so setting one leaves the
 * other as it was. Lists, dates and nested DTOs are stored as the very objects passed in, so
 * changes made through either side show on the other.
 */
package com.welroro.cma.contract.service.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.remoting.dto.MonetaryValueDTO;
import com.welroro.cma.common.dto.ReferenceDTO;

import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

/**
 * This class is used as data transfer object to communicate with services/remote clients
 * 
 */
@DTO
public class ContractDTO {
	/**
	 * Static constant, so it is not part of any instance's state, and no method in this class
	 * reads it.
	 */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/contract/service/dto/ContractDTO.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	/**
	 * Contract identifier
	 */
	private Long _id;
	
	/**
	 * Contract code
	 */
	private String _code;

    /**
     * First Customer
     */
    private CustomerDTO _firstCustomer;
	
	/**
	 * Customer
	 */
	private CustomerDTO _customer;
	
	/**
	 * Contract type as a bare numeric id; unlike market, network or rateplan it has no companion
	 * public-key field, so this number is the only way this object identifies the type.
	 */
	private Long _contractType;
	
	/**
	 * Contract description
	 */
	private String _description;
	
	/**
	 * Market identifier
	 */
	private Long _market;

    /**
     * Market Public Key
     */
    private String _marketPublicKey;
	
	/**
	 * Network identifier
	 */
	private Long _network;

    /**
     * Network Public Key
     */
    private String _networkPublicKey;
	
	/**
	 * Rateplan id, paired with _rateplanPublicKey below. Nothing here keeps the two pointing at
	 * the same rateplan, so a caller changing the rateplan has to set both.
	 */
	private Long _rateplan;

    /**
     * Rateplan Public Key
     */
    private String _rateplanPublicKey;

    /**
     * Held as a String, so leading zeros or non-digit characters are kept exactly as given.
     */
    private String _storageMediumNo;

    /**
     * Boolean wrapper, like the two directory flags below: null until set, which is distinct from
     * false. Unboxing the getter's result into a primitive boolean while it is unset throws
     * NullPointerException.
     */
    private Boolean _archivingEnabled;

    private Boolean _listedOnOperatorDirectory;

	private Boolean _listedOnPSTNDirectory;
	
	/**
	 * Current state code, the first of a trio with _reason and _validFromDate that mirrors the
	 * pending trio below. The pending trio is stored separately and is never copied into this one
	 * by this class.
	 */
	private Integer _currentState;
	
	private Long _reason;
	
	/**
	 * A plain java.util.Date, while the pending counterpart _pendingValidFromDate is a
	 * java.sql.Timestamp. Code moving a pending value into the current one therefore converts
	 * between the two types.
	 */
	private Date _validFromDate;

    /**
     * Pending state code, set independently of _currentState. Null means nothing was given, not
     * "no change".
     */
    private Integer _pendingState;

    private Long _pendingReason;

    /**
     * Timestamp keeps sub-millisecond precision that the Date fields such as _validFromDate cannot
     * hold.
     */
    private Timestamp _pendingValidFromDate;

    /**
     * This class never fills the modification, creation or activation timestamps itself. They hold
     * exactly what a caller set, or null.
     */
    private Timestamp _modificationDate;

    private Timestamp _creationDate;

    private Timestamp _activationDate;

    /**
     * Input currency id, paired with _inputCurrencyPublicyKey. The accessor names keep that
     * spelling, so callers must use getInputCurrencyPublicyKey and setInputCurrencyPublicyKey.
     */
    private Long _inputCurrency;

    /**
     * Input Currency Public Key
     */
    private String _inputCurrencyPublicyKey;

    private String _relationshipType;

    /**
     * Single-character code held as a Character wrapper, null until set. Unboxing it into a char
     * while unset throws NullPointerException, and the same holds for _callDetail and
     * _chargingPeriodAdjustmentReference.
     */
    private Character _paymentType;

    private Date _signedDate;

    /**
     * The list object itself is kept, not a copy, so adding to it after calling the setter changes
     * what getContractedServices returns.
     */
    private List<ContractedServiceDTO> _contractedServices;

    private Long _subMarket;

    /**
     * SubMarket Public Key
     */
    private String _subMarketPublicKey;

    private Long _ivrLanguage;

    /**
     * IVR Language Public Key
     */
    private String _ivrLanguagePublicKey;

    private Long _accountGroup;

    /**
     * The directory number and the changed directory number are separate fields, and setting one
     * never alters the other.
     */
    private String _directoryNumber;

    private String _changedDirectoryNumber;

    /**
     * Both monetary values are kept as the MonetaryValueDTO instances passed in, so they are
     * shared with whoever supplied them.
     */
    private MonetaryValueDTO _mainAccount1;
    private MonetaryValueDTO _mainAccount2;
    /**
     * Stored as a Timestamp but returned by getRefillBarredUntil typed as Date.
     */
    private Timestamp _refillBarredUntil;
    /**
     * Unlike _rateplan, this rateplan reference is a ReferenceDTO rather than a bare Long id.
     */
    private ReferenceDTO _alternateRateplan;
    private Date _temporaryRateplanExpirationDate;
    private Long _sdpId;

    private Date _trialPeriodStartDate;

    /**
     * The only primitive field here: an unset value reads as false. That makes "not given" and
     * false indistinguishable, whereas the Boolean fields report null when unset.
     */
    private boolean _commonRefData;

    private Long _homeBIDGroup;

    private Long _foreignBIDGroup;

    private Long _externalProdId;

    /**
     * External Prod Id Public Key
     */
    private String _externalProdPublicKey;

    private Long _taskId;

    private Date _trialPeriodEndDate;

    private Date _expirationDate;

    /**
     * Anonymization package id, paired with _anonymizationPackagePublicKey; each is set on its
     * own.
     */
    private Long _anonymizationPackageId;

    /**
     * Anonymization Package Public Key
     */
    private String _anonymizationPackagePublicKey;

    /**
     * The wrapper Booleans _preratedTapRPUsed and _useUserInstallationAddress are null until set,
     * like _archivingEnabled.
     */
    private Boolean _preratedTapRPUsed;

    private Character _callDetail;

    private Boolean _useUserInstallationAddress;

    /**
     * The bill medium and notification medium ids each pair with a public-key string set
     * separately.
     */
    private Long _billMediumId;

    /**
     * Bill Medium Public Key
     */
    private String _billMediumPublicKey;

    private Long _notificationMediumId;

    /**
     * Notification Medium Public Key
     */
    private String _notificationMediumPublicKey;

    private Character _chargingPeriodAdjustmentReference;

    private Date _nextCutOffDate;

    private Date _lastCutOffDate;

    private Date _lastNotificationDate;

    private Date _chargeStartDate;



	/**
	 * A String indicating the (customer) equipment status
	 */
	private String _equipmentStatus;

    /**
     * Earliest Contract End Date
     */
    private Date _earliestContractEndDate;

    /**
     * Pending IVR language, kept apart from _ivrLanguage. Setting it does not change the current
     * language.
     */
    private Long _pendingIvrLanguageId;

    /**
     * Pending IVR Language Public Key
     */
    private String _pendingIvrLanguagePublicKey;

    /**
     * Whether the contract has been marked as rerating candidate
     */
    private Boolean _reratingCandidate;

	/**
	 * The code of the <code>PromotionPlan</code> that should be bound to the contract
	 */
	private String _promotionPlanCode;

	/**
	 * Kept as the list passed in, like _contractedServices, so later edits to that list show
	 * through the getter.
	 */
	private List<RelatedContractDTO> _relatedContracts;

	/**
	 * The id of the <code>PromotionPlan</code> that should be bound to the contract
	 */
	private Long _promotionPlanId;
	
	private Date _negativeBalanceBarringDate;
	
	/**
	 * Accepts any value including null. There is no check against _code or any other field.
	 */
	public void setId(Long pId) {
		this._id = pId;
	}

	public Long getId() {
		return this._id;
	}

	public String getCode() {
		return _code;
	}

	public void setCode(String pCode) {
		this._code = pCode;
	}


    /**
     * The first customer and the customer are independent references. Setting one does not fill
     * the other, so either can be null while the other is set.
     */
    public CustomerDTO getFirstCustomer() {
        return _firstCustomer;
    }

    public void setFirstCustomer(final CustomerDTO pFirstCustomer) {
        this._firstCustomer = pFirstCustomer;
    }

	public CustomerDTO getCustomer() {
		return _customer;
	}

	public void setCustomer(final CustomerDTO pCustomer) {
		this._customer = pCustomer;
	}

	public Long getContractType() {
		return _contractType;
	}

	public void setContractType(Long pContractType) {
		this._contractType = pContractType;
	}

	public String getDescription() {
		return _description;
	}

	public void setDescription(String pDescription) {
		this._description = pDescription;
	}

	public Long getMarket() {
		return _market;
	}

	public void setMarket(Long pMarket) {
		this._market = pMarket;
	}

    public void setMarketPublicKey(String pMarketPublicKey) {
        this._marketPublicKey = pMarketPublicKey;
    }

    public String getMarketPublicKey() {
        return _marketPublicKey;
    }

	public Long getNetwork() {
		return _network;
	}

	public void setNetwork(Long pNetwork) {
		this._network = pNetwork;
	}

    public void setNetworkPublicKey(String pNetworkPublicKey) {
        this._networkPublicKey = pNetworkPublicKey;
    }

    public String getNetworkPublicKey() {
        return _networkPublicKey;
    }

	public Long getRateplan() {
		return _rateplan;
	}

	public void setRateplan(Long pRateplan) {
		this._rateplan = pRateplan;
	}

    public void setRateplanPublicKey(String pRateplanPublicKey) {
        this._rateplanPublicKey = pRateplanPublicKey;
    }

    public String getRateplanPublicKey() {
        return _rateplanPublicKey;
    }


    public void setStorageMediumNo(String pStorageMediumNo) {
        this._storageMediumNo = pStorageMediumNo;
    }

    public String getStorageMediumNo() {
        return _storageMediumNo;
    }

    public void setArchivingEnabled(Boolean pArchivingEnabled) {
        this._archivingEnabled = pArchivingEnabled;
    }

    public Boolean getArchivingEnabled() {
        return _archivingEnabled;
    }

	public void setListedOnOperatorDirectory(final Boolean pListedOnOperatorDirectory) {
		this._listedOnOperatorDirectory = pListedOnOperatorDirectory;
    }

    public Boolean getListedOnOperatorDirectory() {
        return _listedOnOperatorDirectory;
    }

	public void setListedOnPSTNDirectory(final Boolean pListedOnPSTNDirectory) {
		this._listedOnPSTNDirectory = pListedOnPSTNDirectory;
    }

    public Boolean getListedOnPSTNDirectory() {
        return _listedOnPSTNDirectory;
    }

    public void setCurrentState(Integer pCurrentState) {
        this._currentState = pCurrentState;
    }

    public Integer getCurrentState() {
        return _currentState;
    }


    /**
     * The parameter name differs from the field, but the value lands in _reason, which getReason
     * returns.
     */
    public void setReason(Long pStateReason) {
        this._reason = pStateReason;
    }

    public Long getReason() {
        return _reason;
    }


    public void setValidFromDate(Date pValidFromDate) {
        this._validFromDate = pValidFromDate;
    }

    /**
     * Returns the stored Date instance itself, so calling setTime on the result changes this
     * object's value. The same holds for every Date and Timestamp getter in this class.
     */
    public Date getValidFromDate() {
        return _validFromDate;
    }


    public void setPendingState(Integer pPendingState) {
        this._pendingState = pPendingState;
    }

    public Integer getPendingState() {
        return _pendingState;
    }


    public void setPendingReason(Long pPendingReason) {
        this._pendingReason = pPendingReason;
    }

    public Long getPendingReason() {
        return _pendingReason;
    }


    /**
     * Only a Timestamp is accepted here, so a caller holding a plain Date must convert it first,
     * for example new Timestamp(date.getTime()).
     */
    public void setPendingValidFromDate(Timestamp pPendingValidFromDate) {
        this._pendingValidFromDate = pPendingValidFromDate;
    }

    public Timestamp getPendingValidFromDate() {
        return _pendingValidFromDate;
    }


    public void setModificationDate(Timestamp pModificationDate) {
        this._modificationDate = pModificationDate;
    }

    public Timestamp getModificationDate() {
        return _modificationDate;
    }


    public void setCreationDate(Timestamp pCreationDate) {
        this._creationDate = pCreationDate;
    }

    public Timestamp getCreationDate() {
        return _creationDate;
    }


    public void setActivationDate(Timestamp pActivationDate) {
        this._activationDate = pActivationDate;
    }

    public Timestamp getActivationDate() {
        return _activationDate;
    }


    public void setInputCurrency(Long pInputCurrency) {
        this._inputCurrency = pInputCurrency;
    }

    public Long getInputCurrency() {
        return _inputCurrency;
    }


    /**
     * Stores the key under the field's spelling; the parameter name spells it differently, but it
     * is the same value.
     */
    public void setInputCurrencyPublicyKey(String pInputCurrencyPublicKey) {
        this._inputCurrencyPublicyKey = pInputCurrencyPublicKey;
    }

    public String getInputCurrencyPublicyKey() {
        return _inputCurrencyPublicyKey;
    }


    public void setRelationshipType(String pRelationshipType) {
        this._relationshipType = pRelationshipType;
    }

    public String getRelationshipType() {
        return _relationshipType;
    }


    public void setPaymentType(Character pPaymentType) {
        this._paymentType = pPaymentType;
    }

    public Character getPaymentType() {
        return _paymentType;
    }


    public void setSignedDate(Date pSignedDate) {
        this._signedDate = pSignedDate;
    }

    public Date getSignedDate() {
        return _signedDate;
    }


    /**
     * Null is stored as null, and getContractedServices then returns null rather than an empty
     * list, so readers need a null check before iterating.
     */
    public void setContractedServices(List<ContractedServiceDTO> pContractedServices) {
        this._contractedServices = pContractedServices;
    }

    public List<ContractedServiceDTO> getContractedServices() {
        return _contractedServices;
    }


    public void setSubMarket(Long pSubMarket) {
        this._subMarket = pSubMarket;
    }

    public Long getSubMarket() {
        return _subMarket;
    }


    public void setSubMarketPublicKey(String pSubMarketPublicKey) {
        this._subMarketPublicKey = pSubMarketPublicKey;
    }

    public String getSubMarketPublicKey() {
        return _subMarketPublicKey;
    }


    public void setIvrLanguage(Long pIvrlanguage) {
        this._ivrLanguage = pIvrlanguage;
    }

    public Long getIvrLanguage() {
        return _ivrLanguage;
    }


    public void setIvrLanguagePublicKey(String pIvrlanguagePublicKey) {
        this._ivrLanguagePublicKey = pIvrlanguagePublicKey;
    }

    public String getIvrLanguagePublicKey() {
        return _ivrLanguagePublicKey;
    }


	public void setAccountGroup(final Long accountGroup) {
    	  this._accountGroup = accountGroup;
    }

	public Long getAccountGroup() {
        return _accountGroup;
    }

	public void setDirectoryNumber(String directoryNumber) {
		_directoryNumber = directoryNumber;
	}

	public String getDirectoryNumber() {
		return _directoryNumber;
	}

	public void setChangedDirectoryNumber(final String pChangedDirectoryNumber) {
		this._changedDirectoryNumber = pChangedDirectoryNumber;
	}

	public String getChangedDirectoryNumber() {
		return _changedDirectoryNumber;
	}

	public void setMainAccount1(final MonetaryValueDTO mainAccount1) {
		_mainAccount1 = mainAccount1;
	}

	public MonetaryValueDTO getMainAccount1() {
		return _mainAccount1;
	}

	public void setMainAccount2(final MonetaryValueDTO mainAccount2) {
		_mainAccount2 = mainAccount2;
	}

	public MonetaryValueDTO getMainAccount2() {
		return _mainAccount2;
	}


	public void setRefillBarredUntil(final Timestamp refillBarredUntil) {
		_refillBarredUntil = refillBarredUntil;
	}

	/**
	 * Returns the same Timestamp object given to setRefillBarredUntil, typed as its Date
	 * supertype. Casting back to Timestamp recovers its nanoseconds: one set with 500000001 nanos
	 * still reports 500000001 from ((Timestamp) getRefillBarredUntil()).getNanos().
	 */
	public Date getRefillBarredUntil() {
		return _refillBarredUntil;
	}

    public ReferenceDTO getAlternateRateplan() {
        return _alternateRateplan;
    }

    /**
     * Holds the ReferenceDTO instance passed in, shared with the caller.
     */
    public void setAlternateRateplan(final ReferenceDTO pAlternateRateplan) {
        this._alternateRateplan = pAlternateRateplan;
    }


	/**
	 * @param sdpId to set
	 */
	public void setSdpId(Long sdpId) {
		_sdpId = sdpId;
	}

	/**
	 * @return sdpId
	 */
	public Long getSdpId() {
		return _sdpId;
	}

	/**
	 * @return the temporaryRateplanExpirationDate
	 */
	public Date getTemporaryRateplanExpirationDate() {
		return this._temporaryRateplanExpirationDate;
	}
	
	/**
	 * @param pDate the temporaryRateplanExpirationDate to set
	 */
	public void setTemporaryRateplanExpirationDate(Date pDate) {
		this._temporaryRateplanExpirationDate = pDate;
	}

    public Date getTrialPeriodStartDate() {
        return _trialPeriodStartDate;
    }

    public void setTrialPeriodStartDate(Date pTrialPeriodStartDate) {
        this._trialPeriodStartDate = pTrialPeriodStartDate;
    }

    /**
     * Uses the "is" prefix because the field is a primitive boolean. A DTO that never had
     * setCommonRefData called returns false.
     */
    public boolean isCommonRefData() {
        return _commonRefData;
    }

    public void setCommonRefData(boolean pCommonRefData) {
        this._commonRefData = pCommonRefData;
    }

    public Long getHomeBIDGroup() {
        return _homeBIDGroup;
    }

    public void setHomeBIDGroup(Long pHomeBIDGroup) {
        this._homeBIDGroup = pHomeBIDGroup;
    }

    public Long getForeignBIDGroup() {
        return _foreignBIDGroup;
    }

    public void setForeignBIDGroup(Long pForeignBIDGroup) {
        this._foreignBIDGroup = pForeignBIDGroup;
    }

    public Long getExternalProdId() {
        return _externalProdId;
    }

    public void setExternalProdId(Long pExternalProdId) {
        this._externalProdId = pExternalProdId;
    }

    public String getExternalProdPublicKey() {
        return _externalProdPublicKey;
    }

    public void setExternalProdPublicKey(String pExternalProdPublicKey) {
        this._externalProdPublicKey = pExternalProdPublicKey;
    }

    public Long getTaskId() {
        return _taskId;
    }

    public void setTaskId(Long pTaskId) {
        this._taskId = pTaskId;
    }

    public Date getTrialPeriodEndDate() {
        return _trialPeriodEndDate;
    }

    public void setTrialPeriodEndDate(Date pTrialPeriodEndDate) {
        this._trialPeriodEndDate = pTrialPeriodEndDate;
    }

    public Date getExpirationDate() {
        return _expirationDate;
    }

    public void setExpirationDate(Date pExpirationDate) {
        this._expirationDate = pExpirationDate;
    }

    public Long getAnonymizationPackageId() {
        return _anonymizationPackageId;
    }

    public void setAnonymizationPackageId(Long pAnonymizationPackageId) {
        this._anonymizationPackageId = pAnonymizationPackageId;
    }

    public String getAnonymizationPackagePublicKey() {
        return _anonymizationPackagePublicKey;
    }

    public void setAnonymizationPackagePublicKey(String pAnonymizationPackagePublicKey) {
        this._anonymizationPackagePublicKey = pAnonymizationPackagePublicKey;
    }

    public Boolean getPreratedTapRPUsed() {
        return _preratedTapRPUsed;
    }

    public void setPreratedTapRPUsed(Boolean pPreratedTapRPUsed) {
        this._preratedTapRPUsed = pPreratedTapRPUsed;
    }

    public Character getCallDetail() {
        return _callDetail;
    }

    public void setCallDetail(Character pCallDetail) {
        this._callDetail = pCallDetail;
    }

    public Boolean getUseUserInstallationAddress() {
        return _useUserInstallationAddress;
    }

    public void setUseUserInstallationAddress(Boolean pUseUserInstallationAddress) {
        this._useUserInstallationAddress = pUseUserInstallationAddress;
    }

    public Long getBillMediumId() {
        return _billMediumId;
    }

    public void setBillMediumId(Long pBillMediumId) {
        this._billMediumId = pBillMediumId;
    }

    public String getBillMediumPublicKey() {
        return _billMediumPublicKey;
    }

    public void setBillMediumPublicKey(String pBillMediumPublicKey) {
        this._billMediumPublicKey = pBillMediumPublicKey;
    }

    public Long getNotificationMediumId() {
        return _notificationMediumId;
    }

    public void setNotificationMediumId(Long pNotificationMediumId) {
        this._notificationMediumId = pNotificationMediumId;
    }

    public String getNotificationMediumPublicKey() {
        return _notificationMediumPublicKey;
    }

    public void setNotificationMediumPublicKey(String pNotificationMediumPublicKey) {
        this._notificationMediumPublicKey = pNotificationMediumPublicKey;
    }

    public Character getChargingPeriodAdjustmentReference() {
        return _chargingPeriodAdjustmentReference;
    }

    public void setChargingPeriodAdjustmentReference(Character pChargingPeriodAdjustmentReference) {
        this._chargingPeriodAdjustmentReference = pChargingPeriodAdjustmentReference;
    }

    public Date getNextCutOffDate() {
        return _nextCutOffDate;
    }

    public void setNextCutOffDate(Date pNextCutOffDate) {
        this._nextCutOffDate = pNextCutOffDate;
    }

    public Date getLastCutOffDate() {
        return _lastCutOffDate;
    }

    public void setLastCutOffDate(Date pLastCutOffDate) {
        this._lastCutOffDate = pLastCutOffDate;
    }

    public Date getLastNotificationDate() {
        return _lastNotificationDate;
    }

    public void setLastNotificationDate(Date pLastNotificationDate) {
        this._lastNotificationDate = pLastNotificationDate;
    }

    public Date getChargeStartDate() {
        return _chargeStartDate;
    }

    public void setChargeStartDate(Date pChargeStartDate) {
        this._chargeStartDate = pChargeStartDate;
    }

    public String getEquipmentStatus() {
        return _equipmentStatus;
    }

    public void setEquipmentStatus(String pEquipmentStatus) {
        this._equipmentStatus = pEquipmentStatus;
    }

    public Date getEarliestContractEndDate() {
        return _earliestContractEndDate;
    }

    public void setEarliestContractEndDate(Date pEarliestContractEndDate) {
        this._earliestContractEndDate = pEarliestContractEndDate;
    }

    public Long getPendingIvrLanguageId() {
        return _pendingIvrLanguageId;
    }

    public void setPendingIvrLanguageId(Long pPendingIvrLanguageId) {
        this._pendingIvrLanguageId = pPendingIvrLanguageId;
    }

    public String getPendingIvrLanguagePublicKey() {
        return _pendingIvrLanguagePublicKey;
    }

    public void setPendingIvrLanguagePublicKey(String pPendingIvrLanguagePublicKey) {
        this._pendingIvrLanguagePublicKey = pPendingIvrLanguagePublicKey;
    }

    public Boolean getReratingCandidate() {
        return _reratingCandidate;
    }

    public void setReratingCandidate(Boolean pReratingCandidate) {
        this._reratingCandidate = pReratingCandidate;
    }

    public String getPromotionPlanCode() {
        return _promotionPlanCode;
    }

    public void setPromotionPlanCode(String pPromotionPlanCode) {
        this._promotionPlanCode = pPromotionPlanCode;
    }

    /**
     * Stores the caller's list by reference; passing null makes getRelatedContracts return null.
     */
    public void setRelatedContracts(List<RelatedContractDTO> relatedContracts) {
        this._relatedContracts = relatedContracts;
    }

    public List<RelatedContractDTO> getRelatedContracts() {
        return _relatedContracts;
    }

	public Long getPromotionPlanId() {
		return _promotionPlanId;
	}
	
	/**
	 * Sets only the id; getPromotionPlanCode keeps whatever code was set before.
	 */
	public void setPromotionPlanId(final Long pPromotionPlanId) {
		this._promotionPlanId = pPromotionPlanId;
	}
	
	public Date getNegativeBalanceBarringDate() {
		return _negativeBalanceBarringDate;
	}
	
	/**
	 * Stores the Date instance as given, so later changes to that Date object show through
	 * getNegativeBalanceBarringDate.
	 */
	public void setNegativeBalanceBarringDate(final Date pNegativeBalanceBarringDate) {
		this._negativeBalanceBarringDate = pNegativeBalanceBarringDate;
	}
}
