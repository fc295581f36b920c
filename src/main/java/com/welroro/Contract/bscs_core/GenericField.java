package com.welroro.Contract.bscs_core;

import com.welroro.Contract.bscs_core.external.GenericFieldI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.sessions.Record;

/**
 * A generic field is used as a container for custom fields of {@link
 * Contract Contracts}.<br>
 * Three different kind of info fields exist:<ul>
 * <li>
 * Checkboxes: Can hold a boolean value.
 * </li>
 * <li>
 * Combo boxes: Can hold a selection.
 * </li>
 * <li>
 * Texts: Can hold a string value.
 * </li>
 * </ul>
 * This class serves as a super class for all types of generic fields.
 * The concrete info field type is encapsulated within subclasses.
 * @see GenericFieldBoolean
 * @see GenericFieldString
 * @see GenericFieldSelection
 */
public class GenericField extends AbstractDomainObject implements GenericFieldI, ReferenceDataObject {

    /**
     * Release marker. This string can be searched for using the what command to
     * find which release of a source module a binary is built with.
     */
    static final public String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/GenericField.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021"; //$NON-NLS-1$

    //-----------------------------------------------------------------------
    // Field definition
    //-----------------------------------------------------------------------

    /**
     * Name of the generic field.
     */
    protected String _name = ""; //$NON-NLS-1$

    /**
     * Label for display of the generic field.
     */
    protected String _label = ""; //$NON-NLS-1$

    /**
     * Field to reference the particular market the info field definition
     * is valid for.
     */
    protected long _market = Long.MIN_VALUE;

    /**
     * Determines whether or not the value of this generic field shall be copied
     * when a contract is copied. An 'X' means the value should be copied.
     */
    protected String _copyIndicator = ""; //$NON-NLS-1$


    //-----------------------------------------------------------------------
    // public interface
    //-----------------------------------------------------------------------

    /**
     * Clients use this method to get this class' descriptor.
     */
    public static RelationalDescriptor descriptor()
            throws ComponentException {
        return lookupDescriptor(com.welroro.Contract.bscs_core.persistence.PGenericField.class);
    }

    /**
     * This method determines the generic field subclass from the prefix
     * of the field name in the given row.
     * @exception ComponentException
     *      Unable to determine class.
     */
    public static Class<?> determineClass( Record pRow )
            throws ComponentException {
        // INFO_FIELD_NAME must be present and hold a String. A missing or null value fails with
        // NullPointerException at startsWith.
        String vFieldName = (String)pRow.get("INFO_FIELD_NAME");
        Class<?> vSubclass;
        // The match is case-sensitive and on the leading four characters. For example, "TEXT01"
        // maps to GenericFieldString and "CHECK_1" maps to GenericFieldBoolean. Any other prefix
        // raises a ValidationException that carries the field name.
        if (vFieldName.startsWith("TEXT")) { // NOSONAR
            vSubclass = com.welroro.Contract.bscs_core.GenericFieldString.class;
        }
        else if (vFieldName.startsWith("COMB")) { // NOSONAR
            vSubclass = com.welroro.Contract.bscs_core.GenericFieldSelection.class;
        }
        else if (vFieldName.startsWith("CHEC")) { // NOSONAR
            vSubclass = com.welroro.Contract.bscs_core.GenericFieldBoolean.class;
        }
        else {
            throw new ValidationException("CommonDomain.Database.InternalError"
                                         , new Object[]{vFieldName});
        }

        return AbstractDomainObject.lookupClass(vSubclass);
    }

    /**
     * Returns the name of this generic field.
     * This method is part of a framework data container.
     */
    public String getGenericFieldNameI() {
        return _name;
    }

    /**
     * Method part of the framework publisher.
     * @return
     *      Label of the field.
     */
    public String getLabelI() {
        return _label;
    }

    /**
     * Determines, if the value of this generic field shall be copied
     * when a contract is copied. An 'X', defined via the copyIndicator,
     * means the value should be copied.
     */
    public boolean isValueToCopyI() {
        // Only the exact string "X" means copy. The empty default and null mean do not copy.
        return ("X".equals(_copyIndicator)); //$NON-NLS-1$
    }

}
