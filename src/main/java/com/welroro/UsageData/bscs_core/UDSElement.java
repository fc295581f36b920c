package com.welroro.UsageData.bscs_core;

import com.welroro.UsageData.bscs_core.persistence.PUDSElement;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * Reference data for a UDS element. The setters only change fields in memory and accept any value
 * without validation.
 */
public class UDSElement extends AbstractDomainObject implements ReadOnlyObject, ReferenceDataObject {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/UsageData/bscs_core/UDSElement.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    /* unique identification of a UDS Element */
    protected long _elementCode;

    /* name of a UDS Element */
    protected String _elementName;

    /* description of a UDS Element */
    protected String _elementDescription;

    /* unique identification of the UDS Class this UDS Element belongs to */
    protected long _dataClassId;

    /**
     * Returns the structural descriptor of this persistent object.
     *
     * @return the structural descriptor of this object.
     */
    public static RelationalDescriptor descriptor() throws ComponentException {
        // The mapping comes from the descriptor registered for PUDSElement.
        return lookupDescriptor(PUDSElement.class);
    }

    /*
     * -------------------------------------------------------------------------
     * 						attribute access methods
     * -------------------------------------------------------------------------
     */

    public long getDataClassId() {
        // Links this element to its UDS class by ID only. Nothing here checks that the class
        // exists.
        return _dataClassId;
    }

    public void setDataClassId(long pDataClassId) {
        _dataClassId = pDataClassId;
    }

    public long getElementCode() {
        return _elementCode;
    }

    /**
     * The element code is the element's unique identification. Changing it on a loaded object
     * changes which element it appears to be.
     */
    public void setElementCode(long pElementCode) {
        _elementCode = pElementCode;
    }

    public String getElementDescription() {
        return _elementDescription;
    }

    public void setElementDescription(String pElementDescription) {
        _elementDescription = pElementDescription;
    }

    public String getElementName() {
        return _elementName;
    }

    public void setElementName(String pElementName) {
        _elementName = pElementName;
    }
}
