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

    public ResourceFactory find( final ResourceTypeI pResourceType )
        throws
          ComponentException
    {
        final Class<? extends ResourceFactory> lClass = getFactoryClassName( pResourceType );
        return (ResourceFactory)AbstractFactory.createObject( lClass );
    }
    
    protected Class<? extends ResourceFactory> getFactoryClassName( final ResourceTypeI pResourceType )
        throws ComponentException
    {
        switch ( pResourceType.value() )
        {
            case 0:
                return PhoneNumberFactory.class;
            case 1:
                return PortFactory.class;
            case 2:
                return StorageMediumFactory.class;
            case 3:
                return ClosedUserGroupFactory.class;
    		case 5:
        		return OriginFactory.class;
    		case 6:
    			return DestinationFactory.class;
    		case 8:
    			return AccessPointFactory.class;
            case 9:
                return PDPAddressFactory.class;
            case 10:
                return VPNNumberFactory.class;
            case 11:
                return VPNPrivateNumberFactory.class;
            case 12:
                return InstanceIdentifierFactory.class;
            case 13:
				return TrunkGroupFactory.class;
            default:
                return null;
        }
    }
}
