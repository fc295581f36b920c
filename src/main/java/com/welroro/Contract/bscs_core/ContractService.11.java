package com.welroro.Contract.bscs_core;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.CommonDomain.bscs_core.external.KeyValueI;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractedCompositeProductI;
import com.welroro.Contract.bscs_core.external.ContractedInvoiceAgencyI;
import com.welroro.Contract.bscs_core.external.ContractedPortPropertiesI;
import com.welroro.Product.bscs_core.BearerCapabilities;
import com.welroro.Product.bscs_core.external.ProductElementPropertiesI;
import com.welroro.Resource.bscs_core.DirectoryNumber;
import com.welroro.Resource.bscs_core.Port;
import com.welroro.Resource.bscs_core.VPNNumber;
import com.welroro.Resource.bscs_core.VirtualPrivateNetwork;
import com.welroro.Resource.bscs_core.external.DirectoryNumberBlockI;
import com.welroro.Resource.bscs_core.external.DirectoryNumberI;
import com.welroro.Resource.bscs_core.external.PhoneNumberI;
import com.welroro.Resource.bscs_core.external.PortI;
import com.welroro.Resource.bscs_core.external.ResourceI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Resource.bscs_core.external.VirtualPrivateNetworkI;
import com.welroro.TaskManagement.bscs_core.external.ActionDetailsI;
import com.welroro.Topology.bscs_core.Instance;
import com.welroro.Topology.bscs_core.external.TelecomTechnologyFlavourI;
import com.welroro.ccb.common.soi.SVLDate;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ContractService extends DomainService implements Singleton {

	public void updateContractedProperties(SVLObject in, ContractedProductElement pCPE, boolean bShowOnBill, ResourceI newDn, long polBCCode) throws ComponentException {

		// Resources can only be attached when the contract type allows them.
		if(!((Contract)pCPE.getContractI()).getContractType().hasResource())
			throw new ComponentException("CMS.Contract.ResourceNotAllowed", new Object[] { pCPE.getContractI().getPublicKeyI() });

		// Assumes the contracted resource for newDn exists and holds directory number properties.
		ContractedDNProperties contrProperties = (ContractedDNProperties)pCPE.getContractedResourceByResource(newDn);

		if(in.hasValue("MAIN_DIRNUM")){
			boolean bValue = getBooleanValue("MAIN_DIRNUM", in);
			// The main flag is only written when it actually changes.
			if(contrProperties.isMainDirectoryNumberI() != bValue)
				contrProperties.setMainDirectoryNumberI(bValue);
		}

		// Show-on-bill is always written. The input flag overrides the bShowOnBill default.
		if(in.hasValue("DIRNUM_ON_BILL"))
			contrProperties.setShowOnBillI(getBooleanValue("DIRNUM_ON_BILL", in));
		else
			contrProperties.setShowOnBillI(bShowOnBill);

		// An explicit BCCODE input takes precedence over polBCCode, which is only used when BCCODE
		// is absent and not null.
		if(in.hasValue("BCCODE")){
			long id = getLongValue("BCCODE", in);
			ProductElementPropertiesI pElementProperties = (ProductElementPropertiesI)getAbstractDomainObjectIByID(BearerCapabilities.class, id, "CMS.RC3007");
			contrProperties.changeProductElementPropertiesI(pElementProperties);
		// Set Bearer Capabilities from the given code
		} else if(!NullConversion.isNull(polBCCode)){
			ProductElementPropertiesI pElementProperties = (ProductElementPropertiesI)getAbstractDomainObjectIByID(BearerCapabilities.class, polBCCode, "CMS.RC3007");
			contrProperties.setProductElementProperties(pElementProperties);
		}

		// A VPN_ID input wins. Otherwise a VPN number carries its own network.
		if(in.hasValue("VPN_ID")){
			long id = getLongValue("VPN_ID", in);
			VirtualPrivateNetworkI vVPN = (VirtualPrivateNetworkI)getAbstractDomainObjectIByID(VirtualPrivateNetwork.class, id, "CMS.RC6630-001");
			contrProperties.setVPNI(vVPN);
		}
		else if(newDn instanceof VPNNumber){
			VirtualPrivateNetworkI vVPN = ((VPNNumber)newDn).getVirtualPrivateNetworkI();
			contrProperties.setVPNI(vVPN);
		}
	}

	/**
	 * Builds the list of the new action list entries.
	 * 
	 * @param pActionListOriginal the original action list
	 * @param pActionListNew the new action list
	 * @param pParent  parent
	 * @return the list of new action list entries
	 */
	public List<ActionDetailsI> buildActionListDiff(List<ActionDetailsI> pActionListOriginal, List<ActionDetailsI> pActionListNew, ActionDetailsI pParent) {
		List<ActionDetailsI> result = new ArrayList<ActionDetailsI>(pActionListNew.size());

		for (int i = 0; i < pActionListNew.size(); i++) {
			ActionDetailsI newAct = (ActionDetailsI) pActionListNew.get(i);
			// Entries are kept in the order of the new list. Membership in the original uses
			// contains, while the parent is excluded only by reference identity.
			if (!pActionListOriginal.contains(newAct) && pParent != newAct) {
				result.add(newAct);
			}
		}

		return result;
	}

	/**
	 * UpdateContractedDN
	 * 		Adds, updates or removes a directory number of the contracted product element.
	 * 
	 * @param in : Input object. Valid parameters are: DN_ID, DIRNUM, RES_NUM, 
	 * 			 MAIN_DIRNUM, BCCODE, DIRNUM_ON_BILL, LOWER_EXT, UPPER_EXT,
	 * 			 LINKED_PUBLIC_DN_ID.
	 * @param contract : the assigned contract of this contract service
	 * @return the handled directory number resource
	 * @throws ComponentException 
	 */
		public ResourceI updateContractServiceDN(String version, SVLObject in,
				ContractI contract, ContractedProductElement cpe,Instance pInstance,Timestamp pEffectiveDate,String pRequestCode) throws ComponentException {
			if (!((Contract) contract).getContractType().hasResource())
				throw new ComponentException(
						"CMS.Contract.ResourceNotAllowed", new Object[] { contract.getPublicKeyI() });

			//GET THE DIRECTORY NUMBER BASED ON THE INPUT
			long dirNumberId = getLongValue("DN_ID", in);
			String dirNumber = getStringValue("DIRNUM", in);
			ResourceI dirNum = getServiceResource(cpe,ResourceTypeI.directory_number, dirNumber, dirNumberId);

			boolean isBlockDn = false;
			if(dirNum instanceof PhoneNumberI)
				isBlockDn = ((PhoneNumberI)dirNum).isBlockDirectoryNumberI();

			// For a block number already on the element, both extensions are required and the
			// block matching them replaces the base number.
			if(isBlockDn){
				//check parameters
				checkExtensionParameter(in);
				DirectoryNumberBlockI dirNumBlock = getContractedDNBlock(cpe,dirNum, getStringValue("LOWER_EXT", in),getStringValue("UPPER_EXT", in));
				dirNum = dirNumBlock;
			}

			if(dirNum == null){

				// PreDefined Resource
				if (dirNumberId != Long.MIN_VALUE)
					dirNum = getClonedAbstractDomainObjectIByID(DirectoryNumber.class,dirNumberId,
					"CMS.RC4002-002");
				else {
					// If RES_NUM is set, throw an exception
					if (in.isAttributeSet("RES_NUM")) {
						throw new ComponentException("CMS.RC6633");
					}

					ResourceTypeI vResType = ResourceTypeI.directory_number;
					// read available directory number types
					if (!in.isAttributeSet("RES_NUM")) {
						ResourceTypeI[] vResTypes = cpe.getProductElementI().getAssignableResourcesI();

						// Defaults to directory_number. If several VPN types are assignable, the
						// last one in the array wins.
						for (int i = 0; i < vResTypes.length; i++) {
							if ( vResTypes[i] == ResourceTypeI.vpn_private_number ||
							vResTypes[i] == ResourceTypeI.vpn_number ) {
								vResType = vResTypes[i];
							}
						}
						TelecomTechnologyFlavourI techFlavour =
							(TelecomTechnologyFlavourI) contract.getContractedCompositeProductI().getTechnologyFlavourI();
						ResourceRegulationI resReg = getResourceRegulation(in);
						// the resource type must be system determined for the technology flavour
							if (!techFlavour.isSystemDeterminedI(vResType , resReg) )
								throw new ComponentException(
										"CMS.RC6249",
										new Object[] {
												new Long(techFlavour.getIDI()),
												techFlavour.getShortDescriptionI(),
												vResType.toString() });
					}
					dirNum =
						getNewResource(
							in,
							contract,
							vResType
							,null);
				}

				// A linked public DN makes this a VPN resource tied to that public number rather
				// than a plain one.
				if (in.isAttributeSet("LINKED_PUBLIC_DN_ID")) {
					DirectoryNumberI vPublicDN = (DirectoryNumberI) getClonedAbstractDomainObjectIByID(DirectoryNumber.class,
							getLongValue("LINKED_PUBLIC_DN_ID", in),
					"CMS.RC4002-002");
					cpe.addVPNResourceI(
							dirNum,
							vPublicDN
							,pInstance,pEffectiveDate,pRequestCode);
				}
				else{
					//Add new Directory numbers
					if(((DirectoryNumberI)dirNum).isBlockDirectoryNumberI()){
						checkExtensionParameter(in);


						if(dirNum.isExternalI())
							dirNum = getBlock((DirectoryNumberI)dirNum, getStringValue("LOWER_EXT", in), getStringValue("UPPER_EXT", in), false);
						else
							dirNum = getBlock((DirectoryNumberI)dirNum, getStringValue("LOWER_EXT", in), getStringValue("UPPER_EXT", in), true);
					}
					// no linked dn received as input
					cpe.addResourceI(
							dirNum,pInstance,pEffectiveDate,pRequestCode);}
			}else{ //dirNum != null

				//If none of these parameters is set, the directory number is removed
				if(!in.hasValue("MAIN_DIRNUM") && !in.hasValue("BCCODE") && !in.hasValue("LINKED_PUBLIC_DN_ID") && !in.hasValue("DIRNUM_ON_BILL")){
						KeyValueI [] retention = getResourceRetention(in, "PRODUCTELEMENT_DIRECTORYNUMBER_RETENTION_MODE");
				    	cpe.removeResourceI(dirNum, retention, pInstance, pEffectiveDate, pRequestCode);
					return dirNum;
				}
				// On an existing number, a given LINKED_PUBLIC_DN_ID replaces the current link
				// before the properties are updated.
				if (in.hasValue("LINKED_PUBLIC_DN_ID")){
					DirectoryNumberI vPublicDN =
							(DirectoryNumberI) getClonedAbstractDomainObjectIByID(DirectoryNumber.class,getLongValue("LINKED_PUBLIC_DN_ID", in),"CMS.RC4002-002");
					cpe.replaceLinkedResourceI(dirNum, vPublicDN);
				}
			}
			//Update properties
			updateContractedProperties(in, cpe, dirNum);
			return dirNum;
		}

		public void checkExtensionParameter(SVLObject pInput){
			// LOWER_EXT is checked first, so when both are missing only LOWER_EXT is reported.
			if(!pInput.hasValue("LOWER_EXT"))
				throw new ComponentException("CMS.RC2000", new Object[] { "LOWER_EXT" });
			if(!pInput.hasValue("UPPER_EXT"))
				throw new ComponentException("CMS.RC2000", new Object[] { "UPPER_EXT" });
		}


		/** UpdateContractedPort
		 * 		Adds a port to the contracted product element, changes its state or removes it.
		 * 
		 * @param in : Input object. Valid parameters are: PORT_ID, PORT_NUM, RES_NUM, 
		 * 			 STATUS
		 * @param contract : the assigned contract of this contract service
		 * @throws ComponentException 
		 */
	public void updateContractServicePort(String version, SVLObject in,
			ContractI contract, ContractedProductElement pCPE,Instance pInstance,Timestamp pEffectiveDate,String pRequestCode) throws ComponentException {

		if (!((Contract) contract).getContractType().hasResource())
			throw new ComponentException(
					"CMS.Contract.ResourceNotAllowed", new Object[] { contract.getPublicKeyI() });

		//GET THE PORT BASED ON THE INPUT
		long portId = getLongValue("PORT_ID", in);
		String portNumber = getStringValue("PORT_NUM", in);
		PortI port = (PortI)getServiceResource(pCPE,ResourceTypeI.port, portNumber, portId);

		if(port == null) {

			// PreDefined Resource
			if (portId != Long.MIN_VALUE)
				port = (PortI) getClonedAbstractDomainObjectIByID(Port.class,portId,"CMS.RC4015-002");
			else {
				// If RES_NUM is set, throw an exception
				if (in.isAttributeSet("RES_NUM"))
					throw new ComponentException("CMS.RC6633");

				if (!in.isAttributeSet("RES_NUM")) {
					ResourceRegulationI resReg = null;

					TelecomTechnologyFlavourI techFlavour =
						(TelecomTechnologyFlavourI) contract.getContractedCompositeProductI().getTechnologyFlavourI();
					resReg = getResourceRegulation(in);

					//check isSystemDeterminedI for port configuration parameters
					if (!techFlavour.isSystemDeterminedI(ResourceTypeI.port , resReg) )
						throw new ComponentException(
								"CMS.RC6249",
								new Object[] {
										new Long(techFlavour.getIDI()),
										techFlavour.getShortDescriptionI(),
										ResourceTypeI.port.toString() });
				}
				port = (PortI) getNewResource(in, contract, ResourceTypeI.port,null);
			}

			//port added to contractedProductElement
			pCPE.addResourceI(port,pInstance,pEffectiveDate,pRequestCode);
		}else{

			//STATUS 6 removes the port, STATUS 2 and 4 change its state
			int status = getIntValue("STATUS", in);
			// STATUS 6 removes the port, and 2 or 4 are passed as the new state. Any other value
			// fails and lists the allowed set.
			switch(status){
			case 6:
				KeyValueI [] retention = getResourceRetention(in, "PRODUCTELEMENT_PORT_RETENTION_MODE");
				pCPE.removeResourceI(port, retention, pInstance, pEffectiveDate, pRequestCode);
				break;
			case 2: case 4:
				// Assumes the contracted resource for an existing port holds port properties.
				ContractedPortPropertiesI contrPortProperties = (ContractedPortPropertiesI)pCPE.getContractedResourceByResource(port);	
				contrPortProperties.changeStateI(status);
				break;
			default:
				throw new ComponentException("CMS.RC2002-001", new Object[] { new Integer(status), "{2, 4, 6}" });
			}
		}
	}


	
    
    	
	public void updateExchangeCarrierHistory(String version, SVLObject in, SVLObject out, ContractI contract) throws ComponentException {
		try
		{
			if(contract.isPrepaidContractTemplateI()){
				throw new ComponentException("CMS.RC6600");
				
			}

            
			ContractedCompositeProductI contrCompProd = contract.getContractedCompositeProductI();

			ContractI ecContract = null;
			//The technology flavour must support local exchange carriers
			if(!((TelecomTechnologyFlavourI)contrCompProd.getTechnologyFlavourI()).isLECSupportedI())
				throw new ComponentException("CMS.RC6247");

			//Retrieve the sequence number
			long seqNo = getLongValue("CO_LEC_SEQNO", in);

			//Retrieve the Exchange Carrier
			long coId = getLongValue("LEC_CO_ID", in);

			//Retrieve the Valid From date
			int intValue = 0;
			SVLDate dateVal = getDateValue("VALID_FROM", in);
			if(dateVal != null){
				// VALID_FROM must lie strictly after the current server date; a date equal to now
				// is rejected as well as a past one.
				if(!ServerTime.getCurrentDate().before((Date)dateVal.getDate()))
					throw new ComponentException("CMS.NoFutureDated", new Object[]{"VALID_FROM"});

				intValue = CAASDateConverter.toCAASDate((Date)dateVal.getDate());
			}

			if(NullConversion.isNull(seqNo)){  //Add new Exchange Carrier
				// An intValue of 0 means VALID_FROM was not given. Only a new contract may omit it
				// and then starts today; an existing contract must supply it.
				if(intValue == 0){
					if( !contract.isNew())
						throw new ComponentException("CMS.RC2000", new Object[] { "VALID_FROM" });
					else
						intValue = ServerTime.getCurrentDateAsInt();
				}

				// LEC_CO_ID is optional on add; without it, a null carrier contract is passed to
				// addInvoiceAgencyI.
				if(!NullConversion.isNull(coId))
					ecContract = (ContractI)getClonedAbstractDomainObjectIByID(Contract.class, coId, "CMS.RC6700");

				boolean billingAgency = getMandatoryBooleanValue("CO_LEC_IND", in);

				//Must only be one Invoice Agency for a date or date was continuously agency
				ContractedInvoiceAgency invAgency = ((ContractedCompositeProduct)contrCompProd).getInvoiceAgencyByDate(intValue);

				// The agency in force on the new date blocks the add if it starts on exactly that
				// date, or if it already has the same billing indicator, since that would not
				// change who bills.
				if(invAgency!=null){
					if(invAgency.getValidFromDateI()==intValue)
						throw new ComponentException("CMS.Contract.InvoiceAgency.AlreadyExists");
					if(invAgency.isBilledByLocalExchangeCarrierI()==billingAgency)
						throw new ComponentException("CMS.Contract.InvoiceAgency.ContinuouslyAgency");
				}

				contrCompProd.addInvoiceAgencyI(ecContract, intValue, billingAgency);

			}else{ //Modify the corresponding invoice Agency
				//Get corresponding InvoiceAgency
				ContractedInvoiceAgencyI coInvAgencyI =
					(ContractedInvoiceAgencyI)getClonedAbstractDomainObjectI(ContractedInvoiceAgency.class, new Serializable[] {contract.getIDI(), new Long(seqNo)}, "CMS.RC6744");
				ContractedInvoiceAgency coInvAgency = ((ContractedInvoiceAgency)coInvAgencyI);

				// Without LEC_CO_ID and without VALID_FROM, the entry is deleted. With a date
				// only, just the start date moves.
				if(NullConversion.isNull(coId)){ //Don't change the agency Id
					//It's a deletion
					if(intValue == 0){
						contrCompProd.removenvoiceAgencyI(coInvAgency);
					}else{
						//Update the valid from date
						coInvAgency.setValidFromDate(intValue);
					}
				}else{
					// A new carrier may be given with or without a new date; the date is kept when
					// VALID_FROM is absent.
					ecContract = (Contract)getClonedAbstractDomainObjectIByID(Contract.class, coId, "CMS.RC6715");
					coInvAgency.setCarrier(ecContract);
					if(intValue != 0){
						//Update the valid from date
						coInvAgency.setValidFromDate(intValue);
					}
				}

				//Update billing agency
				if(in.isAttributeSet("CO_LEC_IND"))
					coInvAgency.setBillingAgency(getBooleanValue("CO_LEC_IND", in));
			}
		}catch(ComponentException exc){
			// Every ComponentException from this method, including the ones thrown above, reaches
			// the caller through getDomainException.
			throw getDomainException(exc);
		}
	}
}
