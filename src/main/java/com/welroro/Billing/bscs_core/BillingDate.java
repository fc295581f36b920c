/*
 * Maps a billing date row through the persistence class PBillingDate and exposes its bill cycle
 * and its date through BillingDateI.
 */
package com.welroro.Billing.bscs_core;

import com.welroro.Billing.bscs_core.external.BillCycleI;
import com.welroro.Billing.bscs_core.external.BillingDateI;
import com.welroro.Billing.bscs_core.persistence.PBillingDate;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class BillingDate extends AbstractDomainObject implements BillingDateI  {
  
  public static final String WHAT_ID="@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Billing/bscs_core/BillingDate.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  protected Timestamp _date=NullConversion.TIMESTAMP_NULL_VALUE;
  public ValueHolderInterface _billCycle=
    new ValueHolder();
  protected long _customerId;

  @SuppressWarnings("rawtypes")
  public static RelationalDescriptor descriptor() throws ComponentException
  {
    return lookupDescriptor( PBillingDate.class );
  }

	@Override
	public BillCycleI getBillCycleI() throws ComponentException {
		// Reads the bill cycle through FWValueHolder.getValue instead of the holder directly, and
		// declares ComponentException for that call.
		return ((BillCycleI)FWValueHolder.getValue(_billCycle));
	}

	/* (non-Javadoc)
	 * @see com.welroro.Billing.bscs_core.external.BillingDateI#getDateI()
	 */
	@Override
	public long getDateI() {
		// Converts the stored timestamp into a long with CAASTimeConverter rather than returning a
		// Timestamp; an unset date is passed to the converter as the NullConversion sentinel.
		return CAASTimeConverter.toCAASTime(_date);
	}

}
