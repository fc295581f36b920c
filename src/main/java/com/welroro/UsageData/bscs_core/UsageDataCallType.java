package com.welroro.UsageData.bscs_core;

import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

/**
 * Read-only reference data for a call type. Until it is loaded, the ID is Long.MIN_VALUE and the
 * description and short name are empty.
 */
public class UsageDataCallType extends AbstractDomainObject implements ReferenceDataObject, ReadOnlyObject {

	/**
	 * The unique identifier of the UsageDataCallType
	 */
	protected long _id = Long.MIN_VALUE;

	/**
     * The description of the UsageDataCallType
	 */
	protected String _description = "";

	/**
	 * The short name of the UsageDataCallType
	 */
	protected String _shortName = "";
    
    public long getIDI() {
        return _id;
    }
    
    public String getDescription() {
    	return _description;
    }
    
    public String getShortName() {
    	return _shortName;
    }

}
