/*
 * Remote service interface for installing a subscriber.
 */
package com.welroro.cma.businesspartner.service;

import com.welroro.ccb.sfw.remoting.dto.ReferenceDTO;
import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommand;
import com.welroro.cms.service.subscriber.dto.SubscriberInstallInputDTO;

public interface OrgNodeService {

    /**
     * Bound to command SUBSCRIBER.INSTALL, version CMD_1_0. It returns a reference to the created
     * contract.
     */
    @SOICommand( name = "SUBSCRIBER.INSTALL", version = "CMD_1_0" )
    public ReferenceDTO createSubscriber( SubscriberInstallInputDTO pInput );
}
