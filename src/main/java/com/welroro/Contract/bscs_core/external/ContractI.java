/*
 * Declares the read and write view of a contract: its dates, holder, sections, status, VPN links,
 * billing options, rerating and lock state, on top of the domain-object, history, protection and
 * audit types it extends. Most operations throw the checked ComponentException and
 * ValidationException. The billing-option accessors and the public key, business unit, rerating,
 * kind and lock queries declare neither, and markForRerating declares only ComponentException.
 * Status is read as ContractStatusI objects through the current and pending getters and changed
 * through changeStatusI, while getState gives a bare int.
 */
package com.welroro.Contract.bscs_core.external;

import com.ericsson.securityServer.protectionmode.Protectable;
import com.welroro.BusinessPartner.bscs_core.external.DealerOrgNodeI;
import com.welroro.BusinessPartner.bscs_core.external.OrgNodeI;
import com.welroro.CommonDomain.bscs_core.external.KeyValueI;
import com.welroro.CommonDomain.bscs_core.external.ReasonI;
import com.welroro.Contract.bscs_core.BillingContractLock;
import com.welroro.Contract.bscs_core.ReratingContractLock;
import com.welroro.Resource.bscs_core.external.VPNNumberI;
import com.welroro.Resource.bscs_core.external.VirtualPrivateNetworkI;
import com.welroro.Topology.bscs_core.Instance;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.domain.AbstractDomainObjectI;
import com.welroro.cms.audit.Auditable;

import java.sql.Timestamp;
import java.util.List;
import java.util.Vector;

/**
 * ContractI
 */
public interface ContractI extends AbstractDomainObjectI, HistoricObjectI, Protectable, Auditable 
{
    /**
     * Creation and signing dates are int, while activation and modification dates are long. Each
     * setter takes the same type its getter returns.
     */
    int getCreationDateI() throws ComponentException, ValidationException;

    int getSigningDateI() throws ComponentException, ValidationException;

    void setSigningDateI( int signingDate ) throws ComponentException, ValidationException;

    boolean isOnTrialI() throws ComponentException, ValidationException;

    OrgNodeI getContractHolderI() throws ComponentException, ValidationException;

    void setContractHolderI( OrgNodeI contractHolder ) throws ComponentException, ValidationException;

    /**
     * Each section getter is declared with its own return type. getContractSectionsI returns a
     * Vector typed only as ContractSectionI, which declares no operations beyond
     * AbstractDomainObjectI.
     */
    PaymentSectionI getPaymentSectionI() throws ComponentException, ValidationException;

    ProductSectionI getProductSectionI() throws ComponentException, ValidationException;

    DataExchangeSectionI getDataExchangeSectionI() throws ComponentException, ValidationException;

    InvoiceSectionI getInvoiceSectionI() throws ComponentException, ValidationException;

    Vector<ContractSectionI> getContractSectionsI() throws ComponentException, ValidationException;

    /**
     * These billing-option accessors declare no checked exceptions, unlike most of the interface.
     * The bill medium is set and read as a long id rather than an object, and the call detail as a
     * single char, next to the boolean isCallDetailEnabled query.
     */
    void setCallDetail( char c );

    void setUseUserInstallationAddress( boolean val );

    void setBillMedium( long bmId );

    char getCallDetail();

    boolean isCallDetailEnabled();

    boolean useUserInstallationAddress();

    long getBillMediumId();

    boolean isLevelContractI() throws ComponentException, ValidationException;

    boolean isConfirmationGeneratedI() throws ComponentException, ValidationException;


    boolean isNotValidatedI() throws ComponentException, ValidationException;

    boolean areServicesAssignedI() throws ComponentException, ValidationException;

    long getTIMMGenerationDateI() throws ComponentException, ValidationException;

    String getExternalContractReferenceNoI() throws ComponentException, ValidationException;

    void setExternalContractReferenceNoI( String externalContractReferenceNo ) throws ComponentException, ValidationException;

    String getTypeI() throws ComponentException, ValidationException;

    void setTypeI( String type ) throws ComponentException, ValidationException;

    String getRelationType() throws ComponentException, ValidationException;

    String getIdOfContractRepresentativeI() throws ComponentException, ValidationException;

    String getNameOfContractRepresentativeI() throws ComponentException, ValidationException;

    void setNameOfContractRepresentativeI( String nameOfContractRepresentative ) throws ComponentException, ValidationException;

    void setIdOfContractRepresentativeI( String idOfContractRepresentative ) throws ComponentException, ValidationException;

    int getExpirationDateI() throws ComponentException, ValidationException;

    void setExpirationDateI( int expirationDate ) throws ComponentException, ValidationException;

    long getActivationDateI() throws ComponentException, ValidationException;

    void setActivationDateI( long activationDate ) throws ComponentException, ValidationException;

    long getModificationDateI() throws ComponentException, ValidationException;

    String getUserOfLastModificationI() throws ComponentException, ValidationException;

    ContractStatusI getCurrentStatusI() throws ComponentException, ValidationException;

    ContractStatusI getPendingStatusI() throws ComponentException, ValidationException;

    /**
     * Takes the new status as an int, an entry date as a long and a valid-from date as a
     * Timestamp, plus a reason, extension key-values, an Instance and a remark, and returns a List
     * of contracted product elements. ContractedBSGPropertiesI uses the same Instance, Timestamp
     * and remark trio in its dated setter.
     */
    List<ContractedProductElementI> changeStatusI( int contractStatus, ReasonI reason, long entryDate, KeyValueI[] extension, Instance instance, Timestamp validFromDate, String remark ) throws ComponentException, ValidationException;

    void replaceDealerI( DealerOrgNodeI i, boolean mode ) throws ComponentException, ValidationException;

    void checkConsistencyI() throws ComponentException, ValidationException;

    ContractedCompositeProductI getContractedCompositeProductI() throws ComponentException, ValidationException;

    CustomizationSectionI getCustomizationSectionI() throws ComponentException, ValidationException;

    boolean isMainContractI() throws ComponentException, ValidationException;

    boolean isALContractI() throws ComponentException, ValidationException;

    boolean isRegularContractI() throws ComponentException, ValidationException;

    boolean isPrepaidContractTemplateI() throws ComponentException, ValidationException;

    boolean isVPNUserContractI() throws ComponentException, ValidationException;

    boolean isVPNSubscriberContractI() throws ComponentException, ValidationException;

    /**
     * Memberships come back as a Vector of networks and ownership as a single
     * VirtualPrivateNetworkI; getVPNOwnershipVPNNumberI below takes such a network as its
     * argument.
     */
    Vector<VirtualPrivateNetworkI> getVPNMembershipsI() throws ComponentException, ValidationException;

    VirtualPrivateNetworkI getVPNOwnershipI() throws ComponentException, ValidationException;

    /**
     * This operation returns the VPN-Number that owns the whole VPN.
     * (Handle careful: This VPN-Number does not necessarily be active).
     *
     * @return The directory number that owns the VPN. 'null' if this is
     *         not a contract of a domestic GSM subscriber.
     */
    VPNNumberI getVPNOwnershipVPNNumberI( VirtualPrivateNetworkI vpn ) throws ComponentException, ValidationException;

    boolean isArchivingEnabledI() throws ComponentException, ValidationException;

    void setArchivingEnabledI( boolean isArchivingEnabled ) throws ComponentException, ValidationException;

    /**
     * The contract-specific public key, to be used for signing/
     * ciphering. In case that no key could be retrieved, it returns
     * null.
     */
    String getPublicKeyI();

    /**
     * Returned as a raw long id with no checked exceptions, like getBillMediumId.
     */
    long getBusinessUnitId();

    /**
     * Returns true if this contract has to be re-rated.
     */
    public boolean isReratingCandidate();
    
    
    /**
     * Mark this contract for rerating later with the given reason indicated by
     * the reason code given.
     * @param rc
     * @throws ComponentException
     */
    public void markForRerating(boolean sm_markForRerate, int rc) throws ComponentException;
    
    /**
     * These kind queries and getState declare no checked exceptions, unlike the isMainContractI
     * family above. getState gives the state as a bare int rather than the ContractStatusI objects
     * that getCurrentStatusI and getPendingStatusI return.
     */
    public boolean isSubscriberContract();
    
    public boolean isCustomerContract();
    
    public int getState();
    
    /**
     * Both lock getters return concrete classes from com.welroro.Contract.bscs_core, not interface
     * types, so callers compile against those classes.
     */
    public BillingContractLock getBillingLock();
    
    public ReratingContractLock getReratingLock();
    
    public boolean isChargingSystemContract();
    
    public boolean isAgreementContract();
    
}
