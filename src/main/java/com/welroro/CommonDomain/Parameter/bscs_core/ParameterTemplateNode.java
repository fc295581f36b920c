/*
 * Represents one node of a parameter template tree, mapped to persistence through the
 * PParameterTemplateNode descriptor. The node's kind (composite, multiple-entry or single-entry)
 * comes from the Parameter it loads lazily. Child and value links live in the transient _sets
 * list, which stays empty until the owning ParameterTemplate runs initializeNodes.
 * getChildrenOfSetI, getNumberOfSetsI, getParentI and getValuesI call initializeTemplate first so
 * that those links exist. accept dispatches a visitor by node kind and recurses into composite
 * children in set order, and ParameterTemplateNodeInitializer relies on that walk to fill _sets.
 */
package com.welroro.CommonDomain.Parameter.bscs_core;

import com.welroro.CommonDomain.Parameter.bscs_core.external.CompositeParameterI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.CompositeParameterTemplateNodeI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterTemplateI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterTemplateNodeI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.SimpleParameterI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.SimpleParameterTemplateNodeI;
import com.welroro.CommonDomain.Parameter.bscs_core.persistence.PParameterTemplateNode;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class ParameterTemplateNode extends AbstractDomainObject implements SimpleParameterTemplateNodeI,CompositeParameterTemplateNodeI, ReadOnlyObject, ReferenceDataObject{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/ParameterTemplateNode.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	/**
	 * Long.MIN_VALUE, -Double.MAX_VALUE, NullConversion.TIMESTAMP_NULL_VALUE and the empty string
	 * act as the unset defaults of the persisted fields until they are loaded.
	 */
	public long _templateID = Long.MIN_VALUE;
	public long _topLevelOrderNumber = Long.MIN_VALUE;	
	public long _parentSetId = Long.MIN_VALUE;	
	public long _setId = Long.MIN_VALUE;	
	public long _preorderSequenceNumber = Long.MIN_VALUE;	
	public long _hierarchyLevel = Long.MIN_VALUE;	
	public long _valueSequenceNumber = Long.MIN_VALUE;	
	public String _description = "";
	public String _valueString = "";
	public java.sql.Timestamp _valueDate = NullConversion.TIMESTAMP_NULL_VALUE;
	public double _valueNumber = -Double.MAX_VALUE;
	public long _parameterID = Long.MIN_VALUE;
	/**
	 * Lazy holder for the owning template; getParameterTemplateI unwraps it through FWValueHolder.
	 */
	public ValueHolderInterface _parameterTemplate = new ValueHolder();
	/**
	 * Holds 'Y' or 'N' when set; the default Character.MAX_VALUE makes both isMandatory and
	 * isNotMandatory return false.
	 */
	protected char _mandatoryInd = Character.MAX_VALUE;
	
	/**
	 * Cleared by the constructor and set by the initializer's visit methods; while false,
	 * initializeTemplate asks the template to build the node links.
	 */
	private transient boolean _isInitialized = false;
	
	/**
	 * Cached by getParameterI so the factory lookup runs once per node instance.
	 */
	protected transient ParameterI _parameter;
	/**
	 * Set by the initializer; it stays null for top-level nodes, and getSiblingsI uses that to
	 * fall back to the template's root nodes.
	 */
	protected transient ParameterTemplateNode _parent;
	/**
	 * Slot 0 holds the Vector of ParameterValueI for a multiple-entry node, slot n (n >= 1) holds
	 * the Vector of child nodes with set ID n, and unused slots below the highest set ID are
	 * padded with null.
	 */
	private transient ArrayList<Object> _sets;
	
	/**
	 * Starts with an empty _sets in the uninitialized state so the add helpers have a list to
	 * index into.
	 */
	public ParameterTemplateNode() {
		setIsNotInitialized();
	}
	
	/**
	 * A composite node is visited before its children, so the visitor can populate _sets before
	 * the loop reads it; multiple-entry and single-entry nodes never descend into _sets.
	 */
	public void accept(AbstractParameterTemplateNodeVisitor p_visitor) throws ComponentException, ValidationException {
		if (isCompositeParameterTemplateNode()) {
			p_visitor.visitCompositeParameterTemplateNode(this);
			// The size is read after the visit because the visitor may have added sets; slot 0 is
			// skipped because it holds values, not nodes.
			int n = _sets.size();
			for (int i = 1; i < n; ++i) {
				Vector<ParameterTemplateNode> vVector = (Vector<ParameterTemplateNode>) _sets.get(i);
				if (vVector != null) {
					int lSize = vVector.size();
					for (int j = 0; j < lSize; ++j) {
						ParameterTemplateNode vNode = vVector.get(j);						
						vNode.accept(p_visitor);
					}
				}				
			}	
		} else if (isMultiValueNodeI()) {			
			p_visitor.visitMultipleEntryParameterTemplateNode(this);
		} else {			
			p_visitor.visitSingleEntryParameterTemplateNode(this);
		}		
	}
	/**
	 * Appends the child to the vector of its set, creating and padding that slot first if needed,
	 * and returns the vector.
	 */
	protected Vector<ParameterTemplateNodeI> addChildToSet(ParameterTemplateNode p_child, long p_setId) {
		Vector<ParameterTemplateNodeI> l_children = createOrGetChildrenForSet(p_setId);		
		l_children.add(p_child);
		return l_children;
	}
	/**
	 * Called on the first entry of a multiple-entry group, including once for that entry itself.
	 * For entries A, B and C, slot 0 becomes [valA, valB, valC] and set 1 becomes [A, B, C].
	 */
	public void addMultipleEntryParameterTemplateNode(ParameterTemplateNode p_child) throws ComponentException, ValidationException {
		List<ParameterValueI> l_set = createMultiValueContainer();
		l_set.add(p_child.getValue());
		Vector<ParameterTemplateNodeI> lTemplateNodes = createOrGetChildrenForSet(1);	
		lTemplateNodes.add(p_child);
	}
	private void checkCompositeParameterTemplateNode() throws ComponentException, ValidationException {
		if (!isCompositeParameterTemplateNode()) {
			throw new ComponentException("CommonDomain.Parameter.CouldNotCreateTieObject");
		}
	}
	private void checkSimpleParameterTemplateNode() throws ComponentException, ValidationException {
		if (!isSimpleParameterTemplateNode()) {
			throw new ComponentException("CommonDomain.Parameter.CouldNotCreateTieObject");
		}
	}
	/**
	 * Example: with _sets of size 1 and p_setId 3, three nulls are appended to reach size 4 and
	 * the new vector is stored at index 3; an existing non-null slot is returned unchanged.
	 */
	protected Vector<ParameterTemplateNodeI> createOrGetChildrenForSet(long p_setId) {
		Vector<ParameterTemplateNodeI> l_set = getChildrenOfSet(p_setId);
		if (l_set == null) {
			l_set = new Vector<ParameterTemplateNodeI>();			
			while (_sets.size() <= p_setId) {
				_sets.add(null);
			}
			_sets.set((int)p_setId, l_set);	
		}
		return l_set;
	}
	/**
	 * Returns the slot 0 vector when it already has values. Otherwise it stores a new empty vector
	 * at slot 0, first adding a null slot if _sets is empty so set(0) has an index to replace.
	 */
	protected List<ParameterValueI> createMultiValueContainer() {
		Vector<ParameterValueI> l_set = getMultiValueParameterValues();		
		if (l_set.isEmpty()) {
			l_set = new Vector<ParameterValueI>();			
			if (_sets.isEmpty()) {
				_sets.add(null);
			}			
			_sets.set(0, l_set);
		}
		return l_set;
	}
	public static RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(PParameterTemplateNode.class);
	}
	/**
	 * Returns all descendants in preorder, each child followed by its own descendants, with sets
	 * taken in ascending ID order; a non-composite node returns an empty vector.
	 */
	public Vector<ParameterTemplateNodeI> getAllChildren() throws ComponentException, ValidationException {
		Vector<ParameterTemplateNodeI> l_children = new Vector<ParameterTemplateNodeI>();	
		if (isCompositeParameterTemplateNode()) {			
			// Besides counting, this call runs the composite check and initializeTemplate, so
			// _sets is populated before the loop reads it.
			int l_numOfSets = getNumberOfSetsI();
			// Set IDs are taken as 1 up to the last slot, and padded slots with no children are
			// skipped.
			for (int i = 1; i < _sets.size(); ++i) {
				Vector<ParameterTemplateNodeI> l_set = getChildrenOfSet(i);
				if (l_set == null) {
					continue;
				}
				for (Iterator<ParameterTemplateNodeI> l_setIter = l_set.iterator(); l_setIter.hasNext(); ) {
					ParameterTemplateNodeI l_childI = l_setIter.next();
					l_children.add(l_childI);
					ParameterTemplateNode l_child = (ParameterTemplateNode)l_childI;
					Vector<ParameterTemplateNodeI> l_grandChildren = l_child.getAllChildren();
					for (Iterator<ParameterTemplateNodeI> l_grandChildrenIter = l_grandChildren.iterator(); l_grandChildrenIter.hasNext(); ) {
						l_children.add(l_grandChildrenIter.next());
					}
				}
			}
		}
		return l_children;
	}
	/**
	 * Does not trigger initialization; returns a new empty vector when _sets has no slots, else
	 * whatever sits in slot 0.
	 */
	public Vector<ParameterValueI> getMultiValueParameterValues() {
		if (_sets.isEmpty()) {
			return new Vector<ParameterValueI>(0);
		} else {
			return (Vector<ParameterValueI>)_sets.get(0);
		}
	}
	/**
	 * Returns null both for an ID beyond the last slot and for a padded slot, so callers cannot
	 * tell the two cases apart.
	 */
	protected Vector<ParameterTemplateNodeI> getChildrenOfSet(long pSetId) {
		try {
			if (pSetId >= _sets.size()) {
				return null;
			} 
	 		return (Vector<ParameterTemplateNodeI>)_sets.get((int)pSetId);
		} catch(ArrayIndexOutOfBoundsException e) {
			_log.warning("Access of set " + pSetId + " failed. No entry available!");		
			return null;
		}
	}
	/**
	 * Unlike getChildrenOfSet, a missing or padded set is reported as an InvalidSetID
	 * ComponentException.
	 */
	public Vector<ParameterTemplateNodeI> getChildrenOfSetI(int p_setId) throws ComponentException, ValidationException {
		checkCompositeParameterTemplateNode();
		initializeTemplate();
		Vector<ParameterTemplateNodeI> l_children = getChildrenOfSet(p_setId);
		if (l_children == null) {
			_log.warning("Invalid set ID " + p_setId +  " for parameter template node with orderNo " + getPreorderSequenceNumber());
			throw new ComponentException("CommonDomain.Parameter.InvalidSetID");			
		}
		return l_children;
	}
	public String getDescription() {
		return _description;
	}
	public long getLevelI() {
		return _hierarchyLevel;	
	} 
	/**
	 * Counts only non-null slots from index 1 up, so values and padding are excluded; for example,
	 * slots [values, null, v2, v3] give 2.
	 */
	public int getNumberOfSetsI() throws ComponentException, ValidationException {
		checkCompositeParameterTemplateNode();
		initializeTemplate();
		int l_numberOfSets = 0;
		int lSize = _sets.size();
		for (int i = 1; i < lSize; ++i) {
			if (_sets.get(i) != null) {
				++l_numberOfSets;
			}
		}
		return l_numberOfSets;
	}
	/**
	 * Loads the Parameter keyed by the service class ID of the template's network service and this
	 * node's parameter ID, then caches it; all the kind checks go through this call.
	 */
	public ParameterI getParameterI() throws ComponentException, ValidationException {	
		if (_parameter == null) {			
		    long sccode = getParameterTemplateI().getNetworkServiceI().getServiceClassIdI();
			_parameter = (ParameterI) AbstractFactory.getObjectFromID(Parameter.class, new Serializable[] {sccode, getParameterID()});
		}
		return _parameter;
	} 
	public long getParameterID() {		
		return _parameterID;	
	} 	
	public ParameterTemplateI getParameterTemplateI() {
		return (ParameterTemplateI)FWValueHolder.getValue(_parameterTemplate);
	}
	/**
	 * Initialization runs first because _parent is only set while the template builds its node
	 * links.
	 */
	public ParameterTemplateNodeI getParentI() throws ComponentException, ValidationException {
		initializeTemplate();
		return _parent;		
	} 
	public long getParentSetId() {
		return _parentSetId;
	}
	public long getPreorderSequenceNumber() {
		return _preorderSequenceNumber;
	}
	public long getSetId() {
		return _setId;
	}
	/**
	 * Siblings are the parent's children that share this node's set ID; a parent that is not
	 * composite means initialization linked the tree wrongly.
	 */
	public Vector<ParameterTemplateNodeI> getSiblingsI() throws ComponentException, ValidationException {
		ParameterTemplateNodeI l_node = getParentI();
		if (l_node != null) {
			if (!(l_node instanceof CompositeParameterTemplateNodeI)) {
				throw new ComponentException("CommonDomain.InternalError", new Object[] {"Wrong parameter template initialization!"});
			}
			CompositeParameterTemplateNodeI l_parent = (CompositeParameterTemplateNodeI)l_node;
			return l_parent.getChildrenOfSetI((int)getSetId());
		} else {
			// A node without a parent is top-level, so the template's root nodes serve as its
			// siblings.
			return getParameterTemplateI().getRootParameterTemplateNodesI();
		}
	} 
	public long getTemplateID() {		
		return _templateID;	
	}
	public long getTopLevelOrderNumber() {		
		return _topLevelOrderNumber;	
	}
	/**
	 * A StaticDomainParameter resolves _valueNumber, truncated to a long, as the ID of a
	 * predefined domain value. Other simple parameters wrap the number, string, converted date and
	 * description in a new value object.
	 */
	protected ParameterValueI getValue() throws ComponentException, ValidationException {
		checkSimpleParameterTemplateNode();
		
		// Static domain parameters look up the value by its ID.
		
		SimpleParameterI l_simpleParamI = (SimpleParameterI)getParameterI();
		SimpleParameter l_param = (SimpleParameter)l_simpleParamI;
		if (l_param instanceof StaticDomainParameter) {
		    return ((StaticDomainParameter)l_param).getDomainParameterValueById((long)_valueNumber);
		} 
		return l_param.createParameterValueI(_valueNumber, _valueString, CAASTimeConverter.toCAASTime(_valueDate), getDescription());			
	}
	public long getValueSequenceNumber() {
		return _valueSequenceNumber;
	}	
	/**
	 * A multiple-entry node answers its collected slot 0 values; a single-entry node answers a
	 * one-element vector that is rebuilt on each call.
	 */
	public Vector<ParameterValueI> getValuesI() throws ComponentException, ValidationException {
		checkSimpleParameterTemplateNode();
		initializeTemplate();
		if (isMultiValueNodeI()) {
			return getMultiValueParameterValues();
		} else {
			Vector<ParameterValueI> l_values = new Vector<ParameterValueI>(1);
			l_values.add(getValue());
			return l_values;
		}
	}
	/**
	 * Runs initializeNodes on the whole template, not just on this node, whenever this node is not
	 * yet marked initialized.
	 */
	private void initializeTemplate() throws ComponentException, ValidationException {
		if (!isInitialized()) {
			ParameterTemplate l_template = (ParameterTemplate)getParameterTemplateI();
			l_template.initializeNodes();
		}
	}
	public boolean isCompositeParameterTemplateNode() throws ComponentException, ValidationException {
		return getParameterI() instanceof CompositeParameterI;
	}
	private boolean isInitialized() {
		return _isInitialized;
	}
	public boolean isMultiValueNodeI() throws ComponentException, ValidationException {
		return getParameterI().isMultiValueI();
	}
	/**
	 * True only for the first value of a level-1 node.
	 */
	public boolean isRoot() {
		return getLevelI() == 1 && getValueSequenceNumber() == 1;
	}
	public boolean isSimpleParameterTemplateNode() throws ComponentException, ValidationException {
		return getParameterI() instanceof SimpleParameterI;
	}
	public void setIsInitialized() {
		_isInitialized = true;
	}
	/**
	 * Replaces _sets with a new empty list, dropping any earlier links.
	 */
	private void setIsNotInitialized() {
		_isInitialized = false;
		_sets = new ArrayList<Object>(1);
	}
	protected void setParent(ParameterTemplateNode p_parent) {
		_parent = p_parent;
	}
    public char getMandatoryInd() {
        return this._mandatoryInd;
    }

    public boolean isMandatory() {
        return _mandatoryInd == 'Y';
    }

    public boolean isNotMandatory() {
        return _mandatoryInd == 'N';
    }

    /**
     * Uses the same test as isMandatory, so an unset indicator also reads as not mandatory here.
     */
    public boolean isDefaultMandatory() {
        return _mandatoryInd == 'Y';
    }

   public long getHierarchyLevel() {
        return _hierarchyLevel;
    }

}
