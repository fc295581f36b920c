/*
 * Reads one contract and copies its data into an SVL output object for the CONTRACT.READ command,
 * which this class registers for three service-layer versions. execute gets a refreshed contract
 * from the input and writes identity, dates, status and pending status, and the fields of each
 * contract section that the contract type says it uses. It then writes the composite product's
 * services and the related contracts, and calls helpers for storage mediums and charging-system
 * account details. Those helpers use the ContractManager, GenericDao and TypeConversionHelper set
 * through the setters. Last, it stores the contract on the context as its ADO.
 */
package com.welroro.Contract.bscs_core.services;

import com.ericsson.securityServer.protectionmode.Protectable;
import com.ericsson.securityServer.protectionmode.ProtectionClassification;
import com.welroro.Accounting.bscs_core.GLAccountPackage;
import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.CommonDomain.bscs_core.CurrencyAdministrator;
import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractType;
import com.welroro.Contract.bscs_core.ContractedCompositeProduct;
import com.welroro.Contract.bscs_core.ContractedProductElement;
import com.welroro.Contract.bscs_core.ContractedResourcesProperties;
import com.welroro.Contract.bscs_core.GeneralContractSection;
import com.welroro.Contract.bscs_core.ProductSection;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Contract.bscs_core.external.ContractedResourcesPropertiesI;
import com.welroro.Contract.bscs_core.external.PricingSchemeRoleI;
import com.welroro.Pricing.bscs_core.external.PricingSchemeI;
import com.welroro.Product.bscs_core.CompositeProductHandle;
import com.welroro.Product.bscs_core.CostControlPackage;
import com.welroro.Product.bscs_core.NetworkService;
import com.welroro.Product.bscs_core.ProductElement;
import com.welroro.Product.bscs_core.ProductMapping;
import com.welroro.Product.bscs_core.external.AnonymizationPackageHandleI;
import com.welroro.Product.bscs_core.external.CompositeProductI;
import com.welroro.Product.bscs_core.external.SimpleProductI;
import com.welroro.Promotions.bscs_core.PromotionPlan;
import com.welroro.Resource.bscs_core.external.PortI;
import com.welroro.Resource.bscs_core.external.StorageMediumI;
import com.welroro.TaskManagement.bscs_core.external.TaskI;
import com.welroro.Topology.bscs_core.BIDGroup;
import com.welroro.ccb.common.currency.CurrencyConverter;
import com.welroro.ccb.common.soi.SVLMoney;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.remoting.dto.MonetaryValueDTO;
import com.welroro.ccb.sfw.security.UserI;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.cma.common.dao.GenericDao;
import com.welroro.cma.contract.manager.ContractManager;
import com.welroro.cma.csadapters.air.service.dto.output.GetAccountDetailsOutput;
import com.welroro.cma.product.domain.ServiceClass;
import com.welroro.cma.util.TypeConversionHelper;
import com.welroro.inservices.ReferenceData.IvrLanguage;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class ContractRead extends CMSManagementService implements DomainServiceAdapter
{
    /* BSCSVARIABLES_BEGIN 1 */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/services/ContractRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 \"";
    /**
     * Value written to CO_TYPE for a related contract, both on the top-level output and on each
     * entry of the related_contracts list.
     */
    private static final String RELATED_CONTRACT = "R";
    /**
     * Value written to CO_TYPE for the main contract of a contract group.
     */
    private static final String MAIN_CONTRACT = "M";

    /**
     * Singleton holder read by getInstance; it is volatile so that the double-checked locking
     * there never hands out a reference before its constructor has finished.
     */
    protected static volatile ContractRead _instance = null;
    /**
     * Command name under which initialize registers this object for each supported service-layer
     * version.
     */
    protected static final String COMMAND_NAME = "CONTRACT.READ";

    /**
     * Output codes for CO_NONEXPL_SERV_PAYMENT_TYPE; execute maps the composite product's string
     * code onto these chars.
     */
    public static final char NONEXPL_DEFAULT = 'D';
    public static final char NONEXPL_PREPAID = 'R';
    public static final char NONEXPL_POSTPAID = 'O';

    /**
     * SVL key under which setProtectionModeOnSvlObject writes the contract's protection
     * classification code.
     */
    private static final String CDF_PROTECTION_MODE = "PROTECTION_MODE";
    /**
     * Used only on the charging-system path, to get the MSISDN and the account details; it must be
     * set before execute reaches that path.
     */
    protected ContractManager _contractManager;

    public void setContractManager(ContractManager pContractManager)
    {
        _contractManager = pContractManager;
    }

    /**
     * Used to look up promotion plans by public key and service classes by internal id, each with
     * its own not-found error key.
     */
    protected GenericDao _genericDao;

    public void setGenericDao(GenericDao pGenericDao)
    {
        _genericDao = pGenericDao;
    }
    /**
     * Turns the raw account value and currency from the account details into a monetary amount
     * before currency conversion.
     */
    protected TypeConversionHelper _typeConversionHelper;

    public void setTypeConversionHelper(TypeConversionHelper pTypeConversionHelper)
    {
        _typeConversionHelper = pTypeConversionHelper;
    }
    
    /* BSCSVARIABLES_END */

    @SuppressWarnings("unchecked")
    public ContractRead()
    {
        // Registering in the constructor makes every instance, including the one built by
        // getInstance, reachable under CONTRACT.READ at once.
        initialize();
    }
    
    /**
     * Fills pOutput in a fixed order, and later writes can overwrite earlier ones. CO_TYPE is set
     * from the relation type and then replaced for main or related contracts. TYPE may be set to B
     * and later replaced by A or C. The charging-system step can replace CO_ACTIVATED. The ADO is
     * set on the context only if nothing throws before the end.
     */
    @Override
    public void execute(ServiceContext pContext, String pCommandName, String pServiceLayerVersion, SVLObject pInput, SVLObject pOutput) throws ComponentException
    {
        ///////////////////////////////////////////////////////////////////////////////////////////////////
        // Variablendefinition 
        Contract contract = null;
        // Assigned only when the contract type uses the contracted composite product subsection;
        // every later product block is guarded by a null check on it, so those keys are left out
        // otherwise.
        ContractedCompositeProduct compositeProduct = null;

        long lastModificationDate;
        long firstActivationDate;
        SimpleProductI lSimpleProductI;
        
        long extProductId;
        int lPendingStatus;
        
        
        TaskI task = null;
        
        // Stays D unless the composite product's payment type is R or O.
        char outPaymType = NONEXPL_DEFAULT; // default
        String paymType = null;

        // Every value written below is read from this contract.
        contract = getRefreshedContract(pContext, pInput);

        // Most identifiers are written as a pair: the internal id under the plain key and the
        // public key under the same key with _PUB appended.
        pOutput.setValue("CS_ID",      contract.getContractHolderI().getIDI());
        pOutput.setValue("CS_ID_PUB", contract.getContractHolderI().getPublicKeyI());

        pOutput.setValue("CO_ID",  contract.getIDI());
        pOutput.setValue("CO_ID_PUB", contract.getPublicKey());

		pOutput.setValue("DESCRIPTION", contract.getDescription());

        // The signing date is written without a check, whereas the modification and activation
        // dates below are skipped when NullConversion reports its null sentinel for a long.
        setCAASDateValue("CO_SIGNED_DATE", pOutput, contract.getSigningDateI());

        lastModificationDate = contract.getModificationDateI();
        if (!NullConversion.isNull(lastModificationDate))
        {
            setCAASTimeValue("CO_MODDATE", pOutput, lastModificationDate);
        }
        firstActivationDate = contract.getActivationDateI();
        if (!NullConversion.isNull(firstActivationDate))
        {
            setCAASTimeValue("CO_ACTIVATED", pOutput, firstActivationDate);
        }

        ContractType lContractType = contract.getContractType();
        ContractType contractType = lContractType;

        // Currency keys are written only when the risk configuration section is in use and the
        // payment section has an input currency.
        if (contractType.isSectionUsed("Risk Configuration Section"))
        {
            CurrencyI lInputCurrencyI = contract.getPaymentSectionI().getInputCurrencyI();
            if (null != lInputCurrencyI)
            {
                pOutput.setValue("CURRENCY_ID", lInputCurrencyI.getIDI());
                pOutput.setValue("CURRENCY_ID_PUB", lInputCurrencyI.getLetterCode());
            }
        }

        // Product section
        if (contractType.isSectionUsed("Product Section"))
        {
            extProductId = ((ProductSection) contract.getProductSectionI()).getExternalProductId();
			
            // Long.MIN_VALUE marks an absent external product, in which case neither EXT_PRODUCT
            // key is written.
            if (extProductId != Long.MIN_VALUE)
            {
				// The public key of the external product is resolved through the ProductMapping
				// singleton.
				ProductMapping prodMapping = ProductMapping.getInstance();
                pOutput.setValue("EXT_PRODUCT_ID", extProductId);
                pOutput.setValue("EXT_PRODUCT_ID_PUB", prodMapping.getInternalToPublicKeyExtProduct(extProductId));
            }

            if (contractType.isSectionSubsectionUsed("Product Section", "Contracted composite product"))
            {
                // The only assignment of compositeProduct; the cast relies on the contract
                // returning the concrete ContractedCompositeProduct type.
                compositeProduct = (ContractedCompositeProduct) contract.getContractedCompositeProductI();

                pOutput.setValue("SCCODE", compositeProduct.getTechnologyI().getIDI());
                pOutput.setValue("SCCODE_PUB", compositeProduct.getTechnologyI().getPrefixI());

                pOutput.setValue("SUBM_ID", compositeProduct.getTechnologyFlavourI().getIDI());
                pOutput.setValue("SUBM_ID_PUB", compositeProduct.getTechnologyFlavourI().getShortDescriptionI());

                pOutput.setValue("PLCODE", compositeProduct.getNetworkI().getIDI());
                pOutput.setValue("PLCODE_PUB", compositeProduct.getNetworkI().getPublicKey());

                pOutput.setValue("RPCODE", compositeProduct.getCompositeProductI().getIDI());
                pOutput.setValue("RPCODE_PUB", compositeProduct.getCompositeProductI().getShortNameI());
            }
        }

        ContractStatusI lCurrentStatus = null;
        // contract status //
        lCurrentStatus = contract.getCurrentStatusI();
        // The current status is read without a null check, so every contract reaching this point
        // is expected to have one.
        pOutput.setValue("CO_STATUS", lCurrentStatus.getStateI());

        setCAASTimeValue("CO_LAST_STATUS_CHANGE_DATE", pOutput, lCurrentStatus.getValidFromDateI());

        pOutput.setValue("CO_LAST_REASON", lCurrentStatus.getReasonI().getIDI());

        // The variable is reused to hold the status creation date, which goes out as CO_ENTDATE
        // only when it is not the null sentinel.
        lastModificationDate = lCurrentStatus.getCreationDateI();
        if (!NullConversion.isNull(lastModificationDate))
        {
            setCAASTimeValue("CO_ENTDATE", pOutput, lastModificationDate);
        }
        
        // pending contract status //
        ContractStatusI pendingStatus = contract.getPendingStatusI();
        // Pending-status keys appear only when a pending status exists; its reason is written
        // under the plain REASON key.
        if(null != pendingStatus)
        {
        	pOutput.setValue("CO_PENDING_STATUS", pendingStatus.getStateI());
            pOutput.setValue("REASON", pendingStatus.getReasonI().getIDI());
            setCAASTimeValue("CO_PENDING_DATE", pOutput, pendingStatus.getValidFromDateI());
        }

        //General contract section
        GeneralContractSection lGeneralContractSection = contract.getCompositeContractSection().getGeneralContractSection();

        pOutput.setValue("CONTRACT_TYPE_ID", lContractType.getIDI());
        
        OrgNodeI lFirstContractHolderI = contract.getFirstContractHolderI();
        if (null != lFirstContractHolderI)
        {
            pOutput.setValue("FIRST_CS_ID", lFirstContractHolderI.getIDI());
            pOutput.setValue("FIRST_CS_ID_PUB", lFirstContractHolderI.getPublicKeyI());
        }
        // Adds PROTECTION_MODE only when the licence feature is present and the contract has a
        // classification.
        setProtectionModeOnSvlObject(contract, pOutput);
        
        
        if (null != lContractType.getFirstPartyRole())
        {
            pOutput.setValue("FIRST_PARTY_ROLE_ID", lContractType.getFirstPartyRole().getId());
        }
        if (null != lContractType.getSecondPartyRole())
        {
            pOutput.setValue("SECOND_PARTY_ROLE_ID", lContractType.getSecondPartyRole().getId());
        }

        if (contractType.isSectionSubsectionUsed("General Contract Section", "Accounting package"))
        {
            GLAccountPackage accountPackage = lGeneralContractSection.getAccountingPackage();
            if (null != accountPackage)
            {
                pOutput.setValue("ACC_PACK_ID", accountPackage.getIDI());
            }
            // TYPE is B whenever this subsection is used, even without a package. For example, an
            // agreement contract with this subsection still ends with TYPE A, because the
            // agreement check runs later.
            pOutput.setValue("TYPE", "B");
        }
        
        if (contractType.isSectionSubsectionUsed("General Contract Section", "Contract relation"))
        {
            BIDGroup homeBidGroup = lGeneralContractSection.getHomeBIDGroup();
            if (null != homeBidGroup)
            {
                pOutput.setValue("HOME_BID_GROUP_ID", homeBidGroup.getIDI());
            }
            
            BIDGroup foreignBidGroup = lGeneralContractSection.getForeignBIDGroup();
            if (null != foreignBidGroup)
            {
                pOutput.setValue("FOREIGN_BID_GROUP_ID", foreignBidGroup.getIDI());
            }
        }
        
        pOutput.setValue("BM_ID", contract.getBillMediumId());

        pOutput.setValue("CALL_DETAIL", contract.getCallDetail());

        pOutput.setValue("USERINSTALLATION_ADR", contract.useUserInstallationAddress());
        pOutput.setValue("NOTIFICATION_MEDIUM_ID", contract.getNotificationMediumId());

        pOutput.setValue("CHARGING_PERIOD_ADJUSTMENT_REFERENCE", contract.getChargingPeriodAdjustmentReference());

        // Each of the four cut-off, notification and charge dates is written only when
        // NullConversion does not report it as null, so absent dates leave their keys out.
        Date outputDate = contract.getNextCutOffDate();
        if (!NullConversion.isNull(outputDate))
        {
            setCAASDateValue("NEXT_CUT_OFF_DATE", pOutput, outputDate);
        }

        outputDate = contract.getLastCutOffDate();
        if (!NullConversion.isNull(outputDate))
        {
            setCAASDateValue("LAST_CUT_OFF_DATE", pOutput, outputDate);
        }
        
        outputDate = contract.getLastNotificationDate(); 
        if (!NullConversion.isNull(outputDate))
        {
            setCAASDateValue("LAST_NOTIFICATION_DATE", pOutput, outputDate);
        }
        
        outputDate = contract.getChargeStartDate();
        if (!NullConversion.isNull(outputDate))
        {
            setCAASDateValue("CHARGE_START_DATE", pOutput, outputDate);
        }
        
        pOutput.setValue("COMMON_REF_DATA", contract.isCommonReferenceData());

        // The earliest end date is read twice, once for the null test and once for the value.
        if (!NullConversion.isNull(contract.getEarliestContractEndDate()))
        {
            setCAASDateValue("EARLIEST_END_DATE", pOutput, contract.getEarliestContractEndDate());
        }
        ////////////////////////////////////////////////////////
        if (contractType.isSectionSubsectionUsed("General Contract Section", "Customer relation"))
        {
            GeneralContractSection generalContractSection = lGeneralContractSection;

            IvrLanguage lLanguage = generalContractSection.getIvrLanguageI();
            if (null != lLanguage)
            {
                pOutput.setValue("IVR_LANG_ID", lLanguage.getIDI());
                pOutput.setValue("IVR_LANG_ID_PUB", lLanguage.getIvrLangShortDes());
            }
            IvrLanguage lPendingIvrLanguage = generalContractSection.getPendingIvrLanguage();
            if (null != lPendingIvrLanguage)
            {
                pOutput.setValue("PENDING_IVR_LANG_ID", lPendingIvrLanguage.getIDI());
                pOutput.setValue("PENDING_IVR_LANG_ID_PUB", lPendingIvrLanguage.getIvrLangShortDes());
            }
            Date barringDate = generalContractSection.getIvrBarringDate();
            if (!NullConversion.isNull(barringDate))
            {
                // Unlike the other dates, the barring date is written directly as an SVL date-time
                // through xfactory.
                pOutput.setValue("IVR_BARRING_DATE", xfactory.createSVLDateTime(barringDate));
            }
        }

        if (contract.isSubscriberContract())
        {
            // The rerating flag is reported only for subscriber contracts.
            pOutput.setValue("MARKED_FOR_RERATING", contract.isReratingCandidate());
        }

        ////////////////////////////////////////////////////////
        pOutput.setValue("CO_TYPE", contract.getRelationType());

        if (null != compositeProduct)
        {
            task = compositeProduct.getTaskI();
            if (null != task)
            {
                pOutput.setValue("CONTRACT_REQUEST", task.getIDI());
            }

            AnonymizationPackageHandleI anonymPackage = compositeProduct.getContractAnonymizationPackageHandleI();
            if (null != anonymPackage)
            {
                pOutput.setValue("AN_PACKAGE_ID", anonymPackage.getIDI());
            }

            // The flags from here on come from the composite product, which is not null in this
            // block.
            pOutput.setValue("PRERATED_TAP_RP", compositeProduct.isPreRatedTapRPUsedI());

            paymType = compositeProduct.getNonexplServPaymentType();
            // String codes map to chars: R becomes prepaid and O becomes postpaid. D, null or any
            // other string leave the default D, so for example X is reported as D.
            if ("R".equals(paymType))
            {
                outPaymType = NONEXPL_PREPAID;
            }
            else if ("O".equals(paymType))
            {
                outPaymType = NONEXPL_POSTPAID;
            }
            else if ("D".equals(paymType))
            {
                outPaymType = NONEXPL_DEFAULT;
            }
            pOutput.setValue("CO_NONEXPL_SERV_PAYMENT_TYPE", outPaymType);

            @SuppressWarnings("unchecked")
            List<ContractedProductElement> services = compositeProduct.getContractedProductElements();
            // The services list is added to the output only when there is at least one service, so
            // an empty product leaves the key out rather than writing an empty list.
            if (!services.isEmpty())
            {
                SVLObjectList lSvlServices = xfactory.createSVLObjectList();
                pOutput.setValue("services", lSvlServices);
                SVLObject lSvlService;
                for (ContractedProductElement service : services)
                {
                    lSvlService = xfactory.createSVLObject();
                    lSvlServices.add(lSvlService);

                    lSimpleProductI = service.getContractedSimpleProductI().getSimpleProductI();

                    lSvlService.setValue("SPCODE", lSimpleProductI.getIDI());
                    lSvlService.setValue("SPCODE_PUB", lSimpleProductI.getShortNameI());
                    lSvlService.setValue("SNCODE", service.getProductElementID());
                    lSvlService.setValue("SNCODE_PUB", service.getProductElementI().getShortNameI());

                    lSvlService.setValue("PROFILE_ID", service.getProfileId());

                    lSvlService.setValue("CO_SN_STATUS", service.getStateI());

                    lPendingStatus = service.getRequestedStateI();

                    lSvlService.setValue("CO_SN_PENDING_STATUS", lPendingStatus);

                    // The pending task is looked up only when a requested state is set, since only
                    // then is a pending status entry expected.
                    if (lPendingStatus != ContractedProductElementI.Undefined)
                    {
                        task = service.getPendingStatusEntryI().getTaskI();
                        if (null != task)
                        {
                            lSvlService.setValue("CO_REQ_PENDING", task.getIDI());
                        }
                    }
                }
            }
        }

        // The second composite-product block writes the alternative and pending rate plans, the
        // storage medium data, the directory listing flags and the equipment status.
        if (null != compositeProduct)
        {
            PricingSchemeI psi = compositeProduct.getPricingSchemeI(PricingSchemeRoleI.AlternativPricingScheme);
            if (null != psi)
            {
                pOutput.setValue("ALT_RPCODE", psi.getIDI());
                pOutput.setValue("ALT_RPCODE_PUB", psi.getShortNameI());
            }

            CompositeProductI cp = compositeProduct.getPendingCompositeProductI();
            if (null != cp)
            {
                pOutput.setValue("PENDING_RPCODE", cp.getIDI());
                pOutput.setValue("PENDING_RPCODE_PUB", cp.getShortNameI());
            }

            ContractedResourcesProperties vConResourceProperties = compositeProduct.getCurrentContractedResourcesProperties();
            if (null != vConResourceProperties)
            {
                pOutput.setValue("CO_STMEDNO", vConResourceProperties.getStorageMediumNoI());
            }
            
            // Adds the storage_mediums list for contracts of type S, and leaves the output
            // unchanged for other types.
            fillSvlObjectStorageMedium(pOutput, contract, compositeProduct);

            pOutput.setValue("CO_OP_DIR", compositeProduct.isListedOnOperatorDirectoryI());
            pOutput.setValue("CO_PSTN_DIR", compositeProduct.isListedOnPSTNDirectoryI());
            pOutput.setValue("CO_EQUIPMENT_STATUS", compositeProduct.getEquipmentStatusI());
        }

        if (null != lGeneralContractSection)
        {
            // The trial end date is read through the product section, although the block is
            // entered on the general section being present.
            setCAASDateValue("CO_TRIAL_END_DATE", pOutput, contract.getCompositeContractSection().getProductSection().getTrialPeriodEndDate());

            if (contractType.isSectionSubsectionUsed("General Contract Section", "Archive handling"))
            {
                pOutput.setValue("CO_ARCHIVE", lGeneralContractSection.isArchivingEnabled());
            }

            // For contracts that are not regular, builds related_contracts: first the other
            // members of the group marked R, then the main contract marked M. For example, related
            // contract B whose main A lists [B, C] gets C (R) and then A (M). Main contract A gets
            // B (R) and C (R) and CO_TYPE M. The list is written even when it is empty.
            if( !contract.isRegularContractI())
            {
                if ( contract.isALContractI() )
                {
                    pOutput.setValue("CO_TYPE",RELATED_CONTRACT );
                }
                
                List<ContractI> relatedContracts = null;
                ContractI lMainContract = lGeneralContractSection.getMainContract();
                if (contract.isMainContractI() )
                {
                    pOutput.setValue("CO_TYPE", MAIN_CONTRACT );
                    relatedContracts = lGeneralContractSection.getRelatedContracts();
                }
                else if ( null != lMainContract )
                {
                    // A contract that is not the main one reads the group membership from its main
                    // contract's general section, which requires the cast to the concrete
                    // Contract.
                    relatedContracts = ((Contract) lMainContract).getCompositeContractSection().getGeneralContractSection().getRelatedContracts();
                }

                SVLObjectList lSvlContracts = xfactory.createSVLObjectList();
                pOutput.setValue( "related_contracts", lSvlContracts );
                SVLObject lSvlContract;
                if (null != relatedContracts)
                {
                    for (ContractI lRelatedContract: relatedContracts)
                    {
                        // The contract being read is excluded from its own related list by equals.
                        if( !lRelatedContract.equals( contract ) )
                        {
                            lSvlContract = xfactory.createSVLObject();
                            lSvlContracts.add(lSvlContract);
                            lSvlContract.setValue("CO_ID", lRelatedContract.getIDI());
                            lSvlContract.setValue("CO_ID_PUB", lRelatedContract.getPublicKeyI());
                            lSvlContract.setValue("CO_TYPE", RELATED_CONTRACT );
                        }
                    }
                }

                // The main contract is appended whenever this section names one. A main contract,
                // whose own section has no main contract reference, therefore lists only its
                // related contracts.
                if( lMainContract != null )
                {
                    lSvlContract = xfactory.createSVLObject();
                    lSvlContracts.add(lSvlContract);
                    lSvlContract.setValue("CO_ID", lMainContract.getIDI());
                    lSvlContract.setValue("CO_ID_PUB", lMainContract.getPublicKeyI());
                    lSvlContract.setValue("CO_TYPE", MAIN_CONTRACT );
                }
            }
        }

        //Check if the contract is Agreement or not
        if (contract.isAgreementContract())
        {
            // Agreement contracts always end with TYPE A, which replaces any B set earlier.
            pOutput.setValue("TYPE", "A");
        }
        else
        {
			if( contract.isPrepaidContractTemplateI() )
			{
				// Reading a prepaid contract template needs the PermContractTemplates permission.
				// Without it the call throws CMS.RC6601 after pOutput has been partly filled, and
				// the ADO is never set.
				UserI user = ServiceContext.getCurrent().getUser();
				if(!(user.hasPermission("PermContractTemplates")))
				{
					throw new ComponentException("CMS.RC6601");
				}
			}

			if ( contract.isCustomerContract())
			{
			    // Customer contracts that are not agreements get TYPE C; other contracts keep B or
			    // no TYPE at all.
			    pOutput.setValue("TYPE", "C");
			}
        }
		// The expiration date is an int, checked against the NullConversion int sentinel before it
		// is written.
		int expirationDate = contract.getExpirationDateI();
		if (!NullConversion.isNull(expirationDate))
		{
			setCAASDateValue("CO_EXPIR_DATE", pOutput, expirationDate);
		}
		// Runs after all other fields so that live charging-system values, such as the activation
		// date, replace the values stored on the contract.
		fillSvlObjectForChargingSystemContracts(pOutput, contract, compositeProduct);

        // Reached only if nothing above threw, so a rejected read never leaves the contract on the
        // context.
        pContext.setADO(contract);
    }
    
    /**
     * Only charging-system contracts are handled. Account details are fetched only while the
     * current state is Active. SDP_ID is written whenever there is a composite product, whatever
     * the state.
     */
    protected void fillSvlObjectForChargingSystemContracts(SVLObject pOutput, Contract contract,
            ContractedCompositeProduct compositeProduct)
    {
        if (contract.isChargingSystemContract())
        {
			if ( contract.getCurrentStatusI().getStateI() == ContractStatusI.Active )
			{
			    String number;
			    // While a deactivation is pending, the last deactivated MSISDN is used to query
			    // the account instead of the one returned by the contract manager.
			    if (contract.getPendingStatusI() != null
			            && contract.getPendingStatusI().getStateI() == ContractStatusI.Deactive)
			    {
			        number = contract.getLastDeactivatedMSISDN();
			    }
			    else
			    {
			        number = _contractManager.getMSISDN(contract);
			    }

                GetAccountDetailsOutput accountDetails =
                        _contractManager.getAccountDetails(number, contract);

                // A current rate plan is reported only when an original service class exists and
                // differs from the current one. For example, original 10 and current 20 report the
                // rate plan of service class 20; original 10 and current 10 report nothing.
                if (accountDetails.getServiceClassOriginal() != null
                        && !accountDetails.getServiceClassOriginal().equals(
                                accountDetails.getServiceClassCurrent()))
                {
                    CompositeProductHandle alternateRatePlan =
                            getRatePlanFromServiceClass(accountDetails.getServiceClassCurrent().intValue());
                    pOutput.setValue("CURRENT_RPCODE", alternateRatePlan.getIDI());
                    pOutput.setValue("CURRENT_RPCODE_PUB",
                            alternateRatePlan.getCurrentReleasedI().getShortNameI());
                }

                if (accountDetails.getActivationDate() != null)
                {
                    // Replaces the CO_ACTIVATED value written by execute with the activation time
                    // reported in the account details.
                    setCAASTimeValue("CO_ACTIVATED", pOutput, accountDetails.getActivationDate()
                            .getTime());
                }

                if (accountDetails.getRefillUnbarDateTime() != null)
                {
                    setCAASTimeValue("REFILL_BARRED_UNTIL", pOutput, accountDetails
                            .getRefillUnbarDateTime().getTime());
                }

                if (accountDetails.getPromotionPlanID() != null)
                {
                    // The account details give the promotion plan's public key, so its internal id
                    // is found through GenericDao, which uses the given error key when no plan
                    // matches.
                    PromotionPlan promotionPlan = _genericDao.getAbstractDomainObjectIByPublicKey(
                            PromotionPlan.class, accountDetails.getPromotionPlanID(),
                            "ECO.PromotionPlanEINotFound");

                    pOutput.setValue("PROMOTION_PLAN_ID", Long.valueOf(promotionPlan.getIDI()));
                    pOutput.setValue("PROMOTION_PLAN_CODE", accountDetails.getPromotionPlanID());
                }

                if (accountDetails.getAccountValue1() != null)
                {
                    // The main account value can only be reported against a main account product
                    // element; a contract without one causes an exception that carries its id.
                    ProductElement mainAccountProductElement =
                            contract.getProductElementForMainAccount();

                    if (mainAccountProductElement == null)
                    {
                        throw new ComponentException("CMS.Contract.NoMainAccount",
                                new Object[] { Long.valueOf(contract.getIDI()) });
                    }

                    // The cost control package of the main account's network service gives the
                    // target currency for the conversion.
                    CostControlPackage mainAccountsCCP =
                            (CostControlPackage) ((NetworkService) mainAccountProductElement
                                    .getProductElementTemplateI()).getCostControlPackageI();

                    MonetaryValueDTO monetaryAmount =
                            _typeConversionHelper.getMonetaryAmount(
                                    accountDetails.getAccountValue1(),
                                    accountDetails.getCurrency1());

                    // The source currency is resolved from the code carried by the converted
                    // monetary amount, not from the raw currency field.
                    CurrencyI mainCurrency =
                            CurrencyAdministrator.getInstance().getCurrencyFromCodeI(
                                    monetaryAmount.getCurrency().getCode());

                    double convertedAccountValue =
                            CurrencyConverter.getInstance().convert(
                                    monetaryAmount.getAmount().doubleValue(),
                                    mainCurrency,
                                    mainAccountsCCP.getCurrencyI());

                    // The amount is reported in the cost control package currency, labelled with
                    // that currency's letter code.
                    SVLMoney svlMoney =
                            xfactory.createSVLMoney(convertedAccountValue, mainAccountsCCP
                                    .getCurrencyI().getLetterCode());

                    pOutput.setValue("MAIN_ACCOUNT1", svlMoney);
                }
			}
            
            if(compositeProduct != null)
            {
                pOutput.setValue("SDP_ID", compositeProduct.getSdpId());
            }
		}
    }
    
    /**
     * For contracts of type S, a deactivated contract lists all numbered resource properties and
     * any other state lists only the activated ones. An entry is added only when it has both a
     * storage medium and a port. Entries without a port are built but dropped. The list is written
     * even when empty.
     */
    protected void fillSvlObjectStorageMedium(SVLObject pOutput, Contract contract,
            ContractedCompositeProduct compositeProduct)
    {
        if ("S".equals(contract.getTypeI()))
        {
            SVLObjectList storageMediumList = xfactory.createSVLObjectList();
            List<ContractedResourcesPropertiesI> props = null;
            ContractedResourcesProperties crp;

            if ( contract.getCurrentStatusI().getStateI() == ContractStatusI.Deactive )
            {
                props = compositeProduct.getAllNumberedContractedResourcesProperties();
            }
            else
            {
                props = compositeProduct.getAllActivatedContractedResourcesProperties();
            }

            if (props.size() > 0)
            {
                StorageMediumI sm;
                SVLObject currentSM;
                PortI port;
                Iterator<ContractedResourcesPropertiesI> propsIter = props.iterator();

                while (propsIter.hasNext())
                {
                    crp = (ContractedResourcesProperties) propsIter.next();
                    sm = crp.getStorageMediumI();
                    currentSM = xfactory.createSVLObject();
                    if (sm != null)
                    {
                        currentSM.setValue("CD_ID", crp.getSimID());
                        currentSM.setValue("CO_STMEDNO", sm.getSerialNumberI());
                        if (null != sm.getResourceTemplateI())
                        {
                            currentSM.setValue("SMC_ID", sm.getResourceTemplateI().getIDI());
                        }
                        if( null != sm.getDealerI() )
                        {
                            currentSM.setValue("DL_CODE", sm.getDealerI().getIDI());
                        }

                        port = sm.getPortI();
                        if(null != port)
                        {
                        	currentSM.setValue("PORT_ID", port.getIDI());
                        	currentSM.setValue("PORTNUM", port.getPortNumberI());

                            storageMediumList.add(currentSM);
                        }
                    }
                }
            }
            pOutput.setValue("storage_mediums", storageMediumList);
        }
    }

    @SuppressWarnings("unchecked")
    public void initialize()
    {
        // Registers the same instance for each of the three versions, so all of them are served by
        // one execute method.
        registerCommandImplementation(COMMAND_NAME, "CMD_3_0", this);
        registerCommandImplementation(COMMAND_NAME, "CMD_4_0", this);
        registerCommandImplementation(COMMAND_NAME, "CMD_5_0", this);
    }
    
    /**
     * Looks the service class up by internal id, using CMS.ServiceClassNotFound as the not-found
     * error key, and returns its rate plan handle.
     */
    protected CompositeProductHandle getRatePlanFromServiceClass(long pServiceClass)
    {
        ServiceClass serviceClass = _genericDao.getAbstractDomainObjectIByID(
                ServiceClass.class, pServiceClass, "CMS.ServiceClassNotFound");

        return serviceClass.getRateplan();
    }

    /**
     * Lazily creates the shared instance with double-checked locking. Its dependencies are not set
     * here, so the setters must be called before the charging-system path runs.
     */
    public static ContractRead getInstance()
    {
        if (_instance == null)
        {
            synchronized (ContractRead.class)
            {
                if (_instance == null)
                {
                    _instance = new ContractRead();
                }
            }
        }
        return _instance;
    }
    protected void setProtectionModeOnSvlObject(Protectable pResource, SVLObject pSvlObj)
    {
        /*Setting protection mode value in SVL Object*/
    	if(!LicenseUtilsFacade.checkLicense(new LicenseInitializer.LicenseFeature[] { LicenseInitializer.LicenseFeature.LHS_BSCS_CUSTOMER_CONTRACT_PROTECTION_HANDLING }))
    	    return;
        ProtectionClassification protection = pResource.getProtectionClassification();    
        if (!NullConversion.isNull(protection))
        {
            pSvlObj.setValue(CDF_PROTECTION_MODE, protection.getCode());
        }
    }
}
