package com.welroro.Contract.bscs_core.services.impl;

import com.welroro.CommonDomain.bscs_core.ChargingSystemSettings;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractedPromotionPlan;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Contract.bscs_core.manager.ContractPromotionPlanManager;
import com.welroro.Contract.bscs_core.services.ContractPromotionPlanService;
import com.welroro.Promotions.bscs_core.PromotionPlan;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.remoting.dto.ReferenceDTO;
import com.welroro.ccb.sfw.service.support.ServiceSupport;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cma.contract.manager.ContractManager;
import com.welroro.cma.csadapters.air.service.AirAdapterFacade;
import com.welroro.cma.csadapters.air.service.dto.common.PromotionPlanInformation;
import com.welroro.cma.csadapters.air.service.dto.output.GetPromotionPlansOutput;
import com.welroro.cms.service.contractPromotionPlan.dto.ContractPromotionPlanReadOutputDTO;
import com.welroro.cms.service.contractPromotionPlan.dto.ContractPromotionPlanWriteInputDTO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.springframework.stereotype.Service;

/**
 * Reads and maintains the promotion plans of charging system contracts. Both public methods reject
 * contracts that are not charging system contracts.
 */
@Service("csContractPromotionPlanService")
public class ContractPromotionPlanServiceImpl extends ServiceSupport implements ContractPromotionPlanService {

	/*
	 * Result codes
	 */
	private static final String	RC_MANDATORY_PARAMETER_MISSING	= "CMS.RC2000";

	/*
	 * Common data fields
	 */
	private static final String	CDF_CO_PRO_ID	= "CO_PRO_ID";
	private static final String	CDF_ACTION		= "ACTION";
	private static final String	CDF_PROMOTION_PLAN = "PROMOTION_PLAN";

	private static final char 	ACTION_ASSIGN 	= 'A';
	private static final char 	ACTION_MODIFY 	= 'M';
	private static final char 	ACTION_DELETE 	= 'D';

	/*
	 * Service members
	 */
	private ContractPromotionPlanManager	_contractedPromotionPlanManager;
	private ContractManager					_contractManager;
	private AirAdapterFacade				_airAdapterFacade;

	/**
	 * Dependency injection of the member {@link #_contractedPromotionPlanManager}
	 * 
	 * @param pContractedPromotionPlanManager
	 *            ContractedPromotionPlanManager to be set
	 */
	@Resource
	@Mandatory
	public void setContractedPromotionPlanManager(ContractPromotionPlanManager pContractedPromotionPlanManager) {
		_contractedPromotionPlanManager = pContractedPromotionPlanManager;
	}

	/**
	 * Dependency injection of the member {@link #_contractManager}
	 * 
	 * @param pContractManager
	 *            ContractManager to be set
	 */
	@Resource
	@Mandatory
	public void setContractManager(ContractManager pContractManager) {
		_contractManager = pContractManager;
	}
	
	/**
	 * Dependency injection of the member {@link #_airAdapterFacade}
	 * 
	 * @param pAirAdapterInterface
	 *            AirAdapterInterface to be set
	 */
	@Resource
	@Mandatory
	public void setAirAdapterInterface(AirAdapterFacade pAirAdapterInterface) {
		_airAdapterFacade = pAirAdapterInterface;
	}

	/**
	 * This method will get the ContractedPromotionPlan object for the given Contract and contracted promotion plan ID.
	 * 
	 * @param pCoProId
	 *            the ID of the ContractedPromotionplan.
	 * @param pContract
	 *            the Contract object.
	 * @return the ContractedPromotionPlan object, or null if no ID is given and the contract state is not 1.
	 */
	private ContractedPromotionPlan getContractedPromotionPlan(Long pCoProId, ContractI pContract, char action) {
		// Only state 1 makes the contracted promotion plan ID mandatory. In any other state a
		// missing or zero ID returns null, and callers fall back to working by promotion plan.
		int contractStatus = pContract.getCurrentStatusI().getStateI();
		if (NullConversion.isNull(pCoProId)) {
			if (contractStatus == ContractStatusI.Onhold) {
				throw new ValidationException(RC_MANDATORY_PARAMETER_MISSING, new Object[] { CDF_CO_PRO_ID });
			} else {
				return null;
			}
		} else if (pCoProId == 0) {
			if (contractStatus == ContractStatusI.Onhold) {
				throw new ValidationException("CMS.Contract.ContractedPromotionPlanNotFound", new Object[] { pContract.getIDI(),
						pContract.getPublicKeyI(), pCoProId });
			} else {
				return null;
			}
		}

		ExpressionBuilder exprBuilder = new ExpressionBuilder();
		// The lookup is limited to this contract and to rows whose deleted flag is null. An ID
		// that belongs to another contract, or to a deleted row, ends in the not-found error.
		Expression expression = (exprBuilder.getField("CO_PRO_ID"))
				.equal(pCoProId)
				.and((exprBuilder.getField("CO_ID"))
						.equal(pContract.getIDI())).and(
						exprBuilder.getField("DELETED_FLAG").isNull());

		ContractedPromotionPlan cpp = (ContractedPromotionPlan) AbstractFactory.readQueryObject(ContractedPromotionPlan.class, expression, true);
		if (cpp == null) {
			throw new ValidationException("CMS.Contract.ContractedPromotionPlanNotFound", new Object[] { pContract.getIDI(),
					pContract.getPublicKeyI(), pCoProId });
		}

		return cpp;
	}

	/**
	 * This method retrieves all the contract promotion plans to a given contract
	 * 
	 * @param pInput
	 *            input fields in one object
	 * @return a list of {@link com.welroro.cms.service.contractPromotionPlan.dto.ContractPromotionPlanReadOutputDTO}
	 *         objects encapsulating promotion plans
	 */
	@Override
	public List<ContractPromotionPlanReadOutputDTO> readContractPromotionPlans(ReferenceDTO pInput) {

		Contract contract = _contractManager.getContract(pInput.getId());

		/*
		 * service supported for charging system contracts only
		 */
		if (!contract.isChargingSystemContract()) {
			throw new ComponentException("CMS.Contract.WrongBSCSorCSContractType");
		}

		List<ContractPromotionPlanReadOutputDTO> result = new ArrayList<ContractPromotionPlanReadOutputDTO>();
		List<PromotionPlanInformation> provisionedPromotionPlans = new ArrayList<PromotionPlanInformation>();

		/*
		 * Step 0 : If contract state is ACTIVE (2), then get the Contracted Promotion Plans from CS.
		 */
		if (contract.getCurrentStatusI().getStateI() == ContractStatusI.Active) {
			// Only active contracts (state 2) are asked for their plans on the charging system.
			// These entries come first in the result and are never marked as ongoing.
			GetPromotionPlansOutput contractedPromotionPlans = _contractedPromotionPlanManager.getContactedPromotionPlansFromCS(contract);
			if (null != contractedPromotionPlans && null != contractedPromotionPlans.getPromotionPlanInformation()) {
				for (PromotionPlanInformation promotionPlan : contractedPromotionPlans.getPromotionPlanInformation()) {
					String promotionPlanIdPub = promotionPlan.getPromotionPlanID();

					PromotionPlan promotionPlanDomain = _contractedPromotionPlanManager.getPromotionPlan(promotionPlanIdPub);

					ContractPromotionPlanReadOutputDTO contrPromotionPlan = new ContractPromotionPlanReadOutputDTO();
					ReferenceDTO refPromotionPlan = new ReferenceDTO();

					refPromotionPlan.setPrivateKey(promotionPlanDomain.getIDI());
					refPromotionPlan.setPublicKey(promotionPlanDomain.getExternalKey());
					contrPromotionPlan.setPromotionPlan(refPromotionPlan);
					contrPromotionPlan.setValidFromDate(promotionPlan.getPromotionStartDate());
					contrPromotionPlan.setValidToDate(promotionPlan.getPromotionEndDate());

					/*
					 * Assignment of Contract Promotion Plan ID from DB
					 */
					contrPromotionPlan.setId(_contractedPromotionPlanManager.getContractedPromotionPlanId(contract, promotionPlanDomain,
							promotionPlan.getPromotionStartDate(), promotionPlan.getPromotionEndDate()));
					contrPromotionPlan.setIsAssignmentOnGoing(Boolean.FALSE);

					provisionedPromotionPlans.add(promotionPlan);
					result.add(contrPromotionPlan);
				}
			}
		}

		// Database rows are read only while the count taken from CS is below the limit. For
		// contracts not in state 2 the CS list is empty, so this comparison starts from zero.
		if (result.size() < ChargingSystemSettings.CONTRACT_PROMOTION_PLANS_LIMIT) {
			/*
			 * Step 1 : get the not deleted promotion plans from the contracted promotion plan table in CMS DB.
			 */
			List<ContractedPromotionPlan> contrPromotionPlans = _contractedPromotionPlanManager.getRefreshedContractedPromotionPlans(contract);
			for (ContractedPromotionPlan contrPromotionPlan : contrPromotionPlans) {
				if (!contrPromotionPlan.isDeletedFlagSet()) {
					ContractPromotionPlanReadOutputDTO contrPromotionPlanDTO = new ContractPromotionPlanReadOutputDTO();
					contrPromotionPlanDTO.setId(contrPromotionPlan.getIDI());

					// A pending assignment is reported with its pending plan and dates ahead of
					// the active values. A row that is neither pending nor active is still
					// returned, but carries only its ID.
					if (contrPromotionPlan.isPendingAssignment()) {
						contrPromotionPlanDTO.setPromotionPlan(getReferenceDTO(contrPromotionPlan.getPendingPromotionPlan()));
						contrPromotionPlanDTO.setValidFromDate(contrPromotionPlan.getPendingValidFromDate());
						contrPromotionPlanDTO.setValidToDate(contrPromotionPlan.getPendingValidToDate());
						contrPromotionPlanDTO.setIsAssignmentOnGoing(Boolean.TRUE);
					} else if (contrPromotionPlan.isActive()) {
						contrPromotionPlanDTO.setPromotionPlan(getReferenceDTO(contrPromotionPlan.getPromotionPlan()));
						contrPromotionPlanDTO.setValidFromDate(contrPromotionPlan.getActiveFromDate());
						contrPromotionPlanDTO.setValidToDate(contrPromotionPlan.getActiveUntilDate());
						contrPromotionPlanDTO.setIsAssignmentOnGoing(Boolean.FALSE);
					}

					result.add(contrPromotionPlanDTO);
				}
			}
		}

		return result;
	}

	/**
	 * This method converts the {@link PromotionPlan} object into {@link ReferenceDTO} object.
	 * 
	 * @param pPromotionPlan
	 *            the promotion plan object to be converted to DTO object.
	 * @return the {@link ReferenceDTO} object.
	 */
	private ReferenceDTO getReferenceDTO(PromotionPlan pPromotionPlan) {
		ReferenceDTO refPromotionPlan = new ReferenceDTO();
		refPromotionPlan.setPrivateKey(pPromotionPlan.getIDI());
		refPromotionPlan.setPublicKey(pPromotionPlan.getExternalKey());
		return refPromotionPlan;
	}

	/**
	 * This method assigns, modifies or deletes a promotion plan of a contract
	 * 
	 * @param pInput
	 *            input fields in one object
	 */
	@Override
	public void updateContractPromotionPlan(final ContractPromotionPlanWriteInputDTO pInput) {
		Contract contract = _contractManager.getClonedContract(pInput.getContract().getPrivateKey());
		if (!contract.isChargingSystemContract()) {
			throw new ComponentException("CMS.Contract.WrongBSCSContractType");
		}

		Date validFrom = pInput.getValidFromDate();
		Date validTo = pInput.getValidToDate();
		Character Action = pInput.getAction();
		// The action is boxed in the input and must be checked before unboxing it below.
		if (Action == null) {
			throw new ComponentException(RC_MANDATORY_PARAMETER_MISSING, new Object[] { CDF_ACTION });
		}
		char action = Action;
		Long coProId = pInput.getId();
		ContractedPromotionPlan cpp = null;
		PromotionPlan promotionPlan = null;

		// Only the uppercase codes 'A', 'M' and 'D' are accepted; any other character is rejected
		// with the invalid-action error.
		switch (action) {
			case ACTION_ASSIGN:
				// first check; get promotion plan
				promotionPlan = getPromotionPlan(pInput.getPromotionPlan(), true);
				// second check: check promotion plan
				checkPromotionPlan(promotionPlan);

				_contractedPromotionPlanManager.assignPromotionPlan(contract, promotionPlan, validFrom, validTo);
				break;
			case ACTION_DELETE:
				// first check; get contracted promotion plan
				cpp = getContractedPromotionPlan(coProId, contract, action);
				if (cpp != null) {
					_contractedPromotionPlanManager.deletePromotionPlan(contract, cpp);
				} else {
					// Delete without a contracted plan ID falls back to deleting by promotion
					// plan, so the plan becomes mandatory.
					promotionPlan = getPromotionPlan(pInput.getPromotionPlan(), true);
					_contractedPromotionPlanManager.deletePromotionPlan(contract, promotionPlan);
				}
				break;
			case ACTION_MODIFY:
				// first check; get contracted promotion plan
				cpp = getContractedPromotionPlan(coProId, contract, action);
				if (cpp != null) {
					// second check; get promotion plan
					promotionPlan = getPromotionPlan(pInput.getPromotionPlan(), false);
					// third check: check promotion plan
					if (promotionPlan != null) {
						// A plan other than the one already contracted must not be expired, and
						// switching plans is only accepted while the contract state is 1.
						if (promotionPlan.getIDI() != cpp.getPromotionPlan().getIDI()) {
							checkPromotionPlan(promotionPlan);
							if (contract.getCurrentStatusI().getStateI() != ContractStatusI.Onhold) {
								throw new ValidationException("CMS.Contract.PromotionPlanChangeNotAllowed");
							}
						}
					} else {
						// Modify without a promotion plan keeps the contracted plan and changes
						// only the dates.
						promotionPlan = cpp.getPromotionPlan();
					}
				} else {
					promotionPlan = getPromotionPlan(pInput.getPromotionPlan(), true);
					checkPromotionPlan(promotionPlan);
				}
				// cpp is null here when no usable ID was given for a contract not in state 1; the
				// manager then gets a null contracted plan and the mandatory, expiry-checked plan
				// from the input.
				_contractedPromotionPlanManager.modifyPromotionPlan(contract, cpp, promotionPlan, validFrom, validTo);
				break;
			default:
				throw new ValidationException("CMS.Contract.PromotionPlanAction.Invalid", new Object[] { Action });
		}
	}

	/**
	 * This method retrieves the promotion plan using public or private key from the {@link ReferenceDTO}.
	 * 
	 * @param pPromotionPlanDTO
	 *            the promotion plan {@link ReferenceDTO}.
	 * @param pIsMandatory
	 *            the boolean flag mentioning whether the promotion plan is mandatory.
	 * @return The PromotionPlan object.
	 */
	protected PromotionPlan getPromotionPlan(ReferenceDTO pPromotionPlanDTO, boolean pIsMandatory) {
		// The private key is what identifies the plan; the public key alone is not enough.
		if (pPromotionPlanDTO == null || NullConversion.isNull(pPromotionPlanDTO.getPrivateKey())) {
			if (pIsMandatory) {
				throw new ComponentException(RC_MANDATORY_PARAMETER_MISSING, new Object[] { CDF_PROMOTION_PLAN });
			}
			return null;
		}
		String publicKey = pPromotionPlanDTO.getPublicKey();
		// A missing public key is replaced by the private key as text. For example, private key 42
		// is looked up with "42".
		if (NullConversion.isNull(publicKey)) {
			publicKey = String.valueOf(pPromotionPlanDTO.getPrivateKey());
		}
		return _contractedPromotionPlanManager.getPromotionPlan(pPromotionPlanDTO.getPrivateKey().longValue(), publicKey);
	}

	/**
	 * Check promotion plan if it is still active and valid to use.
	 * 
	 * @param pPromotionPlan
	 *            is the promotion plan to be checked
	 */
	public void checkPromotionPlan(PromotionPlan pPromotionPlan) {
		// A null plan, or a plan with no end date, passes. The check is strictly "before now", so
		// a plan ending at the current server time is still accepted.
		if ((pPromotionPlan != null) && !NullConversion.isNull(pPromotionPlan.getValidUntilDate())
				&& pPromotionPlan.getValidUntilDate().before(ServerTime.getCurrentDate()))
			throw new ValidationException("CMS.Contract.PromotionPlanIsExpired", new Object[] { pPromotionPlan.getIDI(),
					pPromotionPlan.getExternalKey() });
	}
}
