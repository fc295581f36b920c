package com.welroro.Topology.bscs_core.external;

import com.welroro.Resource.bscs_core.external.ResourceRegulationI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * Country code and national access code of a numbering plan bound to one resource regulation.
 * These getters take no regulation argument, unlike the matching NetworkI lookups, because the
 * plan already names its regulation. getSnapBackAgingPeriodI returns an int, and
 * ResetResourceConfigurationI exposes a period of the same name.
 */
public interface NetworkNumberingPlanI extends AbstractDomainObjectI {
    /**
     * Compile-time constant, inlined by callers.
     */
    String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/external/NetworkNumberingPlanI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Returns the country code of the numbering plan.
     * @return String value.
     * @exception ComponentException
     * @exception ValidationException
     */
    String getCountryCodeI() throws ComponentException, ValidationException;
    /**
     * Retrieves access to the national access code (NAC)
     * of the numbering plan.
     * @return String value.
     * @exception ComponentException
     * @exception ValidationException
     */
    String getNationalAccessCodeI() throws ComponentException, ValidationException;
    /**
     * Returns the resource regulation value set for this network element.
     * @return ResourceRegulationI enum value.
     * @exception ComponentException
     * @exception ValidationException
     */
    ResourceRegulationI getResourceRegulationI() throws ComponentException, ValidationException;
    /**
     * Returns the snap back aging period.
     * @return int value.
     * @throws ComponentException
     * @throws ValidationException
     */
    public int getSnapBackAgingPeriodI() throws ComponentException, ValidationException;
  }
