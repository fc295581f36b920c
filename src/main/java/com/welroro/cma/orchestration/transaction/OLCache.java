package com.welroro.cma.orchestration.transaction;

/**
 * What(@(#)): lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/orchestration/transaction/OLCache.java,
 * , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021 Provides the OL cache
 */
public interface OLCache {
   /**
    * How to find me.
    */
   public static final String WHAT_ID =
         "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/orchestration/transaction/OLCache.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

   /**
    * @param key key to find object
    * @param pClazz pClazz
    * @return true if exists
    */
   public boolean hasObject(String key, Class<?> pClazz);

   /**
    * @param key to find object
    * @param pClazz pClazz
    * @param <T> type of object.
    * @return object.
    */
   public <T> T getObject(String key, Class<T> pClazz);

   /**
    * @param key key
    * @param pInput object to be added.
    */
   public void addObject(String key, Object pInput);

   /**
    * Clears cache
    */
   public void clear();
}
