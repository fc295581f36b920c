/*
 * Implements a two-value enumeration, global and specific, as a plain class. Each constant keeps
 * an int code and registers itself in a static array, so from_int can map a code back to the
 * shared instance.
 */
package com.welroro.Resource.bscs_core.external;

public class MicrocellTypeI {
   public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/external/MicrocellTypeI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
   private int __value;
   private static int __size = 2;
   private static MicrocellTypeI[] __array;
   public static final int _global = 0;
   public static final MicrocellTypeI global;
   public static final int _specific = 1;
   public static final MicrocellTypeI specific;

   public int value() {
      return this.__value;
   }

   /**
    * Returns the instance whose code equals value, so from_int(1) gives specific; a value outside
    * 0..1 throws ArrayIndexOutOfBoundsException.
    */
   public static MicrocellTypeI from_int(int value) {
      return __array[value];
   }

   protected MicrocellTypeI(int value) {
      this.__value = value;
      __array[this.__value] = this;
   }

   static {
      // The array must exist before the constants are built, because each constructor writes
      // itself into it.
      __array = new MicrocellTypeI[__size];
      global = new MicrocellTypeI(_global);
      specific = new MicrocellTypeI(_specific);
   }
}
