/*
 * Lists the full history of a contract's data exchange section. Each history entry becomes one
 * element of a HISTORY list in the output. Every element holds the last modifying user, the
 * valid-from date and the version id, and setSVLObjectByDataExchangeSectionHistory adds the
 * remaining fields according to the contract type. Two command versions are registered, and
 * execute ignores the version, so both produce the same output.
 */
package com.welroro.Contract.bscs_core.services;

import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractDataExchangeService;
import com.welroro.Contract.bscs_core.ContractSectionHistory;
import com.welroro.Contract.bscs_core.ContractType;
import com.welroro.Contract.bscs_core.DataExchangeSection;
import com.welroro.Contract.bscs_core.DataExchangeSectionHistory;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

import java.util.List;

public class ContractDataExchangeHistoryRead extends ContractDataExchangeService implements DomainServiceAdapter
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/services/ContractDataExchangeHistoryRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    protected static volatile ContractDataExchangeHistoryRead _instance;
    protected static final String COMMAND_NAME = "CONTRACT_DATA_EXCHANGE_HISTORY.READ";
        
    public ContractDataExchangeHistoryRead()
    {
        initialize();
    }

    @Override
    public void execute(ServiceContext pContext, String pCommandName, String pVersion, SVLObject pInput,
            SVLObject pOutput) throws CommandVersionNotSupportedException, ComponentException
    {
        
        Contract contract = getContract(pContext, pInput);
        ContractType contractType = contract.getContractType();
        // The contract type must use the Data Exchange Section before the section itself is read.
        contractType.checkSectionUsed("Data Exchange Section");
        
        DataExchangeSection dataExchangeSection = (DataExchangeSection)contract.getDataExchangeSectionI();
        
        List<ContractSectionHistory> history = dataExchangeSection.getHistory();
        // With no history entries the output gets no HISTORY attribute at all, not an empty list.
        if (history.isEmpty()) {
            return;
        }
        SVLObjectList svlObjectList = xfactory.createSVLObjectList();
        pOutput.setValue("HISTORY", svlObjectList);
        
        // Output elements follow the order of the history list returned by getHistory.
        for (int i=0; i<history.size(); i++ ) {
            SVLObject svlObject = xfactory.createSVLObject();
    
            // Every history entry is cast to DataExchangeSectionHistory so the section-specific
            // fields can be read.
            DataExchangeSectionHistory historyEntry = (DataExchangeSectionHistory)history.get(i);
            svlObject.setValue("LAST_MOD_USER", historyEntry.getLastModUser());
            setCAASDateValue("VALID_FROM", svlObject, historyEntry.getValidFrom());
            svlObject.setValue("VERSION_ID", historyEntry.getVersionId());
            
            // The contract type is passed so the shared helper can choose which section fields to
            // write for this entry.
            setSVLObjectByDataExchangeSectionHistory(contractType, svlObject, historyEntry);
            
            svlObjectList.add(svlObject);
        }
    }

    public void initialize()
    {
        // Both versions map to this same object, and pVersion is not consulted in execute.
        registerCommandImplementation(COMMAND_NAME, "CMD_2_0", this);
        registerCommandImplementation(COMMAND_NAME, "CMD_3_0", this);
    }
    
    public static ContractDataExchangeHistoryRead getInstance() 
    {
        if ( _instance == null ) 
        {
            _instance = new ContractDataExchangeHistoryRead();
        }
        return _instance;
    }              

}
