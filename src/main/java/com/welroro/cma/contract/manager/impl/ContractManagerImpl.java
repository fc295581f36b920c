/*
 * Loads contracts by id or directory number, checks that the current user may see them, and
 * derives the MSISDN and any pending changed number from the contracted directory-number
 * properties. For contracts of the CS types, it joins the stored contract with subscriber data
 * read through the OL adapter facade or the SDP subscriber service into a MappedContract. That
 * MappedContract is cached in the current ServiceContext map and drives rate plan changes, prepaid
 * data changes, service lists and service parameter values. CS template contracts are changed
 * directly on an update clone of their contracted composite product. Most entry points first
 * resolve the contract through getContract or getClonedContract, so the permission check, the
 * reuse of the context's ADO and the pending-request refresh always come before any change.
 * Lifecycle state ids are derived from account flags or expiry dates by name lookups in the
 * lifecycle state DAO.
 */
package com.welroro.cma.contract.manager.impl;

import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.BusinessPartnerEventManagement.bscs_core.BusinessPartnerEventManagementAdministrator;
import com.welroro.BusinessPartnerEventManagement.bscs_core.external.NLSSystemEventMessageDefinitionI;
import com.welroro.CommonDomain.Parameter.bscs_core.Parameter;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterService;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNode;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNodeFactory;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNodeModifier;
import com.welroro.CommonDomain.Parameter.bscs_core.SimpleParameter;
import com.welroro.CommonDomain.Parameter.bscs_core.StatelessDomainValue;
import com.welroro.CommonDomain.Parameter.bscs_core.StaticDomainParameter;
import com.welroro.CommonDomain.Parameter.bscs_core.external.DomainValueI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueInfoI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.SimpleParameterI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.TypedParameterValueI;
import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.external.KeyValueI;
import com.welroro.CommonDomain.bscs_core.external.ReasonI;
import com.welroro.CommonDomain.bscs_core.external.StatusManagerI;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractedCompositeProduct;
import com.welroro.Contract.bscs_core.ContractedDNProperties;
import com.welroro.Contract.bscs_core.ContractedProductElement;
import com.welroro.Contract.bscs_core.ContractedSimpleProduct;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Contract.bscs_core.external.ContractedDNPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Contract.bscs_core.external.ContractedResourceI;
import com.welroro.Lifecycle.LifecycleState;
import com.welroro.Product.bscs_core.CompositeProduct;
import com.welroro.Product.bscs_core.CompositeProductHandle;
import com.welroro.Product.bscs_core.NetworkService;
import com.welroro.Product.bscs_core.NetworkServiceDefinition;
import com.welroro.Product.bscs_core.ProductElement;
import com.welroro.Product.bscs_core.ProductElementTemplate;
import com.welroro.Product.bscs_core.SimpleProduct;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Product.bscs_core.external.NetworkServiceDefinitionI;
import com.welroro.Product.bscs_core.external.NetworkServiceI;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.Product.bscs_core.external.ProductElementTemplateI;
import com.welroro.Product.bscs_core.external.SimpleProductI;
import com.welroro.Resource.bscs_core.DirectoryNumber;
import com.welroro.Resource.bscs_core.ResourceService;
import com.welroro.Resource.bscs_core.ResourceSettings;
import com.welroro.Resource.bscs_core.external.DirectoryNumberI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceRetentionTypeI;
import com.welroro.Topology.bscs_core.TopologyAdministrator;
import com.welroro.Topology.bscs_core.external.ProfileI;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.StaleDataException;
import com.welroro.ccb.sfw.license.LicenseUtils;
import com.welroro.ccb.sfw.manager.support.ManagerSupport;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cma.air.service.SDPSubscriberService;
import com.welroro.cma.air.service.dto.common.SDPSubscriber;
import com.welroro.cma.businesspartner.dao.OrgNodeDao;
import com.welroro.cma.common.domain.Warning;
import com.welroro.cma.common.domain.WarningCode;
import com.welroro.cma.common.dto.ReferenceDTO;
import com.welroro.cma.common.manager.WarningManager;
import com.welroro.cma.contract.dao.ContractDao;
import com.welroro.cma.contract.dao.ContractTypeDao;
import com.welroro.cma.contract.dao.IvrLanguageDao;
import com.welroro.cma.contract.dao.LifecycleStateDao;
import com.welroro.cma.contract.dao.ReasonDao;
import com.welroro.cma.contract.domain.AccountHomeRegion;
import com.welroro.cma.contract.domain.ContractCreationVisitor;
import com.welroro.cma.contract.domain.FromTemplateCreationVisitor;
import com.welroro.cma.contract.domain.MappedContract;
import com.welroro.cma.contract.domain.SubContractCreationVisitor;
import com.welroro.cma.contract.domain.TransactionCode;
import com.welroro.cma.contract.domain.TransactionType;
import com.welroro.cma.contract.manager.ContractManager;
import com.welroro.cma.contract.service.dto.DirectoryNumberDTO;
import com.welroro.cma.contract.service.dto.ParameterValueDTO;
import com.welroro.cma.contract.service.dto.ParameterValueNodeDTO;
import com.welroro.cma.contract.service.dto.ServiceAndDirectoryNumbersDTO;
import com.welroro.cma.contract.service.dto.ServiceDTO;
import com.welroro.cma.contract.service.dto.input.ModifyServiceParameterValueNodeDTO;
import com.welroro.cma.contract.service.dto.input.TargetParameterValueDTO;
import com.welroro.cma.csadapters.air.exception.AirException;
import com.welroro.cma.csadapters.air.service.dto.common.AccountFlags;
import com.welroro.cma.csadapters.air.service.dto.common.CommunityInformation;
import com.welroro.cma.csadapters.air.service.dto.common.RequestedInformationFlags;
import com.welroro.cma.csadapters.air.service.dto.common.ServiceOffering;
import com.welroro.cma.csadapters.air.service.dto.input.CommonAIRInput;
import com.welroro.cma.csadapters.air.service.dto.input.GetAccountDetailsInput;
import com.welroro.cma.csadapters.air.service.dto.output.GetAccountDetailsOutput;
import com.welroro.cma.csadapters.air.service.dto.output.ResponseCode;
import com.welroro.cma.ema.dto.common.EmaServiceDTO;
import com.welroro.cma.ema.dto.common.EmaServiceParameterDTO;
import com.welroro.cma.ema.dto.common.HLRSubscriber;
import com.welroro.cma.mapping.BusinessLogicToOLMapper;
import com.welroro.cma.orchestration.service.OLAdapterFacade;
import com.welroro.cma.product.dao.CompositeProductHandleDao;
import com.welroro.cma.product.dao.ServiceClassDao;
import com.welroro.cma.product.domain.MappedService;
import com.welroro.cma.product.domain.ServiceClass;
import com.welroro.cma.product.domain.ServiceOfferingMapper;
import com.welroro.cma.product.manager.ProductManager;
import com.welroro.cma.topology.dao.NetworkDAO;
import com.welroro.cma.topology.dao.TechnologyDAO;
import com.welroro.cma.topology.dao.TechnologyFlavourDAO;
import com.welroro.inservices.ReferenceData.IvrLanguage;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Component;

@Component(value = "contractManager")
public class ContractManagerImpl implements ContractManager {

    /**
     * Read only by getMappedContractForModification, which fetches subscriber data by MSISDN
     * through it instead of going through getAccountDetails.
     */
    private SDPSubscriberService _sdpSubscriberService;

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/contract/manager/impl/ContractManagerImpl.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Message key for a value outside its allowed domain; validateRetentionMode and the delete
     * path of the template parameter modification both throw it.
     */
    public static final String RC_WRONG_DOMAIN = "CMS.RC2002-001";

    /**
     * Thrown by modifyPrepaidData when the inactive expiry date lies before the active expiry
     * date, which would make the credit clearance period negative.
     */
    protected static final String RC_INVALID_CREDIT_CLEARENCE_DATE = "CMA.Contract.CreditClearanceDate.Invalid";

    /**
     * Thrown by modifyPrepaidData when the clearance expiry date lies before the passive expiry
     * date, which would make the service removal period negative.
     */
    protected static final String RC_INVALID_SERVICE_REMOVAL_DATE = "CMA.Contract.ServiceRemovalDate.Invalid";

    /**
     * Key of the single MappedContract cached in the ServiceContext map; getMappedContract reuses
     * the entry for the same contract id and replaces it when another contract is mapped in the
     * same context.
     */
    private static final String CURRENT_ACCOUNT = "CURRENT_ACCOUNT";

    /**
     * Shared Long 1 used for hierarchy levels, set ids, parent set ids, preorder numbers and value
     * sequence numbers of the single-level parameter nodes built here.
     */
    protected static final Long ONE = Long.valueOf(1);

    /**
     * contract data access object.
     */
    private ContractDao _contractDao;

    /**
     * contract type data access object.
     */
    private ContractTypeDao _contractTypeDAO;

    /**
     * network data access object.
     */
    private NetworkDAO _networkDAO;

    /** technology data access object */
    private TechnologyDAO _technologyDAO;

    /** technology flavour data access object */
    private TechnologyFlavourDAO _technologyFlavourDAO;

    /** ivr language data access object */
    private IvrLanguageDao _ivrLanguageDao;

    /** Composite Product Handle Data Access Object */
    private CompositeProductHandleDao _compositeProductHandleDao;

    /** Org Node data access object */
    private OrgNodeDao _orgNodeDao;

    /** Reason data access object */
    private ReasonDao _reasonDao;

    /**
     * service class data access object.
     */
    private ServiceClassDao _serviceClassDao;

    /**
     * lifecycle state dao.
     */
    private LifecycleStateDao _lifecycleStateDao;

    /**
     * Service offering mapper
     */
    private ServiceOfferingMapper _serviceOfferingMapper;

    /**
     * product manager
     */
    private ProductManager _productManager;

    /**
     * Warning manager
     */
    private WarningManager _warningManager;

    /**
     * business logic to OL mapper
     */
    private BusinessLogicToOLMapper _businessLogicToOLMapper;

    /**
     * AdapterFacade
     */
    private OLAdapterFacade _olAdapterFacade;

    /**
     * manager support for resolving by id
     */
    private ManagerSupport _managerSupport;

    /**
     * license support
     */
    private LicenseUtils _licenseUtils;

    /**
     * Sets the Online Mediation adapter facade.
     * 
     * @param pAdapterFacade
     *            the online mediation adapter facade
     */
    @Resource(name = "olAdapterFacade")
    @Mandatory
    public void setOLAdapterFacade(final OLAdapterFacade pAdapterFacade) {
        // getAccountDetails sends its subscription query through this facade, and an AirException
        // it raises triggers the stale-contract check there.
        _olAdapterFacade = pAdapterFacade;
    }

    /**
     * 
     * @param pBusinessLogicToOLMapper
     */
    @Resource
    @Mandatory
    public void setBusinessLogicMapper(final BusinessLogicToOLMapper pBusinessLogicToOLMapper) {
        // Receives the rate plan change, the account home region change and the prepaid data
        // change once this class has validated them.
        _businessLogicToOLMapper = pBusinessLogicToOLMapper;
    }

    /**
     * @param pContractDao
     */
    @Resource
    @Mandatory
    public void setContractDao(final ContractDao pContractDao) {
        // Both getContract overloads fall back to this DAO only when the ServiceContext ADO cannot
        // be reused.
        _contractDao = pContractDao;
    }

    /**
     * @param pServiceOfferingMapper
     */
    @Resource
    @Mandatory
    public void setServiceOfferingMapper(final ServiceOfferingMapper pServiceOfferingMapper) {
        // Turns account details into mapped services and mapping rate plans, and resolves the
        // domain values of static domain parameters from service offerings.
        _serviceOfferingMapper = pServiceOfferingMapper;
    }

    /**
     * @param pProductManager
     */
    @Resource
    @Mandatory
    public void setProductManager(final ProductManager pProductManager) {
        // Not used by the methods of this class.
        _productManager = pProductManager;
    }

    /**
     * 
     * @param productHandleDao
     *            type data access object
     */
    @Resource
    @Mandatory
    public void setCompositeProductHandleDao(final CompositeProductHandleDao productHandleDao) {
        // Resolves a rate plan handle from a service class id; getMappedContractForModification
        // and addDeactivatedServices depend on it.
        _compositeProductHandleDao = productHandleDao;
    }

    /**
     * type data access object
     * 
     * @param typeDAO
     *            type data access object
     */
    @Resource
    @Mandatory
    public void setContractTypeDao(final ContractTypeDao typeDAO) {
        _contractTypeDAO = typeDAO;
    }

    /**
     * network data access object
     * 
     * @param _networkdao
     *            network data access object
     */
    @Resource(name = "networkProfileDao")
    @Mandatory
    public void setNetworkDAO(final NetworkDAO _networkdao) {
        // Bound by the bean name "networkProfileDao", so a second NetworkDAO bean cannot be picked
        // up by type.
        this._networkDAO = _networkdao;
    }

    /** technology data access object */
    @Resource
    @Mandatory
    public void setTechnologyDAO(final TechnologyDAO _technologydao) {
        this._technologyDAO = _technologydao;
    }

    /** technology flavour data access object */
    @Resource
    @Mandatory
    public void setTechnologyFlavourDAO(final TechnologyFlavourDAO flavourDAO) {
        this._technologyFlavourDAO = flavourDAO;
    }

    /** ivr language data access object */
    @Resource
    @Mandatory
    public void setIvrLanguageDao(final IvrLanguageDao languageDAO) {
        // modifyPrepaidData resolves the optional IVR language through this DAO.
        this._ivrLanguageDao = languageDAO;
    }

    /**
     * @param nodeDao
     */
    @Resource
    @Mandatory
    public void setOrgNodeDao(final OrgNodeDao nodeDao) {
        // Not used by the methods of this class.
        _orgNodeDao = nodeDao;
    }

    /**
     * serviceClassDao.
     * 
     * @param pServiceClassDao
     *            service class data access object.
     */
    @Resource
    @Mandatory
    public void setServiceClassDao(final ServiceClassDao pServiceClassDao) {
        _serviceClassDao = pServiceClassDao;
    }

    /**
     * Sets the SDP Subscriber service.
     * 
     * @param pSdpSubscriberService
     *            The SDP Subscriber service to set.
     */
    @Resource
    @Mandatory
    public void setSdpSubscriberService(final SDPSubscriberService pSdpSubscriberService) {
        // Bound here so getMappedContractForModification can read the subscriber by MSISDN.
        _sdpSubscriberService = pSdpSubscriberService;
    }

    /**
     * @param pReasonDao
     */
    @Resource
    @Mandatory
    public void setReasonDao(final ReasonDao pReasonDao) {
        // retrieveReason loads an explicitly given reason id through this DAO.
        _reasonDao = pReasonDao;
    }

    /**
     * @param pLifecycleStateDao
     */
    @Resource
    @Mandatory
    public void setLifecycleStateDao(final LifecycleStateDao pLifecycleStateDao) {
        // Both determineAccountState overloads resolve the computed state name to its id through
        // this DAO.
        _lifecycleStateDao = pLifecycleStateDao;
    }

    /**
     * @param pWarningManager
     */
    @Resource
    @Mandatory
    public void setWarningManager(final WarningManager pWarningManager) {
        // checkServiceCoverage builds its warning through this manager.
        _warningManager = pWarningManager;
    }

    /**
     * Returns a cloned contract, with the specified ID
     * 
     * @param pCoId
     *            The CO_ID of the contract to clone.
     * @return The cloned Contract
     */
    @Override
    public Contract getClonedContract(final Long pCoId) {
        // Goes through getContract so that ADO reuse, the permission check and the pending-request
        // refresh all happen before any cloning.
        Contract lContract = getContract(pCoId);
        // New contracts and contracts already cloned for update come back as they are; only a
        // stored, uncloned contract is replaced by its update instance, so a clone is never cloned
        // a second time.
        if (!lContract.isNew() && !lContract.isCloneForUpdate()) {
            lContract = (Contract) lContract.getInstanceForUpdate();
        }
        // Callers apply their changes to the returned instance; for a stored contract that is the
        // update clone, not the shared original.
        return lContract;
    }

    /**
     * Returns a non cloned contract, with the specified ID.
     * 
     * @param pCoId
     *            The CO_ID of the contract to read
     * @return The Contract
     * @throws ComponentException
     *             - When co_id is null.
     */
    @Override
    public Contract getContract(final Long pCoId) throws ComponentException {
        // Stays null unless the ServiceContext already holds a contract, and coId stays 0 in that
        // case.
        Contract contract = null;
        long coId = 0;

        // The contract placed in the context by earlier steps of the same request, possibly an
        // update clone, is reused instead of being read again.
        final AbstractDomainObject ado = ServiceContext.getCurrent().getADO();
        if (ado instanceof Contract) {
            contract = (Contract) ado;
            coId = contract.getIDI();
        }

        // A reload is needed when there is no contract ADO or when a non-null id differs from the
        // ADO's id. A null id with a contract ADO returns the ADO: with ADO id 42, a null pCoId
        // returns that contract, while pCoId 43 reads contract 43 from the DAO.
        if (contract == null || (!NullConversion.isNull(pCoId) && coId != pCoId.longValue())) {
            // A null id is rejected only when there is no ADO to fall back on.
            if (NullConversion.isNull(pCoId)) {
                throw new ComponentException("RC6500");
            }

            contract = _contractDao.getContract(pCoId);
        }

        // Runs on both paths, so a contract taken from the context is checked again against the
        // current user.
        checkContractPermissions(contract);

        // Only an instance not cloned for update is refreshed when it has pending requests, so a
        // refresh never discards changes held on a clone.
        if (!contract.isCloneForUpdate() && contract.hasPendingRequests()) {
            contract.refreshObject();
        }

        return contract;
    }

    /**
     * Checks if current user has permission to access current contract, if not
     * exception is thrown.
     * 
     * @param contract
     */
    @Override
    public void checkContractPermissions(final Contract contract) {
        // The contract's business unit must match the current user's business unit; the message
        // arguments are "contract", "id", the contract id and the user's current business unit id.
        if (!CMSUser.getCMSUser().compareWithCurrentBusinessUnit(contract.getBusinessUnitId())) {

            throw new ComponentException("CMS.CommonDomain.WrongAccess", new Object[] { "contract", "id",
                    Long.valueOf(contract.getIDI()), Long.valueOf(CMSUser.getCMSUser().getCurrentBusinessUnitId()) });
        }

        // check the party type and role permissions of the contract
        contract.checkPartyTypeAndRolePermission();
    }

    /**
     * Returns a view only contract, with the specified MSISDN.
     * 
     * @param pDirectoryNumber
     *            The MSISDN of the contract to read
     * @return The view only Contract
     */
    @Override
    public Contract getContract(final String pDirectoryNumber) throws ComponentException {
        // Follows the same pattern as the id overload, but keyed by directory number; the ADO's
        // number is computed with getMSISDN, so an ADO contract without a resolvable MSISDN throws
        // here before any comparison.
        Contract contract = null;
        String directoryNumber = null;

        final AbstractDomainObject ado = ServiceContext.getCurrent().getADO();
        if (ado instanceof Contract) {
            contract = (Contract) ado;
            directoryNumber = getMSISDN(contract);
        }

        // A null number with a contract ADO returns the ADO; a non-null number that differs from
        // the ADO's MSISDN reads the contract by number from the DAO.
        if (contract == null || (!NullConversion.isNull(pDirectoryNumber) && !pDirectoryNumber.equals(directoryNumber))) {
            if (NullConversion.isNull(pDirectoryNumber)) {
                throw new ComponentException("RC6500");
            }

            // The DAO lookup by number replaces the ADO candidate, and the permission check and
            // refresh below apply to whichever contract was chosen.
            contract = _contractDao.getContract(pDirectoryNumber);
        }

        checkContractPermissions(contract);
        // As in the id overload, only an uncloned contract with pending requests is reloaded
        // before it is returned.
        if (!contract.isCloneForUpdate() && contract.hasPendingRequests()) {
            contract.refreshObject();
        }

        return contract;
    }

    /**
     * Returns the MSISDN of the given contract.
     * 
     * @param pContract
     *            the contract whose MSISDN is returned
     * @return The MSISDN
     */
    @Override
    public String getMSISDN(final Contract pContract) {
        // Initialize needed preconditions
        final Vector<ContractedProductElement> lContractedProductElements = pContract
                .getContractedCompositeProduct().getContractedProductElements();
        // A contract without contracted product elements cannot carry a directory number, so it is
        // reported as invalid with its id.
        if (lContractedProductElements.isEmpty()) {
            throw new ComponentException("CMA.Contract.Invalid", new Object[] { Long.valueOf(pContract.getIDI()) });
        }

        // Iterate over product elements to find number
        String lNumber = null;
        // Within one product element the first qualifying DN is taken, but for a contract that is
        // not deactivated the break only leaves the inner loop. A later element with a qualifying
        // DN therefore overwrites the number found in an earlier element.
        for (final ContractedProductElement lContractedProductElement : lContractedProductElements) {
            final Vector<ContractedDNPropertiesI> lContractedDNPropertiesI = lContractedProductElement
                    .getContractedDNPropertiesI();

            // Return the first DN which qualifies as a (valid) MSISDN
            if (pContract.getState() != ContractStatusI.Deactive) {
                for (final ContractedDNPropertiesI dnProperty : lContractedDNPropertiesI) {
                    if (dnProperty.isMainDirectoryNumberI()
                            && dnProperty.getDeactivationDateI() == Long.MIN_VALUE) {
                        // An activated main DN yields its own number.
                        if (!NullConversion.isNull(dnProperty.getActivationDateI())) {
                            final DirectoryNumberI lDirectoryNumber = dnProperty.getDirectoryNumberI();
                            lNumber = lDirectoryNumber.getNumberI();
                            break;
                        } else { // MSISDN change pending: use the predecessor's number
                            // A main DN without an activation date stands for a pending MSISDN
                            // change, so the predecessor resource's description is used. Without a
                            // predecessor, lNumber stays null and the search in this element
                            // stops.
                            final ContractedResourceI lPredecessor = dnProperty.getPredecessorI();
                            if (lPredecessor != null) {
                                lNumber = lPredecessor.getResourceI().getDescriptionI();
                            }
                            break;
                        }
                    }
                }
            } else { // contract is deactivated
                // For a deactivated contract, the last DN of the first element that has any DN is
                // returned, whatever its main flag and dates; this break leaves the outer loop.
                if (lContractedDNPropertiesI.size() != 0) {
                    final DirectoryNumberI lDirectoryNumber = lContractedDNPropertiesI.get(
                            lContractedDNPropertiesI.size() - 1).getDirectoryNumberI();
                    lNumber = lDirectoryNumber.getNumberI();
                    break;
                }
            }
        }

        // No number was found in any element.
        if (lNumber == null) {
            if (pContract.getState() != ContractStatusI.Deactive) {
                // An update clone cannot be refreshed in place, so its original is refreshed and a
                // StaleDataException tells the caller to reload before retrying.
                if (pContract.isCloneForUpdate()) {
                    // If contract is not deactivated and has pending cloned
                    // instance, refresh the original object and throw
                    // exception
                    pContract.getOriginalObject().refreshObject();
                    throw new StaleDataException(
                            "FUNC_FRMWK_SRV.id0042",
                            new Object[] { "contract", Long.valueOf(pContract.getIDI()) });
                }

                // After the reload, a contract that has meanwhile become Deactive is searched
                // again with the deactivated rule. The recursion goes at most one level deep,
                // because a deactivated contract with no number goes straight to the exception
                // below.
                pContract.refreshObject();
                if (pContract.getState() == ContractStatusI.Deactive) {
                    return getMSISDN(pContract);
                }
            }

            // Reached for a deactivated contract with no DN at all, or when the reload did not
            // change the state.
            throw new ComponentException("CMA.Contract.NoMSISDN",
                    new Object[] { Long.valueOf(pContract.getIDI()) });
        }

        return lNumber;
    }

    /**
     * Returns the new MSISDN of the given contract.
     * 
     * @param pContract
     *            the contract whose MSISDN is returned
     * @return The MSISDN
     */
    @Override
    public String getChangedMSISDN(final Contract pContract) {
        // Initialize needed preconditions
        final Vector<ContractedProductElement> lContractedProductElements = pContract
                .getContractedCompositeProduct().getContractedProductElements();
        // Same precondition as getMSISDN: a contract without product elements is invalid.
        if (lContractedProductElements.isEmpty()) {
            throw new ComponentException("CMA.Contract.Invalid", new Object[] { Long.valueOf(pContract.getIDI()) });
        }

        // Iterate over product elements to find number
        String lNumber = null;
        // Returns the number of a non-main DN, ignoring dates and contract state. The inner break
        // stops at the first non-main DN of an element but the outer loop continues, so the last
        // element that has one decides the result. It returns null rather than throwing when there
        // is none.
        for (final ContractedProductElement lContractedProductElement : lContractedProductElements) {
            final Vector<ContractedDNPropertiesI> lContractedDNPropertiesI = lContractedProductElement
                    .getContractedDNPropertiesI();

            // Take the first DN which is not the main directory number
            if (!lContractedDNPropertiesI.isEmpty()) {
                for (final ContractedDNPropertiesI dnProperty : lContractedDNPropertiesI) {
                    if (!dnProperty.isMainDirectoryNumberI()) {
                        final DirectoryNumberI lDirectoryNumber = dnProperty.getDirectoryNumberI();
                        lNumber = lDirectoryNumber.getNumberI();
                        break;
                    }
                }
            }
        }

        return lNumber;
    }

    /**
     * Returns the account details for the specified MSISDN.
     * 
     * @param lNumber
     *            The MSISDN of the subscriber
     * 
     * @return The account details dto
     */
    @Override
    public GetAccountDetailsOutput getAccountDetails(final String lNumber) {
        // With no contract given, the SubscriberNotFound handling below looks the contract up by
        // this number through getContract.
        return getAccountDetails(lNumber, null);
    }

    /**
     * @param pNumber
     *            The MSISDN of the subscriber
     * @param pContract
     *            the contract we already have (can be null)
     * @return The account details dto
     */
    @Override
    public GetAccountDetailsOutput getAccountDetails(final String pNumber, final Contract pContract) {
        try {
            // The request uses the international nature-of-address indicator and asks for the
            // master account balance in addition to the default data.
            final GetAccountDetailsInput lInput = new GetAccountDetailsInput();
            lInput.setSubscriberNumber(pNumber);
            lInput.setSubscriberNumberNAI(CommonAIRInput.NatureOfAddressIndicator.International_Number);

            final RequestedInformationFlags requestedInformationFlags = new RequestedInformationFlags();
            requestedInformationFlags.setRequestMasterAccountBalanceFlag(Boolean.TRUE);
            lInput.setRequestedInformationFlags(requestedInformationFlags);
            // The facade's response is returned unchanged; any failure other than an AirException
            // passes through uncaught.
            return _olAdapterFacade.getSubscription(lInput);
        } catch (final AirException e) {
            // Only SubscriberNotFound starts the stale-data check; every other AirException is
            // rethrown unchanged.
            if (ResponseCode.SubscriberNotFound.getErrorKey().equals(e.getErrorCode())) {
                Contract contract;
                if (pContract != null) {
                    contract = pContract;
                } else {
                    // getContract may return the context's ADO, including a clone, which is why
                    // the clone case is handled below.
                    contract = getContract(pNumber);
                }
                // Captured before the refresh so that a state change made elsewhere can be
                // detected.
                final int stateBeforeRefresh = contract.getState();

                // Refresh the original contract object
                if (contract.isCloneForUpdate()) {
                    // The refresh must hit the original object, so a clone is swapped for its
                    // original first.
                    contract = (Contract) contract.getOriginalObject();
                }
                contract.refreshObject();

                // Compare the state before and after the refresh
                if (contract.getState() != stateBeforeRefresh) {
                    throw new StaleDataException("FUNC_FRMWK_SRV.id0042", e, new Object[] { "contract",
                            Long.valueOf(contract.getIDI()) });
                }
            }
            throw e;
        }
    }

    /**
     * Determines whether the given contract originates from Convergent Service.
     * 
     * @param pContract
     *            contract to be checked
     * @return true if it is an external contract
     */
    @Override
    public boolean isExternalContract(final Contract pContract) {
        // Either the CS contract type or the CS customer contract template type counts as
        // external.
        return pContract.getContractType().isCSContractType() || pContract.getContractType().isCSCustomerContractTemplateType();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Contract copyFromTemplate(final Contract pTemplate, final CompositeProductHandle pRateplan,
            final OrgNodeI pNewCustomer, final IvrLanguage pLanguage, final String pMsisdn,
            final String pSimNumber, final String pPortNumber, final Long pSdpId, final String pPuk,
            final String pPuk2, final Long pPortingRequestId, final boolean pProvisioning,
            final boolean pPreactivatedResources, final boolean pActivateAutomatically) {
        // The visitor walks an update clone of the template, so an uncloned template is never
        // changed through this call.
        Contract contractTemplateClone = pTemplate;
        if (!pTemplate.isCloneForUpdate()) {
            contractTemplateClone = (Contract) pTemplate.getInstanceForUpdate();
        }
        contractTemplateClone.getContractedCompositeProduct();

        ContractCreationVisitor lVisitor;
        // A customer contract template is copied with FromTemplateCreationVisitor; any other
        // template type is treated as a sub-contract source.
        if (pTemplate.getContractType().isCustomerContractTemplateType()) {

            lVisitor = new FromTemplateCreationVisitor();
        } else {
            lVisitor = new SubContractCreationVisitor();
        }

        // support using clone directly
        if (pNewCustomer.isCloneForUpdate()) {
            lVisitor.setNewContractHolder(pNewCustomer);
        } else {
            lVisitor.setNewContractHolder((OrgNodeI) pNewCustomer.getInstanceForUpdate());
        }
        lVisitor.setMsisdn(pMsisdn);
        lVisitor.setOldContract(contractTemplateClone);

        lVisitor.setSim(pSimNumber);
        // The port number argument is handed to the visitor as its IMSI.
        lVisitor.setImsi(pPortNumber);
        // The rate plan handle is resolved to its currently released composite product at the time
        // of the call.
        lVisitor.setCompositeProduct(pRateplan.getCurrentReleased());

        lVisitor.setSdpId(pSdpId);
        lVisitor.setPuk(pPuk);
        lVisitor.setPuk2(pPuk2);
        lVisitor.setPortingRequestId(pPortingRequestId);
        lVisitor.setProvisioning(pProvisioning);
        lVisitor.setPreactivatedResources(pPreactivatedResources);
        lVisitor.setAutomaticallyActivated(pActivateAutomatically);

        // Long.MIN_VALUE means the template carries no transaction id, in which case the visitor
        // keeps its own value.
        if (pTemplate.getTransactionId() != Long.MIN_VALUE) {
            lVisitor.setTransactionId(pTemplate.getTransactionId());
        }

        // accept walks the template clone and must come before postVisit; the new contract is read
        // only after postVisit.
        contractTemplateClone.accept(lVisitor);
        lVisitor.postVisit();

        return lVisitor.getNewContract();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void modifyRateplan(final Contract pContract, final CompositeProductI pRateplan,
            CompositeProductI pOldRateplan, final Boolean pIsCharged) {
        // A missing rate plan is rejected before the service class business-unit check
        // dereferences it.
        if (pRateplan == null) {
            throw new ComponentException("CMS.RC6000");
        }
        // checking if the service class is in the correct BU (Business Unit)
        ((ServiceClass) pRateplan.getServiceClassI()).checkForCurrentBusinessUnit();

        // The contract becomes the ADO, so getContract and getMappedContract calls later in this
        // request reuse this instance.
        ServiceContext.getCurrent().setADO(pContract);

        // Only mapping-type rate plans can be assigned here.
        if (!pRateplan.isMappingTypeI()) {
            throw new ComponentException("CMA.Contract.InvalidRatePlanType");
        }

        // For CS customer contracts the change is validated against the subscriber's mapped rate
        // plan and sent through the OL mapper.
        if (pContract.getContractType().isCSCustomerContractType()) {
            // The mapped contract holds the rate plan that the subscriber's service class
            // currently maps to.
            final MappedContract mappedContract = getMappedContract(pContract);
            // With no old rate plan given, the mapped one is used; a given one must have the same
            // id as the mapped one, otherwise the error names the contract id and the given old
            // rate plan id.
            if (pOldRateplan == null) {
                pOldRateplan = mappedContract.getCompositeProduct();
            } else {
                if (mappedContract.getCompositeProduct().getIDI() != pOldRateplan.getIDI()) {
                    throw new ComponentException("CMS.Contract.Product.NotTheCurrentOne", new Object[] {
                            Long.valueOf(pContract.getIDI()), Long.valueOf(pOldRateplan.getIDI()) });
                }
            }
            // Check service coverage of old and new rate plan
            checkServiceCoverage(mappedContract, mappedContract.getCompositeProduct(), pRateplan);
            // rate plan is changed in mapped contract (clone)
            mappedContract.setCompositeProduct(pRateplan);

            // The new rate plan is pushed with the charge flag, and then the product replacement
            // event is recorded from the old plan to the new one.
            _businessLogicToOLMapper.modifyNewRatePlan(pContract, pRateplan, pIsCharged);
            pContract.getContractedCompositeProduct().createProductReplacementEventMessage(pOldRateplan,
                    pRateplan);

        } else if (pContract.getContractType().isCSCustomerContractTemplateType()) {
            // no conflicting service resolution is provided
            final Map<ProductElementI, SimpleProductI> lConflictingServiceResolutionMap = Collections
                    .emptyMap();
            // CS templates have their product replaced directly, with an empty conflict map, so no
            // conflicting service is resolved to an alternative.
            pContract.getContractedCompositeProduct().replaceProductI(pRateplan,
                    lConflictingServiceResolutionMap);
        }
    }

    /**
     * checks if all services from the old rate plan are found in the new rate
     * plan
     * 
     * @param mappedContract
     * @param pOldRateplan
     * @param pNewRateplan
     */
    protected Warning checkServiceCoverage(final MappedContract mappedContract,
            final CompositeProductI pOldRateplan, final CompositeProductI pNewRateplan) {
        // Every mapped service's template is collected first, followed by the account-type network
        // services of the old rate plan.
        final List<MappedService> mappedServices = mappedContract.getMappedServices();
        final List<ProductElementTemplateI> prodElems = new ArrayList<>();
        // put all mapped (active) services into list
        for (final MappedService mappedService : mappedServices) {
            prodElems.add(mappedService.getProductElement().getProductElementTemplateI());
        }
        // put dedicated accounts from old rate plan into list
        for (final ProductElementI prodElem : pOldRateplan.getProductElementsI()) {
            final ProductElementTemplateI prodElemTempl = prodElem.getProductElementTemplateI();
            if (prodElemTempl instanceof NetworkService) {
                // accumulators and dedicated accounts
                final NetworkService networkService = (NetworkService) prodElemTempl;
                if (networkService.isDedicatedAccount() || networkService.isMainAccount()
                        || networkService.isAccumulator()) {
                    prodElems.add(prodElemTempl);
                }
            }
        }

        final StringBuilder ids = new StringBuilder();
        // all services from old rate plan must be covered by new rate plan
        WarningCode.ProductMappingInconsistencies productMappingInconcistencyCode = null;
        String bundleKey = null;
        boolean alreadyMixedServices = false;
        for (final ProductElementTemplateI prodElemTempl : prodElems) {
            // A template counts as missing when the new rate plan has no product element created
            // from it.
            if (pNewRateplan.getProductElementsFromTemplateI(prodElemTempl).isEmpty()) {
                // missing service in new rate plan
                if (ids.length() > 0) {
                    ids.append(", ");
                }
                ids.append(prodElemTempl.getNameI());

                // Each missing template is cast to NetworkService, so every collected template is
                // expected to be one.
                final NetworkService networkService = (NetworkService) prodElemTempl;
                final WarningCode.ProductMappingInconsistencies tempInconcistency = WarningCode.ProductMappingInconsistencies
                        .getMappingInconcistencyFromService(networkService);
                // The first missing template fixes the inconsistency code and bundle key. A later
                // template with a different code switches both to MCOV and "ServicesNotCovered"
                // for good. For example, two MCOM gaps give "RatePlanMissingCommunity", and an MSO
                // gap after them gives MCOV.
                if (!alreadyMixedServices) {
                    // get key for first service
                    if (productMappingInconcistencyCode == null) {
                        productMappingInconcistencyCode = tempInconcistency;
                        bundleKey = getBundleKeyForRateplanInconcistency(productMappingInconcistencyCode);
                    } else {
                        // mixed services
                        if (productMappingInconcistencyCode != tempInconcistency) {
                            productMappingInconcistencyCode = WarningCode.ProductMappingInconsistencies.MCOV;
                            bundleKey = "ServicesNotCovered";
                            alreadyMixedServices = true;
                        }
                    }
                }
            }
        }

        Warning warning = null;
        // A warning is created only when something is missing; its arguments are the old plan
        // name, the MSISDN, the new plan name, the comma-separated missing names, an empty string
        // and the code name. Otherwise the method returns null.
        if (ids.length() > 0) {
            warning = _warningManager.createWarning(bundleKey, pOldRateplan.getNameI(),
                    getMSISDN(mappedContract.getContract()), pNewRateplan.getNameI(), ids.toString(), "",
                    productMappingInconcistencyCode.name());
        }
        return warning;
    }

    /**
     * Maps the five single-cause codes to their bundle keys; any other code, MCOV included, falls
     * back to "ServicesNotCovered".
     */
    private String getBundleKeyForRateplanInconcistency(
            final WarningCode.ProductMappingInconsistencies pProductMappingInconcistency) {
        if (pProductMappingInconcistency == WarningCode.ProductMappingInconsistencies.MAHR) {
            return "RatePlanMissingAHR";
        } else if (pProductMappingInconcistency == WarningCode.ProductMappingInconsistencies.MCOM) {
            return "RatePlanMissingCommunity";
        } else if (pProductMappingInconcistency == WarningCode.ProductMappingInconsistencies.MSO) {
            return "RatePlanMissingServiceOffering";
        } else if (pProductMappingInconcistency == WarningCode.ProductMappingInconsistencies.MEOC) {
            return "RatePlanMissingEoCN";
        } else if (pProductMappingInconcistency == WarningCode.ProductMappingInconsistencies.MSC) {
            return "RatePlanMissingService";
        } else {
            return "ServicesNotCovered";
        }
    }

    /**
     * Retrieves the reason.
     * 
     * @param pReasonId
     *            the reason identifier (can be null)
     * @param pNewState
     *            the state the contract is changing to
     * @param pOldState
     *            the old states
     * @param pStatusManager
     *            the status manager to delegate the the check to
     * @return the reason
     * @throws ComponentException
     * @throws ValidationException
     */
    protected ReasonI retrieveReason(final Long pReasonId, final int pNewState, final int pOldState,
            final StatusManagerI pStatusManager) throws ComponentException, ValidationException {
        final ReasonI lReason;
        // An explicit reason id is loaded and must be valid for the old-to-new transition,
        // otherwise RC6004-003 names the id.
        if (!NullConversion.isNull(pReasonId)) {
            lReason = _reasonDao.getReason(pReasonId);
            if (!pStatusManager.checkTransitionI(pOldState, lReason, pNewState)) {
                throw new ComponentException("RC6004-003", new Object[] { pReasonId });
            }
        } else {
            // Without an id, the status manager supplies the candidate reasons for the transition;
            // an empty list is an error.
            final List<ReasonI> possibleReasons = pStatusManager.getReasonsForTransitionI(pOldState, pNewState);
            if (possibleReasons.isEmpty()) {
                throw new ComponentException("CMS.RC6707");
            }

            ReasonI lFirstReason = null;
            // The first valid default reason wins at once; otherwise the first valid reason in
            // list order is kept. For candidates [R1 valid, R2 invalid default, R3 valid default]
            // the result is R3; with R3 not a default it is R1.
            for (final ReasonI lReasonI : possibleReasons) {
                if (pStatusManager.checkTransitionI(pOldState, lReasonI, pNewState)) {
                    if (lReasonI.isDefaultI()) {
                        return lReasonI;
                    } else if (lFirstReason == null) {
                        lFirstReason = lReasonI;
                    }
                }
            }

            // Candidates existed but none passed the transition check, which gives the same error
            // as an empty candidate list.
            if (lFirstReason == null) {
                throw new ComponentException("CMS.RC6707");
            }

            lReason = lFirstReason;
        }
        return lReason;
    }

    /**
     * Changes the status of the given contract.
     * 
     * @param pContract
     *            contract whose status has to be changed
     * @param pReason
     *            reason for the change of status
     * @param pOldStatus
     *            the old status
     * @param pNewStatus
     *            new status for the contract
     * @param pValidFrom
     *            valid from date
     * @param pDeviceRetention storage medium retention mode
     * @param pDirectoryNumberRetention directory number retention mode
     * @param pPortRetention port retention mode
     */
    protected void changeContractStatus(final Contract pContract, final ReasonI pReason,
            final Integer pOldStatus, final Integer pNewStatus, final Date pValidFrom,
            Integer pDeviceRetention, Integer pDirectoryNumberRetention, Integer pPortRetention) {

        // Holds the three retention settings in the fixed order storage medium, directory number,
        // port, each as a key/value pair whose value is the mode as a string.
        KeyValueI[] retentionModes = new KeyValueI[3];
        // A given mode must pass the resource service check and be one of the four allowed
        // retention types. A missing mode defaults to ReturnToSameDealer when individual resource
        // retention is supported, otherwise to NoRetention.
        if (pDeviceRetention != null) {
            //Validate and check among retention modes
            ResourceService.getInstance().checkRetentionMode(pDeviceRetention);
            validateRetentionMode(pDeviceRetention);
        } else {
            if (ResourceSettings.isIndividualResourceRetentionSupported()) {
                pDeviceRetention = ResourceRetentionTypeI._ReturnToSameDealer;
            } else {
                pDeviceRetention = ResourceRetentionTypeI._NoRetention;
            }
        }

        retentionModes[0] = new KeyValueI("PRODUCT_STORAGEMEDIUM_RETENTION_MODE", String.valueOf(pDeviceRetention));

        // The directory number retention follows the same validation and default rules as the
        // device retention.
        if (pDirectoryNumberRetention != null) {
            //Validate and check among retention modes
            ResourceService.getInstance().checkRetentionMode(pDirectoryNumberRetention);
            validateRetentionMode(pDirectoryNumberRetention);
        } else {
            if (ResourceSettings.isIndividualResourceRetentionSupported()) {
                pDirectoryNumberRetention = ResourceRetentionTypeI._ReturnToSameDealer;
            } else {
                pDirectoryNumberRetention = ResourceRetentionTypeI._NoRetention;
            }
        }
        retentionModes[1] = new KeyValueI("PRODUCTELEMENT_DIRECTORYNUMBER_RETENTION_MODE", String.valueOf(pDirectoryNumberRetention));

        // The port retention follows the same validation and default rules as the other two
        // retention modes.
        if (pPortRetention != null) {
            //Validate and check among retention modes
            ResourceService.getInstance().checkRetentionMode(pPortRetention);
            validateRetentionMode(pPortRetention);
        } else {
            if (ResourceSettings.isIndividualResourceRetentionSupported()) {
                pPortRetention = ResourceRetentionTypeI._ReturnToSameDealer;
            } else {
                pPortRetention = ResourceRetentionTypeI._NoRetention;
            }
        }
        retentionModes[2] = new KeyValueI("PRODUCT_PORT_RETENTION_MODE", String.valueOf(pPortRetention));

        // The valid-from date is passed both as CAAS time and as a Timestamp, so pValidFrom must
        // not be null.
        pContract.changeStatusI(pNewStatus, pReason, CAASTimeConverter.toCAASTime(pValidFrom), retentionModes, null, new Timestamp(
                pValidFrom.getTime()), null);

        // On deactivation, a pending non-main DN property gets its activation date set from its
        // deactivation date; see modifyNewContractedDNPropertyForDnChange.
        if (pNewStatus.intValue() == ContractStatusI.Deactive) {
            // if contract is being deactivated, the pending non-main
            // contracted DN property is modified
            modifyNewContractedDNPropertyForDnChange(pContract);
        }
        // The contract's state field is set last, after the status change and the DN adjustment.
        pContract.setState(pNewStatus);
    }

    protected void validateRetentionMode(final int retentionMode) throws ComponentException {
        // The resource service check runs first; the explicit comparison then limits the mode to
        // the four retention types, and the message argument lists the allowed values.
        ResourceService.getInstance().checkRetentionMode(retentionMode);
        if (retentionMode != ResourceRetentionTypeI._NoRetention && retentionMode != ResourceRetentionTypeI._Withhold
                && retentionMode != ResourceRetentionTypeI._ReturnToSameDealer && retentionMode != ResourceRetentionTypeI._ReturnToDifferentDealer) {
            throw new ComponentException(RC_WRONG_DOMAIN, new Object[] { "0|1|2|3" });
        }
    }


    /**
     * Validates the new status to which the contract should be changed.
     * 
     * @param mappedContract
     *            Mapped contract to change status for
     * @param lNewStatus
     *            New status
     * @throws ComponentException
     *             If the new status does not comply with conditions
     * @throws ValidationException
     */
    private void validateChangeContractStatus(final MappedContract mappedContract, final int lNewStatus) {
        final Contract contract = mappedContract.getContract();

        if (lNewStatus == ContractStatusI.Onhold) {
            throw new ComponentException("CMA.CSContractsDoNotSupportOnHold", new Object[] {
                    Long.valueOf(contract.getIDI()), contract.getPublicKeyI() });
        }

        // If the contract is already DEACTIVATED ==> exception !
        if (contract.getState() == ContractStatusI.Deactive) {
            throw new ValidationException("CMA.Contract.DeactivatedContractCannotChangeItsState",
                    new Object[] { Long.valueOf(contract.getIDI())});
        }

        // Check if this is a child contract
        if (contract.isChildContract()) {
            final ContractI mainContract = contract.getCompositeContractSection().getGeneralContractSection()
                    .getMainContract();
            if (((Contract) mainContract).getState() != ContractStatusI.Active) {
                throw new ComponentException("CMA.Contract.ParentContractNotActive", new Object[] {
                        Long.valueOf(mainContract.getIDI()), mainContract.getPublicKeyI() });
            }
        }

        // The status can be set to DEACTIVATED only if all the child contracts
        // are already DEACTIVATED!
        if (contract.isMainContractI()
                && lNewStatus == ContractStatusI.Deactive) {
            checkIfChildrenContractsDeactive(contract);
        }
    }

    protected void checkTemporaryBlocked(final MappedContract mappedContract, final Contract contract) {
        // Only an explicit TRUE blocks the change; a null flag from the subscriber data lets it
        // pass.
        final Boolean temporaryBlockedFlag = mappedContract.getSdpSubscriber().getTemporaryBlockedFlag();

        if (Boolean.TRUE.equals(temporaryBlockedFlag)) {
            throw new ComponentException("CMA.ContractSuspended.OnlyActivationIsPossible", new Object[] {
                    Long.valueOf(contract.getIDI()), contract.getPublicKey() });
        }
    }

    /**
     * If there are related child contract, all of them has to be in the
     * deactivated state in order for the main contract status to be set to
     * deactivated.
     * 
     * @param contract
     *            to check children for
     * @throws ValidationException
     */
    private void checkIfChildrenContractsDeactive(final Contract contract) {
        Vector<ContractI> childrenContracts = null;
        Contract child = null;
        Iterator<ContractI> childrenIter = null;

        childrenContracts = contract.getCompositeContractSection().getGeneralContractSection()
                .getRelatedContracts();

        for (childrenIter = childrenContracts.iterator(); childrenIter.hasNext();) {
            child = (Contract) childrenIter.next();
            if (child.getState() != ContractStatusI.Deactive) {
                throw new ValidationException("CMA.ChildContractNotDeactivated",
                        new Object[] { Long.valueOf(child.getIDI())});
            }
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void addServices(final ReferenceDTO pContract,
            final List<ServiceAndDirectoryNumbersDTO> pServices) {

        // The contract is resolved through getContract, so the permission check applies before
        // anything is added.
        Contract contract = getContract(pContract.getPrivateKey());

        ServiceContext.getCurrent().setADO(contract);

        // CS templates receive the services directly on an update clone; any other contract is
        // only validated against its mapped rate plan.
        if (contract != null && contract.getContractType().isCSCustomerContractTemplateType()) {
            if (!contract.isCloneForUpdate()) {
                contract = (Contract) contract.getInstanceForUpdate();
            }

            // Every added element gets the default topology profile.
            final ProfileI defaultProfile = TopologyAdministrator.getInstance().getDefaultProfileI();

            final CompositeProduct compProd = (CompositeProduct) contract.getContractedCompositeProduct().getCompositeProductI();

            for (final ServiceAndDirectoryNumbersDTO service : pServices) {
                // Each entry needs a service key, with SNCODE named when it is missing, and a
                // service package key, with SPCODE named. The checks run entry by entry, so
                // entries before a failing one have already been added to the clone.
                if (service.getService() != null && service.getService().getService() != null
                        && service.getService().getService().getPrivateKey() != null) {

                    if (service.getService().getServicePackage() != null
                            && service.getService().getServicePackage().getPrivateKey() != null) {
                        // The package must be a simple product of the contract's composite
                        // product; the error carries the template id and the requested key.
                        final SimpleProduct simpProd = (SimpleProduct) compProd
                                .getSimpleProductFromIDI(service.getService().getServicePackage().getPrivateKey());
                        if (simpProd == null) {
                            throw new ComponentException("CMS.RC6704-001", new Object[] {
                                    Long.valueOf(compProd.getCompositeProductTemplate().getIDI()),
                                    service.getService().getServicePackage().getPrivateKey() });
                        }
                        // Looks up the product elements of the requested service within that
                        // package; none found means the service is not offered there.
                        final List<ProductElementI> prodElems = simpProd.getProductElementsFromIDI(service
                                .getService().getService().getPrivateKey());

                        if (prodElems.isEmpty()) {
                            throw new ComponentException("CMS.RC6703-001", new Object[] { service.getService()
                                    .getService().getPrivateKey() });
                        }

                        // the first product element of the given template is used
                        final ProductElementI prodElem = prodElems.get(0);

                        // addProductI returns the contracted simple product to which the element
                        // is then attached.
                        final ContractedSimpleProduct contrSimpProd = (ContractedSimpleProduct) contract
                                .getContractedCompositeProduct().addProductI(simpProd);

                        contrSimpProd.addProductElement(prodElem, defaultProfile);

                    } else {
                        throw new ComponentException("CMS.RC2000", new Object[] { "SPCODE" });
                    }
                } else {
                    throw new ComponentException("CMS.RC2000", new Object[] { "SNCODE" });
                }
            }

        } else {
            // The mapped contract is built on a fresh clone, and each requested service must exist
            // in the mapped rate plan.
            final MappedContract newMappedContract = getMappedContractForModification(pContract);

            final CompositeProductI compProd = newMappedContract.getCompositeProduct();

            for (final ServiceAndDirectoryNumbersDTO curr : pServices) {
                final List<ProductElementI> prodElems = compProd.getProductElementsFromIDI(curr.getService()
                        .getService().getPrivateKey());
                if (prodElems.isEmpty()) {
                    throw new ComponentException("CMS.RC6703-001", new Object[] { curr.getService()
                            .getService().getPrivateKey() });
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void modifyServiceParameters(final ReferenceDTO pContract, final long pProfileId,
            final ReferenceDTO pService, final List<ModifyServiceParameterValueNodeDTO> pParameterValueNodes) {
        // A service key and at least one node are required before the contract is read.
        if (pService == null || pService.getPrivateKey() == null) {
            throw new ComponentException("CMS.RC2000", new Object[] { "SNCODE" });
        }
        if (pParameterValueNodes == null || pParameterValueNodes.size() == 0) {
            throw new ComponentException("CMS.RC2000", new Object[] { "PARAM_VALUES" });
        }
        // Works on an update clone, so the template modification below changes the clone and not
        // the shared original.
        final Contract lContract = getClonedContract(pContract.getPrivateKey());

        // Template contracts are edited in their contracted product; every other type goes through
        // the CS path.
        if (lContract.getContractType().isCSCustomerContractTemplateType()) {
            modifyServiceParameterOfCScontractTemplate(lContract, pService, pParameterValueNodes);
        } else {
            modifyServiceParameterOfCScontract(lContract, pService, pParameterValueNodes);
        }

    }

    /**
     * Checks a service parameter modification of the convergent system
     * contract: the account must not be temporarily blocked and the service
     * must exist.
     * 
     * @param pContract
     * @param pService
     * @param pParameterValueNodes
     * @throws ComponentException
     */
    protected void modifyServiceParameterOfCScontract(final Contract pContract, final ReferenceDTO pService,
            final List<ModifyServiceParameterValueNodeDTO> pParameterValueNodes) {

        Contract contract = pContract;
        // The contract becomes the ADO, so the getMSISDN and getAccountDetails lookups below reuse
        // it.
        ServiceContext.getCurrent().setADO(contract);

        // Only stored contracts have an account to check; a TRUE blocked flag stops the change,
        // and null counts as not blocked.
        if (!pContract.isNew()) {
            final GetAccountDetailsOutput accountDetails = getAccountDetails(getMSISDN(pContract));
            if (accountDetails.getTemporaryBlockedFlag() != null && accountDetails.getTemporaryBlockedFlag().booleanValue()) {
                throw new ComponentException("CMA.Contract.TemporaryBlocked", new Object[] { Long.valueOf(pContract.getIDI()) });
            }
        }

        // The service id must resolve to a product element template, otherwise CMS.RC6703 is
        // raised with the id.
        final ProductElementTemplate prodElemTempl = (ProductElementTemplate) _managerSupport.getById(
                ProductElementTemplate.class, "CMS.RC6703", new Serializable[] { pService.getPrivateKey() });

        if (!(prodElemTempl instanceof NetworkService)) {
            return;
        }
    }

    /**
     * Check if COMMUNITY_CHARGING feature is supported.
     * 
     * @return true if COMMUNITY_CHARGING feature is supported
     */
    @Override
    public boolean isCommunityChargingSupported() {
        // Decided by the license entry "LHS_COMMUNITY_CHARGING".
        return getLicenseUtils().checkLicense("LHS_COMMUNITY_CHARGING");
    }

    /**
     * Validates the value(char) of some action, in our case community charging
     * 
     * @param pAction
     * @param pPossibleActions
     * @param pParameterName
     * @return the validated action
     * @throws ComponentException
     *             - whenever input is invalid
     */
    protected char validateAction(final Character pAction, final String pPossibleActions, final String pParameterName) {
        // A null action raises RC2000 with the parameter name; a character not in pPossibleActions
        // raises RC2018 with "name: action". With "im", only 'i' and 'm' pass.
        if (pAction == null) {
            throw new ComponentException("CMS.RC2000", new Object[] { pParameterName });
        } else if (pPossibleActions.indexOf(pAction.charValue()) < 0) {
            throw new ComponentException("CMS.RC2018", new Object[] { pParameterName + ": " + pAction });
        }
        return pAction.charValue();
    }

    /**
     * Reads a parameter value
     * 
     * @param pParamValueDTO
     *            the parameter value DTO
     * @param pClass
     *            the domain class
     * @param pErrorCode
     *            the error code to use when the value is not found
     * @return the domain object
     * @throws ComponentException
     *             - when object not found with given input
     */
    protected AbstractDomainObject readParameterValue(final ParameterValueDTO pParamValueDTO, final Class pClass,
            final String pErrorCode) {
        // At least one of value or public key is required; when both are present, the value wins.
        final String value = pParamValueDTO.getValue();
        final String publicKey = pParamValueDTO.getPublicKey();
        if (value == null && publicKey == null) {
            throw new ComponentException("CMS.RC2000", new Object[] { "VALUE" });
        }
        AbstractDomainObject object;
        // parsing the values for parameter if it is a private or public value
        if (value != null) {
            // The value must be a numeric private key: "17" loads the object with id 17, while
            // "abc" raises RC2018 with the bad value.
            long valueId;
            try {
                valueId = Long.parseLong(value);
            } catch (final NumberFormatException e) {
                throw new ComponentException("CMS.RC2018", e, new Object[] { "VALUE: " + value });
            }
            object = _managerSupport.getById(pClass, pErrorCode, new Serializable[] { Long.valueOf(valueId) });
        } else {
            // Lookup by public key; a null result becomes the caller's error code with the key as
            // argument.
            object = _managerSupport.getByPublicKey(pClass, publicKey);
            if (object == null) {
                throw new ComponentException(pErrorCode, new Object[] { publicKey });
            }
        }
        return object;
    }

    /**
     * Applies parameter modifications to AHR parameters.
     * 
     * @param pNewMappedContract
     *            contract mapped from online mediation
     * @param pParameterValueNodes
     *            parameterValueNodes list from changeServiceParameters
     *            operation
     * @throws ComponentException
     *             - when an invalid action is found
     */
    protected void modifyAccountHomeRegionParameter(final MappedContract pNewMappedContract,
            final List<ModifyServiceParameterValueNodeDTO> pParameterValueNodes) {

        // Stays null when no node carries values, and is then passed as null to the mapper.
        Integer ahr = null;
        char action = ParameterService.ACTION_INITIALIZE;
        // Every node's action must be 'i' or 'm', but only the last node's action decides whether
        // the change is sent. Nodes with actions [m, i] send nothing.
        for (final ModifyServiceParameterValueNodeDTO paramValNode : pParameterValueNodes) {
            action = validateAction(paramValNode.getAction(), "im", "COS_ACTION");

            // Only the first target entry and its first value are read, so each node needs at
            // least one target entry.
            if (paramValNode.getTargetParameterValues().get(0).getParameterValues() != null) {
                // for the AHR only one ParameterValue is possible
                final ParameterValueDTO paramVal = paramValNode.getTargetParameterValues().get(0)
                        .getParameterValues().get(0);
                final AccountHomeRegion ado = (AccountHomeRegion) readParameterValue(paramVal,
                        AccountHomeRegion.class, "CMA.AccountHomeRegionNotFound");
                // The region number is parsed from the short description; a non-numeric
                // description raises NumberFormatException.
                ahr = Integer.valueOf(ado.getShortDescription());
            }
        }

        // Only the modify action pushes the region; initialize leaves the account unchanged.
        if (action == ParameterService.ACTION_MODIFY) {
            _businessLogicToOLMapper.modifyAccountHomeRegionParameter(pNewMappedContract, ahr);

        }
    }

    
    /**
     * Modifies service parameter values of the convergent system contract
     * template.
     * 
     * @param pContract
     * @param pService
     * @param pParameterValueNodes
     * @throws ComponentException
     */
    protected void modifyServiceParameterOfCScontractTemplate(final Contract pContract,
            final ReferenceDTO pService, final List<ModifyServiceParameterValueNodeDTO> pParameterValueNodes) {
        // Operates on the contract given by modifyServiceParameters, which is an update clone.
        final ContractedCompositeProduct contrCompProd = pContract.getContractedCompositeProduct();

        final ProfileI defaultProfile = TopologyAdministrator.getInstance().getDefaultProfileI();

        // The contracted element is located by service id together with the default profile.
        final ContractedProductElement contrProdElem = contrCompProd.getContractedProductElement(pService
                .getPrivateKey().longValue(), // Use default profile.
                defaultProfile);

        // The factory and the modifier are both bound to this one contracted element.
        final ParameterValueNodeFactory fact = contrProdElem.getParameterValueNodeFactory();
        final ParameterValueNodeModifier paramValNodeMod = new ParameterValueNodeModifier(contrProdElem);

        for (final ModifyServiceParameterValueNodeDTO paramValNode : pParameterValueNodes) {

            ParameterValueNodeI paramValNodeObj = null;
            // Matches the node whose top-level order number equals the requested parameter
            // sequence number; without a break, the last match wins.
            for (final ParameterValueNodeI curr : contrProdElem.getCurrentParameterValueNodesI()) {
                if (paramValNode.getParameterSequenceNo().longValue() == ((ParameterValueNode) curr)
                        .getTopLevelOrderNumber()) {
                    paramValNodeObj = curr;
                }
            }

            // Element is null if it's not inserted yet.
            if (paramValNodeObj == null) {
                // When no node exists yet, initial versions are created for all the element's
                // parameters, and the first of them serves for the single- or multi-value checks
                // below.
                final List<ParameterI> lParameters = contrProdElem.getProductElementI().getParametersI();
                final Vector<ParameterValueNodeI> paramValNodes = fact.createInitialVersionI(contrProdElem, lParameters);
                paramValNodeObj = paramValNodes.get(0);
            }

            // Values come only from the first target entry.
            final List<ParameterValueDTO> paramVals = paramValNode.getTargetParameterValues().get(0)
                    .getParameterValues();

            // PARAM_MODIFY
            if (paramValNode.getAction().charValue() == ParameterService.ACTION_MODIFY) {
                if (paramValNodeObj.getParameterI().isMultiValueI()) {
                    throw new ComponentException("CMS.RC6298");
                }

                if (!paramVals.isEmpty()) {
                    final ParameterValueDTO paramVal = paramVals.get(0);
                    paramValNodeMod.changeSingleEntry(paramValNode.getParameterSequenceNo(),
                            paramValNode.getHierarchyLevel(), paramValNode.getPreorderSequenceNumber(),
                            paramValNode.getSetId(), paramValNode.getParentSetId(), paramVal.getValue(),
                            paramVal.getDescription(), ServerTime.getCurrentTime());
                }
            }
            // PARAM_ADDVALUE
            else if (paramValNode.getAction().charValue() == ParameterService.ACTION_ACTIVATE_ADD) {
                // Adding values requires a multi-valued parameter; values and descriptions go in
                // as parallel arrays in list order.
                if (paramValNodeObj.getParameterI().isMultiValueI()) { // complex
                    final String[] strVals = new String[paramVals.size()];
                    int count = 0;
                    for (final ParameterValueDTO paramVal : paramVals) {
                        strVals[count] = paramVal.getValue();
                        count++;
                    }
                    final String[] descriptions = new String[paramVals.size()];
                    count = 0;
                    for (final ParameterValueDTO paramVal : paramVals) {
                        descriptions[count] = paramVal.getDescription();
                        count++;
                    }
                    paramValNodeMod.addMultipleValueEntry(paramValNode.getParameterSequenceNo(),
                            paramValNode.getHierarchyLevel(), paramValNode.getPreorderSequenceNumber(),
                            paramValNode.getSetId(), paramValNode.getParentSetId(), strVals, descriptions);
                } else {
                    throw new ComponentException("CMS.RC6298");
                }
            }
            // PARAM_DELETE
            else if (paramValNode.getAction().charValue() == ParameterService.ACTION_DEACTIVATE_DELETE) {
                // Delete on a multi-valued parameter requires all four position fields, and each
                // missing one is named in the error.
                if (paramValNodeObj.getParameterI().isMultiValueI()) { // complex
                    if (paramValNode.getHierarchyLevel() == null) {
                        throw new ComponentException("CMS.RC2000", new Object[] { "COMPLEX_LEVEL" });
                    } else if (paramValNode.getPreorderSequenceNumber() == null) {
                        throw new ComponentException("CMS.RC2000", new Object[] { "COMPLEX_SEQNO" });
                    } else if (paramValNode.getSetId() == null) {
                        throw new ComponentException("CMS.RC2000", new Object[] { "TARGET_SIBLING_NO" });
                    } else if (paramValNode.getParentSetId() == null) {
                        throw new ComponentException("CMS.RC2000", new Object[] { "PARENT_NO" });
                    } else {
                        final ArrayList<Long> vValueSeqNumbers = new ArrayList<>(paramVals.size());
                        for (final ParameterValueDTO paramVal : paramVals) {
                            // Sequence numbers of 1 or more are collected. A number below 1 that
                            // NullConversion treats as null empties the list and stops collecting,
                            // while any other number below 1, such as 0, raises RC_WRONG_DOMAIN.
                            if (paramVal.getSeqNo().longValue() >= 1) {
                                vValueSeqNumbers.add(Long.valueOf(paramVal.getSeqNo().longValue()));
                            } else {
                                if (!NullConversion.isNull(paramVal.getSeqNo())) {
                                    throw new ComponentException(
                                            RC_WRONG_DOMAIN,
                                            new Object[] { "VALUE_SEQNO :" + paramVal.getSeqNo(), ">=1" });
                                }
                                vValueSeqNumbers.clear();
                                break;
                            }
                        }
                        paramValNodeMod.deleteMultipleValueEntries(paramValNode.getParameterSequenceNo(),
                                paramValNode.getHierarchyLevel(), paramValNode.getPreorderSequenceNumber(),
                                paramValNode.getSetId(), paramValNode.getParentSetId(), vValueSeqNumbers);
                    }
                }
            } // PARAM_INSERT: nothing to do
            else if (paramValNode.getAction().charValue() == ParameterService.ACTION_INITIALIZE) {
            } else {
                throw new ComponentException("CMS.RC6298");
            }
        }
    }

    /**
     * Retrieves a mapped contract for modification.
     * 
     * @param pContract
     *            original contract
     * @return cloned mapped contract (to allow modification)
     * @throws ComponentException
     *             if some input parameter is invalid
     */
    private MappedContract getMappedContractForModification(final Contract pContract) {
        // Wraps the id and delegates, so the contract is read again with the same checks as for a
        // caller-supplied reference.
        final ReferenceDTO referenceContract = new ReferenceDTO();
        referenceContract.setId(pContract.getIDI());
        return getMappedContractForModification(referenceContract);
    }

    /**
     * Reads the subscriber data and builds a mapped contract on a clone of the
     * original contract.
     * 
     * @param pContract
     *            original contract
     * @return cloned mapped contract
     * @throws ComponentException
     *             if some input parameter is invalid
     */
    private MappedContract getMappedContractForModification(final ReferenceDTO pContract) {
        // getContract applies the permission check and may return the ADO.
        final Contract contract = getContract(pContract.getPrivateKey());
        // A contract that is not stored yet has no subscriber account, so explicit modification is
        // refused.
        if (contract.isNew()) {
            throw new ComponentException("CMA.Contract.ExplicitModificationNotAllowed", new Object[] {
                    contract.getPublicKeyI(), Long.valueOf(contract.getIDI()) });
        }

        final String msisdn = getMSISDN(contract);
        // Subscriber data is read by the MSISDN taken from the contracted DN properties.
        final SDPSubscriber sdpSubscriber = _sdpSubscriberService.readSubscriber(msisdn);

        final HLRSubscriber hlrSubscriber = new HLRSubscriber();
        hlrSubscriber.setMsisdn(msisdn);
        // The IMSI is the port number of the current contracted resources.
        hlrSubscriber
                .setImsi(contract.getContractedCompositeProduct().getCurrentContractedResourcesProperties()
                        .getPortNoI());

        GetAccountDetailsOutput accountDetails = new GetAccountDetailsOutput();
        // Copies the properties with matching names and types into an account-details DTO, so the
        // service offering mapper gets the same input type that getAccountDetails returns.
        BeanUtils.copyProperties(sdpSubscriber, accountDetails);

        final List<MappedService> mappedServices = _serviceOfferingMapper.getServices(accountDetails);

        // The subscriber's current service class must map to a rate plan handle, otherwise the
        // error names the service class id.
        final CompositeProductHandle mappingRatePlan = _compositeProductHandleDao
                .findCompositeProductHandleByServiceClassId(sdpSubscriber.getServiceClassCurrent());
        if (mappingRatePlan == null) {
            throw new ComponentException("CMA.Contract.MissingCompositeProductHandle", new Object[] { sdpSubscriber
                    .getServiceClassCurrent() });
        }
        // The community list is replaced by a new LinkedList, empty when the subscriber had none,
        // so later changes to it don't touch the list returned by the service.
        List<CommunityInformation> commInfos = sdpSubscriber.getCommunityInformationCurrent();
        if (commInfos == null) {
            commInfos = new LinkedList<CommunityInformation>();
        } else {
            commInfos = new LinkedList<CommunityInformation>(commInfos);
        }
        sdpSubscriber.setCommunityInformationCurrent(commInfos);

        // make the contract instance for update
        final Contract newContract = (Contract) contract.getInstanceForUpdate();
        // make the services list
        final List<MappedService> newMappedServices = new ArrayList<MappedService>(mappedServices);
        // The services list is a copy, and the rate plan is the currently released product of the
        // service class handle.
        final MappedContract newMappedContract = new MappedContract(sdpSubscriber, hlrSubscriber, newContract,
                newMappedServices, mappingRatePlan.getCurrentReleased());

        final Integer serviceClassId = sdpSubscriber.getServiceClassCurrent();
        final CompositeProductHandle compositeProductHandle = _compositeProductHandleDao
                .findCompositeProductHandleByServiceClassId(serviceClassId);
        if (compositeProductHandle == null) {
            throw new ComponentException("CMA.Contract.MissingCompositeProductHandle", new Object[] { serviceClassId });
        }
        newMappedContract.setCompositeProduct(compositeProductHandle.getCurrentReleased());

        return newMappedContract;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Contract checkCSContract(Long pContractId) {
        // getContract applies the permission check before the type test.
        Contract contract = getContract(pContractId);
        // Only the CS contract type passes; CS templates and customer contracts of other types are
        // refused.
        if (!contract.getContractType().isCSContractType()) {
            throw new ValidationException("CMS.NonCSCustomerContract", new Object[] { Long.valueOf(contract.getIDI()) });
        }
        return contract;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void modifyPrepaidData(final ReferenceDTO pContract, final ReferenceDTO pIvrLanguage,
            final Date pActiveExpiryDate, final Date pPassiveExpiryDate, final Date pInactiveExpiryDate,
            final Date pClearanceExpiryDate, final ReferenceDTO pTransactionType,
            final ReferenceDTO pTransactionCode) {

        // The mapped contract is built first, so the contract load, permission check, new-contract
        // refusal and subscriber read all happen before the input checks below.
        final MappedContract mappedContract = getMappedContractForModification(pContract);

        // The IVR language is optional; when given, it must exist and its id is narrowed to int
        // for the subscriber's new language.
        if (pIvrLanguage != null && pIvrLanguage.getPrivateKey() != null) {
            final IvrLanguage ivrLanguage = _ivrLanguageDao.getIvrLanguage(pIvrLanguage.getPrivateKey());
            if (ivrLanguage == null) {
                throw new ComponentException("CMS.RC6722", new Object[] { pIvrLanguage.getPrivateKey() });
            }
            mappedContract.getSdpSubscriber().setLanguageIDNew((int) ivrLanguage.getIvrLangId());
        }

        // The transaction code and then the transaction type are mandatory; the code is checked
        // first.
        if (pTransactionCode == null || pTransactionCode.getPrivateKey() == null) {
            throw new ComponentException("CMS.RC2000", new Object[] { "TX_CODE_ID" });
        }

        if (pTransactionType == null || pTransactionType.getPrivateKey() == null) {
            throw new ComponentException("CMS.RC2000", new Object[] { "TX_TYPE_ID" });
        }

        // Both transaction references must exist and belong to the current business unit.
        final TransactionType transactionType = (TransactionType) _managerSupport.getById(
                TransactionType.class, "CMA.TransactionTypeNotFound",
                new Serializable[] { pTransactionType.getPrivateKey() });
        transactionType.checkForCurrentBusinessUnit();

        final TransactionCode transactionCode = (TransactionCode) _managerSupport.getById(
                TransactionCode.class, "CMA.TransactionCodeNotFound",
                new Serializable[] { pTransactionCode.getPrivateKey() });
        transactionCode.checkForCurrentBusinessUnit();

        Integer serviceRemovalPeriod = null;
        // The service removal period is computed only when both dates are set, as whole days from
        // passive to clearance, truncated. A gap of 2,635,200,000 ms divided by 86,400,000 gives
        // 30, and equal dates give 0.
        if (!NullConversion.isNull(pPassiveExpiryDate) && !NullConversion.isNull(pClearanceExpiryDate)) {
            if (pClearanceExpiryDate.before(pPassiveExpiryDate)) {
                throw new ComponentException(RC_INVALID_SERVICE_REMOVAL_DATE);
            }
            // The 24l suffix makes the divisor a long, so the division runs in long arithmetic
            // before the cast to int.
            serviceRemovalPeriod = (int) ((pClearanceExpiryDate.getTime() - pPassiveExpiryDate.getTime()) / (1000 * 60 * 60 * 24l));
        }

        Integer creditClearancePeriod = null;
        // The credit clearance period follows the same rule, from active expiry to inactive
        // expiry; either period stays null when one of its dates is missing.
        if (!NullConversion.isNull(pActiveExpiryDate) && !NullConversion.isNull(pInactiveExpiryDate)) {
            if (pInactiveExpiryDate.before(pActiveExpiryDate)) {
                throw new ComponentException(RC_INVALID_CREDIT_CLEARENCE_DATE);
            }
            creditClearancePeriod = (int) ((pInactiveExpiryDate.getTime() - pActiveExpiryDate.getTime()) / (1000 * 60 * 60 * 24l));
        }

        // Both periods, the two expiry dates and the resolved transaction type and code are handed
        // to the OL mapper together.
        _businessLogicToOLMapper
                .modifyPrepaidData(mappedContract, pActiveExpiryDate, pPassiveExpiryDate,
                        creditClearancePeriod, serviceRemovalPeriod, transactionType, transactionCode);
    }

    /**
     * Determines which lifecycle state corresponds to the given flags. Note
     * that only the flags that are not NULL are being considered!
     * 
     * @param pFlags
     *            flags to find corresponding lifecycle state for
     * @return lifecycle state id or null if not found
     */
    @Override
    public Long determineAccountState(final AccountFlags pFlags) {
        String name = null;
        // Negative barring outranks every other flag.
        if (Boolean.TRUE.equals(pFlags.getNegativeBarringStatusFlag())) {
            name = "CS NEG BAR";
        } else if (pFlags.getActivationStatusFlag() != null && !pFlags.getActivationStatusFlag().booleanValue()) {
            name = "CS INST";
        } else if (pFlags.getActivationStatusFlag() != null && pFlags.getActivationStatusFlag().booleanValue()) {
            // For an active account, the branches test supervision warning, service fee warning,
            // supervision expiry and service fee expiry, and the first match wins. All four false
            // gives "CS ACT".
            if (pFlags.getSupervisionPeriodWarningActiveFlag() != null
                    && pFlags.getServiceFeePeriodWarningActiveFlag() != null
                    && pFlags.getSupervisionPeriodExpiryFlag() != null
                    && pFlags.getServiceFeePeriodExpiryFlag() != null
                    && (!pFlags.getSupervisionPeriodWarningActiveFlag().booleanValue())
                    && (!pFlags.getServiceFeePeriodWarningActiveFlag().booleanValue())
                    && (!pFlags.getSupervisionPeriodExpiryFlag().booleanValue())
                    && (!pFlags.getServiceFeePeriodExpiryFlag().booleanValue())) {
                name = "CS ACT";
            } else if (pFlags.getSupervisionPeriodWarningActiveFlag() != null
                    && pFlags.getServiceFeePeriodWarningActiveFlag() != null
                    && pFlags.getSupervisionPeriodExpiryFlag() != null
                    && pFlags.getServiceFeePeriodExpiryFlag() != null
                    && (!pFlags.getSupervisionPeriodWarningActiveFlag().booleanValue())
                    && pFlags.getServiceFeePeriodWarningActiveFlag().booleanValue()
                    && (!pFlags.getSupervisionPeriodExpiryFlag().booleanValue())
                    && (!pFlags.getServiceFeePeriodExpiryFlag().booleanValue())) {
                name = "CS SERV WARN";
            } else if (pFlags.getSupervisionPeriodWarningActiveFlag() != null
                    && pFlags.getSupervisionPeriodExpiryFlag() != null
                    && pFlags.getServiceFeePeriodExpiryFlag() != null
                    && (!pFlags.getSupervisionPeriodWarningActiveFlag().booleanValue())
                    && (!pFlags.getSupervisionPeriodExpiryFlag().booleanValue())
                    && pFlags.getServiceFeePeriodExpiryFlag().booleanValue()) {
                name = "CS SERV EXP";
            } else if (pFlags.getSupervisionPeriodWarningActiveFlag() != null
                    && pFlags.getServiceFeePeriodWarningActiveFlag() != null
                    && pFlags.getSupervisionPeriodExpiryFlag() != null
                    && pFlags.getServiceFeePeriodExpiryFlag() != null
                    && pFlags.getSupervisionPeriodWarningActiveFlag().booleanValue()
                    && (!pFlags.getServiceFeePeriodWarningActiveFlag().booleanValue())
                    && (!pFlags.getSupervisionPeriodExpiryFlag().booleanValue())
                    && (!pFlags.getServiceFeePeriodExpiryFlag().booleanValue())) {
                name = "CS CRED WARN";
            } else if (pFlags.getServiceFeePeriodWarningActiveFlag() != null
                    && pFlags.getSupervisionPeriodExpiryFlag() != null
                    && pFlags.getServiceFeePeriodExpiryFlag() != null
                    && (!pFlags.getServiceFeePeriodWarningActiveFlag().booleanValue())
                    && pFlags.getSupervisionPeriodExpiryFlag().booleanValue()
                    && (!pFlags.getServiceFeePeriodExpiryFlag().booleanValue())) {
                name = "CS CRED EXP";
            } else if (pFlags.getSupervisionPeriodWarningActiveFlag() != null
                    && pFlags.getServiceFeePeriodWarningActiveFlag() != null
                    && pFlags.getSupervisionPeriodExpiryFlag() != null
                    && pFlags.getServiceFeePeriodExpiryFlag() != null
                    && pFlags.getSupervisionPeriodWarningActiveFlag().booleanValue()
                    && pFlags.getServiceFeePeriodWarningActiveFlag().booleanValue()
                    && (!pFlags.getSupervisionPeriodExpiryFlag().booleanValue())
                    && (!pFlags.getServiceFeePeriodExpiryFlag().booleanValue())) {
                name = "CS SERV WARN AND CRED WARN";
            } else if (pFlags.getServiceFeePeriodWarningActiveFlag() != null
                    && pFlags.getSupervisionPeriodExpiryFlag() != null
                    && pFlags.getServiceFeePeriodExpiryFlag() != null
                    && pFlags.getServiceFeePeriodWarningActiveFlag().booleanValue()
                    && pFlags.getSupervisionPeriodExpiryFlag().booleanValue()
                    && (!pFlags.getServiceFeePeriodExpiryFlag().booleanValue())) {
                name = "CS SERV WARN AND CRED EXP";
            } else if (pFlags.getSupervisionPeriodWarningActiveFlag() != null
                    && pFlags.getSupervisionPeriodExpiryFlag() != null
                    && pFlags.getServiceFeePeriodExpiryFlag() != null
                    && pFlags.getSupervisionPeriodWarningActiveFlag().booleanValue()
                    && (!pFlags.getSupervisionPeriodExpiryFlag().booleanValue())
                    && pFlags.getServiceFeePeriodExpiryFlag().booleanValue()) {
                name = "CS CRED WARN AND SERV EXP";
            } else if (Boolean.TRUE.equals(pFlags.getSupervisionPeriodExpiryFlag())
                    && Boolean.TRUE.equals(pFlags.getServiceFeePeriodExpiryFlag())) {
                name = "CS SERV EXP AND CRED EXP";
            }
        }
        // No matching combination means no lookup is made and null is returned.
        if (name == null) {
            return null;
        }
        final LifecycleState state = _lifecycleStateDao.getLifecycleState(name);
        return state.getId();
    }

    /**
     * Determines which lifecycle state corresponds to the given dates. Note
     * that only the dates that are not NULL are being considered and priority
     * is set to the next state date.
     * 
     * @param pFlags
     *            status to check
     * @param pActiveExpiryDate
     *            active expiry date (state P)
     * @param pPassiveExpiryDate
     *            passive expiry date (state I)
     * @param pInactiveExpiryDate
     *            inactive expiry date (state C)
     * @param pClearanceExpiryDate
     *            clearence expiry date (State D)
     * @return lifecycle state id
     */
    @Override
    public Long determineAccountState(final AccountFlags pFlags, final Date pActiveExpiryDate,
            final Date pPassiveExpiryDate, final Date pInactiveExpiryDate, final Date pClearanceExpiryDate) {
        String name = null;
        // All the date comparisons below use the server's current time.
        final Timestamp currentTime = ServerTime.getCurrentTime();

        // For an active account, the most advanced stage whose date has been reached wins, checked
        // from clearance back to active, with a date equal to now counting as reached. Active and
        // passive dates past and inactive future give "I".
        if (pFlags.getActivationStatusFlag() != null && pFlags.getActivationStatusFlag().booleanValue()) {
            if (!NullConversion.isNull(pClearanceExpiryDate) && !pClearanceExpiryDate.after(currentTime)) {
                name = "D";
            } else if (!NullConversion.isNull(pInactiveExpiryDate) && !pInactiveExpiryDate.after(currentTime)) {
                name = "C";
            } else if (!NullConversion.isNull(pPassiveExpiryDate) && !pPassiveExpiryDate.after(currentTime)) {
                name = "I";
            } else if (!NullConversion.isNull(pActiveExpiryDate) && !pActiveExpiryDate.after(currentTime)) {
                name = "P";
            } else {
                name = "A";
            }
        } else {
            // An activation flag that is false or null gives "N" without looking at the dates.
            name = "N";
        }
        // The state is looked up by this short name and its id returned.
        final LifecycleState state = _lifecycleStateDao.getLifecycleState(name);
        return state.getId();
    }

    /**
     * Returns the contract mapped with the account data of the convergent
     * system, cached in the service context.
     * 
     * @param pContract
     *            to retrieve data for
     * @return mapping, or null if the contract is not active or new
     */
    @Override
    public MappedContract getMappedContract(final Contract pContract) {
        // One mapped contract at a time is cached per ServiceContext.
        MappedContract lMappedContract = (MappedContract) ServiceContext.getCurrent().getMap()
                .get(CURRENT_ACCOUNT);
        // For the same contract id, the cached entry is refreshed with fresh account details. The
        // contract instance stored in it, possibly an update clone, is kept.
        if (lMappedContract != null && (lMappedContract.getContract().getIDI() == pContract.getIDI())) {
            // Remap rate plan, in case service class has changed
            if (pContract.getCurrentStatusI().getStateI() != ContractStatusI.Active
                    || pContract.isNew()) {
                return null;
            }
            final String lNumber = getMSISDN(pContract);
            final GetAccountDetailsOutput lAccountInformation = getAccountDetails(lNumber);
            final List<MappedService> lServices = _serviceOfferingMapper.getServices(lAccountInformation);
            final CompositeProduct mappingRateplan = _serviceOfferingMapper
                    .getCompositeProduct(lAccountInformation);
            // Map according to updated values
            final SDPSubscriber sdpSubscriber = lMappedContract.getSdpSubscriber();
            lMappedContract.setMappedServices(lServices);
            lMappedContract.setCompositeProduct(mappingRateplan);
            // Account details are copied onto the cached subscriber, so references to that
            // subscriber see the refreshed values.
            BeanUtils.copyProperties(lAccountInformation, sdpSubscriber);
        } else {
            // Create a new mapped contract for the current account
            if (pContract.getCurrentStatusI().getStateI() != ContractStatusI.Active
                    || pContract.isNew()) {
                // The same guard applies when no usable cache entry exists.
                return null;
            }
            final String lNumber = getMSISDN(pContract);
            final GetAccountDetailsOutput lAccountInformation = getAccountDetails(lNumber);
            final List<MappedService> lServices = _serviceOfferingMapper.getServices(lAccountInformation);
            final CompositeProduct mappingRateplan = _serviceOfferingMapper
                    .getCompositeProduct(lAccountInformation);
            // A new subscriber is filled from the account details, and the MSISDN is set
            // explicitly as its phone number.
            final SDPSubscriber sdpSubscriber = new SDPSubscriber();
            BeanUtils.copyProperties(lAccountInformation, sdpSubscriber);
            sdpSubscriber.setPhoneNumber(lNumber);
            final HLRSubscriber hlrSubscriber = new HLRSubscriber();
            hlrSubscriber.setMsisdn(lNumber);
            // The IMSI is the port number of the current contracted resources, as in
            // getMappedContractForModification.
            hlrSubscriber.setImsi(pContract.getContractedCompositeProduct()
                    .getCurrentContractedResourcesProperties().getPortNoI());
            lMappedContract = new MappedContract(sdpSubscriber, hlrSubscriber, pContract, lServices,
                    mappingRateplan);

            // Replaces any cached entry for another contract.
            ServiceContext.getCurrent().getMap().put(CURRENT_ACCOUNT, lMappedContract);
        }
        return lMappedContract;
    }

    /**
     * Determines whether the mapped service is currently active.
     * 
     * @param pMappedService
     *            the mapped service
     * @return true if it is an active service
     */
    public boolean isActiveService(final MappedService pMappedService) {
        boolean isActive = false;
        // Active means the mapped service has at least one active service offering.
        if (pMappedService.hasActiveServiceOffering()) {
            isActive = true;
        }
        return isActive;
    }

    /**
     * Returns all the currently active mapped services of a contract.
     * 
     * @param pContract
     *            contract to get the mapped services for
     * @return list of service templates
     */
    @Override
    public List<ProductElementTemplateI> getActiveMappedServices(final Contract pContract) {
        List<ProductElementTemplateI> services = null;
        // Returns null, not an empty list, for non-CS contracts, for contracts that are not active
        // and when no mapping exists; an active mapped contract gets a list, possibly empty.
        if (!pContract.getContractType().isCSContractType()) {
            return services;
        }
        if (pContract.getCurrentStatusI().getStateI() == ContractStatusI.Active) {
            final MappedContract mappedContract = getMappedContract(pContract);
            if (mappedContract == null) {
                return services;
            }
            final List<MappedService> lMappedServices = mappedContract.getMappedServices();
            services = new ArrayList<ProductElementTemplateI>(lMappedServices.size());
            for (final MappedService lMappedService : lMappedServices) {
                if (isActiveService(lMappedService)) {
                    services.add(lMappedService.getProductElement().getProductElementTemplateI());
                }
            }
        }
        return services;
    }

    /**
     * Retrieves the contracted services from the convergent system and the
     * BSCS database.
     * 
     * @param pReturnHLRServices
     *            whether to return HLR services, not loaded from BSCS
     * @param pContract
     *            the master account contract
     * @param pFilteredService
     *            ProductElementTemplateI id as filter criterion
     * @param pFilteredServicePackage
     *            SimpleProductTemplateI id as filter criterion
     * @return list of contracted services
     */
    @Override
    public List<ServiceDTO> getContractedServicesFromCS(final Boolean pReturnHLRServices,
            final Contract pContract, final Long pFilteredService, final Long pFilteredServicePackage) {
        List<MappedService> lMappedServices;
        GetAccountDetailsOutput lAccountInformation = null;

        // Only active contracts query the account; other contracts skip the CS services and, at
        // the end, the rate plan step.
        if (pContract.getCurrentStatusI().getStateI() == ContractStatusI.Active) {
            lAccountInformation = getAccountDetails(getMSISDN(pContract));
            lMappedServices = _serviceOfferingMapper.getServices(lAccountInformation);
        } else { // contract is not active
            lMappedServices = Collections.emptyList();
        }

        final List<ServiceDTO> lContractedServices = new ArrayList<ServiceDTO>();

        final int lContractState = pContract.getCurrentStatusI().getStateI();
        // Both filters are optional; the service filter compares the product element id and the
        // package filter compares the simple product template id.
        for (final MappedService lMappedService : lMappedServices) {
            final ProductElement lProductElement = lMappedService.getProductElement();
            if (pFilteredService != null && lProductElement.getIDI() != pFilteredService.longValue()) {
                continue;
            }
            if (pFilteredServicePackage != null) {
                final SimpleProductI lProductI = lProductElement.getSimpleProductI();
                // check the service package
                if (lProductI.getSimpleProductTemplateI().getIDI() != pFilteredServicePackage.longValue()) {
                    continue;
                }
            }
            final ServiceDTO lServiceDTO = createServiceDTO(lProductElement);
            // The status comes from the contract state and the service's offerings; see
            // getServiceStatus.
            final int lServiceState = getServiceStatus(lContractState, lMappedService);
            lServiceDTO.setServiceStatus(lServiceState);
            boolean foundDuplicate = false;
            final Iterator<ServiceDTO> lContractedServicesIter = lContractedServices.iterator();
            // An earlier entry with the same service key merges with the new one. Active after
            // Active is dropped, Active after Deactive upgrades the earlier entry to Active, and
            // Deactive after Active or Deactive is dropped. Any other status pair, such as Onhold,
            // is added as a separate entry.
            while (!foundDuplicate && lContractedServicesIter.hasNext()) {
                final ServiceDTO curr = lContractedServicesIter.next();
                if (curr.getService().getPrivateKey().equals(lServiceDTO.getService().getPrivateKey())) {
                    // ServiceOffering active duplicate
                    if (lServiceDTO.getServiceStatus().intValue() == ContractedProductElementI.Active && curr.getServiceStatus().intValue() == ContractedProductElementI.Active) {
                        foundDuplicate = true;
                    } else if (lServiceDTO.getServiceStatus().intValue() == ContractedProductElementI.Active
                            && curr.getServiceStatus().intValue() == ContractedProductElementI.Deactive) {
                        curr.setServiceStatus(ContractedProductElementI.Active);
                        foundDuplicate = true;
                    } else if (lServiceDTO.getServiceStatus().intValue() == ContractedProductElementI.Deactive
                            && (curr.getServiceStatus().intValue() == ContractedProductElementI.Active || curr.getServiceStatus().intValue() == ContractedProductElementI.Deactive)) {
                        foundDuplicate = true;
                    }
                }
            }
            if (!foundDuplicate) {
                lContractedServices.add(lServiceDTO);
            }
        }

        // Add the contracted services found in BSCS
        final ContractedCompositeProduct contrCompProd = (ContractedCompositeProduct) pContract
                .getProductSectionI().getContractedProductI();
        final Vector<ContractedProductElement> contrProdElems = contrCompProd.getContractedProductElements();

        Iterator<ContractedProductElement> contrProdElemsIter = contrProdElems.iterator();
        while (contrProdElemsIter.hasNext()) {
            final ContractedProductElement contrProdElem = contrProdElemsIter.next();

            final ProductElementTemplateI prodElemTemplI = contrProdElem.getProductElementI()
                    .getProductElementTemplateI();
            if (pFilteredService != null && prodElemTemplI.getIDI() != pFilteredService.longValue()) {
                continue;
            }
            if (pFilteredServicePackage != null) {
                final SimpleProductI lProductI = contrProdElem.getProductElementI().getSimpleProductI();
                // check the service package
                if (lProductI.getSimpleProductTemplateI().getIDI() != pFilteredServicePackage.longValue()) {
                    continue;
                }
            }
            final ServiceDTO serviceDTO = createServiceDTO(
                    (ProductElement) contrProdElem.getProductElementI());
            // for these services the service package is not set
            serviceDTO.setServicePackage(null);

            // The status is the state of the element's current status entry.
            serviceDTO.setServiceStatus(contrProdElem.getCurrentStatusEntry().getStateI());

            // Include directory numbers if this product element requires them
            final Vector<ContractedDNPropertiesI> contrDNProps = contrProdElem.getContractedDNPropertiesI();
            // Elements that hold directory numbers get one DTO per DN property: number, dates, id,
            // main flag, numbering plan, states and bearer capability codes.
            if (!contrDNProps.isEmpty()) {
                final Iterator<ContractedDNPropertiesI> contrDNPropsIter = contrDNProps.iterator();
                final List<DirectoryNumberDTO> directoryNumberDTOs = new ArrayList<DirectoryNumberDTO>(
                        contrDNProps.size());

                while (contrDNPropsIter.hasNext()) {
                    final DirectoryNumberDTO directoryNumberDTO = new DirectoryNumberDTO();

                    final ContractedDNPropertiesI contrDNProp = contrDNPropsIter.next();
                    final DirectoryNumberI directoryNumber = contrDNProp.getDirectoryNumberI();
                    directoryNumberDTO.setNumber(contrDNProp.getDirectoryNumberI().getDescriptionI());
                    // CAAS time values are converted to timestamps for the DTO.
                    directoryNumberDTO.setActivationDate(CAASTimeConverter.toTimestamp(contrDNProp
                            .getActivationDateI()));
                    directoryNumberDTO.setDeactivationDate(CAASTimeConverter.toTimestamp(contrDNProp
                            .getDeactivationDateI()));
                    directoryNumberDTO.setId(contrDNProp.getIDI());
                    directoryNumberDTO.setMainDirectoryNumber(contrDNProp.isMainDirectoryNumberI());
                    final ResourceRegulationI numberingPlan = ((DirectoryNumber) contrDNProp
                            .getDirectoryNumberI()).getResourceRegulationI();
                    final ReferenceDTO numberingPlanRefDTO = new ReferenceDTO();
                    numberingPlanRefDTO.setPrivateKey(numberingPlan.getIDI());
                    numberingPlanRefDTO.setPublicKey(numberingPlan.getShortDescriptionI());
                    directoryNumberDTO.setNumberingPlan(numberingPlanRefDTO);

                    // The pending state is set only when the number has a requested state.
                    if (directoryNumber.getRequestedStateI() != null) {
                        directoryNumberDTO.setPendingState(directoryNumber.getRequestedStateI()
                                .getResourceStateDesc());
                    }

                    directoryNumberDTO.setState(directoryNumber.getStateI().getResourceStateDesc());

                    directoryNumberDTOs.add(directoryNumberDTO);

                    // The bearer capability codes are the ids of the current and requested product
                    // element properties. They are set after the DTO joins the list, which holds
                    // the same object.
                    if (contrDNProp.getProductElementPropertiesI() != null) {
                        directoryNumberDTO.setBearerCapabilityCode(contrDNProp.getProductElementPropertiesI()
                                .getIDI());
                    }
                    if (contrDNProp.getRequestedProductElementPropertiesI() != null) {
                        directoryNumberDTO.setPendingBearerCapabilityCode(contrDNProp
                                .getRequestedProductElementPropertiesI().getIDI());
                    }
                }

                serviceDTO.setDirectoryNumbers(directoryNumberDTOs);
            }

            lContractedServices.add(serviceDTO);
        }

        // Without account details there is no service class, so a copy of the list is returned.
        if (lAccountInformation == null) {
            // no account details (and thus no service class) for an inactive contract
            return new ArrayList<ServiceDTO>(lContractedServices);
        }

        // Active contracts pass through addDeactivatedServices with the current service class.
        return addDeactivatedServices(lContractedServices, lAccountInformation.getServiceClassCurrent(),
                pReturnHLRServices, pFilteredService, pFilteredServicePackage);
    }

    /**
     * Returns the given contracted services; the product elements of the rate
     * plan of the given service class are inspected against the filters, but
     * no further services are added.
     * 
     * @param pContractedServices
     *            list of contracted services that need to be included in the
     *            result
     * @param pServiceClassId
     *            service class of the rate plan
     * @param pReturnHLRServices
     *            whether to return HLR services, not loaded from BSCS
     * @param pFilteredService
     *            ProductElementTemplateI id as filter criterion
     * @param pFilteredServicePackage
     *            SimpleProductTemplateI id as filter criterion
     * @return list of services
     */
    public List<ServiceDTO> addDeactivatedServices(final List<ServiceDTO> pContractedServices,
            final int pServiceClassId, final Boolean pReturnHLRServices, final Long pFilteredService,
            final Long pFilteredServicePackage) {
        // The result is a new list holding the given services in their order.
        final List<ServiceDTO> result = new ArrayList<ServiceDTO>();
        result.addAll(pContractedServices);

        final CompositeProductHandle lCompProdHandle = _compositeProductHandleDao
                .findCompositeProductHandleByServiceClassId(pServiceClassId);
        if (lCompProdHandle != null) {
            for (final ProductElementI lCurrProdElem : lCompProdHandle.getCurrentReleased()
                    .getProductElementsI()) {
                if (pFilteredService != null
                        && !pFilteredService.equals(lCurrProdElem.getProductElementTemplateI().getIDI())) {
                    continue;
                }
                if (pFilteredServicePackage != null
                        && !pFilteredServicePackage.equals(lCurrProdElem.getSimpleProductI()
                                .getSimpleProductTemplateI().getIDI())) {
                    continue;
                }

                lCurrProdElem.getProductElementTemplateI();
            }
        }

        return result;
    }

    /**
     * Determine whether the service is active or deactive according to the HLR.
     * Default is active.
     * 
     * @param pEmaService
     *            the service from the HLR
     * @param pBscsService
     *            the network service
     * @return the desired service state
     */
    protected int determineBscsServiceStatus(final EmaServiceDTO pEmaService, final NetworkService pBscsService) {
        try {
            Integer.parseInt(pEmaService.getValue());
        } catch (final Exception e) {
            // not a number but a text representation
        }
        return ContractedProductElementI.Active;
    }

    /**
     * Creates a ServiceDTO from a product element.
     * 
     * @param pProductElement
     *            product element to create DTO for
     * @return ServiceDTO
     */
    @Override
    public ServiceDTO createServiceDTO(final ProductElement pProductElement) {
        // The service reference comes from the product element and the package reference from its
        // simple product.
        final ServiceDTO lServiceDTO = new ServiceDTO();
        // Create new reference DTO
        ReferenceDTO lReferenceDTO = null;

        // Add standard information
        lReferenceDTO = getReferenceDTO(pProductElement);
        // The profile id is always the default topology profile's id.
        final Long lProfileId = TopologyAdministrator.getInstance().getDefaultProfileI().getIDI();
        
        lServiceDTO.setService(lReferenceDTO);
        // The parameter indicator reflects whether the element's template has parameters.
        lServiceDTO.setServiceParameterIndicator(pProductElement.getProductElementTemplateI().hasParametersI());
        lReferenceDTO = getReferenceDTO(pProductElement.getSimpleProductI());
        lServiceDTO.setServicePackage(lReferenceDTO);
        lServiceDTO.setProfileId(lProfileId);
        return lServiceDTO;
    }

    /**
     * Gives a DTO from pProductElement
     * 
     * @param pProductElement
     * @return the reference DTO
     */
    @Override
    public ReferenceDTO getReferenceDTO(final ProductElementI pProductElement) {
        // Private id of the element, public key from its template's short name.
        final ReferenceDTO lReferenceDTO = new ReferenceDTO();
        lReferenceDTO.setId(pProductElement.getIDI());
        lReferenceDTO.setPublicKey(pProductElement.getProductElementTemplateI().getShortNameI());
        return lReferenceDTO;
    }

    /**
     * Gives a DTO from pSimpleProductI
     * 
     * @param pSimpleProductI
     * @return the reference DTO
     */
    @Override
    public ReferenceDTO getReferenceDTO(final SimpleProductI pSimpleProductI) {
        // Private id and short name of the simple product itself.
        final ReferenceDTO lReferenceDTO = new ReferenceDTO();
        lReferenceDTO.setId(pSimpleProductI.getIDI());
        lReferenceDTO.setPublicKey(pSimpleProductI.getShortNameI());

        return lReferenceDTO;
    }

    /**
     * Gives the real status of the service
     * 
     * @param pContractStatus
     * @param pMappedService
     * @return the service state
     */
    @Override
    public int getServiceStatus(final int pContractStatus, final MappedService pMappedService) {
        // Contracts in any state other than Active, Deactive or Suspended give Onhold. Active
        // contracts give Active when an offering is active and Deactive otherwise, Deactive
        // contracts give Deactive, and Suspended contracts give Suspended.
        int lServiceState;
        // default state for other contract states
        lServiceState = ContractedProductElementI.Onhold;
        if (pContractStatus == ContractStatusI.Active) {
            if (pMappedService.hasActiveServiceOffering()) {
                lServiceState = ContractedProductElementI.Active;
            } else {
                if (pMappedService.getProductElement().getProductElementTemplateI() instanceof NetworkService) {
                    lServiceState = ContractedProductElementI.Deactive;
                } else {
                    lServiceState = ContractedProductElementI.Deactive;
                }
            }
        } else if (pContractStatus == ContractStatusI.Deactive) {
            lServiceState = ContractedProductElementI.Deactive;
        } else if (pContractStatus == ContractStatusI.Suspended) {
            lServiceState = ContractedProductElementI.Suspended;
        }
        return lServiceState;
    }

    /**
     * Retrieves the service parameters from the convergent system. The default
     * profile is used.
     * 
     * @param pReturnHLRServices
     *            whether the services should be loaded from the HLR
     * @param pContract
     *            the master account
     * @param pMappedContract
     *            to return parameter values for
     * @param pFilteredService
     *            ProductElementTemplateI as filter criterion
     * @param pServicePackage
     *            service package as filter criterion (can be null)
     * @return the parameter values
     */
    @Override
    public List<ParameterValueNodeDTO> getServiceParametersFromCS(final Boolean pReturnHLRServices,
            final Contract pContract, final MappedContract pMappedContract, final Long pFilteredService,
            final Long pServicePackage) {
        final List<MappedService> lMappedServices = pMappedContract.getMappedServices();

        // If no service meets filter, return empty collection
        final List<ParameterValueNodeDTO> paramValNodeDTOs = new ArrayList<ParameterValueNodeDTO>();

        // The service filter is mandatory, since it is unboxed here.
        final long serviceId = pFilteredService.longValue();
        // Long.MIN_VALUE marks that no package filter applies.
        long servicePackageId = Long.MIN_VALUE;
        if (pServicePackage != null) {
            servicePackageId = pServicePackage.longValue();
        }

        // The filter must resolve as a NetworkService, otherwise CMS.RC6703 is raised; the
        // returned object is not needed.
        _managerSupport.getById(NetworkService.class, "CMS.RC6703", new Serializable[] { pFilteredService });

        // Only the first mapped service whose product element id matches, and whose simple product
        // matches when a package is given, is evaluated; the break below ends the search even when
        // it has no parameters.
        for (final MappedService lMappedService : lMappedServices) {
            final ProductElement lProductElement = lMappedService.getProductElement();
            // only the service matching the filters is evaluated
            if (lProductElement.getIDI() == serviceId
                    && (servicePackageId == Long.MIN_VALUE
                            || (lProductElement.getSimpleProductI().getIDI() == servicePackageId))) {
                if (lProductElement.hasParametersI()) {
                    final List<ParameterI> lParameters = lProductElement.getParametersI();

                    // For an active contract, the subscriber's community information is refreshed
                    // from fresh account details before any values are built.
                    if (pContract.getCurrentStatusI().getStateI() == ContractStatusI.Active) {
                        final GetAccountDetailsOutput lAccountInformation = getAccountDetails(getMSISDN(pContract));
                        pMappedContract.getSdpSubscriber().setCommunityInformationCurrent(
                                lAccountInformation.getCommunityInformationCurrent());
                    }
                    for (final ParameterI lParameterI : lParameters) {
                        // A dynamic domain parameter contributes one placeholder node. The first
                        // static domain parameter returns at once, so parameters after it are not
                        // processed, and other parameter types add nothing.
                        if (lParameterI.getParameterTypeI() == ParameterI.DynamicDomainParameterType) {
                            paramValNodeDTOs.addAll(createDynamicDomainParameterValue(pMappedContract,
                                    lProductElement, lParameterI));
                        } else if (lParameterI.getParameterTypeI() == ParameterI.StaticDomainParameterType) {
                            paramValNodeDTOs.addAll(createStaticDomainParameterValues(lMappedService,
                                    lParameterI, getMSISDN(pContract)));
                            return paramValNodeDTOs;
                        }
                    }
                }
                break;
            }
        }
        return paramValNodeDTOs;
    }

    /**
     * Checks if a service (ema service) with the name pName is included in the
     * collection pEmaServices.
     * 
     * @param pEmaServices
     *            EMAServices to check
     * @param pName
     *            Name of the ema service
     * @return the service or null
     */
    private EmaServiceDTO containsEmaService(final List<EmaServiceDTO> pEmaServices, final String pName) {
        if (pEmaServices != null) {
            for (final EmaServiceDTO emaService : pEmaServices) {
                if (emaService.getName() != null) {
                    if (pName.equals(emaService.getName())) {
                        return emaService;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Creates all parameter values for the service which are currently set on
     * the HLR.
     * 
     * @param pNetworkService
     *            the network service
     * @param pEMAService
     *            the service from the HLR
     * @return a list of {@link ParameterValueNodeDTO}
     */
    private List<ParameterValueNodeDTO> createHLRParameterValues(final NetworkService pNetworkService,
            final EmaServiceDTO pEMAService) {
        final List<ParameterValueNodeDTO> paramValNodeDTOs = new ArrayList<ParameterValueNodeDTO>();
        for (final SimpleParameterI curr : pNetworkService.getSimpleParametersI()) {
            final SimpleParameter simpleParam = (SimpleParameter) curr;

            if (simpleParam.isEmaBasicServiceGroup()) {
                // this parameter reflects the status of a basic servicegroup
                final List<EmaServiceDTO> basicServiceGroups = pEMAService.getBasicServiceGroups();
                final EmaServiceDTO basicServiceGroup = containsEmaService(basicServiceGroups,
                        simpleParam.getEmaParameterCode());
                if (basicServiceGroup != null) {
                    // contains a value ==> offering is set
                    final ParameterValueNodeDTO paramValNode = createHLRServiceParameter(pNetworkService,
                            simpleParam, String.valueOf(basicServiceGroup.getActivationState()));
                    paramValNodeDTOs.add(paramValNode);
                } else {
                    // unset
                    final ParameterValueNodeDTO paramValNode = createHLRServiceParameter(pNetworkService,
                            simpleParam, null);
                    paramValNodeDTOs.add(paramValNode);
                }
            } else {
                List<EmaServiceParameterDTO> params = null;
                final List<EmaServiceDTO> basicServiceGroups = pEMAService.getBasicServiceGroups();
                if (basicServiceGroups != null && !basicServiceGroups.isEmpty()) {
                    // get parameter values from the first servicegroup having any
                    for (final EmaServiceDTO basicServiceGroup : basicServiceGroups) {
                        params = basicServiceGroup.getServiceParameters();
                        if (params != null && !params.isEmpty()) {
                            break;
                        }
                    }
                } else {
                    params = pEMAService.getServiceParameters();
                }
                if (params != null && !params.isEmpty()) {
                    for (final EmaServiceParameterDTO param : params) {
                        if (simpleParam.getEmaParameterCode() != null
                                && simpleParam.getEmaParameterCode().equals(param.getName())) {
                            final ParameterValueNodeDTO paramValNode = createHLRServiceParameter(
                                    pNetworkService, simpleParam, param.getValue());
                            paramValNodeDTOs.add(paramValNode);
                        }
                    }
                } else {
                    final ParameterValueNodeDTO paramValNode = createHLRServiceParameter(pNetworkService,
                            simpleParam, null);
                    paramValNodeDTOs.add(paramValNode);
                }
            }
        }
        return paramValNodeDTOs;
    }

    /**
     * Creates a {@link ParameterValueNodeDTO} with the EMA parameter value.
     * 
     * @param pNetworkService
     *            the network service
     * @param simpleParam
     *            the parameter
     * @param pValue
     *            the value (can be null)
     * @return the parameter value node
     */
    private ParameterValueNodeDTO createHLRServiceParameter(final NetworkServiceI pNetworkService,
            final SimpleParameter simpleParam, final String pValue) {
        final ParameterValueNodeDTO paramValNode = new ParameterValueNodeDTO();

        // param values
        final ParameterValueDTO paramVal = new ParameterValueDTO();
        final List<ParameterValueDTO> paramVals = new ArrayList<ParameterValueDTO>();
        paramVals.add(paramVal);
        paramValNode.setParameterValues(paramVals);

        // other props
        paramValNode.setDataType(simpleParam.getParameterValueTypeDescI());
        paramValNode.setHierarchyLevel(ONE);
        final ReferenceDTO paramRef = new ReferenceDTO();
        paramRef.setPrivateKey(simpleParam.getIDI());
        paramRef.setPublicKey(simpleParam.getShortDescription());
        paramValNode.setParameter(paramRef);
        paramValNode.setParameterDescription(simpleParam.getParameterDescriptionI());
        paramValNode.setParameterSequenceNo(simpleParam.getParameterIndexI(pNetworkService));
        paramValNode.setParameterType(simpleParam.getParameterTypeCodeDescI());
        paramValNode.setParentSetId(ONE);
        paramValNode.setPreorderSequenceNumber(ONE);
        paramValNode.setSetId(ONE);
        if (pValue != null) {
            if (simpleParam instanceof StaticDomainParameter) {
                final StatelessDomainValue domainValue = (StatelessDomainValue) getDomainValue(
                        (StaticDomainParameter) simpleParam, pValue);
                paramVal.setValue(String.valueOf(domainValue.getParameterValueSequenceNumber()));
                paramVal.setDescription(domainValue.getParameterValueInfoI().description);
                paramVal.setSeqNo(ONE);
            } else {
                paramVal.setValue(pValue);
                paramVal.setDescription(pValue);
                paramVal.setSeqNo(ONE);
            }
        } else {
            if (simpleParam instanceof StaticDomainParameter) {
                final StatelessDomainValue defaultValue = (StatelessDomainValue) simpleParam
                        .getDefaultParameterValueI();
                paramVal.setValue(String.valueOf(defaultValue.getParameterValueSequenceNumber()));
                paramVal.setDescription(defaultValue.getParameterValueInfoI().description);
                paramVal.setSeqNo(ONE);
            } else {
                paramVal.setValue(null);
                paramVal.setDescription(null);
                paramVal.setSeqNo(ONE);
            }
        }

        return paramValNode;
    }

    /**
     * Returns a domain value for a parameter.
     * 
     * @param pParam
     *            the domain parameter
     * @param pVal
     *            the string value
     * @return the domain value
     */
    public DomainValueI getDomainValue(final StaticDomainParameter pParam, final String pVal) {
        // Linear search matching the string form of each typed value; null when none matches.
        // Every domain value is expected to be a StatelessDomainValue.
        final List<DomainValueI> lDomainValues = pParam.getDomainParameterValuesI();
        for (final DomainValueI lDomainValueI : lDomainValues) {
            final StatelessDomainValue domainValue = (StatelessDomainValue) lDomainValueI;
            final TypedParameterValueI typedValue = domainValue.getParameterValueInfoI().typedValue;
            if (typedValue.stringValue().equals(pVal)) {
                return domainValue;
            }
        }
        return null;
    }

    /**
     * Creates the parameter values for a time domain parameter.
     * 
     * @param pMappedService
     *            mapped service
     * @param pParameterI
     *            Parameter to create values for
     * @param pMSISDN
     *            MSISDN the service belongs to
     * @return Parameter Value Nodes
     */
    private List<ParameterValueNodeDTO> createStaticDomainParameterValues(
            final MappedService pMappedService, final ParameterI pParameterI, final String pMSISDN) {
        final ArrayList<ParameterValueNodeDTO> lParameterValueNodes = new ArrayList<ParameterValueNodeDTO>();
        final ProductElement lProductElement = pMappedService.getProductElement();
        final NetworkService lNetworkService = (NetworkService) lProductElement.getProductElementTemplateI();
        // Exactly one node is returned, filled from the mapped service's offerings.
        final ParameterValueNodeDTO lParameterValueNode = createParameterValueNodeDTO(pParameterI);
        lParameterValueNodes.add(lParameterValueNode);

        final ServiceOffering[] lServiceOfferings = pMappedService.getServiceOfferings();
        final List<ParameterValueDTO> lParameterValues = new ArrayList<ParameterValueDTO>(
                lServiceOfferings.length);
        lParameterValueNode.setParameterValues(lParameterValues);
        boolean hasActiveServiceOffering = false;

        // Multi-value: each active offering yields one value whose sequence number is its array
        // index plus one, so inactive offerings leave gaps. [active, inactive, active] gives
        // sequence numbers 1 and 3.
        if (pParameterI.isMultiValueI()) {
            for (int i = 0; i < lServiceOfferings.length; i++) {
                final ServiceOffering lServiceOffering = lServiceOfferings[i];
                if (lServiceOffering.getServiceOfferingActiveFlag()) {
                    hasActiveServiceOffering = true;
                    final ParameterValueDTO lParameterValue = new ParameterValueDTO();
                    final StatelessDomainValue lValue = _serviceOfferingMapper
                            .getDomainValue(lProductElement, lServiceOffering, true, pMSISDN);
                    final ParameterValueInfoI lInfo = lValue.getParameterValueInfoI();
                    lParameterValue.setDescription(lInfo.description);

                    lParameterValue.setValue("" + lValue.getParameterValueSequenceNumber());
                    lParameterValue.setSeqNo(i + 1L);
                    // The public key is set only when the parameter has a business entity
                    // definition, by mapping the typed value's private key.
                    if (null != ((Parameter) pParameterI).getBusinessEntityDefinition()) {
                        final String valPub = (String) (((Parameter) pParameterI)
                                .doPrivateToPublicMapping(lInfo.typedValue.getPrivateKeyValue()));
                        lParameterValue.setPublicKey(valPub);
                    }

                    lParameterValues.add(lParameterValue);
                    lParameterValueNode.setParameterValues(lParameterValues);
                }
            }
        } else if (!pParameterI.isMultiValueI()) {
            // Single-value: active offering ids are folded into a bitmask, offering id n setting
            // bit n-1. Ids 3 and 5 active give 0b10100, which is 20.
            int sum = 0;
            for (int i = 0; i < lServiceOfferings.length; i++) {
                final ServiceOffering lServiceOffering = lServiceOfferings[i];
                final int lServiceOfferingId = lServiceOffering.getServiceOfferingID();
                if (lServiceOffering.getServiceOfferingActiveFlag()) {
                    hasActiveServiceOffering = true;
                    sum |= 1 << (lServiceOfferingId - 1);
                }
            }

            // Without an active offering, the node keeps an empty value list.
            if (hasActiveServiceOffering) {
                // The shift aligns the service's first offering bit with bit 0, and each positive
                // definition mask trims the result. Offering bit 3 turns 20 into 5, and a mask of
                // 3 then leaves 1.
                sum >>= (lNetworkService.getServiceOfferingBit() - 1);
                for (final NetworkServiceDefinitionI networkServiceDefI : lNetworkService
                        .getNetworkServiceDefinitionsI()) {
                    final NetworkServiceDefinition networkServiceDef = (NetworkServiceDefinition) networkServiceDefI;
                    if (networkServiceDef.getServiceOfferingBitMask() > 0) {
                        sum &= networkServiceDef.getServiceOfferingBitMask();
                    }
                }

                final ServiceOffering lSummedServiceOffering = new ServiceOffering();
                lSummedServiceOffering.setServiceOfferingID(0);
                lSummedServiceOffering.getServiceOfferingID();
                final ParameterValueDTO lParameterValue = new ParameterValueDTO();
                // The summed bitmask is passed to the mapper as the offering id, and the value is
                // the typed value's string form.
                lSummedServiceOffering.setServiceOfferingID(sum);
                final StatelessDomainValue l_value = _serviceOfferingMapper
                        .getDomainValue(lProductElement, lSummedServiceOffering, false, pMSISDN);
                final ParameterValueInfoI lInfo = l_value.getParameterValueInfoI();
                lParameterValue.setDescription(lInfo.description);
                lParameterValue.setValue(lInfo.typedValue.getStringValue());
                lParameterValue.setSeqNo(ONE);
                if (null != ((Parameter) pParameterI).getBusinessEntityDefinition()) {
                    final String valPub = (String) (((Parameter) pParameterI)
                            .doPrivateToPublicMapping(lInfo.typedValue.getPrivateKeyValue()));
                    lParameterValue.setPublicKey(valPub);
                }

                lParameterValues.add(lParameterValue);
                lParameterValueNode.setParameterValues(lParameterValues);
            }
        }
        return lParameterValueNodes;
    }

    /**
     * Creates the parameter value node for a dynamic domain parameter with a
     * single empty value.
     * 
     * @param pMappedContract
     *            mapped contract to create values for
     * @param pProductElement
     *            the product element
     * @param pParameterI
     *            the dynamic domain parameter
     * @return list of ParameterValueNodeDTO
     */
    private List<ParameterValueNodeDTO> createDynamicDomainParameterValue(
            final MappedContract pMappedContract, final ProductElement pProductElement,
            final ParameterI pParameterI) {
        // Create a dynamic parameter value
        final NetworkService networkService = (NetworkService) pProductElement.getProductElementTemplateI();

        final List<ParameterValueNodeDTO> lParameterValueNodes = new ArrayList<ParameterValueNodeDTO>();
        // Create parameter value node for parameter
        final List<ParameterValueDTO> lParameterValues = new ArrayList<ParameterValueDTO>();
        final ParameterValueNodeDTO lParameterValueNode = createParameterValueNodeDTO(pParameterI);
        lParameterValueNodes.add(lParameterValueNode);

        final ParameterValueDTO lParameterValue = new ParameterValueDTO();

        // pos is zero-based, so the node's sequence number equals the parameter index again. Index
        // 4 gives pos 3 and sequence number 4.
        final int pos = (int) (pParameterI.getParameterIndexI(networkService) - 1);
        // The single value carries only sequence number 1; its value and description stay unset.
        lParameterValue.setSeqNo(ONE);
        lParameterValues.add(lParameterValue);
        lParameterValueNode.setParameterValues(lParameterValues);
        lParameterValueNode.setParameterSequenceNo(pos + 1L);
        return lParameterValueNodes;
    }

    /**
     * Creates a DTO from pParameterI
     * 
     * @param pParameterI
     * @return the parameter value node DTO
     */
    public ParameterValueNodeDTO createParameterValueNodeDTO(final ParameterI pParameterI) {
        // Every position field is 1, describing a top-level single set; the parameter sequence
        // number is left for the caller to set.
        final ParameterValueNodeDTO lParameterValueNode = new ParameterValueNodeDTO();
        lParameterValueNode.setParameter(getReferenceDTO((Parameter) pParameterI));
        lParameterValueNode.setParameterDescription(pParameterI.getParameterDescriptionI());
        lParameterValueNode.setParentSetId(ONE);
        lParameterValueNode.setHierarchyLevel(ONE);
        lParameterValueNode.setPreorderSequenceNumber(ONE);
        lParameterValueNode.setSetId(ONE);
        lParameterValueNode.setDataType(pParameterI.getParameterValueTypeDescI());
        lParameterValueNode.setParameterType(pParameterI.getParameterTypeCodeDescI());
        return lParameterValueNode;
    }

    /**
     * Creates a ReferenceDTO
     * 
     * @param pParameter
     * @return the reference DTO
     */
    private ReferenceDTO getReferenceDTO(final Parameter pParameter) {
        // Private id and short description of the parameter.
        final ReferenceDTO lContractReference = new ReferenceDTO();
        lContractReference.setId(pParameter.getIDI());
        lContractReference.setPublicKey(pParameter.getShortDescription());
        return lContractReference;
    }

    /**
     * Returns the product elements of the rate plan of the mapped contract.
     * 
     * @param pContract
     *            the contract
     * @return the product elements.
     */
    @Override
    public List<ProductElementI> getContractedProductElements(final Contract pContract) {
        // getMappedContract returns null for contracts that are not active or are new, so only
        // active, stored contracts can be passed here.
        return getMappedContract(pContract).getCompositeProduct().getProductElementsI();
    }

    /**
     * Called by changeContractStatus on deactivation. A pending non-main DN property, one with no
     * activation date but a deactivation date, gets its activation date set equal to its
     * deactivation date.
     */
    private void modifyNewContractedDNPropertyForDnChange(final Contract pContract) {
        final Vector<ContractedProductElement> lContractedProductElements = pContract
                .getContractedCompositeProduct().getContractedProductElements();
        // Unlike getMSISDN, an empty contract is reported with IllegalArgumentException.
        if (lContractedProductElements.isEmpty()) {
            throw new IllegalArgumentException("Contract is not valid");
        }

        for (final ContractedProductElement lContractedProductElement : lContractedProductElements) {
            final Vector<ContractedDNPropertiesI> lContractedDNPropertiesI = lContractedProductElement
                    .getContractedDNPropertiesI();

            // Set the activation date of the first pending non-main DN
            if (!lContractedDNPropertiesI.isEmpty()) {
                for (ContractedDNPropertiesI dnProperty : lContractedDNPropertiesI) {
                    if (!dnProperty.isMainDirectoryNumberI() && dnProperty.getActivationDateI() == Long.MIN_VALUE
                            && (dnProperty.getDeactivationDateI() != Long.MIN_VALUE)) {
                        // The change is made on an update clone; the loop variable is reassigned
                        // so the setter below acts on that clone.
                        if (!dnProperty.isCloneForUpdate()) {
                            dnProperty = (ContractedDNPropertiesI) dnProperty.getInstanceForUpdate();
                        }
                        ((ContractedDNProperties) dnProperty)
                                .setActivationDate(((ContractedDNProperties) dnProperty)
                                        .getDeactivationDateI());
                        // Only the first matching DN of each element changes, but later elements
                        // are still visited.
                        break;
                    }
                }
            }
        }
    }

    /**
     * Dependency injection for license utils.
     * 
     * @param licenseUtils
     *            license utils
     */
    @Resource
    @Mandatory
    public void setLicenseUtils(final LicenseUtils licenseUtils) {
        // isCommunityChargingSupported reads this through getLicenseUtils.
        _licenseUtils = licenseUtils;
    }

    /**
     * Returns license utils.
     * 
     * @return license utils
     */
    protected LicenseUtils getLicenseUtils() {
        return _licenseUtils;
    }

    /**
     * Dependency injection for manager support.
     * 
     * @param managerSupport
     *            manager support for resolving by id
     */
    @Resource
    @Mandatory
    public void setManagerSupport(final ManagerSupport managerSupport) {
        // Resolves templates, transaction types and codes, and parameter values by id or by public
        // key.
        _managerSupport = managerSupport;
    }

    /**
     * Returns manager support for resolving by id.
     * 
     * @return manager support
     */
    protected ManagerSupport getManagerSupport() {
        return _managerSupport;
    }

    /**
     * Create contract event message for the creation of the new contract.
     * 
     * @param pContract
     * @throws ComponentException
     */
    public void createContractEventMessage(final ContractI pContract) throws ComponentException,
            ValidationException {

        // The event is attached to the contract holder's org node.
        final OrgNodeI orgNode = pContract.getContractHolderI();

        final NLSSystemEventMessageDefinitionI definition = new NLSSystemEventMessageDefinitionI();
        // The event is a note with priority 4, tied to the contract itself.
        definition.ShortDescription = "CO NEW";
        definition.OrgNode = orgNode;
        definition.Status = "NOTE";
        definition.Priority = 4;
        definition.Contract = pContract;

        final StringBuilder buffer = new StringBuilder();
        // The long description has two %s placeholders around the contract's public key, matching
        // the two entries of NLS_CONTRACT_NEW_KEYS.
        buffer.append("%s ");
        buffer.append(pContract.getPublicKeyI());
        buffer.append(" %s");

        definition.LongDescription = buffer.toString();
        definition.NLSKeys = NLS_CONTRACT_NEW_KEYS;

        // The event management administrator singleton creates the message from this definition.
        BusinessPartnerEventManagementAdministrator.getInstance().createNLSSystemEventMessageI(definition);
    }

    /**
     * These two NLS keys are used in this order as NLSKeys of the "CO NEW" event.
     */
    protected static final String[] NLS_CONTRACT_NEW_KEYS = new String[] { "nlsContractNumber", "nlsCreated" };

}
