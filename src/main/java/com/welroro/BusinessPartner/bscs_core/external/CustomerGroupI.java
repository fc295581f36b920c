package com.welroro.BusinessPartner.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

/**
 * Interface represents customer group objects in the database.
 * <UL>
 * <LI>A customer group arranges customer accounts in a taxonomy structure.
 *     The taxonomy describes the persons or companies (or both) that
 *     become clients of a utility company, telephone company or other
 *     service providers.
 * <LI>A customer group describes a group of customers and supplies this
 *     knowledge with information common to all customers.
 * </UL>
 */
public interface CustomerGroupI extends BusinessCategoryI {

    /**
     * Adds dunning, address flags and master data to BusinessCategoryI. Every accessor here
     * declares both checked exceptions.
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/external/CustomerGroupI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
    /**
     * Returns the key of the message for dunning
     */
    public String getLettertypeI()
        throws ComponentException, ValidationException;
    
    /**
     * Listable, secret and sellable are three separate flags. Nothing in this interface ties them
     * together.
     */
    public boolean areAddressesListableI()
        throws ComponentException, ValidationException;

    public boolean areAddressesSecretI()
        throws ComponentException, ValidationException;

    public boolean areAddressesSellableI()
        throws ComponentException, ValidationException;

    public String getNameI()
        throws ComponentException, ValidationException;

    public String getCodeI()
        throws ComponentException, ValidationException;

    /**
     * Sequence number, creation date and modification date all come back as long.
     */
    public long getSequenceNumberI()
        throws ComponentException, ValidationException;

    public long getCreationDateI()
        throws ComponentException, ValidationException;

    public long getModificationDateI()
        throws ComponentException, ValidationException;
    
} // end of interface
