/*
 * Builds the EclipseLink descriptor for rows of PROMO_MECH_SET_DATA, each one entry of a mechanism
 * set identified by MECH_SET_ID and SEQ. Each entry links through its own foreign key columns to
 * one mechanism set, promotion package, rule model and promotion mechanism, and carries an
 * assignment sequence. PPromotionMechanismSet reads these rows as its detail collection by
 * MECH_SET_ID.
 */
package com.welroro.Promotions.bscs_core.persistence;

import com.welroro.Promotions.bscs_core.PromotionMechanism;
import com.welroro.Promotions.bscs_core.PromotionMechanismSet;
import com.welroro.Promotions.bscs_core.PromotionMechanismSetDetail;
import com.welroro.Promotions.bscs_core.PromotionPackage;
import com.welroro.Promotions.bscs_core.RuleModel;
import com.welroro.ccb.func.ect.ComponentException;
import com.welroro.ccb.sfw.domain.AbstractDomainObject;
import com.welroro.ccb.sfw.persistence.PersistenceDefinitionBase;
import com.welroro.ccb.sfw.utilities.NullConversion;

import org.eclipse.persistence.descriptors.RelationalDescriptor;
import org.eclipse.persistence.mappings.DirectToFieldMapping;
import org.eclipse.persistence.mappings.OneToOneMapping;

/**
 * Class to specify persistence information for <code>PromotionMechanismSetDetail</code>
 * domain object(s).
 * 
 * @see com.welroro.Promotions.bscs_core.PromotionMechanismSetDetail
 * 
 */
public class PPromotionMechanismSetDetail extends
    PersistenceDefinitionBase
{

  public static final String WHAT_ID = "@(#)lhsj_main/bscs/cms/src/cms/java/com/welroro/Promotions/bscs_core/persistence/PPromotionMechanismSetDetail.java, , 4.31.37, 4.31.37, @@4.31.37, 17-Jun-2021";

  public static RelationalDescriptor descriptor() throws ComponentException
  {
    RelationalDescriptor descriptor = new RelationalDescriptor();
    descriptor.setJavaClass(AbstractDomainObject.lookupClass(PromotionMechanismSetDetail.class));

    descriptor.setTableName("PROMO_MECH_SET_DATA");
    descriptor.useFullIdentityMap();

    // Defaults are applied first, and the returned descriptor replaces the local one for all later
    // settings.
    descriptor = PPromotionMechanismSetDetail
        .applyDefaultDescriptorOptions(descriptor);

    // False keeps the version value in the object, hence the _recordVersion mapping next to it.
    descriptor.useVersionLocking("REC_VERSION", false);
    descriptor.addDirectMapping("_recordVersion", "REC_VERSION");

    // SEQ is mapped to _sequence below, while MECH_SET_ID has no direct mapping and is filled from
    // the set referenced by _promotionMechanismSet.
    descriptor.addPrimaryKeyFieldName("MECH_SET_ID");
    descriptor.addPrimaryKeyFieldName("SEQ");
    // PACK_ID has no direct attribute, only the _promotionPackage foreign key, so this query key
    // lets expressions filter on it by the name pack_id, as in builder.get("pack_id").equal(5).
    descriptor.addDirectQueryKey("pack_id", "PACK_ID");
    DirectToFieldMapping mapping = new DirectToFieldMapping();
    mapping.setAttributeName("_sequence");
    mapping.setFieldName("SEQ");
    mapping.setNullValue(NullConversion.getNullObject(Long.TYPE));
    descriptor.addMapping(mapping);

    mapping = new DirectToFieldMapping();
    mapping.setAttributeName("_assignmentSequence");
    mapping.setFieldName("ASSIGN_SEQ");
    mapping.setNullValue(NullConversion.getNullObject(Long.TYPE));
    descriptor.addMapping(mapping);

    OneToOneMapping oneToOneMapping = new OneToOneMapping();
    oneToOneMapping.setAttributeName("_promotionMechanismSet");
    oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(PromotionMechanismSet.class));
    // This row's MECH_SET_ID matches the set's MECH_SET_ID; together with the detail collection in
    // PPromotionMechanismSet, this makes the link navigable both ways.
    oneToOneMapping.addForeignKeyFieldName("MECH_SET_ID", "MECH_SET_ID");
    descriptor.addMapping(oneToOneMapping);

    oneToOneMapping = new OneToOneMapping();
    oneToOneMapping.setAttributeName("_promotionPackage");
    oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(PromotionPackage.class));
    // PACK_ID in this row holds the package's primary key; RULE_MODEL_ID and MECH_ID below work
    // the same way for the rule model and the mechanism.
    oneToOneMapping.setForeignKeyFieldName("PACK_ID");
    descriptor.addMapping(oneToOneMapping);

    oneToOneMapping = new OneToOneMapping();
    oneToOneMapping.setAttributeName("_ruleModel");
    oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(RuleModel.class));
    oneToOneMapping.setForeignKeyFieldName("RULE_MODEL_ID");
    descriptor.addMapping(oneToOneMapping);

    oneToOneMapping = new OneToOneMapping();
    oneToOneMapping.setAttributeName("_promotionMechanism");
    oneToOneMapping.setReferenceClass(AbstractDomainObject.lookupClass(PromotionMechanism.class));
    oneToOneMapping.setForeignKeyFieldName("MECH_ID");
    descriptor.addMapping(oneToOneMapping);

    return descriptor;
  }
}
