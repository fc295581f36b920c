package com.welroro.BusinessPartner.bscs_core;

import com.welroro.CommonDomain.bscs_core.CMSUser;
import com.welroro.CommonDomain.bscs_core.CMSUserI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.Singleton;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class DealerSessionContextEventListener implements Singleton
,PropertyChangeListener
 {
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/DealerSessionContextEventListener.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	/**
	 * Created eagerly at class load, so getInstance never returns null and every session shares
	 * this one listener.
	 */
	private static DealerSessionContextEventListener _instance = new DealerSessionContextEventListener();
	public static DealerSessionContextEventListener getInstance()
	{
		return _instance;
	}

	public void propertyChange(PropertyChangeEvent evt)
	{
		// The event source must be a ServiceContext. Any exception from sessionValueChanged
		// propagates to the code that fired the event.
		sessionValueChanged((ServiceContext)evt.getSource(), evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());
	}

	/**
	 * Validates new value for DEALER_ID and converts it to Long.
	 * @param pKey key of the changed session value.
	 * @param pOldValue previous value, restored if the new value is rejected.
	 * @param pNewValue new dealer ID as Long or String.
	 * @return the dealer ID as Long for DEALER_ID, otherwise the same object as pNewValue.
	 * @throws ValidationException Thrown when the dealer ID is not a number or the user is not assigned to it
	 */
	public Object sessionValueChanged(ServiceContext pContext, String pKey, Object pOldValue, Object pNewValue)
		throws ComponentException, ValidationException
	{
		boolean lSuccess = false;
		// Only DEALER_ID is checked. For any other key the whole try block is skipped and
		// pNewValue is returned unchanged.
		if("DEALER_ID".equals(pKey))
		try
		{
			// A null dealer clears the session value without any user check.
			if (pNewValue == null)
			{
				ServiceContext.getFactoryContext().getMap().getInternalMap().put(pKey, null);
				lSuccess = true;
			} else
			{
				CMSUserI lUser = CMSUser.getCMSUser();
      			try
				{
					Long lNewDealer;
      				// Any type other than Long or String fails the cast with ClassCastException.
      				// That leaves lSuccess false, so the old value is restored as for a rejected
      				// dealer.
      				if(pNewValue instanceof Long)
						lNewDealer = (Long)pNewValue;
					else
						lNewDealer = Long.valueOf((String)pNewValue);
						// A user with no dealer assignment at all may select any dealer. Otherwise
						// the dealer must be one of the user's own.
						if (lUser.isAssignedToDealer(lNewDealer.longValue())
							|| !lUser.isAssignedToDealer())
							{
								ServiceContext.getFactoryContext().getMap().getInternalMap().put(pKey, lNewDealer);
								lSuccess = true;
								return lNewDealer;
							}
							    throw new ValidationException(
								"CMS.BusinessPartner.Search.InvalidDealer", 
								 new Object[] { lUser.getName(), pNewValue });
                } 
				catch (NumberFormatException e)
					{
						throw new ValidationException(
							"CMS.BusinessPartner.Search.InvalidDealer", e, 
							new Object[] { lUser.getName(), pNewValue });
					}
			}
		}
		finally
		{
			// Runs on every exit, so a rejected, unparsable or wrongly typed dealer ID puts
			// pOldValue back into the session map.
			if(!lSuccess)
				ServiceContext.getFactoryContext().getMap().getInternalMap().put(pKey, pOldValue);
				pNewValue = null;
		}
		return pNewValue;
	}
}
