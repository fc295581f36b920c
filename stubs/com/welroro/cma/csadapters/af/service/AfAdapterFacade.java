/* Stand-in for the charging system's Account Finder adapter: keeps the number-to-SDP entries in the charging system (its database tables). */
package com.welroro.cma.csadapters.af.service;

import com.welroro.cma.csadapters.af.service.dto.common.CommonAfDTO;
import com.welroro.cma.csadapters.af.service.dto.common.CommonAfErrorCode;
import com.welroro.cma.csadapters.common.configuration.CsAdapterPropertyHolder;
import com.welroro.cma.csadapters.common.exception.CsAdapterException;
import com.welroro.cma.csadapters.common.state.ChargingSystem;
import com.welroro.cma.csadapters.common.transaction.CsAdapterTransactionContext;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * The Account Finder adapter: which SDP serves a subscriber number. Entries live in the
 * {@link ChargingSystem}; reading an unknown number fails with
 * {@link CommonAfErrorCode#MsisdnNotFound}. Changes are recorded with the
 * {@link CsAdapterTransactionContext} so a rollback undoes them.
 */
@Component("afAdapterFacade")
public class AfAdapterFacade {

   /** Identifier type of subscriber numbers. */
   public static final String MSISDN = "MSISDN";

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
    * @return whether contracts are provisioned to the Account Finder (setting
    *         "/CMS Settings/CS Adapters/AF/ProvisionToAf", default true)
    */
   public boolean provisionToAf() {
      return Boolean.parseBoolean(CsAdapterPropertyHolder.getSetting("AF/ProvisionToAf", "true"));
   }

   /**
    * Reads the entry of a number (orchestration layer "getSDPFromAf").
    *
    * @param pMsisdn the number
    * @return the entry
    * @throws CsAdapterException AF.MsisdnNotFound if the number has no entry
    */
   public CommonAfDTO readSingleEntry(final String pMsisdn) {
      ChargingSystem cs = ChargingSystem.getInstance();
      try (ChargingSystem.Request request = cs.request()) {
         String sdpId = cs.getAfEntry(MSISDN, pMsisdn);
         if (sdpId == null) {
            throw new CsAdapterException(CommonAfErrorCode.getErrorKey(CommonAfErrorCode.MsisdnNotFound), new Object[] {pMsisdn});
         }
         CommonAfDTO result = new CommonAfDTO();
         result.setMsisdn(pMsisdn);
         result.setSDPId(sdpId);
         return result;
      }
   }

   /**
    * Writes (or rewrites) the entry of a number.
    *
    * @param pMsisdn the number
    * @param pSdpId the SDP serving it
    */
   public void createSingleEntry(final String pMsisdn, final String pSdpId) {
      write(pMsisdn, pSdpId);
   }

   /**
    * Removes the entry of a number; a number without entry is left as it is.
    *
    * @param pMsisdn the number
    */
   public void deleteSingleEntry(final String pMsisdn) {
      write(pMsisdn, null);
   }

   /**
    * @param pMsisdn the number
    * @param pSdpId the SDP, or null to remove the entry
    */
   private void write(final String pMsisdn, final String pSdpId) {
      ChargingSystem cs = ChargingSystem.getInstance();
      try (ChargingSystem.Request request = cs.request()) {
         if (_transactionContext != null) {
            _transactionContext.beforeChange(ChargingSystem.AF + MSISDN + ":" + pMsisdn, true);
         }
         cs.putAfEntry(MSISDN, pMsisdn, pSdpId);
      }
   }
}
