package com.welroro.bscs.NativeAccess.udrlib;

import com.welroro.bscs.NativeAccess.CharValue;
import com.welroro.bscs.NativeAccess.DoubleValue;
import com.welroro.bscs.NativeAccess.IntValue;
import com.welroro.bscs.NativeAccess.LongValue;
import com.welroro.bscs.NativeAccess.NativeAccessType;
import com.welroro.bscs.NativeAccess.ShortValue;
import com.welroro.bscs.NativeAccess.StringValue;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

/**
 * Wraps one native UDR handle that lives inside a UDRSession. All native calls go through the
 * static _access, which is set only by UDRSession.init(). Creating or using an instance before
 * init() fails with a NullPointerException.
 */
public class UDRObject {
    public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/bscs/NativeAccess/udrlib/UDRObject.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    
    /**
     * -1 means no handle is allocated or it was already freed. free() checks it so that a second
     * free, or the finalizer after an explicit free, does nothing.
     */
    private int _udrHandle = -1;
    private final UDRSession _session;
    /**
     * Shared by every instance, so replacing it redirects all UDRObjects at once.
     */
    private static transient NativeAccessType _access;

    /**
     * Binds to the default session (id 0 after init) and calls udr_new without a session id,
     * unlike the UDRSession constructor.
     */
    public UDRObject() throws ComponentException, ValidationException {
	_session = UDRSession.getDefaultSession();
	IntValue ii = new IntValue(-1);
	_access.udr_new(ii);
	_udrHandle = ii._value;
    }

    /**
     * Allocates a fresh handle in the source's session, then copies the source's content into it,
     * so both objects end up in the same session.
     */
    public UDRObject(UDRObject pUdr) throws ComponentException,
	    ValidationException {
	this(pUdr.getUDRSession());
	_access.copy(pUdr._udrHandle, _udrHandle, pUdr.getSessionId());
    }

    public UDRObject(UDRSession pSession) throws ComponentException,
	    ValidationException {
	IntValue ii = new IntValue(-1);
	_access.udr_new(ii, pSession.getSessionId());
	_udrHandle = ii._value;
	_session = pSession;
    }

    public int getSessionId() {
	return _session.getSessionId();
    }

    /**
     * Releases the native handle if the caller never called free(). Errors are swallowed because
     * nothing can handle them during finalization.
     */
    protected void finalize() throws Throwable {
	try {
	    free();
	} catch (Throwable e) {

	} finally {
	    super.finalize();
	}
    }

    /**
     * Package-private so that UDRStream can pass the raw handle to native stream calls.
     */
    int getHandle() {
	return _udrHandle;
    }

    /**
     * Performs an udr_free if the UDR handle is set.
     * After this UDRObject cannot be reused.
     * 
     * @throws ComponentException
     * @throws ValidationException
     */
    public void free() throws ComponentException, ValidationException {
	if (_udrHandle != -1) {
	    IntValue ii = new IntValue(_udrHandle);
	    synchronized (getUDRSession()) {
		_access.free(ii, getSessionId());
	    }
	    _udrHandle = -1;
	}
    }

    /**
     * Passes only the source's session id, so this object is expected to live in that same
     * session.
     */
    public void copy(UDRObject pUdr) throws ComponentException,
	    ValidationException {
	_access.copy(pUdr._udrHandle, _udrHandle, pUdr.getSessionId());
    }

    // ---------------------
    // NAVIGATE SECTION
    // ---------------------

    public void clear() throws ComponentException, ValidationException {
	_access.clear(_udrHandle, getSessionId());
    }

    /**
     * Returns a navigation point id that restoreNavigation, deleteBranch and the goto methods
     * accept.
     */
    public int saveNavigation() throws ComponentException, ValidationException {
	IntValue ii = new IntValue();
	_access.save_navigation(_udrHandle, ii, getSessionId());
	return ii._value;
    }

    public void restoreNavigation(int pNavpt) throws ComponentException,
	    ValidationException {
	_access.restore_navigation(_udrHandle, pNavpt, getSessionId());
    }

    public void deleteBranch(int pNavpt) throws ComponentException,
	    ValidationException {
	_access.delete_branch(_udrHandle, pNavpt, getSessionId());
    }

    public void gotoParent() throws ComponentException, ValidationException {
	_access.goto_parent(_udrHandle, getSessionId());
    }

    public void gotoFirstChild(int pNavpt, short pParttype)
	    throws ComponentException, ValidationException {
	_access.goto_first_child(_udrHandle, pNavpt, pParttype, getSessionId());
    }

    public void gotoNextChild(int pNavpt, short pParttype)
	    throws ComponentException, ValidationException {
	_access.goto_next_child(_udrHandle, pNavpt, pParttype, getSessionId());
    }

    public void gotoPreviousChild(int pNavpt, short pParttype)
	    throws ComponentException, ValidationException {
	_access.goto_previous_child(_udrHandle, pNavpt, pParttype,
		getSessionId());
    }

    public int inquireNumberChildren(int pNavpt, short pParttype)
	    throws ComponentException, ValidationException {
	IntValue ii = new IntValue();
	_access.inquire_number_children(_udrHandle, pNavpt, pParttype, ii,
		getSessionId());
	return ii._value;
    }

    /**
     * Returns the parttype of the part located at the given navigation
     * point.
     **/
    public short getParttype(int pNavpt) throws ComponentException,
	    ValidationException {
	ShortValue ii = new ShortValue();
	_access.get_parttype(_udrHandle, pNavpt, ii, getSessionId());
	return ii._value;
    }

    // ---------------------------
    // GET ATTRIBUTE SECTION
    // ---------------------------

    /**
     * Returns the value of selected field attribute of Long type. If the field
     * is null, null is returned.
     * 
     * @param pFieldId
     *            the unique identifier of the field
     * @param pAttributeId
     *            unique identifier of the field attribute
     * @return the Long value or null
     * @throws ComponentException
     * @throws ValidationException
     */
    public Long getLongAttribute(short pFieldId, short pAttributeId)
	    throws ComponentException, ValidationException {
	LongValue ll = new LongValue();
	CharValue is_null = new CharValue();
	_access.get_long_attribute(_udrHandle, pFieldId, pAttributeId, ll,
		is_null, getSessionId());
	if (is_null._value == 'Y')
	    return null;
	return ll._value;
    }

    /**
     * Returns the value of selected field attribute of 'long' type
     * (primitive!). If the field is null, Long.MIN_VALUE is returned.
     * 
     * @param pFieldId
     *            the unique identifier of the field
     * @param pAttributeId
     *            unique identifier of the field attribute
     * @return the 'long' value
     * @throws ComponentException
     * @throws ValidationException
     */
    public long getLong(short pFieldId, short pAttributeId)
	    throws ComponentException, ValidationException {
	LongValue ll = new LongValue();
	CharValue is_null = new CharValue();
	_access.get_long_attribute(_udrHandle, pFieldId, pAttributeId, ll,
		is_null, getSessionId());
	if (is_null._value == 'Y') {
	    return Long.MIN_VALUE;
	}
	return ll._value;
    }

    /**
     * 
     * Returns the value of selected field attribute. If the field is null, null
     * is returned.
     * 
     * @param pFieldId
     *            the unique identifier of the field
     * @param pAttributeId
     *            unique identifier of the field attribute
     * @return the Double value or null
     * @throws ComponentException
     * @throws ValidationException
     */
    public Double getDoubleAttribute(short pFieldId, short pAttributeId)
	    throws ComponentException, ValidationException {
	DoubleValue dd = new DoubleValue();
	CharValue is_null = new CharValue();
	_access.get_double_attribute(_udrHandle, pFieldId, pAttributeId, dd,
		is_null, getSessionId());
	if (is_null._value == 'Y')
	    return null;
	return dd._value;
    }

    /**
     * 
     * Returns the value of selected field attribute of 'double' type
     * (primitive). If the field is null, -Double.MAX_VALUE is returned.
     * 
     * @param pFieldId
     *            the unique identifier of the field
     * @param pAttributeId
     *            unique identifier of the field attribute
     * @return the 'double' value
     * @throws ComponentException
     * @throws ValidationException
     */
    public double getDouble(short pFieldId, short pAttributeId)
	    throws ComponentException, ValidationException {
	DoubleValue dd = new DoubleValue();
	CharValue is_null = new CharValue();
	_access.get_double_attribute(_udrHandle, pFieldId, pAttributeId, dd,
		is_null, getSessionId());
	if (is_null._value == 'Y')
	    return -Double.MAX_VALUE;
	return dd._value;

    }

    /**
     * 
     * Returns the value of selected field attribute of Character type. If the
     * field is null, null is returned.
     * 
     * @param pFieldId
     *            the unique identifier of the field
     * @param pAttributeId
     *            unique identifier of the field attribute
     * @return the Character value or null
     * @throws ComponentException
     * @throws ValidationException
     */
    public Character getCharAttribute(short pFieldId, short pAttributeId)
	    throws ComponentException, ValidationException {
	CharValue cc = new CharValue();
	CharValue is_null = new CharValue();
	_access.get_char_attribute(_udrHandle, pFieldId, pAttributeId, cc,
		is_null, getSessionId());
	if (is_null._value == 'Y')
	    return null;
	return cc._value;

    }

    /**
     * 
     * Returns the value of selected field attribute of 'char' type (primitive).
     * If the field is null, '\uffff' is returned.
     * 
     * @param pFieldId
     *            the unique identifier of the field
     * @param pAttributeId
     *            unique identifier of the field attribute
     * @return the 'char' value
     * @throws ComponentException
     * @throws ValidationException
     */
    public char getChar(short pFieldId, short pAttributeId)
	    throws ComponentException, ValidationException {
	CharValue cc = new CharValue();
	CharValue is_null = new CharValue();
	_access.get_char_attribute(_udrHandle, pFieldId, pAttributeId, cc,
		is_null, getSessionId());
	if (is_null._value == 'Y') {
	    return Character.MAX_VALUE;
	}
	return cc._value;

    }

    /**
     * 
     * Returns the value of selected field attribute in character format. If the
     * field is null, that is the string length is 0, null is returned.
     * 
     * @param pFieldId
     *            the unique identifier of the field
     * @param pAttributeId
     *            unique identifier of the field attribute
     * @return the String value or null
     * @throws ComponentException
     * @throws ValidationException
     */
    public String getStringAttribute(short pFieldId, short pAttributeId)
	    throws ComponentException, ValidationException {
	StringValue ss = new StringValue();
	_access.get_string_attribute(_udrHandle, pFieldId, pAttributeId, ss,
		getSessionId());
	if (ss._value.length() == 0)
	    return null;
	return ss._value;
    }

    /**
     * 
     * Returns the time value of the selected field in character format. If the
     * string length is 0, null is returned.
     * 
     * @param pFieldId
     *            the unique identifier of the field
     * @return the character formatted time value or null
     * @throws ComponentException
     * @throws ValidationException
     */
    public String getTimeAttribute(short pFieldId) throws ComponentException,
	    ValidationException {
	StringValue ss = new StringValue();
	_access.get_time_attribute(_udrHandle, pFieldId, ss, getSessionId());
	if (ss._value.length() == 0)
	    return null;
	return ss._value;
    }

    /**
     * Returns the UTC time value of the selected field in character format. If
     * the string length is 0, null is returned.
     * 
     * @param pFieldId
     *            the unique identifier of the field
     * @return the character formatted UTC time value or null
     * @throws ComponentException
     * @throws ValidationException
     */
    public String getUTCTimeAttribute(short pFieldId) throws ComponentException,
	    ValidationException {
	StringValue ss = new StringValue();
	_access.get_utc_time_attribute(_udrHandle, pFieldId, ss, getSessionId());
	if (ss._value.length() == 0)
	    return null;
	return ss._value;
    }

    /**
     * Extracts an attribute from a part and returns it converted to a string.
     * If the string length is 0, null is returned.
     * 
     * @param pFieldId
     *            the unique identifier of the field
     * @param pAttributeId
     *            unique identifier of the field attribute
     * @return the character formatted value or null
     * @throws ComponentException
     * @throws ValidationException
     */
    public String attributeToString(short pFieldId, short pAttributeId)
	    throws ComponentException, ValidationException {
	StringValue ss = new StringValue();
	_access.attribute_to_string(_udrHandle, pFieldId, pAttributeId, ss,
		getSessionId());
	if (ss._value.length() == 0)
	    return null;
	return ss._value;
    }

    /**
     * Returns the same value as getHandle(), but public. After free() it returns -1.
     */
    public int getID() {
	return _udrHandle;
    }

    protected UDRSession getUDRSession() {
	return _session;
    }

    /**
     * Called from UDRSession.init() and affects all instances, including ones already created.
     */
    protected static void setNativeAccessType(NativeAccessType pAccess) {
	_access = pAccess;
    }

}
