package com.welroro.Resource.bscs_core;

import com.welroro.Resource.bscs_core.persistence.PCityZone;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * @caas Mapping
 */

public class CityZone extends AbstractDomainObject {
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/CityZone.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    protected String _rowId = "";
    /**
     * Reference to the version code.
     * 
     */
    protected ValueHolderInterface _versionCode = new ValueHolder();
    protected String _cityName = "";
    /**
     * Whether this is the default city name.
     * 
     */
    protected boolean _isDefaultCityName;
    protected ValueHolderInterface _zoneDestination = new ValueHolder();

    /**
     * City code.
     * 
     */
    protected String _cityCode = "";

    /**
     * Returns the persistence descriptor.
     * 
     * @return descriptor
     * @throws ComponentException
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        // Mapping details live in PCityZone, which this descriptor is looked up from.
        return lookupDescriptor(PCityZone.class);
    }

    /**
     * @return String city code
     */
    public String getCityCodeI() {
        // This returns the empty string while no city code is loaded.
        return _cityCode;
    }

    /**
     * @return String name of a city for this row
     */
    public String getCityNameI() {
        // This returns the empty string while no city name is loaded.
        return _cityName;
    }

}
