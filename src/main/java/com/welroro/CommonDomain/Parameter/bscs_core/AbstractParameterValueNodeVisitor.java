/*
 * Gives ParameterValueNodeVisitor implementations a base whose isDone always answers false and
 * whose composite, multiple-entry and single-entry value-node visits have empty bodies, so
 * subclasses override only the cases they handle.
 */
package com.welroro.CommonDomain.Parameter.bscs_core;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

import java.util.logging.Logger;

public abstract class AbstractParameterValueNodeVisitor implements ParameterValueNodeVisitor {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/AbstractParameterValueNodeVisitor.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Static logger named "SystemLog", shared by all subclasses and unused in this class.
	 */
	protected static final Logger _log = Logger.getLogger("SystemLog");

	@Override
	public boolean isDone() throws ComponentException, ValidationException {
		// The throws clause lets overrides throw these checked exceptions; this base never does.
		return false;
	}

	@Override
	public void visitCompositeParameterValueNode(ParameterValueNode pParameterValueNode) throws ComponentException,
			ValidationException {

	}

	@Override
	public void visitMultipleEntryParameterValueNode(ParameterValueNode pParameterValueNode) throws ComponentException,
			ValidationException {

	}

	@Override
	public void visitSingleEntryParameterValueNode(ParameterValueNode pParameterValueNode) throws ComponentException,
			ValidationException {

	}

}
