package com.welroro.BusinessPartner.bscs_core.external;

import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * A common interface implemented by all kinds of address classes.
 */
public interface AddressI extends AbstractDomainObjectI {

    /**
     * Marker interface that adds no methods to AbstractDomainObjectI, only this identification
     * constant.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/external/AddressI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
} //end of interface
