/*
 * Singleton searcher over Family objects whose settings hang off one fixed node. getInstance
 * creates the single instance on first use through the synchronized newInstance. The framework
 * base class then calls getRootNodeKey and getSearchClassName to set the searcher up.
 */
package com.welroro.CostControl.bscs_core;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractSearcher;

public class FamilySearcher extends AbstractSearcher {

/** 
 * Identifies the fixed version of the source file 
 */ 

	public static final String WHAT_ID = 
		"@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/CostControl/bscs_core/FamilySearcher.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \""; 


	/**
	 * Volatile so that a thread reading a non-null value in getInstance without the lock also sees
	 * a fully built searcher.
	 */
	private static volatile FamilySearcher _instance;

/* (non-Javadoc)
 * @see com.welroro.ccb.sfw.domain.AbstractSearcher#getRootNodeKey(java.lang.String)
 */
	protected String getRootNodeKey(String pArg) {
		// The argument is ignored, so every caller gets the same Family Search node.
		return "/CMS Settings/Family Search";
	}

	private FamilySearcher() throws ComponentException, ValidationException {
		super();
	}

	/* (non-Javadoc)
	 * @see com.welroro.ccb.sfw.domain.AbstractSearcher#getSearchClassName()
	 */
	protected String getSearchClassName() {
		return Family.class.getName();
	}

	private static synchronized void newInstance() 
	throws ComponentException, ValidationException {
		// Checked again under the lock because two threads can both pass the unlocked null test in
		// getInstance before either creates the searcher.
		if (_instance == null) {
			_instance = new FamilySearcher();
		}
	}

	public static FamilySearcher getInstance() 
	throws ComponentException, ValidationException {

		if (_instance == null) {
			newInstance();
		}

		return _instance;
	}

	/**
	 * Returns false on every call, whatever the searcher's settings.
	 */
	public boolean isCriteriaNeeded() {
		return false;
	}


}
