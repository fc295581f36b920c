/*
 * Visitor that turns a flat vector of template nodes into the tree links stored in each
 * ParameterTemplateNode, by being passed to accept on the nodes in turn. It reads the vector
 * through one shared iterator plus a single look-ahead slot. A composite visit consumes nodes
 * while they are direct children of the visited parent, then hands the first non-matching node to
 * the next visit through the look-ahead. The vector must therefore list each parent's direct
 * children as one consecutive run, in the order accept reaches those parents.
 */
package com.welroro.CommonDomain.Parameter.bscs_core;

import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterTemplateNodeI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

import java.util.Iterator;
import java.util.Vector;

public class ParameterTemplateNodeInitializer extends AbstractParameterTemplateNodeVisitor {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/ParameterTemplateNodeInitializer.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	/**
	 * Shared across all visits, so each node in the vector is read once.
	 */
	private transient final Iterator <ParameterTemplateNode> _iterator;
	/**
	 * Holds the node read past the end of one parent's children, so the next composite visit
	 * starts from it.
	 */
	private transient ParameterTemplateNode _lookAheadParameterTemplateNode;
	/**
	 * Turns false once hasNext fails, after which the iterator is no longer queried.
	 */
	private transient boolean _validIterator = true;
	/**
	 * First entry of the current top-level multiple-entry group, kept across visits so that later
	 * entries can find it.
	 */
	private transient ParameterTemplateNode _firstMultipleEntry = null;
	public ParameterTemplateNodeInitializer(Vector<ParameterTemplateNode> pParameterTemplateNodes) {
		_iterator = pParameterTemplateNodes.iterator();
	}	
	protected Iterator <ParameterTemplateNode> getIterator() {
		return _iterator;
	} 
	protected ParameterTemplateNode getLookAheadParameterTemplateNode() {
		return _lookAheadParameterTemplateNode;
	}
	protected boolean isValidIterator() {
		return _validIterator;
	}
	protected void setLookAheadParameterTemplateNode(ParameterTemplateNode pReadParameterTemplateNode) {
		_lookAheadParameterTemplateNode = pReadParameterTemplateNode;
	}
	public void visitCompositeParameterTemplateNode(ParameterTemplateNode p_parentNode) throws ComponentException, ValidationException {	
		ParameterTemplateNode l_currentNode = getLookAheadParameterTemplateNode();
		setLookAheadParameterTemplateNode(null);
		// Reads a fresh node only when no look-ahead is pending.
		if (l_currentNode == null && isValidIterator()) {
			_validIterator = getIterator().hasNext();		
			if (_validIterator) {
				l_currentNode = getIterator().next();
			}
		}
		while (l_currentNode != null) {						
			// A node belongs to this parent only if its parent set ID equals the parent's set ID
			// and it sits exactly one level deeper; any other node is kept for a later visit.
			if (l_currentNode.getParentSetId() != p_parentNode.getSetId() || l_currentNode.getLevelI() != p_parentNode.getLevelI() + 1) {				
				// No more children for parent 
				setLookAheadParameterTemplateNode(l_currentNode);
				p_parentNode.setIsInitialized(); 
				return;
			}
			l_currentNode.setParent(p_parentNode);
			long l_setId = l_currentNode.getSetId();			
			if (l_currentNode.isMultiValueNodeI() && l_currentNode.isSimpleParameterTemplateNode()) {
				ParameterTemplateNode l_firstMultipleEntry = null;
				// Value sequence 1 starts a group and is the only entry placed in the parent's
				// set; later entries attach to the last node in that set, which must exist.
				if (l_currentNode.getValueSequenceNumber() == 1) {
					p_parentNode.addChildToSet(l_currentNode, l_setId);
					l_firstMultipleEntry = l_currentNode;
				} else {
					Vector<ParameterTemplateNodeI> l_multipleEntries = p_parentNode.getChildrenOfSet(l_setId);
					l_firstMultipleEntry = (l_multipleEntries == null || l_multipleEntries.isEmpty()) ? null : (ParameterTemplateNode)l_multipleEntries.lastElement();
					if (l_firstMultipleEntry == null) {
						_log.warning("Inconsistent multiple entry parameter template node, first value of the multiple entry node is missing");
						throw new ComponentException("CommonDomain.InternalError", new Object[] {"Parameter template initialization failed!"});
					}
				}				
				l_firstMultipleEntry.addMultipleEntryParameterTemplateNode(l_currentNode);
			} else {
				p_parentNode.addChildToSet(l_currentNode, l_setId);	
			}			
			// Advancing stops for good once the iterator is exhausted, which ends the loop with
			// the parent still marked initialized below.
			if (isValidIterator()) {
				_validIterator = getIterator().hasNext();						
				if (_validIterator) {
					l_currentNode = getIterator().next();
				} else {
					l_currentNode = null;							
				}
			} else {
				l_currentNode = null;
			}
		}
		p_parentNode.setIsInitialized(); 
	}
	/**
	 * Only level-1 entries are grouped here; deeper multiple-entry nodes were grouped by their
	 * parent's composite visit and are only marked initialized.
	 */
	public void visitMultipleEntryParameterTemplateNode(ParameterTemplateNode p_parentNode) throws ComponentException, ValidationException {
		if (p_parentNode.getLevelI() == 1) {
			if (p_parentNode.getValueSequenceNumber() == 1) {
				_firstMultipleEntry = p_parentNode;
			}
			// A level-1 entry with a sequence above 1 that arrives before any sequence-1 entry is
			// rejected.
			if (_firstMultipleEntry == null) {
				_log.warning("Inconsistent multiple entry parameter template node, first value of the multiple entry node is missing");
				throw new ComponentException("CommonDomain.InternalError", new Object[] {"Parameter template initialization failed!"});
			}
			_firstMultipleEntry.addMultipleEntryParameterTemplateNode(p_parentNode);
		}
		p_parentNode.setIsInitialized(); 
	}
	public void visitSingleEntryParameterTemplateNode(ParameterTemplateNode pParameterTemplateNode) throws ComponentException, ValidationException {
		pParameterTemplateNode.setIsInitialized(); 
	}
}
