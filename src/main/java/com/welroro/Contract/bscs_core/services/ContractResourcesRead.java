/*
 * Serves the CONTRACT_RESOURCES.READ command: it looks up the customer contract named in the
 * input, rejects prepaid contract templates and copies the contract's resources into the output
 * object. First the storage medium and port from the first contracted resources properties entry
 * go to top-level fields. Then one service entry is built for each contracted product element that
 * has ports or directory numbers. The two getSvlObject helpers turn a single port or directory
 * number into an output entry, and execute calls them for each list item.
 */
package com.welroro.Contract.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.Contract.bscs_core.ContractedCompositeProduct;
import com.welroro.Contract.bscs_core.ContractedDNProperties;
import com.welroro.Contract.bscs_core.ContractedProductElement;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractedCompositeProductI;
import com.welroro.Contract.bscs_core.external.ContractedDNPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedPortPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedResourcesPropertiesI;
import com.welroro.Resource.bscs_core.external.DirectoryNumberI;
import com.welroro.Resource.bscs_core.external.PortI;
import com.welroro.Resource.bscs_core.external.ResourceI;
import com.welroro.Resource.bscs_core.external.StorageMediumI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Iterator;
import java.util.Vector;

public class ContractResourcesRead extends CMSManagementService implements DomainServiceAdapter
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/services/ContractResourcesRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 \"";
	
	/**
	 * Holds the shared instance; getInstance creates it on first call and returns it afterwards.
	 */
	protected static volatile ContractResourcesRead _instance = null;
	
	/*
	 * COMMAND NAME
	 */
	
	protected   static final String COMMAND_NAME								= "CONTRACT_RESOURCES.READ";
	
	/*
	 * Commands In-/Output Definition Fields
	 */
	
	protected   static final String CDF_PLCODE									= "PLCODE";
	/**
	 * Top-level output keys filled from the storage medium: serial number here, network ID under
	 * PLCODE.
	 */
	protected   static final String CDF_SM_SERIALNUM							= "SM_SERIALNUM";
	/**
	 * Used both for the top-level port and for each entry in LIST_OF_PORT_NUMBERS, so both carry
	 * the same field names.
	 */
	protected   static final String CDF_PORT_NUM								= "PORT_NUM";
	protected   static final String CDF_PORT_NPCODE								= "PORT_NPCODE";
	protected   static final String CDF_LIST_OF_SERVICES						= "LIST_OF_SERVICES";
	protected   static final String	CDF_SNCODE									= "SNCODE";
	protected   static final String CDF_LIST_OF_DIRECTORY_NUMBERS     			= "LIST_OF_DIRECTORY_NUMBERS";
	protected   static final String CDF_LIST_OF_PORT_NUMBERS     				= "LIST_OF_PORT_NUMBERS";
	protected   static final String	CDF_DN_NPCODE								= "DN_NPCODE";
	/**
	 * Holds the directory number's description, under the output key DIRNUM.
	 */
	protected   static final String	CDF_DN_NUM									= "DIRNUM";
	protected   static final String	CDF_PROFILE_ID								= "PROFILE_ID";
	/**
	 * Written only for directory numbers that report themselves as additional.
	 */
	protected   static final String CDF_DIRNUM_ADDITIONAL_FLAG					= "DIRNUM_ADDITIONAL_FLAG";
	
	/*
	 * Return Code Definitions
	 */
	
	protected   static final String RC_CONTRACT_PREPAID_TEMPLATE_NOT_ALLOWED		= "RC6600";

	/**
	 * Registers the command as soon as the object is built, so every instance can be reached
	 * through the registry.
	 */
	public ContractResourcesRead() {

		super();
		this.initialize();

	} // constructor

	/*
	 * @see
	 * com.welroro.ccb.sfw.application.DomainServiceAdapter#execute(com.welroro.ccb.sfw
	 * .application.ServiceContext, java.lang.String, java.lang.String,
	 * com.welroro.ccb.common.soi.SVLObject, com.welroro.ccb.common.soi.SVLObject)
	 */
	@Override
	public void execute(ServiceContext pContext, String pCommandName, String pServiceLayerVersion, SVLObject pInput, SVLObject pOutput) throws ComponentException 
	{
		
		ContractI contract = null;
		ContractedCompositeProductI  ccpI		   = null;
		ContractedCompositeProduct ccp  	       = null;
		ContractedResourcesPropertiesI contractedResourcesPropertiesI	= null;
		ResourceI resourceI						   = null;
		StorageMediumI storageMediumI			   = null;
		PortI portI							   	   = null;
		
		
		SVLObjectList lListOfServicesOut		   = null;
		SVLObject lListOfServicesOutEntry		   = null;
		
		Vector<ContractedResourcesPropertiesI> resourcesPropertiesList  = null;
		Vector<ContractedProductElement> lContractedProductElementsI 	= null;
		Vector<ContractedPortPropertiesI> listPortI 					= null;
		Vector<ContractedDNPropertiesI> listDnI 						= null;
		
		ContractedProductElement cpeI			   = null;
		
		Iterator iteratorI			   			   = null;
		
		// The lookup uses the inherited getCustomerContract with the request input. Everything
		// below reads from this contract.
		contract = this.getCustomerContract(pContext, pInput);
		
		// Prepaid contract templates are refused with RC6600 before anything is written to the
		// output.
		if (contract.isPrepaidContractTemplateI())
		{
			throw new ComponentException(ContractResourcesRead.RC_CONTRACT_PREPAID_TEMPLATE_NOT_ALLOWED);
		}
			
		
			
		// give CO_ID in output!
		pOutput.setValue("CO_ID", contract.getIDI());
		
		// read all resources of contract
		ccpI					   		= contract.getContractedCompositeProductI();		// get list of resources from CONTRACTED_COMPOSITE_PRODUCT
		// The cast to the concrete class is needed for the two reads below, which are called on
		// the concrete type rather than the interface.
		ccp							    = (ContractedCompositeProduct) ccpI;
		
		// first fetch all resources from CONTRACTED_RESOURCES_PROPERTIES
		resourcesPropertiesList 		= ccp.getContractedResourcesPropertiesWithDeactivated();

		// This list includes deactivated entries. Only its first element is read, so any further
		// entries are ignored. When the list is empty, no storage medium or port fields are
		// written.
		if (!resourcesPropertiesList.isEmpty())
		{
			// Both the storage medium and the port are taken from this one entry. Either may be
			// null and is then left out of the output.
			contractedResourcesPropertiesI	   		= resourcesPropertiesList.firstElement();	// normally only one exists
			
			resourceI						   		= contractedResourcesPropertiesI.getStorageMediumI();
			
			if (resourceI != null)
			{
				// there is a storage medium!
				storageMediumI						= (StorageMediumI) resourceI;					// get the only one and only (normally) storage medium
					
				pOutput.setValue	(CDF_SM_SERIALNUM, storageMediumI.getSerialNumberI());
				pOutput.setValue	(CDF_PLCODE, storageMediumI.getNetworkI().getIDI());
			}
			
			resourceI						   		= contractedResourcesPropertiesI.getPortI();
			
			if (resourceI != null)
			{
				// there is a port!
				portI								= (PortI) resourceI;							// get the only one and only (normally) port
				
				pOutput.setValue	(CDF_PORT_NUM, portI.getDescriptionI());
				pOutput.setValue	(CDF_PORT_NPCODE, portI.getResourceRegulationI().getIDI());
			}
		}
		
		// now fetch all contracted product elements with contracted port properties and contracted DN properties
		
		lListOfServicesOut					   	= xfactory.createSVLObjectList();
		// Each product element with at least one contracted port or directory number yields one
		// LIST_OF_SERVICES entry. Elements with neither are skipped.
		lContractedProductElementsI  			= ccp.getContractedProductElements();
		if (!lContractedProductElementsI.isEmpty())
		{
			// there is at least one contracted product element
			
			iteratorI							= lContractedProductElementsI.iterator();
			while (iteratorI.hasNext())
			{
				boolean portsExists				   		= false;
				boolean dnsExists				   		= false;
				
				cpeI 								= (ContractedProductElement) iteratorI.next();
				
				listPortI							= cpeI.getContractedPortPropertiesI();
				listDnI								= cpeI.getContractedDNPropertiesI();
				
				// Only an element with both lists empty is skipped. Having one of them is enough
				// to create a service entry.
				if ((listPortI.isEmpty())  &&
					(listDnI.isEmpty()  ))
				{
					// no ports and no DNs -> no service to report!
				}
				else
				{
					lListOfServicesOutEntry = xfactory.createSVLObject();
					lListOfServicesOut.add(lListOfServicesOutEntry);
					// The same list object is set on the output again for each new entry.
					// LIST_OF_SERVICES therefore appears only if at least one element qualified,
					// and stays absent when none did.
					pOutput.setValue(CDF_LIST_OF_SERVICES, lListOfServicesOut);
					
					// put profile id of this contracted product element into output
					
					lListOfServicesOutEntry.setValue(CDF_PROFILE_ID, cpeI.getProfileI().getIDI());
					
					// put SNCODE of this contracted product element into output
					lListOfServicesOutEntry.setValue(CDF_SNCODE, cpeI.getProductElementI().getIDI());
					
					if (!listPortI.isEmpty())
					{
						portsExists				   		= true;
					}
					
					if (!listDnI.isEmpty())
					{
						dnsExists				   		= true;
					}
					
					if (portsExists)
					{
						SVLObjectList lListOfPortNumbersOut	   	= xfactory.createSVLObjectList();
						
						// Every contracted port is listed with no deactivation filter, unlike the
						// directory numbers below.
						for (Iterator<ContractedPortPropertiesI> iterator = listPortI.iterator (); iterator.hasNext ();) 
						{
							ContractedPortPropertiesI contractedProperties = iterator.next ();

							portI								= contractedProperties.getPortI();
							SVLObject lListOfPortNumbersOutEntry = getSvlObject(portI);
							lListOfPortNumbersOut.add(lListOfPortNumbersOutEntry);
							lListOfServicesOutEntry.setValue(CDF_LIST_OF_PORT_NUMBERS, lListOfPortNumbersOut);
						}
					}
					
					if (dnsExists)
					{
						SVLObjectList lListOfDirectoryNumbersOut   	= xfactory.createSVLObjectList();
						for (Iterator<ContractedDNPropertiesI> iterator = listDnI.iterator (); iterator.hasNext ();) 
						{
							ContractedDNPropertiesI contractedProperties = iterator.next ();
							
							// Only directory numbers with no deactivation date are listed.
							// Example: 2 DNs with one deactivated give a list of 1 entry. If every
							// DN is deactivated, the service entry keeps its profile and SNCODE
							// but gets no LIST_OF_DIRECTORY_NUMBERS, because the list is only
							// attached inside this branch.
							if (NullConversion.isNull(contractedProperties.getDeactivationDateI()))
							{
								SVLObject lListOfDirectoryNumbersOutEntry = getSvlObject((ContractedDNProperties) contractedProperties);
								lListOfDirectoryNumbersOut.add(lListOfDirectoryNumbersOutEntry);
								
								lListOfServicesOutEntry.setValue(CDF_LIST_OF_DIRECTORY_NUMBERS, lListOfDirectoryNumbersOut);				
							} // current contracted properties not deactivated
						}
					}
				} // at least one port or one DN
			} // while contracted product elements
		} // contracted composite product contains at least one contracted product element
	}
	
	/**
	 * Builds one directory number entry: the number's description as DIRNUM and its resource
	 * regulation ID as DN_NPCODE. The additional flag is added only when the properties mark the
	 * number as additional.
	 */
	protected SVLObject getSvlObject(ContractedDNProperties contractedProperties)
	{
		DirectoryNumberI dnI								= null;
		
		SVLObject lListOfDirectoryNumbersOutEntry 		= xfactory.createSVLObject();
		dnI									   			= contractedProperties.getDirectoryNumberI();
		lListOfDirectoryNumbersOutEntry.setValue(CDF_DN_NUM, dnI.getDescriptionI());
		lListOfDirectoryNumbersOutEntry.setValue(CDF_DN_NPCODE, dnI.getResourceRegulationI().getIDI());
		
		if (contractedProperties.isAdditionalDirectoryNumber())
		{
			lListOfDirectoryNumbersOutEntry.setValue(CDF_DIRNUM_ADDITIONAL_FLAG, contractedProperties.getAdditionalFlag());
		}
		
		return lListOfDirectoryNumbersOutEntry;
	}
	
	/**
	 * Builds one port entry with the same two keys as the top-level port fields: description as
	 * PORT_NUM and resource regulation ID as PORT_NPCODE.
	 */
	protected SVLObject getSvlObject(PortI portI)
	{
		SVLObject lListOfPortNumbersOutEntry = xfactory.createSVLObject();
		lListOfPortNumbersOutEntry.setValue(CDF_PORT_NUM, portI.getDescriptionI());
		lListOfPortNumbersOutEntry.setValue(CDF_PORT_NPCODE, portI.getResourceRegulationI().getIDI());
		return lListOfPortNumbersOutEntry;
	}

	/**
	 * Binds this one instance to the command name under both CMD_1_0 and CMD_2_0. Both versions
	 * therefore run the same execute.
	 */
	public void initialize()
	{
		/*
		 * Register Command for command versions CMD_1_0 and CMD_2_0
		 */
	
		this.registerCommandImplementation(ContractResourcesRead.COMMAND_NAME, 	   "CMD_1_0", this);
		this.registerCommandImplementation(ContractResourcesRead.COMMAND_NAME, 	   "CMD_2_0", this);
	}
	
	/**
	 * Creates the instance on the first call and returns it on every later call.
	 */
	public static ContractResourcesRead getInstance()
    {
        if (_instance == null)
        {
        	_instance = new ContractResourcesRead();
        }
        return _instance;
    }
}
