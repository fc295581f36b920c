/*
 * Validates a new business unit ID placed in the service context. Property change events go to
 * sessionValueChanged, which fetches the customer facing user through
 * BusinessUnitAwareUser.getUser, using the names from setUserCtxInfo. It then checks the ID
 * against that user's assigned units and stores the parsed Long in the factory context map. On any
 * failure the old value is put back. setUserCtxInfo should run before events arrive; until then
 * both names are null.
 */
package com.welroro.CommonDomain.bscs_core;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.Singleton;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.springframework.security.core.userdetails.UserDetails;

/**
 * <p>
 * This class checks whether the new business unit Id is within the domain of possible values
 * using the user's business unit assignement list.
 * </p>
 * 
 */
public class BusinessUnitSessionContextEventListener implements Singleton,
        PropertyChangeListener {
	/**
     * Version identifier of this class.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/BusinessUnitSessionContextEventListener.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
    
    /** Customer facing user's class name. */
    private static String USER_CLASS_NAME;
    /** Customer facing user's context name. */
    private static String USER_CTX_NAME;
    
    /**
     * Set customer facing user context information.
     * 
     * @param pUserClassName
     *            user class name.
     * @param pUserCtxName
     *            user context name.
     */
     public static void setUserCtxInfo(String pUserClassName, String pUserCtxName) {
    	 USER_CLASS_NAME = pUserClassName;
         USER_CTX_NAME = pUserCtxName;
     }

	 /**
	  * {@inheritDoc}
	  */
    public void propertyChange(PropertyChangeEvent evt) {
        // The event source is cast to ServiceContext, so an event fired by any other source fails
        // with a ClassCastException.
        sessionValueChanged((ServiceContext)evt.getSource(), 
                evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());
    }

	private static BusinessUnitSessionContextEventListener _instance = new BusinessUnitSessionContextEventListener();
    
	  /**
     * Singleton instance of this class.
     * 
     * @return the instance of this class.
     */
    public static BusinessUnitSessionContextEventListener getInstance() {
        return _instance;
    }

	/**
	 * {@inheritDoc}
	 */    
    protected Object sessionValueChanged(ServiceContext pContext, String pKey,
            Object pOldValue, Object pNewValue) throws ComponentException {
        // Only the KEY_BU_ID key with a non-null new value is handled; other keys and null values
        // return null untouched.
        if (BusinessUnitAwareUser.KEY_BU_ID.equals(pKey) && pNewValue != null) {
            BusinessUnitAwareUserI lUser = BusinessUnitAwareUser.getUser(pContext.getUser(), USER_CTX_NAME,
                    USER_CLASS_NAME);
            boolean lSuccess = false;
            try {
                Long lBusinessUnit;
                // The value may arrive as a Long or as a String, so "42" becomes 42L; other types
                // throw ClassCastException, which the finally block still answers by restoring the
                // old value.
                if (pNewValue instanceof Long) {
                    lBusinessUnit = (Long)pNewValue;
                } else {
                    lBusinessUnit = Long.valueOf((String)pNewValue);
                }
                // isAssignedToBusinessUnit returns true when the user's unit list is empty, so
                // such a user may select any ID.
                if (!lUser.isAssignedToBusinessUnit(lBusinessUnit)) {
                    throw new ValidationException("CMS.CommonDomain.InvalidBuUnit", new Object[] { pNewValue,
                        ((UserDetails)lUser).getUsername() });
                }
                // Storing the parsed Long lets getCurrentBusinessUnitId return it directly instead
                // of parsing a String.
                ServiceContext.getFactoryContext().getMap().getInternalMap()
                .put(pKey, lBusinessUnit);
                lSuccess = true;
                return lBusinessUnit;
            } catch (NumberFormatException e) {
                throw new ValidationException("CommonDomain.Parameter.Invalid", e,
                    new Object[] { pNewValue });
            } catch (ArrayIndexOutOfBoundsException e) {
                throw new ValidationException("CMS.CommonDomain.InvalidBuUnit", e,
                        new Object[] { pNewValue, ((UserDetails)lUser).getUsername() });
            } finally {
                // lSuccess becomes true only after the store, so every thrown exception restores
                // the old value.
                if (!lSuccess) {
                    ServiceContext.getFactoryContext().getMap().getInternalMap().
                        put(pKey, pOldValue);
                }
            }
        }
        return null;
    }
    
}
