package com.welroro.Contract.bscs_core.services.impl;

import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.SharedAccountPackageAssignment;
import com.welroro.Contract.bscs_core.SharedAccountPackageAssignmentDetailsHistory;
import com.welroro.Contract.bscs_core.SharedAccountPackageAssignmentHistory;
import com.welroro.Contract.bscs_core.dao.SharedAccountPackageDao;
import com.welroro.Contract.bscs_core.services.ContractSharedAccountPackageHistoryReadService;
import com.welroro.Product.bscs_core.SharedAccountPackageConfig;
import com.welroro.Product.bscs_core.SharedAccountPackageVersion;
import com.welroro.Product.bscs_core.external.CostControlPackageI;
import com.welroro.Product.bscs_core.external.NetworkServiceI;
import com.welroro.UsageData.bscs_core.external.UnitOfMeasureI;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.remoting.dto.CurrencyDTO;
import com.welroro.ccb.sfw.remoting.dto.ReferenceDTO;
import com.welroro.ccb.sfw.service.support.ServiceSupport;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cma.contract.manager.ContractManager;
import com.welroro.cms.service.contractSharedAccountPackageHistory.dto.CSAOwnerParticipationDTO;
import com.welroro.cms.service.contractSharedAccountPackageHistory.dto.CSAThresholdValueDTO;
import com.welroro.cms.service.contractSharedAccountPackageHistory.dto.CSAValidityPeriodDTO;
import com.welroro.cms.service.contractSharedAccountPackageHistory.dto.ContractSharedAccountPackageHistoryReadInputDTO;
import com.welroro.cms.service.contractSharedAccountPackageHistory.dto.ContractSharedAccountPackageHistoryReadOutputDTO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * Read-only service that builds one output DTO from a contract's shared account package assignment
 * history: current status, validity periods, owner participation and threshold values. The first
 * history entry is always taken as the current state, so the order of the DAO list decides both
 * the status and which assignment's thresholds are read.
 */
@Service
public class ContractSharedAccountPackageHistoryReadServiceImpl extends ServiceSupport
    implements ContractSharedAccountPackageHistoryReadService {
    //~ Static fields/initializers ---------------------------------------------

    /** Stores the version header information */
    public static final String WHAT_ID = 
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/services/impl/ContractSharedAccountPackageHistoryReadServiceImpl.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 \"";

    /** Status constants for status code */
    protected static final char STATUS_VALID = 'V';

    protected static final char STATUS_VALID_IN_THE_FUTURE = 'F';

    /**
     * Set only when validTo lies strictly before the server time.
     */
    protected static final char STATUS_EXPIRED = 'E';

    /**
     * Takes precedence over any validity dates on the current entry.
     */
    protected static final char STATUS_REMOVED = 'R';

    //~ Instance fields --------------------------------------------------------

    /** Injected contract manager object */
    private ContractManager _contractManager;

    /** Injected shared account package data access object */
    private SharedAccountPackageDao _sharedAccountPackageDao;

    //~ Methods ----------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    public ContractSharedAccountPackageHistoryReadOutputDTO 
        read(ContractSharedAccountPackageHistoryReadInputDTO pInput) {
        // A null input yields a null result rather than a validation error.
        if (pInput == null) {
            return null;
        }

        // Runs before any lookup, so a missing contract, package or sequence number raises
        // CMS.RC2000 naming the field, not a NullPointerException further down.
        checkInputArguments(pInput);

        List<SharedAccountPackageAssignmentHistory> assignmentHistory = 
            getSharedAccountPackageAssignmentHistory(pInput);

        // No history for the given key means no output at all: callers get null, not an empty DTO.
        if (assignmentHistory.isEmpty()) {
            return null;
        }

        ContractSharedAccountPackageHistoryReadOutputDTO output = 
            new ContractSharedAccountPackageHistoryReadOutputDTO();
        // Each builder below treats the first entry as the current state.
        setOutputCurrentState(assignmentHistory, output);
        setOutputValidityPeriod(assignmentHistory, output);
        setOutputOwnerParticipation(assignmentHistory, output);
        // Thresholds come only from the current assignment's details, so older entries add nothing
        // here.
        setOutputThresholdValues(assignmentHistory.get(0), output);

        return output;
    }

    /**
     * Check input arguments for null values. Throw a {@link ComponentException}
     * if a mandatory parameter is not set in the input dto.
     *
     * @param pInput the input parameter of the service call
     */
    protected void 
        checkInputArguments(ContractSharedAccountPackageHistoryReadInputDTO pInput) {
        // Every missing field raises the same message code; only the field name argument differs.
        if ((pInput.getContract() == null) ||
            (!pInput.getContract().hasValue())) {
            throw new ComponentException("CMS.RC2000", 
                                         new Object[] { "CO_ID" });
        }

        if ((pInput.getSharedAccountPackage() == null) ||
            (!pInput.getSharedAccountPackage().hasValue())) {
            throw new ComponentException("CMS.RC2000", 
                                         new Object[] { "SHARED_ACCOUNT_PACKAGE_ID" });
        }

        if (pInput.getAssignmentSeqNo() == null) {
            throw new ComponentException("CMS.RC2000", 
                                         new Object[] { "ASSIGN_SEQNO" });
        }
    }

    /**
     * Returns the SharedAccountPackageAssignmentHistory objects for the
     * specified contract id, shared account package id and assignment
     * sequence number.
     *
     * @param pInput the input data transfer object
     *
     * @return The list of SharedAccountPackageAssignmentHistory objects with the
     *         same assignment sequence number
     */
    protected List<SharedAccountPackageAssignmentHistory> 
        getSharedAccountPackageAssignmentHistory(ContractSharedAccountPackageHistoryReadInputDTO pInput) {
        // The DAO is queried with the contract's getIDI() value, so the contract is loaded first
        // from the private key of the input reference.
        Contract contract = 
            _contractManager.getContract(pInput.getContract().getPrivateKey());
        long sharedAccountPackageId = 
            pInput.getSharedAccountPackage().getId();
        long assigmentSeqNo = pInput.getAssignmentSeqNo().longValue();

        return _sharedAccountPackageDao.getSharedAccountPackageAssignmentHistory(contract.getIDI(), 
                                                                                 sharedAccountPackageId, 
                                                                                 assigmentSeqNo);
    }

    /**
     * Sets the current state information (status, removed date and time,
     * created date and time) of the query response.
     *
     * @param pAssignmentHistory the list of contract shared account package
     *        assignment histories
     * @param pOutput the DTO the data is gathered
     */
    protected void setOutputCurrentState(final List<SharedAccountPackageAssignmentHistory> pAssignmentHistory, 
        final ContractSharedAccountPackageHistoryReadOutputDTO pOutput) {
        final Date dtNow = ServerTime.getCurrentTime();
        final SharedAccountPackageAssignmentHistory currentAssignment = 
            pAssignmentHistory.get(0);

        // A deletion settles the status: it is reported as removed whatever dates that entry
        // carries.
        if (SharedAccountPackageAssignment.ChangeType.DELETION.equals(currentAssignment.getModType())) {
            pOutput.setRemovedDateTime(currentAssignment.getModDate());
            pOutput.setStatus(STATUS_REMOVED);
        } else {
            // an assignment was done or updated
            final Date validTo = currentAssignment.getValidTo();
            final Date validFrom = currentAssignment.getValidFrom();

            // A null validTo means open-ended, so the assignment never expires. Both comparisons
            // are strict: validTo equal to now is still valid, and validFrom equal to now is valid
            // rather than future. Example: now 10:00, validFrom 09:00, validTo 10:00 gives V;
            // validTo 09:59 gives E.
            if (!NullConversion.isNull(validTo) && validTo.before(dtNow)) {
                pOutput.setExpiredDateTime(validTo);
                pOutput.setStatus(STATUS_EXPIRED);
            } else if (validFrom.after(dtNow)) {
                pOutput.setStatus(STATUS_VALID_IN_THE_FUTURE);
            } else {
                pOutput.setStatus(STATUS_VALID);
            }
        }

        // Creation time is the mod date of the first entry with sequence number 1. If the list
        // holds no such entry, the created date stays unset.
        for (final SharedAccountPackageAssignmentHistory entry : pAssignmentHistory) {
            if (entry.getSeqNo() == 1) {
                pOutput.setCreatedDateTime(entry.getModDate());

                break;
            }
        }
    }

    /**
     * Sets the validity period history of the query response
     *
     * @param pAssignmentHistory the list of contract shared account package
     *        assignment histories
     * @param pOutput the DTO the data is gathered
     */
    protected void setOutputValidityPeriod(final List<SharedAccountPackageAssignmentHistory> pAssignmentHistory, 
        final ContractSharedAccountPackageHistoryReadOutputDTO pOutput) {
        final List<CSAValidityPeriodDTO> validityPeriod = new ArrayList<CSAValidityPeriodDTO>();

        for (final SharedAccountPackageAssignmentHistory entry : pAssignmentHistory) {
            // The initial assignment opens both the validity and the owner participation history,
            // so ASSIGNMENT entries appear in both lists.
            final boolean isValidityPeriodChanged = 
                (SharedAccountPackageAssignment.ChangeType.ASSIGNMENT.equals(entry.getModType())) ||
                (SharedAccountPackageAssignment.ChangeType.VALIDITY_CHANGE.equals(entry.getModType()));

            if (isValidityPeriodChanged) {
                validityPeriod.add(fillCSAValidityPeriodDTO(entry));
            }
        }

        // Always set, possibly to an empty list when no entry qualifies.
        pOutput.setValidityPeriodHistory(validityPeriod);
    }

    /**
     * Returns a filled CSAValidityPeriodDTO for a single block of the validity
     * period history
     *
     * @param pEntry the historical entry from the database
     *
     * @return The filled DTO
     */
    protected CSAValidityPeriodDTO 
        fillCSAValidityPeriodDTO(SharedAccountPackageAssignmentHistory pEntry) {
        final CSAValidityPeriodDTO dto = new CSAValidityPeriodDTO();
        dto.setEnteredDateTime(pEntry.getModDate());
        dto.setEnteredBy(pEntry.getModUser());
        dto.setValidFromDateTime(pEntry.getValidFrom());
        dto.setValidToDateTime(pEntry.getValidTo());

        return dto;
    }

    /**
     * Sets the owner participation history of the query response
     *
     * @param pAssignmentHistory the list of contract shared account package
     *        assignment histories
     * @param pOutput the DTO the data is gathered
     */
    protected void setOutputOwnerParticipation(final List<SharedAccountPackageAssignmentHistory> pAssignmentHistory, 
        final ContractSharedAccountPackageHistoryReadOutputDTO pOutput) {
        final List<CSAOwnerParticipationDTO> ownerParticipation = 
            new ArrayList<CSAOwnerParticipationDTO>();

        for (final SharedAccountPackageAssignmentHistory entry : pAssignmentHistory) {
            // ASSIGNMENT entries are counted here as well as in the validity period history.
            final boolean isOwnerPaticipationChanged = 
                (SharedAccountPackageAssignment.ChangeType.ASSIGNMENT.equals(entry.getModType())) ||
                (SharedAccountPackageAssignment.ChangeType.OWN_PARTICIPATION.equals(entry.getModType()));

            if (isOwnerPaticipationChanged) {
                ownerParticipation.add(fillCSAOwnerParticipationDTO(entry));
            }
        }

        pOutput.setOwnerParticipationHistory(ownerParticipation);
    }

    /**
     * Returns a filled CSAOwnerParticipationDTO.
     *
     * @param pEntry the historical entry from the database
     *
     * @return The filled DTO.
     */
    protected CSAOwnerParticipationDTO 
        fillCSAOwnerParticipationDTO(SharedAccountPackageAssignmentHistory pEntry) {
        final CSAOwnerParticipationDTO dto = new CSAOwnerParticipationDTO();
        dto.setEnteredDateTime(pEntry.getModDate());
        dto.setEnteredBy(pEntry.getModUser());
        dto.setParticipant(pEntry.getSelfParticipating());

        return dto;
    }

    /**
     * Sets the threshold values history of the specified assignment
     *
     * @param pCurrentAssignment the current shared account package assignment
     * @param pOutput the DTO the data is gathered
     */
    protected void 
        setOutputThresholdValues(final SharedAccountPackageAssignmentHistory pCurrentAssignment, 
                                 final ContractSharedAccountPackageHistoryReadOutputDTO pOutput) {
        final List<SharedAccountPackageAssignmentDetailsHistory> details = 
            _sharedAccountPackageDao.getSharedAccountPackageAssignmentDetails(pCurrentAssignment);

        // With no details the threshold history is left unset rather than set to an empty list,
        // unlike the other two histories.
        if (details.isEmpty()) {
            return;
        }

        final List<CSAThresholdValueDTO> thresholdValue = new ArrayList<CSAThresholdValueDTO>();
        // One package version, chosen by the current assignment's validFrom, resolves the
        // configuration for every detail, including all of that detail's older history entries.
        final SharedAccountPackageVersion sharedAccountPackageVersion = 
            pCurrentAssignment.getSharedAccountPackage()
                .getActiveVersionByDate(pCurrentAssignment.getValidFrom());
        
        for (final SharedAccountPackageAssignmentDetailsHistory detail : details) {
            final SharedAccountPackageConfig sharedAccountPackageConfig = 
                sharedAccountPackageVersion.findThresholdConfiguration(detail.getAccountId());
            final CostControlPackageI costControlPackage = 
                sharedAccountPackageConfig.getCostControlPackage();
            final UnitOfMeasureI unitOfMeasure = costControlPackage.getValueDisplayUoMI();
            final CurrencyI currency = costControlPackage.getCurrencyI();
            final NetworkServiceI usageCounterService = 
                sharedAccountPackageConfig.getNetworkService();
            final String usageCounterName = usageCounterService.getNameI();
            
            // Each detail's history entries are appended as a block, in DAO order, after those of
            // the previous detail.
            final List<SharedAccountPackageAssignmentDetailsHistory> detailHistory = 
                _sharedAccountPackageDao.getSharedAccountPackageAssignmentDetailsHistory(detail);

            for (final SharedAccountPackageAssignmentDetailsHistory entry : detailHistory) {
                final CSAThresholdValueDTO dto = 
                    fillCSAThresholdValueDTO(entry, usageCounterName, unitOfMeasure, currency);
                thresholdValue.add(dto);
            }
        }

        pOutput.setThresholdValueHistory(thresholdValue);
    }

    /**
     * Returns a filled CSAThresholdValueDTO.
     *
     * @param pEntry the historical data entry from the db
     * @param pUsageCounterName the name of the usage counter
     * @param pUnitOfMeasure the unit of measure to use
     * @param pCurrency the currency to use
     *
     * @return The filled CSAThresholdValueDTO
     */
    protected CSAThresholdValueDTO 
        fillCSAThresholdValueDTO(SharedAccountPackageAssignmentDetailsHistory pEntry, 
                                 String pUsageCounterName, 
                                 UnitOfMeasureI pUnitOfMeasure, 
                                 CurrencyI pCurrency) {
        final CSAThresholdValueDTO dto = new CSAThresholdValueDTO();
        dto.setEnteredDateTime(pEntry.getModDate());
        dto.setEnteredBy(pEntry.getModUser());
        dto.setUsageCounterName(pUsageCounterName);

        // The stored threshold is converted to the cost control package's display unit, and that
        // same unit is reported alongside the value.
        final double amount = 
            pUnitOfMeasure.getConvertedValueForDisplayI(pEntry.getThresholdValue());
        dto.setValue(amount);

        final ReferenceDTO uom = new ReferenceDTO();
        uom.setPrivateKey(pUnitOfMeasure.getIDI());
        uom.setPublicKey(pUnitOfMeasure.getShortDescriptionI());
        dto.setUnitOfMeasure(uom);

        // Currency is optional; without one the DTO carries no currency.
        if (pCurrency != null) {
            final CurrencyDTO currency = new CurrencyDTO();
            currency.setId(pCurrency.getIDI());
            currency.setCode(pCurrency.getLetterCode());
            dto.setCurrency(currency);
        }

        return dto;
    }

    /**
     * Injects the contract manager object
     *
     * @param pManager the contract manager object to inject
     */
    @Resource
    @Mandatory
    public void 
        setContractManager(ContractManager pManager) {
        this._contractManager = pManager;
    }

    /**
     * Injects the shared account package data access object
     *
     * @param pDao shared account package data access object to inject
     */
    @Resource
    @Mandatory
    public void 
        setSharedAccountPackageDao(SharedAccountPackageDao pDao) {
        this._sharedAccountPackageDao = pDao;
    }
}
