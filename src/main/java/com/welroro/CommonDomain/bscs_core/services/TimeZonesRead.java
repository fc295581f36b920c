/*
 * Answers the TIMEZONES.READ command by reading all TimeZones objects through AbstractFactory and
 * returning one entry per zone under the output key timezones. getSvlObject builds each entry with
 * the zone's ID, description, abbreviation, type, and its GMT offset split into hours and minutes.
 * The constructor registers the instance for version CMD_1_0, and getInstance creates that
 * instance on first use.
 */
package com.welroro.CommonDomain.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.CommonDomain.bscs_core.TimeZones;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

import java.util.List;

public class TimeZonesRead extends DomainService implements DomainServiceAdapter {

	public static final String WHAT_ID = "@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/services/TimeZonesRead.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \"";
	
	protected static volatile TimeZonesRead _instance = null;
	
    protected static final String COMMAND_NAME     = "TIMEZONES.READ";

    protected static final String CDF_TIMEZONES         = "timezones";

    protected static final String CDF_TZ_ID     = "TIMEZONE_ID";

    protected static final String CDF_TZ_DES     = "TIMEZONE_DESC";

    protected static final String CDF_TZ_TYPE     = "TIMEZONE_TYPE";

    protected static final String CDF_HOURS_FROM_GMT     = "HOURS_FROM_GMT";

    protected static final String CDF_MINUTES_FROM_GMT     = "MINUTES_FROM_GMT";

    protected static final String CDF_TZ_SHDES     = "TIMEZONE_ABBR";
    
	public TimeZonesRead() {
		initialize();
	}

	public void execute(ServiceContext pContext, String pCommandName, String pServiceLayerVersion, SVLObject pInput,
			SVLObject pOutput) throws ComponentException {
		
		// The input is not read, and every stored time zone is returned with no filtering.
		List<TimeZones> timeZones = AbstractFactory.readAllObjects( TimeZones.class );

		TimeZones timeZone;
		SVLObject lTimeZonesOutEntry;

		// Exits the function if the timeZones collection is empty
		if (timeZones.isEmpty()) {
			return;
		}

		// process the values

		SVLObjectList lTimeZonesListOut = xfactory.createSVLObjectList();
		// The list is attached to the output first and filled afterwards, in the order
		// readAllObjects returned the zones. When there are no zones the timezones key is never
		// written.
		pOutput.setValue(CDF_TIMEZONES, lTimeZonesListOut);

		int lSize = timeZones.size();
		for (int i = 0; i < lSize; i++) {
			timeZone = timeZones.get(i);

			lTimeZonesOutEntry = getSvlObject( timeZone );
			lTimeZonesListOut.add(lTimeZonesOutEntry);

		}

	}

	/**
	 * The hours and minutes offsets are copied as two separate fields, exactly as their getters
	 * return them. The abbreviation field TIMEZONE_ABBR is filled from getShortDescription.
	 */
	protected SVLObject getSvlObject( TimeZones timeZone )
	{
		SVLObject lTimeZonesOutEntry;
		lTimeZonesOutEntry = xfactory.createSVLObject();
		lTimeZonesOutEntry.setValue( CDF_TZ_ID, timeZone.getId());
		lTimeZonesOutEntry.setValue( CDF_TZ_DES, timeZone.getDescription());
		lTimeZonesOutEntry.setValue( CDF_TZ_SHDES, timeZone.getShortDescription());
		lTimeZonesOutEntry.setValue( CDF_TZ_TYPE, timeZone.getTimeZoneType());
		lTimeZonesOutEntry.setValue( CDF_HOURS_FROM_GMT, timeZone.getHoursFromGMT());
		lTimeZonesOutEntry.setValue( CDF_MINUTES_FROM_GMT, timeZone.getMinutesFromGMT());
		return lTimeZonesOutEntry;
	}

	/**
	 * Synchronized, so concurrent first calls construct, and therefore register, one instance
	 * only.
	 */
	public static synchronized TimeZonesRead getInstance() {
		if (_instance == null) {
			_instance = new TimeZonesRead();
		}
		return _instance;
	}
	
    /**
     * Passes the command name, the version label CMD_1_0 and this instance to
     * registerCommandImplementation.
     */
    public void initialize() {
      registerCommandImplementation( COMMAND_NAME, "CMD_1_0", this );
    }
}
