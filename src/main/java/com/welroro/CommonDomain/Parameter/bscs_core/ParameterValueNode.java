/*
 * Represents one node of a parameter value tree that belongs to a parameterizable object and is
 * persisted through the descriptor returned by descriptor(). The node's kind comes from its
 * parameter. A simple single-entry node keeps one value in its string, numeric and date fields. A
 * multiple-entry node keeps its entry nodes in set 1 and their values in slot 0 of the transient
 * _sets list. A composite node keeps its child nodes grouped by set ID in slots 1 and up.
 * Interface methods first check the node kind, and modifying methods also run
 * checkForModification, which starts lazy tree initialization through the parameterizable; changes
 * create new versions via createSuccessor and push tasks, deletion flags and change notifications
 * through the tree.
 */
package com.welroro.CommonDomain.Parameter.bscs_core;

import com.welroro.CommonDomain.Parameter.bscs_core.external.CompositeParameterI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.CompositeParameterValueNodeI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.MultipleEntryParameterValueNodeI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueInfoI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeFactoryI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeInfoI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeInfoIPackage.GenericParameterValueNodeInfoI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeTypeI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodesBaseI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueTypeI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.PreDefinedActionI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ReadParameterizableI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ReadWriteParameterizableI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.SimpleParameterI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.SimpleParameterValueNodeI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.SingleEntryParameterValueNodeI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.TypedParameterValueI;
import com.welroro.CommonDomain.Parameter.bscs_core.persistence.PParameterValueNode;
import com.welroro.Contract.bscs_core.ContractedProductElement;
import com.welroro.Contract.bscs_core.external.ProvisionableElementI;
import com.welroro.TaskManagement.bscs_core.external.TaskI;
import com.welroro.Topology.bscs_core.Instance;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.func.util.UnmodifiableVector;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.expressions.Expression;
import org.eclipse.persistence.expressions.ExpressionBuilder;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;
import org.eclipse.persistence.internal.indirection.DatabaseValueHolder;
import org.eclipse.persistence.internal.indirection.UnitOfWorkValueHolder;
import org.eclipse.persistence.sessions.Record;

public class ParameterValueNode extends AbstractDomainObject
    implements CompositeParameterValueNodeI,
		MultipleEntryParameterValueNodeI, ParameterValueNodeI, SimpleParameterValueNodeI, SingleEntryParameterValueNodeI, ProvisionableElementI
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/ParameterValueNode.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	/**
	 * Long.MIN_VALUE is the "not set" value for these numeric keys, the same value getTaskID
	 * returns when no task exists; toString prints them under their column labels.
	 */
	public long _virtualRootId = Long.MIN_VALUE;
	public long _topLevelOrderNumber = Long.MIN_VALUE;
	public long _hierarchyLevel = Long.MIN_VALUE;
	public long _valueSequenceNumber = Long.MIN_VALUE;
	/**
	 * Versions start at 1, and createSuccessor gives each successor this number plus one.
	 */
	public long _versionSequenceNumber = 1L;
	public long _preorderSequenceNumber = Long.MIN_VALUE;
	public long _setId = Long.MIN_VALUE;
	public long _parentSetId = Long.MIN_VALUE;
	/**
	 * The defaults of the description and the three value fields are the same values
	 * setParameterValue(null) writes, so a fresh node and a cleared node look alike to
	 * hasParameterValue.
	 */
	public String _parameterValueDescription = "";
	public Timestamp _dateTimeValue = NullConversion.TIMESTAMP_NULL_VALUE;
	public String _stringValue = "";
	public double _numericValue = -Double.MAX_VALUE;
	public Timestamp _validFromDate = NullConversion.TIMESTAMP_NULL_VALUE;
	/**
	 * Read by isNodeDeleted and isSetDeletedI; this flag is separate from the inherited
	 * isDeleted() used by checkForModification and checkIfSetIsDeleted.
	 */
	public Boolean _isDeleted = Boolean.FALSE;
	/**
	 * Lazy references: the parameter is read through getValue, while the task and the node base
	 * are read through FWValueHolder and written with FWValueHolder.setValue.
	 */
	public ValueHolderInterface _parameter = new ValueHolder();
	public ValueHolderInterface _provisioningRequest = new ValueHolder();
	public ValueHolderInterface _parameterValueNodesBase = new ValueHolder();
	public BigDecimal _recordVersion = INIT_REC_VERSION;
	public long _profileId = Long.MIN_VALUE;
	public long _contractId = Long.MIN_VALUE;
	public long _productElementId = Long.MIN_VALUE;
	public long _bundledProductId = Long.MIN_VALUE;
	/**
	 * Older versions of this node, oldest first; createSuccessor copies the list into the
	 * successor and appends this node.
	 */
	public transient List<ParameterValueNode> _predecessors;
	/**
	 * Only a current node passes checkForModification; createSuccessor moves the flag from the old
	 * version to the new one.
	 */
	public transient boolean _isCurrent;
	/**
	 * Null for top-level nodes, in which case getSiblingsI searches the parameterizable's current
	 * nodes instead of a parent set.
	 */
	public transient ParameterValueNode _parentParameterValueNode;
	/**
	 * Cleared by setIsNotInitialized, which also empties _sets; checkForInitialization then asks
	 * the parameterizable to rebuild the deep levels.
	 */
	private transient boolean _isInitialized;
	/**
	 * Set once by setInitialParameterizable, or replaced by setParameterizable, which ignores
	 * null.
	 */
	private transient ReadParameterizable _parameterizable;
	/**
	 * Slot 0 holds the Vector of multiple-entry values and slot n (n >= 1) holds the Vector of
	 * child nodes with set ID n; unused slots stay null, so callers must skip nulls.
	 */
	private final transient ArrayList<Object> _sets = new ArrayList<>(3);
	
/**
 * Double dispatch on the node kind; a composite node is visited before its children, depth first,
 * and slot 0 is skipped because it holds values, not nodes.
 */
public void accept(ParameterValueNodeVisitor pVisitor) throws ComponentException, ValidationException {
	if (this.isSingleEntryParameterValueNode()) {
		pVisitor.visitSingleEntryParameterValueNode(this);
	} else if (this.isCompositeParameterValueNode()) {
		pVisitor.visitCompositeParameterValueNode(this);
		
		ArrayList<List<ParameterValueNode>> vList = this.getSets();
		int vGrossNumberOfSets = vList.size();
		for (int i = 1; i < vGrossNumberOfSets; i++) {
			final List<ParameterValueNode> vVector = vList.get(i);
			if (vVector != null) {
				for (int j = 0; j < vVector.size(); j++) {
					final ParameterValueNode vNode = vVector.get(j);
					vNode.accept(pVisitor);
				}
			}
		}
	} else if (this.isMultipleEntryParameterValueNode()) {
		pVisitor.visitMultipleEntryParameterValueNode(this);
	} else {
		// Reached only when the parameter is neither simple nor composite, for example when it is
		// still null.
		_log.severe("Unknown parameter type in ParameterValueNode:\n" + this);
	}
}
// ***************************************************************************
// * Add child to set
// ***************************************************************************
protected Vector<ParameterValueNode> addChildToSet(ParameterValueNodeI pChild, long pSetId) {
	// Creates the set, padding _sets with nulls, if the set ID is beyond the current list.
	Vector<ParameterValueNode> children = this.createOrGetChildrenForSet(pSetId);
	
	// Duplicates are judged by equals, so adding the same child twice leaves the set unchanged.
	if (!children.contains(pChild))
		children.add((ParameterValueNode) pChild);
	
	return children;
}


// ***************************************************************************
// * Replace a child in the corresponding set
// ***************************************************************************
protected Vector<ParameterValueNode> replaceChildInSet(ParameterValueNode pOldChild, ParameterValueNode pNewChild) {
	// The old child is looked up in the set named by the new child's set ID, so both are expected
	// to share it; the new child takes the old one's position.
	long lSetId = pNewChild.getSetId();
	Vector<ParameterValueNode> children = this.createOrGetChildrenForSet(lSetId);
	int lOldIndex = children.indexOf(pOldChild);
	children.set(lOldIndex, pNewChild);
	return children;
}


/*
 * Adds the given node to the multiple entries of set 1 and its value to the value container, unless already present.
 */
public void addMultipleEntryParameterValueNode(ParameterValueNode pParameterValueNode) throws ComponentException, ValidationException {
	// Slot 0 is created first so that later reads of the value container never return null.
	Vector<ParameterValue> vList1 = this.createMultiValueContainer();
	ParameterValueI vValue = pParameterValueNode.getParameterValue();
	if (vValue == null) {
		_log.severe("ParameterValueNode.addMultipleEntryParameterValueNode:\nError determining value of a multiple entry parameter!\nThe following entry in table PARAMETER_VALUE is inconsistent:\n" + this + "\nMultiple entry is not available for further processing!");
		return;
	}
	
	Vector<ParameterValueNode> vList2 = this.createOrGetChildrenForSet(1L);
	// An entry already in set 1 is not added again, and its value is not touched either.
	if (vList2.contains(pParameterValueNode))
		return;
	if (!vList1.contains(vValue))
		vList1.add((ParameterValue) vValue);
	
	vList2.add(pParameterValueNode);
	
	// While the owning node is still new, entries inherit its valid-from date so all entries of a
	// new version start on the same date.
	if (this.isNew() && !NullConversion.isNull(this.getValidFromDate()))
		pParameterValueNode.setValidFromDate(this.getValidFromDate());
}



/**
 * A node counts as empty only when the string, numeric and date fields are all null per
 * NullConversion, which is the state setParameterValue(null) leaves.
 */
public boolean hasParameterValue() {
	if (NullConversion.isNull(this._stringValue) && NullConversion.isNull(this._numericValue) && NullConversion.isNull(this._dateTimeValue))
		return false;
	return true;
}


/**
 * Unchecked variant used by addParameterValueI; it returns the value sequence number of the node
 * that ends up holding the value.
 */
protected long addParameterValue(ParameterValueI pParameterValue) throws ComponentException, ValidationException {
	Vector<ParameterValueNode> vParameterValueNodes = this.getChildrenOfSet(1L);
	ParameterValueNode vLastParameterValueNode = vParameterValueNodes.lastElement();
	// A single entry without a value is the placeholder left by deleting the last value, so it is
	// reused: its old value (the null instance) is removed from the container and the new value
	// takes its place instead of a second entry being created.
	if ((vParameterValueNodes.size() == 1) && !vLastParameterValueNode.hasParameterValue()) {
		Vector<ParameterValueI> vParameterValuesI = this.getMultiValueParameterValues();
		vParameterValuesI.remove(vLastParameterValueNode.getParameterValue());
		vLastParameterValueNode.setParameterValue(pParameterValue);
		if (!vParameterValuesI.contains(pParameterValue)) {
			vParameterValuesI.add(pParameterValue);
		}
		return vLastParameterValueNode.getValueSequenceNumber();
	}
	// The new entry copies this node's position keys and gets the next free value sequence number;
	// for entries numbered 1, 2 and 5 it gets 6.
	ParameterValueNode vNewParameterValueNode = ParameterValueNodeFactory
			.getInstance().createParameterValueNode(
					this.getParameterizable(), this.getParameterI(), this.getVirtualRootId(),
					this.getTopLevelOrderNumber(), this.getVersionSequenceNumber(), this.getNextValueSequenceNumber(),
					this.getParentSetId(), this.getHierarchyLevel(), this.getSetId(),
					this.getPreorderSequenceNumber(), this.getParameterValueNodesBase(),
					"", this.getParentParameterValueNode());
	vNewParameterValueNode.setParameterValue(pParameterValue);
	this.addMultipleEntryParameterValueNode(vNewParameterValueNode);
	// Top-level registration at the parameterizable is what makes the new entry part of the
	// persisted node list.
	final ReadWriteParameterizable parameterizable = (ReadWriteParameterizable) this.getParameterizableI();
	parameterizable.addParameterValueNode(vNewParameterValueNode);
	return vNewParameterValueNode.getValueSequenceNumber();
}


/**
 * Same flow as addParameterValue(ParameterValueI) but with its own kind and modification checks,
 * and the caller fixes the sequence number: with pSeqCount 3 the new entry gets value sequence
 * number 4.
 */
public long addParameterValue(ParameterValueI pParameterValue, int pSeqCount) throws ComponentException, ValidationException {
	this.checkForMultipleEntryParameterType();
	this.checkForModification();
	Vector<ParameterValueNode> vParameterValueNodes = this.getChildrenOfSet(1L);
	ParameterValueNode vLastParameterValueNode = vParameterValueNodes.lastElement();
	if ((vParameterValueNodes.size() == 1) && !vLastParameterValueNode.hasParameterValue()) {
		Vector<ParameterValueI> vParameterValuesI = this.getMultiValueParameterValues();
		vParameterValuesI.remove(vLastParameterValueNode.getParameterValue());
		vLastParameterValueNode.setParameterValue(pParameterValue);
		if (!vParameterValuesI.contains(pParameterValue)) {
			vParameterValuesI.add(pParameterValue);
		}
		return vLastParameterValueNode.getValueSequenceNumber();
	}
	ParameterValueNode vNewParameterValueNode = ParameterValueNodeFactory
			.getInstance().createParameterValueNode(
					this.getParameterizable(), this.getParameterI(), this.getVirtualRootId(),
					this.getTopLevelOrderNumber(), this.getVersionSequenceNumber(), pSeqCount + 1,
					this.getParentSetId(), this.getHierarchyLevel(), this.getSetId(),
					this.getPreorderSequenceNumber(), this.getParameterValueNodesBase(), "",
					this.getParentParameterValueNode());
	vNewParameterValueNode.setParameterValue(pParameterValue);
	this.addMultipleEntryParameterValueNode(vNewParameterValueNode);
	final ReadWriteParameterizable parameterizable = (ReadWriteParameterizable) this.getParameterizableI();
	parameterizable.addParameterValueNode(vNewParameterValueNode);
	return vNewParameterValueNode.getValueSequenceNumber();
}



/**
 * Template variant without kind or modification checks and without registering the new entry at
 * the parameterizable; the new node is only linked into set 1 and slot 0.
 */
public long addParameterValueFromTemplate(ParameterValueI pParameterValue) throws ComponentException, ValidationException {
	Vector<ParameterValueNode> vParameterValueNodes = this.getMultiValueParameterValueNodes();
	
	ParameterValueNode vLastParameterValueNode = vParameterValueNodes.lastElement();
	if ((vParameterValueNodes.size() == 1) && !vLastParameterValueNode.hasParameterValue()) {
		Vector<ParameterValueI> vParameterValuesI = this.getMultiValueParameterValues();
		vParameterValuesI.remove(vLastParameterValueNode.getParameterValue());
		vLastParameterValueNode.setParameterValue(pParameterValue);
		// Unlike the other two variants, this branch adds the value without first checking whether
		// the container already holds it.
		vParameterValuesI.add(pParameterValue);
		return vLastParameterValueNode.getValueSequenceNumber();
	}
	ParameterValueNode vNewParameterValueNode = ParameterValueNodeFactory
			.getInstance().createParameterValueNode(
					this.getParameterizable(), this.getParameterI(), this.getVirtualRootId(),
					this.getTopLevelOrderNumber(), this.getVersionSequenceNumber(), this.getNextValueSequenceNumber(),
					this.getParentSetId(), this.getHierarchyLevel(), this.getSetId(),
					this.getPreorderSequenceNumber(), this.getParameterValueNodesBase(), "",
					this.getParentParameterValueNode());
	vNewParameterValueNode.setParameterValue(pParameterValue);
	this.addMultipleEntryParameterValueNode(vNewParameterValueNode);
	return vNewParameterValueNode.getValueSequenceNumber();
}


@Override
public long addParameterValueI(ParameterValueI pParameterValue) throws ComponentException, ValidationException {
	this.checkForMultipleEntryParameterType();
	this.checkForModification();
	return this.addParameterValue(pParameterValue);
}


@Override
public Vector<ParameterValueNodeI> addSetI(Instance pInstance, Timestamp pEffectiveDate, String pRequestCode) throws ComponentException, ValidationException {
	this.checkForCompositeParameterType();
	this.checkForModification();
	ArrayList<List<ParameterValueNode>> vList = this.getSets();
	long vMaxSetId = 0L;
	int vGrossNumberOfSets = vList.size();
	// Finds the highest non-null set slot, scanning down to slot 1; with sets in slots 1 and 3 the
	// result is 3.
	for (int i = vGrossNumberOfSets - 1; i > 0; i--) {
		if (vList.get(i) != null) {
			vMaxSetId = i;
			break;
		}
	}
	long vCurrentNumberOfSets = vMaxSetId;
	int vMaxNoOfSets = this.getParameterI().getMaxNumberOfParamValuesI();
	// At the limit, only sets that still hold a non-deleted node count: with max 2, sets 1 and 2,
	// and set 2 fully deleted, the count is 1, so a new set is allowed.
	if (vCurrentNumberOfSets >= vMaxNoOfSets) {
		vCurrentNumberOfSets = 0;
		for (int i = 0; i < vGrossNumberOfSets; i++) {
			final List<ParameterValueNode> vSet = vList.get(i);
			if ((vSet != null) && !this.checkIfSetIsDeleted(i))
				vCurrentNumberOfSets = vCurrentNumberOfSets + 1;
		}
		
		if (vCurrentNumberOfSets >= vMaxNoOfSets) {
			throw new ComponentException("CommonDomain.InternalError", new Object[] { "Current number of sets > max number of sets." });
		}
	}
	
	// New sets always go after the highest existing slot; deleted sets and null gaps are never
	// reused, so in the example above the new set gets ID 3.
	vMaxSetId = vMaxSetId + 1;
	
	final Vector vNewSet = this.createOrGetChildrenForSet(vMaxSetId);
	final CompositeParameterI vCompositeParameter = (CompositeParameterI) this.getParameterI();
	final Vector<ParameterI> vChildrenInSet = vCompositeParameter.getChildrenI();
	final Iterator<ParameterI> vIter = vChildrenInSet.iterator();
	
	// The new nodes get consecutive preorder sequence numbers following this node's.
	long vPreorderSequenceNumber = this.getPreorderSequenceNumber();
	while (vIter.hasNext()) {
		vPreorderSequenceNumber = vPreorderSequenceNumber + 1;
		final ParameterI vParameter = vIter.next();
		// Each child starts at version 1 and value sequence 1, one hierarchy level below this
		// node, with this node's set ID as its parent set ID and this node as parent.
		final ParameterValueNode vNewParameterValueNode = ParameterValueNodeFactory
				.getInstance().createParameterValueNode(
						this.getParameterizable(), vParameter,
						this.getVirtualRootId(), this.getTopLevelOrderNumber(), 1L, 1L, 
						this.getSetId(), this.getHierarchyLevel() + 1, vMaxSetId,
						vPreorderSequenceNumber, this.getParameterValueNodesBase(),
						"", this);
		if (vParameter instanceof SimpleParameterI) {
			SimpleParameterI vSimpleParameter = (SimpleParameterI) vParameter;
			// Simple children start with their parameter's default value; composite children start
			// without any sets.
			vNewParameterValueNode.setParameterValue(vSimpleParameter.getDefaultParameterValueI());
		}
		// Marking the new child initialized keeps checkForInitialization from triggering a rebuild
		// of the deep levels for a node that has no persisted state yet.
		vNewParameterValueNode.setIsInitialized();
		if (!vNewSet.contains(vNewParameterValueNode))
			vNewSet.add(vNewParameterValueNode);
		// Each new child is reported first, then this node, so the parameterizable records every
		// added node as well as the changed composite.
		vNewParameterValueNode.notifyParameterChange(pInstance, pEffectiveDate, pRequestCode);
	}
	this.notifyParameterChange(pInstance, pEffectiveDate, pRequestCode);
	return vNewSet;
}


/**
* Appends the specified node to the predecessor list, creating the list if it does not exist yet.
*/
public void addToPredecessors(ParameterValueNode pParameterValueNode) {
	// The list is created lazily so nodes without history keep a null list; getPredecessorsI
	// relies on the parameterizable to fill it when it is still uninitialized.
	List<ParameterValueNode> vPredecessorList = this.getPredecessors();
	
	if (vPredecessorList == null) {
		vPredecessorList = new ArrayList<>(4);
		_predecessors = vPredecessorList;
	}
	
	vPredecessorList.add(pParameterValueNode);
}


/**
 * Each check* kind method throws rather than returning false, so the boolean result is always true
 * and only serves callers that use it in expressions.
 */
private boolean checkForCompositeParameterType() throws ComponentException, ValidationException {
	if (!this.isCompositeParameterValueNode())
		throw new ComponentException("CommonDomain.Parameter.CouldNotCreateTieObject");
	return true;
}


// ***************************************************************************
// * Check whether the parameters have been initialized
// * If not, the related Parameter Value Nodes are being initialized.
// * To be called in all operations that work on parameter data
// ***************************************************************************
public void checkForInitialization() throws ComponentException, ValidationException {
	// Initialization is done for the whole parameterizable, not just this node, so one call fills
	// the sets of every node below the top level.
	if (!this.isInitialized())
		this.getParameterizable().initDeepLevelParameterValueNodes();
}


/**
 * The order matters: initialization first, then version state (deleted, current), then
 * parameterizable capabilities, then the simple-node rule that only a new current version may
 * change, and finally the action check.
 */
private boolean checkForModification() throws ComponentException, ValidationException {
	this.checkForInitialization();
	if (this.isDeleted())
		throw new ComponentException("CommonDomain.Parameter.UnableToModifyDeletedVersion");
	if (!this.isCurrent())
		throw new ComponentException("CommonDomain.Parameter.UnableToModifyOldVersion");
	ReadParameterizable vParameterizable = this.getParameterizable();
	if (!(vParameterizable instanceof ReadWriteParameterizableI))
		throw new ComponentException("CommonDomain.Parameter.ParameterizableDoesNotSupportModification");
	final ReadWriteParameterizable vWriteParameterizable = (ReadWriteParameterizable) vParameterizable;
	if (!vWriteParameterizable.isParameterChangeAllowed())
		throw new ValidationException("CMS.CommonDomain.Parameter.ParameterChangeNotAllowed");
	// Simple nodes must be changed on a version created by createSuccessor; composite and
	// multiple-entry heads are not bound by this rule.
	if (this.isSimpleParameterValueNode() && !this.isNewVersion())
		throw new ComponentException("CommonDomain.Parameter.NotANewVersion");
	final PreDefinedActionI vSupportedAction = vWriteParameterizable.getCurrentSupportedAction();
	// Service erasure is accepted for every parameter; any other action must be supported by the
	// parameter itself or a ValidationException follows.
	if (vSupportedAction == PreDefinedActionI.ServiceErasure)
		return true;
	ParameterI vParameter = this.getParameterI();
	if (vParameter.isActionSupportedI(vSupportedAction))
		return true;
	throw new ValidationException("CommonDomain.Parameter.ActionNotSupported");
}


private boolean checkForMultipleEntryParameterType() throws ComponentException, ValidationException {
	if (!this.isMultipleEntryParameterValueNode())
		throw new ComponentException("CommonDomain.Parameter.CouldNotCreateTieObject");
	return true;
}


private boolean checkForSimpleParameterType() throws ComponentException, ValidationException {
	if (!this.isSimpleParameterValueNode())
		throw new ComponentException("CommonDomain.Parameter.CouldNotCreateTieObject");
	return true;
}


private boolean checkForSingleEntryParameterType() throws ComponentException, ValidationException {
	if (!this.isSingleEntryParameterValueNode())
		throw new ComponentException("CommonDomain.Parameter.CouldNotCreateTieObject");
	return true;
}


/**
 * A set counts as deleted when its slot is null or when every node in it reports isDeleted(); an
 * empty set also counts as deleted.
 */
protected boolean checkIfSetIsDeleted(long pSetID) {
	ArrayList<List<ParameterValueNode>> vList = this.getSets();
	
	final List<ParameterValueNode> vSet = vList.get((int) pSetID);
	if (vSet != null) {
		final Iterator<ParameterValueNode> vIter = vSet.iterator();
		while (vIter.hasNext()) {
			final ParameterValueNode vNode = vIter.next();
			if (!vNode.isDeleted())
				return false;
		}
	}
	return true;
}


/**
* Cleans transient references like predecessors.
*/
protected void cleanTransientReferences() {
	// Called after refresh or merge of a persisted node: it drops the current flag, the cached
	// sets and the history, so the next access rebuilds them from the parameterizable.
	this.setIsCurrent(false);
	this.setIsNotInitialized();
	this.setPredecessors(null);
}


// ***************************************************************************
// * Create or get children for set
// ***************************************************************************
public Vector<ParameterValueNode> createOrGetChildrenForSet(long pSetId) {
	// Missing slots are padded with null: with _sets of size 1 and set ID 3, slots 1, 2 and 3 are
	// added and only slot 3 gets a new vector.
	Vector<ParameterValueNode> vSet = this.getChildrenOfSet(pSetId);
	if (vSet == null) {
		vSet = new Vector<>(5);
		while (pSetId >= _sets.size()) {
			_sets.add(null);
		}
		_sets.set((int) pSetId, vSet);
	}
	return vSet;
}


/**
 * Slot 0 is shared with the set children lists; it is cast to a value vector here, so composite
 * nodes must not rely on slot 0.
 */
public Vector<ParameterValue> createMultiValueContainer() {
	Vector<ParameterValue> vSet = null;
	if (!_sets.isEmpty()) {
		vSet = (Vector) _sets.get(0);
	}
	if (vSet == null) {
		vSet = new Vector<>(5);
		// When _sets is empty a null placeholder is added first, because ArrayList.set needs an
		// existing index.
		if (_sets.size() == 0) {
			_sets.add(null);
		}
		_sets.set(0, vSet);
	}
	return vSet;
}


/**
 * Builds the next version of this node with the same position keys and version number plus one,
 * then copies the value over.
 */
protected ParameterValueNode createSuccessor() throws ComponentException, ValidationException {
	this.checkForInitialization();
	ParameterValueNode vNewParameterValueNode = ParameterValueNodeFactory
			.getInstance().createParameterValueNode(
					this.getParameterizable(), this.getParameterI(), this.getVirtualRootId(),
					this.getTopLevelOrderNumber(), this.getVersionSequenceNumber() + 1,
					this.getValueSequenceNumber(), this.getParentSetId(),
					this.getHierarchyLevel(), this.getSetId(), this.getPreorderSequenceNumber(), 
					this.getParameterValueNodesBase(), this.getParameterValueDescription(),
					this.getParentParameterValueNode());
	// The successor stays non-current until the entries below are processed, and only at the end
	// do the current flags switch.
	vNewParameterValueNode.setIsCurrent(false);
	vNewParameterValueNode.setParameterValue(this.getParameterValue());
	if (this.isSimpleParameterValueNode()) {
		if (this.isSingleEntryParameterValueNode()) {
			// The raw fields are copied in addition to setParameterValue because that call writes
			// only the field matching the value type.
			vNewParameterValueNode.setDateTimeValue(this.getDateTimeValue());
			vNewParameterValueNode.setNumericValue(this.getNumericValue());
			vNewParameterValueNode.setStringValue(this.getStringValue());
		} else if (this.getValueSequenceNumber() == 1L) {
			Vector<ParameterValueNode> vEntries = this.createOrGetChildrenForSet(1L);
			final Iterator<ParameterValueNode> vIter = vEntries.iterator();
			while (vIter.hasNext()) {
				final ParameterValueNode vMultipleEntry = vIter.next();
				ParameterValueNode vMultipleEntrySuccessor = null;
				// The head's own slot in the entry list is taken by the new head itself, so it is
				// not versioned twice.
				if (vMultipleEntry.getValueSequenceNumber() == 1L)
					vMultipleEntrySuccessor = vNewParameterValueNode;
				else {
					vMultipleEntrySuccessor = vMultipleEntry.createSuccessor();
					// Top-level entries are also swapped at the parameterizable; nested ones are
					// reached through their parent's sets.
					if (vMultipleEntry.getHierarchyLevel() == 1) {
						final ReadWriteParameterizable parameterizable = (ReadWriteParameterizable) this.getParameterizableI();
						parameterizable.replaceParameterValueNodeByNewVersion(vMultipleEntry, vMultipleEntrySuccessor);
					}
				}
				vNewParameterValueNode.addMultipleEntryParameterValueNode(vMultipleEntrySuccessor);
			}
			// For a nested head, this node is replaced by its successor in this node's own set
			// that has the successor's set ID.
			if (vNewParameterValueNode.getHierarchyLevel() > 1)
				replaceChildInSet(this, vNewParameterValueNode);
		}
	
		List<ParameterValueNode> vPredecessorList = this.getPredecessors();
		if (vPredecessorList != null) {
			// The successor gets a copy, not the same list, so later additions to its history
			// leave this node's history unchanged: with history [P], the successor gets [P, this].
			vNewParameterValueNode.setPredecessors(new ArrayList<>(vPredecessorList));
		}
		vNewParameterValueNode.addToPredecessors(this);
	}
	this.setIsCurrent(false);
	vNewParameterValueNode.setIsCurrent(true);
	vNewParameterValueNode.setIsInitialized();
	return vNewParameterValueNode;
}

@Override
public void delete() throws ComponentException, ValidationException {
	// Parameters with unique values also have UniqueValue rows matched by parameter ID, virtual
	// root ID and technology ID; each row is deleted through its update instance before the node
	// itself.
	if (this.getParameterI().isUniqueValueI()) {
		final ExpressionBuilder lBuilder = new ExpressionBuilder();
		Expression lExpression = lBuilder.get("_parameterId").equal(this.getParameterID());
		lExpression = lExpression.and(lBuilder.get("_paramValueId").equal(this.getVirtualRootId()));
		lExpression = lExpression.and(lBuilder.get("_sccode").equal(this.getTechnologyID()));
		Vector<UniqueValue> lUniqueValues = AbstractFactory.readQueryObjects(UniqueValue.class, lExpression);
		final Iterator<UniqueValue> lIter = lUniqueValues.iterator();
		while (lIter.hasNext()) {
			final AbstractDomainObject lValue = lIter.next();
			(lValue.getInstanceForUpdate()).delete();
		}
	}
	super.delete();
}


/**
 * Removes one entry by moving the last entry into the gap: with entries [a, b, c] and index 0, the
 * first node takes c's data, the last node is removed and the values become [c, b].
 */
protected void deleteParameterValueByIndex(long pIndex) throws ComponentException, ValidationException {
	Vector<ParameterValueNode> vParameterValueNodes = this.getChildrenOfSet(1L);
	long vParameterValueIndex = pIndex;
	// Valid indexes run from 0 to the number of entries minus one.
	if ((pIndex >= vParameterValueNodes.size()) || (pIndex < 0L))
		throw new ComponentException("CommonDomain.Parameter.InvalidValueSequenceNumberFormultipleEntry");
	final ParameterValueNode vLastParameterValueNode = vParameterValueNodes.lastElement();
	// The only entry is never removed; it becomes an empty placeholder, and the value container
	// keeps the null instance so it stays the same length as set 1.
	if (vParameterValueNodes.size() < 2) {
		final Vector<ParameterValueI> vParameterValues = this.getMultiValueParameterValues();
		vParameterValues.remove(vParameterValues.lastElement());
		if (!vParameterValues.contains(ParameterValueNullInstance
				.getInstance()))
			vParameterValues.add(ParameterValueNullInstance.getInstance());
		vLastParameterValueNode.setParameterValue(null);
	} else {
		// When the last entry itself is deleted, nothing needs to be copied.
		if (vParameterValueIndex < vParameterValueNodes.size() - 1) {
			final ParameterValueNode vAffectedParameterValueNode = vParameterValueNodes
					.get((int) vParameterValueIndex);
			vAffectedParameterValueNode.setParameterValue(vLastParameterValueNode.getParameterValue());
			vAffectedParameterValueNode.setDateTimeValue(vLastParameterValueNode.getDateTimeValue());
			vAffectedParameterValueNode.setNumericValue(vLastParameterValueNode.getNumericValue());
			vAffectedParameterValueNode.setStringValue(vLastParameterValueNode.getStringValue());
			vAffectedParameterValueNode.setParameterValueDescription(vLastParameterValueNode.getParameterValueDescription());
			vAffectedParameterValueNode.setValidFromDate(vLastParameterValueNode.getValidFromDate());
		}
		// Nested entries are dropped from this node's set with their set ID; top-level entries are
		// removed from the parameterizable.
		if (vLastParameterValueNode.getHierarchyLevel() > 1) {
			final Vector<ParameterValueNode> children = this.createOrGetChildrenForSet(vLastParameterValueNode.getSetId());
			children.remove(children.indexOf(vLastParameterValueNode));
		} else {
			final ReadWriteParameterizable parameterizable = (ReadWriteParameterizable) this.getParameterizableI();
			parameterizable.removeParameterValueNode(vLastParameterValueNode);
		}
		vParameterValueNodes.remove(vLastParameterValueNode);
		final Vector<ParameterValueI> vParameterValues = this.getMultiValueParameterValues();
		// The value container is kept in step with set 1 by the same move-last-into-gap step.
		vParameterValues.set((int) vParameterValueIndex, vParameterValues.lastElement());
		vParameterValues.remove(vParameterValues.size() - 1);
		// Unregistering keeps the unit of work from writing the removed node.
		TransactionContext.getCurrent().getUnitOfWork().unregisterObject(vLastParameterValueNode);
	}
}


@Override
public void deleteParameterValueByIndexI(long pIndex) throws ComponentException, ValidationException {
	this.checkForMultipleEntryParameterType();
	this.checkForModification();
	this.deleteParameterValueByIndex(pIndex);
}


@Override
public void deleteParameterValueI(ParameterValueI pParameterValue) throws ComponentException, ValidationException {
	this.checkForMultipleEntryParameterType();
	this.checkForModification();
	// The index comes from equals on the value container, so with duplicate values the first match
	// is the one removed.
	final long vParameterValueIndex = this.getIndexOfParameterValue(pParameterValue);
	if (vParameterValueIndex == -1)
		throw new ComponentException("CommonDomain.Parameter.ParameterValueNotPartOfMutlipleEntry");
	this.deleteParameterValueByIndex(vParameterValueIndex);
}


// ***************************************************************************
// * Delete parameter value node set
// ***************************************************************************
@Override
public void deleteSetI(long pSetId, Instance pInstance, Timestamp pEffectiveDate, String pRequestCode)
throws ComponentException, ValidationException 
{
	this.checkForCompositeParameterType();
	this.checkForModification();
	final Vector<ParameterValueNode> vList = this.getChildrenOfSet(pSetId);
	if (vList == null) {
		_log.severe("Invalid set ID " + pSetId + "\n" + "Error occurred in ParameterValueNode\n" + this);
		throw new ComponentException("CommonDomain.Parameter.InvalidSetID");
	}
	final ReadWriteParameterizableI vReadWriteParameterizable = (ReadWriteParameterizableI) this.getParameterizableI();
	final ParameterValueNodeFactoryI vParameterValueNodeFactory = vReadWriteParameterizable.getParameterValueNodeFactoryI();
	/* Prevent a change in the original list during iteration.*/
	final ArrayList<ParameterValueNode> vSet = new ArrayList<>(vList);
	final Iterator<ParameterValueNode> vIter = vSet.iterator();
	while (vIter.hasNext()) {
		ParameterValueNode vParameterValueNode = vIter.next();
		if (vParameterValueNode.isSimpleParameterValueNode()) {
			// Simple children are deleted by creating a new version through the factory and
			// flagging that version; the older version keeps its flag unchanged.
			ParameterValueNodeI vNewVersion = 
				vParameterValueNodeFactory.createNewVersionI(vParameterValueNode, pInstance, pEffectiveDate, pRequestCode);
			vParameterValueNode = (ParameterValueNode) vNewVersion;
		} else {
			// Composite children delete all of their own sets first, so the whole subtree is
			// flagged before the child itself.
			final long[] vSetIds = vParameterValueNode.getAllSetIDs();
			for (int i = 0; i < vSetIds.length; i++)
				vParameterValueNode.deleteSetI(vSetIds[i], pInstance, pEffectiveDate, pRequestCode);
		}
		vParameterValueNode.setIsDeleted(true);
	}
	this.notifyParameterChange(pInstance, pEffectiveDate, pRequestCode);
}


public static RelationalDescriptor descriptor() throws ComponentException {
	return lookupDescriptor(PParameterValueNode.class);
}


/**
 * Returns the indexes of non-null slots in ascending order: for slots [null, v1, null, v3] the
 * result is [1, 3].
 */
protected long[] getAllSetIDs() throws ComponentException, ValidationException {
	this.checkForCompositeParameterType();
	this.checkForInitialization();
	ArrayList<List<ParameterValueNode>> vSets = this.getSets();
	int vGrossSetSize = vSets.size();
	long[] vTmpSetIdArray = new long[vGrossSetSize];
	int vRealSetIds = 0;
	for (int i = 0; i < vGrossSetSize; i++) {
		if (vSets.get(i) != null) {
			vTmpSetIdArray[vRealSetIds] = i;
			vRealSetIds++;
		}
	}
	// The array is trimmed only when gaps exist; without gaps the first array is already full and
	// is returned directly.
	if (vRealSetIds != vGrossSetSize) {
		final long[] vSetIdArray = new long[vRealSetIds];
		System.arraycopy(vTmpSetIdArray, 0, vSetIdArray, 0, vRealSetIds);
		return vSetIdArray;
	}
	return vTmpSetIdArray;
}


public Vector<ParameterValueNode> getMultiValueParameterValueNodes() {
	// Initialization must come first because the entry list in set 1 is filled only by the
	// parameterizable's deep-level initialization.
	this.checkForInitialization();
	return this.getChildrenOfSet(1L);
}


// ***************************************************************************
// * Gets the values of a multi-entry.
// ***************************************************************************
public Vector<ParameterValueI> getMultiValueParameterValues() {
	// Returns the live container, which callers change in place; when _sets is empty it returns a
	// new empty vector that is not stored in _sets.
	if (_sets.isEmpty())
		return new Vector<>(0);
	return (Vector) _sets.get(0);
}


// ***************************************************************************
// * Get children of a set; null if failure
// ***************************************************************************
public Vector<ParameterValueNode> getChildrenOfSet(long pSetId) {
	try {
		// Set IDs beyond the list mean "no such set" and give null instead of an exception.
		if (pSetId >= _sets.size())
			return null;
		return (Vector) _sets.get((int) pSetId);
	} catch (ArrayIndexOutOfBoundsException e) {
		_log.warning("Access of set " + String.valueOf(pSetId) + " failed. No entry available!"  + "Error occurred in ParameterValueNode:\n" + this);
		return null;
	}
}

@Override
public Vector<ParameterValueNodeI> getChildrenOfSetI(long pSetId) throws ComponentException, ValidationException {
	this.checkForCompositeParameterType();
	this.checkForInitialization();
	Vector vChildren = this.getChildrenOfSet(pSetId);
	if (vChildren == null) {
		_log.severe("Invalid set ID " + pSetId + "\nError occurred in ParameterValueNode\n" + this);
		throw new ComponentException("CommonDomain.Parameter.InvalidSetID");
	}
	return vChildren;
}


/**
 * Returns null instead of throwing for non-composite parameters; getCompositeParameterI adds the
 * kind check.
 */
protected CompositeParameterI getCompositeParameter() {
	ParameterI lParameterI = this.getParameterI();
	if (lParameterI instanceof CompositeParameterI) {
		return (CompositeParameterI) lParameterI;
	}
	return null;
}


@Override
public CompositeParameterI getCompositeParameterI() throws ComponentException, ValidationException {
	this.checkForCompositeParameterType();
	return this.getCompositeParameter();
}


public Timestamp getDateTimeValue() {
	return this._dateTimeValue;
}

public long getHierarchyLevel() {
	return this._hierarchyLevel;
}


@Override
public long getIDI() {
	// The top-level order number serves as this node's ID at the interface.
	return this.getTopLevelOrderNumber();
}


protected long getIndexOfParameterValue(ParameterValueI pParameterValue) {
	Vector<ParameterValueI> vParameterValues = this.getMultiValueParameterValues();
	return vParameterValues.indexOf(pParameterValue);
}


/**
* Returns the highest value sequence number of the multiple entries (at least 1) increased by one.
*/
public long getNextValueSequenceNumber() {
	// Starts from 1 so the result is at least 2, which keeps the head entry's number 1 unused for
	// new entries; for entries numbered 1, 2 and 5 the result is 6.
	long vMaxValueSequenceNumber = 1L;
	Vector<ParameterValueNode> vList = this.getChildrenOfSet(1L);
	final Iterator<ParameterValueNode> vIter = vList.iterator();
	while (vIter.hasNext()) {
		final long vCurrentValueSequenceNumber = vIter.next().getValueSequenceNumber();
		if (vCurrentValueSequenceNumber > vMaxValueSequenceNumber)
			vMaxValueSequenceNumber = vCurrentValueSequenceNumber;
	}
	return vMaxValueSequenceNumber + 1;
}


@Override
public int getNumberOfSetsI() throws ComponentException, ValidationException {
	this.checkForCompositeParameterType();
	this.checkForInitialization();
	int vGrossSetSize = _sets.size();
	int vNumberOfSets = 0;
	for (int i = 0; i < vGrossSetSize; i++)
		if (_sets.get(i) != null)
			vNumberOfSets++;
	return vNumberOfSets;
}


public double getNumericValue() {
	return this._numericValue;
}


@Override
public ParameterI getParameterI() {
	return (ParameterI) this._parameter.getValue();
}


public long getParameterID() throws ComponentException {
	return this.getParameterI().getIDI();
}


public ReadParameterizable getParameterizable() {
	return this._parameterizable;
}


public ReadParameterizableI getParameterizableI() {
	return this.getParameterizable();
}


/**
 * Rebuilds a value object from the raw fields on each call; an empty node gives the shared null
 * instance.
 */
public ParameterValueI getParameterValue()  throws ComponentException, ValidationException {
	if (!this.hasParameterValue())
		return ParameterValueNullInstance.getInstance();
	SimpleParameterI vSimpleParameter = this.getSimpleParameterI();
	final String vStringValue = this.getStringValue();
	final double vNumericValue = this.getNumericValue();
	final Timestamp vDateTimeValue = this.getDateTimeValue();
	// All three fields are handed to the simple parameter, which picks the one matching its type;
	// the date is passed in the time converter's long form.
	return vSimpleParameter.createParameterValueI(vNumericValue, vStringValue, CAASTimeConverter.toCAASTime(vDateTimeValue), this.getParameterValueDescription());
}


public String getParameterValueDescription() {
	return this._parameterValueDescription;
}

@Override
public ParameterValueI getParameterValueI() throws ComponentException, ValidationException {
	this.checkForSingleEntryParameterType();
	return this.getParameterValue();
}

@Override
public ParameterValueNodeInfoI getParameterValueNodeInfoI() throws ComponentException, ValidationException {
	this.checkForInitialization();
	GenericParameterValueNodeInfoI vGenericInfo = new GenericParameterValueNodeInfoI();
	final ParameterValueNodeTypeI vNodeType = this.getParameterI().getParameterValueNodeTypeI();
	switch (vNodeType.value()) {
		case ParameterValueNodeTypeI._CompositeType: {
			int vNumberOfSets = this.getNumberOfSetsI();
			// Infos are packed without gaps: i counts only non-null slots while k walks all slots,
			// so slots [null, s1, null, s3] fill rows 0 and 1.
			ParameterValueNodeInfoI[][] vInfos = new ParameterValueNodeInfoI[vNumberOfSets][];
			ArrayList<List<ParameterValueNode>> vList = this.getSets();
			int vGrossNumberOfSets = vList.size();
			for (int i = 0, k = 0; k < vGrossNumberOfSets; k++) {
				final List<ParameterValueNode> vVector = vList.get(k);
				if (vVector != null) {
					vInfos[i] = new ParameterValueNodeInfoI[vVector.size()];
					for (int j = 0; j < vVector.size(); j++) {
						final ParameterValueNode vNode = vVector.get(j);
						vInfos[i][j] = vNode.getParameterValueNodeInfoI();
					}
					i++;
				}
			}
			vGenericInfo.sets(vInfos);
			break;
		}
		case ParameterValueNodeTypeI._MultipleEntryType: {
			Vector<ParameterValueI> vEntries = this.getParameterValuesI();
			final Iterator<ParameterValueI> vIter = vEntries.iterator();
			ParameterValueInfoI[] vInfos = new ParameterValueInfoI[vEntries.size()];
			for (int i = 0; vIter.hasNext(); i++) {
				final ParameterValueI vValue = vIter.next();
				// Null values still take a position, given an empty typed value, so the array
				// length equals the number of values.
				if (vValue != null)
					vInfos[i] = vValue.getParameterValueInfoI();
				else
					vInfos[i] = new ParameterValueInfoI(new TypedParameterValueI(), "");
			}
			vGenericInfo.multipleEntries(vInfos);
			break;
		}
		case ParameterValueNodeTypeI._SingleEntryType: {
			final ParameterValueI vValue = this.getParameterValueI();
			if (vValue != null)
				vGenericInfo.singleEntry(vValue.getParameterValueInfoI());
			else
				vGenericInfo.dummy(0);
			break;
		}
		default:
			_log.severe("No type information found for ParameterValueNode\n" + this);
	}
		
	return new ParameterValueNodeInfoI(vGenericInfo, this.getParameterI().getParameterTypeI());
}


public ParameterValueNodesBase getParameterValueNodesBase() {
	return (ParameterValueNodesBase) FWValueHolder.getValue(this._parameterValueNodesBase);
}


@Override
public Vector<ParameterValueI> getParameterValuesI() throws ComponentException, ValidationException {
	this.checkForMultipleEntryParameterType();
	this.checkForInitialization();
	return this.getMultiValueParameterValues();
}


/**
 * Initialization runs first because parent links of nested nodes are set when the deep levels are
 * built.
 */
public ParameterValueNode getParentParameterValueNode() throws ComponentException, ValidationException {
	this.checkForInitialization();
	return this._parentParameterValueNode;
}


public long getParentSetId() {
	return this._parentSetId;
}


public List<ParameterValueNode> getPredecessors() {
	return this._predecessors;
}


@Override
public List<ParameterValueNodeI> getPredecessorsI() throws ComponentException, ValidationException {
	this.checkForSimpleParameterType();
	this.checkForInitialization();
	if (!this.isCurrent())
		throw new ComponentException("CommonDomain.Parameter.HistoryOnlyAvailabeFromCurrentParameterValueNode");
	if (!(this.getParameterizableI() instanceof ReadWriteParameterizableI))
		throw new ComponentException("CommonDomain.Parameter.HistoryNotSupportedByParameterizable");
	if (!((ReadWriteParameterizable) this.getParameterizable()).arePredecessorParameterValueNodesInitialized())
		((ReadWriteParameterizable) this.getParameterizable()).initPredecessorParameterValueNodes();
	return (List) this.getPredecessors();
}


public long getPreorderSequenceNumber() {
	return this._preorderSequenceNumber;
}


// ***************************************************************************
// * Gives a flat collection of the direct children of all sets of a composite node
// ***************************************************************************
@Override
public Vector<ProvisionableElementI> getProvisionableChildrenI() {
	if (this.isCompositeParameterValueNode()) {
		this.checkForInitialization();
		
		ArrayList<List<ParameterValueNode>> vList = this.getSets();
		Vector<ProvisionableElementI> vProvisionableElements = new Vector<>();
		int vGrossNumberOfSets = vList.size();
		for (int i = 1; i < vGrossNumberOfSets; i++) {
			final List<ParameterValueNode> vVector = vList.get(i);
			if (vVector != null)
				vProvisionableElements.addAll(vVector);
		}
		return vProvisionableElements;
	}
	return null;
}


public long getSetId() {
	return this._setId;
}


protected ArrayList<List<ParameterValueNode>> getSets() {
	return (ArrayList) this._sets;
}


@Override
public Vector<ParameterValueNodeI> getSiblingsI() throws ComponentException, ValidationException {
	this.checkForInitialization();
	// Old versions are not in any current set, so they have no siblings.
	if (!this.isCurrent())
		return UnmodifiableVector.emptyVector();
	final long vCurrentSetId = this.getSetId();
	final ParameterValueNode vParent = this.getParentParameterValueNode();
	if (vParent != null) {
		// Nested nodes take the parent's set with the same set ID, which includes this node.
		return vParent.getChildrenOfSetI(vCurrentSetId);
	}
	// Top-level nodes are matched by set ID among the parameterizable's current nodes; the result
	// includes this node.
	final Vector<ParameterValueNodeI> vCurrentNodes = this.getParameterizableI().getCurrentParameterValueNodesI();
	final Vector<ParameterValueNodeI> vSiblings = new Vector<>(5);
	final Iterator<ParameterValueNodeI> vIter = vCurrentNodes.iterator();
	while (vIter.hasNext()) {
		final ParameterValueNode vNode = (ParameterValueNode) vIter.next();
		if (vNode.getSetId() == vCurrentSetId) {
			vSiblings.add(vNode);
		}
	}
	return vSiblings;
}


/**
 * Null for composite parameters; the kind tests isSimple, isSingleEntry and isMultipleEntry are
 * built on this.
 */
public SimpleParameterI getSimpleParameter() {
	ParameterI lParameter = this.getParameterI();
	if (lParameter instanceof SimpleParameterI) {
		return (SimpleParameterI) lParameter;
	}
	return null;
}



@Override
public SimpleParameterI getSimpleParameterI() throws ComponentException, ValidationException {
	this.checkForSimpleParameterType();
	return this.getSimpleParameter();
}


public String getStringValue() {
	return this._stringValue;
}


@Override
public TaskI getTaskI() {
	return (TaskI) FWValueHolder.getValue(this._provisioningRequest);
}


/**
 * Reads the task ID without loading the task: while the database holder is not instantiated, the
 * ID is taken from the REQUEST_ID column of its row, and Long.MIN_VALUE stands for "no task".
 */
public long getTaskID()  throws ComponentException {
	
	if (_provisioningRequest instanceof DatabaseValueHolder) {
		if (!_provisioningRequest.isInstantiated()) {

			final Record lRow = ((DatabaseValueHolder) _provisioningRequest).getRow();
			if (lRow != null) {
				final Number lTaskID = (Number) lRow.get("REQUEST_ID");
				return lTaskID != null ? lTaskID.longValue() : Long.MIN_VALUE;
			}
			else {
				return Long.MIN_VALUE;
			}
		}
	}
	
	// Once the holder is loaded, or is not a database holder, the ID comes from the task object
	// itself.
	final TaskI lTask = this.getTaskI();
	if (lTask != null) {
		return lTask.getIDI();
	}
	else {
		return Long.MIN_VALUE;
	}
	
}


/**
 * The technology ID is one of the three keys used by delete to find UniqueValue rows.
 */
public long getTechnologyID() throws ValidationException, ComponentException {
	return this.getParameterI().getTechnologyI().getIDI();
}


public long getTopLevelOrderNumber() {
	return this._topLevelOrderNumber;
}


public Timestamp getValidFromDate() {
	return this._validFromDate;
}


@Override
public long getValidFromDateI() {
	// Gives the valid-from date in the time converter's long form.
	return CAASTimeConverter.toCAASTime(this.getValidFromDate());
}

public long getValueSequenceNumber() {
	return this._valueSequenceNumber;
}


public long getVersionSequenceNumber() {
	return this._versionSequenceNumber;
}


public long getVirtualRootId() {
	return this._virtualRootId;
}

public long getProfileId() {
	return _profileId;
}

public long getProductElementId() {
	return _productElementId;
}

public long getContractId() {
	return _contractId;
}

public boolean isCompositeParameterValueNode() {
	return this.getParameterI() instanceof CompositeParameterI;
}


public boolean isCurrent() {
	return this._isCurrent;
}


private boolean isInitialized() {
	return this._isInitialized;
}


/**
 * Multiple-entry and single-entry are the two simple kinds, told apart by the parameter's
 * multi-value flag.
 */
public boolean isMultipleEntryParameterValueNode() {
	final SimpleParameterI simpleParameter = this.getSimpleParameter();
	return (simpleParameter != null) && simpleParameter.isMultiValueI();
}


/**
 * A new version is one that is not yet persisted and is the current node.
 */
public boolean isNewVersion() {
	return this.isNew() && this.isCurrent();
}


public boolean isNodeDeleted() {
	return this._isDeleted;
}


@Override
public boolean isProvisioningRequiredI() throws ComponentException, ValidationException {
	final ReadParameterizableI vParameterizableI = this.getParameterizableI();
	if (vParameterizableI instanceof ReadWriteParameterizableI) {
		final ReadWriteParameterizable vParameterizable = (ReadWriteParameterizable) vParameterizableI;
		if (vParameterizable.isParameterRequestRequired() 
				|| this.getParameterI().isRatingRelevantI() && NullConversion.isNull(this.getBundledProductId()))
			return true;
	}
	return false;
}


@Override
public boolean isRequestPendingI() {
	// A persisted node that has a task but no valid-from date yet is waiting for its request;
	// composite nodes also report pending when any child in any set is.
	if (!this.isNew() && NullConversion.isNull(this.getValidFromDate()) && this.getTaskID() != Long.MIN_VALUE)
		return true;
	if (this.isCompositeParameterValueNode()) {
		this.checkForInitialization();
		
		ArrayList<List<ParameterValueNode>> vList = this.getSets();
		int vGrossNumberOfSets = vList.size();
		for (int i = 1; i < vGrossNumberOfSets; i++) {
			final List<ParameterValueNode> vVector = vList.get(i);
			if (vVector != null)
				for (int j = 0; j < vVector.size(); j++) {
					final ParameterValueNode vNode = vVector.get(j);
					if (vNode.isRequestPendingI())
						return true;
				}
		}
	}
	return false;
}


@Override
public boolean isSetDeletedI(long pSetId) throws ComponentException, ValidationException {
	this.checkForCompositeParameterType();
	final Vector<ParameterValueNode> vSet = this.getChildrenOfSet(pSetId);
	if (vSet == null) {
		_log.severe("Invalid set ID " + pSetId + "\n" + "Error occurred in ParameterValueNode\n" + this);
		throw new ComponentException("CommonDomain.Parameter.InvalidSetID");
	}
	final Iterator<ParameterValueNode> vIter = vSet.iterator();
	while (vIter.hasNext()) {
		final ParameterValueNode vNode = vIter.next();
		if (!vNode.isNodeDeleted())
			return false;
	}
	return true;
}


public boolean isSimpleParameterValueNode() {
	return this.getSimpleParameter() != null;
}


public boolean isSingleEntryParameterValueNode() {
	final SimpleParameterI simpleParameter = this.getSimpleParameter();
	return (simpleParameter != null) && !simpleParameter.isMultiValueI();
}


// ***************************************************************************
// * Registers the change of this node at the parameterizable if the parameter is a contract parameter.
// ***************************************************************************
protected void notifyParameterChange(Instance pInstance, Timestamp pEffectiveDate, String pRequestCode) 
throws ComponentException, ValidationException {
	// Only contract parameters are reported; the parameterizable is cast to the extended
	// read-write type for that call.
	if (this.getParameterI().isContractParamI())
	((ExtendedReadWriteParameterizable) this.getParameterizable()).registerParameterChange(this, pInstance, pEffectiveDate, pRequestCode);
}


@Override
public void postRefresh() throws ComponentException, ValidationException {
	// Refreshed objects may have changed in the database, so cached sets and history are dropped.
	cleanTransientReferences();
}


@Override
public void postMerge() throws ComponentException, ValidationException {
	// Persisted nodes lose their transient state after merge; for a new node the parent is reset
	// instead, so the parent rebuilds its sets including this node.
	super.postMerge();
	if (!this.isNew()) {
		cleanTransientReferences();
	} else if (this._parentParameterValueNode != null) {
		this._parentParameterValueNode.setIsNotInitialized();
	}
}


public void setDateTimeValue(Timestamp pValue) {
	this._dateTimeValue = pValue;
}


public void setHierarchyLevel(long pValue) {
	this._hierarchyLevel = pValue;
}


public void setIsCurrent(boolean pIsCurrent) {
	this._isCurrent = pIsCurrent;
}


public void setIsDeleted(boolean pValue) {
	this._isDeleted = pValue;
}


// ***************************************************************************
// * Set this ParameterNode initialized
// ***************************************************************************
public void setIsInitialized() {
	this._isInitialized = true;
}


// ***************************************************************************
// * Set the parameter value node uninitialized
// ***************************************************************************
private void setIsNotInitialized() {
	this._isInitialized = false;
	// Clearing the sets together with the flag keeps stale children from surviving until the next
	// initialization.
	this._sets.clear();
}


public void setNodeDeleted() throws ComponentException, ValidationException {
	// For a multiple-entry node, only the entries in set 1 are flagged and the method returns
	// early without flagging this node directly.
	if (isMultipleEntryParameterValueNode()) {
		final Vector<ParameterValueNode> vMultipleEntries = this.getMultiValueParameterValueNodes();
		final Iterator<ParameterValueNode> vIter = vMultipleEntries.iterator();
		while (vIter.hasNext()) {
			final ParameterValueNode vNode = vIter.next();
			vNode.setIsDeleted(true);
		}
		return;
	}
	// Composite nodes flag themselves first and then every not-yet-deleted node in every set,
	// recursively.
	setIsDeleted(true);
	if (isCompositeParameterValueNode()) {
		ArrayList<List<ParameterValueNode>> vList = this.getSets();
		int vGrossNumberOfSets = vList.size();
		
		for (int i = 0; i < vGrossNumberOfSets; i++) {
			final List<ParameterValueNode> vSet = vList.get(i);
			if (vSet != null) {
				final Iterator<ParameterValueNode> vSetIter = vSet.iterator();
				while (vSetIter.hasNext()) {
					final ParameterValueNode vNode = vSetIter.next();
					if (!vNode.isDeleted()) {
						vNode.setNodeDeleted();
					}
				}
			}
		}
	}
}


public void setNumericValue(double pValue) {
	this._numericValue = pValue;
}


protected void setParameter(ParameterI pParameter) throws ComponentException {
	FWValueHolder.setValue(this._parameter, pParameter, this);
}


public void setParameterizable(ReadParameterizable pParameterizable) {
	// A null argument is ignored, so an existing parameterizable is never cleared here.
	if (pParameterizable != null) {
		this._parameterizable = pParameterizable;
	}
}


public void setInitialParameterizable(ReadWriteParameterizable pParameterizable) throws ComponentException, ValidationException {
	// Only the first non-null parameterizable is taken, and initialize(this) is called once with
	// it.
	if ((this._parameterizable == null) && (pParameterizable != null)) {
		this._parameterizable = pParameterizable;
		pParameterizable.initialize(this);
	}
}


public void setParameterValue(ParameterValueI pParameterValue) throws ComponentException, ValidationException {
	// Null clears all four fields to the same values a new node starts with.
	if (pParameterValue == null) {
		this.setStringValue("");
		this.setNumericValue(-Double.MAX_VALUE);
		this.setDateTimeValue(NullConversion.TIMESTAMP_NULL_VALUE);
		this.setParameterValueDescription("");
	} else {
		final ParameterValue vParameterValue = (ParameterValue) pParameterValue;
		final ParameterValueInfoI vInfo = vParameterValue.getInternalParameterValueInfo();
		final TypedParameterValueI vTypedInfo = vInfo.typedValue;
		final ParameterValueTypeI vTypeDiscriminator = vTypedInfo.discriminator();
		// Only the field matching the value type is written; the other fields keep their old
		// contents, which createSuccessor and deleteParameterValueByIndex handle by copying all
		// fields.
		if (vTypeDiscriminator == ParameterValueTypeI.NumericValueType) {
			this.setNumericValue(vTypedInfo.doubleValue());
		} else if (vTypeDiscriminator == ParameterValueTypeI.DateTimeValueType) {
			final long lNewValue = vTypedInfo.dateTime();
			this.setDateTimeValue(CAASTimeConverter.toTimestamp(lNewValue));
		} else if (vTypeDiscriminator == ParameterValueTypeI.StringValueType) {
			this.setStringValue(vTypedInfo.stringValue());
		} else if (vTypeDiscriminator == ParameterValueTypeI.BooleanValueType) {
			// Booleans are stored in the string field as "Y" or "N".
			if (vTypedInfo.booleanValue())
				this.setStringValue("Y");
			else
				this.setStringValue("N");
		}
		// The description is always taken from the value, whatever its type.
		this.setParameterValueDescription(vInfo.description);
	}
}


public void setParameterValueDescription(String pValue) {
	this._parameterValueDescription = pValue;
}

@Override
public void setParameterValueI(ParameterValueI pParameterValue) throws ComponentException, ValidationException {
	// Kind check, then modification checks, so single-entry values change only on a new current
	// version.
	this.checkForSingleEntryParameterType();
	this.checkForModification();
	this.setParameterValue(pParameterValue);
}


public void setParameterValueNodesBase(ParameterValueNodesBaseI pParameterValueNodeBase) throws ComponentException, ValidationException {
	FWValueHolder.setValue(this._parameterValueNodesBase, pParameterValueNodeBase, this);
}


protected void setParentParameterValueNode(ParameterValueNode pParent) {
	if (pParent != null) {
		this._parentParameterValueNode = pParent;
		// When a new child is linked to an update clone of a persisted parent, the same link is
		// made between their original objects, so both copies agree.
		if (!pParent.isNew() && this.isNew() && pParent.isCloneForUpdate()) {
			((ParameterValueNode) this.getOriginalObject())
			.setParentParameterValueNode((ParameterValueNode) pParent.getOriginalObject());
		}
	}
}


public void setParentSetId(long pValue) {
	this._parentSetId = pValue;
}


public void setPredecessors(List<ParameterValueNode> pPredecessors) {
	this._predecessors = pPredecessors;
}


public void setPreorderSequenceNumber(long pValue) {
	this._preorderSequenceNumber = pValue;
}


public void setSetId(long pValue) {
	this._setId = pValue;
}


public void setStringValue(String pValue) {
	this._stringValue = pValue;
}


/**
 * Assigns the task to this node and, for multiple-entry heads and composites, to the nodes below.
 */
public void setTask(TaskI pTask) throws ComponentException, ValidationException {
	// For persisted nodes the unit-of-work holder is marked as instantiated before the new task is
	// stored.
	if (!this.isNew()) {
		((UnitOfWorkValueHolder) _provisioningRequest).setInstantiated();
	}
	else {
		// A new node that gets a task loses any valid-from date it had.
		if (!NullConversion.isNull(this.getValidFromDate())) {
			this.setValidFromDate(NullConversion.TIMESTAMP_NULL_VALUE);
		}
	}
	
	// Parameters that support no actions keep their task reference unchanged, and nothing is
	// passed down.
	if(!this.getParameterI().isActionSupportedI()) {
		return;
	}
	
	FWValueHolder.setValue(this._provisioningRequest, pTask, this);

	if (isMultipleEntryParameterValueNode()) {
		// Only the head entry (value sequence 1) passes the task on, and only to entries numbered
		// above 1, so the head is not visited twice.
		if (this.getValueSequenceNumber() == 1L) {
			checkForInitialization();
			if (getParameterizable() instanceof ContractedProductElement) {
				// When the contracted product element's original object is marked for deletion,
				// only entries that are still new get the task.
				if (((ContractedProductElement) ((ContractedProductElement) getParameterizable()).getOriginalObject())
						.isMarkedForDeletionI()) {
					final Vector<ParameterValueNode> vMultipleEntries = this.getMultiValueParameterValueNodes();
					final int lSize = vMultipleEntries.size();
					for (int i = 0; i < lSize; i++) {
						final ParameterValueNode vNode = vMultipleEntries.get(i);
						if (vNode.isNew() && vNode.getValueSequenceNumber() > 1L)
							vNode.setTask(pTask);
					}
				} else {
					final Vector<ParameterValueNode> vMultipleEntries = this.getChildrenOfSet(1L);
					final int lSize = vMultipleEntries.size();
					for (int i = 0; i < lSize; i++) {
						final ParameterValueNode vNode = vMultipleEntries.get(i);
						if (vNode.getValueSequenceNumber() > 1L)
							vNode.setTask(pTask);
					}
				}
			}
			else {
				final Vector<ParameterValueNode> vMultipleEntries = this.getChildrenOfSet(1L);
				final int lSize = vMultipleEntries.size();
				for (int i = 0; i < lSize; i++) {
					final ParameterValueNode vNode = vMultipleEntries.get(i);
					if (vNode.getValueSequenceNumber() > 1L)
						vNode.setTask(pTask);
				}
			}
		
		}
	}
	else if (isCompositeParameterValueNode()) {
		// Composite nodes pass the task to every child in every set from slot 1 on, and each child
		// passes it further down.
		checkForInitialization();
		final ArrayList<List<ParameterValueNode>> lSets = getSets();
		for (int s = 1; s < lSets.size(); s++) {
			final List<ParameterValueNode> lChildren = lSets.get(s);
			if (lChildren != null) {
				final int lSize = lChildren.size();
				for (int i = 0; i < lSize; i++) {
					final ParameterValueNode vNode = lChildren.get(i);
					vNode.setTask(pTask);
				}
			}
		}
	
	} 
}


@Override
public void setTaskI(TaskI pTask) throws ComponentException, ValidationException {
	this.setTask(pTask);
}


public void setTopLevelOrderNumber(long pValue) {
	this._topLevelOrderNumber = pValue;
}


public void setValidFromDate(Timestamp pValue) {
	this._validFromDate = pValue;
}


public void setValueSequenceNumber(long pValue) {
	this._valueSequenceNumber = pValue;
}


public void setVersionSequenceNumber(long pValue) {
	this._versionSequenceNumber = pValue;
}


public void setVirtualRootId(long pValue) {
	this._virtualRootId = pValue;
}


public void setProfileId(long pProfileId) {
	_profileId = pProfileId;
}


public void setProductElementId(long pProductElementId) {
	_productElementId = pProductElementId;
}


public void setContractId(long pContractId) {
	_contractId = pContractId;
}


@Override
public String toString() {
	StringBuilder vRepresentation = new StringBuilder();
	vRepresentation.append("PRM_VALUE_ID: ").append(this.getVirtualRootId());
	vRepresentation.append("\nPRM_NO: ").append(this.getTopLevelOrderNumber());
	vRepresentation.append("\nPRM_SEQNO: ").append(this.getVersionSequenceNumber());
	vRepresentation.append("\nPARENT_SEQNO: ").append(this.getParentSetId());
	vRepresentation.append("\nSIBLING_SEQNO: ").append(this.getSetId());
	vRepresentation.append("\nCOMPLEX_SEQNO: ").append(this.getPreorderSequenceNumber());
	vRepresentation.append("\nCOMPLEX_LEVEL: ").append(this.getHierarchyLevel());
	vRepresentation.append("\nVALUE_SEQNO: ").append(this.getValueSequenceNumber());
	ParameterI lParameter = this.getParameterI();
	// The parameter may still be unset, for example when an unknown node kind is logged from
	// accept.
	if (lParameter != null) {
		vRepresentation.append("\nPARAMETER_ID: ").append(lParameter.getIDI());
	}
	return vRepresentation.toString();
}


/**
 * Long.MIN_VALUE means no bundled product, which isProvisioningRequiredI tests with
 * NullConversion.isNull.
 */
public long getBundledProductId() {
	return _bundledProductId;
}


public void setBundledProductId(long pBundledProductId) {
	this._bundledProductId = pBundledProductId;
}
}
