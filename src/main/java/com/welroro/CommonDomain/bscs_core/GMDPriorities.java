package com.welroro.CommonDomain.bscs_core;

import com.welroro.CommonDomain.bscs_core.external.GMDActionI;
import com.welroro.CommonDomain.bscs_core.persistence.PGMDPriorities;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * Read-only reference data holding the configured priority for each GMD action, per user.
 */
public class GMDPriorities extends AbstractDomainObject implements ReadOnlyObject, ReferenceDataObject {
    /**
     * The WHAT-ID.
     */

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/CommonDomain/bscs_core/GMDPriorities.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Default activate priority
     */
    public static final short DEFAULT_ACT_SUB_PRIORITY = 9;

    /**
     * Default deactivate priority
     */
    public static final short DEFAULT_DEACT_SUB_PRIORITY = 5;

    /**
     * Default service control priority
     */
    public static final short DEFAULT_SERV_CTRL_PRIORITY = 8;

    /**
     * Default change subscription priority
     */
    public static final short DEFAULT_CHG_SUB_PRIORITY = 7;

    /**
     * Default transparent mode priority
     */
    public static final short DEFAULT_TRANSPARENT_MODE_PRIORITY = 2;

    /**
     * The user these priorities are configured for.
     */
    public String _username;

    public int _activateSubscriptionPriority;

    public int _deactivateSubscriptionPriority;

    public int _serviceControlPriority;

    public int _changeMobileSubscriptionPriority;

    public int _transparentModePriority;

    /**
     * Returns GMDPriorities's Descriptor instance specifying GMDPriorities's
     * mapping definition.
     * 
     * @return Descriptor instance.
     * @throws ComponentException
     *             inform of error when resolving GMDPriorities's
     *             descriptor.
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        return lookupDescriptor(PGMDPriorities.class);
    }

    /**
     * Returns the priority configured for the given action, selected by the
     * action's numeric value.
     */
    public short getPriority(GMDActionI pAction) {

        // The action's numeric value selects the field: 0 activate, 1 deactivate, 2 service
        // control, 3 change subscription, 4 transparent mode.
        switch (pAction.value()) {
            case GMDActionI._ActivateSubscription: // activate subscription
                // Each int is narrowed to short, so a stored value outside the short range wraps.
                // For example, 40000 becomes -25536.
                return (short) _activateSubscriptionPriority;
            case GMDActionI._DeactivateSubscription: // deactivate subscription
                return (short) _deactivateSubscriptionPriority;
            case GMDActionI._ServiceControl: // service control
                return (short) _serviceControlPriority;
            case GMDActionI._ChangeMobileSubscription: // change mobile subscription
                return (short) _changeMobileSubscriptionPriority;
            case GMDActionI._TransparentMode: // transparent mode
                return (short) _transparentModePriority;
        }
        // Any value outside 0 to 4 returns Short.MIN_VALUE as the error marker.
        return Short.MIN_VALUE; // Error
    }
    
    /**
     * Get the username, to which these GMD priorities configured
     *
     * @return user name
     */
    public String getUserName() {
        return _username;
    }

}
