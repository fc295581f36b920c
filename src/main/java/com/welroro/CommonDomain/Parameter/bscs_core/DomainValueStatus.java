/*
 * Status record for stateful domain parameter values, located through PDomainValueStatus. It lists
 * the four states, maps each one to a letter, and exposes who last modified the status and when,
 * with the time converted by CAASTimeConverter. It gets its status manager from
 * ParameterAdministrator.getInstance().
 */
package com.welroro.CommonDomain.Parameter.bscs_core;

import com.welroro.CommonDomain.Parameter.bscs_core.external.StatefulDomainValueI;
import com.welroro.CommonDomain.Parameter.bscs_core.persistence.PDomainValueStatus;
import com.welroro.CommonDomain.bscs_core.Status;
import com.welroro.CommonDomain.bscs_core.external.StatusManagerI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.security.UserI;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * This class is the status object for domain parameter values
 */

public class DomainValueStatus extends Status {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/DomainValueStatus.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	// free, assigned, deactivated, listed
	protected static int[] _states = { StatefulDomainValueI.Free,
		StatefulDomainValueI.Assigned, StatefulDomainValueI.Deassigned, StatefulDomainValueI.Locked };

	public UserI _modificationUser;

	/**
	 * Starts at NullConversion.TIMESTAMP_NULL_VALUE, which getModificationDate hands to
	 * CAASTimeConverter like any other timestamp.
	 */
	public Timestamp _modificationDate = NullConversion.TIMESTAMP_NULL_VALUE;

	/**
	 * getAllstates returns valid state list.
	 */
	public static int[] getAllStates() {
		return _states;
	}

	/**
	 * stateToChar returns the current letter of domain value status
	 */

	public static char stateToChar(int pState) {
		// Assigned gives 'a'; an int that is none of the four states leaves the switch and gives a
		// space.
		switch (pState) {

		case StatefulDomainValueI.Free:

			return 'f';

		case StatefulDomainValueI.Assigned:

			return 'a';

		case StatefulDomainValueI.Locked:

			return 'l';

		case StatefulDomainValueI.Deassigned:

			return 'd';
		}

		return ' ';
	}

	public static RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(PDomainValueStatus.class);
	}

	public long getModificationDate() {
		return CAASTimeConverter.toCAASTime(_modificationDate);
	}

	public UserI getModificationUser() {
		return _modificationUser;
	}

	@Override
	public StatusManagerI getStatusManagerI() {
		// Fetched on each call rather than stored in this object.
		return ParameterAdministrator.getInstance().getDomainValueStatusManager();
	}

}
