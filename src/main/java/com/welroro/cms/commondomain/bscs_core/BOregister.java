package com.welroro.cms.commondomain.bscs_core;

import java.util.Vector;

/**
 * This class registers the BOs for the commondomain module.
 */
public abstract class BOregister
{
   public static final String WHAT_ID =
      "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cms/commondomain/bscs_core/BOregister.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

   /**
    * Registers all BOs of this module.
    *
    * @param pClassNames a <code>Vector</code> of <code>String</code>,
    *           containing class names, to be completed by BO names.
    */
   public static void registerBOs( Vector<String> pClassNames )
   {
      // Appends to the caller's vector in place. Nothing is returned, and duplicates are not
      // checked.
      pClassNames.add( ScheduledJob.class.getName( ) );
      pClassNames.add( ScheduledJobType.class.getName( ) );
   }
}
