/*
 * Initializes the UsageData settings by passing the registry to CDRSettings.initialize, and logs
 * to the SystemLog logger before and after.
 */
package com.welroro.UsageData.bscs_core;

import com.welroro.ccb.func.reg.Registry;

import java.util.logging.Logger;

public class UsageDataSettings
{
  
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/UsageData/bscs_core/UsageDataSettings.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
  
  public static void initialize(Registry pDict)
  {
    Logger.getLogger("SystemLog").info(" Initializing UsageData settings.");
    CDRSettings.initialize(pDict);
    Logger.getLogger("SystemLog").info(" UsageData settings OK.");
  }
}
