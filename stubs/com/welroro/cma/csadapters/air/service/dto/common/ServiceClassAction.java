/* Stand-in for the charging system's AIR adapter: the service class change actions. */
package com.welroro.cma.csadapters.air.service.dto.common;

/**
 * What a service class change does.
 */
public enum ServiceClassAction {
   /** Set the original class and a temporary class with its expiry. */
   Set,
   /** Set the original (permanent) class. */
   SetOriginal,
   /** Set a temporary class with its expiry; the original class stays. */
   SetTemporary
}
