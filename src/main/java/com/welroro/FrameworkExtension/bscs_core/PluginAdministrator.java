package com.welroro.FrameworkExtension.bscs_core;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.func.reg.Registry;
import com.welroro.ccb.func.reg.RegistryEntry;
import com.welroro.ccb.func.reg.RegistryNode;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.domain.TransientObject;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * This administrator is responsible for loading the plugins if any and
 * notifying them in case of events.
 * The plugins must be instantiated as Singletons.
 */
public class PluginAdministrator extends AbstractDomainObject 
                                 implements Singleton,
                                            TransientObject {

  /**
   * Returns the WHAT_ID.
   */
  public static final String WHAT_ID = 
    "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/" +
    "FrameworkExtension/bscs_core/PluginAdministrator.java, " +
    ", 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  // The only instance of this class
  public static PluginAdministrator _instance;

  /**
   * Stays null until a plugin has been created. Null means there is nothing to notify.
   */
  protected static ArrayList<Plugin> _plugins = null;
  
  /**
   * Set by initialize from the registry.
   */
  public static boolean ENABLE_PLUGINS = false;

  /**
   * Gets an instance of this singleton.
   *
   * @return instance of the singleton.
   *
   * @throws ComponentException on any technical error
   *
   */
  public static synchronized PluginAdministrator getInstance()
      throws ComponentException
  {
    if(_instance == null) {
      _instance = newInstance();
    }
    return _instance;
  }

  /**
   * Returns new singleton instance.
   *
   * @return instance of the singleton.
   *
   * @throws ComponentException on any technical error
   *
   */
  protected static synchronized PluginAdministrator newInstance()
      throws ComponentException
  {
    return new PluginAdministrator();
  }

  /**
   * The plugins are loaded from registry and instantiated
   * by this method.
   *
   * @throws ComponentException on any technical error
   * @throws ValidationException on any validation error
   */
  public static void initialize() throws ComponentException,
                                         ValidationException{
    Registry registry = Registry.getInstance();
    // Nothing is loaded unless this flag is true. The plugin names are read from a different root,
    // "/Plugin Settings".
    ENABLE_PLUGINS = registry.getEntry("/CMS Settings/Plugin Settings/PluginsEnabled").booleanValue();
    if (ENABLE_PLUGINS){
      RegistryNode lPluginNamesNode = 
        registry.getNode("/Plugin Settings/Plugin names");
      if (lPluginNamesNode != null && ENABLE_PLUGINS){
        RegistryEntry[] lPlugins = lPluginNamesNode.listEntries();
        if (lPlugins != null){
          final int vCntr = lPlugins.length;
          if (vCntr > 0){
            RegistryEntry lEntry;
            String lPluginName;
            for (int i = 0; i < vCntr; i++){
              lEntry = lPlugins[i];
              lPluginName = lEntry.getValue();
              try{
                // Create a new plugin instance
                final Plugin crtPlugin = 
                  (Plugin)AbstractFactory.createSingleton(lPluginName,
                                                          AbstractDomainObject.class);
                // Add it to the list of plugins
                if (null != crtPlugin){
                  if (_plugins == null){
                    _plugins = new ArrayList<Plugin>();
                  }
                  // Plugins are appended and the list is never cleared here, so every initialize
                  // call adds the plugins again.
                  _plugins.add(crtPlugin);
                  // Plugins are loaded after the database connect and during the SOI
                  // initialization: they get these start-up hooks here.
                  crtPlugin.afterDatabaseConnect();
                  crtPlugin.afterSoiInitialization();
                }
              }catch(ComponentException e){
                // Only logged at FINE, and the remaining entries are still loaded.
                _log.fine("error instantiating the plugin adapter " + lPluginName);
              }
            }
          }
        }
      }
    }
  }

  /**
   * Passes the event to the plugged in solution
   *
   * @param pCmsEvent the event which has been triggered
   *
   * @throws ValidationException on any validation error
   * @throws ComponentException on any technical error
   */
  public void registerCMSEvent(PluginEvent pCmsEvent) 
      throws ComponentException, 
             ValidationException{
    if (_plugins != null){
      // Notify each plugin
      Iterator<Plugin> lPluginIterator = _plugins.iterator();
      Plugin lCrtPlugin = null;
      while (lPluginIterator.hasNext()){
        lCrtPlugin = lPluginIterator.next();
        // Plugins are called in registry order. An exception stops the loop and goes to the
        // caller, so later plugins are not notified.
        lCrtPlugin.registerCMSEvent(pCmsEvent);
      }
    }
  }

}
