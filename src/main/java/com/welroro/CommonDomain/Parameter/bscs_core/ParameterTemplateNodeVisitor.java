/*
 * Declares one callback for each node kind that ParameterTemplateNode.accept tells apart
 * (composite, multiple-entry and single-entry) plus an isDone query; each callback receives the
 * node being visited and may fail with ComponentException or ValidationException.
 */
package com.welroro.CommonDomain.Parameter.bscs_core;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

public interface ParameterTemplateNodeVisitor {
	String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/ParameterTemplateNodeVisitor.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	boolean isDone();
	void visitCompositeParameterTemplateNode(ParameterTemplateNode pParameterTemplateNode) throws ComponentException, ValidationException; 
	void visitMultipleEntryParameterTemplateNode(ParameterTemplateNode pParameterTemplateNode) throws ComponentException, ValidationException; 
	void visitSingleEntryParameterTemplateNode(ParameterTemplateNode pParameterTemplateNode) throws ComponentException, ValidationException; 
}
