package com.welroro.cms.businessPartner.service;

import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommand;
import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommandAdapter;
import com.welroro.cma.common.dto.ReferenceDTO;
import com.welroro.cms.businessPartner.service.dto.AddressCopyInputDTO;

/**
 * Each method is published as an SOI command under the name and version in its annotation, and
 * callers address it by that pair.
 */
@SOICommandAdapter
public interface BusinessPartnerService {

    /**
     * Copies the address of the given source customer to the given target customer.
     * 
     * @param input
     */
    @SOICommand( name = "ADDRESS.COPY", version = "CMD_1_0" )
    void copyAddress( AddressCopyInputDTO input );

    /**
     * Refreshes the customer hierarchy of the given node
     * 
     * @param customer
     */
    @SOICommand( name = "CUSTOMER_HIERARCHY.REFRESH", version = "CMD_1_0" )
    void refreshCustomerHierarchy( ReferenceDTO customer );

}
