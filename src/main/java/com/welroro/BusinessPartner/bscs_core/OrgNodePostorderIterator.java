/*
 * Walks an org node subtree in postorder, children before their parent, keeping an explicit stack
 * of nodes whose children are still being visited. theNext always holds the node the next call
 * returns, so hasNext is a null test; next hands that node out and then computes its successor.
 * Example: root R with leaf children A and B yields A, B, R.
 */
package com.welroro.BusinessPartner.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

import java.util.ArrayList;

public class OrgNodePostorderIterator extends OrgNodeIterator
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/OrgNodePostorderIterator.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Index 0 is the top of the stack, and theFront mirrors it (null once empty); each element
     * tracks a node and the index of its next unvisited child.
     */
    private ArrayList<IterationStackElement> theStack = new ArrayList<IterationStackElement>();
    private IterationStackElement theFront;
    private OrgNodeI theNext;


    public OrgNodePostorderIterator(OrgNodeI pNode)
    {
        newFront(pNode);
    }

    public boolean hasNext()
    {
        return theNext != null;
    }

    /**
     * Descends the leftmost path from pNode, pushing each inner node with its first child marked
     * visited, until a leaf becomes theNext.
     */
    private void newFront(OrgNodeI pNode) throws com.welroro.ccb.func.ect.ComponentException, com.welroro.ccb.func.ect.ValidationException {
        if (pNode.getChildCountI() == 0) {
          // node doesn't have children, natural candidat for posorder
          theNext = pNode;
        }
        else {
        theFront = new IterationStackElement(pNode);
        theStack.add(0, theFront);
        if (theFront.size > 0) {
          theFront.next++;
          newFront(theFront.node.getChildAtI(0));
        };
      };

    }

    public OrgNodeI next() throws ComponentException
    {
      OrgNodeI vNext=theNext;
      OrgNodeI vTemp;
      // Once the stack is empty the last node has been returned; further calls return null rather
      // than throwing.
      if (theFront == null) theNext = null;
      else if (theFront.next < theFront.size) {
        vTemp = theFront.node.getChildAtI(theFront.next);
        theFront.next++;
        newFront(vTemp);
      }
      else {
        // All children of the front are done, so the front node itself comes next and is popped.
        theNext = theFront.node;
        popFront();
      };
      return vNext;
    }

    private void popFront(){
      theStack.remove(0);
      if (theStack.isEmpty()) theFront = null;
      else theFront = theStack.get(0);
    }

}
