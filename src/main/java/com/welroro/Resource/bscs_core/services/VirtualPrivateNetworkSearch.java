/*
 * Serves VIRTUAL_PRIVATE_NETWORK.SEARCH, version CMD_1_0. execute turns the optional VPN_ID,
 * VPN_NAME, SCCODE and RESULT_LIMIT inputs into parallel criteria and value arrays. It runs a
 * distinct search through VPNSearcher and converts the resulting rows into the vpns output list.
 * The attribute mappings built in initialize decide which result fields go into each output entry.
 * The constructor builds them before the command is registered.
 */
package com.welroro.Resource.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.AttributeListMapping;
import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLType;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.ArrayList;
import java.util.List;

public class VirtualPrivateNetworkSearch extends DomainService
									implements DomainServiceAdapter
{
		
	public static final String WHAT_ID =
		"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/services/" +
			"VirtualPrivateNetworkSearch.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	
	protected static volatile VirtualPrivateNetworkSearch _instance;
	
	
	/* Constants for command interface */
	protected static final String COMMAND_NAME = "VIRTUAL_PRIVATE_NETWORK.SEARCH";
	/* CMD_1_0 */
	protected static final String CDF_VPN_ID = "VPN_ID";
	protected static final String CDF_VPN_ID_PUB = "VPN_ID_PUB";
	protected static final String CDF_VPN_NAME = "VPN_NAME";
	protected static final String CDF_SCCODE = "SCCODE";
	protected static final String CDF_SCCODE_PUB = "SCCODE_PUB";
	/**
	 * Key of the output list that convertSearchResults fills from the search results.
	 */
	protected static final String CDF_VPN_LIST = "vpns";




	/**
	 * Built once in initialize and shared by every execute call; each mapping carries two
	 * attribute names and the SVL type of the value.
	 */
	protected List<AttributeListMapping> _attributeMappings;
	
	ArrayList<Object> _attListMappVector = new ArrayList<Object>();

	public VirtualPrivateNetworkSearch()
	{
		initialize();
	}
	
	
	@Override
	public void execute(ServiceContext pContext,
				String pCommandName,
				String pServiceLayerVersion,
				SVLObject pInput,
				SVLObject pOutput)
			throws CommandVersionNotSupportedException, ComponentException
	{
		// Criteria names and values are kept in step: index i of criteriaVec names the field whose
		// value sits at index i of valuesVec, so they must always be added in pairs.
		ArrayList<String> criteriaVec = new ArrayList<String>(5);
		ArrayList<Object> valuesVec = new ArrayList<Object>(5);
				
		long lVpnId; 
		String lVpnName;
		long lSccode;
		// Limit handed to convertSearchResults together with the SEARCH_IS_COMPLETE key.
		int lSrchCount = pInput.getIntValue("RESULT_LIMIT");
				
		if (pInput.isAttributeSet(CDF_VPN_ID))
		{
			lVpnId = pInput.getLongValue(CDF_VPN_ID);
			// An attribute that is set but holds the null marker adds no criterion. For example,
			// VPN_ID 7 with SCCODE 2 and no name gives the criteria VPN_ID and SCCODE with the
			// values 7 and 2.
			if (! NullConversion.isNull(lVpnId))
			{
				criteriaVec.add(CDF_VPN_ID);
				valuesVec.add(Long.valueOf(lVpnId));
			}
		}
	
		if (pInput.isAttributeSet(CDF_VPN_NAME))
		{
			lVpnName=  pInput.getStringValue(CDF_VPN_NAME);
			if (! NullConversion.isNull(lVpnName))
			{
				criteriaVec.add(CDF_VPN_NAME);
				valuesVec.add(lVpnName);
			}
		}
		
		if (pInput.isAttributeSet(CDF_SCCODE))
		{
			lSccode = pInput.getLongValue(CDF_SCCODE);
			if (! NullConversion.isNull(lSccode))
			{
				criteriaVec.add(CDF_SCCODE);
				valuesVec.add(Long.valueOf(lSccode));
			}
		}

		// The limit goes in under the searcher's own result-size attribute name, so RESULT_LIMIT
		// 50 appends that name and the raw value 50 to the two lists.
		if (pInput.isAttributeSet("RESULT_LIMIT"))
		{
			criteriaVec.add(VPNSearcher.getInstance().getResultSizeAttributeName());
			valuesVec.add(pInput.getValue("RESULT_LIMIT"));
		}
				

		VPNSearcher searcher = VPNSearcher.getInstance();
		
		String[] criteria = criteriaVec.toArray(new String[criteriaVec.size()]);
		Object[] values = valuesVec.toArray(new Object[valuesVec.size()]);
		String[] output = searcher.getDefaultOutput();
		// Uses the searcher's default output columns. With no criteria set, both arrays are empty,
		// which matches VPNSearcher reporting that criteria are not needed.
		List lResults = searcher.findDistinct(criteria, values, output, true);
		convertSearchResults(lResults, pOutput, CDF_VPN_LIST, _attributeMappings, lSrchCount, "SEARCH_IS_COMPLETE");
	}


	public static VirtualPrivateNetworkSearch getInstance()
	{
		if (_instance == null) 
		{
			_instance = new VirtualPrivateNetworkSearch();
		}
		return _instance;
	}
	
	public void initialize()
	{
		// The list is replaced rather than appended to, so calling initialize again rebuilds the
		// same five mappings. Registration comes last, so the command is registered only after the
		// mappings exist.
		_attributeMappings = new ArrayList<AttributeListMapping>();
				
		AttributeListMapping lAttributeMapping = new AttributeListMapping(CDF_VPN_ID, CDF_VPN_ID, SVLType.SVL_LONG);
		_attributeMappings.add(lAttributeMapping);
		// The second and third mappings share CDF_VPN_NAME as their first name and differ in the
		// second one, VPN_ID_PUB versus VPN_NAME.
		lAttributeMapping = new AttributeListMapping(CDF_VPN_NAME, CDF_VPN_ID_PUB, SVLType.SVL_STRING);
		_attributeMappings.add(lAttributeMapping);
		lAttributeMapping = new AttributeListMapping(CDF_VPN_NAME, CDF_VPN_NAME, SVLType.SVL_STRING);
		_attributeMappings.add(lAttributeMapping);
		
		lAttributeMapping = new AttributeListMapping(CDF_SCCODE, CDF_SCCODE, SVLType.SVL_LONG);
		_attributeMappings.add(lAttributeMapping);
		lAttributeMapping = new AttributeListMapping(CDF_SCCODE_PUB, CDF_SCCODE_PUB, SVLType.SVL_STRING);
		_attributeMappings.add(lAttributeMapping);

		
		
		registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);
	}}
