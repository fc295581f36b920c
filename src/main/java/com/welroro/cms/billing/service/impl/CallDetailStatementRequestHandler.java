package com.welroro.cms.billing.service.impl;

import com.welroro.Billing.bscs_core.BillCycle;
import com.welroro.BusinessPartner.bscs_core.OrgNode;
import com.welroro.CommonDomain.bscs_core.BusinessUnit;
import com.welroro.CommonDomain.bscs_core.SystemConfiguration;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cms.billing.domain.BillingConfig;
import com.welroro.cms.billing.domain.CallDetailHandlerProcessContract;
import com.welroro.cms.billing.domain.CallDetailHandlerProcessPackage;
import com.welroro.cms.billing.domain.CallDetailStatementContract;
import com.welroro.cms.billing.domain.CallDetailStatementRequest;
import com.welroro.cms.billing.domain.ContractDataDetail;
import com.welroro.cms.billing.service.BillingProcessStatus;
import com.welroro.cms.billing.service.GsrPurpose;
import com.welroro.cms.billing.service.RequestMode;
import com.welroro.cms.billing.service.RequestSubType;
import com.welroro.cms.businessPartner.domain.CustomerSet;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.springframework.stereotype.Component;

@Component
public class CallDetailStatementRequestHandler extends AbstractBillingProcessHandler
{
   protected static final String CDS_GENERATION_RESPONSE_SUCCESS = "Is part of the new request."; 
   protected static final String CDS_GENERATION_RESPONSE_FAILURE = "CDS generation flag is not set.";
   
   
   /**
    * @param pInput PeriodStartDate;
    *               [CustomerID or CustomerIDList or ContractID or  ContractIDList];
    *               RequestSubType;
    *               [BillCycle];
    *               [PeriodEndDate];
    *               Simulation;
    *               [Acknowledgement];
    * @param pOutput RESULT_LIST<CS_ID,
    *                            CO_ID,
    *                            CO_ID_PUB,
    *                            SUCCESS,
    *                            RESPONSE>;
    *                BILLING_REQUEST_NUMBER;
    *                BillingProcessStatus;
    */
   public void createCdsRequest(SVLObject pInput, SVLObject pOutput)
   {
      RequestSubType requestSubType = getBillingProcessRequestSubType(pInput);
      // create cds_request
      CallDetailStatementRequest cdsRequest = createCallDetailStatementRequest(pInput);
      
      // Only these two subtypes resolve contracts. For any other subtype, only the request and the
      // notification are created, and the output has no RESULT_LIST.
      if (RequestSubType.IMMEDIATE == requestSubType ||
          RequestSubType.ON_DEMAND == requestSubType)
      {
         List<ContractDataDetail> contractDataDetails = getContractDataDetails(pInput);
         
         // Runs before anything is packaged, so a request in which no contract has the CDS
         // generation flag fails with an exception. In that case no packages or statement
         // contracts are created.
         checkMergedContractDataDetails(contractDataDetails);
         
         // create process package which helps to keep thing in group for processing period
         // create process contract object for each contract in contract data details
         createCdhProcessPackagesAndContracts(contractDataDetails, cdsRequest);
         
         // one statement contract per contract with the CDS generation flag set
         createCallDetailStatementContract(contractDataDetails, cdsRequest);
         
         // Holds one entry per resolved contract, flagged or not, each with a SUCCESS flag and a
         // RESPONSE text.
         pOutput.setValue("RESULT_LIST", createCdsRequestResult(contractDataDetails));
      }
      
      // last argument is the use case id of this handler
      sendNotificationRecord(cdsRequest.getRequestId(),
                             GsrPurpose.getGsrPurpose(RequestMode.fromRequestSubType(requestSubType)),
                             getGsrRoutingPriority(requestSubType),
                             (short) 73);
      
      // This is the number writeCdsRequest expects as BILLING_REQUEST_NUMBER.
      pOutput.setValue("BILLING_REQUEST_NUMBER", cdsRequest.getRequestId());
      setBillingProcessStatus(pOutput, BillingProcessStatus.INITIAL);
   }

   /**
    * Create CallDetailStatementRequest object from input 
    * 
    * @param pInput SVLObject
    * @return CallDetailStatementRequest
    */
   private CallDetailStatementRequest createCallDetailStatementRequest(SVLObject pInput)
   {
      CallDetailStatementRequest cdsRequest = createObject(CallDetailStatementRequest.class);

      cdsRequest.setPeriodStartDate(getPeriodStartDate(pInput));

      Date periodEndDate = getPeriodEndDate(pInput);
      // A missing end date means the request runs up to the current server time.
      if (NullConversion.isNull(periodEndDate))
      {
         periodEndDate = ServerTime.getCurrentTime();
      }
      cdsRequest.setPeriodEndDate(periodEndDate);
      cdsRequest.setAcknowledgement(isAcknowledgement(pInput));

      BillCycle billCycle = getBillCycle(pInput);
      if (billCycle != null)
      {
         cdsRequest.setBillCycle((BillCycle)billCycle.getCloneForUpdate());
      }

      cdsRequest.setDisplayOnly(isSimulation(pInput));

      // When the subtype maps to no request mode, the request mode is left unset.
      RequestMode requestMode = RequestMode.fromRequestSubType(getBillingProcessRequestSubType(pInput));
      if (requestMode != null)
      {
         cdsRequest.setRequestMode(requestMode.getValue());
      }

      // A new request starts stopped = false in INITIAL status, the same status reported to the
      // caller.
      cdsRequest.setStatus(BillingProcessStatus.INITIAL.getCharCode());
      cdsRequest.setStop(false);
      cdsRequest.setEntryDate(ServerTime.getCurrentTime());

      return cdsRequest;
   }

   /**
    * check merged contract data detail list is valid for the CDS request processing
    * 
    * @param pContractDataDetails List of ContractDataDetail
    */
   private void checkMergedContractDataDetails(List<ContractDataDetail> pContractDataDetails)
   {
      // Throws on an empty list and on a list whose entries all lack the flag. Passing this check
      // guarantees that at least one process package is created.
      if (!pContractDataDetails.stream().filter(p -> !NullConversion.isNull(p.getCdsGeneration())).findAny().isPresent())
      {
         throw new ComponentException("CMS.Billing.NoNewRequestCreated", new Object[]{"None of specified list members has passed validity checks"});
      }
   }

   /**
    * for each merged contract data detail
    * -Create CallDetailHandlerProcessPackage object and associate to request object
    * -Create CallDetailHandlerProcessContract object and associate to process package
    * 
    * @param pContractDataDetails List of ContractDataDetail
    * @param pCdsRequest CallDetailStatementRequest
    */
   private void createCdhProcessPackagesAndContracts(
                                                     List<ContractDataDetail> pContractDataDetails,
                                                     CallDetailStatementRequest pCdsRequest)
   {
      // Running totals for the current package. They are reset whenever a new package is opened.
      long currentContractNumInPackage = 0;
      long currentChargePartNumInPackage = 0;
      long currentPackageNumber = 0;
      
      CallDetailHandlerProcessPackage currentProcessPackage = null;
      for (ContractDataDetail contractDataDetail : pContractDataDetails)
      {
         // Contracts without the CDS generation flag get no process contract. They still appear in
         // RESULT_LIST as failures, because the result is built from the full list.
         if (NullConversion.isNull(contractDataDetail.getCdsGeneration()))
         {
            continue;
         }

         if (newProcessPackageRequired(
                                       currentProcessPackage,
                                       contractDataDetail,
                                       currentContractNumInPackage,
                                       currentChargePartNumInPackage))
         {
            currentContractNumInPackage = 0;
            currentChargePartNumInPackage = 0;
            // Incremented before the package is created, so package numbers start at 1 and rise by
            // one per package within the request.
            currentPackageNumber++;

            currentProcessPackage = createCallDetailHandlerProcessPackage(
                                                                          contractDataDetail,
                                                                          pCdsRequest,
                                                                          currentPackageNumber);                                                 
         }
         
         currentContractNumInPackage++;
         // Counts are added after the split decision, so the decision sees the totals without this
         // contract. getChargePartNumber() is unboxed and must not be null.
         currentChargePartNumInPackage += contractDataDetail.getChargePartNumber();
         
         createCallDetailHandlerProcessContract(contractDataDetail, currentProcessPackage);
      }
   }

   /**
    * Determine if a new process package must be created for the current contract 
    * data detail based on the following: changed customer, max contract number 
    * per package exceeded, max charge part number exceeded, zero charge part number.
    * 
    * @param pCurrentProcessPackage CallDetailHandlerProcessPackage or null for the 1st processing package required.
    * @param pContractDataDetail ContractDataDetail 
    * @param pCurrentContractNumInPackage long as the package number of the currently processed contract
    * @param pCurrentChargePartNumInPackage long as cumulative charge part total value for currently processed contract
    * @return boolean true if a new package must be created, false otherwise
    */
   private boolean newProcessPackageRequired( 
                                             CallDetailHandlerProcessPackage pCurrentProcessPackage,
                                             ContractDataDetail pContractDataDetail,
                                             long pCurrentContractNumInPackage,
                                             long pCurrentChargePartNumInPackage)
   {
      // The first flagged contract always opens a package, because nothing exists yet to add it
      // to.
      if (pCurrentProcessPackage == null)
      {
         return true;
      }
      // The limits are read from BillingConfig on every call, that is once per flagged contract
      // after the first. A non-numeric config value makes Long.parseLong throw.
      long maxContractNumPerPackage = getMaxContractNumberPerCdhPackage();
      // Max Charge Part Number Per CDH Package -> maxChargePartNumPerPackage 
      long maxChargePartNumPerPackage = getMaxChargePartNumberPerCdhPackage();

      // A new package starts when any of these holds. The customer set differs from the package's,
      // so one package never mixes customer sets; getCustomerSetId() is unboxed here, so it must
      // not be null. The charge-part total would exceed the limit: with a maximum of 100, 80
      // already in the package and 30 in this contract, 110 > 100 splits. A package started by a
      // zero-charge-part contract takes no contract with charge parts. The reverse is allowed,
      // since the zero flag comes only from a package's first contract. A contract whose own
      // charge parts exceed the maximum still gets a package of its own, because nothing stops it
      // being added after the split.
      return (pCurrentProcessPackage.getCustomerSet().getId() != pContractDataDetail.getCustomerSetId().longValue()) || // customer changed 
             (pCurrentContractNumInPackage >= maxContractNumPerPackage) || // Max Number of Contract exceeded  
             (pCurrentChargePartNumInPackage + pContractDataDetail.getChargePartNumber() > maxChargePartNumPerPackage) || // Max ChargePart exceeded
             (pCurrentProcessPackage.isZeroChargePartNumber() && (pContractDataDetail.getChargePartNumber().longValue() != 0)); // zeroChargePart changed (from 0 to other than 0)
   }

   /**
    * create process contract object for the referenced contract
    * and associate to the process package
    * 
    * @param pContractDataDetail ContractDataDetail
    * @param pCdhProcessPackage CallDetailHandlerProcessPackage
    * @return CallDetailHandlerProcessContract
    */
   private CallDetailHandlerProcessContract createCallDetailHandlerProcessContract(
                                                                                   ContractDataDetail pContractDataDetail,
                                                                                   CallDetailHandlerProcessPackage pCdhProcessPackage)
   {
      Contract contract = getById(Contract.class, pContractDataDetail.getContractId());
      CallDetailHandlerProcessContract cdhProcessContract =
         createObject(
                                                        CallDetailHandlerProcessContract.class,
                                                        pCdhProcessPackage, 
                                                        contract.getCloneForUpdate());

      cdhProcessContract.setProcessStatus(BillingProcessStatus.INITIAL.getCharCode());
      // Process contracts take the request's period. The end date here is the one already
      // defaulted to the current time when the input had none.
      cdhProcessContract.setEffectiveStartDate(pCdhProcessPackage.getCallDetailStatementRequest().getPeriodStartDate());
      cdhProcessContract.setEffectiveEndDate(pCdhProcessPackage.getCallDetailStatementRequest().getPeriodEndDate());

      return cdhProcessContract;
   }

   /**
    * Create a Call Detail Handler Process Package object
    * and associates it with the cds request.
    * 
    * @param pContractDataDetail ContractDataDetail
    * @param pCdsRequest CallDetailStatementRequest
    * @param pPackageId long as process package id
    * @return CallDetailHandlerProcessPackage
    */
   private CallDetailHandlerProcessPackage createCallDetailHandlerProcessPackage(
                                                                                 ContractDataDetail pContractDataDetail,
                                                                                 CallDetailStatementRequest pCdsRequest,
                                                                                 long pPackageId)
   {
      CustomerSet customerSet = getById(CustomerSet.class, pContractDataDetail.getCustomerSetId());
      CallDetailHandlerProcessPackage cdhProcessPackage =
         createObject(
                                                       CallDetailHandlerProcessPackage.class,
                                                       pCdsRequest.getCloneForUpdate(), 
                                                       Long.valueOf(pPackageId),
                                                       customerSet.getCloneForUpdate());

      cdhProcessPackage.setProcessStatus(BillingProcessStatus.INITIAL.getCharCode());
      
      BusinessUnit businessUnit = getById(BusinessUnit.class, pContractDataDetail.getBusinessUnitId());
      cdhProcessPackage.setBusinessUnit((BusinessUnit)businessUnit.getCloneForUpdate());
      // The zero-charge-part flag of a package is fixed by the contract that opened it.
      cdhProcessPackage.setZeroChargePartNumber(pContractDataDetail.getChargePartNumber().longValue() == 0);
      
      return cdhProcessPackage;
   }

   /**
    * @param pInput BILLING_REQUEST_NUMBER; 
    *               STOP
    */ 
   public void writeCdsRequest(SVLObject pInput)
   {
      long request = pInput.getLongValue("BILLING_REQUEST_NUMBER");
      CallDetailStatementRequest callDetailStatementRequest =
            getByIdForUpdate(
                                                         CallDetailStatementRequest.class, 
                                                         "CMS.Billing.BillRequestNotFound",
                                                         request);

      // The request mode passed on comes from the stored request, not from the input.
      restartStopRequest(
                         callDetailStatementRequest,
                         request,
                         callDetailStatementRequest.getRequestMode(),
                         pInput.getBooleanValue("STOP"));
   }

   /**
    * @param pContractDataDetails List<ContractDataDetail>
    * @param pCdsRequest CallDetailStatementRequest
    */
   private void createCallDetailStatementContract(
                                                  List<ContractDataDetail> pContractDataDetails,
                                                  CallDetailStatementRequest pCdsRequest)
   {
      for (ContractDataDetail contractDataDetail : pContractDataDetails)
      {
         // Uses the same null test as the packaging loop and as createCdsGenerationOutput. All
         // three must stay in step, or RESULT_LIST would report success for contracts that got no
         // statement contract.
         if (NullConversion.isNull(contractDataDetail.getCdsGeneration()))
         {
            continue;
         }
         
         Contract contract = getById(Contract.class, contractDataDetail.getContractId());
         createObject(
                      CallDetailStatementContract.class, 
                      pCdsRequest.getCloneForUpdate(), 
                      contract.getCloneForUpdate());
      }
   }

   /**
    * The method determines the list of CDS contract data details.
    * The result a list of CDR relevant contracts.
    * @param pInput SVLObject
    * @return List  
    */
   private List<ContractDataDetail> getContractDataDetails(SVLObject pInput)
   {
      Date periodStartDate = getPeriodStartDate(pInput);
      Date periodEndDate = getPeriodEndDate(pInput);
      
      Set<OrgNode> inputCustomers = getInputCustomers(pInput);
      
      Set<Contract> inputContracts = getInputContracts(pInput);
      
      // The DAO applies no restriction for an empty key set, so a list not given is not queried.
      List<ContractDataDetail> contractDataDetailsByCustomer = inputCustomers.isEmpty() ? Collections.emptyList() :
         _billingProcessDao.getContractDetails(
                                               inputCustomers, 
                                               Collections.emptySet(), 
                                               periodStartDate, 
                                               periodEndDate, 
                                               SystemConfiguration.getCdrMaxAge());

      List<ContractDataDetail> contractDataDetailsByContracts = inputContracts.isEmpty() ? Collections.emptyList() :
         _billingProcessDao.getContractDetails(
                                               Collections.emptySet(), 
                                               inputContracts, 
                                               periodStartDate, 
                                               periodEndDate, 
                                               SystemConfiguration.getCdrMaxAge());

      // Customer-based rows come first, then contract-based rows, and distinct() keeps the first
      // occurrence as ContractDataDetail.equals defines it. Packaging splits whenever the customer
      // set changes between neighbouring rows. Reordering this list can therefore change how many
      // packages are created.
      return Stream.concat(contractDataDetailsByCustomer.stream(), contractDataDetailsByContracts.stream())
                   .distinct()
                   .collect(Collectors.toList());
   }

   /**
    * Retrieve the max number of contracts allowed for 1 process package.
    * @return long 
    */
   private long getMaxContractNumberPerCdhPackage()
   {
      BillingConfig maxContractNumPerPackage = 
         getByPublicKey(
                        BillingConfig.class, 
                        BillingConfig.BillingConfigParameter.MAX_CONTRACT_NUMBER_PER_CDH_PACKAGE.getCode());

      return Long.parseLong(maxContractNumPerPackage.getValue());
   }
   
   /**
    * Retrieve the max total number of charge parts allowed for 1 process package.
    * @return long 
    */
   private long getMaxChargePartNumberPerCdhPackage()
   {
      BillingConfig maxChargePartNumInPackage = 
         getByPublicKey(
                        BillingConfig.class, 
                        BillingConfig.BillingConfigParameter.MAX_CHARGE_PART_NUMBER_PER_CDH_PACKAGE.getCode());

      return Long.parseLong(maxChargePartNumInPackage.getValue());
   }
   
   /**
    * @param pContractDataDetails List<ContractDataDetail>
    * @return SVLObjectList RESULT_LIST<CS_ID, CO_ID, CO_ID_PUB, SUCCESS, RESPONSE>
    */
   private SVLObjectList createCdsRequestResult(List<ContractDataDetail> pContractDataDetails)
   {
      SVLObjectList outputList = xfactory.createSVLObjectList();
      // The raw Collection cast lets the list of SVLObject entries be added to the SVLObjectList.
      outputList.addAll((Collection)pContractDataDetails.stream().map(this::createCdsGenerationOutput).collect(Collectors.toList()));
      return outputList;
   }
   
   /**
    * @param pContractDataDetail ContractDataDetail
    * @return SVLObject RESULT_LIST<CS_ID        ->  CS_ID,
    *                               CO_ID        ->  CO_ID, 
    *                               CO_ID_PUB    ->  CO_ID_PUB,
    *                               SUCCESS      ->  SUCCESS,
    *                               RESPONSE     ->  RESPONSE>;
    */
   private SVLObject createCdsGenerationOutput(ContractDataDetail pContractDataDetail)
   {
      SVLObject cdsGenerationOuput = xfactory.createSVLObject();
      
      cdsGenerationOuput.setValue("CS_ID", pContractDataDetail.getCustomerId());
      cdsGenerationOuput.setValue("CO_ID", pContractDataDetail.getContractId());
      cdsGenerationOuput.setValue("CO_ID_PUB", pContractDataDetail.getContractCode());
      
      // SUCCESS is true exactly for the contracts that received a process contract and a statement
      // contract.
      if(!NullConversion.isNull(pContractDataDetail.getCdsGeneration()))
      {
         cdsGenerationOuput.setValue("SUCCESS", Boolean.TRUE);
         cdsGenerationOuput.setValue("RESPONSE", CDS_GENERATION_RESPONSE_SUCCESS);
      }
      else
      {
         cdsGenerationOuput.setValue("SUCCESS", Boolean.FALSE);
         cdsGenerationOuput.setValue("RESPONSE", CDS_GENERATION_RESPONSE_FAILURE); 
      }
      
      return cdsGenerationOuput;
   }
}
