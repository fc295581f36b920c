/*
 * Persisted reference record for a set of payment terms: name, type, days until due, creation and
 * modification times, a modification marker and the list of PaymentTermItem lines. It implements
 * PaymentTermsI by returning the stored values. The Timestamp fields are converted to long through
 * CAASTimeConverter, and the deleted and modified flags are both derived from the single _modified
 * marker.
 */
package com.welroro.Accounting.PaymentConfiguration.bscs_core;

import com.welroro.Accounting.PaymentConfiguration.bscs_core.external.PaymentTermsI;
import com.welroro.Accounting.PaymentConfiguration.bscs_core.persistence.PPaymentTerms;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * @asm.persistable Reference data (similar to a value object)
 */
public class PaymentTerms extends AbstractDomainObject
    implements PaymentTermsI, ReferenceDataObject {
  public static final String WHAT_ID =
      "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/PaymentConfiguration/bscs_core/"
          + "PaymentTerms.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  ///	members:
  protected long _id = Long.MIN_VALUE;
  protected String _name = "";
  protected String _type = "";
  /**
   * Integer.MIN_VALUE marks days until due as not yet loaded.
   */
  protected int _daysUntilDue = Integer.MIN_VALUE;
  /**
   * The timestamps default to NullConversion.TIMESTAMP_NULL_VALUE rather than null.
   * getCreationDateI and getModificationDateI hand that value to CAASTimeConverter unchanged.
   */
  protected Timestamp _creationDate = NullConversion.TIMESTAMP_NULL_VALUE;
  protected Timestamp _modificationDate =
      NullConversion.TIMESTAMP_NULL_VALUE;
  /**
   * One marker drives two flags: "D" makes isDeletedI true, "X" makes isModifiedI true, and any
   * other value, including the default "", makes both false. The two flags can never be true at
   * the same time.
   */
  protected String _modified = "";
  /**
   * Starts with an empty Vector, so getItems returns an empty list rather than null before any
   * items are set.
   */
  protected ValueHolderInterface _items = new ValueHolder(new Vector());

  // ----------------------------------------------------------------------------------------------------

  public static RelationalDescriptor descriptor()
      throws ComponentException {
    return lookupDescriptor(PPaymentTerms.class);
  }

  // ----------------------------------------------------------------------------------------------------
  public long getCreationDateI() {
    return CAASTimeConverter.toCAASTime(_creationDate);
  }

  public int getDaysUntilDueI() {
    return _daysUntilDue;
  }

  public long getIDI() {
    return _id;
  }

  public long getModificationDateI() {
    return CAASTimeConverter.toCAASTime(_modificationDate);
  }

  public String getNameI() {
    return _name;
  }

  public String getTypeI() {
    return _type;
  }

  public boolean isDeletedI() {
    // Calling equals on the constant keeps the result false, instead of throwing, if _modified is
    // null.
    return "D".equals(_modified);
  }

  public boolean isModifiedI() {
    return "X".equals(_modified);
  }

  @SuppressWarnings("unchecked")
  public Vector<PaymentTermItem> getItems() {
    // Unchecked cast of the holder's content. The elements are assumed to be PaymentTermItem, and
    // an element of another type would fail only where it is read.
    return (Vector<PaymentTermItem>) _items.getValue();
  }
}
