package com.welroro.cms.service.allowedBundle.dto;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.ccb.sfw.remoting.dto.ReferenceDTO;
import com.welroro.ccb.sfw.service.support.ValidateableDTO;

import java.util.Date;

/**
 * Description:
 * BundleDTO class encapsulates the name, external key, 
 * Valid from date, version description, service to which bundle is associated with of a bundle
 */

@DTO
public class BundleDTO implements ValidateableDTO
{	
	
	protected String name;		
	protected String externalKey;	
	/**
	 * The same Date object is stored and returned, so a caller changing it changes this DTO.
	 */
	protected Date validFrom;
	protected String versionDescription;
	/**
	 * Only a reference to the service is held, not the service data itself.
	 */
	protected ReferenceDTO service;
	
	
	
	
	/**
	 * Returns name
	 * 
	 * @return - Bundle name
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * Sets name
	 * 
	 * @param name
	 *            - name
	 */
	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * Returns external key
	 * 
	 * @return - external key
	 */
	public String getExternalKey()
	{
		return externalKey;
	}

	/**
	 * Sets external key
	 * 
	 * @param externalKey
	 *            - external key
	 */
	public void setExternalKey(String externalKey)
	{
		this.externalKey = externalKey;
	}

	/**
	 * Returns valid from date
	 * 
	 * @return - valid from date
	 */
	public Date getValidFrom()
	{
		return validFrom;
	}

	/**
	 * Sets valid from date
	 * 
	 * @param validFrom
	 *            - valid from date
	 */
	public void setValidFrom(Date validFrom)
	{
		this.validFrom = validFrom;
	}

	
	/**
	 * Returns version Description
	 * 
	 * @return - version description
	 */
	public String getVersionDescription()
	{
		return versionDescription;
	}

	/**
	 * Sets version Description
	 * 
	 * @param versionDescription
	 *            - version Description
	 */
	public void setVersionDescription(String versionDescription)
	{
		this.versionDescription = versionDescription;
	}
	
	/**
	* Get a reference to the Service
	* 
	* @return a reference to the Service
	*/
	public ReferenceDTO getService()
	{	 
	 return this.service;
	}

	 /**
	 * Set the Service, using a reference
	 * 
	 * @param service
	 * 	service to be set using a reference
	 */
	public void setService( ReferenceDTO service)
	{
	 this.service = service;
	}	
	
	
	
	/**
	 * No field is required; every value may be null.
	 */
	@Override
	public void validate()
	{
		
	}

	

}
