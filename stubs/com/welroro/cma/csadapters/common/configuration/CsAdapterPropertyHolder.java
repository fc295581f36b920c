/* Stand-in for the charging system's adapter library: the adapter switches read from the settings. */
package com.welroro.cma.csadapters.common.configuration;

import com.welroro.ccb.func.reg.Registry;
import com.welroro.ccb.func.reg.RegistryEntry;
import com.welroro.ccb.func.reg.RegistryNode;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * Holds the adapter settings. The common values say per adapter ("air", "af", "ema", "vs", "crs")
 * whether it is active ("true"/"false"); they come from the entries of the settings node
 * {@value #COMMON_NODE} and are loaded by {@link #load()}, which tells the listeners.
 */
@Component("csAdapterPropertyHolder")
public class CsAdapterPropertyHolder {

   /** Settings node of the adapter switches. */
   public static final String COMMON_NODE = "/CMS Settings/CS Adapters/Active";

   /** Settings node of the other adapter settings. */
   public static final String ADAPTERS_NODE = "/CMS Settings/CS Adapters/";

   /** The adapter switches. */
   private final Map<String, Object> _commonValues = new LinkedHashMap<String, Object>();

   /** Listeners of changes. */
   private final PropertyChangeSupport _changes = new PropertyChangeSupport(this);

   /**
    * @return the adapter switches, adapter name to "true"/"false" (empty until loaded)
    */
   public Map<String, Object> getCommonValues() {
      return Collections.unmodifiableMap(_commonValues);
   }

   /**
    * @param pListener told when the values are (re)loaded
    */
   public void addPropertyChangeListener(final PropertyChangeListener pListener) {
      _changes.addPropertyChangeListener(pListener);
   }

   /**
    * Reads the adapter switches from the settings and tells the listeners.
    */
   public void load() {
      Map<String, Object> old = new LinkedHashMap<String, Object>(_commonValues);
      _commonValues.clear();
      try {
         RegistryNode node = Registry.getInstance().getNode(COMMON_NODE);
         for (RegistryEntry entry : node.listEntries()) {
            _commonValues.put(entry.getKey(), entry.getValue());
         }
      } catch (Exception e) {
         // no switches configured: every adapter stays active
      }
      _changes.firePropertyChange("commonValues", old, new LinkedHashMap<String, Object>(_commonValues));
   }

   /**
    * Reads one adapter setting.
    *
    * @param pPath path below {@value #ADAPTERS_NODE}, e.g. "AIR/XmlRpcPort"
    * @param pDefault value when the entry is missing
    * @return the value
    */
   public static String getSetting(final String pPath, final String pDefault) {
      try {
         RegistryEntry entry = Registry.getInstance().getEntry(ADAPTERS_NODE + pPath);
         return entry == null || entry.getValue() == null ? pDefault : entry.getValue();
      } catch (Exception e) {
         return pDefault;
      }
   }

   /**
    * @param pAdapter adapter name, e.g. "ema"
    * @return whether the adapter is switched on (a missing switch counts as on)
    */
   public static boolean isActive(final String pAdapter) {
      return Boolean.parseBoolean(getSetting("Active/" + pAdapter, "true"));
   }
}
