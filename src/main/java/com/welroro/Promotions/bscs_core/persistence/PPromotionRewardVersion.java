/*
 * Builds the EclipseLink descriptor that maps PromotionRewardVersion objects onto
 * PROMO_REWARD_VERSION rows, keyed by reward id plus version number. descriptor() sets class,
 * table and cache, then continues on the descriptor returned by applyDefaultDescriptorOptions. It
 * then adds optimistic locking, the key, six direct field mappings and a read-only collection of
 * PromotionRewardDetail. Of the mappings added here, only the key columns and the lock column are
 * writable.
 */
package com.welroro.Promotions.bscs_core.persistence;

import com.welroro.Promotions.bscs_core.PromotionRewardDetail;
import com.welroro.Promotions.bscs_core.PromotionRewardVersion;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.sql.Timestamp;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;

/**
 * Implements the JPA properties of PromotionRewardVersion
 */

public class PPromotionRewardVersion extends PersistenceDefinitionBase {

	public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Promotions/bscs_core/persistence/PPromotionRewardVersion.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021"; //$NON-NLS-1$

	public static RelationalDescriptor descriptor() throws ComponentException {
		RelationalDescriptor d = new RelationalDescriptor();
		d.setJavaClass(AbstractDomainObject.lookupClass(PromotionRewardVersion.class));
		d.setTableName("PROMO_REWARD_VERSION"); //$NON-NLS-1$
		// A full identity map keeps every object read without eviction, so each reward-id and
		// version pair resolves to one cached instance.
		d.useFullIdentityMap();
		// d is replaced by the returned descriptor, and every setting after this line is made on
		// that instance.
		d = applyDefaultDescriptorOptions(d); // this descriptor has its own version field
		// With shouldStoreInCache false, EclipseLink holds the REC_VERSION lock value in the
		// object rather than in the cache, which is why the next line maps it to _recordVersion.
		d.useVersionLocking("REC_VERSION", false);
		d.addDirectMapping("_recordVersion", "REC_VERSION");
		// Both columns form the key, so reward 7 at version 1 and reward 7 at version 2 are
		// separate objects.
		d.addPrimaryKeyFieldName("REWARD_ID"); //$NON-NLS-1$
		d.addPrimaryKeyFieldName("VERSION"); //$NON-NLS-1$

		// Id
		DirectToFieldMapping directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_id"); //$NON-NLS-1$
		directToFieldMapping.setFieldName("REWARD_ID"); //$NON-NLS-1$
		// On read, a NULL REWARD_ID becomes the null value NullConversion gives for long. On
		// write, an attribute equal to that value is stored as NULL.
		directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
		d.addMapping(directToFieldMapping);

		// version; note that directToFieldMapping is recreated
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_version"); //$NON-NLS-1$
		directToFieldMapping.setFieldName("VERSION"); //$NON-NLS-1$
		directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
		d.addMapping(directToFieldMapping);

		// versionDate
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_versionDate"); //$NON-NLS-1$
		directToFieldMapping.setFieldName("VERSION_DATE"); //$NON-NLS-1$
		// Read-only: the column is filled on read but left out of inserts and updates, so changing
		// _versionDate in memory never reaches the table.
		directToFieldMapping.setIsReadOnly(true);
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
		d.addMapping(directToFieldMapping);

		// workState
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_workState"); //$NON-NLS-1$
		directToFieldMapping.setFieldName("WORK_STATE"); //$NON-NLS-1$
		directToFieldMapping.setIsReadOnly(true);
		directToFieldMapping.setNullValue(NullConversion.getNullObject(String.class));
		d.addMapping(directToFieldMapping);

		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_stateDate"); //$NON-NLS-1$
		directToFieldMapping.setFieldName("STATE_DATE"); //$NON-NLS-1$
		directToFieldMapping.setIsReadOnly(true);
		directToFieldMapping.setNullValue(NullConversion.getNullObject(Timestamp.class));
		d.addMapping(directToFieldMapping);

		// checkCode
		directToFieldMapping = new DirectToFieldMapping();
		directToFieldMapping.setAttributeName("_checkCode"); //$NON-NLS-1$
		directToFieldMapping.setFieldName("CHECK_CODE"); //$NON-NLS-1$
		directToFieldMapping.setIsReadOnly(true);
		directToFieldMapping.setNullValue(NullConversion.getNullObject(long.class));
		d.addMapping(directToFieldMapping);

		// Detail rows are matched on both key columns, so reward 7 version 2 loads only details
		// with REWARD_ID 7 and VERSION 2, not those of version 1. Being read-only, the collection
		// does not insert or delete detail rows.
		OneToManyMapping oneToManyMapping = new OneToManyMapping();
		oneToManyMapping.setAttributeName("_rewardDetail");
		oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(PromotionRewardDetail.class));
		oneToManyMapping.addTargetForeignKeyFieldName("REWARD_ID", "REWARD_ID");
		oneToManyMapping.addTargetForeignKeyFieldName("VERSION", "VERSION");
		oneToManyMapping.setIsReadOnly(true);
		d.addMapping(oneToManyMapping);
		return d;
	}
}
