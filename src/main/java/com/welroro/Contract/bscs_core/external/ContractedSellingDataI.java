/*
 * Declares selling data that holds a quantity and the Timestamp from which it is valid. Both
 * values can be read and replaced through getter/setter pairs.
 */
package com.welroro.Contract.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.sql.Timestamp;

public interface ContractedSellingDataI extends AbstractDomainObjectI {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/external/ContractedSellingDataI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /** for future use, i.e. null for now */
    public ContractedProductElementI getContractedProductElementI()
         throws ComponentException, ValidationException;

    /**
     * The validity start is a java.sql.Timestamp rather than an int date, so callers pass and
     * receive full date-time values.
     */
    public Timestamp getValidFromDateI() throws ComponentException, ValidationException;
    public void setValidFromDateI(Timestamp validFrom)
         throws ComponentException, ValidationException;

    /**
     * Quantity is a plain int, and the interface sets no range on it.
     */
    public int getQuantityI() throws ComponentException, ValidationException;
    public void setQuantityI(int quantity)
         throws ComponentException, ValidationException;


}
