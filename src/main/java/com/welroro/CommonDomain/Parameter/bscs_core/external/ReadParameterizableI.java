package com.welroro.CommonDomain.Parameter.bscs_core.external;

/**
 * An encapsulation of all parameter-related operations that must be provided for a
 * component so that it can be used as the "owner" of a parameter.
 */

public interface ReadParameterizableI extends com.welroro.ccb.sfw.domain.AbstractDomainObjectI
{
/**
 * Read side of a parameter owner, exposing only the current value nodes. ReadWriteParameterizableI
 * adds the node factory, validation, name, id and network service.
 */
public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/external/ReadParameterizableI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Used for getting vector of current parameter value nodes assigned
     * to domain object.
     */
    java.util.Vector<ParameterValueNodeI> getCurrentParameterValueNodesI() throws com.welroro.ccb.func.ect.ComponentException,com.welroro.ccb.func.ect.ValidationException;
}
