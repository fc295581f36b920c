package com.welroro.UsageData.bscs_core;

import com.welroro.ccb.func.reg.Registry;
import com.welroro.ccb.func.reg.RegistryEntry;
import com.welroro.ccb.func.reg.RegistryNode;

import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class reads the UDR related settings from the registry and provides static methods to access them.
 */
public abstract class CDRSettings
{
   /**
    * This WHAT-ID contains the so called version string of this source file.
    * It's a combination of an identifier of the version control system and
    * the application or branch name.
    */
   public static final String WHAT_ID =
      "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/UsageData/bscs_core/CDRSettings.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021" ;

   /**
    * The limit on the total number of results returned by a search.
    */
   static int _limitNumberOfResults;

   /**
    * The default number of results returned to the client for a search.
    */
   static int _defaultNumberOfResults;

   /**
    * The string to be used for anonymization of phone numbers displayed in the CDR screen.
    */
   private static String _anonymousString;

   /**
    * Switch for call anonymization.
    * DEFAULT value is true (call anonymization is ON)
    */
   private static boolean _callAnonymization;

   /**
    * Cache for the default filter members' names used in UDR search.
    */
   private static String[] _sLayerMemberNames;

   /**
    * Cache for the default filter elements' names used in UDR search.
    */
   private static String[] _sLayerElementNames;

   /**
    * Charge template caches, filled from ChargeTemplateSL and returned for TemplateType.CHARGE.
    */
   private static String[] _sLayerChargeMemberNames;
   private static String[] _sLayerChargeElementNames;
   /**
    * Caches the db filter elem member codes.
    */
   private static Short[] _dbFilterMembersCodes;

   /**
    * Caches the db filter elem codes.
    */
   private static Short[] _dbFilterElementCodes;

   /**
    * Initializes the CDR settings based on the registry content.
    *
    * @param pDict - the registry.
    */
   public static void initialize(Registry pDict)
   {
      RegistryEntry lEntry;
      int vCount;

      Logger.getLogger("SystemLog").info(" Initializing CDR settings.");

      try
      {
         // A missing or unreadable entry falls back to a limit of 200.
         _limitNumberOfResults = pDict.getEntry("/CMS Settings/CDRLimitNumberOfResults").intValue();
      }
      catch (Exception e)
      {
         _limitNumberOfResults = 200;
      }

      try
      {
         // Any failure reading the switch leaves anonymization on.
         _callAnonymization = pDict.getEntry("/CMS Settings/CDRCallAnonymization").booleanValue();
      }
      catch (Exception e)
      {
         _callAnonymization = true;
      }

      // Without this entry, _anonymousString keeps its earlier value, which is null on the first
      // call.
      lEntry = pDict.getEntry("/CMS Settings/CDRAnonymousString");

      if (lEntry != null)
      {
         _anonymousString = lEntry.getValue();
      }

      lEntry = pDict.getEntry("/CMS Settings/CDRDefaultNumberOfResults");

      if (lEntry != null)
      {
         _defaultNumberOfResults = lEntry.intValue();
         // The configured default is clipped to the limit, e.g. with a limit of 100 a default of
         // 150 becomes 100. The fallback of 200 below is not clipped.
         _defaultNumberOfResults = (_defaultNumberOfResults > _limitNumberOfResults) ? _limitNumberOfResults 
                                                                                     : _defaultNumberOfResults;
      }
      else
      {
         _defaultNumberOfResults = 200;
      }
      
      RegistryNode vCurrentNode;
      // All three nodes are read in one block. A RuntimeException, such as a key that does not
      // parse as a Short, abandons the remaining nodes. Their arrays then keep their earlier
      // values, which are null on the first call.
      try
      {
    	  vCurrentNode = pDict.getNode("/CMS Settings/CDRTemplateSL");
         List<RegistryEntry> lChildren = Arrays.asList(vCurrentNode.listEntries());
         vCount = lChildren.size();
      
         // The arrays are sized to the entry count. Slots whose key has no dot stay null.
         _sLayerMemberNames = new String[vCount];
         _sLayerElementNames = new String[vCount];

         initializeNames(_sLayerMemberNames, _sLayerElementNames, vCurrentNode);
    	  
         RegistryNode vNode2 = pDict.getNode("/CMS Settings/ChargeTemplateSL");
         RegistryEntry[] lEntries  = vNode2.listEntries();
         vCount = lEntries.length;
         
         _sLayerChargeMemberNames = new String[vCount];
         _sLayerChargeElementNames = new String[vCount];
         
         initializeNames(_sLayerChargeMemberNames, _sLayerChargeElementNames, vNode2);
         /**
          * capture the db filter criteria elements/members 
          */
         RegistryNode vNode3 = pDict.getNode("/CMS Settings/DBFilterCriteria");
         List<RegistryEntry> lChildren3 = Arrays.asList(vNode3.listEntries());
         int vCount3 = lChildren3.size();

         CDRSettings._dbFilterMembersCodes = new Short[vCount3];
         CDRSettings._dbFilterElementCodes = new Short[vCount3];

         initializeNames(CDRSettings._dbFilterMembersCodes, CDRSettings._dbFilterElementCodes, vNode3);
      }
      catch (RuntimeException e)
      {
      }
      
      if (Logger.getLogger("SystemLog").isLoggable(Level.INFO))
      {
         Logger.getLogger("SystemLog").info(" CDR settings OK.");
      }
   }

   /**
    * Splits each key at its first dot into member and element, e.g. "A.B.C" gives "A" and "B.C".
    * Null arguments or arrays of different lengths leave everything untouched. Entries are taken
    * in the order the registry lists them.
    */
   private static void initializeNames(String[] members, String[] elements, RegistryNode regNode)
   {
      if ((members == null) || (elements == null) || (regNode == null) || (members.length != elements.length))
      {
         return;
      }

      int vCount = members.length;

      for (int i = 0; i < vCount; i++)
      {
         RegistryEntry lEntry = regNode.listEntries()[i];

         if (lEntry != null)
         {
            String vMemberName = lEntry.getKey();
            int vPosOfDot = vMemberName.indexOf('.');

            if (vPosOfDot != -1)
            {
               members[i] = vMemberName.substring(0, vPosOfDot);
               elements[i] = vMemberName.substring(vPosOfDot + 1, vMemberName.length());
            }
         }
      }
   }

   /**
    * Same split, but both parts are parsed as Short, e.g. "12.345" gives 12 and 345. A non-numeric
    * part or a value outside -32768..32767 throws NumberFormatException, which initialize catches.
    */
   private static void initializeNames(Short[] members, Short[] elements, RegistryNode regNode)
   {
      if ((members == null) || (elements == null) || (regNode == null) || (members.length != elements.length))
      {
         return;
      }

      int vCount = members.length;

      for (int i = 0; i < vCount; i++)
      {
         RegistryEntry lEntry = regNode.listEntries()[i];

         if (lEntry != null)
         {
            String vMemberName = lEntry.getKey();
            int vPosOfDot = vMemberName.indexOf('.');

            if (vPosOfDot != -1)
            {
               members[i] = Short.valueOf(vMemberName.substring(0, vPosOfDot));
               elements[i] = Short.valueOf(vMemberName.substring(vPosOfDot + 1, vMemberName.length()));
            }
         }
      }
   }

   /**
    * Returns a cached array with the members of the elements/members used for filter in the members selection table.
    */
   public static String[] getTemplateMemberNames(final CDRTemplate.TemplateType templateType)
   {
      // CDR and AGGR_SINGLES share the same arrays. The cached arrays themselves are returned, so
      // a caller that changes them changes what later calls see.
      switch (templateType) {
         case CDR:
         case AGGR_SINGLES:
            return _sLayerMemberNames;
         case CHARGE:
            return _sLayerChargeMemberNames;
         default:
            // Any template type not listed above is rejected.
            throw new IllegalArgumentException("Unsupported CDR template type.");
      }
   }

   /**
    * Returns a cached array with the elements of the elements/members used for filter in the elements selection table.
    */
   public static String[] getTemplateElementNames(final CDRTemplate.TemplateType templateType)
   {
      switch (templateType) {
         case CDR:
         case AGGR_SINGLES:
            return _sLayerElementNames;
         case CHARGE:
            return _sLayerChargeElementNames; 
         default:
            throw new IllegalArgumentException("Unsupported CDR template type.");
      }
   }

   /**
    * Returns the anonymous string.
    */
   public static String getAnonymousString()
   {
      return _anonymousString;
   }

   /**
    * Gets the call anonymization switch.
    */
   public static boolean isCallAnonymization()
   {
      return _callAnonymization;
   }

   /**
    * Returns the default size of the response to the client for a search.
    */
   protected static int getDefaultNumberOfResults()
   {
      return _defaultNumberOfResults;
   }

   /**
    * Returns the limit result size of a search.
    */
   protected static int getLimitNumberOfResults()
   {
      return _limitNumberOfResults;
   }

   /**
    * Return the id (short) of the element members used as filter criteria in the udr search screen.
    */
   protected static Short[] getDBFilterMemberCodes()
   {
      return _dbFilterMembersCodes;
   }

   /**
    * Return the id (short) of the elements used as filter criteria in the udr search screen.
    */
   protected static Short[] getDBFilterElementCodes()
   {
      return _dbFilterElementCodes;
   }
}
