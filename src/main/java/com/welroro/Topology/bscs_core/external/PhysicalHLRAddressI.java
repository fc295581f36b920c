package com.welroro.Topology.bscs_core.external;

import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * Physical HLR number of one HLR under one resource regulation. HLRI selects this object by
 * regulation, so the same HLR can carry a different physical number for each regulation.
 */
public interface PhysicalHLRAddressI extends AbstractDomainObjectI {
    /**
     * Implicitly public static final, like every interface field.
     */
    String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/external/PhysicalHLRAddressI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Returns the resource regulation value set for this network element.
     * @return ResourceRegulationI enum value.
     * @exception ComponentException
     * @exception ValidationException
     */
    ResourceRegulationI getResourceRegulationI() throws ComponentException, ValidationException;
    /**
    * Returns the HLR this physical HLR address belongs to.
    * @return HLRI object.
    * @exception ComponentException
    * @exception ValidationException
    */
    HLRI getHLRI() throws ComponentException, ValidationException;
    /**
     * Returns the physical HLR number.
     * @return String
     * @throws ComponentException
     * @throws ValidationException
     */
    String getPhysicalHLRNumberI() throws ComponentException, ValidationException;

}
