/*
 * Configures the generic searcher for VirtualPrivateNetwork objects. It names the searched class,
 * points every search at one settings node, and reports that criteria are not needed.
 * VirtualPrivateNetworkSearch uses the instance from getInstance to run its queries.
 */
package com.welroro.Resource.bscs_core.services;

import com.welroro.FrameworkExtension.bscs_core.StringHelper;
import com.welroro.Resource.bscs_core.VirtualPrivateNetwork;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractSearcher;

public class VPNSearcher extends AbstractSearcher {

	public static final String WHAT_ID =
	"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/services/" +
	"VPNSearcher.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Path built from three setting names and returned as the root key for every search, whatever
	 * the searcher name.
	 */
	private static String SEARCHER_NODE_KEY =
		StringHelper.toPath("CMS Settings",
							"Resource Settings",
							"VirtualPrivateNetwork Search");
	
	
	private static VPNSearcher _instance = null;	
	
	public static VPNSearcher getInstance()
		throws ComponentException {
		if (null ==	_instance) {
			_instance = new VPNSearcher();
		}
		return _instance;
	}
	
	protected VPNSearcher()
		throws ComponentException {
		super();
	}
	
	protected String getRootNodeKey() {		
		return SEARCHER_NODE_KEY;
	}
	
	protected String getRootNodeKey(String pSearcherName) {
		// Default implementation
		// means that there is only one configuration node for all types of searches
		return SEARCHER_NODE_KEY;
	}
	
	/**
	 * Returns false; VirtualPrivateNetworkSearch passes an empty criteria array when none of its
	 * filter attributes is set.
	 */
	public boolean isCriteriaNeeded() {
		return false;
	}
	
	protected String getSearchClassName() {
		return VirtualPrivateNetwork.class.getName();
	}
	
}
