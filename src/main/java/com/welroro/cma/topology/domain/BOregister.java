/*
 * Adds SdpHostConfig's class name to the caller's list of business object classes, changing that
 * list in place.
 */
package com.welroro.cma.topology.domain;

import java.util.Vector;

public abstract class BOregister
{
   public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/topology/domain/BOregister.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
   
   public static void registerBOs(Vector<String> pClassNames)
   {
      pClassNames.add(SdpHostConfig.class.getName());
   }
}
