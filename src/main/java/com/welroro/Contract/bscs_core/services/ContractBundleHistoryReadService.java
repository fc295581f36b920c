/*
 * Declares the remote command CONTRACT_BUNDLE_HISTORY.READ, version CMD_1_0, returning bundle
 * instance history entries for a profile reference, contract id, SNCODE and version.
 */
package com.welroro.Contract.bscs_core.services;

import com.welroro.ccb.sfw.remoting.dto.ReferenceDTO;
import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommand;
import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommandAdapter;
import com.welroro.cms.service.contractBundleHistory.dto.BundleInstanceHistoryOutputDTO;

import java.util.List;

@SOICommandAdapter
public interface ContractBundleHistoryReadService {

    @SOICommand(name = "CONTRACT_BUNDLE_HISTORY.READ", version = "CMD_1_0")
    List<BundleInstanceHistoryOutputDTO> getBundleInstanceHistory(ReferenceDTO pProfileRef, Long pCoId, Long pSncode, Long pVersion);
}
