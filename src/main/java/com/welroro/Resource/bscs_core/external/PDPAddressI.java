/*
 * Declares a PDP address as a directory number that is also VPN-assigned. It adds a network setter
 * that may raise component or validation errors.
 */
package com.welroro.Resource.bscs_core.external;

import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

public interface PDPAddressI extends DirectoryNumberI, VPNAssignedI {
   String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/external/PDPAddressI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

   void setVirtualPrivateNetworkI(VirtualPrivateNetworkI virtualPrivateNetwork) throws ComponentException, ValidationException;
}
