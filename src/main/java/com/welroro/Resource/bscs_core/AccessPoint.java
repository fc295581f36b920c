package com.welroro.Resource.bscs_core;

import com.welroro.Resource.bscs_core.external.AccessPointI;
import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.Resource.bscs_core.external.VirtualPrivateNetworkI;
import com.welroro.Resource.bscs_core.persistence.PAccessPoint;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Reflects technical access points.
 */
public class AccessPoint extends DirectoryNumber implements AccessPointI {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/AccessPoint.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    // RELATIONSHIP
    public ValueHolderInterface _virtualPrivateNetwork = new ValueHolder();

    // ATTRIBUTES
    public boolean _isStaticPDPRequired = false;
    /**
     * Both flags are public and have no setters here. They stay false unless written directly or
     * loaded from the database.
     */
    public boolean _isRoamingAllowed = false;

    /**
     * Returns the descriptor of this class.
     */
    public static RelationalDescriptor descriptor()
        throws ComponentException {
        return lookupDescriptor(PAccessPoint.class);
    }

    /**
     * Returns the associated VPN.
     */
    @Override
    public VirtualPrivateNetworkI getVirtualPrivateNetworkI() {
        // The holder must contain a VirtualPrivateNetworkI, or the cast fails; an empty holder
        // yields null.
        return (VirtualPrivateNetworkI) FWValueHolder.getValue(_virtualPrivateNetwork);
    }

    /**
     * Sets the associated VPN.
     */
    public void setVirtualPrivateNetworkI(VirtualPrivateNetworkI pVPNI)
        throws ComponentException {
        // The VPN is stored through the value holder with this access point as owner.
        FWValueHolder.setValue(_virtualPrivateNetwork, pVPNI, this);
    }

    /**
     * Returns the information if roaming is allowed.
     */
    @Override
    public boolean isRoamingAllowedI() {
        return _isRoamingAllowed;
    }

    /**
     * Returns the information if a static PDP is required.
     */
    @Override
    public boolean isStaticPDPRequiredI() {
        return _isStaticPDPRequired;
    }

    /**
     * Returns the resource type of this instance.
     */
    @Override
    public ResourceTypeI getResourceTypeI() {
        // Always reports access_point, so this subclass is never treated as a plain directory
        // number.
        return ResourceTypeI.access_point;
    }

}
