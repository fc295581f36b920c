package com.welroro.ccb.func.corba;

import com.welroro.ccb.func.ect.ComponentException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Access to the CORBA peers of the server. Peers are found by name in a naming context; the
 * server keeps one in-process context, into which the peer objects are bound
 * ({@code CORBAAdapter.instance().getInitialNamingContext().bind(name, object)}) and from which
 * callers resolve them by the name configured in the settings:
 * <pre>
 * XHelper.narrow(CORBAAdapter.instance().findCorbaObject(
 *     CORBAAdapter.instance().getInitialNamingContext(), name));
 * </pre>
 */
public final class CORBAAdapter {

    /** Error code of a name that is not bound; argument: the name. */
    public static final String RC_OBJECT_NOT_FOUND = "CORBA.ObjectNotFound";

    private static final CORBAAdapter _instance = new CORBAAdapter();

    private final NamingContext _initialNamingContext = new NamingContext();

    private CORBAAdapter() {
    }

    /** Returns the adapter. */
    public static CORBAAdapter instance() {
        return _instance;
    }

    /** Returns the naming context that holds the server's peers. */
    public NamingContext getInitialNamingContext() {
        return _initialNamingContext;
    }

    /**
     * Returns the object bound to a name.
     *
     * @param pContext the naming context to look in
     * @param pName the name
     * @return the object
     * @throws ComponentException (code {@value #RC_OBJECT_NOT_FOUND}) if nothing is bound to the name
     */
    public org.omg.CORBA.Object findCorbaObject(NamingContext pContext, String pName) {
        org.omg.CORBA.Object lObject = pContext.resolve(pName);
        if (lObject == null) {
            throw new ComponentException(RC_OBJECT_NOT_FOUND, pName);
        }
        return lObject;
    }

    /**
     * Names bound to CORBA objects.
     */
    public static final class NamingContext {

        private final Map<String, org.omg.CORBA.Object> _objects = new ConcurrentHashMap<String, org.omg.CORBA.Object>();

        NamingContext() {
        }

        /**
         * Binds an object to a name, replacing an earlier binding.
         *
         * @param pName the name
         * @param pObject the object
         */
        public void bind(String pName, org.omg.CORBA.Object pObject) {
            _objects.put(pName, pObject);
        }

        /**
         * Returns the object bound to a name, or null.
         *
         * @param pName the name
         * @return the object
         */
        public org.omg.CORBA.Object resolve(String pName) {
            return _objects.get(pName);
        }
    }
}
