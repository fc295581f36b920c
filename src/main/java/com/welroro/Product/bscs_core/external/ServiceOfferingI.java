package com.welroro.Product.bscs_core.external;

import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * Service offering interface
 *
 * Shall have ...
 *
 * <p>
 * <b>&sect; UC:</b> Product master data management <br>
 * <b>&sect; Component:</b> Product <br>
 * <b>&sect; FS:</b> Manually update service offering(s) <br>
 * <b>&sect; SFC:</b> BM3-1 <br>
 */
public interface ServiceOfferingI extends AbstractDomainObjectI {

    /**
     * Return the id for this service offering entry
     *
     * @return id of the service offering
     */
    @Override
    long getId();

    /**
     * Returns service offering code.
     *
     * @return value of SERVICE_OFFERING.SHDES
     */
    String getCode();

    /**
     * Returns service offering description.
     *
     * @return value of SERVICE_OFFERING.DES
     */
    String getDescription();

    /**
     * Returns service offering value assigned.
     *
     * @return value of SERVICE_OFFERING.SERVICE_OFFERING_VALUE
     */
    Long getValue();

}
