/*
 * Text variant of InfoField, selected for names starting with TEXT, adding a type string and a
 * picture string that can both be read and replaced.
 */
package com.welroro.MarketSegment.bscs_core;

import com.welroro.MarketSegment.bscs_core.external.InfoFieldTextI;
import com.welroro.MarketSegment.bscs_core.persistence.PInfoFieldText;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class InfoFieldText extends InfoField implements InfoFieldTextI {

    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/MarketSegment/bscs_core/InfoFieldText.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    protected String _type = "";
    protected String _picture = "";

    public static RelationalDescriptor descriptor() throws ComponentException {
        return lookupDescriptor(PInfoFieldText.class);
    }

    public String getPictureI() throws ComponentException, ValidationException {
        return _picture;
    }

    public String getTypeI() throws ComponentException, ValidationException {
        return _type;
    }

    /**
     * Assigns without any check, so null or any string is kept as given and returned by
     * getPictureI; setTypeI behaves the same way for _type.
     */
    public void setPictureI(String pPicture) throws ComponentException, ValidationException {
        _picture = pPicture;
    }

    public void setTypeI(String pType) throws ComponentException, ValidationException {
        _type = pType;
    }
}
