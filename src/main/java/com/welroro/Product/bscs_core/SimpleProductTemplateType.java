package com.welroro.Product.bscs_core;

/**
 * Used in the reference data for table SIMPLE_PROD_TEMP to define different types 
 * of simple product templates.
 *      
 */
public enum SimpleProductTemplateType
{
   /**
    * Each constant carries the one-letter code stored for the template type, returned by getValue.
    * Letters must stay distinct for the codes to tell the types apart.
    */
   CONTENT("C"),    
   BSCS("B"),       
   GENERIC("G"),    
   SDP("S"),
   HLR("H"),
   DEDICATED_ACCOUNT("D"),
   USAGE_ACCUMULATOR("A"),
   MAIN_ACCOUNT_PROMOTION_COUNTERS("M"); 

   private String _type;

   private SimpleProductTemplateType(String pType)
   {
      _type = pType;
   }

   public String getValue()
   {
      return _type;
   }
}
