/*
 * Appends the class names of eight domain classes to a vector supplied by the caller, in a fixed
 * order. Existing entries are kept and nothing checks for duplicates, so a second call adds all
 * eight again.
 */
package com.welroro.BusinessPartnerEventManagement.bscs_core;

import java.util.Vector;

abstract public class BOregister
{
    public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartnerEventManagement/bscs_core/BOregister.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * pClassNames must be non-null and modifiable, or the first add() fails.
     */
    public static void registerBOs(Vector<String> pClassNames)
    {
	pClassNames.add(BusinessPartnerEventMessage.class.getName());
	pClassNames.add(FollowUpActivity.class.getName());
	pClassNames.add(BusinessPartnerEventMessageTemplate.class.getName());
	pClassNames.add(FollowUpActivityTemplate.class.getName());
	pClassNames.add(FollowUpCodeDef.class.getName());
	pClassNames.add(ProblemInformation.class.getName());
	pClassNames.add(ExternalTroubleTicketRelation.class.getName());
	pClassNames.add(TicklerModeDefinition.class.getName());
    }
}
