/*
 * Declares lookup of a CustomerGroup by its String code, reporting failures as ComponentException.
 */
package com.welroro.cma.businesspartner.dao;

import com.welroro.BusinessPartner.bscs_core.CustomerGroup;
import com.welroro.ccb.func.ect.ComponentException;

public interface CustomerGroupDao {

    public CustomerGroup getCustomerGroup( String pCode )
        throws ComponentException;
}
