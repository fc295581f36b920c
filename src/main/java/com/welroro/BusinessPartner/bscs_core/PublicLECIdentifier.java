/*
 * A network element that ties an MSC and a contract to an interexchange carrier identifier. Both
 * links sit in EclipseLink indirection holders and are read and written through FWValueHolder
 * rather than directly. The persistence descriptor comes from PPublicLECIdentifier.
 */
package com.welroro.BusinessPartner.bscs_core;

import com.welroro.BusinessPartner.bscs_core.persistence.PPublicLECIdentifier;
import com.welroro.Contract.bscs_core.external.ContractI;
import com.welroro.Topology.bscs_core.MSC;
import com.welroro.Topology.bscs_core.NetworkElement;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import java.math.BigDecimal;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * <b>DESCRIPTION</b><br>
 *   This class represents the Local Exchange Carrier ID. This is used to identify the carrier to another carrier
 *
 * @see MSC
 * @see ContractI
 * @see ComponentException
 *
 */
public class PublicLECIdentifier extends NetworkElement {

  /* CVS-Header */
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/BusinessPartner/bscs_core/PublicLECIdentifier.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  /**
   * Long.MIN_VALUE stands for an id not yet set; this class declares no setter for it.
   */
  private long _id = Long.MIN_VALUE;

  private ValueHolderInterface _networkElement = new ValueHolder();

  private ValueHolderInterface _contract = new ValueHolder();

  private String _interexchangeCarrierId = "";

  protected BigDecimal _recordVersion = INIT_REC_VERSION; // optimistic locking

  /**
   * Looks up the persistence descriptor of this class.
   * @return the relational descriptor.
   */
  public static RelationalDescriptor descriptor() throws ComponentException {
    return lookupDescriptor(PPublicLECIdentifier.class);
  }

  public long getId() {
    return _id;
  }

  public long getNetworkElementId() {
      // The id is read from the linked MSC, so an MSC must be set through setNetworkElement before
      // this is called.
      return getNetworkElement().getIDI();
  }

  public com.welroro.Topology.bscs_core.MSC getNetworkElement() {
      // The holder's content is cast to MSC, so it must hold an MSC or nothing.
      return (MSC) FWValueHolder.getValue(_networkElement);
  }

  public void setNetworkElement(com.welroro.Topology.bscs_core.MSC pMsc) {
      // The owning object is passed along with the new MSC; setContract follows the same pattern
      // for the contract holder.
      FWValueHolder.setValue(_networkElement, pMsc, this);
  }

  public ContractI getContract() {
      return (ContractI) FWValueHolder.getValue(_contract);
  }

  public void setContract(ContractI pContract) {
      FWValueHolder.setValue(_contract, pContract, this);
  }

  public String getInterexchangeCarrierId() {
      return _interexchangeCarrierId;
  }

  public void setInterexchangeCarrierId(String pId) {
      _interexchangeCarrierId = pId;
  }
}
