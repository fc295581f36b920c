package com.welroro.BusinessPartner.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.ccb.func.ect.ComponentException;

/**
 * Instances of this class iterate upwards from some initial node in
 * a tree to the root node of the tree (or until <code>getParentI()</code>
 * returns <code>null</code>).
 */
public class WalkUpTheTreeIterator extends OrgNodeIterator {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/WalkUpTheTreeIterator.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	//
	//Instance-Variables
	//
	//***************************************************************************

	/**
	 * The next node to return on a call to <code>next</code>.
	 */
	private OrgNodeI theNext;

	//***************************************************************************

	//
	//Constructors
	//
	//***************************************************************************

	/**
	 * Constructs a new WalkUpTheTreeIterator upwards from the
	 * specified node.
	 *
	 * @param pNode the org node from which to start
	 */
	public WalkUpTheTreeIterator(OrgNodeI pNode) {
		// A null start node gives an empty iteration. Otherwise the start node itself is the first
		// one returned, before any parent.
		theNext = pNode;
	} //end of constructor

	//***************************************************************************

	//
	//Methods
	//
	//***************************************************************************

	/**
	 * @see com.welroro.BusinessPartner.bscs_core.OrgNodeIterator#hasNext()
	 */
	public boolean hasNext() {
		return (theNext != null);
	} //end of hasNext

	//***************************************************************************
	
	/**
	 * @throws ComponentException
	 * @see com.welroro.BusinessPartner.bscs_core.OrgNodeIterator#next()
	 */
	public OrgNodeI next() throws ComponentException {
		// Call only while hasNext() is true; with theNext null, getParentI() throws
		// NullPointerException. If getParentI() throws ComponentException, theNext is left
		// unchanged and the same node comes back on the next call. The walk ends only when
		// getParentI() returns null.
		OrgNodeI vNext = theNext;
		theNext = theNext.getParentI();
		return vNext;
	} //end of next

	//***************************************************************************

} //end of class
