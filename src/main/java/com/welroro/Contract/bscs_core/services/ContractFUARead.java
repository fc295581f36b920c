/*
 * Reads a contract's free-unit accounts and returns their history rows as a "fua_data" list,
 * optionally filtered by balance type. execute validates the input, takes the last bill cycle date
 * (or the contract activation date) as the reference date, and walks every account that is not
 * tied to a price plan. Each history row is either dropped, withdrawn or kept according to the
 * carry-over and display-window rules, and getSvlObject turns each kept row into an output record.
 * Kept rows are staged per account in fuaTmpList and appended to the output once that account is
 * done.
 */
package com.welroro.Contract.bscs_core.services;

import com.welroro.BusinessPartner.bscs_core.CMSManagementService;
import com.welroro.BusinessPartner.bscs_core.external.CustomerOrgNodeI;
import com.welroro.Contract.bscs_core.ContractAdministrator;
import com.welroro.Contract.bscs_core.ContractSettings;
import com.welroro.Contract.bscs_core.FUAccountHist;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Contract.bscs_core.external.FUAccountHistI;
import com.welroro.Contract.bscs_core.external.FUAccountI;
import com.welroro.Product.bscs_core.FreeUnitElementDefinition;
import com.welroro.Product.bscs_core.external.FreeUnitPackageTemplateI;
import com.welroro.UsageData.bscs_core.UnitOfMeasure;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

public class ContractFUARead extends CMSManagementService implements DomainServiceAdapter {

  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/services/ContractFUARead.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 \"";
  
  /**
   * Lazily created by getInstance and reused by later calls.
   */
  protected static volatile ContractFUARead _instance;

  protected static final String COMMAND_NAME = "CONTRACT_FUA.READ";

  
  public ContractFUARead() {
    initialize();
  }

  public void execute(ServiceContext pContext, String pCommandName,
      String pServiceLayerVersion, SVLObject pInput, SVLObject pOutput)
      throws CommandVersionNotSupportedException, ComponentException {

    // Resolves the contract from the input; CO_ID is read separately because it is echoed back and
    // used to load the free-unit accounts.
    ContractI contract = getCustomerContract( pContext, pInput );
    long pCoId = getMandatoryLongValue("CO_ID", pInput);
    String pBalanceType = getStringValue("BALANCE_TYPE", pInput);
    // Only an absent balance type or "I" or "F" is accepted; any other value fails with RC2018 and
    // names the BALANCE_TYPE field.
    if (pBalanceType != null
        && !"I".equals(pBalanceType) && !"F".equals(pBalanceType)) {
      throw new ComponentException("CMS.RC2018", new Object[] { "BALANCE_TYPE" } );
    }
    pOutput.setValue("CO_ID", pCoId);
    pOutput.setValue("CO_ID_PUB", contract.getPublicKeyI());
    
    SVLObjectList fuaSVLlist = xfactory.createSVLObjectList();
    // Staging list for the current account only; its entries stay index-aligned with fuaValidList
    // so a kept row can be withdrawn by position.
    SVLObjectList fuaTmpList = xfactory.createSVLObjectList();
    pOutput.setValue("fua_data", fuaSVLlist);
    
    ContractAdministrator contractAdmin = ContractAdministrator.getInstance();
    Vector<FUAccountI> fuaList = contractAdmin.getAllFUAccountsI(pCoId);
    
    // With no accounts, the output holds only CO_ID, CO_ID_PUB and an empty fua_data list.
    if (!fuaList.isEmpty()) {
        CustomerOrgNodeI vCustOrgNode = (CustomerOrgNodeI) contract.getContractHolderI();
        //Get the last billing period date from the billing account
        long vLongReferenceDate = vCustOrgNode.getCustomerAccountI().getBillSpecificationI().getLastBillCycleDateI();
        
        // Long.MIN_VALUE means no bill cycle date is set, so the contract activation date becomes
        // the reference date.
        if(vLongReferenceDate == Long.MIN_VALUE)   
            vLongReferenceDate = contract.getActivationDateI();
            
        Date vReferenceDate = CAASTimeConverter.toDate(vLongReferenceDate);
        
        
        for (FUAccountI accountI : fuaList) {
          // Accounts whose element definition is a price plan are never reported.
          if ( accountI.getFreeUnitElementDefinitionI().isPricePlan()) {
            continue;
          }
          Vector<FUAccountHistI> fuaHistoryList = accountI.getAllHistoryI(pBalanceType);
          
          if (!fuaHistoryList.isEmpty()) {
            // fuaValidList holds the history IDs of rows kept for this account, in the order they
            // were staged; fuaInvalidlist holds IDs that must stay hidden.
            ArrayList<Integer> fuaValidList = new ArrayList<Integer>();
            ArrayList<Integer> fuaInvalidlist = new ArrayList<Integer>();
            for (FUAccountHistI accountHistI : fuaHistoryList) {
              Date vAccEndDate = CAASDateConverter.toDate(accountHistI.getEndDateI());
              Date vCarryOverExpireDate = CAASDateConverter.toDate(accountHistI.getExpireDateForCarryOverI()); 
              
  
              // Row has no carry-over expiry and its interval grant is fully used (grant minus
              // applied is 0), and the setting to show all unlimited carry-over units is off, so
              // it must not be shown.
              if (( vCarryOverExpireDate == NullConversion.DATE_NULL_VALUE ) &&
                  ((accountHistI.getFUGrantIntervalI() - accountHistI.getFUAppliedInIntervalI()) == 0) &&
                  (ContractSettings.SHOWALLUNLIMITEDCARRYOVERFU == false)) {
                  // If a row with the same history ID was already kept, the same index in both
                  // parallel lists removes it from the staged output; otherwise the ID is
                  // remembered so later rows with that ID are skipped.
                  int indexOfInvalidFU = fuaValidList.indexOf(((FUAccountHist) accountHistI).getAccountHistoryID());
                  if (indexOfInvalidFU != -1) {
                      fuaTmpList.remove(indexOfInvalidFU);
                      fuaValidList.remove(indexOfInvalidFU);
                      continue;
                  } else {
                      fuaInvalidlist.add(((FUAccountHist) accountHistI).getAccountHistoryID());
                      continue;
                  }
              } else if (  (vCarryOverExpireDate == NullConversion.DATE_NULL_VALUE) &&
                           (fuaInvalidlist.indexOf(((FUAccountHist) accountHistI).getAccountHistoryID()) != -1) &&
                           (ContractSettings.SHOWALLUNLIMITEDCARRYOVERFU== false)) {
                  continue;
              
              // if neither period_to nor exp_date_carry_over are set the result will be
              // that the history-item will be visible until the remain-quota is use up
              } else {
                // Both dates are pushed forward by the display window so expired units stay
                // visible for a while; with a window of 2 months, an end date one month before the
                // reference date ends up one month after it, so the row is shown.
                if (vAccEndDate != NullConversion.DATE_NULL_VALUE) {
                  vAccEndDate.setMonth(vAccEndDate.getMonth() + ContractSettings.NUMOFMONTHSDISPLAYEXPIREDFU);
                }
                if (vCarryOverExpireDate != NullConversion.DATE_NULL_VALUE) {
                  vCarryOverExpireDate.setMonth(vCarryOverExpireDate.getMonth() + ContractSettings.NUMOFMONTHSDISPLAYEXPIREDFU);
                }
              }
              
              
              // always show the fua if period-to is not set or after reference-date(last bill)
              // or (exp-date-carry-over is not set or after reference-date)
              if (vReferenceDate.before(vAccEndDate) || vCarryOverExpireDate == NullConversion.DATE_NULL_VALUE
                      || vReferenceDate.before(vCarryOverExpireDate)) {
                  // Only rows from the extension branch reach this check, because the two branches
                  // above always continue.
                  SVLObject fuAccount = getSvlObject(accountI, accountHistI);
                  // Recording the ID lets a later row with the same ID withdraw this entry at the
                  // matching index.
                  fuaValidList.add(((FUAccountHist) accountHistI).getAccountHistoryID());
                 
                  fuaTmpList.add(fuAccount);
              }
            } //for
          } //if
          // Flushing and clearing after each account keeps fuaTmpList aligned with the fresh
          // fuaValidList of the next account.
          if (!fuaTmpList.isEmpty()) {
            fuaSVLlist.addAll(fuaTmpList);
            fuaTmpList.clear();
          }
      } //for
    }//if
      
    
  }



  /**
   * Builds one output record from an account and one of its history rows; the dates come from the
   * history row, while package, version and element come from the account.
   */
  protected SVLObject getSvlObject(FUAccountI pFuAccount, FUAccountHistI pFuAccountHistory) {
      SVLObject fuAccount = xfactory.createSVLObject();
      
      setCAASDateValue("PERIOD_FROM", fuAccount, pFuAccountHistory.getStartDateI());
      setCAASDateValue("PERIOD_TO", fuAccount, pFuAccountHistory.getEndDateI());
      
      FreeUnitPackageTemplateI fuPackTemplate = pFuAccount.getFreeUnitPackageTemplateI();
      // FU_PACK_NAME is written only when the account has a package template.
      if ( fuPackTemplate != null ) {
        fuAccount.setValue("FU_PACK_NAME", fuPackTemplate.getDescriptionI());
      }

      fuAccount.setValue("FUP_VERSION", pFuAccount.getFUPVersionI());
      fuAccount.setValue("FUP_SEQ", pFuAccount.getFUPElementI());
      
      
      FreeUnitElementDefinition fuDef = (FreeUnitElementDefinition)
          pFuAccount.getFreeUnitElementDefinitionI();
      // Amounts are converted by the element definition into its display unit, so without a
      // definition no unit or amount fields are written.
      if ( fuDef != null ) {
        UnitOfMeasure uom = fuDef.getUnitOfMeasureForDisplay();
        if ( uom != null ) {
         fuAccount.setValue("FU_UOM", uom.getIDI());
        }
        fuAccount.setValue("FU_GRANT_INT",
                  fuDef.getValueForDisplay(pFuAccountHistory.getFUGrantIntervalI()));
        fuAccount.setValue("FU_APPL_INT",
                  fuDef.getValueForDisplay(pFuAccountHistory.getFUAppliedInIntervalI()));
        // Remaining carry-over is granted minus applied, e.g. 100 granted and 30 applied gives 70
        // before conversion to the display unit.
        fuAccount.setValue("FU_CARRYOVER",
                  fuDef.getValueForDisplay(pFuAccountHistory.getFUForCarryOverGrantedI() - pFuAccountHistory.getFUForCarryOverAppliedI()));
      }
      
      setCAASDateValue("EXP_DATE_CARRY_OVER", fuAccount, pFuAccountHistory.getExpireDateForCarryOverI());
      setCAASDateValue("LAST_CALL_DATE", fuAccount, pFuAccountHistory.getLastCallDateI());
      setCAASDateValue("ACT_DATE", fuAccount, pFuAccountHistory.getActivationDateI());
      setCAASDateValue("BAL_DATE", fuAccount, pFuAccountHistory.getAccountBalanceDateI());

      fuAccount.setValue("CH_RED",    pFuAccountHistory.getReducedAmountI());
      fuAccount.setValue("CURR",      pFuAccountHistory.getCurrencyIdI());
      fuAccount.setValue("BALANCE_TYPE",    pFuAccountHistory.getBalanceTypeI());
    return fuAccount;
  }

  public void initialize() {
    // Registers this instance under the command name for version CMD_1_0.
    registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);
  }

  public static ContractFUARead getInstance() {
    if (_instance == null) {
      _instance = new ContractFUARead();
    }
    return _instance;
  }

}
