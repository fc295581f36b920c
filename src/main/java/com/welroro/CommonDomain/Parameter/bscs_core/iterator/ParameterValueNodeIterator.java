/*
 * Iterates depth-first over the parameter value nodes of a contracted product element and descends
 * into composite nodes. For a CUG network service, the constructor takes the first current node of
 * each contracted CUG properties entry, followed by the first of each BSG entry. Otherwise it
 * takes the element's own current nodes. When next() returns a composite node, it parks the
 * running iterator on a stack and continues with an iterator over that node's children. hasNext()
 * pops parked iterators until one has elements, so callers must call hasNext() before next().
 */
package com.welroro.CommonDomain.Parameter.bscs_core.iterator;

import com.welroro.CommonDomain.Parameter.bscs_core.ParameterValueNode;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeI;
import com.welroro.Contract.bscs_core.external.ContractedBSGPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedCUGPropertiesI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Product.bscs_core.external.NetworkServiceI;
import com.welroro.Product.bscs_core.external.ProductElementTemplateI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Vector;
import java.util.logging.Logger;

public class ParameterValueNodeIterator implements Iterator<ParameterValueNode> {

    /**
     * push and pollFirst both work on the head of this list, making it a LIFO stack: the most
     * recently parked iterator is resumed first.
     */
    private Deque<Iterator<ParameterValueNode>> _iteratorStack = new LinkedList<Iterator<ParameterValueNode>>();
    private Iterator<ParameterValueNode> _current;

    protected static final Logger _log = Logger.getLogger("SystemLog");

    public ParameterValueNodeIterator(ContractedProductElementI cpe) {

        List lInitialParameterValueNodes;
        ProductElementTemplateI lTemplate = cpe.getProductElementI().getProductElementTemplateI();
        if (lTemplate instanceof NetworkServiceI) {
            NetworkServiceI netServiceI = (NetworkServiceI) lTemplate;
            if (netServiceI.isCUGServiceI()) {
                Vector<ContractedCUGPropertiesI> contrCUGListI = cpe.getContractedCUGPropertiesI();
                Vector<ContractedBSGPropertiesI> contrBSGListI = cpe.getContractedBSGPropertiesI();
                // Collects both CUG and BSG nodes despite its name, with all CUG entries first in
                // list order and then all BSG entries.
                List<ParameterValueNodeI> lAllCUGparams = new ArrayList<ParameterValueNodeI>();
                Iterator<ContractedCUGPropertiesI> iter = contrCUGListI.iterator();
                while (iter.hasNext()) {
                    ContractedCUGPropertiesI contrCUGPropsI = iter.next();
                    Vector<ParameterValueNodeI> l_CUGparams = contrCUGPropsI.getCurrentParameterValueNodesI();
                    // An entry without current nodes adds nothing, and any node after the first in
                    // an entry is not walked at the top level.
                    if (!l_CUGparams.isEmpty()) {
                        lAllCUGparams.add(l_CUGparams.firstElement());
                    }
                }
                Iterator<ContractedBSGPropertiesI> lBsgIter = contrBSGListI.iterator();
                while (lBsgIter.hasNext()) {
                    ContractedBSGPropertiesI contrBSGPropsI = lBsgIter.next();
                    Vector<ParameterValueNodeI> lBsgParams = contrBSGPropsI.getCurrentParameterValueNodesI();
                    if (!lBsgParams.isEmpty()){
                        lAllCUGparams.add(lBsgParams.firstElement());
                    }
                }
                lInitialParameterValueNodes = lAllCUGparams;
            } else {
                lInitialParameterValueNodes = cpe.getCurrentParameterValueNodesI();
            }
        } else {
            lInitialParameterValueNodes = cpe.getCurrentParameterValueNodesI();
        }
        _current = lInitialParameterValueNodes.iterator();
    }

    public boolean hasNext() {
        if (_current.hasNext()) {
            return true;
        }
        // Exhausted iterators are dropped as they are popped. For example, if a composite's
        // children and its parent's list both end together, two pops happen before the grandparent
        // resumes.
        do {
            Iterator<ParameterValueNode> lIteratorFromStack = _iteratorStack.pollFirst();
            if (lIteratorFromStack == null) {
                return false;
            }
            if (lIteratorFromStack.hasNext()) {
                _current = lIteratorFromStack;
                return true;
            }
        } while (true);
    }

    public ParameterValueNode next() {
        // This checks only the current iterator, so next() throws even while parked iterators
        // still hold nodes; it relies on a prior hasNext() to have resumed one.
        if (!_current.hasNext()) {
            throw new NoSuchElementException();
        }
        ParameterValueNode lNext = _current.next();
        if (lNext.isCompositeParameterValueNode()) {
            // Parking the iterator keeps the parent's position, so the composite's siblings follow
            // after all of its children.
            _iteratorStack.push(_current);
            _current = new CompositeParameterIterator(lNext);
        }
        return lNext;
    }

    public void remove() {
        throw new UnsupportedOperationException("Remove is not supported in ParameterValueNodeIterator");
    }

    /**
     * Walks a composite node's children set by set, with sets numbered from 1 to
     * getNumberOfSetsI(), and skips empty sets.
     */
    protected static class CompositeParameterIterator implements Iterator<ParameterValueNode> {

        ParameterValueNode _compositeParameterValueNode;

        int _currentSet;

        Iterator<ParameterValueNodeI> _currentSetIterator;

        public CompositeParameterIterator(ParameterValueNode pCompositeParameterValueNode) {
            _compositeParameterValueNode = pCompositeParameterValueNode;
            int lNumberOfSetsI = pCompositeParameterValueNode.getNumberOfSetsI();
            if (lNumberOfSetsI > 0) {
                _currentSet = 1;
                _currentSetIterator = pCompositeParameterValueNode.getChildrenOfSetI(_currentSet).iterator();
            } else {
                // With no sets, _currentSet is still 1, so the loop in hasNext() never runs (0 > 1
                // is false) and the iterator is empty from the start.
                _currentSetIterator = Collections.<ParameterValueNodeI> emptyList().iterator();
                _currentSet = 1;
            }
        }

        public boolean hasNext() {
            if (_currentSetIterator.hasNext()) {
                return true;
            }
            // For example, with three sets holding 2, 0 and 1 children: after the two children of
            // set 1, this moves to set 2, finds it empty, moves to set 3 and returns true.
            while (_compositeParameterValueNode.getNumberOfSetsI() > _currentSet) {
                _currentSetIterator = _compositeParameterValueNode.getChildrenOfSetI(++_currentSet).iterator();
                if (_currentSetIterator.hasNext()) {
                    return true;
                }
            }
            return false;
        }

        public ParameterValueNode next() {
            // Advancing to the next set happens only in hasNext(), so calling next() at the end of
            // a set without hasNext() throws even if later sets have children.
            if (_currentSetIterator.hasNext()) {
                // Children come back as ParameterValueNodeI and are cast to ParameterValueNode for
                // the walk.
                return (ParameterValueNode) _currentSetIterator.next();
            }
            throw new NoSuchElementException();
        }

        public void remove() {
            throw new UnsupportedOperationException("Remove is not supported in ParameterValueNodeIterator");
        }

    }

    /**
     * These accessors let subclasses replace the running iterator and park or pop iterators on the
     * shared stack.
     */
    protected Iterator<ParameterValueNode> getCurrent() {
        return _current;
    }

    protected void setCurrent(Iterator<ParameterValueNode> pCurrent) {
        _current = pCurrent;
    }

    protected Deque<Iterator<ParameterValueNode>> getIteratorStack() {
        return _iteratorStack;
    }

}
