package com.welroro.Product.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

import java.util.Vector;

/**
 * SimpleProductTemplate versioned object template.
 * A simple product template is similar for a marketing object the same like a simple product,
 * but for versioned handling as template.
 *<p>
 * <b>&sect; UC:</b> Service Management <br>
 * <b>&sect; Component:</b> Product <br>
 * <b>&sect; ASP:</b> Service template creation <br>
 * <b>&sect; FS:</b> Manage Product (Package) Templates <br>
 * <b>&sect; SFC:</b> ST1-1 <br>
 *
 */
public interface SimpleProductTemplateI extends AbstractDomainObjectI {

    /**
     * ID of this item
     */
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Product/bscs_core/external/SimpleProductTemplateI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /**
     * Returns a name for this simple product template.<br>
     * <b>Attribute PRODUCT_TEMPLATE.DESC</b>
     *
     * @return  name of the simple product template.
     * @exception ComponentException   z.B.: Verbindung zur Datenbank nicht mehr vorhanden
     * @exception ValidationException  Schwerer Fehler wenn keine Bezeichnung vorliegt
     */
    public String getNameI() throws ComponentException, ValidationException;

    /**
     * Returns a short name for this simple product template.<br>
     * <b>Attribute PRODUCT_TEMPLATE.SHDES</b>
     *
     * @return  shortname of the simple product template.
     * @exception ComponentException   z.B.: Verbindung zur Datenbank nicht mehr vorhanden
     * @exception ValidationException  Schwerer Fehler wenn keine Bezeichnung vorliegt
     */
    public String getShortNameI() throws ComponentException, ValidationException;

    /**
     * Returns the set of all applicable product element templates.
     *
     * @return set of all applicable product element templates.
     * @exception ComponentException   z.B.: Verbindung zur Datenbank nicht mehr vorhanden
     * @exception ValidationException  entfällt
     */
    public Vector<ProductElementTemplateI> getProductElementTemplatesI() throws ComponentException, ValidationException;

    /**
     * Returns whether this «simple product template» physically exists or is a copy originated from PD.
     *
     * @return whether this given «simple product template» algorithm class originated from PD
     * @exception ComponentException   z.B.: Verbindung zur Datenbank nicht mehr vorhanden
     * @exception ValidationException  Schwerer Fehler wenn keine Bezeichnung vorliegt
     */
    public boolean isOriginatedFromPDEI() throws ComponentException, ValidationException;

}
