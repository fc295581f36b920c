/*
 * Abstract transient base for party extenders: subclasses implement execute for a PartyI, and
 * servesMultipleRequests answers true for any subclass that does not override it.
 */
package com.welroro.BusinessPartner.bscs_core;

import com.welroro.BusinessPartner.bscs_core.external.PartyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.TransientObject;

public abstract class PartyDefaultExtender extends
    AbstractDomainObject implements PartyExtender, TransientObject
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/PartyDefaultExtender.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Returns whatever object the subclass builds from the given party, typed only as Object.
     */
    public abstract Object execute(PartyI pParty) throws ComponentException,
        ValidationException;

    public boolean servesMultipleRequests()
    {
        return true;
    }

}
