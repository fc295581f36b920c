package com.welroro.cma.contract.manager.impl;

import com.welroro.CommonDomain.bscs_core.external.KeyValueI;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractedDNProperties;
import com.welroro.Contract.bscs_core.ContractedProductElement;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Contract.bscs_core.external.ContractedDNPropertiesI;
import com.welroro.Resource.bscs_core.DirectoryNumber;
import com.welroro.Resource.bscs_core.DirectoryNumberTemplate;
import com.welroro.Resource.bscs_core.PhoneNumber;
import com.welroro.Resource.bscs_core.PhoneNumberPortingInformation;
import com.welroro.Resource.bscs_core.ResourceAdministrator;
import com.welroro.Resource.bscs_core.ResourceSettings;
import com.welroro.Resource.bscs_core.external.DirectoryNumberI;
import com.welroro.Resource.bscs_core.external.DirectoryNumberTemplateI;
import com.welroro.Resource.bscs_core.external.ResourceI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceStateI;
import com.welroro.Resource.bscs_core.external.ResourceStructureI;
import com.welroro.Resource.bscs_core.external.ResourceStructurePartI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Resource.bscs_core.persistence.PDirectoryNumberTemplate;
import com.welroro.TaskManagement.bscs_core.PortingAction;
import com.welroro.TaskManagement.bscs_core.PortingRequest;
import com.welroro.Topology.bscs_core.external.TelecomTechnologyI;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cma.contract.manager.ContractManager;
import com.welroro.cma.contract.manager.ContractedResourceManager;
import com.welroro.cma.resource.dao.DirectoryNumberDao;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.logging.Logger;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * This class represent a manager class for contract resources. It will
 * introduce a number for a specific contracted product element
 */
@Component("contractedResourceManager")
public class ContractedResourceManagerImpl implements ContractedResourceManager {
	
	public static final String WHAT_ID =
		"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/contract/manager/impl/ContractedResourceManagerImpl.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	/**
	 * Class logger. Initialized with a special identifier for easy logging
	 * control.
	 */
    protected static final Logger _log = Logger.getLogger("SystemLog");

    private ContractManager _contractManager;
    private DirectoryNumberDao _directoryNumber;

    /**
     * The method {@link setContractManager} will set an instance of the
     * contract manager into the resource manager.
     * @param pContractManager An instance of the contract manager
     */
    @Resource
    @Mandatory
    public void setContractManager(ContractManager pContractManager) {
        _contractManager = pContractManager;
    }

    /**
     * The method {@link setDirnumDao} will set the dao object which is used to
     * retrieve data from the resource database from the resource manager.
     * @param pDirectoryNumberDao An instance of the dao
     */
    @Resource
    @Mandatory
    public void setDirnumDao(DirectoryNumberDao pDirectoryNumberDao) {
        _directoryNumber = pDirectoryNumberDao;
    }

    /**
     * The method {@link changeContractedDirectoryNumberPreparation} will start
     * the change of a contracted phone number. It will assign the new number to
     * the contracted product and change the contract related information
     * accordingly (wait for cutover).
     * @param pNpcode The npcode to be used for changing the number
     * @param pFromMSISDN The number which should be replaced (current main
     *        number)
     * @param pToMSISDN The number the contract should have after the change
     *        (new number)
     */
    @Override
    public void
        changeContractedDirectoryNumberPreparation(Long pNpcode, String pFromMSISDN, String pToMSISDN,
                                                   Long pTransactionId) {
        //
        // Get contract via the old MSISDN and set it in the service context
        //
        Contract contract = _contractManager.getContract(pFromMSISDN);
        // This is set before any validation, so the contract is already in the current service
        // context when one of the checks below throws.
        ServiceContext.getCurrent().setADO(contract);

        //
        // Only customer contracts are supported (not provider)
        //
        if (!contract.getContractType().isCSCustomerContractType()) {
            throw new ValidationException("CMA.Contract.InvalidContractType");
        }

        //
        // Change directory number is only allowed on active contract
        //
        if (contract.getState() != ContractStatusI.Active) {
            // Only state 2 passes. Every other state is rejected here.
            throw new ValidationException("CMS.RC6020-004");
        }

        //
        // Check if MSISDN in input is the correct one
        //
        if (!_contractManager.getMSISDN(contract).equals(pFromMSISDN)) {
            // The comparison is an exact string match against the contract's current main number,
            // with no normalisation of the input.
            throw new ValidationException("CMA.Contract.InvalidMainDirectoryNumber",
                                          new Object[] {contract.getIDI(), pFromMSISDN});
        }

        //
        // Get the directory number contracted property
        // There should be only one DN associated with the contracted product
        //
        ContractedProductElement lContractedService = getContractedProductElement(contract);
        // A completed preparation leaves the new number as a second DN property on this element.
        // Two or more properties therefore mean a change is already prepared, and a second
        // preparation is refused.
        if (lContractedService.getContractedDNPropertiesI().size() >= 2) {
            throw new ValidationException("CMA.Contract.SecondDirectoryNumberAssinged");
        }

        //
        // Get the old/main directory number with the old MSISDN
        //
        PhoneNumber fromDN = getContractedMSISDN(contract, pFromMSISDN, true);

        //
        // Check if new directory number can be used and add it to the contracted product
        //
        PhoneNumber toDN = null;
        // An external old number means the new number is created here, copying the network, HLR
        // and default template of the old number. An internal old number means the new number must
        // already exist and is looked up instead.
        if (fromDN.isExternalI()) {

            //
            // External number - use information from old directory number and try to create the new directory number
            //
            HashMap<String, Object> lResAttrMap = new HashMap<String, Object>();
            lResAttrMap.put("ResourceRegulationId", new Long(1));
            lResAttrMap.put("NetworkId", fromDN.getNetworkI().getIDI());
            lResAttrMap.put("HLRId", fromDN.getHLRI().getIDI());

            DirectoryNumberTemplateI template =
                PDirectoryNumberTemplate.readDefault(fromDN.getNetworkI().getTelecomTechnologyI().getIDI(),
                                                     pNpcode.longValue());
            // With no default template for the technology and npcode, ResourceStructureId is left
            // out of the attribute map.
            if (template != null) {
                lResAttrMap.put("ResourceStructureId", template.getResourceStructureI().getIDI());
            }
        	// The new MSISDN is split at the local prefix length. For example, length 3 and
        	// "1234567890" give LocalPrefix "123" and Number "4567890". Length 0 gives an empty
        	// prefix and the whole string as the number. A string shorter than the length makes
        	// substring throw.
        	int aLocalPrefixLength = getLocalPrefixLength(fromDN.getNetworkI().getTelecomTechnologyI(), fromDN.getResourceRegulationI());
        	lResAttrMap.put("LocalPrefix", pToMSISDN.substring(0, aLocalPrefixLength));
        	lResAttrMap.put("Number", pToMSISDN.substring(aLocalPrefixLength));

            ResourceAdministrator resAdmin = ResourceAdministrator.getInstance();
            Vector<ResourceI> vector =
                resAdmin.createResourcesI(ResourceTypeI.directory_number,
                                          contract.getProductSectionI().getContractedProductI()
                                                  .getTechnologyFlavourI().getIDI(), lResAttrMap);

            // Creation yielding nothing is reported as a validation error naming the new number.
            if (vector.isEmpty()) {
                throw new ValidationException("CMA.Resource.DirectoryNumberCouldNotBeCreated",
                                              new Object[] {pToMSISDN});
            }

            // Only the first created resource is used.
            toDN = (PhoneNumber) vector.elementAt(0);
        } else {

            //
            // Internal number - use find method and check if directory number exists and is ready to be used
            //
            toDN = (PhoneNumber) _directoryNumber.getDirectoryNumber(pToMSISDN, 1L);
        }

        //
        // Use the clones to perform the update
        //
        if (!toDN.isCloneForUpdate()) {
            // All later changes to the new number, such as business unit, dealer and transaction
            // id, are made on this update clone.
            toDN = (PhoneNumber) toDN.getInstanceForUpdate();
        }

        //
        // New DN state check for reservation
        //
        if (toDN.isExternalI()) {
            // External numbers are rejected when active, ported out, ordered or ported. Any other
            // state may be reused.
            if ((toDN.getStateI() == ResourceStateI.rs_active) ||
                (toDN.getStateI() == ResourceStateI.rs_ported_out) ||
                (toDN.getStateI() == ResourceStateI.rs_ordered) || toDN.isPortedNumber()) {
                throw new ValidationException("CMA.Contract.DirectoryNumberAlreadyAssinged",
                                              new Object[] {pToMSISDN});
            }
        } else {
            // Internal numbers must be free.
            if (toDN.getStateI() != ResourceStateI.rs_free) {
                throw new ValidationException("CMA.Contract.DirectoryNumberAlreadyAssinged",
                                              new Object[] {pToMSISDN});
            }
        }

        //
        // Checks on Internal/External resources and the assignment of dealers
        //
        if (!(fromDN.isExternalI() == toDN.isExternalI())) {
            // The old and new numbers must be of the same kind, both internal or both external.
            throw new ValidationException("CMA.Resource.DirectoryNumberInternalExternalError");
        }

        // An internal new number must not carry a dealer of its own, because it takes the old
        // number's dealer further down.
        if (!fromDN.isExternalI() && toDN.getDealerI() != null) {
            throw new ValidationException("CMA.Resource.DealerAssignmentNotAllowed");
        }

        if (fromDN.isPortedNumber()) {
            throw new ValidationException("CMA.Resource.PortedNumbersNotAllowed");
        }

        if (toDN.isPortedNumber()) {
            throw new ValidationException("CMA.Resource.PortedNumbersNotAllowed");
        }

        // A pending porting request with action "PO" on the old number blocks the change.
        PhoneNumberPortingInformation info = fromDN.getPortingInformation();
        if (info != null) {
            PortingRequest portingRequest = (PortingRequest) info.getPortingRequest();
            if (portingRequest != null) {
                if (((PortingAction) portingRequest.getRequestActionI()).getRequestActionShortDescr()
                        .equals("PO")) {
                    throw new ValidationException("CMA.Resource.DirectoryNumberExportRequestExists",
                                                  new Object[] {pFromMSISDN});
                }
            }
        }

        //
        // Attach the new resource to the contracted product
        //
        toDN.setBusinessUnitId(contract.getBusinessUnitId());

        // The dealer is copied only for internal numbers. External numbers keep whatever dealer
        // they have.
        if (!toDN.isExternalI()) {
            if (!fromDN.isCloneForUpdate()) {
                fromDN = (PhoneNumber) fromDN.getInstanceForUpdate();
            }
            toDN.setDealerI(fromDN.getDealerI());
        }
        if (!lContractedService.isCloneForUpdate()) {
            lContractedService = (ContractedProductElement) lContractedService.getInstanceForUpdate();
        }

        // The new number is attached next to the current main number, which stays main until
        // cutover. Cutover later finds both numbers by their number strings.
        ContractedDNProperties lContractedResource =
            (ContractedDNProperties) lContractedService.addResourceI(toDN, null,
                                                                     NullConversion.TIMESTAMP_NULL_VALUE,
                                                                     "");
        //
        //Set transactionid to the directory number
        //
        toDN.setTransactionId(pTransactionId);
    }

    /**
     * The method {@link changeContractedDirectoryNumberCutover} will cutover a
     * contracted phone number. It will assign the number to the contracted
     * product and change the contract related information accordingly (cutover
     * and send out of notifications).
     * @param pFromMSISDN The number which should be replaced (current main
     *        number)
     * @param pToMSISDN The number the contract should have after the change
     *        (new number)
     */
    @Override
    public void changeContractedDirectoryNumberCutover(String pFromMSISDN, String pToMSISDN,
                                                       Long pTransactionId) {
        //
        // Get contract via the old MSISDN and set it in the service context
        //
        Contract contract = _contractManager.getContract(pFromMSISDN);
        ServiceContext.getCurrent().setADO(contract);

        //
        // Get old/first alternate (from) and new/second alternate (to) numbers from contract
        //
        DirectoryNumberI fromDN = getContractedMSISDN(contract, pFromMSISDN, false);
        // The lookup here does not require the main flag, but both numbers must be active DN
        // properties on this contract. Any other state counts as not assigned.
        if (fromDN == null) {
            throw new ValidationException("CMA.Contract.OldDirectoryNumberNotAssinged",
                                          new Object[] {pFromMSISDN});
        }
        DirectoryNumberI toDN = getContractedMSISDN(contract, pToMSISDN, false);
        if (toDN == null) {
            throw new ValidationException("CMA.Contract.NewDirectoryNumberNotAssinged",
                                          new Object[] {pToMSISDN});
        }

        //
        // Use clones to do modifications
        //
        if (!fromDN.isCloneForUpdate()) {
            fromDN = (PhoneNumber) fromDN.getInstanceForUpdate();
        }
        if (!toDN.isCloneForUpdate()) {
            toDN = (PhoneNumber) toDN.getInstanceForUpdate();
        }

        // The contract is switched to its update clone before the DN property lookup and the flag
        // switch, so both work on the clone.
        if (!contract.isCloneForUpdate()) {
            contract = (Contract) contract.getInstanceForUpdate();
        }

        //
        // Notify other subsystems via the ContractedDNProperties contracted resource attribute
        //
        ContractedDNProperties lContractedDNProperties = getContractedDNProperty(contract);

        // The retention mode comes from the resource settings and is handed over together with the
        // pending state below.
        KeyValueI[] retention =
        { new KeyValueI("PRODUCTELEMENT_DIRECTORYNUMBER_RETENTION_MODE",
                        String.valueOf(ResourceSettings.getResourceRetentionForNumberPlanChange())) };

        if (!lContractedDNProperties.isCloneForUpdate()) {
            lContractedDNProperties = (ContractedDNProperties) lContractedDNProperties.getInstanceForUpdate();
        }

        // Mark the property as pending with the retention mode
        lContractedDNProperties.setPending(ContractedDNPropertiesI.Deactive, retention);

        //
        // Switch now active number
        //
        long vCurrentDate = ServerTime.getCurrentTimeAsLong();
        // The switch is driven by the new number's string. The show-on-bill value is taken from
        // the current main number's property.
        switchMainDirectoryNumberFlag(contract, toDN, vCurrentDate,
                                      lContractedDNProperties.isShowOnBillI());

        //
        // Set the transaction id on the old number
        //
        ((DirectoryNumber) fromDN).setTransactionId(pTransactionId);
    }

    /**
     * Retrieves the directory number with the provided phone number that is
     * linked to the provided contract.
     * @param pContract Contract which should be used
     * @param pNumber The phone number to search
     * @param pOnlyMainNumber true if only main number should be considered
     * @return A reference to the directory number if found
     */
    @SuppressWarnings("unchecked")
    private PhoneNumber getContractedMSISDN(Contract pContract, String pNumber,
                                            boolean pOnlyMainNumber) {
        // A contract without product elements is an illegal argument. A number that is not found
        // returns null.
        Vector<ContractedProductElement> lContractedProductElements =
            pContract.getContractedCompositeProduct().getContractedProductElements();
        if (lContractedProductElements.isEmpty()) {
            throw new IllegalArgumentException("Contract is not valid");
        }

        DirectoryNumberI lDirectoryNumber = null;

        for (Iterator<ContractedProductElement> i = lContractedProductElements.iterator(); i.hasNext();) {
            ContractedProductElement lContractedProductElement = i.next();
            Vector<ContractedDNPropertiesI> lContractedDNPropertiesI =
                lContractedProductElement.getContractedDNPropertiesI();
            if (!lContractedDNPropertiesI.isEmpty()) {
                for (Iterator<ContractedDNPropertiesI> j = lContractedDNPropertiesI.iterator(); j.hasNext();) {
                    ContractedDNPropertiesI dnProperty = j.next();

                    lDirectoryNumber = dnProperty.getDirectoryNumberI();
                    // The match is exact on the number string and applies only to active numbers.
                    // A match in any other state is skipped and the search goes on.
                    if (lDirectoryNumber.getNumberI().equals(pNumber)) {
                        if (lDirectoryNumber.getStateI() == ResourceStateI.rs_active) {
                            if (pOnlyMainNumber) {
                                // In main-only mode, a matching number that is not main, or whose
                                // deactivation date is not Long.MIN_VALUE, is skipped.
                                if (!dnProperty.isMainDirectoryNumberI() ||
                                    (dnProperty.getDeactivationDateI() != Long.MIN_VALUE)) {
                                    continue;
                                }
                            }

                            // The first match across all elements is returned.
                            return (PhoneNumber) lDirectoryNumber;
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Retrieves the contracted product element with the current main directory
     * number assigned.
     * @param pContract Contract whose product element should be retrieved
     * @return the product element
     */
    @SuppressWarnings("unchecked")
    private ContractedProductElement getContractedProductElement(Contract pContract) {
        Vector<ContractedProductElement> lContractedProductElements =
            pContract.getContractedCompositeProduct().getContractedProductElements();
        if (lContractedProductElements.isEmpty()) {
            throw new IllegalArgumentException("Contract is not valid");
        }

        for (Iterator<ContractedProductElement> i = lContractedProductElements.iterator(); i.hasNext();) {
            ContractedProductElement lContractedProductElement = i.next();
            Vector<ContractedDNPropertiesI> lContractedDNPropertiesI =
                lContractedProductElement.getContractedDNPropertiesI();
            if (!lContractedDNPropertiesI.isEmpty()) {
                for (Iterator<ContractedDNPropertiesI> j = lContractedDNPropertiesI.iterator(); j.hasNext();) {
                    ContractedDNPropertiesI dnProperty = j.next();

                    // A deactivation date of Long.MIN_VALUE marks an assignment that is still
                    // open.
                    if (dnProperty.isMainDirectoryNumberI() &&
                        (dnProperty.getDeactivationDateI() == Long.MIN_VALUE)) {
                        return lContractedProductElement;
                    }
                }
            }
        }

        // No open main number on any element returns null.
        return null;
    }

    /**
     * Retrieves the contracted resource with the current main directory number
     * assigned.
     * @param pContract Contract whose resource should be retrieved
     * @return the contracted resource attribute
     */
    @SuppressWarnings("unchecked")
    private ContractedDNProperties getContractedDNProperty(Contract pContract) {
        Vector<ContractedProductElement> lContractedProductElements =
            pContract.getContractedCompositeProduct().getContractedProductElements();
        if (lContractedProductElements.isEmpty()) {
            throw new IllegalArgumentException("Contract is not valid");
        }

        ContractedDNProperties lContractedDNProperties = null;
        for (Iterator<ContractedProductElement> i = lContractedProductElements.iterator(); i.hasNext();) {
            ContractedProductElement lContractedProductElement = i.next();
            Vector<ContractedDNPropertiesI> lContractedDNPropertiesI =
                lContractedProductElement.getContractedDNPropertiesI();

            if (!lContractedDNPropertiesI.isEmpty()) {
                for (Iterator<ContractedDNPropertiesI> j = lContractedDNPropertiesI.iterator(); j.hasNext();) {
                    ContractedDNPropertiesI dnProperty = j.next();
                    if (dnProperty.isMainDirectoryNumberI() &&
                        (dnProperty.getDeactivationDateI() == Long.MIN_VALUE)) {
                        lContractedDNProperties = (ContractedDNProperties) dnProperty;
                        return lContractedDNProperties;
                    }
                }
            }
        }

        //
        // No active main directory number found
        //
        return lContractedDNProperties;
    }

    /**
     * Returns the local prefix length for the given telecom technology and
     * resource regulation.
     * @param pTelecomTechnology The required telecom technology
     * @param pResourceRegulation The required regulation
     * @return The length of the prefix
     */
    private int
        getLocalPrefixLength(TelecomTechnologyI pTelecomTechnology,
                             ResourceRegulationI pResourceRegulation) {
        ResourceStructureI resStruct =
            DirectoryNumberTemplate.getDefault(pTelecomTechnology, pResourceRegulation)
                    .getResourceStructureI();
        List<ResourceStructurePartI> parts = resStruct.getPartsI();
        int minLocalPrefixLength = 0;
        int maxLocalPrefixLength = 0;
        // The minimum and maximum lengths of all parts flagged as local prefix are summed. For
        // example, parts of length 2 and 1 give 3.
        for (ResourceStructurePartI part : parts) {
            if (part.isLocalDirectoryNumberPrefixI()) {
                minLocalPrefixLength += part.getMinimumLengthI();
                maxLocalPrefixLength += part.getMaximumLengthI();
            }
        }
        // Differing sums only log a warning, and the minimum is used. For example, a minimum of 3
        // and a maximum of 4 split after 3 characters.
        if (minLocalPrefixLength != maxLocalPrefixLength)
            _log
                    .warning("Minimum and maximum length of local prefix (MSISDN) are different. " +
                             "Please configure them so that they are equal in order to have a unique local prefix length.");
        return minLocalPrefixLength;
    }

    /**
     * Switches main directory number flag on 2 contracted directory numbers.
     * @param pContract contract to be updated
     * @param pNumber new active number
     * @param pTime the current date
     */
    @SuppressWarnings("unchecked")
    private void
        switchMainDirectoryNumberFlag(Contract pContract, DirectoryNumberI pNumber, long pTime,
                                      boolean pIsShowOnBill) {
        Vector<ContractedProductElement> lContractedProductElements =
            pContract.getContractedCompositeProduct().getContractedProductElements();
        if (lContractedProductElements.isEmpty()) {
            throw new IllegalArgumentException("Contract is not valid");
        }
        for (Iterator<ContractedProductElement> i = lContractedProductElements.iterator(); i.hasNext();) {
            ContractedProductElement lContractedProductElement = i.next();
            Vector<ContractedDNPropertiesI> lContractedDNPropertiesI =
                lContractedProductElement.getContractedDNPropertiesI();
            if (!lContractedDNPropertiesI.isEmpty()) {
                for (Iterator<ContractedDNPropertiesI> j = lContractedDNPropertiesI.iterator(); j.hasNext();) {
                    ContractedDNPropertiesI dnProperty = j.next();
                    // The property is matched by number string. The break ends only the inner
                    // loop, so matching properties on other elements are switched as well.
                    if (dnProperty.getDirectoryNumberI().getNumberI().equals(pNumber.getNumberI())) {
                        ContractedDNProperties prop = (ContractedDNProperties) dnProperty;
                        if (!prop.isCloneForUpdate()) {
                            prop = (ContractedDNProperties) prop.getInstanceForUpdate();
                        }
                        // setMainDirectoryNumber returns a separate property object. The matched
                        // entry is closed with activation and deactivation both at pTime, and the
                        // returned one starts at pTime as main.
                        ContractedDNProperties newProp = prop.setMainDirectoryNumber(true);
                        prop.setActivationDate(pTime);
                        prop.setDeactivationDate(pTime);
                        newProp.setActivationDate(pTime);
                        newProp.setShowOnBill(pIsShowOnBill);
                        break;
                    }
                }
            }
        }
    }
}
