/*
 * Read-only reference data for one selectable entry of a combo info field: the name of the info
 * field it belongs to, its sequence number and its value, each returned exactly as held.
 */
package com.welroro.MarketSegment.bscs_core;

import com.welroro.MarketSegment.bscs_core.external.InfoComboValueI;
import com.welroro.MarketSegment.bscs_core.persistence.PInfoComboValue;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class InfoComboValue extends AbstractDomainObject implements ReferenceDataObject, InfoComboValueI {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/MarketSegment/bscs_core/InfoComboValue.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    protected String _name = "";
    /**
     * Starts at Integer.MIN_VALUE, so getSeqNumberI returns that value until a sequence number is
     * assigned.
     */
    protected int _seqNbr = Integer.MIN_VALUE;
    protected String _value = "";

    /**
     * Returns the descriptor registered for PInfoComboValue.
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        return AbstractDomainObject.lookupDescriptor(PInfoComboValue.class);
    }

    public String getInfoFieldNameI() throws ComponentException, ValidationException {
        return _name;
    }

    public int getSeqNumberI() throws ComponentException, ValidationException {
        return _seqNbr;
    }

    public String getValueI() throws ComponentException, ValidationException {
        return _value;
    }
}
