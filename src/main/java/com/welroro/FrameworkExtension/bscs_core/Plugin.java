package com.welroro.FrameworkExtension.bscs_core;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.ServerStartupListener;
import com.welroro.ccb.sfw.domain.Singleton;

/**
 * Interface which the plugins have to implement in order to be injected into
 * the CMS. Each plugin implements the methods required for the plugin in order
 * to be notified by a CMSEvent.
 * A Plugin has to be instantiated as Singleton.
 */
public interface Plugin extends Singleton, 
  ServerStartupListener {

  /**
   * Returns the WHAT_ID.
   */
  public static final String WHAT_ID = 
    "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/" +
    "FrameworkExtension/bscs_core/Plugin.java, " +
    ", 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * This method is called when a CMS event is triggered.
   * This plugin adapter can take an action when this CMS
   * event is triggered.
   *
   * @param pCmsEvent the event which has been triggered
   *
   * @throws ValidationException on any validation error
   * @throws ComponentException on any technical error
   */
  public void registerCMSEvent(PluginEvent pCmsEvent) throws ComponentException,
                                                             ValidationException;

}
