/*
 * Visitor type that OrgNodeI.acceptI takes along with a level; visitOrgNodeI is its only callback
 * and receives the node being visited.
 */
package com.welroro.BusinessPartner.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

public interface OrgNodeVisitorI extends AbstractDomainObjectI {
    /**
     * @fragment <fs-id name="CMS"/>
     *  The what ID
     */
    static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/external/OrgNodeVisitorI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Throws the same checked exceptions that acceptI declares, so an acceptI implementation can
     * let a visit failure propagate without wrapping it.
     */
    public void visitOrgNodeI(OrgNodeI orgnodeI)
            throws ComponentException, ValidationException;

}
