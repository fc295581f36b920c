/*
 * Defines seven structure-part types, codes 0 to 6, as a typed-enum class. Each constant's
 * constructor stores it in a static array indexed by its code, so from_int turns a stored code
 * back into the shared instance and value() goes the other way. The array must exist before the
 * constants are built, which the field order guarantees.
 */
package com.welroro.Resource.bscs_core.external;

/**
 * The class ResourceStructurePartTypeI.
 */
public class ResourceStructurePartTypeI {
	  
   public static final String WHAT_ID="@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/external/ResourceStructurePartTypeI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";   

   /**
    * value
    */
   public int value() {
      return __value;
   }

   /**
    * from_int
    * 
    * @param value Resource Information
    */
   public static ResourceStructurePartTypeI from_int(int value) {
      // Direct array lookup: from_int(2) returns hexadecimal, and any code outside 0 to 6 throws
      // ArrayIndexOutOfBoundsException.
      return __array[value];
   }

   private int __value;
   /**
    * Must exceed the highest code; adding an eighth type needs this raised to 8.
    */
   private static int __size = 7;
   private static ResourceStructurePartTypeI[] __array = new ResourceStructurePartTypeI[__size];

   public static final int _numeric = 0;
   public static final ResourceStructurePartTypeI numeric = new ResourceStructurePartTypeI(_numeric);
   public static final int _alphanumeric = 1;
   public static final ResourceStructurePartTypeI alphanumeric = new ResourceStructurePartTypeI(_alphanumeric);
   public static final int _hexadecimal = 2;
   public static final ResourceStructurePartTypeI hexadecimal = new ResourceStructurePartTypeI(_hexadecimal);
   public static final int _insensitive = 3;
   public static final ResourceStructurePartTypeI insensitive = new ResourceStructurePartTypeI(_insensitive);
   public static final int _anyChar = 4;
   public static final ResourceStructurePartTypeI anyChar = new ResourceStructurePartTypeI(_anyChar);
   public static final int _NAIaddress = 5;
   public static final ResourceStructurePartTypeI NAIaddress = new ResourceStructurePartTypeI(_NAIaddress);
   public static final int _freeFormat = 6;
   public static final ResourceStructurePartTypeI freeFormat = new ResourceStructurePartTypeI(_freeFormat);

   /**
    * Protected Constructor
    */
   protected ResourceStructurePartTypeI(int value) {
      __value = value;
      // A later instance with the same code replaces the earlier one in the lookup array.
      __array[__value] = this;
   }
}
