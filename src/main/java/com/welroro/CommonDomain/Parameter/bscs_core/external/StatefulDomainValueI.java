package com.welroro.CommonDomain.Parameter.bscs_core.external;

/**
 * A domain value with a lifecycle state. getStateI returns one of the codes 1 to 4 declared below.
 * Zero is not among them.
 */
public interface StatefulDomainValueI extends com.welroro.CommonDomain.Parameter.bscs_core.external.DomainValueI
{
public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/Parameter/bscs_core/external/StatefulDomainValueI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Domain value state: free.
     */
    int Free = 1;
    /**
     * Domain value state: assigned.
     */
    int Assigned = 2;
    /**
     * Domain value state: locked.
     */
    int Locked = 3;
    /**
     * Domain value state: deassigned.
     */
    int Deassigned = 4;
    /**
     * Returns state of domain value.
     */
    int getStateI() throws com.welroro.ccb.func.ect.ComponentException,com.welroro.ccb.func.ect.ValidationException;
    /**
     * Returns date of last status modification.
     */
    long getStatusModificationDateI() throws com.welroro.ccb.func.ect.ComponentException,com.welroro.ccb.func.ect.ValidationException;
    /**
     * Returns user which modified status.
     */
    com.welroro.ccb.sfw.security.UserI getStatusModificationUserI() throws com.welroro.ccb.func.ect.ComponentException,com.welroro.ccb.func.ect.ValidationException;
}
