/*
 * Combo-box variant of InfoField, selected for names starting with COMB, whose selectable entries
 * are InfoComboValueI objects held in a Vector behind a value holder.
 */
package com.welroro.MarketSegment.bscs_core;

import com.welroro.MarketSegment.bscs_core.external.InfoComboValueI;
import com.welroro.MarketSegment.bscs_core.external.InfoFieldComboI;
import com.welroro.MarketSegment.bscs_core.persistence.PInfoFieldCombo;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class InfoFieldCombo extends InfoField implements InfoFieldComboI {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/MarketSegment/bscs_core/InfoFieldCombo.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Holds the Vector of combo entries and is initialised with the superclass
     * INIT_REF_DATA_VALUE_HOLDER.
     */
    protected ValueHolderInterface _values = INIT_REF_DATA_VALUE_HOLDER;

    public static RelationalDescriptor descriptor() throws ComponentException {
        return lookupDescriptor(PInfoFieldCombo.class);
    }

    /**
     * Despite the parameter name, this is a zero-based Vector position, so 0 returns the first
     * entry and an index outside the list throws ArrayIndexOutOfBoundsException. It reads the
     * holder directly, whereas getValuesI goes through FWValueHolder.
     */
    public InfoComboValueI getValueI(int fieldNumber) throws ComponentException, ValidationException {
        return ((Vector<InfoComboValueI>) _values.getValue()).get(fieldNumber);
    }

    public Vector<InfoComboValueI> getValuesI() throws ComponentException, ValidationException {
        return (Vector<InfoComboValueI>) FWValueHolder.getValue(_values);
    }
}
