/*
 * Declares a domain object that classifies directory numbers, supplying a chargeable event, an
 * initial ResourceStateI, assignable and default flags, a description, a network and a regulation.
 * The regulation getter declares only ComponentException, while the event and network getters also
 * declare ValidationException, so callers handle each lookup differently.
 */
package com.welroro.Resource.bscs_core.external;

import com.welroro.Product.bscs_core.external.ChargeableEventI;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

public interface DirectoryNumberTypeI extends AbstractDomainObjectI
{
    static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/external/DirectoryNumberTypeI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    //---------------------------------------------------------------------
    //--------------------- INTERFACE METHOD SECTION ----------------------
    //-------------- Get and Set Methods for Persistent Fields ------------
    //---------------------------------------------------------------------

    ChargeableEventI getChargeableEventI() throws ComponentException, ValidationException;

    /**
     * Supplies the ResourceStateI for this type; the plain getters here declare no checked
     * exceptions.
     */
    ResourceStateI getInitialStateI();

    boolean isAssignableI();

    boolean isDefaultI();

    String getDescriptionI();

    NetworkI getNetworkI() throws ComponentException, ValidationException;

    ResourceRegulationI getResourceRegulationI() throws ComponentException;
}
