/*
 * Defines two storage-medium profile types, graphical (0) and electrical (1), as a typed-enum
 * class. Each constructor registers its instance in a static array so from_int maps a stored code
 * back to the shared instance.
 */
package com.welroro.Resource.bscs_core.external;

/**
 * The class StorageMediumProfileType.
 * This class is used to manage storage medium profile type.
 */
public class StorageMediumProfileTypeI {
	   
   public static final String WHAT_ID="@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/external/StorageMediumProfileTypeI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";   

   /**
    * value 
    */
   public int value() {
      return __value;
   }

   /**
    * from_int
    * 
    * @param value Resource Medium value
    */
   public static StorageMediumProfileTypeI from_int(int value) {
      // from_int(1) returns electrical; any value other than 0 or 1 throws
      // ArrayIndexOutOfBoundsException.
      return __array[value];
   }

   private int __value;
   /**
    * Sized for codes 0 and 1; a third type needs this raised first.
    */
   private static int __size = 2;
   private static StorageMediumProfileTypeI[] __array = new StorageMediumProfileTypeI[__size];

   public static final int _graphical = 0;
   public static final StorageMediumProfileTypeI graphical = new StorageMediumProfileTypeI(_graphical);
   public static final int _electrical = 1;
   public static final StorageMediumProfileTypeI electrical = new StorageMediumProfileTypeI(_electrical);

   protected StorageMediumProfileTypeI(int value) {
      __value = value;
      __array[__value]=this;
   }
}
