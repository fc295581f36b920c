/*
 * Gives ParameterTemplateNodeVisitor implementations a base whose isDone always answers false and
 * whose three visit methods, for composite, multiple-entry and single-entry template nodes, do
 * nothing, so a subclass overrides only what it needs.
 */
package com.welroro.CommonDomain.Parameter.bscs_core;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

import java.util.logging.Logger;

public abstract class AbstractParameterTemplateNodeVisitor implements ParameterTemplateNodeVisitor {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/AbstractParameterTemplateNodeVisitor.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Static java.util.logging logger named "SystemLog", shared by all subclasses; nothing in this
	 * class writes to it.
	 */
	protected static final Logger _log = Logger.getLogger("SystemLog");

	@Override
	public boolean isDone() {
		return false;
	}

	@Override
	public void visitCompositeParameterTemplateNode(ParameterTemplateNode pParameterTemplateNode) throws ComponentException, ValidationException {

	}
	
	@Override
	public void visitMultipleEntryParameterTemplateNode(ParameterTemplateNode pParameterTemplateNode) throws ComponentException, ValidationException {

	}

	@Override
	public void visitSingleEntryParameterTemplateNode(ParameterTemplateNode pParameterTemplateNode) throws ComponentException, ValidationException {

	}

}
