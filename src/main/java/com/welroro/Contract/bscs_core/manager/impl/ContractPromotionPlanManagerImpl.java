package com.welroro.Contract.bscs_core.manager.impl;

import com.welroro.CommonDomain.bscs_core.ChargingSystemSettings;
import com.welroro.CommonDomain.bscs_core.external.GMDActionI;
import com.welroro.Contract.bscs_core.Contract;
import com.welroro.Contract.bscs_core.ContractTaskHandler;
import com.welroro.Contract.bscs_core.ContractedPromotionPlan;
import com.welroro.Contract.bscs_core.dao.ContractPromotionPlanDao;
import com.welroro.Contract.bscs_core.external.ContractStatusI;
import com.welroro.Contract.bscs_core.manager.ContractPromotionPlanManager;
import com.welroro.Promotions.bscs_core.PromotionPlan;
import com.welroro.TaskManagement.bscs_core.TaskManagementSettings;
import com.welroro.TaskManagement.bscs_core.external.TaskTypeI;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.manager.support.ManagerSupport;
import com.welroro.ccb.sfw.utilities.NullConversion;
import com.welroro.ccb.sfw.utilities.ServerTime;
import com.welroro.cma.contract.manager.ContractManager;
import com.welroro.cma.csadapters.air.service.AirAdapterFacade;
import com.welroro.cma.csadapters.air.service.dto.common.PromotionPlanInformation;
import com.welroro.cma.csadapters.air.service.dto.input.GetPromotionPlansInput;
import com.welroro.cma.csadapters.air.service.dto.output.GetPromotionPlansOutput;
import com.welroro.cms.AdministratorFactory;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * Manages the promotion plans of charging-system contracts. While the contract is in state 1,
 * plans are kept only on the contract. In any other allowed state, the charging system's list is
 * the reference and each change is sent as a provisioning task.
 */
@Component("csContractPromotionPlanManager")
public class ContractPromotionPlanManagerImpl extends ManagerSupport
      implements ContractPromotionPlanManager
   {
   private static final String RC_CONTRACT_NOT_ONHOLD_NOR_ACTIVE_NOR_SUSPENDED = "CMS.RC6020-008";

   private ContractPromotionPlanDao _contractPromotionPlanDao;
   private ContractManager _contractManager;

   private AirAdapterFacade _airAdapterFacade;

   @Resource
   @Mandatory
   public void setContractPromotionPlanDao(final ContractPromotionPlanDao pContractPromotionPlanDao)
      {
      _contractPromotionPlanDao = pContractPromotionPlanDao;
      }

   @Resource
   @Mandatory
   public void setContractManager(final ContractManager pContractManager)
      {
      _contractManager = pContractManager;
      }

   @Resource
   @Mandatory
   public void setAirAdapterInterface(final AirAdapterFacade pAirAdapterInterface)
      {
      _airAdapterFacade = pAirAdapterInterface;
      }

   @Override
   @SuppressWarnings("unchecked")
   public void assignPromotionPlan(final Contract pContract, final PromotionPlan pPromotionPlan, Date pValidFrom,
         Date pValidTo)
      {
      checkContract(pContract);
      checkNewValidityPeriod(pValidFrom, pValidTo, true);

      Vector<PromotionPlanInformation> csCppList = new Vector<PromotionPlanInformation>(0);
      // In state 1 the charging system is not consulted and at most one plan may be attached.
      // csCppList stays empty, so the overlap check below passes.
      if (pContract.getCurrentStatusI().getStateI() == ContractStatusI.Onhold)
         {
         if (pContract.getContractedPromotionPlans().size() > 0)
            {
            throw new ValidationException("CMS.Contract.OnlyOnePromotionPlanAllowedForNewContracts");
            }
         }
      else
         {
         GetPromotionPlansOutput contractedCSPromotionPlans = getContactedPromotionPlansFromCS(pContract);
         csCppList = getCsContractedPromotionPlans(contractedCSPromotionPlans);
         // The count comes from the charging system and excludes the plan being added. Reaching
         // the limit therefore rejects the request before the new plan would exceed it.
         if (csCppList.size() == ChargingSystemSettings.CONTRACT_PROMOTION_PLANS_LIMIT)
            {
            throw new ValidationException("CMS.Contract.PromotionPlanNumberExceeded",
                  new Object[]{Integer.valueOf(ChargingSystemSettings.CONTRACT_PROMOTION_PLANS_LIMIT)});
            }
         }

      // Every existing charging-system entry is checked, whatever its plan, so no two plans on a
      // contract may share any moment.
      checkPromotionPlansOverlapping(csCppList, pValidFrom, pValidTo);

      ContractedPromotionPlan cpp = (ContractedPromotionPlan)AbstractFactory
            .createObject(ContractedPromotionPlan.class);
      cpp.setContract(pContract);
      cpp.setPendingValidFromDate(pValidFrom);
      cpp.setPendingValidToDate(pValidTo);
      cpp.setPendingPromotionPlan(pPromotionPlan);

      pContract.addContractedPromotionPlan(cpp);

      // In state 1 the plan stays local and no task is registered.
      if (pContract.getCurrentStatusI().getStateI() != ContractStatusI.Onhold)
         {
         registerPromotionPlanTask(pContract, cpp);
         }
      // sets a transient boolean property to indicate to the contract that it has changed
      // hence to be stored even if no changes in the object itself is detected.
      ServiceContext.getCurrent().setADO(pContract);
      }

   @Override
   public void deletePromotionPlan(final Contract pContract, final ContractedPromotionPlan pContractedPromotionPlan)
      {
      deletePromotionPlan(pContract, pContractedPromotionPlan, null);
      }

   @Override
   public void deletePromotionPlan(final Contract pContract, final PromotionPlan pPromotionPlan)
      {
      deletePromotionPlan(pContract, null, pPromotionPlan);
      }

   private PromotionPlanInformation getContractedPromotionPlanForDeleting(final Contract pContract,
         final Vector<PromotionPlanInformation> pCsContractedPromotionPlans, final PromotionPlan pPromotionPlan)
      {
      PromotionPlanInformation csCppToDelete = null;

      long today = ServerTime.getCurrentDate().getTime();
      // Keeps the last matching entry, unless a future-dated match is found first, which ends the
      // search. For example, with entries for one plan starting yesterday and next week, next
      // week's entry is chosen. If all matches have started, the last one is kept and then
      // rejected below.
      for (PromotionPlanInformation csCpp : pCsContractedPromotionPlans)
         {
         // IDs in this list are internal plan IDs turned into strings by
         // getCsContractedPromotionPlans, so they parse as long.
         if (Long.valueOf(csCpp.getPromotionPlanID()).longValue() != pPromotionPlan.getIDI())
            {
            continue;
            }

         csCppToDelete = csCpp;

         if (csCpp.getPromotionStartDate().getTime() > today)
            {
            break;
            }
         }

      if (csCppToDelete == null)
         {
         throw new ComponentException("CMS.Contract.PromotionPlanIsNotContracted",
               new Object[]{Long.valueOf(pContract.getIDI()), pContract.getPublicKeyI()});
         }

      // The clock is read again here rather than reusing today, so the two instants can differ
      // slightly.
      if (csCppToDelete.getPromotionStartDate().getTime() <= ServerTime.getCurrentDate().getTime())
         {
         throw new ValidationException("CMS.Contract.OnlyFutureDatedPromotionPlansCanBeDeleted");
         }

      return csCppToDelete;
      }

   @SuppressWarnings("unchecked")
   private void deletePromotionPlan(final Contract pContract,
         final ContractedPromotionPlan pContractedPromotionPlan, final PromotionPlan pPromotionPlan)
      {
      // Exactly one of pContractedPromotionPlan and pPromotionPlan is expected to be non-null.
      checkContract(pContract);

      ContractedPromotionPlan cpp = pContractedPromotionPlan;

      // In state 1 the plan is removed and deleted at once, with no charging-system call and no
      // task.
      if (pContract.getCurrentStatusI().getStateI() == ContractStatusI.Onhold)
         {
         // Given only the promotion plan, the contract's plan assigned with it is deleted.
         if (cpp == null)
            {
            for (ContractedPromotionPlan contractedPlan : pContract.getContractedPromotionPlans())
               {
               if (contractedPlan.getPendingPromotionPlan() != null
                     && contractedPlan.getPendingPromotionPlan().getIDI() == pPromotionPlan.getIDI())
                  {
                  cpp = contractedPlan;
                  }
               }

            if (cpp == null)
               {
               throw new ComponentException("CMS.Contract.PromotionPlanIsNotContracted",
                     new Object[]{Long.valueOf(pContract.getIDI()), pContract.getPublicKeyI()});
               }
            }

         // force the object to be updated
         cpp = (ContractedPromotionPlan)cpp.getInstanceForUpdate();

         pContract.removeContractedPromotionPlan(cpp);
         cpp.delete();

         // sets a transient boolean property to indicate to the contract that it has changed
         // hence to be stored even if no changes in the object itself is detected.
         ServiceContext.getCurrent().setADO(pContract);

         return;
         }

      GetPromotionPlansOutput csPromotionPlans = getContactedPromotionPlansFromCS(pContract);
      Vector<PromotionPlanInformation> csCppList = getCsContractedPromotionPlans(csPromotionPlans);
      if (csCppList.size() == 0)
         {
         throw new ComponentException("CMS.Contract.NoPromotionPlanIsAssigned",
               new Object[]{Long.valueOf(pContract.getIDI()), pContract.getPublicKeyI()});
         }

      // The CS promotion plan which should be deleted
      PromotionPlanInformation csCpp = null;

      if (cpp != null)
         {
         // Checking if the CS has the contracted promotion plan
         csCpp = getContractedPromotionPlanForDeleting(pContract, csCppList, cpp.getPromotionPlan());

         // force the object to be updated
         cpp = (ContractedPromotionPlan)cpp.getInstanceForUpdate();
         }
      else
         {
         csCpp = getContractedPromotionPlanForDeleting(pContract, csCppList, pPromotionPlan);

         // No local record exists for a plan known only to the charging system, so one is created
         // just to carry the pending deletion to the task.
         cpp = (ContractedPromotionPlan)AbstractFactory.createObject(ContractedPromotionPlan.class);
         cpp.setContract(pContract);
         cpp.setPromotionPlan(pPromotionPlan);

         pContract.addContractedPromotionPlan(cpp);
         }

      // The contracted promotion plan ValidFrom and ValidTo dates will be the same as the CSs ValidFrom
      // and ValidTo date, when the contracted promotion plan is being deleted.
      cpp.setActiveFromDate(csCpp.getPromotionStartDate());
      cpp.setActiveUntilDate(csCpp.getPromotionEndDate());
      // The flag is set after the dates so the task sees the exact charging-system entry to
      // remove.
      cpp.setPendingDeletedFlag();

      registerPromotionPlanTask(pContract, cpp);
      // sets a transient boolean property to indicate to the contract that it has changed
      // hence to be stored even if no changes in the object itself is detected.
      ServiceContext.getCurrent().setADO(pContract);
      }

   private Vector<PromotionPlanInformation> getCsContractedPromotionPlans(final GetPromotionPlansOutput pCsPromotionPlans)
      {
      Vector<PromotionPlanInformation> cppList = new Vector<PromotionPlanInformation>(0);
      // A null list from the charging system counts as no plans.
      if (pCsPromotionPlans.getPromotionPlanInformation() == null)
         {
         return cppList;
         }

      // Converting  CS contracted promotion plans to CMS contracted promotion plans
      for (PromotionPlanInformation promotionPlanInfo : pCsPromotionPlans.getPromotionPlanInformation())
         {
         String promotionPlanIdPub = promotionPlanInfo.getPromotionPlanID();
         // Entries arrive keyed by public key. An unknown key throws, which fails the whole call.
         PromotionPlan promotionPlan = getPromotionPlan(promotionPlanIdPub);

         // Only the ID is converted. The start and end dates are taken unchanged from the charging
         // system.
         PromotionPlanInformation cpp = new PromotionPlanInformation(String.valueOf(promotionPlan.getIDI()),
               promotionPlanInfo.getPromotionStartDate(), promotionPlanInfo.getPromotionEndDate());

         cppList.add(cpp);
         }

      return cppList;
      }

   private PromotionPlanInformation checkPromotionPlansForModification(final Contract pContract,
         final Vector<PromotionPlanInformation> pCsContractedPromotionPlans, final PromotionPlan pPromotionPlan,
         final Date pNewValidFrom, final Date pNewValidTo)
      {
      if (pCsContractedPromotionPlans.size() == 0)
         {
         throw new ComponentException("CMS.Contract.NoPromotionPlanIsAssigned",
               new Object[]{Long.valueOf(pContract.getIDI()), pContract.getPublicKeyI()});
         }

      PromotionPlanInformation cppToModify = null;
      PromotionPlanInformation cppToModify2 = null;
      // Records the first and the last matching entry. With three or more matches, the middle ones
      // are never considered.
      for (PromotionPlanInformation cpp : pCsContractedPromotionPlans)
         {
         long promotionPlanId = Long.valueOf(cpp.getPromotionPlanID());
         if (promotionPlanId != pPromotionPlan.getIDI())
            {
            continue;
            }

         if (cppToModify == null)
            {
            cppToModify = cpp;
            }
         else
            {
            cppToModify2 = cpp;
            }
         }

      if (cppToModify == null)
         {
         throw new ComponentException("CMS.Contract.PromotionPlanIsNotContracted",
               new Object[]{Long.valueOf(pContract.getIDI()), pContract.getPublicKeyI(),
               Long.valueOf(pPromotionPlan.getIDI()), pPromotionPlan.getExternalKey()});
         }

      if (cppToModify2 != null)
         {
         // Getting the first promotion plan which should be updated if we have more than one promotion plans for the passed promotion plan id
         PromotionPlanInformation cppToModifyTmp = getContractedPromotionPlanForModification(cppToModify, cppToModify2,
               pNewValidFrom, pNewValidTo);
         // Date.equals decides whether the chosen entry is the second match.
         if (cppToModifyTmp.getPromotionStartDate().equals(cppToModify2.getPromotionStartDate()))
            {
            cppToModify = cppToModify2;
            }
         }

      // An entry that has started may be changed only if its start date stays the same. Only its
      // end date can move.
      if (cppToModify.getPromotionStartDate().getTime() <= ServerTime.getCurrentDate().getTime()
            && cppToModify.getPromotionStartDate().getTime() != pNewValidFrom.getTime())
         {
         throw new ComponentException("CMS.Contract.ActivePromotionPlan");
         }

      // Overlapping of promotion plans should be checked for all promotion plans, except the one that should be modified
      pCsContractedPromotionPlans.remove(cppToModify);

      checkPromotionPlansOverlapping(pCsContractedPromotionPlans, pNewValidFrom, pNewValidTo);

      // In case the promotion plan is already active, the start date cannot be modified
      long oldValidFrom = cppToModify.getPromotionStartDate().getTime();
      if (oldValidFrom <= ServerTime.getCurrentDate().getTime()
            && pNewValidFrom.getTime() != oldValidFrom)
         {
         throw new ComponentException("CMS.Contract.ActivePromotionPlan");
         }

      // Check if the new start date is in the past
      if (oldValidFrom > ServerTime.getCurrentDate().getTime()
            && pNewValidFrom.getTime() < ServerTime.getCurrentDate().getTime())
         {
         throw new ComponentException("CMS.Contract.PromotionPlan.StartDateInThePast");
         }

      return cppToModify;
      }

   private void checkPromotionPlansOverlapping(final Vector<PromotionPlanInformation> pCsContractedPromotionPlanList,
         final Date pValidFrom, final Date pValidTo)
      {

      // A null bound becomes Long.MIN_VALUE, which counts as lying before every existing start.
      long newValidFrom = NullConversion.isNull(pValidFrom) ? Long.MIN_VALUE
            : pValidFrom.getTime();

      long newValidTo = NullConversion.isNull(pValidTo) ? Long.MIN_VALUE
            : pValidTo.getTime();

      for (PromotionPlanInformation cpp : pCsContractedPromotionPlanList)
         {
         long validFrom = cpp.getPromotionStartDate().getTime();

         long validTo = cpp.getPromotionEndDate().getTime();

         // The new period must lie wholly before or wholly after each entry. Comparisons are
         // strict, so shared boundaries overlap. For example, existing 10..20 and new 20..25 are
         // rejected.
         if ((newValidFrom < validFrom && newValidTo < validFrom)
               || (newValidFrom > validTo && newValidTo > validTo))
            {
            continue;
            }

         // Promotion plans with overlapping valid dates are forbidden
         throw new ComponentException("CMS.Contract.PromotionPlan.ValidityPeriodsOverlap");
         }
      }

   /**
    * Chooses which of two entries for the same plan the new period replaces. With A = 1..10 and B
    * = 20..30, a new 5..12 picks A and a new 15..25 picks B. A new 5..22 spans both and is
    * rejected.
    */
   private PromotionPlanInformation getContractedPromotionPlanForModification(
         final PromotionPlanInformation pContractedPromotionPlan1,
         final PromotionPlanInformation pContractedPromotionPlan2, final Date pValidFrom, final Date pValidTo)
      {

      long cpp1ValidFrom = pContractedPromotionPlan1.getPromotionStartDate().getTime();
      long cpp1ValidTo = pContractedPromotionPlan1.getPromotionEndDate().getTime();
      long cpp2ValidFrom = pContractedPromotionPlan2.getPromotionStartDate().getTime();
      long cpp2ValidTo = pContractedPromotionPlan2.getPromotionEndDate().getTime();

      long newValidFrom = NullConversion.isNull(pValidFrom) ? Long.MIN_VALUE
            : pValidFrom.getTime();

      long newValidTo = NullConversion.isNull(pValidTo) ? Long.MIN_VALUE
            : pValidTo.getTime();

      // Check for overlapping dates.
      // Promotion plans with overlapping valid dates are forbidden
      if ((cpp1ValidFrom < cpp2ValidFrom && newValidFrom <= cpp1ValidTo && newValidTo >= cpp2ValidFrom)
            || (cpp2ValidFrom < cpp1ValidFrom && newValidFrom <= cpp2ValidTo
                  && newValidTo >= cpp1ValidFrom))
         {
         throw new ComponentException("CMS.Contract.PromotionPlan.ValidityPeriodsOverlap");
         }

      if (cpp1ValidFrom < cpp2ValidFrom)
         {
         return newValidFrom <= cpp1ValidTo ? pContractedPromotionPlan1 : pContractedPromotionPlan2;
         }

      // Also handles equal start dates, preferring the second entry.
      return newValidFrom <= cpp2ValidTo ? pContractedPromotionPlan2 : pContractedPromotionPlan1;
      }

   private void checkContract(final Contract pContract)
      {
      if (!pContract.isChargingSystemContract())
         {
         throw new ComponentException("CMS.Contract.WrongBSCSContractType");
         }

      // Only states 1, 2 and 3 are accepted.
      int contractStatus = pContract.getCurrentStatusI().getStateI();

      // Below described promotion plan check logic, should be done only when a promotion plan is added
      // to the contract, while the contract is in new, active, on hold or suspend status.
      // (This method is called on delete and modify scenarios too)
      // If the contract is in other than mentioned statuses throw an exception
      if (contractStatus != ContractStatusI.Active
            && contractStatus != ContractStatusI.Suspended
            && contractStatus != ContractStatusI.Onhold)
         {
         throw new ComponentException(RC_CONTRACT_NOT_ONHOLD_NOR_ACTIVE_NOR_SUSPENDED);
         }

      // A pending state 4 always blocks. In state 1, any pending status change blocks.
      if (pContract.getPendingStatusI() != null
            && (pContract.getPendingStatusI().getStateI() == ContractStatusI.Deactive || contractStatus == ContractStatusI.Onhold))
         {
         throw new ComponentException("CMS.Contract.PendingStatusChange",
               new Object[]{Long.valueOf(pContract.getIDI()), pContract.getPublicKeyI()});
         }

      // Outside state 1, any plan still waiting for provisioning blocks a further change.
      if (contractStatus != ContractStatusI.Onhold)
         {
         checkPendingPromotionPlans(pContract);
         }
      }

   /**
    * Both dates are required. An end equal to the start is allowed, because before() is strict.
    */
   private void checkNewValidityPeriod(final Date pValidFrom, final Date pValidTo,
         final boolean isCheckStartDateInPast)
      {
      if (NullConversion.isNull(pValidFrom))
         {
         throw new ValidationException("CMS.Contract.PromotionPlanValidFrom.Missing");
         }

      if (NullConversion.isNull(pValidTo))
         {
         throw new ValidationException("CMS.Contract.PromotionPlanValidTo.Missing");
         }

      // ValidFrom must not be in the past
      if (isCheckStartDateInPast && pValidFrom.getTime() < ServerTime.getCurrentDate().getTime())
         {
         throw new ComponentException("CMS.Contract.PromotionPlan.StartDateInThePast");
         }

      // ValidTo must not be in the past
      if (pValidTo.getTime() < ServerTime.getCurrentDate().getTime())
         {
         throw new ComponentException("CMS.Contract.PromotionPlan.EndDateInThePast");
         }

      // The begin date cannot be after the end date
      if (pValidTo.before(pValidFrom))
         {
         throw new ValidationException("CMS.Contract.PromotionPlan.EndDateBeforeStartDate");
         }
      }

   @Override
   @SuppressWarnings("unchecked")
   public void modifyPromotionPlan(final Contract pContract,
         final ContractedPromotionPlan pContractedPromotionPlan, final PromotionPlan pPromotionPlan,
         final Date pValidFrom, final Date pValidTo)
      {
      checkContract(pContract);

      ContractedPromotionPlan cpp = pContractedPromotionPlan;

      // In state 1 only the pending values are replaced, with no charging-system call and no task.
      if (pContract.getCurrentStatusI().getStateI() == ContractStatusI.Onhold)
         {
         // start date must not be in the past
         checkNewValidityPeriod(pValidFrom, pValidTo, true);

         cpp = (ContractedPromotionPlan)cpp.getInstanceForUpdate();
         cpp.setPendingValidFromDate(pValidFrom);
         cpp.setPendingValidToDate(pValidTo);
         cpp.setPendingPromotionPlan(pPromotionPlan);
         // sets a transient boolean property to indicate to the contract that it has changed
         // hence to be stored even if no changes in the object itself is detected.
         ServiceContext.getCurrent().setADO(pContract);

         return;
         }

      // started date is not compared to the current date
      checkNewValidityPeriod(pValidFrom, pValidTo, false);

      GetPromotionPlansOutput csPromotionPlans = getContactedPromotionPlansFromCS(pContract);

      // additional step to add the contracted promotion plan to the CS promotion plans,
      // so that the check is done for it as well
      if (cpp != null)
         {
         PromotionPlanInformation ppi = new PromotionPlanInformation(cpp.getPromotionPlan().getExternalKey(),
               cpp.getActiveFromDate(), cpp.getActiveUntilDate());
         csPromotionPlans.addPromotionPlanInformation(ppi);
         }

      Vector<PromotionPlanInformation> csCppList = getCsContractedPromotionPlans(csPromotionPlans);

      if (csCppList.size() == 0)
         {
         throw new ComponentException("CMS.Contract.NoPromotionPlanIsAssigned",
               new Object[]{Long.valueOf(pContract.getIDI()), pContract.getPublicKeyI()});
         }

      // The CS promotion plan which should be modified
      PromotionPlanInformation csCpp = null;
      if (cpp != null)
         {
         csCpp = checkPromotionPlansForModification(pContract, csCppList, cpp.getPromotionPlan(), pValidFrom, pValidTo);

         // force the object to be updated
         cpp = (ContractedPromotionPlan)cpp.getInstanceForUpdate();
         }
      else
         {
         csCpp = checkPromotionPlansForModification(pContract, csCppList, pPromotionPlan, pValidFrom, pValidTo);

         cpp = (ContractedPromotionPlan)AbstractFactory.createObject(ContractedPromotionPlan.class);
         cpp.setContract(pContract);
         cpp.setPromotionPlan(pPromotionPlan);

         pContract.addContractedPromotionPlan(cpp);
         }

      // The current active dates come from the charging-system entry, and the pending dates below
      // hold the requested values. The task thus has both the old and the new period.
      cpp.setActiveFromDate(ServerTime.getDate(csCpp.getPromotionStartDate()));
      cpp.setActiveUntilDate(ServerTime.getDate(csCpp.getPromotionEndDate()));

      cpp.setPendingValidFromDate(pValidFrom);
      cpp.setPendingValidToDate(pValidTo);
      cpp.setPendingPromotionPlan(pPromotionPlan);

      registerPromotionPlanTask(pContract, cpp);
      // sets a transient boolean property to indicate to the contract that it has changed
      // hence to be stored even if no changes in the object itself is detected.
      ServiceContext.getCurrent().setADO(pContract);
      }

   private void registerPromotionPlanTask(final Contract pContract,
         final ContractedPromotionPlan pContractedPromotionPlan)
      {
      ContractTaskHandler taskHandler = pContract.getContractTaskHandler();
      // The task is registered at the current time, with the service-control user priority, as a
      // provisioning task.
      taskHandler.registerAction(TaskManagementSettings.SET_PROMOTION_PLAN_DATES, new AbstractDomainObjectI[]
         { pContract, pContractedPromotionPlan }, ServerTime.getCurrentTimeAsLong(),
            AdministratorFactory.getInstance().getCommonDomainAdministrator()
                  .getUserPriorityI(GMDActionI.ServiceControl), TaskTypeI.Provisioning, null, null);
      }

   @Override
   public List<ContractedPromotionPlan> getUnprovisionedContractPromotionPlans(final Contract pContract,
         final List<PromotionPlanInformation> pProvisionedPromotionPlans)
      {
      if (!pContract.isChargingSystemContract())
         {
         throw new ComponentException("CMS.Contract.WrongBSCSContractType");
         }

      List<ContractedPromotionPlan> lContractedPromotionPlans = pContract.getContractedPromotionPlans();

      if (lContractedPromotionPlans.isEmpty())
         {
         return Collections.emptyList();
         }

      List<ContractedPromotionPlan> result = new ArrayList<ContractedPromotionPlan>();
      Timestamp lCurrentDate = ServerTime.getCurrentDate();

      Iterator<ContractedPromotionPlan> promotionPlans = lContractedPromotionPlans.iterator();
      while (promotionPlans.hasNext())
         {
         ContractedPromotionPlan cpp = promotionPlans.next();

         // For a clone, the refreshed original is used so edits not yet stored do not count. A
         // clone whose original carries the deleted flag is skipped.
         if (cpp.isCloneForUpdate())
            {
            // use the refreshed original object instead of the clone
            cpp = (ContractedPromotionPlan)cpp.getOriginalObject();
            cpp.refreshObject();

            if (cpp.isDeletedFlagSet())
               {
               continue;
               }
            }
         else if (cpp.isDeleted())
            {
            continue;
            }

         // it has to be checked if ppi is provisioned, but checked for pending date values, because
         // it could be in future (pending date value) or <= today (provisioned value)
         Date validFrom = !NullConversion.isNull(cpp.getPendingValidFromDate()) ? cpp.getPendingValidFromDate()
               : cpp.getActiveFromDate();

         Date validTo = !NullConversion.isNull(cpp.getPendingValidToDate()) ? cpp.getPendingValidToDate()
               : cpp.getActiveUntilDate();

         // Skips plans whose period already exists in the charging system and plans that have
         // already ended.
         if (isAlreadyProvisioned(pProvisionedPromotionPlans, validFrom, validTo) || lCurrentDate.after(validTo))
            {
            continue;
            }

         result.add(cpp);
         }

      return result;
      }

   private boolean isAlreadyProvisioned(final List<PromotionPlanInformation> pProvisionedPromotionPlansList,
         final Date pValidFrom, final Date pValidTo)
      {
      for (PromotionPlanInformation provisionedPromotionPlan : pProvisionedPromotionPlansList)
         {
         // Only dates are compared, not the plan ID, so an entry of another plan with the same
         // dates also counts as provisioned.
         if (provisionedPromotionPlan.getPromotionStartDate().equals(pValidFrom)
               && provisionedPromotionPlan.getPromotionEndDate().equals(pValidTo))
            {
            return true;
            }
         }

      return false;
      }

   @Override
   public long getContractedPromotionPlanId(final Contract pContract, final PromotionPlan pPromotionPlan,
         final Date pValidFrom, final Date pValidTo)
      {
      // The ID is looked up by contract, plan and the exact validity dates.
      return _contractPromotionPlanDao.getId(pContract.getIDI(), pPromotionPlan.getIDI(), pValidFrom, pValidTo);
      }

   @Override
   public GetPromotionPlansOutput getContactedPromotionPlansFromCS(final Contract pContract)
      {
      GetPromotionPlansInput promoPlansInput = new GetPromotionPlansInput();
      // The charging system is queried by the contract's MSISDN, not by contract ID.
      String msisdn = _contractManager.getMSISDN(pContract);
      promoPlansInput.setSubscriberNumber(msisdn);
      return _airAdapterFacade.readPromotionPlans(promoPlansInput);
      }

   @Override
   public PromotionPlan getPromotionPlan(final String pPublicKey)
      {
      PromotionPlan promotionPlan = (PromotionPlan)getByPublicKey(PromotionPlan.class, pPublicKey);
      if (promotionPlan == null)
         {
         // The ID is unknown here, so an empty string fills its place in the message.
         throw new ComponentException("CMS.Promotion.PromotionPlanNotFound", new Object[]{"", pPublicKey});
         }

      return promotionPlan;
      }

   @Override
   public PromotionPlan getPromotionPlan(final long pId, final String pPublicKey)
      {
      PromotionPlan promotionPlan = (PromotionPlan)getById(PromotionPlan.class,
            new Serializable[]{Long.valueOf(pId)});
      if (promotionPlan == null)
         {
         throw new ComponentException("CMS.Promotion.PromotionPlanNotFound",
               new Object[]{Long.valueOf(pId), pPublicKey});
         }

      return promotionPlan;
      }

   @Override
   public void checkPendingPromotionPlans(final Contract pContract)
      {
      List<ContractedPromotionPlan> contractedPromotionPlans = pContract.getContractedPromotionPlans();

      for (ContractedPromotionPlan contractedPromotionPlan : contractedPromotionPlans)
         {
         if (contractedPromotionPlan.isCloneForUpdate())
            {
            contractedPromotionPlan = (ContractedPromotionPlan)contractedPromotionPlan.getOriginalObject();
            }

         // Objects that are not clones are refreshed too, so the check uses stored state. The
         // first non-deleted pending plan throws.
         contractedPromotionPlan.refreshObject();

         if (!contractedPromotionPlan.isDeleted() && contractedPromotionPlan.hasPendingStatus())
            {
            throw new ComponentException("CMS.Contract.PromotionPlanPending",
                  new Object[]{Long.valueOf(pContract.getIDI()), pContract.getPublicKeyI()});
            }
         }
      }

   @Override
   public Vector<ContractedPromotionPlan> getRefreshedContractedPromotionPlans(final Contract pContract)
      {
      Vector<ContractedPromotionPlan> contractedPromotionPlans = pContract.getContractedPromotionPlans();

      for (ContractedPromotionPlan contractedPromotionPlan : contractedPromotionPlans)
         {
         if (contractedPromotionPlan.isCloneForUpdate())
            {
            contractedPromotionPlan = (ContractedPromotionPlan)contractedPromotionPlan.getOriginalObject();
            }

         // Only the originals are refreshed. The returned vector still holds the clones as they
         // were.
         contractedPromotionPlan.refreshObject();
         }

      return contractedPromotionPlans;
      }
   }
