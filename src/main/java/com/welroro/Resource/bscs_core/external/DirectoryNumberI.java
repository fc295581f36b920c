/*
 * Declares a directory number as a ContractResourceI that adds the number string, area code, type,
 * regulation, assignment and phone flags, and links to an HLRI, a LogicalHLRI and a PortI. Through
 * ContractResourceI it inherits dealer, network, state and contract assignment, so one object
 * serves both number handling and contract handling. Object-valued links may throw
 * ComponentException or ValidationException, while most plain field accessors declare no checked
 * exceptions; setNumberI and the local prefix length accessors declare both.
 */
package com.welroro.Resource.bscs_core.external;

import com.welroro.Product.bscs_core.external.ChargeableEventI;
import com.welroro.Topology.bscs_core.external.HLRI;
import com.welroro.Topology.bscs_core.external.LogicalHLRI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

public interface DirectoryNumberI extends ContractResourceI
{
    //---------------------------------------------------------------------
    //------------------------ CONSTANT DEFINITIONS -----------------------
    //---------------------------------------------------------------------

    static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/external/DirectoryNumberI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    //---------------------------------------------------------------------
    //--------------------- INTERFACE METHOD SECTION ----------------------
    //-------------- Get and Set Methods for Persistent Fields ------------
    //---------------------------------------------------------------------

    String getNumberI();

    /**
     * The type is reachable both as a raw long id, with no checked exceptions, and as a
     * DirectoryNumberTypeI object whose lookup may throw.
     */
    long getDirectoryNumberTypeIDI();

    DirectoryNumberTypeI getDirectoryNumberTypeI() throws ComponentException, ValidationException;

    void setDirectoryNumberTypeI(DirectoryNumberTypeI directoryNumberType) throws ComponentException, ValidationException;

    ResourceRegulationI getResourceRegulationI() throws ComponentException, ValidationException;

    void setNumberI(String number) throws ComponentException, ValidationException;

    String getAreaCodeI();

    void setAreaCodeI(String areaCode);

    boolean isAssignmentAllowedI();

    void setIsAssignmentAllowedI(boolean assignmentAllowed);

    /**
     * isModifiedI has no setter in this contract, unlike the assignment and phone flags.
     */
    boolean isModifiedI();

    boolean isPhoneI();

    void setIsPhoneI(boolean phone);

    //---------------------------------------------------------------------
    //------------------------ SPECIFIC METHOD SECTION --------------------
    //------------------------- Persistence Functions ---------------------
    //---------------------------------------------------------------------

    ChargeableEventI getChargeableEventI() throws ComponentException, ValidationException;

    HLRI getHLRI() throws ComponentException, ValidationException;

    void setHLRI(HLRI hlr) throws ComponentException, ValidationException;

    LogicalHLRI getLogicalHLRI() throws ComponentException, ValidationException;

    void setLogicalHLRI(LogicalHLRI logicalHlr) throws ComponentException, ValidationException;

    PortI getPortI() throws ComponentException, ValidationException;

    void setPortI(PortI port) throws ComponentException, ValidationException;

    int getLocalPrefixLengthI() throws ComponentException, ValidationException;

    void setLocalPrefixLengthI(int localPrefixLength) throws ComponentException, ValidationException;

    /**
     * Unlike setHLRI, setting a virtual HLRI also takes a ResourceRegulationI.
     */
    void setVirtualHLRI(HLRI hlr, ResourceRegulationI resourceRegulation) throws ComponentException, ValidationException;

    boolean isBlockDirectoryNumberI() throws ComponentException, ValidationException;

    public ResourceStructureI getResourceStructure();

    public void setExternal(boolean bool);

}
