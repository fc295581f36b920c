/*
 * Collects the fully qualified names of this package's persistence mapping classes and domain
 * classes into a vector that the caller supplies, so that code receiving the vector can look the
 * classes up by name.
 */
package com.welroro.MarketSegment.bscs_core;

import com.welroro.MarketSegment.bscs_core.persistence.PCustomerMailingAttachment;
import com.welroro.MarketSegment.bscs_core.persistence.PCustomerMailingItem;
import com.welroro.MarketSegment.bscs_core.persistence.PMailingAttachment;
import com.welroro.MarketSegment.bscs_core.persistence.PMailingItem;
import com.welroro.MarketSegment.bscs_core.persistence.PWelcomeProcedure;

import java.util.Vector;

public abstract class BOregister
{

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/MarketSegment/bscs_core/BOregister.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Appends thirteen names in a fixed order to the end of pClassNames. It neither clears the
     * vector nor checks for names already present, so calling it twice on the same vector lists
     * each class twice.
     */
    public static void registerBOs(Vector<String> pClassNames)
    {
        pClassNames.addElement(PWelcomeProcedure.class.getName());

        pClassNames.addElement(PMailingItem.class.getName());
        pClassNames.addElement(PMailingAttachment.class.getName());
        pClassNames.addElement(PCustomerMailingItem.class.getName());
        pClassNames.addElement(PCustomerMailingAttachment.class.getName());
        pClassNames.addElement(InfoComboValue.class.getName());
        pClassNames.addElement(InfoField.class.getName());
        pClassNames.addElement(InfoFieldCombo.class.getName());
        pClassNames.addElement(InfoFieldCheck.class.getName());
        pClassNames.addElement(InfoFieldText.class.getName());

        pClassNames.addElement(CustomerTextFieldValues.class.getName());
        pClassNames.addElement(CustomerCheckFieldValues.class.getName());
        pClassNames.addElement(CustomerComboFieldValues.class.getName());
    }
}
