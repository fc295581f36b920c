/*
 * Abstract base for service domain objects whose persistence descriptor comes from PService. It
 * holds two lazily resolved references, one to the chargeable events and one to a service
 * technology relationship. The service indicator, service class code and LCM service type are all
 * answered by resolving that relationship and delegating to it.
 */
package com.welroro.Product.bscs_core;

import com.welroro.Product.bscs_core.external.ChargeableEventI;
import com.welroro.Product.bscs_core.external.ServiceI;
import com.welroro.Product.bscs_core.persistence.PService;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Root Entity of PServices, providing reference to Eventtypes
 */
public abstract class Service extends ProductElementTemplate implements ServiceI
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/Service.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    /**
     * Both value holders start as INIT_REF_DATA_VALUE_HOLDER until a real reference is set.
     */
    protected ValueHolderInterface _events = INIT_REF_DATA_VALUE_HOLDER;

    protected ValueHolderInterface _technologyRelations = INIT_REF_DATA_VALUE_HOLDER;

    public static RelationalDescriptor descriptor( ) throws ComponentException
    {
        return lookupDescriptor(PService.class);
    }

    /**
     * Getter for ChargeableEvents.<BR>
     */
    @Override
    public Vector<ChargeableEventI> getChargeableEventsI( )
    {
        // This is an unchecked cast; the holder is resolved through FWValueHolder.getValue rather
        // than through its own getValue.
        return (Vector<ChargeableEventI>) FWValueHolder.getValue(_events);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.welroro.Product.bscs_core.external.ServiceI#getServiceIndicatorI()
     */
    @Override
    public char getServiceIndicatorI( )
    {

        // If the holder resolves to null, the method call on vST throws NullPointerException.
        ServiceTechnologyRelationship vST = (ServiceTechnologyRelationship) _technologyRelations.getValue();
        return vST.getServiceIndicator();

    }

    /**
     * (Externalized business service class identifier)
     * 
     * @see com.welroro.Product.bscs_core.external.ServiceI#getServiceClassIdI()
     */
    @Override
    public long getServiceClassIdI( )
    {

        // Resolves the same technology relationship again on every call, with no copy kept in a
        // field.
        ServiceTechnologyRelationship vST = (ServiceTechnologyRelationship) _technologyRelations.getValue();
        return vST.getSccode();

    }

    /**
     * Returns the LCM service type of the technology relationship.
     */
    public long getLcmServiceType( )
    {

        // Uses the same relationship as the indicator and class lookups, so all three values come
        // from one ServiceTechnologyRelationship.
        ServiceTechnologyRelationship vST = (ServiceTechnologyRelationship) _technologyRelations.getValue();
        return vST.getLcmServiceType();

    }
}
