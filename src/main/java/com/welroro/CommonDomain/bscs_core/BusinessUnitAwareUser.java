package com.welroro.CommonDomain.bscs_core;

import com.welroro.ccb.common.EventMap;
import com.welroro.ccb.common.security.PermissionChecker;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.ContextListener;
import com.welroro.ccb.sfw.application.ServiceContext;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.domain.TransactionContext;
import com.welroro.ccb.sfw.security.UserI;
import com.welroro.ccb.sfw.security.core.authority.RoleUtils;
import com.welroro.ccb.sfw.security.provisioning.UserDetailsManager;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Arrays;
import java.util.Map;
import java.util.Vector;

import org.eclipse.persistence.queries.DirectReadQuery;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.stereotype.Component;

/**
 * <p>
 * This class represents the common implementation of the {@link BusinessUnitAwareUserI}
 * interface.
 * </p>
 * 
 */
@Component
public class BusinessUnitAwareUser implements ReferenceDataObject, ReadOnlyObject, 
    BusinessUnitAwareUserI, ContextListener {
	/**
     * Version identifier of this class.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/BusinessUnitAwareUser.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * The user name of the current user.
     */
    protected String _name = "";

    /**
     * Business unit Id key const.
     */
    protected static final String KEY_BU_ID = "BU_ID";

    /**
     * Constant, defining the right that allows the automatic switching of the 
     * business unit context.
     */
    protected static final String PERM_AUTO_BU_CHANGE = "PERM_AUTO_BU_CHANGE";

    /**
     * The user details manager.
     */
    protected static UserDetailsManager _userDetailsManager;

    /**
     * Array that holds supported business units.
     */
    protected volatile long[] _supportedBuUnits;

    /**
     * The ID of the single business unit in the system.
     */
    private volatile Long _singleCompanyBusinessUnitId;

    /**
     * An empty array.
     */
    protected static final long[] EMPTY_ARRAY = new long[0];

    /**
     * Gets the name of this user.
     * 
     * @return the name of the user
     */
    public String getName() {
        return _name;
    }

    /**
     * Retrieves a user from the current {@link ServiceContext} and returns it.
     * 
     * @param pUsername
     *            name of the user to use the context of
     * @param pUser
     *            user whose name is used to look up the user if none is cached yet
     * @param pClassName
     *            class name of the user of the current context.
     * @return user, which this user should use the context of
     * @exception ComponentException
     *                an error occurred
     */
    protected static BusinessUnitAwareUserI getUser(UserI pUser, String pUsername, String pClassName)
        throws ComponentException {
        // The cache key is pUsername, but the lookup uses pUser's own name. The result is stored
        // under pUsername, so later calls with that key get it back whatever pUser is passed.
        BusinessUnitAwareUserI lUser = (BusinessUnitAwareUserI)ServiceContext.getFactoryContext().
            getMap().get(pUsername);
        if (lUser == null) {
            lUser = findUser(pUser.getUsername(), pClassName);
            ServiceContext.getFactoryContext().getMap().put(pUsername, lUser);
        }
        return lUser;
    }

    /**
     * Find user.
     * 
     * @param pUser
     *            user name
     * @param pClassName
     *            the fully-qualified class name
     * @return the user
     * @exception ComponentException
     *                an error occurred
     */
    protected static BusinessUnitAwareUserI findUser(String pUser, String pClassName) 
        throws ComponentException {
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        // If the requested name is the authenticated one, the principal is returned as is. Any
        // other name is loaded through _userDetailsManager, which must have been set through
        // setUserDetailsManager first. Either way the result is cast to BusinessUnitAwareUserI.
        if (authentication.getName().equals(pUser)) {
            return (BusinessUnitAwareUserI)authentication.getPrincipal();
        } else {
        	UserDetails user = _userDetailsManager.loadUserByUsername(pUser);
            return (BusinessUnitAwareUserI)user;
        }
    }

    /**
     * Find user.
     * 
     * @param <T>
     *            the generic type
     * @param pUser
     *            user name
     * @param pClass
     *            class
     * @return the user
     * @exception ComponentException
     *                an error occurred
     */
    protected static <T extends BusinessUnitAwareUserI> T findUser(String pUser, Class<T> pClass) 
        throws ComponentException {
        return (T)findUser(pUser, pClass.getName());
    }

    /**
     * Retrieves a user from the current {@link ServiceContext} and returns it.
     * 
     * @param pUsername
     *            name of the user to use the context of
     * @param pClassName
     *            class name of the user of the current context.
     * @return user, which this user should use the context of
     * @exception ComponentException
     *                an error occurred
     */
    protected static BusinessUnitAwareUserI getUser(String pUsername, String pClassName) 
        throws ComponentException {
        BusinessUnitAwareUserI lUser = (BusinessUnitAwareUserI)ServiceContext.getFactoryContext().
            getMap().get(pUsername);
        if (lUser == null) {
            // Unlike the other overload, the name looked up comes from the current context's user,
            // not the caller. The result is cached under pUsername.
            lUser = findUser(ServiceContext.getCurrent().getUser().getUsername(), 
                pClassName);
            ServiceContext.getFactoryContext().getMap().put(pUsername, lUser);
        }
        return lUser;
    }

    /**
     * {@inheritDoc}
     */
    public synchronized long[] getSupportedBuUnits() {
        long[] lSupportedBuUnits = _supportedBuUnits;
        // Loaded lazily once per instance and kept until disposed() clears it. Both methods are
        // synchronized so a reload and a reset cannot interleave.
        if (lSupportedBuUnits == null) {
        	// The shared EMPTY_ARRAY instance is kept when there are no roles or no rows.
        	// isAssignedToBusinessUnit checks for this exact instance.
        	lSupportedBuUnits = EMPTY_ARRAY;
        	String roles = RoleUtils.populateInClauseWithRoles(true);
        	if(roles.length() > 0){
        	    DirectReadQuery lQuery = new DirectReadQuery();
        	    StringBuilder query = new StringBuilder("SELECT DISTINCT BUSINESS_UNIT_ID FROM ROLES_BUSUNIT RB JOIN ROLE_INFORMATION RI on RB.ROLE_ID = RI.ROLE_ID WHERE RI.ROLE_ID in (");
        	    query.append(roles);
        	    // Ascending order is required because isAssignedToBusinessUnit uses a binary
        	    // search on this array.
        	    query.append(") ORDER BY BUSINESS_UNIT_ID");
        	    lQuery.setSQLString(query.toString());
        	    Vector<Number> vVector = (Vector<Number>)TransactionContext.getCurrent().getUnitOfWork().executeQuery(lQuery);
        	    Number vData;    	        
                int lSize = vVector.size();    	            
                if (lSize != 0) {
                    lSupportedBuUnits = new long[lSize];
                    for (int i = 0; i < lSize; ++i) {
                    	vData = vVector.get(i);
                        lSupportedBuUnits[i] = vData.longValue();
                    }
                }
        	}    	        
    	        // An empty result is cached too, so a user without business unit rows does not
    	        // trigger the query again.
    	        _supportedBuUnits = lSupportedBuUnits;

        }
        return _supportedBuUnits;
    }
 
    @Override
    public String getSupportedBuUnitsList() {
        final StringBuilder buIdsList = new StringBuilder("");
        final long[] buIds = getSupportedBuUnits();
        if (buIds.length > 0) {
            // Arrays.toString gives "[3, 7]". Dropping the first and last characters leaves "3,
            // 7". An empty array yields "".
            buIdsList.append(Arrays.toString(buIds));
            buIdsList.deleteCharAt(0);
            buIdsList.deleteCharAt(buIdsList.length() - 1);
        }
        return buIdsList.toString();
    }
    
    /**
     * {@inheritDoc}
     */
    public boolean isAssignedToBusinessUnit(long pBusinessUnitId) {
        long[] assignedBuUnits = getSupportedBuUnits();
        // No assigned business units means no restriction, so every ID is accepted.
        if (assignedBuUnits == null || assignedBuUnits == EMPTY_ARRAY) {
            return true;
        }
        return Arrays.binarySearch(assignedBuUnits, pBusinessUnitId) >= 0;
    }

    /**
     * {@inheritDoc}
     */
    public long getCurrentBusinessUnitId() throws ComponentException {
        EventMap map = ServiceContext.getFactoryContext().getMap();
        Object lBuIdInMap = map.get(KEY_BU_ID);

        // The stored value may be a Long or a numeric String. A String is parsed, and a
        // non-numeric one throws NumberFormatException.
        if (lBuIdInMap instanceof Long) {
            return (Long)lBuIdInMap;
        }
        if (lBuIdInMap == null) {
            // The order is: the single-company unit, then the user's only supported unit. If
            // neither applies, Long.MIN_VALUE is returned and nothing is stored, so a later call
            // resolves again.
            long lBuId = singleCompanyDeployment();
            if (NullConversion.isNull(lBuId)) {
                if (getSupportedBuUnits().length == 1) {
                    lBuId = getSupportedBuUnits()[0];
                } else {
                    return Long.MIN_VALUE;
                }
            }
            ServiceContext.getFactoryContext().getMap().put(KEY_BU_ID, lBuId);
            return lBuId;
        }
        // The parsed Long is written back so that later calls return through the first branch.
        lBuIdInMap = Long.valueOf((String)lBuIdInMap);
        ServiceContext.getFactoryContext().getMap().getInternalMap().put(KEY_BU_ID, lBuIdInMap);

        return (Long)lBuIdInMap;
    }

    /**
     * {@inheritDoc}
     */
    public long checkCurrentBusinessUnit() throws ComponentException {
        long lBuId = getCurrentBusinessUnitId();
        if (NullConversion.isNull(lBuId)) {
            throw new ComponentException("CMS.CommonDomain.NoBusinessUnitSet");
        }
        return lBuId;
    }
    
    /**
     * {@inheritDoc}
     */
    public boolean compareWithCurrentBusinessUnit(long pBusinessUnit) {
        long lBuId = getCurrentBusinessUnitId();

        // There are three cases: the same unit, no current unit, or a different unit. Switching in
        // the last two requires PERM_AUTO_BU_CHANGE.
        if (lBuId == pBusinessUnit) {
            return true;
        } else if (NullConversion.isNull(lBuId)) {
        	// With no current unit, the given unit is adopted. The current transaction is recorded
        	// under PERM_AUTO_BU_CHANGE in the session map, which counts as that transaction's one
        	// automatic switch.
        	if (hasPermission(PERM_AUTO_BU_CHANGE)) {
        		ServiceContext lCurrent = ServiceContext.getCurrent();
        		ServiceContext.getFactoryContext().getMap().getInternalMap().put(KEY_BU_ID, pBusinessUnit);
        		Map map = lCurrent.getMap().getInternalMap();
        		TransactionContext lTransactionContext = lCurrent.getTransactionContext();
        		map.put(PERM_AUTO_BU_CHANGE, lTransactionContext);
        		return true;        		
        	} else {
        		throw new ComponentException("CMS.CommonDomain.NoBusinessUnitSet");
        	}
        } else if (hasPermission(PERM_AUTO_BU_CHANGE)) {        	
        	ServiceContext lCurrent = ServiceContext.getCurrent();
        	Map<Object, Object> map = lCurrent.getMap().getInternalMap();
            TransactionContext lTxWithBuChange = (TransactionContext) map.get(PERM_AUTO_BU_CHANGE);
            TransactionContext lTransactionContext = lCurrent.getTransactionContext(); 
        	
            // Only one automatic switch per transaction is allowed. Transactions are compared by
            // identity with the one recorded at the last switch.
            if (lTransactionContext == lTxWithBuChange) {
                throw new ComponentException("CMS.CommonDomain.AutoBusinessUnitChangeOnlyAllowedOnePerTx");
            }

            ServiceContext.getFactoryContext().getMap().getInternalMap().put(KEY_BU_ID, pBusinessUnit);
    		map.put(PERM_AUTO_BU_CHANGE, lTransactionContext);
    		return true;
		}
    	// The unit differs and the user lacks the permission, so the current unit stays unchanged.
    	return false;        	
    }
        
    /**
     * Checks if this user has a certain right by requesting the global instance of {@link PermissionChecker}.
     * 
     * @param pAccessRight
     *            the access right to check
     * @return <code>true</code> if the user has the given right, otherwise <code>false</code>
     */
    public boolean hasPermission(String pAccessRight) {
        return PermissionChecker.getInstance().hasPermission(getName(), pAccessRight);
    }

    /**
     * {@inheritDoc}
     */
    public long singleCompanyDeployment() throws ComponentException {
        // Cached per instance and never cleared by disposed(). Long.MIN_VALUE is stored when there
        // are zero or several business units.
        if (_singleCompanyBusinessUnitId == null) {
            long lBusinessUnitId = Long.MIN_VALUE;
            Vector<BusinessUnit> businessUnits = AbstractFactory.readAllObjects(BusinessUnit.class);
            if (businessUnits.size() == 1) {
                lBusinessUnitId = (businessUnits.get(0)).getId();
            }
            _singleCompanyBusinessUnitId = lBusinessUnitId;
        }
        return _singleCompanyBusinessUnitId;
    }

    /**
     * Set the user detail manager.
     * 
     * @param pUserDetailsManager
     *            the user details manager
     */
    public static void setUserDetailsManager(UserDetailsManager pUserDetailsManager) {
        _userDetailsManager = pUserDetailsManager;
    }

    /**
     * {@inheritDoc}
     */
    public void created(ServiceContext pContext) {
        // Nothing to do here
    }

    /**
     * {@inheritDoc}
     */
    public synchronized void disposed(ServiceContext pContext) {
        // The next getSupportedBuUnits call queries the roles again.
        _supportedBuUnits = null;
    }

}
