/*
 * Base for yes/no checks made on a command; subclasses decide from the command and the injected
 * transaction context or their own facades.
 */
package com.welroro.cma.orchestration.service.impl;

import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.cma.orchestration.transaction.OLTransactionContext;

import javax.annotation.Resource;

public abstract class AbstractPreCondition {
    
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/orchestration/service/impl/AbstractPreCondition.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    
    protected OLTransactionContext _olTransactionContext;
    
    /**
     * The command is untyped, so an implementation that needs its fields must test its runtime
     * class itself, as EmaPrecondition does.
     */
    public abstract boolean checkPreCondition(Object pCommand);
    
    @Resource
    @Mandatory
    public void setOlTransactionContext(OLTransactionContext transactionContext)
        {
        _olTransactionContext = transactionContext;
        }
}
