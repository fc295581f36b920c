package com.welroro.cma.common.domain;

import com.welroro.CommonDomain.bscs_core.BusinessUnit;
import com.welroro.ccb.sfw.application.AbstractFactory;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * abstract default implementation for class implementiong a single BusinessUnit attribute
 */
public abstract class BusinessUnitAwareSingleDefault extends BusinessUnitAwareDefault {

    /**
     * The holder is empty until a BU is assigned; both validity methods call isDefault on its
     * value, so they throw NullPointerException before then.
     */
    protected ValueHolderInterface _businessUnit = new ValueHolder();

    /**
     * Build an instance of BusinessUnitAwareSingleDefault
     *
     * @pattern Strategy
     * @pattern Factory
     */
    public BusinessUnitAwareSingleDefault() {
        super();

    }

    /**
     * retrieve the assigned BusinessUnit for this object
     *
     * @return the BusinessUnit assigned to this object
     */
    public BusinessUnit getBusinessUnit() {
        return (BusinessUnit) _businessUnit.getValue();
    }

    /**
     * retrieve all valid Business Units for this object
     *
     * @return if the assigned BU is the default then all BUs except the default otherwise the assigned one.
     */
    public List<BusinessUnit> getValidBusinessUnits() {
        List<BusinessUnit> result;

        BusinessUnit businessUnit = getBusinessUnit();

        // An object owned by the default BU is visible to every other BU: all BUs are read and the
        // default one is left out.
        if (businessUnit.isDefault()) {
            result = (List<BusinessUnit>) AbstractFactory.readAllObjects(BusinessUnit.class);
            result.remove(businessUnit);
        } else {
            result = new ArrayList<BusinessUnit>(1);
            result.add(businessUnit);
        }

        return result;
    }

    /**
     * Check if the passed BU is also valid for this object
     *
     * @param pBusinessUnit
     * @return true is the passed BU is valid else false
     */
    public boolean isValidBusinessUnit(BusinessUnit pBusinessUnit) {
        boolean result = false;

        BusinessUnit businessUnit = getBusinessUnit();

        // A default-owned object accepts any argument, even null or the default BU itself,
        // although getValidBusinessUnits leaves the default out.
        if (businessUnit.isDefault()) {
            result = true;
        } else {
            // Null is rejected explicitly, so an unset BU never passes the check.
            result = ((pBusinessUnit != null) && (pBusinessUnit.equals(businessUnit)));
        }

        return result;
    }
}
