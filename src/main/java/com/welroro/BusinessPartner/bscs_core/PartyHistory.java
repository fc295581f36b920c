package com.welroro.BusinessPartner.bscs_core;

import com.welroro.BusinessPartner.bscs_core.persistence.PPartyHistory;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
 * A PartyHistory represents the history of a BusinessPartner or Customer
 */
public class PartyHistory extends AbstractParty {

  /**
   * The history number
   */
  protected long _histNo = Long.MIN_VALUE;

  /**
   * Returns the {@link org.eclipse.persistence.descriptors.ClassDescriptor} of
   * this class. It can be configured using {@link PPartyHistory}.
   *
   * @return the {@link org.eclipse.persistence.descriptors.ClassDescriptor} of
   *         this class
   * @exception ComponentException
   */
  public static RelationalDescriptor descriptor() throws ComponentException {
    // The mapping is configured in PPartyHistory and looked up here, not built in this class.
    return AbstractDomainObject.lookupDescriptor(PPartyHistory.class);
  }

  /**
   * Returns the history number
   */
  public long getHistNo() {
    // Returns Long.MIN_VALUE, the field's initial value, when nothing has assigned a history
    // number.
    return _histNo;
  }

  /**
   * Sets the history number
   */
  public void setHistNo(long pHistNo) {
    _histNo = pHistNo;
  }

  /**
   * Returns the inherited container itself, so changes made by callers affect this history object.
   */
  public AddressRoleContainer getAddressRoleContainer() {
    return _addressRoleContainer;
  }

}
