/*
 * Handles the CONTRACT_BUNDLE.WRITE command for a customer contract, taking one of two paths
 * depending on whether it is a charging system (CS) contract. For other contracts it loads the
 * contracted bundle by profile, contract, SNCODE and sequence number. It then sends a balance
 * adjustment request carrying the requested valid-to date and a derived termination date. For CS
 * contracts it checks that the product is a CS bundle and that the contract and its CS account are
 * active, then finds the matching offer among the subscriber's offers and deletes it through the
 * adapter facade. The facade is fetched from the Spring context once per instance.
 */
package com.welroro.Contract.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.CommonDomain.bscs_core.BalanceAdjustmentReason;
import com.welroro.CommonDomain.bscs_core.SystemConfiguration;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractedBundle;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.CostControl.bscs_core.CostControlAdministrator;
import com.welroro.Product.bscs_core.ContentProduct;
import com.welroro.Product.bscs_core.ContentProductVersion;
import com.welroro.ccb.common.soi.SVLDateTime;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.spring.ApplicationContextHolder;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.security.UserI;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cma.contract.manager.ContractManager;
import com.welroro.cma.csadapters.air.service.dto.common.OfferInformation;
import com.welroro.cma.csadapters.air.service.dto.input.DeleteOfferInput;
import com.welroro.cma.csadapters.air.service.dto.input.GetOffersInput;
import com.welroro.cma.csadapters.air.service.dto.output.GetAccountDetailsOutput;
import com.welroro.cma.csadapters.air.service.dto.output.GetOffersOutput;
import com.welroro.cma.orchestration.service.OLAdapterFacade;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Date;

public class ContractBundleWrite extends CMSManagementService implements DomainServiceAdapter {
	
	public static final	String	WHAT_ID	=	"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/services/ContractBundleWrite.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 \"";
	/**
	 * Paired with the double-checked locking in getInstance; volatile ensures a thread that sees a
	 * non-null value also sees a fully built object.
	 */
	protected static volatile ContractBundleWrite  _instance      = null;

	protected static final String COMMAND_NAME	= "CONTRACT_BUNDLE.WRITE";
	protected static final String CMD_2_0		= "CMD_2_0";
 

	//reason codes
	public static final String RC_ADJUSTMENT_REASON_NOT_FOUND = "RC6760"; //Balance adjustment reason not found
		
	//command attributes
	protected static final String CDF_PROFILE_ID  ="PROFILE_ID";
	protected static final String CDF_SNCODE   = "SNCODE";
	protected static final String CDF_SEQ_NO   = "SEQ_NO";
	protected static final String CDF_FAMILY_ID   = "FAMILY_ID";
	protected static final String CDF_VERSION   = "VERSION";
	protected static final String CDF_VALID_TO   = "VALID_TO";
    protected static final String CDF_MODE   = "MODE";

    /**
     * Passed unchanged as the offer requested type flag in every GetOffers query made by
     * getContractOffers.
     */
    protected static final String OFFER_REQUESTED_TYPE_TIMER_STR = "00100000";

    /**
     * Used by getContractOffers and deleteOffer; it is set only in the constructor.
     */
    private OLAdapterFacade _olAdapterFacade;


	public ContractBundleWrite(){
        initialize();
        // Registration in initialize happens before this lookup, so the command is registered even
        // before the facade field is assigned.
        _olAdapterFacade = (OLAdapterFacade) ApplicationContextHolder.getApplicationContext().getBean("olAdapterFacade");
	}

	/**
	 * Deletes a CS bundle offer through the adapter facade (CS contracts)
	 * or sets the contracted bundle validTo date through BSCS (other contracts).
	 */
    @Override
	public void execute( ServiceContext pContext, String pCommandName,String pServiceLayerVersion,
			SVLObject pInput, SVLObject pOutput ) throws ComponentException {
		UserI user = pContext.getUser();
		// Checked before any contract lookup, so a user without the permission gets this error
		// even for unknown contracts.
		if(! user.hasPermission("PermBundleBalanceAdjustment")){
			throw new ComponentException("CMS.Contract.NoPermissionToAdjustBundleBalance");
		}

		//get contract
		Contract		lContract	= (Contract)	getCustomerContractClone(pContext,pInput);

		long            lSncode		= getMandatoryLongValue(CDF_SNCODE, pInput);
		// Mode defaults to M when absent; any value other than D or M, for example X, is rejected
		// here before the contract type is considered.
		char	        mode		= 'M';
		if (pInput.isAttributeSet(CDF_MODE)){
            mode = pInput.getCharValue(CDF_MODE);
            if (mode != 'D' && mode !='M'){
                throw new ComponentException("CMS.Contract.SelectedModeNotAllowed");
            }
        }

        // Each path accepts only one mode. D on a non-CS contract gives BundleDeletionNotAllowed,
        // and M on a CS contract gives CSBundleModificationNotAllowed. So a CS request without
        // MODE fails, because the default is M.
        if( !lContract.isChargingSystemContract()) {
			//manipulate bscs bundle
			long lProfileId   = getMandatoryLongValue(CDF_PROFILE_ID,pInput);
			long lSeqNo		  = getMandatoryLongValue(CDF_SEQ_NO,pInput);

			if (mode == 'D') {
				throw new ComponentException("CMS.Contract.BundleDeletionNotAllowed");
			}
			// Key order is profile id, contract id, SNCODE, sequence number.
			Serializable[]	primaryKeys	= {lProfileId, lContract.getIDI(), lSncode,lSeqNo};
			ContractedBundle lContractedBSCSBundle = getClonedAbstractDomainObjectI(ContractedBundle.class, primaryKeys, "CMS.Contract.ContractedBundleNotFound");

			manipulateContractedBSCSBundle(lContractedBSCSBundle,pInput);
		} else {
			//manipulate CS bundle
			//check that the bundle product exists and is a CS bundle
			ContentProduct lContentProduct = (ContentProduct) AbstractFactory.getObjectFromID(ContentProduct.class,new Serializable[] {lSncode});
			// Product existence and CS bundle checks come before the mode check, so an unknown
			// SNCODE is reported even in mode M.
			if(lContentProduct==null){
				throw new ComponentException("CMS.Product.ContentProductNotFound", new Object[] {lSncode});
			}
			if (!lContentProduct.isCSBundle()){
				throw new ComponentException("CMS.Rateplan.ServiceNotCSBundle",new Object[]{lSncode,lContentProduct.getExternalKeyI()});
			}
			if (mode =='M') {
				throw new ComponentException("CMS.Contract.CSBundleModificationNotAllowed");
			}
			manipulateContractedCSOffer(lContentProduct, lContract, pInput);
		}

		//add contract id to output
		pOutput.setValue("CO_ID", lContract.getIDI());
	}

    /**
     * Runs its checks in a fixed order: contract state, CS account activation, offer lookup,
     * expiry. Deletion is attempted only when all of them pass.
     */
    private void manipulateContractedCSOffer(ContentProduct pContentProduct, Contract pContract, SVLObject pInput) {
		// state 4: contract is not active
		if (pContract.getState() == ContractStatusI.Deactive) {
			throw new ComponentException("CMS.Contract.ContractIsNotActive", new Object[] {pContract.getIDI()});
		}

        long lSeqNo = getMandatoryLongValue(CDF_SEQ_NO, pInput);
        Integer intSeqNo = Long.valueOf(lSeqNo).intValue();
		// Fetched from the Spring context on each call, unlike the facade, which is cached in a
		// field.
		ContractManager contractManager = (ContractManager)ApplicationContextHolder.getApplicationContext().getBean("contractManager");

        //get MSISDN of the contract
		String msisdn = contractManager.getMSISDN(pContract);
		GetAccountDetailsOutput accountDetails = contractManager.getAccountDetails(msisdn);
		// A null at any step of the account details chain, or a false activation flag, gives the
		// same CSAcountNotActive error.
		if(accountDetails == null || (accountDetails.getAccountFlags() == null ) || (accountDetails.getAccountFlags().getActivationStatusFlag() ==null) || (!accountDetails.getAccountFlags().getActivationStatusFlag())) {
			throw new ComponentException("CMS.Contract.CSAcountNotActive");
		}

        // Integer.valueOf throws NumberFormatException if the offer's public key is not a decimal
        // integer.
        Integer offerExternalKey = Integer.valueOf(pContentProduct.getOffer().getPublicKeyI());

        GetOffersOutput contractedBundledOffers = getContractOffers(msisdn);
		OfferInformation offerToDelete = null;
        if (contractedBundledOffers != null && contractedBundledOffers.getOfferInformation() != null) {
            for (final OfferInformation offerInfo : contractedBundledOffers.getOfferInformation()) {
				// Both the offer id and the product id must match; the first such offer in the
				// returned list is taken.
				if (offerExternalKey.equals(offerInfo.getOfferID()) && intSeqNo.equals(offerInfo.getProductID())) {
                	offerToDelete = offerInfo;
                	break;
				}
			}
		}

		if (offerToDelete == null) {
			// Parameters follow the key order used for BSCS bundles, with 0 in the profile
			// position since no profile applies on this path.
			throw new ComponentException("CMS.Contract.ContractedBundleNotFound", new Object[]{0l, pContract.getIDI(), pContentProduct.getIDI(), intSeqNo});
		} else if (isExpired(offerToDelete)) {
			throw new ComponentException("CMS.Contract.CSBundleAlreadyExpired");
		} else {
			// The compensationable flag is true for contracts that are not new and false for new
			// ones.
			deleteOffer(!pContract.isNew(), msisdn, offerExternalKey, intSeqNo);
		}
    }

	//set contracted bundle validTo date through a balance adjustment request
	private void manipulateContractedBSCSBundle(ContractedBundle pContractedBundle, SVLObject pInput) {
		long lSncode   = getMandatoryLongValue(CDF_SNCODE, pInput);
		SVLDateTime lSVLValidToDate = getMandatoryDateTimeValue(CDF_VALID_TO, pInput);
		// Converts the SVL date-time into the server Timestamp passed as the valid-to date below.
		Timestamp lValidToDate = ServerTime.getDate(lSVLValidToDate.getDateTime());
		// status '2': contracted bundle is active
		if (pContractedBundle.getStatus() != '2'){
			throw new ComponentException("CMS.Contract.ContractedBundleIsNotActive", new Object[] {lSncode});
		}
		int intCdrMaxAgeDays = SystemConfiguration.getCdrMaxAge();
		long lVersion = pContractedBundle.getBundleVersion();

		Serializable[]	catPrimaryKeys	= {lSncode, lVersion};
		// The bundle's own version selects which content product version supplies the
		// interrogation period and unit.
		ContentProductVersion lContentProductVer = getClonedAbstractDomainObjectI(ContentProductVersion.class, catPrimaryKeys,"CMS.Contract.ContractedBundleNotFound");
		ContentProduct lContentProduct = lContentProductVer.getContentProduct();
		char cInterrogationPeriodUnit  = lContentProduct.getInterrogationPeriodUnit();
		int intInterrogationPeriod = lContentProduct.getInterrogationPeriod();

		// Set termination date.
		Timestamp lMaxAge = ServerTime.getDate(ServerTime.getDate(intCdrMaxAgeDays, 'D'));
		Timestamp lInterrogationDate = ServerTime.getDate(ServerTime.getDate(intInterrogationPeriod, cInterrogationPeriodUnit));
		// Takes the later of the two derived timestamps; when they are equal, after() is false and
		// the interrogation date is used.
		Timestamp lTerminationDate = lMaxAge.after(lInterrogationDate) ? lMaxAge : lInterrogationDate;
		// reason 7: set valid-to date
		BalanceAdjustmentReason  reason = getAbstractDomainObjectIByID(BalanceAdjustmentReason.class,7L, RC_ADJUSTMENT_REASON_NOT_FOUND);

		// Only the reason, the valid-to date and the termination date vary per call; every other
		// argument is a fixed value.
		CostControlAdministrator.getInstance().generateBalanceAdjustmentRequest(pContractedBundle,
				 reason, "",-Double.MAX_VALUE,null,null,
				 'Y',(char)0xFFFF,null,Long.MIN_VALUE,
				 false,null,"",null,
				 NullConversion.TIMESTAMP_NULL_VALUE,lValidToDate,
				 NullConversion.TIMESTAMP_NULL_VALUE,lTerminationDate);
	}

	/**
	 * Builds a GetOffers query for the MSISDN that asks for inactive offers as well as active
	 * ones, and returns the facade's answer, which may be null.
	 */
	private GetOffersOutput getContractOffers(String pMsisdn) {
		GetOffersInput input = new GetOffersInput();
		input.setSubscriberNumber(pMsisdn);
		input.setOfferRequestedTypeFlag(OFFER_REQUESTED_TYPE_TIMER_STR);
		input.setRequestInactiveOffersFlag(true);

		return _olAdapterFacade.getOffers(input);
	}

	private boolean isExpired(final OfferInformation pInfo) {
		// Timer offers are judged by their expiry date-time, other offers by their expiry date.
		Date endDate = pInfo.getOfferType().equals(Integer.valueOf(OfferInformation.OfferType.TIMER.getValue())) ? pInfo.getExpiryDateTime() : pInfo.getExpiryDate();
		final Date now = new Date();
		// A null end date, or one equal to the null-value sentinel, counts as never expiring, so
		// the offer is not expired. Otherwise an end date one second in the past gives true.
		if (endDate != null && !endDate.equals(NullConversion.DATE_NULL_VALUE)) {
			return now.after(endDate);
		} else {
			return false;
		}
	}

	/**
	 * Sends a single delete request for the offer, identified by subscriber number, offer id and
	 * product id.
	 */
	private void deleteOffer(boolean pIsCompensationable, String pMsisdn, Integer pExternalKey, Integer pProductID) {
		DeleteOfferInput deleteOffersInput = new DeleteOfferInput();
		deleteOffersInput.setCompensationable(pIsCompensationable);
		deleteOffersInput.setSubscriberNumber(pMsisdn);
		deleteOffersInput.setOfferID(pExternalKey);
		deleteOffersInput.setProductID(pProductID);
		_olAdapterFacade.deleteOffer(deleteOffersInput);
	}

    /**
	 * Registers itself as a DomainServiceAdapter under its COMMAND_NAME and
	 * versions CMD_1_0 and CMD_2_0.
	 */
	public void initialize()
	{
		registerCommandImplementation(COMMAND_NAME,"CMD_1_0",this);
		// The same handler serves both versions, so CMD_1_0 and CMD_2_0 requests behave
		// identically.
		registerCommandImplementation(COMMAND_NAME,CMD_2_0,this);		
	}	

	/**
	 * Returns the sole running instance of this class as a singleton.
	 * 
	 * @return ContractBundleWrite the sole running instance of this class
	 */
	public static ContractBundleWrite getInstance(){
		// The outer check avoids locking once the instance exists; the inner check stops two
		// threads that both saw null from building two instances.
		if(_instance == null){
			synchronized (ContractBundleWrite.class) {
				if(_instance == null){
					_instance	= new ContractBundleWrite();
				}
			}
		}
		return _instance;
	}

}
