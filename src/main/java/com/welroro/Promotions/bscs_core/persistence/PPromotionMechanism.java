/*
 * Builds the EclipseLink descriptor for promotion mechanisms stored in PROMO_MECH and identified
 * by MECH_ID. Apart from the id and the version, its scalar columns and its links to rule
 * mechanism elements and rewards are mapped read-only. The mechanism can load these values but
 * never writes them. Only the link to prepaid credit packages, held in a relation table, is
 * writable. descriptor() returns the finished descriptor for session registration.
 */
package com.welroro.Promotions.bscs_core.persistence;

import com.welroro.Promotions.bscs_core.PrepaidCreditPackage;
import com.welroro.Promotions.bscs_core.PromotionMechanism;
import com.welroro.Promotions.bscs_core.PromotionReward;
import com.welroro.Promotions.bscs_core.RuleMechanismElement;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import java.util.Date;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.ManyToManyMapping;
import org.eclipse.persistence.mappings.OneToManyMapping;

/**
 * Class to specify persistence information for <code>PromotionMechanism</code>
 * domain object(s).
 * 
 * @see com.welroro.Promotions.bscs_core.PromotionMechanism
 * 
 */
public class PPromotionMechanism extends PersistenceDefinitionBase
{
  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Promotions/bscs_core/persistence/PPromotionMechanism.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  public static RelationalDescriptor descriptor() throws ComponentException
  {
    RelationalDescriptor descriptor = new RelationalDescriptor();
    descriptor.setJavaClass(PromotionMechanism.class);

    descriptor.setTableName("PROMO_MECH");
    descriptor.useFullIdentityMap();

    // Defaults are applied first and the returned descriptor replaces the local one, so the
    // locking, key and mappings below land on it.
    descriptor = PPromotionMechanism
        .applyDefaultDescriptorOptions(descriptor);

    // False keeps the version value in the object, hence the _recordVersion mapping next to it.
    descriptor.useVersionLocking("REC_VERSION", false);
    descriptor.addDirectMapping("_recordVersion", "REC_VERSION");

    // MECH_ID alone is the key, and the relationship mappings below use its value to join the
    // child and relation tables.
    descriptor.setPrimaryKeyFieldName("MECH_ID");

    DirectToFieldMapping mapping = new DirectToFieldMapping();
    mapping.setAttributeName("_id");
    mapping.setFieldName("MECH_ID");
    mapping.setNullValue(NullConversion.getNullObject(Long.TYPE));
    descriptor.addMapping(mapping);

    mapping = new DirectToFieldMapping();
    mapping.setAttributeName("_intervalConfiguration");
    mapping.setFieldName("INTVAL_CONFIG");
    // Read-only means INTVAL_CONFIG is loaded into the object but left out of inserts and updates;
    // the start and end dates below follow the same rule.
    mapping.setIsReadOnly(true);
    mapping.setNullValue(NullConversion.getNullObject(String.class));
    descriptor.addMapping(mapping);

    mapping = new DirectToFieldMapping();
    mapping.setAttributeName("_startDate");
    mapping.setFieldName("START_DATE");
    mapping.setIsReadOnly(true);
    mapping.setNullValue(NullConversion.getNullObject(Date.class));
    descriptor.addMapping(mapping);

    mapping = new DirectToFieldMapping();
    mapping.setAttributeName("_endDate");
    mapping.setFieldName("END_DATE");
    mapping.setIsReadOnly(true);
    mapping.setNullValue(NullConversion.getNullObject(Date.class));
    descriptor.addMapping(mapping);

    // --------------------------------------------------------------------------
    // One to many mappings
    // --------------------------------------------------------------------------
    OneToManyMapping oneToManyMapping = new OneToManyMapping();
    oneToManyMapping.setAttributeName("_ruleMechanismElement");
    oneToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(RuleMechanismElement.class));
    // Elements whose RULE_MECH_ID equals this mechanism's MECH_ID make up the collection; since it
    // is read-only, adding or removing elements here changes nothing in the database.
    oneToManyMapping.addTargetForeignKeyFieldName("RULE_MECH_ID", "MECH_ID");
    oneToManyMapping.setIsReadOnly(true);
    descriptor.addMapping(oneToManyMapping);

    // --------------------------------------------------------------------------
    // Many to many mappings
    // --------------------------------------------------------------------------
    ManyToManyMapping manyToManyMapping = new ManyToManyMapping();

    manyToManyMapping.setAttributeName("_reward");
    manyToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(PromotionReward.class));
    manyToManyMapping
        .setRelationTableName("PROMO_REWARD_TO_MECH");
    // Each PROMO_REWARD_TO_MECH row pairs a MECH_ID with a REWARD_ID, so a mechanism with three
    // such rows loads three rewards, and none are inserted or deleted from this side.
    manyToManyMapping.setSourceRelationKeyFieldName("MECH_ID");
    manyToManyMapping.setTargetRelationKeyFieldName("REWARD_ID");
    manyToManyMapping.setIsReadOnly(true);
    descriptor.addMapping(manyToManyMapping);

    manyToManyMapping = new ManyToManyMapping();
    manyToManyMapping.setAttributeName("_prepaidCreditPackages");
    manyToManyMapping.setReferenceClass(AbstractDomainObject.lookupClass(PrepaidCreditPackage.class));
    manyToManyMapping.setRelationTableName("PROMO_PREPAID_BAL_LIST_MECH");
    // In this relation table the column pointing at the mechanism is RULE_MECH_ID, not MECH_ID,
    // and it carries this mechanism's MECH_ID value.
    manyToManyMapping.addSourceRelationKeyFieldName("RULE_MECH_ID",
        "MECH_ID");
    manyToManyMapping
        .setTargetRelationKeyFieldName("PROMO_PREPAID_BAL_LIST_ID");
    // This mapping is not marked read-only, so changes to _prepaidCreditPackages can insert or
    // delete rows in PROMO_PREPAID_BAL_LIST_MECH when the mechanism is committed.
    descriptor.addMapping(manyToManyMapping);

    return descriptor;
  }
}
