/*
 * Declares a remote command interface for reading contract PAM schemes. Both methods bind to the
 * same command name, CONTRACT_PAM_SCHEME.READ, and differ only in the version string. Each takes a
 * ReferenceDTO and returns a list of ContractPamSchemeDTO.
 */
package com.welroro.Contract.bscs_core.services;

import com.welroro.ccb.sfw.remoting.dto.ReferenceDTO;
import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommand;
import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommandAdapter;
import com.welroro.cms.service.contractPamScheme.dto.ContractPamSchemeDTO;

import java.util.List;

@SOICommandAdapter
public interface ContractPamSchemeReadService {

    String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/services/ContractPamSchemeReadService.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 \"";

    /**
     * Same command name and signature as the method below, so the version string is the only thing
     * that selects between the two.
     */
    @SOICommand(name = "CONTRACT_PAM_SCHEME.READ", version = "CMD_WAT_1")
    List<ContractPamSchemeDTO> readContractPamSchemes_cbio_2_2(ReferenceDTO input);

    @SOICommand(name = "CONTRACT_PAM_SCHEME.READ", version = "CMD_1_0")
    List<ContractPamSchemeDTO> readContractPamSchemes(ReferenceDTO input);
}
