package com.welroro.cma.crs.dto.input;

import com.welroro.ccb.sfw.remoting.annotations.DTO;
import com.welroro.cma.common.dto.ReferenceDTO;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Search criteria DTO for the search contract/service instance history service
 * operation.
 */
@DTO
public class SearchContractHistoryInputDTO {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/cma/crs/dto/input/SearchContractHistoryInputDTO.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
    private Date _startDate;

    private Date _endDate;

    private Boolean _useCachedData;

    private List<ReferenceDTO> _transactionTypes;

    /**
     * Shared calendar whose time zone decides which day setEndDate completes. A null date passed
     * to either setter throws NullPointerException here.
     */
    private Calendar _time = Calendar.getInstance();

    /**
     * Start date and time of the search period. The time zone is the default
     * local time zone.
     */
    public Date getStartDate() {
	return _startDate;
    }

    /**
     * Start date and time of the search period. The time zone should be set
     * before calling this method.
     */
    public void setStartDate(Date pStartDate) {
	// The round trip through the calendar keeps the same instant, so the time zone does not affect
	// the start date.
	_time.setTime(pStartDate);
	_startDate = _time.getTime();
    }

    /**
     * End date and time of the search period. The time zone is the default
     * local time zone.
     */
    public Date getEndDate() {
	return _endDate;
    }

    /**
     * End date and time of the search period If only a date is given the time
     * is set to 23:59:59. The time zone should be set before calling this
     * method.
     */
    public void setEndDate(Date pEndDate) {
	// A date at midnight in the calendar's zone counts as a plain date and is moved to the last
	// millisecond of that day. Any other time of day is kept as given.
	_time.setTime(pEndDate);
	if (_time.get(Calendar.HOUR_OF_DAY) == 0 && _time.get(Calendar.MINUTE) == 0
		&& _time.get(Calendar.SECOND) == 0 && _time.get(Calendar.MILLISECOND) == 0) {
	    _time.set(Calendar.HOUR_OF_DAY, 23);
	    _time.set(Calendar.MINUTE, 59);
	    _time.set(Calendar.SECOND, 59);
	    _time.set(Calendar.MILLISECOND, _time.getActualMaximum(Calendar.MILLISECOND));
	}
	_endDate = _time.getTime();
    }

    /**
     * Returns time zone for settings StartDate and EndDate.
     */
    public TimeZone getTimeZone() {
	return _time.getTimeZone();
    }

    /**
     * Sets time zone for settings StartDate and EndDate.
     */
    public void setTimeZone(TimeZone pTimeZone) {
	// This affects only later setEndDate calls. A date that is already set is not recomputed, so
	// set the zone first.
	_time.setTimeZone(pTimeZone);
    }

    /**
     * List of transaction types. Only history entries matching the given
     * transaction types are returned. If no transaction types are set, entries
     * of all types are returned. The return value is not a copy of the
     * transaction types. Modifying contents of this list implicitly modifies the
     * transaction types list.
     */
    public List<ReferenceDTO> getTransactionTypes() {
	return _transactionTypes;
    }

    /**
     * List of transaction types.
     */
    public void setTransactionTypes(List<ReferenceDTO> pTransactionTypes) {
	this._transactionTypes = pTransactionTypes;
    }

    /**
     * If true returns data from cache.
     */
    public Boolean getUseCachedData() {
	return _useCachedData;
    }

    /**
     * If true returns data from cache.
     */
    public void setUseCachedData(Boolean pUseCachedData) {
	_useCachedData = pUseCachedData;
    }

}
