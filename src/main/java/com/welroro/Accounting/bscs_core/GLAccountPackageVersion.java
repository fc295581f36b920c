/*
 * One version of a GL account package, mapped through PGLAccountPackageVersion. It holds a
 * validity period and, for each booking kind (revenue, discount, minimum, negative revenue), an
 * account code plus a job cost reached through a value holder. The account and date getters return
 * the fields as stored. Each job cost getter casts the holder's value to JobCost when called.
 */
package com.welroro.Accounting.bscs_core;

import com.welroro.Accounting.bscs_core.persistence.PGLAccountPackageVersion;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Date;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class GLAccountPackageVersion extends AbstractDomainObject implements ReferenceDataObject
{
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/bscs_core/GLAccountPackageVersion.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  protected long _id = Long.MIN_VALUE;

  /**
   * Long.MIN_VALUE marks an unloaded id or version number.
   */
  protected long _version = Long.MIN_VALUE;

  protected String _revenueAccount = "";

  protected String _discountAccount = "";

  protected String _minimumAccount = "";

  /**
   * Unset dates hold NullConversion.DATE_NULL_VALUE rather than null, and the getters return that
   * marker as is.
   */
  protected Date _validFrom = NullConversion.DATE_NULL_VALUE;

  protected Date _validTo = NullConversion.DATE_NULL_VALUE;

  /**
   * Every job cost holder starts as the shared INIT_REF_DATA_VALUE_HOLDER until mapping replaces
   * it.
   */
  protected ValueHolderInterface _revenueJobCost = INIT_REF_DATA_VALUE_HOLDER;

  protected ValueHolderInterface _discountJobCost = INIT_REF_DATA_VALUE_HOLDER;

  protected ValueHolderInterface _minimumJobCost = INIT_REF_DATA_VALUE_HOLDER;

  protected String _negativeRevenueAccount = "";

  protected ValueHolderInterface _negativeRevenueJobCost = INIT_REF_DATA_VALUE_HOLDER;

  public static RelationalDescriptor descriptor() throws ComponentException
  {
    return AbstractDomainObject.lookupDescriptor(PGLAccountPackageVersion.class);
  }

  @Override
  public long getIDI()
  {
    return _id;
  }

  public Date getValidFrom()
  {
    // Returns the stored Date object itself, so a caller that mutates it changes this version's
    // state.
    return _validFrom;
  }

  public Date getValidTo()
  {
    return _validTo;
  }

  public String getMinimumAccount()
  {
    return this._minimumAccount;
  }

  public JobCost getMinimumJobCost()
  {
    // The holder's value is cast to JobCost on every call; the other job cost getters work the
    // same way.
    return (JobCost)this._minimumJobCost.getValue();
  }

  public String getRevenueAccount()
  {
    return _revenueAccount;
  }

  public JobCost getRevenueJobCost()
  {
    return (JobCost)this._revenueJobCost.getValue();
  }

  public JobCost getDiscountJobCost()
  {
    return (JobCost)this._discountJobCost.getValue();
  }

  public long getVersion()
  {
    return this._version;
  }

  public String getDiscountAccount()
  {
    return _discountAccount;
  }

  public String getNegativeRevenueAccount()
  {
    return _negativeRevenueAccount;
  }

  public JobCost getNegativeRevenueJobCost()
  {
    return (JobCost)this._negativeRevenueJobCost.getValue();
  }
}
