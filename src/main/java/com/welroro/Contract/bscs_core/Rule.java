package com.welroro.Contract.bscs_core;

import com.welroro.Contract.bscs_core.external.RuleI;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;

/**
 * implementation of rules with multiple functional descriptions Checkers etc. of
 * implemented functionalities must implement this interface.
 * 
 * 
 */

public class Rule extends AbstractDomainObject implements RuleI
{
    /**
     * The id and version of the file.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/Rule.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

} // end class Rule
