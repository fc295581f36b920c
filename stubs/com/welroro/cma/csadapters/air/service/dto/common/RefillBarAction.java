/* Stand-in for the charging system's AIR adapter: the refill barring actions. */
package com.welroro.cma.csadapters.air.service.dto.common;

/**
 * Refill barring actions: bar refills (until an unbar date), clear the barring, or step the
 * refill fraud counter.
 */
public enum RefillBarAction {
   /** Bar refills. */
   BAR("B"),
   /** Clear the barring and the fraud counter. */
   CLEAR("C"),
   /** Step the refill fraud counter. */
   STEP("S");

   /** The one-letter request value. */
   private final String _code;

   RefillBarAction(final String pCode) {
      _code = pCode;
   }

   /**
    * @return the one-letter request value
    */
   public String getCode() {
      return _code;
   }

   /**
    * Maps a request value, the letter ("B") or the name ("BAR", any case), to the action name.
    *
    * @param pAction the request value
    * @return the action name, or null for an unknown or null value
    */
   public static String getAction(final String pAction) {
      for (RefillBarAction action : values()) {
         if (action._code.equalsIgnoreCase(pAction) || action.name().equalsIgnoreCase(pAction)) {
            return action.name();
         }
      }
      return null;
   }
}
