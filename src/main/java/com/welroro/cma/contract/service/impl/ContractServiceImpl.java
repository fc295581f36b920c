/*
 * Builds contract-level views of contracted services and their parameter values, and applies
 * refill barring to a contract's subscriber. Service and parameter lists come either from the
 * contract manager (the FromCS methods) or straight from the contract's contracted composite
 * product (the FromBSCS methods and getServiceParameters), and are packed into output DTOs with
 * reference DTOs for the contract, service and service package. Parameter value nodes are
 * flattened into node DTOs holding value DTOs: cost control threshold values are rescaled to their
 * display unit, and business-entity values are given public keys. writeRefillBarring checks and
 * maps the requested action, writes a system event note for BAR and CLEAR, and sends a
 * subscription update through the adapter facade with auto-commit switched on. The manager,
 * transaction context and adapter facade are injected through setters and must be set before these
 * methods run.
 */
package com.welroro.cma.contract.service.impl;

import com.welroro.BusinessPartnerEventManagement.bscs_core.BusinessPartnerEventManagementAdministrator;
import com.welroro.BusinessPartnerEventManagement.bscs_core.external.NLSSystemEventMessageDefinitionI;
import com.welroro.CommonDomain.Parameter.bscs_core.Parameter;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNode;
import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNullInstance;
import com.welroro.CommonDomain.Parameter.bscs_core.external.MultipleEntryParameterValueNodeI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueInfoI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueTypeI;
import com.welroro.CommonDomain.Parameter.bscs_core.iterator.ParameterValueNodeIterator;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractedProductElement;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.FrameworkExtension.bscs_core.NLSAdministrator;
import com.welroro.Product.bscs_core.CostControlThreshold;
import com.welroro.Product.bscs_core.CostControlThresholdAttribute;
import com.welroro.Product.bscs_core.NetworkService;
import com.welroro.Product.bscs_core.ProductElement;
import com.welroro.Product.bscs_core.external.CostControlPackageI;
import com.welroro.Product.bscs_core.external.CostControlPackageVersionI;
import com.welroro.Product.bscs_core.external.NetworkServiceI;
import com.welroro.Product.bscs_core.external.ProductElementTemplateI;
import com.welroro.Topology.bscs_core.TopologyAdministrator;
import com.welroro.UsageData.bscs_core.UnitOfMeasure;
import com.welroro.UsageData.bscs_core.UnitOfMeasureConversion;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cma.common.dto.ReferenceDTO;
import com.welroro.cma.contract.domain.MappedContract;
import com.welroro.cma.contract.manager.ContractManager;
import com.welroro.cma.contract.service.ContractService;
import com.welroro.cma.contract.service.dto.GetContractedServicesOutputDTO;
import com.welroro.cma.contract.service.dto.GetServiceParametersOutputDTO;
import com.welroro.cma.contract.service.dto.ParameterValueDTO;
import com.welroro.cma.contract.service.dto.ParameterValueNodeDTO;
import com.welroro.cma.contract.service.dto.ServiceDTO;
import com.welroro.cma.contract.service.dto.common.RefillBarringDTO;
import com.welroro.cma.csadapters.air.service.dto.common.RefillBarAction;
import com.welroro.cma.csadapters.air.service.dto.input.UpdateSubscriptionInput;
import com.welroro.cma.csadapters.air.service.dto.output.UpdateSubscriptionOutput;
import com.welroro.cma.orchestration.service.OLAdapterFacade;
import com.welroro.cma.orchestration.transaction.OLTransactionContext;
import com.welroro.cma.product.dao.CompositeProductHandleDao;
import com.welroro.cma.product.domain.ServiceOfferingMapper;
import com.welroro.cma.util.TypeConversionHelper;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * Contract service.
 */
@Service("contractService")
public
class ContractServiceImpl implements ContractService {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/contract/service/impl/ContractServiceImpl.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Shared boxed one, used by createParameterValueNodeDTO for the parent set id, hierarchy
     * level, preorder sequence number and set id of every node it builds.
     */
    protected static final Long ONE = Long.valueOf(1);

    /**
     * Contract manager that loads contracts and subscriber numbers, builds service DTOs and
     * references, and does the lookups that the FromCS methods hand off to.
     */
    private ContractManager _contractManager;
    /**
     * Transaction context whose auto-commit flag writeRefillBarring turns on for the adapter call
     * and then puts back to its earlier value.
     */
    private OLTransactionContext _olTransactionContext;
    /**
     * Facade through which writeRefillBarring sends the subscription update and gets back the
     * fraud count and unbar date.
     */
    private OLAdapterFacade _olAdapterFacade;

    @Resource
    @Mandatory
    public
    void setOlTransactionContext(final OLTransactionContext pOLTransactionContext) {
        this._olTransactionContext = pOLTransactionContext;
    }

    @Resource(name="olAdapterFacade")
    @Mandatory
    public
    void setOLAdapterFacade(final OLAdapterFacade pOlAdapterFacade){
        this._olAdapterFacade = pOlAdapterFacade;
    }

    @Resource
    @Mandatory
    public
    void setContractManager(final ContractManager pContractManager) {
        this._contractManager = pContractManager;
    }

    @Resource
    @Mandatory
    public
    void setTypeConversionHelper(final TypeConversionHelper pTypeConversionHelper) {
    }

    @Resource
    @Mandatory
    public
    void setServiceOfferingMapper(final ServiceOfferingMapper pServiceOfferingMapper) {
    }

    /**
     * Wraps the manager's contracted-service list in an output DTO whose contract reference is
     * built here from the contract's id and public key.
     */
    protected GetContractedServicesOutputDTO getContractedServicesFromCS(final Boolean pReturnHLRServices,
                                                                         final Contract pContract,
                                                                         final MappedContract pMappedContract,
                                                                         final Long pFilteredService,
                                                                         final Long pFilteredServicePackage)
    {

        //Initialization
        final GetContractedServicesOutputDTO lGetContractedServicesOutputDTO = new GetContractedServicesOutputDTO();
        lGetContractedServicesOutputDTO.setContract(getReferenceDTO(pContract));

        // The HLR flag and both filters go to the manager unchanged, so any filtering or HLR
        // handling for this path happens there.
        final List<ServiceDTO> lContractedServices =
                _contractManager.getContractedServicesFromCS(pReturnHLRServices, pContract, pFilteredService,
                                                             pFilteredServicePackage);
        lGetContractedServicesOutputDTO.setContractedServices(lContractedServices);

        return lGetContractedServicesOutputDTO;
    }

    /**
     * Lists the contracted services straight from the contract's composite product, keeping only
     * elements that pass both optional filters, and records each element's state as the service
     * status.
     */
    private GetContractedServicesOutputDTO getContractedServicesFromBSCS(final Contract pContract,
                                                                         final Long pFilteredService,
                                                                         final Long pFilteredServicePackage) {

        //Initialization
        final GetContractedServicesOutputDTO lGetContractedServicesOutputDTO = new GetContractedServicesOutputDTO();
        lGetContractedServicesOutputDTO.setContract(getReferenceDTO(pContract));

        final Vector<ContractedProductElement> lContractedProductElements = pContract.
                getContractedCompositeProduct().getContractedProductElements();

        // The list is attached to the DTO before the loop fills it, so the DTO returns this same
        // instance. It is sized for the unfiltered element count.
        final List<ServiceDTO> lContractedServices = new ArrayList<ServiceDTO>(lContractedProductElements.size());
        lGetContractedServicesOutputDTO.setContractedServices(lContractedServices);

        for (final ContractedProductElement lContractedProductElement : lContractedProductElements) {
            final ProductElement lProductElement = (ProductElement) lContractedProductElement.getProductElementI();
            // A null filter accepts every element. Example: service filter 5 with a null package
            // filter keeps only elements whose product element id is 5, whatever package they
            // belong to. The package filter is compared with the simple product template id.
            if( (pFilteredService == null ||
                 lProductElement.getIDI() == pFilteredService.longValue()) &&
                (pFilteredServicePackage == null ||
                 lProductElement.getSimpleProductI().getSimpleProductTemplateI().getIDI() == pFilteredServicePackage.longValue())){

                final ServiceDTO lServiceDTO = _contractManager.createServiceDTO(lProductElement);
                // The status comes from the contracted element, not from the product element that
                // the manager turned into the DTO.
                lServiceDTO.setServiceStatus(lContractedProductElement.getStateI());
                lContractedServices.add(lServiceDTO);
            }
        }
        return lGetContractedServicesOutputDTO;
    }

    /**
     * Builds a parameter output DTO carrying the contract reference, the default topology profile
     * and bare service and package references, and lets the manager supply the parameter value
     * nodes.
     */
    protected GetServiceParametersOutputDTO getServiceParametersFromCS(final Boolean pReturnHLRServices,
                                                                       final com.welroro.Contract.bscs_core.Contract pContract,
                                                                       final MappedContract pMappedContract,
                                                                       final Long pFilteredService,
                                                                       final Long pServicePackage)
    {
        // Initialization
        final GetServiceParametersOutputDTO lGetServiceParametersOutputDTO = new GetServiceParametersOutputDTO();

        lGetServiceParametersOutputDTO.setContract(getReferenceDTO(pContract));
        final Long lProfileId =
                TopologyAdministrator.getInstance().getDefaultProfileI().getIDI();
        lGetServiceParametersOutputDTO.setProfileId(lProfileId);

        // pFilteredService is unboxed here, so a null service id throws a NullPointerException
        // before the manager is called.
        final long serviceId = pFilteredService.longValue();
        // A package reference is always set. When pServicePackage is null it carries no private
        // key.
        final ReferenceDTO servicePackageRef = new ReferenceDTO();
        if (pServicePackage != null){
            final long servicePackageId = pServicePackage.longValue();
            servicePackageRef.setPrivateKey(servicePackageId);
        }

        // Implementation
        lGetServiceParametersOutputDTO.setProfileId(lProfileId);
        final ReferenceDTO serviceRef = new ReferenceDTO();
        serviceRef.setPrivateKey(serviceId);
        lGetServiceParametersOutputDTO.setServicePackage(servicePackageRef);
        lGetServiceParametersOutputDTO.setService(serviceRef);


        // The manager gets the mapped contract and the original boxed ids, including a null
        // package.
        lGetServiceParametersOutputDTO.setParameterValueNodes(
                    _contractManager.getServiceParametersFromCS(pReturnHLRServices, pContract, pMappedContract,
                                                   pFilteredService, pServicePackage));


        return lGetServiceParametersOutputDTO;
    }

    /**
     * Reads the parameter values of one contracted service from the contract itself and turns each
     * live node into a node DTO with its values.
     */
    private GetServiceParametersOutputDTO getServiceParametersFromBSCS(final Contract pContract,
                                                                       final Long pFilteredService,
                                                                       final Long pServicePackage)
    {
        // Initialization
        final GetServiceParametersOutputDTO lGetServiceParametersOutputDTO = new GetServiceParametersOutputDTO();
        final Long lProfileId =
                TopologyAdministrator.getInstance().getDefaultProfileI().getIDI();

        lGetServiceParametersOutputDTO.setContract(getReferenceDTO(pContract));
        lGetServiceParametersOutputDTO.setProfileId(lProfileId);


        final Vector<ContractedProductElement> lContractedServices =
                pContract.getContractedCompositeProduct().getContractedProductElements();

        // Only the first contracted element's simple product id is compared. Example: package 7
        // against a first element in product 9 returns a DTO with just the contract and profile,
        // and no service or node list.
        if(pServicePackage != null &&
           lContractedServices.size() > 0 &&
           pServicePackage.longValue() != lContractedServices.get(0).getProductElementI().getSimpleProductI().getIDI()){
            return lGetServiceParametersOutputDTO;
        }

        for (final ContractedProductElement lContractedService : lContractedServices)
        {
            final ProductElement lProductElement = (ProductElement) lContractedService.getProductElementI();
            if(lProductElement.getIDI() != pFilteredService.longValue()){
                continue;
            }

            // The list is attached before it is filled, so a matched service always gets a node
            // list, empty if it has no parameters.
            final ArrayList<ParameterValueNodeDTO> lParameterValueNodesDTO = new ArrayList<ParameterValueNodeDTO>(1);
            lGetServiceParametersOutputDTO.setParameterValueNodes(lParameterValueNodesDTO);

            final ReferenceDTO lReferenceDTO = _contractManager.getReferenceDTO(lProductElement);
            lGetServiceParametersOutputDTO.setService(lReferenceDTO);

            lGetServiceParametersOutputDTO.setServicePackage(_contractManager.getReferenceDTO(
                                                 lProductElement.getSimpleProductI()));

            // The template is cast to NetworkService only for services with parameters, so any
            // other template type fails with a ClassCastException here.
            if (lProductElement.hasParametersI())
            {
                final NetworkService			             		networkService       = (NetworkService) lProductElement
                                                                        .getProductElementTemplateI();
                // The iterator goes over the parameter value nodes held by this contracted
                // element.
                final ParameterValueNodeIterator         lPVIterator         = new ParameterValueNodeIterator(lContractedService);

                while (lPVIterator.hasNext())
                {
                    final ParameterValueNode lParameterValueNode    = lPVIterator.next();
                    // Nodes marked deleted are skipped entirely and produce no node DTO.
                    if (!lParameterValueNode.isNodeDeleted())
                    {
                        // The node DTO is added before its values are known. A node that is not
                        // simple therefore still shows up, with an empty value list.
                        final ParameterValueNodeDTO lParameterValueNodeDTO  = createParameterValueNodeDTO(lParameterValueNode.getParameterI());
                        lParameterValueNodesDTO.add(lParameterValueNodeDTO);
                        final List<ParameterValueDTO> lParameterValuesDTO   = new LinkedList<ParameterValueDTO>();
                        lParameterValueNodeDTO.setParameterValues(lParameterValuesDTO);
                        // The sequence number is the parameter's index within this service's
                        // network service template, not its position in the iterator.
                        lParameterValueNodeDTO.setParameterSequenceNo(lParameterValueNode.getParameterI(). getParameterIndexI(networkService));

                        if (lParameterValueNode.isSimpleParameterValueNode()){

                            // A single-entry node yields one value DTO. A multiple-entry node
                            // yields one value DTO per stored value.
                            if (lParameterValueNode.isSingleEntryParameterValueNode()) {
                              final ParameterValueDTO  lParameterValueDTO = createSingleEntryParameterValueDTO(
                                                                            lParameterValueNode,
                                                                            lContractedService);
                              lParameterValuesDTO.add(lParameterValueDTO);
        				}
                        else if (lParameterValueNode.isMultipleEntryParameterValueNode()){
                             final  Collection<ParameterValueDTO> lMultipleParameterValueDTO = createMultipleEntryParameterValueDTO(
                                                                                                lParameterValueNode);
                             lParameterValuesDTO.addAll(lMultipleParameterValueDTO);
                                }
                         }
                    }
                }
            }
            if(!lParameterValueNodesDTO.isEmpty()){
                lGetServiceParametersOutputDTO.setParameterValueNodes(lParameterValueNodesDTO);
            }
            // Stops after the first matching element, so later elements with the same id are
            // ignored.
            break;
        }
        return lGetServiceParametersOutputDTO;
    }

    /**
     * Returns the reference of the filtered service together with an empty list of parameter value nodes.
     *
     * @param pContract
     *            The contract.
     * @param pFilteredService
     *            The specific service to which the data returned must be limited.
     * @param pServicePackage
     *            The service package id; if it differs from the contracted one, only the contract data is returned.
     *
     * @return The object containing the parameters.
     */
    protected GetServiceParametersOutputDTO getServiceParameters(final Contract pContract,
                                                                  final Long pFilteredService,
                                                                  final Long pServicePackage)
    {
        // Initialization
        final GetServiceParametersOutputDTO lGetServiceParametersOutputDTO = new GetServiceParametersOutputDTO();

        lGetServiceParametersOutputDTO.setContract(getReferenceDTO(pContract));
        final Long lProfileId =
                TopologyAdministrator.getInstance().getDefaultProfileI().getIDI();
        lGetServiceParametersOutputDTO.setProfileId(lProfileId);

        // Implementation
        final Vector<ContractedProductElement> lContractedProductElements =
                pContract.getContractedCompositeProduct().getContractedProductElements();

        // Same first-element package check as in getServiceParametersFromBSCS. On a mismatch only
        // the contract and profile are filled.
        if(pServicePackage != null &&
           lContractedProductElements.size() > 0 &&
           pServicePackage.longValue() != lContractedProductElements.get(0).getProductElementI().getSimpleProductI().getIDI()){
            return lGetServiceParametersOutputDTO;
        }

        // The first element matching pFilteredService sets the service reference. A null service
        // id throws when it is unboxed.
        for (final ContractedProductElement lContractedProductElement : lContractedProductElements)
        {
            final ProductElement lProductElement = (ProductElement) lContractedProductElement.getProductElementI();
            if(lProductElement.getIDI() != pFilteredService.longValue()){
                continue;
            }

            final ReferenceDTO lReferenceDTO = _contractManager.getReferenceDTO(lProductElement);
            lGetServiceParametersOutputDTO.setService(lReferenceDTO);

            // The node list is never filled and no package reference is set on this path.
            final ArrayList<ParameterValueNodeDTO> lParameterValueNodes = new ArrayList<ParameterValueNodeDTO>(1);
            lGetServiceParametersOutputDTO.setParameterValueNodes(lParameterValueNodes);

            break;
        }

        return lGetServiceParametersOutputDTO;
    }

    /**
     * Contract reference built from the contract's id and public key.
     */
    private ReferenceDTO getReferenceDTO(final ContractI lContract)
    {
        final ReferenceDTO lContractReference = new ReferenceDTO();
        lContractReference.setId(lContract.getIDI());
        lContractReference.setPublicKey(lContract.getPublicKeyI());
        return lContractReference;
    }

    /**
     * Parameter reference whose public key is filled with the parameter's short description rather
     * than a key.
     */
    private ReferenceDTO getReferenceDTO(final Parameter pParameter)
    {
        final ReferenceDTO lContractReference = new ReferenceDTO();
        lContractReference.setId(pParameter.getIDI());
        lContractReference.setPublicKey(pParameter.getShortDescription());
        return lContractReference;
    }
    /**
     * Creates a parameter value node DTO; set, hierarchy and sequence values are fixed to one.
     * @param lParameterI
     * @return
     */
    private ParameterValueNodeDTO createParameterValueNodeDTO(final ParameterI lParameterI) {
        // The Parameter cast assumes the concrete class behind the interface. Description, data
        // type and parameter type are the parameter's description texts, not codes.
        final ParameterValueNodeDTO lParameterValueNode = new ParameterValueNodeDTO();
        lParameterValueNode.setParameter(getReferenceDTO((Parameter) lParameterI));
        lParameterValueNode.setParameterDescription(lParameterI.getParameterDescriptionI());
        lParameterValueNode.setParentSetId(ONE);
        lParameterValueNode.setHierarchyLevel(ONE);
        lParameterValueNode.setPreorderSequenceNumber(ONE);
        lParameterValueNode.setSetId(ONE);
        lParameterValueNode.setDataType(lParameterI.getParameterValueTypeDescI());
        lParameterValueNode.setParameterType(lParameterI.getParameterTypeCodeDescI());
        return lParameterValueNode;
    }

    /**
     * Builds the one value DTO of a single-entry node. Its value and description start from the
     * raw typed value, and it gains a public key when the parameter refers to a business entity.
     */
    private ParameterValueDTO createSingleEntryParameterValueDTO(final ParameterValueNode pParameterValueNode,
                                                                    final ContractedProductElement pContractedProductElement)
    {
        final ParameterValueDTO lParameterValueDTO = new ParameterValueDTO();
        final ParameterValueI lParameterValue = pParameterValueNode.getParameterValue();
        final ParameterValueInfoI lParameterValueInfo = lParameterValue.getParameterValueInfoI();

        lParameterValueDTO.setValue(lParameterValueInfo.typedValue.getStringValue());
        lParameterValueDTO.setDescription(lParameterValueInfo.description);
        // Runs after the raw value and description are set, so for cost control thresholds the
        // converted figure replaces both.
        setParameterValueAndDescription(lParameterValueDTO, pParameterValueNode, pContractedProductElement);
        // A single-entry node's only value always gets sequence number one.
        lParameterValueDTO.setSeqNo(1L);

        // Mapping is skipped when the node holds the null-value instance, whose typed value would
        // give no usable key.
        if(null != ((Parameter)pParameterValueNode.getParameterI()).getBusinessEntityDefinition() &&
           lParameterValue != ParameterValueNullInstance.getInstance()){
            // The numeric value is truncated to a long private key. Example: 42.0 becomes 42. Only
            // a non-null mapping result sets the public key.
            long lPrivateKey = (long) lParameterValueInfo.typedValue.doubleValue();
            final Object lPublicKey = ((Parameter)pParameterValueNode.getParameterI()).
                                                doPrivateToPublicMapping(lPrivateKey);
            if( null != lPublicKey ){
                lParameterValueDTO.setPublicKey(String.valueOf(lPublicKey));
            }
        }

        return lParameterValueDTO;
    }

    /**
     * For a cost control threshold parameter, replaces the DTO's value and description with the
     * stored value converted into the threshold's display unit. Other parameters are left as set
     * by the caller.
     */
    private void setParameterValueAndDescription(final ParameterValueDTO pParameterValueDTO,
                                                 final ParameterValueNode pParameterValueNode,
                                                 final ContractedProductElement pContractedProductElement)
    {
        final ParameterI lParameter  = pParameterValueNode.getParameterI();
        // The value is read as a string and parsed later, so a non-numeric threshold value raises
        // a NumberFormatException at the parse.
        final String lValue = pParameterValueNode.getParameterValue().getParameterValueInfoI().typedValue.getStringValue();

        // 'A': parameter purpose used for cost control thresholds
        if (lParameter.getPurposeI() == Parameter.PURPOSE_CC_THRESHOLD){
            final ProductElementTemplateI lProductElementTemplateI = pContractedProductElement.getProductElementI().
                                                                        getProductElementTemplateI();
            // Only network service templates with a cost control package and a current released
            // version are checked. Otherwise the raw value stays.
            if (lProductElementTemplateI instanceof NetworkServiceI){
                final NetworkServiceI               lNetworkService     = (NetworkServiceI) lProductElementTemplateI;
                final CostControlPackageI           lCostControlPackageI= lNetworkService.getCostControlPackageI();

                if (lCostControlPackageI != null){
                    final CostControlPackageVersionI lCostControlPackageVersion = lCostControlPackageI
                                                                                    .getCurrentReleasedI();
                    if (lCostControlPackageVersion != null){
                        final Vector<?> lVector = lCostControlPackageVersion
                                            .getCostControlThresholdAttributesI();
                        // There is no break, so every attribute whose threshold uses this
                        // parameter converts the original string again, and the last such
                        // attribute's result stays.
                        for (int i = 0; i < lVector.size(); i++)
                        {
                            final CostControlThresholdAttribute lCCThresholdAttribute = (CostControlThresholdAttribute) lVector
                                            .get(i);
                            final CostControlThreshold lCostControlThreshold = (CostControlThreshold) lCCThresholdAttribute
                                                    .getCostControlThresholdI();
                            final ParameterI lParameterI = lCostControlThreshold.getParameterI();
                            if (lParameterI != null && lParameter.getIDI() == lParameterI.getIDI())
                            {
                                final UnitOfMeasure displayUnitOfMeasure = (UnitOfMeasure) lCCThresholdAttribute
                                                .getValueDisplayUoM();
                                // A value whose display unit is the internal unit is kept as
                                // stored.
                                if (!displayUnitOfMeasure.isInternalUoM())
                                {
                                    final UnitOfMeasureConversion conversion =
                                            displayUnitOfMeasure
                                            .getConversionTo();
                                    if (conversion == null)
                                    {
                                        // A non-internal display unit with no conversion cannot be
                                        // shown, so the call fails with the unit's description as
                                        // the message argument.
                                        throw new ComponentException(
                                                        "CMS.RC6859",
                                                        new Object[]{displayUnitOfMeasure.getDescriptionI()});
                                    }
                                    else
                                    {
                                        // The stored value is divided by the conversion factor.
                                        // Example: 2048 with factor 1024 gives 2.0, and "2.0"
                                        // becomes both value and description.
                                        double lParamValue = Double.parseDouble(lValue);
                                        lParamValue /= conversion.getConversionValue();
                                        pParameterValueDTO.setValue(String.valueOf(lParamValue));
                                        pParameterValueDTO.setDescription(String.valueOf(lParamValue));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }



    /**
     * Turns each value of a multiple-entry node into a value DTO, in the node's own order,
     * numbered from one.
     */
    private List<ParameterValueDTO> createMultipleEntryParameterValueDTO(final ParameterValueNode	pParameterValueNode) {

        final List<ParameterValueDTO>  lParameterValues = new LinkedList<ParameterValueDTO>();

        // The node is used through its multiple-entry interface to reach the list of stored
        // values.
        final MultipleEntryParameterValueNodeI multipleEntryParameterValueNodeI =
                pParameterValueNode;
        final Vector<?> l_list_parameterValueI = multipleEntryParameterValueNodeI.getParameterValuesI();
        final Iterator<?> iter = l_list_parameterValueI.iterator();
        int valueSeqNum = 1;
        while (iter.hasNext()) {
            final ParameterValueDTO lParameterValue = new ParameterValueDTO();
            // Added to the result before it is filled, so the list keeps the order of iteration.
            lParameterValues.add(lParameterValue);
            final ParameterValueI parameterValueI = (ParameterValueI) iter.next();
            final ParameterValueInfoI parameterValueInfoI = parameterValueI.getParameterValueInfoI();
            lParameterValue.setValue(parameterValueInfoI.typedValue.getStringValue());
            // Unlike the single-entry path, there is no null-instance check here.
            if(null != ((Parameter)pParameterValueNode.getParameterI()).getBusinessEntityDefinition()){
                long lPrivateKey = 0;
                // A numeric value is truncated to a long, for example 15.0 becomes 15. Any other
                // type must hold a decimal integer string, or Long.parseLong throws
                // NumberFormatException.
                if(parameterValueInfoI.typedValue.discriminator() == ParameterValueTypeI.NumericValueType){
                    lPrivateKey = (long) parameterValueInfoI.typedValue.doubleValue();
                }else{
                    lPrivateKey = Long.parseLong(parameterValueInfoI.typedValue.stringValue());
                }
                final Object lPublicKey = ((Parameter)pParameterValueNode.getParameterI()).
                                                  doPrivateToPublicMapping(lPrivateKey);
                if( null != lPublicKey ){
                    lParameterValue.setPublicKey(String.valueOf(lPublicKey));
                }
            }
            lParameterValue.setDescription(parameterValueInfoI.description);
            // Post-increment numbers the values 1, 2, 3 and so on, in iteration order.
            lParameterValue.setSeqNo((long) valueSeqNum++);
        }
        return lParameterValues;
    }

    /**
     * Bars, clears or steps refill for the contract's subscriber. It checks the action, notes BAR
     * and CLEAR as system events, sends the update through the adapter, and returns the fraud
     * count and unbar date that come back.
     */
    @Override
    public RefillBarringDTO writeRefillBarring(final ReferenceDTO pContract, final String pRefillBarAction, final Date pRefillUnbarDateTime){
        UpdateSubscriptionInput updateSubscriptionInput = new UpdateSubscriptionInput();
        // The contract is loaded, registered with the current service context and its MSISDN read
        // before the action is checked, so a bad action still costs these lookups.
        Contract lContract = _contractManager.getContract(pContract.getId());
        // register the contract with the current service context
        ServiceContext.getCurrent().setADO(lContract);
        String lSubscriberNumber = _contractManager.getMSISDN(lContract);

        // A missing action is rejected with the field name as the message argument.
        if (pRefillBarAction == null){
            throw new ComponentException("CMS.RC2000", new Object[]{"REFILL_BAR_ACTION"});
        }

        // The raw action is mapped through RefillBarAction. A string it cannot map gives null and
        // is rejected next.
        String lCurrentAction = RefillBarAction.getAction(pRefillBarAction);

        if (lCurrentAction == null){
            throw new ComponentException("CMS.RC2018", new Object[]{"REFILL_BAR_ACTION"});
        }

        updateSubscriptionInput.setSubscriberNumber(lSubscriberNumber);

        // Matching is case-insensitive against each action's string form. A mapped value that
        // matches none of the three leaves the update's action unset, and no note is written.
        if(lCurrentAction.equalsIgnoreCase(RefillBarAction.BAR.toString())){

            if (pRefillUnbarDateTime != null){
                long now = ServerTime.getCurrentTimeAsLong();
                // Only a date strictly before the current server time is rejected. A date equal to
                // now is accepted.
                if (pRefillUnbarDateTime.getTime() < now){
                    throw new ComponentException("CMA.BarringDateCannotBelongInPast", new Object[]{pRefillUnbarDateTime});
                }
                updateSubscriptionInput.setRefillUnbarDateTime(pRefillUnbarDateTime);
            }
            updateSubscriptionInput.setRefillBarAction(RefillBarAction.BAR);
            // The BAR note is written before the adapter call, so it is created even if the update
            // later fails.
            writeRefillBarringTickler(lContract, RefillBarAction.BAR, pRefillUnbarDateTime);

        }else if (lCurrentAction.equalsIgnoreCase(RefillBarAction.CLEAR.toString())){
            updateSubscriptionInput.setRefillBarAction(RefillBarAction.CLEAR);
            // Clearing always writes its note without an unbar date, whatever date the caller
            // passed.
            writeRefillBarringTickler(lContract, RefillBarAction.CLEAR, null);
        }else if (lCurrentAction.equalsIgnoreCase(RefillBarAction.STEP.toString())){
            // STEP only changes the update request and writes no note.
            updateSubscriptionInput.setRefillBarAction(RefillBarAction.STEP);
        }

        UpdateSubscriptionOutput lCSOutput = null;
        // Auto-commit is switched on just for this call, and the earlier setting is kept so it can
        // be put back.
        final boolean isAutoCommitBefore = _olTransactionContext.setAutoCommit(true);
        try{

            lCSOutput = _olAdapterFacade.modifySubscription(updateSubscriptionInput);

        } finally{
            // Restored in finally, so a failing adapter call does not leave auto-commit switched
            // on.
            _olTransactionContext.setAutoCommit(isAutoCommitBefore);
        }

        final RefillBarringDTO lRefillBarringResult = new RefillBarringDTO();
        // Fields the adapter leaves null stay unset on the result.
        if(lCSOutput.getRefillFraudCount() != null){
            lRefillBarringResult.setRefillFraudCount(lCSOutput.getRefillFraudCount());
        }
        if(lCSOutput.getRefillUnbarDateTime() != null){
            // The returned date is copied by milliseconds into a Timestamp.
            lRefillBarringResult.setRefillUnbarDateTime(new Timestamp(lCSOutput.getRefillUnbarDateTime().getTime()));
        }

        return lRefillBarringResult;
    }

    /**
     * Records the refill action as a system event message on the contract and its holder. The long
     * text is translated from the short description, with the unbar date as its argument.
     */
    protected void writeRefillBarringTickler(Contract pContract, RefillBarAction pBar, Date pRefillUnbarDateTime){
        final BusinessPartnerEventManagementAdministrator lBPEMAdministrator = BusinessPartnerEventManagementAdministrator.getInstance();

        // When the contract is not already an update clone, the update instance is obtained and
        // used for the rest of the method.
        if (!pContract.isCloneForUpdate()){
            pContract = (Contract)pContract.getInstanceForUpdate();
        }

        final NLSSystemEventMessageDefinitionI lNLSDefinition = new NLSSystemEventMessageDefinitionI();
        lNLSDefinition.OrgNode = pContract.getContractHolderI();
        lNLSDefinition.Contract = pContract;
        // Every message is created at priority 4 with status NOTE and no follow-up user.
        lNLSDefinition.Priority = 4;
        lNLSDefinition.Status = "NOTE";
        lNLSDefinition.FollowUpUser = null;
        // The action's string form is appended, so each action gives its own short description,
        // which is also the translation key used next.
        lNLSDefinition.ShortDescription = "CC REFILL " + pBar;
        lNLSDefinition.LongDescription = NLSAdministrator.getInstance().translate(lNLSDefinition.ShortDescription, pRefillUnbarDateTime);
        lBPEMAdministrator.createNLSSystemEventMessageI(lNLSDefinition);
    }

    @Resource
    @Mandatory
    public void setCompositeProductHandleDao(final CompositeProductHandleDao pProductHandleDao)
    {
    }
}
