/*
 * Serves the UDC_LOGICAL_QUANTITY.READ command. It reads every stored LogicalQuantity and turns
 * each one into an SVLObject holding its code, description and short description. The resulting
 * list goes into the command output. No input attributes are read, so the command always returns
 * the full set. The constructor registers this instance for version CMD_1_0, so creating the
 * object is what makes the command callable, and getInstance creates it on its first call and
 * reuses it afterwards.
 */
package com.welroro.UsageData.bscs_core.services;

import com.welroro.CommonDomain.bscs_core.DomainService;
import com.welroro.UsageData.bscs_core.LogicalQuantity;
import com.welroro.ccb.common.soi.ExchangeFormatFactory;
import com.welroro.ccb.common.soi.SVLObject;
import com.welroro.ccb.common.soi.SVLObjectList;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.application.CommandVersionNotSupportedException;
import com.welroro.ccb.sfw.application.DomainServiceAdapter;
import com.welroro.ccb.sfw.application.ServiceContext;

import java.util.Iterator;
import java.util.Vector;

public class UDCLogicalQuantityRead extends DomainService implements DomainServiceAdapter {

    public static final String WHAT_ID = "@(#) lhsj_main/bscs/cms/src/cms/java/com/welroro/UsageData/bscs_core/services/UDCLogicalQuantityRead.java, , 4.31.37, 4.31.37 @@4.31.37 17-Jun-2021 \"";

    protected static volatile UDCLogicalQuantityRead _instance;
    protected static final String COMMAND_NAME = "UDC_LOGICAL_QUANTITY.READ";

    // Command I/O definitions
    protected static final String LOGICAL_QUANTITY_CODE = "LOGICAL_QUANTITY_CODE";
    protected static final String LOGICAL_QUANTITY_DES = "LOGICAL_QUANTITY_DES";
    protected static final String LOGICAL_QUANTITY_SHDES = "LOGICAL_QUANTITY_SHDES";
    /**
     * Output key for the list of logical quantities; callers must read the list under exactly this
     * string.
     */
    protected static final String UDC_LOGIICAL_QUANTITY = "UDCLogicalQuantitiy";

    public UDCLogicalQuantityRead() {
        initialize();
    }

    @Override
    public void execute(ServiceContext pContext, String pCommandName, String pCommandVersion, SVLObject pInput, SVLObject pOutput) throws CommandVersionNotSupportedException, ComponentException {

        // No filter is applied, so every stored logical quantity is loaded.
        Vector<LogicalQuantity> logicalQuantity = AbstractFactory.readAllObjects(LogicalQuantity.class);
        Iterator<LogicalQuantity> iterLogicalQuantity = logicalQuantity.iterator();
        SVLObjectList output_list = ExchangeFormatFactory.instance().createSVLObjectList();
        LogicalQuantity logicalQty = null;
        while (iterLogicalQuantity.hasNext()) {
            logicalQty = iterLogicalQuantity.next();
            SVLObject logicalQtyOutput = getSvlObject(logicalQty);
            output_list.add(logicalQtyOutput);
        }
        // When no logical quantities exist, the output gets no list attribute at all rather than
        // an empty list, so callers must check whether the attribute is set before reading it.
        if (!output_list.isEmpty()) {
            pOutput.setValue(UDC_LOGIICAL_QUANTITY, output_list);
        }

    }

    /**
     * Copies the three fields to output keys named after the constants above, one SVLObject for
     * each logical quantity.
     */
    protected SVLObject getSvlObject(LogicalQuantity logicalQty) {
        SVLObject logicalQtyOutput = xfactory.createSVLObject();
        logicalQtyOutput.setValue(LOGICAL_QUANTITY_CODE, logicalQty.getCode());
        logicalQtyOutput.setValue(LOGICAL_QUANTITY_DES, logicalQty.getDescription());
        logicalQtyOutput.setValue(LOGICAL_QUANTITY_SHDES, logicalQty.getShortDescription());
        return logicalQtyOutput;
    }

    public void initialize() {
        // Registration runs from the constructor, so each new instance registers itself for
        // CMD_1_0.
        registerCommandImplementation(COMMAND_NAME, "CMD_1_0", this);
    }

    public static UDCLogicalQuantityRead getInstance() {
        // The instance is created on the first call and returned unchanged on later calls.
        if (_instance == null) {
            _instance = new UDCLogicalQuantityRead();
        }
        return _instance;
    }

}
