/*
 * Serves the GENERIC_DIRECTORY_NUMBER.READ command by looking up one directory-number resource and
 * copying its attributes into the output SVLObject. execute reads the input keys, treating
 * Long.MIN_VALUE or null as not supplied, checks that the key combination is usable and works out
 * the resource type from the numbering plan. It then ANDs one EclipseLink equality term per
 * supplied key. readDirectoryNumber chooses the mapped class to query by resource type, and
 * fillSvlObject, with getSvlObject for each block, writes the result. A single instance is kept by
 * getInstance, and construction registers it as the command implementation.
 */
package com.welroro.Resource.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.Resource.bscs_core.AccessPoint;
import com.welroro.Resource.bscs_core.DirectoryNumber;
import com.welroro.Resource.bscs_core.InstanceIdentifier;
import com.welroro.Resource.bscs_core.PDPAddress;
import com.welroro.Resource.bscs_core.PhoneNumber;
import com.welroro.Resource.bscs_core.ResourceAdministrator;
import com.welroro.Resource.bscs_core.VPNNumber;
import com.welroro.Resource.bscs_core.VPNPrivateNumber;
import com.welroro.Resource.bscs_core.external.DirectoryNumberBlockI;
import com.welroro.Resource.bscs_core.external.PortI;
import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.Resource.bscs_core.external.ResourceStateI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Resource.bscs_core.external.VPNAssignedI;
import com.welroro.Resource.bscs_core.external.VirtualPrivateNetworkI;
import com.welroro.Topology.bscs_core.external.HLRI;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Vector;

import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;

/**
 * Stateless apart from the static singleton, so one instance serves every call of the command.
 */
public class GenericDirectoryNumberRead extends DomainService implements DomainServiceAdapter
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/services/GenericDirectoryNumberRead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	/**
	 * Set lazily by getInstance; volatile so other threads see the fully built instance.
	 */
	protected static volatile GenericDirectoryNumberRead _instance;
	protected static final String COMMAND_NAME = "GENERIC_DIRECTORY_NUMBER.READ";

	/**
	 * Keys of the input and output SVLObjects; where a trailing comment is present, it names the
	 * value type stored under the key.
	 */
	protected static final String CDF_SN_CODE = "SN_CODE"; // long
	protected static final String CDF_HMCODE = "HMCODE"; // long
	protected static final String CDF_SUBM_ID = "SUBM_ID"; // long
	protected static final String CDF_PREFIX = "PREFIX";
	protected static final String CDF_VPN_ID = "VPN_ID"; // long
	protected static final String CDF_VPN_NAME = "VPN_NAME"; // String

	protected static final String CDF_DN_NUM = "DIRNUM"; // String
	protected static final String CDF_DN_CODE = "DN_CODE"; // long
	protected static final String CDF_PL_CODE = "PLCODE";
	protected static final String CDF_HLR_CODE = "HLCODE";
	protected static final String CDF_NP_CODE = "NPCODE"; // long 

	protected static final String CDF_BLOCKS = "Blocks"; // SVLObjectList
	protected static final String CDF_HIGH = "HIGH"; // long
	protected static final String CDF_LOW = "LOW"; // long
	protected static final String CDF_SIZE = "SIZE"; // long
	protected static final String CDF_DN_BLOCK_SEQNO = "DN_BLOCK_SEQNO"; // long
	protected static final String CDF_DN_BLOCK_STATUS = "DN_BLOCK_STATUS"; // String

	protected static final String CDF_DN_ID = "DN_ID"; // long
	protected static final String CDF_DES = "DES"; // String
	protected static final String CDF_DN_STATUS = "DN_STATUS"; // String
	protected static final String CDF_PORT_ID = "PORT_ID"; // long
	protected static final String CDF_PORT_NUM = "PORT_NUM"; // String
	protected static final String CDF_REQUESTED_STATUS = "REQUESTED_STATUS"; // String
	protected static final String CDF_REQUEST = "REQUEST"; // long
	protected static final String CDF_NDC = "NDC"; // String

	protected static final String CDF_IGNORE_DEALER_IND = "IGNORE_DEALER_IND"; // boolean
	protected static final String CDF_RSCODE = "RSCODE"; 

	/**
	 * RC_DN_NOT_FOUND is raised with the requested id as argument, RC_DIRNUM_NOT_FOUND when the
	 * lookup had no id, and RC_PARAMETER_IS_MISSING when only one of plan code and number is
	 * given.
	 */
	protected static final String RC_DN_NOT_FOUND = "RC4002-002";
	protected static final String RC_PARAMETER_IS_MISSING = "CMS.Resource.ResourceRegulationOrNumberIsMissing";
	protected static final String RC_NUMBERING_PLAN_NOT_FOUND = "RC6709";
	protected static final String RC_DIRNUM_NOT_FOUND = "RC6745-000";

	/**
	 * Each construction registers this object for the command through initialize.
	 */
	public GenericDirectoryNumberRead ()
	{
		initialize();		
	}

	/**
	 * Generic entry point for command execution. Accept arguments encoded in SVLObject instance.
	 * Result must also be encoded in an SVLObject instance.
	 * @param pContext The service context for command execution (for example dealer, UUID,...)
	 * @param pCommandName The full qualified command name
	 * @param pServiceLayerVersion Version of the command to be executed
	 * @param pInput The input parameters encoded in an SVLObject
	 * @param pOutput The SVLObject to set the output values of the command execution.
	 */
	@Override
	public void execute (ServiceContext pContext, String pCommandName, String pServiceLayerVersion, 
			SVLObject pInput, SVLObject pOutput) throws CommandVersionNotSupportedException, ComponentException 
	{
		long lDnId;
		
		// Using Long.MIN_VALUE, the same marker as an absent long input, lets the dealer filter
		// below treat the dealer as having no value.
		long lDealer = CMSUser.getCMSUser().getCurrentDealer();
		// Allows ignoring the CMS dealer.
		if(pInput.getBooleanValue(CDF_IGNORE_DEALER_IND)){
			lDealer = Long.MIN_VALUE;
		}

		long resourceRegulationId = Long.MIN_VALUE;
		String dirNumber = null;
		long vpnId = Long.MIN_VALUE;
		ResourceTypeI resourceType = null;
		DirectoryNumber lDn;

		lDnId = getLongValue(CDF_DN_ID, pInput);
		resourceRegulationId = getLongValue(CDF_NP_CODE, pInput);
		dirNumber  = getStringValue(CDF_DN_NUM, pInput);
		vpnId = getLongValue(CDF_VPN_ID, pInput);
		// Without DN_ID, NPCODE and DIRNUM must be given together or not at all; for example
		// NPCODE=5 with no DIRNUM and no DN_ID fails here, while giving neither passes and later
		// ends in RC_DIRNUM_NOT_FOUND because no resource type is known.
		if (lDnId == Long.MIN_VALUE && 
				((resourceRegulationId != Long.MIN_VALUE && dirNumber == null) ||
						(resourceRegulationId == Long.MIN_VALUE && dirNumber != null)))
		{
			throw new ComponentException(RC_PARAMETER_IS_MISSING);
		}
		// The resource type stays null unless a plan code is given, and readDirectoryNumber needs
		// it for every lookup except a plain id read.
		if (resourceRegulationId != Long.MIN_VALUE)
		{	
			ResourceRegulationI resourceReg =
										ResourceAdministrator.getInstance().getResourceRegulationI(resourceRegulationId);
			resourceType = ResourceAdministrator.getInstance().getDirectoryNumberResourceType(resourceReg);
		}
		// Each supplied key adds one equality term, ANDed onto whatever expression has been built
		// so far.
		ExpressionBuilder eb = new ExpressionBuilder();

		Expression expr= null;
		if (lDnId != Long.MIN_VALUE)
		{
			expr = eb.get("_id").equal(lDnId);
		}
		if (resourceRegulationId != Long.MIN_VALUE)
		{
			// The numbering plan is matched through the HLR relationship of the number, not a
			// column of its own.
			Expression tmp = eb.get("_HLR").get("_resourceRegulationId").equal(resourceRegulationId);
			expr = (expr==null)? tmp : expr.and(tmp);
		}
		if (dirNumber != null)
		{
			Expression tmp = eb.get("_number").equal(dirNumber);
			expr = (expr==null)? tmp : expr.and(tmp);
		}
		// A VPN id narrows the query only together with a plan code; on its own it adds no term
		// here.
		if (vpnId != Long.MIN_VALUE && resourceRegulationId != Long.MIN_VALUE)
		{
			Expression tmp = eb.get("_virtualPrivateNetwork").get("_id").equal(vpnId);
			expr = (expr==null)? tmp : expr.and(tmp);
		}
		// Filter directory numbers by dealer unless no dealer applies
		if(!NullConversion.isNull(lDealer)){
			// getField compares the raw DEALER_ID column rather than a mapped attribute.
			Expression tmp = eb.getField("DEALER_ID").equal(lDealer);
			expr = (expr==null)? tmp : expr.and(tmp);
		}
		lDn = readDirectoryNumber(lDnId, vpnId, resourceType, expr);
		// Which error is raised depends only on whether an id was supplied, not on which criterion
		// failed to match.
		if (lDn == null)
		{
			if (lDnId != Long.MIN_VALUE)
			{
				throw new ComponentException(RC_DN_NOT_FOUND, new Object[]{lDnId});
			}
			else
			{
				throw new ComponentException(RC_DIRNUM_NOT_FOUND);
			}
		}
		fillSvlObject(pOutput, lDn);
	}

	/**
	 * Returns null when no branch applies, which execute turns into an error. Example: DN_ID=7
	 * with VPN_ID=3 and no NPCODE skips the first branch, the type is null, nothing matches, and
	 * execute throws RC_DN_NOT_FOUND with 7.
	 */
	protected DirectoryNumber readDirectoryNumber(long lDnId, long vpnId, ResourceTypeI resourceType, Expression expr)
	{
		DirectoryNumber lDn = null;
		// A plain id lookup with no VPN id reads through the base DirectoryNumber mapping whatever
		// the actual type is.
		if (lDnId != Long.MIN_VALUE && vpnId == Long.MIN_VALUE)
		{
			lDn = (DirectoryNumber)AbstractFactory.readQueryObject(DirectoryNumber.class, expr);
		}
		else if (ResourceTypeI.directory_number.equals(resourceType))
		{
			lDn = (DirectoryNumber)AbstractFactory.readQueryObject(DirectoryNumber.class, expr);
		}
		else if (ResourceTypeI.instance_identifier == resourceType)
		{
			lDn = (DirectoryNumber)AbstractFactory.readQueryObject(DirectoryNumber.class, expr);	
		}
		else if (ResourceTypeI.pdp_address == resourceType)
		{
			// The remaining types query their own mapped subclass so that subclass attributes in
			// the expression resolve; the result is still cast to DirectoryNumber.
			lDn = (DirectoryNumber)AbstractFactory.readQueryObject(PDPAddress.class, expr);
		}
		else if (ResourceTypeI.access_point == resourceType)
		{
			lDn = (DirectoryNumber)AbstractFactory.readQueryObject(AccessPoint.class, expr);

		}
		else if (ResourceTypeI.vpn_number == resourceType)
		{
			lDn = (DirectoryNumber)AbstractFactory.readQueryObject(VPNNumber.class, expr);
		}
		else if (ResourceTypeI.vpn_private_number == resourceType)
		{
			lDn = (DirectoryNumber)AbstractFactory.readQueryObject(VPNPrivateNumber.class, expr);

		}
		return lDn;
	}

	/**
	 * Expects the numbering plan, network, HLR, state and resource structure of the number to be
	 * set, since each is dereferenced without a null check; casts below rely on the resource type
	 * reported by the object.
	 */
	protected void fillSvlObject(SVLObject pOutput, DirectoryNumber lDn)
	{
		ResourceTypeI resType = lDn.getResourceTypeI();

		pOutput.setValue(CDF_DN_ID, lDn.getIDI());
		pOutput.setValue(CDF_DN_NUM, lDn.getDescriptionI());
		pOutput.setValue(CDF_NDC, lDn.getAreaCodeI());
		
		pOutput.setValue(CDF_NP_CODE, lDn.getResourceRegulationI().getIDI());
		pOutput.setValue(CDF_PL_CODE, lDn.getNetworkI().getIDI());
		pOutput.setValue(CDF_HLR_CODE, lDn.getHLRI().getIDI());
		// The logical HLR is optional, so HMCODE is absent from the output when none is linked.
		if (null != lDn.getLogicalHLRI())
		{
			pOutput.setValue(CDF_HMCODE, lDn.getLogicalHLRI().getIDI());
		}
		pOutput.setValue(CDF_DN_STATUS, lDn.getStateI().getResourceStateDesc());
		// Port data is written only when the HLR says the directory number owns the port, and then
		// only if a port is attached.
		if (lDn.getHLRI().getPortOwnerI() == HLRI.DirectoryNumberOwnsPort )
		{
			PortI lPort = lDn.getPortI();
			if (null != lPort)
			{
				pOutput.setValue(CDF_PORT_ID, lPort.getIDI());
				pOutput.setValue(CDF_PORT_NUM, lPort.getPortNumberI());
			}
		}
		long lTypeId = lDn.getDirectoryNumberTypeIDI();
		// DN_CODE is left out of the output rather than written as a null marker.
		if (!NullConversion.isNull(lTypeId))
		{
			pOutput.setValue(CDF_DN_CODE, lTypeId);
		}
		pOutput.setValue(CDF_RSCODE, lDn.getResourceStructure().getIDI());

		if (ResourceTypeI.directory_number.equals(resType))
		{
			PhoneNumber phoneNumber = (PhoneNumber)lDn;

			// The cast above is safe only because the directory_number type was checked. Blocks
			// appear only for block numbers with at least one block. The list is attached before
			// filtering, so two blocks both in rs_deactive give an empty Blocks list, while zero
			// blocks give no Blocks key.
			if (phoneNumber.isBlockDirectoryNumberI())
			{
				Vector<DirectoryNumberBlockI> blocks = phoneNumber.getDirectoryNumberBlocksI();

				int lSize = blocks.size();
				if (lSize > 0)
				{
					SVLObjectList lBlocksOut = xfactory.createSVLObjectList();
					pOutput.setValue(CDF_BLOCKS, lBlocksOut);
					for (int i = 0; i < lSize; i++)
					{
						DirectoryNumberBlockI crtDnBlock = blocks.get(i);
						
						// only non deleted blocks are returned
						if (crtDnBlock.getStateI() != ResourceStateI.rs_deactive) {
							SVLObject lBlocksOutEntry = getSvlObject(crtDnBlock);
							lBlocksOut.add(lBlocksOutEntry);
						}
					}
				}
			}
		}
		else if (ResourceTypeI.instance_identifier == resType)
		{
			// Instance identifiers also report their description under DES, in addition to DIRNUM.
			InstanceIdentifier instId = (InstanceIdentifier)lDn;
			pOutput.setValue(CDF_DES, instId.getDescriptionI());
		}
		// Types that support VPN are cast to VPNAssignedI; VPN_ID and VPN_NAME are written only
		// when a network is assigned.
		if (resType.supportsVpn())
		{
			VPNAssignedI lResource = (VPNAssignedI)lDn;
			VirtualPrivateNetworkI lVirtualPrivateNetworkI = lResource.getVirtualPrivateNetworkI();
			if (null != lVirtualPrivateNetworkI)
			{
				pOutput.setValue(CDF_VPN_ID, lVirtualPrivateNetworkI.getIDI());
				pOutput.setValue(CDF_VPN_NAME, lVirtualPrivateNetworkI.getNameI());
			}
		}
	}

	/**
	 * Builds the output entry for one directory number block.
	 * @param crtDnBlock the block to describe
	 * @return the filled SVLObject
	 */
	protected SVLObject getSvlObject(DirectoryNumberBlockI crtDnBlock)
	{
		SVLObject lBlocksOutEntry = xfactory.createSVLObject();
		lBlocksOutEntry.setValue(CDF_DN_BLOCK_SEQNO, crtDnBlock.getIDI());
		lBlocksOutEntry.setValue(CDF_HIGH, crtDnBlock.getUpperExtensionI());
		lBlocksOutEntry.setValue(CDF_LOW, crtDnBlock.getLowerExtensionI());
		lBlocksOutEntry.setValue(CDF_SIZE, crtDnBlock.getBlockSizeI());

		lBlocksOutEntry.setValue(CDF_DN_BLOCK_STATUS, crtDnBlock.getStateI().getResourceStateDesc());
		// The current state is written as its description text, the requested state through
		// toString.
		lBlocksOutEntry.setValue(CDF_REQUESTED_STATUS, crtDnBlock.getRequestedStateI().toString());
		lBlocksOutEntry.setValue(CDF_REQUEST, crtDnBlock.getRequestI());

		return lBlocksOutEntry;
	}
	
	/**
	 * Registers this object as the implementation of the command for service layer version
	 * CMD_3_0.
	 */
	public void initialize ()
	{
	      registerCommandImplementation(COMMAND_NAME , "CMD_3_0", this);
	}
	
	/**
	 * Synchronized so that concurrent first calls create, and thus register, only one instance.
	 */
	public static synchronized GenericDirectoryNumberRead getInstance()
	{
		if (_instance == null)
		{
			_instance = new GenericDirectoryNumberRead ();
		}
		return _instance;
	}
}
