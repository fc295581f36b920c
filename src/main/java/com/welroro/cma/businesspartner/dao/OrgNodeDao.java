/*
 * Declares lookup of an OrgNode by its Long id, reporting failures as ComponentException.
 */
package com.welroro.cma.businesspartner.dao;

import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.ccb.func.ect.ComponentException;

public interface OrgNodeDao {

    public OrgNode getOrgNode( Long pOrgNodeId )
        throws ComponentException;
}
