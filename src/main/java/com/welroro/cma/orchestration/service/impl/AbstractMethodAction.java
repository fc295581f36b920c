/*
 * Base for actions that turn a command of type S into a result of type R; subclasses implement
 * execute and use the injected transaction context.
 */
package com.welroro.cma.orchestration.service.impl;

import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.cma.orchestration.transaction.OLTransactionContext;

import javax.annotation.Resource;

public abstract class AbstractMethodAction<S, R> {

	public static final String	WHAT_ID	= "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/orchestration/service/impl/AbstractMethodAction.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
	protected OLTransactionContext _olTransactionContext;
	
	public abstract R execute(S pCommand);
	
	/**
	 * Marked as a mandatory resource, because subclasses call getCache on the context inside
	 * execute.
	 */
	@Resource
	@Mandatory
	public void setOlTransactionContext(OLTransactionContext transactionContext)
		{
		_olTransactionContext=transactionContext;
		}
}
