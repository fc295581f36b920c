package com.welroro.Contract.bscs_core;
import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.BusinessPartner.bscs_core.external.AddressRoleI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.PartyI;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractedInvoiceAgencyI;
import com.welroro.Contract.bscs_core.external.ContractedResourcesPropertiesI;
import com.welroro.Contract.bscs_core.external.IndividualMicroCellMembersI;
import com.welroro.Contract.bscs_core.external.IndividualMicroCellsI;
import com.welroro.Resource.bscs_core.external.VirtualPrivateNetworkI;
import com.welroro.Topology.bscs_core.Network;
import com.welroro.Topology.bscs_core.external.HLRI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AttributeList;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class ContractService extends DomainService implements Singleton
	{

/**
	 * Criteria for the Contract Searcher 
	*/
	private static final String[] EXTERNAL_CARRIER_SEARCHER_CRITERIA =
	{ "ContractTypes" };
	
	/**
	 * method to covert Contract Inside Invoice Agency for External API's
	 * @param coInvAgency
				InputParameter of type ContractedInvoiceAgencyI currently Inside Invoice Agency
	 * @param pCurrentCoInvAgencyId
				id of the current Inside Invoice Agency, used to set the CURRENT flag
	 * @return outObject
			Object which contains the converted Inside Invoice Agency values
	*/
	protected SVLObject getSvlObject( ContractedInvoiceAgencyI coInvAgency, long pCurrentCoInvAgencyId)
	{
		SVLObject outObject = xfactory.createSVLObject();
		outObject.setValue("CO_LEC_SEQNO", coInvAgency.getIDI());
		outObject.setValue("CO_LEC_IND", coInvAgency.isBilledByLocalExchangeCarrierI());
		// The LEC fields are set only for the home network; otherwise they are absent from the
		// object.
		if(coInvAgency.isHomeNetworkI())
		{
			outObject.setValue("LEC_CO_ID", coInvAgency.getLocalExchangeCarrierI().getIDI());
			outObject.setValue("LEC_CO_ID_PUB", coInvAgency.getLocalExchangeCarrierI().getPublicKeyI());
			outObject.setValue("LEC_CO_DESCRIPTION", getContractDescription(coInvAgency.getLocalExchangeCarrierI()));
		}
		int date = coInvAgency.getValidFromDateI();
		setCAASDateValue("VALID_FROM",outObject, date);
    	// CURRENT is true only for the agency whose id equals the given current id.
    	outObject.setValue("CURRENT", coInvAgency.getIDI() == pCurrentCoInvAgencyId);
		return outObject;
	}
	
	/**
	 * method to get Description
	 * @param pContract
				InputParameter of type ContractI whose description is read
	 * @return desc
			the contract description if set, else the name of the holder's bill address party,
			else the holder's public key; null if no contract is given
	*/
	public String getContractDescription(ContractI pContract)
	{
		if (pContract == null){
			return null;
		}
		// Fallback order: the contract's own description, then the name of the holder's bill
		// address party, then the holder's public key.
		String desc = ((Contract)pContract).getDescription();
		if(NullConversion.isNull(desc))
		{
			// The holder must be an OrgNode, or the cast fails.
			OrgNode customer = (OrgNode)pContract.getContractHolderI();
			// The public key is the default, kept when there is no bill address party or its name
			// is null.
			desc = customer.getPublicKey();
			PartyI party = customer.getPartyI(AddressRoleI.BillAddressRole);
			if(party != null && !NullConversion.isNull(party.getNameI()))
			{
				desc = party.getNameI();
			}
		}
		return desc;
	}	
	/**
	 * method to read external carriers
	
	 
	 @param version
				InputParameter of type String is the version 
	 * @param in
				InputParameter of type SVLObject
	 @param out
				OutputParameter of type SVLObject
	 * @throws ComponentException
				can throw ComponentException
	*/
	public void readExternalCarriers(String version, SVLObject in, SVLObject out)
			throws ComponentException
	{
		//Initialization
		boolean isExternalCarrier =
				in.getValue("IS_IC") == null ? true : in
						.getBooleanValue("IS_IC");
		// Long.MIN_VALUE stands for "no contract type filter"; the loop below tests it with
		// NullConversion.isNull before comparing.
		long contractTypeId = Long.MIN_VALUE;
		if(in.isAttributeSet("CONTRACT_TYPE_ID")){
			contractTypeId = in.getLongValue("CONTRACT_TYPE_ID");
			// The returned object is not kept; the call only checks the given id against the
			// contract types, using the error key passed in.
			getAbstractDomainObjectIByID(ContractType.class,contractTypeId, "CMS.Contract.ContractTypeNotFound");
		}
		// Same rule as the contract type: Long.MIN_VALUE means no network filter, and a given
		// PLCODE is checked with its own error key.
		long plcode = Long.MIN_VALUE;
		if(in.isAttributeSet("PLCODE")){
			plcode = in.getLongValue("PLCODE");
			getAbstractDomainObjectIByID(Network.class, plcode, "CMS.RC6711");
		}
		//Initialize required objects
		AttributeList exCarriers;
		long lCarrierInbound;
		long lCarrierOutbound;
		
		// for getting the carriers
		Object[] criteriaValues;
		// A missing IS_IC counts as true, so by default the NOICI/NOICO pair is searched, else the
		// NOECI/NOECO pair.
		if (isExternalCarrier)
		{
			lCarrierInbound = getContractTypeId("NOICI");
			lCarrierOutbound = getContractTypeId("NOICO");
		} else
		{
			lCarrierInbound = getContractTypeId("NOECI");
			lCarrierOutbound = getContractTypeId("NOECO");
		} 
		// One value per entry of EXTERNAL_CARRIER_SEARCHER_CRITERIA: the single "ContractTypes"
		// criterion gets both ids as one Long[]. A name with no contract type adds Long.MIN_VALUE
		// here.
		criteriaValues =
				new Object[]
				{ new Long[]
				{ lCarrierInbound, lCarrierOutbound } };
		exCarriers =                                           
				getContractAdministrator().findContractsUsingSpecifiedSearcherI(
						EXTERNAL_CARRIER_SEARCHER_CRITERIA, criteriaValues,
						"SearchContractsEvenWithoutServices");

		int lSize = exCarriers.size();
		// getting the carriers                      
		
		SVLObjectList carriersList = xfactory.createSVLObjectList(lSize);
		SVLObject carrier;
		Contract auxContract;
		Map < String, ?> lValueMap;
		Number coId;
		String lDescription;
		
		// for getting HLRs
		Vector<ContractedResourcesPropertiesI> props;
		SVLObjectList hlrsList;
		HLRI hlr;
		SVLObject hlrSvl;
		
		// iterating carriers
		for (int i = 0; i < lSize; i++)
		{
			lValueMap = exCarriers.get(i);
			coId = (Number)lValueMap.get("ContractId");
			auxContract = (Contract)AbstractFactory.getObjectFromID(Contract.class,
									new Serializable[]
									{ coId });	
			// skip carriers not matching the requested contract type or network
			if (!(NullConversion.isNull(contractTypeId) || (auxContract.getContractType().getIDI() == contractTypeId)) 
					|| !(NullConversion.isNull(plcode) || (auxContract.getContractedCompositeProduct().getNetworkI().getIDI() == plcode))){
				continue;
			}
			carrier = xfactory.createSVLObject();
			carrier.setValue("CO_ID", coId.longValue());
			carrier.setValue("CO_ID_PUB", lValueMap.get("CoIdPub"));
			lDescription = (String)lValueMap.get("DESCRIPTION");		                                    
			// Description falls back to DESCRIPTION, then Name, then CustomerIdPub; ICX_DES is
			// null only when all three are null.
			if (lDescription == null)
			{
				lDescription = (String)lValueMap.get("Name");
				if (lDescription == null)
				{
					lDescription = (String)lValueMap.get("CustomerIdPub");
				}
			}
			carrier.setValue("ICX_DES", lDescription);
			// IS_IC is written only for external carriers; for the other search it is left unset
			// rather than false.
			if (isExternalCarrier)
			{
				carrier.setValue("IS_IC", Boolean.TRUE);
			}
			// get contract product props
			props =                                                         
					auxContract.getContractedCompositeProductI()
							.getContractedResourcesPropertiesI();
			hlrsList = xfactory.createSVLObjectList();                      
			// One HLR entry per resource properties entry, so the same HLR can be listed more than
			// once.
			for (ContractedResourcesPropertiesI prop: props)                      
			{
				hlr = prop.getHLRI(); 
				hlrSvl = xfactory.createSVLObject();
				hlrSvl.setValue("HLCODE", hlr.getIDI());
				hlrSvl.setValue("HLCODE_PUB", hlr.getPublicKeyI());
				hlrsList.add(hlrSvl);
			}
			carrier.setValue("hlrs", hlrsList);
			carriersList.add(carrier);
		} // end for i
		out.setValue("carriers", carriersList);
	}
	
	/**
	 * method to getContractTypeId based on public key
	
	
	 * @param pContractTypePublicKey
				InputParameter of type String as this is the pk
	 * @return lContractType.getIDI();
			if ContractType not null, else Long.MIN_VALUE
	*/
	protected long getContractTypeId(String pContractTypePublicKey)
	{
		ContractType lContractType =
				ContractType.getContractTypeByName(pContractTypePublicKey);
		if (lContractType != null)
		{
			return lContractType.getIDI();
		}
		// Long.MIN_VALUE is returned when no contract type has this name.
		return Long.MIN_VALUE;
	}
	
	/**
	 * method to read the details of The installation address
	
	 * @param version
				InputParameter of type String is the version 
	 * @param in
				InputParameter of type SVLObject
	 @param out
				OutputParameter of type SVLObject
	 @param contract
				InputParameter of type ContractI
	 * @throws ComponentException
				can throw ComponentException
	*/
	public void readInstallationAddress(String version, SVLObject in, SVLObject out, ContractI contract)
		throws ComponentException
		{
			Contract con = (Contract)contract;
			ContractType conType = con.getContractType();
			// Installation addresses may only be read for contracts of type "NOS"; any other type
			// is rejected with the contract's public key.
			if (!"NOS".equals(conType.getShortName()))
			{
					throw new ComponentException("CMS.Contract.UserInstallationAddress.NotAllowed", new Object[] {con.getPublicKey()});
			} 
			Vector<PartyI> partyList = contract.getContractedCompositeProductI().getInstallationContactsI();
			
			// With no installation contacts the output attribute is left unset.
			if (!partyList.isEmpty())
			{
				SVLObjectList partiesSVLObjectList = xfactory.createSVLObjectList();
				SVLObject partySVLObject = null;
				    
				Iterator<PartyI> iter = partyList.iterator();
				    
				while (iter.hasNext())
				{
					PartyI party = iter.next();
					partySVLObject = xfactory.createSVLObject();
					setSVLObjectByParty(party, partySVLObject);
					partiesSVLObjectList.add(partySVLObject);
				}

				out.setValue("installation addresses", partiesSVLObjectList);
			}
		}
	    /**
	     * Reads Individual Micro Cells of a customer or a customer contract
	     */
	public void readMicroCells(String pVersion, SVLObject pInput, 
							SVLObject pOutput, ContractI pCustomerContract, 
							OrgNodeI pCustomer) throws ComponentException {

		IndividualMicroCellAdministrator iMCAdmin = IndividualMicroCellAdministrator.getInstance();
		List<IndividualMicroCellsI> microCellsList;

		// The customer takes precedence: if both a customer and a contract are given, only the
		// customer-level micro cell is read.
		if (pCustomer != null) {
			
			microCellsList = new ArrayList<IndividualMicroCellsI>(1);
			IndividualMicroCellsI vCustIMC = iMCAdmin.getCustomerLevelIMCI(pCustomer);
			if(vCustIMC != null)
				microCellsList.add(vCustIMC);
				
		} else if (pCustomerContract != null) {

			// For a contract, its individual micro cells come first, followed by the
			// contract-level one if it exists.
			microCellsList = iMCAdmin.getIndividualMicroCellsI(pCustomerContract);
			IndividualMicroCellsI vIMC = iMCAdmin.getContractLevelIMCI(pCustomerContract);
			if(vIMC != null)
				microCellsList.add(vIMC);

		} else {
				// Neither customer nor contract given; the message names both accepted ids.
				throw new ComponentException("CMS.RC2000", new Object[]{"CS_ID|CO_ID"});
		}

		// An empty result leaves the output untouched, CO_ID and CO_ID_PUB included.
		if (!microCellsList.isEmpty()) {
			SVLObjectList individualMicroCellsSVLObjectList = xfactory.createSVLObjectList();
			Iterator<IndividualMicroCellsI> iterator = microCellsList.iterator();
		
			while (iterator.hasNext()) {
				IndividualMicroCellsI individualMicroCells = iterator.next();
				SVLObject individualMicroCellsSVLObject = getSvlObject(individualMicroCells);
				individualMicroCellsSVLObjectList.add(individualMicroCellsSVLObject);
			}
		
			pOutput.setValue("individual micro cells", individualMicroCellsSVLObjectList);

			// CO_ID is written whenever a contract is passed, even when the cells were read at
			// customer level.
			if (pCustomerContract != null) {
				pOutput.setValue("CO_ID", pCustomerContract.getIDI());
				pOutput.setValue("CO_ID_PUB", pCustomerContract.getPublicKeyI());
			} 	
		}
	}

	/**
	 * method to getSvlObject based on Individual Micro Cells
	
	 * @param individualMicroCells
				InputParameter of type IndividualMicroCellsI 
	 * @return individualMicroCellsSVLObject
			 Object which contains Converted Individual Micro Cells
	*/
	protected SVLObject getSvlObject(IndividualMicroCellsI individualMicroCells){
		SVLObject individualMicroCellsSVLObject = xfactory.createSVLObject();

		individualMicroCellsSVLObject.setValue("IMC_FFCODE", individualMicroCells.getFFCodeI());
		individualMicroCellsSVLObject.setValue("IMC_DES", individualMicroCells.getDescriptionI());
		individualMicroCellsSVLObject.setValue("IMC_SHDES", individualMicroCells.getShortDescriptionI());
		individualMicroCellsSVLObject.setValue("IMC_SCALEFACTOR", individualMicroCells.getScaleFactorI());
		individualMicroCellsSVLObject.setValue("IMC_UNSPECIFIC_ORIGIN", individualMicroCells.isUnspecificOriginI());
		individualMicroCellsSVLObject.setValue("IMC_CLOSURE", individualMicroCells.getClosureI());
		individualMicroCellsSVLObject.setValue("CS_ID", individualMicroCells.getCustomerIDI());
		individualMicroCellsSVLObject.setValue("B_NUMBER_CATEGORY", individualMicroCells.getBNumberCategoryI());
		individualMicroCellsSVLObject.setValue("IMC_SCALEFACTORTYPE",individualMicroCells.getScaleFactorTypeI());
		Vector<IndividualMicroCellMembersI> individualMicroCellMemberList = individualMicroCells.getMembersI(); 
		SVLObjectList individualMicroCellMembersSVLObjectList = xfactory.createSVLObjectList();
		
		// "Micro cell members" is set only when the cell has members.
		if (!individualMicroCellMemberList.isEmpty()) {
			Iterator <IndividualMicroCellMembersI> iter = individualMicroCellMemberList.iterator();
			while (iter.hasNext()) {
				IndividualMicroCellMembersI individualMicroCellMembers = iter.next();
				SVLObject individualMicroCellMembersSVLObject = getSvlObject(individualMicroCellMembers);
				individualMicroCellMembersSVLObjectList.add(individualMicroCellMembersSVLObject);
			}
			
			individualMicroCellsSVLObject.setValue("Micro cell members", individualMicroCellMembersSVLObjectList);
		}
		
		return individualMicroCellsSVLObject;
	}
	
	/**
	 * method to getSvlObject based on Individual Micro Cell Members
	
	 * @param individualMicroCellMembers
				InputParameter of type IndividualMicroCellMembersI 
	 * @return individualMicroCellMembersSVLObject
			Object which contains Converted Individual Micro Cell Members
	*/
	protected SVLObject getSvlObject(IndividualMicroCellMembersI individualMicroCellMembers) {
		SVLObject individualMicroCellMembersSVLObject = xfactory.createSVLObject();
		individualMicroCellMembersSVLObject.setValue("IMC_SEQ", individualMicroCellMembers.getSequenceNumberI());
		individualMicroCellMembersSVLObject.setValue("IMC_ORIGIN", individualMicroCellMembers.getOriginI());
		individualMicroCellMembersSVLObject.setValue("IMC_ORIGIN_NP", individualMicroCellMembers.getOriginResourceRegulationI().getIDI());
		individualMicroCellMembersSVLObject.setValue("IMC_DESTINATION", individualMicroCellMembers.getDestinationI());
		individualMicroCellMembersSVLObject.setValue("IMC_DEST_NP", individualMicroCellMembers.getDestResourceRegulationI().getIDI());
		return individualMicroCellMembersSVLObject;
	}
	
	/**
	 * method to read vpn for contract
	
	
	 @param pVersion
				InputParameter of type String is the version 
	 * @param pIn
				InputParameter of type SVLObject
	 @param pOut
				OutputParameter of type SVLObject
	 @param pContract
				InputParameter of type ContractI
	 * @throws ComponentException
				can throw ComponentException
	*/
	public void readVPNContract(String pVersion, SVLObject pIn,SVLObject pOut, ContractI pContract )
		throws ComponentException
	{
		SVLObjectList VPNSVLlist = xfactory.createSVLObjectList();
		SVLObject pVPNSVL;
		VirtualPrivateNetworkI pVPN;
		// A null membership list gives an empty vpn_data list, so vpn_data is always set.
		Vector<VirtualPrivateNetworkI> VPNList = pContract.getVPNMembershipsI();
		if (VPNList != null) {
			Iterator<VirtualPrivateNetworkI> vIter = VPNList.iterator();
			while (vIter.hasNext()) {
				pVPN = vIter.next();
				pVPNSVL = xfactory.createSVLObject();
				pVPNSVL.setValue("CO_ID", pContract.getIDI());
				pVPNSVL.setValue("CO_ID_PUB", pContract.getPublicKeyI());
				pVPNSVL.setValue("VPN_ID", pVPN.getIDI());
				// The VPN name is used as both the public key and the name.
				pVPNSVL.setValue("VPN_ID_PUB", pVPN.getNameI());
				pVPNSVL.setValue("VPN_NAME", pVPN.getNameI());
				VPNSVLlist.add(pVPNSVL);
			}
		}
		
		pOut.setValue("vpn_data", VPNSVLlist);
	}
}
