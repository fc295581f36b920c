/*
 * Detaches one storage medium from a contract's contracted composite product. It first requires
 * the multi-SIM license. It then requires a telecom technology that is storage-medium driven or
 * GSM-like. The medium is identified by SM_ID or CO_STMEDNO and resolved against the resources
 * assigned to this contract. Deletion is delegated to the contracted composite product, with an
 * optional RETENTION value. The work is done on the contract clone returned by
 * getCustomerContractClone, which is also stored as the context's domain object.
 */
package com.welroro.Contract.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractedCompositeProduct;
import com.welroro.Contract.bscs_core.external.ContractedResourcesPropertiesI;
import com.welroro.Resource.bscs_core.StorageMedium;
import com.welroro.Resource.bscs_core.external.StorageMediumI;
import com.welroro.Topology.bscs_core.TelecomTechnology;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.utilities.NullConversion;

/**
 * Objective: device delete
 */
public class ContractDeviceDelete extends CMSManagementService implements DomainServiceAdapter {
	
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/services/ContractDeviceDelete.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static ContractDeviceDelete _instance = new ContractDeviceDelete();
    
    public static final String COMMAND_NAME = "CONTRACT_DEVICE.DELETE";
    
	public static final String CMD_1_0 = "CMD_1_0";
    
    public ContractDeviceDelete() {
		initialize();		
	}

	public void initialize() {
		registerCommandImplementation(COMMAND_NAME, CMD_1_0, this);
	}
	
    /**
     * @return ContractDeviceDelete
     */
    public static ContractDeviceDelete getInstance()
    {
        return _instance;
    }
    
    protected boolean isMultiSimLicenseAvaliable()
    {
        // Availability is decided by the license feature for multi-SIM support.
        return LicenseUtilsFacade.checkLicense(LicenseInitializer.LicenseFeature.LHS_BSCS_MULTI_SIM_SUPPORT.getName());
    }

	@Override
	public void execute(ServiceContext pContext, String commandName, String pCommandVersion, SVLObject pInput, SVLObject pOutput) throws CommandVersionNotSupportedException, ComponentException {
		// The license is checked before any contract data is read, so an unlicensed call fails
		// without loading the contract.
		if (!isMultiSimLicenseAvaliable())
		{
			throw new ComponentException("CMS.MultiSIM.MultiSIMNotSupported");
		}
		Contract contract = (Contract)getCustomerContractClone(pContext, pInput);
		TechnologyI technology = contract.getContractedCompositeProductI().getTechnologyI();
		// A technology that is not a TelecomTechnology fails with the same market error as an
		// unsupported telecom one. The arguments are contract id, public key, technology id and
		// technology name.
		if (technology instanceof TelecomTechnology) {
			TelecomTechnology telecomTechnology = (TelecomTechnology)contract.getContractedCompositeProduct().getTechnologyI();
			// Passing either test is enough; only technologies that are neither storage-medium
			// driven nor GSM-like are rejected.
			if (!telecomTechnology.isStorageMediumDrivenI() && !telecomTechnology.isGSMLikeTechnologyI() )
			{
				throw new ComponentException("CMS.MultiSIM.MarketNotSupported", new Object[]{Long.valueOf(contract.getIDI()), contract.getPublicKey(), Long.valueOf(technology.getIDI()), technology.getNameI()});
			}
		}
		else
		{
			throw new ComponentException("CMS.MultiSIM.MarketNotSupported", new Object[]{Long.valueOf(contract.getIDI()), contract.getPublicKey(), Long.valueOf(technology.getIDI()), technology.getNameI()});
		}
		long smId = getLongValue("SM_ID", pInput);
		String smNum = getStringValue("CO_STMEDNO", pInput);
		// At least one identifier is required. When both are given, SM_ID takes precedence and
		// CO_STMEDNO is ignored.
		if (NullConversion.isNull(smId) && NullConversion.isNull(smNum))
		{
			throw new ValidationException("CMS.Contract.MissingStorageMediumIdOrNumber");
		}
		// The clone becomes the context's domain object before the medium lookups and the
		// deletion.
		pContext.setADO(contract);
		StorageMediumI storageMedium;		
		if (!NullConversion.isNull(smId))
		{
		    // Looking up by id only proves the medium exists (error RC6745). Its serial number is
		    // then matched against this contract's resources, so a medium assigned elsewhere fails
		    // with RC3026.
		    storageMedium = getAbstractDomainObjectIByID(StorageMedium.class, smId, "CMS.RC6745");
		    storageMedium = getAssignedStorageMedium(contract, storageMedium.getSerialNumberI());
		}
		else
		{
		    storageMedium = getAssignedStorageMedium(contract, smNum);
		}    
		ContractedCompositeProduct contractedCompositeProduct = contract.getContractedCompositeProduct();
		
		// RETENTION is passed as its string form, or null when the input has no value for it.
		contractedCompositeProduct.deleteContractedResource(storageMedium, pInput.hasValue("RETENTION") ? pInput.get("RETENTION").toString(): null);
	}

    /**
     * Resolves a SIM number to the storage medium assigned to this contract. It throws RC3026 when
     * the contracted product has no resource properties for that number.
     */
    private StorageMediumI getAssignedStorageMedium(com.welroro.Contract.bscs_core.Contract contract, String pSMNum) throws ComponentException
    {
        ContractedCompositeProduct contractedCompositeProduct = (ContractedCompositeProduct)contract.getContractedCompositeProductI();
        ContractedResourcesPropertiesI resourcesProperties = contractedCompositeProduct.getContractedResourcesPropertiesBySIM(pSMNum);
        if (resourcesProperties != null)
        {
            return resourcesProperties.getStorageMediumI();
        }
        else
        {
            throw new ComponentException("CMS.RC3026");
        }
    }

}
