/*
 * Defines fourteen resource types, codes 0 to 13, as a typed-enum class whose constructor
 * registers each instance in a static array for from_int. getDescription gives a fixed English key
 * per type, while toString and toNLSString return a translation obtained from the NLSAdministrator
 * singleton. Two predicates group the types by identity comparison: one picks seven
 * directory-number subtypes, the other the four of those that support VPN.
 */
package com.welroro.Resource.bscs_core.external;

import com.welroro.FrameworkExtension.bscs_core.NLSAdministrator;

/**
 * The Class ResourceTypeI.
 */
public class ResourceTypeI {
	   
   public static final String WHAT_ID="@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/external/ResourceTypeI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";   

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
    *
    */
   public static ResourceTypeI from_int(int value) {
      // Indexes the array directly, so from_int(13) returns trunk_group; from_int(14) returns null
      // because no constant uses slot 14, and values outside 0 to 14 throw
      // ArrayIndexOutOfBoundsException.
      return __array[value];
   }

   private int __value;
   /**
    * One larger than the highest code in use, leaving a spare null slot at index 14.
    */
   private static int __size = 15;
   private static ResourceTypeI[] __array = new ResourceTypeI[__size];

   public static final int _directory_number = 0; 
   public static final ResourceTypeI directory_number = new ResourceTypeI(_directory_number);
   public static final int _port = 1;
   public static final ResourceTypeI port = new ResourceTypeI(_port);
   public static final int _storage_medium = 2;
   public static final ResourceTypeI storage_medium = new ResourceTypeI(_storage_medium);
   public static final int _cug = 3;
   public static final ResourceTypeI cug = new ResourceTypeI(_cug);
   public static final int _equipment = 4;
   public static final ResourceTypeI equipment = new ResourceTypeI(_equipment);
   public static final int _origin = 5;
   public static final ResourceTypeI origin = new ResourceTypeI(_origin);
   public static final int _destination = 6;
   public static final ResourceTypeI destination = new ResourceTypeI(_destination);
   public static final int _dn_block = 7;
   public static final ResourceTypeI dn_block = new ResourceTypeI(_dn_block);
   public static final int _access_point = 8;
   public static final ResourceTypeI access_point = new ResourceTypeI(_access_point);
   public static final int _pdp_address = 9;
   public static final ResourceTypeI pdp_address = new ResourceTypeI(_pdp_address);
   public static final int _vpn_number = 10;
   public static final ResourceTypeI vpn_number = new ResourceTypeI(_vpn_number);
   public static final int _vpn_private_number = 11;
   public static final ResourceTypeI vpn_private_number = new ResourceTypeI(_vpn_private_number);
   public static final int _instance_identifier = 12;
   public static final ResourceTypeI instance_identifier = new ResourceTypeI(_instance_identifier);
   public static final int _trunk_group = 13;
   public static final ResourceTypeI trunk_group = new ResourceTypeI(_trunk_group);

   /**
    * Returns a fixed untranslated key, e.g. "DirectoryNumberBlock" for dn_block; unlike toString
    * it needs no NLSAdministrator.
    */
   public String getDescription() {
      switch (value()) {
         case _directory_number:
            return "DirectoryNumber";
         case _port:
            return "Port";
         case _storage_medium:
            return "StorageMedium";
         case _cug:
            return "CUG";
         case _equipment:
            return "Equipment";
         case _origin:
            return "Origin";
         case _destination:
            return "Destination";
         case _dn_block:
            return "DirectoryNumberBlock";
         case _access_point:
            return "AccessPoint";
         case _pdp_address:
            return "PDPAddress";
         case _vpn_number:
            return "VPNNumber";
         case _vpn_private_number:
            return "VPNPrivateNumber";
         case _instance_identifier:
            return "InstanceIdentifier";
         case _trunk_group:
            return "TrunkGroup";
         default:
            // Thrown for code 14, the only code the constructor accepts that has no case; for
            // example a subclass instance built with 14 fails here.
            throw new IllegalArgumentException("Unknown resource type "+value());
      }
   }

   /**
    * Looks up the NLSAdministrator singleton on every call and translates a fixed key per type;
    * this toString can throw, so logging or string concatenation of an odd instance fails.
    */
   public String toString() {
      NLSAdministrator nls=NLSAdministrator.getInstance();
      switch (value()) {
         case _directory_number:
            return nls.translate("nlsDirectoryNumber");
         case _port:
            return nls.translate("nlsPort");
         case _storage_medium:
            return nls.translate("nlsStorageMedium");
         case _cug:
            return nls.translate("nlsCUG");
         case _equipment:
            return nls.translate("nlsEquipment");
         case _origin:
            return nls.translate("nlsOrigin");
         case _destination:
            return nls.translate("nlsDestination");
         case _dn_block:
            return nls.translate("nlsDNBlock");
         case _access_point:
            return nls.translate("nlsAccessPoint");
         case _pdp_address:
            return nls.translate("nlsPDPAddress");
         case _vpn_number:
            return nls.translate("nlsVPNNumber");
         case _vpn_private_number:
            return nls.translate("nlsVPNPrivateNumber");
         case _instance_identifier:
            return nls.translate("nlsInstanceIdentifier");
         case _trunk_group:
            return nls.translate("nlsTrunkGroup");
         default:
            throw new IllegalArgumentException("Unknown resource type "+value());
      }
   }

   /**
    * Gives the same result and exceptions as toString.
    */
   public String toNLSString() {
      return toString();
   }

   protected ResourceTypeI(int value) {
      // A code of 15 or more is ignored, leaving __value at 0 and the instance unregistered, so it
      // then behaves as directory_number in every switch. A negative code passes this test, but
      // the array store then throws.
      if (value<__size) {
         __value=value; __array[__value]=this;
      }
   }

   /**
    * Checks if is directory number subtype
    */
   public boolean isDirectoryNumberSubtype() {
      // Compares references, so only the registered constants match; a subclass instance with an
      // equal code returns false. Seven of the fourteen types qualify.
      return (this == directory_number ||
              this == instance_identifier ||
              this == pdp_address  ||
              this == access_point ||
              this == vpn_number ||
              this == vpn_private_number ||
              this == trunk_group);
   }

   /**
    * Checks if is virtual private network(VPN) supported
    */
   public boolean supportsVpn() {
      // Every type accepted here also passes isDirectoryNumberSubtype, so VPN support implies a
      // directory-number subtype.
      return (this == vpn_private_number ||
              this == vpn_number ||
              this == pdp_address ||
              this == access_point);
   }
}
