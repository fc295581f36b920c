package com.welroro.BusinessPartner.bscs_core;

import com.welroro.BusinessPartner.bscs_core.persistence.PPartyRole;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.func.ect.ValidationException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import java.util.List;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * A PartyRole describes pre-defined roles of parties, e.g. which roles can be
 * hierarchical related, which marketing packages can be ordered. This class can
 * be configured using {@link com.welroro.BusinessPartner.bscs_core.persistence.PPartyRole}
 */
public class PartyRole extends AbstractDomainObject implements ReadOnlyObject, ReferenceDataObject {
  public static final String WHAT_ID =
    "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/PartyRole.java, "
      + ", 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /** The unique ID of this party role */
  protected long _id;
  /** The short name of this party role */
  protected String _shname;
  /** The name of this party role */
  protected String _name;
  /** A Description of this party role */
  protected String _description;
  /** Indicates that interconnected wallets to the super node are supported. */
  protected boolean _hierarchySupported;
  /**
   * Indicates whether the party role supports provisioning or not.
   */
  protected boolean _provisioningRelevant;
  /** List of PartyTypes that this role supports, e.g. Dealer */
  protected ValueHolderInterface _supportedPartyTypes = new ValueHolder();
  /**
   * The Party Role, which this Party Role represents (is a template for),
   * e.g. Subscriber Template -> Subscriber
   */
  protected ValueHolderInterface _templateFor = new ValueHolder();
  
  /**
   * Does this PartyRole require an OCC RatePlan for the attached PayWallet?
   * by default, this is derived from the party role's name
   * by overriding {@link #postBuild()}
   *
   *
   */
  protected transient boolean _occRateplanRequired;

  /**
   * Party Role Constants
   */
  public static final String SUBSCRIBER = "Subscriber";
  /**
   * Only DEALER and CONTENT_PROVIDER are used in this class: postBuild() compares them with the
   * short name to drop the OCC rate plan requirement.
   */
  public static final String DEALER = "Dealer";
  public static final String CONTENT_PROVIDER = "ContentProvider";
  public static final String MVNO= "MVNO";
  public static final String SERVICE_PROVIDER = "ServiceProvider";
  public static final String NETWORK_PROVIDER = "NetworkProvider";
  public static final String PREACTIVATED_SUBSCRIBER = "Pre-activeSubscriber";
  public static final String SUBSCRIBER_TEMPLATE = "SubscriberTemplate";
  public static final String INTERCONNECT_INBOUND = "InterconnectInbound";
  public static final String INTERCONNECT_OUTBOUND = "InterconnectOutbound";
  public static final String ROAMING_INCOLLECT_TAP = "RoamingIncollectTAP";
  public static final String ROAMING_OUTCOLLECT_TAP = "RoamingOutcollectTAP";
  public static final String ROAMING_INCOLLECT_CIBER = "RoamingIncollectCIBER";
  public static final String ROAMING_OUTCOLLECT_CIBER = "RoamingOutcollectCIBER";
  public static final String EXTERNAL_CARRIER_INBOUND = "ExternalCarrierInbound";
  public static final String EXTERNAL_CARRIER_OUTBOUND = "ExternalCarrierOutbound";
  public static final String CUSTOMER_TEMPLATE = "CustomerTemplate";
  public static final String CS_SUBSCRIBER = "CSSubscriber";
  public static final String CS_SUBSCRIBER_TEMPLATE = "CSSubscriberTemplate";
  public static final String COLLECTION_AGENCY = "CollectionAgency";

  /**
   * Here the Party Roles are stored as static variables that are used in many
   * places, e.g. in validations
   */
  public static PartyRole SUBSCRIBER_ROLE;
  public static PartyRole DEALER_ROLE;
  public static PartyRole SERVICE_PROVIDER_ROLE;
  public static PartyRole NETWORK_PROVIDER_ROLE;
  public static PartyRole PREACTIVATED_SUBSCRIBER_ROLE;
  public static PartyRole SUBSCRIBER_TEMPLATE_ROLE;
  public static PartyRole INTERCONNECT_INBOUND_ROLE;
  public static PartyRole INTERCONNECT_OUTBOUND_ROLE;
  public static PartyRole ROAMING_INCOLLECT_TAP_ROLE;
  public static PartyRole ROAMING_OUTCOLLECT_TAP_ROLE;
  public static PartyRole ROAMING_INCOLLECT_CIBER_ROLE;
  public static PartyRole ROAMING_OUTCOLLECT_CIBER_ROLE;
  public static PartyRole EXTERNAL_CARRIER_INBOUND_ROLE;
  public static PartyRole EXTERNAL_CARRIER_OUTBOUND_ROLE;
  public static PartyRole CUSTOMER_TEMPLATE_ROLE;
  public static PartyRole CS_SUBSCRIBER_ROLE;
  public static PartyRole CS_SUBSCRIBER_TEMPLATE_ROLE;
  public static PartyRole CONTENT_PROVIDER_ROLE;
  public static PartyRole MVNO_ROLE;

  /**
   * {@inheritDoc} It can be configured using
   * {@link com.welroro.BusinessPartner.bscs_core.persistence.PPartyRole}
   * 
   * @return see interface description
   * @exception ComponentException
   *              a component exception occurred during descriptor lookup
   */
  public static RelationalDescriptor descriptor() throws ComponentException {
    // The mapping comes from PPartyRole; the cast assumes it is relational.
    return AbstractDomainObject.lookupDescriptor(PPartyRole.class);
  }  

  public String getDescription() {
    return _description;
  }

  /**
   * Get the ID of the PartyRole
   * 
   * @return see interface description
   */
  public long getId() {
    return _id;
  }
  
  /**
   * Alias of getId(), so both accessors always agree.
   */
  public long getIDI() {
    return getId();
  }

  public String getName() {
    return _name;
  }

  public String getShname() {
    return _shname;
  }

  /**
   * Returns the list of party types that this party role supports
   * 
   * @return list of supported party types available for this party role
   */
  public List<PartyType> getSupportedPartyTypes() {
    // Unchecked cast of the holder's contents. An empty holder yields null, which
    // isPartyTypeSupported() does not guard against.
    return (List<PartyType>) _supportedPartyTypes.getValue();
  }

  /**
   * Returns the PartyRole for which this PartyRole is a template
   * 
   * @return the PartyRole represented by a template party role
   */
  public PartyRole getTemplateFor() {
    return (PartyRole) _templateFor.getValue();
  }

  /**
   * Returns true if a particular party type is supported by this party role
   * 
   * @param pPartyType can be instance of CustomerOrgNode, BusinessPartnerOrgNode
   *        or OperatorOrgNode
   * @return true if party type is supported, false otherwise
   */
  public boolean isPartyTypeSupported(OrgNode pPartyType) throws ComponentException {
    
    // Any OrgNode that is neither a BusinessPartnerOrgNode nor an OperatorOrgNode, including null,
    // counts as a customer ("C").
    String partyTypeInd = "C";
    if (pPartyType instanceof BusinessPartnerOrgNode) {
      partyTypeInd = "B";
    } else if (pPartyType instanceof OperatorOrgNode) {
      partyTypeInd = "O";
    }
    
    // The indicators "C", "B" and "O" match PartyType.CUSTOMER, BUSINSS_PARTNER and OPERATOR and
    // serve as PartyType's public key.
    PartyType partyType = (PartyType)AbstractFactory.getObjectFromPublicKey(PartyType.class, partyTypeInd);
    List<PartyType> supportedTypes = getSupportedPartyTypes();
    // The match depends on PartyType equality between the looked-up object and the list entries.
    return supportedTypes.contains(partyType);
    
  }

  /**
   * Returns true if relationships supported
   * 
   * @return true if relationships supported, false otherwise
   */
  public boolean isHierarchySupported() {
    return _hierarchySupported;
  }

  /**
   * Returns true if provisioning is supported
   * 
   * @return true if provisioning is supported, false otherwise
   */
  public boolean isProvisioningRelevant() {
    return _provisioningRelevant;
  }

  /**
   * Returns true if a payment responsibility should be given for this party
   * when creating an engagement, false otherwise
   * 
   */
  public boolean requiresPaymentResponsibility() {
    // True only for the subscriber and service provider roles. SUBSCRIBER_ROLE and
    // SERVICE_PROVIDER_ROLE must be populated before this is called, since nothing in this class
    // assigns them.
    if (!equals(SUBSCRIBER_ROLE) && !equals(SERVICE_PROVIDER_ROLE)) {
      return false;
    }

    return true;
  }
  
  /**
   * Check if this party role is a template for another party role
   * 
   * @return true if this party role is a template for another party role
   */
  public boolean isTemplate() {
    // A role counts as a template exactly when it points at another role. The name plays no part
    // here.
    return _templateFor.getValue() != null;
  }

  /**
   * Does this PartyRole require an OCC RatePlan for the attached PayWallet?
   * by default, this is derived from the party role's name
   * by overriding {@link #postBuild()}
   * @see {@link #isTemplate()}
   *
   * @return true if this PartyRole type requires an OCC RatePlan for the attached PayWallet
   */
  public boolean requiresOCCRatePlan() {
    // This transient flag is not read from the database. It stays false until postBuild() has run.
    return _occRateplanRequired;
  }

  /**
   * Derives the OCC rate plan requirement from the short name and the template flag.
   */
  public void postBuild() throws ComponentException, ValidationException {

    // The base class is built first, so the short name and template link are in place before the
    // flag is derived.
    super.postBuild();
    final String shortName = getShname();
    // Example: short name "Subscriber" with no template target gives true. "Dealer" or
    // "ContentProvider" gives false. Any role with a template target gives false. A null short
    // name leaves the decision to isTemplate() alone.
    _occRateplanRequired =
      !DEALER.equals(shortName) &&
        !CONTENT_PROVIDER.equals(shortName) &&
        !isTemplate();
    
  }

}
