package com.welroro.CostControl.bscs_core;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.domain.TransientObject;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Purpose: Implementation of <code>FamilyGroupSelector</code>.<br/>
 */
public class FamilyGroupSelectorImpl extends AbstractDomainObject
		implements TransientObject, Singleton, FamilyGroupSelector {


	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CostControl/bscs_core/FamilyGroupSelectorImpl.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


	private static FamilyGroupSelectorImpl _instance;

	private FamilyGroupSelectorImpl() {
	}

	/**
	 * Lazy singleton. newInstance is synchronized and rechecks _instance, so concurrent first
	 * calls construct only one object.
	 */
	public static FamilyGroupSelectorImpl getInstance() {
		if (_instance == null) {
			newInstance();
		}
		return _instance;
	}

	private synchronized static void newInstance() {
		if (_instance == null) {
			_instance = new FamilyGroupSelectorImpl();
		}
	}

	/**
	 * Returns a FamilyGroup, which will be used for the family selection.
	 * 
	 * @param pPartyTypeShortName
	 * 
	 * @throws ComponentException
	 *             is thrown if no appropriate family group is found.
	 */
	@Override
	public FamilyGroup getProposedFamilyGroup(String pPartyTypeShortName) throws ComponentException {
		// The query takes the party type short name as its single argument. No result throws
		// ComponentException. With several matches, the one returned depends on the query's
		// ordering.
		ArrayList<String> values = new ArrayList<>(1);
		values.add(pPartyTypeShortName);
		Vector<?> familyGroups = AbstractFactory.readObjectsByQueryI(
				FamilyGroup.class, "readProposedFamilyGroup", values);
		if (familyGroups.isEmpty()) {
			throw new ComponentException("CMS.CostControl.NoFamilyGroupsAvailable");
		}
		// pick the first family group returned by the query
		return (FamilyGroup) familyGroups.get(0);
	}


}
