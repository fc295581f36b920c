package com.welroro.Topology.bscs_core.external;

import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * Links an HLR to an action by plain long ids rather than object references, together with a
 * supported flag. No getter declares a checked exception.
 */
public interface HLRActionConfigurationI extends AbstractDomainObjectI {
    String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/external/HLRActionConfigurationI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Retrieves access to HLR Id.
     * @return long Hlr Id.
     */
    public long getHLRIdI();
    /**
     * Retrieves access to the ActionId
     * @return long - The ActionId.
     */
    public long getActionIdI();
    /**
     * Returns true if the Hlr Action Configuration is supported otherwise false.
     * @return boolean true if the Hlr Action Configuration is supported otherwise false.
     */
    public boolean isHLRActionSupportedI();
}
