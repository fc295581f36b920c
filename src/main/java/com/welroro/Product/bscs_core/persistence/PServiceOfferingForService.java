/*
 * Builds the descriptor for ServiceOfferingForService by taking the shared service-offering
 * descriptor and pointing it at the SO_DOMAIN_SERVICE table.
 */
package com.welroro.Product.bscs_core.persistence;

import com.welroro.Product.bscs_core.ServiceOfferingForService;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * PersistenceDefinition class for the ServiceOfferingForService object.
 * 
 */
public class PServiceOfferingForService extends PAbstractServiceOffering 
{
	/**
	 * Creates the descriptor.
	 *
	 * @throws Throwable
	 */
    public static RelationalDescriptor descriptor() throws Throwable
    {
        // Starts from the base descriptor so all offering mappings are reused; only the class and
        // table set below differ between the offering kinds.
        RelationalDescriptor d = PAbstractServiceOffering.descriptor();
        
        d.setJavaClass(AbstractDomainObject.lookupClass(ServiceOfferingForService.class));
        d.setTableName("SO_DOMAIN_SERVICE");
                                      
        return d;
    }
}
