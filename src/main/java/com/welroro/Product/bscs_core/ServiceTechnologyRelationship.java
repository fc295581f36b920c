package com.welroro.Product.bscs_core;

import com.welroro.Product.bscs_core.persistence.PServiceTechnologyRelationship;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * Domain representation of Technology Relationships, i.e. the links between
 * MPSNTTAB, MPLSCTAB and MPUSRTYP with MPSNTTAB.SNCODE being (part of) foreign key
 * in all 3 tables.
 */
public class ServiceTechnologyRelationship extends AbstractDomainObject
  implements ReadOnlyObject,ReferenceDataObject {

	public static final String WHAT_ID =
		"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/ServiceTechnologyRelationship.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	/**
	 * The unset markers are Long.MIN_VALUE for the codes and Character.MAX_VALUE for the
	 * indicator. The getters return these markers unchanged, so callers must test for them.
	 */
	protected long _sncode = Long.MIN_VALUE;
    protected long _sccode = Long.MIN_VALUE;
    protected long _lcm_service_type = Long.MIN_VALUE;
    protected char _snind=Character.MAX_VALUE;
    

    public ServiceTechnologyRelationship() {super();}

    /**
     *  Returns the <code>RelationalDescriptor</code> for
     * <code>ServiceTechnologyRelationship</code> objects.
     */
    public static RelationalDescriptor descriptor()
        throws ComponentException {
      // The descriptor is looked up under PServiceTechnologyRelationship. A failed lookup surfaces
      // as ComponentException.
      return lookupDescriptor(
        PServiceTechnologyRelationship.class);
    }

    /**
     * Returns the service indicator
     */
    public char getServiceIndicator() {
        return _snind;
    }

    public long getSccode() {
        return _sccode;
    }

    public long getLcmServiceType() {
        return _lcm_service_type;
    }

}
