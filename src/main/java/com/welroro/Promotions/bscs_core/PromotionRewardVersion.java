package com.welroro.Promotions.bscs_core;

import com.welroro.Promotions.bscs_core.external.PromotionRewardDetailI;
import com.welroro.Promotions.bscs_core.external.PromotionRewardVersionI;
import com.welroro.Promotions.bscs_core.persistence.PPromotionRewardVersion;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.domain.ReadOnlyObject;
import com.welroro.ccb.sfw.domain.ReferenceDataObject;
import com.welroro.ccb.sfw.persistence.FWValueHolder;
import com.welroro.ccb.sfw.utilities.CAASDateConverter;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Vector;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.indirection.ValueHolder;
import org.eclipse.persistence.indirection.ValueHolderInterface;

/**
 * Read-only reference data for one numbered version of a reward. Its details are reached through a
 * value holder, and both dates are handed out as int dates.
 */
public class PromotionRewardVersion extends AbstractDomainObject implements PromotionRewardVersionI
																																					,ReadOnlyObject
																																					,ReferenceDataObject
{
	public static final String							WHAT_ID= "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Promotions/bscs_core/PromotionRewardVersion.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";
	//B// concrete promotion reward version

	protected long 							_id = Long.MIN_VALUE;

	/**
	 * Long.MIN_VALUE marks an unset version number, as it does for the id and check code.
	 */
	protected long 							_version = Long.MIN_VALUE;

	/**
	 * Both timestamps default to the null sentinel rather than null, so the date getters always
	 * pass a non-null value to the converter.
	 */
	protected Timestamp 				_versionDate = NullConversion.TIMESTAMP_NULL_VALUE;

	/**
	 * Empty string until a work state is loaded.
	 */
	protected String 						_workState = "";

	protected Timestamp 				_stateDate = NullConversion.TIMESTAMP_NULL_VALUE;

	protected long 							_checkCode = Long.MIN_VALUE;
  
	// field rewardDetail
	protected ValueHolderInterface 		_rewardDetail=new ValueHolder();
	/**
	 * The same inherited initial constant, qualified with the class name.
	 */
	protected BigDecimal           		_recordVersion=PromotionRewardVersion.INIT_REC_VERSION;

	public static RelationalDescriptor descriptor()throws ComponentException
	{
		// The mapping is taken from PPromotionRewardVersion.
		return lookupDescriptor(PPromotionRewardVersion.class);
	}

	/**
	 * get date when this state was assigned to this reward version
	 * @return dateSettingThisState
	 * @B setting
	 */
	@Override
	public int getDateSettingThisStateI()
	{
		// Converted to an int date on every call; the timestamp itself is not exposed.
		return CAASDateConverter.toCAASDate(_stateDate);
	}

	/**
	 * get the ID of this object
	 * @return ID as long
	 * @B setting
	 */
	public long getIdI()
	{
		return _id;
	}

	/**
	 * get all promotion reward details associated with this reward version
	 * 
	 * @return Vector<PromotionRewardDetailI> containing PromotionRewardDetailI
	 * @B setting 
	 */
	@Override
	public Vector<PromotionRewardDetailI> getPromotionRewardDetailsI() throws ComponentException
	{
		// Unchecked cast of the raw Vector from the holder. Element types are trusted as they were
		// mapped.
		return (Vector)FWValueHolder.getValue(_rewardDetail);
	}

	/**
	 * get the resulting check code of this version
	 * @return resultingCheckCode
	 * @B setting
	 */
	@Override
	public long getResultingCheckCodeI()
	{
		return _checkCode;
	}

	/**
	 * get date of creating this version 
	 * @return versionDate
	 * @B setting 
	 */
	@Override
	public int getVersionDateI()
	{
		return CAASDateConverter.toCAASDate(_versionDate);
	}

	/**
	 * get number of this reward version 
	 * @return version
	 * @B setting
	 */
	@Override
	public long getVersionI()
	{
		return _version;
	}

	/**
	 * get current workstate of this reward version 
	 * @return workingState
	 * @B setting
	 */
	@Override
	public String getWorkingStateI()
	{
		return _workState;
	}

}
