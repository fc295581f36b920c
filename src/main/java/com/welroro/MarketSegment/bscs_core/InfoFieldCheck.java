/*
 * Check-box variant of InfoField, chosen by determineClass for names starting with CHEC, with its
 * own descriptor; getLabelI returns the inherited _label just as the base getter does.
 */
package com.welroro.MarketSegment.bscs_core;

import com.welroro.MarketSegment.bscs_core.external.InfoFieldCheckI;
import com.welroro.MarketSegment.bscs_core.persistence.PInfoFieldCheck;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class InfoFieldCheck extends InfoField implements InfoFieldCheckI {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/MarketSegment/bscs_core/InfoFieldCheck.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Uses the PInfoFieldCheck descriptor in place of the base PInfoField one.
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        return lookupDescriptor(PInfoFieldCheck.class);
    }

    public String getLabelI() throws ComponentException, ValidationException {
        return _label;
    }
}
