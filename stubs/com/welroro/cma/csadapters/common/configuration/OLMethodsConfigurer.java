/* Stand-in for the charging system's adapter library: its orchestration configuration, which adapter tasks serve each orchestration layer method. */
package com.welroro.cma.csadapters.common.configuration;

import com.welroro.cma.orchestration.config.OLConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.SmartInitializingSingleton;
import org.springframework.stereotype.Component;

/**
 * Gives the {@link OLConfiguration} the tasks of each orchestration layer method, per adapter
 * ("air", "af", "ema", "vs"), once all singletons exist; then loads the adapter switches, which
 * removes the tasks of switched-off adapters. A task calls a facade method (with the input mapped
 * by a mapper when one is named) or runs a method action; a precondition may skip it.
 */
@Component("olMethodsConfigurer")
public class OLMethodsConfigurer implements SmartInitializingSingleton, BeanFactoryAware {

   /** The bean factory. */
   private BeanFactory _beanFactory;

   /** The orchestration configuration. */
   private OLConfiguration _olConfiguration;

   /** The adapter switches. */
   private CsAdapterPropertyHolder _propertyHolder;

   @Override
   public void setBeanFactory(final BeanFactory pBeanFactory) {
      _beanFactory = pBeanFactory;
   }

   /**
    * @param pConfiguration the orchestration configuration
    */
   @Resource(name = "olConfiguration")
   public void setOlConfiguration(final OLConfiguration pConfiguration) {
      _olConfiguration = pConfiguration;
   }

   /**
    * @param pPropertyHolder the adapter switches
    */
   @Resource
   public void setCsAdapterPropertyHolder(final CsAdapterPropertyHolder pPropertyHolder) {
      _propertyHolder = pPropertyHolder;
   }

   @Override
   public void afterSingletonsInstantiated() {
      _olConfiguration.setOlMethods(buildMethods());
      _propertyHolder.load();
   }

   /**
    * @return orchestration method to adapter to tasks
    */
   protected Map<String, Map<String, List<Map<String, Object>>>> buildMethods() {
      Map<String, Map<String, List<Map<String, Object>>>> methods = new HashMap<String, Map<String, List<Map<String, Object>>>>();
      method(methods, "createContract",
            "air", facade("airAdapterFacade", "createSubscription", "airCreateContractTypeMapper", null),
            "af", action("olCreateContractMethodAction"),
            "ema", facade("emaAdapterFacade", "createSubscriber", "emaCreateContractTypeMapper", "olEmaPreCondition"));
      method(methods, "deactivateContract",
            "air", facade("airAdapterFacade", "deleteSubscription", "airDeactivateContractTypeMapper", null),
            "af", action("olDeactivateContractMethodAction"),
            "ema", facade("emaAdapterFacade", "deleteSubscriber", "emaDeactivateContractTypeMapper", "olEmaPreCondition"));
      method(methods, "createSubContractLink", "air", action("olCreateSubContractLinkMethodAction"));
      method(methods, "modifyCommunity", "air", action("olChangeCommunityMethodAction"));
      air(methods, "getSubscription", "readSubscription");
      air(methods, "getSubscriberSummary", "readSubscriberSummary");
      air(methods, "modifySubscription", "writeSubscription");
      air(methods, "modifyAccountDetails", "writeAccountDetails");
      air(methods, "modifyServiceClass", "writeServiceClass");
      air(methods, "modifyServiceOffering", "writeSegmentation");
      air(methods, "getBalance", "readBalance");
      air(methods, "modifyBalance", "writeBalance");
      air(methods, "doRefill", "refill");
      air(methods, "getRefillOptions", "readRefillOptions");
      air(methods, "getAccumulators", "readAccumulators");
      air(methods, "modifyAccumulator", "writeAccumulators");
      air(methods, "getFaFList", "readFaFList");
      air(methods, "modifyFaFList", "writeFaFList");
      air(methods, "getOffers", "readOffers");
      air(methods, "modifyOffer", "writeOffer");
      air(methods, "deleteOffer", "deleteOffer");
      air(methods, "deleteDedicatedAccounts", "deleteDedicatedAccounts");
      air(methods, "purchaseCsControlledBundle", "purchaseCsControlledBundle");
      air(methods, "purchaseBscsControlledBundle", "purchaseBscsControlledBundle");
      air(methods, "getUsageThresholdsAndCounters", "readUsageThresholdsAndCounters");
      air(methods, "modifyUsageThresholdsAndCounters", "writeUsageThresholdsAndCounters");
      air(methods, "resetUsageThresholds", "deleteUsageThresholds");
      air(methods, "evaluatePamPackage", "runPeriodicAccountManagement");
      air(methods, "getPromotionPlans", "readPromotionPlans");
      method(methods, "getSDPFromAf", "af", facade("afAdapterFacade", "readSingleEntry", null, null));
      method(methods, "getVoucherDetails", "vs", facade("vsAdapterFacade", "readVoucherDetails", null, null));
      method(methods, "modifyProfile", "ema", facade("emaAdapterFacade", "modifyProfile", null, "olEmaPreCondition"));
      method(methods, "activateHLRService", "ema", facade("emaAdapterFacade", "activateServices", null, "olEmaPreCondition"));
      method(methods, "deactivateHLRService", "ema", facade("emaAdapterFacade", "deactivateServices", null, "olEmaPreCondition"));
      method(methods, "modifyHLRServiceParameter", "ema",
            facade("emaAdapterFacade", "modifyServiceParameters", null, "olEmaPreCondition"));
      return methods;
   }

   /**
    * Adds a method served by one AIR adapter call.
    *
    * @param pMethods the configuration
    * @param pOLMethod the orchestration method
    * @param pAirMethod the AIR adapter method
    */
   private void air(final Map<String, Map<String, List<Map<String, Object>>>> pMethods, final String pOLMethod, final String pAirMethod) {
      method(pMethods, pOLMethod, "air", facade("airAdapterFacade", pAirMethod, null, null));
   }

   /**
    * Adds a method.
    *
    * @param pMethods the configuration
    * @param pOLMethod the orchestration method
    * @param pAdapterTasks adapter name, task, adapter name, task ... in the order they run
    */
   @SuppressWarnings("unchecked")
   private static void method(final Map<String, Map<String, List<Map<String, Object>>>> pMethods, final String pOLMethod,
         final Object... pAdapterTasks) {
      Map<String, List<Map<String, Object>>> adapters = new LinkedHashMap<String, List<Map<String, Object>>>();
      for (int i = 0; i < pAdapterTasks.length; i += 2) {
         List<Map<String, Object>> tasks = new ArrayList<Map<String, Object>>();
         tasks.add((Map<String, Object>) pAdapterTasks[i + 1]);
         adapters.put((String) pAdapterTasks[i], tasks);
      }
      pMethods.put(pOLMethod, adapters);
   }

   /**
    * @param pFacade facade bean
    * @param pMethod facade method
    * @param pMapper mapper bean, or null
    * @param pPreCondition precondition bean, or null
    * @return the task
    */
   private Map<String, Object> facade(final String pFacade, final String pMethod, final String pMapper, final String pPreCondition) {
      Map<String, Object> task = new HashMap<String, Object>();
      task.put(OLConfiguration.PROPERTY_FACADE, _beanFactory.getBean(pFacade));
      task.put(OLConfiguration.PROPERTY_FACADE_METHOD, pMethod);
      if (pMapper != null) {
         task.put(OLConfiguration.PROPERTY_MAPPER, _beanFactory.getBean(pMapper));
      }
      if (pPreCondition != null) {
         task.put(OLConfiguration.PROPERTY_PRE_CONDITION, _beanFactory.getBean(pPreCondition));
      }
      return task;
   }

   /**
    * @param pMethodAction method action bean
    * @return the task
    */
   private Map<String, Object> action(final String pMethodAction) {
      Map<String, Object> task = new HashMap<String, Object>();
      task.put(OLConfiguration.PROPERTY_METHOD_ACTION, _beanFactory.getBean(pMethodAction));
      return task;
   }
}
