package com.welroro.CommonDomain.Parameter.bscs_core.services.dto.output;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.cma.common.dto.ReferenceDTO;

import java.util.List;

/**
 * Holds information about a service which has triggered one or more parameter groups.
 */
@DTO
public class ServiceWithParameterTemplatesDTO {
	
    private ReferenceDTO _service; // (OB) The service
    
    /**
     * The templates in this object belong to this service in this market. Read both references
     * together.
     */
    private ReferenceDTO _market; // (OB) The market of the service with parameter groups
    
    /**
     * No default is assigned, so the template list can be null as well as empty. Callers should
     * handle both cases.
     */
    private List<ServiceParameterTemplateDTO> _templates; // (OP) The possible parameter groups
    
	/**
	 * Gets the {@link #_service}
	 *
	 * @return The service.
	 */
	public ReferenceDTO getService() {
		return _service;
	}

	/**
	 * Sets the {@link #_service}.
	 *
	 * @param service The service.
	 */
	public void setService(ReferenceDTO service) {
		_service = service;
	}

	/**
	 * Gets the {@link #_market}
	 *
	 * @return The market.
	 */
	public ReferenceDTO getMarket() {
		return _market;
	}

	/**
	 * Sets the {@link #_market}.
	 *
	 * @param market The market.
	 */
	public void setMarket(ReferenceDTO market) {
		_market = market;
	}

	/**
	 * Gets the {@link #_templates}
	 *
	 * @return The templates.
	 */
	public List<ServiceParameterTemplateDTO> getTemplates() {
		return _templates;
	}

	/**
	 * Sets the {@link #_templates}.
	 *
	 * @param templates The templates.
	 */
	public void setTemplates(List<ServiceParameterTemplateDTO> templates) {
		// Stored by reference, without a copy.
		_templates = templates;
	}
      
}
