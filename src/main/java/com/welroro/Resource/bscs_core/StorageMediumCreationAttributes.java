/*
 * Defines the attributes used to create a storage medium and hands out one shared instance of
 * them. Whether the resource-repository license feature is active decides the second Attribute
 * argument for SerialNumber and NumberingPlan.
 */
package com.welroro.Resource.bscs_core;

import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;

public class StorageMediumCreationAttributes extends CreationAttributes
{
      public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/StorageMediumCreationAttributes.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public StorageMediumCreationAttributes()
    {
        // The license is checked once, when the instance is built. SerialNumber and NumberingPlan
        // receive opposite values, so exactly one of the two gets true as its second Attribute
        // argument.
        boolean repositoryForResourceLicenseActive = LicenseUtilsFacade.checkLicense(new LicenseInitializer.LicenseFeature[] { LicenseInitializer.LicenseFeature.LHS_BSCS_REPOSITORY_FOR_RESOURCES });
        
        addAttribute(new Attribute("NetworkId", true, false));
        addAttribute(new Attribute("DealerId", false, false));
        addAttribute(new Attribute("SerialNumber", !repositoryForResourceLicenseActive, false));
        addAttribute(new Attribute("VendorCode", false, false));
        addAttribute(new Attribute("OrderDate", false, false));
        addAttribute(new Attribute("NumberingPlan", repositoryForResourceLicenseActive, false));
        addAttribute(new Attribute("SMC_ID", false, false));
        addAttribute(new Attribute("ElectricalId", false, false));
        addAttribute(new Attribute("GraphicalId", false, false));
        addAttribute(new Attribute("TransportKey", false, false));
        addAttribute(new Attribute("TemplateId", false, false));
        addAttribute(new Attribute("ResourceIssuerId", false, false));        
    }
   
    /**
     * Returns the instance of the service.
     * @return Returns the instance of the service.
     */
    public static CreationAttributes getInstance()
    {
        CreationAttributes attributes;
        try
        {
            // Any exception from the generic lookup is caught and answered with the instance kept
            // in this class, so a lookup failure does not reach the caller.
            attributes = getInstance(StorageMediumCreationAttributes.class);
        }
        catch (Exception e)
        {   
            // fall back to the locally held instance
            attributes = instance();
        }
        return attributes;
    }
    
    private static StorageMediumCreationAttributes _storageMediumCreationAttributes;
    public static StorageMediumCreationAttributes instance(){
    	// Created on the first call and reused afterwards, so its license-dependent attributes
    	// reflect the license state at that first call.
    	if(_storageMediumCreationAttributes == null) {
    		_storageMediumCreationAttributes = new StorageMediumCreationAttributes();
    	}
    	return _storageMediumCreationAttributes;
    } 
}
