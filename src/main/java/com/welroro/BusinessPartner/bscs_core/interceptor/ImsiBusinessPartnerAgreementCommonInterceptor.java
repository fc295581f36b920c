package com.welroro.BusinessPartner.bscs_core.interceptor;

import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.service.support.SimpleServiceCommandExecutionInterceptor;

import java.util.Calendar;
import java.util.Date;

public abstract class ImsiBusinessPartnerAgreementCommonInterceptor
        implements SimpleServiceCommandExecutionInterceptor {

    private static final String INVALID_INTERVAL = "CMS.BusinessPartner.IMSI.InvalidInterval";

    /**
     * Keeps the date in the default time zone and sets the time to 23:59:59, so an end date covers
     * its whole day. For example, 08:30:00 becomes 23:59:59 on the same day.
     */
    protected Date adjustTimeStamp(Date pDate) {
        // validTo shall include the day. so set the time to the max second of the day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(pDate);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);

        return calendar.getTime();
    }

    /**
     * Checks that the validToDate is after the validFromDate.
     * 
     * @param pValidFromDate
     * @param pValidToDate
     */
    protected void checkDates(Date pValidFromDate, Date pValidToDate) {
        // Both dates must be non-null, and equal instants are rejected.
        if (!pValidToDate.after(pValidFromDate)) {
            throw new ValidationException(INVALID_INTERVAL,
                    new Object[] { pValidToDate, pValidFromDate });
        }
    }
}
