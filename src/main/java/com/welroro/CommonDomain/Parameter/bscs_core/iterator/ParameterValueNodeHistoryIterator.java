/*
 * Walks a contracted product element's parameter value nodes depth-first like its parent class,
 * and also emits each plain node's predecessors right after that node. next() parks the running
 * iterator on the shared stack and switches either to a composite node's children or to the single
 * reused PredecessorIterator. The inherited hasNext() pops back to the parked iterator when either
 * one runs out. History is expanded one level only: while the predecessor walk is current or
 * parked on the stack, no further history walk starts.
 */
package com.welroro.CommonDomain.Parameter.bscs_core.iterator;

import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNode;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public class ParameterValueNodeHistoryIterator extends ParameterValueNodeIterator {

    /**
     * One instance serves every history walk, and start() rewinds it. It must therefore not be
     * restarted while a walk is still pending, which is why next() checks both the current
     * iterator and the stack.
     */
    PredecessorIterator _predecessorIterator = new PredecessorIterator();

    public ParameterValueNodeHistoryIterator(ContractedProductElementI pCpe) {
        super(pCpe);
        // The predecessors are read while walking, which changes the element's list of nodes: the
        // walk goes over a copy of it.
        List<ParameterValueNode> lNodes = new ArrayList<ParameterValueNode>();
        getCurrent().forEachRemaining(lNodes::add);
        setCurrent(lNodes.iterator());
    }

    @Override
    public ParameterValueNode next() {
        if (!getCurrent().hasNext()) {
            throw new NoSuchElementException();
        }
        ParameterValueNode lNext = getCurrent().next();
        // Composite children come before any history, and a composite node itself never triggers a
        // predecessor walk here.
        if (lNext.isCompositeParameterValueNode()) {
            getIteratorStack().push(getCurrent());
            setCurrent(new CompositeParameterIterator(lNext));
        } else if (getCurrent() != _predecessorIterator && !getIteratorStack().contains(_predecessorIterator)
                && !lNext.getPredecessorsI().isEmpty()) {
            // The parked iterator resumes with the node's next sibling once all predecessors have
            // been returned.
            getIteratorStack().push(getCurrent());
            setCurrent(_predecessorIterator.start(lNext));
        }
        return lNext;
    }

    protected static class PredecessorIterator implements Iterator<ParameterValueNode> {

        ParameterValueNode _parent;
        int _currentIndex;

        /**
         * Rewinds the shared iterator to the first predecessor of the given node and returns
         * itself so it can be installed directly. It throws on a node without predecessors, but
         * next() calls it only after finding getPredecessorsI() non-empty.
         */
        public PredecessorIterator start(ParameterValueNode pParent) {
            _parent = pParent;
            if (_parent.getPredecessors().isEmpty()) {
                throw new IllegalArgumentException("Parameter value node must have a history");
            }
            _currentIndex = 0;
            return this;
        }

        public boolean hasNext() {
            // Reads the list size on every call, so it follows the parent's current predecessor
            // list.
            return _currentIndex < _parent.getPredecessors().size();
        }

        public ParameterValueNode next() {
            if (hasNext()) {
                return _parent.getPredecessors().get(_currentIndex++);
            }
            throw new NoSuchElementException();
        }

        public void remove() {
            throw new UnsupportedOperationException("Remove is not supported in ParameterValueNodeIterator");
        }

    }

}
