package com.welroro.Accounting.BookingRequest.bscs_core;

import java.util.Vector;

/**
 * Contains the Accounting business objects.
 * 
 */
public abstract class BOregister {

    /**
     * Constant for the identification of what()-strings.
     */
    public final static String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/BookingRequest/bscs_core/BOregister.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Method to add managed AbstractDomainObject classes.
     * 
     * @param pClassNames AbstractDomainObject classes
     */
    @SuppressWarnings("nls")
    public static void registerBOs(Vector<String> pClassNames) {
        // booking
        pClassNames.add(BookingRequest.class.getName());
        // The base BookingRequest class above and the credit, debit and free-unit request
        // subclasses here are registered by fully qualified name. The vector is only appended to,
        // so calling this twice adds every name twice.
        pClassNames.add(CreditRequestForCallRecord.class.getName());
        pClassNames.add(CreditRequestForInvoice.class.getName());
        pClassNames.add(CreditRequestForService.class.getName());
        pClassNames.add(DebitRequestForService.class.getName());
        pClassNames.add(BookingRequestForFreeUnit.class.getName());
    }
}
