package com.welroro.cma.orchestration.service.impl;

import com.welroro.ccb.func.config.annotation.Mandatory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.SystemException;
import com.welroro.cma.csadapters.common.exception.CsAdapterException;
import com.welroro.cma.csadapters.common.transaction.CsAdapterTransactionContext;
import com.welroro.cma.orchestration.config.OLConfiguration;
import com.welroro.cma.orchestration.service.OLAdapterFacade;
import com.welroro.cma.orchestration.service.OLResponseCode;
import com.welroro.cma.orchestration.transaction.OLTransactionContext;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.Resource;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.springframework.stereotype.Component;

/**
 * This class is part of the Ola framework orchestration. It's responsible for calling adapter
 * facades by getting the required method and the target. Here are the adapter methods stated by the
 * name that can be found in OLAdapterFacade. This part counts on the right configured beans. If
 * there is no configuration for the adapter facade method defined in OL layer, this will fail with a
 * ComponentException.
 */
@Component("olAdapterFacadeInterceptorAdvice")
public class OLAdapterFacadeMethodInterceptorImpl implements MethodInterceptor {
   private static final Logger _logger = Logger.getLogger("SystemLog");

   /** OL configuration. */
   protected OLConfiguration _olConfiguration;

   /** Map with cached methods. */
   protected Map<String, Method> _methodCache;

   /** Transaction context. */
   protected CsAdapterTransactionContext _csAdapterTransactionContext;

   /** OL transaction context. */
   protected OLTransactionContext _olTransactionContext;

   /**
    * Creates a new instance of the class.
    */
   public OLAdapterFacadeMethodInterceptorImpl() {
      // Keys are newly built strings that nothing else holds, so entries can disappear after any
      // garbage collection. getMethod scans the class again on a miss, so losing an entry only
      // costs time.
      _methodCache = Collections.synchronizedMap(new WeakHashMap<String, Method>());
   }

   /**
    * Set the OL transaction context.
    * 
    * @param pOLTransactionContext OL transaction context to set.
    */
   @Resource(name = "olTransactionContext")
   @Mandatory
   public void setOlTransactionContext(OLTransactionContext pOLTransactionContext) {
      _olTransactionContext = pOLTransactionContext;
   }

   /**
    * Set the cs transaction context.
    * 
    * @param pCsAdapterTransactionContext adapterTransactionContext to set.
    */
   @Resource
   @Mandatory
   public void setCsAdapterTransactionContext(CsAdapterTransactionContext pCsAdapterTransactionContext) {
      _csAdapterTransactionContext = pCsAdapterTransactionContext;
   }

   /**
    * Sets the olConfiguration.
    * 
    * @param pConfiguration pConfiguration.
    */
   @Resource(name = "olConfiguration")
   @Mandatory
   public void setOLConfiguration(OLConfiguration pConfiguration) {
      _olConfiguration = pConfiguration;
   }

   /**
    * Called when the OLAdapterFacade methods are called. Will return the adapter facades response.
    * 
    * @return the adapter response.
    * @param methodInvocation methodInvocation.
    * @throws Throwable thrown by the exception.
    * @see org.aopalliance.intercept.MethodInterceptor#invoke(org.aopalliance.intercept.MethodInvocation)
    */
   @Override
   public Object invoke(final MethodInvocation methodInvocation) throws Throwable {
      String olMethodName = methodInvocation.getMethod().getName();
      // Only the first argument is forwarded, so every facade method must take exactly one
      // parameter. A call with no arguments fails here with ArrayIndexOutOfBoundsException.
      Object olParameter = methodInvocation.getArguments()[0];
      Object olResponse = null;

      if (_logger.isLoggable(Level.FINEST)) {
         _logger.finest("OL method: " + olMethodName);
      }

      boolean autoCommit = _olTransactionContext.isAutoCommit();

      // CS Adapter will switch the autocommit status on/off, meanwhile
      // OL framework is taking the responsibility to instruct when and what the adapter
      // should do with the transaction.
      boolean csAutoCommitStatusBeforeEntering = _csAdapterTransactionContext.setAutoCommit(autoCommit);

      try {
         Collection<List<Map<String, Object>>> facadeConfigs = _olConfiguration
               .getAdapterConfigurations(olMethodName);

         if (facadeConfigs.isEmpty()) {
            // No adapter configured for this method
            throw new ComponentException(
                  OLResponseCode.MissingConfiguration.getErrorKey(),
                  new Object[] {"No configuration for method" + olMethodName});
         }

         // Every task of every list runs in order. A mapper's mapOutput receives the response
         // built so far. A task without a mapper, or a methodAction task, replaces the response
         // with its own result.
         for (List<Map<String, Object>> facadeConfigList : facadeConfigs) {
            for (Map<String, Object> config : facadeConfigList) {
               // A task whose precondition fails is skipped and leaves the response unchanged.
               if (checkPreCondition(config, olParameter)) {
                  if (!config.containsKey("methodAction")) {
                     olResponse = execute(config, olParameter, olResponse);
                  } else {
                     olResponse = executeMethodAction(config, olParameter);
                  }
               }
            }
         }
      } finally {
         _csAdapterTransactionContext
               .setAutoCommit(csAutoCommitStatusBeforeEntering);
      }

      return olResponse;
   }

   /**
    * @param task that contains the preCondition
    * @param olParameter the parameter for OL adapterFacade methods
    * @return true if the preCondition is fullfilled
    */
   private boolean checkPreCondition(Map<String, Object> task, Object olParameter) {
      // A task without a "preCondition" entry always runs.
      if (task.containsKey("preCondition") == false) {
         return true;
      }

      AbstractPreCondition preconditionChecker = (AbstractPreCondition) task.get("preCondition");

      return preconditionChecker.checkPreCondition(olParameter);
   }

   /**
    * Executes the configured method action.
    * 
    * @param task task that contains the method action.
    * @param olParameter the parameter for OL adapterFacade methods
    * @return output if mapped.
    */
   private Object executeMethodAction(Map<String, Object> task, Object olParameter) {
      AbstractMethodAction methodAction = (AbstractMethodAction) task.get("methodAction");

      return methodAction.execute(olParameter);
   }

   /**
    * @param config the config to be executed.
    * @param olParameter the parameter for OL adapterFacade methods
    * @param olResponse the response object from the OL adapterFacade methods
    * @return the response of the OL adapterFacade methods
    * @throws Throwable .
    */
   private Object execute(
         Map<String, Object> config,
         Object olParameter,
         Object olResponse) throws Throwable {
      Object facade = config.get("facade");

      String facadeMethodName = (String) config.get("facadeMethod");

      AbstractTypeMapper mapper = (AbstractTypeMapper) config.get("mapper");

      try {
         // The method is found by name alone. With overloads, the one used depends on the order of
         // getMethods.
         Method facadeMethod = getMethod(facadeMethodName, facade);

         if (mapper == null) {
            olResponse = facadeMethod.invoke(facade, olParameter);
         } else {
            // The mapper converts the OL parameter into the adapter input, and mapOutput merges
            // the adapter result into the previous response.
            Object adapterOutput = facadeMethod.invoke(facade, mapper.mapInput(olParameter));

            olResponse = mapper.mapOutput(adapterOutput, olResponse);
         }
      } catch (final IllegalArgumentException e) {
         throw new ComponentException(
               OLResponseCode.MisconfiguredMapping.getErrorKey(),
               e,
               new Object[] {});
      } catch (final IllegalAccessException e) {
         throw new ComponentException(
               OLResponseCode.MisconfiguredMapping.getErrorKey(),
               e,
               new Object[] {});
      } catch (final InvocationTargetException e) {
         // The reflective wrapper is removed so callers see the adapter's own exception.
         // CsAdapterException, SystemException and ComponentException pass through unchanged.
         // Anything else is wrapped with the facade method name.
         if (e.getTargetException() != null
               && e.getTargetException() instanceof CsAdapterException) {
            throw (CsAdapterException) e.getTargetException();
         } else if (e.getTargetException() != null
               && (e.getTargetException() instanceof SystemException
                     || e.getTargetException() instanceof ComponentException)) {
            throw e.getTargetException();
         } else {
            // otherwise wrap the error.
            throw new ComponentException(
                  "FUNC_FRMWK_CMN.id0223",
                  e,
                  new Object[] {
                     e.getMessage(),
                     e.getTargetException(),
                     facadeMethodName});
         }
      }

      return olResponse;
   }

   /**
    * Find the given method in passed instance.
    * 
    * @param methodName methodName.
    * @param service service to work with.
    * @return method in service.
    */
   private Method getMethod(String methodName, Object service) {
      // The key is the class name followed directly by the method name, e.g. "a.Facade" and "getX"
      // give "a.FacadegetX".
      Method cachedMethod = _methodCache.get(service.getClass().getName() + methodName);

      if (cachedMethod == null) {
         // One miss caches every public method of the class. Writes to the map are serialized on
         // it.
         synchronized (_methodCache) {
            for (Method m : service.getClass().getMethods()) {
               _methodCache.put(service.getClass().getName() + m.getName(), m);

               if (m.getName().equals(methodName)) {
                  cachedMethod = m;
               }
            }
         }
      }

      // No public method with this name exists, so the error reports the method name and the
      // class.
      if (cachedMethod == null) {
         throw new ComponentException(
               OLResponseCode.MisconfiguredMapping.getErrorKey(),
               new Object[] {methodName, service.getClass().getCanonicalName()});
      }

      return cachedMethod;
   }

   /**
    * Run to get the blueprint of the configuration.
    * 
    * @param args .
    */
   public static void main(String[] args) {
      // Prints a configuration skeleton to edit by hand. Each entry points at the bean
      // "airAdapterFacade".
      Method[] methods = OLAdapterFacade.class.getDeclaredMethods();

      // Sorting by name keeps the output order stable from run to run.
      Arrays.sort(methods, new Comparator<Method>() {
         /**
          * Compares two methods by name.
          * 
          * @param o1 first one to compare.
          * @param o2 second one to compare.
          * @return comparison.
          */
         @Override
         public int compare(Method o1, Method o2) {
            return o1.getName().compareTo(o2.getName());
         }
      });

      for (Method m : methods) {
         // Only methods whose names start with "get" get an entry.
         if (m.getName().startsWith("get")) {
            System.out.println("<entry key=\"" + m.getName() + "\">"
                  + "<map>"
                  + "<entry key=\"air\">"
                  + "<list>"
                  + "<map>"
                  + "<entry key=\"facade\" value-ref=\"airAdapterFacade\" />"
                  + "<entry key=\"facadeMethod\" value=\"#####\" />"
                  + "</map>"
                  + "</list>"
                  + "</entry>"
                  + "</map>"
                  + "</entry>");
         }
      }
   }
}
