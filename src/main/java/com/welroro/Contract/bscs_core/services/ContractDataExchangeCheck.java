/*
 * Validates a request to set a contract's data exchange section. It checks that the contract type
 * uses that section and that any given format version exists. For the CIBER and TAP short names it
 * also requires a format release. The release is loaded by the pair of format id and release id.
 * That release, or null if none was given, is passed with four flags to
 * DataExchangeSectionHistory.checkTAPFields for the type-specific field rules. The service
 * registers itself for one command version when it is constructed, and getInstance creates the
 * shared object on its first call.
 */
package com.welroro.Contract.bscs_core.services;

import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractDataExchangeService;
import com.welroro.Contract.bscs_core.ContractType;
import com.welroro.Contract.bscs_core.DataExchangeSectionHistory;
import com.welroro.UsageData.bscs_core.DataExchangeFormatRelease;
import com.welroro.UsageData.bscs_core.DataExchangeFormatVersion;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

import java.io.Serializable;

public class ContractDataExchangeCheck extends ContractDataExchangeService implements DomainServiceAdapter
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/services/ContractDataExchangeCheck.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    /**
     * Shared object that getInstance fills on its first call; every later call returns it.
     */
    protected static volatile ContractDataExchangeCheck _instance;
    protected static final String COMMAND_NAME = "CONTRACT_DATA_EXCHANGE.CHECK";
    
    protected static final String RC_CURRENCY_FOR_ID_NOT_FOUND = "RC6762";
    protected static final String RC_CURRENCY_FOR_PUB_NOT_FOUND = "RC6702";
    protected static final String RC_TAP_RECORD_TYPE_NOT_FOUND = "CMS.UsageData.TAPRecordTypeNotFound";
    protected static final String RC_CIBER_VALIDATION_RULE_NOT_FOUND = "CMS.UsageData.CIBERValidationRuleNotFound";
    /**
     * Raised when a release id arrives without the format id that forms the first half of the
     * release key.
     */
    protected static final String RC_MISSING_EXCH_FORMAT_ID = "CMS.Contract.MissingDataExchangeFormatId";
    /**
     * Raised for CIBER or TAP contract types that lack a release id; the contract id is the
     * message argument.
     */
    protected static final String RC_MISSING_EXCH_FORMAT_RELEASE = "CMS.Contract.DataExchangeSection.ExchangeFormatRelease.Missing";
    protected static final String RC_NO_MATCHING_RELEASE_TAPRECORD = "CMS.Contract.NoMatchingReleaseTAPRecordType";
       
    /**
     * Construction registers the command, so each new object registers itself again under the same
     * name and version.
     */
    public ContractDataExchangeCheck()
    {
        initialize();
    }
    
    @Override
    public void execute(ServiceContext pContext, String pCommandName, String pVersion, SVLObject pInput, SVLObject pOutput) throws ComponentException
    {
        Contract contract = getContract(pContext, pInput);
        contract.getContractType().checkSectionUsed("Data Exchange Section");
        ContractType contractType = contract.getContractType();
        String shName = contractType.getShortName();

        DataExchangeFormatRelease release = null;
        
        // Long.MIN_VALUE marks that no format id was given. It never reaches the release lookup,
        // because that lookup runs only after the check below confirms EXCHANGE_FORMAT_ID is set.
        long exchangeFormatId = Long.MIN_VALUE;
        if (pInput.isAttributeSet("EXCHANGE_FORMAT_ID"))
        {
        	// make sure the given format version exists
        	exchangeFormatId = getLongValue("EXCHANGE_FORMAT_ID", pInput);
            // The returned version is discarded; the call serves only to fail the request when the
            // id has no matching version.
            getAbstractDomainObjectIByID(DataExchangeFormatVersion.class, exchangeFormatId, "Error");
        }
        	
        // Six short names in total (four CIBER, two TAP) make the release mandatory. For every
        // other type the release is optional, and release stays null when it is omitted.
        if ( (isCIBERContractType(shName)) || (isTAPContractType(shName)) )
        {
            if ( ! pInput.isAttributeSet("EXCHANGE_FORMAT_RLS_ID" ) )
            {
                throw new ComponentException(ContractDataExchangeCheck.RC_MISSING_EXCH_FORMAT_RELEASE, new Object[] {Long.valueOf(contract.getIDI())} );

            }
        }
        
        // If at least the Exchange Format Release is given then it should be a existing one 
        if ( pInput.isAttributeSet("EXCHANGE_FORMAT_RLS_ID")) 
        {
            if ( !pInput.isAttributeSet("EXCHANGE_FORMAT_ID")  )
            {
                // A release alone is rejected. For example, input with EXCHANGE_FORMAT_RLS_ID 3
                // but no EXCHANGE_FORMAT_ID ends here rather than looking up a key built from the
                // Long.MIN_VALUE marker.
                throw new ComponentException(ContractDataExchangeCheck.RC_MISSING_EXCH_FORMAT_ID );
            }
            long exchangeFormatReleaseId = getLongValue("EXCHANGE_FORMAT_RLS_ID", pInput);
            // The composite key is ordered format id first, then release id.
            release = getAbstractDomainObjectI(DataExchangeFormatRelease.class, new Serializable[] { exchangeFormatId, exchangeFormatReleaseId }, "FUNC_FRMWK_SRV.id0041");
        }
        
        // Each flag counts as false unless the input explicitly sets it.
        boolean isEmptyFilesFlag = false;
        boolean isIncludeTaxFlag = false;
        boolean isSeparateAirLandFlag = false;
        boolean isTaxValidationFlag = false;
        
        if ( pInput.isAttributeSet("EMPTY_FILES_FLAG") )
        {
            isEmptyFilesFlag = pInput.getBooleanValue("EMPTY_FILES_FLAG");
        }

        if ( pInput.isAttributeSet("INCLUDE_TAX_FLAG") )
        {
            isIncludeTaxFlag = pInput.getBooleanValue("INCLUDE_TAX_FLAG");
        }
       
        if ( pInput.isAttributeSet("SEPARATE_AIR_LAND_FLAG") )
        {
            isSeparateAirLandFlag = pInput.getBooleanValue("SEPARATE_AIR_LAND_FLAG");
        }
        
        if ( pInput.isAttributeSet("TAX_VALIDATION_FLAG") )
        {
            isTaxValidationFlag = pInput.getBooleanValue("TAX_VALIDATION_FLAG");
        }


        // The release may be null here when the contract type is neither CIBER nor TAP and no
        // release id was sent.
        DataExchangeSectionHistory.checkTAPFields( release, 
                                                   isEmptyFilesFlag,  
                                                   isIncludeTaxFlag, 
                                                   isSeparateAirLandFlag,
                                                   isTaxValidationFlag,
                                                   contractType );
    }
    
    public void initialize()
    {
        registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);
    }

    public static ContractDataExchangeCheck getInstance() 
    {
        if ( _instance == null ) 
        {
            _instance = new ContractDataExchangeCheck();
        }
        return _instance;
    }             
    
    /**
     * The match is exact and case-sensitive; a null short name yields false because the literal is
     * the receiver of equals.
     */
    public boolean isTAPContractType(String pShortName)
    {
    	return "NORPOTAP".equals(pShortName) 
    	    || "NORPITAP".equals(pShortName);
    }

    public boolean isCIBERContractType(String pShortName)
    {
    	return "NORPICIBER".equals(pShortName) 
    		|| "NORPOCIBER".equals(pShortName)
    		|| "NORPICIBERCH".equals(pShortName)
    		|| "NORPOCIBERCH".equals(pShortName);
    }

}
