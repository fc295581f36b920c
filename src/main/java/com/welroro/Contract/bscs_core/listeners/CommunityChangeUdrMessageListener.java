package com.welroro.Contract.bscs_core.listeners;

import com.welroro.CommonDomain.Parameter.bscs_core.ParameterService;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNodeModifier;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueInfoI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueTypeI;
import com.welroro.CommonDomain.Parameter.bscs_core.iterator.ParameterValueNodeIterator;
import com.welroro.Contract.bscs_core.ContractAdministrator;
import com.welroro.Contract.bscs_core.ContractedCompositeProduct;
import com.welroro.Contract.bscs_core.ContractedProductElement;
import com.welroro.Contract.bscs_core.ContractedSimpleProduct;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractedCompositeProductI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Product.bscs_core.NetworkService;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Product.bscs_core.external.NetworkServiceI;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.Product.bscs_core.external.ProductElementTemplateI;
import com.welroro.TaskManagement.bscs_core.TaskManagementSettings;
import com.welroro.Topology.bscs_core.TopologyAdministrator;
import com.welroro.Topology.bscs_core.external.ProfileI;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.ServiceObjectImpl;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cma.contract.domain.Community;
import com.welroro.cma.contract.manager.ContractManager;
import com.welroro.dxl.support.IUDRMessageListener;
import com.welroro.udr.UDR;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.Resource;

public class CommunityChangeUdrMessageListener implements IUDRMessageListener {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/listeners/CommunityChangeUdrMessageListener.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	protected static final Logger _log = Logger.getLogger("SystemLog");

	// Constants
	/** Constant for Request type Community participation. */
	final private static Short REQ_COMMUNITY_PARTICIPATION = 6;

	// Community change UDR fields, attributes and values.
	/** FIELD_CONTR_MODIFICATION = 479; */
	final private static long FIELD_CONTR_MODIFICATION = 479;
	/** FIELD_S_P_NUMBER = 10; */
	final private static long FIELD_S_P_NUMBER = 10;
	/** FIELD_OLD_COMMUNITIES = 511; */
	final private static long FIELD_OLD_COMMUNITIES = 511;
	/** FIELD_NEW_COMMUNITIES = 512; */
	final private static long FIELD_NEW_COMMUNITIES = 512;

	/** Change code is obtained using the index given in this constant */
	final private static long ATTR_CHANGE_CODE = 835;
	/** MSISDN is obtained using the index: given in this constant */
	final private static long ATTR_ADDRESS = 9;
	/** ATTR_COMMUNITY_1 = 836; */
	final private static long ATTR_COMMUNITY_1 = 836;
	/** ATTR_COMMUNITY_2 = 837; */
	final private static long ATTR_COMMUNITY_2 = 837;
	/** ATTR_COMMUNITY_3 = 838; */
	final private static long ATTR_COMMUNITY_3 = 838;

	/**
	 * Both deleteMultipleValueEntries and addMultipleValueEntry receive these same four values, so
	 * the add addresses the same parameter position as the delete.
	 */
	private long PV_COMPLEX_LEVEL = 1;
	private long PV_COMPLEX_SEQ_NO = 1;
	private long PV_SIBLING_SEQ_NO = 1;
	private long PV_PARENT_SEQ_NO = 1;
	/**
	 * Error code for an UDR missing a field, which results in a permanent rejection.
	 */
	private static final String PROCESSING_MISSING_FIELD_ERROR = "PMFER";
	/**
	 * Also used as the error code of the ComponentExceptions thrown by
	 * validateContractedCommunities.
	 */
	private static final String ERR_OLD_COMMUNITY_DIFF_FROM_CONTRACTED = "Old communities mentioned in the request are different from contracted communities";

	@Resource
	@Mandatory
	public void setContractManager(ContractManager pContractManager) {
		_contractManager = pContractManager;
	}

	/**
	 * Assigning a reference to a UdrListenerCommonOperations object used for several tasks, such as get a reference to the service
	 * accessor
	 * 
	 * @param pUdrListenerCommonOperations
	 *            to be set.
	 * */
	@Resource
	@Mandatory
	public void setUdrListenerCommonOperations(UdrListenerCommonOperations pUdrListenerCommonOperations) {
		_udrListenerCommonOperations = pUdrListenerCommonOperations;
	}

	/** Contract manager, assigned through its setter. */
	private ContractManager _contractManager;
	/** ContractAdministrator instance to get to the contracted products. */
	private ContractAdministrator _contractAdministrator = ContractAdministrator.getInstance();
	/*
	 * Common UDR listener operations, e.g. service accessor handling, rejection and exception handling.
	 */
	private UdrListenerCommonOperations _udrListenerCommonOperations = null;

	/**
	 * This is the main controller for community change UDRs.
	 * 
	 * @param pUDR
	 *            UDR to be handled
	 */
	public void udrReceived(final UDR pUDR) {
		
		Object changeCode = null;
		changeCode=pUDR.getAttributeValue(FIELD_CONTR_MODIFICATION,ATTR_CHANGE_CODE);
		
		// Short.equals is true only for a Short of value 6, so an Integer or Long 6 in this
		// attribute does not match. Any other UDR is ignored and is not flagged as processed.
		if (changeCode != null && REQ_COMMUNITY_PARTICIPATION.equals(changeCode ))  {
			_log.info("Initiating Communiy Change process");
			_log.fine("UDR Details" + pUDR.toString());
			// Marking the UDR as processed.
			pUDR.setProcessedFlag();

			// Initializing the service accessor. The context is obtained
			// automatically.
			ServiceObjectImpl serviceObject = _udrListenerCommonOperations.initServiceAccessor();
			TransactionContext tx = TransactionContext.getCurrent();

			// Try to process the information
			try {
				
				String msisdn;
				
			// Getting MSISDN.
			msisdn = (String) pUDR.getAttributeValue(FIELD_S_P_NUMBER, ATTR_ADDRESS);
	
				// A UDR without an MSISDN is rejected permanently with PMFER before any contract
				// lookup.
				if (msisdn == null) {
					_log.info("The received UDR is missing field.member FIELD_S_P_NUMBER.ATTR_ADDRESS");
					_udrListenerCommonOperations.rejectPermanently(PROCESSING_MISSING_FIELD_ERROR, "MSISDN is missing", pUDR);
					tx.rollback();
					return;
				}

				ContractI contractI = _contractManager.getContract(msisdn);
				// Reads (contracted communities, composite product) go through contractI. Changes
				// go through cloneContractI, which is contractI itself when contractI is already
				// the clone for update.
				ContractI cloneContractI = contractI;
				if (!contractI.isCloneForUpdate()) {
					cloneContractI = ((ContractI) contractI.getInstanceForUpdate());
				}

				// get contracted community external IDs before update
				List<Integer> contractedCommunityExternalIDs = getContractedCommunityExternalIDs(contractI
						.getContractedCompositeProductI());

				// get old community external IDs from request
				List<Integer> oldCommunityExternalIDs = getOldCommunityExternalIDs(pUDR);

				// get new community external IDs from request
				List<Integer> newCommunityExternalIDs = getNewCommunityExternalIDs(pUDR);

				// Nothing has changed yet, so this return rolls the transaction back.
				if (contractedCommunityExternalIDs.isEmpty() && newCommunityExternalIDs.isEmpty()) {

					_log.info("Contracted communities and new communities in request both empty. Nothing to do.");
					tx.rollback();
					return;
				}

				// Order is ignored: contracted [5, 7] with new [7, 5] stops here without
				// validating or changing anything.
				if (contractedCommunityExternalIDs.size() == newCommunityExternalIDs.size()) {
					

				      _log.log(Level.FINE, "No new Communities are added ");

					if (contractedCommunityExternalIDs.containsAll(newCommunityExternalIDs)) {

						/*
						 * The requested communities are already contracted, so stop processing here
						 */
						tx.rollback();
						return;
					}
				}

				// validate contracted communities
				validateContractedCommunities(pUDR, contractedCommunityExternalIDs, oldCommunityExternalIDs);

				// Set only after validation. restoreProcessInitiator in the finally block also
				// runs on the returns above, before this call.
				_udrListenerCommonOperations.setProcessInitiator();

				CompositeProductI cpI = contractI.getContractedCompositeProductI().getCompositeProductI();

				ProductElementI peI = getCommunityService(cpI);

				if (peI == null) {
					throw new ComponentException("CMS.Contract.Rateplan.ServiceNotFound", new Object[] { "",
							"community" });
				}

				// Looked up on the clone. This is null when the community service is not
				// contracted yet; updateCommunityService then contracts it.
				ContractedProductElementI cpeI = _contractAdministrator.getContractedProductElement(peI, cloneContractI);

				
				/*
				 * If old community present in request,
				 * but new communities absent, and Community service is present,
				 */
				if (!oldCommunityExternalIDs.isEmpty() && newCommunityExternalIDs.isEmpty() && cpeI != null) {
					
					
					deleteCommunityService(cpeI);

				} else {
					List<Community> vCommunities = new ArrayList<Community>();
					//now processing getNewCommunity values and putting them in the List
					for (int i = 0; i < newCommunityExternalIDs.size(); i++) {

						// The external ID becomes the public key string, for example 42 becomes
						// "42". An unknown or non-contractible community rolls back and returns
						// without committing, so one bad ID out of three drops the whole request.
						Community newCommunity = (Community) AbstractFactory.getObjectFromPublicKey(Community.class,
								(newCommunityExternalIDs.get(i)) + "");

						if (newCommunity == null) {
							_log.info("Community with external key " + newCommunityExternalIDs.get(i)
									+ " does not exist.");
							tx.rollback();
							return;
						}

						if (!newCommunity.getContractibleInd()) {
							_log.info("Community with external key " + newCommunityExternalIDs.get(i)
									+ " is not contractible.");
							tx.rollback();
							return;
						}

						vCommunities.add(newCommunity);
					}
					
					updateCommunityService(peI, vCommunities, cloneContractI, cpeI);
				}

				// Commit only here, after either the deactivation or the parameter update.
				tx.commit();

			} catch (Exception e) {
				// handleException gets every exception from above, including the
				// ComponentExceptions thrown by validation, the duplicate checks and the
				// missing-service checks.
				_udrListenerCommonOperations.handleException(e, pUDR, _log);
				tx.rollback();

			} finally {
				_udrListenerCommonOperations.restoreProcessInitiator();
				_udrListenerCommonOperations.disposeServiceAccessor(serviceObject);
			}
		}
	}

	/**
	 * Adds the simple product of the community service to the contract's composite product. It
	 * adds the element with the default profile and NullConversion.TIMESTAMP_NULL_VALUE, then sets
	 * quantity 1 at the current server time. It throws ServiceNotFound when the rate plan has no
	 * community service.
	 */
	public ContractedProductElementI contractCommunityService(ContractI pContract) {

		ContractedCompositeProduct contractedCompositeProduct = ((ContractedCompositeProduct) pContract
				.getContractedCompositeProductI());

		ProductElementI productElement = getCommunityService(contractedCompositeProduct.getCompositeProductI());

		if (productElement == null) {
			throw new ComponentException("CMS.Contract.Rateplan.ServiceNotFound", new Object[] { "", "community" });
		}

		ContractedSimpleProduct contractedSimpleProduct = (ContractedSimpleProduct) contractedCompositeProduct
				.addProductI(productElement.getSimpleProductI());
		ProfileI defaultProfile = TopologyAdministrator.getInstance().getDefaultProfileI();

		ContractedProductElementI communityService = contractedSimpleProduct.addProductElementCheckingProfileConsistency(
				productElement, defaultProfile, null, NullConversion.TIMESTAMP_NULL_VALUE);

		communityService.setSoldProductElementQuantityI(1, ServerTime.getCurrentTime());

		return communityService;
	}

	//This method will check each ProductElement for NetworkServices provided by the CompositeProduct and if it matches it will return ProductElement
	protected ProductElementI getCommunityService(CompositeProductI pCompositeProduct) {
		List<ProductElementI> productElemets = pCompositeProduct.getProductElementsI();

		for (ProductElementI productElement : productElemets) {
			if (productElement.getProductElementTemplateI() instanceof NetworkService) {
				NetworkService networkService = (NetworkService) productElement.getProductElementTemplateI();

				/*
				 * Subtype 'Q' marks a community service.
				 */
				if (networkService.getSubtypeI() == NetworkServiceI.COMMUNITY_SERVICE_SUBTYPE) {
					return productElement;
				}
			}
		}

		// Null when no product element has a NetworkService template of subtype 'Q'; both callers
		// then throw ServiceNotFound.
		return null;
	}

	/**
	 * Deactivates the contracted community service unless it is in state 4.
	 */
	private void deleteCommunityService(ContractedProductElementI cpeI) {
		// A service in state 4 is left unchanged. Any other state is deactivated in the name of
		// the external application.
		if (cpeI.getStateI() != ContractedProductElementI.Deactive) {
_log.log(Level.FINE, "Deactivating community service " + cpeI.getNameI());
_udrListenerCommonOperations.setSessionProcessAndDeactivateService(
				TaskManagementSettings.getProcessInTheNameOfExternalApplication(),
				(ContractedProductElement) cpeI);
		}

	}

	/**
	 * Contracts the community service if needed, sets it to state 2 and updates its community parameter values.
	 */
	private void updateCommunityService(ProductElementI peI, List<Community> pCommunities, ContractI pCloneContractI,
			ContractedProductElementI cpeI) {

		if (cpeI == null) {
			_log.info("Community service is not contracted. Add community service.");
			cpeI = contractCommunityService(pCloneContractI);
		}

		// getContractedCommunityExternalIDs reads only services in state 2, so this state is what
		// makes the new communities count as contracted on the next UDR.
		if (cpeI.getStateI() != ContractedProductElementI.Active) {
			_contractAdministrator.changeStatusOfContractedService(cpeI, ContractedProductElementI.Active);
		}

_log.log(Level.FINE, "Updating service parameters for Community service " + peI.getNameI());

		cpeI = changeParametersValueOfContractedProductElement(pCloneContractI, peI, pCommunities);

	}

	/**
	 * Old communities must equal the contracted ones as sets: same size, and old contains every
	 * contracted ID. For example, contracted [3, 8] with old [8, 3] passes, old [3] fails on size,
	 * and old [] with nothing contracted passes.
	 */
	private void validateContractedCommunities(UDR pUdr, List<Integer> pContractedCommunityExternalIDs,
			List<Integer> pOldCommunityExternalIDs) {
		/* contracted communities different from old communities, reject request */
		if (pOldCommunityExternalIDs.size() == pContractedCommunityExternalIDs.size()) {
			if (!pOldCommunityExternalIDs.containsAll(pContractedCommunityExternalIDs)) {
				throw new ComponentException(ERR_OLD_COMMUNITY_DIFF_FROM_CONTRACTED, new Object[] {
						"The old communities " + pOldCommunityExternalIDs
								+ " mentioned in the request are different from the contracted communities "
								+ pContractedCommunityExternalIDs + ". UDR will be rejected temporarily." });
			}
		} else {
			throw new ComponentException(ERR_OLD_COMMUNITY_DIFF_FROM_CONTRACTED, new Object[] {
					"The old communities " + pOldCommunityExternalIDs
							+ " mentioned in the request are different from the contracted communities "
							+ pContractedCommunityExternalIDs + ". UDR will be rejected temporarily." });
		}
	}

	private List<Integer> getContractedCommunityExternalIDs(ContractedCompositeProductI pConCompositeProductI) {

		List<ContractedProductElementI> vCpeI = pConCompositeProductI.getContractedProductElementsI();

		List<Integer> vResults = new ArrayList<Integer>();

		for (ContractedProductElementI cpeI : vCpeI) {

			ProductElementTemplateI petI = cpeI.getProductElementI().getProductElementTemplateI();

			if (petI instanceof NetworkService) {
				NetworkService ns = (NetworkService) petI;

				// Only community services (subtype 'Q') in state 2 count. Every numeric entry of
				// every parameter node is taken as an internal community ID, for example 17.0
				// becomes 17. The community's short description must parse as a decimal int, or
				// Integer.valueOf throws NumberFormatException.
				if (ns.getSubtypeI() == NetworkServiceI.COMMUNITY_SERVICE_SUBTYPE && cpeI.getStateI() == ContractedProductElementI.Active) {
					ParameterValueNodeIterator iter = new ParameterValueNodeIterator(cpeI);

					while (iter.hasNext()) {

						ParameterValueNodeI paramValNode = iter.next();

						ParameterValueInfoI[] vValueNodes = paramValNode.getParameterValueNodeInfoI().valueNode
								.multipleEntries();

						for (int i = 0; i < vValueNodes.length; i++) {

							if (vValueNodes[i].typedValue.discriminator() == ParameterValueTypeI.NumericValueType) {

								// The cast drops any fractional part, so 17.9 becomes 17.
								long internalCommunityId = (long) vValueNodes[i].typedValue.doubleValue();

								Community community = (Community) AbstractFactory.getObjectFromPublicKey(
										Community.class, internalCommunityId);

								vResults.add(Integer.valueOf(community.getShortDescription()));
							}
						}
					}
				}
			}
		}

		return vResults;
	}

	/**
	 * Reads up to three attributes in order 1, 2, 3 and skips absent ones. For example, 5, null, 5
	 * gives [5, 5], which throws with the PMFER code.
	 */
	private List<Integer> getOldCommunityExternalIDs(UDR pUdr) {

		List<Integer> vOldCommunities = new ArrayList<Integer>();

		Integer oldCommunity1 = (Integer) pUdr.getAttributeValue(FIELD_OLD_COMMUNITIES, ATTR_COMMUNITY_1);

		Integer oldCommunity2 = (Integer) pUdr.getAttributeValue(FIELD_OLD_COMMUNITIES, ATTR_COMMUNITY_2);

		Integer oldCommunity3 = (Integer) pUdr.getAttributeValue(FIELD_OLD_COMMUNITIES, ATTR_COMMUNITY_3);

		if (null != oldCommunity1)
			vOldCommunities.add(oldCommunity1);
		if (null != oldCommunity2)
			vOldCommunities.add(oldCommunity2);
		if (null != oldCommunity3)
			vOldCommunities.add(oldCommunity3);

		/*
		 * Check for duplicates, if received UDR has duplicate entries in the request for FIELD_OLD_COMMUNITIES then throw
		 * an exception with the PMFER error code
		 */
		if (true == containsDuplicateValues(vOldCommunities)) {

			throw new ComponentException(PROCESSING_MISSING_FIELD_ERROR, new Object[] { "The received UDR has duplicate entries for field.member FIELD_OLD_COMMUNITIES" });

		}

		return vOldCommunities;
	}

	/**
	 * Same rules as getOldCommunityExternalIDs, applied to FIELD_NEW_COMMUNITIES.
	 */
	private List<Integer> getNewCommunityExternalIDs(UDR pUdr) {

		List<Integer> vNewCommunities = new ArrayList<Integer>();

		Integer newCommunity1 = (Integer) pUdr.getAttributeValue(FIELD_NEW_COMMUNITIES, ATTR_COMMUNITY_1);

		Integer newCommunity2 = (Integer) pUdr.getAttributeValue(FIELD_NEW_COMMUNITIES, ATTR_COMMUNITY_2);

		Integer newCommunity3 = (Integer) pUdr.getAttributeValue(FIELD_NEW_COMMUNITIES, ATTR_COMMUNITY_3);

		if (null != newCommunity1)
			vNewCommunities.add(newCommunity1);
		if (null != newCommunity2)
			vNewCommunities.add(newCommunity2);
		if (null != newCommunity3)
			vNewCommunities.add(newCommunity3);

		/*
		 * Check for duplicates, if received UDR has duplicate entries in the request for FIELD_NEW_COMMUNITIES then throw
		 * an exception with the PMFER error code
		 */
		if (true == containsDuplicateValues(vNewCommunities)) {

			throw new ComponentException(PROCESSING_MISSING_FIELD_ERROR, new Object[] { "The received UDR has duplicate entries for field.member FIELD_OLD_COMMUNITIES" });
		}

		return vNewCommunities;
	}

	/** Check for duplicates */
	private boolean containsDuplicateValues(List<Integer> pCommunities) {
		// Compares every pair by value using equals. Lists of size 0 or 1 never contain
		// duplicates.
		if (pCommunities.size() > 1) {
			for (int i = 1; i < pCommunities.size(); i++) {
				for (int j = i - 1; j >= 0; j--) {
					if (pCommunities.get(i).equals(pCommunities.get(j))) {
						return true;
					}
				}
			}
		}
		return false;
	}

	private ContractedProductElementI changeParametersValueOfContractedProductElement(ContractI pContractI,
			ProductElementI pProductElementI, List<Community> pNewCommunities) {

		ContractedProductElementI cpeI = ContractAdministrator.getInstance().getContractedProductElement(
				pProductElementI, pContractI);

		/*
		 * This method for set is necessary, in the case the contracted product element has
		 * no assigned the default parameter values.
		 */
		Vector<ParameterValueNodeI> parameterNodes = cpeI.getCurrentParameterValueNodesI();

		/*
		 * If cpe doesn't have parameter nodes set them
		 */
		if (parameterNodes == null || parameterNodes.isEmpty()) {
			// Without default values the contracted product element has no parameter nodes for the
			// modifier to delete from or add to.
			ParameterService.getInstance().assignDefaultParameterValues(cpeI, true);
		}
		
		ParameterValueNodeModifier pvModifier = new ParameterValueNodeModifier((ContractedProductElement) cpeI);

		List<Long> vSeqNos = new ArrayList<Long>();
		/** Deleting parameter values from Community service */
		pvModifier.deleteMultipleValueEntries(1, PV_COMPLEX_LEVEL, PV_COMPLEX_SEQ_NO, PV_SIBLING_SEQ_NO,
				PV_PARENT_SEQ_NO, vSeqNos);

		pvModifier.setDone(false);

		// These are parallel arrays, so index i holds the short description and the description of
		// the same community. An empty community list deletes all entries and adds none.
		String[] vIds = new String[pNewCommunities.size()];
		String[] vDescriptions = new String[pNewCommunities.size()];

		for (int i = 0; i < pNewCommunities.size(); i++) {

			vIds[i] = (String.valueOf(pNewCommunities.get(i).getShortDescription()));
			vDescriptions[i] = (String.valueOf(pNewCommunities.get(i).getDescription()));
		}

		/* Adding new parameter values in Community service */
		pvModifier.addMultipleValueEntry(1, PV_COMPLEX_LEVEL, PV_COMPLEX_SEQ_NO, PV_SIBLING_SEQ_NO, PV_PARENT_SEQ_NO,
				vIds, vDescriptions);

		return cpeI;
	}
}
