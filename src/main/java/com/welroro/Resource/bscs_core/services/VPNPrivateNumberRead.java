/*
 * Serves VPN_PRIVATE_NUMBER.READ, version CMD_1_0. execute reads the mandatory DN_ID from the
 * input and looks up the matching VPN private number. fillSvlObject then copies the number's ID,
 * number, regulation, VPN, HLR, network and state data into the output. Construction registers the
 * instance as the command handler, and getInstance keeps one cached instance.
 */
package com.welroro.Resource.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.Resource.bscs_core.VPNPrivateNumber;
import com.welroro.Topology.bscs_core.external.LogicalHLRI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

public class VPNPrivateNumberRead extends DomainService
							   implements DomainServiceAdapter {
	public static final String WHAT_ID =
		"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/services/" +
		"VPNPrivateNumberRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

		
	protected static volatile VPNPrivateNumberRead _instance;
	
	/* Constants for command interface */
	protected static final String COMMAND_NAME = "VPN_PRIVATE_NUMBER.READ";
	protected static final String COMMAND_VERSION = "CMD_1_0";
	protected static final String CDF_DN_STATE = "DN_STATE";
	protected static final String CDF_PL_CODE = "PLCODE";
	protected static final String CDF_HMCODE = "HMCODE";
	protected static final String CDF_HLCODE = "HLCODE";
	protected static final String CDF_VPN_NAME = "VPN_NAME";
	protected static final String CDF_VPN_ID = "VPN_ID";
	protected static final String CDF_DN_NP_ID = "NP_ID";
	protected static final String CDF_VPN_PRIVATE_NUMBER = "VPN_PRIVATE_NUMBER";
	protected static final String CDF_DN_ID = "DN_ID";

	/**
	 * Message key passed to the lookup in execute for the case where no VPN private number has the
	 * given DN_ID.
	 */
	protected static final String RC_DN_NOT_FOUND = "RC4002-002";
	
	public VPNPrivateNumberRead()
	{
		// Each construction registers this object as the handler for the COMMAND_NAME and
		// COMMAND_VERSION pair.
		initialize();
	}
	
	public static VPNPrivateNumberRead getInstance() {
		if (_instance == null) {
			_instance = new VPNPrivateNumberRead();
		}
		return _instance;
	}	
	
	public void initialize() {
		registerCommandImplementation(COMMAND_NAME, COMMAND_VERSION, this);
	}
	
	
	@Override
	public void execute(ServiceContext pContext,
						String p_commandName,
						String p_serviceLayerVersion,
						SVLObject p_input,
						SVLObject p_output)
			  throws ComponentException 
	{
		// The mandatory getter is used because the lookup needs an ID; execute reads no other
		// input attribute.
		long lDnId = getMandatoryLongValue(CDF_DN_ID, p_input);
		VPNPrivateNumber vpnDN = getAbstractDomainObjectIByID(VPNPrivateNumber.class, lDnId, RC_DN_NOT_FOUND);
		fillSvlObject(p_output, vpnDN);
	}
	
	
	/**
	 * Writes directly into the command output rather than into a nested object, so every attribute
	 * sits at the top level.
	 */
	protected void fillSvlObject(SVLObject p_output, VPNPrivateNumber vpnDN)
	{
		p_output.setValue(CDF_DN_ID, vpnDN.getIDI());
		p_output.setValue(CDF_VPN_PRIVATE_NUMBER, vpnDN.getNumberI());
		// NP_ID receives the ID of the number's resource regulation, and the VPN ID and VPN name
		// both come from its virtual private network.
		p_output.setValue(CDF_DN_NP_ID, vpnDN.getResourceRegulationI().getIDI());
		p_output.setValue(CDF_VPN_ID, vpnDN.getVirtualPrivateNetworkI().getIDI());
		p_output.setValue(CDF_VPN_NAME, vpnDN.getVirtualPrivateNetworkI().getNameI());
		LogicalHLRI lLogicalHLRI = vpnDN.getLogicalHLRI(); 
		// When there is no logical HLR, HMCODE is left unset rather than holding a null, while
		// HLCODE is still written from the HLR.
		if (lLogicalHLRI != null)
		{
			p_output.setValue(CDF_HMCODE, lLogicalHLRI.getIDI());
		}
		p_output.setValue(CDF_HLCODE, vpnDN.getHLRI().getIDI());
		p_output.setValue(CDF_PL_CODE, vpnDN.getNetworkI().getIDI());
		// The state is sent as its toString text.
		p_output.setValue(CDF_DN_STATE, vpnDN.getStateI().toString());
	}
		
}
