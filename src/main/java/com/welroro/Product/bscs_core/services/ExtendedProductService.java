/*
 * Declares two read commands as interface methods, and the annotations pair each method with a
 * command name and version CMD_1_0.
 */
package com.welroro.Product.bscs_core.services;

import com.welroro.Product.bscs_core.services.impl.dto.input.ServiceOfferingReadInputDTO;
import com.welroro.Product.bscs_core.services.impl.dto.output.ServiceOfferingReadOutputDTO;
import com.welroro.ccb.sfw.remoting.dto.ReferenceDTO;
import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommand;
import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommandAdapter;
import com.welroro.cms.service.endofcallnotification.dto.EndOfCallNotificationReadOutputDTO;

import java.util.List;

@SOICommandAdapter
public interface ExtendedProductService {
    @SOICommand(name="ENDOFCALLNOTIFICATION.READ",version="CMD_1_0")
    public List<EndOfCallNotificationReadOutputDTO> readEndOfCallNotifications(ReferenceDTO referenceDTO);

    @SOICommand(name="SERVICE_OFFERING.READ",version="CMD_1_0")
    public List<ServiceOfferingReadOutputDTO> readServiceOfferings(ServiceOfferingReadInputDTO inputDTO);
}
