package com.welroro.ccb.soi;

import org.omg.CORBA.portable.IDLEntity;

/**
 * The callback a client hands over at login, so that the server can ask whether the client is
 * still alive.
 */
public interface ClientCallbackI extends org.omg.CORBA.Object, IDLEntity {

    /**
     * @return <code>true</code> while the client is alive
     */
    boolean areYouAliveI();
}
