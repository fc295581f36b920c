/*
 * Declares the contract of a domain object that refers back to a ClosedUserGroupI and exposes its
 * type, name, state, two owners, periodic DebitRequestI and SimpleProductI link. Getters for
 * stored fields come first, then setters for the four editable fields (type, name, administrative
 * owner and payment-responsible owner), then the lifecycle calls activateI and deactivateI with
 * sequence, validity and activation date queries. Every method may throw ComponentException or
 * ValidationException, so callers must handle both on reads as well as on writes. Dates come back
 * as long values rather than date objects.
 */
package com.welroro.Resource.bscs_core.external;

import com.welroro.Accounting.BookingRequest.bscs_core.external.DebitRequestI;
import com.welroro.BusinessPartner.bscs_core.external.CustomerOrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.Product.bscs_core.external.SimpleProductI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;

public interface CUGAgreementI extends AbstractDomainObjectI
{
    //---------------------------------------------------------------------
    //------------------------ CONSTANT DEFINITIONS -----------------------
    //---------------------------------------------------------------------

    static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Resource/bscs_core/external/CUGAgreementI.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

    //---------------------------------------------------------------------
    //--------------------- INTERFACE METHOD SECTION ----------------------
    //-------------- Get and Set Methods for Persistent Fields ------------
    //---------------------------------------------------------------------

    ClosedUserGroupI getClosedUserGroupI() throws ComponentException, ValidationException;

    /**
     * Entry, modification, valid-from, activation and deactivation dates are all plain longs; none
     * of them has a setter in this contract.
     */
    long getEntryDateI() throws ComponentException, ValidationException;

    long getLastModificationDateI() throws ComponentException, ValidationException;

    String getLastModificationUserI() throws ComponentException, ValidationException;

    CUGStateI getStateI() throws ComponentException, ValidationException;

    ClosedUserGroupTypeI getTypeI() throws ComponentException, ValidationException;

    /**
     * These three flags sit alongside getTypeI, whose ClosedUserGroupTypeI has the three values
     * cug_private, cug_shared and cug_open.
     */
    boolean isPrivateI() throws ComponentException, ValidationException;

    boolean isSharedI() throws ComponentException, ValidationException;

    boolean isOpenI() throws ComponentException, ValidationException;

    String getNameI() throws ComponentException, ValidationException;

    CustomerOrgNodeI getAdministrativeOwnerI() throws ComponentException, ValidationException;

    /**
     * The payment-responsible owner is typed as the broader OrgNodeI, while the administrative
     * owner must be a CustomerOrgNodeI; ClosedUserGroupI.createCUGAgreementI passes a
     * CustomerOrgNodeI for both.
     */
    OrgNodeI getPaymentResponsibleOwnerI() throws ComponentException, ValidationException;

    DebitRequestI getPeriodicDebitRequestI() throws ComponentException, ValidationException;

    void setTypeI(ClosedUserGroupTypeI type) throws ComponentException, ValidationException;

    void setNameI(String name) throws ComponentException, ValidationException;

    void setAdministrativeOwnerI(CustomerOrgNodeI administrativeOwner) throws ComponentException, ValidationException;

    void setPaymentResponsibleOwnerI(OrgNodeI paymentResponsibleOwner) throws ComponentException, ValidationException;

    //---------------------------------------------------------------------
    //------------------------ SPECIFIC METHOD SECTION --------------------
    //------------------------- Business Functions ------------------------
    //---------------------------------------------------------------------

    void activateI() throws ComponentException, ValidationException;

    /**
     * The sequence number is a long and has no setter, so it can only be read through this
     * contract.
     */
    long getSequenceNumberI() throws ComponentException, ValidationException;

    long getValidFromDateI() throws ComponentException, ValidationException;

    SimpleProductI getSimpleProductI() throws ComponentException, ValidationException;

    long getActivationDateI() throws ComponentException, ValidationException;

    long getDeactivationDateI() throws ComponentException, ValidationException;

    /**
     * The product link is the only value in the business section that has a setter; the dates and
     * sequence number are read-only here.
     */
    void setSimpleProductI(SimpleProductI simpleProduct) throws ComponentException, ValidationException;

    /**
     * Deactivation takes a ResourceRetentionTypeI, the same parameter type that
     * ContractResourceI.removeFromContractI takes.
     */
    void deactivateI(ResourceRetentionTypeI retentionType) throws ComponentException, ValidationException;
}
