/*
 * Declares the SOI command adapter for CONTRACT_SHARED_ACCOUNT_PACKAGE_HISTORY.READ in version
 * CMD_1_0, taking one input DTO and returning one output DTO. The remoting framework binds the
 * annotated read method by that command name and version, so both strings must match what callers
 * send.
 */
package com.welroro.Contract.bscs_core.services;

import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommand;
import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommandAdapter;
import com.welroro.cms.service.contractSharedAccountPackageHistory.dto.ContractSharedAccountPackageHistoryReadInputDTO;
import com.welroro.cms.service.contractSharedAccountPackageHistory.dto.ContractSharedAccountPackageHistoryReadOutputDTO;

/**
 * Object interface for the command ContractSharedAccountPackageHistory.read.
 */
@SOICommandAdapter
public interface ContractSharedAccountPackageHistoryReadService
{
  final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/services/ContractSharedAccountPackageHistoryReadService.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 \"";

  @SOICommand( name="CONTRACT_SHARED_ACCOUNT_PACKAGE_HISTORY.READ", version="CMD_1_0")
  ContractSharedAccountPackageHistoryReadOutputDTO read(ContractSharedAccountPackageHistoryReadInputDTO params);
}
