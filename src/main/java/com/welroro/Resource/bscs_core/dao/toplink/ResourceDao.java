package com.welroro.Resource.bscs_core.dao.toplink;

import com.welroro.Resource.bscs_core.DirectoryNumber;
import com.welroro.Resource.bscs_core.Port;
import com.welroro.Resource.bscs_core.StorageMedium;
import com.welroro.Topology.bscs_core.DirectoryNumberGeneration;

import java.util.List;
import java.util.Map;

/**
 * Interface for Directory number and port number DAO.
 * 
 */
public interface ResourceDao {

    /**
     * Checks whether there is a subtechnology related directory number generation
     * 
     * @param pSubmarketId Submarket
     */
    DirectoryNumberGeneration getDirectorNumberGenerationFromSubmarket(Long pSubmarketId);

    /**
     * Lists free Directory numbers which are in a reserved state
     * 
     * @param pStartingDirectoryNumber the number where list will start
     * @param pNumDirectoryNumbers size of the list
     * @return the list of reserved directory numbers
     */
    List<DirectoryNumber> getFreeDirectoryNumbers(String pStartingDirectoryNumber, int pNumDirectoryNumbers);

    /**
     * Sets the state of pNumDirectoryNumbers free Directory numbers to working(in the reserved state)
     * 
     * @param pStartingDirectoryNumber the number where list will start
     * @param pNumDirectoryNumbers size of the list
     * @param pTransactionId the transactionId
     * @return result set that contains the number of reserved directory numbers
     */
    List<Map<String, String>> getFreeDirectoryNumbersAndReserve(String pStartingDirectoryNumber, int pNumDirectoryNumbers, long pTransactionId);

    /**
     * Lists free Port numbers which are in a reserved state
     * 
     * @param pStartingPortNumber the number where list will start
     * @param pNumPortNumbers size of the list
     * @return the list of reserved port numbers
     */
    List<Port> getFreePortNumbers(String pStartingPortNumber, int pNumPortNumbers);

    /**
     * Search for specific port number
     * 
     * @param pPortNumber port number
     * @return the port number object
     */
    Port getPort(String pPortNumber);

    /**
     * List storage medium numbers starting from a starting point and are in the reserved state
     * 
     * @param pStartingStorageMediumNumber the storage medium number where list will start
     * @param pNumStorageMediumNumbers size of the list
     * @return the list of reserved storage medium numbers
     */
    List<StorageMedium> getFreeStorageMediumNumbers(String pStartingStorageMediumNumber, int pNumStorageMediumNumbers);

    /**
     * List free storage medium numbers and Port numbers of ports linked to storage medium
     * 
     * @param pStartingStorageMediumNumber the storage medium number where list will start
     * @param pNumStorageMediumNumbers size of the list
     * @param pTransactionId the transactionId
     * @return the list of reserved storage medium numbers
     */
    List<Map<String, String>> getFreeInternalStorMedNumbersWithPortsAndReserve(String pStartingStorageMediumNumber, int pNumStorageMediumNumbers, long pTransactionId);

    /**
     * Set the state of all directory numbers from the transactionId back to reserved
     * 
     * @param pTransactionId the transactionId
     */
    void cancelReservedDirectoryNumbers(long pTransactionId);

    /**
     * Set the state of all port numbers from the transactionId back to reserved
     * 
     * @param pTransactionId the transactionId
     */
    void cancelReservedPortNumbers(long pTransactionId);

    /**
     * Set the state of all storage medium numbers from the transactionId back to reserved
     * 
     * @param pTransactionId the transactionId
     */
    void cancelReservedStorageMediumNumbers(long pTransactionId);

    /**
     * Search for a specific port number based on the PORT_NPCODE
     * 
     * @param pPortNumber port number
     * @param pNpCode PORT_NPCODE
     * @return the port number
     */
    Port getPort(String pPortNumber, long pNpCode);

    /**
     * Search for a specific storage medium number based on the PLCODE
     * 
     * @param pStorageMediumNumber the storage medium number
     * @param pPlCode PLCODE
     * @return the storage medium number
     */
    StorageMedium getStorageMedium(String pStorageMediumNumber, long pPlCode);
}
