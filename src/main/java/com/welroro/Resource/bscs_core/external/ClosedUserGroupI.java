/*
 * Declares a ResourceI for a closed user group that carries a code, interlock code, technology,
 * network, dealer, state and dates, and links to one CUGAgreementI plus internal and external
 * member lists. createCUGAgreementI builds the agreement from a name, type, two owners and a
 * product. addExternalMemberI and deleteExternalMemberI take a directory number string and a
 * ResourceRegulationI, and getValidResourceRegulationsI returns ResourceRegulationI values as a
 * typed Vector. The plain-field getters declare no checked exceptions, setCodeI declares only
 * ComponentException, and the remaining methods declare both ComponentException and
 * ValidationException.
 */
package com.welroro.Resource.bscs_core.external;

import com.welroro.BusinessPartner.bscs_core.external.CustomerOrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.Contract.bscs_core.external.ContractedCUGPropertiesI;
import com.welroro.Product.bscs_core.external.SimpleProductI;
import com.welroro.Topology.bscs_core.external.NetworkI;
import com.welroro.Topology.bscs_core.external.TechnologyI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;

import java.util.Vector;

public interface ClosedUserGroupI extends ResourceI
{
    //---------------------------------------------------------------------
    //------------------------ CONSTANT DEFINITIONS -----------------------
    //---------------------------------------------------------------------

    static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/external/ClosedUserGroupI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    //---------------------------------------------------------------------
    //------------------------ SPECIFIC METHOD SECTION --------------------
    //------------------------- Persistence Functions ---------------------
    //---------------------------------------------------------------------

    String getCodeI();

    void setCodeI(String code) throws ComponentException;

    /**
     * createCUGAgreementI takes its payment-responsible owner as a CustomerOrgNodeI, which is
     * narrower than the OrgNodeI that CUGAgreementI stores and accepts in its setter.
     */
    CUGAgreementI getCugAgreementI() throws ComponentException, ValidationException;

    NetworkI getNetworkI() throws ComponentException, ValidationException;

    /**
     * Internal members are fetched with an as-of date, a contract number string and a contract
     * manager id and come back as ContractedCUGPropertiesI entries, whereas getExternalMembersI
     * takes no arguments.
     */
    Vector<ContractedCUGPropertiesI> getInternalMembersI(long contractedAsOfDate, String contractNumber, int contractManagerID) throws ComponentException, ValidationException;

    //---------------------------------------------------------------------
    //--------------------- INTERFACE METHOD SECTION ----------------------
    //-------------- Get and Set Methods for Persistent Fields ------------
    //---------------------------------------------------------------------

    TechnologyI getTechnologyI() throws ComponentException, ValidationException;

    String getInterlockCodeI();

    OrgNodeI getDealerI() throws ComponentException, ValidationException;

    long getDealerAssignmentDateI();

    Vector<CUGExternalMemberI> getExternalMembersI() throws ComponentException, ValidationException;

    long getEntryDateI();

    long getLastModificationDateI();

    String getLastModificationUserI();

    /**
     * Uses ResourceStateI for the group's state, not CUGStateI, which CUGAgreementI uses for the
     * agreement state.
     */
    ResourceStateI getStateI();

    long getLastStateModificationDateI();

    //---------------------------------------------------------------------
    //------------------------ SPECIFIC METHOD SECTION --------------------
    //------------------------- Business Functions ------------------------
    //---------------------------------------------------------------------

    CUGAgreementI createCUGAgreementI(String name, ClosedUserGroupTypeI type, CustomerOrgNodeI administrativeOwner, CustomerOrgNodeI paymentResponsibleOwner, SimpleProductI simpleProduct) throws ComponentException, ValidationException;

    /**
     * Takes the same String-and-regulation pair that CUGExternalMemberI stores;
     * deleteExternalMemberI takes the identical pair.
     */
    void addExternalMemberI(String directoryNumber, ResourceRegulationI resourceRegulation) throws ComponentException, ValidationException;

    void deleteExternalMemberI(String directoryNumber, ResourceRegulationI resourceRegulation) throws ComponentException, ValidationException;

    Vector<ResourceRegulationI> getValidResourceRegulationsI() throws ComponentException, ValidationException;
}
