/*
 * Read-only reference data for one detail of a promotion reward version. It stores numeric entity
 * and action type codes, plus two EclipseLink value holders: one for its reward version and one
 * for a free unit package. descriptor() returns the mapping registered for PPromotionRewardDetail.
 * The two reference getters read their holders through FWValueHolder.getValue and cast the result,
 * while the type getters return the stored longs directly.
 */
package com.welroro.Promotions.bscs_core;

import com.welroro.Product.bscs_core.external.FreeUnitPackageI;
import com.welroro.Promotions.bscs_core.external.PromotionRewardDetailI;
import com.welroro.Promotions.bscs_core.external.PromotionRewardVersionI;
import com.welroro.Promotions.bscs_core.persistence.PPromotionRewardDetail;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

public class PromotionRewardDetail extends AbstractDomainObject implements PromotionRewardDetailI
																																					,ReadOnlyObject
																																					,ReferenceDataObject
{
	public static final String							WHAT_ID= "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Promotions/bscs_core/PromotionRewardDetail.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	//B// concrete reward detail

  // field rewardVersion
  public ValueHolderInterface		_rewardVersion=new ValueHolder();
  // field entityType
  public long 									_entityType=Long.MIN_VALUE;
  // field actionType
  public long 									_actionType=Long.MIN_VALUE;
  // field freeUnitPackage
  public ValueHolderInterface		_freeUnitPackage=new ValueHolder();

	/**
	 * Looks up the relational descriptor by the persistence class PPromotionRewardDetail rather
	 * than by this domain class.
	 */
	public static RelationalDescriptor descriptor()throws ComponentException
	{
		return lookupDescriptor(PPromotionRewardDetail.class);
	}

	/**
	 * get the free unit package referenced by this reward detail
	 * @return freeUnitPackage
	 * @B setting
	 */
	@Override
	public FreeUnitPackageI getOldFreeUnitPackageI() throws ComponentException 
	{
		// The cast throws ClassCastException if the holder contains an object that is not a
		// FreeUnitPackageI.
		return (FreeUnitPackageI)FWValueHolder.getValue(_freeUnitPackage);
	}

	@Override
	public PromotionRewardVersionI getPromotionRewardVersionI() throws ComponentException 
	{
		return (PromotionRewardVersionI)FWValueHolder.getValue(_rewardVersion);
	}


	/**
	 * get roleplayaction type
	 * @return rewardActionTypeI
	 * @B setting
	 */
	@Override
	public long getRewardActionTypeI() {
		// Returns Long.MIN_VALUE, the field's initial value, when no action type has been
		// assigned.
		return _actionType;
	}

	/**
	 * get roleplay entity type
	 * @return rewardEntityTypeI
	 * @B setting
	 */
	@Override
	public long getRewardEntityTypeI() {
		// Returns Long.MIN_VALUE, the field's initial value, when no entity type has been
		// assigned.
		return _entityType;
	}

}
