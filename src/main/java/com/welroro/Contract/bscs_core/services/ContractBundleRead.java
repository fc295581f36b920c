/*
 * Reads the bundles held by one contract and returns them as a list under the ContractBundle key
 * of the output. execute loads the stored rows with the readContrBundles query. For CMD_1_0 and
 * CMD_2_0 each row becomes one flat entry, and for an Active charging system contract, offers
 * whose sncode is not yet listed are appended. For any other version, rows are grouped into parent
 * entries per sncode and version with nested instances. For an Active or Suspended charging system
 * contract, the fetched offers then update a matching instance or add new ones.
 */
package com.welroro.Contract.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractedBundle;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.CostControl.bscs_core.FamilyAssignment;
import com.welroro.Product.bscs_core.BalanceItemDefinition;
import com.welroro.Product.bscs_core.ContentProduct;
import com.welroro.Product.bscs_core.ContentProductVersion;
import com.welroro.Product.bscs_core.Offer;
import com.welroro.Product.bscs_core.dao.BundleDao;
import com.welroro.ccb.common.soi.SVLDateTime;
import com.welroro.ccb.common.soi.SVLNullConversion;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.spring.ApplicationContextHolder;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cma.contract.manager.ContractManager;
import com.welroro.cma.csadapters.air.service.dto.common.DedicatedAccount;
import com.welroro.cma.csadapters.air.service.dto.common.OfferInformation;
import com.welroro.cma.csadapters.air.service.dto.input.CommonAIRInput;
import com.welroro.cma.csadapters.air.service.dto.input.GetOffersInput;
import com.welroro.cma.csadapters.air.service.dto.output.GetAccountDetailsOutput;
import com.welroro.cma.csadapters.air.service.dto.output.GetOffersOutput;
import com.welroro.cma.orchestration.service.OLAdapterFacade;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.queries.ValueReadQuery;

/**
 * <p>
 * Domain service (singleton) that reads the bundles of a contract, both those stored in the database and, for
 * charging system contracts, those reported by the charging system. The result is returned as a list of objects.
 * </p>
 *
 */
public class ContractBundleRead extends CMSManagementService implements DomainServiceAdapter
{
	/** The what-string - nothing exciting. */
	public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/services/ContractBundleRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 \"";

	/** The very domain service instance (Singleton-Pattern) . */
	protected static volatile ContractBundleRead _instance = null;

	/** Property-Key name for command name. */
	protected final static String COMMAND_NAME   = "CONTRACT_BUNDLE.READ";

	/**
	 * The three service layer versions registered in initialize. execute treats CMD_1_0 and
	 * CMD_2_0 as flat output and any other version string as grouped output.
	 */
	protected final static String CMD_1_0 = "CMD_1_0";
	protected final static String CMD_2_0 = "CMD_2_0";
	protected final static String CMD_3_0 = "CMD_3_0";

	/** Property-Key name for item, entity list. */
	protected final static String CDF_ContractBundle = "ContractBundle";
	
	/**
	 * Key of the nested instance list inside each grouped parent entry; only the grouped path sets
	 * it.
	 */
	protected final static String CDF_ContractBundleInstances = "ContractBundleInstances";
	
	protected final static String CDF_VERSION = "VERSION";
	
	protected final static String CDF_PROFILE_ID = "PROFILE_ID";
	
	protected final static String CDF_PURCHASED_DATE = "PURCHASED_DATE";

	protected final static String CDF_SEQ_NO = "SEQ_NO";
	
	protected final static String CDF_EXT_KEY = "EXT_KEY";

	/** Property-Key name for bundle SN (sncode). */
	protected final static String CDF_SNCODE = "SNCODE";

	protected final static String CDF_NAME = "NAME";
	
	protected final static String CDF_DESCRIPTION = "DESCRIPTION";

	/** Property-Key name for Family Id. */
	protected final static String CDF_FAMILY_ID = "FAMILY_ID";

	/**
	 * Filled from the stored valid-from date for rows, or from the offer start date (or start
	 * date-time for timer offers) for charging system entries.
	 */
	protected final static String CDF_VALID_FROM = "VALID_FROM";

	/**
	 * Filled the same way as VALID_FROM, using the stored valid-to date or the offer expiry date
	 * or date-time.
	 */
	protected final static String CDF_VALID_TO = "VALID_TO";

	/**
	 * Holds one of the Status char codes.
	 */
	protected final static String CDF_STATUS = "STATUS";

	/**
	 * Only entries built from charging system offers carry the public contract id; entries built
	 * from stored rows carry just CO_ID.
	 */
	protected final static String CDF_CO_ID_PUB = "CO_ID_PUB";

	protected final static String CDF_BUNDLE_PURCHASE_ID = "BUNDLE_PURCHASE_ID";
	
	/**
	 * True for isBSCSBundle rows, the result of the D-account history query for isCSBundle rows,
	 * and the presence of dedicated account data for offers; rows of neither product kind leave it
	 * unset.
	 */
	protected final static String CDF_BALANCES_AVAILABLE = "BALANCES_AVAILABLE";
	
	protected final static String CDF_USAGE_COUNTERS_AVAILABLE = "USAGE_COUNTERS_AVAILABLE";
	
	protected final static String CDF_SUBTYPE = "SUBTYPE";
	
	/**
	 * Set to false on every stored instance and switched to true once a charging system offer
	 * updates or creates the instance.
	 */
	protected final static String CDF_IS_PROVIDED_BY_CS = "IS_PROVIDED_BY_CS";

	// key separator of result map
	protected final static String KEY_SEPARATOR = "-";
	
	// Requested offer types value for getOffers call
	protected final static String OFFER_REQUESTED_TYPE_TIMER_STR = "00100000";
	
	/**
	 * Fetched from the Spring context in the constructor and used only by isBalanceItemDefinedFor.
	 */
	protected BundleDao _bundleDao;
	
	/**
	 * enum Status represents the status of a bundle contract
	 */
	public enum Status
	{
		/**
		 * Char codes written to STATUS. Offer state 0 maps to ACTIVE in both paths, while offer
		 * state 1 maps to EXPIRED in the flat path but to PURCHASED in setStatus.
		 */
		NOSTATE('0'), PURCHASED('1'), ACTIVE('2'), EXPIRED('3'), TERMINATED('4');

		private final char value;

		/**
		 * Default Constructor
		 * 
		 */
		private Status(char pValue)
		{
			this.value = pValue;
		}

		/**
		 * Getter Method
		 */
		public char getValue()
		{
			return value;
		}
	}

	/*-------------------------------------------------------------------------
	 *	C o n s t r u c t o r
	 *-------------------------------------------------------------------------*/
	/**
	 * Constructor.
	 */
	public ContractBundleRead() {
		// Registers this object for all three versions, so every construction registers again;
		// getInstance builds only one.
		initialize();
		// Needs the application context to be set up before the service is constructed.
		_bundleDao = (BundleDao) ApplicationContextHolder.getApplicationContext().getBean("bundleDao");
	}

	/*-------------------------------------------------------------------------
	 * 	M e t h o d s 
	 *-------------------------------------------------------------------------*/

	/**
	 * Domain service execution according to command and command-version. Parameter pOutput is filled.
	 * 
	 * @param pContext the service context
	 * @param pCommandName the command name
	 * @param pServiceLayerVersion the service-layer version
	 * @param pInput requested input values
	 * @param pOutput result
	 * @throws ComponentException 
	 */
	@Override
	public void execute(ServiceContext pContext, String pCommandName, String pServiceLayerVersion, SVLObject pInput, SVLObject pOutput)
			throws ComponentException
	{
		// The inherited getCustomerContract resolves the target contract from the input.
		ContractI     lContract = getCustomerContract(pContext, pInput);

		SVLObjectList svlObjectList = xfactory.createSVLObjectList();
		pOutput.setValue(CDF_ContractBundle, svlObjectList); // set here so that an empty list is delivered if no bundles are found

		// Here set the scope of the search.
		long lContractId = lContract.getIDI();

		// The named query takes a single parameter, the contract's internal id.
		Vector<Long> lContractParams = new Vector<Long>(1);
		lContractParams.add(Long.valueOf(lContractId));

		// All stored bundle rows of the contract; an empty vector leaves only charging system
		// offers to report.
		Vector<ContractedBundle> lBundles = AbstractFactory.readObjectsByQueryI(ContractedBundle.class, "readContrBundles", lContractParams);
		
		/*	CMD_1_0 and CMD_2_0 return a flat list, later versions a hierarchical one */
		if (CMD_1_0.equals(pServiceLayerVersion) || CMD_2_0.equals(pServiceLayerVersion))
		{
			// Collects the sncodes of the stored rows so getAirBundles can drop offers mapping to
			// the same sncode. Duplicates are judged by sncode only, not by sequence number.
			Set<Long> addedBundles = new HashSet<Long>();
			Iterator<ContractedBundle> lIterator = lBundles.iterator();
			// The outer check means the contract holder and its family assignment are read only
			// when at least one row exists.
			if (lIterator.hasNext())
			{
				FamilyAssignment familyAssignment = null;
				// Only CMD_1_0 fills FAMILY_ID. The cast assumes the contract holder is an
				// OrgNode; CMD_2_0 passes null so the key is omitted.
				if (CMD_1_0.equals(pServiceLayerVersion))
				{
					OrgNode orgNode = (OrgNode) lContract.getContractHolderI();
					familyAssignment = orgNode.getCurrentFamilyAssignment();
				}
				while (lIterator.hasNext())
				{
					ContractedBundle bundle = lIterator.next();
					
					SVLObject svlObject = getSvlObject(familyAssignment, bundle);
					svlObjectList.add(svlObject);
					addedBundles.add(svlObject.getLongValue(CDF_SNCODE));
				}
			}

			// some special logic for convergent bundle support
			if (lContract.isChargingSystemContract() && lContract.getCurrentStatusI().getStateI() == ContractStatusI.Active)
			{
				// Get air bundles and add them to the result
				svlObjectList.addAll(getAirBundles((Contract)lContract,addedBundles));
			}
		}
		else
		{
			// bundleList maps "sncode-version" to a parent entry, and addedBundleInstances maps
			// "sncode-seqNo" to an instance. The stored rows must be mapped first so that charging
			// system offers can find and overwrite matching instances.
			Map<String, SVLObject> bundleList = new HashMap<String, SVLObject>();
			Map<String, SVLObject> addedBundleInstances = new HashMap<String, SVLObject>();

			if (!lBundles.isEmpty())
			{
				// map list of db objects to ContractBundleResult
				mapDBObjectsToBundleList(lBundles, bundleList, addedBundleInstances, pServiceLayerVersion);
			}

			// some special logic for convergent bundle support
			if (lContract.isChargingSystemContract() && 
					(lContract.getCurrentStatusI().getStateI() == ContractStatusI.Active 
							|| lContract.getCurrentStatusI().getStateI() == ContractStatusI.Suspended))
			{
				// get air bundles and add/map them to the ContractBundleResult
				getAirBundlesAndMapToBundleList((Contract)lContract,bundleList, addedBundleInstances);
			}

			// Output order follows HashMap iteration order, not query order.
			Set<String> keySet = bundleList.keySet();
			for(String key : keySet)
			{
				svlObjectList.add(bundleList.get(key)); 
			}			
		}
	}

	/**
	 * Asks the charging system for every offer of the contract's MSISDN, with dedicated account
	 * details. It maps each offer to a flat entry and keeps only those that resolve to a content
	 * product whose sncode is not in pAddedBundles. Unlike the grouped path, this call sets no
	 * requested type and does not ask for inactive offers.
	 */
	private Collection<SVLObject> getAirBundles(Contract pContract, Set<Long> pAddedBundles)
	{
		ContractManager contractManager = (ContractManager)ApplicationContextHolder.getApplicationContext().getBean("contractManager");
		String contractMSISDN = contractManager.getMSISDN(pContract);

		SVLObjectList bundles = xfactory.createSVLObjectList();

		// Perform getOffers interface call
		GetOffersInput getOffersInput = new GetOffersInput();
		getOffersInput.setSubscriberNumber(contractMSISDN);
		getOffersInput.setRequestDedicatedAccountDetailsFlag(true);
		// The MSISDN is sent with the national significant number address indicator.
		getOffersInput.setSubscriberNumberNAI(CommonAIRInput.NatureOfAddressIndicator.National_Significant_Number);
		OLAdapterFacade _olAdapterFacade = (OLAdapterFacade)ApplicationContextHolder.getApplicationContext().getBean("olAdapterFacade");
		GetOffersOutput offersOutput = _olAdapterFacade.getOffers(getOffersInput);

		// A null offer list yields an empty collection.
		if (offersOutput.getOfferInformation() != null)
		{
			for (OfferInformation info : offersOutput.getOfferInformation())
			{
				SVLObject obj = getSvlObject(info,pContract);

				// obj is null when the offer id matches no internal offer or the offer has no
				// content product.
				if(obj != null && !pAddedBundles.contains(obj.getLongValue(CDF_SNCODE)) )
				{
					bundles.add(obj);
				}
			}
		}

		return bundles;
	}
	
	/**
	 * Builds a flat entry from one charging system offer. It first finds the internal offer whose
	 * external key is the offer id, then the content product joined to it, and returns null if
	 * either is missing. Name, version and description come from the product's current version.
	 */
	private SVLObject getSvlObject(OfferInformation pInfo, Contract pContract) {
		SVLObject svlObject = xfactory.createSVLObject();
		Offer offer = getInternalOffer(pInfo);
		if (offer == null)
		{
			return null;
		}

		/* get content product (bundle) via join */
		ExpressionBuilder builder = new ExpressionBuilder();
		// Matches the ContentProduct whose _offer relation has the internal offer's id.
		Expression expr = builder.get("_offer").get("_id").equal(offer.getIDI());
		ContentProduct contentProduct = (ContentProduct)AbstractFactory.readQueryObject(ContentProduct.class, expr);
		if (contentProduct == null)
		{
			return null;
		}
		ContentProductVersion bundleVersion = contentProduct.getCurrentVersion();
		
		svlObject.setValue(CDF_SNCODE, contentProduct.getIDI());
		svlObject.setValue(CDF_VERSION, bundleVersion.getVersion());
		svlObject.setValue(CDF_NAME, bundleVersion.getName());
		svlObject.setValue(CDF_DESCRIPTION, bundleVersion.getDescription());
		svlObject.setValue(CDF_EXT_KEY, contentProduct.getExternalKeyI());

		// Offers carry no purchase date, so the timestamp null value is stored.
		SVLDateTime startDate = xfactory.createSVLDateTime(SVLNullConversion.TIMESTAMP_LONG_NULL_VALUE);
		svlObject.setValue(CDF_PURCHASED_DATE, startDate);
		
		svlObject.setValue(CDF_VALID_FROM, getStartDate(pInfo));
		svlObject.setValue(CDF_VALID_TO, getEndDate(pInfo));

		// Only states 0 and 1 produce a STATUS; a null or other state leaves the key unset.
		if (pInfo.getOfferState() != null)
		{
			Status status = null;
			if (pInfo.getOfferState() == 0)
			{
				status = Status.ACTIVE;
			}
			if (pInfo.getOfferState() == 1)
			{
				status = Status.EXPIRED;
			}
			if (status != null)
			{
				svlObject.setValue(CDF_STATUS, status.getValue());
			}
		}

		// Both the internal and the public contract id are set.
		svlObject.setValue("CO_ID", pContract.getIDI());
		svlObject.setValue(CDF_CO_ID_PUB, pContract.getPublicKeyI());
		return svlObject;
	}

	/**
	 * Timer offers use the date-time fields, and all other offer types use the date fields;
	 * getEndDate and isExpired apply the same rule to the expiry.
	 */
	private SVLDateTime getStartDate(OfferInformation pInfo)
	{
		Date startDate = pInfo.getOfferType().equals(OfferInformation.OfferType.TIMER.getValue()) ? pInfo.getStartDateTime()
				: pInfo.getStartDate();
		return xfactory.createSVLDateTime(startDate);
	}

	private SVLDateTime getEndDate(OfferInformation pInfo)
	{
		Date endDate = pInfo.getOfferType().equals(OfferInformation.OfferType.TIMER.getValue()) ? pInfo.getExpiryDateTime()
				: pInfo.getExpiryDate();
		return xfactory.createSVLDateTime(endDate);
	}
	
	/**
	 * A null expiry, or one equal to DATE_NULL_VALUE, counts as not expired; otherwise the offer
	 * is expired once the JVM clock is past the expiry. Stored rows are instead checked against
	 * ServerTime.
	 */
	private boolean isExpired(final OfferInformation pInfo) {
		Date endDate =
				pInfo.getOfferType().equals(OfferInformation.OfferType.TIMER.getValue()) ? pInfo.getExpiryDateTime()
				: pInfo.getExpiryDate();
		Date now = new Date();
		if (null != endDate && !endDate.equals(NullConversion.DATE_NULL_VALUE))
		{
			return now.after(endDate);
		}
		return false; 
	}

	// look up the internal offer whose external key is the AIR offer id
	private Offer getInternalOffer(OfferInformation pInfo)
	{
		ExpressionBuilder eb = new ExpressionBuilder();
		Expression expression;
		// The internal offer is found by matching its external key to the charging system offer
		// id.
		expression = eb.get("_externalKey").equal(pInfo.getOfferID());
		return (Offer)AbstractFactory.readQueryObject(Offer.class, expression, true);
	}

	/**
	 * Builds one flat entry from a stored row. It takes the stored version as is, without the
	 * Long.MIN_VALUE fallback used in mapDBObjectsToBundleList, and copies the raw stored status
	 * without the expiry check. A null familyAssignment leaves FAMILY_ID out.
	 */
	protected SVLObject getSvlObject(FamilyAssignment familyAssignment, ContractedBundle bundle) {
		SVLObject svlObject = xfactory.createSVLObject();
		
		svlObject.setValue(CDF_PROFILE_ID, bundle.getProfileId());
		svlObject.setValue(CDF_SNCODE, bundle.getServiceCode());
		if(familyAssignment != null) {
			svlObject.setValue(CDF_FAMILY_ID, familyAssignment.getFamilyId());
		}

		/*
		 * The version field is set to the version the contract was created with.
		 */
		svlObject.setValue(CDF_VERSION, bundle.getBundleVersion());

		svlObject.setValue(CDF_SEQ_NO, bundle.getSeqNo());
		
		SVLDateTime svlDateTime = xfactory.createSVLDateTime(bundle.getPurchasedDate());
		svlObject.setValue(CDF_PURCHASED_DATE, svlDateTime);

		svlDateTime = xfactory.createSVLDateTime(bundle.getValidFromDate());
		svlObject.setValue(CDF_VALID_FROM, svlDateTime);

		svlDateTime = xfactory.createSVLDateTime(bundle.getValidToDate());
		svlObject.setValue(CDF_VALID_TO, svlDateTime);

		svlObject.setValue(CDF_STATUS, bundle.getStatus());
		svlObject.setValue("CO_ID", bundle.getContractId());

		// Name, description and external key come from the product version the row was contracted
		// with.
		svlObject.setValue(CDF_NAME, bundle.getContentProductVersion().getName());
		svlObject.setValue(CDF_DESCRIPTION, bundle.getContentProductVersion().getDescription());
		svlObject.setValue(CDF_EXT_KEY, bundle.getContentProductVersion().getContentProduct().getExternalKeyI());
		
		String lBundlePurchaseId = bundle.getBundlePurchaseId();
		// The purchase id is added only when it is not the SVL null value, so the key may be
		// absent.
		if (!SVLNullConversion.isNull(lBundlePurchaseId))
		{
			svlObject.setValue(CDF_BUNDLE_PURCHASE_ID, lBundlePurchaseId);
		}
		return svlObject;
	}

	/**
	 * This method maps the db result list of ContractedBundle to ContractBundleResult objects and
	 * organizes them hierarchically in the result map.
	 * 
	 * @param pBundles result list of db
	 * @param pBundleResultList map of ContractBundle
	 * @param pAddedBundleInstances map of the created bundle instances, keyed by sncode and sequence number
	 * @param pServiceLayerVersion the service-layer version
	 */
	private void mapDBObjectsToBundleList(Vector<ContractedBundle> pBundles,  Map<String, SVLObject> pBundleResultList,
			Map<String, SVLObject> pAddedBundleInstances, String pServiceLayerVersion)
	{
		Iterator<ContractedBundle> lIterator = pBundles.iterator();

		// add ContractedBundle objects to bundles
		while (lIterator.hasNext())
		{
			ContractedBundle bundle = lIterator.next();

			/*
			 * Use the version, name and description the bundle was contracted with.
			 * If no version is stored, fall back to the current version of the content product.
			 */
			long bundleVersion;
			String bundleName;
			String bundleDescription;

			// Long.MIN_VALUE marks a row with no stored version. Such a row takes version, name
			// and description from the content product's current version.
			if (bundle.getBundleVersion() != Long.MIN_VALUE)
			{
				bundleVersion = bundle.getBundleVersion();
				bundleName = bundle.getContentProductVersion().getName();
				bundleDescription = bundle.getContentProductVersion().getDescription();
			}
			else
			{
				ContentProduct contentProduct = bundle.getContentProduct();
				bundleVersion = contentProduct.getCurrentVersion().getVersion();
				bundleName = contentProduct.getCurrentVersion().getName();
				bundleDescription = contentProduct.getCurrentVersion().getDescription();
			}

			// Rows sharing sncode and version share one parent; for example, sncode 42 with
			// version 3 gives key "42-3".
			String bundleKey = bundle.getServiceCode() + KEY_SEPARATOR + bundleVersion;
			SVLObject parentBundle = pBundleResultList.get(bundleKey);

			// Parent fields come from the first row with that key; later rows only add instances
			// to its list.
			if (parentBundle == null)
			{
				parentBundle = xfactory.createSVLObject();
				parentBundle.setValue("CO_ID", bundle.getContractId());
				parentBundle.setValue(CDF_PROFILE_ID, bundle.getProfileId());
				parentBundle.setValue(CDF_SNCODE, bundle.getServiceCode());
				parentBundle.setValue(CDF_VERSION, bundleVersion);
				parentBundle.setValue(CDF_NAME, bundleName);
				parentBundle.setValue(CDF_DESCRIPTION, bundleDescription);
				parentBundle.setValue(CDF_EXT_KEY,
						bundle.getContentProduct().getExternalKeyI());
				parentBundle.setValue(CDF_SUBTYPE, bundle.getContentProduct().getSubtype());
				SVLObjectList svlObjectList = xfactory.createSVLObjectList();
				parentBundle.setValue(CDF_ContractBundleInstances, svlObjectList);
				pBundleResultList.put(bundleKey, parentBundle);
			}
			
			SVLObjectList bundleInstanceList = parentBundle.getSVLObjectList(CDF_ContractBundleInstances);
			SVLObject bundleInstance = xfactory.createSVLObject();
			
			bundleInstanceList.add(bundleInstance);
			// For example, sncode 42 with seqNo 7 is stored as "42-7", the key
			// mapAirObjectsToBundleList builds from an offer's product id. A repeated key replaces
			// the map entry, but both instances stay in the list.
			pAddedBundleInstances.put(bundle.getServiceCode() + KEY_SEPARATOR + bundle.getSeqNo(), bundleInstance);
				
			bundleInstance.setValue(CDF_SEQ_NO, bundle.getSeqNo());
			
			// A valid-to date already past ServerTime forces EXPIRED whatever the stored status
			// is. A null valid-to date keeps the stored status.
			if (bundle.getValidToDate() != null &&
			 		 ServerTime.getCurrentTimeAsLong() > bundle.getValidToDate().getTime())
			{
				bundleInstance.setValue(CDF_STATUS, Status.EXPIRED.getValue());
			}
			else
			{
				bundleInstance.setValue(CDF_STATUS, bundle.getStatus());
			}
						
			SVLDateTime svlDateTime = xfactory.createSVLDateTime(bundle.getPurchasedDate());
			bundleInstance.setValue(CDF_PURCHASED_DATE, svlDateTime);

			svlDateTime = xfactory.createSVLDateTime(bundle.getValidFromDate());
			bundleInstance.setValue(CDF_VALID_FROM, svlDateTime);
			
			svlDateTime = xfactory.createSVLDateTime(bundle.getValidToDate());
			bundleInstance.setValue(CDF_VALID_TO, svlDateTime);
			
			String lBundlePurchaseId = bundle.getBundlePurchaseId();
			if (!SVLNullConversion.isNull(lBundlePurchaseId))
			{
				bundleInstance.setValue(CDF_BUNDLE_PURCHASE_ID, lBundlePurchaseId);
			}
			
			// Balance flags depend on the product kind: BSCS bundles always have balances, CS
			// bundles are checked in the database, and any other kind gets neither key here.
			ContentProduct contentProduct = bundle.getContentProduct();
			if (contentProduct.isBSCSBundle())
			{
				bundleInstance.setValue(CDF_BALANCES_AVAILABLE, Boolean.TRUE);
			}
			else if(contentProduct.isCSBundle())
			{
				// Runs one count query per CS row. Usage counters are checked against the version
				// chosen above.
				bundleInstance.setValue(CDF_BALANCES_AVAILABLE, hasDABalanceHistoryEntry(bundle));
				bundleInstance.setValue(CDF_USAGE_COUNTERS_AVAILABLE, isBalanceItemDefinedFor(contentProduct.getIDI(), bundleVersion));
			}

			// bundles read from the database are not marked as provided by CS
			bundleInstance.setValue(CDF_IS_PROVIDED_BY_CS, Boolean.FALSE);
		}
	}

	/*
	 * Checks if a balance history entry of account type D exists for the given bundle
	 */
	protected boolean hasDABalanceHistoryEntry(ContractedBundle pBundle)
	{
		// Counts balance rows for the bundle's contract, profile, offer sncode and purchase
		// sequence whose service belongs to a cost control package of account type 'D'. The result
		// is true for any count above zero.
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT COUNT(*) FROM BI_ACCOUNTS_VIEW BA, COC_COSTCONTROL_PACKAGES CCP, ACCOUNT_TYPE AT, SERVICE_VIEW SR");
		sql.append(" WHERE BA.BI_BALAN_IDENT_CONTRACT_ID = #CO_ID ");
		sql.append(" AND BA.BI_BALAN_IDENT_USER_PROFILE_ID = #PROFILE_ID ");
		sql.append(" AND BA.BI_BALAN_IDENT_OFFER_SNCODE = #OFFER_SNCODE ");
		sql.append(" AND BA.BI_BALAN_IDENT_PURCHASE_SEQ_NO = #SEQ_NO ");
		sql.append(" AND CCP.ACCOUNT_TYPE_ID = AT.ACCOUNT_TYPE_ID AND AT.ACCOUNT_TYPE ='D' ");
		sql.append(" AND SR.SNCODE = BA.BI_BALAN_IDENT_SNCODE AND CCP.CC_PACKAGE_ID = SR.CC_PACKAGE_ID ");

		ValueReadQuery vrq;
		vrq = new ValueReadQuery(sql.toString());
	
		// Arguments are bound by position to the values list built below, so the two lists must
		// stay in the same order.
		vrq.addArgument("CO_ID");
		vrq.addArgument("PROFILE_ID");
		vrq.addArgument("OFFER_SNCODE");
		vrq.addArgument("SEQ_NO");
		
		ArrayList<Object> values = new ArrayList<Object>(4);
		values.add(new Long(pBundle.getContractId()));
		values.add(new Long(pBundle.getProfileId()));
		values.add(new Long(pBundle.getServiceCode()));
		values.add(new Long(pBundle.getSeqNo()));

		// Runs in the session of the current transaction.
		Number result = (Number) TransactionContext.getCurrent().getSessionForQuery().executeQuery(vrq, values);
		
		return result.longValue() > 0;

	}
	
	/**
	 * Merges charging system offers into the grouped result, but only when account details report
	 * the activation flag as true. Null details, null flags or a false flag skip the merge
	 * entirely.
	 */
	private void getAirBundlesAndMapToBundleList(Contract pContract, Map<String, SVLObject> pBundleResultList,
			Map<String, SVLObject> pAddedBundleInstances)
	{
		// Check, if CS is already provisioned
		ContractManager contractManager = (ContractManager)ApplicationContextHolder.getApplicationContext().getBean("contractManager");
		String contractMSISDN = contractManager.getMSISDN(pContract);

		// The account details are read before any offers are requested.
		GetAccountDetailsOutput accountDetails = contractManager.getAccountDetails(contractMSISDN);
		if (accountDetails != null && accountDetails.getAccountFlags() != null
				&& accountDetails.getAccountFlags().getActivationStatusFlag() != null
				&& accountDetails.getAccountFlags().getActivationStatusFlag() )
		{
			// Perform getOffers interface call
			GetOffersInput getOffersInput = new GetOffersInput();
			getOffersInput.setSubscriberNumber(contractMSISDN);
			// only timer products
			getOffersInput.setOfferRequestedTypeFlag(OFFER_REQUESTED_TYPE_TIMER_STR);
			getOffersInput.setRequestDedicatedAccountDetailsFlag(true);
			getOffersInput.setRequestInactiveOffersFlag(true); // also request inactive offers

			OLAdapterFacade _olAdapterFacade = (OLAdapterFacade)ApplicationContextHolder.getApplicationContext().getBean("olAdapterFacade");
			GetOffersOutput offersOutput = _olAdapterFacade.getOffers(getOffersInput);

			// map air offers to ContractBundleResult objects
			if (offersOutput.getOfferInformation() != null)
			{
				mapAirObjectsToBundleList(offersOutput.getOfferInformation(), pBundleResultList,
						pAddedBundleInstances, pContract);
			}
		}
	}
	
	/**
	 * For each offer it resolves the internal offer and content product and skips the offer if
	 * either is missing. When an instance with the same "sncode-productID" key was stored, that
	 * instance gets the offer's dates, status and balance flag. Otherwise only purchased bundles
	 * get a new instance under a parent keyed by sncode and the current version.
	 */
	private void mapAirObjectsToBundleList(List<OfferInformation> pOfferInfoList, Map<String, SVLObject> pBundleResultList,
			Map<String, SVLObject> pAddedBundleInstances, Contract pContract)
	{
		if (pOfferInfoList == null)
		{
			return;
		}
		for (OfferInformation offerInfo : pOfferInfoList)
		{
			Offer offer = getInternalOffer(offerInfo);
			if (offer == null)
			{
				continue;
			}

			/* get content product (bundle) via join */
			ExpressionBuilder builder = new ExpressionBuilder();
			Expression expr = builder.get("_offer").get("_id").equal(offer.getIDI());
			ContentProduct contentProduct = (ContentProduct)AbstractFactory.readQueryObject(ContentProduct.class, expr);
			if (contentProduct == null)
			{
				continue;
			}

			ContentProductVersion bundleVersion = contentProduct.getCurrentVersion();

			/* try to get the real bundle instance from the purchased bundles */
			String key = contentProduct.getIDI() + KEY_SEPARATOR + offerInfo.getProductID();
			SVLObject bundleInstance =  pAddedBundleInstances.get(key);
			if (bundleInstance != null)
			{
				bundleInstance.setValue(CDF_VALID_FROM, getStartDate(offerInfo));
				bundleInstance.setValue(CDF_VALID_TO, getEndDate(offerInfo));
				setStatus(bundleInstance, offerInfo);
				setBalanceAvailablity(bundleInstance, offerInfo);
				bundleInstance.setValue(CDF_IS_PROVIDED_BY_CS, Boolean.TRUE);
				// Usage counters here are checked against the product's current version, not the
				// contracted version.
				bundleInstance.setValue(CDF_USAGE_COUNTERS_AVAILABLE, isBalanceItemDefinedFor(
						contentProduct.getIDI(), bundleVersion.getVersion()));
				continue;
			}
			
			/* not contained in the list, so create a fresh one */
			if(!contentProduct.isPurchasedBundle())
			{
				/* it is not a purchased bundle. We only add those */
				continue;
			}

			// The key uses the current version, so an offer can land under a separate parent from
			// stored rows contracted on an older version, for example "42-3" next to "42-2".
			String bundleKey = contentProduct.getIDI() + KEY_SEPARATOR + bundleVersion.getVersion();
			SVLObject parentBundle = pBundleResultList.get(bundleKey);

			if (parentBundle == null)
			{
				parentBundle = xfactory.createSVLObject();
				parentBundle.setValue("CO_ID", pContract.getIDI());
				parentBundle.setValue(CDF_CO_ID_PUB, pContract.getPublicKeyI());
				parentBundle.setValue(CDF_SNCODE, contentProduct.getIDI());
				parentBundle.setValue(CDF_VERSION, bundleVersion.getVersion());
				parentBundle.setValue(CDF_NAME, bundleVersion.getName());
				parentBundle.setValue(CDF_DESCRIPTION, bundleVersion.getDescription());
				parentBundle.setValue(CDF_EXT_KEY, contentProduct.getExternalKeyI());
				parentBundle.setValue(CDF_SUBTYPE, contentProduct.getSubtype());
				// An offer carries no profile, so the profile id is 0.
				parentBundle.setValue(CDF_PROFILE_ID, 0L);
				SVLObjectList svlObjectList = xfactory.createSVLObjectList();
				parentBundle.setValue(CDF_ContractBundleInstances, svlObjectList);
				pBundleResultList.put(bundleKey, parentBundle);
			}

			SVLObjectList bundleInstanceList = parentBundle.getSVLObjectList(CDF_ContractBundleInstances);
			bundleInstance = xfactory.createSVLObject();

			bundleInstanceList.add(bundleInstance);

			// The product id serves as the sequence number; a null product id gives 0.
			if(offerInfo.getProductID() != null)
			{
				// use the product id of the air offer as sequence number
				bundleInstance.setValue(CDF_SEQ_NO, Long.valueOf(offerInfo.getProductID().intValue()));
			} else
			{
				bundleInstance.setValue(CDF_SEQ_NO, 0L);
			}

			// As in the flat path, the purchase date is the timestamp null value.
			SVLDateTime startDate = xfactory.createSVLDateTime(SVLNullConversion.TIMESTAMP_LONG_NULL_VALUE);
			bundleInstance.setValue(CDF_PURCHASED_DATE, startDate);

			bundleInstance.setValue(CDF_VALID_FROM, getStartDate(offerInfo));
			bundleInstance.setValue(CDF_VALID_TO, getEndDate(offerInfo));
			setStatus(bundleInstance, offerInfo);
			setBalanceAvailablity(bundleInstance, offerInfo);
			bundleInstance.setValue(CDF_IS_PROVIDED_BY_CS, Boolean.TRUE);
			bundleInstance.setValue(CDF_USAGE_COUNTERS_AVAILABLE, isBalanceItemDefinedFor(
					contentProduct.getIDI(), bundleVersion.getVersion()));
		}
	}

	/**
	 * Check usage counters are available using balance item definitions. Return true if exists
	 * balance item def or else false.
	 * 
	 */
	protected boolean isBalanceItemDefinedFor(long pCatalogId, long pCatalogVersionId)
	{
		// A null or empty definition list yields false.
		List<BalanceItemDefinition> balanceItemDefinitions = _bundleDao.getBalanceItemDefinitionsForUsageCounters(
				pCatalogId, pCatalogVersionId);
		return balanceItemDefinitions == null ? false : !balanceItemDefinitions.isEmpty();
	}

	/**
	 * Expiry wins first. Otherwise state 0 gives ACTIVE, 1 gives PURCHASED and any other value
	 * gives NOSTATE. A null state on an unexpired offer leaves STATUS unchanged, so an updated
	 * stored instance keeps its stored status.
	 */
	private void setStatus(SVLObject pBundleInstance, OfferInformation pOfferInfo)
	{
		if (isExpired(pOfferInfo))
		{
			pBundleInstance.setValue(CDF_STATUS, Status.EXPIRED.getValue());
		}
		else if(pOfferInfo.getOfferState() != null)
		{
			Status status = Status.NOSTATE;
			if (pOfferInfo.getOfferState() == 0)
			{
				status = Status.ACTIVE;
			}
			else if(pOfferInfo.getOfferState() == 1)
			{
				status = Status.PURCHASED;
			}

			pBundleInstance.setValue(CDF_STATUS, status.getValue());
		}
	}

	/**
	 * A non-empty dedicated account list gives true and anything else gives false, overwriting the
	 * value set from the database.
	 */
	private void setBalanceAvailablity(SVLObject pBundleInstance, OfferInformation pOfferInfo)
	{
		List<DedicatedAccount> daList = pOfferInfo.getDedicatedAccountInformation();
		if (daList != null && !daList.isEmpty())
		{
			pBundleInstance.setValue(CDF_BALANCES_AVAILABLE, Boolean.TRUE);
		}
		else
		{
			pBundleInstance.setValue(CDF_BALANCES_AVAILABLE, Boolean.FALSE);
		}
	}

	/**
	 * Initialize this domain service during loading (startup). Implementation must call: <CODE>
	 *       registerCommandImplementation( domainname ...
	 * </CODE>
	 */
	public void initialize()
	{
		// The same instance serves all three versions.
		registerCommandImplementation(COMMAND_NAME, CMD_1_0, this);
		registerCommandImplementation(COMMAND_NAME, CMD_2_0, this);
		registerCommandImplementation(COMMAND_NAME, CMD_3_0, this);
	}

	/**
	 * Get domain service instance when facade is used.
	 * 
	 * @return instance itself
	 */
	public static ContractBundleRead getInstance()
	{
	  // Double-checked locking on the volatile field ensures that concurrent callers get the same
	  // single instance.
	  if (_instance == null)
	  {
	  	synchronized (ContractBundleRead.class)
	  	{
	  		if (_instance == null)
	  		{
	  			_instance = new ContractBundleRead();
	  		}
	  	}
	  }
		return _instance;
	}

}
