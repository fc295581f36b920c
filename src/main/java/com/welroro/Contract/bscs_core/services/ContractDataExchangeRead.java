/*
 * Reads the current state of a contract's data exchange section into the output. That state covers
 * the current history entry's version and fields, an optional file id, a service mapping list, a
 * public LEC identifier list and an online exchange indicator. The output differs by command
 * version: for versions other than CMD_2_0 and CMD_3_0, TAX_VALIDATION_FLAG is removed for roaming
 * out collect agreement types. Three versions are registered, and all of them are served by the
 * same execute method.
 */
package com.welroro.Contract.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.PublicLECIdentifier;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractDataExchangeService;
import com.welroro.Contract.bscs_core.ContractType;
import com.welroro.Contract.bscs_core.DataExchangeSection;
import com.welroro.Contract.bscs_core.DataExchangeSectionHistory;
import com.welroro.Contract.bscs_core.NetworkOperatorService;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.List;
import java.util.Vector;

public class ContractDataExchangeRead extends ContractDataExchangeService implements DomainServiceAdapter
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/services/ContractDataExchangeRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    protected static volatile ContractDataExchangeRead _instance;
    protected static final String COMMAND_NAME = "CONTRACT_DATA_EXCHANGE.READ";
        
    public ContractDataExchangeRead()
    {
        initialize();
    }

    @Override
    public void execute(ServiceContext pContext, String pCommandName, String pVersion, SVLObject pInput,
            SVLObject pOutput) throws CommandVersionNotSupportedException, ComponentException
    {
        
        Contract contract = getContract(pContext, pInput);
        ContractType contractType = contract.getContractType();
        contractType.checkSectionUsed("Data Exchange Section");
        
        DataExchangeSection dataExchangeSection = (DataExchangeSection)contract.getDataExchangeSectionI();
        // Without a section the output stays empty, and ONLINE_EXCHANGE_IND is not set either.
        if ( dataExchangeSection == null ) 
            return;
        
        // The current entry may be null. Then the version and section fields are skipped, and the
        // indicator at the end is written as false.
        DataExchangeSectionHistory historyEntry = (DataExchangeSectionHistory)dataExchangeSection.getCurrent();
        if ( historyEntry != null ) 
        {
            pOutput.setValue("VERSION_ID", historyEntry.getVersionId());
            setSVLObjectByDataExchangeSectionHistory(contractType, pOutput, historyEntry);
        }
        // Of the three registered versions, only CMD_4_0 reaches this branch. The removal comes
        // after the fill above so that it drops whatever the fill wrote under that name.
        if ( ! pVersion.equals("CMD_2_0") && ! pVersion.equals("CMD_3_0") ) {
            if ( contract.getContractType().isRoamingOutCollectAgreementType() ) {
                // remove TAX_VALIDATION_FLAG field for roaming out collect service agreement in newer command versions
                pOutput.remove("TAX_VALIDATION_FLAG");
            }
        }
        
        Vector<NetworkOperatorService> operatorServices = dataExchangeSection.getNetworkOperatorServices();
        String file = dataExchangeSection.getFile(); 
        // FILE_ID is written only when NullConversion does not treat the section's file as null.
        if ( ! NullConversion.isNull(file) )
        {
            pOutput.setValue("FILE_ID",file);
        }

        // The mapping list is created only when services exist. For example, two operator services
        // give a two-element list, each with the service's id as SNCODE and its external code.
        if ( ! operatorServices.isEmpty() )
        {
            SVLObjectList svlServiceMapping = xfactory.createSVLObjectList();
            pOutput.setValue("EXTERNAL_INTERNAL_SERVICE_MAPPING", svlServiceMapping);
            for(int i = 0; i < operatorServices.size(); i++)
            {
                NetworkOperatorService operatorService = operatorServices.get(i);
                SVLObject svlService = xfactory.createSVLObject();
                // Each element is added to the list before its values are set.
                svlServiceMapping.add(svlService);
                svlService.setValue("SNCODE", operatorService.getService().getIDI());
                svlService.setValue("SERVICE_EXTERNAL_CODE", operatorService.getExternalServiceCode());
            }
        }
        
        List<PublicLECIdentifier> identifiers = dataExchangeSection.getPublicLECIdentifiers();
        // Like the service mapping, the identifier list is omitted entirely when the section has
        // no identifiers.
        if ( ! identifiers.isEmpty() )
        {
        	SVLObjectList svlLECIdentifiers = xfactory.createSVLObjectList();
            pOutput.setValue("PUB_LEC_IDENTIFIERS", svlLECIdentifiers);
            for(int i = 0; i < identifiers.size(); i++)
            {
            	PublicLECIdentifier id = identifiers.get(i);
                SVLObject svlId = xfactory.createSVLObject();
                svlLECIdentifiers.add(svlId);
                svlId.setValue("NETWORK_ELEMENT_ID", id.getNetworkElementId());
                // The interexchange carrier id is exposed under the output name ICCDRID.
                svlId.setValue("ICCDRID", id.getInterexchangeCarrierId());
            }
        }

        // Once a section exists, ONLINE_EXCHANGE_IND is always present in the output, either from
        // the current entry or as false.
        if ( historyEntry != null ) {
            pOutput.setValue("ONLINE_EXCHANGE_IND", historyEntry.isOnlineChange());
        } else {
            pOutput.setValue("ONLINE_EXCHANGE_IND", false);
        }
    }

    public void initialize()
    {
        registerCommandImplementation(COMMAND_NAME, "CMD_2_0", this);
        registerCommandImplementation(COMMAND_NAME, "CMD_3_0", this);
        registerCommandImplementation( COMMAND_NAME, "CMD_4_0", this );
    }
    
    public static ContractDataExchangeRead getInstance() 
    {
        if ( _instance == null ) 
        {
            _instance = new ContractDataExchangeRead();
        }
        return _instance;
    }
}
