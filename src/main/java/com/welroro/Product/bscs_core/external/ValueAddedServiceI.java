package com.welroro.Product.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

/**
 * Descriptor for service. Especially containing templates for event handling (alerts and actions). <br>
 *
 * <b>Example:</b> "Phone book" with e.g. entries <code>{Phone book subscribe, Phone book usage}</code> is a service package. An appropriate maintenance object would e.g. be
 * <code>Phone book subscribe for $ 10</code>
 * For an appropriate maintenance object see {@link ProductElementI}
 * For an appropriate package see {@link ProductI}
 * <br>&nbsp;<br>
 * !For efficiency reasons to get informations from this package by the used RMI connection use the
 * method {@link VersionedProductI#getProductElementTemplateHandleI(String)} and then to maintain this
 * package object locally, to avoid load and set network costs<br>
 *
 *
 */
public interface ValueAddedServiceI extends ServiceI {

    /**
     * ID of this item
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/external/ValueAddedServiceI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Returns whether a alertcode is assigned to a chargeable or non chargeable event of this service
     *
     * @return                      TRUE if the assigned alerts may trigger chargeable events
     * @exception ComponentException   z.B.: Verbindung zur Datenbank nicht mehr vorhanden
     * @exception ValidationException  Irgendetwas stimmt in dieser oder umgebenen Datenbestand nicht
     */
    public boolean hasFUEventsI() throws ComponentException, ValidationException;
}
