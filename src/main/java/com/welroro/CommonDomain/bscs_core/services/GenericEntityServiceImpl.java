/*
 * Implements GENERIC_ENTITY.SEARCH by passing the search criteria to the injected
 * GenericEntityManager and turning each returned row into a GenericEntityReadOutputDTO. The
 * manager must be injected through the setter before searchGenericEntity is called.
 */
package com.welroro.CommonDomain.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.GenericEntityManager;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AttributeList;
import com.welroro.ccb.sfw.domain.SearchResultList;
import com.welroro.ccb.sfw.remoting.dto.SearchResultListDTO;
import com.welroro.ccb.sfw.service.support.ServiceSupport;
import com.welroro.cms.service.genericEntity.dto.GenericEntityReadOutputDTO;
import com.welroro.cms.service.genericEntity.dto.GenericEntitySearchInputDTO;

import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * Implementation of GenericEntityService interface
 */
@Service("genericEntityService")
public class GenericEntityServiceImpl extends ServiceSupport implements
		GenericEntityService {

	/**
	 * Set only through setGenericEntityManager; searchGenericEntity relies on it being present.
	 */
	private GenericEntityManager _genericEntityManager;
	private static final String RC_MANDATORY_PARAMETER_MISSING = "CMS.RC2000";

	@Override
	public SearchResultListDTO<GenericEntityReadOutputDTO> searchGenericEntity(GenericEntitySearchInputDTO pSearchInput) {
		// An empty searcher is rejected before any search runs, and SEARCHER is named as the
		// missing parameter in the exception.
		if (pSearchInput.getSearcher().isEmpty() ) {
			throw new ComponentException(GenericEntityServiceImpl.RC_MANDATORY_PARAMETER_MISSING, new Object[] { "SEARCHER" });
		}

		SearchResultListDTO<GenericEntityReadOutputDTO> result = new SearchResultListDTO<GenericEntityReadOutputDTO>();
		SearchResultList<GenericEntityReadOutputDTO> lOutputDTOLinkedList = new SearchResultList<GenericEntityReadOutputDTO>();

		AttributeList searchResult = _genericEntityManager.searchGenericEntity(
				pSearchInput.getCode(),
				pSearchInput.getDescription(),
				pSearchInput.getMaxSearchResult(),
				pSearchInput.getSearcher());

		for (Object object : searchResult) {
			// Each row is a map of column names to values; the three keys read below must hold
			// non-null values, and the id is parsed from its string form, so a value 42 becomes
			// 42L.
			Map<String, ?> map = (Map<String,?>) object;
			GenericEntityReadOutputDTO newDTO = new GenericEntityReadOutputDTO();

			newDTO.setId(Long.valueOf(map.get("GENERIC_ENTITY_ID").toString()));
			newDTO.setCode(map.get("GENERIC_ENTITY_CODE").toString());
			newDTO.setDescription(map.get("GENERIC_ENTITY_DESCRIPTION").toString());
			lOutputDTOLinkedList.add(newDTO);

			result.add(newDTO);
		}

		// Passes the manager's completeness flag through to the result unchanged.
		result.setIsResultComplete(searchResult.isResultComplete());

		return result;
	}

	// Injection of _genericEntityManager
	@Resource
	@Mandatory
    public void setGenericEntityManager(GenericEntityManager pGenericEntityManager) {
	    // Called by the container through the @Resource injection on this setter.
	    _genericEntityManager = pGenericEntityManager;
    }


}
