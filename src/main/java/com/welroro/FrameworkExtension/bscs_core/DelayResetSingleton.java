package com.welroro.FrameworkExtension.bscs_core;

import com.welroro.ccb.common.DelayActionObject;
import com.welroro.ccb.sfw.application.ServiceContext;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.logging.Logger;

/**
 * This class can be used as a DelayActionObject that reloads some information
 * stored in a singleton. To do this it can invoke a method on a class, the
 * default method being resetSingleton. To use this class with the default
 * reset method, just pass the class of the singleton to the constructor. Use
 * the second constructor if your singleton uses a reset method with
 * another name.
 *
 * NOTE: The specified method MUST NOT have any parameters. It will always be
 * called with no arguments. Furthermore, the method MUST be static.
 */
public class DelayResetSingleton implements
    DelayActionObject{

  /**
   * Returns the WHAT_ID.
   */
  public static final String WHAT_ID =
    "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/" +
    "FrameworkExtension/bscs_core/DelayResetSingleton.java, " +
    ", 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * Both fields are set only by the constructors. They are transient, so they are left out if an
   * instance is serialized.
   */
  private transient Class _singletonClass = null;
  private transient String _resetMethodName = null;

  /**
   * Constructs a new instance of DelayReset and sets the class of the Singleton
   * as well as the reset method. The default method name will be used.
   */
  public DelayResetSingleton(Class pSingletonClass){
    // Same as the two-argument constructor, with the method name fixed to "resetSingleton".
    this(pSingletonClass, getDefaultResetMethodName());
  }

  /**
   * Constructs a new instance of DelayReset and sets the class of the Singleton
   * as well as the reset method.
   */
  public DelayResetSingleton(Class pSingletonClass, String pResetMethodName){
    this._singletonClass = pSingletonClass;
    this._resetMethodName = pResetMethodName;
  }

  /**
   * This method is called to execute this DelayActionObject. It creates a
   * temporary context that is set as the current one for the thread during
   * this method call. At the end of the method call, this context is unset
   * again.
   */
  public void doAction(){

    ServiceContext myContext = null;

    try {
      // A fresh context is made current before the reflective call, so the reset method finds a
      // current ServiceContext on this thread.
      myContext = ServiceContext.createNew();
      ServiceContext.setCurrent(myContext);
      // A null parameter-type array selects the no-argument method. getDeclaredMethod only sees
      // methods declared on this class itself, not inherited ones.
      Method resetMethod = _singletonClass.getDeclaredMethod(_resetMethodName, null);
      // A null receiver works only for a static method. An instance method ends in the Throwable
      // branch below.
      resetMethod.invoke(null, null);
    } catch (InvocationTargetException e){
      Logger.getLogger("SystemLog").
        warning("An exception occured when trying to invoke method " +
        _resetMethodName + " of class " + _singletonClass.getName() +
            " : " + e.getMessage());
      // The wrapped exception is what the reset method itself threw, so it is logged as the actual
      // cause.
      Throwable lTarget = e.getTargetException();
      if (lTarget != null){
        Logger.getLogger("SystemLog").warning("Target exception was " +
          lTarget.getMessage());
        Logger.getLogger("SystemLog").
          throwing(_singletonClass.getName(), _resetMethodName, lTarget);
      } else {
        Logger.getLogger("SystemLog").warning("No information about target" +
          " exception available!");
      }
    } catch (Throwable t){
      // Lookup and access failures are logged here and not passed on to the caller.
      Logger.getLogger("SystemLog").warning("An exception occured when trying " +
        "to invoke method " + _resetMethodName + " of class " +
            _singletonClass.getName() + " : " + t.getMessage());
      Logger.getLogger("SystemLog").
        throwing(_singletonClass.getName(), _resetMethodName, t);
    } finally {
      // Runs on every path, so the temporary context never stays current on the thread.
      ServiceContext.unsetCurrent();
      myContext = null;
    }

  }

  /**
   * This method is called during a shutdown of the server. Since we are just
   * resetting a singleton's cache that does not have to be reloaded anymore
   * during shutdown, we do nothing.
   */
  public void fireActionOnShutDown() {
    // nothing to do here (see comment above)...
  }

  private static String getDefaultResetMethodName(){
    return "resetSingleton";
  }

  /**
   * @see java.lang.Object#toString()
   */
  public String toString(){
    return "Delay Reset Singleton of " + _singletonClass.getName() +
        " with method " + _resetMethodName;
  }

}
