package com.welroro.Product.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.util.Vector;

/**<br>
 * Interface for versioned object handle class for a persistent versioned domain objects.<br>
 *
 * <br>
 * <b>&sect; UC:</b> Service Management <br>
 * <b>&sect; Component:</b> CommonDomain <br>
 * <b>&sect; ASP:</b> Budget Management <br>
 *
 */
public interface VersionedObjectHandleI<T extends AbstractDomainObjectI> extends AbstractDomainObjectI {

    /**
     * ID of this item
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/external/VersionedObjectHandleI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Returns the released version of this by the Perforce id named product.<br>
     *
     * @return        Pointer to the current released version of the versioned Object
     * @exception ComponentException   z.B.: Verbindung zur Datenbank nicht mehr vorhanden.
     * @exception ValidationException  No released versionn for the Perforce Id of this product.
     */
    public T getCurrentReleasedI() throws ComponentException, ValidationException;

    /**
     * Returns the highest versioned package, which was released before a given date.
     * If the date is 0 this is the current release version.
     *
     * @param pDate could be a julian date or 0 for the current date, 8 digits.
     * @return        Package for the Perforce Id of this product.
     * @exception ComponentException   z.B.: Verbindung zur Datenbank nicht mehr vorhanden.
     * @exception ValidationException  No valid versionn for the Perforce Id of this product.
     */
    public T getReleasedByDateI(int pDate) throws ComponentException, ValidationException;

    /**
     * Returns the version of this by the Perforce id named product with the requested version code.<br>
     * With this method you can get all versions also which are not released and only implemented and prepared for release.
     *
     * @param pVersionCode as requested version code.
     * @return        Package for the Perforce Id of this product.
     * @exception ComponentException   z.B.: Verbindung zur Datenbank nicht mehr vorhanden.
     * @exception ValidationException  No valid version for the Perforce Id of this product.
     */
    public T getVersionI(long pVersionCode) throws ComponentException, ValidationException;

    /**
     * Returns a list of all versions of this versioned product handle.<br>
     *
     * @return    List of all versions.
     * @exception ComponentException   z.B.: Verbindung zur Datenbank nicht mehr vorhanden.
     * @exception ValidationException  Should never occur.
     */
    public Vector<T> getAllVersionsI() throws ComponentException, ValidationException;
}
