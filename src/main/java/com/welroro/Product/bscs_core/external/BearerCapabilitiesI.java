package com.welroro.Product.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

/**
 * Interface to the parts of a BearerCapabilities entity which functions are allowed to access.
 * BearerCapabilities represent traditionl telecom services (non-Internet). For example 
 * Basic voice services (Speech), data services (such as Videotext), Teleservices (such as Telefax).
 *
 */
public interface  BearerCapabilitiesI 
	   extends ProductElementPropertiesI
{

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/external/BearerCapabilitiesI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/** Returns the name of this bearer capability.
	 */
	public String getNameI ()
		throws ComponentException, ValidationException;
			
	/** Returns the NetworkServiceDefinition to which this BearerCapability belongs.
	 */
	public NetworkServiceDefinitionI getNetworkServiceDefinition ()
		throws ComponentException, ValidationException;
    
    public boolean isDefault();
	
}
