/*
 * Answers the USER_CONTENTPROVIDERS.READ command by asking a new CommonDomainAdministrator for the
 * assigned content providers and returning them under the output key ContentProviders. Each
 * provider is a contract. getSvlObject outputs the contract's internal ID, its public key, and the
 * name of the party at the contract holder's bill address. The constructor registers the instance
 * for version CMD_1_0.
 */
package com.welroro.CommonDomain.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.external.AddressRoleI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.PartyI;
import com.welroro.CommonDomain.bscs_core.CommonDomainAdministrator;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

import java.util.Iterator;
import java.util.List;

public class UserContentProvidersRead extends DomainService implements DomainServiceAdapter {
    
    public static final String WHAT_ID = "@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/services/UserContentProvidersRead.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \"";

    protected static volatile UserContentProvidersRead _instance = null;

    protected static final String COMMAND_NAME = "USER_CONTENTPROVIDERS.READ";

    protected static final String CDF_CO_DESC  = "CO_DESC";
    
    protected static final String CDF_CO_ID  = "CO_ID";
    
    protected static final String CDF_CO_ID_PUB  = "CO_ID_PUB";

    protected static final String CDF_NAME  = "NAME";

    protected static final String CDF_CONTENT_PROVIDERS = "ContentProviders";
    
    public UserContentProvidersRead() {
        initialize();

    }

    public void execute(  ServiceContext pContext, String pCommandName, String pCommandVersion, SVLObject pInput, SVLObject pOutput ) throws ComponentException
    {
        // A fresh administrator is created for each call, and the input object is not read, so the
        // result depends only on what retrieveAssignedContentProviders returns.
        CommonDomainAdministrator lCommonDomainAdministrator = new CommonDomainAdministrator();
        
        List<ContractI> contentProviders = lCommonDomainAdministrator.retrieveAssignedContentProviders();

        if ( contentProviders.isEmpty() ) return;  // Exits the function if the contentProviders collection is empty

        // Reached only with at least one provider, so an empty result leaves the ContentProviders
        // key missing rather than holding an empty list.
        SVLObjectList svlContentProviders = xfactory.createSVLObjectList();
        pOutput.setValue( CDF_CONTENT_PROVIDERS, svlContentProviders );
        
        Iterator< ContractI > iter;
        ContractI contract;
        SVLObject svlObject;
        for ( iter = contentProviders.iterator(); iter.hasNext(); )
        {
            contract = iter.next(); // The returned list consists of Contracts
            svlObject = getSvlObject( contract );
            svlContentProviders.add( svlObject );
    
        }
        
    }

   /**
    * Builds one entry per contract: the internal ID under CO_ID, the public key under CO_ID_PUB,
    * and NAME taken through the contract holder's org node.
    */
   protected SVLObject getSvlObject(ContractI contract)
   {
	   SVLObject svlObject = xfactory.createSVLObject();
	   svlObject.setValue( CDF_CO_ID, contract.getIDI());
	   svlObject.setValue( CDF_CO_ID_PUB, contract.getPublicKeyI()); 
	   OrgNodeI orgNode = contract.getContractHolderI();
	   
	   // The name is taken from the party of the contract holder's bill address
	   PartyI party = orgNode.getPartyI(AddressRoleI.BillAddressRole);
	   
	   svlObject.setValue( CDF_NAME, party.getNameI());
	   
	   return svlObject;
   }

   
    /**
     * Creates the instance lazily, and its constructor registers it for the command.
     */
    public static UserContentProvidersRead getInstance()
    {
        if ( _instance == null )
        {
            _instance = new UserContentProvidersRead();
        }
        return _instance;
    }

    /**
     * Passes the command name, the version label CMD_1_0 and this instance to
     * registerCommandImplementation.
     */
    public void initialize()
    {
        registerCommandImplementation( COMMAND_NAME, "CMD_1_0", this );
    }

}
