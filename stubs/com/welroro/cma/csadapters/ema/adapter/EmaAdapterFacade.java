/* Stand-in for the charging system's EMA (HLR provisioning) adapter: keeps HLR subscribers and their services in the charging system (its database tables). */
package com.welroro.cma.csadapters.ema.adapter;

import com.welroro.cma.contract.service.dto.ParameterValueDTO;
import com.welroro.cma.contract.service.dto.input.ModifyServiceParameterValueNodeDTO;
import com.welroro.cma.csadapters.common.configuration.CsAdapterPropertyHolder;
import com.welroro.cma.csadapters.common.state.ChargingSystem;
import com.welroro.cma.csadapters.common.state.ChargingSystem.HlrSubscriber;
import com.welroro.cma.csadapters.common.transaction.CsAdapterTransactionContext;
import com.welroro.cma.csadapters.ema.service.dto.input.CommonEMAInput;
import com.welroro.cma.ema.dto.common.EmaNetworkService;
import com.welroro.cma.ema.dto.input.ModifyEmaServiceParametersInputDTO;
import com.welroro.cma.ema.dto.input.ModifyEmaServicesInputDTO;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * The EMA adapter: provisions subscribers (MSISDN, IMSI) and their services with parameters to
 * the HLR of the {@link ChargingSystem}. A service is known by the short name of its
 * network service. Changes are recorded with the {@link CsAdapterTransactionContext} so a
 * rollback undoes them.
 */
@Component("emaAdapterFacade")
public class EmaAdapterFacade {

   /** The adapters' transaction context. */
   private CsAdapterTransactionContext _transactionContext;

   /**
    * @param pTransactionContext the adapters' transaction context
    */
   @Resource
   public void setCsAdapterTransactionContext(final CsAdapterTransactionContext pTransactionContext) {
      _transactionContext = pTransactionContext;
   }

   /**
    * @return whether subscribers are provisioned through EMA (setting
    *         "/CMS Settings/CS Adapters/EMA/Enabled", default true)
    */
   public boolean isEMAEnabled() {
      return Boolean.parseBoolean(CsAdapterPropertyHolder.getSetting("EMA/Enabled", "true"));
   }

   /**
    * Creates the HLR subscriber, or gives an existing one the IMSI (orchestration layer
    * "createContract").
    *
    * @param pInput MSISDN and IMSI
    */
   public void createSubscriber(final CommonEMAInput pInput) {
      try (ChargingSystem.Request request = ChargingSystem.getInstance().request()) {
         subscriber(pInput);
      }
   }

   /**
    * Removes the HLR subscriber (orchestration layer "deactivateContract").
    *
    * @param pInput MSISDN
    */
   public void deleteSubscriber(final CommonEMAInput pInput) {
      ChargingSystem cs = ChargingSystem.getInstance();
      try (ChargingSystem.Request request = cs.request()) {
         change(pInput);
         cs.putHlrSubscriber(pInput.getMsisdn(), null);
      }
   }

   /**
    * Changes the subscriber's profile: its IMSI (orchestration layer "modifyProfile").
    *
    * @param pInput MSISDN and new IMSI
    */
   public void modifyProfile(final CommonEMAInput pInput) {
      try (ChargingSystem.Request request = ChargingSystem.getInstance().request()) {
         subscriber(pInput);
      }
   }

   /**
    * Activates services (orchestration layer "activateHLRService").
    *
    * @param pInput the subscriber and the services
    */
   public void activateServices(final ModifyEmaServicesInputDTO pInput) {
      try (ChargingSystem.Request request = ChargingSystem.getInstance().request()) {
         HlrSubscriber subscriber = subscriber(pInput.getSubscriber());
         for (EmaNetworkService service : pInput.getServices()) {
            subscriber.services.putIfAbsent(name(service), new LinkedHashMap<String, String>());
         }
      }
   }

   /**
    * Deactivates services (orchestration layer "deactivateHLRService").
    *
    * @param pInput the subscriber and the services
    */
   public void deactivateServices(final ModifyEmaServicesInputDTO pInput) {
      ChargingSystem cs = ChargingSystem.getInstance();
      try (ChargingSystem.Request request = cs.request()) {
         HlrSubscriber subscriber = cs.getHlrSubscriber(pInput.getSubscriber().getMsisdn());
         if (subscriber != null) {
            change(pInput.getSubscriber());
            for (EmaNetworkService service : pInput.getServices()) {
               subscriber.services.remove(name(service));
            }
         }
      }
   }

   /**
    * Sets service parameters and activates the service, or deactivates it (orchestration layer
    * "modifyHLRServiceParameter"). A parameter is known by its public key; its value is its values
    * joined by ",".
    *
    * @param pInput the subscriber, the service, its parameters and whether it is active
    */
   public void modifyServiceParameters(final ModifyEmaServiceParametersInputDTO pInput) {
      try (ChargingSystem.Request request = ChargingSystem.getInstance().request()) {
         HlrSubscriber subscriber = subscriber(pInput.getSubscriber());
         String service = name(pInput.getEmaService());
         if (!pInput.isActivateService()) {
            subscriber.services.remove(service);
            return;
         }
         Map<String, String> parameters = subscriber.services.computeIfAbsent(service, k -> new LinkedHashMap<String, String>());
         if (pInput.getServiceParameters() != null) {
            for (ModifyServiceParameterValueNodeDTO parameter : pInput.getServiceParameters()) {
               StringBuilder value = new StringBuilder();
               if (parameter.getParameterValues() != null) {
                  for (ParameterValueDTO parameterValue : parameter.getParameterValues()) {
                     value.append(value.length() == 0 ? "" : ",").append(parameterValue.getValue());
                  }
               }
               parameters.put(String.valueOf(parameter.getParameter().getPublicKey()), value.toString());
            }
         }
      }
   }

   /**
    * The HLR subscriber of a request, created when missing; a given IMSI replaces the held one.
    * Records the subscriber for a rollback.
    *
    * @param pInput the request
    * @return the subscriber
    */
   private HlrSubscriber subscriber(final CommonEMAInput pInput) {
      ChargingSystem cs = ChargingSystem.getInstance();
      change(pInput);
      HlrSubscriber subscriber = cs.getHlrSubscriber(pInput.getMsisdn());
      if (subscriber == null) {
         subscriber = new HlrSubscriber();
         subscriber.msisdn = pInput.getMsisdn();
         cs.putHlrSubscriber(pInput.getMsisdn(), subscriber);
      }
      if (pInput.getImsi() != null) {
         subscriber.imsi = pInput.getImsi();
      }
      return subscriber;
   }

   /**
    * @param pInput a request
    */
   private void change(final CommonEMAInput pInput) {
      if (_transactionContext != null) {
         _transactionContext.beforeChange(ChargingSystem.HLR + pInput.getMsisdn(), pInput.isCompensationable());
      }
   }

   /**
    * @param pService a service
    * @return the short name of its network service
    */
   private static String name(final EmaNetworkService pService) {
      return pService.getService().getShortNameI();
   }
}
