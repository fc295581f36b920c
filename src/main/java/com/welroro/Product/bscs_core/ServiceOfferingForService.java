package com.welroro.Product.bscs_core;

import com.welroro.Product.bscs_core.persistence.PServiceOfferingForService;
import com.welroro.ccb.func.ect.ComponentException;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class ServiceOfferingForService extends AbstractServiceOffering {
    public static final String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/ServiceOfferingForService.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * This offering value marks an offering that has no service-specific definition.
     */
    public static final int DEFAULT_SERVICE_OFFERING = 0;

    /**
     * Returns the <code>RelationalDescriptor</code> for <code>ServiceOfferingForService</code> objects.
     * 
     * @return     The <code>RelationalDescriptor</code> for <code>ServiceOfferingForService</code> objects.
     * @exception  <code>ComponentException</code> if an error occurs while looking up the <code>RelationalDescriptor</code>.
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        // The descriptor is looked up under PServiceOfferingForService. A failed lookup surfaces
        // as ComponentException.
        return lookupDescriptor(PServiceOfferingForService.class);
    }

    /**
     * This technical method determines if an offerings has a service specific definition of the offering.
     * In this Offering/Service-Model-Classes this is marked by the value 0 for this offering
     * 
     * @return 'TRUE' if the offering is available on service level otherwise 'FALSE'
     */
    public boolean isAtServiceLevel() {
        // Only the value 0 means the offering is not at service level. Every other value,
        // including negative ones, returns true. Unboxing a null value would throw
        // NullPointerException.
        if (getValue().intValue() == DEFAULT_SERVICE_OFFERING) {
            return false;
        } else {
            return true;
        }
    }
}
