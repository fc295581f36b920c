/*
 * Repository bean "customerGroupDao" that reads a CustomerGroup through AbstractFactory, using the
 * code as the only key part. A null code yields null without any lookup. A code with no matching
 * row raises a ComponentException instead of returning null.
 */
package com.welroro.cma.businesspartner.dao.toplink;

import com.welroro.BusinessPartner.bscs_core.CustomerGroup;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.cma.businesspartner.dao.CustomerGroupDao;
import com.welroro.cma.businesspartner.domain.ErrorCode;

import java.io.Serializable;

import org.springframework.stereotype.Repository;

@Repository( "customerGroupDao" )
public class AbstractFactoryCustomerGroupDao
    implements CustomerGroupDao {

    /* (non-Javadoc)
     * @see com.welroro.cma.businesspartner.dao.CustomerGroupDao#getCustomerGroup(java.lang.String)
     */
    @Override
    public CustomerGroup getCustomerGroup( String pCode )
        throws ComponentException {

        // A null code is treated as "no group" rather than an error, so callers must handle a null
        // result.
        if ( pCode == null )
        {
            return null;
        }

        // The key is a one-element Serializable array holding the code, matching CustomerGroup's
        // single-part identifier.
        CustomerGroup custGrp = (CustomerGroup) AbstractFactory.getObjectFromID( CustomerGroup.class,
                                                                                 new Serializable[] { pCode } );
        // A miss becomes RC_CUSTOMER_GROUP_NOT_FOUND, with the code passed as the message
        // argument.
        if ( custGrp == null )
        {
            throw new ComponentException( ErrorCode.RC_CUSTOMER_GROUP_NOT_FOUND,
                                          new Object[] { pCode } );
        }

        return custGrp;
    }

}
