/* Stand-in for the charging system's adapter library: the adapters' transaction context, which undoes charging system changes on rollback. */
package com.welroro.cma.csadapters.common.transaction;

import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.cma.csadapters.common.state.ChargingSystem;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * Transaction state of the adapters, per thread. In auto-commit mode (the default) every change
 * is final at once. Otherwise the first change of a record copies it before it is changed; the
 * first such copy asks the host for transaction support, so the host's commit drops the copies
 * and its rollback puts them back. Changes marked not compensationable are never undone.
 */
@Component("csAdapterTransactionContext")
public class CsAdapterTransactionContext {

   /** Auto-commit flag of the current thread. */
   private final ThreadLocal<Boolean> _autoCommit = ThreadLocal.withInitial(() -> Boolean.TRUE);

   /** Copies of the records changed in the current thread's transaction, by snapshot key. */
   private final ThreadLocal<Map<String, Object>> _undo = ThreadLocal.withInitial(LinkedHashMap::new);

   /** The host's transaction support. */
   private CsAdapterTransactionSupportHook _transactionSupportHook;

   /**
    * @param pHook the host's transaction support
    */
   @Resource
   @Mandatory
   public void setCsAdapterTransactionSupportHook(final CsAdapterTransactionSupportHook pHook) {
      _transactionSupportHook = pHook;
   }

   /**
    * Switches auto-commit for the current thread.
    *
    * @param pAutoCommit the new mode
    * @return the previous mode
    */
   public boolean setAutoCommit(final boolean pAutoCommit) {
      boolean previous = _autoCommit.get().booleanValue();
      _autoCommit.set(Boolean.valueOf(pAutoCommit));
      return previous;
   }

   /**
    * @return whether changes of the current thread are final at once
    */
   public boolean isAutoCommit() {
      return _autoCommit.get().booleanValue();
   }

   /**
    * Called by an adapter, holding the charging system lock, right before it changes a record.
    *
    * @param pKey snapshot key of the record (see {@link ChargingSystem#snapshot(String)})
    * @param pCompensationable whether the change is to be undone on rollback
    */
   public void beforeChange(final String pKey, final boolean pCompensationable) {
      if (isAutoCommit() || !pCompensationable) {
         return;
      }
      Map<String, Object> undo = _undo.get();
      if (undo.containsKey(pKey)) {
         return;
      }
      if (undo.isEmpty() && _transactionSupportHook != null) {
         _transactionSupportHook.transactionSupportNeeded();
      }
      undo.put(pKey, ChargingSystem.getInstance().snapshot(pKey));
   }

   /**
    * Makes the current thread's changes final.
    */
   public void commit() {
      _undo.remove();
   }

   /**
    * Undoes the current thread's changes, restoring every changed record.
    */
   public void rollback() {
      Map<String, Object> undo = _undo.get();
      _undo.remove();
      ChargingSystem cs = ChargingSystem.getInstance();
      try (ChargingSystem.Request request = cs.request()) {
         for (Map.Entry<String, Object> entry : undo.entrySet()) {
            cs.restore(entry.getKey(), entry.getValue());
         }
      }
   }
}
