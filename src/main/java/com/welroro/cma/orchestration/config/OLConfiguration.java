package com.welroro.cma.orchestration.config;

import com.welroro.ccb.func.config.annotation.DontObfuscate;
import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.cma.csadapters.common.configuration.CsAdapterPropertyHolder;
import com.welroro.cma.orchestration.service.OLResponseCode;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 * Loads configuration for the Orchestration Layer.
 * 
 */
@Component("olConfiguration")
public class OLConfiguration {

  @SuppressWarnings("unused")
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/orchestration/config/OLConfiguration.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


  /**
   * key for mapper property
   */
  public static final String PROPERTY_MAPPER = "mapper";

  /**
   * key for facade property
   */
  public static final String PROPERTY_FACADE = "facade";

  /**
   * key for facade method property
   */
  public static final String PROPERTY_FACADE_METHOD = "facadeMethod";

  /**
   * key for method action property
   */
  public static final String PROPERTY_METHOD_ACTION = "methodAction";

  /**
   * key for precondition property
   */
  public static final String PROPERTY_PRE_CONDITION = "preCondition";



  /**
   * Keyed by OL method name, then by adapter name. Each adapter holds a list of property maps read
   * through the PROPERTY_* keys, and the index passed to the getters picks one entry from that
   * list.
   */
  private Map<String, Map<String, List<Map<String, Object>>>> olMethods;

  private CsAdapterPropertyHolder propertyHolder;

  /**
   * Configure all the OL methods
   * 
   * @param pOlMethods methods
   */
  @DontObfuscate
  public void setOlMethods(@Qualifier("") final Map<String, Map<String, List<Map<String, Object>>>> pOlMethods) {
    // The map is stored as given, not copied, so excludeAdapterConfiguration removes entries from
    // the caller's map. It must be set before exclusion runs with common values present, because
    // exclusion dereferences it.
    this.olMethods = pOlMethods;
  }

  /**
   * Set the property holder
   * 
   * @param pPropertyHolder holder
   */
  @Resource
  @Mandatory
  public void setOlPropertyHolder(final CsAdapterPropertyHolder pPropertyHolder) {
    this.propertyHolder = pPropertyHolder;
    // With no common values yet, exclusion waits for a change event from the holder. If values are
    // already present, no listener is added and this setter excludes nothing.
    if (this.propertyHolder.getCommonValues().isEmpty()) {
      this.propertyHolder.addPropertyChangeListener(new PropertyChangeListener() {

        @Override
        public void propertyChange(final PropertyChangeEvent event) {
          // This fires on any property change, whatever its name, and repeats the whole exclusion
          // each time. Repeats are harmless because removing an already removed adapter changes
          // nothing.
          excludeAdapterConfiguration();
        }
      });
    }
  }

  /**
   * Removes the configuration of every adapter whose common property is not set to true.
   */
  public void excludeAdapterConfiguration() {
    // An empty common map excludes nothing, so every adapter stays configured.
    if (!this.propertyHolder.getCommonValues().isEmpty()) {
      Map<String, Object> propertiesMap = this.propertyHolder.getCommonValues();
      Iterator<Entry<String, Map<String, List<Map<String, Object>>>>> iterateOver =
          this.olMethods.entrySet().iterator();
      while (iterateOver.hasNext()) {
        Entry<String, Map<String, List<Map<String, Object>>>> entryMethod = iterateOver.next();
        Map<String, List<Map<String, Object>>> apdapterConfig = entryMethod.getValue();

        // Every inactive flag is applied to every method, so one false entry removes that adapter
        // from all methods that list it.
        Iterator<Entry<String, Object>> iterateOverProp = propertiesMap.entrySet().iterator();
        while (iterateOverProp.hasNext()) {
          Entry<String, Object> entryProp = iterateOverProp.next();
          String adapterKey = entryProp.getKey();
          // Values must be Strings; any other type throws ClassCastException.
          String value = (String) entryProp.getValue();
          // Only "true" in any letter case counts as active. "TRUE" keeps the adapter, while
          // "yes", "1" or null remove it.
          boolean isActive = Boolean.parseBoolean(value);
          if (!isActive) {
            // Removing an adapter the method does not list changes nothing. Adapters without a
            // common property are always kept.
            apdapterConfig.remove(adapterKey);
          }
        }
      }
    }
  }

  /**
   * Get property for method and adaptor
   * 
   * @param pOLMethod method
   * @param pAdapterName adaptor
   * @param pPropertyName property
   * @param pIndex index
   * @return the property
   */
  private Object getProperty(final String pOLMethod, final String pAdapterName, final String pPropertyName,
      final int pIndex) {
    // Both an unknown method and a method without this adapter throw MissingConfiguration, and the
    // message names only the method.
    if (this.olMethods.containsKey(pOLMethod)) {
      Map<String, List<Map<String, Object>>> adapterConfigs = this.olMethods.get(pOLMethod);
      List<Map<String, Object>> adapterConfigList = adapterConfigs.get(pAdapterName);
      if (adapterConfigList != null) {
        // An index beyond the adapter's list throws IndexOutOfBoundsException rather than
        // MissingConfiguration. A property absent from the entry returns null.
        Map<String, Object> adapterConfig = adapterConfigList.get(pIndex);
        return adapterConfig.get(pPropertyName);
      }
    }
    throw new ComponentException(OLResponseCode.MissingConfiguration.getErrorKey(),
        new Object[] { "Method " + pOLMethod + " could not be found in configuration" });
  }

  /**
   * Get all adapter configurations for a method
   * 
   * @param pOLMethod
   * @return
   */
  public Collection<List<Map<String, Object>>> getAdapterConfigurations(final String pOLMethod) {
    if (this.olMethods.containsKey(pOLMethod)) {
      Map<String, List<Map<String, Object>>> adapterConfigs = this.olMethods.get(pOLMethod);
      // Returns the map's live values view, so later exclusions show through. The view is empty
      // once every adapter of the method has been removed.
      return adapterConfigs.values();
    }
    throw new ComponentException(OLResponseCode.MissingConfiguration.getErrorKey(),
        new Object[] { "Method " + pOLMethod + " could not be found in configuration" });
  }

  /**
   * Get mapper for method and adaptor
   * 
   * @param pOLMethod
   * @param pAdapterName
   * @return
   */
  public Object getMapper(final String pOLMethod, final String pAdapterName) {
    // Index 0 reads the first entry configured for the adapter.
    return getProperty(pOLMethod, pAdapterName, PROPERTY_MAPPER, 0);
  }

  /**
   * Get mapper for method and adaptor
   * 
   * @param pOLMethod
   * @param pAdapterName
   * @return
   */
  public Object getMapper(final String pOLMethod, final String pAdapterName, final int pIndex) {
    return getProperty(pOLMethod, pAdapterName, PROPERTY_MAPPER, pIndex);
  }

  /**
   * Get facade for method and adaptor
   * 
   * @param pOLMethod
   * @param pAdapterName
   * @return
   */
  public Object getFacade(final String pOLMethod, final String pAdapterName) {
    return getProperty(pOLMethod, pAdapterName, PROPERTY_FACADE, 0);
  }

  /**
   * Get facade for method and adaptor
   * 
   * @param pOLMethod
   * @param pAdapterName
   * @return
   */
  public Object getFacade(final String pOLMethod, final String pAdapterName, final int pIndex) {
    return getProperty(pOLMethod, pAdapterName, PROPERTY_FACADE, pIndex);
  }

  /**
   * Get facade method for method and adaptor
   * 
   * @param pOLMethod
   * @param pAdapterName
   * @return
   */
  public String getFacadeMethod(final String pOLMethod, final String pAdapterName) {
    // The configured value must be a String, or this cast throws ClassCastException.
    return (String) getProperty(pOLMethod, pAdapterName, PROPERTY_FACADE_METHOD, 0);
  }


  /**
   * Get facade method for method and adaptor
   * 
   * @param pOLMethod
   * @param pAdapterName
   * @return
   */
  public String getFacadeMethod(final String pOLMethod, final String pAdapterName, final int pIndex) {
    return (String) getProperty(pOLMethod, pAdapterName, PROPERTY_FACADE_METHOD, pIndex);
  }

  /**
   * Get method action for the method and adaptor
   * 
   * @param pOLMethod
   * @param pAdapterName
   * @return
   */
  public String getMethodAction(final String pOLMethod, final String pAdapterName) {
    return (String) getProperty(pOLMethod, pAdapterName, PROPERTY_METHOD_ACTION, 0);
  }

  /**
   * Get method action for the method and adaptor
   * 
   * @param pOLMethod
   * @param pAdapterName
   * @return
   */
  public Object getMethodAction(final String pOLMethod, final String pAdapterName, final int pIndex) {
    // Unlike the two-argument form, this returns the value without a cast.
    return getProperty(pOLMethod, pAdapterName, PROPERTY_METHOD_ACTION, pIndex);
  }

  /**
   * Get validator for the method and adaptor
   * 
   * @param pOLMethod
   * @param pAdapterName
   * @return
   */
  public String getValidator(final String pOLMethod, final String pAdapterName) {
    // The validator is stored under the preCondition key, so this cast also requires a String
    // there.
    return (String) getProperty(pOLMethod, pAdapterName, PROPERTY_PRE_CONDITION, 0);
  }

  /**
   * Get validator for the method and adaptor
   * 
   * @param pOLMethod
   * @param pAdapterName
   * @return
   */
  public Object getValidator(final String pOLMethod, final String pAdapterName, final int pIndex) {
    return getProperty(pOLMethod, pAdapterName, PROPERTY_PRE_CONDITION, pIndex);
  }

}
