package com.welroro.Contract.bscs_core;

import com.welroro.Contract.bscs_core.external.GenericFieldStringI;
import com.welroro.ccb.func.ect.ComponentException;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * The generic field string models text fields valid for {@link
 * GenericField GenericFields}.
 */
public class GenericFieldString extends GenericField implements GenericFieldStringI {

    /**
     * Release marker. This string can be searched for using the what command to
     * find which release of a source module a binary is built with.
     */
    static final public String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/GenericFieldString.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021"; //$NON-NLS-1$

    //-----------------------------------------------------------------------
    // Field definition
    //-----------------------------------------------------------------------

    /**
     * Internal type of the value.
     */
    protected String _type = ""; //$NON-NLS-1$

    /**
     * Display picture of the text field, returned by getPictureI. It stays empty until set.
     */
    protected String _picture = ""; //$NON-NLS-1$


    //-----------------------------------------------------------------------
    // public interface
    //-----------------------------------------------------------------------

    /**
     * Clients use this method to get this class' descriptor.
     */
    public static RelationalDescriptor descriptor()
            throws ComponentException {
        // This class is chosen for field names starting with "TEXT". Call the descriptor lookup on
        // this class, not on GenericField.
        return lookupDescriptor(com.welroro.Contract.bscs_core.persistence.PGenericFieldString.class);
    }

    /**
     * Returns the display picture of the text field.
     * This method is part of a framework data container.
     */
    public String getPictureI() {
        return _picture;
    }

    /**
     * Returns the internal type of the value of the text field.
     * This method is part of a framework data container.
     */
    public String getTypeI() {
        return _type;
    }

    public void setPictureI( String pPicture ) {
        // Stored as given without checks, so null is kept and later returned by getPictureI.
        _picture = pPicture;
    }

    public void setTypeI( String pType ) {
        // Stored as given without checks, so null is kept and later returned by getTypeI.
        _type = pType;
    }

}
