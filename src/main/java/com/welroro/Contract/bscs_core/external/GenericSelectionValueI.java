/*
 * Declares one selectable value, made of its string, the name of a selection field and an int
 * sequence number. That int is the same kind of key that GenericFieldSelectionI.getValueI takes.
 */
package com.welroro.Contract.bscs_core.external;

import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

public interface GenericSelectionValueI extends AbstractDomainObjectI
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/external/GenericSelectionValueI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public String getValueI();
    public String getSelectionFieldNameI();
    public int getSeqNumberI();

}
