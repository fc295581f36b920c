/*
 * Declares a phone number as a directory number that adds an extension maximum length, a block
 * directory number flag, and access to its directory number blocks.
 */
package com.welroro.Resource.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

import java.util.List;
import java.util.Vector;

public interface PhoneNumberI extends DirectoryNumberI {
   String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/external/PhoneNumberI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

   int getExtensionMaxLengthI() throws ComponentException, ValidationException;

   void setExtensionMaxLengthI(int extensionMaxLength) throws ComponentException, ValidationException;

   void setIsBlockDirectoryNumberI(boolean isBlockDirectoryNumber) throws ComponentException, ValidationException;

   Vector<DirectoryNumberBlockI> getDirectoryNumberBlocksI() throws ComponentException, ValidationException;

   /**
    * The free and active blocks come back as a List, while the full set comes back as a Vector;
    * only the active query omits ValidationException.
    */
   List<DirectoryNumberBlockI> getFreeDirectoryNumberBlocksI() throws ComponentException, ValidationException;

   List<DirectoryNumberBlockI> getActiveDirectoryNumberBlocksI() throws ComponentException;
}
