/*
 * Read-only reference-data object for an action, located through the PAction descriptor. Its id
 * doubles as the key for PreDefinedActionI: getPredefinedActionI maps known ids to constants, and
 * isOfPredefinedActionTypeI compares a given constant with that mapped one.
 */
package com.welroro.CommonDomain.Parameter.bscs_core;

import com.welroro.CommonDomain.Parameter.bscs_core.external.ActionI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.PreDefinedActionI;
import com.welroro.CommonDomain.Parameter.bscs_core.persistence.PAction;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class Action extends AbstractDomainObject implements ActionI, ReadOnlyObject, ReferenceDataObject {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/Action.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Starts at Long.MIN_VALUE, whose low 32 bits are zero, so until a real id is set it maps to
	 * NotPreDefinedAction.
	 */
	protected long _id = Long.MIN_VALUE;

	protected long _parameterId = Long.MIN_VALUE;

	protected long _sccode = Long.MIN_VALUE;

	public static RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(PAction.class);
	}

	@Override
	public long getIDI() {
		return _id;
	}

	@Override
	public boolean isOfPredefinedActionTypeI(PreDefinedActionI pPreDefCharge) {
		// This is a reference comparison, so any unmapped id matches only NotPreDefinedAction.
		return getPredefinedActionI() == pPreDefCharge;
	}

	@Override
	public PreDefinedActionI getPredefinedActionI() {
		// predefined action ids are bit flags
		switch ((int) _id) {
		case 1:
			return PreDefinedActionI.ServiceRegistration;
		case 2:
			return PreDefinedActionI.ServiceErasure;
		case 4:
			return PreDefinedActionI.ServiceActivation;
		case 8:
			return PreDefinedActionI.ServiceDeactivation;
		case 16:
			return PreDefinedActionI.ServiceInterrogation;
		case 32:
			return PreDefinedActionI.ServiceChange;
		case 256:
			return PreDefinedActionI.InterCUGAssignment;
		case 512:
			return PreDefinedActionI.IntraCUGAssignment;
		case 1024:
			return PreDefinedActionI.BundleParameterAssignment;
		default:
			return PreDefinedActionI.NotPreDefinedAction;
		}
	}

}
