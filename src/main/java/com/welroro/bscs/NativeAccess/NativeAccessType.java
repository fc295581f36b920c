/*
 * Forwards each UDR native operation to one shared NativeAccessJNI object and turns its integer
 * return codes into exceptions. Callers get the shared instance from getInstance, which creates
 * both that instance and the NativeAccessJNI held in _jni. Each wrapper calls the same-named
 * method on _jni through locate, passes the code to a check method, and returns the code unchanged
 * when the code is tolerated. The check methods ask ifthrow whether a code is an error, read the
 * last error text from the core library or from the util library, and pass it to
 * createNativeAccessException, which always throws ValidationException. Two volatile flags make
 * init_library and the no-argument init_udr_util_lib repeat their native setup until one attempt
 * succeeds, then skip it.
 */
package com.welroro.bscs.NativeAccess;

import com.welroro.CommonDomain.bscs_core.SystemConfiguration;
import com.welroro.bscs.NativeAccess.udrlib.UDRObject;
import com.welroro.bscs.NativeAccess.udrlib.UDRSession;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.Singleton;
import com.welroro.ccb.sfw.domain.TransientObject;

import java.util.logging.Level;

/**
 * Holds no per-instance state: every operation reads the static _jni through locate, so _jni must
 * already be set, through getInstance, before any method is called. locate returns a
 * NativeAccessJNI, and its result is stored in NativeAccessType variables, so NativeAccessJNI has
 * to be a subtype of this class. The same-named calls on it reach the JNI object rather than this
 * wrapper.
 */
public class NativeAccessType extends AbstractDomainObject implements Singleton, TransientObject {
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/bscs/NativeAccess/NativeAccessType.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * A shared zero-length array with two uses. It is passed as the order and offset arrays when a
     * filter overload has no ordering, and it is the monitor object locked by the no-argument
     * init_udr_util_lib. Reassigning it would give later threads a different lock from earlier
     * ones.
     */
    private static short[] EMPTY_SHORT_ARRAY = new short[0];

    /**
     * Set to true only after the no-argument init_udr_util_lib has passed its error check. It is
     * read without a lock first and again inside the lock, and volatile makes a write by one
     * thread visible to the others. It is package-visible and is never cleared in this class, so
     * exit_udr_util_lib leaves it true.
     */
    static volatile boolean UDR_UTIL_INITIALIZED;
    /**
     * Set by init_library only after the native call passed its error check and UDRSession.init
     * has run. Nothing in this class sets it back, so after exit_library a later init_library
     * still returns 0 without calling the native library again.
     */
    static volatile boolean UDR_LIB_INITIALIZED;

    /**
     * Volatile so that a thread which reads a non-null value also sees the _jni assignment made
     * before it in newInstance.
     */
    private static volatile NativeAccessType _instance;
    /**
     * The single native bridge that every wrapper forwards to; it is null until newInstance runs.
     */
    private static NativeAccessJNI _jni;

    // ============ PUBLIC OPERATIONS ============
    /*
     * Initialize UDR Library.
     * The native initialization is only done once; further calls return 0.
     */
    public synchronized int init_library(String pDbhandle, String pDatabase, String pUsername, String pPassword)
            throws ComponentException, ValidationException {
    	// The method is synchronized on the instance, so two threads calling it at once cannot
    	// both run the native setup; the second one sees the flag already set.
    	if(!UDR_LIB_INITIALIZED) {
	        NativeAccessType access = locate();
	        // access is the NativeAccessJNI object, so this calls the native entry point and not
	        // this synchronized wrapper again.
	        final int ret = access.init_library(pDbhandle, pDatabase, pUsername, pPassword);
	        // Session id 0 is used to look up the error text. If the code is an error this throws,
	        // so UDRSession.init and the flag are skipped and the next call tries the native setup
	        // again.
	        checkNativeAccessExceptionJNI("init_library", ret, 0);
	        // Init UdrSessionStore
	        UDRSession.init();
	        // Reached only when ret was 0 or a code that ifthrow tolerates (-8, -9 or 5). For
	        // example, a native result of 5 still marks the library initialized and is returned as
	        // 5.
	        UDR_LIB_INITIALIZED = true;
	        return ret;
    	} else {
    		// Later calls report success without touching the native library or the session store.
    		return 0;
    	}
    }

    /*
     * Initialize UDR Library using the database settings from NativeAccessSettings.
     */
    public synchronized int init_library() throws ComponentException, ValidationException {
		// The lock is reentrant, so the nested call to the synchronized four-argument init_library
		// does not block on the lock this method already holds.
		if(!UDR_LIB_INITIALIZED) {
			// An empty database handle is passed, and the name, user and password come from
			// NativeAccessSettings at the time of the call.
			return init_library("", NativeAccessSettings.getDataBaseName(), NativeAccessSettings.getUserName(),
                NativeAccessSettings.gePassword());
		} else {
			return 0;
		}
    }

    /*
     * Will return the interface version of the library
     */
    public int inquire_interface_version(IntValue pVersion, IntValue pSubversion)
                        throws ComponentException, ValidationException {
        NativeAccessType access = locate();
        int ret = access.inquire_interface_version(pVersion, pSubversion);
        // Errors here are looked up under session 0, because no session exists at this level.
        checkNativeAccessExceptionJNI("inquire_interface_version", ret, 0);
        return ret;
    }

    /*
     * Checks if version / subversion of interface is greater or equal to
     * pVersion / pSubversion
     */
    public int required_interface_version(int pVersion, int pSubversion)
                        throws ComponentException, ValidationException {
        NativeAccessType access = locate();
        int ret = access.required_interface_version(pVersion, pSubversion);
        // A non-zero code that ifthrow tolerates is returned to the caller, who must tell it apart
        // from 0 themselves.
        checkNativeAccessExceptionJNI("required_interface_version", ret, 0);
        return ret;
    }

    /*
     * Session management: create, initialize and close a native access session.
     */
    public int create_session(IntValue pSessionId)
                        throws ValidationException, ComponentException {
        NativeAccessType access = locate();
        int ret = access.create_session(pSessionId);
        // Uses the check without a session id, so the error text comes from the session-less
        // get_last_errmsg_values.
        checkNativeAccessExceptionJNI("create_session", ret);
        return ret;
    }

    public int init_session(int pSessionId)
                        throws ValidationException, ComponentException {
        NativeAccessType access = locate();
        int ret = access.init_session(pSessionId);
        // Like create_session, the error text is read without a session id, even though pSessionId
        // is known here.
        checkNativeAccessExceptionJNI("init_session", ret);
        return ret;
    }

    public int close_session(IntValue pSessionId)
                        throws ValidationException, ComponentException {
        NativeAccessType access = locate();
        int ret = access.close_session(pSessionId);
        // Errors are looked up under session 0 rather than the id held in pSessionId.
        checkNativeAccessExceptionJNI("close_session", ret, 0);
        return ret;
    }

    /*
     * Reads or sets a Native Access parameter in the given session.
     */
    public int ctrl(String pInputParameter, String pValue, int pSessionId)
                        throws ComponentException, ValidationException {
        NativeAccessType access = locate();
        final int ret = access.ctrl(pInputParameter, pValue, pSessionId);
        // Any failure is reported with the error text of pSessionId, so the session must still
        // exist when the check runs.
        checkNativeAccessExceptionJNI("ctrl", ret, pSessionId);
        return ret;
    }

    public int exit_library()
                        throws ComponentException, ValidationException {
        NativeAccessType access = locate();
        int ret = access.exit_library();
        // Only the native library is shut down; UDR_LIB_INITIALIZED stays true, so init_library
        // will not set it up again.
        checkNativeAccessExceptionJNI("exit_library", ret, 0);
        return ret;
    }

    /*
     * This function will return the values of the last read
     * error in the session specified by pSessionId.
     */
    public int get_last_errmsg_values(IntValue pErrorCode, StringValue pShortDescription, StringValue pLongDescription, int pSessionId)
                        throws ComponentException, ValidationException {
        NativeAccessType access = locate();
        // If this call itself fails, the check calls get_last_errmsg_values once more to describe
        // the failure. If that also fails, the result is the NativeAccess.InternalError exception.
        final int ret = access.get_last_errmsg_values(pErrorCode, pShortDescription, pLongDescription, pSessionId);
        checkNativeAccessExceptionJNI("get_last_errmsg_values", ret, pSessionId);
        return ret;
    }

    /*
     * This function will return the values of the last read
     * error in the current session.
     */
    public int get_last_errmsg_values(IntValue pErrorCode,
                                      StringValue pShortDescription,
                                      StringValue pLongDescription)
                        throws ComponentException, ValidationException {
        NativeAccessType access = locate();
        final int ret = access.get_last_errmsg_values(pErrorCode, pShortDescription, pLongDescription);
        // Checked with the session-less variant, which matches the session-less native call above.
        checkNativeAccessExceptionJNI("get_last_errmsg_values", ret);
        return ret;
    }

    /*
     * The function returns values of last error from udr_util_lib.
     */
    public int getLastErrmsgValuesUdrUtil(IntValue pErrorCode,
                                      StringValue pShortDescription,
                                      StringValue pLongDescription)
                        throws ComponentException, ValidationException {
        NativeAccessType access = locate();
        final int ret = access.getLastErrmsgValuesUdrUtil(pErrorCode, pShortDescription, pLongDescription);
        // Errors from the util library are read with getLastErrmsgValuesUdrUtil and reported under
        // the name get_last_errmsg_values, not under this method's name.
        checkNativeAccessExceptionJNIinUDRUtil("get_last_errmsg_values", ret);
        return ret;
    }

    /*
     * This function will return the values of the last udr_util_lib
     * error in the session specified by pSessionId.
     */
    public int getLastErrmsgValuesUdrUtil(IntValue pErrorCode,
                                      StringValue pShortDescription,
                                      StringValue pLongDescription,
                                      int pSessionId)
                        throws ComponentException, ValidationException {
        NativeAccessType access = locate();
        final int ret = access.getLastErrmsgValuesUdrUtil(pErrorCode, pShortDescription, pLongDescription, pSessionId);
        // Same as the session-less overload, but the util library's error is read for pSessionId.
        checkNativeAccessExceptionJNIinUDRUtil("get_last_errmsg_values", ret, pSessionId);
        return ret;
    }

    /*
     * Return the parttype, basetype and length of the attribute specified
     * in the input parameters
     */
    public int inquire_attribute_info(short pFieldId, short pAttributeId,
                                      ShortValue pParttype, ShortValue pBasetype, ShortValue pLength, int pSessionId)
                        throws ComponentException, ValidationException {
        NativeAccessType access = locate();
        // pParttype, pBasetype and pLength are filled in by the native call; their contents are
        // meaningful only when no exception was thrown.
        final int ret = access.inquire_attribute_info(pFieldId, pAttributeId, pParttype, pBasetype, pLength, pSessionId);
        checkNativeAccessExceptionJNI("inquire_attribute_info", ret, pSessionId);
        return ret;
    }

    /*
     * Inquires the name and the id of the field with the given number of the parttype
     */
    public int inquire_field_of_part(short pParttype, short pFieldNo,
                                     StringValue pFieldName, ShortValue pFieldId, int pSessionId)
                        throws ComponentException, ValidationException {
        NativeAccessType access = locate();
        final int ret = access.inquire_field_of_part(pParttype, pFieldNo, pFieldName, pFieldId, pSessionId);
        checkNativeAccessExceptionJNI("inquire_field_of_part", ret, pSessionId);
        return ret;
    }

    /*
     * Inquires the name and the id of the attribute with the given number of the field
     */
    public int inquire_attribute_of_field(short pFieldId, short pAttributeNo,
                                          StringValue pAttributeName, ShortValue pAttributeId, int pSessionId)
                        throws ComponentException, ValidationException {
        NativeAccessType access = locate();
        final int ret = access.inquire_attribute_of_field(pFieldId, pAttributeNo, pAttributeName, pAttributeId, pSessionId);
        checkNativeAccessExceptionJNI("inquire_attribute_of_field", ret, pSessionId);
        return ret;
    }

    // ============ PUBLIC OPERATIONS ============
    /*
     * Creates a new UDR object.
     *
     * pUdr is the output-parameter of this function
     */
    public int udr_new(IntValue pUdr, int pSessionId)
                        throws ComponentException, ValidationException {
        NativeAccessType access = locate();
        // pUdr receives the handle of the new object. The int it holds is what the other
        // operations take as pUdr.
        final int ret = access.udr_new(pUdr, pSessionId);
        checkNativeAccessExceptionJNI("udr_new", ret, pSessionId);
        return ret;
    }

    /*
     * Creates a new UDR object without an explicit session id.
     *
     * pUdr is the output-parameter of this function
     */
    public int udr_new(IntValue pUdr)
                        throws ComponentException, ValidationException {
        NativeAccessType access = locate();
        // Failures are described by the session-less error lookup.
        final int ret = access.udr_new(pUdr);
        checkNativeAccessExceptionJNI("udr_new", ret);
        return ret;
    }

    /*
     * Frees an UDR object.
     */
    public int free(IntValue pUdr, int pSessionId)
                        throws ComponentException, ValidationException {
        NativeAccessType access = locate();
        // pUdr is passed as a holder, so the native side can update the handle value it contains.
        final int ret = access.free(pUdr, pSessionId);
        checkNativeAccessExceptionJNI("free", ret, pSessionId);
        return ret;
    }

    /*
     * Copies data from one UDR object to another.
     */
    public int copy(int pFromUdr, int pToUdr, int pSessionId)
                        throws ComponentException, ValidationException {
        NativeAccessType access = locate();
        // Both handles belong to the same pSessionId, and errors are read from that session.
        final int ret = access.copy(pFromUdr, pToUdr, pSessionId);
        checkNativeAccessExceptionJNI("copy", ret, pSessionId);
        return ret;
    }

    /*
     * This function is used to clear an UDR object.
     */
    public int clear(int pUdr, int pSessionId)
                        throws ComponentException, ValidationException {
        NativeAccessType access = locate();
        // The object handle stays valid for later calls; free is the operation that releases it.
        final int ret = access.clear(pUdr, pSessionId);
        checkNativeAccessExceptionJNI("clear", ret, pSessionId);
        return ret;
    }

    /*
     * Opens an stream with the given UDR object as root.
     */
    public int open_stream(int pUdr, String pType, String pMode, String pPath,
                            String pDbhandle, String pDatabase, String pUsername,
                            String pPassword, String pRollBackSegment, IntValue pUdrIoStream, int pSessionId)
                        throws ComponentException, ValidationException {
        NativeAccessType access = locate();
        // All database and file arguments are passed through unchanged. The new stream handle
        // comes back in pUdrIoStream, and the later filter, read and close calls take that handle.
        final int ret = access.open_stream(pUdr, pType, pMode, pPath,
                                                      pDbhandle, pDatabase, pUsername,
                                                      pPassword, pRollBackSegment, pUdrIoStream, pSessionId);
        checkNativeAccessExceptionJNI("open_stream", ret, pSessionId);
        return ret;
    }

    /*
     * Sets the values for the filter in the given stream.
     */
    public int filter(int pUdrIoStream, String pCustomerId, String pContractId, String pStartFromDate,
                         String pStartToDate, String pEntryFromDate, String pEntryToDate,
                         String pApplicationSqn, short pLenarr,
                         String pOrderField, String pOrderAttribute, String pOrderDirection, int pSessionId)
                        throws ComponentException, ValidationException {
        NativeAccessType access = locate();
        // pLenarr is passed as it is; the wrapper does not check it against the string arguments.
        final int ret = access.filter(pUdrIoStream, pCustomerId, pContractId, pStartFromDate,
                                                 pStartToDate, pEntryFromDate, pEntryToDate,
                                                 pApplicationSqn, pLenarr, pOrderField, pOrderAttribute, pOrderDirection, pSessionId);
        checkNativeAccessExceptionJNI("filter", ret, pSessionId);
        return ret;
    }

    /*
     * Sets the values for the filter in the given stream.
     * pWhereFieldIds, pWhereAttributeIds, pWhereOperators, pWhereValues are arrays which build the where clause,
     * pOrderFieldIds, pOrderAttributeIds and pOrderDirections define the order of the records.
     */
    public int mult_attr_filter(int pUdrIoStream, short pWhereArrayLen, short[] pWhereFieldIds,
                                short[] pWhereAttributeIds, String[] pWhereOperators, String[] pWhereValues,
                                short pOrderArrayLen, short[] pOrderFieldIds,
                                short[] pOrderAttributeIds, String pOrderDirections, int pSessionId)
                        throws ComponentException, ValidationException {
        NativeAccessType access = locate();
        // The where arrays are expected to hold pWhereArrayLen entries and the order arrays
        // pOrderArrayLen entries; the wrapper passes the lengths without checking them.
        final int ret = access.mult_attr_filter(pUdrIoStream, pWhereArrayLen, pWhereFieldIds,
                                                           pWhereAttributeIds, pWhereOperators, pWhereValues,
                                                           pOrderArrayLen, pOrderFieldIds,
                                                           pOrderAttributeIds, pOrderDirections, pSessionId);
        // Failures are logged and reported under the function name "filter", the same as filter
        // and mult_attr_offset_filter.
        checkNativeAccessExceptionJNI("filter", ret, pSessionId);
        return ret;
    }

    public int mult_attr_filter(int pUdrIoStream, short pWhereArrayLen, short[] pWhereFieldIds,
                                short[] pWhereAttributeIds, String[] pWhereOperators, String[] pWhereValues, int pSessionId)
                        throws ComponentException, ValidationException {
        NativeAccessType access = locate();
        // Calls the full overload with an order length of 0, the shared empty arrays and an empty
        // direction string, so only the where clause is set.
        int ret = access.mult_attr_filter(pUdrIoStream, pWhereArrayLen, pWhereFieldIds,
                                                     pWhereAttributeIds, pWhereOperators, pWhereValues,
                                                     (short)0, EMPTY_SHORT_ARRAY, EMPTY_SHORT_ARRAY, "", pSessionId);
        checkNativeAccessExceptionJNI("filter", ret, pSessionId);
        return ret;
    }

    /*
     * Filters the result set of the given stream; pMode selects the filter mode.
     */
    public int filter_resultset(int pUdrIoStream, char pMode, short pWhereArrayLen, short[] pWhereFieldIds,
                                short[] pWhereAttributeIds, String[] pWhereOperators, String[] pWhereValues, int pSessionId)
                        throws ComponentException, ValidationException {
        NativeAccessType access = locate();
        // pMode is passed to the native side as a single char.
        final int ret = access.filter_resultset(pUdrIoStream, pMode, pWhereArrayLen, pWhereFieldIds,
                                                             pWhereAttributeIds, pWhereOperators, pWhereValues, pSessionId);
        checkNativeAccessExceptionJNI("filter_resultset", ret, pSessionId);
        return ret;
    }

    /*
     * Like mult_attr_filter, with an additional array of offsets to use.
     */
    public int mult_attr_offset_filter(int pUdrIoStream, short pWhereArrayLen, short[] pWhereFieldIds,
                                short[] pWhereAttributeIds, String[] pWhereOperators, String[] pWhereValues,
                                short pOrderArrayLen, short[] pOrderFieldIds,
                                short[] pOrderAttributeIds, String pOrderDirections,
                                short pUseOffsetArrayLen, short[] pUseOffsetArray, int pSessionId)
                        throws ComponentException, ValidationException {
        NativeAccessType access = locate();
        // Takes the same arguments as mult_attr_filter plus pUseOffsetArrayLen entries of
        // pUseOffsetArray.
        final int ret = access.mult_attr_offset_filter(pUdrIoStream, pWhereArrayLen, pWhereFieldIds,
                                                           pWhereAttributeIds, pWhereOperators, pWhereValues,
                                                           pOrderArrayLen, pOrderFieldIds,
                                                           pOrderAttributeIds, pOrderDirections,
                                                           pUseOffsetArrayLen, pUseOffsetArray, pSessionId);
        checkNativeAccessExceptionJNI("filter", ret, pSessionId);
        return ret;
    }

    public int mult_attr_offset_filter(int pUdrIoStream, short pWhereArrayLen, short[] pWhereFieldIds,
                                short[] pWhereAttributeIds, String[] pWhereOperators, String[] pWhereValues, int pSessionId)
                        throws ComponentException, ValidationException {
        NativeAccessType access = locate();
        // Passes no ordering and no offsets: both lengths are 0 and all arrays are the shared
        // empty one.
        int ret = access.mult_attr_offset_filter(pUdrIoStream, pWhereArrayLen, pWhereFieldIds,
                        										pWhereAttributeIds, pWhereOperators, pWhereValues,
        													    (short)0, EMPTY_SHORT_ARRAY, EMPTY_SHORT_ARRAY, "",
        													    (short)0, EMPTY_SHORT_ARRAY, pSessionId);
        checkNativeAccessExceptionJNI("filter", ret, pSessionId);
        return ret;
    }

    /*
     * Sets a control parameter in the given stream.
     */
    public int io_ctrl(int pUdrIoStream, String pInputParameter, String pValue, int pSessionId)
                        throws ComponentException, ValidationException {
        NativeAccessType access = locate();
        // Works on one stream; ctrl is the session-wide counterpart.
        final int ret = access.io_ctrl(pUdrIoStream, pInputParameter, pValue, pSessionId);
        checkNativeAccessExceptionJNI("io_ctrl", ret, pSessionId);
        return ret;
    }

    /*
     * Close an stream.
     */
    public int close(IntValue pUdrIoStream, int pSessionId)
                        throws ComponentException, ValidationException {
        NativeAccessType access = locate();
        // Takes the stream handle as a holder, so the native side can update the caller's handle
        // when the stream closes.
        final int ret = access.close(pUdrIoStream, pSessionId);
        checkNativeAccessExceptionJNI("close", ret, pSessionId);
        return ret;
    }

    /*
     * Reads next object from stream.
     */
    public int read(int pUdrIoStream, int pSessionId)
                        throws ComponentException, ValidationException {
        NativeAccessType access = locate();
        // A return of -15 is not treated as an error for read, so the caller receives -15 and must
        // look at it, for example to stop a read loop.
        final int ret = access.read(pUdrIoStream, pSessionId);
        checkNativeAccessExceptionJNI("read", ret, pSessionId);
        return ret;
    }

    /*
     * Reads next object from stream into the given UDR.
     */
    public int read_into(int pUdrIoStream, int pUdr, int pSessionId)
                        throws ComponentException, ValidationException {
        NativeAccessType access = locate();
        // Same rule as read: -15 is returned instead of thrown, because ifthrow lists read_into
        // among the read functions.
        final int ret = access.read_into(pUdrIoStream, pUdr, pSessionId);
        checkNativeAccessExceptionJNI("read_into", ret, pSessionId);
        return ret;
    }

    /*
     * reread() is an equivalent function to read() on a cached result set.
     */
    public int reread(int pUdrIoStream, int pSessionId)
                        throws ComponentException, ValidationException {
        NativeAccessType access = locate();
        // The name reread is also in ifthrow's read list, so -15 is returned here without an
        // exception.
        final int ret = access.reread(pUdrIoStream, pSessionId);
        checkNativeAccessExceptionJNI("reread", ret, pSessionId);
        return ret;
    }

    /*
     * reread_into() is an equivalent function to read_into() on a cached result set.
     */
    public int reread_into(int pUdrIoStream, int pUdr, int pSessionId)
                        throws ComponentException, ValidationException {
        NativeAccessType access = locate();
        // Also in ifthrow's read list, so -15 is returned and not thrown.
        final int ret = access.reread_into(pUdrIoStream, pUdr, pSessionId);
        checkNativeAccessExceptionJNI("reread_into", ret, pSessionId);
        return ret;
    }

    /*
     * Saves the navigation position of pUdr under pNavId.
     */
    public int save_navigation(int pUdr, IntValue pNavId, int pSessionId)
                        throws ComponentException, ValidationException {
        NativeAccessType access = locate();
        // pNavId receives the id that restore_navigation and delete_branch take later.
        final int ret = access.save_navigation(pUdr, pNavId, pSessionId);
        checkNativeAccessExceptionJNI("save_navigation", ret, pSessionId);
        return ret;
    }

    /*
     * Delete a navpt in an UDR object
     */
    public int delete_branch(int pUdr, int pNavId, int pSessionId)
                        throws ComponentException, ValidationException {
        NativeAccessType access = locate();
        // pNavId is an id obtained from save_navigation on the same UDR.
        final int ret = access.delete_branch(pUdr, pNavId, pSessionId);
        checkNativeAccessExceptionJNI("delete_branch", ret, pSessionId);
        return ret;
    }

    /*
     * Restores the navigation position saved with save_navigation in the given
     * UDR object.
     */
    public int restore_navigation(int pUdr, int pNavId, int pSessionId)
                        throws ComponentException, ValidationException {
        NativeAccessType access = locate();
        // Needs a pNavId produced by save_navigation for this pUdr in this session.
        final int ret = access.restore_navigation(pUdr, pNavId, pSessionId);
        checkNativeAccessExceptionJNI("restore_navigation", ret, pSessionId);
        return ret;
    }

    /*
     * Goto the parent of the current object.
     */
    public int goto_parent(int pUdr, int pSessionId)
                        throws ComponentException, ValidationException {
        NativeAccessType access = locate();
        // The move applies to the object's current position, so its result depends on earlier goto
        // and restore calls.
        final int ret = access.goto_parent(pUdr, pSessionId);
        checkNativeAccessExceptionJNI("goto_parent", ret, pSessionId);
        return ret;
    }

    /*
     * Goto the first child of the current object.
     * The parttype of the child must be given in pParttype.
     */
    public int goto_first_child(int pUdr, int pNavId, short pParttype, int pSessionId)
                        throws ComponentException, ValidationException {
        NativeAccessType access = locate();
        // pParttype picks which kind of child to move to; a tolerated non-zero code comes back as
        // the return value instead of an exception.
        final int ret = access.goto_first_child(pUdr, pNavId, pParttype, pSessionId);
        checkNativeAccessExceptionJNI("goto_first_child", ret, pSessionId);
        return ret;
    }

    /*
     * Goto the next child of the current object.
     * The parttype of the child must be given in pParttype.
     */
    public int goto_next_child(int pUdr, int pNavId, short pParttype, int pSessionId)
                        throws ComponentException, ValidationException {
        NativeAccessType access = locate();
        // Steps on from the child reached by goto_first_child or an earlier goto_next_child for
        // the same pParttype.
        final int ret = access.goto_next_child(pUdr, pNavId, pParttype, pSessionId);
        checkNativeAccessExceptionJNI("goto_next_child", ret, pSessionId);
        return ret;
    }

    /*
     * Goto the previous child of the current object.
     * The parttype of the child must be given in pParttype.
     */
    public int goto_previous_child(int pUdr, int pNavId, short pParttype, int pSessionId)
                        throws ComponentException, ValidationException {
        NativeAccessType access = locate();
        // The reverse of goto_next_child, with the same pParttype rule.
        final int ret = access.goto_previous_child(pUdr, pNavId, pParttype, pSessionId);
        checkNativeAccessExceptionJNI("goto_previous_child", ret, pSessionId);
        return ret;
    }

    /*
     * Returns the number of children belonging to a certain parttype.
     */
    public int inquire_number_children(int pUdr, int pNavId, short pParttype, IntValue pNoChildren, int pSessionId)
                        throws ComponentException, ValidationException {
        NativeAccessType access = locate();
        // The count is written into pNoChildren; the return value is only the status code.
        final int ret = access.inquire_number_children(pUdr, pNavId, pParttype, pNoChildren, pSessionId);
        checkNativeAccessExceptionJNI("inquire_number_children", ret, pSessionId);
        return ret;
    }

    /*
     * Returns the parttype of an nav. pointer.
     */
    public int get_parttype(int pUdr, int pNavId, ShortValue pParttype, int pSessionId)
                        throws ComponentException, ValidationException {
        NativeAccessType access = locate();
        // Fills pParttype for the position given by pNavId.
        final int ret = access.get_parttype(pUdr, pNavId, pParttype, pSessionId);
        checkNativeAccessExceptionJNI("get_parttype", ret, pSessionId);
        return ret;
    }

    // ============ PUBLIC OPERATIONS ============
    /*
     * Returns an attribute. The attribute type depends on the function.
     * pIsNull tells whether the attribute is set within the UDR structure.
     */
    public int get_long_attribute(int pUdr, short pFieldId, short pAttributeId,
                                   LongValue pValue, CharValue pIsNull, int pSessionId)
                        throws ComponentException, ValidationException {
        NativeAccessType access = locate();
        // pIsNull tells whether pValue holds a real value, so callers should look at it before
        // they use pValue.
        final int ret = access.get_long_attribute(pUdr, pFieldId, pAttributeId, pValue, pIsNull, pSessionId);
        checkNativeAccessExceptionJNI("get_long_attribute", ret, pSessionId);
        return ret;
    }

    public int get_double_attribute(int pUdr, short pFieldId, short pAttributeId,
                                   DoubleValue pValue, CharValue pIsNull, int pSessionId)
                        throws ComponentException, ValidationException {
        NativeAccessType access = locate();
        // Same pattern as get_long_attribute, with a double holder.
        final int ret = access.get_double_attribute(pUdr, pFieldId, pAttributeId, pValue, pIsNull, pSessionId);
        checkNativeAccessExceptionJNI("get_double_attribute", ret, pSessionId);
        return ret;
    }

    public int get_char_attribute(int pUdr, short pFieldId, short pAttributeId,
                                   CharValue pValue, CharValue pIsNull, int pSessionId)
                        throws ComponentException, ValidationException {
        NativeAccessType access = locate();
        // Same pattern with a char holder. The char value and the null flag are separate outputs.
        final int ret = access.get_char_attribute(pUdr, pFieldId, pAttributeId, pValue, pIsNull, pSessionId);
        checkNativeAccessExceptionJNI("get_char_attribute", ret, pSessionId);
        return ret;
    }

    public int get_string_attribute(int pUdr, short pFieldId, short pAttributeId,
                                     StringValue pValue, int pSessionId)
                        throws ComponentException, ValidationException {
        NativeAccessType access = locate();
        // No null flag is returned for strings, unlike the long, double and char getters.
        final int ret = access.get_string_attribute(pUdr, pFieldId, pAttributeId, pValue, pSessionId);
        checkNativeAccessExceptionJNI("get_string_attribute", ret, pSessionId);
        return ret;
    }

    public int get_time_attribute(int pUdr, short pFieldId,
                                     StringValue pValue, int pSessionId)
                        throws ComponentException, ValidationException {
        NativeAccessType access = locate();
        // Takes only a field id; no attribute id is passed.
        final int ret = access.get_time_attribute(pUdr, pFieldId, pValue, pSessionId);
        checkNativeAccessExceptionJNI("get_time_attribute", ret, pSessionId);
        return ret;
    }

    public int get_utc_time_attribute(int pUdr, short pFieldId,
                                     StringValue pValue, int pSessionId)
                        throws ComponentException, ValidationException {
        NativeAccessType access = locate();
        // Same argument shape as get_time_attribute, with the value read through
        // get_utc_time_attribute.
        final int ret = access.get_utc_time_attribute(pUdr, pFieldId, pValue, pSessionId);
        checkNativeAccessExceptionJNI("get_utc_time_attribute", ret, pSessionId);
        return ret;
    }

    public int attribute_to_string(int pUdr, short pFieldId, short pAttributeId,
                                        StringValue pValue, int pSessionId)
                        throws ComponentException, ValidationException {
        NativeAccessType access = locate();
        // Takes the same ids as the typed getters but always returns the value as text in pValue.
        final int ret = access.attribute_to_string(pUdr, pFieldId, pAttributeId, pValue, pSessionId);
        checkNativeAccessExceptionJNI("attribute_to_string", ret, pSessionId);
        return ret;
    }

    /**
     * Turns a core-library return code into an exception, using the session-less error text. It
     * returns normally when ifthrow accepts the code and throws in every other case.
     */
    public void checkNativeAccessExceptionJNI( String functionName, int returnCode )
                        throws ComponentException, ValidationException {
        if ( ifthrow( functionName, returnCode ) ) {
            final IntValue errc = new IntValue();
            final StringValue shmsg = new StringValue();
            final StringValue lomsg = new StringValue();
            NativeAccessType access = locate();
            // The error holders are filled by the native library. The call goes straight to _jni,
            // so it does not run through this check again.
            final int ret = access.get_last_errmsg_values( errc, shmsg, lomsg );
            // If the error text cannot be read, the original code is lost and a generic
            // InternalError is thrown instead.
            if ( ret != 0 ) {
                throw new ValidationException( "NativeAccess.InternalError",
                                               new Object[]{ "Error throwing NativeAccessExceptionJNI - unable to report native error", "", "" } );
            }

            // This call always throws, so the method never returns after an error.
            createNativeAccessException( functionName, Integer.toString(errc._value), shmsg._value, lomsg._value );
        }
    }

    /* Same as the above method checkNativeAccessExceptionJNI but with a session id specified */
    public void checkNativeAccessExceptionJNI( String functionName, int returnCode, int pSessionId )
                        throws ComponentException, ValidationException {
        // Same steps as the session-less variant, but the error text comes from pSessionId.
        if ( ifthrow( functionName, returnCode ) ) {
            final IntValue errc = new IntValue();
            final StringValue shmsg = new StringValue();
            final StringValue lomsg = new StringValue();
            NativeAccessType access = locate();
            // Reads the last error stored for this session; any native call made on that session
            // in between would replace it.
            final int ret = access.get_last_errmsg_values( errc, shmsg, lomsg, pSessionId );
            if ( ret != 0 ) {
                throw new ValidationException( "NativeAccess.InternalError",
                                               new Object[]{ "Error throwing NativeAccessExceptionJNI - unable to report native error", "", "" } );
            }

            createNativeAccessException( functionName, Integer.toString(errc._value), shmsg._value, lomsg._value );
        }
    }

    // Exceptions from functions in udr_util_lib
    public void checkNativeAccessExceptionJNIinUDRUtil( String functionName, int returnCode )
    					throws ComponentException, ValidationException {
    	// Same as checkNativeAccessExceptionJNI, but the error text comes from the util library's
    	// own error store.
    	if ( ifthrow( functionName, returnCode ) ) {
    		final IntValue errc = new IntValue();
    		final StringValue shmsg = new StringValue();
    		final StringValue lomsg = new StringValue();
    		NativeAccessType access = locate();
    		// Reads the util library's error store, not the core one, so a failure in this lookup
    		// also ends in InternalError.
    		final int ret = access.getLastErrmsgValuesUdrUtil( errc, shmsg, lomsg );
    		if ( ret != 0 ) {
    			throw new ValidationException( "NativeAccess.InternalError",
    					new Object[]{ "Error throwing NativeAccessExceptionJNI - unable to report native error", "", "" } );
    		}

    		createNativeAccessException( functionName, Integer.toString(errc._value), shmsg._value, lomsg._value );
    	    }
    }

    /* Same as the above method checkNativeAccessExceptionJNIinUDRUtil but with a session id specified */
    public void checkNativeAccessExceptionJNIinUDRUtil( String functionName, int returnCode, int pSessionId )
    					throws ComponentException, ValidationException {
    	// Util-library check for one session; the conversion methods use it with the session taken
    	// from their UDRObject.
    	if ( ifthrow( functionName, returnCode ) ) {
    		final IntValue errc = new IntValue();
    		final StringValue shmsg = new StringValue();
    		final StringValue lomsg = new StringValue();
    		NativeAccessType access = locate();
    		// A non-zero result here hides the original error behind NativeAccess.InternalError.
    		final int ret = access.getLastErrmsgValuesUdrUtil( errc, shmsg, lomsg, pSessionId );
    		if ( ret != 0 ) {
    			throw new ValidationException( "NativeAccess.InternalError",
    					new Object[]{ "Error throwing NativeAccessExceptionJNI - unable to report native error", "", "" } );
    		}

    		createNativeAccessException( functionName, Integer.toString(errc._value), shmsg._value, lomsg._value );
    	}
    }


    /**
     * Every path ends in a throw. The error code reaches the exception and the log as text, for
     * example the code 42 becomes "42".
     */
    public void createNativeAccessException( String functionName, String errorCode,
                                             String	shortDescription, String longDescription  ) throws ValidationException {
        // Logged at warning level. Together with the info line that ifthrow writes, one failure
        // can leave two log entries.
        _log.warning("Received error from UDR function '" + functionName + "' return code was " + errorCode
        + "\nShort description: " + shortDescription + "\nDescription: " + longDescription);
        // The first argument, "NativeAccessJNI", is followed by the function name, the code and
        // both descriptions, in that order.
        throw new ValidationException( "NativeAccess.NativeFunctionError",
                                       new Object[]{ "NativeAccessJNI", functionName, errorCode, shortDescription, longDescription } );
    }

    /**
     * Lazy creation: the first caller builds the instance, and later callers return the stored one
     * without locking.
     */
    public static NativeAccessType getInstance() {
        // A quick check without a lock. newInstance checks again under the class lock, so two
        // racing threads still create one instance.
        if ( _instance == null ) {
            newInstance();
        }

        return _instance;
    }

    /**
     * Decides whether a return code counts as an error. Zero and a few listed codes are accepted;
     * every other non-zero code is logged at info level and reported as an error.
     */
    public boolean ifthrow( String functionName, int returnCode )
    {
        if ( returnCode != 0 ) {

            // Accepted for every function, so callers get -8 back as the return value.
            if ( returnCode == -8) { // 0xfff8
                return false;
            }

            // Also accepted for every function.
            if ( returnCode == -9) { // 0xfff7
                return false;
            }

            // -15 is accepted only when the function name is one of the four read variants,
            // matched without regard to case. For example, ifthrow("open_stream", -15) falls
            // through and returns true.
            if ( returnCode == -15) { // 0xFFF1
                // not an error for the read functions
                if("read".equalsIgnoreCase(functionName) ||
                		"read_into".equalsIgnoreCase(functionName) ||
                		"reread".equalsIgnoreCase(functionName) ||
                		"reread_into".equalsIgnoreCase(functionName) )
                    return false;
            }

            // A positive 5 is accepted for every function and returned to the caller.
            if ( returnCode == 5) {
                return false;
            }


            // The message is built only when info logging is enabled.
            if (_log.isLoggable(Level.INFO)) {
                _log.info("Received error from UDR function '" + functionName + "' return code was " + Integer.toString( returnCode ));
            }

            // Any other non-zero code, such as -15 from a non-read function or 1 from any
            // function, leads to an exception in the calling check method.
            return true;
        }

        // A zero code is success.
        return false;
    }

    /**
     * Returns the static _jni, which is null until getInstance has created the instance.
     */
    private NativeAccessJNI locate()
    {
        return _jni;
    }

    /**
     * Synchronized on the class, so only one thread can create the pair of objects.
     */
    private static synchronized void newInstance()
    {
        // A second thread that waited for the lock finds the instance already made and leaves it
        // alone.
        if ( _instance != null ) {
            return;
        }

        // _jni is assigned before _instance, so the volatile write to _instance publishes a _jni
        // that is already set.
        _jni = new NativeAccessJNI();
        // From this point getInstance stops calling newInstance.
        _instance = new NativeAccessType();
    }

    // ============ PUBLIC OPERATIONS ============
    // Conversion methods
    public synchronized int getNormalizedChargeTax(UDRObject pUdr,
    		long custId, DoubleValue vCharge, LongValue vChargeCurrency, DoubleValue vTax)
    throws ComponentException, ValidationException {
        // Makes sure the util library is set up before the conversion. After the first success
        // this is only a flag check.
        init_udr_util_lib();
        final NativeAccessJNI access = locate();
    	// The UDR's handle and its session are both taken from pUdr; the charge, currency and tax
    	// are written into the holders.
    	int ret = access.getNormalizedChargeTax(pUdr.getID(), custId, vCharge,
    			vChargeCurrency, vTax, pUdr.getSessionId());
    	// Errors are read from the util library for the UDR's own session.
    	checkNativeAccessExceptionJNIinUDRUtil("getNormalizedChargeTax", ret, pUdr.getSessionId());
    	return ret;
    }

    // Get FuomInfo
    public synchronized int initFuomInfoForChPart(UDRObject pUdr, CharValue pFreeUnitsApplied,
    		IntValue pNoOfFreeUnitParts, IntValue pNoOfCostControlParts, IntValue pNoOfCsParts,
    		LongValue pUmCode, LongValue pCurrencyId, LongValue pEffRatedVolume, LongValue pEffRatedClicks,
    		LongValue pEffRoundedVolume, DoubleValue pEffAmount)
    throws ComponentException, ValidationException {
    	// Unlike getNormalizedChargeTax, this does not call init_udr_util_lib first, so the util
    	// library has to be set up already.
    	final NativeAccessJNI access = locate();
    	int ret = access.initFuomInfoForChPart(pUdr.getID(), pFreeUnitsApplied, pNoOfFreeUnitParts, pNoOfCostControlParts,
    			pNoOfCsParts, pUmCode, pCurrencyId, pEffRatedVolume, pEffRatedClicks, pEffRoundedVolume, pEffAmount,
    			pUdr.getSessionId());
        checkNativeAccessExceptionJNIinUDRUtil("initFuomInfoForChPart", ret, pUdr.getSessionId());
        return ret;
    }

    // Get FuomInfo ext
    public synchronized int initFuomInfoForChPartExt(UDRObject pUdr, long pPaymentResp, CharValue pFreeUnitsApplied,
    		IntValue pNoOfFreeUnitParts, IntValue pNoOfCostControlParts, IntValue pNoOfCsParts, LongValue pUmCode,
    		LongValue pCurrencyId, LongValue pEffRatedVolume, LongValue pEffRatedClicks, LongValue pEffRoundedVolume,
    		DoubleValue pEffExtAmount, DoubleValue pEffExtTax, IntValue pEffExtAmountTaxed, IntValue pEffExtTaxTaxed)
    throws ComponentException, ValidationException {
    	final NativeAccessJNI access = locate();
    	// pPaymentResp is passed by value. The extended amount, the tax and their taxed flags come
    	// back in the holders.
    	int ret = access.initFuomInfoForChPartExt(pUdr.getID(), pPaymentResp, pFreeUnitsApplied,
        		pNoOfFreeUnitParts, pNoOfCostControlParts, pNoOfCsParts, pUmCode,
        		pCurrencyId, pEffRatedVolume, pEffRatedClicks, pEffRoundedVolume,
        		pEffExtAmount, pEffExtTax, pEffExtAmountTaxed, pEffExtTaxTaxed, pUdr.getSessionId());
        checkNativeAccessExceptionJNIinUDRUtil("initFuomInfoForChPartExt", ret, pUdr.getSessionId());
        return ret;
    }

    /**
     * pNoOfFreeUnitPart picks which free-unit part to read; the count comes from
     * pNoOfFreeUnitParts, which initFuomInfoForChPart or initFuomInfoForChPartExt fills in.
     */
    public synchronized int getFUPartInfo(UDRObject pUdr,
    		int pNoOfFreeUnitPart, LongValue pFuPackId, LongValue pFuPackElem, LongValue pFuPackElemVers,
    		LongValue pFuAccountKey, LongValue pFuAccountHistId, LongValue pRatedVolume, LongValue pRoundedVolume,
    		LongValue pRatedClicks, DoubleValue pFreeAmount, DoubleValue pFreeTax, CharValue pFUOption)
    throws ComponentException, ValidationException {
    	final NativeAccessJNI access = locate();
    	// Like the other util methods, it is synchronized on the instance and does not call
    	// init_udr_util_lib.
    	int ret = access.getFUPartInfo(pUdr.getID(),
    			pNoOfFreeUnitPart, pFuPackId, pFuPackElem, pFuPackElemVers,
    			pFuAccountKey, pFuAccountHistId, pRatedVolume, pRoundedVolume,
    			pRatedClicks, pFreeAmount, pFreeTax, pFUOption, pUdr.getSessionId());
        checkNativeAccessExceptionJNIinUDRUtil("getFUPartInfo", ret, pUdr.getSessionId());
        return ret;
    }

    /**
     * pNoOfCcPart picks the part; the count comes from pNoOfCostControlParts, filled in by the
     * init methods.
     */
    public synchronized int getCcPartInfo(UDRObject pUdr,
    		int pNoOfCcPart, LongValue pContractId, LongValue pProfileId, LongValue pBalanceProductId, LongValue pPurchaseSeqno,
    		LongValue pBundledProductId, LongValue pRatedVolume, LongValue pRoundedVolume, LongValue pRatedClicks, DoubleValue pFreeAmount,
    		DoubleValue pFreeTax)
    throws ComponentException, ValidationException {
    	final NativeAccessJNI access = locate();
    	int ret = access.getCcPartInfo(pUdr.getID(),
    			pNoOfCcPart, pContractId, pProfileId, pBalanceProductId, pPurchaseSeqno,
    			pBundledProductId, pRatedVolume, pRoundedVolume, pRatedClicks,
    			pFreeAmount, pFreeTax, pUdr.getSessionId());
        checkNativeAccessExceptionJNIinUDRUtil("getCcPartInfo", ret, pUdr.getSessionId());
        return ret;
    }

    /**
     * pNoOfCsPart picks the part; the count comes from pNoOfCsParts, filled in by the init
     * methods.
     */
    public synchronized int getCsPartInfo(UDRObject pUdr,
    		int pNoOfCsPart, LongValue pContractId, LongValue pProfileId, LongValue pBalanceProductId, LongValue pPurchaseSeqno,
    		LongValue pBundledProductId, LongValue pRatedVolume, LongValue pRoundedVolume, LongValue pRatedClicks, DoubleValue pFreeAmount,
    		DoubleValue pFreeTax)
    throws ComponentException, ValidationException {
    	final NativeAccessJNI access = locate();
    	int ret = access.getCsPartInfo(pUdr.getID(),
    			pNoOfCsPart, pContractId, pProfileId, pBalanceProductId, pPurchaseSeqno,
    			pBundledProductId, pRatedVolume, pRoundedVolume, pRatedClicks,
    			pFreeAmount, pFreeTax, pUdr.getSessionId());
        checkNativeAccessExceptionJNIinUDRUtil("getCsPartInfo", ret, pUdr.getSessionId());
        return ret;
    }

    public synchronized int exit_udr_util_lib()
                        throws ComponentException, ValidationException {
    	NativeAccessType access = locate();
    	// Shuts down only the native util library; UDR_UTIL_INITIALIZED is left true, so the
    	// no-argument init will not run again.
    	final int ret = access.exit_udr_util_lib();
    	checkNativeAccessExceptionJNIinUDRUtil("exit_udr_util_lib", ret);
    	return ret;
    }

    /**
     * Runs the native util setup each time it is called, with no flag check; the no-argument
     * overload adds the once-only guard.
     */
    public int init_udr_util_lib(int pricing_type, String irUsageTaxInd, String irExtTaxHandling,
            String icUsageTaxInd, String icExtTaxHandling, int icNormalizationInd)
                        throws ComponentException, ValidationException {
        NativeAccessType access = locate();
        final int ret = access.init_udr_util_lib(pricing_type, irUsageTaxInd,
                irExtTaxHandling, icUsageTaxInd, icExtTaxHandling, icNormalizationInd);

        // The session-less util check is used, because no session is involved in setup.
        checkNativeAccessExceptionJNIinUDRUtil("init_udr_util_lib", ret);
        return ret;
    }

    /**
     * Double-checked setup: an unlocked read of the volatile flag, then a second read under the
     * lock on EMPTY_SHORT_ARRAY.
     */
    public int init_udr_util_lib() throws ComponentException, ValidationException {
        if(!UDR_UTIL_INITIALIZED) {
        	// This lock is separate from the instance lock used by the synchronized methods, so it
        	// only keeps concurrent callers of this method apart.
        	synchronized (EMPTY_SHORT_ARRAY) {
        		// Check again if it's not initialized after waiting for the lock
        		if(UDR_UTIL_INITIALIZED) {
        			// Another thread finished the setup while this one was waiting for the lock.
        			return 0;
        		}

                final NativeAccessType access = locate();
                // The pricing type "G" maps to 1 and anything else to 0; pricing normalization
                // maps to 1 when enabled and 0 when not. The tax settings are read from
                // NativeAccessSettings constants.
                final int ret = access.init_udr_util_lib(("G".equals(SystemConfiguration.getPricingType()) ? 1 : 0),
                		NativeAccessSettings.IR_USAGE_TAX_IND,
                		NativeAccessSettings.IR_EXTERNAL_TAX_HANDLING,
                		NativeAccessSettings.IC_USAGE_TAXATION_IND,
                		NativeAccessSettings.IC_EXTERNAL_TAX_HANDLING,
                        SystemConfiguration.isPricingNormalizationEnabled() ? 1 : 0);
                // If the code is an error this throws before the flag is set, so the next caller
                // tries again.
                checkNativeAccessExceptionJNIinUDRUtil("init_udr_util_lib", ret);
		        // Set while the lock is still held, so a thread waiting for the lock sees true and
		        // returns 0.
		        UDR_UTIL_INITIALIZED = true;
                // Returns 0 or a code that ifthrow tolerates, exactly as the native call gave it.
                return ret;
            }
        } else {
            // Fast path taken on every call after a successful setup; no lock is taken.
            return 0;
        }
    }
}
