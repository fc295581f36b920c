/*
 * Describes the follow-up activity that getFollowUpActivityI returns for a message: a notification
 * status, a code, a user and a date. The code, user and date each have mandatory and overwritable
 * flags, while the notification status has none.
 */
package com.welroro.BusinessPartnerEventManagement.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.security.UserI;

public interface FollowUpActivityI 
	extends 	
	AbstractDomainObjectI {
					
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartnerEventManagement/bscs_core/external/FollowUpActivityI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	//NotificationStatus
	public String getNotificationStatusI()
			throws ComponentException, ValidationException;
	public void setNotificationStatusI(String pNotificationStatus)
			throws ComponentException, ValidationException;

	//Code
	public String getCodeI()
			throws ComponentException, ValidationException;
	/**
	 * The code goes together with isCodeMandatoryI and isCodeOverwritableI below.
	 */
	public void setCodeI(String pCode)
			throws ComponentException, ValidationException;

	//User
	public String getUserNameI()
			throws ComponentException, ValidationException;
	/**
	 * The setter takes a UserI but the getter returns only a String user name, so reading the
	 * value back gives a name, not the user object.
	 */
	public void setUserI(UserI pUserI)
			throws ComponentException, ValidationException;

	//Date
	public long getDateI()
			throws ComponentException, ValidationException;
	/**
	 * The date is a long, like the date fields of BusinessPartnerEventMessageI.
	 */
	public void setDateI(long pDate)
			throws ComponentException, ValidationException;
	
	//IsUserMandatory
	public boolean isUserMandatoryI()
			throws ComponentException, ValidationException;

	//IsUserOverwritable
	public boolean isUserOverwritableI()
			throws ComponentException, ValidationException;
	
	//IsDateMandatory
	public boolean isDateMandatoryI()
			throws ComponentException, ValidationException;

	//IsDateOverwritable
	public boolean isDateOverwritableI()
			throws ComponentException, ValidationException;

	//IsCodeMandatory
	public boolean isCodeMandatoryI()
			throws ComponentException, ValidationException;

	//IsCodeOverwritable
	public boolean isCodeOverwritableI()
			throws ComponentException, ValidationException;
}
