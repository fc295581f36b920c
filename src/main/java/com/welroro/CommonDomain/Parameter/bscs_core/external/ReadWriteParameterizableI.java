package com.welroro.CommonDomain.Parameter.bscs_core.external;

/**
 * An encapsulation of all parameter-related operations that must be provided for a
 * component so that it can be used as the "owner" of a parameter.
 */

public interface ReadWriteParameterizableI extends com.welroro.CommonDomain.Parameter.bscs_core.external.ReadParameterizableI
{
/**
 * Adds what is needed to change parameter values: a factory for this owner's own value nodes and a
 * validation of the current nodes. Name, id and network service identify the owner.
 * SimpleParameterI.checkParameterValueI takes such an owner when it checks a value.
 */
public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/external/ReadWriteParameterizableI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Used for getting parameter value node factory object for the
     * domain object. Every domain object can have a factory for its
     * own parameter value nodes.
     */
    com.welroro.CommonDomain.Parameter.bscs_core.external.ParameterValueNodeFactoryI getParameterValueNodeFactoryI() throws com.welroro.ccb.func.ect.ComponentException,com.welroro.ccb.func.ect.ValidationException;
    /**
     * Validates current parameter values of a component
     */
    void validateParameterValueNodesI() throws com.welroro.ccb.func.ect.ComponentException,com.welroro.ccb.func.ect.ValidationException;
    /**
     * Returns the name of the component
     */
    java.lang.String getNameI() throws com.welroro.ccb.func.ect.ComponentException;
    /**
     * Used for getting the ID of the domain object.
     */
    long getIdI() throws com.welroro.ccb.func.ect.ComponentException;
    /**
     * This operation gets a reference to the network service which is
     * represented by the domain object
     *
     * @return object reference to the network service
     */
    com.welroro.Product.bscs_core.external.NetworkServiceI getNetworkService() throws com.welroro.ccb.func.ect.ComponentException,com.welroro.ccb.func.ect.ValidationException;
}
