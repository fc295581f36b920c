/*
 * Reference data record for a general ledger account, mapped through PGeneralLedgerAccount and
 * read by AccountingService.readGlaccounts for its code, description, type and entry time. The
 * entry time is stored as a timestamp and converted on each read to CAASTimeConverter's long form.
 * The active indicator is extracted from a database row by the persistence class.
 */
package com.welroro.Accounting.bscs_core;

import com.welroro.Accounting.bscs_core.external.GeneralLedgerAccountI;
import com.welroro.Accounting.bscs_core.persistence.PGeneralLedgerAccount;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.sessions.Record;

public class GeneralLedgerAccount extends AbstractDomainObject implements GeneralLedgerAccountI, 
                                                                          ReadOnlyObject,
                                                                          ReferenceDataObject
{
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Accounting/bscs_core/GeneralLedgerAccount.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
  
  protected String _code = "";
  protected String _type = "";
  protected String _description = "";
  protected String _activeFlag = "";
  /**
   * Holds the NullConversion timestamp marker until loaded; readGlaccounts leaves the entry date
   * out when the converted value is null.
   */
  protected Timestamp _entryDateTime = NullConversion.TIMESTAMP_NULL_VALUE;
  
  public static RelationalDescriptor descriptor() throws ComponentException
  {
    return AbstractDomainObject.lookupDescriptor(PGeneralLedgerAccount.class);
  }
  
  @Override
  public String getCodeI()
  {
    return this._code;
  }

  @Override
  public String getDescriptionI()
  {
    return this._description;
  }

  @Override
  public long getEntryDateI()
  {
    // Converted on each call, with no cached result.
    return CAASTimeConverter.toCAASTime(this._entryDateTime);
  }

  @Override
  public boolean isActiveI()
  {
    return false;
  }

  public String computeDatabaseRowFromValue()
  {
    return "";
  }

  public String getActiveIndFromDataBaseRow(Record row)
  {
    // Delegates to the static helper on the persistence class; no field of this object is used.
    return PGeneralLedgerAccount.getActiveIndFromDataBaseRow(row);
  }

  public String getType()
  {
    return _type;
  }
}
