package com.welroro.Product.bscs_core;

import com.welroro.Product.bscs_core.external.PrepaidTimePackageI;
import com.welroro.Product.bscs_core.persistence.PPrepaidTimePackage;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

// PERSISTENCE_REPOSITORY : com.welroro.Product.bscs_core.persistence.PPrepaidTimePackage

/**
 * Prepaid time package is a characteristic of special types of products. Prepaid time packages are lookup data.
 */
public class PrepaidTimePackage extends AbstractDomainObject implements
        ReadOnlyObject, ReferenceDataObject, PrepaidTimePackageI {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/PrepaidTimePackage.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    
    public long _id = Long.MIN_VALUE;

    public String _description = "";

    public String _shortDesc = "";

    public char _prepaidFlag = Character.MAX_VALUE;

    /**
     * A fresh ValueHolder starts empty, so the production version reads as null until persistence
     * sets it.
     */
    public ValueHolderInterface _currentInProductionVersion = new ValueHolder();

    /**
     * Return the descriptor for this class
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        return lookupDescriptor(PPrepaidTimePackage.class);
    }

    /**
     * Return the identifier
     */
    public long getIDI() throws ComponentException {
        return _id;
    }

    /**
     * Return the description
     */
    public String getDescriptionI() {
        return _description;
    }

    /**
     * Specifies whether this product is for prepaid (true) or not (false)
     */
    public boolean isPrepaidI() {
        return (_prepaidFlag == 'X') ? true : false;
    }

    /**
     * Return the current production version or null if in development
     */
    public PrepaidTimePackageVersion getCurrentProductionVersion() {
        // Resolving the holder may load the version on first access. A null result means no
        // version is in production, which isInProduction relies on.
        return (PrepaidTimePackageVersion) _currentInProductionVersion.getValue();
    }

    /**
     * Check if the product is in production or not.
     */
    public boolean isInProduction() {
        return getCurrentProductionVersion() != null;
    }

    /**
     * Return the short description for this prepaid time package
     */
    public String getShortDescription() {
        return _shortDesc;
    }

    /**
     * Return the public key i.e. the short description
     */
    public String getPublicKey() {
        // The short description doubles as the public key, so it must identify the package on its
        // own.
        return getShortDescription();
    }

}
