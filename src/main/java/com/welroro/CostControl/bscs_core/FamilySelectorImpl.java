/*
 * Chooses a proposed Family by running one of two named queries through AbstractFactory and
 * returning the first row. getInstance builds the single instance on first use, with a recheck
 * under the lock in newInstance. getProposedFamily keeps no state between calls.
 */
package com.welroro.CostControl.bscs_core;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.domain.TransientObject;

import java.util.ArrayList;
import java.util.List;

public class FamilySelectorImpl extends AbstractDomainObject
	implements TransientObject, Singleton, FamilySelector {
/** 
 * Identifies the fixed version of the source file 
 */ 
	public static final String WHAT_ID = 
		"@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CostControl/bscs_core/FamilySelectorImpl.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	
	private static volatile FamilySelectorImpl _instance;


	private FamilySelectorImpl() {
		super();
	}

	public static FamilySelectorImpl getInstance() {
		// Unlocked fast path; newInstance repeats the null test under the class lock.
		if (_instance == null) {
			newInstance();
		}
		return _instance;
	}	

	private static synchronized void newInstance() {
		if (_instance == null) {
			_instance = new FamilySelectorImpl();
		}
	}

	public Family getProposedFamily(String pPartyTypeShortName, String pBillCycleId)
	throws ComponentException {

		// Query parameters are positional: the party type always comes first, and the bill cycle
		// id is added second only when one is given.
		ArrayList<String> values = new ArrayList<String>(2);
		values.add(pPartyTypeShortName);
		List<Family> families = new ArrayList<Family>();
		
		// A null bill cycle selects the query without a customer set. Any other value, even an
		// empty string, selects the variant that takes it.
		if (pBillCycleId == null) {

			families = (List<Family>)AbstractFactory.readObjectsByQueryI(
					Family.class, "readProposedFamily", values);

		} else {

			values.add(pBillCycleId);
			families = (List<Family>)AbstractFactory.readObjectsByQueryI(
					Family.class, "readProposedFamilyWithCustomerSet", values);

		}

		// An empty result raises a ComponentException whose key tells whether a bill cycle was
		// part of the query.
		if (families.isEmpty()) {

			if (pBillCycleId != null) {
				throw new ComponentException(
					"CMS.CostControl.NoFamilyGroupsAvailableWithCustomerSet");
			} else {
				throw new ComponentException(
					"CMS.CostControl.NoFamilyGroupsAvailable");
			}

		}

		// Only the first row is used, so the choice depends on the order in which the named query
		// returns its rows.
		return families.get(0);

	}

}
