package com.welroro.Topology.bscs_core.external;

import com.welroro.CommonDomain.bscs_core.external.CurrencyI;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * The initial credit is a double in the currency from getCurrencyI, so amount and currency belong
 * together. Binary floating point cannot hold most decimal amounts exactly.
 */
public interface PrepaidProfileI extends AbstractDomainObjectI {
    /**
     * Compile-time constant that callers inline.
     */
    String WHAT_ID =
        "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/external/PrepaidProfileI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Returns the initial credit.
     * @return Double value.
     */

    double getIniCreditI();
    /**
     * Returns the (Currency) reference to the Currency.
     * @return The reference to the Currency.
     * @see com.welroro.CommonDomain.bscs_core.external.CurrencyI
     */
    CurrencyI getCurrencyI();
    /**
     * Returns the reference to the HLR.
     * @see com.welroro.Topology.bscs_core.external.HLRI
     * @return value HLR
     */
    HLRI getHLRI();
    /**
     * Like the other getters here, this declares no checked exception.
     */
    String getDescriptionI();

}
