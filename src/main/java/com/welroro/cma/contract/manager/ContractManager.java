package com.welroro.cma.contract.manager;

import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Product.bscs_core.CompositeProductHandle;
import com.welroro.Product.bscs_core.ProductElement;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Product.bscs_core.external.ProductElementI;
import com.welroro.Product.bscs_core.external.ProductElementTemplateI;
import com.welroro.Product.bscs_core.external.SimpleProductI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.cma.common.dto.ReferenceDTO;
import com.welroro.cma.contract.domain.MappedContract;
import com.welroro.cma.contract.service.dto.ParameterValueNodeDTO;
import com.welroro.cma.contract.service.dto.ServiceAndDirectoryNumbersDTO;
import com.welroro.cma.contract.service.dto.ServiceDTO;
import com.welroro.cma.contract.service.dto.input.ModifyServiceParameterValueNodeDTO;
import com.welroro.cma.csadapters.air.service.dto.common.AccountFlags;
import com.welroro.cma.csadapters.air.service.dto.output.GetAccountDetailsOutput;
import com.welroro.cma.product.domain.MappedService;
import com.welroro.inservices.ReferenceData.IvrLanguage;

import java.util.Date;
import java.util.List;

/**
 * Contract operations for the contract management layer. Contracts are looked up either by numeric
 * id (Long) or by contract number (String), and both lookups throw ComponentException rather than
 * returning null. MSISDNs are passed as String to getMSISDN, getChangedMSISDN and
 * getAccountDetails, but as Long to checkCSContract, so callers must convert between the two. In
 * copyFromTemplate, several neighbouring parameters share a type: contractName and
 * contractDescription, storageMediumId and hlrId, and the three booleans createSubscriber,
 * withAccount and isStaticIP. Swapping any of these still compiles. The activity flags run in
 * opposite senses: pActive true in getContractedServicesFromCS restricts the result to active
 * services, while notOnlyActive true in getServiceParametersFromCS widens it. getReferenceDTO is
 * overloaded for ProductElementI and SimpleProductI, so passing an argument whose static type is
 * both will not compile without a cast.
 */
public interface ContractManager {
    public static final String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/contract/manager/ContractManager.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Obtain the contract by given contract ID.
     * @param id id of the contract
     * @return Contract
     * @throws ComponentException if no contract can be found.
     */
    public Contract getContract(Long id) throws ComponentException;

    /**
     * Obtain the contract by given contract number
     * @param contractNumber number of the contract
     * @return Contract
     * @throws ComponentException if no contract can be found.
     */
    public Contract getContract(String contractNumber) throws ComponentException;

    /**
     * Returns the phone number (MSISDN) of a contract.
     *
     * @param contract contract to read the MSISDN for
     * @return phone number
     */
    public String getMSISDN(Contract contract);

    /**
     * Returns the MSISDN of a contract during a change of its phone number.
     * @param contract contract to read the MSISDN for
     * @return value of the MSISDN
     * @see #getMSISDN(Contract)
     */
    public String getChangedMSISDN(Contract contract);

    /**
     * Returns true if the contract is an external contract.
     * @param c contract to check
     * @return true for an external contract
     */
    public boolean isExternalContract(Contract c);

    /**
     * Creates a new contract as a copy of the given template contract.
     *
     * @param contract template contract to copy from
     * @param compositeProductHandle rateplan for new contract
     * @param control parent node of new contract
     * @param ivrLanguage language of ivr for the contract
     * @param immsi IMSI of the SIM
     * @param contractName contract name for the contract
     * @param contractDescription contract description for the contract
     * @param storageMediumId key of the SIM
     * @param directoryNumber directory number for the contract
     * @param realDirectoryNumbers optional real directory numbers
     * @param hlrId HLR the subscriber is added to
     * @param createSubscriber flag to indicate if also the subscriber data should be created
     * @param withAccount flag to indicate if an account is created
     * @param isStaticIP flag to indicate a static IP
     * @return new contract
     */
    public Contract copyFromTemplate(Contract contract, CompositeProductHandle compositeProductHandle, OrgNodeI control, 
                                     IvrLanguage ivrLanguage, String immsi, String contractName, String contractDescription, Long storageMediumId,
                                     String directoryNumber, String realDirectoryNumbers, Long hlrId, boolean createSubscriber,
                                     boolean withAccount, boolean isStaticIP);

    /**
     * Add services to an existing contract.
     * @param contract contract
     * @param serviceAndDirectoryNumbers list of services and directory numbers to add to the contract
     */
    public void addServices(ReferenceDTO contract, List<ServiceAndDirectoryNumbersDTO> serviceAndDirectoryNumbers);

    /**
     * Change the parameters of a service of a contract.
     * @param contract existing contract
     * @param serviceId ID of the service
     * @param serviceCodeNumberId service code number
     * @param parameterValues parameters to change
     */
    public void modifyServiceParameters(final ReferenceDTO contract, long serviceId, ReferenceDTO serviceCodeNumberId, final List<ModifyServiceParameterValueNodeDTO> parameterValues);

    /**
     * Returns the corresponding account state for the given AccountFlags.
     * @param flags account states from AIR
     * @return account state
     */
    public Long determineAccountState(AccountFlags flags);
    
    /**
     * Returns the corresponding account state for the given AccountFlags and dates.
     * @param flags account states from AIR
     * @return account state
     */
    public Long determineAccountState(AccountFlags flags, Date pCurrent, Date pPeriodicGroup,
                                      Date pSystemDate, Date pDate);
    
    /**
     * Checks if the given MSISDN is already used by a contract.
     * @param msisdn MSISDN to check
     * @return the contract using the MSISDN
     */
    public Contract checkCSContract(Long msisdn);

    /**
     * Modifies prepaid data of a contract.
     * 
     * @param contract contract to change the prepaid data for
     * @param ivrLanguage new language for the ivr
     * @param freeUntilDate free until date
     * @param renewalNotBeforeDate renewal not before date
     * @param relationshipDateFrom valid from for the relationship
     * @param relationshipDateTo valid to for the relationship
     * @param reason reason of status change
     * @param newStatus new status of the contract
     */
    public void modifyPrepaidData(ReferenceDTO contract, ReferenceDTO ivrLanguage, Date freeUntilDate, Date renewalNotBeforeDate,
                                  Date relationshipDateFrom, Date relationshipDateTo, ReferenceDTO reason, ReferenceDTO newStatus);

    /**
     * Change the rateplan/composite product of a contract.
     */
    public void modifyRateplan(Contract contract, CompositeProductI oldCompositeProduct, CompositeProductI newCompositeProduct, Boolean saveRateplanMigrHistoryRecord);

    /**
     * Returns the active mapped services of a contract as templates.
     * @param contract Contract to read the services for
     * @return list of service templates
     */
    public List<ProductElementTemplateI> getActiveMappedServices(Contract contract);

    /**
     * Gets the contracted services for the given contract from CS.
     *
     * @param pActive true if only active services should be returned
     * @param pContract contract to read the services for
     * @param pServiceModuleId service module ID
     * @param pAccessKeyId access key ID
     * @return list of services of the contract
     */
    public List<ServiceDTO> getContractedServicesFromCS(Boolean pActive, Contract pContract, Long pServiceModuleId, Long pAccessKeyId);

    /**
     * Creates a ServiceDTO from a product element.
     *
     * @param pElement product element
     * @return ServiceDTO
     */
    public ServiceDTO createServiceDTO(final ProductElement pElement);

    /**
     * Creates a ReferenceDTO from a ProductElementI.
     *
     * @param pElement product element
     * @return ReferenceDTO
     */
    public ReferenceDTO getReferenceDTO(final ProductElementI pElement);

    /**
     * Creates a ReferenceDTO from a SimpleProductI.
     *
     * @param pElement simple product
     * @return ReferenceDTO
     */
    public ReferenceDTO getReferenceDTO(final SimpleProductI pElement);

    /**
     * Determines service status depending on contract status.
     *
     * @param pContractStatus contract status
     * @param pMappedService mapped service
     * @return the service status
     */
    public int getServiceStatus(int pContractStatus, MappedService pMappedService);

    /**
     * Get parameter values for service.
     * @param notOnlyActive
     * @param contract
     * @param mappingContract
     * @param serviceId
     * @param serviceCodeNumberId
     * @return
     */
    public List<ParameterValueNodeDTO> getServiceParametersFromCS(Boolean notOnlyActive, Contract contract, MappedContract mappingContract, Long serviceId, Long serviceCodeNumberId);

    /**
     * Clones the contract with the given Id.
     * @param contractId
     * @return
     */
    public Contract getClonedContract(Long contractId);

    /**
     * Get account details by MSISDN.
     * @param msisdn MSISDN of the account
     */
    public GetAccountDetailsOutput getAccountDetails(final String msisdn);

    /**
     * Get account details by MSISDN for the given contract.
     * @param msisdn MSISDN of the account
     * @param contract contract of the account
     */
    public GetAccountDetailsOutput getAccountDetails(final String msisdn, Contract contract);

    /**
     * Returns the MappedContract from corresponding Contract
     *
     * @param contract contract of mapping we need
     * @return mapped contract
     */
    public MappedContract getMappedContract(Contract contract);
    
    /**
     * Returns the product elements contracted
     *
     * @param contract corresponding contract
     * @return product elements of the contract
     */
    public List<ProductElementI> getContractedProductElements(Contract contract);

    /**
     * Returns true if community charging is supported.
     */
    public boolean isCommunityChargingSupported();

    /**
     * Checks the permissions for the given contract.
     */
    public void checkContractPermissions(Contract contract);
}
