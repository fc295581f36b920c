/*
 * Base reference-data type for info field definitions, holding a name and a label that both start
 * empty. When a row is read, determineClass chooses the concrete subclass from the prefix of the
 * INFO_FIELD_NAME column. Text, combo and check definitions therefore share this base, its fields
 * and its getters, while each supplies its own descriptor.
 */
package com.welroro.MarketSegment.bscs_core;

import com.welroro.MarketSegment.bscs_core.external.InfoFieldI;
import com.welroro.MarketSegment.bscs_core.persistence.PInfoField;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.sessions.Record;

public class InfoField extends AbstractDomainObject implements ReferenceDataObject, InfoFieldI {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/MarketSegment/bscs_core/InfoField.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    protected String _name = "";
    protected String _label = "";

    public static RelationalDescriptor descriptor() throws ComponentException {
        return AbstractDomainObject.lookupDescriptor(PInfoField.class);
    }

    /**
     * Prefix matching is case-sensitive and checked in the order TEXT, COMB, CHEC. For example,
     * "TEXT3" yields InfoFieldText and "COMBO1" yields InfoFieldCombo. A name with none of these
     * prefixes raises a ValidationException that carries the name. Classes are resolved through
     * lookupClass rather than used directly.
     */
    public static Class<?> determineClass(Record pRow) throws ComponentException {
        String fieldName = (String) pRow.get("INFO_FIELD_NAME");

        Class<?> subclass;
        if (fieldName.startsWith("TEXT")) {
            subclass = AbstractDomainObject.lookupClass(InfoFieldText.class);
        } else if (fieldName.startsWith("COMB")) {
            subclass = AbstractDomainObject.lookupClass(InfoFieldCombo.class);
        } else if (fieldName.startsWith("CHEC")) {
            subclass = AbstractDomainObject.lookupClass(InfoFieldCheck.class);
        } else {
            throw new ValidationException("MarketSegment.InfoFieldFieldNameInvalid", new Object[] { fieldName });
        }
        return subclass;
    }

    public String getInfoFieldNameI() throws ComponentException, ValidationException {
        return _name;
    }

    public String getLabelI() throws ComponentException, ValidationException {
        return _label;
    }
}
