package com.welroro.BusinessPartner.bscs_core;

import com.welroro.ccb.sfw.application.RefreshObjectEventListener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.logging.Logger;

/**
 * <b>DESCRIPTION</b><br>
 * Listener-class for triggering the refreshing of indexable objects.
 * <p>
 * <b>USAGE</b><br>
 * This class implements the <code>RefreshObjectEventListener</code> interface,
 * therefore being a listener for refreshing objects.
 *
 * @see RefreshObjectEventListener
 */
public class RefreshReferenceObjectEventListener
 implements RefreshObjectEventListener {

    /** CVS-Header */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/RefreshReferenceObjectEventListener.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Implementation of the interface RefreshObjectEventListener method.
     * Invokes the static method <code>setNeedsRefresh(true)</code> on the given class.
     * Failures are logged as warnings.
     *
     * @param pClass The class object of the indexable class which has been refreshed.
     */
    public void objectRefreshed(Class pClass) {
        // Failures are only logged, so the caller never learns that the refresh flag was not set.
        // A null class throws NullPointerException, which is not caught.
        try {
            // getMethod finds only public methods. The parameter must be primitive boolean,
            // because a Boolean parameter would not match.
            Method method = pClass.getMethod("setNeedsRefresh", new Class[] { boolean.class });
            // The null target requires setNeedsRefresh to be static. For an instance method,
            // invoke throws NullPointerException, which is not caught here.
            method.invoke(null, new Object[] { Boolean.TRUE });
        }
        catch (NoSuchMethodException exception) {
            Logger.getLogger("SystemLog").warning("Error refreshing class "+pClass+". Method 'setNeedsRefresh' does not exist on class "+pClass.getName()+". Error was: "+exception);
        }
        catch (IllegalAccessException exception) {
            Logger.getLogger("SystemLog").warning("Error refreshing class "+pClass+". Method 'setNeedsRefresh' is not accessible on class "+pClass.getName()+". Error was: "+exception);
        }
        catch (InvocationTargetException exception) {
            // The exception thrown inside setNeedsRefresh is logged, not the reflection wrapper
            // around it.
            Logger.getLogger("SystemLog").warning("Error refreshing class "+pClass+". Method 'setNeedsRefresh' on class "+pClass.getName()+" produced an error. Error was: "+exception.getTargetException());
        }
    }
}
