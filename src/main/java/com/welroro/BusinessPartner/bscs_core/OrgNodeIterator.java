/*
 * Base for iterators that walk a tree of org nodes; subclasses supply hasNext and next, and remove
 * always throws UnsupportedOperationException.
 */
package com.welroro.BusinessPartner.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.TransientObject;

import java.util.Iterator;

public abstract class OrgNodeIterator implements Iterator<OrgNodeI>, TransientObject
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/OrgNodeIterator.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public abstract boolean hasNext();
    /**
     * Iterator.next declares no checked exceptions, so ComponentException must be unchecked for
     * this override to compile.
     */
    public abstract OrgNodeI next() throws ComponentException;

    public void remove()
    {
        throw new UnsupportedOperationException("remove not supported by CMS currently");
    }
}
