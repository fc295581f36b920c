/*
 * Read-only reference data for one version of a rule element, which RuleElement lists through its
 * version holder. Each getter returns a stored field, except the versioning date, which is turned
 * from a Timestamp into the int form produced by CAASDateConverter.
 */
package com.welroro.Promotions.bscs_core;

import com.welroro.Promotions.bscs_core.external.RuleElementVersionI;
import com.welroro.Promotions.bscs_core.persistence.PRuleElementVersion;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

public class RuleElementVersion
	extends AbstractDomainObject
	implements RuleElementVersionI, ReadOnlyObject, ReferenceDataObject
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Promotions/bscs_core/RuleElementVersion.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	public long _id = Long.MIN_VALUE;
	public long _baseVersion = Long.MIN_VALUE;
	/**
	 * Starts at NullConversion.TIMESTAMP_NULL_VALUE, so getVersioningDateI hands that marker to
	 * the converter when no date was loaded.
	 */
	public Timestamp _versioningDate = NullConversion.TIMESTAMP_NULL_VALUE;
	public String _workingState = "";
	
  /**
   * @return the persistence descriptor for this
   * @throws ComponentException
   */
  public static RelationalDescriptor descriptor() throws ComponentException
  {
    return AbstractDomainObject.lookupDescriptor(PRuleElementVersion.class);
  }
  
  public long getBaseVersionI() {
    return _baseVersion;
  }
  
  public long getIdI() {
    return _id;
  }
  
  public int getVersioningDateI() {
    // The conversion runs on every call; the int result is not cached.
    return (CAASDateConverter.toCAASDate(_versioningDate));
  }
  
  public String getWorkStateI() {
    return _workingState;
  }
}
