package com.welroro.Topology.bscs_core;

import com.welroro.Topology.bscs_core.persistence.PResetStormedConfig;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 *Parameter configurations used in Resetstormed tool.
 */
public class ResetStormedConfig extends AbstractDomainObject implements ReadOnlyObject, ReferenceDataObject {

	/**
	  * This attribute contains the version identification string:
		* <pre>
		*                    @(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/ResetStormedConfig.java,
		*                    ,4.31.37,4.31.37,@@4.31.37,17-Jun-2021
		* </pre>
	  */
	static public final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Topology/bscs_core/" +
	                                     "ResetStormedConfig.java, , " +
	                                     "4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
      /**
       * _id has no initializer, so it is 0 until set; getIDI returns it unchanged.
       */
      public long _id;
  //Reset Stormed Period is defined in this column
  public long _resetStormedPeriod = java.lang.Long.MIN_VALUE;

  /**
   * Starts as the framework's null-timestamp marker rather than Java null, so an unset reset date
   * can be stored without a null check.
   */
  public Timestamp _DLYLastResetDate = NullConversion.TIMESTAMP_NULL_VALUE;


  	//The network relationship
	public ValueHolderInterface _network = new ValueHolder();

	/**
	 * This descriptor allows that the class and it's mapping can be resolved in a
	 * generic way. The descriptor <b>should never be modified</b>.
	 * 
	 * @return The mapping descriptor for ResetStormedConfig.
	 * @exception ComponentException The descriptor cannot be resolved.
	 */
	public static RelationalDescriptor descriptor() throws ComponentException {
		return lookupDescriptor(PResetStormedConfig.class);
	} // descriptor

	@Override
	public long getIDI() {
		return _id;
	}


	/**
	 * Returns the reset stormed period as a number, not a configuration object. It is still
	 * Long.MIN_VALUE if the period was never set.
	 */
	public long getResetStormedConfig(){
        return _resetStormedPeriod;
	}
}
