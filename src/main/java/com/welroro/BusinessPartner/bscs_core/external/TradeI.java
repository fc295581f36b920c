package com.welroro.BusinessPartner.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

/**
 * Class representing a Trade in BSCS Techtool terms.
 */
public interface TradeI
        extends AbstractDomainObjectI {

    /**
     * Marker string in the what-string format that begins with @(#). Interface fields are
     * implicitly public, static and final, and a constant String is inlined into every class that
     * reads it, so those classes keep the old text until recompiled. Implementations inherit it
     * unless they declare a field of the same name.
     */
    public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/external/TradeI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Returns the Trade name.
     *
     * @return Trade name.
     * @throws ComponentException for any internal cause getting encountered.
     * @throws ValidationException for domain specific check getting hurt.
     */
    public String getNameI() throws ComponentException, ValidationException;

    /**
     * Returns the Trade code.
     *
     * @return Trade code.
     * @throws ComponentException for any internal cause getting encountered.
     * @throws ValidationException for domain specific check getting hurt.
     */
    public String getCodeI() throws ComponentException, ValidationException;

    /**
     * Returns the Trade's creation Date.
     *
     * @return Trade creation date.
     * @throws ComponentException for any internal cause getting encountered.
     * @throws ValidationException for domain specific check getting hurt.
     */
    public long getCreationDateI() throws ComponentException, ValidationException;

    /**
     * Returns the date of the Trade's last modification.
     *
     * @return Trade modification date.
     * @throws ComponentException for any internal cause getting encountered.
     * @throws ValidationException for domain specific check getting hurt.
     */
    public long getModificationDateI() throws ComponentException, ValidationException;

}
