package com.welroro.cma.common.domain;

import com.welroro.CommonDomain.bscs_core.BusinessUnit;

import java.util.List;

/**
 * @pattern Interface
 * @pattern Chain of Responsibilty
 * @pattern Strategy
 */
public interface BusinessUnitAware {

    /**
     * Check if the passed BU is also valid for this object
     *
     * @param pBusinessUnit
     * @return true is the passed BU is valid else false
     * @pattern Chain of Responsibilty
     * @pattern Strategy
     */
    public boolean isValidBusinessUnit(BusinessUnit pBusinessUnit);

    /**
     * retrieve all valid Business Units for this object
     *
     * @return a List of com.welroro.CommonDomain.bscs_core.BusinessUnit objects
     * @pattern Strategy
     */
    public List<BusinessUnit> getValidBusinessUnits();

    /**
     * check if this object is also valid for the current CMSUser
     *
     * @return depending on the horizontal BUs assigned to the CMSUser true or false
     * @pattern Chain of Responsibilty
     */
    public boolean isValidForCurrentBusinessUnit();

    /**
     * check if th eobject is valid for the current CMSUser
     *
     * @throws ComponentException in case the current CMSUser cannot see the object <br />
     *                            Exception key is CMA.MVNO.InvalidEntity with argument the translated entityName
     * @pattern Chain of Responsibilty
     */
    public void checkForCurrentBusinessUnit();

}
