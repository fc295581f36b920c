/*
 * Implements a four-value enumeration of retention types: no retention, withhold, return to same
 * dealer and return to different dealer. Each instance keeps its int code and stores itself in a
 * static array sized by __size. from_int then maps the codes 0 to 3 back to the shared instances,
 * and value() maps them forward again.
 */
package com.welroro.Resource.bscs_core.external;

public class ResourceRetentionTypeI {
   public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/external/ResourceRetentionTypeI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
   private int __value;
   private static int __size = 4;
   private static ResourceRetentionTypeI[] __array;
   public static final int _NoRetention = 0;
   public static final ResourceRetentionTypeI NoRetention;
   public static final int _Withhold = 1;
   public static final ResourceRetentionTypeI Withhold;
   public static final int _ReturnToSameDealer = 2;
   public static final ResourceRetentionTypeI ReturnToSameDealer;
   public static final int _ReturnToDifferentDealer = 3;
   public static final ResourceRetentionTypeI ReturnToDifferentDealer;

   public int value() {
      return this.__value;
   }

   /**
    * For example, from_int(2) returns ReturnToSameDealer, while a negative code or a code of 4 or
    * more throws ArrayIndexOutOfBoundsException.
    */
   public static ResourceRetentionTypeI from_int(int value) {
      return __array[value];
   }

   /**
    * A subclass built with a code already in use replaces that slot, and a code of 4 or more
    * fails, because the array holds exactly four entries.
    */
   protected ResourceRetentionTypeI(int value) {
      this.__value = value;
      __array[this.__value] = this;
   }

   static {
      // Allocation must come first, because each constructor below writes into the array.
      __array = new ResourceRetentionTypeI[__size];
      NoRetention = new ResourceRetentionTypeI(_NoRetention);
      Withhold = new ResourceRetentionTypeI(_Withhold);
      ReturnToSameDealer = new ResourceRetentionTypeI(_ReturnToSameDealer);
      ReturnToDifferentDealer = new ResourceRetentionTypeI(_ReturnToDifferentDealer);
   }
}
