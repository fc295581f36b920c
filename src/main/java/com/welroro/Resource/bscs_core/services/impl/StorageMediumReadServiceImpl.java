/*
 * Serves the storage medium read command: it loads one storage medium by the id in the input and
 * copies its properties into the output DTO through the name table built in the static block. It
 * then adds the port's id and status only when a port is linked and the licence check passes. The
 * table is filled once when the class loads and is only read afterwards.
 */
package com.welroro.Resource.bscs_core.services.impl;

import com.welroro.Resource.bscs_core.StorageMedium;
import com.welroro.Resource.bscs_core.external.PortI;
import com.welroro.Resource.bscs_core.services.StorageMediumReadService;
import com.welroro.ccb.sfw.license.LicenseInitializer;
import com.welroro.ccb.sfw.license.LicenseUtilsFacade;
import com.welroro.ccb.sfw.service.support.ServiceSupport;
import com.welroro.cms.service.storageMedium.dto.StorageMediumReadInputDTO;
import com.welroro.cms.service.storageMedium.dto.StorageMediumReadOutputDTO;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Service;

@Service
public class StorageMediumReadServiceImpl extends ServiceSupport implements StorageMediumReadService
{
    /**
     * Message code handed to getById for the case where no storage medium has the requested id.
     */
    protected static final String STORAGEMEDIUM_NOT_FOUND = "CMS.RC6745-002";

    /**
     * The properties of the storage medium each output property is read from, where the names
     * differ. The HLR, numbering plan, directory number, number and key are those of its port.
     */
    private static final Map<String, String> OUTPUT_PROPERTIES = new HashMap<String, String>();

    /**
     * Each key is an output property and each value a property path on the storage medium; a
     * dotted path walks through linked objects, so hlCode takes the id of the HLR of the medium's
     * port.
     */
    static
    {
        OUTPUT_PROPERTIES.put("id", "IDI");
        OUTPUT_PROPERTIES.put("serialNumber", "serialNumberI");
        OUTPUT_PROPERTIES.put("myTemplate", "resourceTemplateI.IDI");
        OUTPUT_PROPERTIES.put("dealer", "dealerI.IDI");
        // The state is given as its description text, not as its id.
        OUTPUT_PROPERTIES.put("state", "stateI.resourceStateDesc");
        OUTPUT_PROPERTIES.put("pin", "pinI");
        OUTPUT_PROPERTIES.put("pin2", "pin2I");
        OUTPUT_PROPERTIES.put("puk", "pukI");
        OUTPUT_PROPERTIES.put("puk2", "puk2I");
        OUTPUT_PROPERTIES.put("subscriberIdSecurityNumber", "subscriberIDSecurityNumberI");
        OUTPUT_PROPERTIES.put("vendorCode", "resourceVendorIdI");
        OUTPUT_PROPERTIES.put("hlCode", "portI.HLRI.IDI");
        OUTPUT_PROPERTIES.put("npCode", "portI.resourceRegulationI.IDI");
        OUTPUT_PROPERTIES.put("number", "portI.directoryNumberI.IDI");
        OUTPUT_PROPERTIES.put("portNumber", "portI.portNumberI");
        OUTPUT_PROPERTIES.put("authenticationKey", "portI.authenticationKeyI");
    }

    @Override
    public StorageMediumReadOutputDTO readStorageMedium(StorageMediumReadInputDTO pStorageMediumReadInputDTO)
    {
        // The id is wrapped in a one-element Serializable array, the key form getById takes here.
        StorageMedium lStorageMedium = getById(StorageMedium.class, STORAGEMEDIUM_NOT_FOUND,
                new Serializable[] { pStorageMediumReadInputDTO.getId() });
        // The single medium is wrapped in a list because processOutputProperty maps a collection;
        // get(0) takes the one resulting DTO back.
        StorageMediumReadOutputDTO lOutput = processOutputProperty(Collections.singletonList(lStorageMedium),
                OUTPUT_PROPERTIES, StorageMediumReadOutputDTO.class).get(0);
        // the port's id and status are given with the CRM integration licence only
        PortI lPort = lStorageMedium.getPortI();
        // The null check comes first, so a medium without a port skips both the licence lookup and
        // the port calls below.
        if (lPort != null && LicenseUtilsFacade.checkLicense(
                LicenseInitializer.LicenseFeature.LHS_BSCS_CRM_INTEGRATION_SOLUTION.getName()))
        {
            lOutput.setPortId(lPort.getIDI());
            // The status is the state's description, the same form the medium's own state takes in
            // the output.
            lOutput.setPortStatus(lPort.getStateI().getResourceStateDesc());
        }
        return lOutput;
    }
}
