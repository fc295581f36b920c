/*
 * Declares a port as a contract resource with readable parameters. It holds a port number,
 * activation and deactivation times as long values, and authentication, encryption and transport
 * key strings. It links to an HLR, a directory number, a storage medium and a resource regulation.
 * It also tracks a total capacity and an available capacity, which are changed through the
 * capacity methods at the end.
 */
package com.welroro.Resource.bscs_core.external;

import com.welroro.CommonDomain.Parameter.bscs_core.external.ReadParameterizableI;
import com.welroro.Topology.bscs_core.external.HLRI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

public interface PortI extends ContractResourceI, ReadParameterizableI {
   String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/external/PortI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

   String getPortNumberI();

   void setPortNumberI(String portNumber);

   long getActivationDateI();

   void setActivationDateI(long activationDate);

   long getDeactivationDateI();

   void setDeactivationDateI(long deactivationDate);

   HLRI getHLRI() throws ComponentException, ValidationException;

   void setHLRI(HLRI hlr) throws ComponentException, ValidationException;

   DirectoryNumberI getDirectoryNumberI() throws ComponentException, ValidationException;

   StorageMediumI getStorageMediumI() throws ComponentException, ValidationException;

   void setStorageMediumI(StorageMediumI storageMedium) throws ComponentException, ValidationException;

   ResourceRegulationI getResourceRegulationI() throws ComponentException, ValidationException;

   String getAuthenticationKeyI();

   void setAuthenticationKeyI(String authenticationKey);

   String getEncryptionKeyI();

   void setEncryptionKeyI(String encryptionKey);

   String getTransportKeyI();

   void setTransportKeyI(String transportKey);

   long getCapacityI();

   /**
    * Sets total and available capacity in one call; the available value can also be changed alone
    * through setAvailableCapacityI or lowered through decrementAvailableCapacityI.
    */
   void setCapacityI(long capacity, long availableCapacity) throws ComponentException, ValidationException;

   long getAvailableCapacityI();

   void setAvailableCapacityI(long availableCapacity) throws ComponentException, ValidationException;

   /**
    * Takes no amount and declares component and validation failures, so a decrement request can
    * end in an exception instead of a change.
    */
   void decrementAvailableCapacityI() throws ComponentException, ValidationException;

   /**
    * Takes both an HLR and a resource regulation, whereas setHLRI takes the HLR alone.
    */
   void setPhysicalHLRAddressI(HLRI hlr, ResourceRegulationI resourceRegulation) throws ComponentException, ValidationException;
}
