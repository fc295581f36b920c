package com.welroro.Product.bscs_core;

import com.welroro.Product.bscs_core.persistence.PAlert;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 ** Business Object representing Alert
 **
 **/

public class Alert extends AbstractDomainObject implements ReferenceDataObject {

    /** SCCS ID for this source file */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/Alert.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * The fields are public, so they can be set without any setter. getCode returns
     * Integer.MIN_VALUE for an Alert whose code was never set.
     */
    public int _code = Integer.MIN_VALUE;
    /**
     * Defaults to the empty string, so getDescription does not return null unless the field is
     * assigned null.
     */
    public String _description = "";

    /**
     * Default Constructor for Alert class
     */
    public Alert() {
    }

    /*----------------------------------------------------------------------------------------*/

    /**
     * Returns the descriptor for the persistence
     *
     * @return RelationalDescription - the persistence descriptor
     * @exception ComponentException
     *                - the exceptions from EJB container
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        // Persistence mapping comes from PAlert.
        return lookupDescriptor(PAlert.class);
    }

    /*----------------------------------------------------------------------------------------*/
    /**
     * standard getter method for _code
     *
     * @return int - _code
     */
    public int getCode() {
        return _code;
    }

    /*----------------------------------------------------------------------------------------*/
    /**
     * Standard getter method for the attribute _description
     *
     * @return String - _description
     */
    public String getDescription() {
        return _description;
    }

}
