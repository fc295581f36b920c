package com.welroro.Product.bscs_core;

import com.welroro.Product.bscs_core.persistence.PServiceOfferingForServicePackage;
import com.welroro.ccb.func.ect.ComponentException;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class ServiceOfferingForServicePackage extends AbstractServiceOffering {
    public static final String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/ServiceOfferingForServicePackage.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Returns the <code>RelationalDescriptor</code> for <code>ServiceOfferingForServicePackage</code> objects.
     * 
     * @return     The <code>RelationalDescriptor</code> for <code>ServiceOfferingForServicePackage</code> objects.
     * @exception  <code>ComponentException</code> if an error occurs while looking up the <code>RelationalDescriptor</code>.
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        // The descriptor is looked up under PServiceOfferingForServicePackage. A failed lookup
        // surfaces as ComponentException.
        return lookupDescriptor(PServiceOfferingForServicePackage.class);
    }

}
