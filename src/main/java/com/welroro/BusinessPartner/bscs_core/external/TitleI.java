package com.welroro.BusinessPartner.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.ccb.sfw.domain.PublicIdentifierI;

/**
 *          This interface is part of the external command interface for Title.
 */
public interface TitleI
        extends AbstractDomainObjectI, PublicIdentifierI {

    /**
     * Marker string in the what-string format that begins with @(#). As an interface field it is
     * implicitly static and final, and its text is inlined into classes that read it, so they see
     * a change only after recompiling.
     */
    public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/external/TitleI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Returns a description of this Title.
     *
     * @return Description
     * @throws ComponentException if any internal cause getting encountered
     * @throws ValidationException if a domain specific check getting hurt
     */
    public String getDescriptionI() throws ComponentException,
            ValidationException;

    /**
     * Returns the gender.
     *
     * @return gender
     * @throws ComponentException if any internal cause getting encountered
     * @throws ValidationException if a domain specific check getting hurt
     */
    public String getGenderI() throws ComponentException,
            ValidationException;

}
