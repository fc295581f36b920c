/*
 * Builds the descriptor that maps PromotionRewardDetail onto PROMO_REWARD_DETAIL, keyed by reward,
 * version and entity id. It sets no version locking. One-to-one mappings reach the owning
 * PromotionRewardVersion through the reward and version columns, and a FreeUnitPackage through the
 * OLD column.
 */
package com.welroro.Promotions.bscs_core.persistence;

import com.welroro.Product.bscs_core.FreeUnitPackage;
import com.welroro.Promotions.bscs_core.PromotionRewardDetail;
import com.welroro.Promotions.bscs_core.PromotionRewardVersion;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

public class PPromotionRewardDetail extends PersistenceDefinitionBase
{
	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Promotions/bscs_core/persistence/PPromotionRewardDetail.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

	/**
	 * Returns an instance of RelationalDescriptor to describe the required database table
	 *
	 * @throws ComponentException
	 */
	public static RelationalDescriptor descriptor() throws ComponentException
	{
		RelationalDescriptor d = new RelationalDescriptor();
		DirectToFieldMapping directFieldMapping;
		OneToOneMapping oneToOneMapping;

		d.setJavaClass(AbstractDomainObject.lookupClass(PromotionRewardDetail.class));
		d.setTableName("PROMO_REWARD_DETAIL");
		d.useFullIdentityMap();
		d = applyDefaultDescriptorOptions(d);
		
		// REWARD_ID and VERSION are also the two-column foreign key of _rewardVersion, and
		// REWARD_ENTITY_ID backs _entityType. A detail is therefore unique per entity within one
		// reward version.
		d.addPrimaryKeyFieldName("REWARD_ID");
		d.addPrimaryKeyFieldName("VERSION");
		d.addPrimaryKeyFieldName("REWARD_ENTITY_ID");

		directFieldMapping = new DirectToFieldMapping();
		directFieldMapping.setAttributeName("_entityType");
		directFieldMapping.setFieldName("REWARD_ENTITY_ID");
		// A NULL REWARD_ENTITY_ID is read as the substitute long value from NullConversion.
		directFieldMapping.setNullValue(com.welroro.ccb.sfw.utilities.NullConversion.getNullObject(long.class));
		d.addMapping(directFieldMapping);

		directFieldMapping = new DirectToFieldMapping();
		directFieldMapping.setAttributeName("_actionType");
		directFieldMapping.setFieldName("REWARD_ACTION_ID");
		// REWARD_ACTION_ID is read-only, so _actionType is never written back.
		directFieldMapping.setIsReadOnly(true);
		directFieldMapping.setNullValue(com.welroro.ccb.sfw.utilities.NullConversion.getNullObject(long.class));
		d.addMapping(directFieldMapping);
		
		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_rewardVersion");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(PromotionRewardVersion.class));
		// Both columns must match: REWARD_ID and VERSION together identify the owning
		// PromotionRewardVersion.
		oneToOneMapping.addForeignKeyFieldName("REWARD_ID", "REWARD_ID");
		oneToOneMapping.addForeignKeyFieldName("VERSION", "VERSION");
		d.addMapping(oneToOneMapping);

		oneToOneMapping = new OneToOneMapping();
		oneToOneMapping.setAttributeName("_freeUnitPackage");
		oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(FreeUnitPackage.class));
		// The free unit package is found by joining the OLD column of this table to FU_PACK_ID.
		oneToOneMapping.addForeignKeyFieldName("OLD", "FU_PACK_ID");
		d.addMapping(oneToOneMapping);
		
		return d;
	}
}
