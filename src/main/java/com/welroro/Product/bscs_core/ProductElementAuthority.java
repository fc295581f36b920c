package com.welroro.Product.bscs_core;

import com.welroro.Product.bscs_core.external.ProductElementAuthorityI;
import com.welroro.Product.bscs_core.persistence.PProductElementAuthority;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

// PERSISTENCE_REPOSITORY : com.welroro.Product.bscs_core.persistence.PProductElementAuthority

/**
 * Defines the authority by which assignement of a product element to the product may be allowed.
 */
public class ProductElementAuthority extends AbstractDomainObject implements
        ProductElementAuthorityI, ReferenceDataObject, ReadOnlyObject {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/ProductElementAuthority.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    
    /**
     * Long.MIN_VALUE marks an id not yet loaded. getIDI returns it unchanged.
     */
    public long _id = Long.MIN_VALUE;

    /**
     * The description defaults to an empty string, so getDescriptionI returns non-null even before
     * loading.
     */
    public String _description = "";


    /**
     * Return the descriptor for this class
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        // Authorities are read-only reference data, looked up through this descriptor.
        return lookupDescriptor(PProductElementAuthority.class);
    }

    /**
     * Return the description
     */
    public String getDescriptionI() {
        return _description;
    }

    /**
     * Return the identifier
     */
    public long getIDI() {
        return _id;
    }

}
