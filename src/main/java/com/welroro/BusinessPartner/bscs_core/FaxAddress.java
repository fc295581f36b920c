package com.welroro.BusinessPartner.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.FaxAddressI;
import com.welroro.BusinessPartner.bscs_core.persistence.PFaxAddress;
import com.welroro.ccb.func.ect.ComponentException;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * Supports fax-addresses.
 */
public class FaxAddress
    extends DataAddress
    implements FaxAddressI {

    /** SCCS version information */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/FaxAddress.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /** Number of fax-device (areacode)
     */
    protected String _faxNoArea = "";

    /** Number of fax-device
     */
    protected String _faxNo = "";

/**
 *Returns the persistence descriptor for FaxAddress.
 */
public static RelationalDescriptor descriptor()
throws ComponentException
{
    return lookupDescriptor( PFaxAddress.class );
}

/**
 * Getter method for attribute FaxNoArea.
 * @see FaxAddressI#getFaxNoAreaI
 */
public String getFaxNoAreaI() {
    // The area code is kept apart from the number, and neither getter joins the two.
    return _faxNoArea;
}

/**
 * Getter method for attribute FaxNo.
 * @see FaxAddressI#getFaxNoI
 */
public String getFaxNoI() {
    return _faxNo;
}

/**
 * Sets the Areacode of the fax number
 * @see FaxAddressI#setFaxNoAreaI
 */
public void setFaxNoAreaI( String pFaxNoArea ) {
    // Stored as given, with no format or null check. The same holds for setFaxNoI.
    _faxNoArea = pFaxNoArea;
}

/**
 * Sets the Fax number
 * @see FaxAddressI#setFaxNoI
 */
public void setFaxNoI( String pFaxNo ) {
    _faxNo = pFaxNo;
}
}
