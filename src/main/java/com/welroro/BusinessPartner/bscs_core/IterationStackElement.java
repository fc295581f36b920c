/*
 * Holds one node's position in a traversal of its children: the node, the index of the next child
 * to visit, and its child count.
 */
package com.welroro.BusinessPartner.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;

/**
 * Element of an iteration stack over the children of an OrgNode.
 */

class IterationStackElement {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/IterationStackElement.java, , " +
                                         "4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    OrgNodeI node;
    int next = 0;
    int size;

    public IterationStackElement(OrgNodeI pNode) {
        node = pNode;
        next = 0;
        // The child count is read once here, so children added or removed later are not reflected
        // in size.
        size = pNode.getChildCountI();
    }
}
