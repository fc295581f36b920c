/*
 * Mutable holder for a program start request and its outcome. Each field has one getter and one
 * setter that store or return the value as given, with no validation, defaults or copying. Every
 * field except the initiation time is a String, so values such as the interval, number of
 * instances and ids travel as text, and any parsing happens outside this class. Before any setter
 * runs, all String fields are null.
 */
package com.welroro.CommonDomain.bscs_core;

public class UnixProcessStartRequest {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/UnixProcessStartRequest.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	private String _progName;

	private String _parameters;

	private String _startupTime;

	private String _timeMode;

	private String _intervalType;

	private String _interval;

	private String _callingProgName;

	private String _requestId;

	private String _set;

	private String _numberOfInstances;

	private String _instanceId;

	private String _responsibleUser;

	/**
	 * The only primitive field: it starts at 0 rather than null, and callers cannot tell an unset
	 * time from an explicit 0.
	 */
	private long _initiationTime = 0;

	/**
	 * Result and error text sit in the same object as the request fields, so a single instance
	 * carries both the request and what came of it.
	 */
	private String _result;

	private String _errTxt;

	public String getErrTxt() {
		return _errTxt;
	}

	public long getInitiationTime() {
		return _initiationTime;
	}

	public String getInterval() {
		return _interval;
	}

	public String getIntervalType() {
		return _intervalType;
	}

	public String getParameters() {
		return _parameters;
	}

	public String getProgName() {
		return _progName;
	}

	public String getResponsibleUser() {
		return _responsibleUser;
	}

	public String getResult() {
		return _result;
	}

	public String getStartupTime() {
		return _startupTime;
	}

	public String getTimeMode() {
		return _timeMode;
	}

	public String getCallingProgName() {
		return _callingProgName;
	}

	public String getRequestId() {
		return _requestId;
	}

	public String getSet() {
		return _set;
	}

	public String getNumberOfInstances() {
		return _numberOfInstances;
	}

	public String getInstanceId() {
		return _instanceId;
	}

	public void setCallingProgName(String newValue) {
		_callingProgName = newValue;
	}

	public void setRequestId(String newValue) {
		_requestId = newValue;
	}

	public void setSet(String newValue) {
		_set = newValue;
	}

	public void setNumberOfInstances(String newValue) {
		_numberOfInstances = newValue;
	}

	public void setInstanceId(String newValue) {
		_instanceId = newValue;
	}

	public void setErrTxt(String newValue) {
		_errTxt = newValue;
	}

	public void setInitiationTime(long newValue) {
		_initiationTime = newValue;
	}

	public void setInterval(String newValue) {
		_interval = newValue;
	}

	public void setIntervalType(String newValue) {
		_intervalType = newValue;
	}

	public void setParameters(String newValue) {
		_parameters = newValue;
	}

	public void setProgName(String newValue) {
		_progName = newValue;
	}

	public void setResponsibleUser(String newValue) {
		_responsibleUser = newValue;
	}

	public void setResult(String newValue) {
		_result = newValue;
	}

	public void setStartupTime(String newValue) {
		_startupTime = newValue;
	}

	public void setTimeMode(String newValue) {
		_timeMode = newValue;
	}
}
