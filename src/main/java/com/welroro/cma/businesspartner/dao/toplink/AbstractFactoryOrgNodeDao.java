/*
 * Repository bean "orgNodeDao" that loads an OrgNode by id by delegating to the injected
 * GenericDao. A null id short-circuits to null. Otherwise the class, the id and an error code go
 * to GenericDao, which does the fetch. setGenericDao must run before getOrgNode, or the field is
 * still null.
 */
package com.welroro.cma.businesspartner.dao.toplink;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.cma.businesspartner.dao.OrgNodeDao;
import com.welroro.cma.businesspartner.domain.ErrorCode;
import com.welroro.cma.common.dao.GenericDao;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

@Repository( "orgNodeDao" )
public class AbstractFactoryOrgNodeDao
    implements OrgNodeDao {

    /**
     * Set once by container injection and only read by getOrgNode.
     */
    private GenericDao _genericDao;

    @Resource
    @Mandatory
    public void setGenericDao( GenericDao pGenericDao ) {

        this._genericDao = pGenericDao;
    }

    /* (non-Javadoc)
     * @see com.welroro.cma.businesspartner.dao.OrgNodeDao#getOrgNode(java.lang.Long)
     */
    @Override
    public OrgNode getOrgNode( Long pOrgNodeId )
        throws ComponentException {

        // A null id means "no node" and returns null, so GenericDao is never called with a null
        // key.
        if ( pOrgNodeId == null )
        {
            return null;
        }

        // Whatever GenericDao returns or throws for this class, id and error code goes straight to
        // the caller.
        return this._genericDao.getAbstractDomainObjectIByID( OrgNode.class,
                                                              pOrgNodeId,
                                                              ErrorCode.RC_CUSTOMER_NOT_FOUND );
    }

}
