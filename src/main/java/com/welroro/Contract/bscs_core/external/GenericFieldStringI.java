/*
 * Extends the generic field with a type string and a picture string, each readable and writable.
 * Unlike the base field getters, all four accessors here can throw component or validation
 * exceptions, so a caller needs a try block even for reads.
 */
package com.welroro.Contract.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

public interface GenericFieldStringI extends GenericFieldI
{
    public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Contract/bscs_core/external/GenericFieldStringI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    public String getTypeI() throws ComponentException, ValidationException;
    public void setTypeI(String i_sType) throws ComponentException, ValidationException;
    
    public String getPictureI() throws ComponentException, ValidationException;
    public void setPictureI(String i_sPicture) throws ComponentException, ValidationException;

}
