package com.welroro.CommonDomain.Parameter.bscs_core;

import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

import java.util.Iterator;
import java.util.Vector;

/**
 * Visitor of search for parameter value node.
 */
public class ParameterValueNodeSearcher extends AbstractParameterValueNodeVisitor {

    /**
     * Version string for ClearCase
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/ParameterValueNodeSearcher.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * The level of the complex parameter value node in its entity tree.
     */
    private long _complexLevel;

    /**
     * The order id of the complex parameter value node under its sibling parameter value nodes.
     */
    private long _complexSeqNo;

    /**
     * The sequence number of its sibling parameter value node.
     */
    private long _siblingSeqNo;

    /**
     * The id of its parent parameter value node.
     */
    private long _parentSeqNo;

    /**
     * The finding parameter value node is done if this field is true.
     */
    private boolean _isDone = false;



    /**
     * The parameter of the search scope.
     */
    private ReadParameterizable _parametrizable;

    /**
     * The search mode.
     */
    private int _mode = -1;

    /**
     * The search mode for searching a ParameterValueNode.
     */
    public static final int PARAMETER_VALUE_NODE = 1;

    /**
     * The found node. Null indicates that no match was found.
     */
    private ParameterValueNode _foundNode;

    /**
     * The constructor.
     * 
     * @param pParameterizable the parameterierable for the search.
     */
    public ParameterValueNodeSearcher(ReadParameterizable pParameterizable) {
        // Only the parameterizable is fixed here. The search criteria are set by each call to
        // findParameterValueNode.
        _parametrizable = pParameterizable;
    }

    /**
     * Interface search.
     * 
     * @param pTopSeqNo top number of search node.
     * @param pComplexLevel complex level of serach node.
     * @param pComplexSeqno complex serial number of search node.
     * @param pSiblingSeqNo sibling serial number of search node.
     * @param pParentSeqno parent serial number of search node.
     * @return the found parameter value node, or null if none matches.
     * @throws com.welroro.ccb.func.ect.ComponentException if it has a error when find parameter value
     *             node.
     */
    public ParameterValueNode findParameterValueNode(long pTopSeqNo, long pComplexLevel, long pComplexSeqno, long pSiblingSeqNo,
            long pParentSeqno) throws ComponentException {

        // find the correct ParameterValueNode Tree
        ParameterValueNode topNode = null;

        // Without a parameterizable there is nothing to search, so null is returned rather than an
        // exception.
        if (null == getParametrizable()) {
            return null;
        }
        Vector<ParameterValueNodeI> rootNodes = getParametrizable().getCurrentParameterValueNodesI();
        Iterator<ParameterValueNodeI> iter = rootNodes.iterator();
        // Picks the first current root whose top level order number equals pTopSeqNo. If none
        // matches, no tree is visited and null is returned.
        while (iter.hasNext() && (null == topNode)) {
            // Roots are delivered as ParameterValueNodeI and are cast to ParameterValueNode before
            // comparison.
            ParameterValueNode rootNode = (ParameterValueNode)iter.next();
            if (pTopSeqNo == rootNode.getTopLevelOrderNumber()) {
                topNode = rootNode;
            }
        }
        if (null == topNode) {
            return null;
        }

        // visit the tree
        setMode(PARAMETER_VALUE_NODE);
        // All criteria and the done flag are reset before each search. This lets one searcher be
        // reused for several lookups without earlier results leaking into later ones.
        setComplexLevel(pComplexLevel);
        setComplexSeqNo(pComplexSeqno);
        setSiblingSeqNo(pSiblingSeqNo);
        setParentSeqNo(pParentSeqno);
        setDone(false);
        _foundNode = null;
        // The tree's accept drives the visit, and the result is whatever the visit methods stored.
        // It stays null when no node matched.
        topNode.accept(this);
        return _foundNode;
    }

    /**
     * Check whether the node is searched node.
     * 
     * @param pNode the node
     * @return true if the node matches the search criteria
     */
    private boolean checkNodeFound(ParameterValueNode pNode) {

        // A node matches only when all four values agree: hierarchy level with pComplexLevel,
        // preorder sequence number with pComplexSeqno, set id with pSiblingSeqNo, and parent set
        // id with pParentSeqno. The top level order number is checked only when the tree is
        // chosen.
        return getComplexLevel() == pNode.getHierarchyLevel() && getComplexSeqNo() == pNode.getPreorderSequenceNumber()
                && getSiblingSeqNo() == pNode.getSetId() && getParentSeqNo() == pNode.getParentSetId();
    }

    /**
     * Visits the compound parameter value node and find the correct complex parameter value node.
     * 
     * @param pParameterValueNode compound parameter value node
     * @throws com.welroro.ccb.func.ect.ComponentException the Component base exception
     * @throws com.welroro.ccb.func.ect.ValidationException validation exception
     * @BC-API
     */
    public void visitCompositeParameterValueNode(ParameterValueNode pParameterValueNode) throws ComponentException,
            ValidationException {
        // After a match every further visit returns at once, so the first matching node in visit
        // order wins.
        if (isDone()) {
            return;
        }

        // Composite nodes are checked for initialization before they are matched; single and
        // multiple entry nodes are matched without this check.
        pParameterValueNode.checkForInitialization();

        if (checkNodeFound(pParameterValueNode)) {
            _foundNode = pParameterValueNode;
            setDone(true);
        }
    }

    /**
     * Visit the multiple-entry parameter value node.
     * 
     * @BC-API
     * @param pParameterValueNode the multiple-entry parameter value node.
     * @exception com.welroro.ccb.func.ect.ComponentException the Component base exception
     * @exception com.welroro.ccb.func.ect.ValidationException validation exception
     */
    public void visitMultipleEntryParameterValueNode(ParameterValueNode pParameterValueNode) throws ComponentException,
            ValidationException {
        if (isDone()) {
            return;
        }

        // Uses the same criteria as for composite nodes. A matching value of a multiple entry is
        // returned as it is, not its first value.
        if (checkNodeFound(pParameterValueNode)) {
            _foundNode = pParameterValueNode;
            setDone(true);
        }
    }

    /**
     * Visit the simple parameter value node.
     * 
     * @BC-API
     * @param pParameterValueNode simple parameter value node.
     * @exception com.welroro.ccb.func.ect.ComponentException the Component base exception
     * @exception com.welroro.ccb.func.ect.ValidationException validation exception
     */
    public void visitSingleEntryParameterValueNode(ParameterValueNode pParameterValueNode) throws ComponentException,
            ValidationException {
        if (isDone()) {
            return;
        }

        if (checkNodeFound(pParameterValueNode)) {
            _foundNode = pParameterValueNode;
            setDone(true);
        }
    }

    /**
     * Get the level of the complex parameter value node in its entity tree.
     * 
     * @BC-API
     * @return the level of the complex parameter value node in its entity tree.
     */
    public long getComplexLevel() {
        return _complexLevel;
    }

    /**
     * Set the level of the complex parameter value node in its entity tree.
     * 
     * @BC-API
     * @param pLevel the level to set.
     */
    public void setComplexLevel(long pLevel) {
        _complexLevel = pLevel;
    }

    /**
     * Get the order id of the complex parameter value node under its sibling parameter value node.
     * 
     * @BC-API
     * @return the order id of the complex parameter value node under its sibling parameter value
     *         node.
     */
    public long getComplexSeqNo() {
        return _complexSeqNo;
    }

    /**
     * Set the order id of the complex parameter value node under its sibling parameter value node.
     * 
     * @BC-API
     * @param pSeqNo the id of the complex parameter value node under its sibling parameter value
     *            node.
     */
    public void setComplexSeqNo(long pSeqNo) {
        _complexSeqNo = pSeqNo;
    }

    /**
     * Check whether the find is finished.
     * 
     * @BC-API
     * @return true if the finding parameter value node is done if this field is true.
     */
    public boolean isDone() {
        return _isDone;
    }

    /**
     * Set the find finished attribute.
     * 
     * @BC-API
     * @param pDone true if the finding parameter value node is done if this field is true.
     */
    public void setDone(boolean pDone) {
        _isDone = pDone;
    }

    /**
     * Get the search mode.
     * 
     * @BC-API
     * @return the search mode
     */
    public int getMode() {
        return _mode;
    }

    /**
     * Set the search mode.
     * 
     * @BC-API
     * @param pMode the search mode
     */
    public void setMode(int pMode) {
        _mode = pMode;
    }

    /**
     * Get the parameterizable.
     * 
     * @BC-API
     * @return the parameterizable
     */
    public ReadParameterizable getParametrizable() {
        return _parametrizable;
    }

    /**
     * Set the parameterizable.
     * 
     * @BC-API
     * @param pParametrizable the parameterizable
     */
    public void setParametrizable(ReadParameterizable pParametrizable) {
        _parametrizable = pParametrizable;
    }

    /**
     * Get the parent serial number.
     * 
     * @BC-API
     * @return the _parentSeqNo
     */
    public long getParentSeqNo() {
        return _parentSeqNo;
    }

    /**
     * Set the parent serial number.
     * 
     * @BC-API
     * @param pSeqNo the parent serial number.
     */
    public void setParentSeqNo(long pSeqNo) {
        _parentSeqNo = pSeqNo;
    }

    /**
     * Get the sibling serial number.
     * 
     * @BC-API
     * @return the _siblingSeqNo
     */
    public long getSiblingSeqNo() {
        return _siblingSeqNo;
    }

    /**
     * Set the sibling serial number.
     * 
     * @BC-API
     * @param pSeqNo the sibling serial number.
     */
    public void setSiblingSeqNo(long pSeqNo) {
        _siblingSeqNo = pSeqNo;
    }

}
