/*
 * Declares balance operations that the SOI layer invokes directly on an implementing class:
 * changing a contract balance, refilling a prepaid balance and listing a contract's balances
 * filtered by balance type, subtype, assignment method, offer and currency.
 */
package com.welroro.CostControl.bscs_core.services;

import com.welroro.CostControl.bscs_core.services.dto.BalanceDTO;
import com.welroro.ccb.sfw.remoting.dto.ReferenceDTO;
import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommand;
import com.welroro.ccb.sfw.remoting.soi.annotations.SOICommandAdapter;
import com.welroro.cma.contract.service.dto.input.ModifyContractBalanceInputDTO;
import com.welroro.cma.contract.service.dto.input.RefillPrepaidBalanceInputDTO;
import com.welroro.cma.csadapters.air.service.dto.common.OfferInformation;

import java.util.List;

/**
 * This interface contains methods that the SOI layer can directly invoke on
 * this class itself for balance related operations.
 */
@SOICommandAdapter
public interface ExternalBalanceService {

    /**
     * One implementation answers BALANCE_ADJUSTMENT.WRITE under all three listed versions, given
     * as a comma-separated list.
     */
    @SOICommand(name = "BALANCE_ADJUSTMENT.WRITE", version = "CMD_1_0,CMD_1_0_WAT_1,CMD_2_0")
    void modifyContractBalance(ModifyContractBalanceInputDTO modifyContractBalanceInput);

    /**
     * Carries no SOICommand annotation here, so no command name or version is bound to it.
     */
    void refillPrepaidBalance(RefillPrepaidBalanceInputDTO refillPrepaidBalanceInput);

    /**
     * Reads the balances of a contract.
     */
    List<BalanceDTO> getContractBalances(ReferenceDTO referenceToServicePackage, char balanceType, Boolean multi_lang,
        long contractId, Character balanceSubType, BalancesRead.AssignmentMethod aMethod, long pSPCode,
        OfferInformation.OfferType pOfferType, long pPckgCode, long pTPCode, String currencyCode);
}
