/*
 * Declares the six named attributes for creating a port and hands out one shared instance.
 * getInstance tries the inherited class-based lookup first and falls back to instance() if it
 * throws.
 */
package com.welroro.Resource.bscs_core;

public class PortCreationAttributes extends CreationAttributes {
   public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/PortCreationAttributes.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

   private static PortCreationAttributes _portCreationAttributes;

   public PortCreationAttributes() {
      super();
      addAttribute(new Attribute("NetworkId", true, false));
      addAttribute(new Attribute("HLRId", true, false));
      addAttribute(new Attribute("DealerId", false, false));
      addAttribute(new Attribute("Number", false, false));
      addAttribute(new Attribute("PortRICBatchNumber", false, false));
      addAttribute(new Attribute("ResourceRegulationId", true, false));
   }

   public static CreationAttributes getInstance() {
      CreationAttributes attributes = null;
      // Any exception from the lookup is swallowed and replaced by the locally held singleton.
      try {
         attributes = getInstance(PortCreationAttributes.class);
      } catch (Exception e) {
         attributes = instance();
      }

      return attributes;
   }

   /**
    * Synchronized so two threads arriving first cannot each build and store a separate object.
    */
   public static synchronized PortCreationAttributes instance() {
      if (_portCreationAttributes == null) {
         _portCreationAttributes = new PortCreationAttributes();
      }
      return _portCreationAttributes;
   }
}
