package com.welroro.Contract.bscs_core.services.impl;

import com.welroro.Billing.bscs_core.BillCycleAssignmentHistory;
import com.welroro.BusinessPartner.bscs_core.BillSpecification;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNode;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractPamScheme;
import com.welroro.Contract.bscs_core.ContractedCompositeProduct;
import com.welroro.Contract.bscs_core.ContractedProductElement;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Contract.bscs_core.external.SPHistoryI;
import com.welroro.Contract.bscs_core.services.ContractPamSchemeReadService;
import com.welroro.Product.bscs_core.ContractedPamConfigurations;
import com.welroro.Product.bscs_core.PamClass;
import com.welroro.Product.bscs_core.PamSchedule;
import com.welroro.Product.bscs_core.ProductElement;
import com.welroro.Product.bscs_core.external.PamConfigurationI;
import com.welroro.Product.bscs_core.external.ProductElementHandleI;
import com.welroro.TaskManagement.bscs_core.ProvisioningRequest;
import com.welroro.TaskManagement.bscs_core.TaskManagementSettings;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.util.DoubleKeyMap;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.remoting.dto.ReferenceDTO;
import com.welroro.ccb.sfw.service.support.ServiceSupport;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cma.contract.manager.ContractManager;
import com.welroro.cma.csadapters.air.service.dto.common.PamInformation;
import com.welroro.cma.csadapters.air.service.dto.input.GetAccountDetailsInput;
import com.welroro.cma.csadapters.air.service.dto.output.GetAccountDetailsOutput;
import com.welroro.cma.orchestration.service.OLAdapterFacade;
import com.welroro.cms.AdministratorFactory;
import com.welroro.cms.service.contractPamScheme.dto.ContractPamSchemeDTO;
import com.welroro.cms.service.contractPamScheme.dto.PamClassDTO;
import com.welroro.cms.service.contractPamScheme.dto.PamScheduleDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.Resource;

import org.eclipse.persistence.queries.ReadAllQuery;
import org.springframework.stereotype.Service;

@Service("ContractPamSchemeReadService")
public class ContractPamSchemeReadServiceImpl extends ServiceSupport
		implements ContractPamSchemeReadService {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/services/impl/ContractPamSchemeReadServiceImpl.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 \"";

    protected static final Logger LOGGER = Logger.getLogger("SystemLog");
    /**
     * The log level is read once when the class is loaded; later level changes are not seen
     * through this flag.
     */
    protected static final boolean IS_LOGGABLE_FINER = LOGGER.isLoggable(Level.FINER);
	protected ContractManager _contractManager;
	/** OL Adapter Facade */
	protected OLAdapterFacade _olAdapterFacade;


	@Override
	public List<ContractPamSchemeDTO> readContractPamSchemes(
			ReferenceDTO pContract) {
		
		Contract contract = getContract(pContract);
		if(contract == null) {
			// check returns null for a contract in state 1 or with no PAM schemes, so these yield
			// an empty list rather than an error.
			return Collections.emptyList();
		}

		//Contracted service to PamSchedule/NextBilling pamClass mapping
		DoubleKeyMap<Long, Long, Set<Long>> currentContractedPamScheme = getCurrentContractedPamScheme(contract);
		
		//Pam service Id to OL last evaluation date
		Map<Integer, Date> pamServiceIdLastEvaluationDateMap = getPamServiceIdLastEvaluationDateMap(contract);
		
		
		List<ContractPamSchemeDTO> result = new ArrayList<ContractPamSchemeDTO>();
		List<ContractPamScheme> pamSchemeList = contract.getPamSchemes();
		for(ContractPamScheme contractPamScheme : pamSchemeList) {
			ContractPamSchemeDTO contractPamSchemeDTO = new ContractPamSchemeDTO();
			
			PamClass pamClass = contractPamScheme.getPamClass();
			if(pamClass == null) {
				// Schemes without a current PAM class are left out of the result.
				continue;
			}
			
			PamClassDTO pamClassDTO = new PamClassDTO();
			pamClassDTO.setPrivateKey(pamClass.getIDI());
			pamClassDTO.setPublicKey(pamClass.getExternalKey());
			contractPamSchemeDTO.setPamClass(pamClassDTO);
           
			contractPamSchemeDTO.setPamClassDescription(pamClass.getDescription());
	   
           //Flag isPending all time false, because we will consider only current active PAM Scheme.
		   contractPamSchemeDTO.setIsPending(Boolean.FALSE);
           contractPamSchemeDTO.setPamServiceId(contractPamScheme.getPamServiceId());
           
           PamSchedule pamSchedule =  contractPamScheme.getPamSchedule();
            
           //PamScheduleId is min value while analyzing (see getCurrentContractedPamScheme(contract))
           //result if pamSchedule is null.
           long pamScheduleId = Long.MIN_VALUE;
           if(pamSchedule != null) {
        	   PamScheduleDTO pamScheduleDTO = new PamScheduleDTO();
        	   pamScheduleDTO.setPrivateKey(pamSchedule.getIDI());
        	   pamScheduleDTO.setPublicKey(pamSchedule.getExternalKey());
        	   contractPamSchemeDTO.setPamSchedule(pamScheduleDTO);
        	   contractPamSchemeDTO.setPamScheduleDescription(pamSchedule.getDescription());
        	   pamScheduleId = pamSchedule.getIDI();
           }
           
			// When the OL adapter returns nothing for this PAM service id, the last evaluation
			// date stays null.
			contractPamSchemeDTO.setLastEvaluationDateTime(pamServiceIdLastEvaluationDateMap
					.get((int) contractPamScheme.getPamServiceId()));	
			
            //Identify contracted services
           List<Long> serviceCodes = new ArrayList<Long>();
           
           //Retrieve contracted servicecodes by pamschedule/nextbilling
           //A scheme that no active service configures has none.
           Set<Long> services = currentContractedPamScheme.get(pamClass.getIDI(), pamScheduleId);
           if (services != null) {
        	   serviceCodes.addAll(services);
           }
           contractPamSchemeDTO.setServices(serviceCodes);

           result.add(contractPamSchemeDTO);
        }
		return result;
	}

	/**
	 * Returns the current contract. Validate the contract creates ComponentException
	 * if not valid Charging System Contract.
	 * @param pContract the contract
	 * @return Contract
	 */
	protected Contract getContract(ReferenceDTO pContract) {
		Contract contract = _contractManager.getContract(pContract.getPrivateKey());
		return check(contract);
	}
	
	/**
	 * Checks whether it is a Charging System Contract, otherwise throws a ComponentException.
	 * Returns null if the current status state is 1 or the contract has no PAM schemes.
	 * @param pContract the contract
	 * @return the contract
	 */
	protected Contract check(Contract pContract) {
		// The charging system check comes first, so a non charging system contract always throws,
		// even when it is in state 1 or has no PAM schemes.
		if(!pContract.isChargingSystemContract()) {
			throw new ComponentException("CMS.Contract.WrongBSCSorCSContractType",
					new Object[]{pContract.getIDI(), pContract.getPublicKeyI()});
		}
		if (pContract.getCurrentStatusI().getStateI() == ContractStatusI.Onhold) {
			return null;
		}

		List<ContractPamScheme> pamSchemeList = pContract.getPamSchemes();
		if (pamSchemeList.isEmpty()) {
			return null;
		}
		return pContract;
	}
   
	/**
	 * get the PAM scheme that has a request is currently in progress 
	 * 
	 * @param pContract the contract
	 * @return the pending PAM scheme, or null if there is none
	 */
	protected ContractPamScheme getPendingContractedPamScheme(Contract pContract){
		List<ContractPamScheme> pamSchemeList = pContract.getPamSchemes();
		for(ContractPamScheme contractPamScheme : pamSchemeList){
			if(contractPamScheme.isPending()){
				return contractPamScheme;
			}
		}
		return null;
	}
   
	/**
	 * get current billcyclePAM schedulid taking to acount pending PAM Scheme change request
	 * @param pContract the contract
	 * @return the current billcyclePAM schedulid
	 */
	protected long getCurrentBillcyclePamScheduleId(Contract pContract){
		 //Check always billcycle PAM.
         OrgNodeI orgNode = pContract.getContractHolderI();
         BillSpecification billSpecification = (BillSpecification) orgNode.getCustomerAccount().getBillSpecificationI();
         PamSchedule billcylePamSchedule = billSpecification.getBillCycleI().getPamSchedule();

         //Check pending PAM change.
         ContractPamScheme pendingPamScheme = getPendingContractedPamScheme(pContract);
         if(pendingPamScheme != null){
        	 ProvisioningRequest pendingRequest = (ProvisioningRequest) AbstractFactory.getObjectFromID(ProvisioningRequest.class,new Serializable[]{pendingPamScheme.getRequestId()});
        	 // Only a pending request whose action is a PAM scheme change switches to the schedule
        	 // of the previous bill cycle assignment; other pending requests keep the current bill
        	 // cycle's schedule.
        	 if(pendingRequest.getActionIDI() == TaskManagementSettings.PAM_SCHEME_CHANGE){
        		final BillCycleAssignmentHistory previousHistory = billSpecification.getPreviousBillCycleAssignmentHistoryEntry();
        		billcylePamSchedule =  previousHistory.getBillCycle().getPamSchedule();
        	 }
         }
         // Long.MIN_VALUE stands for "no bill cycle PAM schedule" and is used as a map key, so it
         // must stay equal to the sentinel in readContractPamSchemes.
         long billcylePamScheduleId = Long.MIN_VALUE;
         if(billcylePamSchedule != null){
        	 billcylePamScheduleId = billcylePamSchedule.getIDI();
         }
         return billcylePamScheduleId;
	}
	
	// Returns the contracted product elements, including the deleted ones if a change is pending
	protected List<ContractedProductElement> getContractedProductElements(
			ContractedCompositeProduct pContractedCompositeProduct) {
		if (pContractedCompositeProduct.getPendingCompositeProductI() == null 
				&& !pContractedCompositeProduct.hasPendingSPchangeRequest()) {
			return pContractedCompositeProduct.getContractedProductElements();
		}
		// SP change Pending
		List<ContractedProductElement> contractedProductElements = pContractedCompositeProduct
				.getContractedProductElements();

		// With a change pending, deleted elements are added so that services about to be removed
		// still count for their PAM scheme.
		contractedProductElements.addAll(pContractedCompositeProduct
				.getDeletedContractedProductElements());
		// The returned list is a new list holding the same element objects.
		List<ContractedProductElement> currentValidContractedProductElements = new ArrayList<ContractedProductElement>();
		for (ContractedProductElement contractedProductElement : contractedProductElements) {
			ContractedProductElement currentValidContractedProductElement = contractedProductElement;
			currentValidContractedProductElements
					.add(currentValidContractedProductElement);
		}
		return currentValidContractedProductElements;
	}
	
	/**
	 * Returns contracted PamSchemes. DoubleKeyMap<Long, Long, Set<Long>>: 
	 * <LongObject> PamClassId, <LongObject> PamScheduleId, contracted Servicecodes
	 * @param pContract the contract
	 * @return contracted PamSchemes.
	 */
	protected DoubleKeyMap<Long, Long, Set<Long>> getCurrentContractedPamScheme(Contract pContract) {
		DoubleKeyMap<Long, Long, Set<Long>> currentContractPamScheme = new DoubleKeyMap<Long, Long, Set<Long>>();
		// CONTRACTED_COMPOSITE_PROD
		ContractedCompositeProduct contractedCompositeProduct = pContract.getContractedCompositeProduct();
		// on all CONTRACTED_PROD_ELEMENT
		List<ContractedProductElement> contractedProductElements = getContractedProductElements(contractedCompositeProduct);
		for (ContractedProductElement contractedProductElement : contractedProductElements) {
			// Only elements in state 2 or 3 contribute services to a PAM scheme.
			if(!isServiceActiveOrSuspended(contractedProductElement)){
				continue;
			}
			ContractedPamConfigurations pamConfigurations = contractedProductElement.getPamConfigurations();	
			

			
			if(pamConfigurations != null){
				//Find all distinct PAM schemes
				currentContractPamScheme = addPamSchemeMap(pamConfigurations.getMainPamConfiguration(), contractedProductElement, currentContractPamScheme);
				currentContractPamScheme = addPamSchemeMap(pamConfigurations.getRecurringChargePamConfiguration(), contractedProductElement, currentContractPamScheme);
			}
		}
		return currentContractPamScheme;		
	}
	
	/**
	 * Check if the service is active or suspended.
	 * @param pContractedProductElement the contractedProductElement
	 * @return true if service is active or suspended, otherwise false
	 */
	protected boolean isServiceActiveOrSuspended(
			ContractedProductElement pContractedProductElement) {
		int state = pContractedProductElement.getCurrentStatusEntry()
				.getStateI();
		// 2: active, 3: suspended
		return (ContractedProductElementI.Active == state || ContractedProductElementI.Suspended == state);
	}

	/**
	 * Returns the current ProductElement. If there are a spchange or a
	 * productElement change requests in progress, returns the last product
	 * element, otherwise the released product element.
	 * 
	 * @param pContractedCompositeProduct
	 *            the contracted composite product.
	 * @param pContractedProductElement
	 *            the contractedProductElement
	 * @return the product element.
	 */
	protected ProductElement getProductElement(
			ContractedCompositeProduct pContractedCompositeProduct,
			ContractedProductElement pContractedProductElement) {
		if (pContractedCompositeProduct.getPendingCompositeProductI() == null
				&& !pContractedCompositeProduct.hasPendingSPchangeRequest()) {
			return (ProductElement) pContractedProductElement
					.getProductElementI();
		}
		// composite product changed while update sp history entry has
		// failed or unchecked-in sp change. So we can get current valid product
		// element.
		long tmcode = pContractedCompositeProduct.getCompositeProductI()
				.getIDI();
		SPHistoryI currentSPHistoryEntry = pContractedProductElement
				.getCurrentSPEntry();
		long spcode = currentSPHistoryEntry.getSPCodeI();
		long sncode = pContractedProductElement.getProductElementID();
		ProductElementHandleI peh = AdministratorFactory.getInstance()
				.getProductAdministrator()
				.getProductElementHandleI(tmcode, spcode, sncode);
		return (ProductElement) peh.getCurrentReleasedI();
	}
	

	/**
	 * Adds the pamConfiguration to contractedPamConfigMap.
	 * @param pPamConfiguration the pamConfiguration;
	 * @param pContractedProductElement the contractedProductElement;
	 * @param pDoubleKeyMap the map.
	 * @return pDoubleKeyMap: Key pamClassId and pamScheduleId, value contracted ServiceCode list. 
	 */
	protected DoubleKeyMap<Long, Long, Set<Long>> addPamSchemeMap(PamConfigurationI pPamConfiguration, ContractedProductElement pContractedProductElement, DoubleKeyMap<Long, Long, Set<Long>> pDoubleKeyMap){
		if(pPamConfiguration != null){
			PamClass pamClass = pPamConfiguration.getPamClass();
        	long pamClassId = pamClass.getIDI();
        	PamSchedule pamSchedule = pPamConfiguration.getPamSchedule();
        	// Without its own schedule, a configuration falls back to the bill cycle's PAM
        	// schedule, which is Long.MIN_VALUE when there is none.
        	long pamScheduleId = pamSchedule !=null ? pamSchedule.getIDI() : getCurrentBillcyclePamScheduleId(pContractedProductElement.getContract());
        	long serviceId = pContractedProductElement.getIdI();
        	// The map is filled in place and also returned, so callers may use either reference.
        	if(pDoubleKeyMap.isEmpty()){
        		Set<Long> sncodeSet = new HashSet<Long>();
        		sncodeSet.add(serviceId);
        		pDoubleKeyMap.put(pamClassId, pamScheduleId, sncodeSet);
        	}else{
        		Set<Long> sncodeSet = pDoubleKeyMap.get(pamClassId, pamScheduleId);
        		// A missing or empty set is replaced by a new one; the set removes duplicate
        		// service ids.
        		if(sncodeSet == null || sncodeSet.isEmpty()){
        			sncodeSet = new HashSet<Long>(); 
        		}
        		sncodeSet.add(serviceId);
        		// put replaces the entry for this key pair with the set now holding the service
        		// id.
        		pDoubleKeyMap.put(pamClassId, pamScheduleId, sncodeSet);
        	}
        	
		}
		return pDoubleKeyMap;
	}
	

	/**
	 * Returns the ParameterValueNodes matching the pParameterValueId.
	 * If there are more than one ParameterValueNode referencing the pParameterValueId, returns the most recent
	 * @param pParameterValueId the pParameterValueId
	 * @return List<ParameterValueNode> the ParameterValueNode List
	 */
	protected List<ParameterValueNode> getCurrentValidParameterValueNodes(long pParameterValueId) {
		
		// The window keeps, for each PRM_NO, only the row with the highest PRM_SEQNO. For example,
		// sequence numbers 1, 2 and 3 under one PRM_NO leave only row 3. Rows with null
		// PRM_VALID_FROM are filtered before the maximum is taken, so they never hide an older
		// valid row.
		String sql = "SELECT p.* FROM " + 
				"(SELECT MAX (PRM_SEQNO) OVER (PARTITION BY PRM_NO) MAX_PRM_SEQNO, PRM_SEQNO ORIG_PRM_SEQNO,  p.* FROM PARAMETER_VALUE p " +
				"WHERE PRM_VALUE_ID = #PRM_VALUE_ID AND COMPLEX_LEVEL = 1 AND PRM_VALID_FROM IS NOT NULL) p " +
						"WHERE p.MAX_PRM_SEQNO = p.ORIG_PRM_SEQNO ";
		ReadAllQuery raq = new ReadAllQuery();
		raq.setSQLString(sql);
		// The argument name must match the #PRM_VALUE_ID placeholder in the SQL string.
		raq.addArgument("PRM_VALUE_ID");
		List<Long> argumentValues = new Vector<Long>(1);
		argumentValues.add(pParameterValueId);		
		raq.setReferenceClass(AbstractDomainObject.lookupClass(ParameterValueNode.class));
		return (List<ParameterValueNode>)TransactionContext.getCurrent().getSessionForQuery().executeQuery(raq, argumentValues);
	}
	
	/**
	 * Returns the Pam Service Id to last evaluation date map read from the OL adapter.
	 * @param pContract the pContract
	 * @return Map <Pam Service Id, Last Evaluation Date>
	 */
	protected Map<Integer, Date> getPamServiceIdLastEvaluationDateMap(Contract pContract) {
		GetAccountDetailsInput input = new GetAccountDetailsInput();
		input.setSubscriberNumber(_contractManager.getMSISDN(pContract));
		input.setRequestPamInformationFlag(Boolean.TRUE);
		GetAccountDetailsOutput output = _olAdapterFacade
				.getSubscription(input);
		// A missing response or PAM list gives an empty map, and every last evaluation date is
		// then null.
		if (output == null) {
			return Collections.emptyMap();
		}
		List<PamInformation> pamInformation = output.getPamInformationList();
		if (pamInformation == null) {
			return Collections.emptyMap();
		}
		
		//Pam Service Id / Last Evaluation Date Map
		Map<Integer, Date> serviceIdLastEvalDate = new HashMap<Integer, Date>(); 
		for (PamInformation entry : pamInformation) {
			// If the same PAM service id is reported twice, the later entry wins.
			serviceIdLastEvalDate.put(entry.getPamServiceID(), entry.getLastEvaluationDate());
		}
		return serviceIdLastEvalDate;
	}

	@Override
	public List<ContractPamSchemeDTO> readContractPamSchemes_cbio_2_2(ReferenceDTO pContract) {
		Contract contract = getContract(pContract);
		if(contract == null) {
			return Collections.emptyList();
		}
		List<ContractPamSchemeDTO> result = new ArrayList<ContractPamSchemeDTO>();
		List<ContractPamScheme> pamSchemeList = contract.getPamSchemes();
		for(ContractPamScheme contractPamScheme : pamSchemeList) {
			// Schemes with neither a current nor a pending counter are left out.
			boolean isFreePamSchemes = NullConversion.isNull(contractPamScheme.getCounter()) && NullConversion.isNull(contractPamScheme.getCounterPending());
			if(isFreePamSchemes) {
				continue;
			}
			boolean isPending = false;
			ContractPamSchemeDTO contractPamSchemeDTO = new ContractPamSchemeDTO();
			contractPamSchemeDTO.setPamServiceId(contractPamScheme.getPamServiceId());
			PamClass pamClass = contractPamScheme.getPamClass();
			// A pending class or schedule takes precedence over the current one and marks the
			// scheme as pending.
			if(contractPamScheme.getPamClassPending() != null) {
				pamClass = contractPamScheme.getPamClassPending();
				isPending = true;
			}
			
			PamClassDTO pamClassDTO = new PamClassDTO();
			pamClassDTO.setPrivateKey(pamClass.getIDI());
			pamClassDTO.setPublicKey(pamClass.getExternalKey());
			contractPamSchemeDTO.setPamClass(pamClassDTO);
			contractPamSchemeDTO.setPamClassDescription(pamClass.getDescription());
			
			//Add PamPurpose
			ReferenceDTO pamPurposeDTO = new ReferenceDTO();
			pamPurposeDTO.setPrivateKey(pamClass.getPamPurpose().getIDI());
			pamPurposeDTO.setPublicKey(pamClass.getPamPurpose().getPublicKey()); 
			contractPamSchemeDTO.setPamPurpose(pamPurposeDTO);
			contractPamSchemeDTO.setPamPurposeDescription(pamClass.getPamPurpose().getDescription());
			
			PamSchedule pamSchedule = contractPamScheme.getPamSchedule();
			if(contractPamScheme.getPamSchedulePending() != null) {
				pamSchedule = contractPamScheme.getPamSchedulePending();
				isPending = true;
			}
			contractPamSchemeDTO.setIsPending(isPending);
			PamScheduleDTO pamScheduleDTO = new PamScheduleDTO();
			// Without a schedule, the schedule and its description stay unset in the result.
			if(pamSchedule != null) {
				pamScheduleDTO.setPrivateKey(pamSchedule.getIDI());
				pamScheduleDTO.setPublicKey(pamSchedule.getExternalKey());
				contractPamSchemeDTO.setPamSchedule(pamScheduleDTO);
				contractPamSchemeDTO.setPamScheduleDescription(pamSchedule.getDescription());
			}
			result.add(contractPamSchemeDTO);
		}
		return result;
	}

	/**
	 * Set contract Manager.
	 * @param pContractManager
	 *            the contractManager.
	 */
	@Resource
	@Mandatory
	public void setContractManager(ContractManager pContractManager) {
		this._contractManager = pContractManager;
	}
	
	/**
	 * Set OLAdapterFacade.
	 * 
	 * @param pAdapter
	 *            adapter
	 */
	@Resource
	@Mandatory
	public void setOLAdapterFacade(OLAdapterFacade pAdapter) {
		this._olAdapterFacade = pAdapter;
	}
}
