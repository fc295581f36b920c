package com.welroro.Product.bscs_core.external;

import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * Service class interface
 *
 * Shall have ...
 *
 * <p>
 * <b>&sect; UC:</b> Product master data management <br>
 * <b>&sect; Component:</b> Product <br>
 * <b>&sect; FS:</b> Activate "Rateplan" &amp; Value added service monitoring <br>
 * <b>&sect; SFC:</b> BM3-1 <br>
 */
public interface ServiceClassI extends AbstractDomainObjectI {

    /**
     * ID of this item
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/external/ServiceClassI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";


    /**
     * Returns service class external key e.g. 371<br>
     *
     * @return value of TMC_CLASS.CLASS_EXTERNAL
     */
    public long getExternalKey();

    /**
     * Returns service class description e.g. "VAS Management"<br>
     *
     * @return value of TMC_CLASS.DESCRIPTION
     */
    public String getDescription();

    /**
     * Returns service entity name e.g. "V"<br>
     *
     * @return value of TMC_CLASS.ENTITY_NAME
     */
    public String getEntityName();

}
