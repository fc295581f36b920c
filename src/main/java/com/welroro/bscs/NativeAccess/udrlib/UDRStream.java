/*
 * Wraps a native UDR stream handle that is opened over a path or database table inside a session.
 * The session id it was opened with is remembered and passed to every later native call. A
 * constructor opens the stream through open_stream, which writes the handle back. The filter
 * methods then narrow the selection, and read, readInto, reread and rereadInto fetch records into
 * the native side or into a given UDRObject. close releases the handle and always leaves it at -1,
 * even when the native close throws.
 */
package com.welroro.bscs.NativeAccess.udrlib;

import com.welroro.bscs.NativeAccess.IntValue;
import com.welroro.bscs.NativeAccess.NativeAccessType;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

public class UDRStream {
    public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/bscs/NativeAccess/udrlib/UDRStream.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
    /**
     * Set by open_stream in the constructor; it is -1 before that and after close.
     */
    private int _udrStreamHandle = -1;
    /**
     * Id of the session the stream was opened in; later calls on the stream pass it.
     */
    private int _sessionHandle = 0;
    /**
     * Obtained from NativeAccessType.getInstance() at construction and used for all native calls
     * on this stream.
     */
    private final NativeAccessType _access;

    /**
     * pUdr must be non-null here: both the UDR handle and the session id are taken from it.
     */
    public UDRStream(UDRObject pUdr, String pType, String pMode, String pPath,
	    String pDbhandle, String pDatabase, String pUsername,
	    String pPassword, String pRollBackSegment)
	    throws ComponentException, ValidationException {
	_access = NativeAccessType.getInstance();
	IntValue ii = new IntValue(-1);
	_access.open_stream(pUdr.getHandle(), pType, pMode, pPath, pDbhandle,
		pDatabase, pUsername, pPassword, pRollBackSegment, ii, pUdr
			.getSessionId());
	_udrStreamHandle = ii._value;
	_sessionHandle = pUdr.getSessionId();
    }

    /**
     * When pUdr is null the handle -1 is passed to open_stream; the session id always comes from
     * pSession.
     */
    public UDRStream(UDRObject pUdr, String pType, String pMode, String pPath,
	    String pDbhandle, String pDatabase, String pUsername,
	    String pPassword, String pRollBackSegment, UDRSession pSession)
	    throws ComponentException, ValidationException {
	_access = NativeAccessType.getInstance();
	IntValue ii = new IntValue(-1);
	int lHandle = -1;
	if (pUdr != null) {
	    lHandle = pUdr.getHandle();
	}
	int lSessionId = pSession.getSessionId();
	_access.open_stream(lHandle, pType, pMode, pPath, pDbhandle, pDatabase,
		pUsername, pPassword, pRollBackSegment, ii, lSessionId);
	_udrStreamHandle = ii._value;
	_sessionHandle = lSessionId;
    }

    public int getSessionId() {
	return _sessionHandle;
    }

    public void filter(String pCustomerId, String pContractId,
	    String pStartFromDate, String pStartToDate, String pEntryFromDate,
	    String pEntryToDate, String pApplicationSqn, short pLenarr,
	    String pOrderField, String pOrderAttribute, String pOrderDirection)
	    throws ComponentException, ValidationException {
	_access.filter(_udrStreamHandle, pCustomerId, pContractId,
		pStartFromDate, pStartToDate, pEntryFromDate, pEntryToDate,
		pApplicationSqn, pLenarr, pOrderField, pOrderAttribute,
		pOrderDirection, getSessionId());
    }

    public void mult_attr_filter(short[] pWhereFieldIds,
	    short[] pWhereAttributeIds, String[] pWhereOperators,
	    String[] pWhereValues, short[] pOrderFieldIds,
	    short[] pOrderAttributeIds, String pOrderDirections)
	    throws ComponentException, ValidationException {
	// Only the length of pWhereFieldIds is sent as the where-count, so the attribute, operator and
	// value arrays must match it. The same holds for the order arrays with pOrderFieldIds. Each
	// length is cast to short, so for example 3 stays 3.
	_access.mult_attr_filter(_udrStreamHandle,
		(short) pWhereFieldIds.length, pWhereFieldIds,
		pWhereAttributeIds, pWhereOperators, pWhereValues,
		(short) pOrderFieldIds.length, pOrderFieldIds,
		pOrderAttributeIds, pOrderDirections, getSessionId());
    }

    public void mult_attr_filter(short[] pWhereFieldIds,
	    short[] pWhereAttributeIds, String[] pWhereOperators,
	    String[] pWhereValues) throws ComponentException,
	    ValidationException {
	// Same where-clause handling as above, but without ordering arguments.
	_access.mult_attr_filter(_udrStreamHandle,
		(short) pWhereFieldIds.length, pWhereFieldIds,
		pWhereAttributeIds, pWhereOperators, pWhereValues,
		getSessionId());
    }

    public void mult_attr_offset_filter(short[] pWhereFieldIds,
	    short[] pWhereAttributeIds, String[] pWhereOperators,
	    String[] pWhereValues, short[] pOrderFieldIds,
	    short[] pOrderAttributeIds, String pOrderDirections,
	    short pUseOffsetArrayLen, short[] pUseOffsetArray)
	    throws ComponentException, ValidationException {
	// Unlike the where and order counts, the offset array length is passed exactly as given and is
	// not derived from pUseOffsetArray.
	_access.mult_attr_offset_filter(_udrStreamHandle,
		(short) pWhereFieldIds.length, pWhereFieldIds,
		pWhereAttributeIds, pWhereOperators, pWhereValues,
		(short) pOrderFieldIds.length, pOrderFieldIds,
		pOrderAttributeIds, pOrderDirections, pUseOffsetArrayLen,
		pUseOffsetArray, getSessionId());
    }

    public void mult_attr_offset_filter(short[] pWhereFieldIds,
	    short[] pWhereAttributeIds, String[] pWhereOperators,
	    String[] pWhereValues) throws ComponentException,
	    ValidationException {
	_access.mult_attr_offset_filter(_udrStreamHandle,
		(short) pWhereFieldIds.length, pWhereFieldIds,
		pWhereAttributeIds, pWhereOperators, pWhereValues,
		getSessionId());
    }

    public void filter_resultset(char pMode, short[] pWhereFieldIds,
	    short[] pWhereAttributeIds, String[] pWhereOperators,
	    String[] pWhereValues) throws ComponentException,
	    ValidationException {
	// Narrows the current result set; pMode is passed through unchanged, and the where-count comes
	// from pWhereFieldIds.length.
	_access.filter_resultset(_udrStreamHandle, pMode,
		(short) pWhereFieldIds.length, pWhereFieldIds,
		pWhereAttributeIds, pWhereOperators, pWhereValues,
		getSessionId());
    }

    public void ioCtrl(String pInputParameter, String pValue)
	    throws ComponentException, ValidationException {
	_access.io_ctrl(_udrStreamHandle, pInputParameter, pValue,
		getSessionId());

    }

    /**
     * Closes a UDR stream. 
     * The {@link #_udrStreamHandle} is reset to -1.
     * 
     * @throws ComponentException
     * @throws ValidationException
     */
    public void close() throws ComponentException, ValidationException {
	try {
	    // Skipping an already closed handle makes a repeated close a no-op on the native side.
	    if (_udrStreamHandle != -1) {
		IntValue ii = new IntValue(_udrStreamHandle);
		_access.close(ii, getSessionId());
	    }
	} finally {
	    // Runs in finally, so the handle is cleared even if the native close throws.
	    _udrStreamHandle = -1;
	}
    }

    public int readInto(UDRObject pUdr) throws ComponentException,
	    ValidationException {
	// Reads the next record into pUdr's handle and returns the native result unchanged.
	return _access.read_into(_udrStreamHandle, pUdr.getHandle(),
		getSessionId());
    }

    public void reread() throws ComponentException, ValidationException {
	_access.reread(_udrStreamHandle, getSessionId());
    }

    public int rereadInto(UDRObject pUdr) throws ComponentException,
	    ValidationException {
	return _access.reread_into(_udrStreamHandle, pUdr.getHandle(),
		getSessionId());
    }

    /**
     * Returns the raw stream handle, which is -1 after close.
     */
    public int getID() {
	return _udrStreamHandle;
    }

    public int read() throws ComponentException, ValidationException {
	return _access.read(_udrStreamHandle, getSessionId());
    }

}
