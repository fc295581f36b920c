/*
 * Declares the remote command contract for reading the bundles allowed for a contract, bound to
 * ALLOWED_BUNDLE.READ version CMD_1_0.
 */
package com.welroro.Contract.bscs_core.services;

import com.welroro.ccb.sfw.remoting.dto.ReferenceDTO;
import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommand;
import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommandAdapter;
import com.welroro.cms.service.allowedBundle.dto.BundleDTO;

import java.util.List;

@SOICommandAdapter
public interface AllowedBundleReadService {

    /**
     * Both arguments are reference DTOs, one for routing information and one for the contract
     * code, and the result is a list of bundles.
     */
    @SOICommand(name = "ALLOWED_BUNDLE.READ", version = "CMD_1_0")
    List<BundleDTO> readAllowedBundles(ReferenceDTO pRoutingInfo, ReferenceDTO pContractCode);
}
