/*
 * Declares the remote command CONTRACT_BUNDLE.PURCHASE, version CMD_1_0, taking contract and
 * contracted bundle references plus an expiration strategy flag and returning a contract bundle.
 */
package com.welroro.Contract.bscs_core.services;

import com.welroro.ccb.sfw.remoting.dto.ReferenceDTO;
import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommand;
import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommandAdapter;
import com.welroro.cms.service.contractBundle.dto.ContractBundleDTO;

@SOICommandAdapter
public interface ContractBundlePurchaseService {

    @SOICommand(name = "CONTRACT_BUNDLE.PURCHASE", version = "CMD_1_0")
    public ContractBundleDTO purchaseBundle(ReferenceDTO pContractRef, ReferenceDTO pContractedBundleRef,
                                            Boolean pExpirationStrategy);
}
