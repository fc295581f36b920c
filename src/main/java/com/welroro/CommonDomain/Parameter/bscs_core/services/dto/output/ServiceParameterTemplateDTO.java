package com.welroro.CommonDomain.Parameter.bscs_core.services.dto.output;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.cma.common.dto.ReferenceDTO;

import java.util.List;

/**
 * One parameter group (parameter template) triggered by a service, with the parameters assigned
 * to it.
 *
 * @see ServiceWithParameterTemplatesDTO
 * @see TemplateParameterDTO
 */
@DTO
public class ServiceParameterTemplateDTO {

    private ReferenceDTO _template; // (OB) The parameter template

    private String _templateDescription; // Template description

    private List<TemplateParameterDTO> _parameters; // (OB) The parameters of the template

	/**
	 * Gets the {@link #_template}
	 *
	 * @return The template.
	 */
	public ReferenceDTO getTemplate() {
		return _template;
	}

	/**
	 * Sets the {@link #_template}.
	 *
	 * @param template The template.
	 */
	public void setTemplate(ReferenceDTO template) {
		_template = template;
	}

	/**
	 * Gets the {@link #_templateDescription}
	 *
	 * @return The template description.
	 */
	public String getTemplateDescription() {
		return _templateDescription;
	}

	/**
	 * Sets the {@link #_templateDescription}.
	 *
	 * @param templateDescription The template description.
	 */
	public void setTemplateDescription(String templateDescription) {
		_templateDescription = templateDescription;
	}

	/**
	 * Gets the {@link #_parameters}
	 *
	 * @return The parameters.
	 */
	public List<TemplateParameterDTO> getParameters() {
		return _parameters;
	}

	/**
	 * Sets the {@link #_parameters}.
	 *
	 * @param parameters The parameters.
	 */
	public void setParameters(List<TemplateParameterDTO> parameters) {
		_parameters = parameters;
	}
}
