/*
 * Declares the read-only members every generic field shares: a name, a label and the boolean from
 * isValueToCopyI. None of them declares a checked exception.
 */
package com.welroro.Contract.bscs_core.external;

import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

public interface GenericFieldI extends AbstractDomainObjectI
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/external/GenericFieldI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public String getGenericFieldNameI();
    public boolean isValueToCopyI();
    public String getLabelI();

}
