/*
 * Picks the concrete ResourceFactory subclass for a resource type and creates an instance of it.
 * find passes the type to getFactoryClassName, which switches on pResourceType.value() and returns
 * a factory class; that class goes to AbstractFactory.createObject and the result is cast to
 * ResourceFactory. A type value with no case gives a null class, and find passes that null on to
 * createObject unchanged.
 */
package com.welroro.Resource.bscs_core;

import com.welroro.Resource.bscs_core.external.ResourceTypeI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.TransientObject;

/**
 * This class is used to find the Resource Factory for the provided Resource Type.
 */
public class ResourceFactoryFinder
    extends
      AbstractDomainObject
    implements
      TransientObject
{
    static final public String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/ResourceFactoryFinder.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * The result rests wholly on getFactoryClassName, so a subclass that overrides that protected
     * method changes which factory find creates for a type.
     */
    public ResourceFactory find( final ResourceTypeI pResourceType )
        throws
          ComponentException
    {
        final Class<? extends ResourceFactory> lClass = getFactoryClassName( pResourceType );
        return (ResourceFactory)AbstractFactory.createObject( lClass );
    }
    
    /**
     * A null pResourceType throws NullPointerException when value() is called in the switch,
     * before any mapping is tried.
     */
    protected Class<? extends ResourceFactory> getFactoryClassName( final ResourceTypeI pResourceType )
        throws ComponentException
    {
        // Each case label has to be a compile-time int constant, so every mapping is keyed by a
        // ResourceTypeI underscore constant.
        switch ( pResourceType.value() )
        {
            case ResourceTypeI._directory_number:
                return PhoneNumberFactory.class;
            case ResourceTypeI._port:
                return PortFactory.class;
            case ResourceTypeI._storage_medium:
                return StorageMediumFactory.class;
            case ResourceTypeI._cug:
                return ClosedUserGroupFactory.class;
    		case ResourceTypeI._origin:
        		return OriginFactory.class;
    		case ResourceTypeI._destination:
    			return DestinationFactory.class;
    		case ResourceTypeI._access_point:
    			return AccessPointFactory.class;
            case ResourceTypeI._pdp_address:
                return PDPAddressFactory.class;
            case ResourceTypeI._vpn_number:
                return VPNNumberFactory.class;
            case ResourceTypeI._vpn_private_number:
                return VPNPrivateNumberFactory.class;
            case ResourceTypeI._instance_identifier:
                return InstanceIdentifierFactory.class;
            case ResourceTypeI._trunk_group:
				return TrunkGroupFactory.class;
            // An unmapped type value returns null here instead of throwing an exception.
            default:
                return null;
        }
    }
}
