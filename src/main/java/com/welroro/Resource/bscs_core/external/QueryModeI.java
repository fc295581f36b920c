/*
 * Implements a two-value enumeration of query modes, normal and VPN user contract, which
 * ResourceAdministratorI takes as a query argument. Each instance keeps an int code and registers
 * itself in a static array indexed by that code.
 */
package com.welroro.Resource.bscs_core.external;

public class QueryModeI {
   public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/external/QueryModeI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
   private final int __value;
   private static int __size = 2;
   private static QueryModeI[] __array;
   public static final int _qm_normal = 0;
   public static final QueryModeI qm_normal;
   public static final int _qm_vpn_user_contract = 1;
   public static final QueryModeI qm_vpn_user_contract;

   public int value() {
      return this.__value;
   }

   /**
    * from_int(0) returns qm_normal; a code outside 0..1 throws ArrayIndexOutOfBoundsException.
    */
   public static QueryModeI from_int(int value) {
      return __array[value];
   }

   protected QueryModeI(int value) {
      this.__value = value;
      __array[this.__value] = this;
   }

   static {
      __array = new QueryModeI[__size];
      qm_normal = new QueryModeI(_qm_normal);
      qm_vpn_user_contract = new QueryModeI(_qm_vpn_user_contract);
   }
}
