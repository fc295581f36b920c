package com.welroro.Product.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * ThresholdActionI definition
 * <p>
 * <b>&sect; Component:</b> ConsumeControl <br>
 * <b>&sect; ASP:</b> Charging of usage units - reserve and release <br>
 * <b>&sect; SFC:</b> OE3-30 <br>
 *
 */
public interface ThresholdActionI extends AbstractDomainObjectI {

    /**
     * ID of this item
     */
    public static final String WHAT_ID =
            "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/external/ThresholdActionI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    // Direction constants
    public static final Character DIRECTION_UP = 'U';
    /**
     * 'D' is also the value of ACTION_DEACTIVATION. Compare it only with getDirectionI(), never
     * with getActionI().
     */
    public static final Character DIRECTION_DOWN = 'D';

    /// Action constants
    public static final Character ACTION_ACTIVATION = 'A';
    /**
     * Same character as DIRECTION_DOWN. Its meaning depends on which getter the value came from.
     */
    public static final Character ACTION_DEACTIVATION = 'D';
    /**
     * 'N' is a real action value, not an unset marker. Treat it as "do nothing" rather than as
     * missing data.
     */
    public static final Character ACTION_NO_ACTION = 'N';

    // Service type constants
    public static final Character SERVICE_TYPE_OPERATOR_ASSISTED_ACTION = 'O';
    /**
     * These values are compared with getServiceTypeI(). The getter returns a primitive char, so
     * each Character constant is unboxed for the comparison.
     */
    public static final Character SERVICE_TYPE_STATUS_CHANGE = 'S';

    /**
     * Resolves the service class for this threshold action. It can fail with ComponentException or
     * ValidationException, unlike the plain getters below.
     */
    public ServiceClassI getServiceClassI() throws ComponentException, ValidationException;

    /**
     * Returns cpm threshold id
     *
     * @return value of CPM_THRESHOLD.ID
     */
    public long getThresholdIdI();

    /**
     * Returns cpm threshold direction
     *
     * @return value of CPM_THRESHOLD.DIRECTION
     */
    public char getDirectionI();

    /**
     * Returns cpm threshold action
     *
     * @return value of CPM_THRESHOLD.ACTION
     */
    public char getActionI();

    /**
     * Returns cpm threshold sncode
     *
     * @return value of CPM_THRESHOLD.SNCODE
     */
    public long getSncodeI();

    /**
     * Returns cpm threshold service type
     *
     * @return value of CPM_THRESHOLD.SERVICE_TYPE
     */
    public char getServiceTypeI();

}
