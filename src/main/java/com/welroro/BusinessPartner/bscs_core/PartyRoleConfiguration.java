package com.welroro.BusinessPartner.bscs_core;

import com.welroro.BusinessPartner.bscs_core.persistence.PPartyRoleConfiguration;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Domain object carrying informations about relation between party types and party roles.
 */
public class PartyRoleConfiguration extends AbstractDomainObject
  implements ReferenceDataObject, ReadOnlyObject {
  public static final String WHAT_ID =
    "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/PartyRoleConfiguration.java, "
      + ", 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /** The type of the party, C for Customer, B for Business Partner */
  protected char _partyType = Character.MAX_VALUE;

  /** The default party role for the source/dest party type */
  protected ValueHolderInterface _partyRole = new ValueHolder();

  /** Description of the party role configuration entry */
  protected String _description = "";

  /** the party type id */
  protected long _partyTypeId = Long.MIN_VALUE;


  public static RelationalDescriptor descriptor() throws ComponentException {
    // The mapping is configured in PPartyRoleConfiguration.
    return AbstractDomainObject
        .lookupDescriptor(PPartyRoleConfiguration.class);
  }

  /**
   * Returns the description of the party role config entry
   */
  public String getDescription() {
    // Starts as an empty string rather than null.
    return _description;
  }

  /**
   * Returns the party role
   */
  public PartyRole getPartyRole() {
    // Null while no role is held.
    return (PartyRole) _partyRole.getValue();
  }

  /**
   * Returns the source party type indicator
   */
  public char getPartyType() {
    // Character.MAX_VALUE until a value is assigned. That lies outside the 'C'/'B' indicators.
    return _partyType;
  }

  /**
   * Get the Id of the PartyType
   *
   * @return see interface description
   */
  public long getPartyTypeId() {
    // Long.MIN_VALUE until a value is assigned.
    return _partyTypeId;
  }

}
