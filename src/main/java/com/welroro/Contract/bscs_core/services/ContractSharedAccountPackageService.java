/*
 * Declares the SOI adapter for two CONTRACT_SHARED_ACCOUNT_PACKAGE commands, both in version
 * CMD_1_0. WRITE is bound to adjustAssignment, which takes the contract and the shared account as
 * references, plus the shared package string and the assignment data, and returns nothing. READ is
 * bound to read, which takes an input DTO and returns a list DTO.
 */
package com.welroro.Contract.bscs_core.services;

import com.welroro.ccb.sfw.remoting.dto.ReferenceDTO;
import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommand;
import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommandAdapter;
import com.welroro.cms.service.contractSharedAccountPackage.dto.ContractAssignmentDTO;
import com.welroro.cms.service.contractSharedAccountPackage.dto.ContractSharedAccountReadInputDTO;
import com.welroro.cms.service.contractSharedAccountPackage.dto.ContractSharedAccountReadOutputListDTO;

/**
 * Object interface for the commands ContractSharedAccountPackage.write and ContractSharedAccountPackage.read.
 */
@SOICommandAdapter
public interface ContractSharedAccountPackageService
{
  @SOICommand(name="CONTRACT_SHARED_ACCOUNT_PACKAGE.WRITE", version="CMD_1_0")
  void adjustAssignment(ReferenceDTO contract, String sharedPackage, ReferenceDTO sharedAccount, ContractAssignmentDTO assignment);

  @SOICommand(name="CONTRACT_SHARED_ACCOUNT_PACKAGE.READ", version="CMD_1_0")
  ContractSharedAccountReadOutputListDTO read(ContractSharedAccountReadInputDTO params);
}
