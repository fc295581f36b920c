package com.welroro.Promotions.bscs_core;

import com.welroro.Promotions.bscs_core.external.SubscriptionFeeReductionI;
import com.welroro.Promotions.bscs_core.persistence.PSubscriptionFeeReduction;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;

import org.eclipse.persistence.descriptors.RelationalDescriptor;

/**
* Class for accessing Subscription Fee Reduction details.
*/
public class SubscriptionFeeReduction extends AbstractDomainObject implements SubscriptionFeeReductionI, ReadOnlyObject, ReferenceDataObject {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Promotions/bscs_core/SubscriptionFeeReduction.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	
  /**
  	*
  	* the primary ID for this Subscription Fee Reduction
 		*/
	public long _id = Long.MIN_VALUE;
	
  /**
  	*
  	* the Short Description of this Subscription Fee Reduction
 		*/
	public String _shortDescription = "";
	
  /**
  	*
  	* the Detailed Description of this Subscription Fee Reduction
 		*/
	public String _detailedDescription = "";

  /**
   * get the mapped table descriptor for this persistence class
   * @return the persistence descriptor for this
   * @throws ComponentException
   */
  public static RelationalDescriptor descriptor() throws ComponentException {
    return lookupDescriptor(PSubscriptionFeeReduction.class);
  }
	
  /**
   * getIDI and getSubscriptionFeeReductionIdentifierI both return _id; this one declares
   * ComponentException although its body never throws it.
   */
  @Override
	public long getIDI() throws ComponentException
	{
		return _id;
	}
	@Override
	public long getSubscriptionFeeReductionIdentifierI()
	{
		return _id;
	}
	@Override
	public String getSubscriptionFeeReductionDetailedDescriptionI()
	{
		// Only the detailed description goes through getTranslation, keyed by the field name
		// "detailedDescription" with the stored text passed in; the short description is returned
		// as stored.
		return (getTranslation("detailedDescription", _detailedDescription));
	}
	@Override
	public String getSubscriptionFeeReductionShortDescriptionI()
	{
		return _shortDescription;
	}

}
