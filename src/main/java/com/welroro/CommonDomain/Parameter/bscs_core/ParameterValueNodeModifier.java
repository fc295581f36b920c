/*
 * Applies one edit at a time to the parameter value tree of a read-write parameterizable by acting
 * as a node visitor. Each public operation stores a mode and the target node's coordinates
 * (hierarchy level, preorder number, set id and parent set id) in fields. It then looks up the
 * top-level node for the parameter number and calls accept, so the traversal reaches the visit
 * methods. A visit method ignores nodes whose coordinates differ. On the matching node it checks
 * the mode against the node kind, validates and converts the input, writes the result into a new
 * node version and sets the done flag. If the flag is still unset after accept returns, no node
 * matched, and this is reported as a ComponentException.
 */
package com.welroro.CommonDomain.Parameter.bscs_core;

import com.welroro.CommonDomain.Parameter.bscs_core.external.DomainValueI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.DynamicDomainParameterI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueInfoI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueTypeI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ReadWriteParameterizableI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.SimpleParameterI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.StatefulDomainValueI;
import com.welroro.Contract.bscs_core.ContractedProductElement;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.ContractedCompositeProductI;
import com.welroro.Contract.bscs_core.external.ContractedProductElementI;
import com.welroro.Contract.bscs_core.external.ContractedResourcesPropertiesI;
import com.welroro.FrameworkExtension.bscs_core.StringHelper;
import com.welroro.Product.bscs_core.CostControlThreshold;
import com.welroro.Product.bscs_core.CostControlThresholdAttribute;
import com.welroro.Product.bscs_core.external.CostControlPackageI;
import com.welroro.Product.bscs_core.external.CostControlPackageVersionI;
import com.welroro.Product.bscs_core.external.CostControlThresholdAttributeI;
import com.welroro.Product.bscs_core.external.NetworkServiceI;
import com.welroro.Topology.bscs_core.Instance;
import com.welroro.Topology.bscs_core.external.HLRI;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.UsageData.bscs_core.UnitOfMeasure;
import com.welroro.UsageData.bscs_core.UnitOfMeasureConversion;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;

import java.io.Serializable;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;

/**
 * The mode and coordinate fields act as the arguments of the next traversal and are overwritten by
 * every public operation, so one instance carries one request at a time.
 */
public class ParameterValueNodeModifier extends AbstractParameterValueNodeVisitor {

	public static final String WHAT_ID
			= "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/ParameterValueNodeModifier.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	/**
	 * Format used to parse parameter values containing date-time information. Warning: the formatter needs to be accessed only in a synchronized way.
	 */
	public static final String SIMPLE_DATE_FORMAT_STRING = "dd/MM/yyyy HH:mm:ss";

	/**
	 * The formatter keeps SimpleDateFormat's default leniency, so a day or month field outside its
	 * range rolls over instead of making parse fail.
	 */
	protected static final SimpleDateFormat DATE_FORMATTER = new SimpleDateFormat(SIMPLE_DATE_FORMAT_STRING);

	/**
	 * Holds the snapshot of current top-level nodes read from the parameterizable in the
	 * constructor, and refreshParameterValueNodes replaces it; both transient fields are left out
	 * of Java serialization.
	 */
	private transient Vector<ParameterValueNodeI> _parameterValueNodes;
	private transient ReadWriteParameterizable _readParameterizable;
	/**
	 * These four coordinates must all equal a node's hierarchy level, preorder sequence number,
	 * set id and parent set id for isCompositeValueNodeFound to select that node.
	 */
	private long _complexLevel;
	private long _complexSeqNo;
	private long _siblingSeqNo;
	private long _parentSeqNo;
	/**
	 * Set only by deleteSet and read only in the DELETE_SET branch of the composite visit, where
	 * it names the sibling set to remove.
	 */
	private long _targetSiblingSeqNo;
	/**
	 * Zero-based index of the value to delete; Long.MIN_VALUE is stored when the whole
	 * multiple-entry table is to be cleared.
	 */
	private long _ValueSeqNo;
	private String _newValue;
	private String _description;
	/**
	 * Paired by index with _descriptions: value i is built with description i, so the descriptions
	 * array must be at least as long as the values array.
	 */
	private String[] _newValues;
	private String[] _descriptions;
	/**
	 * Optional valid-from date for a single-entry change; null leaves the node's valid-from date
	 * as it is.
	 */
	private Timestamp _validFrom;

	protected static final int DELETE_SET = 1;
	protected static final int DELETE_MULTIPLE_VALUE = 2;
	protected static final int ADD_SET = 3;
	protected static final int MODIFY_SINGLEENTRY = 4;
	protected static final int ADD_MULTIPLE_VALUE = 5;
	/**
	 * Stays -1 until a public operation stores one of the five mode constants; each visit method
	 * rejects modes that do not fit the kind of node it reaches.
	 */
	private int _mode = -1;
	/**
	 * Set true by the visit method that applies the change; after that every later visit returns
	 * at once, so nodes after the match are not examined.
	 */
	private boolean _done;

	/**
	 * Versioning context passed to the node factory and to addSetI/deleteSetI; with the
	 * one-argument constructor these keep null, the null timestamp constant and an empty string.
	 */
	private Instance _bscsInstance = null;
	private Timestamp _effectiveDate = NullConversion.TIMESTAMP_NULL_VALUE;
	private String _requestCode = "";

	/**
	 * Reads the current node list once; later edits go through these nodes until getTopLevelNode
	 * finds a stale one and reloads the list.
	 */
	public ParameterValueNodeModifier(ReadWriteParameterizable pParameterizable) throws ComponentException, ValidationException {
		_parameterValueNodes = pParameterizable.getCurrentParameterValueNodesI();
		_readParameterizable = pParameterizable;
	}

	public ParameterValueNodeModifier(ReadWriteParameterizable pParameterizable, Instance pInstance, Timestamp pEffectiveDate, String pRequestCode) throws ComponentException {
		this(pParameterizable);
		_bscsInstance = pInstance;
		_effectiveDate = pEffectiveDate;
		_requestCode = pRequestCode;
	}

	/**
	 * Method to add a new value for a parameter with a multiple entry value type
	 * @param pPrmNo the parameter number of the top level parameter value node to modify
	 * @param pComplexLevel the hierarchy level
	 * @param pComplexSeqNo the preorder sequence number
	 * @param pSiblingSeqNo the set id
	 * @param pParentSeqNo the parent set id
	 * @param pValues array of values of the new value
	 * @param pDescriptions array of descriptions
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	public void addMultipleValueEntry(final long pPrmNo, final long pComplexLevel, final long pComplexSeqNo, final long pSiblingSeqNo, final long pParentSeqNo, final String[] pValues, final String[] pDescriptions) throws ComponentException, ValidationException {
		// The node is looked up before any field is set, so an unknown parameter number fails
		// without changing the mode. A multiple-entry node takes all values as a batch; a
		// single-entry parameter that is not multi-valued uses only the first value and
		// description.
		ParameterValueNode vNode = getTopLevelNode(pPrmNo);

		setMode(ADD_MULTIPLE_VALUE);
		setComplexLevel(pComplexLevel);
		setComplexSeqNo(pComplexSeqNo);
		setSiblingSeqNo(pSiblingSeqNo);
		setParentSeqNo(pParentSeqNo);
		setNewValues(pValues);
		setDescriptions(pDescriptions);

		vNode.accept(this);

		if (!isDone()) {
			throw new ComponentException("CommonDomain.Parameter.IsNull", new Object[]{"Parameter not initialized !"});
		}
	}

	/**
	 * Method to add a set at the end of the sibling multiple entry sets to a complex parameter
	 */
	public void addSet(final long pPrmNo, final long pComplexLevel, final long pComplexSeqno, final long pSiblingSeqNo, final long pParentSeqno) throws ComponentException, ValidationException {
		// A matching composite node appends a set through addSetI; a single-entry or
		// multiple-entry node at those coordinates rejects ADD_SET.
		ParameterValueNode vNode = getTopLevelNode(pPrmNo);

		setMode(ADD_SET);
		setComplexLevel(pComplexLevel);
		setComplexSeqNo(pComplexSeqno);
		setSiblingSeqNo(pSiblingSeqNo);
		setParentSeqNo(pParentSeqno);
		vNode.accept(this);

		if (!isDone()) {
			throw new ComponentException("CommonDomain.Parameter.IsNull", new Object[]{"Parameter not initialized !"});
		}
	}

	/**
	 * Method to change the value of a simple single entry parameter
	 */
	public void changeSingleEntry(final long pPrmNo, final long pComplexLevel, final long pComplexSeqno, final long pSiblingSeqNo, final long pParentSeqno, final String pNewValue, final String pDescription, final Timestamp pValidFrom) throws ComponentException,
			ValidationException {
		// pValidFrom may be null to keep the existing valid-from date. The single-entry visit may
		// rewrite the stored new value, for example by trimming an initial reset date or
		// converting a threshold into the internal unit.
		ParameterValueNode vNode = getTopLevelNode(pPrmNo);

		setMode(MODIFY_SINGLEENTRY);
		setComplexLevel(pComplexLevel);
		setComplexSeqNo(pComplexSeqno);
		setSiblingSeqNo(pSiblingSeqNo);
		setParentSeqNo(pParentSeqno);
		setNewValue(pNewValue);
		setDescription(pDescription);
		setValidFrom(pValidFrom);

		vNode.accept(this);

		if (!isDone()) {
			throw new ComponentException("CommonDomain.Parameter.IsNull", new Object[]{"Parameter not initialized !"});
		}
	}

	/**
	 * Method to delete a new value for a parameter with a multiple entry value type
	 * @param pPrmNo the parameter id
	 * @param pComplexLevel the hierarchy level
	 * @param pComplexSeqNo the preorder sequence number
	 * @param pSiblingSeqNo the set id
	 * @param pParentSeqNo the parent set id
	 * @param pValueSeqNo the value sequence number to be deleted
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	public void deleteMultipleValueEntry(final long pPrmNo, final long pComplexLevel, final long pComplexSeqNo, final long pSiblingSeqNo, final long pParentSeqNo, final long pValueSeqNo) throws ComponentException, ValidationException {
		// pValueSeqNo is stored as given and used directly as the index for
		// deleteParameterValueByIndexI, whereas deleteMultipleValueEntries subtracts one from each
		// number.
		ParameterValueNode vNode = getTopLevelNode(pPrmNo);

		setMode(DELETE_MULTIPLE_VALUE);
		setComplexLevel(pComplexLevel);
		setComplexSeqNo(pComplexSeqNo);
		setSiblingSeqNo(pSiblingSeqNo);
		setParentSeqNo(pParentSeqNo);
		setValueSeqNo(pValueSeqNo);
		vNode.accept(this);

		if (!isDone()) {
			throw new ComponentException("CommonDomain.Parameter.IsNull", new Object[]{"Parameter not initialized !"});
		}
	}

	/**
	 * Method to delete new values for a parameter with multiple entry value type
	 * @param pPrmNo the parameter id
	 * @param pComplexLevel the hierarchy level
	 * @param pComplexSeqNo the preorder sequence number
	 * @param pSiblingSeqNo the set id
	 * @param pParentSeqNo the parent set id
	 * @param pValueSeqNos a list of value sequence numbers to be deleted
	 * @throws ComponentException
	 * @throws ValidationException
	 */
	public void deleteMultipleValueEntries(final long pPrmNo, final long pComplexLevel, final long pComplexSeqNo, final long pSiblingSeqNo, final long pParentSeqNo, final List<Long> pValueSeqNos) throws ComponentException, ValidationException {
		// The mode and coordinates are set first because every pass of both branches below reuses
		// them; only the value sequence number changes between passes.
		setMode(DELETE_MULTIPLE_VALUE);
		setComplexLevel(pComplexLevel);
		setComplexSeqNo(pComplexSeqNo);
		setSiblingSeqNo(pSiblingSeqNo);
		setParentSeqNo(pParentSeqNo);

		if (pValueSeqNos.isEmpty()) {
			// With no numbers given, Long.MIN_VALUE is stored as the value sequence number; the
			// visitor tests it with NullConversion.isNull to choose between deleting every value
			// and deleting one index.
			ParameterValueNode vNode = getTopLevelNode(pPrmNo);

			setValueSeqNo(Long.MIN_VALUE);

			vNode.accept(this);

			if (!isDone()) {
				throw new ComponentException("CommonDomain.Parameter.IsNull", new Object[]{"Parameter not initialized !"});
			}
		} else {
			// sort the list so the values can be deleted from the highest index downwards
			if (pValueSeqNos.size() > 1) {
				// The caller's list is sorted in place. Example: [3, 1, 2] becomes [1, 2, 3], and
				// the loop then deletes indexes 2, 1 and 0.
				Collections.sort(pValueSeqNos);
			}

			// deleting from the highest index first keeps the lower indexes valid
			for (int c = pValueSeqNos.size(); c > 0; c--) {
				Long valSeqNo = pValueSeqNos.get(c - 1);

				// Each number is one-based, so 1 addresses index 0; duplicate numbers are not
				// collapsed, and each one triggers its own deletion.
				setValueSeqNo(valSeqNo - 1L);

				// Clears the flag so each pass is judged on its own; without this, every visit
				// after the first pass would return at once because the flag was already set.
				setDone(false);

				// Looked up again on each pass so that getTopLevelNode can reload the list when
				// the node it finds is no longer current.
				ParameterValueNode vNode = getTopLevelNode(pPrmNo);

				vNode.accept(this);

				if (!isDone()) {
					throw new ComponentException("CommonDomain.Parameter.IsNull", new Object[]{"Parameter not initialized !"});
				}
			}
		}
	}

	/**
	 * Method to delete a set to a complex parameter
	 */
	public void deleteSet(final long pPrmNo, final long pComplexLevel, final long pComplexSeqno, final long pSiblingSeqNo, final long pParentSeqno, final long pTargetSiblingSeqNo) throws ComponentException, ValidationException {
		// A matching composite node removes the set named by pTargetSiblingSeqNo; the other
		// coordinates only locate the composite node itself.
		ParameterValueNode vNode = getTopLevelNode(pPrmNo);

		setMode(DELETE_SET);
		setComplexLevel(pComplexLevel);
		setComplexSeqNo(pComplexSeqno);
		setSiblingSeqNo(pSiblingSeqNo);
		setParentSeqNo(pParentSeqno);
		setTargetSiblingSeqNo(pTargetSiblingSeqNo);
		vNode.accept(this);

		if (!isDone()) {
			throw new ComponentException("CommonDomain.Parameter.IsNull", new Object[]{"Parameter not initialized !"});
		}
	}

	public long getComplexLevel() {
		return _complexLevel;
	}

	public long getComplexSeqNo() {
		return _complexSeqNo;
	}

	public String getDescription() {
		return _description;
	}

	public String[] getDescriptions() {
		return _descriptions;
	}

	public int getMode() {
		return _mode;
	}

	public String getNewValue() {
		return _newValue;
	}

	public String[] getNewValues() {
		return _newValues;
	}

	/**
	 * Both accessors return the same object, once typed for reading and once for writing.
	 */
	protected ReadParameterizable getParameterizable() {
		return _readParameterizable;
	}

	protected ReadWriteParameterizable getReadWriteParameterizable() {
		return _readParameterizable;
	}

	/**
	 * Builds a parameter value for pNode's simple parameter from the text. Numeric and static
	 * domain parameters are parsed as a double, and date-time parameters are parsed with
	 * DATE_FORMATTER and then converted by CAASTimeConverter. Other types, and any null text, keep
	 * -Double.MAX_VALUE and Long.MIN_VALUE for the number and the date. Example: "12.5" on a
	 * numeric parameter gives number 12.5 and date Long.MIN_VALUE. A non-null result is checked
	 * against the parameterizable before it is returned.
	 */
	protected ParameterValueI getParameterValue(final ParameterValueNode pNode, final String pValue, final String pDescription) throws ComponentException, ValidationException {
		SimpleParameterI vParameter = pNode.getSimpleParameterI();
		// parameter type 6: static domain parameter
		boolean isStaticDomainParameter = vParameter.getParameterTypeI() == ParameterI.StaticDomainParameterType;

		double vNumber = -Double.MAX_VALUE;
		long vDate = Long.MIN_VALUE;

		if (pValue != null) {
			ParameterValueTypeI vType = vParameter.getParameterValueTypeI();

			if ((vType == ParameterValueTypeI.NumericValueType) || isStaticDomainParameter) {
				try {
					vNumber = Double.parseDouble(pValue);
				} catch (NumberFormatException e) {
					_log.log(Level.WARNING, "Invalid Parameter : " + vParameter.getIDI() + " " + e, e);
					// A numeric parse failure reports the offending text, while a date parse
					// failure in the next catch reports the parameter id instead.
					throw new ValidationException("CommonDomain.Parameter.Invalid", e, new Object[]{pValue});
				}
			} else if (vType == ParameterValueTypeI.DateTimeValueType) {
				try {
					Date lDateTime;

					synchronized (DATE_FORMATTER) {
						lDateTime = DATE_FORMATTER.parse(pValue);
					}

					vDate = CAASTimeConverter.toCAASTime(lDateTime);
				} catch (ParseException e) {
					_log.log(Level.WARNING, "Invalid Parameter : " + vParameter.getIDI() + " " + e, e);
					throw new ValidationException("CommonDomain.Parameter.Invalid", e, new Object[]{Long.valueOf(vParameter.getIDI())});
				}
			}
		}

		ParameterValueI vNewParamValue = vParameter.createParameterValueI(vNumber, pValue, vDate, pDescription);

		if (vNewParamValue != null) {
			vParameter.checkParameterValueI(vNewParamValue, (ReadWriteParameterizableI) getParameterizable());
		}

		return vNewParamValue;
	}

	public Vector<ParameterValueNodeI> getParameterValueNodes() {
		return _parameterValueNodes;
	}

	public long getParentSeqNo() {
		return _parentSeqNo;
	}

	public long getSiblingSeqNo() {
		return _siblingSeqNo;
	}

	public long getTargetSiblingSeqNo() {
		return _targetSiblingSeqNo;
	}

	/**
	 * Method to get the top level parameter value node for a Parameter
	 */
	public ParameterValueNode getTopLevelNode(final long pPrmNo) {
		// Only the first node whose top-level order number equals pPrmNo is inspected, and it is
		// returned if it is current. Otherwise the list is reloaded from the parameterizable and
		// the first match in the new list is returned without checking isCurrent again. A missing
		// match in either list raises ComponentException.
		Iterator<ParameterValueNodeI> vIter = _parameterValueNodes.iterator();

		while (vIter.hasNext()) {
			ParameterValueNode vNode = (ParameterValueNode) vIter.next();

			if (vNode.getTopLevelOrderNumber() == pPrmNo) {
				if (vNode.isCurrent()) {
					return vNode;
				} else {
					refreshParameterValueNodes();

					vIter = _parameterValueNodes.iterator();

					while (vIter.hasNext()) {
						vNode = (ParameterValueNode) vIter.next();

						if (vNode.getTopLevelOrderNumber() == pPrmNo) {
							return vNode;
						}
					}

					throw new ComponentException("CommonDomain.Parameter.IsNull", new Object[]{"Parameter not initialized !"});
				}
			}
		}

		throw new ComponentException("CommonDomain.Parameter.IsNull", new Object[]{"Parameter not initialized !"});
	}

	public long getValueSeqNo() {
		return _ValueSeqNo;
	}

	/**
	 * Used by all three visit methods, not only for composite nodes. A node matches only when all
	 * four coordinates equal the stored ones, so one wrong coordinate makes every visit return
	 * without a change, and the public operation then throws.
	 */
	public boolean isCompositeValueNodeFound(final ParameterValueNode pNode) {
		return ((pNode.getHierarchyLevel() == getComplexLevel()) && (pNode.getParentSetId() == getParentSeqNo()) && (pNode.getSetId() == getSiblingSeqNo()) && (pNode.getPreorderSequenceNumber() == getComplexSeqNo()));
	}

	@Override
	public boolean isDone() {
		return _done;
	}

	/**
	 * Called from getTopLevelNode when the first matching node is not current; it reads from
	 * whichever parameterizable setParameterizable last installed.
	 */
	protected void refreshParameterValueNodes() throws ComponentException, ValidationException {
		_parameterValueNodes = _readParameterizable.getCurrentParameterValueNodesI();
	}

	public void setComplexLevel(final long pComplexLevel) {
		_complexLevel = pComplexLevel;
	}

	public void setComplexSeqNo(final long pComplexSeqNo) {
		_complexSeqNo = pComplexSeqNo;
	}

	public void setDescription(final String pDescription) {
		_description = pDescription;
	}

	public void setDescriptions(final String... pDescriptions) {
		_descriptions = pDescriptions;
	}

	public void setDone(final boolean pDone) {
		_done = pDone;
	}

	public void setMode(final int pMode) {
		_mode = pMode;
	}

	public void setNewValue(final String pNewValue) {
		_newValue = pNewValue;
	}

	public void setNewValues(final String... pNewValues) {
		_newValues = pNewValues;
	}

	/**
	 * Package-private; replaces the parameterizable used for value checks and reloads, while the
	 * held node list stays unchanged until the next refresh.
	 */
	void setParameterizable(final ReadWriteParameterizable pParameterizable) {
		_readParameterizable = pParameterizable;
	}

	public void setParentSeqNo(final long pParentSeqNo) {
		_parentSeqNo = pParentSeqNo;
	}

	public void setSiblingSeqNo(final long pSiblingSeqNo) {
		_siblingSeqNo = pSiblingSeqNo;
	}

	public void setTargetSiblingSeqNo(final long pTargetSiblingSeqNo) {
		_targetSiblingSeqNo = pTargetSiblingSeqNo;
	}

	public void setValueSeqNo(final long pValueSeqNo) {
		_ValueSeqNo = pValueSeqNo;
	}

	/**
	 * Handles complex parameters. Only ADD_SET and DELETE_SET are allowed on the matching node,
	 * and its parameter must be replaceable by the CSR before a set is added or removed.
	 */
	@Override
	public void visitCompositeParameterValueNode(final ParameterValueNode pParameterValueNode) throws ComponentException, ValidationException {
		if (isDone()) {
			return;
		}

		// Initialization is checked before the coordinate match, so it runs for every composite
		// node visited until the change is done, not only for the target.
		pParameterValueNode.checkForInitialization();

		if (!isCompositeValueNodeFound(pParameterValueNode)) {
			return;
		}
		if (!pParameterValueNode.getParameterI().isReplaceableByCSRI()) {
			throw new ValidationException("CommonDomain.Parameter.ValueNotOverwritable", new Object[]{Long.valueOf(pParameterValueNode.getParameterI().getIDI()), ((Parameter) pParameterValueNode.getParameterI()).getShortDescription()});
		}

		if (getMode() == DELETE_SET) {
			pParameterValueNode.deleteSetI(getTargetSiblingSeqNo(), getBSCSInstance(), getEffectiveDate(), getRequestCode());
			setDone(true);
		} else if (getMode() == ADD_SET) {
			pParameterValueNode.addSetI(getBSCSInstance(), getEffectiveDate(), getRequestCode());
			setDone(true);
		} else {
			throw new ValidationException("CommonDomain.Parameter.ActionNotSupported", new Object[]{"Action ADD/DELETE should be used with complex parameters"});
		}
	}

	/**
	 * Handles multiple-entry parameters in DELETE_MULTIPLE_VALUE and ADD_MULTIPLE_VALUE modes. The
	 * change is written into the node version chosen below, and the replaceable check is made on
	 * that version's parameter.
	 */
	@Override
	public void visitMultipleEntryParameterValueNode(final ParameterValueNode pParameterValueNode) throws ComponentException, ValidationException {
		if (isDone()) {
			return;
		}

		if (!isCompositeValueNodeFound(pParameterValueNode)) {
			return;
		}

		if ((getMode() != DELETE_MULTIPLE_VALUE) && (getMode() != ADD_MULTIPLE_VALUE)) {
			throw new ValidationException("CommonDomain.Parameter.ActionNotSupported", new Object[]{"Action ADD/DELETE should be used with simple multiple entry parameters"});
		}

		ParameterValueNodeFactory paramValueNodeFactory = ParameterValueNodeFactory.getInstance();
		ParameterValueNode vNewParameterValueNode;
		ParameterValueNodeI vNewParameterValueNodeI = null;
		// the parameterizable is only treated as a ContractedProductElement after an instanceof check
		ReadWriteParameterizable cpe = (ReadWriteParameterizable) getParameterizable();
		// An existing new version is edited in place. A contracted product element whose original
		// object is marked for deletion gets an initial version without an instance, effective
		// date or request code. Any other case gets a new version that carries this modifier's
		// versioning context.
		if (pParameterValueNode.isNewVersion()) {
			vNewParameterValueNodeI = pParameterValueNode;
		} else if ((cpe instanceof ContractedProductElement) && ((ContractedProductElement) ((ContractedProductElement) cpe).getOriginalObject()).isMarkedForDeletionI())
		{
			vNewParameterValueNodeI = paramValueNodeFactory.createNewInitialVersionI(pParameterValueNode, null, NullConversion.TIMESTAMP_NULL_VALUE, ""); //$NON-NLS-1$
		} else {
			vNewParameterValueNodeI = paramValueNodeFactory.createNewVersionI(pParameterValueNode, getBSCSInstance(), getEffectiveDate(), getRequestCode());
		}
		vNewParameterValueNode = (ParameterValueNode) vNewParameterValueNodeI;
		if (!vNewParameterValueNode.getParameterI().isReplaceableByCSRI()) {
			throw new ValidationException("CommonDomain.Parameter.ValueNotOverwritable", new Object[]{Long.valueOf(vNewParameterValueNode.getParameterI().getIDI()), ((Parameter) vNewParameterValueNode.getParameterI()).getShortDescription()});
		}
		if (getMode() == DELETE_MULTIPLE_VALUE) {
			long lValueSeqNo = getValueSeqNo();
			if (NullConversion.isNull(lValueSeqNo)) {
				/*
				 * if the value sequence number is not set then the whole table is deleted
				 */
				Vector<ParameterValueI> vParameterValueNodes = vNewParameterValueNode.getParameterValuesI();
				int lSize = vParameterValueNodes.size();

				// Deleting from the last index down keeps each remaining index valid; with 3
				// values the calls use indexes 2, 1 and 0.
				for (int i = lSize; i > 0; i--) {
					vNewParameterValueNode.deleteParameterValueByIndexI(i - 1L);
				}
			} else {
				vNewParameterValueNode.deleteParameterValueByIndexI(lValueSeqNo);
			}
		} else {
			String[] vValues = getNewValues();
			String[] vDescriptions = getDescriptions();
			ParameterValueI vParameterValue;

			// Values are added only when the parameterizable is a ContractedProductElement. In an
			// initial version, value 0 replaces the node's value through setParameterValue, and
			// each value i above zero is inserted at position i. Otherwise each value is appended
			// with addParameterValueI. Every value is built by getParameterValue from the visited
			// node.
			for (int i = 0; i < vValues.length; i++) {
				if (cpe instanceof ContractedProductElement) {
					if (((ContractedProductElement) ((ContractedProductElement) cpe).getOriginalObject()).isMarkedForDeletionI()) { // this is an initial version
						if (i == 0) {
							vParameterValue = getParameterValue(pParameterValueNode, vValues[i], vDescriptions[i]);
							vNewParameterValueNode.setParameterValue(vParameterValue);
						} else {
							vParameterValue = getParameterValue(pParameterValueNode, vValues[i], vDescriptions[i]);
							vNewParameterValueNode.addParameterValue(vParameterValue, i);
						}
					} else {
						vParameterValue = getParameterValue(pParameterValueNode, vValues[i], vDescriptions[i]);
						vNewParameterValueNode.addParameterValueI(vParameterValue);
					}
				}
			}
			// For a free-unit POFU network service, the new values are checked against the dynamic
			// domain after they have been added to the node version; the parameterizable is cast
			// to ContractedProductElement for that check.
			NetworkServiceI lNetworkService = cpe.getNetworkService();
			if ((lNetworkService != null) && (lNetworkService.getSubtypeI() == NetworkServiceI.FREE_UNIT_TYPE_POFU)) {
				checkPofuService((ContractedProductElement) cpe, vNewParameterValueNodeI);
			}
		}
		setDone(true);
	}

	/**
	 * Validates getNewValues against the dynamic domain of the node's parameter; parameters of
	 * other kinds pass without a check. A property map describing the contract, its first
	 * contracted resources properties, the product and the parameter goes to
	 * getDomainParameterValuesI. The string form of each returned value is collected, and each new
	 * value must be in that list and occur only once. Example: domain {"A", "B"} with values ["A",
	 * "A"] fails as Duplicate, and ["C"] fails as Invalid, with all new values as arguments.
	 */
	public void checkPofuService(final ContractedProductElement pContrPE, final ParameterValueNodeI pParamValueNode) throws ComponentException, ValidationException {
		ParameterI pParameterI = pParamValueNode.getParameterI();
		if (!(pParameterI instanceof DynamicDomainParameterI))
			return;
		DynamicDomainParameterI l_dynam_param = (DynamicDomainParameterI) pParameterI;
		HashMap<String, Serializable> pProp = new HashMap<>(16);
		ContractI pContract = pContrPE.getContractI();
		ContractedCompositeProductI contrCompProdI = pContract.getContractedCompositeProductI();

		Vector<ContractedResourcesPropertiesI> lContractedResourcesPropertiesList = contrCompProdI.getContractedResourcesPropertiesI();
		// A contract without contracted resources properties skips the domain check entirely.
		if (lContractedResourcesPropertiesList.isEmpty())
			return;
		ContractedResourcesPropertiesI contrResProp = lContractedResourcesPropertiesList.firstElement();

		long pCustomerID = pContract.getContractHolderI().getIDI();
		long pContractID = pContract.getIDI();
		// HLCode or PLCode keep Long.MIN_VALUE in the map when the resources properties have no
		// HLR or no network.
		long pHlcode = Long.MIN_VALUE;
		long pPlcode = Long.MIN_VALUE;

		HLRI hlr = contrResProp.getHLRI();
		if (hlr != null)
			pHlcode = hlr.getIDI();
		NetworkI network = contrResProp.getNetworkI();
		if (network != null)
			pPlcode = network.getIDI();
		long pSccode = contrCompProdI.getTechnologyI().getIDI();
		long pSncode = pContrPE.getProductElementID();
		long pTmcode = contrCompProdI.getCompositeProductI().getIDI();
		long pProfile = pContrPE.getProfileId();
		long pParamID = pParameterI.getIDI();
		long pAction = 1;
		String pCustGroup = pContract.getContractHolderI().getCustomerGroupI().getCodeI();

		pProp.put("CustomerID", pCustomerID);
		pProp.put("ContractID", pContractID);
		pProp.put("HLCode", pHlcode);
		pProp.put("PLCode", pPlcode);
		pProp.put("SCCode", pSccode);
		pProp.put("SNCode", pSncode);
		pProp.put("NetworkActionID", pAction);
		pProp.put("CustomerGroupID", pCustGroup);
		pProp.put("ParameterID", pParamID);
		pProp.put("TMCODE", pTmcode);
		pProp.put("ProfileID", pProfile);
		pProp.put("DateTimeFormat", "YYYY-MM-DD HH:MI:SS"); //$NON-NLS-1$

		Vector<DomainValueI> l_domainValues = l_dynam_param.getDomainParameterValuesI(pProp);
		// get only the informations in the resulting domain values
		int lSize = l_domainValues.size();
		ArrayList<String> vValuesSP = new ArrayList<>(lSize);

		for (int i = 0; i < lSize; i++) {
			DomainValueI value = l_domainValues.get(i);
			ParameterValueInfoI pValueInfo = value.getParameterValueInfoI();
			String vDesc = pValueInfo.typedValue.getStringValue();
			vValuesSP.add(vDesc);
		}

		String[] vNewValues = getNewValues();
		for (int i = 0; i < vNewValues.length; i++) {
			//check if the value is part of the domain values
			if (!vValuesSP.contains(vNewValues[i]))
				throw new ValidationException("CommonDomain.Parameter.Invalid", (Object[]) vNewValues);
			// check if there is a duplicate for the option
			if (StringHelper.count(vNewValues[i], vNewValues) > 1) {
				throw new ValidationException("CommonDomain.Parameter.Duplicate", new Object[]{pParameterI.getParameterDescriptionI(), vNewValues[i], ""});
			}
		}
	}

	/**
	 * Handles simple single-entry parameters. MODIFY_SINGLEENTRY takes the single value and
	 * description. ADD_MULTIPLE_VALUE is accepted only for a parameter that is not multi-valued
	 * and takes element 0 of each array, and any other mode is rejected. The value may then be
	 * rewritten by purpose, compared with the old value, built into a parameter value and set on a
	 * new node version.
	 */
	@Override
	public void visitSingleEntryParameterValueNode(final ParameterValueNode pParameterValueNode) throws ComponentException, ValidationException {
		if (isDone()) {
			return;
		}

		if (!isCompositeValueNodeFound(pParameterValueNode)) {
			return;
		}

		String lValue = null;
		String lDescription = null;

		if (getMode() == MODIFY_SINGLEENTRY) {
			lValue = getNewValue();
			lDescription = getDescription();
		} else if (!pParameterValueNode.getParameterI().isMultiValueI() && (getMode() == ADD_MULTIPLE_VALUE)) {
			lValue = getNewValues()[0];
			lDescription = getDescriptions()[0];
		} else {
			throw new ValidationException("CommonDomain.Parameter.ActionNotSupported", new Object[]{"Action MODIFY should be used with simple single entry parameters"});
		}

		SimpleParameterI lParameter = (SimpleParameterI) pParameterValueNode.getParameterI();
		char lPurpose = lParameter.getPurposeI();

		// Parameters without a purpose skip both purpose branches and go straight to the overwrite
		// check.
		if (!NullConversion.isNull(lPurpose)) {
			// 'I': initial reset date parameter
			if (lPurpose == Parameter.PURPOSE_INITIAL_RESET_DATE) {

				if (lValue == null) {
					ContractedProductElement lConProductElementErr = (ContractedProductElement) getParameterizable();

					throw new ValidationException("CommonDomain.Parameter.InitialResetDateNotFutureDated", new Object[]{Long.valueOf(lConProductElementErr.getContractI().getIDI()), lConProductElementErr.getContractI().getPublicKeyI()});
				}

				// The value is parsed, must fall strictly after the current server date, and is
				// passed through CAASDateConverter.trimDate and reformatted. The reformatted text
				// then replaces both the local value and the stored new value.
				int lDate = 0;

				try {
					Date lParsedDate;

					synchronized (DATE_FORMATTER) {
						lParsedDate = DATE_FORMATTER.parse(lValue);
					}

					lDate = CAASDateConverter.toCAASDate(lParsedDate);

					// A date equal to today is rejected as well as an earlier one, because the
					// test is less-or-equal.
					if (lDate <= ServerTime.getCurrentDateAsInt()) {
						ContractedProductElementI lConProductElement = (ContractedProductElementI) getParameterizable();

						throw new ValidationException("CommonDomain.Parameter.InitialResetDateNotFutureDated", new Object[]{Long.valueOf(lConProductElement.getContractI().getIDI()), lConProductElement.getContractI().getPublicKeyI()});
					}

					lParsedDate = CAASDateConverter.trimDate(lParsedDate);

					synchronized (DATE_FORMATTER) {
						lValue = DATE_FORMATTER.format(lParsedDate);
					}

					setNewValue(lValue);
				} catch (ParseException e) {
					throw new ValidationException("CommonDomain.Parameter.Invalid", e, new Object[]{lDescription + " = " + lValue});
				}

				// Further limits depend on state. An active element refuses the change while the
				// node's current date-time value is before the start of the next day, and
				// otherwise checks the new date against the first balance period. An element
				// requested to become active needs the date on or after the effective date of that
				// request.
				ContractedProductElement lConProductElement = (ContractedProductElement) getParameterizable();

				if (lConProductElement.getStateI() == ContractedProductElementI.Active) {
					if (pParameterValueNode.getDateTimeValue().getTime() < ServerTime.getStartNextDay()) {
						throw new ValidationException("CommonDomain.Parameter.InitialResetCanNotBeChanged", new Object[]{Long.valueOf(lConProductElement.getCustomerContract().getIDI())});
					}

					lConProductElement.checkBeforeFirstBalancePeriod(lDate);
				} else if (lConProductElement.getRequestedStateI() == ContractedProductElementI.Active) {
					int lEffectiveDateForRequestedStateI = lConProductElement.getEffectiveDateForRequestedStateI();

					if (lDate < lEffectiveDateForRequestedStateI) {
						throw new ValidationException("Contract.InitialResetDateBeforeActivationDate", new Object[]{Long.toString(lConProductElement.getContractI().getIDI()), lConProductElement.getContractI().getPublicKeyI()});
					}

					lConProductElement.checkBeforeFirstBalancePeriod(lDate);
				}

			} else if (lPurpose == Parameter.PURPOSE_CC_THRESHOLD) {
				// 'A': value is converted from the display unit of measure of the cost control threshold
				ReadWriteParameterizable lConProductElement = (ReadWriteParameterizable) getParameterizable();
				// Walks the network service, the cost control package, its current released
				// version and its threshold attributes; any null link skips the conversion, and
				// the value is used as entered.
				NetworkServiceI lNetworkService = lConProductElement.getNetworkService();

				if (lNetworkService != null) {
					CostControlPackageI lCostControlPackageI = lNetworkService.getCostControlPackageI();

					if (lCostControlPackageI != null) {
						CostControlPackageVersionI lCostControlPackageVersion = lCostControlPackageI.getCurrentReleasedI();

						if (lCostControlPackageVersion != null) {
							Vector<CostControlThresholdAttributeI> lVector = lCostControlPackageVersion.getCostControlThresholdAttributesI();
							long lSearchedParameterId = pParameterValueNode.getParameterI().getIDI();
							int lSize = lVector.size();

							for (int i = 0; i < lSize; i++) {
								CostControlThresholdAttribute lCCThresholdAttribute = (CostControlThresholdAttribute) lVector.get(i);
								CostControlThreshold lCostControlThreshold = (CostControlThreshold) lCCThresholdAttribute.getCostControlThresholdI();
								ParameterI lParameterI = lCostControlThreshold.getParameterI();

								// The first attribute whose threshold refers to this parameter
								// decides. A missing or internal display unit leaves the value
								// unchanged, and a display unit without a conversion raises
								// RC6859.
								if ((lParameterI != null) && (lSearchedParameterId == lParameterI.getIDI())) {
									UnitOfMeasure displayUnitOfMeasure = (UnitOfMeasure) lCCThresholdAttribute.getValueDisplayUoM();

									if ((displayUnitOfMeasure != null) && !displayUnitOfMeasure.isInternalUoM()) {
										UnitOfMeasureConversion conversion = displayUnitOfMeasure.getConversionTo();

										if (conversion == null) {
											throw new ComponentException("RC6859", new Object[]{displayUnitOfMeasure.getDescriptionI()});
										} else {
											// The value is scaled into the internal unit and
											// replaces both the value and the description.
											// Example: "5" with a conversion value of 1024 becomes
											// "5120.0", since String.valueOf on a double keeps the
											// decimal part. Text that is not a number makes
											// parseDouble throw NumberFormatException, which is
											// not caught here.
											double lParamValue = Double.parseDouble(lValue);

											lParamValue *= conversion.getConversionValue();
											lValue = String.valueOf(lParamValue);

											setNewValue(lValue);

											lDescription = lValue;

											break;
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Runs after the purpose rewriting, so the converted or trimmed value is the one compared.
		// For a parameter that is not overwritable, the new value and description must equal the
		// old ones, and two values that NullConversion treats as null count as equal. Any
		// difference raises ValueNotOverwritable, so such a parameter can only be set to what it
		// already holds.
		if (isNotOverwritable(lParameter)) {
			String oldValue = pParameterValueNode.getParameterValue().getParameterValueInfoI().typedValue.getStringValue();
			String oldDescription = pParameterValueNode.getParameterValueDescription();

			if (((NullConversion.isNull(oldValue) && !NullConversion.isNull(lValue)) || (!NullConversion.isNull(oldValue) && NullConversion.isNull(lValue)) || (!NullConversion.isNull(oldValue) && !NullConversion.isNull(lValue) && !oldValue.equals(lValue))) || ((NullConversion.isNull(oldDescription) && !NullConversion.isNull(lDescription)) || (!NullConversion.isNull(oldDescription) && NullConversion.isNull(lDescription)) || (!NullConversion.isNull(oldDescription) && !NullConversion.isNull(lDescription) && !oldDescription.equals(lDescription)))) {
				throw new ValidationException("CommonDomain.Parameter.ValueNotOverwritable", new Object[]{Long.valueOf(lParameter.getIDI()), ((Parameter) lParameter).getShortDescription()});
			}
		}
		ParameterValueNode vSingleEntryParameterValueNode;
		ParameterValueNodeI vNewParameterValueNode = null;
		// As in the multiple-entry visit, an existing new version is edited in place; otherwise a
		// new version is created with this modifier's versioning context.
		if (pParameterValueNode.isNewVersion()) {
			vNewParameterValueNode = pParameterValueNode;
		} else {
			ParameterValueNodeFactory paramValueNodeFactory = ParameterValueNodeFactory.getInstance();
			vNewParameterValueNode = paramValueNodeFactory.createNewVersionI(pParameterValueNode, getBSCSInstance(), getEffectiveDate(),
					getRequestCode());
		}
		vSingleEntryParameterValueNode = (ParameterValueNode) vNewParameterValueNode;

		ParameterValueI vNewParamValue = getParameterValue(pParameterValueNode, lValue, lDescription);

		// A value of type StatefulDomainValue has its status set to Assigned before it is
		// installed on the node.
		if (isResourceLikeParameterValue(vNewParamValue)) {
			changeStatusOfResourceLikeParameter(vNewParamValue, StatefulDomainValueI.Assigned);
		}

		vSingleEntryParameterValueNode.setParameterValueI(vNewParamValue);

		Timestamp lValidFrom = getValidFrom();

		// A valid-from date is refused for a node that requires provisioning; a null date skips
		// this step and leaves the node's date unchanged.
		if (lValidFrom != null) {
			if (vSingleEntryParameterValueNode.isProvisioningRequiredI()) {
				throw new ValidationException("CommonDomain.ValidFromNotOverwritable", new Object[]{Long.toString(lParameter.getIDI()), ((Parameter) lParameter).getShortDescription()});
			} else {
				vSingleEntryParameterValueNode.setValidFromDate(lValidFrom);
			}
		}

		setDone(true);
	}

	/**
	 * The status change goes to an update instance: a value that is not already a clone for update
	 * is swapped for the one getInstanceForUpdate returns, and the state is set on that instance's
	 * status.
	 */
	private void changeStatusOfResourceLikeParameter(final ParameterValueI pResourceLikeParameterValue, final int pNewStatus) {
		StatefulDomainValue statefulDomValue = (StatefulDomainValue) pResourceLikeParameterValue;
		if (!statefulDomValue.isCloneForUpdate()) {
			statefulDomValue = (StatefulDomainValue) statefulDomValue.getInstanceForUpdate();
		}

		DomainValueStatus domValueStatus = statefulDomValue.getStatus();
		domValueStatus.setState(pNewStatus);
	}

	private boolean isResourceLikeParameterValue(final ParameterValueI pParameterValue) {
		if (pParameterValue instanceof StatefulDomainValue) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Checks whether the value of the parameter must not be changed: the parameter is not replaceable by the CSR and its purpose is not 'X'
	 * @param lParameter the parameter to check
	 * @return true if the value must not be changed
	 */
	private boolean isNotOverwritable(final SimpleParameterI lParameter) {
		return ((lParameter.getPurposeI() != Parameter.PURPOSE_MULTI_SIM_COUNTER) && lParameter.isReplaceableByCSRI() == false);
	}

	public Timestamp getValidFrom() {
		return _validFrom;
	}

	public void setValidFrom(final Timestamp pValidFrom) {
		_validFrom = pValidFrom;
	}

	public Instance getBSCSInstance() {
		return _bscsInstance;
	}

	public Timestamp getEffectiveDate() {
		return _effectiveDate;
	}

	public String getRequestCode() {
		return _requestCode;
	}
}
