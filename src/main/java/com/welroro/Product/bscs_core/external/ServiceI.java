package com.welroro.Product.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

import java.util.Vector;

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
public interface ServiceI extends ProductElementTemplateI {

    /**
     * ID of this item
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/external/ServiceI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Returns the set of all chargeable events of this template <br>
     *
     * @return        all chargeable events of this template
     * @exception ComponentException
     * @exception ValidationException  entfällt
     */
    public Vector<ChargeableEventI> getChargeableEventsI() throws ComponentException, ValidationException;

    /**
     * Returns the indicator for this service package <br>
     * <b>Attribute</b> = <code>PRODUCT.SERVICE_INDICATOR</code>
     *
     * @return        <code>PRODUCT.SERVICE_INDICATOR</code>
     * @exception ComponentException   z.B.: Verbindung zur Datenbank nicht mehr vorhanden
     * @exception ValidationException  Schwerer Fehler, ggf. keine ProductElements zu dieser Methode passen
     */
    public char getServiceIndicatorI() throws ComponentException, ValidationException;
}
