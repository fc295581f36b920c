/*
 * Abstract domain object for transaction rows mapped through the POrderTransaction descriptor.
 * determineClass picks the concrete class for a row and accepts invoice rows only. The customer
 * org node is loaded through a value holder when first read. The header order booking is an
 * aggregated part created with the transaction and handed back through getAggregatedObjects.
 */
package com.welroro.Accounting.bscs_core;

import com.welroro.Accounting.bscs_core.external.BusinessTransactionI;
import com.welroro.Accounting.bscs_core.external.HeaderBookingI;
import com.welroro.Accounting.bscs_core.persistence.POrderTransaction;
import com.welroro.BusinessPartner.bscs_core.external.CustomerAccountI;
import com.welroro.BusinessPartner.bscs_core.external.CustomerOrgNodeI;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.application.AbstractFactory;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;
import org.eclipse.persistence.sessions.Record;

public abstract class BusinessTransaction extends AbstractDomainObject implements BusinessTransactionI 
{
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/bscs_core/BusinessTransaction.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
  
  /**
   * Long.MIN_VALUE and the NullConversion timestamp mark unset values until the object is filled
   * from the database.
   */
  protected long _id = Long.MIN_VALUE;
  /**
   * Starts as an empty holder; getCustomerAccountI reads the org node from it on demand.
   */
  protected ValueHolderInterface _customerOrgNode = new ValueHolder();
  protected HeaderOrderBooking _headerOrderBooking;
  protected String _debitType = "";
  protected String _referenceNumber = "";
  protected Timestamp _entryDate = NullConversion.TIMESTAMP_NULL_VALUE;

  public static RelationalDescriptor descriptor() throws ComponentException
  {
    return AbstractDomainObject.lookupDescriptor(POrderTransaction.class);
  }

  /**
   * Maps a row to its domain class; only invoice rows (OHSTATUS=IN) are
   * accepted.
   */
  public static Class<?> determineClass(Record pRow) throws ComponentException
  {
    // The cast expects OHSTATUS to hold a String. Any value other than exactly "IN", null
    // included, throws IllegalArgumentException. Example: "IN" resolves to the class registered
    // for Invoice.
    String debitEntryType = (String)pRow.get("OHSTATUS");
    if(!"IN".equals(debitEntryType))
    {
      throw new IllegalArgumentException("Only invoice documents are supported (OHSTATUS=IN), but OHSTATUS was " + debitEntryType);
    }

    return AbstractDomainObject.lookupClass(Invoice.class);
  }

  @Override
  public CustomerAccountI getCustomerAccountI()
  {
    CustomerOrgNodeI customerOrgNode = (CustomerOrgNodeI)FWValueHolder.getValue(this._customerOrgNode);
    // The holder must resolve to an org node; the account is taken from that node, not stored on
    // the transaction.
    return customerOrgNode.getCustomerAccountI();
  }

  @Override
  public int getEntryDateI()
  {
    // The stored timestamp is converted to CAASDateConverter's int date form on every call.
    return CAASDateConverter.toCAASDate(this._entryDate);
  }

  @Override
  public HeaderBookingI getHeaderBookingI()
  {
    return this._headerOrderBooking;
  }

  @Override
  public long getIDI()
  {
    return this._id;
  }

  @Override
  public String getReferenceNumberI()
  {
    return this._referenceNumber;
  }

  @Override
  public void createAggregatedObjects()
  {
    super.createAggregatedObjects();
    // The superclass creates its aggregates first; the header booking is then created by the
    // factory as an aggregate owned by this transaction.
    this._headerOrderBooking = (HeaderOrderBooking)AbstractFactory.createAggregatedObject(this, HeaderOrderBooking.class);
  }

  @Override
  public Vector<AbstractDomainObject> getAggregatedObjects()
  {
    // Returns null, not an empty vector, when no header booking exists, so callers must handle
    // null.
    Vector<AbstractDomainObject> vector = null;
    if(this._headerOrderBooking != null)
    {
      vector = new Vector<AbstractDomainObject>(1);
      vector.add(this._headerOrderBooking);
    }
    return vector;
  }
}
