package com.welroro.BusinessPartner.bscs_core;

import com.welroro.BusinessPartner.bscs_core.persistence.PPartyType;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * A PartyType describes pre-defined types of parties like customer or business
 * partner.
 */
public class PartyType extends AbstractDomainObject implements ReadOnlyObject, ReferenceDataObject {
  public static final String WHAT_ID =
    "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/PartyType.java, "
      + ", 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  public static final String CUSTOMER = "C";
  public static final String BUSINSS_PARTNER = "B";
  public static final String OPERATOR = "O";
  /**
   * Both tables have three slots, indexed by party type id minus 1. Valid ids are therefore 1 to
   * 3.
   */
  private static final Class<? extends OrgNode>[] _partyTypeId2Class = new Class[3];
  private static final String[] _partyTypeId2Indicator = new String[3];

  /** The unique ID of this party type */
  protected long _id;
  /** The Indicator of the party type, e.g. C or B */
  protected String _shname;
  /** The name of the party type */
  protected String _name;

  /**
   * {@inheritDoc} It can be configured with
   * com.welroro.BusinessPartner.bscs_core.persistence.PPartyType
   * 
   * @return see interface description
   * @exception ComponentException
   *              a component exception occurred during the descriptor lookup
   */
  public static RelationalDescriptor descriptor() throws ComponentException {
    // The mapping is configured in PPartyType.
    return AbstractDomainObject.lookupDescriptor(PPartyType.class);
  }

  /**
   * Get the ID of the PartyType. It is the unique key of this party type
   * 
   * @return see interface description
   */
  public long getId() {
    return _id;
  }
  
  public long getIDI() {
    return getId();
  }

  /**
   * Get the name of the PartyType
   * 
   * @return see interface description
   */
  public String getName() {
    return _name;
  }

  /**
   * Get the Indicator of the PartyType
   * 
   * @return see interface description
   */
  public String getShname() {
    return _shname;
  }

  public static Class<? extends OrgNode> getClassByID(long pTypeId) {
    // An id outside 1 to 3 throws ArrayIndexOutOfBoundsException. An id whose slot was never set
    // returns null.
    return _partyTypeId2Class[(int)pTypeId - 1];
  }

  /**
   * Looks up the id registered for an OrgNode class.
   * @param pOrgNodeClass
   * @return Id for the specified OrgNodeClass (party type), 0 if none is registered
   */
  public static long getIdForClass(Class pOrgNodeClass) {
    // Linear search over the three slots. The id is the slot index plus 1, e.g. slot 0 gives id 1.
    // A null argument throws NullPointerException.
    for (int i = 0; i < _partyTypeId2Class.length; i++) {
      if (pOrgNodeClass.equals(_partyTypeId2Class[i])) {
        return i + 1;
      }
    }
    // 0 signals that no party type is registered for the class.
    return 0;
  }

  /**
   * Any indicator other than "C" or "B", including null, is resolved as an operator.
   */
  public static long getIdForIndicator(String pTypeIndicator) throws ComponentException {
    if (CUSTOMER.equals(pTypeIndicator)) {
      return getIdForClass(lookupClass(CustomerOrgNode.class));
    }
    else if (BUSINSS_PARTNER.equals(pTypeIndicator)) {
      return getIdForClass(lookupClass(BusinessPartnerOrgNode.class));
    }
    else {
      return getIdForClass(lookupClass(OperatorOrgNode.class));
    }
  }

  public static String getIndicatorForId(long pTypeId) {
    // Same bounds as getClassByID(). Returns null for an id never registered.
    return _partyTypeId2Indicator[(int)pTypeId - 1];
  }

  /**
   * Fills both tables at the same slot, so class and indicator stay paired. Registering the same
   * id again overwrites the earlier entry.
   */
  public static void setClassForId(PartyType pType, Class pClazz) {
    _partyTypeId2Class[(int)pType.getId() - 1] = pClazz;
    _partyTypeId2Indicator[(int)pType.getId() - 1] = pType.getShname();
  }
}
