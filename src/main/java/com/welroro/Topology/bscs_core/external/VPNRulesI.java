package com.welroro.Topology.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * <pre>
 * VPN rules is used to get some VPN configuration rules to help
 * the order entry display the service templates and accept/reject the rule based transition for each VPN member,
 * for e.g. * there is no direct way to remove existing VPN member but if we have &quot;VRRBL&quot; rule then it is allowed
 * VPN rules relate to the VPN status of ServiceType or BasicServiceElements.
 * </pre>
 */
public interface VPNRulesI extends AbstractDomainObjectI {
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/external/VPNRulesI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Returns the key of the VPN rule.
     * 
     * @return
     */
    public abstract String getRuleKeyI() throws ComponentException, ValidationException;

    /**
     * Description of the rule. getRuleKeyI returns the identifying key, such as the "VRRBL" rule
     * named in the class comment, so compare rules by key rather than by description.
     */
    public abstract String getDescI() throws ComponentException, ValidationException;
}
