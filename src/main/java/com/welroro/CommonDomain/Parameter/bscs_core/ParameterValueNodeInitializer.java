package com.welroro.CommonDomain.Parameter.bscs_core;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * Builds the current tree from a flat list of read nodes. A composite collects the nodes that
 * follow it as children of its sets, and the further values of a multiple entry are attached to
 * the first value. Only one node of look-ahead is used, so the list order must follow the tree.
 */
public class ParameterValueNodeInitializer extends AbstractParameterValueNodeVisitor {

    /**
     * Version string for ClearCase
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/ParameterValueNodeInitializer.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Iterator of ParameterValueNode.
     */
    private transient Iterator<ParameterValueNode> _iterator;

    /**
     * One element look ahead ParameterValueNode, not initialized.
     */
    private transient ParameterValueNode _lookAheadParameterValueNode;

    /**
     * Current ReadParameterizable for initializing the ParameterValueNodes.
     */
    private transient ReadParameterizable _readParameterizable;

    /**
     * The current iterator can not be used for getNextNode if false.
     */
    private transient boolean _validIterator;

    /**
     * First multiple entry parameter value node belongs to the multiple entry parameter.
     */
    private transient ParameterValueNode _firstMultipleEntry = null;

    /**
     * Flag if clone is required
     */
    protected boolean _cloneRequired;


    /**
     * Initializes the ParameterValueNodeIterator by the subtree specified by the top level
     * ParameterValueNode and the access object.
     * 
     * @BC-FUNC
     */
    public ParameterValueNodeInitializer(List<ParameterValueNode> pParameterValueNodes, ReadParameterizable pParameterizable) {
        _iterator = pParameterValueNodes.iterator();
        _readParameterizable = pParameterizable;
        _cloneRequired = pParameterizable.isCloneForUpdate();
        _validIterator = true;
    }

    /**
     * Initializes the ParameterValueNodeVisitor with the access object.
     * 
     * @BC-FUNC
     */
    public ParameterValueNodeInitializer(ReadParameterizable pParameterizable) {
        _readParameterizable = pParameterizable;
        _cloneRequired = pParameterizable.isCloneForUpdate();
        // Without a list there is no iterator. Reading stays off until setIterator supplies one.
        _validIterator = false;
    }


    /**
     * Getter of iterator.
     * 
     * @BC-FUNC
     */
    protected Iterator<ParameterValueNode> getIterator() {
        return _iterator;
    }


    /**
     * Getter of LookAheadParameterValueNode.
     * 
     * @BC-FUNC
     */
    protected ParameterValueNode getLookAheadParameterValueNode() {
        return _lookAheadParameterValueNode;
    }

    /**
     * Getter of next node.
     * 
     * @BC-FUNC
     */
    private ParameterValueNode getNextNode() throws ComponentException, ValidationException {
        // Reads only from the iterator and skips composite nodes. The look-ahead node is not taken
        // into account here.
        ParameterValueNode vNode = null;
        Iterator<ParameterValueNode> vIter = getIterator();

        do {
            // The assignment records the end of the list, so hasNext() is not asked again once it
            // has reported false.
            if (isValidIterator() && ((_validIterator = vIter.hasNext()) == true)) {
                vNode = getNextNodeFromIterator();
                if (vNode != null) {
                    vNode.setParameterizable(getParameterizable());
                    vNode.setIsCurrent(false);
                }
            }
            else {
                vNode = null;
            }
        }
        while ((vNode != null) && vNode.isCompositeParameterValueNode());

        return vNode;
    }

    /**
     * Getter of next node from iterator.
     * 
     * @BC-FUNC
     */
    private ParameterValueNode getNextNodeFromIterator() throws ComponentException, ValidationException {
        ParameterValueNode vNode = getIterator().next();
        if (isCloneRequired()) {
            vNode = (ParameterValueNode)vNode.getInstanceForUpdate();
        }
        return vNode;
    }

    /**
     * Getter of parameterizable.
     * 
     * @BC-FUNC
     */
    protected ReadParameterizable getParameterizable() {
        return _readParameterizable;
    }

    protected boolean isCloneRequired() {
        return _cloneRequired;
    }

    /**
     * The method is invoked once after enumeration/traversal of the tree is finished.
     * 
     * @return True if everything is ok, otherwise false.
     * @BC-FUNC
     * @exception com.welroro.ccb.func.ect.ComponentException
     * @exception com.welroro.ccb.func.ect.ValidationException
     */
    public boolean isDone() throws ComponentException, ValidationException {
        // Counts and logs the pending look-ahead node and every node still left in the iterator.
        // Any such node makes the result false.
        int vCounter = 0;
        ParameterValueNode vNode = getLookAheadParameterValueNode();
        if (vNode != null) {
            vCounter++;
            Logger.getLogger("SystemLog").warning("LookAheadParameter set: could not initialize versioned node " + vNode);
        }
        while ((vNode = getNextNode()) != null) {
            vCounter++;
            Logger.getLogger("SystemLog").warning("Iterator not finished: could not initialize versioned node " + vNode);
        }
        if (vCounter > 0) {
            Logger.getLogger("SystemLog").warning("Could not initialize " + vCounter + " nodes!");
            return false;
        }
        return true;
    }

    /**
     * Getter of valid iterator.
     * 
     * @BC-FUNC
     */
    protected boolean isValidIterator() {
        return _validIterator;
    }


    /**
     * Setter of LookAheadParameterValueNode.
     * 
     * @BC-FUNC
     */
    protected void setLookAheadParameterValueNode(ParameterValueNode pReadParameterValueNode) {
        _lookAheadParameterValueNode = pReadParameterValueNode;
    }

    void setParameterizable(ReadParameterizable pParameterizable) {
        _readParameterizable = pParameterizable;
    }


    /**
     * Initializes the complex ParameterValueNode.
     * 
     * @BC-FUNC
     * @exception com.welroro.ccb.func.ect.ComponentException
     * @exception com.welroro.ccb.func.ect.ValidationException
     */
    public void visitCompositeParameterValueNode(ParameterValueNode pParameterValueNode) throws ComponentException,
            ValidationException {
        pParameterValueNode.setIsCurrent(true);
        ParameterValueNode vToBeInitialized = null;
        // A node left over from an earlier composite visit is tried first. It is cleared at once,
        // so it is used at most once.
        ParameterValueNode vNode = getLookAheadParameterValueNode();
        // We have to set the vLookAheadParameterValueNode as we do not know, whether it is valid
        // or not.
        setLookAheadParameterValueNode(null);

        Iterator<ParameterValueNode> vIter = getIterator();
        // Reads directly from the iterator, so composite nodes are not skipped here. Any node
        // outside this composite ends the loop.
        if ((vNode == null) && isValidIterator() && ((_validIterator = vIter.hasNext()) == true)) {
            vNode = getNextNodeFromIterator();
        }

        long vInitializeHierarchyLevel = pParameterValueNode.getHierarchyLevel() + 1;
        while (vNode != null) {
            vToBeInitialized = vNode;
            // A node belongs here only if three things hold: it has the same top level order
            // number, its parent set id equals this node's set id, and it is exactly one level
            // deeper. Otherwise it is kept as look-ahead, and this node is marked initialized with
            // the children collected so far.
            if ((vToBeInitialized.getTopLevelOrderNumber() != pParameterValueNode.getTopLevelOrderNumber())
                    || (vToBeInitialized.getParentSetId() != pParameterValueNode.getSetId())
                    || (vToBeInitialized.getHierarchyLevel() != vInitializeHierarchyLevel)) {
                // Skip this node as it can not be assigned to the actual
                // parameterValueNode.
                setLookAheadParameterValueNode(vNode);
                pParameterValueNode.setIsInitialized();
                return;
            }
            // Nodes taken here are marked as current, unlike nodes returned by getNextNode.
            vToBeInitialized.setParameterizable(getParameterizable());
            vToBeInitialized.setIsCurrent(true);
            vToBeInitialized.setParentParameterValueNode(pParameterValueNode);
            long vSetId = vToBeInitialized.getSetId();

            if (vToBeInitialized.isMultipleEntryParameterValueNode()) {
                ParameterValueNode vFirstMultipleEntry = null;
                // The first value of a multiple entry is added as child of the set.
                if (vToBeInitialized.getValueSequenceNumber() == 1) {
                    pParameterValueNode.addChildToSet(vNode, vSetId);
                    vFirstMultipleEntry = vToBeInitialized;
                }
                else {
                    // Further values are attached to the last child of the set.
                    Vector<ParameterValueNode> vMultipleEntries = pParameterValueNode.getChildrenOfSet(vSetId);
                    // Further values join the last child of the set. This relies on all values of
                    // one entry directly following their first value in the list.
                    vFirstMultipleEntry = (vMultipleEntries == null || vMultipleEntries.isEmpty()) ? null : vMultipleEntries.lastElement();
                    if (vFirstMultipleEntry == null) {
                        Logger.getLogger("SystemLog").warning(
                                "Inconsistent multiple entry parameter value node, first value of the multiple entry node is missing");
                        vNode = (isValidIterator() && ((_validIterator = vIter.hasNext()) == true)) ? getNextNodeFromIterator() : null;
                        continue;
                    }
                }
                // Value 1 also passes through this call, so the first value appears in its own
                // list of multiple entries.
                vFirstMultipleEntry.addMultipleEntryParameterValueNode(vToBeInitialized);
            }
            else {
                pParameterValueNode.addChildToSet(vNode, vSetId);
            }
            if (isValidIterator() && ((_validIterator = vIter.hasNext()) == true)) {
                vNode = getNextNodeFromIterator();
            }
            else {
                vNode = null;
            }
        }
        // Reached when the list ends; the node is marked initialized with whatever children were
        // collected.
        pParameterValueNode.setIsInitialized();
    }


    /**
     * Initializes the multiple-entry parameter value node.
     * 
     * @BC-FUNC
     * @exception com.welroro.ccb.func.ect.ComponentException
     * @exception com.welroro.ccb.func.ect.ValidationException
     */
    public void visitMultipleEntryParameterValueNode(ParameterValueNode pParameterValueNode) throws ComponentException,
            ValidationException {

        // Only level-1 multiple entries are linked here. Deeper ones are linked by
        // visitCompositeParameterValueNode.
        if (pParameterValueNode.getHierarchyLevel() == 1) {
            if (pParameterValueNode.getValueSequenceNumber() == 1) {
                // remember the first multiple entry, as it's information holds also
                // for the other multiple entry parameter value nodes.
                _firstMultipleEntry = pParameterValueNode;
            }
            else if (_firstMultipleEntry == null) {
                // A later value arriving before any first value is logged and rejected with an
                // exception.
                Logger.getLogger("SystemLog").warning(
                        "Inconsistent multiple entry parameter value node, "
                                + "first value of the multiple entry node is missing");
                throw new ComponentException("CommonDomain.InternalError");
            }
            // The first value also reaches this line, so it is added to its own list of multiple
            // entries.
            _firstMultipleEntry.addMultipleEntryParameterValueNode(pParameterValueNode);
        }
        pParameterValueNode.setIsInitialized();
    }


    /**
     * Initializes the simple parameter value node.
     * 
     * @BC-FUNC
     * @exception com.welroro.ccb.func.ect.ComponentException
     * @exception com.welroro.ccb.func.ect.ValidationException
     */
    public void visitSingleEntryParameterValueNode(ParameterValueNode pParameterValueNode) throws ComponentException,
            ValidationException {
        pParameterValueNode.setIsInitialized();
    }

    /**
     * Setter of iterator.
     * 
     * @param pIter new iterator.
     */
    public void setIterator(Iterator<ParameterValueNode> pIter) {
        // The method getNextNode depends on the state of
        // other attributes like _validIterator, so be careful using this method!
        _iterator = pIter;
        // A new iterator turns reading back on, even after the previous iterator has ended.
        _validIterator = true;
    }

}
