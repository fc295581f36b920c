package com.welroro.cma.orchestration.transaction.impl;

import com.welroro.cma.orchestration.transaction.OLCache;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * What(@(#)): lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/orchestration/transaction/impl/OLCacheImpl.java,
 * , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 A HashMap based OL Cache
 */
@Component(value = "olCache")
public class OLCacheImpl implements OLCache {
   /**
    * This is for the what util.
    */
   public static final String WHAT_ID =
         "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/orchestration/transaction/impl/OLCacheImpl.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

   /**
    * Each entry is keyed by the caller's key followed by a class name. One key can therefore hold
    * one object per class, e.g. "42" with String gives "42java.lang.String".
    */
   Map<String, Object> objects;

   public OLCacheImpl() {
      this.objects = new HashMap<String, Object>();
   }

   /**
    * @param key to find object
    * @param pClazz pClazz
    * @return true if exists
    */
   @Override
   public boolean hasObject(String key, Class<?> pClazz) {
      return objects.containsKey(key + pClazz.getName());
   }

   /**
    * @param key to find object
    * @param pClazz pClazz
    * @param <T> type of object.
    * @return object.
    * @see com.welroro.cma.orchestration.transaction.OLCache#getObject(java.lang.String,
    *      java.lang.Class)
    */
   @SuppressWarnings("unchecked")
   @Override
   public <T> T getObject(String key, Class<T> pClazz) {
      return (T) objects.get(key + pClazz.getName());
   }

   /**
    * @param key key
    * @param pInput object to be added.
    */
   @Override
   public void addObject(String key, Object pInput) {
      // The entry is stored under the runtime class of the object, so lookups must pass that exact
      // class. A supertype or interface misses. A null input throws NullPointerException.
      this.objects.put(key + pInput.getClass().getName(), pInput);
   }

   /**
    * Clears cache.
    */
   @Override
   public void clear() {
      this.objects.clear();
   }
}
