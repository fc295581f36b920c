/*
 * Manages the benefits contracted to a contract: reading them, creating them from a benefit
 * offering, and deactivating them one by one or in bulk. Creation checks the offering's validity
 * window, the contract type and any earlier assignment, then passes the offering's services, free
 * unit packages and individual micro cells to the cumulative rule service and records one history
 * entry per reported change. Deactivation sends per-item requests through the contract service
 * adapter and records history, and it can also reach fixed-line contracts that share a device with
 * the mobile contract. Bulk deactivation also registers deactivation tasks for benefits that have
 * reached their notification limit.
 */
package com.welroro.Contract.bscs_core.services.impl;

import com.welroro.CommonDomain.bscs_core.SystemConfiguration;
import com.welroro.CommonDomain.bscs_core.external.GMDActionI;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractAdministrator;
import com.welroro.Contract.bscs_core.ContractTaskHandler;
import com.welroro.Contract.bscs_core.ContractedAccessPricingElement;
import com.welroro.Contract.bscs_core.ContractedBenefit;
import com.welroro.Contract.bscs_core.ContractedBenefitHistory;
import com.welroro.Contract.bscs_core.ContractedBenefitHistoryItem;
import com.welroro.Contract.bscs_core.ContractedBenefitStatus;
import com.welroro.Contract.bscs_core.ContractedProductElement;
import com.welroro.Contract.bscs_core.ContractedResourcesProperties;
import com.welroro.Contract.bscs_core.dao.ContractedBenefitDao;
import com.welroro.Contract.bscs_core.dao.ContractedResourcesPropertiesDao;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Contract.bscs_core.external.ContractedPricingElementI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Contract.bscs_core.external.IndividualMicroCellsI;
import com.welroro.Contract.bscs_core.services.ContractServicesWrite;
import com.welroro.Contract.bscs_core.services.ContractedBenefitService;
import com.welroro.FrameworkExtension.bscs_core.NLSAdministrator;
import com.welroro.Product.bscs_core.ProductElementTemplate;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.Product.bscs_core.external.SimpleProductI;
import com.welroro.Promotions.bscs_core.BenefitOffering;
import com.welroro.Promotions.bscs_core.BenefitOfferingItem;
import com.welroro.Promotions.bscs_core.BenefitOfferingItemCode;
import com.welroro.Promotions.bscs_core.IndividualMicroCellTemplate;
import com.welroro.TaskManagement.bscs_core.TaskManagementSettings;
import com.welroro.TaskManagement.bscs_core.external.TaskTypeI;
import com.welroro.Topology.bscs_core.TopologyAdministrator;
import com.welroro.Topology.bscs_core.external.ProfileI;
import com.welroro.ccb.common.soi.ExchangeFormatFactory;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.service.support.ServiceSupport;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cma.contract.manager.ContractManager;
import com.welroro.cms.cumulativerule.service.impl.CumulativeRuleServiceImpl;
import com.welroro.cms.server.servicelayeradapter.ContractServiceAdapter;
import com.welroro.cms.service.contractBenefit.dto.ContractBenefitCreateInputDTO;
import com.welroro.cms.service.contractBenefit.dto.ContractBenefitCreateOutputDTO;
import com.welroro.cms.service.contractBenefits.dto.ContractBenefitsWriteInputDTO;
import com.welroro.cms.service.contractBenefits.dto.ContractedBenefitReadInputDTO;
import com.welroro.cms.service.contractBenefits.dto.ContractedBenefitReadOutputDTO;
import com.welroro.cms.service.cumulativeRules.dto.CumulativeRuleExecuteOutputDTO;
import com.welroro.cms.service.cumulativeRules.dto.CumulativeRulesExecuteFUPInputDTO;
import com.welroro.cms.service.cumulativeRules.dto.CumulativeRulesExecuteFUPOutputDTO;
import com.welroro.cms.service.cumulativeRules.dto.CumulativeRulesExecuteIMCInputDTO;
import com.welroro.cms.service.cumulativeRules.dto.CumulativeRulesExecuteIMCOutputDTO;
import com.welroro.cms.service.cumulativeRules.dto.CumulativeRulesExecuteInputDTO;
import com.welroro.cms.service.cumulativeRules.dto.CumulativeRulesExecuteServiceInputDTO;
import com.welroro.cms.service.cumulativeRules.dto.CumulativeRulesExecuteServiceOutputDTO;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * Contract Benefit service implementation.
 * This references to ContractedBenefitService interface.
 */
@Service("contractBenefitService")
public class ContractedBenefitServiceImpl extends ServiceSupport implements ContractedBenefitService {

    /**
     * Constant for exception.
     */
    private static final String CMS_CONTRACT_BENEFIT_NOT_FOUND = "CMS.ContractBenefitNotFound";

    /**
     * Constant for MICRO_CELLS_WRITE.
     */
    private static final String MICRO_CELLS_WRITE = "MICRO_CELLS.WRITE";
    /**
     * Constant for  deactive individual micro cell type associates for a contract.
     */
    private static final int DEACTIVE_INDIVIDUAL_MICRO_CELL = 3;

    /**
     * Constant for deactivation action indicator.
     */
    private static final char DEACTIVATION = 'D';

    /**
     * Constant in day duration type indicator.
     */
    private static final char DURATION_TYPE_DAY = 'D';

    /**
     * Constant in month duration type indicator.
     */
    private static final char DURATION_TYPE_MONTH = 'M';
    /**
     * Constant for cofu sub service type.
     */
    private static final char COFU_SUBTYPE = 'C';

    /**
     * Constat for network vas indicator.
     */
    private static final char NETWORK_VAS = 'V';

    /**
     * Constant error code for product element not found.
     */
    private static final String RC_SERVICE_NOT_FOUND = "CMS.RC6703";

    /**
     * Constant service code not available in benefit offering item.
     */
    private static final String CMS_SERVICE_CODE_NOT_FOUND = "CMS.ContractedBenefit.ServiceCodeNotFound";
    /**
     * Constant benefit offering not found.
     */
    private static final String CMS_BENEFIT_OFFERING_NOT_FOUND = "CMS.ContractedBenefit.BenefitOfferinfNotFound";
    /**
     * Constant contract benefit invalid status.
     */
    private static final String CMS_CONTRACTED_BENEFIT_INVALID_STATUS = "CMS.ContractedBenefit.InvalidContractBenefitStatus";
    /**
     * Constant benefit not available.
     */
    private static final String CMS_BENEFIT_NOT_AVAILABLE = "CMS.ContractedBenefit.BenefitNotAvailable";
    /**
     * Constant benefit activation ,deactivation not allowed for Fixed Contract.
     */
    private static final String CMS_CONTRACTED_BENEFIT_FIXED_LINE_NOT_ALLOWED = "CMS.ContractedBenefit.NotAllowedForFixedContract";
    /**
     * Constant assignement of new contract benefit already assigned to contract not allowed.
     */
    private static final String CMS_CONTRACTED_BENEFIT_REASSIGNMENT_NOT_ALLOWED = "CMS.ContractedBenefit.ReassignmentNotAllowed";
    /**
     * Constant benefit already assigned.
     */
    private static final String CMS_CONTRACTED_BENEFIT_CONTRACTED_BENEFIT_ALREADY_ASSIGNED = "CMS.ContractedBenefit.ContractedBenefitAlreadyAssigned";
    /**
     * Constant duration type not allowed for the benefit.
     */
    private static final String CMS_CONTRACTED_BENEFIT_DURATION_TYPE_NOT_ALLOWED = "CMS.ContractedBenefit.DurationTypeNotAllowed";
    /**
     * Constant free unit package ID not found.
     */
    private static final String CMS_CONTRACTED_BENEFIT_FREE_UNIT_PACKAGE_NOT_FOUND = "CMS.ContractedBenefit.FreeUnitPackageNotFound";
    /**
     * Constant fup, imc, service cofu activation deactivation failed
     */
    private static final String CMS_CONTRACTED_BENEFIT_ACTIVATION_DEACTIVATION_FAILED = "CMS.ContractedBenefit.ActivationDeactivationFailed";

    /**
     * Constant for a rateplan service that was not found.
     */
    private static final String CMS_CONTRACT_RATEPLAN_SERVICE_NOT_FOUND = "CMS.Contract.Rateplan.ServiceNotFound";

    /**
     * Got an instance of contractedBenefitDao class.
     */
    private ContractedBenefitDao _contractedBenefitDao;

    /**
     * The cumulative rule service.
     */
    private CumulativeRuleServiceImpl _cumulativeRuleService;
    
    /**
     * Supplies contracts by ID and checks contract permissions; this class uses it in read,
     * create, deactivation and task registration.
     */
    private ContractManager _contractManager;
    /**
     * Creates unit of data which helps to transfer data among processes.
     */
    private ExchangeFormatFactory _exchangeFormatFactory;

    /**
     * ContractedResourcesPropertiesDao class.
     */
    private ContractedResourcesPropertiesDao _contractedResourcesPropertiesDao;

    /**
     * logger instance.
     */
    protected static final Logger _logger = Logger.getLogger("SystemLog");

    /**
     * Sets the contracted benefit dao.
     * @param pContractedBenefitDao ContractedBenefitDao class.
     */
    @Resource
    @Mandatory
    public void setContractedBenefitDao(ContractedBenefitDao pContractedBenefitDao) {
        this._contractedBenefitDao = pContractedBenefitDao;
    }

    
    /**
     * Sets the contracted resources properties dao.
     * @param pContractedResourcesPropertiesDao ContractedResourcesPropertiesDao class.
     */
    @Resource
    @Mandatory
    public void setContractedResourcesPropertiesDao(ContractedResourcesPropertiesDao pContractedResourcesPropertiesDao) {
        this._contractedResourcesPropertiesDao = pContractedResourcesPropertiesDao;
    }
    
    /**
     * Injected by the container; every path that loads a contract by ID or checks permissions
     * depends on this being set.
     */
    @Resource
    @Mandatory
    public void setContractManager(ContractManager pContractManager)
    {
    	this._contractManager=pContractManager;
    }

    /**
     * Injected factory for the SVLObject and SVLObjectList containers that carry requests to the
     * contract service and micro cell commands.
     */
    @Resource
    @Mandatory
    public void setExchangeFormatFactory(ExchangeFormatFactory pExchangeFormatFactory) {
        this._exchangeFormatFactory = pExchangeFormatFactory;
    }

    /**
     * Injected cumulative rule service, called only from processCumulativeRules during benefit
     * creation.
     */
    @Resource
    @Mandatory
    public void setCumulativeRuleService(CumulativeRuleServiceImpl pCumulativeRuleService) {
        this._cumulativeRuleService = pCumulativeRuleService;
    }

    /**
     * Maps each contracted benefit of the input contract to a new output DTO by property copy; a
     * contract with no benefits yields an empty list.
     */
    @Override
    public List<ContractedBenefitReadOutputDTO> readContractBenefits(ContractedBenefitReadInputDTO pInput) {
    	
        List<ContractedBenefitReadOutputDTO> output = new ArrayList<ContractedBenefitReadOutputDTO>();
        // Resolves the contract first because the DAO looks benefits up by Contract object, not by
        // ID.
        List<ContractedBenefit> contractedBenefits = getContractedBenefits(pInput.getContractId());
        for (ContractedBenefit contractedBenefit : contractedBenefits) {
            ContractedBenefitReadOutputDTO contractedBenefitReadOutputDTO = new ContractedBenefitReadOutputDTO();
            // copyProperties comes from ServiceSupport and fills the DTO from the domain object's
            // matching properties.
            copyProperties(contractedBenefit, contractedBenefitReadOutputDTO);
            output.add(contractedBenefitReadOutputDTO);
        }
        return output;

    }

    /**
     * This method will get all contracted benefits of a contract.
     * @param pContractId contract id.
     * @return list of contracted benefits.
     */
    private List<ContractedBenefit> getContractedBenefits(long pContractId) {
        // The contract manager decides what happens for an unknown ID; this method adds no check
        // of its own.
        Contract contract = _contractManager.getContract(pContractId);
        return _contractedBenefitDao.getContractedBenefits(contract);
    }
    /**
     * This method Deactive Contracted Benefits of a Contract.
     * @param pInput ContractBenefitsWriteInputDTO.
     */
    @Override
    public void writeContractBenefit(ContractBenefitsWriteInputDTO pInput) {
        // The license feature for promotions logic is checked before any work, so an unlicensed
        // call changes nothing.
        LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_PROMOTIONS_LOGIC.getName(), "FUNC_FRMWK_SRV.id1103", new Object[] {LicenseInitializer.LicenseFeature.LHS_BSCS_PROMOTIONS_LOGIC.getName() });
        // Only the deactivation action is handled; any other action character returns without
        // effect.
        if (pInput.getAction() == DEACTIVATION) {
            if (pInput.getContractBenefitId() == null) {
            	
                // Without a benefit ID the call works on every benefit the DAO reports as active
                // at the current server time, in bulk.
                List<ContractedBenefit> benefits = _contractedBenefitDao.getActiveContractedBenefits(ServerTime.getCurrentTime());

                // Task registration runs on its own DAO query before the loop below, so the tasks
                // are registered even for benefits the loop then skips.
                registerGMDRequest();

                                for (ContractedBenefit contractedBenefit : benefits) {
                                        // Benefits on fixed-line contracts are skipped silently
                                        // here, whereas the single-ID path below rejects them with
                                        // an error.
                                        if (!isFixedContract(contractedBenefit.getContract())) {
                                            // Each benefit is switched to its update instance so
                                            // the status change made inside
                                            // deactiveContractedBenefit is applied to an updatable
                                            // object.
                                            ContractedBenefit contractBenefitForUpdate = (ContractedBenefit)contractedBenefit.getInstanceForUpdate();
                                            deactiveContractedBenefit(contractBenefitForUpdate);
                                        }
                                }

            } else {
                // Loads the benefit for update; an unknown ID fails with the contract benefit not
                // found error.
                ContractedBenefit contractedBenefit = getByIdForUpdate(ContractedBenefit.class, CMS_CONTRACT_BENEFIT_NOT_FOUND,
                        new Serializable[] {pInput.getContractBenefitId() });
                // A single benefit on a fixed-line contract is rejected, with the contract ID as
                // message argument.
                if (isFixedContract(contractedBenefit.getContract())) {
                    throw new ValidationException(CMS_CONTRACTED_BENEFIT_FIXED_LINE_NOT_ALLOWED, new Object[] {contractedBenefit.getContract().getIDI() });
                }
                deactiveContractedBenefit(contractedBenefit);
            }
        }
    }

    /**
     * This will deactive contracted benefits.
     * @param contractedBenefit contracted benefit.
     */
    private void deactiveContractedBenefit(ContractedBenefit contractedBenefit) {

        // The owning contract must be in Active state; otherwise deactivation fails with the
        // contract-not-active error and nothing is changed.
        if (ContractStatusI.Active != contractedBenefit.getContract().getState()) {
            throw new ValidationException("CMS.Contract.ContractIsNotActive", new Object[] {contractedBenefit.getContract().getIDI() });
        }

        // A benefit that is not ACTIVE is left as it is, without error or history.
        if (ContractedBenefitStatus.ACTIVE.getValue() == contractedBenefit.getStatus()) {
            // Both the pending composite product and the deleted product elements are read before
            // any request is sent, so the filter below sees the state as it was at entry.
            CompositeProductI pendingCompositeProductI = getPendingCompositeProduct(contractedBenefit);
            Vector<ContractedProductElement> deletedContractedProductElements = contractedBenefit.getContract().getContractedCompositeProduct()
                    .getDeletedContractedProductElements();

            // Permission on the contract is checked before any service, micro cell or status
            // change is made.
            _contractManager.checkContractPermissions(contractedBenefit.getContract());
            List<BenefitOfferingItem> benefitOfferingItems = contractedBenefit.getBenefitOffering().getBenefitOfferingItems();

            /*
             * With a pending composite product, only the benefit offering items whose services were
             * deleted from the contracted composite product are processed.
             */
            if (!NullConversion.isNull(pendingCompositeProductI)) {
                // Example: deleted elements with IDs 5 and 7, and items with values 7 and 9, leave
                // only the item valued 7 to be processed.
                benefitOfferingItems = filterBenefitOfferingItemsRateplanChange(deletedContractedProductElements, benefitOfferingItems);
            }

            // When the offering also applies to fixed lines, the benefits of fixed contracts
            // sharing a device are handled first, with the same, possibly filtered, item list.
            if (contractedBenefit.getBenefitOffering().isApplyToFixedInd()) {

                processFixedBenefits(contractedBenefit, benefitOfferingItems);
            }
            // An empty item list, for example after filtering for a rate plan change, leaves the
            // benefit ACTIVE; otherwise it becomes DEACTIVE only if mobile processing reports
            // success.
            if (!benefitOfferingItems.isEmpty() && processMobileBenefits(contractedBenefit, benefitOfferingItems)) {
                contractedBenefit.setStatus(ContractedBenefitStatus.DEACTIVE.getValue());
            }
        }
    }

    /**
     * Returns the pending composite product of the contract of the contracted benefit.
     * 
     * @param pContractedBenefit contracted benefit.
     * @return CompositeProductI
     */
    private CompositeProductI getPendingCompositeProduct(ContractedBenefit pContractedBenefit) {
        // Reads through the contract's contracted composite product; callers treat a non-null
        // result as a pending rate plan change.
        return pContractedBenefit.getContract().getContractedCompositeProduct().getPendingCompositeProductI();
   }

    /**
     * Keeps only the benefit offering items whose value matches a deleted contracted product element.
     * 
     * @param pDeletedContractedProductElements Vector<ContractedProductElement>
     * @param pBenefitOfferingItems List<BenefitOfferingItem>
     * @return List<BenefitOfferingItem>
     */
    private List<BenefitOfferingItem> filterBenefitOfferingItemsRateplanChange(Vector<ContractedProductElement> pDeletedContractedProductElements,
            List<BenefitOfferingItem> pBenefitOfferingItems) {
        // Matches on item value against product element ID, so the result holds only items whose
        // service was removed from the contract.
        List<BenefitOfferingItem> benefitOfferingItemsRateplanChange = new ArrayList<BenefitOfferingItem>();

        // The outer loop runs over deleted elements, so the result follows their order, and an
        // item matching several deleted elements is added once per match.
        for (ContractedProductElement deletedProductElement : pDeletedContractedProductElements) {
            for (BenefitOfferingItem benefitOfferingItem : pBenefitOfferingItems) {
                if (benefitOfferingItem.getItemValue() == deletedProductElement.getProductElementID()) {
                    benefitOfferingItemsRateplanChange.add(benefitOfferingItem);
                }
            }
        }
        return benefitOfferingItemsRateplanChange;
    }

    /**
     * Check if the contract is a fixed contract.
     * 
     * @param pContract Contract
     * @return boolean
     */
    private boolean isFixedContract(Contract pContract) {

        // The configured fixed-line identifier is parsed as a long; a non-numeric value makes
        // Long.parseLong throw NumberFormatException.
        long fixedLineCode = Long.parseLong(SystemConfiguration.getFixedLineIdentifierCode());
        List<ContractedResourcesProperties> contractedResourcesProperties = pContract.getContractedCompositeProduct().getContractedResourcesProperties();
        for (ContractedResourcesProperties ContractedResourcesProperty : contractedResourcesProperties) {
            // A resource property counts only while it has no deactivation date and its network ID
            // equals the fixed-line code; the first such property returns true.
            if (NullConversion.isNull(ContractedResourcesProperty.getDeactivationDateI()) && fixedLineCode == ContractedResourcesProperty.getNetworkI().getIDI()) {
                return true;
            }
        }
        return false;
    }

    /**
     * This will process single mobile benefits.
     * @param pContractedBenefit contracted benefit.
     * @param pBenefitOfferingItems benefit offering items.
     * @return boolean success.
     */
    private boolean processMobileBenefits(ContractedBenefit pContractedBenefit, List<BenefitOfferingItem> pBenefitOfferingItems) {
        // Starts true, so a list with no billing-checked service items returns true and lets the
        // caller mark the benefit DEACTIVE.
        boolean isProcessedSuccessfully = true;
        for (BenefitOfferingItem benefitOfferingItem : pBenefitOfferingItems) {
            // Each item is dispatched on its mobile item code; codes not listed here, including
            // fixed-line ones, are skipped.
            if (BenefitOfferingItemCode.MC_MV.equals(benefitOfferingItem.getItemCode())) {
                deactiveFriendsAndFamilyContracted(pContractedBenefit.getContract(), benefitOfferingItem, pContractedBenefit);
            } else if (BenefitOfferingItemCode.SNCODE_MV.equals(benefitOfferingItem.getItemCode())) {
                // A plain service item is deactivated directly, with no billing-period check.
                deactiveBenefitServicesContracted(benefitOfferingItem.getItemValue(), pContractedBenefit);
            } 
            else if (BenefitOfferingItemCode.BSNCODE_MV.equals(benefitOfferingItem.getItemCode())) {
                // A billing service item is deactivated only when none of its access fees has a
                // non-zero application period; otherwise an error history entry is written and the
                // service stays.
                isProcessedSuccessfully = validateServiceBillingPeriod(pContractedBenefit, benefitOfferingItem.getItemValue());
                if (isProcessedSuccessfully) {
                    deactiveBenefitServicesContracted(benefitOfferingItem.getItemValue(), pContractedBenefit);
                }
            } else if (BenefitOfferingItemCode.SPCODE_MV.equals(benefitOfferingItem.getItemCode())) {
                // A service package item stands for a simple product; each of its service codes in
                // the contract's current version is deactivated one at a time.
                deactiveServicePackageServices(pContractedBenefit, benefitOfferingItem);
            }
        }
        return isProcessedSuccessfully;

    }

    /**
     * This will process Fixed benefits.
     * @param pContractedBenefit contracted benefit.
     * @param pBenefitOfferingItems benefit offering item.
     */
    private void processFixedBenefits(ContractedBenefit pContractedBenefit, List<BenefitOfferingItem> pBenefitOfferingItems) {

        // Starts from every resource property of the mobile contract, whatever its deactivation
        // date.
        List<ContractedResourcesProperties> inputContractedResourcesProperties = pContractedBenefit.getContract().getContractedCompositeProduct()
                .getContractedResourcesProperties();
        for (ContractedResourcesProperties contractResourceProperty : inputContractedResourcesProperties) {
            List<ContractedResourcesProperties> contractedResourcesPropertiesList = _contractedResourcesPropertiesDao
                    .getContractedResourcePropertiesForSharedDevice(contractResourceProperty);
            for (ContractedResourcesProperties contractedResourcesProperties : contractedResourcesPropertiesList) {
                // Every contracted benefit of each sharing customer contract is taken, not only
                // those of the same offering.
                List<ContractedBenefit> contractedBenefits = _contractedBenefitDao.getContractedBenefits(contractedResourcesProperties.getCustomerContract());
                for (ContractedBenefit fixedContractedBenefit : contractedBenefits) {
                    // A null entry in the DAO list aborts with the contract benefit not found
                    // error.
                    if (fixedContractedBenefit == null) {
                        throw new ValidationException(CMS_CONTRACT_BENEFIT_NOT_FOUND);
                    }
                    for (BenefitOfferingItem benefitOfferingItem : pBenefitOfferingItems) {
                        // Only fixed-line item codes apply here; mobile codes in the same list are
                        // ignored.
                        if (BenefitOfferingItemCode.SNCODE_FX.equals(benefitOfferingItem.getItemCode())) {
                            deactiveBenefitServicesContracted(benefitOfferingItem.getItemValue(), fixedContractedBenefit);
                        } else if (BenefitOfferingItemCode.MC_FX.equals(benefitOfferingItem.getItemCode())) {
                            deactiveFriendsAndFamilyContracted(contractedResourcesProperties.getCustomerContract(), benefitOfferingItem, fixedContractedBenefit);
                        } else if (BenefitOfferingItemCode.SPCODE_FX.equals(benefitOfferingItem.getItemCode())) {
                            deactiveServicePackageServices(fixedContractedBenefit, benefitOfferingItem);
                        }
                    }
                    // Each fixed benefit is set DEACTIVE on its update instance after its items
                    // are processed, whatever its earlier status.
                    ContractedBenefit contractedBenefitToBeDeactivated = (ContractedBenefit)fixedContractedBenefit.getInstanceForUpdate();
                    contractedBenefitToBeDeactivated.setStatus(ContractedBenefitStatus.DEACTIVE.getValue());
                }
            }
        }

    }

    /**
     * This will deactive service packages which are added to contracted benefit.
     * @param pContractedBenefit contracted benefit.
     * @param pBenefitOfferingItem benefit offering item.
     */
    private void deactiveServicePackageServices(ContractedBenefit pContractedBenefit, BenefitOfferingItem pBenefitOfferingItem) {
        // Service codes come from the contract's composite product, restricted to the current
        // version and to the simple product named by the item value.
        for (long sncode : getContractServiceCodes(pContractedBenefit.getContract(), pBenefitOfferingItem)) {
            deactiveBenefitServicesContracted(sncode, pContractedBenefit);
        }
    }

    /**
     * This will Deactivate Benefit Services Contracted.
     * @param pSncode service code.
     * @param pContractedBenefit contracted benefit.
     */
    private void deactiveBenefitServicesContracted(long pSncode, ContractedBenefit pContractedBenefit) {
    	
        /*
         * The service is only deactivated when it is active without a pending status and the contract
         * has no pending composite product. A history entry is written in every case.
         */
         
        CompositeProductI pendingCompositeProductI = getPendingCompositeProduct(pContractedBenefit);
        // The write request carries one service entry with the target pending status Deactive,
        // addressed by contract ID.
        SVLObject output = _exchangeFormatFactory.createSVLObject();
        SVLObject service = _exchangeFormatFactory.createSVLObject();
        service.setValue("SNCODE", pSncode);
        service.setValue("COS_PENDING_STATUS", ContractedProductElementI.Deactive);

        SVLObjectList inputServices = _exchangeFormatFactory.createSVLObjectList(1);
        inputServices.add(service);

        SVLObject input = _exchangeFormatFactory.createSVLObject();
        input.setValue("services", inputServices);
        // The same contract ID is also put into the read request below, so both requests address
        // the same contract.
        input.setValue("CO_ID", pContractedBenefit.getContract().getIDI());

        ContractServicesWrite _service = ContractServicesWrite.getInstance();
        SVLObject inputRead = _exchangeFormatFactory.createSVLObject();
        inputRead.setValue("CO_ID", pContractedBenefit.getContract().getIDI());
        inputRead.setValue("SNCODE", pSncode);
        SVLObject outputRead = _exchangeFormatFactory.createSVLObject();
        // Reads the current state of this one service on the contract, with the CMD_4_0 command
        // version also used for the write.
        ContractServiceAdapter.getInstance().execute(ServiceContext.getCurrent(), "CONTRACT_SERVICES.READ",

                "CMD_4_0", inputRead, outputRead);
        // Only the first service entry of the read result is examined, so the read must return at
        // least one entry for this service code.
        int serviceStatus = outputRead.getSVLObjectList("services").get(0).getIntValue("COS_STATUS");
        // A pending status is detected by whether the attribute is set at all, not by its value.
        boolean pendingStatus = outputRead.getSVLObjectList("services").get(0).isAttributeSet("COS_PENDING_STATUS");
        // Services that are not Active, or that already carry a pending status, are not written
        // again.
        if (serviceStatus == ContractedProductElementI.Active && pendingStatus == false) {
            // While a rate plan change is pending, the write is skipped so that the pending
            // product is not disturbed.
            if (NullConversion.isNull(pendingCompositeProductI)) {
                _service.execute(ServiceContext.getCurrent(), "CONTRACT_SERVICES.WRITE", "CMD_4_0", input, output);
            }
        }
        // The history entry records the service code with the service deactivation text; the other
        // detail slots get an empty string and Long.MIN_VALUE.
        ContractedBenefitHistory contractedBenefitHistory = createObject(ContractedBenefitHistory.class);
        contractedBenefitHistory.fillContractedBenefitHistory(pContractedBenefit.getContract(), pContractedBenefit.getBenefitOffering(), pSncode, "", Long.MIN_VALUE,
                ContractedBenefitHistoryItem.BENEFIT_DEACTIVATION_SUCCESS.getValue(), NLSAdministrator.getInstance().translate("nlsServiceDeactivation"));
    }

    
    
    /**
     * Checks that the service has no access fee with a non-zero application period; otherwise logs and records an error history entry.
     * @param pContractedBenefit contracted benefit.
     * @param sncode service code.
     * @return true if the service may be deactivated.
     */
    private boolean validateServiceBillingPeriod(ContractedBenefit pContractedBenefit, long sncode) {
        // The contracted product element is looked up under the default topology profile, so the
        // service must be contracted under that profile.
        ProfileI profile = TopologyAdministrator.getInstance().getDefaultProfileI();
        List<ContractedPricingElementI> contractedPricingElementsI = pContractedBenefit.getContract().getContractedCompositeProduct()
                .getContractedProductElement(sncode, profile).getContractedPricingElementsI();
        for (ContractedPricingElementI contractedPricingElement : contractedPricingElementsI) {
         // Only access pricing elements are tested; any other pricing element type passes whatever
         // its period is.
         if ((contractedPricingElement instanceof ContractedAccessPricingElement) && (contractedPricingElement.getPeriodI() != 0)) {
                _logger.log(Level.SEVERE, "Deactivation failed for Contract ID " + pContractedBenefit.getContract().getIDI() +
                        " and Benefit ID " + pContractedBenefit.getBenefitOffering().getIDI()+". Fees with a non-zero application period still exist for the Billing Account.");
                ContractedBenefitHistory contractedBenefitHistory = createObject(ContractedBenefitHistory.class);
                contractedBenefitHistory.fillContractedBenefitHistory(pContractedBenefit.getContract(), pContractedBenefit.getBenefitOffering(), sncode, "",
                        Long.MIN_VALUE, ContractedBenefitHistoryItem.BENEFIT_DEACTIVAION_ERROR.getValue(),
                        NLSAdministrator.getInstance().translate("nlsServiceDeactivationError"));
                // Returns at the first offending fee, so at most one error log line and one error
                // history entry are written per call.
                return false;
            }
        }
        return true;
    }
    
    
    /**
     * This will deactive friends and family numbers which are associated with contract.
     * @param pContract a contract.
     * @param pBenefitOfferingItem benefit offering item.
     * @param pContractedBenefit contracted benefit.
     */
    private void deactiveFriendsAndFamilyContracted(Contract pContract, BenefitOfferingItem pBenefitOfferingItem, ContractedBenefit pContractedBenefit) {
        // For micro cell items the item value is the ID of an individual micro cell template.
        long individualMicroCellTemplateID = pBenefitOfferingItem.getItemValue();
        // The template is read without an error code, unlike other lookups in this class.
        IndividualMicroCellTemplate imcTemplate = getById(IndividualMicroCellTemplate.class, new Serializable[] {individualMicroCellTemplateID });
        List<IndividualMicroCellsI> individualMicroCells = pContract.getContractedCompositeProduct().getIMCsI();
        // A contract whose composite product reports no micro cell list fails with error
        // RC6018-002.
        if (individualMicroCells == null) {
            throw new ValidationException("RC6018-002");
        }
        for (IndividualMicroCellsI individualMicroCellI : individualMicroCells) {
            // Micro cells are matched to the template by short description, so every micro cell on
            // the contract with that description is deactivated.
            if (imcTemplate.getShortDescription().equals(individualMicroCellI.getShortDescriptionI())) {
                SVLObject individualMicroCell = _exchangeFormatFactory.createSVLObject();
                individualMicroCell.setValue("IMC_FFCODE", individualMicroCellI.getIDI());
                // The B-number category is set to the deactivation constant so the micro cell
                // write command deactivates this cell.
                individualMicroCell.setValue("B_NUMBER_CATEGORY", DEACTIVE_INDIVIDUAL_MICRO_CELL);

                List<SVLObject> svlObjectindividualMicroCells = _exchangeFormatFactory.createSVLObjectList();
                svlObjectindividualMicroCells.add(individualMicroCell);

                SVLObject input = _exchangeFormatFactory.createSVLObject();
                input.setValue("CO_ID", pContract.getIDI());
                input.setValue("individual micro cells", svlObjectindividualMicroCells);

                SVLObject output = _exchangeFormatFactory.createSVLObject();
                // One MICRO_CELLS.WRITE call is made per matching cell, each with a one-element
                // list keyed by the cell's ID.
                ContractServiceAdapter.getInstance().execute(ServiceContext.getCurrent(), MICRO_CELLS_WRITE, "CMD_1_0", input, output);

                // The history entry uses the cell's short description; the service code and free
                // unit package slots get Long.MIN_VALUE.
                ContractedBenefitHistory contractedBenefitHistory = createObject(ContractedBenefitHistory.class);
                contractedBenefitHistory.fillContractedBenefitHistory(pContractedBenefit.getContract(), pContractedBenefit.getBenefitOffering(), Long.MIN_VALUE,
                        individualMicroCellI.getShortDescriptionI(), Long.MIN_VALUE, ContractedBenefitHistoryItem.BENEFIT_DEACTIVATION_SUCCESS.getValue(),
                        NLSAdministrator.getInstance().translate("nlsFafDeactivation"));

            }
        }
    }



	/**
	 * Registers a benefit deactivation action for each active contracted benefit that has reached its expiration notification limit.
	 */
	private void registerGMDRequest() {
		// Uses the DAO query without a time argument, separate from the list the caller later
		// deactivates.
		List<ContractedBenefit> contractedBenefits = _contractedBenefitDao.getActiveContractedBenefits();
		for (ContractedBenefit contractedBenefit : contractedBenefits) {
			// Only benefits whose remaining whole days equal the offering's notification value get
			// a task; benefits with more or fewer days left are skipped.
			if (isExpirationDateLimit(contractedBenefit)) {
				// Permission on the contract is checked before its update instance is taken and
				// the task registered.
				_contractManager.checkContractPermissions(contractedBenefit.getContract());
				Contract contractForUpdate =  (Contract)contractedBenefit.getContract().getInstanceForUpdate();
                ContractTaskHandler handler = contractForUpdate.getContractTaskHandler();
               
               int actionId = TaskManagementSettings.CONTRACT_BENEFITS_DEACTIVATE;
               // Registers a contract benefit deactivation provisioning action on the contract,
               // timed at the current server time, with the user priority looked up for
               // GMDActionI.ActivateSubscription and no further arguments.
               handler.registerAction(actionId, new AbstractDomainObjectI[] {contractedBenefit.getContract()}, ServerTime.getCurrentTimeAsLong(), ContractAdministrator.getInstance().getCommonDomainAdministrator().getUserPriorityI(GMDActionI.ActivateSubscription), TaskTypeI.Provisioning, null, null);
            }
        }
    }

    /**
     * This will verify Expiration date is reached or not.
     * @param pContractedBenefit contract benefit.
     * @return true if limit reached.
     */
    private boolean isExpirationDateLimit(ContractedBenefit pContractedBenefit) {
        // Remaining time in milliseconds from now to the benefit end date; it is negative once the
        // end date has passed.
        long benefitRemaningDays = pContractedBenefit.getEndDate().getTime() - ServerTime.getCurrentDate().getTime();
        if (!NullConversion.isNull(pContractedBenefit.getBenefitOffering())) {
            // TimeUnit conversion truncates toward zero; example: 10 days and 5 hours left gives
            // 10, which matches a notification value of 10.
            return TimeUnit.DAYS.convert(benefitRemaningDays, TimeUnit.MILLISECONDS) == pContractedBenefit.getBenefitOffering().getNotificationExpiration();
        }
        // A benefit with no offering never reaches the limit.
        return false;
    }

    /**
     * This will create contract benefit.
     * @param pInput contract benefit create dto.
     * @return list of contracted benefit ids.
     */
    @Override
    public List<ContractBenefitCreateOutputDTO> createContractBenefit(ContractBenefitCreateInputDTO pInput) {
        // Only creation with status ACTIVE is supported; a null or any other status falls through
        // to the invalid status error at the end.
        if (!NullConversion.isNull(pInput.getStatus()) && pInput.getStatus().equals(ContractedBenefitStatus.ACTIVE.getValue())) {
            // Loads the offering for update; an unknown offering ID fails with the offering not
            // found error.
            BenefitOffering benefitOffering = getByIdForUpdate(BenefitOffering.class, CMS_BENEFIT_OFFERING_NOT_FOUND,
                    new Serializable[] {pInput.getBenefitOfferingId() });
            // The current time must lie within the offering's start and end dates; the bounds
            // themselves are accepted because only before and after are rejected.
            if (ServerTime.getCurrentTime().before(benefitOffering.getStartDate()) || ServerTime.getCurrentTime().after(benefitOffering.getEndDate())

            ) {
                throw new ValidationException(CMS_BENEFIT_NOT_AVAILABLE, new Object[] {benefitOffering.getIDI() });
            }

            // The contract is loaded and switched to its update instance before any check, so the
            // following steps work on the updatable contract.
            Contract contract = _contractManager.getContract(pInput.getContractId());
            Contract contractForUpdate = (Contract)contract.getInstanceForUpdate();
            // Benefits cannot be created directly on a fixed-line contract; fixed lines only get
            // them through a mobile contract below.
            if (isFixedContract(contractForUpdate)) {
                throw new ValidationException(CMS_CONTRACTED_BENEFIT_FIXED_LINE_NOT_ALLOWED, new Object[] {contractForUpdate.getIDI() });
            }
            // Looks for an earlier assignment of the same offering to this contract.
            ContractedBenefit contractedBenefit = _contractedBenefitDao.getContractedBenefit(contractForUpdate, benefitOffering);
            if (contractedBenefit != null) {
                // An ACTIVE earlier assignment always blocks creation; an inactive one blocks it
                // only when the offering forbids reassignment.
                if (ContractedBenefitStatus.ACTIVE.getValue() == contractedBenefit.getStatus()) {
                    throw new ValidationException(CMS_CONTRACTED_BENEFIT_CONTRACTED_BENEFIT_ALREADY_ASSIGNED, new Object[] {contractedBenefit.getBenefitOffering().getIDI(),
                            contractedBenefit.getContract().getIDI() });
                } else if (!contractedBenefit.getBenefitOffering().isAllowReassignmentInd()) {
                    // Throws when the existing benefit is not ACTIVE and its offering does not
                    // allow reassignment; with reassignment allowed, a new benefit is created next
                    // to the old one.
                    throw new ValidationException(CMS_CONTRACTED_BENEFIT_REASSIGNMENT_NOT_ALLOWED, new Object[] {contractedBenefit.getBenefitOffering().getIDI() });
                }
            }
            // Builds the rule input from mobile item codes; it throws when the offering yields no
            // service, free unit package or micro cell for this contract.
            CumulativeRulesExecuteInputDTO mobileCumulativeRulesExecuteInputDTO = createMobileCumulativeRulesExecuteInputDTO(benefitOffering, contractForUpdate);
            // Rules run before the benefit record is created, so a rule failure leaves no new
            // contracted benefit.
            processCumulativeRules(mobileCumulativeRulesExecuteInputDTO, contractForUpdate, benefitOffering);

            List<ContractBenefitCreateOutputDTO> contractBenefitCreateOutputDTOs = new ArrayList<ContractBenefitCreateOutputDTO>();
            ContractBenefitCreateOutputDTO contractBenefitCreateOutputDTOMobile = new ContractBenefitCreateOutputDTO();
            // The mobile benefit's ID is always the first entry of the returned list.
            contractBenefitCreateOutputDTOMobile.setIDI(createContractedBenefit(contractForUpdate, benefitOffering, pInput.getStatus()));
            contractBenefitCreateOutputDTOs.add(contractBenefitCreateOutputDTOMobile);

            // With the fixed-line flag, each contract sharing a device with this mobile contract
            // gets its own rule run and its own contracted benefit.
            if (benefitOffering.isApplyToFixedInd()) {
                List<ContractedResourcesProperties> inputContractedResourcesProperties = contractForUpdate.getContractedCompositeProduct()
                        .getContractedResourcesProperties();

                // Unlike isFixedContract, every resource property is taken here, including
                // deactivated ones.
                for (ContractedResourcesProperties contractResourceProperty : inputContractedResourcesProperties) {
                    List<ContractedResourcesProperties> contractedResourcesProperties = _contractedResourcesPropertiesDao
                            .getContractedResourcePropertiesForSharedDevice(contractResourceProperty);
                    for (ContractedResourcesProperties crp : contractedResourcesProperties) {
                        // Null entries from the shared-device lookup are skipped.
                        if (crp != null) {
                           // The fixed contract is loaded again by ID through the contract manager
                           // and switched to its update instance before rules run on it.
                           Contract fixedLineContract = _contractManager.getContract(crp.getCustomerContract().getIDI());
                           Contract fixedLineContractForUpdate = (Contract)fixedLineContract.getInstanceForUpdate();
                            CumulativeRulesExecuteInputDTO fixedLineCumulativeRulesExecuteInputDTO = createFixedLineCumulativeRulesExecuteInputDTO(benefitOffering,
                                    fixedLineContractForUpdate);
                            // A failure on a fixed contract throws after the mobile benefit has
                            // been created in this call.
                            processCumulativeRules(fixedLineCumulativeRulesExecuteInputDTO, fixedLineContractForUpdate, benefitOffering);
                            ContractBenefitCreateOutputDTO contractBenefitCreateOutputDTOFixedLine = new ContractBenefitCreateOutputDTO();
                            contractBenefitCreateOutputDTOFixedLine.setIDI(createContractedBenefit(fixedLineContractForUpdate, benefitOffering, pInput.getStatus()));
                            contractBenefitCreateOutputDTOs.add(contractBenefitCreateOutputDTOFixedLine);
                        }
                    }
                }
            }
            // Holds one ID for the mobile contract followed by one per sharing fixed contract, in
            // lookup order.
            return contractBenefitCreateOutputDTOs;
        }

        // Reached for any status other than ACTIVE, including null.
        throw new ValidationException(CMS_CONTRACTED_BENEFIT_INVALID_STATUS);

    }

    /**
     * This will create contracted benefit.
     * @param pContract a contract.
     * @param pBenefitOffering benefit offering.
     * @param pStatus contracted benefit status.
     * @return id of created contracted benefit.
     */
    private long createContractedBenefit(Contract pContract, BenefitOffering pBenefitOffering, char pStatus) {
        // The new benefit is made by createObject from ServiceSupport; its fields are set below
        // and its ID is returned.
        ContractedBenefit contractedBenefitToCreate = createObject(ContractedBenefit.class);
        contractedBenefitToCreate.setBenefitOffering(pBenefitOffering);
        contractedBenefitToCreate.setContract(pContract);
        // The start is the current server date; the end is derived from it using the offering's
        // duration type and length.
        Timestamp startDate = ServerTime.getCurrentDate();
        // An offering with a duration type other than day or month makes this throw before any
        // field is set.
        Timestamp endDate = getContractedBenefitEndDate(startDate, pBenefitOffering.getDurationType(), pBenefitOffering.getDuration());
        contractedBenefitToCreate.setStartDate(startDate);
        contractedBenefitToCreate.setEndDate(endDate);
        contractedBenefitToCreate.setStatus(pStatus);
        // The returned ID becomes the IDI of the output DTO.
        return contractedBenefitToCreate.getIDI();
    }

    /**
     * This will process Cumulative Rules.
     * @param cumulativeRulesExecuteInputDTO cumulative rules execute input dto.
     * @param pContract a contract.
     * @param pBenefitOffering benefit offering.
     */
    private void processCumulativeRules(CumulativeRulesExecuteInputDTO cumulativeRulesExecuteInputDTO, Contract pContract, BenefitOffering pBenefitOffering) {
        // Declared outside the try so the result can be used after the exception handling.
        CumulativeRuleExecuteOutputDTO cumulativeRuleExecuteOutputDTOs = null;
        try {

            // A single call for the whole input; the result lists free unit packages, micro cells
            // and services separately.
            cumulativeRuleExecuteOutputDTOs = _cumulativeRuleService.executeCumulativeRules(cumulativeRulesExecuteInputDTO);
        } catch (ComponentException e) {
            // The rate plan service not found error is passed on unchanged so the caller sees the
            // specific cause.
            if (e.getErrorCode().equals(CMS_CONTRACT_RATEPLAN_SERVICE_NOT_FOUND)) {
                throw e;
            }

            // Any other component failure becomes the activation/deactivation failed error
            // carrying the offering and contract IDs.
            throw new ValidationException(CMS_CONTRACTED_BENEFIT_ACTIVATION_DEACTIVATION_FAILED, new Object[] {pBenefitOffering.getIDI(), pContract.getIDI() });
        }

        // Each of the three lists may be null or empty; each is checked separately below.
        List<CumulativeRulesExecuteFUPOutputDTO> cumulativeRulesExecuteFUPOutputDTOs = cumulativeRuleExecuteOutputDTOs.getFreeUnitPackages();
        List<CumulativeRulesExecuteIMCOutputDTO> cumulativeRulesExecuteIMCOutputDTOs = cumulativeRuleExecuteOutputDTOs.getIndividualMicroCells();
        List<CumulativeRulesExecuteServiceOutputDTO> cumulativeRulesExecuteServiceOutputDTOs = cumulativeRuleExecuteOutputDTOs.getServices();

        // Shared across the three loops and reset at the start of every iteration.
        String statusIndicator = null;
        String detailsMessage = null;

        if (cumulativeRulesExecuteFUPOutputDTOs != null && !cumulativeRulesExecuteFUPOutputDTOs.isEmpty()) {
            for (CumulativeRulesExecuteFUPOutputDTO cumulativeRulesExecuteFUPOutputDTO : cumulativeRulesExecuteFUPOutputDTOs) {
                statusIndicator = null;
                detailsMessage = null;
                // A status change indicator equal to ACTIVE yields an activation success entry;
                // any other value yields a deactivation success entry.
                if (ContractedBenefitStatus.ACTIVE.getValue() == cumulativeRulesExecuteFUPOutputDTO.getStatusChangeIndicator()) {

                    statusIndicator = ContractedBenefitHistoryItem.BENEFIT_ACTIVATION_SUCCESS.getValue();
                    detailsMessage = NLSAdministrator.getInstance().translate("nlsContractedBenefitFUPActivation");
                } else {
                    statusIndicator = ContractedBenefitHistoryItem.BENEFIT_DEACTIVATION_SUCCESS.getValue();
                    detailsMessage = NLSAdministrator.getInstance().translate("nlsContractedBenefitFUPDeactivation");
                }
                ContractedBenefitHistory contractedBenefitHistory = createObject(ContractedBenefitHistory.class);
                // For free unit packages the package ID fills its own slot, while the service code
                // and description slots get Long.MIN_VALUE and an empty string.
                contractedBenefitHistory.fillContractedBenefitHistory(pContract, pBenefitOffering, Long.MIN_VALUE, "", cumulativeRulesExecuteFUPOutputDTO.getFreeUnitPackageId(),
                        statusIndicator, detailsMessage);
            }
        }

        if (cumulativeRulesExecuteIMCOutputDTOs != null && !cumulativeRulesExecuteIMCOutputDTOs.isEmpty()) {
            for (CumulativeRulesExecuteIMCOutputDTO cumulativeRulesExecuteIMCOutputDTO : cumulativeRulesExecuteIMCOutputDTOs) {
                statusIndicator = null;
                detailsMessage = null;

                if (ContractedBenefitStatus.ACTIVE.getValue() == cumulativeRulesExecuteIMCOutputDTO.getStatusChangeIndicator()) {
                    statusIndicator = ContractedBenefitHistoryItem.BENEFIT_ACTIVATION_SUCCESS.getValue();
                    detailsMessage = NLSAdministrator.getInstance().translate("nlsContractedBenefitIMCActivation");
                } else {
                    statusIndicator = ContractedBenefitHistoryItem.BENEFIT_DEACTIVATION_SUCCESS.getValue();
                    detailsMessage = NLSAdministrator.getInstance().translate("nlsContractedBenefitIMCDeactivation");
                }
                ContractedBenefitHistory contractedBenefitHistory = createObject(ContractedBenefitHistory.class);
                // For micro cells the template's short description is recorded; both numeric slots
                // get Long.MIN_VALUE.
                contractedBenefitHistory.fillContractedBenefitHistory(pContract, pBenefitOffering, Long.MIN_VALUE, cumulativeRulesExecuteIMCOutputDTO.getImcTemplateShortDes(),
                        Long.MIN_VALUE, statusIndicator, detailsMessage);
            }
        }

        if (cumulativeRulesExecuteServiceOutputDTOs != null && !cumulativeRulesExecuteServiceOutputDTOs.isEmpty()) {
            for (CumulativeRulesExecuteServiceOutputDTO cumulativeRulesExecuteServiceOutputDTO : cumulativeRulesExecuteServiceOutputDTOs) {
                statusIndicator = null;
                detailsMessage = null;

                if (ContractedBenefitStatus.ACTIVE.getValue() == cumulativeRulesExecuteServiceOutputDTO.getStatusChangeIndicator()) {
                    statusIndicator = ContractedBenefitHistoryItem.BENEFIT_ACTIVATION_SUCCESS.getValue();
                    detailsMessage = NLSAdministrator.getInstance().translate("nlsContractedBenefitServiceActivation");
                } else {
                    statusIndicator = ContractedBenefitHistoryItem.BENEFIT_DEACTIVATION_SUCCESS.getValue();
                    detailsMessage = NLSAdministrator.getInstance().translate("nlsContractedBenefitServiceDeactivation");
                }
                ContractedBenefitHistory contractedBenefitHistory = createObject(ContractedBenefitHistory.class);
                // For services the service code is recorded; the description and package slots get
                // an empty string and Long.MIN_VALUE.
                contractedBenefitHistory.fillContractedBenefitHistory(pContract, pBenefitOffering, cumulativeRulesExecuteServiceOutputDTO.getServiceCode(), "", Long.MIN_VALUE,
                        statusIndicator, detailsMessage);

            }
        }

    }

    /**
     * This will calculate contract benefit end date from start date and duration type and duration.
     * @param pInitialDate initial date.
     * @param pDurationType duration type.
     * @param pDuration duration.
     * @return end date.
     */
    private Timestamp getContractedBenefitEndDate(Timestamp pInitialDate, char pDurationType, long pDuration) {
        // Uses the default time zone and locale of GregorianCalendar, so day and month arithmetic
        // follows local calendar rules.
        Calendar calendar = new GregorianCalendar();
        switch (pDurationType) {
            // Day durations add calendar days; example: duration 30 adds 30 days to the start.
            case DURATION_TYPE_DAY:
                calendar.setTime(pInitialDate);
                // The long duration is cast to int before adding, so only values within int range
                // keep their meaning.
                calendar.add(Calendar.DAY_OF_MONTH, ((int)(pDuration)));
                break;
            case DURATION_TYPE_MONTH:
                calendar.setTime(pInitialDate);
                // Month arithmetic clamps the day of month, so a start on the 31st plus one month
                // ends on the last day of a shorter month.
                calendar.add(Calendar.MONTH, ((int)(pDuration)));
                break;
            // Any other type fails with the duration-type-not-allowed error, carrying the type
            // character.
            default:
                throw new ValidationException(CMS_CONTRACTED_BENEFIT_DURATION_TYPE_NOT_ALLOWED, new Object[] {pDurationType });
        }

        // The result drops the start's sub-millisecond nanos, since it is rebuilt from
        // milliseconds.
        return new Timestamp(calendar.getTime().getTime());
    }

    /**
     * This will create Cumulative Rules Execute Input DTO.
     * @param pBenefitOffering benefit offering.
     * @param pContract a contract.
     * @return cumulative Rules Execute Input DTO.
     */
    private CumulativeRulesExecuteInputDTO createMobileCumulativeRulesExecuteInputDTO(BenefitOffering pBenefitOffering, Contract pContract) {
        List<CumulativeRulesExecuteFUPInputDTO> cumulativeRulesExecuteFUPInputDTOList = new ArrayList<CumulativeRulesExecuteFUPInputDTO>();
        List<CumulativeRulesExecuteIMCInputDTO> cumulativeRulesExecuteIMCInputDTOList = new ArrayList<CumulativeRulesExecuteIMCInputDTO>();
        Set<Long> cumulativeRulesExecuteServices = new HashSet<Long>();

        // Items are sorted by mobile item code into three collections; fixed-line codes are
        // ignored.
        for (BenefitOfferingItem benefitOfferingItem : pBenefitOffering.getBenefitOfferingItems()) {
            if (BenefitOfferingItemCode.SPCODE_MV.equals(benefitOfferingItem.getItemCode())) {
                setCumulativeRulesExecuteServicesValues(pContract, cumulativeRulesExecuteServices, benefitOfferingItem);
            } else if ((BenefitOfferingItemCode.SNCODE_MV.equals(benefitOfferingItem.getItemCode())
                    || BenefitOfferingItemCode.BSNCODE_MV.equals(benefitOfferingItem.getItemCode()))
                    && NullConversion.isNull(getFreeUnitPackServiceCode(benefitOfferingItem.getItemValue()))) {
                // Plain and billing service codes go in only when they are not COFU services; the
                // set removes duplicates, so two items with the same code produce one service
                // entry.
                cumulativeRulesExecuteServices.add(benefitOfferingItem.getItemValue());
            } else if (BenefitOfferingItemCode.MC_MV.equals(benefitOfferingItem.getItemCode())) {
                setCumulativeRulesExecuteIMCInputValues(cumulativeRulesExecuteIMCInputDTOList, benefitOfferingItem);
            } else if (BenefitOfferingItemCode.FUPACK_MV.equals(benefitOfferingItem.getItemCode())) {
                setCumulativeRulesExecuteFreeUnitPackageInputValues(cumulativeRulesExecuteFUPInputDTOList, benefitOfferingItem);
            }
        }

        // Throws when all three collections stayed empty, for example when every service item is a
        // COFU service and there is no package or micro cell item.
        checkFreeUnitPackageForCofuService(pBenefitOffering, pContract, cumulativeRulesExecuteServices, cumulativeRulesExecuteIMCInputDTOList, cumulativeRulesExecuteFUPInputDTOList);

        return createCumulativeRulesExecuteInputDTO(pContract, cumulativeRulesExecuteFUPInputDTOList, cumulativeRulesExecuteIMCInputDTOList, cumulativeRulesExecuteServices);
    }

    /**
     * This will create Cumulative Rules Execute Input DTO for Fixed Line.
     * @param pBenefitOffering benefit offering.
     * @param pContract a contract.
     * @return cumulative Rules Execute Input DTO.
     */
    private CumulativeRulesExecuteInputDTO createFixedLineCumulativeRulesExecuteInputDTO(BenefitOffering pBenefitOffering, Contract pContract) {
        List<CumulativeRulesExecuteFUPInputDTO> cumulativeRulesExecuteFUPInputDTOList = new ArrayList<CumulativeRulesExecuteFUPInputDTO>();
        List<CumulativeRulesExecuteIMCInputDTO> cumulativeRulesExecuteIMCInputDTOList = new ArrayList<CumulativeRulesExecuteIMCInputDTO>();
        Set<Long> cumulativeRulesExecuteServices = new HashSet<Long>();

        for (BenefitOfferingItem benefitOfferingItem : pBenefitOffering.getBenefitOfferingItems()) {
            // Same sorting as the mobile builder, with fixed-line codes; there is no billing
            // service code for fixed lines.
            if (BenefitOfferingItemCode.SPCODE_FX.equals(benefitOfferingItem.getItemCode())) {
                setCumulativeRulesExecuteServicesValues(pContract, cumulativeRulesExecuteServices, benefitOfferingItem);
            } else if (BenefitOfferingItemCode.SNCODE_FX.equals(benefitOfferingItem.getItemCode()) && NullConversion.isNull(getFreeUnitPackServiceCode(benefitOfferingItem.getItemValue()))) {
                cumulativeRulesExecuteServices.add(benefitOfferingItem.getItemValue());
            } else if (BenefitOfferingItemCode.MC_FX.equals(benefitOfferingItem.getItemCode())) {
                setCumulativeRulesExecuteIMCInputValues(cumulativeRulesExecuteIMCInputDTOList, benefitOfferingItem);
            } else if (BenefitOfferingItemCode.FUPACK_FX.equals(benefitOfferingItem.getItemCode())) {
                setCumulativeRulesExecuteFreeUnitPackageInputValues(cumulativeRulesExecuteFUPInputDTOList, benefitOfferingItem);
            }
        }

        // The same emptiness check as for mobile applies to each fixed contract.
        checkFreeUnitPackageForCofuService(pBenefitOffering, pContract, cumulativeRulesExecuteServices, cumulativeRulesExecuteIMCInputDTOList, cumulativeRulesExecuteFUPInputDTOList);
        return createCumulativeRulesExecuteInputDTO(pContract, cumulativeRulesExecuteFUPInputDTOList, cumulativeRulesExecuteIMCInputDTOList, cumulativeRulesExecuteServices);
    }

    /**
     * Throws when there are neither services, free unit packages nor individual micro cells to process.
     * @param pBenefitOffering benefit offering.
     * @param pContract contract.
     * @param pCumulativeRulesExecuteServices services.
     * @param pCumulativeRulesExecuteIMCInputDTOList input rules execute dto.
     * @param pCumulativeRulesExecuteFUPInputDTOList input rules execute fup dto.
     */
    private void checkFreeUnitPackageForCofuService(BenefitOffering pBenefitOffering, Contract pContract, Set<Long> pCumulativeRulesExecuteServices,
            List<CumulativeRulesExecuteIMCInputDTO> pCumulativeRulesExecuteIMCInputDTOList, List<CumulativeRulesExecuteFUPInputDTO> pCumulativeRulesExecuteFUPInputDTOList) {
        // Fails only when services, packages and micro cells are all empty; one non-empty
        // collection is enough to continue.
        if (pCumulativeRulesExecuteServices.isEmpty() && pCumulativeRulesExecuteFUPInputDTOList.isEmpty() && pCumulativeRulesExecuteIMCInputDTOList.isEmpty()) {
            throw new ValidationException(CMS_CONTRACTED_BENEFIT_FREE_UNIT_PACKAGE_NOT_FOUND, new Object[] {pBenefitOffering.getIDI(), pContract.getIDI() });
        }

    }

    /**
     * This will set Cumulative Rules Execute input DTO.
     * @param pContract a contract.
     * @param pCumulativeRulesExecuteServices services.
     * @param pBenefitOfferingItem benefit offering item.
     */
    private void setCumulativeRulesExecuteServicesValues(Contract pContract, Set<Long> pCumulativeRulesExecuteServices, BenefitOfferingItem pBenefitOfferingItem) {
        // Expands a service package item into the contract's service codes for that simple product
        // in the current version.
        for (long snCode : getContractServiceCodes(pContract, pBenefitOfferingItem)) {
            // COFU services in the package are left out of the plain service set.
            if (NullConversion.isNull(getFreeUnitPackServiceCode(snCode))) {
                pCumulativeRulesExecuteServices.add(snCode);
            }
        }
    }

    /**
     * This will set execute rules input dto.
     * @param pCumulativeRulesExecuteIMCInputDTOList rules execute input dto.
     * @param pBenefitOfferingItem benefit offering item.
     */
    private void setCumulativeRulesExecuteIMCInputValues(List<CumulativeRulesExecuteIMCInputDTO> pCumulativeRulesExecuteIMCInputDTOList,
            BenefitOfferingItem pBenefitOfferingItem) {
        CumulativeRulesExecuteIMCInputDTO cumulativeRulesExecuteIMCInputDTO = new CumulativeRulesExecuteIMCInputDTO();
        // Only the template ID is set; the rule service returns the short description used later
        // for history.
        cumulativeRulesExecuteIMCInputDTO.setImcTemplateId(pBenefitOfferingItem.getItemValue());
        pCumulativeRulesExecuteIMCInputDTOList.add(cumulativeRulesExecuteIMCInputDTO);
    }

    /**
     * This will set Cumulative Rules Execute input DTO.
     * @param pCumulativeRulesExecuteFUPInputDTOList input rules execute fup dto.
     * @param pBenefitOfferingItem benefit offering item.
     */
    private void setCumulativeRulesExecuteFreeUnitPackageInputValues(List<CumulativeRulesExecuteFUPInputDTO> pCumulativeRulesExecuteFUPInputDTOList,
            BenefitOfferingItem pBenefitOfferingItem) {
        CumulativeRulesExecuteFUPInputDTO cumulativeRulesExecuteFUPInputDTO = new CumulativeRulesExecuteFUPInputDTO();
        cumulativeRulesExecuteFUPInputDTO.setFreeUnitPackageId(pBenefitOfferingItem.getItemValue());
        // The item's benefit reference must resolve to a COFU service; its code becomes the
        // package's service code.
        long serviceCode = getFreeUnitPackServiceCode(pBenefitOfferingItem.getBenefitItemReference());
        // A reference that is not a COFU service fails with the service code not found error.
        if (NullConversion.isNull(serviceCode)) {
            throw new ValidationException(CMS_SERVICE_CODE_NOT_FOUND);
        }
        cumulativeRulesExecuteFUPInputDTO.setServiceCode(serviceCode);
        pCumulativeRulesExecuteFUPInputDTOList.add(cumulativeRulesExecuteFUPInputDTO);
    }

    /**
     * This will create de Cumulative Rules Execute Input DTO.
     * @param pContract a contract.
     * @param pCumulativeRulesExecuteFUPInputDTOList input rules execute fup dto.
     * @param pCumulativeRulesExecuteIMCInputDTOList input rules execute imc dto.
     * @param pCumulativeRulesExecuteServices services.
     * @return Cumulative Rules Execute Input DTO.
     */
    private CumulativeRulesExecuteInputDTO createCumulativeRulesExecuteInputDTO(Contract pContract,
            List<CumulativeRulesExecuteFUPInputDTO> pCumulativeRulesExecuteFUPInputDTOList,
            List<CumulativeRulesExecuteIMCInputDTO> pCumulativeRulesExecuteIMCInputDTOList, Set<Long> pCumulativeRulesExecuteServices) {

        CumulativeRulesExecuteInputDTO cumulativeRulesExecuteInputDTO = new CumulativeRulesExecuteInputDTO();
        // All three collections go into one input for the contract, with services turned from the
        // code set into DTOs.
        cumulativeRulesExecuteInputDTO.setContractId(pContract.getIDI());
        cumulativeRulesExecuteInputDTO.setFreeUnitPackages(pCumulativeRulesExecuteFUPInputDTOList);
        cumulativeRulesExecuteInputDTO.setIndividualMicroCells(pCumulativeRulesExecuteIMCInputDTOList);
        cumulativeRulesExecuteInputDTO.setServices(createCumulativeRulesExecuteServiceInputDTO(pCumulativeRulesExecuteServices));
        // The rules are requested as a non-simulation run.
        cumulativeRulesExecuteInputDTO.setSimulation(false);
        return cumulativeRulesExecuteInputDTO;
    }

    /**
     * This will create Cumulative Rules Execute input dto.
     * @param pCumulativeRulesExecuteServices services.
     * @return rules execute input dto.
     */
    private List<CumulativeRulesExecuteServiceInputDTO> createCumulativeRulesExecuteServiceInputDTO(Set<Long> pCumulativeRulesExecuteServices) {
        List<CumulativeRulesExecuteServiceInputDTO> cumulativeRulesExecuteServiceInputDTOs = new ArrayList<CumulativeRulesExecuteServiceInputDTO>();
        // One service DTO per distinct code; the order follows HashSet iteration, not item order.
        for (long snCode : pCumulativeRulesExecuteServices) {
            CumulativeRulesExecuteServiceInputDTO cumulativeRulesExecuteServiceInputDTO = new CumulativeRulesExecuteServiceInputDTO();
            cumulativeRulesExecuteServiceInputDTO.setServiceCode(snCode);

            cumulativeRulesExecuteServiceInputDTOs.add(cumulativeRulesExecuteServiceInputDTO);
        }
        return cumulativeRulesExecuteServiceInputDTOs;
    }

    /**
     * This will return the free unit pack service code, if applicable Works for item code "SNCODE_FX" and "SNCODE_MV".
     * @param benefitItem benefit offering item.
     * @return the service code, or Long.MIN_VALUE if not applicable.
     */
    private long getFreeUnitPackServiceCode(BenefitOfferingItem benefitItem) {
        // Only plain service item codes are examined; any other code returns Long.MIN_VALUE
        // without a template lookup.
        if (BenefitOfferingItemCode.SNCODE_FX.equals(benefitItem.getItemCode()) || BenefitOfferingItemCode.SNCODE_MV.equals(benefitItem.getItemCode())) {
            long freeUnitPackServiceCode = getFreeUnitPackServiceCode(benefitItem.getItemValue());
            if (!NullConversion.isNull(freeUnitPackServiceCode)) {
                return freeUnitPackServiceCode;
            }
        }

        return Long.MIN_VALUE;
    }

    /**
     * This will return the service code for the given product template Checks whether the given service is a Free Unit
     * Pack Service. returns the service code for VAS - CO - FU, Long.MIN_VALUE otherwise.
     * @param pBenefitOfferingItemValue benefit offering item value.
     * @return long.
     */
    private long getFreeUnitPackServiceCode(long pBenefitOfferingItemValue) {
        // An unknown template ID fails with the product element not found error.
        ProductElementTemplate productElementTemplate = getById(ProductElementTemplate.class, RC_SERVICE_NOT_FOUND, new Serializable[] {
                pBenefitOfferingItemValue });
        // Only a template of network VAS type with the COFU subtype counts; its own ID is returned
        // as the service code.
        if (productElementTemplate.getServiceType() == NETWORK_VAS && productElementTemplate.getServiceSubtype() == COFU_SUBTYPE) {
            return productElementTemplate.getIDI();
        }

        return Long.MIN_VALUE;
    }

    /**
     * This will get contract service code.
     * @param pContract a contract.
     * @param pBenefitOfferingItem benefit offering item.
     * @return service codes.
     */
    private List<Long> getContractServiceCodes(Contract pContract, BenefitOfferingItem pBenefitOfferingItem) {
        // The version code of the contract's composite product selects which product elements
        // belong to it.
        long versionCode = pContract.getContractedCompositeProduct().getCompositeProductI().getVersionCodeI();

        List<Long> contractServiceCodes = new ArrayList<Long>();
        List<SimpleProductI> simpleProductsI = pContract.getContractedCompositeProduct().getCompositeProductI().getSimpleProductsI();
        for (SimpleProductI simpleProduct : simpleProductsI) {
            List<ProductElementI> productElementsI = simpleProduct.getProductElementsI();
            for (ProductElementI productElement : productElementsI) {
                // Example: version 3 and item value 12 with elements (version 3, product 12,
                // template 40), (version 2, product 12, template 41) and (version 3, product 13,
                // template 42) yield only 40.
                if (productElement.getVersionCodeI() == versionCode && productElement.getSimpleProductI().getIDI() == pBenefitOfferingItem.getItemValue()) {
                    contractServiceCodes.add(productElement.getProductElementTemplateI().getIDI());
                }
            }
        }
        return contractServiceCodes;
    }

}
