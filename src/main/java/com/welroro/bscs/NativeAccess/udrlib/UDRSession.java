/*
 * Wraps one native UDR session handle and keeps a static pool of sessions that callers borrow with
 * requestUDRSession and return with releaseUDRSession. init() must run before anything else. It
 * reads the pool size from the registry and creates the default session with id 0, without a
 * native create call. It then fills the blocking queue and installs the native access object into
 * UDRObject, whose constructors call it. Each session also caches one UDRStream per UDR table
 * name: getUDRStream opens it on first use, and cleanup or finalize closes it.
 */
package com.welroro.bscs.NativeAccess.udrlib;

import com.welroro.bscs.NativeAccess.IntValue;
import com.welroro.bscs.NativeAccess.NativeAccessSettings;
import com.welroro.bscs.NativeAccess.NativeAccessType;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.SystemException;
import com.welroro.ccb.func.reg.Registry;
import com.welroro.ccb.func.reg.RegistryEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

public class UDRSession {
    /**
     * Stays -1 until the native create_session call writes the real handle back through the
     * IntValue.
     */
    private int _sessionHandle = -1;
    private static UDRSession default_session;
    private static BlockingQueue<UDRSession> POOLED_SESSIONS;
    /**
     * Default used when the registry has no pool size entry; init() overwrites it from the
     * registry.
     */
    private static int SESSION_POOL_SIZE = 10;

    /**
     * Cache of open streams keyed by UDR table name; getUDRStream adds entries and cleanup removes
     * and closes them.
     */
    private HashMap<String, UDRStream> _rtx2Stream = new HashMap<String, UDRStream>(4);

    public UDRSession() throws ComponentException {
	IntValue ii = new IntValue(-1);
	NativeAccessType.getInstance().create_session(ii);
	_sessionHandle = ii._value;
    }

    /**
     * An id of 0 skips the native call and keeps handle 0, which is how the default session is
     * built. Any other id is passed in as the starting IntValue value, and create_session writes
     * the resulting handle back.
     */
    protected UDRSession(int session_id) throws ComponentException {
	IntValue ii = new IntValue(session_id);
	if (session_id != 0) {
	    NativeAccessType.getInstance().create_session(ii);
	}
	_sessionHandle = ii._value;
    }

    /**
     * Returns null until init() has run.
     */
    public static UDRSession getDefaultSession() throws ComponentException {
	return default_session;
    }

    protected void finalize() throws Throwable {
	try {
	    // Only positive handles are closed, so the default session (0) and a never-created one
	    // (-1) skip native cleanup.
	    if (_sessionHandle > 0) {
		// iterate over a copy, cleanup() removes entries from the map
		Iterator<String> lIter = new ArrayList<String>(
			_rtx2Stream.keySet()).iterator();
		while (lIter.hasNext()) {
		    cleanup(lIter.next());
		}
		// The native session is closed only after all of its cached streams are closed, because
		// those streams make calls with this session id.
		IntValue ii = new IntValue(getSessionId());
		NativeAccessType.getInstance().close_session(ii);
		_sessionHandle = -1;
	    }
	} catch (Throwable e) {

	} finally {
	    super.finalize();
	}
    }

    public int getSessionId() {
	return _sessionHandle;
    }

    public void ctrl(String pInputParameter, String pValue)
	    throws ComponentException {
	NativeAccessType.getInstance().ctrl(pInputParameter, pValue,
		_sessionHandle);
    }

    public UDRObject createUDRObject() throws ComponentException {
	return new UDRObject(this);
    }

    public UDRStream createUDRStream(UDRObject pUdr, String pType,
	    String pMode, String pPath, String pDbhandle, String pDatabase,
	    String pUsername, String pPassword, String pRollBackSegment)
	    throws ComponentException {
	// pUdr may be null, as getUDRStream passes it; the stream is then opened without a UDR handle.
	return new UDRStream(pUdr, pType, pMode, pPath, pDbhandle, pDatabase,
		pUsername, pPassword, pRollBackSegment, this);
    }

    /**
     * Must be called once before any UDRObject is constructed or any session is requested, since
     * both depend on the state set here.
     */
    public static void init() throws ComponentException {
	RegistryEntry lEntry = Registry.getInstance().getEntry(
		"/CMS Settings/UDRSessionPoolSize");
	if (lEntry != null) {
	    SESSION_POOL_SIZE = lEntry.intValue();
	}
	if (Logger.getLogger("SystemLog").isLoggable(Level.INFO)) {
	    Logger.getLogger("SystemLog").info(
		    "UDR session pool size is set to " + SESSION_POOL_SIZE);
	}
	default_session = new UDRSession(0); // create default session = 0
	String vendor = System.getProperty("java.vendor");
	// On an IBM JVM the registry size is ignored: the pool is a one-slot queue holding only the
	// default session, so all requesters share session 0 one at a time.
	if (vendor.indexOf("IBM") > -1) {
	    POOLED_SESSIONS = new ArrayBlockingQueue<UDRSession>(1);
	    putIntoPool(default_session);
	} else if (SESSION_POOL_SIZE == 0) {
	    POOLED_SESSIONS = new ArrayBlockingQueue<UDRSession>(1);
	    putIntoPool(default_session);
	} else if (SESSION_POOL_SIZE > 0){
	    POOLED_SESSIONS = new ArrayBlockingQueue<UDRSession>(
		    SESSION_POOL_SIZE);
	    // Pool sessions get ids 1 to N; for example, a size of 3 creates sessions with ids 1, 2
	    // and 3.
	    for (int i = 1; i <= SESSION_POOL_SIZE; i++) {
		UDRSession lSession = new UDRSession(i);
		putIntoPool(lSession);
	    }
	} else {
	    throw new IllegalArgumentException(
		    "Registry value for '/CMS Settings/UDRSessionPoolSize' is wrong. Value was negative, but must be >=0");
	}

	// Done last; UDRObject constructors call the static access object, so they fail until this is
	// set.
	UDRObject.setNativeAccessType(NativeAccessType.getInstance());
    }

    protected static void putIntoPool(UDRSession lSession) {
	try {
	    POOLED_SESSIONS.put(lSession);
	} catch (InterruptedException e) {
	    throw new SystemException("NativeAccess.InternalError", e,
		    new Object[0]);
	}
    }

    /**
     * Blocks until a session is free; each take must be paired with releaseUDRSession, or the pool
     * drains and later callers wait forever.
     */
    public static UDRSession requestUDRSession() {
	try {
	    return POOLED_SESSIONS.take();
	} catch (InterruptedException e) {
	    throw new SystemException("NativeAccess.InternalError", e,
		    new Object[0]);
	}
    }

    /**
     * put blocks while the queue is full, so releasing a session that was never taken from the
     * pool can block.
     */
    public static void releaseUDRSession(UDRSession pSession) {
	try {
	    POOLED_SESSIONS.put(pSession);
	} catch (InterruptedException e) {
	    throw new SystemException("NativeAccess.InternalError", e,
		    new Object[0]);
	}
    }

    public UDRStream getUDRStream(String pRtxTable) {
	UDRStream lUdrStream = _rtx2Stream.get(pRtxTable);
	if (lUdrStream == null) {
	    if (Logger.getLogger("SystemLog").isLoggable(Level.INFO)) {
		Logger.getLogger("SystemLog").info(
			"Open UDRStream/database connection for UDR table "
			+ pRtxTable);
	    }
	    // Opens the stream with no UDR object, type "d" and mode "r", using the database name and
	    // credentials from NativeAccessSettings.
	    lUdrStream =
		    createUDRStream(null, "d", "r", pRtxTable, "",
			    NativeAccessSettings.getRtxDatabaseName(),
			    NativeAccessSettings.getUserName(),
			    NativeAccessSettings.gePassword(), "");
	    _rtx2Stream.put(pRtxTable, lUdrStream);
	}
	return lUdrStream;
    }

    public void cleanup(String pRtxTable) {
	// The entry is removed before the close is attempted, and errors from close are swallowed. The
	// table is therefore forgotten even if the native close fails, and a later getUDRStream opens
	// a fresh stream.
	UDRStream lRemove = _rtx2Stream.remove(pRtxTable);
	if (lRemove != null) {
	    try {
		if(Logger.getLogger("SystemLog").isLoggable(Level.INFO)){
		    Logger.getLogger("SystemLog").info("Closing UDRStream/database connection for UDR table "+pRtxTable);
		}
		lRemove.close();
	    } catch (Throwable e) {
	    }
	}

    }


}
