package com.welroro.cma.contract.service.impl;

import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Promotions.bscs_core.FafIndicator;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.reg.Registry;
import com.welroro.ccb.func.reg.RegistryEntry;
import com.welroro.cma.common.dao.GenericDao;
import com.welroro.cma.common.dto.ReferenceDTO;
import com.welroro.cma.contract.manager.ContractManager;
import com.welroro.cma.contract.service.FAFNumberService;
import com.welroro.cma.contract.service.dto.FAFInformationDTO;
import com.welroro.cma.contract.service.dto.FAFNumberDTO;
import com.welroro.cma.contract.service.dto.input.FAFNumberWriteInputDTO;
import com.welroro.cma.csadapters.air.exception.AirException;
import com.welroro.cma.csadapters.air.service.dto.common.ChargingRequestInfo;
import com.welroro.cma.csadapters.air.service.dto.common.FafInformation;
import com.welroro.cma.csadapters.air.service.dto.input.CommonAIRInput;
import com.welroro.cma.csadapters.air.service.dto.input.GetFaFListInput;
import com.welroro.cma.csadapters.air.service.dto.input.UpdateFaFListInput;
import com.welroro.cma.csadapters.air.service.dto.output.GetFaFListOutput;
import com.welroro.cma.orchestration.service.OLAdapterFacade;
import com.welroro.cma.util.TypeConversionHelper;

import java.sql.Timestamp;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Logger;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * This is the implementation class for the FaF Number Service based on the
 * spring beans
 *
 */

@Service("fAFNumberService")
public class FAFNumberServiceImpl implements FAFNumberService
{
	/**
	 * Build identification string; nothing in this class reads it.
	 */
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/contract/service/impl/FAFNumberServiceImpl.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * The AIR level specifying whether FAF number belongs to Account
	 */
	private final static String AIR_ACCOUNT_LEVEL = "Account";

	/**
	 * The AIR level specifying whether FAF number belongs to Subscriber
	 */
	protected final static String AIR_SUBSCRIBER_LEVEL = "Subscriber";

	protected static final Logger _log = Logger.getLogger("SystemLog");

	/**
	 * Owner codes used in the service DTOs. AIR uses the strings "Subscriber" and "Account"
	 * instead, and the two getDto methods map between them.
	 */
	public enum OwnerLevel
    {

        SUBSCRIBER_LEVEL(1), ACCOUNT_LEVEL(2);

        private final Integer _ownerLevel;

        OwnerLevel(Integer pOwnerLevel)
        {
            this._ownerLevel = pOwnerLevel;
        }

        public Integer getValue()
        {
            return _ownerLevel;
        }

        /**
         * Returns the input only if it equals a defined owner code, otherwise null. For example, 2
         * gives 2 and 3 gives null. Callers treat null as an invalid owner.
         */
        public static Integer getLevel(Integer pLevel)
        {
            OwnerLevel[] lValues = OwnerLevel.values();

            for (int i = 0; i < lValues.length; i++)
            {
                OwnerLevel lLevel = lValues[i];
                if (lLevel.getValue().equals(pLevel))
                {
                    return lLevel.getValue();
                }
            }
            return null;
        }
    }


    /**
     * Requests carry the one-letter value ("A", "U", "D"). The AIR update receives the constant
     * name ("ADD", "SET", "DELETE").
     */
    public enum ActionType
    {

        ADD("A"), SET("U"), DELETE("D");

        private final String _actionType;

        ActionType(String pActionType)
        {
            this._actionType = pActionType;
        }

        public String getValue()
        {
            return _actionType;
        }

        /**
         * Maps a one-letter request value to its constant name, for example "U" to "SET". An
         * unknown or null value gives null.
         */
        public static String getAction(String pAction)
        {
            ActionType[] lValues = ActionType.values();

            for (int i = 0; i < lValues.length; i++)
            {
                ActionType lAction = lValues[i];
                if (lAction.getValue().equals(pAction))
                {
                    return lAction.toString();
                }
            }
            return null;
        }
    }


	/**
	 * The contract manager utilized by this service
	 */
	private ContractManager _contractManager;
	/**
	 * The generic DAO utilized by this service
	 */
	private GenericDao _genericDao;

	/**
	 * The AIR service utilized by this service
	 */
	private OLAdapterFacade _olAdapterFacade;

	private TypeConversionHelper _typeConversionHelper;
	/**
	 * Sets the contract manager to be utilized by this service
	 *
	 */
	@Resource
	@Mandatory
	public void setContractManager(ContractManager contractManager) {
		this._contractManager = contractManager;
	}

	/**
	 * Sets the generic DAO to be utilized by this service
	 */
	@Resource
	@Mandatory
	public void setGenericDao(GenericDao pGenericDao) {
		this._genericDao = pGenericDao;
	}

	/**
	 * Sets the AIR service to be utilized by this service
	 *
	 */

	@Resource
	@Mandatory
	public void setOlAdapterFacade(OLAdapterFacade pOlAdapterFacade) {
		this._olAdapterFacade = pOlAdapterFacade;
	}

	@Resource
	@Mandatory
	public void setTypeConversionHelper(
			TypeConversionHelper pTypeConversionHelper) {
		_typeConversionHelper = pTypeConversionHelper;
	}

	/**
	 * Gets the FAF numbers currently associated with the subscriber
	 * associated with the passed in contract IDI
	 *
	 */

	@Override
	public FAFNumberDTO getFAFNumber(Long pContractId, String pContractCode)
			throws ComponentException {
		Contract contract = this._contractManager
				.checkCSContract(pContractId);

		GetFaFListInput lInput = new GetFaFListInput();

		// AIR identifies the subscriber by the contract's MSISDN, sent as an international number.
		lInput.setSubscriberNumber(_contractManager.getMSISDN(contract));
		lInput.setSubscriberNumberNAI(getNatureOfAddressIndicator());
		lInput.setRequestedOwner(getAIRRequestedOwner());

		GetFaFListOutput lFAFInformationOutput = null;

		try {
			lFAFInformationOutput = this._olAdapterFacade.getFaFList(lInput);

		} catch (AirException e) {

			// AIR failures are rethrown with the AIR response code in the message key. For
			// example, response code 102 becomes "AIR.102".
			ComponentException ce = new ComponentException("AIR."
					+ e.getResponseCode(), e, new Object[0]);

			throw ce;

		}

		List<FafInformation> lFAFInformationList = lFAFInformationOutput
				.getFafInformationList();

		FAFNumberDTO fafNumberDTO = new FAFNumberDTO();

		// The contract reference is always filled, so a null AIR list still returns a DTO naming
		// the contract.
		ReferenceDTO lContract = new ReferenceDTO();

		lContract.setId(contract.getIDI());

		lContract.setPublicKey(contract.getPublicKey());

		fafNumberDTO.setContract(lContract);

		// The unbar date and both flags are copied only when AIR returned a list. With a null list
		// they stay unset.
		if (lFAFInformationList != null) {
			List<FAFInformationDTO> lFAFInformation = new LinkedList<>();
			for (FafInformation lFAFInfo : lFAFInformationList) {
				lFAFInformation.add(getDto(lFAFInfo));
			}
			fafNumberDTO.setFafInformations(lFAFInformation);

			if (lFAFInformationOutput.getFafChangeUnbarDate() != null) {
				// Copies the AIR date into a Timestamp by its millisecond value.
				fafNumberDTO
						.setChangeUnbarDate(new Timestamp(
								lFAFInformationOutput.getFafChangeUnbarDate()
										.getTime()));
			}
			fafNumberDTO
					.setChargingNotAllowed(lFAFInformationOutput.getFafChargingNotAllowedFlag());
			fafNumberDTO
					.setMaxNumberReached(lFAFInformationOutput.getFafMaxAllowedNumbersReachedFlag());

		}

		return fafNumberDTO;
	}

	/**
	 * Converts one AIR entry into the service form. The indicator public key becomes the internal
	 * id, the AIR number is converted to international format, and the owner string becomes an
	 * OwnerLevel code.
	 */
	private FAFInformationDTO getDto(FafInformation lFAFInfo) {

		FAFInformationDTO lFAF = new FAFInformationDTO();

		FafIndicator fafIndicator = this._genericDao
				.getAbstractDomainObjectIByPublicKey(FafIndicator.class,lFAFInfo.getFafIndicator(),
						"CMA.FAF_INDICATOR_NOT_FOUND");
		lFAF.setFafIndicator(fafIndicator.getId());

		lFAF.setFafNumber(_typeConversionHelper
				.convertFAFToInternationalFormat(lFAFInfo.getFafNumber()));

		if (AIR_SUBSCRIBER_LEVEL.equals(lFAFInfo.getOwner())) {
			lFAF.setOwner(OwnerLevel.SUBSCRIBER_LEVEL.getValue());
		} else if (AIR_ACCOUNT_LEVEL.equals(lFAFInfo.getOwner())) {
			lFAF.setOwner(OwnerLevel.ACCOUNT_LEVEL.getValue());
		} else {
			// An owner string other than "Subscriber" or "Account" fails the whole read.
			throw new ComponentException("CMS.RC2018", new Object[] { "OWNER" });
		}

		return lFAF;
	}

	/**
	 * Reverse of the other getDto. The internal indicator id becomes the external key, the
	 * international number is converted to AIR format, and the owner code becomes the AIR owner
	 * string.
	 */
	private FafInformation getDto(FAFInformationDTO lFAFInfo) {

		FafInformation lFAF = new FafInformation();

		FafIndicator fafIndicator = this._genericDao.getAbstractDomainObjectIByID(FafIndicator.class,
				lFAFInfo.getFafIndicator(), "CMA.FAFNumber.FAFIndicatorNotFound");

		lFAF.setFafIndicator(fafIndicator.getExternalKey());

		lFAF.setFafNumber(_typeConversionHelper
				.convertInternationalToFAFNumberFormat(lFAFInfo.getFafNumber()));

		if (OwnerLevel.SUBSCRIBER_LEVEL.getValue()
				.equals(lFAFInfo.getOwner())) {
			lFAF.setOwner(AIR_SUBSCRIBER_LEVEL);
		} else if (OwnerLevel.ACCOUNT_LEVEL.getValue()
				.equals(lFAFInfo.getOwner())) {
			lFAF.setOwner(AIR_ACCOUNT_LEVEL);
		}
		return lFAF;
	}

	/**
	 * Writes the FAF number according to provided parameters
	 *
	 */

	@Override
	public void writeFAFNumber(FAFNumberWriteInputDTO pFaFNumber) {

		Contract lContract = this._contractManager
				.checkCSContract(pFaFNumber.getContract().getId());

		String lSubscriberNumber = _contractManager.getMSISDN(lContract);

		FAFInformationDTO lFAFInformationDTO = pFaFNumber.getFafInformation();

		// Validation runs before any AIR call, so a rejected request sends nothing to AIR. It also
		// returns the action name that is passed to AIR.
		String fafNumberAction = this.validateFaFRequest(lContract,
				pFaFNumber);

		// The SET action is carried out as a replacement of the old FAF number
		if ((lFAFInformationDTO.getOldFafNumber() != null)
				&& (ActionType.SET.toString().equals(fafNumberAction))) {
			// Validation already rejects SET without an old number, so SET always goes through the
			// replacement. The single update below handles only ADD and DELETE.
			this.replaceFAFNumber(lSubscriberNumber, lFAFInformationDTO);
		} else {

			UpdateFaFListInput lInput = new UpdateFaFListInput();

			lInput.setSubscriberNumber(lSubscriberNumber);

			lInput.setFafAction(fafNumberAction);

			lInput.setFafInformation(this.getDto(lFAFInformationDTO));

			// Charging is requested only when the flag is exactly TRUE; null means no charging.
			if (Boolean.TRUE.equals(pFaFNumber.getFafChargingAllowedFlag())) {

				ChargingRequestInfo chargingRequestInfo = new ChargingRequestInfo();

				chargingRequestInfo.setChargingType(ChargingRequestInfo.ChargingType.Perform_order_and_make_deduction);

				lInput.setChargingRequestInformation(chargingRequestInfo);
			}

			this._olAdapterFacade.modifyFaFList(lInput);
		}
	}

	/**
	 * Carries out SET as two separate AIR updates, delete before add. Nothing here restores the
	 * old number if the add fails.
	 */
	private void replaceFAFNumber(String pSubscriberNumber,
			FAFInformationDTO pFAFInformationDTO) {

		// Step 1 - Delete the old FAF number from AIR

		UpdateFaFListInput deleteInput = new UpdateFaFListInput();

		deleteInput.setSubscriberNumber(pSubscriberNumber);
		deleteInput.setFafAction(ActionType.DELETE.toString());
		deleteInput.setFafInformation(this.getDto(pFAFInformationDTO));
		// Overwrites the new number placed by getDto with the old one, so the delete targets the
		// entry being replaced while keeping the same indicator and owner.
		deleteInput.getFafInformation().setFafNumber(_typeConversionHelper
				.convertInternationalToFAFNumberFormat(pFAFInformationDTO.getOldFafNumber()));
		this._olAdapterFacade.modifyFaFList(deleteInput);

		// Step 2 - Add the new FAF number to AIR

		UpdateFaFListInput insertInput = new UpdateFaFListInput();
		insertInput.setSubscriberNumber(pSubscriberNumber);
		insertInput.setFafAction(ActionType.ADD.toString());
		insertInput.setFafInformation(this.getDto(pFAFInformationDTO));
		this._olAdapterFacade.modifyFaFList(insertInput);

	}

	/**
	 * Validates the request to write the FAF number
	 *
	 * @param pFaFNumber
	 *            the FAF number information to be written
	 * @param pContract
	 *            the contract the number belongs to
	 */
	private String validateFaFRequest(Contract pContract,
			FAFNumberWriteInputDTO pFaFNumber) {
		// Checks run in a fixed order, and the first failing rule decides the error: owner,
		// number, old number for SET, account-level charging, account-level SET on an AL contract,
		// then action and indicator.
		FAFInformationDTO fafInformation = pFaFNumber.getFafInformation();
		Integer ownerLevel = OwnerLevel.getLevel(fafInformation.getOwner());

		if (ownerLevel == null) {
			throw new ComponentException("CMS.RC2018",
					new Object[] { "OWNER" });
		}

		// Check if the FAF number is provided in request

		if (fafInformation.getFafNumber() == null) {
			throw new ComponentException("CMS.RC2000",
					new Object[] { "FAF_NUMBER" });
		}

		// Check if the old FAF number is provided in request if the action of
		// FAF is "SET"
		if ((ActionType.SET.getValue().equals(fafInformation.getFafAction()))	&& (pFaFNumber.getFafInformation().getOldFafNumber() == null)) {
			throw new ComponentException("CMS.RC2000",
					new Object[] { "OLD_FAF_NUMBER" });
		}

		// Check if account-level FaFs are tried to get charged; charging is
		// not allowed at account level
		if (ownerLevel.intValue() == OwnerLevel.ACCOUNT_LEVEL.getValue().intValue()
				&& pFaFNumber.getFafChargingAllowedFlag() != null && pFaFNumber.getFafChargingAllowedFlag()) {
			// A null charging flag counts as not charging and passes this check.
			throw new ComponentException("CMA.FaFChargingOnAccountNotAllowed");
		}

		// Check if ChildCon FaFs are tried to be modified on the subscriber
		// level, however requested on account level
		if ((fafInformation.getOwner().equals(OwnerLevel.ACCOUNT_LEVEL.getValue())
				&& pContract.isALContractI()) && ActionType.SET.getValue().equals(fafInformation.getFafAction())) {
			throw new ComponentException(
					"CMA.FAFNumber.FAFModificationNotALlowedForChildrenContractOnAccountLevel");
		}
		// At this point onwards it is add/delete/set

		String fafNumberAction = ActionType.getAction(fafInformation.getFafAction());

		// Any action other than "A", "U" or "D" is rejected here. For example, "X" gives
		// CMS.RC2018 with FAF_ACTION.
		if (fafNumberAction == null) {
			throw new ComponentException("CMS.RC2018",
					new Object[] { "FAF_ACTION" });
		}
		// Check if FafIndicator passed is valid and owned by CurrentBu.
		if (ActionType.ADD.toString().equals(fafNumberAction)
				|| ActionType.SET.toString().equals(fafNumberAction)) {
			// DELETE skips the indicator checks. ADD and SET need an indicator that exists and
			// belongs to the current business unit.
			Long fafIndId = fafInformation.getFafIndicator();
			if (fafIndId == null) {
				throw new ComponentException("CMS.RC2000",
						new Object[] { "FAF_IND" });
			}
			FafIndicator fafIndicator = this._genericDao.getAbstractDomainObjectIByID(FafIndicator.class,fafIndId,
					"CMA.FAFNumber.FAFIndicatorNotFound");

			fafIndicator.checkForCurrentBusinessUnit();
		}
		return fafNumberAction;
	}

	/**
	 * Determines the requested subscriber level as configured in the CMS
	 * registry
	 *
	 * @return <code>Integer</code> representing the requested subscriber level
	 * @throws ComponentException
	 */
	protected Integer getAIRRequestedOwner() throws ComponentException {
        Registry registry = Registry.getInstance();

        RegistryEntry entry = registry.getEntry("CMA Settings/FAFNumberScope");

        // Without the registry entry the requested owner falls back to 1, the same code as
        // SUBSCRIBER_LEVEL, and a warning is logged.
        if (entry != null)
        {
            return entry.intValue();
        }
        _log.warning("No registry entry found for '/CMA Settings/FAFNumberScope'");
        return 1;
    }

	/**
	 * Gets the Nature of Address Indicator to be sent in AIR Request
	 *
	 * @return The nature of address indicator
	 */
	protected CommonAIRInput.NatureOfAddressIndicator getNatureOfAddressIndicator() {
		// Always requests international numbering. Subclasses may override this protected method.
		return CommonAIRInput.NatureOfAddressIndicator.International_Number;
	}

}
