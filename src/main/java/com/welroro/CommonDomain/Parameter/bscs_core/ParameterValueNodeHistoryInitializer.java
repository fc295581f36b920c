/*
 * Attaches older versions of parameter value nodes, read as one flat list, to the matching nodes
 * of a current node tree as their predecessors, working as a visitor over that tree. All visit
 * methods share one iterator over the list, and getNextNode skips composite entries. A read node
 * that does not belong to the node being handled is parked in a one-element look-ahead slot, and
 * the next call hands it out before reading the iterator again. Nodes are matched only while they
 * arrive in the same order the tree is visited. isDone runs after the traversal and reports every
 * node left unattached.
 */
package com.welroro.CommonDomain.Parameter.bscs_core;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class ParameterValueNodeHistoryInitializer extends AbstractParameterValueNodeVisitor {

    /**
     * Version string for ClearCase
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/ParameterValueNodeHistoryInitializer.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


    /**
     * Shared by every visit call and read forward only, so each read node is handed out at most
     * once unless it is parked in the look-ahead slot.
     */
    private transient Iterator<ParameterValueNode> _iterator;

    /**
     * Holds a node already taken from the iterator but not yet attached; getNextNode returns it
     * before touching the iterator and clears it.
     */
    private transient ParameterValueNode _lookAheadParameterValueNode;

    private transient ReadParameterizable _readParameterizable;

    /**
     * Turns false once hasNext has returned false, after which getNextNode no longer reads from
     * the iterator.
     */
    private transient boolean _validIterator = true;

    /**
     * When true, each node from the iterator is replaced by its getInstanceForUpdate result before
     * it is attached.
     */
    protected transient boolean _cloneRequired;



    public ParameterValueNodeHistoryInitializer(List<ParameterValueNode> pParameterValueNodes, ReadParameterizable pParameterizable)
            throws ComponentException, ValidationException {
        _iterator = pParameterValueNodes.iterator();
        _readParameterizable = pParameterizable;
        // The clone flag is read once here; a later setParameterizable does not change it.
        _cloneRequired = pParameterizable.isCloneForUpdate();
    }



    protected Iterator<ParameterValueNode> getIterator() {
        return _iterator;
    }



    protected ParameterValueNode getLookAheadParameterValueNode() {
        return _lookAheadParameterValueNode;
    }

    /**
     * The look-ahead slot is cleared before the loop, so the caller owns the returned node and
     * must park it again if it cannot use it. The loop repeats until it reaches a non-composite
     * node or null, so a parked composite node is skipped as well.
     */
    private ParameterValueNode getNextNode() throws ComponentException, ValidationException {
        ParameterValueNode vNode = null;
        ParameterValueNode vAlternativeNode = getLookAheadParameterValueNode();
        Iterator<ParameterValueNode> vIter = getIterator();
        // We have to set the vLookAheadParameterValueNode as we do not know,
        // whether it is valid or not.
        setLookAheadParameterValueNode(null);

        do {
            if (vAlternativeNode == null) {
                // The assignment stores the hasNext result, so once the list is exhausted, later
                // calls stop at isValidIterator without asking the iterator again.
                if (!isValidIterator() || ((_validIterator = vIter.hasNext()) == false)) {
                    // vAlternativeNode is null in this branch, so vNode becomes null and the loop
                    // ends.
                    vNode = vAlternativeNode;
                }
                else {
                    vNode = getNextNodeFromIterator();
                }
            }
            else {
                vNode = vAlternativeNode;
            }
            // Cleared so that, after a composite node is skipped, the next pass reads from the
            // iterator instead of returning the same parked node again.
            vAlternativeNode = null;

            if (vNode != null) {
                vNode.setParameterizable(getParameterizable());
                vNode.setIsCurrent(false);
            }
        }
        while ((vNode != null) && vNode.isCompositeParameterValueNode());
        return vNode;
    }

    /**
     * @BC-FUNC
     */
    private ParameterValueNode getNextNodeFromIterator() throws ComponentException, ValidationException {
        ParameterValueNode vNode = getIterator().next();
        if (isCloneRequired()) {
            vNode = (ParameterValueNode) vNode.getInstanceForUpdate();
        }
        return vNode;
    }

    protected ReadParameterizable getParameterizable() {
        return _readParameterizable;
    }


    /**
     * @BC-FUNC
     */
    public void handleMultipleEntryParameterValueNode(ParameterValueNode pParameterValueNode) throws ComponentException,
            ValidationException {
        initParameterValueNode(pParameterValueNode);
        ParameterValueNode vNode = getNextNode();
        ParameterValueNode vToBeInitialized = null;
        while (vNode != null) {
            vToBeInitialized = vNode;
            if (isOldVersion(pParameterValueNode, vToBeInitialized)) {
                vToBeInitialized.setParentParameterValueNode(pParameterValueNode);
                ParameterValueNode vFirstMultipleEntry = null;
                // Only the first value of an entry is added to the list of predecessors;
                // the further values are attached to that first value.
                if (vToBeInitialized.getValueSequenceNumber() == 1) {
                    pParameterValueNode.addToPredecessors(vToBeInitialized);
                    vFirstMultipleEntry = vToBeInitialized;
                }
                else {
                    // Find the predecessor with the same version sequence number and add the
                    // vToBeInitialized node to its list of multiple entries.
                    List<ParameterValueNode> vPredecessorList = pParameterValueNode.getPredecessors();
                    if (vPredecessorList != null) {
                        Iterator<ParameterValueNode> vAbstractIter = vPredecessorList.iterator();
                        long vLookForVersionSequenceNumber = vToBeInitialized.getVersionSequenceNumber();
                        ParameterValueNode vNextNode;
                        while (vAbstractIter.hasNext()) {
                            vNextNode = vAbstractIter.next();
                            if (vNextNode.getVersionSequenceNumber() == vLookForVersionSequenceNumber) {
                                vFirstMultipleEntry = vNextNode;
                                break;
                            }
                        }
                    }
                    else {
                        _log.warning("Inconsistency in the data model. No entry with value sequence number 1 "
                            + "found corresponding to element\n" + vToBeInitialized);
                    }
                }
                if (vFirstMultipleEntry != null) {
                    vFirstMultipleEntry.addMultipleEntryParameterValueNode(vToBeInitialized);
                }
                else {
                    _log.warning("ParameterValueNode " + vToBeInitialized + " is not added to list of predecessors due to errors");
                }
                // Set even when the node could not be linked, so the node is not offered again.
                vToBeInitialized.setIsInitialized();
            }
            else {
                // Not an old version of this node: keep it for a subsequent call.
                setLookAheadParameterValueNode(vNode);
                // Parks the node that does not match, so the next visit call gets it from
                // getNextNode.
                return;
            }
            vNode = getNextNode();
        }
    }

    /**
     * @BC-FUNC
     */
    public void handleSingleEntryParameterValueNode(ParameterValueNode pParameterValueNode) throws ComponentException,
            ValidationException {
        // Appends each consecutive older version to the target's predecessors in the order read.
        initParameterValueNode(pParameterValueNode);
        ParameterValueNode vNode = getNextNode();
        ParameterValueNode vToBeInitialized = null;
        while (vNode != null) {
            vToBeInitialized = vNode;
            if (isOldVersion(pParameterValueNode, vToBeInitialized)) {
                vToBeInitialized.setParentParameterValueNode(pParameterValueNode);
                vToBeInitialized.setIsInitialized();
                pParameterValueNode.addToPredecessors(vToBeInitialized);
            }
            else {
                // Not an old version of this node: keep it for a subsequent call.
                setLookAheadParameterValueNode(vNode);
                return;
            }
            vNode = getNextNode();
        }
    }

    protected void initParameterValueNode(ParameterValueNode pParameterValueNode) {
        // Creates the list only when absent. An existing list is kept, so repeated calls add to
        // the same predecessors.
        if (pParameterValueNode.getPredecessors() == null) {
            pParameterValueNode.setPredecessors(new ArrayList<ParameterValueNode>(5));
        }
    }

    protected boolean isCloneRequired() {
        return _cloneRequired;
    }


    /**
     * @BC-FUNC invoked once after enumeration/traversal of the tree is finished
     */
    public boolean isDone() throws ComponentException, ValidationException {
        // Empties the look-ahead slot and the rest of the iterator, counting and logging each
        // leftover node; returns false if any node was left. Composite leftovers are not counted,
        // because getNextNode skips them.
        boolean vResult = true;
        int vCounter = 0;
        ParameterValueNode vNode = getLookAheadParameterValueNode();
        if (vNode != null) {
            vCounter++;
            _log.warning("LookAheadParameter set: could not initialize versioned node " + vNode);
            vResult = false;
            setLookAheadParameterValueNode(null);
        }
        while ((vNode = getNextNode()) != null) {
            vCounter++;
            _log.warning("Iterator not finished: could not initialize versioned node " + vNode);
            vResult = false;
        }
        if (vCounter > 0) {
            _log.warning("Could not initialize " + String.valueOf(vCounter) + " nodes!");
        }
        return vResult;
    }

    protected boolean isOldVersion(ParameterValueNode pCurrentVersion, ParameterValueNode pOldVersion) throws ComponentException {
        // Both nodes must agree on all five identity keys. Only a strictly smaller version
        // sequence number counts as older: a current node at version 2 and a read node at version
        // 2 log the warning and return false, and the caller then parks the read node and stops.
        if ((pCurrentVersion.getParameterID() == pOldVersion.getParameterID())
            && (pCurrentVersion.getTopLevelOrderNumber() == pOldVersion.getTopLevelOrderNumber())
            && (pCurrentVersion.getHierarchyLevel() == pOldVersion.getHierarchyLevel())
            && (pCurrentVersion.getParentSetId() == pOldVersion.getParentSetId())
            && (pCurrentVersion.getSetId() == pOldVersion.getSetId())) {
            if (pCurrentVersion.getVersionSequenceNumber() > pOldVersion.getVersionSequenceNumber()) {
                return true;
            }
            else {
                // Same node but not an older version: the read set is inconsistent.
                _log.warning("The read set of old parameter value nodes is not consistent!"
                    + " There are newer versions than the current one. New version was " + pCurrentVersion + "\nold version was "
                    + pOldVersion);
            }
        }
        return false;

    }


    protected boolean isValidIterator() {
        return _validIterator;
    }


    protected void setLookAheadParameterValueNode(ParameterValueNode pReadParameterValueNode) {
        _lookAheadParameterValueNode = pReadParameterValueNode;
    }

    void setParameterizable(ReadParameterizable pParameterizable) {
        // Applies only to nodes handed out by getNextNode after this call; nodes already attached
        // keep the parameterizable they were given.
        _readParameterizable = pParameterizable;
    }


    /**
     * @BC-FUNC
     */
    public void visitCompositeParameterValueNode(ParameterValueNode pParameterValueNode) throws ComponentException,
            ValidationException {
        // Accepts read nodes whose parent set id equals this node's set id and whose hierarchy
        // level is one deeper. For each, it finds the child in the same set with the same preorder
        // number, and the matching handle method attaches that child's history.
        pParameterValueNode.setIsCurrent(true);
        ParameterValueNode vToBeInitialized = null;
        ParameterValueNode vNode = getNextNode();
        // For example, a composite at hierarchy level 1 accepts read nodes at level 2.
        long vInitializeHierarchyLevel = pParameterValueNode.getHierarchyLevel() + 1;
        while (vNode != null) {
            vToBeInitialized = vNode;
            if ((vToBeInitialized.getParentSetId() == pParameterValueNode.getSetId())
                && (vToBeInitialized.getHierarchyLevel() == vInitializeHierarchyLevel)) {
                long vSetId = vToBeInitialized.getSetId();
                if (vNode.isCompositeParameterValueNode() == false) {
                    // Look up the child of the current node with the same set id and
                    // preorder number; its history is initialized from the read nodes.
                    Vector<ParameterValueNode> vList = pParameterValueNode.getChildrenOfSet(vSetId);
                    ParameterValueNode vTargetNode = null;
                    Iterator<ParameterValueNode> vIter = vList.iterator();
                    while (vIter.hasNext()) {
                        vTargetNode = vIter.next();
                        if (vTargetNode.getPreorderSequenceNumber() == vToBeInitialized.getPreorderSequenceNumber()) {
                            break;
                        }
                        // Reset on every mismatch, so after the loop null means no child matched;
                        // the read node is then dropped and the outer loop moves on.
                        vTargetNode = null;
                    }
                    if (vTargetNode != null) {
                        if (vToBeInitialized.isMultipleEntryParameterValueNode()) {
                            // handle the multiple entry parameterValueNode only in case
                            // the current node itself is a multiple parameter value node
                            setLookAheadParameterValueNode(vToBeInitialized);
                            handleMultipleEntryParameterValueNode(vTargetNode);
                        }
                        else {
                            // handle only simple parameters for element by element basis
                            setLookAheadParameterValueNode(vToBeInitialized);
                            handleSingleEntryParameterValueNode(vTargetNode);
                        }
                    }
                }
            }
            else {
                // The node does not belong to this composite node; keep it for the caller.
                setLookAheadParameterValueNode(vNode);
                // A node outside this composite stays parked for the next visit call.
                return;
            }
            vNode = getNextNode();
        }

    }

    public void visitMultipleEntryParameterValueNode(ParameterValueNode pParameterValueNode) throws ComponentException,
            ValidationException {
        // The predecessor list is created in every case, but history is attached here only for a
        // node with no parent or whose parent is itself.
        initParameterValueNode(pParameterValueNode);
        ParameterValueNode vParent = pParameterValueNode.getParentParameterValueNode();
        if ((vParent == null) || (vParent == pParameterValueNode)) {
            handleMultipleEntryParameterValueNode(pParameterValueNode);
        }
    }

    public void visitSingleEntryParameterValueNode(ParameterValueNode pParameterValueNode) throws ComponentException,
            ValidationException {
        // Same rule as for multiple-entry nodes: history is attached here only when the node has
        // no parent or is its own parent.
        initParameterValueNode(pParameterValueNode);
        ParameterValueNode vParent = pParameterValueNode.getParentParameterValueNode();
        if ((vParent == null) || (vParent == pParameterValueNode)) {
            handleSingleEntryParameterValueNode(pParameterValueNode);
        }
    }

}
