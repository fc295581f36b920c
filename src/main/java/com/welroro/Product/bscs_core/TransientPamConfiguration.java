/*
 * Holds a mutable PamClass and PamSchedule pair that has no descriptor and no persistence base
 * class. The constructor and setters store whatever they receive, null included, and the getters
 * return it as stored.
 */
package com.welroro.Product.bscs_core;

import com.welroro.Product.bscs_core.external.PamConfigurationI;

/**
 * Transient PAM configuration holding a PAM class and a PAM schedule.
 */
public class TransientPamConfiguration implements PamConfigurationI
{
   public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/TransientPamConfiguration.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
   
   private PamClass _pamClass;
   private PamSchedule _pamSchedule;
   
   /**
    * Both values are stored without checks, so either may be null.
    */
   public TransientPamConfiguration(PamClass pPamClass, PamSchedule pPamSchedule)
   { 
      _pamClass = pPamClass;
      _pamSchedule = pPamSchedule;
   }   
   
   /**
    * @see com.welroro.Product.bscs_core.external.PamConfigurationI#getPamClass()
    */
   @Override
   public PamClass getPamClass()
   {
      return _pamClass;
   }

   /**
    * @see com.welroro.Product.bscs_core.external.PamConfigurationI#getPamSchedule()
    */
   @Override
   public PamSchedule getPamSchedule()
   {
      return _pamSchedule;
   }

   /**
    * The setters replace the stored references in place, so every holder of this instance sees the
    * change.
    */
   public void setPamClass(PamClass pPamClass)
   {
      _pamClass = pPamClass;
   }

   public void setPamSchedule(PamSchedule pPamSchedule)
   {
      _pamSchedule = pPamSchedule;
   }

}
