package com.welroro.cma.batch.common.soi;

import com.welroro.ccb.common.soi.ExchangeFormatFactory;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.common.soi.ServiceAccessor;

/**
 * Sets the business unit of a service accessor's session, so that the commands it executes
 * afterwards work in that business unit.
 */
public final class BusinessUnitSettingServiceAccessorInitializer
{
    private BusinessUnitSettingServiceAccessorInitializer()
    {
    }

    /**
     * Switches the session of the accessor to the given business unit (command SESSION.CHANGE).
     *
     * @param pAccessor the accessor
     * @param pFactory the factory for the command input
     * @param pBusinessUnitId the id of the business unit
     */
    public static void setBusinessUnit(ServiceAccessor pAccessor, ExchangeFormatFactory pFactory, Long pBusinessUnitId)
    {
        SVLObjectList values = pFactory.createSVLObjectList();
        SVLObject keyValue = pFactory.createSVLObject();
        keyValue.setValue("KEY", "BU_ID");
        keyValue.setValue("VALUE", pBusinessUnitId);
        values.add(keyValue);
        SVLObject input = pFactory.createSVLObject();
        input.setValue("values", values);
        pAccessor.execute("SESSION.CHANGE", input);
    }
}
