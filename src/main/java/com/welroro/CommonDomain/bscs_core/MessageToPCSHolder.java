package com.welroro.CommonDomain.bscs_core;

/**
 * Builds the fixed-layout request for the PC server: every field fills a fixed byte width, in a
 * fixed order.
 */
public class MessageToPCSHolder
{
	/**
	 * what-id of this class
	 */
	static public final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/MessageToPCSHolder.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * the length of program name.
	 */
	private final static int PROG_NAME_LEN = 16;

	/**
	 * the length for start parameter
	 */
	private final static int PARAMETER_LEN = 1024;

	/**
	 * the length of start time parameter
	 */
	private final static int TIMESTR_LEN = 20;

	/**
	 * the length of startup mode
	 */
	private final static int MODE_LEN = 4;

	/**
	 * the length of interval type
	 */
	private final static int INTERVAL_TYPE_LEN = 4;

	/**
	 * the length of interval
	 */
	private final static int INTERVAL_LEN = 8;

	/**
	 * Width of the request id field.
	 */
	private final static int ORA_SEQUENCE_LEN = 40;

	private final static int SET_LEN = 8;

	private final static int NUMBER_INSTANCES_LEN = 4;

	private final static int INSTANCE_ID_LEN = 8;

	/**
	 * program name for execution
	 */
	private String _prog_name;

	/**
	 * the parameter list for executin
	 */
	private String _parameters;

	/**
	 * requested startup date and time for execution
	 */
	private String _startUpTime;

	/**
	 * the startup time mode
	 */
	private String _timeMode;

	/**
	 * timemode interval type
	 */
	private String _intervalType;

	/**
	 * timemode interval length
	 */
	private String _interval;

	private String _callingProgName;

	private String _requestId;

	private String _set;

	private String _numberOfInstances;

	private String _instanceId;

	/**
	 * converts the fields to a byte stream
	 * 
	 * @return byte stream to send to the PCserver
	 */
	public byte[] getToPcsStream()
	{
		// Order and widths below form the wire layout, and changing either shifts every later
		// field. The total is always 16+1024+20+4+4+8+16+40+8+4+8 = 1152 bytes.
		byte[] lProgName = copyBytes(_prog_name, PROG_NAME_LEN);
		byte[] lParameters = copyBytes(_parameters, PARAMETER_LEN);
		byte[] lStartupTime = copyBytes(_startUpTime, TIMESTR_LEN);
		byte[] lTimeMode = copyBytes(_timeMode, MODE_LEN);
		byte[] lIntervalType = copyBytes(_intervalType, INTERVAL_TYPE_LEN);
		byte[] lInterval = copyBytes(_interval, INTERVAL_LEN);
		// The calling program name reuses the program name width of 16 bytes.
		byte[] lCallingProgName = copyBytes(_callingProgName, PROG_NAME_LEN);
		byte[] lRequestId = copyBytes(_requestId, ORA_SEQUENCE_LEN);
		byte[] lSet = copyBytes(_set, SET_LEN);
		byte[] lNumberOfInstances = copyBytes(_numberOfInstances, NUMBER_INSTANCES_LEN);
		byte[] lInstanceId = copyBytes(_instanceId, INSTANCE_ID_LEN);
		int bufSize = lProgName.length + lParameters.length + lStartupTime.length + lTimeMode.length + lIntervalType.length + lInterval.length + lCallingProgName.length
						+ lRequestId.length + lSet.length + lNumberOfInstances.length + lInstanceId.length;
		byte[] lBubber = new byte[bufSize];
		int bufIdx = 0;
		bufIdx = copyBytesToBytesBuffer(lProgName, lBubber, bufIdx);
		bufIdx = copyBytesToBytesBuffer(lParameters, lBubber, bufIdx);
		bufIdx = copyBytesToBytesBuffer(lStartupTime, lBubber, bufIdx);
		bufIdx = copyBytesToBytesBuffer(lTimeMode, lBubber, bufIdx);
		bufIdx = copyBytesToBytesBuffer(lIntervalType, lBubber, bufIdx);
		bufIdx = copyBytesToBytesBuffer(lInterval, lBubber, bufIdx);
		bufIdx = copyBytesToBytesBuffer(lCallingProgName, lBubber, bufIdx);
		bufIdx = copyBytesToBytesBuffer(lRequestId, lBubber, bufIdx);
		bufIdx = copyBytesToBytesBuffer(lSet, lBubber, bufIdx);
		bufIdx = copyBytesToBytesBuffer(lNumberOfInstances, lBubber, bufIdx);
		// This is the last field, so the returned offset (1152) is not needed.
		copyBytesToBytesBuffer(lInstanceId, lBubber, bufIdx);
		return lBubber;
	}

	/**
	 * Copies the whole source and returns the next free offset. For example, a 16-byte name copied
	 * at 0 returns 16.
	 */
	protected int copyBytesToBytesBuffer(byte[] pSource, byte[] pTarget, int pStart)
	{
		System.arraycopy(pSource, 0, pTarget, pStart, pSource.length);
		return pStart + pSource.length;
	}

	/**
	 * Sets the Interval of this MessageToPCS object.
	 * 
	 * @param pInterval
	 *            The interval to set.
	 */
	public void setInterval(String pInterval)
	{
		_interval = pInterval;
	}

	/**
	 * Sets the IntervalType of this MessageToPCS object.
	 * 
	 * @param pIntType
	 *            The intervalType to set.
	 */
	public void setIntervalType(String pIntType)
	{
		_intervalType = pIntType;
	}

	/**
	 * Sets the parameters of this MessageToPCS object.
	 * 
	 * @param pParameters
	 *            The paramater to set.
	 */
	public void setParameters(String pParameters)
	{
		_parameters = pParameters;
	}

	/**
	 * Sets the progname of this MessageToPCS object.
	 * 
	 * @param pProgName
	 *            the progname to run in pcserver.
	 */
	public void setProgName(String pProgName)
	{
		_prog_name = pProgName;
	}

	/**
	 * Sets the startup time of this MessageToPCS object.
	 * 
	 * @param pStartUpTime
	 *            the startup time to set
	 */
	public void setStartupTime(String pStartUpTime)
	{
		_startUpTime = pStartUpTime;
	}

	/**
	 * Sets the startup mode of this MessageToPCS object.
	 * 
	 * @param pTimeMode
	 *            the time mode.
	 */
	public void setTimeMode(String pTimeMode)
	{
		_timeMode = pTimeMode;
	}

	public void setCallingProgName(String pProgName)
	{
		_callingProgName = pProgName;
	}

	public void setRequestId(String pRequestId)
	{
		_requestId = pRequestId;
	}

	public void setSet(String pSet)
	{
		_set = pSet;
	}

	public void setNumberInstances(String pNumberInstances)
	{
		_numberOfInstances = pNumberInstances;
	}

	public void setInstanceId(String pInstanceId)
	{
		_instanceId = pInstanceId;
	}

	/**
	 * Always returns exactly pMaximum bytes. Null or empty gives all zero bytes, shorter text is
	 * padded with zero bytes, and longer text is cut at pMaximum bytes, which may split a
	 * multi-byte character. Uses the platform default charset.
	 */
	protected byte[] copyBytes(String pSource, int pMaximum)
	{
		byte[] lTarget = new byte[pMaximum];
		if (pSource != null && pSource.length() > 0)
		{
			byte[] buf = pSource.getBytes();
			int lBytesToCopy = Math.min(pMaximum, buf.length);
			System.arraycopy(buf, 0, lTarget, 0, lBytesToCopy);
		}
		return lTarget;
	}
}
