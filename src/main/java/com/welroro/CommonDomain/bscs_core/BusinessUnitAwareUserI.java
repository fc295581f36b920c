package com.welroro.CommonDomain.bscs_core;

import com.welroro.ccb.func.config.annotation.DontObfuscate;
import com.welroro.ccb.func.ect.ComponentException;

/**
 * <p>
 * This interface defines the methods for managing user related rights for unit handling.
 * </p>
 * 
 */
@DontObfuscate
public interface BusinessUnitAwareUserI {

    /**
     * Gets the business units the user has permission for.
     * 
     * @return the business units the user has permission for.
     */
    public long[] getSupportedBuUnits();

    /**
     * Gets the business units the user has permission for as a list.
     * @return the business units the user has permission for.
     */
    public String getSupportedBuUnitsList();

    /**
     * Checks if the user is assigned to the given business unit.
     * 
     * @param pBusinessUnitId
     *            the business unit ID to check
     * @return <code>true</code> if the user is assigned to the given business unit, <code>false</code> otherwise
     */
    public boolean isAssignedToBusinessUnit(long pBusinessUnitId);

    /**
     * Returns the ID of the current business unit.
     * 
     * @return ID of the current business unit.
     * @throws ComponentException
     *             an error occurred.
     */
    public long getCurrentBusinessUnitId() throws ComponentException;

    /**
     * Returns the ID of the current business unit. Throws an exception if no current business unit exists.
     * 
     * @return ID of the current business unit.
     * @exception ComponentException
     *                an error occurred.
     */
    public long checkCurrentBusinessUnit() throws ComponentException;

    /**
     * Compares the current business unit with the given business unit.
     * 
     * @param pBusinessUnit
     *            the business unit to compare with
     * @return If the current business unit equals the specified, <code>true</code> is returned, otherwise
     *         <code>false</code>.
     */
    public boolean compareWithCurrentBusinessUnit(long pBusinessUnit);

    /**
     * Returns the default business unit.
     * 
     * @return ID of default business unit.
     * @exception ComponentException
     *                an error occurred.
     */
    public long singleCompanyDeployment() throws ComponentException;
}
