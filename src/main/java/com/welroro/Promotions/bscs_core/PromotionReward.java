package com.welroro.Promotions.bscs_core;

import com.welroro.Promotions.bscs_core.external.PromotionMechanismI;
import com.welroro.Promotions.bscs_core.external.PromotionRewardI;
import com.welroro.Promotions.bscs_core.external.PromotionRewardVersionI;
import com.welroro.Promotions.bscs_core.persistence.PPromotionReward;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import java.math.BigDecimal;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Read-only reference data for one promotion reward. Scalar fields are filled through the
 * PPromotionReward descriptor. Both relations sit in value holders and are read only when a getter
 * asks for them.
 */
public class PromotionReward extends AbstractDomainObject implements PromotionRewardI
																																					,ReadOnlyObject
																																					,ReferenceDataObject {
	public static final String							WHAT_ID= "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Promotions/bscs_core/PromotionReward.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	//B// concrete promotion reward

  public long 									_id = Long.MIN_VALUE;
  
  // field detailedDescription
  public String 									_detailedDescription="";
  // field shortDescription
  public String 									_shortDescription="";
  // field rewardVersion
  public ValueHolderInterface 		_rewardVersion=new ValueHolder();
  // field mechanism
  public ValueHolderInterface 		_mechanism=new ValueHolder();
	/**
	 * Starts at the inherited initial record version, like the other promotion domain objects.
	 */
	public BigDecimal           		_recordVersion=INIT_REC_VERSION;

	public static RelationalDescriptor descriptor()throws ComponentException
	{
		// The mapping belongs to the persistence class PPromotionReward, not to this domain class.
		return lookupDescriptor(PPromotionReward.class);
	}

	/**
	 * get the Detailed description of this reward.
	 * 
	 * @return detailedDescription
	 * @B setting
	 */
	@Override
	public String getDetailedDescriptionI() {
		// Empty string, never null, when the column was not loaded.
		return _detailedDescription;
	}

	/**
	 * get the ID of this object
	 * @return ID as long
	 * @B setting
	 */
	public long getIdI() {
	    // Long.MIN_VALUE means the id was never set.
	    return _id;
	}

	/**
	 * get all promotion mechanisms that are defined for this reward
	 * 
	 * @return Vector<PromotionMechanismI> containing PromotionMechanismI
	 * @B setting 
	 */    
	@Override
	public Vector<PromotionMechanismI> getPromotionMechanismsI() throws ComponentException
	{
    // Unchecked cast of the holder's raw Vector. Element types are not checked here, so a wrong
    // element fails only when the caller reads it.
    return (Vector)FWValueHolder.getValue(_mechanism);
	}

	/**
	 * get all reward versions that use this reward as defining base
	 * 
	 * @return Vector<PromotionRewardVersionI> containing PromotionRewardVersionI
	 * @B setting 
	 */
	@Override
	public Vector<PromotionRewardVersionI> getPromotionRewardVersionsI() throws ComponentException {
		return (Vector)FWValueHolder.getValue(_rewardVersion);
	}

	/**
	 * get the short description of this reward
	 * @return shortDescription
	 * @B setting
	 */
	@Override
	public String getShortDescriptionI() {
		return _shortDescription;
	}

}
