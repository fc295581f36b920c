/*
 * Walks an org node subtree in preorder, each node before its children, using an explicit stack
 * whose top is theFront. Example: root R with leaf children A and B yields R, A, B.
 */
package com.welroro.BusinessPartner.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.ccb.func.ect.ComponentException;

import java.util.ArrayList;

public class OrgNodePreorderIterator extends OrgNodeIterator {
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/OrgNodePreorderIterator.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  private ArrayList<IterationStackElement> theStack = new ArrayList<IterationStackElement>();
  private IterationStackElement theFront;
  private OrgNodeI theNext;


  public OrgNodePreorderIterator(OrgNodeI pNode)
  {
    // The root is returned first, so it is both theNext and the first stack entry.
    theNext = pNode;
    newFront(pNode);
  }

  public boolean hasNext()
  {
      return theNext != null;
  }

  private void newFront(OrgNodeI pNode) {
        theFront = new IterationStackElement(pNode);
        theStack.add(0,theFront);
  }

  public OrgNodeI next() throws ComponentException
  {
    OrgNodeI vNext=theNext;
    if (theFront == null) theNext = null;
    else if (theFront.next < theFront.size) {
      theNext = theFront.node.getChildAtI(theFront.next);
      theFront.next++;
      newFront(theNext);
    }
    else {
      // A node whose children are exhausted is popped, and next recurses to find the successor
      // further up. The recursive call's return value is dropped because only its update of
      // theNext matters, and recursion depth equals the number of levels popped.
      popFront();
      next();
    };
    return vNext;
  }

  private void popFront(){
    theStack.remove(0);
    if (theStack.isEmpty()) theFront = null;
    else theFront = theStack.get(0);
  }


}
