/*
 * Abstract base for visitors that act on one org node at a time; it is a transient domain object,
 * and each subclass supplies visitOrgNodeI.
 */
package com.welroro.BusinessPartner.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeVisitorI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.TransientObject;

public abstract class OrgNodeVisitor extends AbstractDomainObject implements OrgNodeVisitorI,TransientObject
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/OrgNodeVisitor.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Package-visible codes named up, preorder and postorder; nothing in this class reads them.
     */
    static final int up=1;
    static final int preorder=2;
    static final int postorder=3;


    public abstract void visitOrgNodeI(OrgNodeI pOrgNode) throws ComponentException, ValidationException;
}
