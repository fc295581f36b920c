/*
 * Declares a resource made of directory numbers and described by lower and upper extension
 * strings, a block size, a request id, current and requested states and a link to one
 * DirectoryNumberI. splitDirectoryNumberBlockI takes a lower and an upper extension and returns a
 * raw Vector, so its element type is not checked and callers must cast the elements. The
 * plain-field accessors declare no checked exceptions; the split and the directory-number link may
 * throw ComponentException or ValidationException.
 */
package com.welroro.Resource.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

import java.util.Vector;

public interface DirectoryNumberBlockI extends ResourceI
{
    static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/external/DirectoryNumberBlockI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    //---------------------------------------------------------------------
    //------------------------ SPECIFIC METHOD SECTION --------------------
    //------------------------- Persistence Functions ---------------------
    //---------------------------------------------------------------------

    Vector splitDirectoryNumberBlockI(String lowerExtension, String upperExtension) throws ComponentException, ValidationException;

    //---------------------------------------------------------------------
    //--------------------- INTERFACE METHOD SECTION ----------------------
    //-------------- Get and Set Methods for Persistent Fields ------------
    //---------------------------------------------------------------------

    long getBlockSizeI();

    /**
     * Block size and the two extensions each have their own setter, and no method here ties them
     * together.
     */
    void setBlockSizeI(long blockSize);

    long getRequestI();

    void setRequestI(long request);

    ResourceStateI getStateI();

    void setStateI(ResourceStateI state);

    ResourceStateI getRequestedStateI();

    void setRequestedStateI(ResourceStateI requestedState);

    /**
     * Extensions are Strings, so any leading zeros are kept exactly as written instead of being
     * lost to a numeric type.
     */
    String getLowerExtensionI();

    void setLowerExtensionI(String lowerExtension);

    String getUpperExtensionI();

    void setUpperExtensionI(String upperExtension);

    long getLastStateModificationDateI();

    DirectoryNumberI getDirectoryNumberI() throws ComponentException, ValidationException;

    void setDirectoryNumberI(DirectoryNumberI directoryNumber) throws ComponentException, ValidationException;
}
