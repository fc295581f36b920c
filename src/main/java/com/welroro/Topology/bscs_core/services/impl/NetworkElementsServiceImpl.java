/*
 * Reads every MSC record and turns it into an ID and description DTO. When the flag asks for LEC
 * use, only elements with a non-empty exchange ID are kept.
 */
package com.welroro.Topology.bscs_core.services.impl;

import com.welroro.Topology.bscs_core.MSC;
import com.welroro.Topology.bscs_core.services.NetworkElementsService;
import com.welroro.Topology.bscs_core.services.dto.NetworkElementDTO;
import com.welroro.ccb.sfw.service.support.GenericServiceSupport;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class NetworkElementsServiceImpl extends GenericServiceSupport<NetworkElementDTO, MSC> implements NetworkElementsService
{

	@Override
	public List<NetworkElementDTO> readNetworkElements(Boolean pUsedForLec)
	{
		List<MSC> vNetworkElements = getAll();
		List<NetworkElementDTO> dtoResult = new ArrayList<NetworkElementDTO>();
		
		// A null flag counts as false, so every element is returned.
		boolean usedForLec = pUsedForLec == null ? false : pUsedForLec;
        
        for (MSC netElem : vNetworkElements)
        {
           // This reduces to keeping an element when filtering is off or its exchange ID is not
           // empty; filtering calls isEmpty on the exchange ID, so it must not be null.
           if (!usedForLec || (usedForLec && !netElem.getExchangeId().isEmpty()))
           {
        	   dtoResult.add(convertToDTO(netElem));
           }
        }
		return dtoResult;
	}
	
	private NetworkElementDTO convertToDTO(MSC netElem) 
	{
		NetworkElementDTO dto = new NetworkElementDTO();
		// The ID is taken from the public _id field directly, not through an accessor.
		dto.setId(netElem._id);
		dto.setDescription(netElem.getDescription());
		return dto;
	}
}
