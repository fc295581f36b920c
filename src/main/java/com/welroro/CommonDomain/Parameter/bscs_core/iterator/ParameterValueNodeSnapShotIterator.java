/*
 * Iterates a contracted product element's parameter value nodes as they stood at one date, keeping
 * the parent class's depth-first walk and stack. The node to return next is computed ahead into
 * _next, once in the constructor and again in every next() call, so hasNext() only tests it.
 * Composite nodes are always returned. A plain node is returned if its valid-from date is set and
 * not after the snapshot date; otherwise the latest predecessor that passes that test replaces it.
 * A node with neither is skipped.
 */
package com.welroro.CommonDomain.Parameter.bscs_core.iterator;

import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNode;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public class ParameterValueNodeSnapShotIterator extends ParameterValueNodeIterator {

    private final Date _validAt;

    // lookahead
    private ParameterValueNodeI _next;

    public ParameterValueNodeSnapShotIterator(ContractedProductElementI pCpe, Date pValidAt) {
        super(pCpe);
        _validAt = pValidAt;
        // The lookahead must be filled before the first hasNext() call, since hasNext() no longer
        // consults the iterators.
        determineNextNode();
    }
    @Override
    public boolean hasNext() {
        return _next != null;
    }

    @Override
    public ParameterValueNode next() {
        if (_next == null) {
            throw new NoSuchElementException();
        }
        ParameterValueNode lNext = (ParameterValueNode) _next;
        if (lNext.isCompositeParameterValueNode()) {
            // The children iterator is installed before the lookahead is recomputed, so the
            // lookahead becomes the composite's first valid child rather than its next sibling.
            getIteratorStack().push(getCurrent());
            setCurrent(new CompositeParameterIterator(lNext));
        }
        determineNextNode();
        return lNext;
    }


    /**
     * Advances to the next composite node or node valid at the snapshot date
     * (possibly one of its predecessors); sets the lookahead to null when exhausted.
     */
    protected final void determineNextNode() {
        // Loops until a node is accepted into _next or every iterator, parked ones included, is
        // exhausted.
        do {
            if (getCurrent().hasNext()) {
                ParameterValueNode lNext = getCurrent().next();
                if (lNext.isCompositeParameterValueNode()) {
                    _next = lNext;
                    return;
                } else if (isValidAt(lNext)) {
                    return;
                } else if (getPredecessorValidAt(lNext) != null) {
                    return;
                }
            } else {
                // Same popping as the parent's hasNext(): exhausted parked iterators are dropped,
                // and the first one with elements becomes current again.
                do {
                    Iterator<ParameterValueNode> lIteratorFromStack = getIteratorStack()
                            .pollFirst();
                    if (lIteratorFromStack == null) {
                        _next = null;
                        return;
                    }
                    if (lIteratorFromStack.hasNext()) {
                        setCurrent(lIteratorFromStack);
                        break;
                    }
                } while (true);
            }
        } while (true);
    }

    /**
     * Selects the predecessor of the given node that is valid at the snapshot date
     * and stores it as lookahead.
     */
    protected ParameterValueNode getPredecessorValidAt(ParameterValueNode pNext) {
        // lNext starts as the node itself, and the first predecessor that qualifies replaces it
        // unconditionally.
        ParameterValueNode lNext = pNext;
        _next = null;
        List<ParameterValueNodeI> lPredecessorsI = lNext.getPredecessorsI();
        int lSize = lPredecessorsI.size();
        for (int i = 0; i < lSize; ++i) {
            ParameterValueNode lHistoryNode = (ParameterValueNode) lPredecessorsI.get(i);
            // A predecessor qualifies when its valid-from date is not after the snapshot date and
            // NullConversion.isNull does not report it. It replaces the current pick only if it
            // starts strictly later. For example, with valid-from days 1, 5 and 9 and snapshot day
            // 6, day 1 is picked, replaced by day 5, and day 9 is skipped.
            if (!_validAt.before(lHistoryNode.getValidFromDate()) && !NullConversion.isNull(lHistoryNode.getValidFromDate())
                    && (lNext == pNext || lNext.getValidFromDate().before(lHistoryNode.getValidFromDate()))) {
                lNext = lHistoryNode;
                _next = lNext;
            }
        }
        return (ParameterValueNode) _next;
    }

    protected boolean isValidAt(ParameterValueNode lNext) {
        // "Not before" means a node whose valid-from date equals the snapshot date counts as
        // valid.
        if (!_validAt.before(lNext.getValidFromDate()) && !NullConversion.isNull(lNext.getValidFromDate())) {
            _next = lNext;
            return true;
        }
        return false;
    }

}
