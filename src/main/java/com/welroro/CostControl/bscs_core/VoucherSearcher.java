/*
 * Searcher over Voucher objects that keeps one instance per settings name in a shared map.
 * getInstance with no argument uses the name taken from ROOT_NODE_KEY, and getInstance with a name
 * uses that name. Both create a missing searcher through AbstractFactory in a synchronized
 * newInstance. Each searcher's root node key is its name placed under the "/CMS Settings/" prefix.
 */
package com.welroro.CostControl.bscs_core;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractSearcher;
import com.welroro.ccb.sfw.domain.Searcher;
import com.welroro.ccb.sfw.domain.TransientObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class VoucherSearcher extends AbstractSearcher implements TransientObject {

/** 
 * Identifies the fixed version of the source file 
 */ 

	public static final String WHAT_ID = 
		"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CostControl/bscs_core/VoucherSearcher.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * A synchronized map, so the unlocked lookups in getInstance can run alongside the locked
	 * puts.
	 */
	protected static final Map<String, VoucherSearcher> _instances =
		Collections.synchronizedMap(new HashMap<String, VoucherSearcher>());

	private static final String ROOT_NODE_KEY = "/CMS Settings/Voucher Search";


	public VoucherSearcher() throws ComponentException, ValidationException {
		super();
	}

	
	public VoucherSearcher(String pSearcher) throws ComponentException, ValidationException {
		super(pSearcher);
	}


	public static Searcher getInstance() 
	throws ComponentException, ValidationException {

		// substring(14) drops the 14 characters of "/CMS Settings/", so the key is "Voucher
		// Search".
		if (!_instances.containsKey(ROOT_NODE_KEY.substring(14))) {
			newInstance();
		}

		return _instances.get(ROOT_NODE_KEY.substring(14));
	}
	
	public static Searcher getInstance(String pSearcher) 
	throws ComponentException, ValidationException {

		// Names are used exactly as given, so any name not yet in the map creates and caches a new
		// searcher under it.
		if (!_instances.containsKey(pSearcher)) {
			newInstance(pSearcher);
		}

		return _instances.get(pSearcher);
	}


	/**
	 * Returns the full key. getRootNodeKey("Voucher Search") rebuilds the same string, "/CMS
	 * Settings/Voucher Search".
	 */
	protected String getRootNodeKey() {
		return ROOT_NODE_KEY;
	}


	protected String getRootNodeKey(String pSearcher) {
		return "/CMS Settings/" + pSearcher;
	}


	protected String getSearchClassName() {
		return Voucher.class.getName();
	}

	
	private static synchronized void newInstance() 
	throws ComponentException, ValidationException {
		VoucherSearcher lSearcher;
		// Built by AbstractFactory with the short name as the only constructor argument, then
		// stored under that same name.
		lSearcher = (VoucherSearcher) AbstractFactory.createObject(
				VoucherSearcher.class, new Object[]{ROOT_NODE_KEY.substring(14)});
		_instances.put(ROOT_NODE_KEY.substring(14), lSearcher);
	}

	
	private static synchronized void newInstance(String pSearcher) 
	throws ComponentException, ValidationException {
		VoucherSearcher lSearcher;
		lSearcher = (VoucherSearcher) AbstractFactory.createObject(
				VoucherSearcher.class, new Object[]{pSearcher});
		_instances.put(pSearcher, lSearcher);
	}

	
	public boolean isCriteriaNeeded() {
		return false;
	}
	
}
