/*
 * Declares the contract shared by resources that are handed to contracts, extending ResourceI with
 * a dealer, a network, current and requested state, purchase-order references and an external
 * state character. The handler methods assignToContractI, deassignFromContractI and
 * removeFromContractI take a long contract id and return a boolean result; removal also takes a
 * ResourceRetentionTypeI and an overriding flag. Dealer, network and handler methods may throw
 * ComponentException or ValidationException. The state, date and purchase-order accessors declare
 * no checked exceptions.
 */
package com.welroro.Resource.bscs_core.external;

import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

public interface ContractResourceI extends ResourceI
{
    //---------------------------------------------------------------------
    //------------------------ CONSTANT DEFINITIONS -----------------------
    //---------------------------------------------------------------------

    static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/external/ContractResourceI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    //---------------------------------------------------------------------
    //--------------------- INTERFACE METHOD SECTION ----------------------
    //-------------- Get and Set Methods for Persistent Fields ------------
    //---------------------------------------------------------------------

    OrgNodeI getDealerI() throws ComponentException, ValidationException;

    void setDealerI(OrgNodeI dealer) throws ComponentException, ValidationException;

    NetworkI getNetworkI() throws ComponentException, ValidationException;

    void setNetworkI(NetworkI network) throws ComponentException, ValidationException;

    ResourceStateI getStateI();

    void setStateI(ResourceStateI state);

    /**
     * The requested state is stored apart from the current state and has its own setter, while
     * getRequestedStateChangeDateI has no matching setter.
     */
    ResourceStateI getRequestedStateI();

    void setRequestedStateI(ResourceStateI requestedState);

    long getDealerAssignmentDateI();

    /**
     * The dealer assignment date is set separately from setDealerI, so updating one does not
     * change the other through this contract.
     */
    void setDealerAssignmentDateI(long dealerAssignmentDate);

    long getRequestedStateChangeDateI();
    //---------------------------------------------------------------------
    //------------------------ SPECIFIC METHOD SECTION --------------------
    //--------------------------- Handler Methods--------------------------
    //---------------------------------------------------------------------

    boolean assignToContractI(long contractId) throws ComponentException, ValidationException;

    boolean deassignFromContractI(long contractId) throws ComponentException, ValidationException;

    /**
     * Only removal carries the retention type and overriding flag; assignment and deassignment
     * take just the contract id.
     */
    boolean removeFromContractI(long contractId, ResourceRetentionTypeI retentionType, boolean overriding) throws ComponentException, ValidationException;

    long getEntryDateI();

    String getLastModificationUserI();

    long getLastModificationDateI();

    long getLastStateModificationDateI();

    /**
     * The purchase-order batch number is an int, while the order and item ids are longs.
     */
    int getPurchaseOrderBatchNumberI();

    void setPurchaseOrderBatchNumberI(int purchaseOrderBatchNumber);

    long getPurchaseOrderIdI();

    void setPurchaseOrderIdI(long purchaseOrderId);

    long getPurchaseOrderItemIdI();

    void setPurchaseOrderItemIdI(long purchaseOrderItemId);

    char getExternalState();

    void setExternalState(char externalState);

}
