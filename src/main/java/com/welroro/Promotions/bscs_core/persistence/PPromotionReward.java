/*
 * Builds the descriptor that maps PromotionReward onto PROMO_REWARD, keyed by REWARD_ID and
 * protected by optimistic locking on REC_VERSION. Only the id and record version are writable. The
 * descriptions, the collection of reward versions and the mechanisms linked through
 * PROMO_REWARD_TO_MECH are read-only, so saving a reward never changes them.
 */
package com.welroro.Promotions.bscs_core.persistence;

import com.welroro.Promotions.bscs_core.PromotionMechanism;
import com.welroro.Promotions.bscs_core.PromotionReward;
import com.welroro.Promotions.bscs_core.PromotionRewardVersion;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.ManyToManyMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;

public class PPromotionReward extends PersistenceDefinitionBase
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Promotions/bscs_core/persistence/PPromotionReward.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Returns an instance of RelationalDescriptor to describe the required database table
	 *
	 * @throws ComponentException
	 */
	public static RelationalDescriptor descriptor() throws ComponentException
	{
		RelationalDescriptor d = new RelationalDescriptor();
		DirectToFieldMapping directFieldMapping;
		OneToManyMapping oneToManyMapping;
		ManyToManyMapping manyToMany;

		d.setJavaClass(AbstractDomainObject.lookupClass(PromotionReward.class));
		d.setTableName("PROMO_REWARD");
		d.useFullIdentityMap();
		d = applyDefaultDescriptorOptions(d);
		// With shouldStoreInCache false, the version is held in the object, which requires the
		// _recordVersion mapping that follows.
		d.useVersionLocking("REC_VERSION", false);
		
		// Object Mapping
		d.addDirectMapping("_recordVersion", "REC_VERSION");

		d.setPrimaryKeyFieldName("REWARD_ID");

		directFieldMapping = new DirectToFieldMapping();
		directFieldMapping.setAttributeName("_id");
		directFieldMapping.setFieldName("REWARD_ID");
		// A NULL REWARD_ID is read as the substitute long value from NullConversion.
		directFieldMapping.setNullValue(com.welroro.ccb.sfw.utilities.NullConversion.getNullObject(long.class));
		d.addMapping(directFieldMapping);

		directFieldMapping = new DirectToFieldMapping();
		directFieldMapping.setAttributeName("_shortDescription");
		directFieldMapping.setFieldName("SHORT_DESCRIPTION");
		// setIsReadOnly(true) leaves the description columns out of inserts and updates.
		directFieldMapping.setIsReadOnly(true);
		directFieldMapping.setNullValue(com.welroro.ccb.sfw.utilities.NullConversion.getNullObject(java.lang.String.class));
		d.addMapping(directFieldMapping);

		directFieldMapping = new DirectToFieldMapping();
		directFieldMapping.setAttributeName("_detailedDescription");
		directFieldMapping.setFieldName("DESCRIPTION");
		directFieldMapping.setIsReadOnly(true);
		directFieldMapping.setNullValue(com.welroro.ccb.sfw.utilities.NullConversion.getNullObject(java.lang.String.class));
		d.addMapping(directFieldMapping);
		
		// Loads every PromotionRewardVersion whose REWARD_ID equals this reward's id. Because the
		// mapping is read-only, changes to the collection are not written.
		oneToManyMapping = new OneToManyMapping();
		oneToManyMapping.setAttributeName("_rewardVersion");
		oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(PromotionRewardVersion.class));
		oneToManyMapping.addTargetForeignKeyFieldName("REWARD_ID", "REWARD_ID");
		oneToManyMapping.setIsReadOnly(true);
		d.addMapping(oneToManyMapping);

		// Mechanisms come from PROMO_REWARD_TO_MECH rows pairing REWARD_ID with MECH_ID. The
		// mapping is read-only, so no relation rows are inserted or deleted from here.
		manyToMany = new ManyToManyMapping();
		manyToMany.setAttributeName("_mechanism");
		manyToMany.setReferenceClass(AbstractDomainObject.lookupClass(PromotionMechanism.class));
		manyToMany.setRelationTableName("PROMO_REWARD_TO_MECH");
		manyToMany.setSourceRelationKeyFieldName("REWARD_ID");
		manyToMany.setTargetRelationKeyFieldName("MECH_ID");
		manyToMany.setIsReadOnly(true);
		d.addMapping(manyToMany);
		
		return d;
	}
}
