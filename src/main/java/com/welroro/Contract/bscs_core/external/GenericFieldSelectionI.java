/*
 * Extends the generic field with a set of selectable values. The set can be fetched whole as an
 * untyped Vector, or one value at a time by its int sequence number.
 */
package com.welroro.Contract.bscs_core.external;

import java.util.Vector;

public interface GenericFieldSelectionI extends GenericFieldI
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/external/GenericFieldSelectionI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public GenericSelectionValueI getValueI(int i_nSeqNumber);
    public Vector getValuesI();

}
