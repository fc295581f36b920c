/*
 * Read-only domain object for one black list entry, mapped through the descriptor looked up for
 * PBlackListEntry. The protected fields hold the stored values and default to markers for unset
 * data: empty strings, Long.MIN_VALUE, and the NullConversion timestamp null value. Most getters
 * return a field as it stands. The two date getters convert the timestamps to long values with
 * CAASTimeConverter, and the two status checks compare the status code.
 */
package com.welroro.RiskManagement.bscs_core;

import com.welroro.RiskManagement.bscs_core.external.BlackListEntryI;
import com.welroro.RiskManagement.bscs_core.persistence.PBlackListEntry;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.utilities.CAASTimeConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class BlackListEntry
  extends AbstractDomainObject
  implements BlackListEntryI
{
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/RiskManagement/bscs_core/BlackListEntry.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
  /**
   * Long.MIN_VALUE marks an unset id, and _noOfLines and _userId use the same marker, so callers
   * can tell an absent number from a real zero.
   */
  protected long _id = Long.MIN_VALUE;
  protected String _taxRegNo = "";
  protected String _type = "";
  protected String _name = "";
  protected String _zip = "";
  protected String _city = "";
  protected String _street = "";
  /**
   * Both dates default to the NullConversion timestamp null value, which getStartDateI and
   * getStopDateI pass to CAASTimeConverter like any other timestamp.
   */
  protected Timestamp _startDate = NullConversion.TIMESTAMP_NULL_VALUE;
  protected Timestamp _stopDate = NullConversion.TIMESTAMP_NULL_VALUE;
  protected String _media = "";
  protected String _status = "";
  protected long _noOfLines = Long.MIN_VALUE;
  protected long _userId = Long.MIN_VALUE;
  protected String _idNo = "";
  protected String _bankAccountNo = "";
  
  public static RelationalDescriptor descriptor()
    throws ComponentException
  {
    // Looks up the relational mapping registered for the persistence class PBlackListEntry rather
    // than for this class itself.
    return lookupDescriptor(PBlackListEntry.class);
  }
  
  @Override
  public String getBankAccountNoI()
  {
    return _bankAccountNo;
  }
  
  
  @Override
  public String getCityI()
  {
    return _city;
  }
  
  
  @Override
  public String getIdNoI()
  {
    return _idNo;
  }
  
  
  @Override
  public String getMediaI()
  {
    return _media;
  }
  
  
  @Override
  public String getNameI()
  {
    return _name;
  }
  
  
  @Override
  public long getNoOfLinesI()
  {
    return _noOfLines;
  }
  
  
  @Override
  public long getStartDateI()
  {
    return CAASTimeConverter.toCAASTime(_startDate);
  }
  
  public String getStatusI()
  {
    return _status;
  }
  
  
  @Override
  public long getStopDateI()
  {
    return CAASTimeConverter.toCAASTime(_stopDate);
  }
  
  
  @Override
  public String getStreetI()
  {
    return _street;
  }
  
  
  @Override
  public String getTaxRegNoI()
  {
    return _taxRegNo;
  }
  
  
  @Override
  public String getTypeI()
  {
    return _type;
  }
  
  
  @Override
  public long getUserIdI()
  {
    return _userId;
  }
  
  
  @Override
  public String getZipI()
  {
    return _zip;
  }
  
  
  @Override
  public boolean hasNewStatusI()
  {
    // Calling equals on the literal means a null _status gives false instead of throwing. Any code
    // other than "N" or "O" makes both status checks false.
    return "N".equals(_status);
  }
  
  
  @Override
  public boolean hasOldStatusI()
  {
    return "O".equals(_status);
  }
}
