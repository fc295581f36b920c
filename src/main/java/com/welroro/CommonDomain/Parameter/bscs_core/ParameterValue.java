/*
 * Abstract base for parameter values that are domain objects marked TransientObject, leaving the
 * ParameterValueI operations to subclasses.
 */
package com.welroro.CommonDomain.Parameter.bscs_core;

import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueI;
import com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueInfoI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.TransientObject;

public abstract class ParameterValue extends AbstractDomainObject implements ParameterValueI, TransientObject {
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/ParameterValue.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public ParameterValue() {
        super();
    }
    /**
     * Exposes the info object returned by the subclass's getParameterValueInfoI under a second
     * name, adding no behavior of its own.
     */
    public ParameterValueInfoI getInternalParameterValueInfo() throws ComponentException, ValidationException {
        return getParameterValueInfoI();
    }
}
