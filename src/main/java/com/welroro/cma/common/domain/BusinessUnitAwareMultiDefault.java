package com.welroro.cma.common.domain;

import com.welroro.CommonDomain.bscs_core.BusinessUnit;
import com.welroro.CommonDomain.bscs_core.CMSUser;

import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * abstract default implementation for com.welroro.cma.common.domain.BusinessUnitAware
 */
@SuppressWarnings({"unchecked"})
public abstract class BusinessUnitAwareMultiDefault extends BusinessUnitAwareDefault {
    // Starts as an empty list, so until it is filled no BU is valid, and isValidBusinessUnit
    // returns false for every BU, null included.
    protected ValueHolderInterface _validBusinessUnits = new ValueHolder(new Vector());

    /**
     * Default constructor
     */
    public BusinessUnitAwareMultiDefault() {
        super();
    }

    /**
     * retrieve all valid Business Units for this object
     *
     * @return a List of com.welroro.CommonDomain.bscs_core.BusinessUnit objects
     */
    public List<BusinessUnit> getValidBusinessUnits() {
        return (List<BusinessUnit>) _validBusinessUnits.getValue();
    }

    /**
     * Check if the passed BU is also valid for this object
     *
     * @param pBusinessUnit
     * @return true is the passed BU is valid else false
     */
    public boolean isValidBusinessUnit(BusinessUnit pBusinessUnit) {
        // Matching relies on BusinessUnit.equals; null matches only if the list itself holds null.
        return (getValidBusinessUnits().contains(pBusinessUnit));
    }

    // This repeats the inherited logic, so a change to either version must be copied to keep
    // behaviour the same.
    public boolean isValidForCurrentBusinessUnit() {
        long businessUnitId = CMSUser.getCMSUser().getCurrentBusinessUnitId();
        BusinessUnit businessUnit = BusinessUnit.getBusinessUnitById(businessUnitId);
        return isValidBusinessUnit(businessUnit);
    }

}
